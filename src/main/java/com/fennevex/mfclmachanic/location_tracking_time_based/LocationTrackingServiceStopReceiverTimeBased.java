package com.fennevex.mfclmachanic.location_tracking_time_based;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.log.Log;

/**
 * Fired by the alarm the Dashboard sets at the stop time of time-based location tracking (explicit
 * PendingIntent, no intent-filter). It stops the service through the application.
 */
public class LocationTrackingServiceStopReceiverTimeBased extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("LocationTrackingServiceStopReceiverTimeBased", "onReceive");
		((SoloApplication) context.getApplicationContext()).stopLocationTrackingService();
	}
}
