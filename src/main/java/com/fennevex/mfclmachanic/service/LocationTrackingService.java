package com.fennevex.mfclmachanic.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.Utility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Point tracker started by the Dashboard (no extras) while the day's attendance is on
 * (SoloApplication.isLocationServiceStart()). Every INTERVAL it stores the current fix in
 * location_tracker and uploads the stored points. Its TimerTask is handed to the application,
 * which the Dashboard cancels before starting the service again. It stops itself once
 * isLocationServiceStart() turns false.
 */
public class LocationTrackingService extends Service {

	private static final String TAG = "LocationTrackingService";

	private static final long INTERVAL = 15 * 60 * 1000;

	private SoloApplication app;
	private MyLocation myLocation;
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
		app = (SoloApplication) getApplication();
		myLocation = new MyLocation();
		myLocation.startFindingLocation(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (timer == null) {
			timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					track();
				}
			};
			app.setTimerTask(task);
			timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
		}
		return START_STICKY;
	}

	private void track() {
		if (!app.isLocationServiceStart()) {
			Log.i(TAG, "tracking is off, stopping");
			stopSelf();
			return;
		}
		LocationBean bean = myLocation.getLocationDetails();
		if (!bean.getAccuracy().equals("0.0")) {
			// The provider ("Gps"/"Network") goes into loc_track_mode.
			app.getDbManager().insertIntoLocationTrackerTable(bean.getLatitude(), bean.getLongitude(),
					Utility.getCurrentTime(), Utility.getTodayDate(), bean.getAccuracy(),
					bean.getLocationProvider(), app.getSalesmanId());
		}
		try {
			SyncManager.getInstance().uploadLocationTrackDataToServer();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		myLocation.removeUpdates();
		super.onDestroy();
	}
}
