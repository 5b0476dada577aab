/*
 * Server stand-in (see StubServer): serial number scans, feedback (complaints), quality issues and
 * the web report page (login.php at the root of base_url, not under mechanic_services), which
 * lists the user's serials and orders.
 * Tables used (serial, complaint and qualityIssue fill from uploads):
 *   serial        (serial_id, serial_no, status, remark, date, time, custId, catId, catNm, points:
 *                 the columns PointsEndpoints reads; then serial_no_str, lat, lng, accLvl, locPvd, bs64)
 *   category      (SyncEndpoints' table): catCode is the prefix of its serial numbers, catPoints
 *                 the points a serial of it earns
 *   complaint     (ComplaintNo, srId, dt, tym, lat, lng, accLvl, locPvd, remarks, bs64)
 *   qualityIssue  (id, srId, itmId, reasonId, remark, lat, lng, accLvl, locPvd, dt, time)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

class ScanEndpoints {

	static final int OK = 0;
	static final int DUPLICATE = 1012;

	/** URL path (after base_url) of the web report page. */
	static final String REPORT_PATH = "/login.php";

	static void register(HttpServer http) {
		StubServer.register("sendSerialNumberDetail", false, ScanEndpoints::serialNumber);
		StubServer.register("sendComplaintData", false, ScanEndpoints::complaint);
		StubServer.register("sendQualityIssueDetail", false, ScanEndpoints::qualityIssue);
		// ReportRequestActivity's WebView posts login=yes&txtName&txtPass, no session fields.
		http.createContext(REPORT_PATH, ScanEndpoints::reportPage);
	}

	// ---- Serial numbers ----

	/**
	 * xml = <Shakti><Mec customer_id serial_no serial_no_str app_date app_time remark bs64 lat lng
	 * accLvl locPvd/></Shakti>. A serial already stored (by anyone) answers 1012. Otherwise it is
	 * stored for the session user as Pending (not checked yet) in the category whose catCode its
	 * number starts with, with that category's catPoints (none found: no category, 0 points), and
	 * the answer is <serialno ref_id number_status/> for SerialNumberHandler.
	 */
	static String serialNumber(StubServer.Call call) throws Exception {
		Map<String, String> sent = Xml.parse(call.get("xml"), "Mec").get(0);
		String serialNo = sent.getOrDefault("serial_no", "").trim();
		if (StubServer.tables.first("serial", "serial_no", serialNo) != null)
			return Xml.sts(DUPLICATE, "Serial number " + serialNo + " is already scanned");
		Map<String, String> category = categoryOf(serialNo);
		Map<String, String> serial = new LinkedHashMap<>();
		serial.put("serial_id", OfficeEndpoints.nextId("serial", "serial_id"));
		serial.put("serial_no", serialNo);
		serial.put("status", "Pending");
		serial.put("remark", sent.getOrDefault("remark", ""));
		serial.put("date", sent.getOrDefault("app_date", ""));
		serial.put("time", sent.getOrDefault("app_time", ""));
		serial.put("custId", call.user.get("srId"));
		serial.put("catId", category == null ? "" : category.get("catId"));
		serial.put("catNm", category == null ? "" : category.get("catNm"));
		serial.put("points", category == null ? "0" : category.get("catPoints"));
		serial.put("serial_no_str", sent.getOrDefault("serial_no_str", ""));
		serial.put("lat", sent.getOrDefault("lat", ""));
		serial.put("lng", sent.getOrDefault("lng", ""));
		serial.put("accLvl", sent.getOrDefault("accLvl", ""));
		serial.put("locPvd", sent.getOrDefault("locPvd", ""));
		serial.put("bs64", sent.getOrDefault("bs64", ""));
		StubServer.tables.rows("serial").add(serial);
		return Xml.sts(OK, "Serial number saved")
				+ Xml.row("serialno", "ref_id", serial.get("serial_id"), "number_status", serial.get("status"));
	}

	/** The category (SyncEndpoints' table) whose catCode the serial number starts with, or null. */
	static Map<String, String> categoryOf(String serialNo) {
		for (Map<String, String> category : StubServer.tables.rows("category")) {
			String code = category.getOrDefault("catCode", "");
			if (!code.isEmpty() && serialNo.toUpperCase().startsWith(code.toUpperCase()))
				return category;
		}
		return null;
	}

	// ---- Feedback ----

	/** xml = <Solo><Att dt tym lat lng accLvl locPvd remarks bs64/></Solo> -> <Complaint ComplaintNo/>. */
	static String complaint(StubServer.Call call) throws Exception {
		Map<String, String> sent = Xml.parse(call.get("xml"), "Att").get(0);
		Map<String, String> complaint = new LinkedHashMap<>();
		String complaintNo = OfficeEndpoints.nextId("complaint", "ComplaintNo");
		complaint.put("ComplaintNo", complaintNo);
		complaint.put("srId", call.user.get("srId"));
		complaint.putAll(sent);
		StubServer.tables.rows("complaint").add(complaint);
		return Xml.sts(OK, "Feedback saved") + Xml.row("Complaint", "ComplaintNo", complaintNo);
	}

	// ---- Quality issues ----

	/**
	 * xml = <IssueLst><issue itmId reasonId remark lat lng accLvl locPvd dt time/></IssueLst>;
	 * each issue is stored for the session user; the answer is <Issue id/> (the last one's id).
	 */
	static String qualityIssue(StubServer.Call call) throws Exception {
		String id = "";
		for (Map<String, String> sent : Xml.parse(call.get("xml"), "issue")) {
			Map<String, String> issue = new LinkedHashMap<>();
			id = OfficeEndpoints.nextId("qualityIssue", "id");
			issue.put("id", id);
			issue.put("srId", call.user.get("srId"));
			issue.putAll(sent);
			StubServer.tables.rows("qualityIssue").add(issue);
		}
		return Xml.sts(OK, "Quality issue saved") + Xml.row("Issue", "id", id);
	}

	// ---- Web report ----

	/**
	 * POST login=yes&txtName=<userId>&txtPass=<password>: with the right password, an HTML page
	 * listing that user's stored serials and orders (PointsEndpoints' tables serial and order);
	 * otherwise a login-failed page.
	 */
	static void reportPage(HttpExchange exchange) throws IOException {
		Map<String, String> form = StubServer.decodeForm(StubServer.readAll(exchange.getRequestBody()));
		Map<String, String> user = StubServer.tables.first("user", "userId", form.get("txtName"));
		StringBuilder html = new StringBuilder("<html><head><title>Reports</title></head><body>");
		if (!"yes".equals(form.get("login")) || user == null
				|| !user.get("password").equals(form.get("txtPass"))) {
			html.append("<h1>Login failed</h1><p>Invalid user name or password.</p>");
		} else {
			html.append("<h1>Reports of ").append(Xml.escape(user.get("name"))).append("</h1>");
			html.append("<h2>Serial numbers</h2><table><tr><th>Serial number</th><th>Date</th><th>Category</th><th>Points</th><th>Status</th></tr>");
			for (Map<String, String> serial : StubServer.tables.where("serial", "custId", user.get("srId")))
				html.append("<tr><td>").append(Xml.escape(serial.get("serial_no"))).append("</td><td>")
						.append(Xml.escape(serial.get("date"))).append("</td><td>")
						.append(Xml.escape(serial.get("catNm"))).append("</td><td>")
						.append(Xml.escape(serial.get("points"))).append("</td><td>")
						.append(Xml.escape(serial.get("status"))).append("</td></tr>");
			html.append("</table>");
			html.append("<h2>Orders</h2><table><tr><th>Order</th><th>Date</th><th>Type</th><th>Points</th></tr>");
			for (Map<String, String> order : StubServer.tables.rows("order"))
				if (user.get("srId").equals(order.get("srId")) || user.get("srId").equals(order.get("retId")))
					html.append("<tr><td>").append(Xml.escape(order.get("odrId"))).append("</td><td>")
							.append(Xml.escape(order.get("dtOdr"))).append("</td><td>")
							.append(Xml.escape("redeem".equals(order.get("kind")) ? "Gift redeemed" : order.get("odrType")))
							.append("</td><td>").append(Xml.escape(order.get("points"))).append("</td></tr>");
			html.append("</table>");
		}
		html.append("</body></html>");
		StubServer.send(exchange, 200, "text/html", html.toString());
	}
}
