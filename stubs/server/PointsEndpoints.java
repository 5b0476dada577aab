/*
 * Server stand-in (see StubServer): the mechanic's points. Profile edit, serial history, passbook,
 * redeem items, redeem and category-point orders with their history, welcome gifts and gift
 * deliveries.
 * Tables used (seed.txt names serial, redeemItem and order/orderDetail rows; uploads add to them):
 *   serial (serial_id, serial_no, status, remark, date yyyy-MM-dd, time HH:mm, custId = srId of the
 *       mechanic, catId, catNm, points); the columns are the attributes of <serial/>.
 *       status Verified = checked (the app's ledger lists only these), Pending = not checked yet.
 *       "today" as date in the seed is read as the day the server starts on.
 *   redeemItem (RedItmId, RedItmName, RedItmCode, RedItmPoints, RedItmType N gift / W welcome gift,
 *       sts A = offered)
 *   order (odrId server id, srId, retId customer, dstId, dtOdr, tymOdr, com, odrType Yes/No/Adhoc,
 *       tagId, tagDesc, ttlInvAmt, appOdrId = the app's own order id, kind redeem/order/noOrder/categoryPoints, points)
 *   orderDetail (odrdtlsId, odrId server id, catId category or redeem item id, qty, ttl points, prc)
 *   welcomeGift (odrId, srId, CustId, ItmId, qty, dtOdr, tymOdr, points)
 *   giftDelivery (giftId, srId, and the gift attributes sent)
 * Points: user.points of a mechanic, retailer.customer_points of a customer (VisitEndpoints' table).
 * A redeem order lowers the mechanic's points by its total, a category-point order raises the
 * customer's. A record sent again (same user and the app's own keys) is answered 1012.
 */
