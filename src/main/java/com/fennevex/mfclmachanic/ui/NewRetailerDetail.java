/*
 * Shows the details of one newly added retailer, read from shared SoloApplication state, and
 * offers take-order, no-order and survey actions for it. onCreate records the order type and loads
 * the flag map for screen 10009 into parameters before initView binds the views and listeners,
 * because initView reads those flags. onResume rebuilds a one-row list from the cached retailer
 * fields and sets the survey button's visibility and colour from the stored survey status. The
 * no-order and take-order paths refuse to start while a timer start time is stored. Otherwise they
 * record a start time and location and open the next screen, or ask the user to enable location
 * services.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class NewRetailerDetail extends Activity {
	Button takeOrder;
	Button noOrder;
	Button survey;
	TextView txtretailerName;
	TextView txtretailerAddress;
	TextView txtretailerContact;
	ListView listview;
	SoloApplication app;
	/**
	 * Flags keyed by string ids, replaced in initConfiguraton. Keys "11", "15", "40" and "41" are
	 * looked up directly, so each must be present: unboxing a missing Boolean throws
	 * NullPointerException.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	DBManager db;
	/**
	 * Holds only the entries of parameters whose flag is true, in the map's order.
	 */
	Set<Entry<String, Boolean>> activeEntries = new HashSet<Entry<String, Boolean>>();
	EditText retailerSearch;
	List<RetailerBean> mRetailerList = null;
	/**
	 * Copied from application state in initView and reused by onResume to refill the header and
	 * the single list row.
	 */
	String retailerName = "", retailerAddress = "", retailerContact = "", retailerLocation = "", retailerId = "",  retailerDistributorId="";
	RetailersListAdatper mRetailersListAdatper = null;
	/**
	 * typeOfCustomer comes from the "DistRet" extra and is passed unchanged to the NoOrder, Survey
	 * and take-order screens.
	 */
	String typeOfCustomer, customerTypeHotCold, surveyStatus;
	public static final String RETAILER_NAME = "RetailerName";
	public static final String RETAILER_ADRESS = "RetailerAddress";
	public static final String RETAILER_CONTACT = "RetailerContact";
	public static final String RETAILER_ID = "RetailerID";
	public static final String RETAILER_DISTRIBUTOR_ID = "retailerDistributorId";

	public static final String RETAILER_LOCATION = "RetailerLocation";
	public static final String KEY_SURVEY_STATUS = "survey_status";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		typeOfCustomer = getIntent().getStringExtra("DistRet");
		app = (SoloApplication) getApplication();
		// Marks the current order flow as type "3" in shared state before any action button can be
		// used.
		app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder("3");
		db = app.getDbManager();
		// db must be set first because initConfiguraton reads the view configuration from it;
		// initView depends on the parameters it fills.
		initConfiguraton();
		initView();
	}

	void initView() {
		// Every size uses the same layout; only orientation differs, with small and normal screens
		// in portrait and large or bigger screens in landscape.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.new_retailer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.new_retailer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.new_retailer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.new_retailer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		Intent intent = getIntent();

		takeOrder = (Button) findViewById(R.id.take_order);
		takeOrder.setVisibility(View.GONE);
		noOrder = (Button) findViewById(R.id.no_order);
		survey = (Button) findViewById(R.id.survey);
		// Retailer details come from application state, not from the intent.
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		retailerAddress = app.getRetailerAddress();
		retailerContact = app.getRetailerContactPhone();
		retailerLocation = app.getRetailerMarket();
		retailerDistributorId = app.getRetailerDistributorId();
		
		txtretailerName = (TextView) findViewById(R.id.retailer_details_name);
		txtretailerAddress = (TextView) findViewById(R.id.retailer_details_address);
		txtretailerContact = (TextView) findViewById(R.id.retailer_details_phone_number);

		txtretailerName.setText(retailerName);
		txtretailerAddress.setText(retailerAddress);
		txtretailerContact.setText(retailerContact);
		retailerSearch = (EditText) findViewById(R.id.retailer_search);

		// Whatever flag 40 holds, take-order stays gone here, but the lookup still needs the key.
		if (parameters.get("40")) {
			takeOrder.setVisibility(View.GONE);
		} else {
			takeOrder.setVisibility(View.GONE);
		}

		hideSoftKeyboard();

		takeOrder.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
					Intent take = new Intent(NewRetailerDetail.this, CategoryPointsTakeOrder.class);
					startActivity(take);
			}
		});
		if (parameters.get("41")) {
			noOrder.setVisibility(View.GONE);
		} else {
			noOrder.setVisibility(View.GONE);
		}
		noOrder.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Works out how long a pending no-order timer has left and spells it out for the
				// error screen.
				long currentTimeInMillis = Calendar.getInstance()
						.getTimeInMillis();

				long startTimer = app.getNoOrderTimerStartTime();

				// Only a stored start time later than now gives a positive difference; otherwise
				// no unit loops run and the title is just "Try after ".
				long difference = startTimer - currentTimeInMillis;
				// A start time of zero means no no-order is pending; any other value blocks a new
				// one.
				if (startTimer != 0) {

					StringBuffer sb = new StringBuffer("");

					// Each unit is written only when the remainder exceeds it. Example: 90062000
					// ms gives "1 days 1 hours 1 minutes 2 seconds ", and an exact 3600000 ms
					// gives "60 minutes ".
					while (difference > 86400000) {
						sb.append(difference / 86400000);
						difference = difference % 86400000;
						sb.append(" days ");
					}

					while (difference > 3600000) {
						sb.append(difference / 3600000);
						difference = difference % 3600000;
						sb.append(" hours ");
					}

					while (difference > 60000) {
						sb.append(difference / 60000);
						difference = difference % 60000;
						sb.append(" minutes ");
					}
					while (difference > 1000) {
						sb.append(difference / 1000);
						difference = difference % 1000;
						sb.append(" seconds ");
					}

					Intent i = new Intent(NewRetailerDetail.this,
							ErrorScreen.class);
					i.putExtra("title", "Try after " + sb);
					i.putExtra("description", "last order is not saved till now");
					i.putExtra("savedCode", "");
					startActivity(i);

				} else {
					// Stores the start time both as milliseconds and as "HH:mm" text so later
					// screens can use either.
					long currentTime = Calendar.getInstance()
							.getTimeInMillis();
					// save start time of noOrder time stamp
					app.setTimeInMillisecondsOfNoOrderStart(currentTime);
					// save start startTime in String who can easily understand
					// by user
					Date d = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String startTime = sdf.format(d);
					app.setTimeOfNoOrderStart(startTime);
					// The MyLocation is stored in the app before the lookup starts, so the next
					// screen reads the same instance. A false result means no provider, so the
					// settings dialog is shown instead.
					MyLocation location = new MyLocation();
					app.setNoOrderLocation(location);
					boolean result = location
							.startFindingLocation(NewRetailerDetail.this);

					if (result) {

						Intent i = new Intent(NewRetailerDetail.this,
								NoOrder.class);
						i.putExtra("DistRet", typeOfCustomer);
						startActivity(i);
					} else {

						try {
							dialogNoProvider();
						} catch (Exception e) {
							e.printStackTrace();
							Log.printStackTrack(e);
						}

					}

				}
			}
		});

		// onResume re-applies this flag and also sets the button colour from the survey status.
		if (parameters.get("15")) {
			survey.setVisibility(View.VISIBLE);
		} else {
			survey.setVisibility(View.GONE);
		}
		survey.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// save surveyLocation
				MyLocation location = new MyLocation();
				app.setSurveyLocation(location);
				boolean result = location
						.startFindingLocation(NewRetailerDetail.this);
				if (result) {
					Intent i = new Intent(NewRetailerDetail.this, Survey.class);
					i.putExtra("DistRet", typeOfCustomer);
					startActivity(i);
				} else {

					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}

				}

			}
		});

		// Tapping a row copies that retailer into the header and moves the highlight; the list
		// holds only the one entry built in onResume.
		listview = (ListView) findViewById(R.id.listView_route_retailer);
		listview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				txtretailerName.setText(mRetailerList.get(position)
						.getName());
				txtretailerAddress.setText(mRetailerList.get(position)
						.getAddress());
				txtretailerContact.setText(mRetailerList.get(position).getPhoneNumber());

				mRetailersListAdatper.setSelectedPosition(position);

			}
		});

		LinearLayout root = (LinearLayout) findViewById(R.id.lin_new_retailer_detail_list);
		root.setBackgroundColor(getResources().getColor(R.color.bg_color));

	}

	/**
	 * Runs after onCreate and each time the screen returns, so the row and the survey button
	 * reflect any status changed by Survey.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		hideSoftKeyboard();
		txtretailerName.setText(retailerName);
		txtretailerAddress.setText(retailerAddress);
		txtretailerContact.setText(retailerContact);
		RetailerBean retailerBean = new RetailerBean();
		retailerBean.setName(retailerName);
		retailerBean.setAddress(retailerAddress);
		retailerBean.setPhoneNumber(retailerContact);
		retailerBean.setLocation(retailerLocation);
		retailerBean.setRetailerDistributorId(retailerDistributorId);
		// Rebuilt each resume as a single-entry list from the cached fields, with a new adapter
		// whose highlight starts at row 0.
		mRetailerList = new ArrayList<RetailerBean>(1);
		mRetailerList.add(retailerBean);
		mRetailersListAdatper = new RetailersListAdatper(NewRetailerDetail.this, R.layout.route_retailer_list_item, mRetailerList);
		listview.setAdapter(mRetailersListAdatper);
		surveyStatus = app.getNewRetailerSurveyStatus();
		customerTypeHotCold = app.getCustomerTypeHotCold();
		// "C" hides the survey button. "I", "" and null make it green, and "N" makes it red, with
		// flag 15 deciding visibility in those cases. Any other value leaves the onCreate
		// visibility and the current colour.
		if (surveyStatus != null) {
			if (surveyStatus.equals("C")) {
				survey.setVisibility(View.GONE);
			} else if (surveyStatus.equals("I")) {
				if (parameters.get("15")) {
					survey.setVisibility(View.VISIBLE);
				} else {
					survey.setVisibility(View.GONE);
				}
				survey.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.green_button_bg));
			} else if (surveyStatus.equals("N")) {
				if (parameters.get("15")) {
					survey.setVisibility(View.VISIBLE);
				} else {
					survey.setVisibility(View.GONE);
				}
				survey.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.red_button_bg));
			} else if (surveyStatus.equals("")) {
				if (parameters.get("15")) {
					survey.setVisibility(View.VISIBLE);
				} else {
					survey.setVisibility(View.GONE);
				}
				survey.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.green_button_bg));
			}

		} else {
			if (parameters.get("15")) {
				survey.setVisibility(View.VISIBLE);
			} else {
				survey.setVisibility(View.GONE);
			}
			survey.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.green_button_bg));
		}

		// A "C" customer type hides both order buttons whatever the flags say.
		if (customerTypeHotCold != null) {

			if (customerTypeHotCold.equals("C")) {

				// hide takeOrder and NoOrder button if this is a Cold Customer
				takeOrder.setVisibility(View.GONE);
				noOrder.setVisibility(View.GONE);

			}

		}

	}

	/**
	 * Single-selection list adapter: selectedPos starts at 0, so the first row is highlighted
	 * until a row is tapped.
	 */
	public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {

		Context context;
		int resource;
		String retailerName, retailerAddress, retailerLocation;
		private int selectedPos = 0;

		/**
		 * notifyDataSetChanged makes getView run again so the old and new rows repaint with the
		 * right colours.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			// inform the view of this change
			notifyDataSetChanged();
		}

		public RetailersListAdatper(Context context, int resource,
				List<RetailerBean> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is created only when a row is inflated; a recycled view gets its holder
			// back from the tag set here.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				// The adapter's context must be an Activity for this cast to succeed.
				LayoutInflater inflater = ((Activity) this.getContext())
						.getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);
				holder.txtRetailerName = (TextView) convertView
						.findViewById(R.id.retailer_name);
				holder.txtRetailerAddress = (TextView) convertView
						.findViewById(R.id.retailer_address);
				holder.txtRetailerLocation = (TextView) convertView
						.findViewById(R.id.retailer_location);
				holder.root = (RelativeLayout) convertView
						.findViewById(R.id.retailer_list_item_root);

				convertView.setTag(holder);
			}
			// These fields shadow the outer activity's fields of the same names and only carry
			// values into the row.
			retailerName = getItem(position).getName();

			retailerAddress = getItem(position).getAddress();

			retailerLocation = getItem(position).getLocation();
			holder = (ViewHolder) convertView.getTag();
			holder.txtRetailerName.setText(retailerName);
			holder.txtRetailerAddress.setText(retailerAddress);
			holder.txtRetailerLocation.setText(retailerLocation);

			// Colours are set in both branches because recycled rows may still carry the previous
			// row's highlight.
			if (selectedPos == position) {

				// highlight the selected row
				holder.root.setBackgroundColor(context.getResources().getColor(
						R.color.color_list_item_selected));
				holder.txtRetailerName.setTextColor(context.getResources().getColor(
						R.color.txt_color_white));
				holder.txtRetailerAddress.setTextColor(context.getResources().getColor(
						R.color.txt_color_white));
				holder.txtRetailerLocation
						.setTextColor(context.getResources().getColor(
								R.color.txt_color_white));
			} else {
				holder.root.setBackgroundColor(context.getResources().getColor(
						R.color.color_list_item_normal));
				holder.txtRetailerName.setTextColor(context.getResources().getColor(
						R.color.txt_color));
				holder.txtRetailerAddress.setTextColor(context.getResources().getColor(
						R.color.txt_color));
				holder.txtRetailerLocation.setTextColor(context.getResources()
						.getColor(R.color.txt_color));
			}

			return convertView;
		}

		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtRetailerAddress;
			public TextView txtRetailerLocation;
			public RelativeLayout root;

		}
	}

	/**
	 * The dialog cannot be dismissed by back or outside taps. "Yes" opens the system location
	 * settings and "No" closes it; either way the user must tap the action again afterwards.
	 */
	private void dialogNoProvider() {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				NewRetailerDetail.this);
		builder.setMessage(
				"Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								Intent i = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);

								startActivity(i);

							}

						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Same guard as the no-order path but using the order timer, and it first stores the header
	 * name as the current retailer name.
	 */
	private void setTakeOrder() {
		// set retailer name of current active order
		app.setRetailerName(txtretailerName.getText().toString());

		long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();

		long startTimer = app.getOrderTimerStartTime();

		long difference = startTimer - currentTimeInMillis;
		if (startTimer != 0) {

			StringBuffer sb = new StringBuffer("");

			while (difference > 86400000) {
				sb.append(difference / 86400000);
				difference = difference % 86400000;
				sb.append(" days ");
			}

			while (difference > 3600000) {
				sb.append(difference / 3600000);
				difference = difference % 3600000;
				sb.append(" hours ");
			}

			while (difference > 60000) {
				sb.append(difference / 60000);
				difference = difference % 60000;
				sb.append(" minutes ");
			}
			while (difference > 1000) {
				sb.append(difference / 1000);
				difference = difference % 1000;
				sb.append(" seconds ");
			}

			Intent i = new Intent(NewRetailerDetail.this, ErrorScreen.class);
			i.putExtra("title", "Try after " + sb);
			i.putExtra("description", "last order is not saved till now");
			i.putExtra("savedCode", "");
			startActivity(i);

		} else {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			app.setTimeInMillisecondsOfTakeOrderStart(currentTime);
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String startTime = sdf.format(d);
			app.setTimeOfTakeOrderStart(startTime);
			MyLocation location = new MyLocation();
			app.setTakeOrderLocation(location);
			boolean result = location.startFindingLocation(NewRetailerDetail.this);

			if (result) {

				// Only an empty, non-null retailer id triggers the toast; a null id goes on to the
				// next screen.
				if (app.getRetailerId() != null && app.getRetailerId().equals("")) {
					Toast.makeText(NewRetailerDetail.this,
							"Please Select a Retailer", Toast.LENGTH_LONG)
							.show();
				} else {
					try {
						// Clears the temporary current-order rows before a new order starts; a
						// failure is only printed and the flow continues.
						app.getDbManager().deleteAllRowOfCurrentOrderTemp();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Flag 11 chooses between the category list and the colour dialog screen,
					// which also gets the distributor id and "N" as checkId.
					if (parameters.get("11")) {

						startActivity(new Intent(NewRetailerDetail.this,
								ParentCategoryList.class));

					} else {
						Intent intent = new Intent(NewRetailerDetail.this,
								TakeOrderColorDialogManage.class);
						intent.putExtra("retDistributorId", retailerDistributorId);					
						intent.putExtra("checkId", "N");
						intent.putExtra("DistRet", typeOfCustomer);
						startActivity(intent);

					}
				}

			} else {
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

		}
	}

	/**
	 * Loads the flag map for screen id 10009 and derives the active entries from it.
	 */
	void initConfiguraton() {
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(),
				10009);
		activeEntries = getActiveActions();

	}

	/**
	 * Keeps the entries whose value is true, in the iteration order of parameters, since
	 * LinkedHashSet preserves insertion order. A null value would throw when unboxed.
	 */
	Set<Entry<String, Boolean>> getActiveActions() {
		HashMap<String, Boolean> activeActions = new LinkedHashMap<String, Boolean>();
		Set<Entry<String, Boolean>> set = parameters.entrySet();
		Set<Entry<String, Boolean>> setToReturn = new LinkedHashSet<Entry<String, Boolean>>();

		for (Entry<String, Boolean> entry : set) {

			if (entry.getValue()) {

				setToReturn.add(entry);
				activeActions.put(entry.getKey(), entry.getValue());
			}
		}

		return setToReturn;
	}

	/**
	 * Does nothing when no view has focus, as there is then no window token to pass.
	 */
	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}

	}

	@Override
	public void onBackPressed() {
		// finish ends the activity before the default back handling runs.
		finish();

		super.onBackPressed();
	}

}
