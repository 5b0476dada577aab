/*
 * Server stand-in (see StubServer): new customers and untapped retailers a salesman adds, and the
 * download of the retailers he added.
 * Table used: retailer (VisitEndpoints' table; its columns are the attributes RetailerHandler reads).
 * A new row gets retId = the next number, sts I (awaiting approval), svySts I, addedBy = srId of the
 * user who sent it, updated = the day it came. A new customer is customer_type C, an untapped
 * retailer customer_type R; the untapped retailer also keeps channelId, displayOutlet, routeId,
 * accuracy, selectedMechanicId, app_date and app_time as sent.
 * The phone number identifies a retailer: one sent with the phone of a retailer the server knows
 * is that retailer sent again, answered 1012 with its retId and not stored twice.
 */
package server;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CustomerEndpoints {

	static final int OK = 0;
	static final int NO_DATA = 1005;
	static final int DUPLICATE = 1012;

	static void register() {
		// sendRetailerAndGetResponse is registered by PointsEndpoints (a mechanic's profile edit
		// sends the same request); a salesman's goes on to newCustomer.
		StubServer.register("sendUntappedRetailerAndGetResponse", false, CustomerEndpoints::untappedRetailer);
		StubServer.register("getNewRetailers", false, CustomerEndpoints::newRetailers);
	}

	/**
	 * xml = <Solo><Mech add contPrsnPhn/></Solo> (a customer added in AddNewCustomer, sent by
	 * SyncManager.uploadAndGetRetailerServerId): a new customer with that address and phone,
	 * answered <retailer retId/> with its new id.
	 */
	static String newCustomer(StubServer.Call call) throws Exception {
		Map<String, String> sent = Xml.parse(call.get("xml"), "Mech").get(0);
		String phone = sent.getOrDefault("contPrsnPhn", "");
		Map<String, String> known = retailerWithPhone(phone);
		if (known != null)
			return Xml.sts(DUPLICATE, "Customer already exists") + Xml.row("retailer", "retId", known.get("retId"));
		Map<String, String> retailer = newRetailer(call, "C");
		retailer.put("retAdd", sent.getOrDefault("add", ""));
		retailer.put("retphn", phone);
		retailer.put("CPPhn", phone);
		return Xml.sts(OK, "Customer saved") + Xml.row("retailer", "retId", retailer.get("retId"));
	}

	/**
	 * xml = <Solo><Ret add cityId contPrsnNm contPrsnPhn dob mkt lat lng nm channel_id display_outlet
	 * distributor_id route_id phn pin stId mode accuracy_level sId contPrsnNm2 contPrsnPhn2 phn2 email
	 * land selected_mechanic_id app_date app_time/></Solo>: a new untapped retailer, answered
	 * <retailer retId/> with its new id.
	 */
	static String untappedRetailer(StubServer.Call call) throws Exception {
		Map<String, String> sent = Xml.parse(call.get("xml"), "Ret").get(0);
		Map<String, String> known = retailerWithPhone(sent.getOrDefault("phn", ""));
		if (known != null)
			return Xml.sts(DUPLICATE, "Retailer already exists") + Xml.row("retailer", "retId", known.get("retId"));
		Map<String, String> retailer = newRetailer(call, "R");
		String[] columns = { "retNm", "nm", "mapDisId", "distributor_id", "retAdd", "add", "dob", "dob",
				"retphn", "phn", "retphn2", "phn2", "retLoc", "mkt", "cityId", "cityId", "stId", "stId",
				"ctry", "mode", "lat", "lat", "lng", "lng", "pin", "pin", "CPNm", "contPrsnNm",
				"CPPhn", "contPrsnPhn", "CPNm2", "contPrsnNm2", "CPPhn2", "contPrsnPhn2", "email", "email",
				"land", "land", "channelId", "channel_id", "displayOutlet", "display_outlet",
				"routeId", "route_id", "accuracy", "accuracy_level", "selectedMechanicId", "selected_mechanic_id",
				"app_date", "app_date", "app_time", "app_time" };
		for (int i = 0; i + 1 < columns.length; i += 2)
			retailer.put(columns[i], sent.getOrDefault(columns[i + 1], ""));
		return Xml.sts(OK, "Retailer saved") + Xml.row("retailer", "retId", retailer.get("retId"));
	}

	/** The retailers the session user added, as <Ret .../> for RetailerHandler; 1005 when none. */
	static String newRetailers(StubServer.Call call) {
		List<Map<String, String>> added = StubServer.tables.where("retailer", "addedBy", call.user.get("srId"));
		if (added.isEmpty())
			return Xml.sts(NO_DATA, "No data");
		StringBuilder rows = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map<String, String> retailer : added) {
			String[] attributes = new String[VisitEndpoints.RETAILER_ATTRIBUTES.length * 2];
			for (int i = 0; i < VisitEndpoints.RETAILER_ATTRIBUTES.length; i++) {
				attributes[2 * i] = VisitEndpoints.RETAILER_ATTRIBUTES[i];
				attributes[2 * i + 1] = retailer.getOrDefault(VisitEndpoints.RETAILER_ATTRIBUTES[i], "");
			}
			rows.append(Xml.row("Ret", attributes));
		}
		return rows.toString();
	}

	/** A new retailer row of the session user, every RetailerHandler attribute present. */
	private static Map<String, String> newRetailer(StubServer.Call call, String customerType) {
		Map<String, String> retailer = new LinkedHashMap<>();
		for (String attribute : VisitEndpoints.RETAILER_ATTRIBUTES)
			retailer.put(attribute, "");
		retailer.put("retId", OfficeEndpoints.nextId("retailer", "retId"));
		retailer.put("customer_type", customerType);
		retailer.put("sts", "I");
		retailer.put("svySts", "I");
		retailer.put("customer_points", "0");
		retailer.put("addedBy", call.user.get("srId"));
		retailer.put("updated", LocalDate.now().toString());
		StubServer.tables.rows("retailer").add(retailer);
		return retailer;
	}

	/** The retailer whose phone is that number, or null (also for no number). */
	private static Map<String, String> retailerWithPhone(String phone) {
		if (phone.isEmpty())
			return null;
		return StubServer.tables.first("retailer", "retphn", phone);
	}
}
