/*
 * Shows one serial number history entry, read-only, from two string extras on the launching
 * intent. onCreate sets orientation by screen size, then fills a serial number label and a
 * disabled comment field.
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

public class SerialNumberHistoryDetail extends Activity{
	EditText txtComment;
	/**
	 * Extra keys that SerialNumberHistory fills when an entry is tapped.
	 */
	public static final String KEY_SERIAL_NUMBER = "serial_number";
	public static final String KEY_COMMENTS = "comments";
	TextView txtSerialNumber;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// Large and unmatched sizes run landscape, normal and small run portrait, and every branch
		// uses the same layout.
		switch(screenSize) {

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.serial_number_history_detail);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.serial_number_history_detail);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.serial_number_history_detail);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		default:
			setContentView(R.layout.serial_number_history_detail);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}
		super.onCreate(savedInstanceState);
		txtSerialNumber=(TextView)findViewById(R.id.serial_number);
		txtComment = (EditText)findViewById(R.id.serial_no_history_comment);
		Intent myIntent=getIntent();
		// A missing extra yields null, which setText shows as empty text.
		String comment=myIntent.getStringExtra(KEY_COMMENTS);
		String serialNumber=myIntent.getStringExtra(KEY_SERIAL_NUMBER);
		txtSerialNumber.setText(serialNumber);
		txtComment.setText(comment);
		// Disabled so the remark can be read but not edited.
		txtComment.setEnabled(false);
	}
}
