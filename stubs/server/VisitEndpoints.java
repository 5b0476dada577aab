/*
 * Server stand-in (see StubServer): the field visit flow. Routes and the retailers on them, the
 * retailer (customer) master, and the uploads of the retailer hub's screens.
 * Tables used (seed.txt names the first three; the others fill from uploads):
 *   tag (tagId, tagdesc, tagType 3 = no-order reason, sts A = in use, updated yyyy-MM-dd)
 *   route (routeId, srId, routeNm, dt yyyy-MM-dd; "today" in the seed is read as the day the
 *       server starts on)
 *   routeRetailer (routeId, retId, type C customer / D distributor)
 *   retailer (retId and the other attributes RetailerHandler reads: retNm, mapDisId, retAdd, retAdd2,
 *       dob, retphn, retphn2, retLoc, city, st, cityId, stId, ctry, lat, lng, pin, customer_type,
 *       CPNm, CPPhn, CPNm2, CPPhn2, sts, email, land, svySts, customer_points, enrolment_number,
 *       enrolment_status, last_redeem_date, last_redeem_points; updated yyyy-MM-dd = last change)
 *   survey (svyId, srId, and the attributes sent: svy_id, retId, svyDt, svyTym, lat, lng, accLvl,
 *       locPvd, type, add, ctNm, remark)
 *   payment (transId, srId, and the payCollect attributes sent)
 *   chequeImage (phtId, srId, refId, dt, tym, phtType, bs64)
 *   salesReturn / openingStock (odrId server id, srId, appOdrId, and the odr attributes sent)
 *   salesReturnDetail / openingStockDetail (odrdtlsId, odrId server id, itmId, qty, reason, cmnts)
 *   marketIntelligence (mI_id, srId, retid, cname, cat, sub_cat, date, time, des)
 *   communication (comm_id, srId, retid, msg, date, time, reason, subreason, type)
 * A record sent again (same user and the app's own keys) is answered 1012 and not stored twice.
 */
