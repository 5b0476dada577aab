/*
 * Saves a reason-tagged comment for the current retailer as a pending record, then starts the
 * Upload service and opens a message screen. onCreate reads the retailer id, the DBManager, the
 * customer type from the "DistRet" extra and the distributor approval state, then runs
 * FetchReasontList to load the reasons into the spinner. Selecting an item sets selectedReasonId.
 * The save button copies its values into a new SaveCommentData task, which builds a CommentDAO,
 * inserts it and then either starts Upload plus ErrorScreen or shows a toast; the activity
 * finishes in both cases.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.ReasonCommentAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CommentDAO;
import com.fennevex.mfclmachanic.dao.ReasonDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommentActivity extends Activity {

	private static final String TAG = CommentActivity.class.getSimpleName();
	EditText commentEdittxt;
	Button commentSaveBtn;
	String retailerId,selectedReasonId;
	SoloApplication app;
	DBManager db;
	CommentDAO commentDao;
	ReasonDao rsnDao;
	/**
	 * Starts as an empty list and is replaced outright by the database result in FetchReasontList,
	 * which may be null.
	 */
	List<ReasonDao> mReasonList = null;
	Spinner spnReasonList;
	
	public String typeOfCustomer,approvedDistributor;
	
	/**
	 * A new task is created on every click because an AsyncTask instance can be executed only
	 * once.
	 */
	SaveCommentData saveCommentData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is the same in each branch: small and normal screens get portrait, and large
		// or bigger screens get landscape.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.comment_act);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.comment_act);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.comment_act);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.comment_act);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
			 
		app = (SoloApplication) getApplication();
		retailerId = app.getRetailerId();
		db = app.getDbManager();
		
		// A missing extra becomes an empty string, so the customer type stored with the comment is
		// never null.
		typeOfCustomer = getIntent().getStringExtra("DistRet");
		Log.e(TAG, "Type of Customer :: "+typeOfCustomer);
		if(typeOfCustomer == null){
			typeOfCustomer = "";
		}
		approvedDistributor = app.getDistributorApproved();
		Log.e(TAG, "Approve Distributor :: "+approvedDistributor);
		
		commentEdittxt = (EditText)findViewById(R.id.comment_edittext);
		commentSaveBtn = (Button)findViewById(R.id.comment_btn);
		spnReasonList = (Spinner)findViewById(R.id.reason_spinner);
		
		
		commentSaveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // The comment, customer type, approval state and retailer id are copied at click
				 // time, but selectedReasonId is read later inside doInBackground.
				 saveCommentData = new SaveCommentData();
				 saveCommentData.comment = commentEdittxt.getText().toString().trim();
				 saveCommentData.approvedDistributor = approvedDistributor;
				 saveCommentData.typeOfCustomer = typeOfCustomer;
				 saveCommentData.retailerId = retailerId;
				 saveCommentData.execute();
				}
		});

		spnReasonList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

				// The spinner items are ReasonDao objects supplied by ReasonCommentAdapter, and
				// only the id of the selected one is kept for saving.
				rsnDao = (ReasonDao) parent.getSelectedItem();
				selectedReasonId = rsnDao.getReasonId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		
		mReasonList = new ArrayList<ReasonDao>();
		new FetchReasontList().execute();
	}
	
	
	
	class FetchReasontList extends AsyncTask<String, Void, Void>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CommentActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager dbManager = app.getDbManager();
			mReasonList = dbManager.getAllMasterReasonCommentType();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			// The adapter is set only for a non-null, non-empty list; otherwise the spinner stays
			// empty and selectedReasonId is never assigned.
			if(mReasonList != null) {
				if(mReasonList.size() != 0){
					spnReasonList.setAdapter(new ReasonCommentAdapter(CommentActivity.this, R.layout.simple_spinner_item,
							mReasonList));
					
				}
			}
			super.onPostExecute(result);
		}
		
	}
	
	private class SaveCommentData extends AsyncTask<Void, Void, Long>{

		String approvedDistributor,comment,typeOfCustomer,retailerId;
		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CommentActivity.this);
			pd.setTitle("Please Wait....");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Long doInBackground(Void... arg0) {
			
			commentDao  = new CommentDAO();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			Date currentDate = Calendar.getInstance().getTime();
			String date = dateFormat.format(currentDate);
			String time = timeFormat.format(currentDate);
			
			// Only the exact string "approved" uses the local retailer id as is; any other value
			// looks up the server-side id through getServerRetailerIdByRetailerId.
			if(approvedDistributor.equals("approved")){
				commentDao.setCommentCustomerId(retailerId);
			}else {
				Log.e(TAG, db.getServerRetailerIdByRetailerId(retailerId));
				commentDao.setCommentCustomerId(db.getServerRetailerIdByRetailerId(retailerId));
			}
			
			commentDao.setCommentCutomerType(typeOfCustomer);
			commentDao.setComment(comment);
			commentDao.setCommentDate(date);
			commentDao.setCommentTime(time);
			// Every new comment starts in the "pending" status.
			commentDao.setCommentStatus("pending");
			commentDao.setCommentReasonId(selectedReasonId);
			
			
			Log.e(TAG, commentDao.toString());
			
			
			// The insert result is logged; the message shown below depends on it.
			long result = db.insertIntoCommentTable(commentDao);
			
			return result;
		}
		
		@Override
		protected void onPostExecute(Long result) {
			Log.e(TAG, "Result :: "+result);
			if(pd != null){
				if(pd.isShowing()){
					try{
						pd.dismiss();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			// Upload and the message screen start only if the insert stored a row.
			// finish() runs either way.
			if(result != null && result >= 0){
				try{
					Intent updateurls = new Intent(CommentActivity.this, Upload.class);
					startService(updateurls);
					showMessage("Data is successfully saved", "100");
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				Toast.makeText(CommentActivity.this, "Data could not be saved", Toast.LENGTH_LONG).show();
			}
			ProjectUtil.hideSoftKeyboard(CommentActivity.this);
			// finish() closes the activity on both paths, so the user lands on ErrorScreen after a
			// successful save or back on the previous screen after a failure.
			finish();
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * The description and the saved code are handed to ErrorScreen as extras under a fixed
	 * "Message" title, and this activity finishes right after starting it.
	 */
	public void showMessage(String description,String savedCode){
		Intent in = new Intent(CommentActivity.this,ErrorScreen.class);
		in.putExtra("title", "Message");
		in.putExtra("description", description);
		in.putExtra("savedCode", savedCode);
		startActivity(in);
		finish();
	}
}
