/*
 * Shows trouble tickets as rows with a date, message and status. A tap starts the discipline
 * deviations details screen with the ticket's id, date, message, reply message and status as
 * extras. Rows use the constructor's layout, with views cached in a ViewHolder tag. Dates arrive
 * as yyyy-MM-dd and are both shown and passed on as dd-MM-yyyy.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.TroubleTicketsDAO;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.ui.DisciplineDeviationsDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TroubleTicketsListAdatper extends ArrayAdapter<TroubleTicketsDAO> {

	static class ViewHolder {
		public LinearLayout llRoot;
		public TextView txtDate;
		public TextView txtMessage;
		public TextView txtStatus;
	}

	Context context;
	int resource;
	String date;
	String message;
	String status;

	public TroubleTicketsListAdatper(Context context, int textViewResourceId,
			List<TroubleTicketsDAO> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.resource = textViewResourceId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {

			ViewHolder holder = new ViewHolder();

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();

			v = inflater.inflate(resource, parent, false);

			holder.llRoot = (LinearLayout) v
					.findViewById(R.id.discipline_deviations_list_item_root);
			holder.txtDate = (TextView) v.findViewById(R.id.trouble_tickets_date);
			holder.txtMessage = (TextView) v
					.findViewById(R.id.trouble_tickets_message);
			holder.txtStatus = (TextView) v
					.findViewById(R.id.trouble_tickets_status);

			v.setTag(holder);
		}

		// The date, message and status fields are shared across rows and rewritten on each bind. A
		// null or empty date becomes an empty string, so no parse is attempted.
		if (getItem(position).getDate() != null
				&& !getItem(position).getDate().equals("")) {
			date = changedDateFormat(getItem(position).getDate());
		} else {
			date = "";
		}
		message = getItem(position).getMessage();
		status = getItem(position).getStatus();

		ViewHolder holder = (ViewHolder) v.getTag();

		holder.txtDate.setText(date);
		holder.txtMessage.setText(message);
		holder.txtStatus.setText(status);

		// The listener is replaced on every bind, so a recycled row opens the ticket it currently
		// shows through the final position captured here.
		holder.llRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,
						DisciplineDeviationsDetailsActivity.class);
				intent.putExtra("trouble_ticket_id",
						getItem(position).getTroubleTicketId());
				// The date extra repeats the list's null-or-empty check inline, so the intent
				// always carries a date string, which is empty when the ticket has no date.
				intent.putExtra(
						"trouble_ticket_date",
						getItem(position).getDate() == null
							|| getItem(position).getDate().equals("") ? "" : changedDateFormat(getItem(position)
								.getDate()));
				intent.putExtra("trouble_ticket_message",
						getItem(position).getMessage());
				intent.putExtra("trouble_ticket_reply_message",
						getItem(position).getReplyMessage());
				intent.putExtra("trouble_ticket_status", getItem(position)
						.getStatus());

				context.startActivity(intent);
			}
		});

		return v;
	}

	/**
	 * Parses with the year-first dash pattern and then formats day first. A parse failure is
	 * printed and logged and returns an empty string.
	 */
	private String changedDateFormat(String stringDate) {

		String date = "";

		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date dates = format.parse(stringDate);
			SimpleDateFormat goodDateFormat = new SimpleDateFormat("dd-MM-yyyy");
			date = goodDateFormat.format(dates);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return date;
	}

}
