/*
 * Shows the current salesman's untapped retailers in a list, read from the local database each
 * time the screen resumes, and lets the user open a retailer's detail screen or start adding a new
 * one. FetchRetailerList loads the list on a worker thread into mRetailerList, then binds it on
 * the main thread through RetailersListAdatper, or shows a single placeholder row when nothing
 * came back. Tapping a row copies that retailer's fields into the shared SoloApplication before
 * starting NewRetailerDetail, so that screen reads the chosen retailer from there. LogoutTask
 * parses the server's logout reply and, on status 0, clears the daily sync checkpoints and the
 * session values kept in SoloApplication.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.XMLparsers.LogoutHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.utility.ErrorCode;
import com.fennevex.mfclmachanic.utility.MyLocation;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RecentlyAddedUntappedRetailer extends Activity{
	ListView lvRecentRet;
	SoloApplication app;
	Button btnAddNewRet;
	Connection con;
	Button logout,home;
	boolean connected = false;
	ConnectivityManager connectivityManager;
	/**
	 * Written by FetchRetailerList on its worker thread and read in its onPostExecute, which
	 * AsyncTask runs on the main thread after doInBackground returns.
	 */
	private List<RetailerBean> mRetailerList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every screen size gets the same layout and only the orientation differs: small and
		// normal screens are locked to portrait, while large and any other size, such as
		// extra-large or undefined, are locked to landscape.
		switch(getResources().getConfiguration().screenLayout&
				Configuration.SCREENLAYOUT_SIZE_MASK){
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.new_untapped_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.new_untapped_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.new_untapped_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.new_untapped_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		lvRecentRet = (ListView)findViewById(R.id.new_ret_dashboard_recent_list);
		app = (SoloApplication)getApplication();
		app.setRouteName("");
		btnAddNewRet = (Button)findViewById(R.id.new_ret_dashboard_addRet);
		btnAddNewRet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent gotoNewRetailer = new Intent(RecentlyAddedUntappedRetailer.this, AddNewUntappedRetailer.class);
				startActivity(gotoNewRetailer);
			}
		});
		super.onCreate(savedInstanceState);
		LinearLayout load = (LinearLayout) findViewById(R.id.lin_new_retailer_dashboard);
		load.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new task is created on every resume because an AsyncTask instance can be executed only
		// once, and reloading here makes a retailer added in AddNewUntappedRetailer appear when
		// the user comes back.
		FetchRetailerList fetchRetailerList = new FetchRetailerList();
		fetchRetailerList.execute();
	}
	@Override
	public void onBackPressed() {
		// The location held for a new retailer is null until one has been requested. When it
		// exists, its updates are stopped before leaving this screen, and the stopped finder is
		// dropped so that a later new customer does not take its old fix.
		MyLocation myLocation = app.getNewRetailerLocation();
		if(myLocation != null)
		myLocation.removeUpdates();
		app.setNewRetailerLocation(null);
		super.onBackPressed();
	}
	
	/**
	 * Sends the logout request on a worker thread and returns the parsed status, or null when any
	 * step throws; onPostExecute then chooses between the dashboard, an error screen and a toast.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RecentlyAddedUntappedRetailer.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				
				String userxml = con.getLogoutXML();
				// The raw XML reply is fed to a SAX parser whose content handler, LogoutHandler,
				// collects the status returned below.
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				
				//Create Data Handler object
				LogoutHandler handler = new LogoutHandler();
				xmlR.setContentHandler(handler);
				xmlR.parse(new InputSource(new StringReader(userxml)));
				return handler.getStatus();
				
			} catch (ClientProtocolException ce) {
				// ClientProtocolException is a subclass of IOException, so it has to be caught
				// before the IOException clause; both network branches open the same ErrorScreen
				// with an empty saved code and then fall through to return null.
				ce.printStackTrace();
				Log.printStackTrack(ce);
				Intent serviceUrlINtent = new Intent(RecentlyAddedUntappedRetailer.this,
						ErrorScreen.class);
				serviceUrlINtent.putExtra("title",
						"Unable to Connect to Server");
				serviceUrlINtent
						.putExtra("description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				serviceUrlINtent.putExtra("savedCode", "");
				startActivity(serviceUrlINtent);
			} catch (IOException ioe) {
				ioe.printStackTrace();
				Log.printStackTrack(ioe);
				Intent serviceUrlINtent = new Intent(RecentlyAddedUntappedRetailer.this,
						ErrorScreen.class);
				serviceUrlINtent.putExtra("title",
						"Unable to Connect to Server");
				serviceUrlINtent
						.putExtra("description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				serviceUrlINtent.putExtra("savedCode", "");
				startActivity(serviceUrlINtent);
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
			// Reached after every caught exception, so the caller sees null for any failure,
			// including the network cases that already opened ErrorScreen.
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if (pd != null && pd.isShowing()) {
				// Dismiss the progress panel
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result != null) {
				int code = result.getStatusCode();
				// Status 0 means the server accepted the logout; any other code is turned into a
				// message by ErrorCode and shown on ErrorScreen with the title Message.
				if (code == 0) {

					Intent dashboardINtent = new Intent(RecentlyAddedUntappedRetailer.this, Dashboard.class);
					// CLEAR_TOP removes the activities above an existing Dashboard in the task,
					// and the LOGOUT extra is passed as true for Dashboard to read.
					dashboardINtent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					dashboardINtent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					dashboardINtent.putExtra("LOGOUT", true);
					startActivity(dashboardINtent);
					
					app.getDbManager().clearDailySyncCheckPointTable();
					
					// finish() only schedules this activity's destruction, so the session values
					// are still cleared on the next line.
					RecentlyAddedUntappedRetailer.this.finish();
					clearSharedPreferences();
				} else {

					ErrorCode code1 = new ErrorCode();
					String errorCode = code1.getErrorString(result.getStatusCode());
					Intent serviceUrlINtent = new Intent(RecentlyAddedUntappedRetailer.this,
							ErrorScreen.class);
					serviceUrlINtent.putExtra("title", "Message");
					serviceUrlINtent.putExtra("description", errorCode);
					serviceUrlINtent.putExtra("savedCode", "");
					startActivity(serviceUrlINtent);
				}
			} else {
				// A null result, from any exception in doInBackground, only shows this toast, and
				// the user stays logged in.
				Toast.makeText(RecentlyAddedUntappedRetailer.this, "Logout failed. Please try again.", Toast.LENGTH_LONG).show();
			}
		}

	}
	/**
	 * Blanks the salesman name, session id, retailer id and both attendance values in
	 * SoloApplication and marks the salesman as logged out, all through the application's setters.
	 */
	public void clearSharedPreferences(){
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}
	/**
	 * Counts the network as present only when an active network exists, is available and is
	 * connected or connecting; the answer is also kept in the connected field, so if the lookup
	 * throws, the method returns whatever that field held before, which is false until a check
	 * succeeds.
	 */
	public boolean IsInternetAvailable(Context CurContext) {
		try {
			connectivityManager = (ConnectivityManager) CurContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			connected = info != null && info.isAvailable() && info.isConnectedOrConnecting();
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}
	
	/**
	 * Loads untapped retailers for the current salesman id from the database on a worker thread;
	 * the String params are never read.
	 */
	class FetchRetailerList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RecentlyAddedUntappedRetailer.this);
			pd.setMessage("Please wait...");
			pd.setTitle("Fetching new retailers");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication myApp = (SoloApplication) getApplication();
			DBManager db = myApp.getDbManager();
			mRetailerList = db.getUntappedRetailerListNew(myApp.getSalesmanId());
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
			// A null list and an empty list both take the placeholder branch.
			if (mRetailerList != null && mRetailerList.size()!=0) {

				// Copied into a final local so that the anonymous click listener below can capture
				// it.
				final List<RetailerBean> retailerList = mRetailerList;
				final RetailersListAdatper mRetailersListAdatper = new RetailersListAdatper(RecentlyAddedUntappedRetailer.this,
						R.layout.route_retailer_list_item, retailerList);
				lvRecentRet.setAdapter(mRetailersListAdatper);
				lvRecentRet.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position matches retailerList because the adapter was built from
						// that list in this call; mRetailerList may be reloaded meanwhile.
						app.setRetailerName(retailerList.get(position).getName());
						app.setRetailerAddress(retailerList.get(position).getAddress());
						app.setRetailerContactPhone(retailerList.get(position).getContactPersonPhoneNumber());
						app.setRetailerMarket(retailerList.get(position).getLocation());
						app.setCityId(retailerList.get(position).getCityId());
						app.setStateId(retailerList.get(position).getStateId());
						//for only selected retailer id stored
						app.setRetailerId(retailerList.get(position).getRetailerId());
						app.setRetailerDistributorId(retailerList.get(position).getRetailerDistributorId());
						String surveyStatus = retailerList.get(position).getSurveyStatus();
						app.setNewRetailerSurveyStatus(surveyStatus);
						// Stores the tapped position in the adapter, which calls
						// notifyDataSetChanged to redraw the list before the detail screen opens.
						mRetailersListAdatper.setSelectedPosition(position);
						Intent myIntent= new Intent(RecentlyAddedUntappedRetailer.this, NewRetailerDetail.class);
						startActivity(myIntent);
					}
				});
			} else {
				// The placeholder is a plain string adapter, and the click listener is cleared so
				// that tapping the row does nothing, even if an earlier load had set a listener.
				String nameList[]={"No Retailer Found"};
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(RecentlyAddedUntappedRetailer.this, android.R.layout.simple_list_item_1,nameList);
				lvRecentRet.setAdapter(arrayAdapter);
				lvRecentRet.setOnItemClickListener(null);
			}
			super.onPostExecute(result);
		}

	}
	/**
	 * Binds each RetailerBean's name, address and location to a row inflated from the given layout
	 * resource, reusing recycled rows through ViewHolder.
	 */
	public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {

		Context context;
		int resource;
		private int selectedPos = 0;
		/**
		 * Scratch fields overwritten on every getView call, so they only ever hold the row bound
		 * most recently.
		 */
		String retailerName, retailerAddress,retailerLocation;

		public RetailersListAdatper(Context context, int resource,
				 List<RetailerBean> retailerList) {
			super(context, resource, retailerList);
			this.context = context;
			this.resource = resource;

		}
		public void setSelectedPosition(int pos){
		  selectedPos = pos;
		  // inform the view of this change
		  notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			// A row is inflated only when the ListView has no recycled view to offer; its views
			// are looked up once and cached in the tag, so recycled rows skip findViewById.
			if (view == null) {
				holder = new ViewHolder();
				// The cast needs the adapter's context to be an Activity, and this screen passes
				// itself when it builds the adapter.
				LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
				view = inflater.inflate(resource, parent, false);
				
				holder.txtRetailerName = (TextView) view.findViewById(R.id.retailer_name);
				holder.txtRetailerAddress = (TextView) view.findViewById(R.id.retailer_address);
				holder.txtRetailerLocation     = (TextView) view.findViewById(R.id.retailer_location);
				holder.root                   = (RelativeLayout) view.findViewById(R.id.retailer_list_item_root);
				view.setTag(holder);
			}

			retailerName = getItem(position).getName();
			retailerAddress = getItem(position).getAddress();
			retailerLocation = getItem(position).getLocation();
			
			// Read back from the tag for both new and recycled rows, so holder is always set by
			// this point.
			holder = (ViewHolder) view.getTag();
			
			holder.txtRetailerName.setText(retailerName);
			holder.txtRetailerAddress.setText(retailerAddress);
			holder.txtRetailerLocation.setText(retailerLocation);

			return view;

		}
		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtRetailerAddress;
			public TextView txtRetailerLocation;
			public RelativeLayout root;
		}
	}
}
