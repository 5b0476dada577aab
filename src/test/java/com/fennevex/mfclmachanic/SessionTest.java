package com.fennevex.mfclmachanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.splash.SplashActivity;
import com.fennevex.mfclmachanic.ui.ChangePasswordActivity;
import com.fennevex.mfclmachanic.ui.Dashboard;
import com.fennevex.mfclmachanic.ui.Login;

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

import server.StubServer;

/** Sign in, sign out, change password and the launcher's choice between Login and Dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void signInOpensDashboardWithTilesAndAWrongPasswordIsRefused() throws Exception {
		Login login = TestSupport.login();
		Intent refused = TestSupport.signIn(login, "mech101", "Wrong999");
		assertEquals(ErrorScreen.class.getName(), refused.getComponent().getClassName());
		assertEquals("Invalid user name or password.", refused.getStringExtra("description"));
		assertFalse(login.isFinishing());

		Intent opened = TestSupport.signIn(login, "mech101", "Mech1010");
		assertEquals(Dashboard.class.getName(), opened.getComponent().getClassName());
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		assertEquals("101", app.getSalesmanId());
		assertEquals("250", app.getTechnicianPoints());
		assertTrue(app.isFeatureAlreadySync());

		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, opened).setup().get();
		List<String> texts = TestSupport.texts(dashboard);
		assertTrue(texts.contains("Ravi Kumar"));
		assertTrue(texts.contains("Point History"));
		assertTrue(texts.contains("Upload Photos"));
		assertFalse(texts.contains("Attendance"));
	}

	@Test
	public void signOutEndsTheSessionAndReturnsToLogin() throws Exception {
		Intent opened = TestSupport.signIn(TestSupport.login(), "mech101", "Mech1010");
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, opened).setup().get();
		Shadows.shadowOf(dashboard).clearNextStartedActivities();
		dashboard.findViewById(R.id.logout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent back = TestSupport.waitForStarted(dashboard);
		assertFalse(app.isSalesmanLoggedIn());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, back).setup().get();
		assertEquals(Login.class.getName(),
				Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(new Connection(app).getFeatureListXML("101", app.getSessionId(), "M").contains("Code=\"1004\""));
	}

	@Test
	public void changedPasswordIsTheOneTheNextSignInNeeds() throws Exception {
		Dashboard dashboard = TestSupport.syncedDashboard("mech101", "Mech1010");
		ChangePasswordActivity change = TestSupport.fromMenu(dashboard, R.id.dashbard_menu_change_password,
				ChangePasswordActivity.class);
		assertEquals("Mech1010", change.getIntent().getStringExtra("password"));
		fill(change, "Wrong999", "Newpass1");
		assertEquals("Authentication Failed", TestSupport.waitForStarted(change).getStringExtra("title"));

		fill(change, "Mech1010", "Newpass1");
		assertEquals("Password Changed Succesfully", TestSupport.waitForStarted(change).getStringExtra("description"));
		Login login = TestSupport.login();
		assertEquals(ErrorScreen.class.getName(),
				TestSupport.signIn(login, "mech101", "Mech1010").getComponent().getClassName());
		assertEquals(Dashboard.class.getName(),
				TestSupport.signIn(login, "mech101", "Newpass1").getComponent().getClassName());
	}

	@Test
	public void launcherOpensDashboardWhileSignedIn() throws Exception {
		TestSupport.signIn(TestSupport.login(), "mech101", "Mech1010");
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		assertEquals(Dashboard.class.getName(),
				Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	private static void fill(ChangePasswordActivity change, String oldPassword, String newPassword) {
		((EditText) change.findViewById(R.id.edt_old_password)).setText(oldPassword);
		((EditText) change.findViewById(R.id.new_password)).setText(newPassword);
		((EditText) change.findViewById(R.id.confirm_new_password)).setText(newPassword);
		change.findViewById(R.id.login).performClick();
	}
}
