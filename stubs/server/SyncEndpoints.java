/*
 * Server stand-in (see StubServer): the masters that the manual and daily sync download, the
 * latest app version, and the check-in/out, comment, call log and DSR entry uploads.
 * Tables used (seed.txt names the masters, except the five from distributorRetailerCategory to ptr,
 * which have no seed rows yet and so answer 1005; the last four fill from uploads). The retailers
 * of the state-wise list come from VisitEndpoints' retailer table.
 *   salesmanCategory (srId, catId)                                   the categories of a user
 *   category (catId, catNm, catCode, prnCatId, catPoints, sts, updated)
 *   item (itmId, catId, itmNm, itmCode, itmSize, prnCatId, sts, updated)
 *   distributor (dstId, dstNm, dstAdd, dstAdd2, city, cityId, stId, dstLoc, dstPhn, CPPhn, sts, updated)
 *   distributorCategory (dstId, catId, prnCatId)
 *   colour (colId, colCode, coldesc, created, updated)
 *   dsrCommentType (dsrId, dsrDesc)
 *   qualityReason (reasonId, reasonDesc, sts)
 *   apkVersion (version, link)                                       the last row is the latest
 *   distributorRetailerCategory (dstId, retId, catId)                a retailer's categories per distributor
 *   retailerDue (retId, dueAmt, updated)                             what a retailer owes
 *   retailerMargin (retMarId, retId, masCatId, retMarVal, retMarSts, updated)
 *   priceCityApplicable (cityId, prcType, updated)                   the price type of a city (3 = PTR)
 *   ptr (ptrId, itmId, cityId, prc, sdt, edt, sts, updated)          PTR prices of a city
 *   checkInOut, comment, callLog, dsrEntry (srId + the attributes of the uploaded element)
 *   uploadedFile (srId, fileName, file)                              the app's log file sent by uploadFile
 * "updated" (yyyy-MM-dd) is when a row last changed: a request row with a date dt gets the row only
 * when it changed on or after dt; 1005 when no row is left.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SyncEndpoints {

	static final int OK = 0;
	static final int NO_DATA = 1005;

	static void register() {
		StubServer.register("getSalesmanCategory", false, SyncEndpoints::salesmanCategory);
		StubServer.register("getCategoryXML", false, SyncEndpoints::categories);
		StubServer.register("getItemXML", false, SyncEndpoints::items);
		StubServer.register("getDistributorDetailsStateWise", false, SyncEndpoints::distributorsStateWise);
		StubServer.register("getDistributorDetails", false, SyncEndpoints::distributors);
		StubServer.register("getDistributorCategory", false, SyncEndpoints::distributorCategories);
		StubServer.register("getColorMaster", false, SyncEndpoints::colours);
		StubServer.register("getTechnicianPoints", false, SyncEndpoints::technicianPoints);
		StubServer.register("getCustomerDetails", false, SyncEndpoints::customerDetails);
		StubServer.register("getDSRCommentTypeList", false, SyncEndpoints::dsrCommentTypes);
		StubServer.register("getQualityReasonList", false, SyncEndpoints::qualityReasons);
		StubServer.register("getLatestApkVersionDetailsXML", false, SyncEndpoints::latestApkVersion);
		StubServer.register("getDistributorRetailerCategory", false, SyncEndpoints::distributorRetailerCategories);
		StubServer.register("getRetailerListStateWiseXML", false, SyncEndpoints::retailersStateWise);
		StubServer.register("getRetailerDueAmountDetails", false, SyncEndpoints::retailerDueAmounts);
		StubServer.register("getRetailerMarginString", false, SyncEndpoints::retailerMargins);
		StubServer.register("getPriceCityApplicable", false, SyncEndpoints::priceCityApplicable);
		StubServer.register("getPtrDetails", false, SyncEndpoints::ptrDetails);
		StubServer.register("uploadFile", false, SyncEndpoints::uploadedFile);
		StubServer.register("getCheckInOutXML", false, call -> store(call, "checkInOut", "Att"));
		StubServer.register("getCommentXML", false, call -> store(call, "comment", "Com"));
		StubServer.register("getCallLogHistory", false, call -> store(call, "callLog", "Att"));
		StubServer.register("getDSREntryComment", false, call -> store(call, "dsrEntry", "Com"));
	}

	// ---- masters ----

	/** The session user's categories, as <SrCat srId catId/>. */
	static String salesmanCategory(StubServer.Call call) {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> row : StubServer.tables.where("salesmanCategory", "srId", call.user.get("srId")))
			rows.append(Xml.row("SrCat", "srId", row.get("srId"), "catId", row.get("catId")));
		return reply(rows);
	}

	/**
	 * xml = <CatLst><Cat Id [dt]/>*</CatLst>: the categories named (changed since dt when it is
	 * given), as <Cat catId catNm catCode prnCatId catPoints sts/>.
	 */
	static String categories(StubServer.Call call) throws Exception {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> category : named(call.get("xml"), "Cat", "category", "catId"))
			rows.append(Xml.row("Cat", "catId", category.get("catId"), "catNm", category.get("catNm"),
					"catCode", category.get("catCode"), "prnCatId", category.get("prnCatId"),
					"catPoints", category.get("catPoints"), "sts", category.get("sts")));
		return reply(rows);
	}

	/**
	 * flag 1: xml = <CatLst><Cat Id/>*</CatLst>, the items of those categories; flag 2:
	 * xml = <ItemLst><Item Id dt/>*</ItemLst>, the items named that changed since dt. Rows are
	 * <Item itmId catId itmNm itmCode itmSize prnCatId sts/>.
	 */
	static String items(StubServer.Call call) throws Exception {
		List<Map<String, String>> items = new ArrayList<>();
		if ("1".equals(call.get("flag"))) {
			for (Map<String, String> request : Xml.parse(call.get("xml"), "Cat"))
				items.addAll(StubServer.tables.where("item", "catId", request.get("Id")));
		} else {
			items = named(call.get("xml"), "Item", "item", "itmId");
		}
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> item : items)
			rows.append(Xml.row("Item", "itmId", item.get("itmId"), "catId", item.get("catId"),
					"itmNm", item.get("itmNm"), "itmCode", item.get("itmCode"), "itmSize", item.get("itmSize"),
					"prnCatId", item.get("prnCatId"), "sts", item.get("sts")));
		return reply(rows);
	}

	/**
	 * xml = <DstLst><State Id dt/>*</DstLst>: the distributors of those states, or every
	 * distributor when the request names no state (a user with no retailers knows no state yet).
	 */
	static String distributorsStateWise(StubServer.Call call) throws Exception {
		List<Map<String, String>> states = Xml.parse(call.get("xml"), "State");
		List<Map<String, String>> distributors = new ArrayList<>();
		if (states.isEmpty())
			distributors.addAll(StubServer.tables.rows("distributor"));
		for (Map<String, String> state : states)
			distributors.addAll(StubServer.tables.where("distributor", "stId", state.get("Id")));
		return distributorRows(distributors);
	}

	/** xml = <DstLst><Dst Id [dt]/>*</DstLst>: the distributors named (changed since dt when given). */
	static String distributors(StubServer.Call call) throws Exception {
		return distributorRows(named(call.get("xml"), "Dst", "distributor", "dstId"));
	}

	/**
	 * xml = <DstLst><Dst Id/>*</DstLst> (flag 2) or <CatLst><Cat Id/>*<State Id/>*</CatLst> (flag 1,
	 * where Cat names a distributor): the categories of those distributors, as <DstCat dstId catId prnCatId/>.
	 */
	static String distributorCategories(StubServer.Call call) throws Exception {
		List<Map<String, String>> requested = Xml.parse(call.get("xml"), "Dst");
		requested.addAll(Xml.parse(call.get("xml"), "Cat"));
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> request : requested)
			for (Map<String, String> row : StubServer.tables.where("distributorCategory", "dstId", request.get("Id")))
				rows.append(Xml.row("DstCat", "dstId", row.get("dstId"), "catId", row.get("catId"),
						"prnCatId", row.get("prnCatId")));
		return reply(rows);
	}

	/**
	 * The colours changed on or after lastDate (all when it is empty), as
	 * <ColMtr colId colCode coldesc lstUpdtSts/>; lstUpdtSts is New for a colour created on or
	 * after lastDate, else Update.
	 */
	static String colours(StubServer.Call call) {
		String lastDate = call.get("lastDate");
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> colour : StubServer.tables.rows("colour"))
			if (colour.get("updated").compareTo(lastDate) >= 0)
				rows.append(Xml.row("ColMtr", "colId", colour.get("colId"), "colCode", colour.get("colCode"),
						"coldesc", colour.get("coldesc"),
						"lstUpdtSts", colour.get("created").compareTo(lastDate) >= 0 ? "New" : "Update"));
		return reply(rows);
	}

	/** The session user's points balance, as <Points customer_points/>. */
	static String technicianPoints(StubServer.Call call) {
		return Xml.sts(OK, "Success") + Xml.row("Points", "customer_points", call.user.get("points"));
	}

	/** The session user's row, as <Details srId sr phn customer_points enrolment_no address/>. */
	static String customerDetails(StubServer.Call call) {
		Map<String, String> user = call.user;
		return Xml.sts(OK, "Success") + Xml.row("Details", "srId", user.get("srId"), "sr", user.get("name"),
				"phn", user.get("phone"), "customer_points", user.get("points"),
				"enrolment_no", user.get("enrolmentNo"), "address", user.get("address"));
	}

	/** The DSR comment types, as <Sts code/><dsr dsr_id dsr_desc/>. */
	static String dsrCommentTypes(StubServer.Call call) {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> row : StubServer.tables.rows("dsrCommentType"))
			rows.append(Xml.row("dsr", "dsr_id", row.get("dsrId"), "dsr_desc", row.get("dsrDesc")));
		return lowerCaseReply(rows);
	}

	/** The quality reasons, as <Sts code/><Reason reasonId reasonDesc sts/>. */
	static String qualityReasons(StubServer.Call call) {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> row : StubServer.tables.rows("qualityReason"))
			rows.append(Xml.row("Reason", "reasonId", row.get("reasonId"), "reasonDesc", row.get("reasonDesc"),
					"sts", row.get("sts")));
		return lowerCaseReply(rows);
	}

	/** The last apkVersion row, as <Apk version link/>. */
	static String latestApkVersion(StubServer.Call call) {
		List<Map<String, String>> versions = StubServer.tables.rows("apkVersion");
		if (versions.isEmpty())
			return Xml.sts(NO_DATA, "No data");
		Map<String, String> latest = versions.get(versions.size() - 1);
		return Xml.sts(OK, "Success") + Xml.row("Apk", "version", latest.get("version"), "link", latest.get("link"));
	}

	/**
	 * xml = <RetLst><Ret Id/>*</RetLst>: the distributor categories of those retailers, as
	 * <DstRetCat dstId retId catId/>.
	 */
	static String distributorRetailerCategories(StubServer.Call call) throws Exception {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> request : Xml.parse(call.get("xml"), "Ret"))
			for (Map<String, String> row : StubServer.tables.where("distributorRetailerCategory", "retId", request.get("Id")))
				rows.append(Xml.row("DstRetCat", "dstId", row.get("dstId"), "retId", row.get("retId"),
						"catId", row.get("catId")));
		return reply(rows);
	}

	/** xml = <RetLst><Ret Id/>*</RetLst>, Id a state: the retailers of those states, as <Ret .../> (see VisitEndpoints). */
	static String retailersStateWise(StubServer.Call call) throws Exception {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> state : Xml.parse(call.get("xml"), "Ret"))
			for (Map<String, String> retailer : StubServer.tables.where("retailer", "stId", state.get("Id"))) {
				String[] attributes = new String[VisitEndpoints.RETAILER_ATTRIBUTES.length * 2];
				for (int i = 0; i < VisitEndpoints.RETAILER_ATTRIBUTES.length; i++) {
					attributes[2 * i] = VisitEndpoints.RETAILER_ATTRIBUTES[i];
					attributes[2 * i + 1] = retailer.getOrDefault(VisitEndpoints.RETAILER_ATTRIBUTES[i], "");
				}
				rows.append(Xml.row("Ret", attributes));
			}
		return reply(rows);
	}

	/**
	 * idList = retailer ids joined by commas: their due amounts changed on or after lastDate (all
	 * when it is empty), as <Sts code/><RetDue retID due_amt/>.
	 */
	static String retailerDueAmounts(StubServer.Call call) {
		StringBuilder rows = new StringBuilder();
		for (String retId : call.get("idList").split(","))
			for (Map<String, String> row : StubServer.tables.where("retailerDue", "retId", retId))
				if (row.getOrDefault("updated", "").compareTo(call.get("lastDate")) >= 0)
					rows.append(Xml.row("RetDue", "retID", row.get("retId"), "due_amt", row.get("dueAmt")));
		return lowerCaseReply(rows);
	}

	/**
	 * csvRetIds = retailer ids joined by commas: their margins changed on or after lastDate (all
	 * when it is empty), as <RetMarg retMarId retId MasCatId retMarVal retMarSts/>.
	 */
	static String retailerMargins(StubServer.Call call) {
		StringBuilder rows = new StringBuilder();
		for (String retId : call.get("csvRetIds").split(","))
			for (Map<String, String> row : StubServer.tables.where("retailerMargin", "retId", retId))
				if (row.getOrDefault("updated", "").compareTo(call.get("lastDate")) >= 0)
					rows.append(Xml.row("RetMarg", "retMarId", row.get("retMarId"), "retId", row.get("retId"),
							"MasCatId", row.get("masCatId"), "retMarVal", row.get("retMarVal"),
							"retMarSts", row.get("retMarSts")));
		return reply(rows);
	}

	/** xml = <CityLst><City Id [dt]/>*</CityLst>: the price types of those cities, as <PrcCityApp cityId prcType/>. */
	static String priceCityApplicable(StubServer.Call call) throws Exception {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> row : named(call.get("xml"), "City", "priceCityApplicable", "cityId"))
			rows.append(Xml.row("PrcCityApp", "cityId", row.get("cityId"), "prcType", row.get("prcType")));
		return reply(rows);
	}

	/**
	 * xml = <CityLst><City Id [dt]/>*</CityLst>: the PTR prices of those cities, as
	 * <PtrDtls ptrId itmId cityId prc sdt edt sts/>.
	 */
	static String ptrDetails(StubServer.Call call) throws Exception {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> row : named(call.get("xml"), "City", "ptr", "cityId"))
			rows.append(Xml.row("PtrDtls", "ptrId", row.get("ptrId"), "itmId", row.get("itmId"),
					"cityId", row.get("cityId"), "prc", row.get("prc"), "sdt", row.get("sdt"),
					"edt", row.get("edt"), "sts", row.get("sts")));
		return reply(rows);
	}

	// ---- uploads ----

	/** Stores the first element of that name in xml, with the session user's srId, in the table. */
	static String store(StubServer.Call call, String table, String element) throws Exception {
		Map<String, String> row = new LinkedHashMap<>();
		row.put("srId", call.user.get("srId"));
		row.putAll(Xml.parse(call.get("xml"), element).get(0));
		StubServer.tables.rows(table).add(row);
		return Xml.sts(OK, "Saved");
	}

	/** fileName, file: the app's log file, kept under the session's user; without one, only the common fields came. */
	static String uploadedFile(StubServer.Call call) {
		if (call.get("fileName").isEmpty())
			return Xml.sts(OK, "Success");
		Map<String, String> row = new LinkedHashMap<>();
		row.put("srId", call.user.get("srId"));
		row.put("fileName", call.get("fileName"));
		row.put("file", call.get("file"));
		StubServer.tables.rows("uploadedFile").add(row);
		return Xml.sts(OK, "Stored " + row.get("fileName") + ", " + row.get("file").length() + " characters");
	}

	// ---- helpers ----

	/**
	 * The rows of the table whose idColumn is the Id of a request element; a request element with
	 * a non-empty dt takes the row only when it changed on or after dt.
	 */
	private static List<Map<String, String>> named(String xml, String element, String table, String idColumn)
			throws Exception {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> request : Xml.parse(xml, element)) {
			String dt = request.getOrDefault("dt", "");
			for (Map<String, String> row : StubServer.tables.where(table, idColumn, request.get("Id")))
				if (row.getOrDefault("updated", "").compareTo(dt) >= 0)
					found.add(row);
		}
		return found;
	}

	private static String distributorRows(List<Map<String, String>> distributors) {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> d : distributors)
			rows.append(Xml.row("Dst", "dstId", d.get("dstId"), "dstNm", d.get("dstNm"), "dstAdd", d.get("dstAdd"),
					"dstAdd2", d.get("dstAdd2"), "city", d.get("city"), "cityId", d.get("cityId"),
					"stId", d.get("stId"), "dstLoc", d.get("dstLoc"), "dstPhn", d.get("dstPhn"),
					"CPPhn", d.get("CPPhn"), "sts", d.get("sts")));
		return reply(rows);
	}

	/** Sts 0 and the rows, or 1005 when there are none. */
	private static String reply(StringBuilder rows) {
		if (rows.length() == 0)
			return Xml.sts(NO_DATA, "No data");
		return Xml.sts(OK, "Success") + rows;
	}

	/** As reply, for the handlers that read Sts@code. */
	private static String lowerCaseReply(StringBuilder rows) {
		int code = rows.length() == 0 ? NO_DATA : OK;
		return Xml.row("Sts", "code", String.valueOf(code), "Desc", code == OK ? "Success" : "No data") + rows;
	}
}
