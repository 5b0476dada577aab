package com.fennevex.mfclmachanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.PriceMaster;
import com.fennevex.mfclmachanic.ui.CameraTestActivity;
import com.fennevex.mfclmachanic.ui.ComplaintActivity;
import com.fennevex.mfclmachanic.ui.DSREntryActivity;
import com.fennevex.mfclmachanic.ui.Dashboard;
import com.fennevex.mfclmachanic.ui.GiftRedeemActivity;
import com.fennevex.mfclmachanic.ui.QualityIssuesActivity;
import com.fennevex.mfclmachanic.ui.ReportRequestActivity;
import com.fennevex.mfclmachanic.ui.SerialNumberHistory;
import com.fennevex.mfclmachanic.ui.SerialNumberScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

/**
 * Serial number scanning (typed and by barcode), feedback, quality issues, DSR entry and the web
 * report page, each from its Dashboard tile after sign-in and the first sync.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	private SoloApplication app;
	private Dashboard dashboard;

	/** Signs in, opens Dashboard as Login does, waits for its first sync, and gets a GPS fix. */
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Intent opened = TestSupport.signIn(TestSupport.login(), "mech101", "Mech1010");
		dashboard = Robolectric.buildActivity(Dashboard.class, opened).setup().get();
		// The app's own DB code closes the shared database now and then while the sync runs; a
		// sync that fails that way is run again from the menu, as the user would.
		for (int i = 0; i < 3 && !"Syncing Successful".equals(dialogTitle()); i++) {
			if (i > 0)
				Shadows.shadowOf(dashboard).clickMenuItem(R.id.dashbard_menu_mannualsync);
			TestSupport.waitFor(() -> dialogTitle() != null && ShadowDialog.getLatestDialog().isShowing()
					&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
			ShadowDialog.getLatestDialog().dismiss();
		}
		assertEquals("Syncing Successful", dialogTitle());

		TestSupport.giveFix(18.5204, 73.8567);
		Shadows.shadowOf(dashboard).clearNextStartedActivities();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void typedSerialReachesTheServerWithItsCategoryPointsAndShowsInSerialHistory() throws Exception {
		SerialNumberScanner scanner = openTile("1", SerialNumberScanner.class);
		scanner.findViewById(R.id.btn_submit).performClick();
		assertNotNull(((EditText) scanner.findViewById(R.id.edt_serial_no)).getError());
		assertNull(Shadows.shadowOf(scanner).getNextStartedActivity());

		((EditText) scanner.findViewById(R.id.edt_serial_no)).setText("AF2400020077");
		((EditText) scanner.findViewById(R.id.serial_no_ed_comment)).setText("Fitted on a car");
		submitSerial(scanner);

		Map<String, String> stored = StubServer.rows("serial", "serial_no", "AF2400020077").get(0);
		assertEquals("101", stored.get("custId"));
		assertEquals("Air Filters", stored.get("catNm"));
		assertEquals("8", stored.get("points"));
		assertEquals("Fitted on a car", stored.get("remark"));
		assertEquals("18.5204", stored.get("lat"));
		assertTrue(serialHistory().contains("AF2400020077"));
	}

	@Test
	public void scannedBarcodeFillsTheSerialThatReachesTheServerAndShowsInSerialHistory() throws Exception {
		SerialNumberScanner scanner = openTile("1", SerialNumberScanner.class);
		scanner.findViewById(R.id.img_scanner).performClick();
		ShadowActivity.IntentForResult scan = Shadows.shadowOf(scanner).getNextStartedActivityForResult();
		CameraTestActivity reader = Robolectric.buildActivity(CameraTestActivity.class, scan.intent).setup().get();
		Intent capture = Shadows.shadowOf(reader).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(reader).receiveResult(capture, Activity.RESULT_OK,
				new Intent().putExtra("data", barcodePicture("OF2400010555")));
		assertTrue(reader.isFinishing());
		Shadows.shadowOf(scanner).receiveResult(scan.intent, Shadows.shadowOf(reader).getResultCode(),
				Shadows.shadowOf(reader).getResultIntent());
		assertEquals("OF2400010555", ((EditText) scanner.findViewById(R.id.edt_serial_no)).getText().toString());

		submitSerial(scanner);

		Map<String, String> stored = StubServer.rows("serial", "serial_no", "OF2400010555").get(0);
		assertEquals("CODE_128", stored.get("serial_no_str"));
		assertEquals("10", stored.get("points"));
		assertTrue(serialHistory().contains("OF2400010555"));
	}

	@Test
	public void feedbackWithPhotoAndLocationReachesTheServer() throws Exception {
		ComplaintActivity feedback = openTile("60", ComplaintActivity.class);
		((EditText) feedback.findViewById(R.id.edt_comment)).setText("Box arrived crushed");
		takePhoto(feedback, R.id.take_photo);
		feedback.findViewById(R.id.complaint_btn_submit).performClick();
		assertEquals("Last Feedback is successfully saved",
				TestSupport.waitForStarted(feedback).getStringExtra("description"));

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("complaint", "srId", "101").isEmpty());
		Map<String, String> stored = StubServer.rows("complaint", "srId", "101").get(0);
		assertEquals("Box arrived crushed", stored.get("remarks"));
		assertEquals("18.5204", stored.get("lat"));
		assertFalse(stored.get("bs64").isEmpty());
	}

	@Test
	public void qualityIssueWithReasonItemAndCommentReachesTheServer() throws Exception {
		// The first commit's live sync never downloads prices, and the item list joins them: one
		// price is stored through the DBManager method the price sync uses.
		PriceMaster price = new PriceMaster();
		price.setPriceId("1");
		price.setItemId("1102");
		price.setPriceMRP("250");
		price.setPriceDP("200");
		price.setStartDate("2024-01-01");
		price.setEndDate("2099-12-31");
		price.setStatus("A");
		price.setLastUpdatedStatus("New");
		app.getDbManager().insertIntoPriceMasterTable(Collections.singletonList(price));

		QualityIssuesActivity quality = openTile("59", QualityIssuesActivity.class);
		Spinner reasons = quality.findViewById(R.id.TakeOrder_Spinner_Reason);
		TestSupport.waitFor(() -> reasons.getAdapter().getCount() == 3);
		reasons.setSelection(2);
		((EditText) quality.findViewById(R.id.input_atxt_item_code)).setText("OF340");
		((EditText) quality.findViewById(R.id.input_ed_item_qty)).setText("4");
		((EditText) quality.findViewById(R.id.TakeOrder_EditText_Comment)).setText("Gasket loose on 4 pieces");
		TestSupport.waitFor(() -> reasons.getSelectedItemPosition() == 2);
		quality.findViewById(R.id.take_order_btn_confirm).performClick();
		assertEquals("Last quality issue is successfully saved",
				TestSupport.waitForStarted(quality).getStringExtra("description"));

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("qualityIssue", "srId", "101").isEmpty());
		Map<String, String> stored = StubServer.rows("qualityIssue", "srId", "101").get(0);
		assertEquals("1102", stored.get("itmId"));
		assertEquals("3", stored.get("reasonId"));
		assertEquals("Gasket loose on 4 pieces", stored.get("remark"));
	}

	@Test
	public void dsrEntryReachesTheServerAndASecondOneTheSameDayIsBlocked() throws Exception {
		DSREntryActivity dsr = openTile("57", DSREntryActivity.class);
		Spinner types = dsr.findViewById(R.id.dsr_activity_list_spinner);
		TestSupport.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
		types.setSelection(1);
		TestSupport.waitFor(() -> types.getSelectedItemPosition() == 1);
		((EditText) dsr.findViewById(R.id.comment_edittext)).setText("Demonstrated the new air filter range");
		dsr.findViewById(R.id.comment_btn).performClick();
		assertEquals("Data is successfully saved", TestSupport.waitForStarted(dsr).getStringExtra("description"));

		TestSupport.runUpload();
		TestSupport.waitFor(() -> !StubServer.rows("dsrEntry", "srId", "101").isEmpty());
		Map<String, String> stored = StubServer.rows("dsrEntry", "srId", "101").get(0);
		assertEquals("2", stored.get("dsr_id"));
		assertEquals("Demonstrated the new air filter range", stored.get("comment_desc"));

		clickTile("57");
		assertEquals("Your DSR has already been submitted for the day",
				Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertNull(Shadows.shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	@Config(shadows = ShadowPostingWebView.class)
	public void webReportPageShowsTheSignedInUsersSerialsAndOrders() throws Exception {
		openTile("56", ReportRequestActivity.class);
		assertEquals(app.appUrlForReport + "login.php", ShadowPostingWebView.postedUrl);
		String page = ShadowPostingWebView.page;
		assertTrue(page, page.contains("Reports of Ravi Kumar"));
		assertTrue(page.contains("OF2400010001"));
		assertTrue(page.contains("FF2400030001"));
		assertTrue(page.contains("Gift redeemed"));
	}

	/** The WebView posts as a browser would and keeps the page the server answered. */
	@Implements(WebView.class)
	public static class ShadowPostingWebView extends ShadowWebView {
		static String postedUrl;
		static String page;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			try {
				HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
				http.setRequestMethod("POST");
				http.setDoOutput(true);
				http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = http.getOutputStream()) {
					out.write(postData);
				}
				page = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				postedUrl = url;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Taps the Dashboard tile (forced-off tiles through the same onClick branch) and opens its screen. */
	private <T extends Activity> T openTile(String tag, Class<T> screen) throws InterruptedException {
		clickTile(tag);
		Intent started = TestSupport.waitForStarted(dashboard);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private void clickTile(String tag) {
		View tile = dashboard.getWindow().getDecorView().findViewWithTag(tag);
		if (tile == null) {
			tile = new View(dashboard);
			tile.setTag(tag);
		}
		dashboard.onClick(tile);
	}

	/** Photo, submit, the saved message, then the upload it started. */
	private void submitSerial(SerialNumberScanner scanner) throws Exception {
		takePhoto(scanner, R.id.btn_take_photo);
		scanner.findViewById(R.id.btn_submit).performClick();
		assertEquals("Serial number saved successfully",
				TestSupport.waitForStarted(scanner).getStringExtra("description"));
		TestSupport.runUpload();
		String serial = ((EditText) scanner.findViewById(R.id.edt_serial_no)).getText().toString();
		TestSupport.waitFor(() -> !StubServer.rows("serial", "serial_no", serial).isEmpty());
	}

	/** Point History (tile 2) -> serial number history: the texts it lists. */
	private List<String> serialHistory() throws InterruptedException {
		GiftRedeemActivity points = openTile("2", GiftRedeemActivity.class);
		points.findViewById(R.id.btn_serial_number_history).performClick();
		Intent started = TestSupport.waitForStarted(points);
		SerialNumberHistory history = Robolectric.buildActivity(SerialNumberHistory.class, started).setup().get();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		TestSupport.waitFor(() -> TestSupport.texts(history).contains(today));
		return TestSupport.texts(history);
	}

	/** Presses the photo button and hands back a picture as the camera would. */
	private static void takePhoto(Activity screen, int button) throws InterruptedException {
		screen.findViewById(button).performClick();
		ShadowActivity shadow = Shadows.shadowOf(screen);
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** A camera picture of a CODE_128 barcode holding the text. */
	private static Bitmap barcodePicture(String text) throws Exception {
		BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 480, 160);
		Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < matrix.getWidth(); x++)
			for (int y = 0; y < matrix.getHeight(); y++)
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
		return bitmap;
	}

	private static String dialogTitle() {
		return ShadowDialog.getLatestDialog() instanceof AlertDialog
				? String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())
				: null;
	}
}