package server;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PointsEndpoints {

	static final int OK = 0;
	static final int NO_DATA = 1005;
	static final int DUPLICATE = 1012;

	static void register() {
		for (Map<String, String> row : StubServer.tables.where("serial", "date", "today"))
			row.put("date", LocalDate.now().toString());

		StubServer.register("getSerialNumberHistory", false, PointsEndpoints::serialHistory);
		StubServer.register("getSerialNumberHistoryWithStatus", false, PointsEndpoints::serialHistory);
		StubServer.register("getPassbookMechanicWise", false, PointsEndpoints::passbook);
		StubServer.register("getRedeemItemList", false, PointsEndpoints::redeemItems);
		StubServer.register("sendRedeemItemPointsOrder", false, PointsEndpoints::redeemOrder);
		StubServer.register("sendOrderAndGetResponse", false, PointsEndpoints::order);
		StubServer.register("getGiftRedeemHistory", false, PointsEndpoints::giftRedeemHistory);
		StubServer.register("getOrderHistoryRetailerWise", false, PointsEndpoints::orderHistoryRetailerWise);
		StubServer.register("getOrderHistory", false, PointsEndpoints::orderHistory);
		StubServer.register("sendWelcomeGiftDetail", false, PointsEndpoints::welcomeGift);
		StubServer.register("getWelcomeGiftItemListHistory", false, PointsEndpoints::welcomeGiftHistory);
		StubServer.register("sendGiftDeliveryDetail", false, PointsEndpoints::giftDelivery);
		StubServer.register("sendRetailerAndGetResponse", false, PointsEndpoints::mechanicDetails);
	}

	// ---- Profile ----

	/**
	 * xml = <Solo><Mech add contPrsnPhn/></Solo> (GiftRedeemActivity's edit-profile dialog through
	 * SyncManager.uploadAndGetRetailerServerId): the session user's new address and, when one is
	 * sent, phone; answers <retailer retId/> with his srId. From a user who is not a mechanic
	 * (salesmanType M) it is a new customer he added (CustomerEndpoints.newCustomer).
	 */
	static String mechanicDetails(StubServer.Call call) throws Exception {
		if (!"M".equals(call.user.get("salesmanType")))
			return CustomerEndpoints.newCustomer(call);
		Map<String, String> sent = Xml.parse(call.get("xml"), "Mech").get(0);
		call.user.put("address", sent.getOrDefault("add", ""));
		if (!sent.getOrDefault("contPrsnPhn", "").isEmpty())
			call.user.put("phone", sent.get("contPrsnPhn"));
		return Xml.sts(OK, "Details saved") + Xml.row("retailer", "retId", call.user.get("srId"));
	}

	// ---- Serials and passbook ----

	/** The session user's serials, as <serial serial_id serial_no status remark date time custId catId catNm points/>. */
	static String serialHistory(StubServer.Call call) {
		List<Map<String, String>> serials = StubServer.tables.where("serial", "custId", call.user.get("srId"));
		if (serials.isEmpty())
			return Xml.sts(NO_DATA, "No data");
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map<String, String> serial : serials)
			sb.append(Xml.row("serial",
					"serial_id", serial.get("serial_id"),
					"serial_no", serial.get("serial_no"),
					"status", serial.get("status"),
					"remark", serial.get("remark"),
					"date", serial.get("date"),
					"time", serial.get("time"),
					"custId", serial.get("custId"),
					"catId", serial.get("catId"),
					"catNm", serial.get("catNm"),
					"points", serial.get("points")));
		return sb.toString();
	}

	/**
	 * year + month (MM): the session user's serials dated in that month, one
	 * <Passbook date catId catName ttl_points points_per_unit ttl_qty/> per category, date being the
	 * category's last serial date in the month.
	 */
	static String passbook(StubServer.Call call) {
		String month = call.get("year") + "-" + call.get("month");
		Map<String, Map<String, String>> byCategory = new LinkedHashMap<>();
		for (Map<String, String> serial : StubServer.tables.where("serial", "custId", call.user.get("srId"))) {
			String date = serial.getOrDefault("date", "");
			if (!date.startsWith(month + "-"))
				continue;
			Map<String, String> line = byCategory.computeIfAbsent(serial.get("catId"), k -> new LinkedHashMap<>());
			line.put("catName", serial.get("catNm"));
			if (date.compareTo(line.getOrDefault("date", "")) > 0)
				line.put("date", date);
			line.put("qty", String.valueOf(number(line.get("qty")) + 1));
			line.put("points", String.valueOf(number(line.get("points")) + number(serial.get("points"))));
		}
		if (byCategory.isEmpty())
			return Xml.sts(NO_DATA, "No data");
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map.Entry<String, Map<String, String>> entry : byCategory.entrySet()) {
			Map<String, String> line = entry.getValue();
			long qty = number(line.get("qty"));
			long points = number(line.get("points"));
			sb.append(Xml.row("Passbook",
					"date", line.get("date"),
					"catId", entry.getKey(),
					"catName", line.get("catName"),
					"ttl_points", String.valueOf(points),
					"points_per_unit", String.valueOf(points / qty),
					"ttl_qty", String.valueOf(qty)));
		}
		return sb.toString();
	}

	// ---- Redeem items ----

	/** Every redeem item, as <RedItem RedItmId RedItmName RedItmCode RedItmPoints RedItmType sts/>. */
	static String redeemItems(StubServer.Call call) {
		List<Map<String, String>> items = StubServer.tables.rows("redeemItem");
		if (items.isEmpty())
			return Xml.sts(NO_DATA, "No data");
		StringBuilder sb = new StringBuilder(Xml.sts(OK, "Success"));
		for (Map<String, String> item : items)
			sb.append(Xml.row("RedItem",
					"RedItmId", item.get("RedItmId"),
					"RedItmName", item.get("RedItmName"),
					"RedItmCode", item.get("RedItmCode"),
					"RedItmPoints", item.get("RedItmPoints"),
					"RedItmType", item.get("RedItmType"),
					"sts", item.get("sts")));
		return sb.toString();
	}

	// ---- Orders ----

	/**
	 * xml = <OdrLst><odr odrId srId customer_id dtOdr tymOdr total_redeem_points>
	 * <odrDtls odrId itmId qty points/>*</odr></OdrLst>: stored as a redeem order of the session user
	 * for himself; his points go down by total_redeem_points.
	 */
	static String redeemOrder(StubServer.Call call) throws Exception {
		Map<String, String> sent = Xml.parse(call.get("xml"), "odr").get(0);
		String srId = call.user.get("srId");
		if (findOrder(srId, sent, "redeem") != null)
			return Xml.sts(DUPLICATE, "Order already saved");
		Map<String, String> order = newOrder(srId, sent, "redeem");
		order.put("retId", srId);
		order.put("odrType", "Yes");
		order.put("points", sent.getOrDefault("total_redeem_points", ""));
		StringBuilder details = new StringBuilder();
		for (Map<String, String> line : Xml.parse(call.get("xml"), "odrDtls"))
			details.append(newDetail(order, line.get("itmId"), line.get("qty"), line.get("points")));
		call.user.put("points", String.valueOf(number(call.user.get("points")) - number(order.get("points"))));
		return Xml.sts(OK, "Order saved") + Xml.row("odr", "odrId", order.get("odrId")) + details;
	}

	/**
	 * xml = <OdrLst><odr odrId srId dstId retId dtOdr tymOdr com odrType tagId tagDesc ttlInvAmt ...>
	 * <odrDtls catId itmId qty ttlPts prc ttl/>*</odr></OdrLst> (orders, no-orders and category-point
	 * orders): stored for the session user; the ttlPts of the lines are added to the points of the
	 * customer retId. Answers <odr odrId/> and one <odrDtls odrdtlsId/> per line, in order.
	 */
	static String order(StubServer.Call call) throws Exception {
		Map<String, String> sent = Xml.parse(call.get("xml"), "odr").get(0);
		String srId = call.user.get("srId");
		// the app numbers orders, no-orders and category-point orders each in a table of its own
		List<Map<String, String>> lines = Xml.parse(call.get("xml"), "odrDtls");
		String kind = "No".equals(sent.get("odrType")) ? "noOrder" : "order";
		for (Map<String, String> line : lines)
			if (line.containsKey("ttlPts"))
				kind = "categoryPoints";
		if (findOrder(srId, sent, kind) != null)
			return Xml.sts(DUPLICATE, "Order already saved");
		Map<String, String> order = newOrder(srId, sent, kind);
		for (String column : new String[] { "retId", "dstId", "com", "odrType", "tagId", "tagDesc", "ttlInvAmt" })
			order.put(column, sent.getOrDefault(column, ""));
		long points = 0;
		StringBuilder details = new StringBuilder();
		for (Map<String, String> line : lines) {
			String item = line.getOrDefault("catId", "").isEmpty() ? line.get("itmId") : line.get("catId");
			String total = line.getOrDefault("ttlPts", "").isEmpty() ? line.get("ttl") : line.get("ttlPts");
			details.append(newDetail(order, item, line.get("qty"), total));
			if (!line.getOrDefault("ttlPts", "").isEmpty())
				points += number(line.get("ttlPts"));
		}
		order.put("points", String.valueOf(points));
		if (points != 0)
			addCustomerPoints(order.get("retId"), points);
		return Xml.sts(OK, "Order saved") + Xml.row("odr", "odrId", order.get("odrId")) + details;
	}

	/** The session user's orders (placed by him or for him), as OrderHistoryHandler reads them. */
	static String giftRedeemHistory(StubServer.Call call) {
		String srId = call.user.get("srId");
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> order : StubServer.tables.rows("order"))
			if (srId.equals(order.get("srId")) || srId.equals(order.get("retId")))
				rows.append(history(order));
		return rows.length() == 0 ? Xml.sts(NO_DATA, "No data") : Xml.sts(OK, "Success") + rows;
	}

	/**
	 * The orders of one customer dated from .. to (SyncManager sends the customer in brandIds, the
	 * dates in retailerType and manufacturerType); no customer = the session user himself.
	 */
	static String orderHistoryRetailerWise(StubServer.Call call) {
		String retId = call.get("brandIds").isEmpty() ? call.user.get("srId") : call.get("brandIds");
		String from = call.get("retailerType");
		String to = call.get("manufacturerType");
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> order : StubServer.tables.where("order", "retId", retId)) {
			String date = order.getOrDefault("dtOdr", "");
			if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0))
				rows.append(history(order));
		}
		return rows.length() == 0 ? Xml.sts(NO_DATA, "No data") : Xml.sts(OK, "Success") + rows;
	}

	/** xml = <OdrLst><odr Id s d/>*</OdrLst>: the orders with those server ids. */
	static String orderHistory(StubServer.Call call) throws Exception {
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> asked : Xml.parse(call.get("xml"), "odr"))
			for (Map<String, String> order : StubServer.tables.where("order", "odrId", asked.get("Id")))
				rows.append(history(order));
		return rows.length() == 0 ? Xml.sts(NO_DATA, "No data") : Xml.sts(OK, "Success") + rows;
	}

	// ---- Welcome gifts and gift deliveries ----

	/**
	 * xml = <OdrLst><odr customer_id total_redeem_points qty itmId dtOdr tymOdr/></OdrLst>: one
	 * welcome gift per customer and item; answers <odr odrId/>.
	 */
	static String welcomeGift(StubServer.Call call) throws Exception {
		Map<String, String> sent = Xml.parse(call.get("xml"), "odr").get(0);
		for (Map<String, String> gift : StubServer.tables.where("welcomeGift", "CustId", sent.get("customer_id")))
			if (gift.get("ItmId").equals(sent.get("itmId")))
				return Xml.sts(DUPLICATE, "Welcome gift already given");
		Map<String, String> gift = new LinkedHashMap<>();
		gift.put("odrId", OfficeEndpoints.nextId("welcomeGift", "odrId"));
		gift.put("srId", call.user.get("srId"));
		gift.put("CustId", sent.getOrDefault("customer_id", ""));
		gift.put("ItmId", sent.getOrDefault("itmId", ""));
		gift.put("qty", sent.getOrDefault("qty", ""));
		gift.put("dtOdr", sent.getOrDefault("dtOdr", ""));
		gift.put("tymOdr", sent.getOrDefault("tymOdr", ""));
		gift.put("points", sent.getOrDefault("total_redeem_points", ""));
		StubServer.tables.rows("welcomeGift").add(gift);
		return Xml.sts(OK, "Welcome gift saved") + Xml.row("odr", "odrId", gift.get("odrId"));
	}

	/** The welcome gifts given by or to the session user, as <GiftDtls CustId ItmId/>. */
	static String welcomeGiftHistory(StubServer.Call call) {
		String srId = call.user.get("srId");
		StringBuilder rows = new StringBuilder();
		for (Map<String, String> gift : StubServer.tables.rows("welcomeGift"))
			if (srId.equals(gift.get("srId")) || srId.equals(gift.get("CustId")))
				rows.append(Xml.row("GiftDtls", "CustId", gift.get("CustId"), "ItmId", gift.get("ItmId")));
		return rows.length() == 0 ? Xml.sts(NO_DATA, "No data") : Xml.sts(OK, "Success") + rows;
	}

	/**
	 * xml = <GiftLst><gift customer_id itmId qty itmType remark lat lng accLvl locPvd app_date
	 * app_time/></GiftLst>: stored for the session user; answers <gift giftId/>.
	 */
	static String giftDelivery(StubServer.Call call) throws Exception {
		Map<String, String> sent = Xml.parse(call.get("xml"), "gift").get(0);
		String srId = call.user.get("srId");
		for (Map<String, String> gift : StubServer.tables.where("giftDelivery", "srId", srId))
			if (same(gift, sent, "customer_id", "itmId", "app_date", "app_time"))
				return Xml.sts(DUPLICATE, "Gift delivery already saved");
		Map<String, String> gift = new LinkedHashMap<>();
		gift.put("giftId", OfficeEndpoints.nextId("giftDelivery", "giftId"));
		gift.put("srId", srId);
		gift.putAll(sent);
		StubServer.tables.rows("giftDelivery").add(gift);
		return Xml.sts(OK, "Gift delivery saved") + Xml.row("gift", "giftId", gift.get("giftId"));
	}

	// ---- helpers ----

	/** The user's order of that kind that the app already sent with the same odrId, date and time, or null. */
	private static Map<String, String> findOrder(String srId, Map<String, String> sent, String kind) {
		for (Map<String, String> order : StubServer.tables.where("order", "srId", srId))
			if (same(order, sent, "dtOdr", "tymOdr") && kind.equals(order.get("kind"))
					&& order.getOrDefault("appOdrId", "").equals(sent.getOrDefault("odrId", "")))
				return order;
		return null;
	}

	private static Map<String, String> newOrder(String srId, Map<String, String> sent, String kind) {
		Map<String, String> order = new LinkedHashMap<>();
		order.put("odrId", OfficeEndpoints.nextId("order", "odrId"));
		order.put("srId", srId);
		order.put("appOdrId", sent.getOrDefault("odrId", ""));
		order.put("dtOdr", sent.getOrDefault("dtOdr", ""));
		order.put("tymOdr", sent.getOrDefault("tymOdr", ""));
		order.put("kind", kind);
		StubServer.tables.rows("order").add(order);
		return order;
	}

	/** Stores one line of the order and returns <odrDtls odrdtlsId/>. */
	private static String newDetail(Map<String, String> order, String item, String qty, String total) {
		Map<String, String> detail = new LinkedHashMap<>();
		detail.put("odrdtlsId", OfficeEndpoints.nextId("orderDetail", "odrdtlsId"));
		detail.put("odrId", order.get("odrId"));
		detail.put("catId", item == null ? "" : item);
		detail.put("qty", qty == null ? "" : qty);
		detail.put("ttl", total == null ? "" : total);
		detail.put("prc", "");
		StubServer.tables.rows("orderDetail").add(detail);
		return Xml.row("odrDtls", "odrdtlsId", detail.get("odrdtlsId"));
	}

	/** <OdrLst .../> and its <odrDtls .../> lines. */
	private static String history(Map<String, String> order) {
		StringBuilder sb = new StringBuilder(Xml.row("OdrLst",
				"odrId", order.get("odrId"),
				"srId", order.get("srId"),
				"dstId", order.getOrDefault("dstId", ""),
				"retId", order.get("retId"),
				"dtOdr", order.get("dtOdr"),
				"tymOdr", order.get("tymOdr"),
				"com", order.getOrDefault("com", ""),
				"odrType", order.get("odrType"),
				"tagId", order.getOrDefault("tagId", ""),
				"tagDesc", order.getOrDefault("tagDesc", ""),
				"ttlInvAmt", order.getOrDefault("ttlInvAmt", ""),
				"sts", "A",
				"lstUpdtSts", "New"));
		for (Map<String, String> detail : StubServer.tables.where("orderDetail", "odrId", order.get("odrId")))
			sb.append(Xml.row("odrDtls",
					"odrdtlsId", detail.get("odrdtlsId"),
					"odrId", detail.get("odrId"),
					"catId", detail.get("catId"),
					"prc", detail.get("prc"),
					"qty", detail.get("qty"),
					"accqty", detail.get("qty"),
					"ttl", detail.get("ttl"),
					"accttl", detail.get("ttl"),
					"sts", "1"));
		return sb.toString();
	}

	/** Adds points to the customer: a retailer row's customer_points, else a user row's points. */
	private static void addCustomerPoints(String retId, long points) {
		Map<String, String> retailer = StubServer.tables.first("retailer", "retId", retId);
		if (retailer != null) {
			retailer.put("customer_points", String.valueOf(number(retailer.get("customer_points")) + points));
			retailer.put("updated", LocalDate.now().toString());
			return;
		}
		Map<String, String> user = StubServer.tables.first("user", "srId", retId);
		if (user != null)
			user.put("points", String.valueOf(number(user.get("points")) + points));
	}

	private static boolean same(Map<String, String> row, Map<String, String> sent, String... columns) {
		for (String column : columns)
			if (!row.getOrDefault(column, "").equals(sent.getOrDefault(column, "")))
				return false;
		return true;
	}

	private static long number(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
