/*
 * Server stand-in (see StubServer): the salesman's distance and location tracking settings, and
 * the tracking data and retailer locations the app uploads. Every call is for the session's user.
 * Tables used (seed.txt names the first; the others fill from uploads):
 *   trackingSetting (srId, trackingType D distance / L location, basedOn Time/Attendance,
 *       startTime hh:mm:ss, endTime hh:mm:ss, interval minutes, sts A active / I inactive)
 *   distanceTrack (srId, app_date, app_time, lat, lng, distance_traveled, gps_accuracy, gps_provider)
 *       one row per user and day, holding the day's latest total
 *   locationTrack (srId, app_date, app_time, lat, lng, gps_accuracy, gps_provider)  one row a point
 *   locationTracker (srId, date, time, lat, lng, mode, accLvl, add, ctNm)  one row a point
 *   retailerLocation (srId, ret_id, lat, lng, mode, accuracy_level)  latest location per retailer
 */
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TrackingEndpoints {

	static final int OK = 0;
	static final int NO_DATA = 1005;

	static void register() {
		StubServer.register("getDistanceAndLocationTrackingSettings", false, TrackingEndpoints::settings);
		StubServer.register("sendDistanceTrackingDetailsAndGetResponse", false, TrackingEndpoints::distance);
		StubServer.register("sendLocationTrackingDetailsAndGetResponse", false, TrackingEndpoints::location);
		StubServer.register("sendLocationDetailsAndGetResponse", false, TrackingEndpoints::locationDetails);
		StubServer.register("sendRetailerLocation", false, TrackingEndpoints::retailerLocation);
	}

	/** The user's settings as <trackSetting tracking_type based_on start_time end_time interval sts/>. */
	static String settings(StubServer.Call call) {
		List<Map<String, String>> settings = StubServer.tables.where("trackingSetting", "srId", call.user.get("srId"));
		if (settings.isEmpty())
			return Xml.sts(NO_DATA, "No data");
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map<String, String> setting : settings)
			sb.append(Xml.row("trackSetting",
					"tracking_type", setting.get("trackingType"),
					"based_on", setting.get("basedOn"),
					"start_time", setting.get("startTime"),
					"end_time", setting.get("endTime"),
					"interval", setting.get("interval"),
					"sts", setting.get("sts")));
		return sb.toString();
	}

	/**
	 * xml = <trackingAct><actDet salesman_id tracking_type lat lng distance_traveled gps_accuracy
	 * gps_provider app_time app_date/></trackingAct>: the day's total replaces the stored one.
	 */
	static String distance(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "actDet").get(0);
		String srId = call.user.get("srId");
		Map<String, String> row = null;
		for (Map<String, String> stored : StubServer.tables.where("distanceTrack", "srId", srId))
			if (stored.get("app_date").equals(request.get("app_date")))
				row = stored;
		if (row == null) {
			row = new LinkedHashMap<>();
			row.put("srId", srId);
			row.put("app_date", request.get("app_date"));
			StubServer.tables.rows("distanceTrack").add(row);
		}
		for (String column : new String[] { "app_time", "lat", "lng", "distance_traveled", "gps_accuracy", "gps_provider" })
			row.put(column, request.get(column));
		return Xml.sts(OK, "Success");
	}

	/** Same XML as distance(): one point of location tracking, stored as a new row. */
	static String location(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "actDet").get(0);
		Map<String, String> row = new LinkedHashMap<>();
		row.put("srId", call.user.get("srId"));
		for (String column : new String[] { "app_date", "app_time", "lat", "lng", "gps_accuracy", "gps_provider" })
			row.put(column, request.get(column));
		StubServer.tables.rows("locationTrack").add(row);
		return Xml.sts(OK, "Success");
	}

	/** xml = <Solo><Sal srId add lat lng mode accLvl time date ctNm/></Solo>: one point, a new row. */
	static String locationDetails(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "Sal").get(0);
		Map<String, String> row = new LinkedHashMap<>();
		row.put("srId", call.user.get("srId"));
		for (String column : new String[] { "date", "time", "lat", "lng", "mode", "accLvl", "add", "ctNm" })
			row.put(column, request.get(column));
		StubServer.tables.rows("locationTracker").add(row);
		return Xml.sts(OK, "Success");
	}

	/** xml = <Transaction><Ret ret_id lat lng mode accuracy_level/>...: the latest location per retailer. */
	static String retailerLocation(StubServer.Call call) throws Exception {
		String srId = call.user.get("srId");
		for (Map<String, String> request : Xml.parse(call.get("xml"), "Ret")) {
			Map<String, String> row = StubServer.tables.first("retailerLocation", "ret_id", request.get("ret_id"));
			if (row == null) {
				row = new LinkedHashMap<>();
				row.put("ret_id", request.get("ret_id"));
				StubServer.tables.rows("retailerLocation").add(row);
			}
			row.put("srId", srId);
			for (String column : new String[] { "lat", "lng", "mode", "accuracy_level" })
				row.put(column, request.get(column));
		}
		return Xml.sts(OK, "Success");
	}
}
