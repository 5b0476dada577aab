package com.fennevex.mfclmachanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.ui.Dashboard;
import com.fennevex.mfclmachanic.ui.GiftDeliveryActvity;
import com.fennevex.mfclmachanic.ui.GiftRedeemActivity;
import com.fennevex.mfclmachanic.ui.LadgerDetails;
import com.fennevex.mfclmachanic.ui.NoOrderHistory;
import com.fennevex.mfclmachanic.ui.OrderDetailsHistoryActivity;
import com.fennevex.mfclmachanic.ui.OrderHistoryActivity;
import com.fennevex.mfclmachanic.ui.PassbookActivity;
import com.fennevex.mfclmachanic.ui.RedeemItemPointsTakeOrder;
import com.fennevex.mfclmachanic.ui.RedeemPointsActivity;
import com.fennevex.mfclmachanic.ui.SerialNumberHistory;
import com.fennevex.mfclmachanic.ui.SerialNumberHistoryDetail;
import com.fennevex.mfclmachanic.ui.WelcomeGiftActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * The mechanic's points: the Point History hub (tile 2) and its passbook, ledger, serial
 * history and order history, the redeem catalogue (tile 62), gift orders,
 * welcome gifts and gift deliveries, each from a signed-in Dashboard after its first sync.
 * The order, welcome-gift and gift-delivery screens are opened by RouteRetailer for the mechanic
 * chosen there (app.getRetailerId()); the tests set that choice and open them as it does.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	private SoloApplication app;
	private Dashboard dashboard;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		dashboard = TestSupport.syncedDashboard("mech101", "Mech1010");
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void pointHistoryHubShowsTheMechanicAndTheServerKeepsAnEditedProfile() throws Exception {
		GiftRedeemActivity hub = hub();
		assertTrue(TestSupport.texts(hub).containsAll(
				Arrays.asList("Ravi Kumar", "9800000101", "12 Station Road, Pune", "250", "ENR0101")));

		hub.findViewById(R.id.iv_edit_mechanic_profile).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit_retailer_edAddress)).setText("5 Mill Road, Pune");
		((EditText) edit.findViewById(R.id.edit_retailer_edphoneNo)).setText("9800000199");
		edit.findViewById(R.id.edit_retailer_btnSave).performClick();
		TestSupport.waitFor(() -> "Successfully Updated".equals(alertTitle()));

		Map<String, String> user = StubServer.rows("user", "srId", "101").get(0);
		assertEquals("5 Mill Road, Pune", user.get("address"));
		assertEquals("9800000199", user.get("phone"));
		assertTrue(TestSupport.texts(hub).containsAll(Arrays.asList("5 Mill Road, Pune", "9800000199")));
	}

	@Test
	public void passbookShowsThisMonthsPointsPerCategory() throws Exception {
		// As on a device, a spinner's setSelection does not call its listener at once (the month
		// listener selects the current month from inside itself).
		// The month list loads in the background, so the setting holds until the rows show.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		Activity passbook;
		List<String> rows;
		try {
			passbook = TestSupport.open(press(hub(), R.id.btn_passbook), PassbookActivity.class);
			rows = TestSupport.rows(passbook, R.id.lv_ladger_details, 3);
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
		// this month: two oil filters of 10, one air filter of 8, one fuel filter of 12
		assertEquals(3, ((AdapterView<?>) passbook.findViewById(R.id.lv_ladger_details)).getAdapter().getCount());
		assertTrue(rows.containsAll(Arrays.asList("Oil Filters", "20", "10", "2", "Air Filters", "8", "Fuel Filters", "12")));
	}

	@Test
	public void ledgerListsVerifiedSerialsByCategoryAndByDate() throws Exception {
		Activity ledger = TestSupport.open(press(hub(), R.id.btn_ledger_details), LadgerDetails.class);
		List<String> all = TestSupport.rows(ledger, R.id.lv_ladger_details, 4);
		assertTrue(all.containsAll(Arrays.asList("OF2400010001", "AF2400020001", "OF2300990001")));
		assertFalse(all.contains("FF2400030001"));

		((RadioGroup) ledger.findViewById(R.id.radio_category_date_type)).getChildAt(1).performClick();
		AdapterView<?> list = ledger.findViewById(R.id.lv_ladger_details);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertFalse(TestSupport.rows(ledger, R.id.lv_ladger_details, 3).contains("OF2300990001"));
	}

	@Test
	public void serialHistoryListsTheServersSerialsAndOpensOne() throws Exception {
		Activity history = TestSupport.open(press(hub(), R.id.btn_serial_number_history), SerialNumberHistory.class);
		List<String> rows = TestSupport.rows(history, R.id.route_list, 5);
		assertTrue(rows.containsAll(Arrays.asList("FF2400030001", "Pending", "OF2300990001", "2024-03-15")));

		TestSupport.clickItem(history, R.id.route_list, 1); // newest server id first: 5, 4 (the fuel filter), ...
		Activity detail = TestSupport.open(Shadows.shadowOf(history).getNextStartedActivity(), SerialNumberHistoryDetail.class);
		assertTrue(TestSupport.texts(detail).containsAll(Arrays.asList("FF2400030001", "Label torn, sent for checking")));
	}

	@Test
	public void orderHistoryShowsRedeemAndNoOrderAndTheSyncButtonDownloads() throws Exception {
		Activity history = TestSupport.open(press(hub(), R.id.btn_point_history), OrderHistoryActivity.class);
		List<String> rows = TestSupport.rows(history, R.id.order_history_gridview, 2);
		assertTrue(rows.containsAll(Arrays.asList("Redeem No: 801", "2026-11-20", "Redeem No: 802")));

		TestSupport.clickItem(history, R.id.order_history_gridview, 0); // 802, the newest, a no-order
		Activity noOrder = TestSupport.open(Shadows.shadowOf(history).getNextStartedActivity(), NoOrderHistory.class);
		assertTrue(TestSupport.texts(noOrder).containsAll(Arrays.asList("Enough stock", "Stock enough till next month")));
		TestSupport.clickItem(history, R.id.order_history_gridview, 1);
		Activity details = TestSupport.open(Shadows.shadowOf(history).getNextStartedActivity(), OrderDetailsHistoryActivity.class);
		assertTrue(TestSupport.rows(details, R.id.order_details_history_list_large, 1).contains("2"));

		history.findViewById(R.id.order_history_btnSync).performClick();
		TestSupport.waitFor(() -> "Success..".equals(alertTitle()));
	}

	@Test
	public void redeemCatalogueListsTheOfferedGifts() throws Exception {
		Activity catalogue = catalogue();
		assertTrue(TestSupport.texts(catalogue).containsAll(Arrays.asList(
				"Steel Water Bottle", "GB401", "50", "Mechanic Tool Kit", "GT402", "150", "Wrist Watch")));
		assertFalse(TestSupport.texts(catalogue).contains("Torch"));
		assertFalse(TestSupport.texts(catalogue).contains("Welcome Cap"));
	}

	@Test
	public void giftOrderAboveEightyPercentOfThePointsIsRefused() throws Exception {
		RedeemItemPointsTakeOrder order = redeemOrder();
		quantity(order, "Steel Water Bottle", "2");
		quantity(order, "Mechanic Tool Kit", "1");
		order.findViewById(R.id.save).performClick();
		assertTrue(alertMessage().startsWith("You can only redeem max 80 % of your available points"));
		assertEquals("250", app.getTechnicianPoints());
		assertTrue(app.getDbManager().getAllNewRedeemPointsOrder().isEmpty());

		// 20,000,000 kits are 3,000,000,000 points: refused too, not wrapped round to a negative total.
		quantity(order, "Mechanic Tool Kit", "20000000");
		assertTrue(alertMessage().contains("Total available Points=3000000000"));
	}

	@Test
	public void redeemedGiftLowersThePointsAndShowsInOrderHistory() throws Exception {
		RedeemItemPointsTakeOrder order = redeemOrder();
		quantity(order, "Mechanic Tool Kit", "1");
		order.findViewById(R.id.save).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Data saved successfully", TestSupport.started(order, ErrorScreen.class).getStringExtra("description"));

		TestSupport.runUpload();
		assertEquals("100", StubServer.rows("user", "srId", "101").get(0).get("points"));
		assertEquals("100", app.getTechnicianPoints());
		Map<String, String> redeemed = StubServer.rows("order", "kind", "redeem").get(1);
		assertEquals("402", StubServer.rows("orderDetail", "odrId", redeemed.get("odrId")).get(0).get("catId"));

		app.setRetailerId("3002"); // a customer chosen in RouteRetailer since
		GiftRedeemActivity hub = hub();
		assertTrue(TestSupport.texts(hub).contains("100"));
		Activity history = TestSupport.open(press(hub, R.id.btn_point_history), OrderHistoryActivity.class);
		assertTrue(TestSupport.rows(history, R.id.order_history_gridview, 3).contains("Redeem No: " + redeemed.get("odrId")));
	}

	@Test
	public void welcomeGiftAndGiftDeliveryReachTheServer() throws Exception {
		catalogue();
		app.setRetailerId("3002");
		WelcomeGiftActivity welcome = Robolectric.buildActivity(WelcomeGiftActivity.class,
				new Intent(app, WelcomeGiftActivity.class)).setup().get();
		List<String> gifts = TestSupport.rows(welcome, R.id.welcome_item_list, 2);
		assertTrue(gifts.containsAll(Arrays.asList("Welcome Cap", "Welcome T-Shirt")));
		AdapterView<?> list = welcome.findViewById(R.id.welcome_item_list);
		View cap = list.getAdapter().getView(gifts.indexOf("Welcome Cap") < gifts.indexOf("Welcome T-Shirt") ? 0 : 1, null, (ViewGroup) list);
		cap.findViewById(R.id.selected_rd).performClick();
		welcome.findViewById(R.id.save).performClick();
		assertEquals("Welcome Gift data saved successfully", TestSupport.started(welcome, ErrorScreen.class).getStringExtra("description"));
		TestSupport.runUpload();
		assertEquals("411", StubServer.rows("welcomeGift", "CustId", "3002").get(0).get("ItmId"));
		// the history read back from the server leaves only the gift not yet given
		assertEquals(0, call(SyncManager.getInstance(), "syncWelcomeGiftHistoryItemList"));
		Activity again = Robolectric.buildActivity(WelcomeGiftActivity.class,
				new Intent(app, WelcomeGiftActivity.class)).setup().get();
		List<String> left = TestSupport.rows(again, R.id.welcome_item_list, 1);
		assertTrue(left.contains("Welcome T-Shirt"));
		assertFalse(left.contains("Welcome Cap"));

		TestSupport.giveFix(18.5204, 73.8567);
		GiftDeliveryActvity delivery = Robolectric.buildActivity(GiftDeliveryActvity.class,
				new Intent(app, GiftDeliveryActvity.class)).setup().get();
		((EditText) delivery.findViewById(R.id.gift_qty)).setText("1");
		((EditText) delivery.findViewById(R.id.gift_ed_comment)).setText("Handed over at the garage");
		delivery.findViewById(R.id.gift_btn_submit).performClick();
		TestSupport.takePhoto(delivery);
		assertEquals("Data is successfully saved.", TestSupport.started(delivery, ErrorScreen.class).getStringExtra("description"));
		TestSupport.runUpload();
		Map<String, String> delivered = StubServer.rows("giftDelivery", "customer_id", "3002").get(0);
		assertEquals("Handed over at the garage", delivered.get("remark"));
	}

	// ---- steps ----

	private static Object call(Object target, String method) throws Exception {
		Method m = target.getClass().getDeclaredMethod(method);
		m.setAccessible(true);
		return m.invoke(target);
	}

	/** Tile 2, "Point History". */
	private GiftRedeemActivity hub() throws InterruptedException {
		return (GiftRedeemActivity) TestSupport.open(tap("2"), GiftRedeemActivity.class);
	}

	/** The catalogue tile, which downloads the redeem items the gift screens offer. */
	private Activity catalogue() throws InterruptedException {
		Activity catalogue = TestSupport.open(tap("62"), RedeemPointsActivity.class);
		TestSupport.waitFor(() -> TestSupport.texts(catalogue).contains("Mechanic Tool Kit"));
		return catalogue;
	}

	/** The gift order screen for the signed-in mechanic, once its rows are built. */
	private RedeemItemPointsTakeOrder redeemOrder() throws Exception {
		catalogue();
		app.setRetailerId(app.getSalesmanId());
		RedeemItemPointsTakeOrder order = Robolectric.buildActivity(RedeemItemPointsTakeOrder.class,
				new Intent(app, RedeemItemPointsTakeOrder.class)).setup().get();
		TestSupport.waitFor(() -> TestSupport.texts(order).contains("Mechanic Tool Kit\n(150)"));
		return order;
	}

	/** Types the quantity into the row whose label starts with the name. */
	private static void quantity(Activity screen, String name, String value) {
		LinearLayout main = screen.findViewById(R.id.ll_main_ui);
		List<View> views = new ArrayList<>();
		all(main, views);
		for (int i = 0; i < views.size(); i++)
			if (views.get(i) instanceof TextView && !(views.get(i) instanceof EditText)
					&& ((TextView) views.get(i)).getText().toString().startsWith(name)) {
				for (int j = i + 1; j < views.size(); j++)
					if (views.get(j) instanceof EditText) {
						((EditText) views.get(j)).setText(value);
						return;
					}
			}
		throw new AssertionError("no row " + name);
	}

	private static void all(View view, List<View> views) {
		views.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all(((ViewGroup) view).getChildAt(i), views);
	}

	private Intent tap(String tile) throws InterruptedException {
		View shown = dashboard.getWindow().getDecorView().findViewWithTag(tile);
		shown.performClick();
		return TestSupport.started(dashboard, null);
	}

	private static Intent press(Activity screen, int button) throws InterruptedException {
		screen.findViewById(button).performClick();
		return TestSupport.waitForStarted(screen);
	}

	private static String alertTitle() {
		Dialog latest = ShadowDialog.getLatestDialog();
		return latest instanceof AlertDialog ? String.valueOf(Shadows.shadowOf((AlertDialog) latest).getTitle()) : "";
	}

	private static String alertMessage() {
		return String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
	}

}
