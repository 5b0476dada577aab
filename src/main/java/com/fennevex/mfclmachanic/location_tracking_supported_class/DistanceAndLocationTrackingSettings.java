package com.fennevex.mfclmachanic.location_tracking_supported_class;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennevex.mfclmachanic.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Clears the tracking settings the Dashboard stores from the server (see
 * Dashboard.getDistanceAndLocationData), so no time-based tracking is armed until they are
 * fetched again; and fetches them for the sync.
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

	/**
	 * Fetches the salesman's distance and location tracking settings and, on status 0, hands them
	 * to the listener registered with SyncManager.setOnGetDistanceAndLocationDataRegister (the
	 * Dashboard stores them and sets its alarms). Returns the server's status code.
	 */
	public static int syncDistanceAndLocationTrackingSettings(SoloApplication app, IGetDistanceAndLocationData listener) {
		Log.i("DistanceAndLocationTrackingSettings", "syncDistanceAndLocationTrackingSettings::start");
		int statusCode = 0;
		try {
			String response = new Connection(app).getDistanceAndLocationTrackingSettings();
			XMLReader parser = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			DistanceAndLocationTrackFetchingDataHandler handler = new DistanceAndLocationTrackFetchingDataHandler();
			parser.setContentHandler(handler);
			parser.parse(new InputSource(new StringReader(response)));
			statusCode = handler.getStatus().getStatusCode();
			if (statusCode == 0 && listener != null) {
				listener.getDistanceAndLocationData(handler);
			}
		} catch (Exception e) {
			statusCode = -1;
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("DistanceAndLocationTrackingSettings", "syncDistanceAndLocationTrackingSettings::stop");
		return statusCode;
	}
}
