package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.os.Bundle;

import com.fennevex.mfclmachanic.R;

/**
 * Dashboard tile 10 ("Distributor Login"). Nothing in the project says what this screen shows, so
 * it opens with its title only.
 */
public class DistributorLogin extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distributor_login);
	}
}
