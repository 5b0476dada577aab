/*
 * Lists the new retailers saved in the local database for the current salesman, lets the user open
 * one or add another, and can log the salesman out. Each time the screen resumes,
 * FetchRetailerList loads the list on a background thread. It then either binds the list through
 * RetailersListAdatper, with a click handler that copies the chosen entry into the shared
 * SoloApplication state before opening NewRetailerDetail, or shows a single placeholder row.
 * LogoutTask parses the server's logout reply and, on success, returns to Dashboard, clears the
 * daily sync checkpoint table and resets the session fields.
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

public class RecentNewRetDashboard extends Activity {

	ListView lvRecentRet;
	SoloApplication app;

	Button btnAddNewRet;
	private List<RetailerBean> mRetailerList;
	Button logout, home;
	Connection con;
	boolean connected = false;
	ConnectivityManager connectivityManager;

	@Override
	protected void onCreate(Bundle arg0) {
		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size bits. Every branch
		// loads the same layout, and only the orientation differs: large, xlarge and unrecognised
		// sizes lock landscape, while normal and small lock portrait.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		lvRecentRet = (ListView) findViewById(R.id.new_ret_dashboard_recent_list);
		app = (SoloApplication) getApplication();
		// Clears any route name held by the application while this screen is in use.
		app.setRouteName("");
		btnAddNewRet = (Button) findViewById(R.id.new_ret_dashboard_addRet);
		btnAddNewRet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RecentNewRetDashboard.this,
						AddNewCustomer.class);
				startActivity(intent);
			}
		});
		super.onCreate(arg0);
		LinearLayout root = (LinearLayout) findViewById(R.id.lin_new_retailer_dashboard);
		root.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate means a retailer saved through AddNewCustomer
		// shows up as soon as the user comes back to this screen.
		new FetchRetailerList().execute();
	}

	@Override
	public void onBackPressed() {

		// Location updates for a new retailer are stopped before leaving, but only if the
		// application holds such a listener. The stopped listener is dropped, so that a later
		// new customer does not take its old fix.
		MyLocation newRetailerLocation = app.getNewRetailerLocation();
		if (newRetailerLocation != null) {
			newRetailerLocation.removeUpdates();
			app.setNewRetailerLocation(null);
		}

		super.onBackPressed();
	}

	/**
	 * Resets the salesman's session fields held by SoloApplication to empty strings and marks the
	 * salesman as logged out; LogoutTask calls it only after a successful logout.
	 */
	public void clearSharedPreferences() {

		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setSalesmanLoggedIn(false);

	}

	/*
	 * Method which returns whether internet is available or not
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// All three checks must pass: getActiveNetworkInfo returns null when no network is
			// active, and a network that is present but neither connected nor connecting counts as
			// unavailable.
			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		// Returns the field rather than a local, so if the lookup throws, the result of the
		// previous call is returned, or false on the first call.
		return connected;
	}

	/**
	 * Shows a progress dialog, fetches and parses the logout reply on a background thread, and
	 * hands the parsed status to onPostExecute on the UI thread; the status is null whenever
	 * fetching or parsing fails.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RecentNewRetDashboard.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			ResponseStatus rs = null;

			try {

				// The whole reply is read into one string before parsing starts.
				String xml = con.getLogoutXML();

				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader xr = parser.getXMLReader();
				// do not resolve external entities in the server response
				try {
					// Each feature is switched off separately, and a parser that rejects either
					// feature is still used for the parse.
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException ignored) {
				}
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);
				xr.parse(new InputSource(new StringReader(xml)));
				// rs is set only after a complete parse, so any exception above leaves it null.
				rs = logoutHandler.getStatus();
			} catch (ClientProtocolException e) {

				e.printStackTrace();
				com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
				// Network failures open ErrorScreen with a connection message, while parser
				// failures are only logged; in every case null is returned, so the toast in
				// onPostExecute also appears.
				Intent intent = new Intent(RecentNewRetDashboard.this, ErrorScreen.class);

				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);

			} catch (IOException e) {

				e.printStackTrace();
				com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
				Intent intent = new Intent(RecentNewRetDashboard.this, ErrorScreen.class);

				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);

			} catch (ParserConfigurationException e) {

				e.printStackTrace();
				com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
			} catch (SAXException e) {

				e.printStackTrace();
				com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
			} catch (Exception e) {

				e.printStackTrace();
				com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
			}
			return rs;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			// The dialog is dismissed before the result is handled, and a failing dismiss is only
			// logged so the result is still processed.
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {

						e.printStackTrace();
						com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
					}
				}
			}
			if (result != null) {

				if (result.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {

					Intent intent = new Intent(RecentNewRetDashboard.this, Dashboard.class);
					// CLEAR_TOP removes any activities stacked above an existing Dashboard, which
					// receives LOGOUT=true as an extra.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					// Order here: Dashboard is started, the checkpoint table is emptied, this
					// screen finishes, and only then are the session fields cleared.
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();

				} else {

					// ErrorCode turns any non-success status code into the text shown on
					// ErrorScreen.
					String errMsg = new ErrorCode().getErrorString(result.getStatusCode());

					Intent intent = new Intent(RecentNewRetDashboard.this, ErrorScreen.class);

					intent.putExtra("title", "Message");
					intent.putExtra("description", errMsg);
					intent.putExtra("savedCode", "");
					startActivity(intent);

				}
			} else {
				// A null result means the reply could not be fetched or parsed.
				Toast.makeText(RecentNewRetDashboard.this, "Logout failed. Please try again.", Toast.LENGTH_LONG).show();
			}

		}

	}

	// Common retailer list adaptor
	public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {
		/**
		 * Scratch fields that each getView call overwrites for the row it is binding.
		 */
		String retailerName;
		String retailerAddress;
		String retailerLocation;

		private int selectedPos = 0;

		Context context;
		int resource;

		public RetailersListAdatper(Context context, int resource, List<RetailerBean> list) {
			super(context, resource, list);
			this.context = context;
			this.resource = resource;
		}

		/**
		 * notifyDataSetChanged makes the list redraw its visible rows.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			// inform the view of this change
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when the ListView offers no recycled view. Its child views
			// are looked up once and kept in a ViewHolder stored as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();

				// The cast needs the adapter's context to be an Activity; FetchRetailerList passes
				// this activity.
				convertView = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
				holder.txtRetailerName = (TextView) convertView.findViewById(R.id.retailer_name);
				holder.txtRetailerAddress = (TextView) convertView.findViewById(R.id.retailer_address);
				holder.txtRetailerLocation = (TextView) convertView.findViewById(R.id.retailer_location);
				holder.root = (RelativeLayout) convertView.findViewById(R.id.retailer_list_item_root);
				holder.txtcutomer_type = (TextView) convertView.findViewById(R.id.txt_customer_type);
				convertView.setTag(holder);
			}
			retailerName = getItem(position).getName();
			retailerAddress = getItem(position).getAddress();
			retailerLocation = getItem(position).getLocation();
			// The holder is read back from the tag for new and recycled rows alike, so a recycled
			// row is simply rebound to the item at this position.
			holder = (ViewHolder) convertView.getTag();
			holder.txtRetailerName.setText(retailerName);
			holder.txtRetailerAddress.setText(retailerAddress);
			holder.txtRetailerLocation.setText(retailerLocation);
			holder.txtcutomer_type.setText(getItem(position).getCustomerType());
			// The customer type is written into the row but always hidden.
			holder.txtcutomer_type.setVisibility(View.GONE);

			return convertView;
		}

		class ViewHolder {

			public TextView txtRetailerName;
			public TextView txtRetailerAddress;
			public TextView txtRetailerLocation;
			public TextView txtcutomer_type;

			public RelativeLayout root;

		}

	}

	/**
	 * Shows a progress dialog, reads the salesman's new retailers from DBManager on a background
	 * thread, then binds the result to lvRecentRet on the UI thread.
	 */
	class FetchRetailerList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RecentNewRetDashboard.this);
			pd.setMessage("Please wait...");
			pd.setTitle("Fetching new retailers");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			// This local app hides the activity's field but refers to the same application object.
			SoloApplication app = (SoloApplication) getApplication();
			DBManager mDataBaseManager = app.getDbManager();
			// Written on the background thread and read in onPostExecute; AsyncTask runs
			// onPostExecute after doInBackground finishes, so the UI thread sees the loaded list.
			mRetailerList = mDataBaseManager.getRetailerListNew(app.getSalesmanId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {

						e.printStackTrace();
						com.fennevex.mfclmachanic.log.Log.printStackTrack(e);

					}
				}
			}

			// A null or empty list falls through to the placeholder row.
			if (mRetailerList != null && mRetailerList.size() != 0) {

				// The click handler holds this final reference, so it keeps the list it was bound
				// with even after a later fetch replaces mRetailerList.
				final List<RetailerBean> mNewRetList = mRetailerList;
				final RetailersListAdatper mRetAdapter = new RetailersListAdatper(RecentNewRetDashboard.this,
						R.layout.route_retailer_list_item, mNewRetList);

				lvRecentRet.setAdapter(mRetAdapter);

				lvRecentRet.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int pos, final long id) {

						// The chosen retailer's fields are copied into SoloApplication, where
						// NewRetailerDetail and later screens can read them.
						app.setRetailerName(mNewRetList.get(pos).getName());
						app.setRetailerAddress(mNewRetList.get(pos).getAddress());
						app.setRetailerContactPhone(mNewRetList.get(pos).getContactPersonPhoneNumber());
						app.setRetailerMarket(mNewRetList.get(pos).getLocation());
						app.setCityId(mNewRetList.get(pos).getCityId());
						app.setStateId(mNewRetList.get(pos).getStateId());
						app.setRetailerId(mNewRetList.get(pos).getRetailerId());
						app.setRetailerDistributorId(mNewRetList.get(pos).getRetailerDistributorId());
						app.setCustomerTypeHotCold(mNewRetList.get(pos).getRetailerDisplayOutlet());

						String surveyStatus = mNewRetList.get(pos).getSurveyStatus();
						app.setNewRetailerSurveyStatus(surveyStatus);

						mRetAdapter.setSelectedPosition(pos);

						Intent intent = new Intent(RecentNewRetDashboard.this, NewRetailerDetail.class);
						// Maps the customer type to the DistRet extra: "2" or "D" gives D, "1" or
						// "R" gives R, and null or any other value, such as "3", gives C.
						if (mNewRetList.get(pos).getCustomerType() != null && (mNewRetList.get(pos).getCustomerType().equals("2")
								|| mNewRetList.get(pos).getCustomerType().equals("D"))) {
							intent.putExtra("DistRet", "D");
						} else if (mNewRetList.get(pos).getCustomerType() != null && ((mNewRetList.get(pos).getCustomerType().equals("1")
								|| mNewRetList.get(pos).getCustomerType().equals("R")))) {
							intent.putExtra("DistRet", "R");
						} else {
							intent.putExtra("DistRet", "C");
						}
						startActivity(intent);

					}

				});

			} else {
				String[] noSiteStmg = { "No Mechanic Found" };
				ArrayAdapter<String> noSiteAdapter = new ArrayAdapter<String>(RecentNewRetDashboard.this,
						android.R.layout.simple_list_item_1, noSiteStmg);
				lvRecentRet.setAdapter(noSiteAdapter);
				// Removing the listener keeps the placeholder row from triggering a handler bound
				// to an earlier list.
				lvRecentRet.setOnItemClickListener(null);
			}

			super.onPostExecute(result);
		}

	}

}
