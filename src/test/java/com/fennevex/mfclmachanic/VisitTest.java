package com.fennevex.mfclmachanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.ui.CategoryPointsTakeOrder;
import com.fennevex.mfclmachanic.ui.CheckInCheckOutActivity;
import com.fennevex.mfclmachanic.ui.CommFeed;
import com.fennevex.mfclmachanic.ui.CommentActivity;
import com.fennevex.mfclmachanic.ui.Dashboard;
import com.fennevex.mfclmachanic.ui.MarketingIntelligence;
import com.fennevex.mfclmachanic.ui.NoOrder;
import com.fennevex.mfclmachanic.ui.OpeningStockActivity;
import com.fennevex.mfclmachanic.ui.OrderScreen;
import com.fennevex.mfclmachanic.ui.ParentCategoryList;
import com.fennevex.mfclmachanic.ui.PaymentCollection;
import com.fennevex.mfclmachanic.ui.RedeemItemPointsTakeOrder;
import com.fennevex.mfclmachanic.ui.RouteActivity;
import com.fennevex.mfclmachanic.ui.RouteRetailer;
import com.fennevex.mfclmachanic.ui.SalesReturn;
import com.fennevex.mfclmachanic.ui.SerialNumberHistory;
import com.fennevex.mfclmachanic.ui.Survey;
import com.fennevex.mfclmachanic.ui.TakeOrderColorDialogManage;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The field visit flow: routes, the retailer hub and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {

	private SoloApplication app;
	private Intent dashboardIntent;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		dashboardIntent = TestSupport.signIn(TestSupport.login(), "mech101", "Mech1010");
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void todaysRouteShowsItsRetailersAndNoRouteSaysSo() throws Exception {
		// offline, the Dashboard syncs nothing, so the app holds no route yet
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		ShadowConnectivityManager network = Shadows.shadowOf(connectivity);
		network.setActiveNetworkInfo(null);
		TestSupport.fromMenu(Robolectric.buildActivity(Dashboard.class, dashboardIntent).setup().get(),
				R.id.dashbard_menu_route, RouteActivity.class);
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Today Route is not available...".equals(
						String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

		network.setActiveNetworkInfo(online);
		RouteRetailer hub = openHub(dashboardSync());
		List<String> texts = TestSupport.texts(hub);
		assertTrue(texts.contains("Shree Auto Works"));
		assertTrue(texts.contains("Ganesh Motor Garage"));
		assertFalse(texts.contains("Hadapsar Tyres"));
		ListView route = hub.findViewById(R.id.listView_route_retailer);
		route.performItemClick(route.getAdapter().getView(0, null, route), 0, 0);
		assertEquals(View.VISIBLE, hub.findViewById(R.id.welcome_gift).getVisibility());
		assertEquals(View.VISIBLE, hub.findViewById(R.id.gift_delivery).getVisibility());

		// ad-hoc order (Dashboard tile 3): every active customer the app holds
		app.setRouteId("");
		RouteRetailer adhoc = Robolectric.buildActivity(RouteRetailer.class, new Intent(app, RouteRetailer.class)
				.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "2")).setup().get();
		ListView list = adhoc.findViewById(R.id.listView_route_retailer);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		assertTrue(TestSupport.texts(adhoc).contains("Ganesh Motor Garage"));
	}

	@Test
	public void hubSearchesShowsDetailsAndEditedContactReachesTheServer() throws Exception {
		RouteRetailer hub = openHub(dashboardSync());
		ListView list = hub.findViewById(R.id.listView_route_retailer);
		((EditText) hub.findViewById(R.id.retailer_search)).setText("ganesh");
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		((EditText) hub.findViewById(R.id.retailer_search)).setText("");
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("9822000302", text(hub, R.id.retailer_details_phone_number));
		assertEquals("ENR3002", text(hub, R.id.txt_mechanic_enrollment_number));
		hub.findViewById(R.id.serial_number_history).performClick();
		assertEquals(SerialNumberHistory.class.getName(), TestSupport.waitForStarted(hub).getComponent().getClassName());

		hub.findViewById(R.id.retailer_details_btnEditRet).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		EditText phone = edit.findViewById(R.id.edit_retailer_edphoneNo);
		phone.setText("982200030");
		edit.findViewById(R.id.edit_retailer_btnSave).performClick();
		assertEquals("Please enter 10-15 digits", String.valueOf(phone.getError()));
		assertTrue(Shadows.shadowOf(app).getNextStartedService() == null);

		phone.setText("9822000399");
		((EditText) edit.findViewById(R.id.edit_retailer_edEmail)).setText("ganesh@example.com");
		edit.findViewById(R.id.edit_retailer_btnSave).performClick();
		TestSupport.runUpload();
		TestSupport.waitFor(() -> "9822000399".equals(StubServer.rows("retailer", "retId", "3002").get(0).get("retphn")));
		assertEquals("ganesh@example.com", StubServer.rows("retailer", "retId", "3002").get(0).get("email"));
	}

	@Test
	public void surveyIsUploadedAndUnlocksTakeOrderForThatRetailer() throws Exception {
		RouteRetailer hub = openHub(dashboardSync());
		hub.findViewById(R.id.take_order).performClick();
		assertEquals("Please Perform The Survey First",
				String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertTrue(Shadows.shadowOf(hub).peekNextStartedActivity() == null);

		hub.findViewById(R.id.survey).performClick();
		ShadowActivity.IntentForResult opened = startedForResult(hub);
		assertEquals(Survey.class.getName(), opened.intent.getComponent().getClassName());
		TestSupport.giveFix(18.5149, 73.8790);
		Survey survey = Robolectric.buildActivity(Survey.class, opened.intent).setup().get();
		((EditText) survey.findViewById(R.id.survey_ed_remarks)).setText("Workshop with two bays");
		takePhoto(survey, R.id.survey_btn_take_photo);
		survey.findViewById(R.id.survey_btn_submit).performClick();
		assertEquals("Survey is successfully saved", TestSupport.waitForStarted(survey).getStringExtra("description"));

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("survey", "remark", "Workshop with two bays").isEmpty());
		String svyId = StubServer.rows("survey", "remark", "Workshop with two bays").get(0).get("svyId");
		assertEquals("3001", StubServer.rows("survey", "svyId", svyId).get(0).get("retId"));
		assertEquals("C", StubServer.rows("retailer", "retId", "3001").get(0).get("svySts"));
		TestSupport.waitFor(() -> !StubServer.rows("photo", "refId", svyId).isEmpty());

		Shadows.shadowOf(hub).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
		ListView list = hub.findViewById(R.id.listView_route_retailer);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		hub.findViewById(R.id.take_order).performClick();
		assertEquals(CategoryPointsTakeOrder.class.getName(),
				Shadows.shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void categoryPointsOrderFromTheHubReachesTheServerAndHistory() throws Exception {
		RouteRetailer hub = openHub(dashboardSync());
		ListView list = hub.findViewById(R.id.listView_route_retailer);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		hub.findViewById(R.id.redeem).performClick();
		assertEquals(RedeemItemPointsTakeOrder.class.getName(),
				Shadows.shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.take_order).performClick();
		Intent opened = Shadows.shadowOf(hub).getNextStartedActivity();
		assertEquals(CategoryPointsTakeOrder.class.getName(), opened.getComponent().getClassName());
		CategoryPointsTakeOrder order = Robolectric.buildActivity(CategoryPointsTakeOrder.class, opened).setup().get();
		List<EditText> kgs = new java.util.ArrayList<>();
		TestSupport.waitFor(() -> editTexts(order.findViewById(R.id.ll_main_ui), kgs) == 3);
		// A quantity past the number range is cleared and marked, not saved or crashed on.
		kgs.get(1).setText("99999999999");
		assertEquals("", kgs.get(1).getText().toString());
		assertEquals("Please Check value", String.valueOf(kgs.get(1).getError()));
		kgs.get(0).setText("3");
		order.findViewById(R.id.save).performClick();
		assertEquals("Data saved successfully", TestSupport.waitForStarted(order).getStringExtra("description"));

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("order", "retId", "3002").isEmpty());
		assertEquals("30", StubServer.rows("order", "retId", "3002").get(0).get("points"));
		assertEquals("70", StubServer.rows("retailer", "retId", "3002").get(0).get("customer_points"));
		assertTrue(historyOf("3002").containsKey(StubServer.rows("order", "retId", "3002").get(0).get("odrId")));
	}

	@Test
	public void checkInWithPhotoAndLocationReachesTheServer() throws Exception {
		openHub(dashboardSync());
		MyLocationAppMain main = new MyLocationAppMain();
		app.setAppMainLocation(main);
		main.startFindingLocation(app);
		TestSupport.giveFix(18.5149, 73.8790);
		// the hub shows check in only for distributors ("D"); started with the extras the hub gives it
		Intent intent = new Intent(app, CheckInCheckOutActivity.class).putExtra("DistRet", "C").putExtra("check_type", 101);
		CheckInCheckOutActivity checkIn = Robolectric.buildActivity(CheckInCheckOutActivity.class, intent).setup().get();
		takePhoto(checkIn, R.id.take_photo);
		assertEquals("Data is successfully saved", TestSupport.waitForStarted(checkIn).getStringExtra("description"));

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("checkInOut", "retId", "3001").isEmpty());
		Map<String, String> row = StubServer.rows("checkInOut", "retId", "3001").get(0);
		assertEquals("1", row.get("chck_type"));
		assertEquals("18.5149", row.get("lat"));
		assertFalse(row.get("bs64").isEmpty());
	}

	@Test
	public void chequePaymentWithPhotoReachesTheServer() throws Exception {
		openHub(dashboardSync());
		// the hub hides its payment button in every mode; started as the hub starts it (no extras)
		PaymentCollection payment = Robolectric.buildActivity(PaymentCollection.class,
				new Intent(app, PaymentCollection.class)).setup().get();
		((android.widget.RadioButton) payment.findViewById(R.id.payment_radio_cheque)).setChecked(true);
		((EditText) payment.findViewById(R.id.payment_ed_bank)).setText("State Bank");
		((EditText) payment.findViewById(R.id.payment_ed_cheque_no)).setText("004512");
		((EditText) payment.findViewById(R.id.payment_ed_amount)).setText("2500");
		takePhoto(payment, R.id.payment_btn_take_photo);
		payment.findViewById(R.id.payment_btn_submit).performClick();
		assertEquals("Payment is successfully saved", TestSupport.waitForStarted(payment).getStringExtra("description"));

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("payment", "chq_no", "004512").isEmpty());
		Map<String, String> row = StubServer.rows("payment", "chq_no", "004512").get(0);
		assertEquals("3001", row.get("retailer_id"));
		assertEquals("2500", row.get("amount"));
		TestSupport.waitFor(() -> !StubServer.rows("chequeImage", "refId", row.get("transId")).isEmpty());
	}

	@Test
	public void salesReturnAndOpeningStockReachTheServer() throws Exception {
		Dashboard dashboard = dashboardSync();
		fillPrices();
		openHub(dashboard);
		TestSupport.giveFix(18.5149, 73.8790);
		app.getDbManager().deleteAllRowOfCurrentSalesReturnTemp();
		SalesReturn salesReturn = Robolectric.buildActivity(SalesReturn.class, new Intent(app, SalesReturn.class)).setup().get();
		TestSupport.giveFix(18.5149, 73.8790);
		Spinner items = salesReturn.findViewById(R.id.sales_return_spinner_item);
		TestSupport.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
		((EditText) salesReturn.findViewById(R.id.sales_return_ed_qty)).setText("4");
		((EditText) salesReturn.findViewById(R.id.sales_return_ed_reason)).setText("Damaged");
		salesReturn.findViewById(R.id.sales_return_btn_add).performClick();
		salesReturn.findViewById(R.id.sales_return_btn_save).performClick();
		assertEquals("Sales return is successfully saved", TestSupport.waitForStarted(salesReturn).getStringExtra("description"));

		app.getDbManager().deleteAllRowOfCurrentOpeningStockTemp();
		OpeningStockActivity stock = Robolectric.buildActivity(OpeningStockActivity.class,
				new Intent(app, OpeningStockActivity.class)).setup().get();
		Spinner stockItems = stock.findViewById(R.id.sales_return_spinner_item);
		TestSupport.waitFor(() -> stockItems.getAdapter() != null && stockItems.getAdapter().getCount() > 0);
		((EditText) stock.findViewById(R.id.sales_return_ed_qty)).setText("12");
		stock.findViewById(R.id.sales_return_btn_add).performClick();
		stock.findViewById(R.id.sales_return_btn_save).performClick();
		assertEquals("Opening stock is successfully saved", TestSupport.waitForStarted(stock).getStringExtra("description"));

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("salesReturn", "retId", "3001").isEmpty()
				&& !StubServer.rows("openingStock", "retId", "3001").isEmpty());
		assertEquals("4", StubServer.rows("salesReturnDetail", "odrId",
				StubServer.rows("salesReturn", "retId", "3001").get(0).get("odrId")).get(0).get("qty"));
		assertEquals("12", StubServer.rows("openingStockDetail", "odrId",
				StubServer.rows("openingStock", "retId", "3001").get(0).get("odrId")).get(0).get("qty"));
	}

	@Test
	public void marketIntelligenceWithPhotoReachesTheServer() throws Exception {
		openHub(dashboardSync());
		MarketingIntelligence intelligence = Robolectric.buildActivity(MarketingIntelligence.class,
				new Intent(app, MarketingIntelligence.class)).setup().get();
		((EditText) intelligence.findViewById(R.id.market_intel_ed_company)).setText("Rival Filters");
		((EditText) intelligence.findViewById(R.id.market_intel_ed_category)).setText("Oil Filters");
		((EditText) intelligence.findViewById(R.id.market_intel_ed_sub_category)).setText("Two wheeler");
		((EditText) intelligence.findViewById(R.id.market_intel_ed_description)).setText("Ten percent cheaper this month");
		takePhoto(intelligence, R.id.market_intel_btn_take_photo);
		intelligence.findViewById(R.id.market_intel_btn_submit).performClick();
		assertEquals("Market intelligence is successfully saved",
				TestSupport.waitForStarted(intelligence).getStringExtra("description"));
		// a second, different entry in the same minute
		MarketingIntelligence second = Robolectric.buildActivity(MarketingIntelligence.class,
				new Intent(app, MarketingIntelligence.class)).setup().get();
		((EditText) second.findViewById(R.id.market_intel_ed_company)).setText("Rival Filters");
		((EditText) second.findViewById(R.id.market_intel_ed_description)).setText("Free fitting offered");
		second.findViewById(R.id.market_intel_btn_submit).performClick();
		TestSupport.waitForStarted(second);

		TestSupport.runUpload();
		TestSupport.waitFor(() -> StubServer.rows("marketIntelligence", "cname", "Rival Filters").size() == 2);
		Map<String, String> row = StubServer.rows("marketIntelligence", "cname", "Rival Filters").get(0);
		assertEquals("3001", row.get("retid"));
		assertEquals("Ten percent cheaper this month", row.get("des"));
		TestSupport.waitFor(() -> !StubServer.rows("photo", "refId", row.get("mI_id")).isEmpty());
	}

	@Test
	public void itemOrderIsSentAsAnOrderAndShowsInHistory() throws Exception {
		Dashboard dashboard = dashboardSync();
		fillPrices();
		openHub(dashboard);
		// the master (parent) categories, through the DBManager insert the master-category sync uses
		com.fennevex.mfclmachanic.dao.MasterCategoryMarginDao filters = new com.fennevex.mfclmachanic.dao.MasterCategoryMarginDao();
		filters.setParentCatId("0");
		filters.setParentCatName("Filters");
		filters.setMarginId("1");
		filters.setMarginValue("5");
		filters.setStatus("A");
		app.getDbManager().insertIntoMasterCategoryTable(java.util.Collections.singletonList(filters));

		// the hub's flag never opens these: started as its take-order branch would (order temp cleared)
		app.getDbManager().deleteAllRowOfCurrentOrderTemp();
		ParentCategoryList parents = Robolectric.buildActivity(ParentCategoryList.class,
				new Intent(app, ParentCategoryList.class)).setup().get();
		ListView parentList = parents.findViewById(R.id.parent_category_list);
		TestSupport.waitFor(() -> parentList.getAdapter() != null && parentList.getAdapter().getCount() > 0);
		assertEquals("Filters", parentList.getAdapter().getItem(0));
		parentList.performItemClick(parentList.getAdapter().getView(0, null, parentList), 0, 0);
		TakeOrderColorDialogManage order = Robolectric.buildActivity(TakeOrderColorDialogManage.class,
				TestSupport.waitForStarted(parents)).setup().get();
		TestSupport.giveFix(18.5149, 73.8790);
		Spinner items = order.findViewById(R.id.sales_return_spinner_item);
		TestSupport.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
		((EditText) order.findViewById(R.id.sales_return_ed_qty)).setText("5");
		order.findViewById(R.id.sales_return_btn_add).performClick();
		order.findViewById(R.id.sales_return_btn_save).performClick();
		assertEquals("Last order is successfully saved", TestSupport.waitForStarted(order).getStringExtra("description"));

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("order", "retId", "3001").isEmpty());
		Map<String, String> sent = StubServer.rows("order", "retId", "3001").get(0);
		assertEquals("Yes", sent.get("odrType"));
		assertEquals("5", StubServer.rows("orderDetail", "odrId", sent.get("odrId")).get(0).get("qty"));
		assertEquals("Yes", historyOf("3001").get(sent.get("odrId")).getOrderType());
	}

	@Test
	public void orderScreenKeypadFillsTheTouchedQuantityBox() throws Exception {
		OrderScreen screen = Robolectric.setupActivity(OrderScreen.class);
		ListView list = screen.findViewById(R.id.order_itemList);
		EditText box = (EditText) list.getAdapter().getView(0, null, list);
		box.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
		android.view.ViewGroup keypad = screen.findViewById(R.id.order_qty_btn_root);
		keypad.getChildAt(4).performClick();
		keypad.getChildAt(2).performClick();
		assertEquals("42", box.getText().toString());
		keypad.getChildAt(10).performClick();
		assertEquals("4", box.getText().toString());
	}

	@Test
	public void commentAndCommunicationFeedReachTheServer() throws Exception {
		openHub(dashboardSync());
		// both buttons are hidden in the hub; started with the extras the hub gives them
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
				new Intent(app, CommentActivity.class).putExtra("DistRet", "C").putExtra("check_type", 102)).setup().get();
		((EditText) comment.findViewById(R.id.comment_edittext)).setText("Asked for a product demo");
		comment.findViewById(R.id.comment_btn).performClick();
		assertEquals("Data is successfully saved", TestSupport.waitForStarted(comment).getStringExtra("description"));
		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("comment", "comment_desc", "Asked for a product demo").isEmpty());
		assertEquals("3001", StubServer.rows("comment", "comment_desc", "Asked for a product demo").get(0).get("customer_id"));

		CommFeed feed = Robolectric.buildActivity(CommFeed.class, new Intent(app, CommFeed.class)).setup().get();
		Spinner tags = feed.findViewById(R.id.spinner_tags);
		tags.setSelection(1);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		((EditText) feed.findViewById(R.id.commfeed_ed_comment)).setText("Counter display is damaged");
		takePhoto(feed, R.id.commfeed_btn_takephoto);
		feed.findViewById(R.id.commfeed_btn_submit).performClick();
		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("communication", "msg", "Counter display is damaged").isEmpty());
		Map<String, String> row = StubServer.rows("communication", "msg", "Counter display is damaged").get(0);
		assertEquals("3001", row.get("retid"));
		assertEquals(String.valueOf(tags.getSelectedItem()), row.get("reason"));
		TestSupport.waitFor(() -> !StubServer.rows("photo", "refId", row.get("comm_id")).isEmpty());
	}

	@Test
	public void noOrderWithReasonAndPhotoIsUploadedAndShowsInHistory() throws Exception {
		RouteRetailer hub = openHub(dashboardSync());
		ListView list = hub.findViewById(R.id.listView_route_retailer);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		hub.findViewById(R.id.no_order).performClick();
		ShadowActivity.IntentForResult opened = startedForResult(hub);
		assertEquals(NoOrder.class.getName(), opened.intent.getComponent().getClassName());
		TestSupport.giveFix(18.5149, 73.8790);
		NoOrder noOrder = Robolectric.buildActivity(NoOrder.class, opened.intent).setup().get();
		Spinner reasons = noOrder.findViewById(R.id.no_order_spinner_reason);
		TestSupport.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
		reasons.setSelection(2);
		((EditText) noOrder.findViewById(R.id.no_order_ed_comment)).setText("Come back on Monday");
		takePhoto(noOrder, R.id.take_photo);
		noOrder.findViewById(R.id.no_order_btn_submit).performClick();
		assertEquals("Last no order is successfully saved", TestSupport.waitForStarted(noOrder).getStringExtra("description"));
		// a category order at the same retailer in the same minute
		hub.findViewById(R.id.take_order).performClick();
		CategoryPointsTakeOrder categoryOrder = (CategoryPointsTakeOrder) TestSupport.open(
				TestSupport.started(hub, CategoryPointsTakeOrder.class), CategoryPointsTakeOrder.class);
		List<EditText> kgs = new java.util.ArrayList<>();
		TestSupport.waitFor(() -> editTexts(categoryOrder.findViewById(R.id.ll_main_ui), kgs) == 3);
		kgs.get(0).setText("2");
		categoryOrder.findViewById(R.id.save).performClick();
		TestSupport.waitForStarted(categoryOrder);

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("order", "com", "Come back on Monday").isEmpty());
		TestSupport.waitFor(() -> StubServer.rows("order", "retId", "3002").size() == 2);
		Map<String, String> order = StubServer.rows("order", "com", "Come back on Monday").get(0);
		assertEquals("No", order.get("odrType"));
		assertEquals("3002", order.get("retId"));
		assertEquals("Shop closed", order.get("tagDesc"));
		TestSupport.waitFor(() -> !StubServer.rows("photo", "refId", order.get("odrId")).isEmpty());

		// OrderHistoryActivity lists only the signed-in user's own orders; the retailer's are in the same table
		assertEquals("Shop closed", historyOf("3002").get(order.get("odrId")).getTagValue());
	}

	/**
	 * Opens the Dashboard Login started and waits for its first sync of the day, which fetches the
	 * masters, today's routes with their retailers and the tags.
	 */
	private Dashboard dashboardSync() throws Exception {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, dashboardIntent).setup().get();
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		TestSupport.waitFor(() -> today.equals(app.getLastCompleteSyncingDate()));
		Shadows.shadowOf(dashboard).clearNextStartedActivities();
		assertEquals(2, app.getDbManager().getRetailerListByRouteIdForShow("201", "C").size());
		return dashboard;
	}

	/** Opens RouteActivity from Dashboard's menu, taps today's route and opens the hub it starts. */
	private RouteRetailer openHub(Dashboard dashboard) throws Exception {
		RouteActivity routes = TestSupport.fromMenu(dashboard, R.id.dashbard_menu_route, RouteActivity.class);
		GridView grid = routes.findViewById(R.id.route_list);
		TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent opened = TestSupport.waitForStarted(routes);
		RouteRetailer hub = Robolectric.buildActivity(RouteRetailer.class, opened).setup().get();
		ListView list = hub.findViewById(R.id.listView_route_retailer);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return hub;
	}

	/**
	 * The price type of the retailers' city and the items' prices, through the DBManager inserts the
	 * price sync uses (the server holds no price types, and the manual and daily sync do not fetch
	 * item prices).
	 */
	private void fillPrices() {
		com.fennevex.mfclmachanic.dao.PriceCityApplicable city = new com.fennevex.mfclmachanic.dao.PriceCityApplicable();
		city.setCityId("11");
		city.setPriceType("1");
		app.getDbManager().insertIntoPriceCityApplicableTable(java.util.Collections.singletonList(city));
		List<com.fennevex.mfclmachanic.dao.PriceMaster> prices = new java.util.ArrayList<>();
		for (com.fennevex.mfclmachanic.dao.ItemBean item : app.getDbManager().getItemList()) {
			com.fennevex.mfclmachanic.dao.PriceMaster price = new com.fennevex.mfclmachanic.dao.PriceMaster();
			price.setPriceId(item.getItemId());
			price.setItemId(item.getItemId());
			price.setPriceMRP("120");
			price.setPriceDP("100");
			price.setStartDate("2024-01-01");
			price.setEndDate("2099-12-31");
			price.setStatus("A");
			prices.add(price);
		}
		app.getDbManager().insertIntoPriceMasterTable(prices);
	}

	/** The app's order history of the retailer taken by the signed-in user, by server order id. */
	private Map<String, OrderHistoryDAO> historyOf(String retailerId) {
		Map<String, OrderHistoryDAO> orders = new java.util.HashMap<>();
		for (OrderHistoryDAO order : app.getDbManager().getOrderHistoryListByRetailerId(retailerId, app.getSalesmanId()))
			orders.put(order.getServerOrderId(), order);
		return orders;
	}

	/** The activity the screen started for a result (taken off both lists the shadow keeps). */
	private static ShadowActivity.IntentForResult startedForResult(Activity screen) {
		ShadowActivity.IntentForResult opened = Shadows.shadowOf(screen).getNextStartedActivityForResult();
		Shadows.shadowOf(screen).getNextStartedActivity();
		return opened;
	}

	/** Presses the photo button and hands back a picture as CameraActivity does (result code 1, JPEG bytes). */
	private static void takePhoto(Activity screen, int button) {
		screen.findViewById(button).performClick();
		ShadowActivity shadow = Shadows.shadowOf(screen);
		Intent camera = startedForResult(screen).intent;
		shadow.receiveResult(camera, 1, new Intent().putExtra("data", new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 }));
	}

	/** Collects the EditTexts under the view; returns how many there are. */
	private static int editTexts(View view, List<EditText> found) {
		found.clear();
		collectEditTexts(view, found);
		return found.size();
	}

	private static void collectEditTexts(View view, List<EditText> found) {
		if (view instanceof EditText)
			found.add((EditText) view);
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				collectEditTexts(((android.view.ViewGroup) view).getChildAt(i), found);
	}

	private static String text(Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

}
