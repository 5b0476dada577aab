/*
 * Shows the day's routes from the local database in a grid and lets the user pick one or log out.
 * onCreate sizes the layout to the screen, wires the buttons and the grid, then starts
 * FetchRouteList. That task reads the routes off the main thread into mRouteList and binds them to
 * the grid, or closes the screen when there are none. Picking a route stores its id and name on
 * the shared SoloApplication, resets the selected retailer position, and opens RouteRetailer.
 * Logout asks the user to confirm, then LogoutTask sends the request and parses the XML reply,
 * ending in Dashboard with the session cleared, an error screen or a toast.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.XMLparsers.LogoutHandler;
import com.fennevex.mfclmachanic.adapter.RouteListAdatper;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RouteBean;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.utility.ErrorCode;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RouteActivity extends Activity{
	LinearLayout lin_rought_list_;
	Button home,logout;
	SoloApplication app;
	ConnectivityManager connectivityManager;
	/**
	 * Holds the last result of IsInternetAvailable and is returned as that result, so it keeps its
	 * old value when a check throws.
	 */
	boolean connected = false;

	Connection con;

	GridView gridview;
	/**
	 * Written by FetchRouteList on a background thread and read by the grid click listener; it
	 * stays null until that task finishes, and grid positions index straight into it.
	 */
	List<RouteBean> mRouteList = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The mask keeps only the size bits of screenLayout, so the switch compares against the
		// SCREENLAYOUT_SIZE_* constants.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// Large screens and any size not matched below, such as extra-large or undefined, get
		// landscape with two columns; normal and small screens get portrait with one column. Each
		// branch sets the content view before findViewById, because the lookup needs the inflated
		// layout.
		switch(screenSize) {

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(2);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(1);
			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(1);
			break;

		default:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(2);

		}

		 super.onCreate(savedInstanceState);
		// The SoloApplication cast holds the route and session state shared with other screens,
		// and it is also the context given to Connection.
		app = (SoloApplication) getApplicationContext();
		con = new Connection(app);
		
		home=(Button)findViewById(R.id.home);
		logout=(Button)findViewById(R.id.logout);
		
		home.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent(RouteActivity.this,Dashboard.class);
				// CLEAR_TOP reuses an existing Dashboard and drops the screens above it rather
				// than stacking a new copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
		
			}
			
		});
		
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Connectivity is checked before the confirm dialog, so offline the user only sees
				// a toast and no logout request is sent.
				if(IsInternetAvailable(RouteActivity.this)){
					AlertDialog.Builder builder = new AlertDialog.Builder(RouteActivity.this);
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
				}else{
					Toast.makeText(RouteActivity.this, "No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}

			}});
		// Items exist only after FetchRouteList sets the adapter, which it does only for a
		// non-empty mRouteList, so position always indexes a loaded route.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The retailer position goes back to 0 whenever a route is picked, so a position
				// from an earlier route is not carried into the new one.
				app.setSelectedRetailerPosition(0);
				app.setRouteId(mRouteList.get(position).getRouteId());
				app.setRouteName(mRouteList.get(position).getName());
				Intent i = new Intent(RouteActivity.this, RouteRetailer.class);
				i.putExtra("DistRet", "C");
				i.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER, "1");
				startActivity(i);
			}
		});

		lin_rought_list_ =(LinearLayout)findViewById(R.id.lin_rought_list_);
		lin_rought_list_.setBackgroundColor(getResources().getColor(R.color.bg_color));

		new FetchRouteList().execute();
		
		

	}

	/**
	 * Resets session fields on the SoloApplication, so the logged-out state outlives this
	 * activity.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setSalesmanLoggedIn(false);
	}
	
	/**
	 * Network request and XML parsing run in doInBackground; dialog handling and navigation run on
	 * the UI thread in onPostExecute.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RouteActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... arg0) {
			try {
				// The reply arrives as one XML string; the SAX reader walks it and LogoutHandler
				// gathers the status that is returned.
				String strEntity = con.getLogoutXML();

				SAXParserFactory spf = SAXParserFactory.newInstance();
				XMLReader xr = spf.newSAXParser().getXMLReader();
				LogoutHandler logoutParser = new LogoutHandler();
				xr.setContentHandler(logoutParser);
				xr.parse(new InputSource(new StringReader(strEntity)));

				ResponseStatus status = logoutParser.getStatus();

				return status;

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i = new Intent(RouteActivity.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent i = new Intent(RouteActivity.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus status) {

			// dismiss is wrapped because it can throw when the dialog's window is no longer
			// attached.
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

			// Three outcomes. Null means the request or parse failed, so a toast is shown and the
			// user stays here. STATUS_SUCCESS returns to Dashboard. Any other code is turned into
			// text by ErrorCode and shown on ErrorScreen.
			if (status != null) {
				if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					// Dashboard is started before finish, so the task still has a screen to show.
					// It carries LOGOUT=true, and the daily sync checkpoint table and session
					// fields are cleared afterwards.
					Intent i=new Intent(RouteActivity.this,Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					startActivity(i);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					ErrorCode errorCode = new ErrorCode();
					String errorString = errorCode.getErrorString(status.getStatusCode());

					Intent i = new Intent(RouteActivity.this, ErrorScreen.class);
					i.putExtra("title", "Message");
					i.putExtra("description", errorString);
					i.putExtra("savedCode", "");
					startActivity(i);
				}
			} else {
				Toast.makeText(RouteActivity.this, "Unable to logout. Please try again.",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Returns true only when an active network reports both available and connected-or-connecting.
	 * No active network gives false. If the lookup throws, the value stored by the previous call
	 * is returned.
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

	//***************************** FETCH ROUTE LIST ************************************ //
	class FetchRouteList extends AsyncTask<String, Void, Void>{
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd= new ProgressDialog(RouteActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... value) {
			// Routes come only from the local database here; no network is used.
			DBManager dbManager = ((SoloApplication)getApplication()).getDbManager();
			mRouteList=dbManager.getRouteList();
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
			
			// A null or empty list shows a message whose OK closes the screen, so the grid is
			// never left empty.
			if(mRouteList!=null && mRouteList.size()!=0){
				gridview.setAdapter(new RouteListAdatper(RouteActivity.this, R.layout.route_list_item, mRouteList));
			}else{
				AlertDialog alertDialog = new AlertDialog.Builder(RouteActivity.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Today Route is not available...");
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
