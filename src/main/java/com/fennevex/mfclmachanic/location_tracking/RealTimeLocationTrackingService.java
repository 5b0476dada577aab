package com.fennevex.mfclmachanic.location_tracking;

import com.fennevex.mfclmachanic.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.utility.Utility;

/**
 * Started by SoloApplication.startLocationTrackingService() with the extra
 * "location_submittimg_interval_time" (minutes, as a String). At the start and then every
 * interval it appends the current fix to location_tracking and sends the stored points through
 * SyncManager.sendLocationTrackingData().
 */
public class RealTimeLocationTrackingService extends IntervalTrackingService {

	private static final String TAG = "RealTimeLocationTrackingService";

	public static final String EXTRA_INTERVAL = "location_submittimg_interval_time";

	@Override
	protected String intervalExtra() {
		return EXTRA_INTERVAL;
	}

	@Override
	protected void track() {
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
}
