package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.UploadDocumentsDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;
import com.fennevex.mfclmachanic.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload Photos (Dashboard tile 63). Photos taken through CameraActivity are saved as one
 * upload-documents row (tbl_upload_documents, with the location of the app's main location finder)
 * and its photos (ot_photo type "44"); the Upload service then sends the row
 * (sendUploadDocumentsAndGetResponse) and, once the server has given it an id, the photos. The
 * mechanic is the customer here, so the salesman id stands for the retailer (as
 * QualityIssuesActivity does).
 */
public class UploadImageActivity extends Activity {

	private static final String TAG = "UploadImageActivity";
	static final int CAMERA_PIC_UPLOAD_IMAGE = 63;
	/** Photo type that SyncManager relinks to the server's document id. */
	static final String PHOTO_TYPE_UPLOAD_DOCUMENTS = "44";
	SoloApplication app;
	Button btnTakePhoto, btnSubmit;
	TextView txtPhotoCount;
	List<PhotoDAO> mPhotoList = new ArrayList<PhotoDAO>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.upload_image);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.upload_image);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		app = (SoloApplication) getApplication();
		btnTakePhoto = (Button) findViewById(R.id.upload_image_take_photo);
		btnSubmit = (Button) findViewById(R.id.upload_image_submit);
		txtPhotoCount = (TextView) findViewById(R.id.upload_image_count);
		showPhotoCount();

		btnTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UploadImageActivity.this, CameraActivity.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
				startActivityForResult(intent, CAMERA_PIC_UPLOAD_IMAGE);
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPhotoList.isEmpty()) {
					btnTakePhoto.setError("Please take photo");
					return;
				}
				btnSubmit.setEnabled(false);
				saveUploadDocuments();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CameraActivity answers 1 when a photo was taken.
		if (requestCode == CAMERA_PIC_UPLOAD_IMAGE && resultCode == 1
				&& data != null && data.getExtras() != null) {
			try {
				byte[] imageData = (byte[]) data.getExtras().get("data");
				PhotoDAO photo = new PhotoDAO();
				photo.setBase64(Base64.encodeToString(imageData, 0));
				photo.setPhotoDate(Utility.getTodayDate());
				photo.setPhotoTime(Utility.getCurrentTime());
				photo.setPhotoType(PHOTO_TYPE_UPLOAD_DOCUMENTS);
				photo.setSalesmanId(app.getSalesmanId());
				photo.setTagId("");
				mPhotoList.add(photo);
				btnTakePhoto.setError(null);
				showPhotoCount();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
	}

	void showPhotoCount() {
		txtPhotoCount.setText("Photos: " + mPhotoList.size());
	}

	void saveUploadDocuments() {
		LocationBean location = new LocationBean();
		location.setLatitude("0.0");
		location.setLongitude("0.0");
		location.setAccuracy("0.0");
		location.setLocationProvider("");
		MyLocationAppMain locationMain = app.getAppMainLocation();
		if (locationMain != null) {
			location = locationMain.getLocationDetails();
		}

		UploadDocumentsDao document = new UploadDocumentsDao();
		document.setRetailerId(app.getSalesmanId());
		document.setServerRetailerId(app.getSalesmanId());
		document.setSalesmanId(app.getSalesmanId());
		document.setDate(Utility.getTodayDate());
		document.setTime(Utility.getCurrentTime());
		document.setLatitude(location.getLatitude());
		document.setLongtitude(location.getLongitude());
		document.setAccuracy(location.getAccuracy());
		document.setLocationProvider(location.getLocationProvider());
		document.setStatus("1");
		document.setUploadDocumentsPhotoCount(String.valueOf(mPhotoList.size()));

		DBManager dbManager = app.getDbManager();
		long documentId = dbManager.insertIntoUploadDocumentsTable(document);
		Log.i(TAG, "Upload document saved: " + documentId + " photos: " + mPhotoList.size());
		if (documentId == -1) {
			showMessage("Error", "Photos are not saved \n Please try again...");
			return;
		}
		dbManager.insertIntoUploadDocumentsPhotoTable(mPhotoList, documentId);

		startService(new Intent(this, Upload.class));
		showMessage("Message", "Photos are successfully saved");
	}

	void showMessage(String title, String msg) {
		Intent errorscreen = new Intent(this, ErrorScreen.class);
		errorscreen.putExtra("title", title);
		errorscreen.putExtra("description", msg);
		errorscreen.putExtra("savedCode", "");
		startActivity(errorscreen);
		finish();
	}
}
