package com.fennevex.mfclmachanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.ui.CameraActivity;
import com.fennevex.mfclmachanic.ui.Dashboard;
import com.fennevex.mfclmachanic.ui.Login;
import com.fennevex.mfclmachanic.utility.Utility;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** Shared steps of the tests: the server stand-in, signing in, waiting for background work. */
final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Starts the server stand-in and gives the test's new application a state of its own: the
	 * background tasks an earlier test left running end first, and DBManager's process-wide
	 * helper, which would still hold the earlier application's database, is made anew.
	 */
	static void startServer() throws Exception {
		CountDownLatch earlierTasksDone = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(earlierTasksDone::countDown);
		earlierTasksDone.await(60, TimeUnit.SECONDS);
		Field helper = DBManager.class.getDeclaredField("helper");
		helper.setAccessible(true);
		helper.set(null, null);
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		app.setDbManager(null);
		SyncManager.getInstance().initialize(app);
		StubServer.start(StubServer.portFromAppInfo());
	}

	/** Runs the main looper until the condition holds (AsyncTasks work on real threads). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Waits for the activity to start another one and returns that intent. */
	static Intent waitForStarted(Activity from) throws InterruptedException {
		waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
		return Shadows.shadowOf(from).getNextStartedActivity();
	}

	/** Fills Login's fields and presses its button; returns the intent Login started. */
	static Intent signIn(Login login, String user, String password) throws InterruptedException {
		((EditText) login.findViewById(R.id.user_id)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		return waitForStarted(login);
	}

	/**
	 * Enables the GPS and network providers, signs in and opens the Dashboard Login started, then
	 * waits for the full sync its first open of the day runs; the activities it started are cleared.
	 */
	static Dashboard syncedDashboard(String user, String password) throws InterruptedException {
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		ShadowLocationManager locations = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, signIn(login(), user, password)).setup().get();
		waitFor(() -> Utility.getTodayDate().equals(app.getLastCompleteSyncingDate()));
		Shadows.shadowOf(dashboard).clearNextStartedActivities();
		return dashboard;
	}

	static Login login() {
		return Robolectric.setupActivity(Login.class);
	}

	/** A GPS fix there (accuracy 12 m) for the location finders started so far. */
	static void giveFix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(12f);
		fix.setTime(System.currentTimeMillis());
		Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
		ShadowLooper.idleMainLooper();
	}

	/** Waits for the Upload service the screens started (other services are passed over) and runs it as the system would. */
	static void runUpload() throws InterruptedException {
		Intent[] upload = new Intent[1];
		waitFor(() -> {
			Intent started;
			while (upload[0] == null
					&& (started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
				if (started.getComponent().getClassName().equals(Upload.class.getName()))
					upload[0] = started;
			return upload[0] != null;
		});
		Robolectric.buildIntentService(Upload.class, upload[0]).create().startCommand(0, 0);
	}

	/** Hands the screen's photo request to CameraActivity, which gets a 1600x1200 picture, and its result back to the screen. */
	static void takePhoto(Activity screen) {
		ShadowActivity.IntentForResult ask = Shadows.shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CameraActivity.class.getName(), ask.intent.getComponent().getClassName());
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, ask.intent).setup().get();
		ShadowActivity.IntentForResult capture = Shadows.shadowOf(camera).getNextStartedActivityForResult();
		Bitmap picture = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		Shadows.shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		assertTrue(camera.isFinishing());
		Shadows.shadowOf(screen).receiveResult(ask.intent, Shadows.shadowOf(camera).getResultCode(),
				Shadows.shadowOf(camera).getResultIntent());
	}

	/** Picks the item of Dashboard's options menu and opens the screen it starts. */
	static <T extends Activity> T fromMenu(Dashboard dashboard, int itemId, Class<T> screen) {
		Menu menu = new PopupMenu(dashboard, null).getMenu();
		dashboard.onCreateOptionsMenu(menu);
		Shadows.shadowOf(dashboard).clearNextStartedActivities();
		dashboard.onOptionsItemSelected(menu.findItem(itemId));
		return screen.cast(open(Shadows.shadowOf(dashboard).getNextStartedActivity(), screen));
	}

	static Activity open(Intent intent, Class<? extends Activity> screen) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits until the activity starts one of that class (any class when null); others are skipped. */
	static Intent started(Activity from, Class<? extends Activity> screen) throws InterruptedException {
		ShadowActivity shadow = Shadows.shadowOf(from);
		waitFor(() -> {
			Intent next;
			while ((next = shadow.peekNextStartedActivity()) != null && screen != null
					&& !screen.getName().equals(next.getComponent().getClassName())) {
				shadow.getNextStartedActivity();
			}
			return next != null;
		});
		return shadow.getNextStartedActivity();
	}

	/** Waits for at least count rows in the list; the texts of all its rows. */
	static List<String> rows(Activity screen, int listId, int count) throws InterruptedException {
		AdapterView<?> list = screen.findViewById(listId);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, (ViewGroup) list), texts);
		}
		return texts;
	}

	/** Taps a row, after dropping the activities started so far. */
	static void clickItem(Activity screen, int listId, int position) {
		AdapterView<?> list = screen.findViewById(listId);
		Shadows.shadowOf(screen).clearNextStartedActivities();
		list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
	}

	/** Every text on the screen, in order. */
	static List<String> texts(Activity screen) {
		List<String> texts = new ArrayList<>();
		collect(screen.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
