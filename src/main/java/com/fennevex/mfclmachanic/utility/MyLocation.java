package com.fennevex.mfclmachanic.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.log.Log;

/**
 * Listens to the GPS and network providers of the framework LocationManager and keeps the last
 * fix of each. getLocationDetails() hands out the GPS fix when there is one, otherwise the network
 * fix, otherwise a bean with accuracy "0.0" (no fix). It may be called from any thread.
 */
public class MyLocation {

	private static final String TAG = "MyLocation";

	private LocationManager locationManager;

	private volatile Location gpsLocation;
	private volatile long gpsTabletTime;
	private volatile Location networkLocation;
	private volatile long networkTabletTime;

	private final LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			gpsTabletTime = System.currentTimeMillis();
			gpsLocation = location;
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private final LocationListener networkListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			networkTabletTime = System.currentTimeMillis();
			networkLocation = location;
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * Asks for updates from every enabled provider (GPS and network). Returns false when neither
	 * could be asked, so the caller can send the user to the location settings. Calling it again
	 * renews the same listeners.
	 */
	public boolean startFindingLocation(Context context) {
		if (locationManager == null) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
		boolean started = false;
		try {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener, Looper.getMainLooper());
				started = true;
			}
		} catch (Exception e) {
			Log.printStackTrack(e);
		}
		try {
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener, Looper.getMainLooper());
				started = true;
			}
		} catch (Exception e) {
			Log.printStackTrack(e);
		}
		Log.i(TAG, "startFindingLocation::" + started);
		return started;
	}

	/**
	 * Provider is "Gps" or "Network"; times are milliseconds as Strings (time of the fix, and the
	 * device clock when it arrived).
	 */
	public LocationBean getLocationDetails() {
		LocationBean bean = new LocationBean();
		Location location = gpsLocation;
		long tabletTime = gpsTabletTime;
		String provider = "Gps";
		if (location == null) {
			location = networkLocation;
			tabletTime = networkTabletTime;
			provider = "Network";
		}
		if (location == null) {
			bean.setLatitude("0.0");
			bean.setLongitude("0.0");
			bean.setAccuracy("0.0");
			bean.setLocationProvider("");
			bean.setTimeOfGPS("0");
			bean.setTimeOfTablet("0");
			return bean;
		}
		bean.setLatitude(String.valueOf(location.getLatitude()));
		bean.setLongitude(String.valueOf(location.getLongitude()));
		bean.setAccuracy(String.valueOf(location.getAccuracy()));
		bean.setLocationProvider(provider);
		bean.setTimeOfGPS(String.valueOf(location.getTime()));
		bean.setTimeOfTablet(String.valueOf(tabletTime));
		return bean;
	}

	public void removeUpdates() {
		if (locationManager != null) {
			try {
				locationManager.removeUpdates(gpsListener);
				locationManager.removeUpdates(networkListener);
			} catch (Exception e) {
				Log.printStackTrack(e);
			}
		}
	}
}
