package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.ChannelTypeAdapter;
import com.fennevex.mfclmachanic.adapter.DistributorAdapter;
import com.fennevex.mfclmachanic.adapter.NewRetailerRouteAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ChannelMasterDao;
import com.fennevex.mfclmachanic.dao.CityDAO;
import com.fennevex.mfclmachanic.dao.DistributorMasterBean;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.RouteBean;
import com.fennevex.mfclmachanic.dao.StateDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Form for a new untapped retailer, with the fields the untapped-retailer upload sends. The
 * retailer is stored with status "New" (addNewUntappedRetailer) and the location of the finder
 * Dashboard started; the Upload service sends it through sendUntappedRetailerAndGetResponse.
 * RecentlyAddedUntappedRetailer lists it when this screen closes.
 */
public class AddNewUntappedRetailer extends Activity {

	private static final String TAG = "Add New Untapped Retailer";

	SoloApplication app;
	DBManager db;
	LinearLayout mainLayout;
	EditText etName, etAddress, etMarket, etPincode, etMobile, etMobile2, etLandline, etEmail, etDob;
	EditText etContName, etContPhone, etContName2, etContPhone2;
	Spinner spnState, spnCity, spnChannel, spnDistributor, spnRoute;
	RadioGroup radioDisplayOutlet;
	Button btnSave;

