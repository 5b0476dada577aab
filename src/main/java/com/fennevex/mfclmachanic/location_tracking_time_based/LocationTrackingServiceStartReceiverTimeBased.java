package com.fennevex.mfclmachanic.location_tracking_time_based;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.log.Log;

/**
 * Fired by the alarm the Dashboard sets at the start time of time-based location tracking (explicit
 * PendingIntent, no intent-filter). It starts the service through the application.
 */
public class LocationTrackingServiceStartReceiverTimeBased extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("LocationTrackingServiceStartReceiverTimeBased", "onReceive");
		((SoloApplication) context.getApplicationContext()).startLocationTrackingService();
	}
}
