/*
 * Lets the user enter an amount, a bill remark and an optional photo for one allowance entry
 * identified by tagID, and saves them through SetDataForTADA. When the view is built,
 * checkDataFromServer prefills the fields from values SetDataForTADA already holds for the tag, or
 * else from the database: the allowance table when the application has a server id, the temp table
 * otherwise. The save button requires both fields to be non-blank, then setTextData looks up the
 * allowance record again for its category and default flag and stores everything with the Base64
 * photo string. The photo arrives from CameraActivity as bytes in onActivityResult.
 */
package com.fennevex.mfclmachanic.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.SetDataForTADA;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.AllowanceDetailDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;

public class DetailFragment extends Fragment implements OnClickListener {

	/**
	 * Sent with the CameraActivity request and checked again in onActivityResult to recognise its
	 * result.
	 */
	public static final int REQ_CODE = 1001;
	String type;
	private Button photo = null;
	private Button saveDetail = null;
	private EditText _amount = null;
	private EditText _remarks = null;
	private String tagID = "-1";
	SoloApplication app = null;
	DBManager db = null;
	/**
	 * Base64 text of the photo, taken from the camera result, from SetDataForTADA's stored values
	 * or from saved instance state.
	 */
	String img_str_base641 = "";
	Bundle restoredState = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.details_fragement, container,
				false);

		// Arguments must be present; DetailActivity always sets both keys when it creates this
		// fragment.
		type = getArguments().getString("type");
		tagID = getArguments().getString("tagID");
		TextView set_header = ((TextView) view.findViewById(R.id.setheder));

		photo = ((Button) view.findViewById(R.id.photo));

		saveDetail = ((Button) view.findViewById(R.id.savedetail));

		_amount = ((EditText) view.findViewById(R.id.ed_amt));

		_remarks = ((EditText) view.findViewById(R.id.ed_remarks));

		app = (SoloApplication) getActivity().getApplication();
		db = app.getDbManager();

		photo.setOnClickListener(this);

		saveDetail.setOnClickListener(this);

		// Runs only after the fields and db have been assigned, because it writes into the
		// EditTexts and queries the database.
		checkDataFromServer();

		set_header.setText(type);

		_remarks.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pans the window instead of resizing it, so the remarks field stays visible above
				// the keyboard.
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

			}
		});

		_remarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					getActivity()
							.getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				}
			}
		});

		return view;
	}

	public void setTextData(String tagID) {

		// tagID must parse as an integer or this throws NumberFormatException; lookups then use
		// the parsed value, so "07" is looked up as "7".
		int tagGetId = Integer.valueOf(tagID);

		String date = SetDataForTADA.getTadaDate(getActivity());

		AllowanceDetailDAO daoAllow = null;

		// The same non-blank server-id test as checkDataFromServer chooses between the dated
		// allowance table and the temp table.
		if ((app.getServerID() != null)
				&& (app.getServerID().trim().length() != 0)) {

			daoAllow = db.getDataFromAllowancetable(date,
					String.valueOf(tagGetId));
		} else {
			daoAllow = db.getDataFromAllowanceTemptable(String
					.valueOf(tagGetId));
		}

		SetDataForTADA.saveDataForAllownace(getActivity(), tagGetId,
				_amount.getText().toString(), _remarks.getText().toString(),
				daoAllow.getAllwns_cat_id(),
				daoAllow.isDefault() ? "A" : "I", img_str_base641);

		Toast.makeText(getActivity(),
				"Saved Successfully save another allownace", Toast.LENGTH_LONG)
				.show();

		// In portrait the screen is closed after saving; in landscape it stays open for another
		// entry.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			getActivity().onBackPressed();
		}
	}

	/**
	 * Refills the form from values SetDataForTADA holds for the tag when getTagId is non-zero. The
	 * amount stays editable only when the stored flag is "I"; "A" or any other value locks it.
	 */
	private void checkExsitance(String tagId) {
		if (SetDataForTADA.getTagId(getActivity(), tagId) != 0) {
			_amount.setText(SetDataForTADA.getTagamount(getActivity(), tagId));
			_remarks
					.setText(SetDataForTADA.getTagremark(getActivity(), tagId));
			img_str_base641 = SetDataForTADA
					.getTagphoto(getActivity(), tagId);
			SetDataForTADA.getCatId(getActivity(), tagId);
			String isDefault = SetDataForTADA.getIsDefault(getActivity(),
					tagId);

			if (isDefault.equalsIgnoreCase("I")) {
				_amount.setEnabled(true);
			} else {
				_amount.setEnabled(false);
			}

		}
	}

	private void checkDataFromServer() {

		// A non-blank server id reads the allowance table for the TADA date; otherwise the temp
		// table is read by tag alone and only the amount is filled.
		if (app.getServerID() != null && app.getServerID().trim().length() != 0) {

			if (SetDataForTADA.getTagId(getActivity(), tagID) != 0) {

				checkExsitance(tagID);

			} else {

				AllowanceDetailDAO dao = null;

				String date = SetDataForTADA.getTadaDate(getActivity());

				dao = db.getDataFromAllowancetable(date, tagID);
				_amount.setText(dao.getAmt());
				_remarks.setText(dao.getRemarksBill());

				// A default allowance has its amount locked, and a non-default one can be edited.
				if (!dao.isDefault()) {
					_amount.setEnabled(true);
				} else {
					_amount.setEnabled(false);
				}

			}
		} else {

			if (SetDataForTADA.getTagId(getActivity(), tagID) != 0) {
				checkExsitance(tagID);
			} else {
				AllowanceDetailDAO daoAllow = null;
				daoAllow = db.getDataFromAllowanceTemptable(tagID);
				_amount.setText(daoAllow.getAmt());

				if (!daoAllow.isDefault()) {
					_amount.setEnabled(true);
				} else {
					_amount.setEnabled(false);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo:

			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard before the camera screen opens.
			inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),
					0);

			cameraStart(REQ_CODE);

			break;

		case R.id.savedetail:
			// Amount is checked before the remark, so each press reports at most one error.
			if (_amount.getText().toString().trim().length() == 0) {
				_amount.setError(getErrorString("please enter amount"));
			} else if (_remarks.getText().toString().trim().length() == 0) {
				_remarks.setError(getErrorString("Please fill remark of bill "));
			} else {
				setTextData(tagID);
			}

			break;

		default:
			break;
		}
	}

	private void cameraStart(int reqCode1) {
		Intent intent = new Intent(getActivity(), CameraActivity.class);
		intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
		startActivityForResult(intent, reqCode1);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (data != null && data.getExtras() != null) {
			// Only result code 1 with extras replaces the photo; any other result keeps the
			// previous string.
			if (REQ_CODE == requestCode && resultCode == 1) {
				byte[] byteImg = (byte[]) data.getExtras().get("data");

				try {
					img_str_base641 = Base64.encodeToString(byteImg,
							android.util.Base64.DEFAULT);

					// The grey background shows that a photo has been captured.
					photo.setBackgroundColor(Color.LTGRAY);
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		}
	}

	/**
	 * The filter returns null, which accepts each edit unchanged, and sets an empty error text on
	 * the field while its current content is empty.
	 */
	private class CheckEmpty implements InputFilter {

		private EditText edittext;

		public CheckEmpty(EditText edittext) {
			this.edittext = edittext;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if (dest.length() == 0)
				edittext.setError("");

			return null;
		}

	}

	/**
	 * Colours the whole message black; for "please enter amount" the span covers characters 0 to
	 * 19.
	 */
	SpannableStringBuilder getErrorString(String msg) {

		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
		return ssbuilder;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {

			restoredState = savedInstanceState;
			// State is restored only when the saved tagId equals the current one, so a photo saved
			// for a different tag is not carried over. This runs after onCreateView, so a restored
			// image replaces the prefilled one.
			if (tagID.equals(restoredState.getString("tagId"))) {
				tagID = savedInstanceState.getString("tagId");
				type = savedInstanceState.getString("type");
				img_str_base641 = savedInstanceState.getString("image");
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stores the tag, type, photo and trimmed field texts; onActivityCreated reads the first
		// three back.
		outState.putString("tagId", tagID);
		outState.putString("type", type);
		outState.putString("image", img_str_base641);
		outState.putString("amount", _amount.getText().toString().trim());
		outState.putString("remark", _remarks.getText().toString().trim());

	}
}
