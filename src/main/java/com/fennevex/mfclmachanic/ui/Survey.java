package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.SurveyDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Survey of the selected retailer: remarks and an optional photo, stored with the location found
 * by the finder the caller started (the application's survey location). The retailer's survey
 * status becomes "C" and the Upload service sends the survey (sendSurveyAndGetResponse), then its
 * photo once the survey has its server id.
 */
public class Survey extends Activity {

	private static final String TAG = "Survey";
	static final int CAMERA_PIC_SURVEY = 103;
	// Photo type of a survey photo in ot_photo.
	private static final String PHOTO_TYPE_SURVEY = "1";

	SoloApplication app;
	EditText edRemarks;
	Button btnTakePhoto, btnSubmit;
	LinearLayout mainLayout;
	String typeOfCustomer;
	String img_str_base64 = null;

	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBean, locationBeanLocal, locationBeanMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.survey);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.survey);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		app = (SoloApplication) getApplication();

		typeOfCustomer = getIntent().getStringExtra("DistRet");
		if (typeOfCustomer == null)
			typeOfCustomer = "";

		mainLayout = (LinearLayout) findViewById(R.id.survey_main_layout);
		edRemarks = (EditText) findViewById(R.id.survey_ed_remarks);
		btnTakePhoto = (Button) findViewById(R.id.survey_btn_take_photo);
		btnSubmit = (Button) findViewById(R.id.survey_btn_submit);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		// The caller started the survey finder; the finders are reused from the application and
		// started here only when none is stored yet.
		if (app.getSurveyLocation() != null) {
			locationLocal = app.getSurveyLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(Survey.this);
			app.setSurveyLocation(locationLocal);
		}
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(Survey.this);
			app.setAppMainLocation(locationMain);
		}

		btnTakePhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Survey.this, CameraActivity.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
				startActivityForResult(intent, CAMERA_PIC_SURVEY);
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnSubmit.setEnabled(false);
				new SaveSurvey().execute();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CameraActivity answers with result code 1 and the JPEG bytes under "data".
		if (requestCode == CAMERA_PIC_SURVEY && resultCode == 1 && data != null && data.getExtras() != null) {
			try {
				img_str_base64 = Base64.encodeToString((byte[]) data.getExtras().get("data"), Base64.DEFAULT);
				btnTakePhoto.setBackgroundResource(R.drawable.button_gradient_pressed);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
	}

	class SaveSurvey extends AsyncTask<Void, Void, Long> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Survey.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... params) {
			try {
				return insertIntoSurveyTable();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return -1L;
			}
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
			if (result > 0) {
				startService(new Intent(Survey.this, Upload.class));
				showMessage("Survey is successfully saved", "10001");
			} else {
				showMessage("Survey is not saved successfully\nPlease try again...", "");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Stores the survey, its photo (linked by the new survey row id) and marks the retailer as
	 * surveyed. Returns the survey row id, or -1 when the survey row was not stored.
	 */
	long insertIntoSurveyTable() {
		DBManager dbManager = app.getDbManager();
		String retailerId = app.getRetailerId();

		locationBean = new LocationBean();
		setFinalLocationBean();
		locationLocal.removeUpdates();

		Date now = new Date();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
		String time = new SimpleDateFormat("HH:mm").format(now);

		SurveyDAO survey = new SurveyDAO();
		survey.setRetailerId(retailerId);
		if ("approved".equals(app.getDistributorApproved()))
			survey.setServerRetailerId(retailerId);
		else
			survey.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(retailerId));
		survey.setSalesmanId(app.getSalesmanId());
		survey.setSurveyDate(date);
		survey.setSurveyTime(time);
		// Without a fix the location columns are stored empty.
		if (locationBean.getAccuracy().equals("0.0")) {
			survey.setLatitude("");
			survey.setLongtitude("");
			survey.setAccuracy("");
			survey.setLocationProvider("");
		} else {
			survey.setLatitude(locationBean.getLatitude());
			survey.setLongtitude(locationBean.getLongitude());
			survey.setAccuracy(locationBean.getAccuracy());
			survey.setLocationProvider(locationBean.getLocationProvider());
		}
		survey.setStatus("");
		survey.setCustomerType(typeOfCustomer);
		survey.setRemarks(edRemarks.getText().toString().trim());

		long surveyRowId = dbManager.insertIntoSurveyTable(survey);
		Log.d(TAG, "survey row id " + surveyRowId);
		if (surveyRowId <= 0)
			return -1L;

		if (img_str_base64 != null) {
			PhotoDAO photoDAO = new PhotoDAO();
			photoDAO.setBase64(img_str_base64);
			photoDAO.setPhotoDate(date);
			photoDAO.setPhotoTime(time);
			photoDAO.setPhotoType(PHOTO_TYPE_SURVEY);
			photoDAO.setSalesmanId(app.getSalesmanId());
			photoDAO.setTagId("");
			List<PhotoDAO> photos = new ArrayList<PhotoDAO>();
			photos.add(photoDAO);
			dbManager.insertIntoPhotoTable(photos, surveyRowId);
		}

		dbManager.UpdateSurveyStatusInRetailerTableByRetailerId(retailerId);
		return surveyRowId;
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

	public void showMessage(String description, String savedCode) {
		Intent resultIntent = new Intent(this, ErrorScreen.class);
		resultIntent.putExtra("title", "Message");
		resultIntent.putExtra("description", description);
		resultIntent.putExtra("savedCode", savedCode);
		startActivity(resultIntent);
		finish();
	}

	@Override
	public void onBackPressed() {
		MyLocation location = app.getSurveyLocation();
		if (location != null)
			location.removeUpdates();
		super.onBackPressed();
	}
}
