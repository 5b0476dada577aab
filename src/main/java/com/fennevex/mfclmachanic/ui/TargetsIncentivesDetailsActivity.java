package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;

/**
 * Read-only view of one target or incentive, passed in as extras by TargetsIncentivesListAdatper.
 * The two date extras are sent only when the entry has that date; a missing extra shows as empty.
 */
public class TargetsIncentivesDetailsActivity extends Activity {

	TextView txtShortDesc, txtLongDesc, txtFromDate, txtToDate, txtDuration;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.targets_incentives_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.targets_incentives_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		txtShortDesc = (TextView) findViewById(R.id.targets_incentives_short_description);
		txtLongDesc = (TextView) findViewById(R.id.targets_incentives_long_description);
		txtFromDate = (TextView) findViewById(R.id.targets_incentives_from_date);
		txtToDate = (TextView) findViewById(R.id.targets_incentives_to_date);
		txtDuration = (TextView) findViewById(R.id.targets_incentives_duration);

		Intent intent = getIntent();
		txtShortDesc.setText(intent.getStringExtra("targets_incentives_short_description"));
		txtLongDesc.setText(intent.getStringExtra("targets_incentives_long_description"));
		txtFromDate.setText(intent.getStringExtra("targets_incentives_from_date"));
		txtToDate.setText(intent.getStringExtra("targets_incentives_to_date"));
		txtDuration.setText(intent.getStringExtra("targets_incentives_duration"));
	}
}
