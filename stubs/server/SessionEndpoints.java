/*
 * Server stand-in (see StubServer): login, feature list, logout and change of password.
 * Tables used: user (srId, userId, password, name, phone, address, enrolmentNo, points,
 * salesmanType) and feature (salesmanType, viewLogicalId, sts).
 */
package server;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

class SessionEndpoints {

	static final int OK = 0;
	static final int NO_DATA = 1005;
	static final int WRONG_USER_OR_PASSWORD = 1002;
	static final int WRONG_OLD_PASSWORD = 1003;

	static void register() {
		StubServer.register("getLoginXML", true, SessionEndpoints::login);
		StubServer.register("getFeatureListXML", false, SessionEndpoints::featureList);
		StubServer.register("getLogoutXML", false, SessionEndpoints::logout);
		StubServer.register("sendChangeSalesmanPassword", false, SessionEndpoints::changePassword);
	}

	/** userId + password -> new session and <Details .../> for LoginHandler. */
	static String login(StubServer.Call call) {
		Map<String, String> user = StubServer.tables.first("user", "userId", call.get("userId"));
		if (user == null || !user.get("password").equals(call.get("password")))
			return Xml.sts(WRONG_USER_OR_PASSWORD, "Invalid user id or password");
		String sessionId = StubServer.newSession(user);
		return Xml.sts(OK, "Success") + Xml.row("Details",
				"srId", user.get("srId"),
				"sr", user.get("name"),
				"phn", user.get("phone"),
				"customer_points", user.get("points"),
				"enrolment_no", user.get("enrolmentNo"),
				"address", user.get("address"),
				"sessionId", sessionId,
				"salesmanType", user.get("salesmanType"),
				"morningAtt", attendanceSent(user, "morning"),
				"eveningAtt", attendanceSent(user, "evening"));
	}

	/** "sent" once the user's attendance row of today holds that leg's time, else "". */
	static String attendanceSent(Map<String, String> user, String leg) {
		for (Map<String, String> day : StubServer.tables.where("attendance", "srId", user.get("srId")))
			if (day.get("date").equals(LocalDate.now().toString()) && !day.getOrDefault(leg + "_time", "").isEmpty())
				return "sent";
		return "";
	}

	/** The feature rows of the session user's salesman type, as <Feature viewLogicalId sts/>. */
	static String featureList(StubServer.Call call) {
		List<Map<String, String>> features = StubServer.tables.where("feature", "salesmanType",
				call.user.get("salesmanType"));
		if (features.isEmpty())
			return Xml.sts(NO_DATA, "No data");
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map<String, String> feature : features)
			sb.append(Xml.row("Feature", "viewLogicalId", feature.get("viewLogicalId"), "sts", feature.get("sts")));
		return sb.toString();
	}

	/** Ends the session; later calls with it get 1004. */
	static String logout(StubServer.Call call) {
		StubServer.sessions.remove(call.sessionId);
		return Xml.sts(OK, "Success");
	}

	/** xml = <Fofo><Fof oldpwd newpwd/></Fofo>, for the session's user. */
	static String changePassword(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "Fof").get(0);
		if (!call.user.get("password").equals(request.get("oldpwd")))
			return Xml.sts(WRONG_OLD_PASSWORD, "Old password is incorrect");
		call.user.put("password", request.get("newpwd"));
		return Xml.sts(OK, "Password changed");
	}
}
