package com.fennevex.mfclmachanic.errorhandling;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.ui.Login;

/**
 * Message screen: shows the "title" and "description" extras and one button. With savedCode "102"
 * (session expired) the button, labelled by "errorButtonText" when given, clears the stored
 * session and opens Login; otherwise it closes this screen.
 */
public class ErrorScreen extends Activity {
	private static final String TAG = "ErrorScreen";
	private static final String SAVED_CODE_SESSION_EXPIRED = "102";

	TextView txtTitle;
	TextView txtDescription;
	Button btnError;
	String savedCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.error_screen);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.error_screen);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		txtTitle = (TextView) findViewById(R.id.error_screen_title);
		txtDescription = (TextView) findViewById(R.id.error_screen_description);
		btnError = (Button) findViewById(R.id.error_screen_button);

		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String description = intent.getStringExtra("description");
		String buttonText = intent.getStringExtra("errorButtonText");
		savedCode = intent.getStringExtra("savedCode");

		Log.i(TAG, "title=" + title + " description=" + description + " savedCode=" + savedCode);

		txtTitle.setText(title);
		txtDescription.setText(description);
		if (buttonText != null) {
			btnError.setText(buttonText);
		}

		btnError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SAVED_CODE_SESSION_EXPIRED.equals(savedCode)) {
					clearSharedPreferences();
					Intent i = new Intent(ErrorScreen.this, Login.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
				finish();
			}
		});
	}

	/**
	 * Same session clearing as the logout screens do.
	 */
	public void clearSharedPreferences() {
		SoloApplication app = (SoloApplication) getApplication();
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setSalesmanLoggedIn(false);
		app.setDeviceId("");
		app.setDeviceBrandModelName("");
		app.setSalesmanLoginType("");
		app.setTechnicianPoints("");
		app.setSalesmanPhoneNumber("");
		app.setAddress("");
		app.setEnrolmentNo("");
	}
}
