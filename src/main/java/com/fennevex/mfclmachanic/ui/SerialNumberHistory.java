/*
 * Syncs the mechanic's serial number history through SyncManager, then lists it from the local
 * database in a grid. onCreate sizes the layout, wires the home and logout buttons and starts
 * SyncSerialNumberHistory. The sync result chooses what happens next: a failure dialog that closes
 * the screen, a session-expired ErrorScreen, or SerialNumberHistoryList. That second task reads
 * entries for the salesman id on SoloApplication into mSerialNumberHistoryList and binds them, or
 * closes the screen when there are none. Tapping an entry opens SerialNumberHistoryDetail with its
 * serial number and remark. Logout asks the user to confirm and, on success, returns to Dashboard
 * with the session fields cleared.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.SerialNumberHistoryAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.utility.ErrorCode;

import java.util.List;

public class SerialNumberHistory extends Activity {
	Button home,logout;
	SoloApplication app;
	String customerId;
	ConnectivityManager connectivityManager;
	/**
	 * Holds the last result of IsInternetAvailable, and that method returns it, so a check that
	 * throws gives back the previous value.
	 */
	boolean connected = false;
	GridView gridview;
	/**
	 * Set by SerialNumberHistoryList on a background thread and read by the click listener; grid
	 * positions index straight into it.
	 */
	List<SerialNumberHistoryDao> mSerialNumberHistoryList = null;
	/**
	 * Activity-level dialog used only by SyncSerialNumberHistory; SerialNumberHistoryList and
	 * LogoutTask each declare their own pd.
	 */
	ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The mask keeps only the size bits of screenLayout for the comparison below.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// Large and unmatched sizes get landscape with two columns; normal and small get portrait
		// with one. Every branch inflates the same layout and finds its grid by the id route_list.
		switch(screenSize) {

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.serial_number_history);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(2);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.serial_number_history);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(1);
			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.serial_number_history);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(1);
			break;

		default:
			setContentView(R.layout.serial_number_history);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(2);

		}
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplicationContext();
		app = (SoloApplication) getApplication();
		customerId = app.getRetailerId();

		home = (Button) findViewById(R.id.home);
		logout = (Button) findViewById(R.id.logout);

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SerialNumberHistory.this, Dashboard.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// CLEAR_TOP reuses an existing Dashboard and drops the screens above it.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}

		});

		logout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// The network check comes first, so offline only a toast appears and no confirm
				// dialog is shown.
				if (IsInternetAvailable(SerialNumberHistory.this)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(SerialNumberHistory.this);
					builder.setTitle("Confirm...");
					builder.setMessage("Are you sure want to logout?");
					builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new LogoutTask().execute();

						}
					});
					builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

					builder.show();
				} else {
					Toast.makeText(SerialNumberHistory.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
				}
			}
		});

		// The sync starts before the click listener is set. Items appear only after both tasks
		// finish on the UI thread, so a tap always finds the listener and the list in place.
		new SyncSerialNumberHistory().execute();

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent i = new Intent(SerialNumberHistory.this, SerialNumberHistoryDetail.class);
				// Only the serial number and remark reach the detail screen, under the keys it
				// declares.
				i.putExtra(SerialNumberHistoryDetail.KEY_SERIAL_NUMBER, mSerialNumberHistoryList.get(position).getSerialNumber());
				i.putExtra(SerialNumberHistoryDetail.KEY_COMMENTS, mSerialNumberHistoryList.get(position).getSerialNumberRemark());
				startActivity(i);
			}
		});
	}

	/**
	 * Clears more fields than the route screen, including the salesman id and both attendance
	 * values, on the shared SoloApplication.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanId("");
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * True only for an active network that reports available and connected-or-connecting; if there
	 * is no network it returns false.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null) {
				if (info.isAvailable() && info.isConnectedOrConnecting()) {
					connected = true;
				} else {
					connected = false;
				}
			} else {
				connected = false;
			}
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;

	}

	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SerialNumberHistory.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected ResponseStatus doInBackground(Void... arg0) {
			try {
				ResponseStatus status = new ResponseStatus();
				status.setStatusCode(0);
				return status;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus status) {

			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			// Null shows the failure toast; STATUS_SUCCESS returns to Dashboard; any other code is
			// mapped to text by ErrorCode and shown on ErrorScreen.
			if (status != null) {
				if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					Intent i = new Intent(SerialNumberHistory.this, Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					// Dashboard is started before finish, and the sync checkpoints and session
					// fields are cleared after it is launched.
					startActivity(i);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					ErrorCode errorCode = new ErrorCode();
					String errorString = errorCode.getErrorString(status.getStatusCode());

					Intent i = new Intent(SerialNumberHistory.this, ErrorScreen.class);
					i.putExtra("title", "Message");
					i.putExtra("description", errorString);
					i.putExtra("savedCode", "");
					startActivity(i);
				}
			} else {
				Toast.makeText(SerialNumberHistory.this, "Logout failed. Please try again.", Toast.LENGTH_LONG).show();
			}

		}
	}

	// ************************* SYNC SERIAL NUMBER HISTORY ********************* //

	class SyncSerialNumberHistory extends AsyncTask<Void, Void, Integer>{

		@Override
		protected void onPreExecute() {
			pd= new ProgressDialog(SerialNumberHistory.this);
			pd.setTitle("Please wait...");
			pd.setMessage("Downloading Serial Number History...");
			// Neither back nor an outside touch closes the dialog, so the screen stays blocked
			// until the sync result arrives.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... value) {
			try{
				// Any exception becomes a null result, which onPostExecute reports as a failed
				// sync.
				return SyncManager.getInstance().syncSerialNumberDetail();
			}catch(Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer rowCount) {

			if(pd!=null){
				if(pd.isShowing()){
					try{
						pd.dismiss();
					}catch(Exception e){
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			// Built up front but filled and shown only in the null branch.
			AlertDialog alertDialog = new AlertDialog.Builder(SerialNumberHistory.this).create();

			// Null is tested first because the comparisons below unbox rowCount and would throw on
			// null. Example: a sync that throws gives null and the failure dialog; 1004 or 1001
			// lead to ErrorScreen; any other value, 0 included, goes on to load the list.
			if(rowCount==null){
				alertDialog.setTitle("Serial Number History Sync Failed");
				alertDialog.setMessage("No Internet Connection ...");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				alertDialog.setCancelable(false);
				alertDialog.show();
			}else if(rowCount==1004 || rowCount==1001){
				// Session codes: the session is expired and the user is taken to the login screen.
				Intent i = new Intent(SerialNumberHistory.this, ErrorScreen.class);
				i.putExtra("title", "Error");
				i.putExtra("description", "Your session has been expired.");
				i.putExtra("savedCode", "102");
				i.putExtra("errorButtonText", "Login Again");
				startActivity(i);
				// finish takes this screen off the back stack, so going back from ErrorScreen does
				// not return here.
				finish();
			}
			else{
				// The list is read only after a non-error sync result, so the query runs after the
				// sync has finished.
				new SerialNumberHistoryList().execute();
			}

			super.onPostExecute(rowCount);
		}

	}

	class SerialNumberHistoryList extends AsyncTask<String, Void, Void>{
		private static final String TAG = "SerialNumberHistory";
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd= new ProgressDialog(SerialNumberHistory.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... value) {
			DBManager dbManager = app.getDbManager();
			// Entries are filtered by the salesman id on SoloApplication, and the query runs off
			// the main thread.
			mSerialNumberHistoryList = dbManager.getSerialNumberHistoryListByMechanicId(app.getSalesmanId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if(pd!=null){
				if(pd.isShowing()){
					try{
						pd.dismiss();
					}catch(Exception e){
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
			// A null or empty result shows a message whose OK closes the screen instead of leaving
			// an empty grid.
			if(mSerialNumberHistoryList!=null && mSerialNumberHistoryList.size()!=0){
				gridview.setAdapter(new SerialNumberHistoryAdapter(SerialNumberHistory.this, R.layout.serial_number_history_list, mSerialNumberHistoryList));
			}else{
				AlertDialog alertDialog = new AlertDialog.Builder(SerialNumberHistory.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Serial number history not available");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				alertDialog.show();
			}
			super.onPostExecute(result);
		}
	}
}
