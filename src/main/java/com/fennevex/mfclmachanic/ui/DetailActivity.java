/*
 * Hosts a DetailFragment and passes it the "type" and "tagID" strings from the launching intent.
 * On first creation it builds a new fragment with those values as arguments and marks it retained.
 * After recreation it takes back the instance that onSaveInstanceState stored under "mContent".
 * Either way the fragment replaces the content of R.id.detail_Fragment.
 */
package com.fennevex.mfclmachanic.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fennevex.mfclmachanic.R;

public class DetailActivity extends FragmentActivity {

	DetailFragment detailfragment = null;
	public static String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -------------------to set the layout provided for different screen
		// sizes------------------

		int screenLayout = getResources().getConfiguration().screenLayout;
		// Keeps only the size bits; small and normal screens lock to portrait, large and every
		// other bucket lock to landscape, and all use the same layout.
		screenLayout = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenLayout) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			setContentView(R.layout.details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		Bundle bundle = getIntent().getExtras();

		// Without intent extras no fragment is added and the container stays empty.
		if (bundle != null) {

			String type = bundle.getString("type");
			String getsavedtagid = bundle.getString("tagID");

			if (savedInstanceState != null) {
				// Restore value of members from saved state
				detailfragment = (DetailFragment) getSupportFragmentManager()
						.getFragment(savedInstanceState, "mContent");

			} else {
				detailfragment = new DetailFragment();
				Bundle b2 = new Bundle();
				b2.putString("type", type);
				b2.putString("tagID", getsavedtagid);
				detailfragment.setRetainInstance(true);
				detailfragment.setArguments(b2);
			}
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();

			transaction.replace(R.id.detail_Fragment, detailfragment);
			// Allows the commit even if the activity's state has already been saved, instead of
			// throwing.
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only a fragment this activity created or restored is saved, so a launch without extras
		// saves nothing under "mContent".
		if (detailfragment != null) {
			getSupportFragmentManager().putFragment(outState, "mContent",
					detailfragment);

		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
	}
}
