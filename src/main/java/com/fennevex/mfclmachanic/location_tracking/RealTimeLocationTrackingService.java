package com.fennevex.mfclmachanic.location_tracking;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.Utility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Started by SoloApplication.startLocationTrackingService() with the extra
 * "location_submittimg_interval_time" (minutes, as a String). At the start and then every
 * interval it appends the current fix to location_tracking and sends the stored points through
 * SyncManager.sendLocationTrackingData().
 */
public class RealTimeLocationTrackingService extends Service {

	private static final String TAG = "RealTimeLocationTrackingService";

	public static final String EXTRA_INTERVAL = "location_submittimg_interval_time";

	private static final long DEFAULT_INTERVAL_MINUTES = 15;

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
		String interval = null;
		if (intent != null) {
			interval = intent.getStringExtra(EXTRA_INTERVAL);
		}
		if (interval == null) {
			interval = PreferenceManager.getDefaultSharedPreferences(app).getString(EXTRA_INTERVAL, "");
		}
		long minutes = DEFAULT_INTERVAL_MINUTES;
		try {
			minutes = Long.parseLong(interval.trim());
		} catch (Exception e) {
			Log.i(TAG, "interval '" + interval + "' not usable, using " + DEFAULT_INTERVAL_MINUTES);
		}
		if (minutes <= 0) {
			minutes = DEFAULT_INTERVAL_MINUTES;
		}
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		long period = minutes * 60 * 1000;
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				track();
			}
		}, 0, period);
		return START_STICKY;
	}

	private void track() {
		LocationBean bean = myLocation.getLocationDetails();
		if (bean.getAccuracy().equals("0.0")) {
			Log.i(TAG, "no fix yet");
		} else {
			DistanceAndLocationTrackingDataBean data = new DistanceAndLocationTrackingDataBean();
			data.setStr_salesman_id(app.getSalesmanId());
			data.setStr_tracking_type("L");
			data.setStr_current_date(Utility.getTodayDate());
			data.setStr_curr_time(Utility.getCurrentTime());
			data.setStr_lat(bean.getLatitude());
			data.setStr_lng(bean.getLongitude());
			data.setStr_gps_accuracy(bean.getAccuracy());
			data.setStr_gps_provider(bean.getLocationProvider());
			data.setStr_tot_distance_traveled("0");
			app.getDbManager().insertIntoLocationTrackingTable(data);
		}
		SyncManager.getInstance().sendLocationTrackingData();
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
