package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.TargetsIncentivesListAdatper;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.TargetsIncentivesShowDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * The salesman's targets (type "1") and incentives (type "2") of the current month, in two lists.
 * Dashboard tile 7 opens it after TargetsAndIncentivesSync has downloaded them, or straight away
 * when offline. Rows are stored with the first day of their month (yyyy-MM-dd) as their date.
 * Tapping a row opens TargetsIncentivesDetailsActivity through the adapter.
 */
public class TargetsIncentivesActivity extends Activity {

	private static final String TAG = "TargetsIncentivesActivity";
	private static final String TYPE_TARGET = "1";
	private static final String TYPE_INCENTIVE = "2";
	SoloApplication app;
	ListView targetsList, incentivesList;
	List<TargetsIncentivesShowDAO> mTargetsList = null;
	List<TargetsIncentivesShowDAO> mIncentivesList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.targets_incentives);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.targets_incentives);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		app = (SoloApplication) getApplication();
		targetsList = (ListView) findViewById(R.id.targets_list);
		targetsList.setEmptyView((TextView) findViewById(R.id.targets_empty));
		incentivesList = (ListView) findViewById(R.id.incentives_list);
		incentivesList.setEmptyView((TextView) findViewById(R.id.incentives_empty));

		new TargetsIncentivesList().execute();
	}

	class TargetsIncentivesList extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TargetsIncentivesActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			String currentMonthFirstDay = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

			DBManager dbManager = app.getDbManager();
			mTargetsList = dbManager.getTargetIncentiveListBySalesmanId(app.getSalesmanId(), currentMonthFirstDay, TYPE_TARGET);
			mIncentivesList = dbManager.getTargetIncentiveListBySalesmanId(app.getSalesmanId(), currentMonthFirstDay, TYPE_INCENTIVE);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			Log.i(TAG, "Targets: " + mTargetsList.size() + ", incentives: " + mIncentivesList.size());
			targetsList.setAdapter(new TargetsIncentivesListAdatper(TargetsIncentivesActivity.this,
					R.layout.targets_incentives_list_item, mTargetsList));
			incentivesList.setAdapter(new TargetsIncentivesListAdatper(TargetsIncentivesActivity.this,
					R.layout.targets_incentives_list_item, mIncentivesList));
			super.onPostExecute(result);
		}
	}
}
