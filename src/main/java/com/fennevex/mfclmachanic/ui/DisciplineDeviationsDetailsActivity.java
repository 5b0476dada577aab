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
import com.fennevex.mfclmachanic.dao.TroubleTicketsDAO;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;

/**
 * One disciplinary deviation (trouble ticket), passed in as extras by TroubleTicketsListAdatper.
 * A deviation without a reply offers a reply box; the reply is stored as "pending" and
 * service.Upload sends it (SyncManager.sendTroubleTicketsReplyMessageDetails). A deviation already
 * answered shows its reply.
 */
public class DisciplineDeviationsDetailsActivity extends Activity {

	private static final String TAG = "DisciplineDeviationsDetailsActivity";
	SoloApplication app;
	TextView txtDate, txtMessage, txtStatus;
	EditText edtReply;
	Button btnReply;
	String troubleTicketId;
	String status;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.discipline_deviations_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.discipline_deviations_details);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		app = (SoloApplication) getApplication();

		txtDate = (TextView) findViewById(R.id.trouble_ticket_details_date);
		txtMessage = (TextView) findViewById(R.id.trouble_ticket_details_message);
		txtStatus = (TextView) findViewById(R.id.trouble_ticket_details_status);
		edtReply = (EditText) findViewById(R.id.trouble_ticket_details_reply_message);
		btnReply = (Button) findViewById(R.id.trouble_ticket_details_btn_reply);

		Intent intent = getIntent();
		troubleTicketId = intent.getStringExtra("trouble_ticket_id");
		status = intent.getStringExtra("trouble_ticket_status");
		txtDate.setText(intent.getStringExtra("trouble_ticket_date"));
		txtMessage.setText(intent.getStringExtra("trouble_ticket_message"));
		txtStatus.setText(status);
		String replyMessage = intent.getStringExtra("trouble_ticket_reply_message");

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
					Toast.makeText(DisciplineDeviationsDetailsActivity.this, "Please enter reply message", Toast.LENGTH_LONG).show();
					return;
				}
				SaveReplyMessage saveReplyMessage = new SaveReplyMessage();
				saveReplyMessage.reply = reply;
				saveReplyMessage.execute();
			}
		});
	}

	private class SaveReplyMessage extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog pd;
		String reply;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DisciplineDeviationsDetailsActivity.this);
			pd.setTitle("Please Wait....");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			TroubleTicketsDAO troubleTicketsDAO = new TroubleTicketsDAO();
			troubleTicketsDAO.setTroubleTicketId(troubleTicketId);
			troubleTicketsDAO.setSalesmanId(app.getSalesmanId());
			troubleTicketsDAO.setReplyMessage(reply);
			// The status getPendingReplyMessagesFromTroubleTicketsList selects on.
			troubleTicketsDAO.setReplyMessageStatus("pending");
			// insertReplyMessageIntoTroubleTicketsTable also writes the ticket status: keep it.
			troubleTicketsDAO.setStatus(status);
			return app.getDbManager().insertReplyMessageIntoTroubleTicketsTable(troubleTicketsDAO);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Log.i(TAG, "Reply saved for trouble ticket " + troubleTicketId + " :: " + result);
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			startService(new Intent(DisciplineDeviationsDetailsActivity.this, Upload.class));

			Intent intent = new Intent(DisciplineDeviationsDetailsActivity.this, ErrorScreen.class);
			intent.putExtra("title", "Message");
			intent.putExtra("description", "Reply is successfully saved");
			intent.putExtra("savedCode", "");
			startActivity(intent);
			finish();
			super.onPostExecute(result);
		}
	}
}
