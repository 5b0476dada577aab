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
import com.fennevex.mfclmachanic.adapter.TroubleTicketsListAdatper;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.TroubleTicketsDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;

import java.util.List;

/**
 * Lists the salesman's stored disciplinary deviations (trouble tickets). Dashboard tile 6 opens it
 * after TroubleTicketsSync has downloaded them, or straight away when offline. Tapping a row opens
 * DisciplineDeviationsDetailsActivity through the adapter.
 */
public class DisciplineDeviationsListActivity extends Activity {

	private static final String TAG = "DisciplineDeviationsListActivity";
	SoloApplication app;
	ListView listView;
	List<TroubleTicketsDAO> mTroubleTicketsList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.discipline_deviations_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.discipline_deviations_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		app = (SoloApplication) getApplication();
		listView = (ListView) findViewById(R.id.discipline_deviations_list);
		listView.setEmptyView((TextView) findViewById(R.id.discipline_deviations_empty));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every return, so a reply saved on the details screen is passed on.
		new TroubleTicketsList().execute();
	}

	class TroubleTicketsList extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DisciplineDeviationsListActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbManager = app.getDbManager();
			mTroubleTicketsList = dbManager.getTroubleTicketsList(app.getSalesmanId());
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
			Log.i(TAG, "Disciplinary deviations: " + mTroubleTicketsList.size());
			listView.setAdapter(new TroubleTicketsListAdatper(DisciplineDeviationsListActivity.this,
					R.layout.discipline_deviations_list_item, mTroubleTicketsList));
			super.onPostExecute(result);
		}
	}
}
