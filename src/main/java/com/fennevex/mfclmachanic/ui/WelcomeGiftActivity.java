/*
 * Shows a mechanic the welcome gifts they can still claim and saves the one they pick for upload.
 * On creation it reads the mechanic's point total, then a background task loads the gift items and
 * removes any that cost more points than the mechanic has or that the history table already
 * records. The adapter shows one radio button per row and keeps the chosen item id in shared
 * fields. Save writes that choice to both welcome-gift tables and starts the Upload service.
 * Logout asks the server to end the session and then clears the local session values.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.XMLparsers.LogoutHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.RedeemItemsDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.WelcomeGiftDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.ErrorCode;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;
import com.fennevex.mfclmachanic.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The background fetch, the list adapter and the save handler all read and write the selection
 * fields, so the adapter's click logic and the save check depend on each other.
 */
public class WelcomeGiftActivity extends Activity {

	DBManager db;
	Connection con;
	SoloApplication app;
	Button save, home, logout;
	TextView mechanic_ttl_points, redeemable_points, last_redeemed_date, last_redeemed_points, colon, labelRedeemItem;
	boolean isScreenIsLarge = false;
	MyLocationAppMain locationMain;
	MyLocation locationLocal;
	LocationBean locationBeanLocal, locationBeanMain;
	LocationBean locationBean;
	boolean connected = false;
	ConnectivityManager connectivityManager;
	ListView welcomeItemList;
	/**
	 * selectedRadioButton is the save button's only test for whether a gift is chosen, and
	 * rdButton is never assigned here.
	 */
	RadioButton rdButton, selectedRadioButton = null;
	/**
	 * Filled by FetchWelcomeItemData and handed to the adapter as the same list object, not a
	 * copy.
	 */
	List<RedeemItemsDao> giftItemList = new ArrayList<RedeemItemsDao>();
	/**
	 * An empty string means nothing is selected, because real item ids are compared against it
	 * with equals.
	 */
	String selectedItemId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();
		// Only the screen-size bits of screenLayout are tested; small and normal screens are
		// locked to portrait, every other value to landscape, and all cases load the same layout.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.welcome_gift_activity);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.welcome_gift_activity);
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.welcome_gift_activity);
			isScreenIsLarge = true;
			break;

		case 4:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
			setContentView(R.layout.welcome_gift_activity);
			isScreenIsLarge = true;
			break;

		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.welcome_gift_activity);
			isScreenIsLarge = true;
			break;
		}

		home = (Button) findViewById(R.id.home);
		logout = (Button) findViewById(R.id.logout);
		save = (Button) findViewById(R.id.save);
		mechanic_ttl_points = (TextView) findViewById(R.id.mechanic_ttl_points);
		redeemable_points = (TextView) findViewById(R.id.redeemable_points);
		last_redeemed_date = (TextView) findViewById(R.id.last_redeemed_date);

		last_redeemed_points = (TextView) findViewById(R.id.last_redeemed_points);

		TextView kg = (TextView) findViewById(R.id.kg);
		TextView items = (TextView) findViewById(R.id.items);

		TextView ttl_points = (TextView) findViewById(R.id.ttl_points);

		// The total shown at start is read with the same arguments the background task later uses
		// to filter items, so the label and the list agree.
		String mechanic_ttl_points_str = db.getMechanicTotalPoints(app.getRetailerId(), "C");
		mechanic_ttl_points.setText(mechanic_ttl_points_str);

		locationBean = new LocationBean();
		// If no location source qualifies, locationBean stays the empty bean created on the line
		// above.
		setFinalLocationBean();
		welcomeItemList = (ListView) findViewById(R.id.welcome_item_list);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A gift counts as chosen only once a row's radio button has been tapped or
				// rebound as the selected id.
				boolean isValidationCheck = false;
				if (selectedRadioButton != null) {
					isValidationCheck = true;
				} else {
					// With nothing chosen, the error screen is opened as a message and the
					// activity stays open.
					Intent i = new Intent(WelcomeGiftActivity.this, ErrorScreen.class);
					i.putExtra("title", "");
					i.putExtra("description", "Please select welcome gift item.");
					i.putExtra("savedCode", "");
					startActivity(i);
				}
				if (isValidationCheck) {
					sendWelcomeGift();
				}

			}
		});

		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WelcomeGiftActivity.this, Dashboard.class);
				// CLEAR_TOP returns to an existing Dashboard instance and removes the activities
				// above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked before the confirm dialog so the logout request is not
				// attempted while offline.
				boolean status = IsInternetAvailable(WelcomeGiftActivity.this);
				if (status) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(WelcomeGiftActivity.this);
					alertDialog.setTitle("Confirm...");
					alertDialog.setMessage("Are you sure want to logout?");
					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new LogoutTask().execute();
						}
					});
					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					alertDialog.show();
				} else {
					Toast.makeText(WelcomeGiftActivity.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
				}
			}
		});
		// Started last so every view and the list are bound before onPostExecute fills or rejects
		// the list.
		new FetchWelcomeItemData().execute();
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Confirm...");
		alertDialog.setMessage("Are you sure want to leave without take welcome gift ?");
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Picks one location, in this order: local GPS, then main GPS if its accuracy is not "0.0" and
	 * its fix is at most 30 minutes old, then local network. For example, a main fix taken 20
	 * minutes ago gives a difference of 1,200,000 ms, which is within the 1,800,000 ms limit.
	 */
	private void setFinalLocationBean() {
		try {
			// SETTING FINAL LOCATION BEAN FROM BOTH LOCATION OBJECTS( LOCATION
			// MAIN AND LOCATION LOCAL)
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long currenttime = Calendar.getInstance().getTimeInMillis();
			long waitTime = 1;
			waitTime = waitTime * 1000 * 60 * 30; // 30 minutes

			// FOLLOWING CHECKS ARE APPLIED IN : --
			// 1.IF LOCAL PROVIDER PROVIDER "GPS" THEN SET AS FINAL LOCATION
			// BEAN.
			// 2.ELSE IF GLOBAL LOCATION PROVIDER "GPS" AND ACCURACY IS
			// NOT "0.0" AND
			// GLOBAL LOCATION OBJECT TIME IS LESS THEN 30 MIN FROM CURRENT TIME
			// THEN SET AS FINAL LOCATION BEAN.
			// 3.ELSE IF LOCAL PROVIDER PROVIDER IS "NETWORK" THEN SET AS FINAL
			// LOCATION BEAN.
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(currenttime)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= waitTime) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);;
		}
	}

	/**
	 * Empties the session values kept on the application object and marks the salesman as logged
	 * out.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	// check internet availability
	public boolean IsInternetAvailable(Context ctx) {
		try {
			connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// Counts a network that is still connecting as connected.
			connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * Writes one gift record with quantity 1, status "new" and zero redeemed points to both the
	 * welcome gift table and its history table. The history table is what later fetches use to
	 * drop items already received. The Upload service is then started to send it.
	 */
	private void sendWelcomeGift() {
		WelcomeGiftDao bean = new WelcomeGiftDao();
		bean.setQuantity("1");
		bean.setCustomerId((app.getRetailerId()));
		bean.setTime(Utility.getCurrentTime());
		bean.setDate(Utility.getTodayDate());
		bean.setItemId((selectedItemId));
		bean.setSts("new");
		bean.setTotalRedeemPoints("0");

		db.insertIntoWelcomeGiftTable(bean);

		db.insertIntoWelcomeGiftHistoryTable(bean);

		startService(new Intent(WelcomeGiftActivity.this, Upload.class));

		// ErrorScreen is reused here as a plain success message before the activity closes.
		Intent errorIntent = new Intent(WelcomeGiftActivity.this, ErrorScreen.class);
		errorIntent.putExtra("title", "");
		errorIntent.putExtra("description", "Welcome Gift data saved successfully");
		errorIntent.putExtra("savedCode", "");
		startActivity(errorIntent);
		finish();
	}

	/**
	 * The dialog cannot be cancelled, so the only way out is Ok, which also closes the activity.
	 */
	void showErrorDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeGiftActivity.this);
			builder.setTitle("Message");
			builder.setMessage("You are not eligible for welcome gift.");
			builder.setCancelable(false);
			builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.cancel();
					finish();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);;
		}
	}

	/**
	 * Runs the item query and filtering off the main thread; the progress dialog opens before the
	 * work and closes in onPostExecute.
	 */
	class FetchWelcomeItemData extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(WelcomeGiftActivity.this);
			pd.setTitle("Fetching... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String mechanicTotalPointsonWelcomeGiftSaved = "";
			// Cleared first so running the task again does not duplicate rows.
			giftItemList.clear();
			try {
				giftItemList.addAll(db.getRedeemItemListForWelcomeGiftType());
				mechanicTotalPointsonWelcomeGiftSaved = db.getMechanicTotalPoints(app.getRetailerId(), "C");
				int mechanicTotalPointsonWelcomeGiftSavedIntegerType = 0;
				// An empty or null total is treated as zero points, so every item with a positive
				// cost is then removed.
				if (mechanicTotalPointsonWelcomeGiftSaved != null && mechanicTotalPointsonWelcomeGiftSaved.length() > 0) {
					mechanicTotalPointsonWelcomeGiftSavedIntegerType = Integer.parseInt(mechanicTotalPointsonWelcomeGiftSaved);
				}
				// drop items the mechanic cannot afford or has already received
				List<RedeemItemsDao> tempRList = new ArrayList<RedeemItemsDao>();
				// The loop walks a copy so that removing items from giftItemList does not shift
				// the indices still being read. With 150 points and items costing 100 and 200,
				// only the 200-point item is removed by the first check.
				tempRList.addAll(giftItemList);
				for (int i = 0; i < tempRList.size(); i++) {
					if (mechanicTotalPointsonWelcomeGiftSavedIntegerType < Integer.parseInt(tempRList.get(i).getRedeemItmPoints())) {
						giftItemList.remove(tempRList.get(i));
					}
					// Each item is also checked against the history table. A match removes it even
					// if it is affordable, so a gift already received is not offered twice.
					String welcomeGiftItemId = db.getWelcomeGiftHistoryItemIdByCustomerIdAndItemId(app.getRetailerId(), tempRList.get(i).getRedeemItmId());
					if (welcomeGiftItemId.equals(tempRList.get(i).getRedeemItmId())) {
						RedeemItemsDao welcomeItem = tempRList.get(i);
						giftItemList.remove(tempRList.get(i));
					}
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);;
				}
			}

			// An empty list after filtering means there is nothing to claim, so the blocking
			// not-eligible dialog is shown instead of a list.
			if (giftItemList.size() > 0) {
				List<RedeemItemsDao> WList = giftItemList;
				WelcomeItemListdatper adapter1 = new WelcomeItemListdatper(WelcomeGiftActivity.this, R.layout.welcome_item_list, WList);
				welcomeItemList.setAdapter(adapter1);
			} else {
				showErrorDialog();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Binds each gift to a row and lets at most one radio button be checked across the list.
	 */
	public class WelcomeItemListdatper extends ArrayAdapter<RedeemItemsDao> {

		Context context;
		int resource;
		private List<RedeemItemsDao> list;
		String itemName, itemPoints;

		public WelcomeItemListdatper(Context context, int resource, List<RedeemItemsDao> rList) {
			super(context, resource, rList);
			this.list = rList;
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			final ViewHolder holder;

			if (row == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
				row = inflater.inflate(resource, parent, false);

				holder.txtItemName = (TextView) row.findViewById(R.id.item_name);
				holder.txtItemPoints = (TextView) row.findViewById(R.id.item_points);
				holder.rdButton = (RadioButton) row.findViewById(R.id.selected_rd);
				holder.root = (RelativeLayout) row.findViewById(R.id.welcome_list_item_root);
				row.setTag(holder);

			} else {

				holder = (ViewHolder) row.getTag();
			}

			itemName = (getItem(position)).getRedeemItmName();
			itemPoints = (getItem(position)).getRedeemItmPoints();

			holder.txtItemName.setText(itemName);
			holder.txtItemPoints.setText(itemPoints);
			// The checked state comes from selectedItemId rather than the recycled button, so a
			// reused row does not keep an old check mark.
			boolean isSelectedItem = selectedItemId.equals((getItem(position)).getRedeemItmId());
			holder.rdButton.setChecked(isSelectedItem);
			if (isSelectedItem) {
				// Points selectedRadioButton at the button now showing the chosen item, which
				// keeps it valid after rows are recycled.
				selectedRadioButton = holder.rdButton;
			}

			holder.rdButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The previous button is unchecked before this one is checked and recorded, so
					// only one row appears selected.
					if (selectedRadioButton == null) {
						holder.rdButton.setChecked(true);
						selectedRadioButton = holder.rdButton;
					} else {
						selectedRadioButton.setChecked(false);
					}
					holder.rdButton.setChecked(true);
					selectedRadioButton = holder.rdButton;
					selectedItemId = (getItem(position)).getRedeemItmId();
					// Rebinds the visible rows so each one recomputes its checked state from the
					// new selectedItemId.
					notifyDataSetChanged();
				}
			});

			return row;
		}

		class ViewHolder {
			public TextView txtItemName, txtItemPoints;
			public RadioButton rdButton;
			public RelativeLayout root;
		}
	}

	/**
	 * Sends the logout request and parses the server's XML reply into a ResponseStatus; a null
	 * result means a failure was already reported from doInBackground.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(WelcomeGiftActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				String xml = con.getLogoutXML();
				// content we get from server after logging out of
				// application
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				try {
					// External entities are turned off where the parser supports it; otherwise
					// parsing continues with the parser's defaults.
					reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					// parser does not support disabling external entities
				}
				LogoutHandler xmlHandler = new LogoutHandler();
				reader.setContentHandler(xmlHandler);
				reader.parse(new InputSource(new StringReader(xml)));
				ResponseStatus status = xmlHandler.getStatus();
				return status;
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
				Log.printStackTrack(e1);;
				Intent errorIntent = new Intent(WelcomeGiftActivity.this, ErrorScreen.class);
				errorIntent.putExtra("title", "Unable to Connect to Server");
				errorIntent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				errorIntent.putExtra("savedCode", "");
				startActivity(errorIntent);
			} catch (IOException e1) {
				e1.printStackTrace();
				Log.printStackTrack(e1);;
				Intent errorIntent = new Intent(WelcomeGiftActivity.this, ErrorScreen.class);
				errorIntent.putExtra("title", "Unable to Connect to Server");
				errorIntent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				errorIntent.putExtra("savedCode", "");
				startActivity(errorIntent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);;
				Intent errorIntent = new Intent(WelcomeGiftActivity.this, ErrorScreen.class);
				errorIntent.putExtra("title", "Message");
				errorIntent.putExtra("description", "Unable to process server response. Please try again.");
				errorIntent.putExtra("savedCode", "");
				startActivity(errorIntent);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);;
				}
			}
			// The progress dialog is dismissed in every case, but a null result does nothing
			// further.
			if (result != null) {
				if (result.getStatusCode() == ResponseStatus.STATUS_SUCCESS) // IF SERVER RESPONSE CODE IS 0
													// THEN REDIRECT TO
													// DASHBOARD ACTIVITY
				{
					Intent intent = new Intent(WelcomeGiftActivity.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);

					// Local state is cleared only after the server confirms the logout, and
					// Dashboard receives the LOGOUT extra.
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else // IF SERVER RESPONSE CODE IS OTHER THEN 0 THEN DISPLAY
						// ERROR WHICH IS SEND BY SERVER FOR THAT CODE
				{
					// Any non-success code is turned into message text by ErrorCode and shown on
					// the error screen, and the user stays logged in.
					ErrorCode code = new ErrorCode();
					String errString;
					errString = code.getErrorString(result.getStatusCode());

					Intent errorIntent = new Intent(WelcomeGiftActivity.this, ErrorScreen.class);
					errorIntent.putExtra("title", "Message");
					errorIntent.putExtra("description", errString);
					errorIntent.putExtra("savedCode", "");
					startActivity(errorIntent);
				}
			}
		}
	}
}
