package com.fennevex.mfclmachanic.distance_tracking;

import android.location.Location;

import com.fennevex.mfclmachanic.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.location_tracking.IntervalTrackingService;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.utility.Utility;

/**
 * Started by SoloApplication.startDistanceTrackingService() with the extra
 * "distance_submittimg_interval_time" (minutes, as a String). At the start and then every
 * interval it adds the distance from the last recorded fix to the current one to the day's total
 * (kilometres), upserts the day's row in distance_tracking and sends it through
 * SyncManager.sendDistanceTrackingData().
 */
public class DistanceTrackingService extends IntervalTrackingService {

	private static final String TAG = "DistanceTrackingService";

	public static final String EXTRA_INTERVAL = "distance_submittimg_interval_time";

	private DBManager db;
	private double totalDistance;
	private double lastLat;
	private double lastLng;
	private boolean hasLastPoint;

	@Override
	public void onCreate() {
		super.onCreate();
		db = app.getDbManager();
		// Older days are purged, so the stored total read next is today's (0.0 when none).
		db.deleteDistanceTrackingTableRecord(Utility.getTodayDate());
		totalDistance = db.getTotalTraveledDistance(app.getSalesmanId());
		app.setTot_distance_travel(totalDistance);
	}

	@Override
	protected String intervalExtra() {
		return EXTRA_INTERVAL;
	}

	@Override
	protected synchronized void track() {
		LocationBean bean = myLocation.getLocationDetails();
		if (bean.getAccuracy().equals("0.0")) {
			Log.i(TAG, "no fix yet");
			return;
		}
		double lat = Double.parseDouble(bean.getLatitude());
		double lng = Double.parseDouble(bean.getLongitude());
		if (hasLastPoint) {
			float[] results = new float[1];
			Location.distanceBetween(lastLat, lastLng, lat, lng, results);
			totalDistance += results[0] / 1000.0;
		}
		lastLat = lat;
		lastLng = lng;
		hasLastPoint = true;
		app.setTot_distance_travel(totalDistance);

		DistanceAndLocationTrackingDataBean data = new DistanceAndLocationTrackingDataBean();
		data.setStr_salesman_id(app.getSalesmanId());
		data.setStr_tracking_type("D");
		data.setStr_current_date(Utility.getTodayDate());
		data.setStr_curr_time(Utility.getCurrentTime());
		data.setStr_lat(bean.getLatitude());
		data.setStr_lng(bean.getLongitude());
		data.setStr_gps_accuracy(bean.getAccuracy());
		data.setStr_gps_provider(bean.getLocationProvider());
		data.setStr_tot_distance_traveled(String.valueOf(totalDistance));
		db.insertIntoDistanceTrackingTable(data);

		SyncManager.getInstance().sendDistanceTrackingData();
	}
}
