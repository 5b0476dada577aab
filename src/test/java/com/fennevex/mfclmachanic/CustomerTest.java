package com.fennevex.mfclmachanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ChannelMasterDao;
import com.fennevex.mfclmachanic.dao.CityDAO;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.ui.AddNewCustomer;
import com.fennevex.mfclmachanic.ui.AddNewUntappedRetailer;
import com.fennevex.mfclmachanic.ui.CustomerType;
import com.fennevex.mfclmachanic.ui.Dashboard;
import com.fennevex.mfclmachanic.ui.NewRetailerDetail;
import com.fennevex.mfclmachanic.ui.RecentNewRetDashboard;
import com.fennevex.mfclmachanic.ui.RecentlyAddedUntappedRetailer;
import com.fennevex.mfclmachanic.ui.RouteRetailer;
import com.fennevex.mfclmachanic.ui.Survey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import server.StubServer;

/**
 * New customers and untapped retailers, as salesman sales202 adds them: the customer type
 * menu, the new customer form with its duplicate-mobile check, the new customer's detail screen,
 * and the untapped retailers of Dashboard tile 58.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

	private SoloApplication app;
	private Intent dashboardIntent;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		ShadowLocationManager locations = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		dashboardIntent = TestSupport.signIn(TestSupport.login(), "sales202", "Sale2020");
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void customerTypeOpensTheRouteOrTheNewCustomers() throws Exception {
		CustomerType menu = TestSupport.fromMenu(syncMasters(), R.id.dashbard_menu_customer_type, CustomerType.class);
		menu.findViewById(R.id.type_retailer).performClick();
		Intent route = Shadows.shadowOf(menu).getNextStartedActivity();
		assertEquals(RouteRetailer.class.getName(), route.getComponent().getClassName());
		assertEquals("C", route.getStringExtra("DistRet"));
		assertEquals(CustomerType.ROUTE_ORDER, app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder());

		menu.findViewById(R.id.type_add_customer).performClick();
		assertEquals(RecentNewRetDashboard.class.getName(),
				Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newCustomerIsSavedGetsItsServerIdAndOpensItsDetailScreen() throws Exception {
		ActivityController<RecentNewRetDashboard> list = openRecentCustomers(syncMasters());
		RecentNewRetDashboard recent = list.get();

		AddNewCustomer form = openForm(recent);
		fillAndSave(form, "SAI MOTORS", "9876500001");
		TestSupport.waitFor(form::isFinishing);
		assertEquals("1", saved("9876500001").getRetailerChannelId());

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("retailer", "retphn", "9876500001").isEmpty());
		Map<String, String> stored = StubServer.rows("retailer", "retphn", "9876500001").get(0);
		assertEquals("3005", stored.get("retId"));
		assertEquals("C", stored.get("customer_type"));
		assertEquals("202", stored.get("addedBy"));

		// Back on the list: the new customer, and its detail screen with the survey button.
		list.pause().resume();
		TestSupport.waitFor(() -> rows(recent).contains("SAI MOTORS"));
		ListView rows = recent.findViewById(R.id.new_ret_dashboard_recent_list);
		int row = rows(recent).indexOf("SAI MOTORS");
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		Intent detail = TestSupport.waitForStarted(recent);
		assertEquals(NewRetailerDetail.class.getName(), detail.getComponent().getClassName());
		NewRetailerDetail header = Robolectric.buildActivity(NewRetailerDetail.class, detail).setup().get();
		assertTrue(TestSupport.texts(header).contains("SAI MOTORS"));
		assertEquals(View.GONE, header.findViewById(R.id.no_order).getVisibility());
		header.findViewById(R.id.survey).performClick();
		assertEquals(Survey.class.getName(), TestSupport.waitForStarted(header).getComponent().getClassName());
	}

	@Test
	public void aMobileNumberAlreadySavedIsRefused() throws Exception {
		Dashboard dashboard = syncMasters();
		AlertDialog synced = ShadowAlertDialog.getLatestAlertDialog();
		RecentNewRetDashboard recent = openRecentCustomers(dashboard).get();
		AddNewCustomer first = openForm(recent);
		fillAndSave(first, "SAI MOTORS", "9876500011");
		TestSupport.waitFor(first::isFinishing);

		AddNewCustomer second = openForm(recent);
		fillAndSave(second, "SAI AUTO", "9876500011");
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != synced);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This Customer is already exist", Shadows.shadowOf(refused).getMessage().toString());
		assertFalse(second.isFinishing());
	}

	@Test
	public void untappedRetailerIsSavedUploadedAndListed() throws Exception {
		Dashboard dashboard = syncMasters();
		clickUntappedTile(dashboard);
		Intent opened = TestSupport.waitForStarted(dashboard);
		assertEquals(RecentlyAddedUntappedRetailer.class.getName(), opened.getComponent().getClassName());
		ActivityController<RecentlyAddedUntappedRetailer> list = Robolectric.buildActivity(RecentlyAddedUntappedRetailer.class, opened).setup();
		RecentlyAddedUntappedRetailer recent = list.get();
		TestSupport.waitFor(() -> rows(recent).contains("No Retailer Found"));

		addUntapped(recent, "Kale Auto Parts", "9876500002", 18.5204);
		addUntapped(recent, "Camp Tyre House", "9876500003", 18.5311);

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("retailer", "retphn", "9876500003").isEmpty());
		Map<String, String> stored = StubServer.rows("retailer", "retphn", "9876500002").get(0);
		assertEquals("Kale Auto Parts", stored.get("retNm"));
		assertEquals("R", stored.get("customer_type"));
		assertEquals("18.5204", stored.get("lat"));
		assertEquals("1", stored.get("channelId"));
		assertEquals("18.5311", StubServer.rows("retailer", "retphn", "9876500003").get(0).get("lat"));

		list.pause().resume();
		TestSupport.waitFor(() -> rows(recent).contains("Kale Auto Parts"));
		ListView rows = recent.findViewById(R.id.new_ret_dashboard_recent_list);
		int row = rows(recent).indexOf("Kale Auto Parts");
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		assertEquals(NewRetailerDetail.class.getName(), TestSupport.waitForStarted(recent).getComponent().getClassName());
	}

	@Test
	public void aLaterCustomerIsStoredWhereItIsAddedNotWhereTheLastOneWas() throws Exception {
		Dashboard dashboard = syncMasters();
		// Tile 58 starts the new-retailer finder that the form takes.
		clickUntappedTile(dashboard);
		RecentNewRetDashboard recent = openRecentCustomers(dashboard).get();
		AddNewCustomer first = openForm(recent);
		TestSupport.giveFix(18.5204, 73.8567);
		fillAndSave(first, "SAI MOTORS", "9876500031");
		TestSupport.waitFor(first::isFinishing);
		assertEquals("18.5204", saved("9876500031").getLatitude());

		AddNewCustomer second = openForm(recent);
		TestSupport.giveFix(18.6298, 73.7997);
		fillAndSave(second, "SAI AUTO", "9876500032");
		TestSupport.waitFor(second::isFinishing);
		assertEquals("18.6298", saved("9876500032").getLatitude());
	}

	@Test
	public void retailersPickedBeforeTheCityChangesAreNotStoredWithTheCustomer() throws Exception {
		Dashboard dashboard = syncMasters();
		List<RetailerBean> retailers = new ArrayList<>();
		retailers.add(retailer("3101", "Camp Spares", "11", "Pune", "Camp"));
		retailers.add(retailer("3102", "Kothrud Spares", "11", "Pune", "Kothrud"));
		retailers.add(retailer("3103", "Nashik Spares", "12", "Nashik", "Nashik Road"));
		app.getDbManager().insertIntoRetailerTable(retailers);
		AddNewCustomer form = openForm(openRecentCustomers(dashboard).get());
		Spinner cities = form.findViewById(R.id.new_retailer_spnCityList);
		assertEquals("Pune", ((CityDAO) cities.getSelectedItem()).getCityName());

		// Kothrud Spares, the second retailer of Pune, is picked.
		form.findViewById(R.id.btn_retailer_list).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = picker.findViewById(R.id.retailer_list);
		list.getAdapter().getView(1, null, list).findViewById(R.id.customer_item_checkbox).performClick();
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		cities.setSelection(1 - cities.getSelectedItemPosition());
		AutoCompleteTextView market = form.findViewById(R.id.new_retailer_edMarket);
		TestSupport.waitFor(() -> market.getAdapter() != null && market.getAdapter().getCount() == 1
				&& "Nashik Road".equals(market.getAdapter().getItem(0)));
		fillAndSave(form, "SAI MOTORS", "9876500041");
		TestSupport.waitFor(form::isFinishing);
		assertEquals("", saved("9876500041").getSelectedRetailerId());
	}

	/** Dashboard's view configuration always hides tile 58: its click, as the tile would do it. */
	private static void clickUntappedTile(Dashboard dashboard) {
		View tile = new View(dashboard);
		tile.setTag("58");
		dashboard.onClick(tile);
	}

	/** A retailer (type R) as the sync stores one the server knows. */
	private static RetailerBean retailer(String id, String name, String cityId, String city, String location) {
		RetailerBean retailer = new RetailerBean();
		retailer.setRetailerId(id);
		retailer.setServerRetailerId(id);
		retailer.setName(name);
		retailer.setCityId(cityId);
		retailer.setCityName(city);
		retailer.setStateId("1");
		retailer.setStateName("Maharashtra");
		retailer.setLocation(location);
		retailer.setCustomerType("R");
		retailer.setStatus("A");
		return retailer;
	}

	/**
	 * The masters the forms offer: today's route with its customers (their states and cities), as
	 * the Dashboard's first sync of the day fetches them, and a channel put in as the channel sync
	 * stores it. Returns the Dashboard.
	 */
	private Dashboard syncMasters() throws Exception {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, dashboardIntent).setup().get();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		TestSupport.waitFor(() -> today.equals(app.getLastCompleteSyncingDate()));
		Shadows.shadowOf(dashboard).clearNextStartedActivities();
		ChannelMasterDao channel = new ChannelMasterDao();
		channel.setChannelId("1");
		channel.setChannelName("Workshop");
		channel.setSts("A");
		List<ChannelMasterDao> channels = new ArrayList<>();
		channels.add(channel);
		app.getDbManager().insertIntoMasterChannelTable(channels);
		return dashboard;
	}

	/** CustomerType, from Dashboard's menu: its add customer button and the screen it opens. */
	private ActivityController<RecentNewRetDashboard> openRecentCustomers(Dashboard dashboard) throws Exception {
		CustomerType menu = TestSupport.fromMenu(dashboard, R.id.dashbard_menu_customer_type, CustomerType.class);
		menu.findViewById(R.id.type_add_customer).performClick();
		Intent opened = Shadows.shadowOf(menu).getNextStartedActivity();
		ActivityController<RecentNewRetDashboard> recent = Robolectric.buildActivity(RecentNewRetDashboard.class, opened).setup();
		TestSupport.waitFor(() -> !rows(recent.get()).isEmpty());
		return recent;
	}

	/** The untapped list's add button: the form it opens, filled and saved with a fix at that latitude. */
	private static void addUntapped(RecentlyAddedUntappedRetailer recent, String name, String phone, double latitude)
			throws Exception {
		recent.findViewById(R.id.new_ret_dashboard_addRet).performClick();
		Intent add = TestSupport.waitForStarted(recent);
		AddNewUntappedRetailer form = Robolectric.buildActivity(AddNewUntappedRetailer.class, add).setup().get();
		Spinner cities = form.findViewById(R.id.untapped_retailer_spnCityList);
		TestSupport.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
		TestSupport.giveFix(latitude, 73.8567);
		((EditText) form.findViewById(R.id.untapped_retailer_name)).setText(name);
		((EditText) form.findViewById(R.id.untapped_retailer_phoneNo)).setText(phone);
		((EditText) form.findViewById(R.id.untapped_retailer_edMarket)).setText("Camp");
		form.findViewById(R.id.untapped_retailer_btnRegister).performClick();
		TestSupport.waitFor(form::isFinishing);
	}

	/** The add button of the recent list and the form it opens, once its lists are loaded. */
	private AddNewCustomer openForm(RecentNewRetDashboard recent) throws Exception {
		recent.findViewById(R.id.new_ret_dashboard_addRet).performClick();
		Intent add = TestSupport.waitForStarted(recent);
		assertEquals(AddNewCustomer.class.getName(), add.getComponent().getClassName());
		AddNewCustomer form = Robolectric.buildActivity(AddNewCustomer.class, add).setup().get();
		Spinner cities = form.findViewById(R.id.new_retailer_spnCityList);
		Spinner routes = form.findViewById(R.id.new_retailer_spnRoute);
		Spinner channels = form.findViewById(R.id.new_retailer_spnRetailerChannelList);
		TestSupport.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0
				&& routes.getAdapter().getCount() > 0 && channels.getAdapter().getCount() > 0);
		return form;
	}

	/** The customer the form saved on this device with that mobile number. */
	private RetailerBean saved(String mobile) {
		for (RetailerBean retailer : app.getDbManager().getNewAddedRetailerList())
			if (mobile.equals(retailer.getPhoneNumber()))
				return retailer;
		throw new AssertionError("not saved: " + mobile);
	}

	private void fillAndSave(AddNewCustomer form, String name, String mobile) {
		((EditText) form.findViewById(R.id.new_retailer_name)).setText(name);
		((EditText) form.findViewById(R.id.new_retailer_phoneNo)).setText(mobile);
		((EditText) form.findViewById(R.id.new_retailer_edMarket)).setText("Camp");
		((EditText) form.findViewById(R.id.new_retailer_edContactPersonName)).setText("SAI");
		((EditText) form.findViewById(R.id.new_retailer_edAddress)).setText("1 Main Road");
		form.findViewById(R.id.new_retailer_btnRegister).performClick();
	}

	/** The names in the screen's recent list (its placeholder text when it is empty). */
	private static List<String> rows(Activity screen) {
		AdapterView<?> list = screen.findViewById(R.id.new_ret_dashboard_recent_list);
		List<String> names = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			names.add(item instanceof RetailerBean ? ((RetailerBean) item).getName() : item.toString());
		}
		return names;
	}
}
