/*
 * Shows a form for picking a DSR comment type from a spinner and typing a free-text comment, then
 * stores that comment in the local database. On create, FetchDsrCommentList loads the comment
 * types off the main thread and fills the spinner, and each selection records its DSR id in
 * selectedDsrId. The save button runs SaveCommentData, which builds a CommentDAO from the trimmed
 * text, the current date and time and the selected id, and inserts it. After a successful insert
 * where its dialog is still showing, it starts the Upload service and opens ErrorScreen with a
 * success message. Both tasks share the activity's fields and the application's DBManager.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.DsrCommentAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CommentDAO;
import com.fennevex.mfclmachanic.dao.CommentDsrDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DSREntryActivity extends Activity {

	DBManager db;
	EditText commentEdittxt;
	Button commentSaveBtn;
	SaveCommentData saveCommentData;
	CommentDAO commentDao;
	SoloApplication app;
	CommentDsrDao dsrDao;
	/**
	 * Stays null until the spinner reports a selection; SaveCommentData reads it on its background
	 * thread, so a save with no selection stores a null DSR id.
	 */
	String selectedDsrId;
	Spinner spnrCommentList;
	/**
	 * Replaced wholesale by FetchDsrCommentList's background query and read back in its
	 * onPostExecute to build the spinner adapter.
	 */
	List<CommentDsrDao> mDsrCommentList=null;

	private static final String TAG = DSREntryActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// -------------------to set the layout provided for different screen
		// sizes------------------

		int screenLayout = getResources().getConfiguration().screenLayout;
		// Masking keeps only the size bits, so a value that combines the large size with other
		// layout flags still matches SCREENLAYOUT_SIZE_LARGE.
		screenLayout = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// Every branch loads the same layout; only orientation differs: small and normal lock to
		// portrait, while large and any other bucket, such as xlarge or undefined, lock to
		// landscape.
		switch (screenLayout) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.dsr_comment_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.dsr_comment_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.dsr_comment_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			setContentView(R.layout.dsr_comment_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		app = (SoloApplication) getApplication();
		db = app.getDbManager();

		commentEdittxt = (EditText) findViewById(R.id.comment_edittext);
		commentSaveBtn = (Button) findViewById(R.id.comment_btn);
		spnrCommentList = (Spinner) findViewById(R.id.dsr_activity_list_spinner);

		commentSaveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new task is created on each click because an AsyncTask instance can be
				// executed only once; the comment is trimmed before it is handed over.
				saveCommentData = new SaveCommentData();
				saveCommentData.comment = commentEdittxt.getText().toString().trim();
				saveCommentData.execute();

			}
		});

		spnrCommentList.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// ======= getting clicked item===================
				dsrDao = (CommentDsrDao) parent.getSelectedItem();

				// The cast holds because the only adapter set on this spinner is a
				// DsrCommentAdapter over CommentDsrDao items.
				selectedDsrId = dsrDao.getDsrId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Gives the field a non-null list before the fetch task replaces it.
		mDsrCommentList = new ArrayList<CommentDsrDao>();

		new FetchDsrCommentList().execute();

	}

	/**
	 * Passes the title, message and code to ErrorScreen and finishes this activity, so Back does
	 * not return to the filled form.
	 */
	public void showMessage(String description, String savedCode) {
		Intent intent = new Intent(DSREntryActivity.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", description);
		intent.putExtra("savedCode", savedCode);
		startActivity(intent);
		finish();
	}

	/**
	 * Inserts the comment as a "pending" row stamped with the current date and time. The result is
	 * whatever insertIntoDSREntryTable returns; a failed insert keeps the form open.
	 */
	private class SaveCommentData extends AsyncTask<Void, Void, Long> {

		ProgressDialog pd;

		String comment;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(DSREntryActivity.this);
			pd.setTitle("Please Wait....");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... params) {

			commentDao = new CommentDAO();

			// Date is formatted as yyyy-MM-dd and time as 24-hour HH:mm, both from the same
			// Calendar instant so they describe one moment.
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

			Calendar cal = Calendar.getInstance();

			String strDate = sdfDate.format(cal.getTime());
			String strTime = sdfTime.format(cal.getTime());

			commentDao.setComment(comment);
			commentDao.setCommentDate(strDate);
			commentDao.setCommentTime(strTime);
			commentDao.setCommentStatus("pending");
			commentDao.setCommentDsrId(selectedDsrId);
			// The same date string is also stored on the application object.
			app.setDSREntryDate(strDate);

			return db.insertIntoDSREntryTable(commentDao);
		}

		@Override
		protected void onPostExecute(Long result) {

			Log.e(TAG, "Result :: " + result);

			// The null check must come first, because comparing a null Long with 0 would throw
			// during unboxing.
			if (result == null || result < 0) {
				try {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					Toast.makeText(DSREntryActivity.this, "Data could not be saved",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onPostExecute(result);
				return;
			}

			// The Upload service and the success screen are reached only while the dialog is still
			// showing.
			if (pd != null && pd.isShowing()) {

				try {
					pd.dismiss();
					Intent uoloadData = new Intent(DSREntryActivity.this,
							Upload.class);
					startService(uoloadData);
					showMessage("Data is successfully saved", "100");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// After a successful insert the keyboard is hidden and the activity finished, even when
			// the dialog branch was skipped.
			ProjectUtil.hideSoftKeyboard(DSREntryActivity.this);

			DSREntryActivity.this.finish();

			super.onPostExecute(result);
		}

	}

	class FetchDsrCommentList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(DSREntryActivity.this);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			// Fetches its own DBManager from the application instead of using the activity's db
			// field.
			DBManager db = ((SoloApplication) getApplication()).getDbManager();
			mDsrCommentList = db.getAllMasterDsrCommentType();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A null or empty result leaves the spinner without an adapter, so no item is ever
			// selected and selectedDsrId stays null.
			if (mDsrCommentList != null && mDsrCommentList.size() != 0) {

				DsrCommentAdapter adapter = new DsrCommentAdapter(
						DSREntryActivity.this, R.layout.simple_spinner_item,
						mDsrCommentList);

				spnrCommentList.setAdapter(adapter);
			}

			super.onPostExecute(result);
		}
	}
}
