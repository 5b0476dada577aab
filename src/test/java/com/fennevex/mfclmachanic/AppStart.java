package com.fennevex.mfclmachanic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.mfclmachanic.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app at its launcher under Robolectric and prints what each screen shows (README,
 * "Start"). With -Dapp.user and -Dapp.password it signs in on Login and prints the next screen.
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.setupActivity(SplashActivity.class);
		screen = next(screen);
		print(screen);
		String user = System.getProperty("app.user");
		if (user != null && screen.findViewById(R.id.user_id) != null) {
			((EditText) screen.findViewById(R.id.user_id)).setText(user);
			((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("app.password", ""));
			screen.findViewById(R.id.login).performClick();
			for (int i = 0; i < 100 && Shadows.shadowOf(screen).peekNextStartedActivity() == null; i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			print(next(screen));
		}
	}

	/** The activity that the given one started, brought up to the screen, or itself when none. */
	static Activity next(Activity from) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return from;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void print(Activity screen) {
		System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
		print(screen.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() == null ? "" : "(" + text.getHint() + ")";
			System.out.println(indent + kind + ": " + shown + (text.getError() == null ? "" : "  ! " + text.getError()));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
