package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.GcmMessageDAO;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;

/**
 * One message, passed in as extras by GcmMessagesListAdatper. A message without a reply offers a
 * reply box; the reply is stored as "pending" and service.Upload sends it
 * (SyncManager.sendGcmReplyMessageDetails). A message already answered shows its reply.
 * DisciplineDeviationsDetailsActivity is the same screen for a trouble ticket: it overrides
 * showDetails and saveReply.
 */
public class GcmMessageDetailsActivity extends Activity {

	SoloApplication app;
	TextView txtDate, txtTime, txtSubject, txtMessage;
	EditText edtReply;
	Button btnReply;
	String messageId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		app = (SoloApplication) getApplication();
		String replyMessage = showDetails(getIntent());

		if (replyMessage != null && !replyMessage.equals("")) {
			edtReply.setText(replyMessage);
			edtReply.setEnabled(false);
			btnReply.setVisibility(View.GONE);
		}

		btnReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String reply = edtReply.getText().toString().trim();
				if (reply.equals("")) {
					Toast.makeText(GcmMessageDetailsActivity.this, "Please enter reply message", Toast.LENGTH_LONG).show();
					return;
				}
				SaveReplyMessage saveReplyMessage = new SaveReplyMessage();
				saveReplyMessage.reply = reply;
				saveReplyMessage.execute();
			}
		});
	}

	/** Sets the layout, its reply box and fields from the extras; returns the reply already given. */
	String showDetails(Intent intent) {
		setContentView(R.layout.gcm_message_details);
		txtDate = (TextView) findViewById(R.id.gcm_details_date);
		txtTime = (TextView) findViewById(R.id.gcm_details_time);
		txtSubject = (TextView) findViewById(R.id.gcm_details_subject);
		txtMessage = (TextView) findViewById(R.id.gcm_details_message);
		edtReply = (EditText) findViewById(R.id.gcm_details_reply_message);
		btnReply = (Button) findViewById(R.id.gcm_details_btn_reply);

		messageId = intent.getStringExtra("GCM_MESSAGE_ID");
		txtDate.setText(intent.getStringExtra("GCM_DETAILS_DATE"));
		txtTime.setText(intent.getStringExtra("GCM_DETAILS_TIME"));
		txtSubject.setText(intent.getStringExtra("GCM_DETAILS_SUBJECT"));
		txtMessage.setText(intent.getStringExtra("GCM_DETAILS_MESSAGE"));
		return intent.getStringExtra("GCM_DETAILS_REPLY_MESSAGE");
	}

	/** Stores the reply as pending, for service.Upload to send. */
	boolean saveReply(String reply) {
		GcmMessageDAO gcmMessageDAO = new GcmMessageDAO();
		gcmMessageDAO.setMessageId(messageId);
		gcmMessageDAO.setSalesmanId(app.getSalesmanId());
		gcmMessageDAO.setReplyMessage(reply);
		// The status getPendingReplyMessagesFromGcmMessagesList selects on.
		gcmMessageDAO.setReplyMessageStatus("pending");
		return app.getDbManager().insertReplyMessageIntoGcmMessageTable(gcmMessageDAO);
	}

	private class SaveReplyMessage extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog pd;
		String reply;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(GcmMessageDetailsActivity.this);
			pd.setTitle("Please Wait....");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return saveReply(reply);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Log.i(GcmMessageDetailsActivity.this.getClass().getSimpleName(), "Reply saved :: " + result);
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (!Boolean.TRUE.equals(result)) {
				Toast.makeText(GcmMessageDetailsActivity.this, "Reply could not be saved, please try again", Toast.LENGTH_LONG).show();
				return;
			}
			startService(new Intent(GcmMessageDetailsActivity.this, Upload.class));

			Intent intent = new Intent(GcmMessageDetailsActivity.this, ErrorScreen.class);
			intent.putExtra("title", "Message");
			intent.putExtra("description", "Reply is successfully saved");
			intent.putExtra("savedCode", "");
			startActivity(intent);
			finish();
			super.onPostExecute(result);
		}
	}
}
