package com.fennevex.mfclmachanic.location_tracking_supported_class;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennevex.mfclmachanic.application.SoloApplication;

/**
 * Clears the tracking settings the Dashboard stores from the server (see
 * Dashboard.getDistanceAndLocationData), so no time-based tracking is armed until they are
 * fetched again.
 */
public class DistanceAndLocationTrackingSettings {

	public static void resetDistanceTrackingPrefValue(SoloApplication app) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
		editor.putString("distance_type", "");
		editor.putString("attendance_or_time", "");
		editor.putString("distance_start_time", "");
		editor.putString("distance_end_time", "");
		editor.putString("distance_submittimg_interval_time", "");
		editor.putString("isDistanceTrackingEnable", "");
		editor.commit();
	}

	public static void resetLocationTrackingPrefValue(SoloApplication app) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
		editor.putString("location_type", "");
		editor.putString("time_or_attendance", "");
		editor.putString("location_start_time", "");
		editor.putString("location_end_time", "");
		editor.putString("location_submittimg_interval_time", "");
		editor.putString("isLocationTrackingEnable", "");
		editor.commit();
	}
}
