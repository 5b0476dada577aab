package com.fennevex.mfclmachanic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.mfclmachanic.ui.Login;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** Shared steps of the tests: the server stand-in, signing in, waiting for background work. */
final class TestSupport {

	private TestSupport() {
	}

	static void startServer() throws Exception {
		StubServer.start(StubServer.portFromAppInfo());
	}

	/** Runs the main looper until the condition holds (AsyncTasks work on real threads). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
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

	static Login login() {
		return Robolectric.setupActivity(Login.class);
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
