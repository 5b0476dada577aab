package com.fennevex.mfclmachanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.fennevex.mfclmachanic.splash.SplashActivity;
import com.fennevex.mfclmachanic.ui.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void launcherOpensLoginWhichRefusesEmptyFields() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		android.content.Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Login login = Robolectric.buildActivity(Login.class, next).setup().get();
		EditText userId = login.findViewById(R.id.user_id);
		login.<Button>findViewById(R.id.login).performClick();
		assertEquals("Required fields can not be left blank", String.valueOf(userId.getError()));
	}
}
