/*
 * Records a product serial number with a photo and a location fix, then queues it for upload. The
 * serial number is typed in or returned by a barcode scanning screen. The photo is taken by the
 * camera app into a MediaStore entry, then scaled, rotated and Base64-encoded on a background
 * task. On submit, the inputs are checked and a location is picked from two trackers kept on the
 * application object. A "Pending" row is then written to the local database, a message screen is
 * shown and the Upload service is started.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.NativeHelper;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.SerialNumberDao;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;
import com.fennevex.mfclmachanic.utility.ProjectUtil;
import com.fennevex.mfclmachanic.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;

public class SerialNumberScanner extends Activity {

	/**
	 * Set only for normal and small screens, which are locked to portrait; the photo task reads it
	 * to rotate the captured image by 90 degrees.
	 */
	boolean IS_LAYOUT_PORTRAIT = false;
	RetailerBean mRetailerMaster;
	Spinner spnRetailer;
	EditText edSerialNo;
	EditText edComment;
	
	SerialNumberDao serialNumberDao = new SerialNumberDao();
	Button btnSubmit;
	Button btnTakePhoto;
	/**
	 * Holds the encoded photo; it stays empty until the background task finishes, and submit uses
	 * its length to tell whether a photo was taken.
	 */
	String img_str_base64 = "";
	ImageView img_scanner;
	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	static final int CAMERA_PIC_NO_ORDER = 101;
	String date;
	/**
	 * MediaStore entry the camera writes into; it is saved in onSaveInstanceState so it survives
	 * the activity being recreated while the camera app is in front.
	 */
	Uri imageUri;
	SoloApplication app;

	/* Implementation for Local Location */
	LocationBean locationBean;
	MyLocation locationLocal;
	LocationBean locationBeanLocal;
	/* End Implementation for Local Location */

	/* Implementation for App Main Location */
	LocationBean locationBeanMain;
	MyLocationAppMain locationMain;
	/* End Implementation for App Main Location */

	long INTERVAL = 2000;
	long TIMEOUT = 300000;
	long elapsed = 0;

	String salesmanId;
	String retailerId;

	String stateId;
	String cityId;
	
	String sendStartTime;
	String sendEndTime;
	String sendRetailerId;
	String latitude;
	String longitude;
	String accuracy;
	String locationProvider;
	String barCode;
	/**
	 * Set from the scanner result; it defaults to empty so a typed serial number is stored with an
	 * empty description.
	 */
	String barCodeDesc="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			imageUri = savedInstanceState.getParcelable("imageUri");
		}
		// Every branch loads the same layout and differs only in locked orientation and the
		// portrait flag; large and unknown sizes get landscape.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			this.setContentView(R.layout.serial_number_scanner);
		
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			this.setContentView(R.layout.serial_number_scanner);
		
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			IS_LAYOUT_PORTRAIT = true;

			break;

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			this.setContentView(R.layout.serial_number_scanner);
		
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			IS_LAYOUT_PORTRAIT = true;
			break;

		default:
			this.setContentView(R.layout.serial_number_scanner);
		
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		}

		edSerialNo = (EditText) findViewById(R.id.edt_serial_no);
		edComment = (EditText) findViewById(R.id.serial_no_ed_comment);

		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnTakePhoto = (Button) findViewById(R.id.btn_take_photo);
		img_scanner = (ImageView) findViewById(R.id.img_scanner);
		// Opens the scanner screen with request code 0; its answer is recognised in
		// onActivityResult by result code 2, not by this request code.
		img_scanner
				.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View v) {
						
						Intent i = new Intent(SerialNumberScanner.this,
								CameraTestActivity.class);
						startActivityForResult(i, 0);
						

					}
				});

		spnRetailer = (Spinner) findViewById(R.id.retailer_spn);

		spnRetailer
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Kept in sync with the spinner, but nothing in this class reads it when
						// saving.
						mRetailerMaster = (RetailerBean) parent.getSelectedItem();
					}

					public void onNothingSelected(AdapterView<?> parent) {
						// Do nothing.
					}
				});

		btnSubmit.setEnabled(true);

		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		stateId = app.getStateId();
		cityId = app.getCityId();


		// Returns the typed text unchanged, so in effect only the 20-character length limit
		// restricts the serial number field.
		InputFilter filter = new InputFilter() {

			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {

				return source;
			}

		};

		InputFilter length = new InputFilter.LengthFilter(20);
		
		InputFilter[] FilterArray = new InputFilter[2];
          FilterArray[0] = length;          
          FilterArray[1] =  filter ;
		edSerialNo.setFilters(FilterArray);
		
		
		btnTakePhoto.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				
				hideSoftKeyboard();

				// Inserting an empty image row first yields a content URI, so the camera saves the
				// full-size picture there instead of returning a thumbnail.
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, "New Picture");
				values.put(MediaStore.Images.Media.DESCRIPTION,
						"From your Camera");
				imageUri = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				SerialNumberScanner.this.startActivityForResult(cameraIntent,
						CAMERA_PIC_NO_ORDER);

			}
		});

		btnSubmit.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				hideSoftKeyboard();

				boolean isDataValid = true;

				// Both checks run so that all missing inputs get marked at once. A missing photo
				// is flagged on the photo button only when the serial number is also empty;
				// otherwise a dialog asks for the picture.
				if (edSerialNo.length() == 0) {

					edSerialNo.setError(getErrorString("Mandatory Field"));
					isDataValid = false;
				}

				if (img_str_base64.length() == 0) {

					if (edSerialNo.length() == 0) {
						btnTakePhoto.setError(getErrorString("Mandatory Field"));
					} else {

						ProjectUtil.showDilaog(SerialNumberScanner.this,
								"Message", "Please Take Picture");

					}

					isDataValid = false;
				}
				if (isDataValid) {

					// Saving happens only with a data connection, even though the record is
					// written locally first and the upload runs later in a service.
					if (NativeHelper.isDataConnectionAvailable(SerialNumberScanner.this)) {

						/* Implementation For Location */

						checkGPSAndSaveInLocally();

						/* End Implementation For Location */

					} else {

						ProjectUtil
								.showDilaog(SerialNumberScanner.this, "Message",
										"Please enable your internet connection");

					}

				} else {

					Toast.makeText(SerialNumberScanner.this,
							"Invalid Inputs Please check red icons...",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Wraps the text in a black foreground span over its full length so the field error message is
	 * drawn in black.
	 */
	SpannableStringBuilder getErrorString(String errText) {

		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(errText);
		ssbuilder.setSpan(fgcspan, 0, errText.length(), 0);
		return ssbuilder;
	}

	/**
	 * Runs on a background thread because scaling, JPEG compression and Base64 encoding of a
	 * camera picture can be slow. The progress dialog cannot be cancelled, which keeps the user
	 * waiting until img_str_base64 is set.
	 */
	class FetchComplaintImageFromGallery extends AsyncTask<Bitmap, Void, Void> {

		ProgressDialog pd;

		Intent data;

		protected void onPreExecute() {

			pd = new ProgressDialog(SerialNumberScanner.this);
			pd.setMessage("Fetch Image Please wait...");
			pd.setCancelable(false);
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Bitmap... args) {

			Bitmap bitmap = args[0];
			Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
			Bitmap rotatedBitmap = null;
			// Rotation matrix, only used in portrait layout
			Matrix mtx = null;
			if (IS_LAYOUT_PORTRAIT) {
				mtx = new Matrix();
				mtx.postRotate(90);
			}

			if (bitmap != null) {

				// scale image
				double w = bitmap.getWidth();
				double h = bitmap.getHeight();

				// We need to scale image 80%
				w = w * 0.80;
				h = h * 0.80;

				bitmap = Bitmap.createScaledBitmap(bitmap, (int) w, (int) h,
						true);

				if (IS_LAYOUT_PORTRAIT) {
					// The 90-degree matrix turns a landscape camera frame upright for portrait
					// devices.
					rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), mtx, true);
				}

			}

			if (IS_LAYOUT_PORTRAIT) {
				bitmap = rotatedBitmap;
			}

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

			byte[] byteArray = stream.toByteArray();

			// Size in megabytes against a 1.75 MB limit, i.e. 1,835,008 bytes. Too large at
			// quality 80 retries at 60, and still too large retries at 40 with no further check,
			// so the final result can still exceed the limit.
			BigDecimal len = new BigDecimal(byteArray.length);
			int MEGABYTE = 1024 * 1024;
			float mbLen = len.floatValue() / MEGABYTE;

			if (mbLen > 1.75) {

				ByteArrayOutputStream stream1 = new ByteArrayOutputStream();

				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream1);

				byteArray = stream1.toByteArray();

				len = new BigDecimal(byteArray.length);
				mbLen = len.floatValue() / MEGABYTE;

				if (mbLen > 1.75) {

					ByteArrayOutputStream stream2 = new ByteArrayOutputStream();

					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream2);

					byteArray = stream2.toByteArray();

				}

			}

			try {
				// The field is written from the worker thread; submit sees it only after the task
				// completes.
				img_str_base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
				
				Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				
			    ////////////////////////Delete image after storing to base64//////////////////////////
				
				 String real_path=getRealPathFromURI(imageUri);
				 File fdelete = new File(real_path);
				 
				    if (fdelete.exists()) {
				        if (fdelete.delete()) {
				            System.out.println("file Deleted :");
				        } else {
				            System.out.println("file not Deleted :");
				        }
				    }
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

		protected void onPostExecute(Void result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			super.onPostExecute(result);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		try {
			
			// A result code of 2 comes from the scanner screen and is checked before the request
			// code. The extras supply the barcode for the field and its description for saving,
			// and any earlier field error is cleared.
			if (resultCode == 2) {

					Bundle b = data.getExtras();
					barCodeDesc = b.getString("barCodeString");
					barCode = b.getString("barCode");
					
					edSerialNo.setText(barCode);
					edSerialNo.setError(null);
				}
				
				else if (requestCode == CAMERA_PIC_NO_ORDER) {

					if (resultCode == RESULT_OK) {
						// Loads the full-size picture from imageUri and hands it to the background
						// task. If loading fails, the user is told to retake it and the method
						// returns before the photo button's error is cleared.
						try {
							Bitmap bitmap = android.provider.MediaStore.Images.Media
									.getBitmap(this.getContentResolver(), imageUri);
							new FetchComplaintImageFromGallery().execute(bitmap);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(this, "Unable to load picture, please take it again",
									Toast.LENGTH_LONG).show();
							return;
						}
					}

					btnTakePhoto.setError(null);
				}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			showMessage("Last serial number is not saved \n Please try again...","");
		}

	}

	
	/**
	 * Reads the file path from the DATA column of the first row the MediaStore query returns for
	 * the URI.
	 */
	public String getRealPathFromURI(Uri contentURI) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentURI, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
    }

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putParcelable("imageUri", imageUri);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Picks a fix in this order: a GPS fix from the local tracker; then a GPS fix from the main
	 * tracker whose accuracy is not "0.0" and whose time is at most 1,800,000 ms (30 minutes) old;
	 * then a network fix from the local tracker. If none match, or a value is null and throws,
	 * locationBean keeps the empty bean set by the caller. For example, a main-tracker fix taken
	 * 40 minutes ago is skipped.
	 */
	private void setFinalLocationBean() {
		try {

			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long toDateTime = Calendar.getInstance().getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& (!(locationBeanMain.getAccuracy().equals("0.0")))
					&& ((Double.parseDouble(String.valueOf(toDateTime)) - Double
							.parseDouble(locationBeanMain.getTimeOfGPS())) <= 1800000)) {
				locationBean = locationBeanMain;

			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {

				locationBean = locationBeanLocal;

			}

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);

		}
	}

	/**
	 * Both trackers are cached on the application object, so a tracker already running from an
	 * earlier screen is reused rather than restarted. The order matters: a location is chosen, the
	 * row is inserted, the message screen is opened, and then the service is started. finish()
	 * inside showMessage does not stop this method, so the upload still starts.
	 */
	public void checkGPSAndSaveInLocally() {

		// Location Implementation

		if (app.getNoOrderLocation() != null) {
			locationLocal = app.getNoOrderLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(SerialNumberScanner.this);
			app.setNoOrderLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(SerialNumberScanner.this);
			app.setAppMainLocation(locationMain);
		}

		locationBean = new LocationBean();

		setFinalLocationBean();

		insertIntoSerialNumberWithLocationTable();

		showMessage("Serial number saved successfully","");

		// Upload Process

		sendSerialNumberToServerFunction();

		// End Upload Process
	}

	/**
	 * Only starts the Upload service; sending the pending rows is left to that service.
	 */
	public void sendSerialNumberToServerFunction() {

		Intent intent = new Intent(SerialNumberScanner.this, Upload.class);
		startService(intent);

	}

	public void insertIntoSerialNumberWithLocationTable() {

		
		// Stops the local tracker and clears the cached one, so the next submission starts a new
		// local tracker instead of reusing a stale fix.
		locationLocal.removeUpdates();
		app.setNoOrderLocation(null);
				
		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();

		serialNumberDao.setMechanicId(salesmanId);
		serialNumberDao.setSerialNumber(edSerialNo.getText().toString());
		serialNumberDao.setSerialNumberDescription(barCodeDesc);
		serialNumberDao.setComment(edComment.getText().toString());
		// Saved as "Pending" with the current app date and time, the encoded photo and the chosen
		// location, for the upload service to send.
		serialNumberDao.setSerialNumberStatus("Pending");
		serialNumberDao.setAppDate(Utility.getTodayDate());
		serialNumberDao.setAppTime(Utility.getCurrentTime());
		serialNumberDao.setBase64(img_str_base64);
		serialNumberDao.setLatitude(latitude);
		serialNumberDao.setLongitude(longitude);
		serialNumberDao.setAccuracyLevel(accuracy);
		serialNumberDao.setLocationProvider(locationProvider);

		app.getDbManager().insertIntoSerialNumberTable(serialNumberDao);

	}

	public void insertIntoPhotoTable(String appDate, String appTime, String refId) {

		// Takes the photo from serialNumberDao, so it only has data after
		// insertIntoSerialNumberWithLocationTable has filled the DAO.
		String img_str = serialNumberDao.getBase64();

		PhotoDAO photoDAO = new PhotoDAO();
		photoDAO.setRefId(refId);
		photoDAO.setPhotoDate(appDate);
		photoDAO.setPhotoType("30");
		photoDAO.setPhotoTime(appTime);
		photoDAO.setBase64(img_str);
		photoDAO.setTagId("5");

		app.getDbManager().insertIntoSerialNumberPhotoTable(photoDAO);

	}

	/**
	 * Opens the shared message screen with a fixed "Message" title and then finishes this
	 * activity, so any call here also closes the scanner screen.
	 */
	public void showMessage(String description,String savedCode) {

		Intent intent = new Intent(SerialNumberScanner.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", description);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {

		// Stops the local tracker's updates on every back press but leaves it cached on the
		// application object, where checkGPSAndSaveInLocally can pick it up again.
		MyLocation myLocationBackpress = app.getNoOrderLocation();
		if (myLocationBackpress != null) {
			myLocationBackpress.removeUpdates();
		}

		// Asks for confirmation only when a serial number or photo has been entered; "YES"
		// finishes without saving, "NO" just closes the dialog.
		if ((edSerialNo.length() != 0) || (img_str_base64.length() != 0)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(
					SerialNumberScanner.this);
			alert.setTitle("Confirm...");
			alert.setMessage("Are you sure want to leave without adding Serial number details ?");

			alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					finish();
				}
			});
			alert.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					});

			alert.show();

		} else {
			super.onBackPressed();
		}
	}

	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Any view's window token works here; the submit button's is used to hide the keyboard for
		// the whole window.
		imm.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
	}

}