package server;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VisitEndpoints {

	static final int OK = 0;
	static final int NO_DATA = 1005;
	static final int ERROR = 1007;
	static final int DUPLICATE = 1012;

	/** The attributes of <Ret/> that RetailerHandler reads, in its order. */
	static final String[] RETAILER_ATTRIBUTES = { "retId", "retNm", "mapDisId", "retAdd", "retAdd2", "dob",
			"retphn", "retphn2", "retLoc", "city", "st", "cityId", "stId", "ctry", "lat", "lng", "pin",
			"customer_type", "CPNm", "CPPhn", "CPNm2", "CPPhn2", "sts", "email", "land", "svySts",
			"customer_points", "enrolment_number", "enrolment_status", "last_redeem_date", "last_redeem_points" };

	static void register() {
		for (Map<String, String> row : StubServer.tables.where("route", "dt", "today"))
			row.put("dt", LocalDate.now().toString());

		StubServer.register("getRouteXML", false, VisitEndpoints::routes);
		StubServer.register("getRouteRetailerXML", false, VisitEndpoints::routeRetailers);
		StubServer.register("getRetailerXML", false, VisitEndpoints::retailers);
		StubServer.register("getCustomerXML", false, VisitEndpoints::retailers);
		StubServer.register("sendEditedCustomer", false, VisitEndpoints::editedRetailer);
		StubServer.register("sendEditedRetailer", false, VisitEndpoints::editedRetailer);
		StubServer.register("sendSurveyAndGetResponse", false, VisitEndpoints::survey);
		StubServer.register("sendPaymentCollectionAndGetResponse", false, VisitEndpoints::paymentCollection);
		StubServer.register("sendChequeImageAndGetResponse", false, VisitEndpoints::chequeImage);
		StubServer.register("sendSalesReturnAndGetResponse", false, call -> stockOrder(call, "salesReturn"));
		StubServer.register("sendOpeningStockAndGetResponse", false, call -> stockOrder(call, "openingStock"));
		StubServer.register("sendMarketIntelligenceDetail", false, VisitEndpoints::marketIntelligence);
		StubServer.register("communication", false, VisitEndpoints::communication);
		StubServer.register("getTagTable", false, VisitEndpoints::tags);
	}

	// ---- routes and retailers ----

	/** The user's routes of today, as <Route routeId routeNm dt/>. */
	static String routes(StubServer.Call call) {
		StringBuilder rows = new StringBuilder();
		String today = LocalDate.now().toString();
		for (Map<String, String> route : StubServer.tables.where("route", "srId", call.user.get("srId")))
			if (today.equals(route.get("dt")))
				rows.append(Xml.row("Route", "routeId", route.get("routeId"), "routeNm", route.get("routeNm"),
						"dt", route.get("dt")));
		if (rows.length() == 0)
			return Xml.sts(NO_DATA, "No data");
		return Xml.sts(OK, "Success") + rows;
	}

	/** The retailers on the user's routes of today, as <RouteRet routeId retId type/>. */
	static String routeRetailers(StubServer.Call call) {
		StringBuilder rows = new StringBuilder();
		String today = LocalDate.now().toString();
		for (Map<String, String> route : StubServer.tables.where("route", "srId", call.user.get("srId")))
			if (today.equals(route.get("dt")))
				for (Map<String, String> routeRetailer : StubServer.tables.where("routeRetailer", "routeId",
						route.get("routeId")))
					rows.append(Xml.row("RouteRet", "routeId", routeRetailer.get("routeId"), "retId",
							routeRetailer.get("retId"), "type", routeRetailer.get("type")));
		if (rows.length() == 0)
			return Xml.sts(NO_DATA, "No data");
		return Xml.sts(OK, "Success") + rows;
	}

	/**
	 * xml = <RetLst><Ret Id [dt]/></RetLst>: the retailers asked for, as <Ret .../>; with dt (flag 2)
	 * only those changed on or after that date.
	 */
	static String retailers(StubServer.Call call) throws Exception {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> asked : Xml.parse(call.get("xml"), "Ret")) {
			Map<String, String> retailer = StubServer.tables.first("retailer", "retId", asked.get("Id"));
			if (retailer == null)
				continue;
			String since = asked.getOrDefault("dt", "");
			if (!since.isEmpty() && retailer.getOrDefault("updated", "").compareTo(since) < 0)
				continue;
			String[] attributes = new String[RETAILER_ATTRIBUTES.length * 2];
			for (int i = 0; i < RETAILER_ATTRIBUTES.length; i++) {
				attributes[2 * i] = RETAILER_ATTRIBUTES[i];
				attributes[2 * i + 1] = retailer.getOrDefault(RETAILER_ATTRIBUTES[i], "");
			}
			rows.append(Xml.row("Ret", attributes));
		}
		if (rows.length() == 0)
			return Xml.sts(NO_DATA, "No data");
		return Xml.sts(OK, "Success") + rows;
	}

	/**
	 * xml = <Solo><Ret retId add contPrsnPhn contPrsnPhn2 phn phn2 email land enrolment_status
	 * contPrsnNm2 mechanic_name selected_retailer_id/></Solo>: the retailer keeps the new details.
	 */
	static String editedRetailer(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "Ret").get(0);
		Map<String, String> retailer = StubServer.tables.first("retailer", "retId", request.get("retId"));
		if (retailer == null)
			return Xml.sts(ERROR, "No such retailer");
		retailer.put("retAdd", request.getOrDefault("add", ""));
		retailer.put("CPPhn", request.getOrDefault("contPrsnPhn", ""));
		retailer.put("CPPhn2", request.getOrDefault("contPrsnPhn2", ""));
		retailer.put("CPNm2", request.getOrDefault("contPrsnNm2", ""));
		retailer.put("retphn", request.getOrDefault("phn", ""));
		retailer.put("retphn2", request.getOrDefault("phn2", ""));
		retailer.put("email", request.getOrDefault("email", ""));
		retailer.put("land", request.getOrDefault("land", ""));
		retailer.put("enrolment_status", request.getOrDefault("enrolment_status", ""));
		retailer.put("selected_retailer_id", request.getOrDefault("selected_retailer_id", ""));
		if (!request.getOrDefault("mechanic_name", "").isEmpty())
			retailer.put("retNm", request.get("mechanic_name"));
		retailer.put("updated", LocalDate.now().toString());
		return Xml.sts(OK, "Retailer saved");
	}

	/** The tags changed on or after lastDate (all when it is empty), as <Tag tagId tagdesc tagType sts lstUpdtSts/>. */
	static String tags(StubServer.Call call) {
		String since = call.get("lastDate");
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> tag : StubServer.tables.rows("tag"))
			if (since.isEmpty() || tag.getOrDefault("updated", "").compareTo(since) >= 0)
				rows.append(Xml.row("Tag", "tagId", tag.get("tagId"), "tagdesc", tag.get("tagdesc"), "tagType",
						tag.get("tagType"), "sts", tag.get("sts"), "lstUpdtSts", tag.getOrDefault("lstUpdtSts", "")));
		if (rows.length() == 0)
			return Xml.sts(NO_DATA, "No data");
		return Xml.sts(OK, "Success") + rows;
	}

	// ---- uploads of the hub's screens ----

	/**
	 * xml = <SurveyLst><survey svy_id accLvl lat lng retId srId svyDt svyTym locPvd type add ctNm
	 * remark/></SurveyLst>: stores the survey, marks the retailer surveyed (svySts C) and answers
	 * <survey svy_id/> with the server's id; its photos follow through uploadPhoto with that id.
	 */
	static String survey(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "survey").get(0);
		Map<String, String> sent = sentBefore("survey", call, request, "svy_id", "svyDt", "svyTym");
		if (sent != null)
			return Xml.sts(DUPLICATE, "Survey already saved") + Xml.row("survey", "svy_id", sent.get("svyId"));
		String svyId = store("survey", "svyId", call, request);
		Map<String, String> retailer = StubServer.tables.first("retailer", "retId", request.get("retId"));
		if (retailer != null) {
			retailer.put("svySts", "C");
			retailer.put("updated", LocalDate.now().toString());
		}
		return Xml.sts(OK, "Survey saved") + Xml.row("survey", "svy_id", svyId);
	}

	/**
	 * xml = <Solo><payCollect pay_id retailer_id trans_type iss_bank chq_no amount thous ... one
	 * pay_dat pay_tim salmn_id/></Solo>: stores the payment and answers <payCollect trans_id/>.
	 */
	static String paymentCollection(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "payCollect").get(0);
		Map<String, String> sent = sentBefore("payment", call, request, "pay_id", "pay_dat", "pay_tim");
		if (sent != null)
			return Xml.sts(DUPLICATE, "Payment already saved") + Xml.row("payCollect", "trans_id", sent.get("transId"));
		String transId = store("payment", "transId", call, request);
		return Xml.sts(OK, "Payment saved") + Xml.row("payCollect", "trans_id", transId);
	}

	/**
	 * xml = <Transaction><photo phtId refId dt tym tagId bs64 phtType srId/></Transaction>: the cheque
	 * photo of the payment whose server id is refId.
	 */
	static String chequeImage(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "photo").get(0);
		Map<String, String> sent = sentBefore("chequeImage", call, request, "phtId", "dt", "tym");
		if (sent != null)
			return Xml.sts(DUPLICATE, "Cheque image already saved");
		store("chequeImage", "imageId", call, request);
		return Xml.sts(OK, "Cheque image saved");
	}

	/**
	 * xml = <OdrLst><odr odrId srId retId dtOdr tymOdr ... ostype><odrDtls odrdtlsId odrId itmId qty
	 * [reason cmnts]/>...</odr></OdrLst>, a sales return or an opening stock: stores the header in
	 * table and its lines in table + "Detail", answers <odr odrId/> and one <odrDtls odrdtlsId/> a line.
	 */
	static String stockOrder(StubServer.Call call, String table) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "odr").get(0);
		Map<String, String> header = new LinkedHashMap<>(request);
		header.put("appOdrId", request.get("odrId"));
		Map<String, String> sent = sentBefore(table, call, header, "appOdrId", "dtOdr", "tymOdr");
		if (sent != null)
			return Xml.sts(DUPLICATE, "Already saved") + Xml.row("odr", "odrId", sent.get("odrId"));
		header.remove("odrId");
		String odrId = store(table, "odrId", call, header);
		StringBuilder reply = new StringBuilder(Xml.sts(OK, "Saved")).append(Xml.row("odr", "odrId", odrId));
		for (Map<String, String> line : Xml.parse(call.get("xml"), "odrDtls")) {
			Map<String, String> detail = new LinkedHashMap<>(line);
			String odrdtlsId = OfficeEndpoints.nextId(table + "Detail", "odrdtlsId");
			detail.put("odrdtlsId", odrdtlsId);
			detail.put("odrId", odrId);
			StubServer.tables.rows(table + "Detail").add(detail);
			reply.append(Xml.row("odrDtls", "odrdtlsId", odrdtlsId));
		}
		return reply.toString();
	}

	/**
	 * xml = <Root><MktIntl retid cname cat sub_cat date time des/></Root>: stores it and answers
	 * <MktIntl mI_id/>; its photo follows through uploadPhoto with that id.
	 */
	static String marketIntelligence(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "MktIntl").get(0);
		Map<String, String> sent = sentBefore("marketIntelligence", call, request, request.keySet().toArray(new String[0]));
		if (sent != null)
			return Xml.sts(DUPLICATE, "Already saved") + Xml.row("MktIntl", "mI_id", sent.get("mI_id"));
		String id = store("marketIntelligence", "mI_id", call, request);
		return Xml.sts(OK, "Saved") + Xml.row("MktIntl", "mI_id", id);
	}

	/**
	 * xml = <Root><Message msg date time reason subreason type retid/></Root>: stores it and answers
	 * <survey comm_id/>; its photo follows through uploadPhoto with that id.
	 */
	static String communication(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "Message").get(0);
		Map<String, String> sent = sentBefore("communication", call, request, request.keySet().toArray(new String[0]));
		if (sent != null)
			return Xml.sts(DUPLICATE, "Already saved") + Xml.row("survey", "comm_id", sent.get("comm_id"));
		String id = store("communication", "comm_id", call, request);
		return Xml.sts(OK, "Saved") + Xml.row("survey", "comm_id", id);
	}

	/** Adds a row of the session user with the request's attributes and a new id; returns the id. */
	private static String store(String table, String idColumn, StubServer.Call call, Map<String, String> request) {
		Map<String, String> row = new LinkedHashMap<>();
		String id = OfficeEndpoints.nextId(table, idColumn);
		row.put(idColumn, id);
		row.put("srId", call.user.get("srId"));
		for (Map.Entry<String, String> entry : request.entrySet())
			if (!entry.getKey().equals(idColumn) && !entry.getKey().equals("srId"))
				row.put(entry.getKey(), entry.getValue());
		StubServer.tables.rows(table).add(row);
		return id;
	}

	/** The session user's row of the table that has the same values in the key columns, or null. */
	private static Map<String, String> sentBefore(String table, StubServer.Call call, Map<String, String> request,
			String... keys) {
		List<Map<String, String>> rows = StubServer.tables.where(table, "srId", call.user.get("srId"));
		for (Map<String, String> row : rows) {
			boolean same = true;
			for (String key : keys)
				same &= request.getOrDefault(key, "").equals(row.getOrDefault(key, ""));
			if (same)
				return row;
		}
		return null;
	}
}
