package com.fennevex.mfclmachanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.ui.AllowanceDetail;
import com.fennevex.mfclmachanic.ui.Attendance;
import com.fennevex.mfclmachanic.ui.Dashboard;
import com.fennevex.mfclmachanic.ui.DetailActivity;
import com.fennevex.mfclmachanic.ui.DisciplineDeviationsDetailsActivity;
import com.fennevex.mfclmachanic.ui.DisciplineDeviationsListActivity;
import com.fennevex.mfclmachanic.ui.DistributorLogin;
import com.fennevex.mfclmachanic.ui.FileCategory;
import com.fennevex.mfclmachanic.ui.GcmMessageDetailsActivity;
import com.fennevex.mfclmachanic.ui.GcmMessagesListActivity;
import com.fennevex.mfclmachanic.ui.TargetsIncentivesActivity;
import com.fennevex.mfclmachanic.ui.TargetsIncentivesDetailsActivity;
import com.fennevex.mfclmachanic.ui.TodayReport;
import com.fennevex.mfclmachanic.ui.UploadImageActivity;

import java.io.InputStream;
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

import server.StubServer;

/**
 * Dashboard's office screens: messages, deviations, targets, TA/DA, E-Document,
 * attendance, upload photos, report and distributor login, each from a signed-in Dashboard.
 * Tiles that the feature list or DBManager.getViewConfiguration leaves off are run through
 * Dashboard.onClick with a view carrying the tile's tag, which is what the tile would do.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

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
	public void messagesTileListsTheServersMessagesAndAReplyReachesTheServer() throws Exception {
		Activity list = TestSupport.open(tap("4"), GcmMessagesListActivity.class);
		List<String> rows = TestSupport.rows(list, R.id.gcm_messages_list, 2);
		assertTrue(rows.contains("Training session"));
		assertTrue(rows.contains("Scheme update"));

		Activity details = TestSupport.open(clickRow(list, R.id.gcm_messages_list, 0, R.id.gcm_message_list_item_root),
				GcmMessageDetailsActivity.class);
		assertTrue(TestSupport.texts(details).contains("Training session"));
		((EditText) details.findViewById(R.id.gcm_details_reply_message)).setText("I will attend");
		details.findViewById(R.id.gcm_details_btn_reply).performClick();
		assertEquals("Reply is successfully saved", TestSupport.started(details, ErrorScreen.class).getStringExtra("description"));

		runUpload();
		TestSupport.waitFor(() -> "I will attend".equals(server("message", "msgId", "5002").get(0).get("reply")));
	}

	@Test
	public void deviationsTileListsTheServersDeviationsAndAReplyReachesTheServer() throws Exception {
		Activity list = TestSupport.open(tap("6"), DisciplineDeviationsListActivity.class);
		List<String> rows = TestSupport.rows(list, R.id.discipline_deviations_list, 2);
		assertTrue(rows.contains("Feedback form submitted without a comment."));
		assertTrue(rows.contains("Serial numbers scanned without product photo on three visits."));

		Activity details = TestSupport.open(clickRow(list, R.id.discipline_deviations_list, 1, R.id.discipline_deviations_list_item_root),
				DisciplineDeviationsDetailsActivity.class);
		((EditText) details.findViewById(R.id.trouble_ticket_details_reply_message)).setText("Photos are taken now");
		details.findViewById(R.id.trouble_ticket_details_btn_reply).performClick();
		TestSupport.started(details, ErrorScreen.class);

		runUpload();
		TestSupport.waitFor(() -> "Photos are taken now".equals(server("deviation", "ticketId", "7001").get(0).get("reply")));
	}

	@Test
	public void targetsTileListsThisMonthsTargetsAndIncentives() throws Exception {
		Activity screen = TestSupport.open(tap("7"), TargetsIncentivesActivity.class);
		List<String> targets = TestSupport.rows(screen, R.id.targets_list, 2);
		assertTrue(targets.contains("Scan 50 serial numbers"));
		assertTrue(targets.contains("18"));
		List<String> incentives = TestSupport.rows(screen, R.id.incentives_list, 1);
		assertTrue(incentives.contains("Earn 500 points"));
		assertTrue(incentives.contains("100"));

		Activity details = TestSupport.open(clickRow(screen, R.id.incentives_list, 0, R.id.target_incentive_root),
				TargetsIncentivesDetailsActivity.class);
		assertTrue(TestSupport.texts(details).contains("Earn 500 points this month and get a bonus of 100 points."));
	}

	@Test
	public void allowanceClaimReachesTheServerAndComesBackOnTheNextOpen() throws Exception {
		ActivityController<AllowanceDetail> controller = Robolectric.buildActivity(AllowanceDetail.class, tap("8")).setup();
		AllowanceDetail allowance = controller.get();
		List<String> tags = TestSupport.rows(allowance, R.id.allowance_tag_list, 3);
		assertEquals("Travel Allowance", tags.get(0));

		TestSupport.clickItem(allowance, R.id.allowance_tag_list, 0);
		Intent detailIntent = TestSupport.started(allowance, DetailActivity.class);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent).setup().get();
		((EditText) detail.findViewById(R.id.ed_amt)).setText("150");
		((EditText) detail.findViewById(R.id.ed_remarks)).setText("Bus to Nashik");
		detail.findViewById(R.id.photo).performClick();
		TestSupport.takePhoto(detail);
		detail.findViewById(R.id.savedetail).performClick();
		assertTrue(detail.isFinishing());

		controller.pause().resume();
		assertTrue(TestSupport.rows(allowance, R.id.allowance_tag_list, 3).contains("Travel Allowance : 150"));
		((EditText) allowance.findViewById(R.id.allowance_comment)).setText("Depot visit");
		allowance.findViewById(R.id.allowance_save).performClick();
		TestSupport.started(allowance, ErrorScreen.class);

		runUpload();
		TestSupport.waitFor(() -> !server("allowance", "srId", "101").isEmpty());
		String allwsId = server("allowance", "srId", "101").get(0).get("allwsId");
		Map<String, String> detailRow = server("allowanceDetail", "allwsId", allwsId).get(0);
		assertEquals("1", detailRow.get("alw_type"));
		assertEquals("150", detailRow.get("amt"));
		assertEquals("Bus to Nashik", detailRow.get("rmark"));
		TestSupport.waitFor(() -> !server("photo", "refId", allwsId).isEmpty());
		assertEquals("10", server("photo", "refId", allwsId).get(0).get("phtType"));

		AllowanceDetail again = Robolectric.buildActivity(AllowanceDetail.class, tap("8")).setup().get();
		EditText comment = again.findViewById(R.id.allowance_comment);
		TestSupport.waitFor(() -> "Depot visit".equals(comment.getText().toString()));
	}

	@Test
	public void eDocumentTileListsTwoCategoriesWithTheirFiles() throws Exception {
		Activity screen = TestSupport.open(tap("9"), FileCategory.class);
		List<String> categories = TestSupport.rows(screen, R.id.file_category_list, 2);
		assertTrue(categories.contains("Product Catalogue"));
		assertTrue(categories.contains("Fitting Guides"));

		TestSupport.clickItem(screen, R.id.file_category_list, categories.indexOf("Product Catalogue"));
		List<String> files = TestSupport.rows(screen, R.id.file_grid, 2);
		assertTrue(files.contains("price_list.txt"));
		TestSupport.clickItem(screen, R.id.file_grid, files.indexOf("price_list.txt"));
		Intent view = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The viewer is another app: it reads the private copy through the content URI it is granted.
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (InputStream copy = screen.getContentResolver().openInputStream(view.getData())) {
			assertTrue(new String(copy.readAllBytes()).startsWith("Price list"));
		}
	}

	@Test
	public void attendanceStartReachesTheServerAndASecondStartIsRefused() throws Exception {
		startDay(18.5204);
		assertEquals("sent", app.getMorningAttendanceStatus());

		// Signed in again before the start was uploaded: the server does not know of it yet.
		Shadows.shadowOf(dashboard).clearNextStartedActivities();
		TestSupport.signIn(TestSupport.login(), "mech101", "Mech1010");
		assertEquals("", app.getMorningAttendanceStatus());
		startDay(19.9975);
		assertEquals(2, app.getDbManager().getAttendanceList().size());

		runUpload();
		TestSupport.waitFor(() -> app.getDbManager().getAttendanceList().isEmpty());
		List<Map<String, String>> days = server("attendance", "srId", "101");
		assertEquals(1, days.size());
		assertFalse(days.get(0).get("morning_time").isEmpty());
		assertEquals("18.5204", days.get(0).get("morning_lat"));
		assertFalse(days.get(0).get("morning_photo").isEmpty());

		Attendance again = Robolectric.buildActivity(Attendance.class, tap("5")).setup().get();
		List<String> report = TestSupport.rows(again, R.id.attendance_report_list, 1);
		assertTrue(report.contains("Morning Time: " + days.get(0).get("morning_time")));
		assertFalse(again.findViewById(R.id.attendance_start).isEnabled());
	}

	/** Attendance tile, Start, photo: the start is saved for Upload. */
	private void startDay(double latitude) throws Exception {
		Intent intent = tap("5");
		TestSupport.giveFix(latitude, 73.8567);
		Attendance attendance = Robolectric.buildActivity(Attendance.class, intent).setup().get();
		attendance.findViewById(R.id.attendance_start).performClick();
		TestSupport.takePhoto(attendance);
		assertEquals("Day started successfully", TestSupport.started(attendance, ErrorScreen.class).getStringExtra("description"));
	}

	@Test
	public void uploadedPhotoReachesTheServer() throws Exception {
		TestSupport.giveFix(18.5204, 73.8567);
		Activity screen = TestSupport.open(tap("63"), UploadImageActivity.class);
		screen.findViewById(R.id.upload_image_take_photo).performClick();
		TestSupport.takePhoto(screen);
		assertEquals("Photos: 1", ((TextView) screen.findViewById(R.id.upload_image_count)).getText().toString());
		screen.findViewById(R.id.upload_image_submit).performClick();
		assertEquals("Photos are successfully saved", TestSupport.started(screen, ErrorScreen.class).getStringExtra("description"));

		runUpload();
		TestSupport.waitFor(() -> !server("photo", "srId", "101").isEmpty());
		String documentId = server("uploadDocument", "srId", "101").get(0).get("DocumentId");
		Map<String, String> photo = server("photo", "srId", "101").get(0);
		assertEquals(documentId, photo.get("refId"));
		assertEquals("44", photo.get("phtType"));
		assertFalse(photo.get("bs64").isEmpty());
	}

	@Test
	public void reportAndDistributorLoginTilesOpenWithTheirTitles() throws Exception {
		assertTrue(TestSupport.texts(TestSupport.open(tap("55"), TodayReport.class)).contains("Report"));
		assertTrue(TestSupport.texts(TestSupport.open(tap("10"), DistributorLogin.class)).contains("Distributor Login"));
	}

	// ---- steps ----

	/** Dashboard.onClick for the tile with that tag; returns the screen intent it started. */
	private Intent tap(String tile) throws InterruptedException {
		// Started activities are recorded app-wide: drop those of earlier steps.
		Shadows.shadowOf(dashboard).clearNextStartedActivities();
		View shown = dashboard.getWindow().getDecorView().findViewWithTag(tile);
		if (shown != null) {
			shown.performClick();
		} else {
			View off = new View(dashboard);
			off.setTag(tile);
			dashboard.onClick(off);
		}
		TestSupport.waitFor(() -> Shadows.shadowOf(dashboard).peekNextStartedActivity() != null);
		return Shadows.shadowOf(dashboard).getNextStartedActivity();
	}

	/** Clicks the view with clickId inside the list's row and returns the intent it started. */
	private static Intent clickRow(Activity screen, int listId, int position, int clickId) {
		AdapterView<?> list = screen.findViewById(listId);
		View row = list.getAdapter().getView(position, null, (ViewGroup) list);
		Shadows.shadowOf(screen).clearNextStartedActivities();
		row.findViewById(clickId).performClick();
		return Shadows.shadowOf(screen).getNextStartedActivity();
	}

	/** Runs the Upload service the screens started, as the system would. */
	private void runUpload() {
		Intent upload = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(Upload.class.getName(), upload.getComponent().getClassName());
		Robolectric.buildIntentService(Upload.class, upload).create().startCommand(0, 0);
	}

	private static List<Map<String, String>> server(String table, String column, String value) {
		return StubServer.rows(table, column, value);
	}
}
