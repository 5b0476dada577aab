/*
 * Collects a complaint reason, a dependent sub-reason, a free-text comment and an optional camera
 * photo, then stores them through DBManager and starts the Upload service. onCreate builds the
 * layout and the sub-reason table, and choosing a reason refills the second spinner from the table
 * row at the same position. The photo button opens CameraActivity, and onActivityResult keeps the
 * returned bytes as Base64 in a field that SendData reads later. Submit validates the input and
 * then runs SendData, which builds a CommunicationDao and a PhotoDAO, inserts them, starts Upload
 * and reports the outcome in a dialog.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennevex.mfclmachanic.AlertDialogManager;
import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CommunicationDao;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommFeed extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	private EditText _comment = null;
	private Button _takePhoto = null, _submit = null;
	private Spinner _resontag = null, _resonsubtag = null;
	/**
	 * Rows are indexed by the reason spinner position, and row 0 holds only the placeholder, so
	 * the order of R.array.coplaint must line up with the four resource arrays in rows 1 to 4.
	 */
	private String[][] subtype;
	private final static int REQ_CODE = 1001;
	/**
	 * Empty means no photo has been captured yet; onActivityResult fills it and SendData decides
	 * from it whether a photo is attached.
	 */
	private String _img_str_base641 = "";

	SoloApplication app = null;
	DBManager dbmanager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every branch inflates the same layout and only the orientation differs: small and normal
		// screens are locked to portrait, while large screens and any larger size (default) are
		// locked to landscape.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.commfeed);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.commfeed);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.commfeed);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.commfeed);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		Resources res = getResources();
		subtype = new String[][] { { "--Select--" },
				res.getStringArray(R.array.network),
				res.getStringArray(R.array.payouts),
				res.getStringArray(R.array.visibility),
				res.getStringArray(R.array.rhd) };

		_comment = (EditText) findViewById(R.id.commfeed_ed_comment);
		_takePhoto = (Button) findViewById(R.id.commfeed_btn_takephoto);
		_submit = (Button) findViewById(R.id.commfeed_btn_submit);
		_resontag = (Spinner) findViewById(R.id.spinner_tags);
		_resonsubtag = (Spinner) findViewById(R.id.spinner_sub_tags);


		app = (SoloApplication) getApplication();
		dbmanager = new DBManager(app);

		// The tags act as dispatch keys in onClick: 1001 for the photo button and 1002 for submit;
		// 1001 is also the request code that onActivityResult checks.
		_takePhoto.setTag(REQ_CODE);
		_submit.setTag(REQ_CODE + 1);

		_takePhoto.setOnClickListener(this);
		_submit.setOnClickListener(this);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.no_order_main_layout);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		ArrayAdapter<String> _resontagAdapter = new ArrayAdapter<String>(this,
				R.layout.simplexml_list_spinner , getResources().getStringArray(R.array.coplaint));
        _resontagAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _resontag.setAdapter(_resontagAdapter);
		_resontag.setOnItemSelectedListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only views that carry an Integer tag can be routed through this listener, because the
		// tag is unboxed here.
		int id = (Integer) v.getTag();
		switch (id) {
		case REQ_CODE:
			cameraStart(REQ_CODE);
			break;
		case REQ_CODE + 1:
			// The checks run in order, reason first and then a non-blank comment. The placeholder
			// is recognised by its "--Select" prefix, and SendData starts only when both checks
			// pass.
			if (_resontag.getSelectedItem().toString().startsWith("--Select")) {
				Toast.makeText(getApplicationContext(),
						"please select reason", Toast.LENGTH_LONG).show();
			} else if (_comment.getText().toString().trim().length() == 0) {
				Toast.makeText(getApplicationContext(),
						"please enter comment", Toast.LENGTH_LONG).show();
			} else {
				new SendData().execute();
			}
			break;
		default:
			break;
		}
	}

	class SendData extends AsyncTask<Void, Void, Long> {

		ProgressDialog pSendAllowance = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pSendAllowance = new ProgressDialog(CommFeed.this);
			pSendAllowance.setMessage("Please wait....... ");
			pSendAllowance.setCanceledOnTouchOutside(false);
			pSendAllowance.setCancelable(false);
			pSendAllowance.show();

		}

		@Override
		protected Long doInBackground(Void... params) {
			long i;
			// The boolean forwarded to insertIntoCommTable marks whether a photo string is
			// present; a PhotoDAO is built in both branches, carrying an empty Base64 when no
			// photo was taken.
			if (_img_str_base641 != "") {

				i = getDataFromEdittext(comDao(),
						addPhoto(_img_str_base641), true);
			} else {
				i = getDataFromEdittext(comDao(),
						addPhoto(_img_str_base641), false);
			}

			// The Upload service is started after every insert attempt, whatever the returned row
			// value.
			Intent intent6 = new Intent(CommFeed.this, Upload.class);
			startService(intent6);
			return i;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);

			if (pSendAllowance != null) {
				if (pSendAllowance.isShowing()) {
					try {
						pSendAllowance.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
					}
				}
			}

			// The dialog text depends only on whether the insert returned zero; any other value is
			// reported as saved.
			if (result != 0) {
				AlertDialogManager.showSyncStatusDialog("Message", "Successfully saved...", CommFeed.this);
			} else {
				AlertDialogManager.showSyncStatusDialog("Message", "Saved failed", CommFeed.this);
			}
		}

	}

	private void cameraStart(int id) {
		Intent i = new Intent(this, CameraActivity.class);
		// The extra asks the camera screen to return a resized photo.
		i.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
		startActivityForResult(i, id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 for the camera request is accepted; any other code, or an exception
		// while reading the "data" extra, leaves the previous photo string unchanged. Flag 0 is
		// Base64.DEFAULT, so the encoded text contains line breaks.
		if (REQ_CODE == requestCode && resultCode == 1) {
			try {
				// convert image to base64
				_img_str_base641 = Base64.encodeToString(
						(byte[]) (data.getExtras().get("data")), 0);
				_takePhoto
						.setBackgroundResource(R.drawable.button_gradient_pressed);
				
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
			}
		}

	}

	/**
	 * The photo is stamped with the current date as yyyy-MM-dd and the 24-hour time as HH:mm in
	 * the default locale, together with fixed type and status codes and an empty tag id.
	 */
	public PhotoDAO addPhoto(String _image_string) {
		Date date = new Date();
		PhotoDAO pho = new PhotoDAO();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm",
				Locale.getDefault());
		String dateStr = dateFormat.format(date);
		String timeStr = timeFormat.format(date);

		pho.setBase64(_image_string);
		pho.setSalesmanId(app.getSalesmanId());
		pho.setPhotoDate(dateStr);
		pho.setPhotoTime(timeStr);
		pho.setPhotoType("12");
		pho.setPhotoStatus("102");
		pho.setTagId("");
		return pho;

	}

	/**
	 * Reason and sub-reason are stored as their displayed spinner text, not as positions, and the
	 * values are read at the moment SendData calls this method.
	 */
	public CommunicationDao comDao() {

		CommunicationDao commDao = new CommunicationDao();
		commDao.setMsg(_comment.getText().toString());
		commDao.setDate(Utility.getTodayDate());
		commDao.setTime(Utility.getCurrentTime());
		commDao.setId(app.getRetailerId());
		commDao.setReason(_resontag.getSelectedItem().toString());
		commDao.setSubReason(_resonsubtag.getSelectedItem().toString());
		commDao.setType("R");

		return commDao;
	}

	/**
	 * Both records go into a single DBManager call; its row result is returned unchanged and
	 * drives the success dialog.
	 */
	public long getDataFromEdittext(CommunicationDao cd, PhotoDAO pho,
			boolean a) {

		app.getRetailerId().equals("");
		long i = dbmanager.insertIntoCommTable(cd, pho, a);

		return i;

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		setSubTag(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * The pos argument only controls clickability, while the list comes from the reason spinner's
	 * current position. For example, position 2 loads the payouts array, and position 0 leaves
	 * just "--Select--" on a non-clickable spinner.
	 */
	private void setSubTag(int pos) {
		ArrayAdapter<String> _resonsubtagAdapter = new ArrayAdapter<String>(
				this, R.layout.simplexml_list_spinner ,
				subtype[_resontag.getSelectedItemPosition()]);
		_resonsubtagAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_resonsubtag.setAdapter(_resonsubtagAdapter);

		if (pos == 0)
			_resonsubtag.setClickable(false);
		else
			_resonsubtag.setClickable(true);
	}

	@Override
	public void onBackPressed() {
		// Before the activity finishes, a static flag is set on RouteRetailer and, on screens that
		// are not large, the retailer detail scroll view of the live RouteRetailer instance is
		// made visible again.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;

        if (!RouteRetailer.isScreenIsLarge)

        {
            if (RouteRetailer.getInstance() != null) {
                RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
            }
        }

		super.onBackPressed();
	}
}
