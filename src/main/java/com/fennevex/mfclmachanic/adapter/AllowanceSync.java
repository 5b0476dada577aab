/*
 * Runs the allowance download in the background and shows a non-cancelable progress dialog while
 * it works. It passes the given date and city id to the SyncManager singleton. On the UI thread,
 * the integer result picks the outcome. A null result shows a no-connection dialog. A result of 0
 * or 1005 sends a Message to the caller's Handler. Results 1004 and 1001 open the session-expired
 * error screen and finish the activity. Other codes show dialogs. The context must be an Activity,
 * because it hosts the dialog and is cast for finish.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennevex.mfclmachanic.SetDataForTADA;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.AllowanceDAONew;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.utility.ProjectUtil;

import java.util.Calendar;

public class AllowanceSync extends AsyncTask<Integer, Integer, Integer> {

	private Handler handler;
	private String date;
	private ProgressDialog pd;
	private String cityId;
	private Context context;
	private static final String TAG = "AllowanceSync";

	public AllowanceSync(Context context, String date, String cityId,
			Handler handler) {
		this.context = context;
		this.date = date;
		this.handler = handler;
		this.cityId = cityId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is built here on the UI thread and cannot be dismissed by touch or back. It
		// stays until onPostExecute closes it.
		pd = new ProgressDialog(context);
		pd.setTitle("Downloading allwonce detail");
		pd.setMessage("Please wait...");
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected Integer doInBackground(final Integer... params) {

		SyncManager syncManager = SyncManager.getInstance();
		try {
			// The manager is initialized from the application context before each sync. A context
			// whose application is not a SoloApplication throws, and the exception is caught
			// below.
			syncManager
					.initialize((SoloApplication) context.getApplicationContext());
			Log.i(TAG, "AllowanceSync TStart: " + Calendar.getInstance().getTime()
					.toString());
			int syncResult = syncManager.syncAllowanclistData(date,cityId);
			Log.i(TAG, "AllowanceSync TStop: " + Calendar.getInstance().getTime()
					.toString());
			return syncResult;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		// Null means an exception was thrown. onPostExecute shows this as a no-connection dialog,
		// whatever the actual cause.
		return null;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		// The dialog is dismissed before any result handling, so it is gone whichever branch runs.
		// A failed dismiss is only logged.
		if (pd != null && pd.isShowing()) {
			try {
				pd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		if (result == null) {
			Log.i(TAG, "Reports Sync not completed");
			ProjectUtil.showDilaog(context, "Reports Syncing Failed",
					"No Internet Connection ...");

		} else {
			Message msg = new Message();
			
			
			Bundle bundle = new Bundle();
			if (result == 0 || result == 1005) {
				
				// For 1005, the TADA state is set inactive, and the handler gets arg1 1005 with an
				// empty cmt. No city keys are added.
				if (result == 1005) {
					SetDataForTADA.setActive(context, false);
					bundle.putString("cmt", "");
					msg.setData(bundle);
					 
					msg.arg1 = 1005;
					handler.sendMessage(msg);
				

				} else {
					// The message goes out only if isActive reports true right after being set.
					// The handler then gets arg1 1001 along with the stored comment and the
					// selected city id and name.
					SetDataForTADA.setActive(context, true);
					
					if(SetDataForTADA.isActive(context))
					{
					
					SoloApplication app = (SoloApplication) context
							.getApplicationContext();
					// The allowance record is looked up by the application's server id. Its
					// comment and selected city fill the bundle.
					AllowanceDAONew allowance = app.getDbManager()
							.getDataFromAllowanceparenttable(app.getServerID());
					bundle.putString("cmt", allowance.getComment());
					bundle.putString("city_id", allowance.getSelectedCityId());
					bundle.putString("city_name", allowance.getSelectedCityName());
					msg.setData(bundle);
					msg.arg1 = 1001;
					handler.sendMessage(msg);
					}
					

				}

			} else if (result == 1004
					|| result == 1001) {

				// The error screen is started first. The current activity is then finished, which
				// requires the context to be an Activity.
				Intent intent = new Intent(context, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description",
						"Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				context.startActivity(intent);
				((Activity) context).finish();
				
				
				
			} else if (result == 1007) {
				ProjectUtil.showDilaog(context, "Error occured...",
						"Please try again");
			}else if (result == 1009) {
				ProjectUtil.showDilaog(context, "Today route is not assigned",
						"Please contact administrator...");
			}
			 else {
				// Every code not matched above, such as 2, ends here with a generic failure
				// dialog.
				ProjectUtil.showDilaog(context, "",
						"Reports syncing not completed successfully");
			}

		}
	}
}
