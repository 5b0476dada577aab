/*
 * Server stand-in (see StubServer): TA/DA, E-Document, attendance and upload of photo documents.
 * Tables used (seed.txt names the first three; the others fill from uploads):
 *   allowanceType (tagId, tagdesc, tagType, sts)                    allowance types (alw_type)
 *   fileCategory (fCatId, fCatDesc, sts, updated)                   E-Document categories
 *   file (fileId, fCatId, fileNm, fileDesc, fileExt, fileUrl, sts, updated)
 *       fileUrl is relative to base_url; "files/x" is served from stubs/server/files/x
 *   allowance (allwsId, srId, cmt, app_date, app_time, city_id, city_name)
 *   allowanceDetail (allwsId, alw_type, amt, allwns_cat_id, rmark, flag)
 *   attendance (srId, date, morning_time, server_morning_time, evening_time, server_evening_time,
 *       morning_/evening_ lat, lng, accuracy, provider, address, city, photo)
 *   uploadDocument (DocumentId, srId, retId, lat, lng, accLvl, locPvd, app_date, app_time, count)
 * "updated" (yyyy-MM-dd) is when a row last changed: a call with lastDate gets the rows changed on
 * or after it, 1005 when there are none.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OfficeEndpoints {

	static final int OK = 0;
	static final int NO_DATA = 1005;
	static final int START_ALREADY_MARKED = 1010;
	static final int END_ALREADY_MARKED = 1011;

	/** URL path (after base_url) and folder of the E-Document files. */
	static final String FILES_PATH = "/files/";
	static final String FILES_DIR = "stubs/server/files";

	static void register(HttpServer http) {
		StubServer.register("getAllowanceTable", false, OfficeEndpoints::allowanceTable);
		StubServer.register("getAllowanceList", false, OfficeEndpoints::allowanceList);
		StubServer.register("uploadTADA", false, OfficeEndpoints::uploadTADA);
		StubServer.register("getFileCategory", false, OfficeEndpoints::fileCategory);
		StubServer.register("getFiles", false, OfficeEndpoints::files);
		StubServer.register("getStartAttendanceXML", false, call -> attendance(call, true));
		StubServer.register("getEndAttendanceXML", false, call -> attendance(call, false));
		StubServer.register("getAttendanceReportList", false, OfficeEndpoints::attendanceReport);
		StubServer.register("sendUploadDocumentsAndGetResponse", false, OfficeEndpoints::uploadDocuments);
		// utility.DownloadManager fetches base_url + fileUrl with a plain GET, no session fields.
		http.createContext(FILES_PATH, OfficeEndpoints::serveFile);
	}

	// ---- TA/DA ----

	/** The allowance types, as <Tag tagId tagdesc tagType sts lstUpdtSts/> for TagHandler. */
	static String allowanceTable(StubServer.Call call) {
		List<Map<String, String>> types = StubServer.tables.rows("allowanceType");
		if (types.isEmpty())
			return Xml.sts(NO_DATA, "No data");
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map<String, String> type : types)
			sb.append(Xml.row("Tag", "tagId", type.get("tagId"), "tagdesc", type.get("tagdesc"),
					"tagType", type.get("tagType"), "sts", type.get("sts"), "lstUpdtSts", "New"));
		return sb.toString();
	}

	/**
	 * The session user's allowance of the date lastDate (one a day, whatever the city), as
	 * <allow .../><allowDtls .../>* for AllowanceListHandler; 1005 when there is none. Its sts is
	 * "S" (stored on the server), so the app does not take it for one of its own to upload.
	 */
	static String allowanceList(StubServer.Call call) {
		Map<String, String> allowance = allowanceOf(call.user.get("srId"), call.get("lastDate"));
		if (allowance == null)
			return Xml.sts(NO_DATA, "No allowance for " + call.get("lastDate"));
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		sb.append(Xml.row("allow", "allwsId", allowance.get("allwsId"), "srId", allowance.get("srId"),
				"cmt", allowance.get("cmt"), "app_date", allowance.get("app_date"),
				"app_time", allowance.get("app_time"), "city_id", allowance.get("city_id"),
				"city_name", allowance.get("city_name"), "sts", "S"));
		for (Map<String, String> detail : StubServer.tables.where("allowanceDetail", "allwsId", allowance.get("allwsId")))
			sb.append(Xml.row("allowDtls", "allwsMapId", detail.get("allwsId"), "alw_type", detail.get("alw_type"),
					"amt", detail.get("amt"), "allwns_cat_id", detail.get("allwns_cat_id"),
					"rmark", detail.get("rmark"), "flag", detail.get("flag")));
		return sb.toString();
	}

	/**
	 * xml = <allowLst><allow allwsId cmt srId app_date app_time city_id server_allwsID>
	 * <allowDtls allwsMapId alw_type amt allwns_cat_id rmark flag/>*</allow></allowLst>.
	 * Updates the allowance named by server_allwsID, else the user's allowance of that date, else
	 * stores a new one; a type sent again replaces its amount. Answers <allow allwsId/> with the
	 * server's id.
	 */
	static String uploadTADA(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "allow").get(0);
		String srId = call.user.get("srId");
		Map<String, String> allowance = null;
		String serverId = request.getOrDefault("server_allwsID", "");
		if (!serverId.isEmpty())
			allowance = StubServer.tables.first("allowance", "allwsId", serverId);
		if (allowance == null)
			allowance = allowanceOf(srId, request.get("app_date"));
		if (allowance == null) {
			allowance = new LinkedHashMap<>();
			allowance.put("allwsId", nextId("allowance", "allwsId"));
			allowance.put("srId", srId);
			allowance.put("app_date", request.get("app_date"));
			allowance.put("city_name", "");
			StubServer.tables.rows("allowance").add(allowance);
		}
		allowance.put("cmt", request.getOrDefault("cmt", ""));
		allowance.put("app_time", request.getOrDefault("app_time", ""));
		allowance.put("city_id", request.getOrDefault("city_id", ""));

		String allwsId = allowance.get("allwsId");
		for (Map<String, String> sent : Xml.parse(call.get("xml"), "allowDtls")) {
			Map<String, String> detail = null;
			for (Map<String, String> row : StubServer.tables.where("allowanceDetail", "allwsId", allwsId))
				if (row.get("alw_type").equals(sent.get("alw_type")))
					detail = row;
			if (detail == null) {
				detail = new LinkedHashMap<>();
				detail.put("allwsId", allwsId);
				detail.put("alw_type", sent.get("alw_type"));
				StubServer.tables.rows("allowanceDetail").add(detail);
			}
			detail.put("amt", sent.getOrDefault("amt", ""));
			detail.put("allwns_cat_id", sent.getOrDefault("allwns_cat_id", ""));
			detail.put("rmark", sent.getOrDefault("rmark", ""));
			detail.put("flag", sent.getOrDefault("flag", ""));
		}
		return Xml.sts(OK, "Allowance saved") + Xml.row("allow", "allwsId", allwsId);
	}

	static Map<String, String> allowanceOf(String srId, String date) {
		for (Map<String, String> row : StubServer.tables.where("allowance", "srId", srId))
			if (row.get("app_date").equals(date))
				return row;
		return null;
	}

	// ---- E-Document ----

	/** <FileCat fCatId fCatDesc sts lstUpdtSts/> rows changed since lastDate, for FileCategoryHandler. */
	static String fileCategory(StubServer.Call call) {
		List<Map<String, String>> categories = changedSince("fileCategory", call.get("lastDate"));
		if (categories.isEmpty())
			return Xml.sts(NO_DATA, "No new data");
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map<String, String> category : categories)
			sb.append(Xml.row("FileCat", "fCatId", category.get("fCatId"), "fCatDesc", category.get("fCatDesc"),
					"sts", category.get("sts"), "lstUpdtSts", "New"));
		return sb.toString();
	}

	/**
	 * <File fileId fCatId fileNm fileDesc fileExt fileUrl sts lstUpdtSts/> rows changed since
	 * lastDate, for FileHandler; lstUpdtSts "New" makes the app download the file.
	 */
	static String files(StubServer.Call call) {
		List<Map<String, String>> files = changedSince("file", call.get("lastDate"));
		if (files.isEmpty())
			return Xml.sts(NO_DATA, "No new data");
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map<String, String> file : files)
			sb.append(Xml.row("File", "fileId", file.get("fileId"), "fCatId", file.get("fCatId"),
					"fileNm", file.get("fileNm"), "fileDesc", file.get("fileDesc"), "fileExt", file.get("fileExt"),
					"fileUrl", file.get("fileUrl"), "sts", file.get("sts"), "lstUpdtSts", "New"));
		return sb.toString();
	}

	static List<Map<String, String>> changedSince(String table, String lastDate) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : StubServer.tables.rows(table))
			if (lastDate.isEmpty() || row.getOrDefault("updated", "").compareTo(lastDate) >= 0)
				found.add(row);
		return found;
	}

	/** GET /files/<name>: the bytes of stubs/server/files/<name>, 404 when there is no such file. */
	static void serveFile(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(FILES_PATH.length());
		Path file = Paths.get(FILES_DIR, name);
		int httpStatus = 200;
		byte[] bytes;
		if (!"GET".equals(exchange.getRequestMethod()) || !Files.isRegularFile(file)) {
			httpStatus = 404;
			bytes = ("Not found: " + name).getBytes("UTF-8");
		} else {
			bytes = Files.readAllBytes(file);
		}
		System.out.println(exchange.getRequestURI().getPath() + " -> " + httpStatus + ", " + bytes.length + " bytes");
		exchange.sendResponseHeaders(httpStatus, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- Attendance ----

	/**
	 * xml = <Solo><Att lat lng accLvl locPvd dt tym bs64 add ctNm/></Solo>. One start and one end
	 * a day (dt): a second one gets 1010 (start) or 1011 (end). A start also marks the user's
	 * morning attendance "sent" for the next login, an end the evening one.
	 */
	static String attendance(StubServer.Call call, boolean start) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "Att").get(0);
		String srId = call.user.get("srId");
		String date = request.getOrDefault("dt", "");
		if (date.isEmpty())
			date = LocalDate.now().toString();
		String leg = start ? "morning" : "evening";

		Map<String, String> day = null;
		for (Map<String, String> row : StubServer.tables.where("attendance", "srId", srId))
			if (row.get("date").equals(date))
				day = row;
		if (day != null && !day.getOrDefault(leg + "_time", "").isEmpty())
			return start ? Xml.sts(START_ALREADY_MARKED, "Start attendance is already marked")
					: Xml.sts(END_ALREADY_MARKED, "End attendance is already marked");
		if (day == null) {
			day = new LinkedHashMap<>();
			day.put("srId", srId);
			day.put("date", date);
			StubServer.tables.rows("attendance").add(day);
		}
		day.put(leg + "_time", request.getOrDefault("tym", ""));
		day.put("server_" + leg + "_time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
		day.put(leg + "_lat", request.getOrDefault("lat", ""));
		day.put(leg + "_lng", request.getOrDefault("lng", ""));
		day.put(leg + "_accuracy", request.getOrDefault("accLvl", ""));
		day.put(leg + "_provider", request.getOrDefault("locPvd", ""));
		day.put(leg + "_address", request.getOrDefault("add", ""));
		day.put(leg + "_city", request.getOrDefault("ctNm", ""));
		day.put(leg + "_photo", request.getOrDefault("bs64", ""));
		return Xml.sts(OK, start ? "Day started" : "Day ended");
	}

	/**
	 * The session user's attendance days up to date, newest first, as <attendance attendance_date
	 * morning_time evening_time server_morning_time server_evening_time/>. AttendanceReportHandler
	 * reads the status from a lower-case "code".
	 */
	static String attendanceReport(StubServer.Call call) {
		String date = call.get("date");
		List<Map<String, String>> days = new ArrayList<>();
		for (Map<String, String> row : StubServer.tables.where("attendance", "srId", call.user.get("srId")))
			if (date.isEmpty() || row.get("date").compareTo(date) <= 0)
				days.add(row);
		if (days.isEmpty())
			return Xml.row("Sts", "code", String.valueOf(NO_DATA), "Desc", "No data");
		days.sort((a, b) -> b.get("date").compareTo(a.get("date")));
		StringBuilder sb = new StringBuilder(Xml.row("Sts", "code", String.valueOf(OK), "Desc", "Success"));
		for (Map<String, String> day : days)
			sb.append(Xml.row("attendance", "attendance_date", day.get("date"),
					"morning_time", day.getOrDefault("morning_time", ""),
					"evening_time", day.getOrDefault("evening_time", ""),
					"server_morning_time", day.getOrDefault("server_morning_time", ""),
					"server_evening_time", day.getOrDefault("server_evening_time", "")));
		return sb.toString();
	}

	// ---- Upload photos ----

	/**
	 * xml = <DocLst><doc accLvl lat lng retId app_date app_time locPvd count/></DocLst>. Stores the
	 * document and answers <Doc DocumentId/>; its photos follow through uploadPhoto with that id.
	 */
	static String uploadDocuments(StubServer.Call call) throws Exception {
		Map<String, String> request = Xml.parse(call.get("xml"), "doc").get(0);
		Map<String, String> document = new LinkedHashMap<>();
		String documentId = nextId("uploadDocument", "DocumentId");
		document.put("DocumentId", documentId);
		document.put("srId", call.user.get("srId"));
		document.putAll(request);
		StubServer.tables.rows("uploadDocument").add(document);
		return Xml.sts(OK, "Document saved") + Xml.row("Doc", "DocumentId", documentId);
	}

	/** One more than the largest numeric id in the column (1 for an empty table). */
	static String nextId(String table, String column) {
		long max = 0;
		for (Map<String, String> row : StubServer.tables.rows(table)) {
			try {
				max = Math.max(max, Long.parseLong(row.get(column)));
			} catch (NumberFormatException e) {
				// ids that are not numbers take no part
			}
		}
		return String.valueOf(max + 1);
	}
}
