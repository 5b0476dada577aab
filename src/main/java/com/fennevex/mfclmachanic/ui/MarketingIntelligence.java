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
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.MarketIntelliGenceDao;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.Utility;

/**
 * Market intelligence about the selected retailer's market: company, category, sub-category,
 * description and an optional photo (type "20", linked by the new row id). The Upload service sends
 * it through sendMarketIntelligenceDetail and then re-links the photo to the server id.
 */
public class MarketingIntelligence extends Activity {

	private static final String TAG = "Marketing Intelligence";
	static final int CAMERA_PIC_MARKET_INTELLIGENCE = 105;
	// Photo type the sync re-links to the server id of the market intelligence row.
	private static final String PHOTO_TYPE_MARKET_INTELLIGENCE = "20";

	SoloApplication app;
	LinearLayout mainLayout;
	EditText edCompany, edCategory, edSubCategory, edDescription;
	Button btnTakePhoto, btnSubmit;
	String img_str_base64 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.marketing_intelligence);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.marketing_intelligence);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		app = (SoloApplication) getApplication();

		mainLayout = (LinearLayout) findViewById(R.id.market_intel_main_layout);
		edCompany = (EditText) findViewById(R.id.market_intel_ed_company);
		edCategory = (EditText) findViewById(R.id.market_intel_ed_category);
		edSubCategory = (EditText) findViewById(R.id.market_intel_ed_sub_category);
		edDescription = (EditText) findViewById(R.id.market_intel_ed_description);
		btnTakePhoto = (Button) findViewById(R.id.market_intel_btn_take_photo);
		btnSubmit = (Button) findViewById(R.id.market_intel_btn_submit);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		btnTakePhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MarketingIntelligence.this, CameraActivity.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
				startActivityForResult(intent, CAMERA_PIC_MARKET_INTELLIGENCE);
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (edCompany.getText().toString().trim().length() == 0) {
					Toast.makeText(MarketingIntelligence.this, "please enter company", Toast.LENGTH_LONG).show();
				} else if (edDescription.getText().toString().trim().length() == 0) {
					Toast.makeText(MarketingIntelligence.this, "please enter description", Toast.LENGTH_LONG).show();
				} else {
					btnSubmit.setEnabled(false);
					new SaveMarketIntelligence().execute();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_PIC_MARKET_INTELLIGENCE && resultCode == 1 && data != null && data.getExtras() != null) {
			try {
				img_str_base64 = Base64.encodeToString((byte[]) data.getExtras().get("data"), Base64.DEFAULT);
				btnTakePhoto.setBackgroundResource(R.drawable.button_gradient_pressed);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
	}

	class SaveMarketIntelligence extends AsyncTask<Void, Void, Long> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MarketingIntelligence.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... params) {
			String date = Utility.getTodayDate();
			String time = Utility.getCurrentTime();

			MarketIntelliGenceDao dao = new MarketIntelliGenceDao();
			dao.setRet_id(app.getRetailerId());
			dao.setCompany(edCompany.getText().toString().trim());
			dao.setCategory(edCategory.getText().toString().trim());
			dao.setSub_cat(edSubCategory.getText().toString().trim());
			dao.setMsg(edDescription.getText().toString().trim());
			dao.setDate(date);
			dao.setTime(time);

			PhotoDAO photoDAO = new PhotoDAO();
			photoDAO.setBase64(img_str_base64);
			photoDAO.setSalesmanId(app.getSalesmanId());
			photoDAO.setPhotoDate(date);
			photoDAO.setPhotoTime(time);
			photoDAO.setPhotoType(PHOTO_TYPE_MARKET_INTELLIGENCE);
			photoDAO.setPhotoStatus("102");
			photoDAO.setTagId("");

			long id = app.getDbManager().insertIntoMarketIntelTable(dao, photoDAO, img_str_base64 != null);
			Log.d(TAG, "market intelligence row id " + id);
			return id;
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
				startService(new Intent(MarketingIntelligence.this, Upload.class));
				showMessage("Market intelligence is successfully saved", "10001");
			} else {
				showMessage("Market intelligence is not saved successfully\nPlease try again...", "");
			}
			super.onPostExecute(result);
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
}
