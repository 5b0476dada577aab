package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.SetDataForTADA;
import com.fennevex.mfclmachanic.XMLparsers.TagHandler;
import com.fennevex.mfclmachanic.adapter.AllowanceSync;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.AllowanceDAONew;
import com.fennevex.mfclmachanic.dao.AllowanceDetailCityDao;
import com.fennevex.mfclmachanic.dao.AllowanceDetailDAO;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.TagDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.Utility;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * TA/DA (Dashboard tile 8) for the date SetDataForTADA keeps (today). Shows the date, a city
 * (getCitiesForToday), a comment and the allowance types (alw_type, refreshed from the server's
 * getAllowanceTable on open). AllowanceSync fetches an allowance already stored on the server for
 * the date; it then carries a server id (app.getServerID()) and its amounts are edited. A tapped
 * type opens DetailActivity/DetailFragment, which keeps amount, remark and photo per type in
 * SetDataForTADA. Save stores the allowance as AllowanceDAONew with one AllowanceDetailDAO per
 * entered type and the photos (ot_photo type "10"), and the Upload service sends it (uploadTADA).
 * The server id is left on the app, because uploadTADA reads it to relink the photos.
 */
public class AllowanceDetail extends Activity {

	private static final String TAG = "AllowanceDetail";
	static final String PHOTO_TYPE_ALLOWANCE = "10";
	SoloApplication app;
	DBManager db;
	String date;
	TextView txtDate;
	Spinner spnCity;
	ListView tagList;
	EditText edComment;
	Button btnSave;
	List<TagDAO> mTagList = new ArrayList<TagDAO>();
	List<AllowanceDetailCityDao> mCityList = new ArrayList<AllowanceDetailCityDao>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.allowance_detail);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.allowance_detail);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		app = (SoloApplication) getApplication();
		db = app.getDbManager();
		date = SetDataForTADA.getTadaDate(this);

		txtDate = (TextView) findViewById(R.id.allowance_date);
		spnCity = (Spinner) findViewById(R.id.allowance_city_spinner);
		tagList = (ListView) findViewById(R.id.allowance_tag_list);
		tagList.setEmptyView((TextView) findViewById(R.id.allowance_tag_empty));
		edComment = (EditText) findViewById(R.id.allowance_comment);
		btnSave = (Button) findViewById(R.id.allowance_save);

		txtDate.setText("Date: " + date);

		mCityList = db.getCitiesForToday();
		List<String> cityNames = new ArrayList<String>();
		for (AllowanceDetailCityDao city : mCityList) {
			cityNames.add(city.getCityName());
		}
		ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cityNames);
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnCity.setAdapter(cityAdapter);

		tagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TagDAO tag = mTagList.get(position);
				Intent intent = new Intent(AllowanceDetail.this, DetailActivity.class);
				intent.putExtra("type", tag.getTagDesc());
				intent.putExtra("tagID", tag.getTagId());
				startActivity(intent);
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAllowance();
			}
		});

		new AllowanceTypeSync().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the amounts DetailActivity has kept since.
		showTags();
	}

	void showTags() {
		List<String> rows = new ArrayList<String>();
		for (TagDAO tag : mTagList) {
			String tagId = tag.getTagId();
			if (SetDataForTADA.getTagId(this, tagId) != 0) {
				rows.add(tag.getTagDesc() + " : " + SetDataForTADA.getTagamount(this, tagId));
			} else {
				rows.add(tag.getTagDesc());
			}
		}
		tagList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	String getSelectedCityId() {
		int position = spnCity.getSelectedItemPosition();
		return position < 0 || position >= mCityList.size() ? "" : mCityList.get(position).getCityId();
	}

	String getSelectedCityName() {
		int position = spnCity.getSelectedItemPosition();
		return position < 0 || position >= mCityList.size() ? "" : mCityList.get(position).getCityName();
	}

	/**
	 * AllowanceSync's answer: 1001 when the server has an allowance for the date (its comment and
	 * city come in the bundle), 1005 when there is none.
	 */
	final Handler allowanceHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Log.i(TAG, "AllowanceSync answered " + msg.arg1);
			if (msg.arg1 == 1001) {
				edComment.setText(bundle.getString("cmt"));
				String cityId = bundle.getString("city_id");
				for (int i = 0; i < mCityList.size(); i++) {
					if (mCityList.get(i).getCityId().equals(cityId)) {
						spnCity.setSelection(i);
					}
				}
			}
		}
	};

	/**
	 * Refreshes the allowance types from the server (getAllowanceTable), reads them back, prepares
	 * one draft row per type for DetailFragment and then starts AllowanceSync.
	 */
	class AllowanceTypeSync extends AsyncTask<Void, Void, Integer> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AllowanceDetail.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int status = 1007;
			try {
				String res = new Connection(app).getAllowanceTable("");
				XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				TagHandler tagHandler = new TagHandler();
				xr.setContentHandler(tagHandler);
				xr.parse(new InputSource(new StringReader(res)));
				ResponseStatus respstatus = tagHandler.getStatus();
				status = respstatus.getStatusCode();
				if (status == 0) {
					db.insertIntoallownceTable(tagHandler.getTagList());
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			List<TagDAO> tags = db.getTagallownType("");
			mTagList = tags == null ? new ArrayList<TagDAO>() : tags;

			ArrayList<AllowanceDetailDAO> drafts = new ArrayList<AllowanceDetailDAO>();
			for (TagDAO tag : mTagList) {
				AllowanceDetailDAO draft = new AllowanceDetailDAO();
				draft.setAllowanceType(tag.getTagId());
				draft.setAmt("");
				draft.setAllwns_cat_id(tag.getTagType());
				draft.setDefault(false);
				drafts.add(draft);
			}
			db.deleteAllowanceDetailTemp();
			db.insertIntoAllowanceDetailTemp(drafts);
			return status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			Log.i(TAG, "Allowance types: " + result + ", " + mTagList.size());
			if (result == 1004 || result == 1001) {
				Intent intent = new Intent(AllowanceDetail.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();
				return;
			}
			showTags();
			new AllowanceSync(AllowanceDetail.this, date, getSelectedCityId(), allowanceHandler).execute();
			super.onPostExecute(result);
		}
	}

	void saveAllowance() {
		String time = Utility.getCurrentTime();
		ArrayList<AllowanceDetailDAO> details = new ArrayList<AllowanceDetailDAO>();
		ArrayList<PhotoDAO> photos = new ArrayList<PhotoDAO>();
		for (TagDAO tag : mTagList) {
			String tagId = tag.getTagId();
			if (SetDataForTADA.getTagId(this, tagId) == 0) {
				continue;
			}
			AllowanceDetailDAO detail = new AllowanceDetailDAO();
			detail.setAllowanceType(tagId);
			detail.setAmt(SetDataForTADA.getTagamount(this, tagId));
			detail.setRemarksBill(SetDataForTADA.getTagremark(this, tagId));
			detail.setAllwns_cat_id(SetDataForTADA.getCatId(this, tagId));
			detail.setDefault("A".equalsIgnoreCase(SetDataForTADA.getIsDefault(this, tagId)));
			details.add(detail);

			String photo = SetDataForTADA.getTagphoto(this, tagId);
			if (photo != null && photo.length() > 0) {
				PhotoDAO photoDAO = new PhotoDAO();
				photoDAO.setBase64(photo);
				photoDAO.setPhotoType(PHOTO_TYPE_ALLOWANCE);
				photoDAO.setPhotoStatus("102");
				photoDAO.setTagId(tagId);
				photoDAO.setSalesmanId(app.getSalesmanId());
				photoDAO.setPhotoDate(date);
				photoDAO.setPhotoTime(time);
				photos.add(photoDAO);
			}
		}
		if (details.isEmpty()) {
			btnSave.setError("Please enter at least one allowance");
			return;
		}
		btnSave.setEnabled(false);

		AllowanceDAONew allowance = new AllowanceDAONew();
		allowance.setSalesmanId(app.getSalesmanId());
		allowance.setComment(edComment.getText().toString().trim());
		allowance.setAppDate(date);
		allowance.setAppTime(time);
		allowance.setSts("A");
		allowance.setSelectedCityId(getSelectedCityId());
		allowance.setSelectedCityName(getSelectedCityName());
		allowance.setParentID(app.getServerID() == null ? "" : app.getServerID());
		allowance.setDetails(details);

		// An allowance the server already has is updated under its server id.
		if (allowance.getParentID().trim().length() != 0) {
			db.updateAllowanceTable(allowance, photos);
		} else {
			db.insertIntoAllowanceTable(allowance, photos);
		}
		Log.i(TAG, "Allowance saved: " + details.size() + " entries, " + photos.size() + " photos");

		SetDataForTADA.clearedDate(this);
		db.deleteAllowanceDetailTemp();
		startService(new Intent(this, Upload.class));

		Intent errorscreen = new Intent(this, ErrorScreen.class);
		errorscreen.putExtra("title", "Message");
		errorscreen.putExtra("description", "Allowance saved successfully");
		errorscreen.putExtra("savedCode", "");
		startActivity(errorscreen);
		finish();
	}
}