	List<StateDAO> stateList = new ArrayList<StateDAO>();
	List<CityDAO> cityList = new ArrayList<CityDAO>();
	List<ChannelMasterDao> mChannelTypeList = new ArrayList<ChannelMasterDao>();
	List<DistributorMasterBean> mDistributorMasterList = new ArrayList<DistributorMasterBean>();
	List<RouteBean> mRouteList = new ArrayList<RouteBean>();
	StateDAO mState;
	CityDAO mCity;
	String selectedChannelId = "", selectedDistributorId = "", selectedRouteId = "";

	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBean, locationBeanLocal, locationBeanMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.add_new_untapped_retailer);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.add_new_untapped_retailer);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		app = (SoloApplication) getApplication();
		db = app.getDbManager();

		mainLayout = (LinearLayout) findViewById(R.id.untapped_retailer_main_layout);
		etName = (EditText) findViewById(R.id.untapped_retailer_name);
		etAddress = (EditText) findViewById(R.id.untapped_retailer_edAddress);
		etMarket = (EditText) findViewById(R.id.untapped_retailer_edMarket);
		etPincode = (EditText) findViewById(R.id.untapped_retailer_edPincode);
		etMobile = (EditText) findViewById(R.id.untapped_retailer_phoneNo);
		etMobile2 = (EditText) findViewById(R.id.untapped_retailer_phoneNo2);
		etLandline = (EditText) findViewById(R.id.untapped_retailer_landline);
		etEmail = (EditText) findViewById(R.id.untapped_retailer_edEmail);
		etDob = (EditText) findViewById(R.id.untapped_retailer_edDob);
		etContName = (EditText) findViewById(R.id.untapped_retailer_edContactPersonName);
		etContPhone = (EditText) findViewById(R.id.untapped_retailer_edContactPersonPhone);
		etContName2 = (EditText) findViewById(R.id.untapped_retailer_edContactPersonName2);
		etContPhone2 = (EditText) findViewById(R.id.untapped_retailer_edContactPersonPhone2);
		spnState = (Spinner) findViewById(R.id.untapped_retailer_spnStateList);
		spnCity = (Spinner) findViewById(R.id.untapped_retailer_spnCityList);
		spnChannel = (Spinner) findViewById(R.id.untapped_retailer_spnRetailerChannelList);
		spnDistributor = (Spinner) findViewById(R.id.untapped_retailer_spnDistributorList);
		spnRoute = (Spinner) findViewById(R.id.untapped_retailer_spnRoute);
		radioDisplayOutlet = (RadioGroup) findViewById(R.id.untapped_retailer_radio_display_outlet);
		btnSave = (Button) findViewById(R.id.untapped_retailer_btnRegister);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		// The form's own finder, stopped once its retailer is saved: each retailer gets its own fix.
		locationLocal = new MyLocation();
		locationLocal.startFindingLocation(this);
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}

		spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				mState = stateList.get(pos);
				new FetchStateDependentList().execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				mCity = cityList.get(pos);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spnChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedChannelId = mChannelTypeList.get(pos).getChannelId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spnDistributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedDistributorId = mDistributorMasterList.get(pos).getDistributorId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spnRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedRouteId = mRouteList.get(pos).getRouteId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validateAndSaveRetailer();
			}
		});

		new FetchMasterList().execute();
	}

	@Override
	protected void onDestroy() {
		if (locationLocal != null)
			locationLocal.removeUpdates();
		super.onDestroy();
	}

	/** States, channels and routes; cities and distributors follow the chosen state. */
	class FetchMasterList extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewUntappedRetailer.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			stateList = db.getStateListFromRetailer();
			mChannelTypeList = db.getAllMasterChannelType();
			mRouteList = db.getRouteList();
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
			if (stateList == null)
				stateList = new ArrayList<StateDAO>();
			if (mChannelTypeList == null)
				mChannelTypeList = new ArrayList<ChannelMasterDao>();
			if (mRouteList == null)
				mRouteList = new ArrayList<RouteBean>();
			List<String> stateNames = new ArrayList<String>();
			for (StateDAO state : stateList)
				stateNames.add(state.getStateName());
			spnState.setAdapter(new ArrayAdapter<String>(AddNewUntappedRetailer.this, android.R.layout.simple_list_item_1, stateNames));
			spnChannel.setAdapter(new ChannelTypeAdapter(AddNewUntappedRetailer.this, android.R.layout.simple_list_item_1, mChannelTypeList));
			spnRoute.setAdapter(new NewRetailerRouteAdapter(AddNewUntappedRetailer.this, android.R.layout.simple_list_item_1, mRouteList));
			super.onPostExecute(result);
		}
	}

	class FetchStateDependentList extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			cityList = db.getCityListFromRetailer(mState.getStateId());
			mDistributorMasterList = db.getAllDistributorMasterList("", mState.getStateId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (cityList == null)
				cityList = new ArrayList<CityDAO>();
			if (mDistributorMasterList == null)
				mDistributorMasterList = new ArrayList<DistributorMasterBean>();
			// A new adapter whose first row has the same position and id as the old selection
			// reports no selection change, so the first rows are taken here.
			mCity = cityList.size() > 0 ? cityList.get(0) : null;
			selectedDistributorId = mDistributorMasterList.size() > 0 ? mDistributorMasterList.get(0).getDistributorId() : "";
			List<String> cityNames = new ArrayList<String>();
			for (CityDAO city : cityList)
				cityNames.add(city.getCityName());
			spnCity.setAdapter(new ArrayAdapter<String>(AddNewUntappedRetailer.this, android.R.layout.simple_list_item_1, cityNames));
			spnDistributor.setAdapter(new DistributorAdapter(AddNewUntappedRetailer.this, android.R.layout.simple_list_item_1, mDistributorMasterList));
			super.onPostExecute(result);
		}
	}

	void validateAndSaveRetailer() {
		boolean ok = true;
		String mobile = etMobile.getText().toString().trim();
		if (etName.getText().toString().trim().length() == 0) {
			etName.setError("Mandatory Field");
			ok = false;
		}
		if (mobile.length() < 10 || mobile.length() > 15 || !mobile.matches("^[0-9]*$")) {
			etMobile.setError("Please enter 10-15 digits");
			ok = false;
		}
		if (etMarket.getText().toString().trim().length() == 0) {
			etMarket.setError("Mandatory Field");
			ok = false;
		}
		if (mState == null || mCity == null) {
			Toast.makeText(this, "Please select state and city", Toast.LENGTH_LONG).show();
			ok = false;
		}
		if (ok) {
			btnSave.setEnabled(false);
			new SaveNewUntappedRetailer().execute();
		} else {
			Toast.makeText(this, "Invalid Inputs Please check red icons...", Toast.LENGTH_LONG).show();
		}
	}

	class SaveNewUntappedRetailer extends AsyncTask<Void, Void, Long> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewUntappedRetailer.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... params) {
			locationBean = new LocationBean();
			setFinalLocationBean();
			boolean hasFix = !locationBean.getAccuracy().equals("0.0");

			RetailerBean bean = new RetailerBean();
			bean.setName(etName.getText().toString().trim());
			bean.setAddress(etAddress.getText().toString().trim());
			bean.setLocation(etMarket.getText().toString().trim());
			bean.setPincode(etPincode.getText().toString().trim());
			bean.setPhoneNumber(etMobile.getText().toString().trim());
			bean.setPhoneNumber2(etMobile2.getText().toString().trim());
			bean.setLandline(etLandline.getText().toString().trim());
			bean.setEmail(etEmail.getText().toString().trim());
			bean.setDob(etDob.getText().toString().trim());
			bean.setContactPersonName(etContName.getText().toString().trim());
			bean.setContactPersonPhoneNumber(etContPhone.getText().toString().trim());
			bean.setContactPersonName2(etContName2.getText().toString().trim());
			bean.setContactPersonPhoneNumber2(etContPhone2.getText().toString().trim());
			bean.setStateId(mState.getStateId());
			bean.setStateName(mState.getStateName());
			bean.setCityId(mCity.getCityId());
			bean.setCityName(mCity.getCityName());
			bean.setLatitude(hasFix ? locationBean.getLatitude() : "");
			bean.setLongitude(hasFix ? locationBean.getLongitude() : "");
			bean.setAccuracy(hasFix ? locationBean.getAccuracy() : "");
			bean.setProvider(hasFix ? locationBean.getLocationProvider() : "");
			bean.setRetailerChannelId(selectedChannelId);
			bean.setRetailerDistributorId(selectedDistributorId);
			bean.setRetailerRouteId(selectedRouteId);
			bean.setRetailerDisplayOutlet(radioDisplayOutlet.getCheckedRadioButtonId() == R.id.untapped_retailer_display_outlet_yes ? "Y" : "N");
			bean.setSelectedRetailerId("");
			bean.setStatus("New");
			bean.setSurveyStatus("I");
			bean.setServerRetailerId("");
			bean.setAddedBySalesmanId(app.getSalesmanId());

			long rowId = db.addNewUntappedRetailer(bean);
			Log.d(TAG, "untapped retailer row id " + rowId);
			return rowId;
		}

		@Override
		protected void onPostExecute(Long result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			locationLocal.removeUpdates();
			if (result != -1) {
				startService(new Intent(AddNewUntappedRetailer.this, Upload.class));
				Toast.makeText(getApplicationContext(), "Retailer successfully added.", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				btnSave.setEnabled(true);
				Toast.makeText(getApplicationContext(), "Retailer is not saved. Please try again...", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Picks the fix as the other save screens do: a local GPS fix; then a main GPS fix with
	 * non-zero accuracy at most 30 minutes old; then a local network fix.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long now = Calendar.getInstance().getTimeInMillis();
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& now - Long.parseLong(locationBeanMain.getTimeOfGPS()) <= 1800000) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
}
