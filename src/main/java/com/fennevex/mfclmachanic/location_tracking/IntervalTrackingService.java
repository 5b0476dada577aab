package com.fennevex.mfclmachanic.location_tracking;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.MyLocation;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The tracking services SoloApplication starts with an interval extra (minutes, as a String; the
 * stored setting of that name when the intent has none, 15 when neither is usable): track() runs
 * at the start and then every interval, over a location finder that runs while the service does.
 */
public abstract class IntervalTrackingService extends Service {

	private static final long DEFAULT_INTERVAL_MINUTES = 15;

	protected SoloApplication app;
	protected MyLocation myLocation;
	private Timer timer;

	/** The name of the interval extra and of its stored setting. */
	protected abstract String intervalExtra();

	protected abstract void track();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(getClass().getSimpleName(), "onCreate");
		app = (SoloApplication) getApplication();
		myLocation = new MyLocation();
		myLocation.startFindingLocation(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String interval = null;
		if (intent != null) {
			interval = intent.getStringExtra(intervalExtra());
		}
		if (interval == null) {
			interval = PreferenceManager.getDefaultSharedPreferences(app).getString(intervalExtra(), "");
		}
		long minutes = DEFAULT_INTERVAL_MINUTES;
		try {
			minutes = Long.parseLong(interval.trim());
		} catch (Exception e) {
			Log.i(getClass().getSimpleName(), "interval '" + interval + "' not usable, using " + DEFAULT_INTERVAL_MINUTES);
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

	@Override
	public void onDestroy() {
		Log.i(getClass().getSimpleName(), "onDestroy");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		myLocation.removeUpdates();
		super.onDestroy();
	}
}
