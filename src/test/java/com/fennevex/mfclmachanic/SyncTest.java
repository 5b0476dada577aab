package com.fennevex.mfclmachanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.CommentDAO;
import com.fennevex.mfclmachanic.dao.ItemBean;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.ui.Dashboard;
import com.fennevex.mfclmachanic.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** Manual and daily sync, the upload service, the update check and the older sync screen. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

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
	public void firstDashboardOpenSyncsTheMastersFromTheServer() throws Exception {
		signedInDashboard();
		assertEquals("Syncing Successful", syncResult());

		DBManager db = app.getDbManager();
		List<String> categories = new ArrayList<>();
		for (CategoryBean category : db.getCategoryList())
			categories.add(category.getName());
		assertTrue(categories.contains("Oil Filters") && categories.contains("Fuel Filters"));
		List<String> items = new ArrayList<>();
		for (ItemBean item : db.getItemList())
			items.add(item.getName());
		assertTrue(items.contains("Air Filter AF-220"));
		List<String> distributors = new ArrayList<>();
		for (String[] distributor : db.getDistributorIdandDate())
			distributors.add(distributor[0]);
		assertTrue(distributors.containsAll(Arrays.asList("301", "302", "303")));
		assertEquals(3, db.getAllMasterQualityReason().size());
		assertEquals(today(), app.getLastCompleteSyncingDate());
		// the log is on from the start: the manual sync hands its file to the server
		TestSupport.waitFor(() -> !StubServer.rows("uploadedFile", "srId", "101").isEmpty());
		assertTrue(StubServer.rows("uploadedFile", "srId", "101").get(0).get("file").contains("Manual Sync Start"));
	}

	@Test
	public void dailySyncUploadsPendingRows() throws Exception {
		Intent opened = TestSupport.signIn(TestSupport.login(), "mech101", "Mech1010");
		// The first open of a later day: the one-time full sync is done, the last daily sync was yesterday.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("distributorStatusUpdate", false).commit();
		app.getDbManager().updateCheckPointofDailySync("dailysync", "", "2000-01-01");
		CommentDAO entry = new CommentDAO();
		entry.setComment("Visited three workshops");
		entry.setCommentDate(today());
		entry.setCommentTime("10:15");
		entry.setCommentStatus("pending");
		entry.setCommentDsrId("1");
		app.getDbManager().insertIntoDSREntryTable(entry);

		Robolectric.buildActivity(Dashboard.class, opened).setup();
		assertEquals("Syncing Successful", syncResult());
		assertEquals(1, StubServer.rows("dsrEntry", "comment_desc", "Visited three workshops").size());
		// an upload with no DSR entry pending sends none
		Robolectric.buildIntentService(Upload.class, new Intent(app, Upload.class)).create().startCommand(0, 0);
		assertEquals(1, StubServer.rows("dsrEntry", "srId", "101").size());
	}

	@Test
	public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
		// The company publishes version 1.1; the app is 1.0.
		StubServer.rows("apkVersion", "version", "1.0").get(0).put("version", "1.1");
		Dashboard dashboard = signedInDashboard();
		syncResult();
		dashboard.getWindow().getDecorView().findViewWithTag("61").performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("New Update", Shadows.shadowOf(update).getTitle().toString());
		assertTrue(Shadows.shadowOf(update).getMessage().toString().startsWith("New Version 1.1 Available."));
	}

	@Test
	public void syncAfterTheServerEndedTheSessionAsksToLoginAgain() throws Exception {
		Dashboard dashboard = signedInDashboard();
		syncResult();
		new Connection(app).getLogoutXML();
		Shadows.shadowOf(dashboard).clearNextStartedActivities();
		dashboard.getWindow().getDecorView().findViewWithTag("61").performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent error = TestSupport.waitForStarted(dashboard);
		assertEquals(ErrorScreen.class.getName(), error.getComponent().getClassName());
		assertEquals("Login Again", error.getStringExtra("errorButtonText"));
	}

	@Test
	public void olderSyncScreenAdvancesItsProgressAsTheTasksFinish() throws Exception {
		TestSupport.signIn(TestSupport.login(), "mech101", "Mech1010");
		Robolectric.setupActivity(MainActivity.class);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> progress.getProgress() == 3);
		assertEquals(2, app.getDbManager().getGcmMessagesList("101").size());
	}

	private Dashboard signedInDashboard() throws Exception {
		Intent opened = TestSupport.signIn(TestSupport.login(), "mech101", "Mech1010");
		return Robolectric.buildActivity(Dashboard.class, opened).setup().get();
	}

	/** Waits for the sync's progress dialog to give way to its result dialog; returns its title. */
	private static String syncResult() throws Exception {
		TestSupport.waitFor(() -> {
			Dialog latest = ShadowDialog.getLatestDialog();
			return latest instanceof AlertDialog && !(latest instanceof ProgressDialog) && latest.isShowing();
		});
		return Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
