package com.fennevex.mfclmachanic.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.TroubleTicketsDAO;

/**
 * One disciplinary deviation (trouble ticket), passed in as extras by TroubleTicketsListAdatper.
 * A deviation without a reply offers a reply box; the reply is stored as "pending" and
 * service.Upload sends it (SyncManager.sendTroubleTicketsReplyMessageDetails). A deviation already
 * answered shows its reply. It is the message details screen over the trouble tickets table.
 */
public class DisciplineDeviationsDetailsActivity extends GcmMessageDetailsActivity {

	TextView txtStatus;
	String troubleTicketId;
	String status;

	@Override
	String showDetails(Intent intent) {
		setContentView(R.layout.discipline_deviations_details);
		txtDate = (TextView) findViewById(R.id.trouble_ticket_details_date);
		txtMessage = (TextView) findViewById(R.id.trouble_ticket_details_message);
		txtStatus = (TextView) findViewById(R.id.trouble_ticket_details_status);
		edtReply = (EditText) findViewById(R.id.trouble_ticket_details_reply_message);
		btnReply = (Button) findViewById(R.id.trouble_ticket_details_btn_reply);

		troubleTicketId = intent.getStringExtra("trouble_ticket_id");
		status = intent.getStringExtra("trouble_ticket_status");
		txtDate.setText(intent.getStringExtra("trouble_ticket_date"));
		txtMessage.setText(intent.getStringExtra("trouble_ticket_message"));
		txtStatus.setText(status);
		return intent.getStringExtra("trouble_ticket_reply_message");
	}

	@Override
	boolean saveReply(String reply) {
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
}
