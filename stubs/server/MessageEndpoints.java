/*
 * Server stand-in (see StubServer): messages, disciplinary deviations (trouble tickets) and
 * targets/incentives, with the replies the app sends back. Every call answers for the session's user.
 * Tables used:
 *   message (msgId, srId, date yyyy-MM-dd, time HH:mm, subject, msg, photoSts, sts A/I, reply)
 *   deviation (ticketId, srId, date yyyy-MM-dd, msg, sts, reply)
 *   targetIncentive (tiId, srId, type 1 target / 2 incentive, shortDesc, longDesc, durId, duration,
 *     minVal, reward, month yyyy-MM)
 *   targetAchieved (tiId, srId, durId, achVal, month yyyy-MM)
 * A month of "current" in the seed is read as the month the server starts in.
 */
package server;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
import java.util.Map;

class MessageEndpoints {

	static final int OK = 0;
	static final int ERROR = 1007;
	static final int NO_DATA = 1005;
	static final int DUPLICATE = 1012;

	static void register() {
		for (String table : new String[] { "targetIncentive", "targetAchieved" })
			for (Map<String, String> row : StubServer.tables.where(table, "month", "current"))
				row.put("month", YearMonth.now().toString());

		StubServer.register("getGcmMessagesXML", false, MessageEndpoints::messages);
		StubServer.register("sendGcmReplyMessageAndGetResponse", false, MessageEndpoints::messageReply);
		StubServer.register("getTroubleTicketsXML", false, MessageEndpoints::troubleTickets);
		StubServer.register("sendTroubleTicketsReplyMessageAndGetResponse", false, MessageEndpoints::troubleTicketReply);
		StubServer.register("getTargetsIncentivesMasterXml", false, MessageEndpoints::targetsIncentives);
		StubServer.register("getTargetsIncentivesAchievedMasterXml", false, MessageEndpoints::targetsIncentivesAchieved);
	}

	/** The user's messages with any stored reply, as <Message msgId srId dt tym sub msg photoSts sts rply/>. */
	static String messages(StubServer.Call call) {
		List<Map<String, String>> messages = StubServer.tables.where("message", "srId", call.user.get("srId"));
		if (messages.isEmpty())
			return Xml.sts(NO_DATA, "No data");
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map<String, String> message : messages)
			sb.append(Xml.row("Message",
					"msgId", message.get("msgId"),
					"srId", message.get("srId"),
					"dt", message.get("date"),
					"tym", message.get("time"),
					"sub", message.get("subject"),
					"msg", message.get("msg"),
					"photoSts", message.get("photoSts"),
					"sts", message.get("sts"),
					"rply", message.get("reply")));
		return sb.toString();
	}

	/** xml = <Solo><Message msgId rply/></Solo>: stores the reply on the user's message. */
	static String messageReply(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "Message").get(0);
		return storeReply(call, "message", "msgId", request.get("msgId"), request.get("rply"));
	}

	/**
	 * The user's deviations dated on or after lastUpdated (all when it is empty), as
	 * <TrblTkt TrblId srId dt msg sts rply/>.
	 */
	static String troubleTickets(StubServer.Call call) {
		String lastUpdated = call.get("lastUpdated");
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> ticket : StubServer.tables.where("deviation", "srId", call.user.get("srId")))
			if (ticket.get("date").compareTo(lastUpdated) >= 0)
				rows.append(Xml.row("TrblTkt",
						"TrblId", ticket.get("ticketId"),
						"srId", ticket.get("srId"),
						"dt", ticket.get("date"),
						"msg", ticket.get("msg"),
						"sts", ticket.get("sts"),
						"rply", ticket.get("reply")));
		if (rows.length() == 0)
			return Xml.sts(NO_DATA, "No data");
		return Xml.sts(OK, "Success") + rows;
	}

	/** xml = <Solo><TrblTkt TrblId rply/></Solo>: stores the reply on the user's deviation. */
	static String troubleTicketReply(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "TrblTkt").get(0);
		return storeReply(call, "deviation", "ticketId", request.get("TrblId"), request.get("rply"));
	}

	/**
	 * The user's targets and incentives of the month of date (yyyy-MM-dd), as
	 * <TrgInc trgIncId type shortDesc longDesc durId srId minVal duration sdt edt reward dt/>; sdt and
	 * edt are the month's first and last day, dt its first day.
	 */
	static String targetsIncentives(StubServer.Call call) {
		YearMonth month = YearMonth.from(LocalDate.parse(call.get("date")));
		List<Map<String, String>> rows = ofMonth("targetIncentive", call, month);
		if (rows.isEmpty())
			return Xml.sts(NO_DATA, "No data");
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map<String, String> row : rows)
			sb.append(Xml.row("TrgInc",
					"trgIncId", row.get("tiId"),
					"type", row.get("type"),
					"shortDesc", row.get("shortDesc"),
					"longDesc", row.get("longDesc"),
					"durId", row.get("durId"),
					"srId", row.get("srId"),
					"minVal", row.get("minVal"),
					"duration", row.get("duration"),
					"sdt", month.atDay(1).toString(),
					"edt", month.atEndOfMonth().toString(),
					"reward", row.get("reward"),
					"dt", month.atDay(1).toString()));
		return sb.toString();
	}

	/** The user's achieved values of the month of date, as <TrgIncAch trgIncId durId srId achVal dt/>. */
	static String targetsIncentivesAchieved(StubServer.Call call) {
		YearMonth month = YearMonth.from(LocalDate.parse(call.get("date")));
		List<Map<String, String>> rows = ofMonth("targetAchieved", call, month);
		if (rows.isEmpty())
			return Xml.sts(NO_DATA, "No data");
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map<String, String> row : rows)
			sb.append(Xml.row("TrgIncAch",
					"trgIncId", row.get("tiId"),
					"durId", row.get("durId"),
					"srId", row.get("srId"),
					"achVal", row.get("achVal"),
					"dt", month.atDay(1).toString()));
		return sb.toString();
	}

	/** The session user's rows of the table for that month. */
	private static List<Map<String, String>> ofMonth(String table, StubServer.Call call, YearMonth month) {
		List<Map<String, String>> rows = StubServer.tables.where(table, "month", month.toString());
		rows.removeIf(row -> !call.user.get("srId").equals(row.get("srId")));
		return rows;
	}

	/** Unknown row: 1007; the same reply sent again: 1012; otherwise the reply is stored: 0. */
	private static String storeReply(StubServer.Call call, String table, String idColumn, String id, String reply) {
		Map<String, String> row = null;
		for (Map<String, String> candidate : StubServer.tables.where(table, idColumn, id))
			if (call.user.get("srId").equals(candidate.get("srId")))
				row = candidate;
		if (row == null)
			return Xml.sts(ERROR, "No such record");
		if (reply != null && reply.equals(row.get("reply")))
			return Xml.sts(DUPLICATE, "Reply already saved");
		row.put("reply", reply);
		return Xml.sts(OK, "Reply saved");
	}
}
