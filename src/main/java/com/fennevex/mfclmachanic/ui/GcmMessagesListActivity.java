package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.GcmMessagesListAdatper;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.GcmMessageDAO;
import com.fennevex.mfclmachanic.log.Log;

import java.util.List;

/**
 * Lists the salesman's stored messages (Dashboard tile 4 opens it after GcmMessagesSync has
 * downloaded them). Tapping a row opens GcmMessageDetailsActivity through the adapter.
 * DisciplineDeviationsListActivity is the same screen for trouble tickets: it overrides showList
 * and readList.
 */
public class GcmMessagesListActivity extends Activity {

	SoloApplication app;
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		app = (SoloApplication) getApplication();
		showList();
	}

	/** Sets the layout and the list with its empty view. */
	void showList() {
		setContentView(R.layout.gcm_messages_list);
		listView = (ListView) findViewById(R.id.gcm_messages_list);
		listView.setEmptyView((TextView) findViewById(R.id.gcm_messages_empty));
	}

	/** The stored rows of the signed-in user, in their adapter; runs off the main thread. */
	ArrayAdapter<?> readList() {
		List<GcmMessageDAO> messages = app.getDbManager().getGcmMessagesList(app.getSalesmanId());
		return new GcmMessagesListAdatper(this, R.layout.gcm_messages_list_item, messages);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every return, so a reply saved on the details screen shows here.
		new GcmMessagesList().execute();
	}

	class GcmMessagesList extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;
		ArrayAdapter<?> adapter;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(GcmMessagesListActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			adapter = readList();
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
			Log.i(GcmMessagesListActivity.this.getClass().getSimpleName(), "Rows: " + adapter.getCount());
			listView.setAdapter(adapter);
			super.onPostExecute(result);
		}
	}
}
