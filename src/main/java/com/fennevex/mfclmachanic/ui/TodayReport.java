package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.os.Bundle;

import com.fennevex.mfclmachanic.R;

/**
 * Dashboard tile 55 ("Report"). Nothing in the project says what this screen shows, so it opens
 * with its title only.
 */
public class TodayReport extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.today_report);
	}
}
