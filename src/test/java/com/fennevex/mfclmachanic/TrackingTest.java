package com.fennevex.mfclmachanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.distance_tracking.DistanceTrackingService;
import com.fennevex.mfclmachanic.distance_tracking_time_based.DistanceTrackingServiceStartReceiverTimeBased;
import com.fennevex.mfclmachanic.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.mfclmachanic.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.mfclmachanic.location_tracking_time_based.LocationTrackingServiceStartReceiverTimeBased;
import com.fennevex.mfclmachanic.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.ui.Dashboard;
import com.fennevex.mfclmachanic.ui.RouteActivity;
import com.fennevex.mfclmachanic.ui.RouteRetailer;
import com.fennevex.mfclmachanic.utility.Utility;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** Location fixes, the tracking settings and alarms, the tracking services, and Dashboard's menu. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	private SoloApplication app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = (SoloApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void syncFetchesTheTrackingSettingsAndSetsTheAlarms() throws Exception {
		openDashboardAfterSync();
		assertEquals("10", pref("location_submittimg_interval_time"));
		assertEquals("15", pref("distance_submittimg_interval_time"));
		assertEquals(at(8, 0), alarmFor(DistanceTrackingServiceStartReceiverTimeBased.class).triggerAtTime / 1000 * 1000);
		assertEquals(at(20, 0), alarmFor(DistanceTrackingServiceStopReceiverTimeBased.class).triggerAtTime / 1000 * 1000);
		assertEquals(at(8, 30), alarmFor(LocationTrackingServiceStartReceiverTimeBased.class).triggerAtTime / 1000 * 1000);
		assertEquals(at(19, 30), alarmFor(LocationTrackingServiceStopReceiverTimeBased.class).triggerAtTime / 1000 * 1000);
	}

	@Test
	public void startAlarmTracksFixesToTheServerAndStopAlarmStopsTheService() throws Exception {
		openDashboardAfterSync();

		ServiceController<RealTimeLocationTrackingService> location = startByAlarm(
				LocationTrackingServiceStartReceiverTimeBased.class, RealTimeLocationTrackingService.class, "10", 18.61, 73.79);
		TestSupport.waitFor(() -> !serverRows("locationTrack").isEmpty());
		Map<String, String> point = serverRows("locationTrack").get(0);
		assertEquals("18.61", point.get("lat"));
		assertEquals("Gps", point.get("gps_provider"));
		assertEquals("12.0", point.get("gps_accuracy"));
		assertTrue(app.getDbManager().getLocationTrackingData().isEmpty());

		ServiceController<DistanceTrackingService> distance = startByAlarm(
				DistanceTrackingServiceStartReceiverTimeBased.class, DistanceTrackingService.class, "15", 18.62, 73.80);
		TestSupport.waitFor(() -> !serverRows("distanceTrack").isEmpty());
		assertEquals("73.8", serverRows("distanceTrack").get(0).get("lng"));
		assertEquals("0.0", serverRows("distanceTrack").get(0).get("distance_traveled"));
		assertTrue(app.getDbManager().isDistanceTrackingDataSendToServer());

		stopByAlarm(LocationTrackingServiceStopReceiverTimeBased.class, RealTimeLocationTrackingService.class);
		stopByAlarm(DistanceTrackingServiceStopReceiverTimeBased.class, DistanceTrackingService.class);
		location.destroy();
		distance.destroy();
	}

	@Test
	public void menuTogglesTheLogFileExportsTheDatabaseAndShowsTodaysActivity() throws Exception {
		Dashboard dashboard = openDashboardAfterSync();
		Menu menu = new PopupMenu(dashboard, null).getMenu();
		dashboard.onCreateOptionsMenu(menu);
		dashboard.onPrepareOptionsMenu(menu);
		File logFile = new File(Environment.getExternalStorageDirectory(), Log.FILENAME);

		dashboard.onOptionsItemSelected(menu.findItem(R.id.dashbard_menu_log));
		assertEquals("Log Disabled", menu.findItem(R.id.dashbard_menu_log).getTitle());
		Log.i("TrackingTest", "while off");
		dashboard.onOptionsItemSelected(menu.findItem(R.id.dashbard_menu_log));
		assertEquals("Log Enabled", menu.findItem(R.id.dashbard_menu_log).getTitle());
		Log.i("TrackingTest", "while on");
		String written = new String(Files.readAllBytes(logFile.toPath()));
		assertFalse(written.contains("TrackingTest: while off"));
		assertTrue(written.contains("TrackingTest: while on"));

		dashboard.onOptionsItemSelected(menu.findItem(R.id.dashbard_menu_send));
		Intent mail = Shadows.shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(logFile).toString(), mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		File database = app.getDatabasePath("order_taking.db");
		dashboard.onOptionsItemSelected(menu.findItem(R.id.dashbard_menu_exportDB));
		File export = new File(Environment.getExternalStorageDirectory(), "AcmeMechanic.db");
		assertEquals(database.length(), export.length());

		saveHistory("Yes", "5001", "1250.50");
		saveHistory("No", "5002", "");
		dashboard.onOptionsItemSelected(menu.findItem(R.id.dashbard_menu_today_report));
		TestSupport.waitFor(() -> dialogText().contains("Today's Activity"));
		assertTrue(dialogText(), dialogText().contains(
				"Total orders = 1\nTotal no orders = 1\nTotal number of retailers = 2\nTotal invoice amount = 1250.50"));
	}

	@Test
	public void salesmansRouteFromTheMenuOffersTakeOrderAtHisRetailer() throws Exception {
		RouteActivity routes = TestSupport.fromMenu(openDashboardAfterSync(), R.id.dashbard_menu_route, RouteActivity.class);
		assertTrue(TestSupport.rows(routes, R.id.route_list, 1).contains("Hadapsar"));
		TestSupport.clickItem(routes, R.id.route_list, 0);
		RouteRetailer hub = (RouteRetailer) TestSupport.open(TestSupport.waitForStarted(routes), RouteRetailer.class);
		assertTrue(TestSupport.rows(hub, R.id.listView_route_retailer, 1).contains("Hadapsar Tyres"));
		TestSupport.clickItem(hub, R.id.listView_route_retailer, 0);
		assertEquals(View.VISIBLE, hub.findViewById(R.id.take_order).getVisibility());
	}

	// ---- steps ----

	/** Signs in as the field salesman whose features turn tracking on and waits for Dashboard's first sync. */
	private Dashboard openDashboardAfterSync() throws Exception {
		Intent opened = TestSupport.signIn(TestSupport.login(), "sales201", "Sale2010");
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, opened).setup().get();
		TestSupport.waitFor(() -> app.getLastCompleteSyncingDate().equals(Utility.getTodayDate()));
		return dashboard;
	}

	/** Fires the start alarm, then runs the service the receiver started with a fix from the GPS. */
	private <T extends Service> ServiceController<T> startByAlarm(Class<?> receiver, Class<T> service,
			String interval, double lat, double lng) {
		alarmManager().fireAlarm(alarmFor(receiver));
		ShadowLooper.idleMainLooper();
		Intent started = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(service.getName(), started.getComponent().getClassName());
		assertEquals(interval, started.getStringExtra(service == DistanceTrackingService.class
				? "distance_submittimg_interval_time" : "location_submittimg_interval_time"));
		ServiceController<T> controller = Robolectric.buildService(service, started).create();
		TestSupport.giveFix(lat, lng);
		controller.startCommand(0, 0);
		return controller;
	}

	/** Fires the stop alarm while the service runs and checks that the service was stopped. */
	private void stopByAlarm(Class<?> receiver, Class<?> service) {
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, service);
		Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		alarmManager().fireAlarm(alarmFor(receiver));
		ShadowLooper.idleMainLooper();
		assertEquals(service.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	/** An order or no-order of today as the upload records it once the server accepted it. */
	private void saveHistory(String type, String retailerId, String amount) {
		OrderHistoryDAO history = new OrderHistoryDAO();
		history.setSalesmanId(app.getSalesmanId());
		history.setRetailerId(retailerId);
		history.setDateOfOrder(Utility.getTodayDate());
		history.setOrderType(type);
		history.setStatus("A");
		history.setTotalInvoiceAmount(amount);
		history.setAcctotalInvoiceAmt(amount);
		app.getDbManager().insertIntoOrderHistoryTable(history);
	}

	private static String dialogText() {
		StringBuilder sb = new StringBuilder();
		if (ShadowDialog.getLatestDialog() == null)
			return "";
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(android.view.View view, StringBuilder sb) {
		if (view instanceof TextView)
			sb.append(((TextView) view).getText()).append('|');
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				collect(((android.view.ViewGroup) view).getChildAt(i), sb);
	}

	private ShadowAlarmManager alarmManager() {
		return Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms())
			if (receiver.getName().equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
				return alarm;
		throw new AssertionError("no alarm for " + receiver.getSimpleName());
	}

	private String pref(String key) {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
	}

	private static long at(int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	private static List<Map<String, String>> serverRows(String table) {
		return StubServer.rows(table, "srId", "201");
	}
}
