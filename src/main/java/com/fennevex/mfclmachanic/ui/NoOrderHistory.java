/*
 * Displays a read-only record of one no-order visit. The reason and comment arrive as intent
 * extras under KEY_REASON and KEY_COMMENTS and are placed into the two views. The comment field is
 * then disabled so it can be viewed but not edited.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;

public class NoOrderHistory extends Activity {
	TextView txtReason;
	EditText txtComment;
	public static final String KEY_REASON = "reason";
	public static final String KEY_COMMENTS = "comments";
	private static final String TAG = "No Order";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Same layout on every size; small and normal screens run in portrait, large and bigger
		// ones in landscape.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.no_order_history);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.no_order_history);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.no_order_history);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.no_order_history);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onCreate(savedInstanceState);
		txtReason = (TextView) findViewById(R.id.no_order_history_reason);
		txtComment = (EditText) findViewById(R.id.no_order_history_comment);
		Intent i = getIntent();
		// An absent extra yields null, which a TextView shows as empty text.
		String comment = i.getStringExtra(KEY_COMMENTS);
		String reason = i.getStringExtra(KEY_REASON);
		txtReason.setText(reason);
		txtComment.setText(comment);
		// Disabled so the shown comment cannot be edited.
		txtComment.setEnabled(false);
	}

}
