package com.fennevex.mfclmachanic.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.ui.Dashboard;
import com.fennevex.mfclmachanic.ui.Login;

/**
 * Launcher. Opens Dashboard while the stored session says the salesman is signed in, else Login,
 * and closes itself. Dashboard comes back here after a logout.
 */
public class SplashActivity extends Activity {

	private static final String TAG = SplashActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoloApplication app = (SoloApplication) getApplication();
		boolean loggedIn = app.isSalesmanLoggedIn();
		Log.i(TAG, "salesman logged in :: " + loggedIn);
		startActivity(new Intent(this, loggedIn ? Dashboard.class : Login.class));
		finish();
	}
}
