/*
 * Downloads the redeemable item list from the server and then shows the normal-gift items from the
 * local database in a RecyclerView. SyncRedeemPoint runs the sync on a worker thread behind a
 * progress dialog that cannot be dismissed, and its Integer result decides what happens next: load
 * the list with LoadRedeemData, send the user to the session-expired error screen, or close after
 * an alert. LoadRedeemData reads the items into redeemItemsDaoList on a worker thread and attaches
 * the adapter on the main thread.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.RedeemPointAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.RedeemItemsDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;

import java.util.List;

public class RedeemPointsActivity extends Activity {
    RecyclerView recyclerView;
    RedeemPointAdapter redeemPointAdapter;
    List<RedeemItemsDao> redeemItemsDaoList;
    ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_points);
        recyclerView = findViewById(R.id.recycler_view);
        SyncRedeemPoint syncRedeemPoint = new SyncRedeemPoint();
        syncRedeemPoint.execute();
    }

    class SyncRedeemPoint extends AsyncTask<Void, Void, Integer> {


        @Override
        protected void onPreExecute() {

            pd = new ProgressDialog(RedeemPointsActivity.this);
            pd.setTitle("Please wait...");
            pd.setMessage("Downloading Redeem Point...");
            // Both cancel flags are off so the dialog cannot be dismissed and the screen cannot be
            // used until the sync ends.
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.show();

            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {

                return SyncManager.getInstance()
                        .syncRedeemItemList();

            } catch (Exception exception) {
                exception.printStackTrace();
                Log.printStackTrack(exception);
            }
            // A null result means the sync threw, and onPostExecute reports it as no internet
            // connection.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (pd != null && pd.isShowing()) {
                // Dismiss the progress panel
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            // Built for every result but shown only in the null branch.
            AlertDialog alertDialog = new AlertDialog.Builder(RedeemPointsActivity.this).create();
            if (result!=null) {

                // codes 1001 and 1004 end the session
                if (result != 1004 && result != 1001) {
                    Toast.makeText(RedeemPointsActivity.this, "Redeem Point Downloaded from server successfully", Toast.LENGTH_SHORT).show();
                    // Any non-null code other than 1001 and 1004 counts as a finished download and
                    // starts the local load.
                    new LoadRedeemData().execute();

                } else {
                    Intent serviceUrlINtent = new Intent(RedeemPointsActivity.this,
                            ErrorScreen.class);
                    serviceUrlINtent.putExtra("title", "Error");
                    serviceUrlINtent.putExtra("description",
                            "Your session has been expired.");
                    // ErrorScreen gets saved code 102 and a Login Again button; finish() removes
                    // this screen so Back does not return to it.
                    serviceUrlINtent.putExtra("savedCode", "102");
                    serviceUrlINtent.putExtra("errorButtonText",
                            "Login Again");
                    startActivity(serviceUrlINtent);
                    finish();
                }
            } else {
                alertDialog.setTitle("Redeem Point Sync Failed");
                alertDialog.setMessage("No Internet Connection ...");
                // The OK button closes the activity, because without a sync there is no list to
                // show.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.show();
            }

            super.onPostExecute(result);
        }
    }
    public class LoadRedeemData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... params) {
            SoloApplication soloApplication = (SoloApplication) getApplicationContext();
            // Opens a separate DBManager on the application context instead of using the one the
            // application holds.
            DBManager dbManager= new DBManager(soloApplication);
             redeemItemsDaoList = dbManager.getRedeemItemListForNormalGiftType();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null list leaves the RecyclerView without an adapter, so the screen stays empty.
            if (redeemItemsDaoList!=null) {
                redeemPointAdapter = new RedeemPointAdapter(RedeemPointsActivity.this, redeemItemsDaoList);
                recyclerView.setAdapter(redeemPointAdapter);
                // RecyclerView draws no rows until it has a layout manager, so the list appears
                // once this is set.
                recyclerView.setLayoutManager(new LinearLayoutManager(RedeemPointsActivity.this));
            }
            super.onPostExecute(result);
        }
    }
}
