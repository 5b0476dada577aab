/*
 * Lists received messages, showing time, date, subject and text per row, and opens
 * GcmMessageDetailsActivity when a row is tapped. getView recycles rows through a ViewHolder kept
 * in the view tag and copies the item's text into the shared String fields. It then binds those
 * fields and attaches a click listener that packs the item's fields into intent extras.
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
import com.fennevex.mfclmachanic.dao.GcmMessageDAO;
import com.fennevex.mfclmachanic.ui.GcmMessageDetailsActivity;

import java.util.List;

public class GcmMessagesListAdatper extends ArrayAdapter<GcmMessageDAO> {

	Context context;
	int resource;
	/**
	 * These four fields are overwritten by every getView call and hold only the values of the most
	 * recently bound item.
	 */
	String time;
	String date;
	String subject;
	String message;

	public GcmMessagesListAdatper(Context context, int resource,
			List<GcmMessageDAO> objects) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();

			// The layout must provide the five ids looked up below; a missing one leaves a holder
			// field null, and binding then throws.
			convertView = inflater.inflate(resource, parent, false);
			viewHolder.llRoot = (LinearLayout) convertView
					.findViewById(R.id.gcm_message_list_item_root);
			viewHolder.txtTime = (TextView) convertView
					.findViewById(R.id.gcm_message_time);
			viewHolder.txtDate = (TextView) convertView
					.findViewById(R.id.gcm_message_date);
			viewHolder.txtSubject = (TextView) convertView
					.findViewById(R.id.gcm_message_subject);
			viewHolder.txtMessage = (TextView) convertView
					.findViewById(R.id.gcm_message_msg);

			convertView.setTag(viewHolder);
		}
		time = getItem(position).getTime();
		date = getItem(position).getDate();
		subject = getItem(position).getSubject();
		message = getItem(position).getMessage();

		final ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.txtTime.setText(time);
		holder.txtDate.setText(date);
		holder.txtSubject.setText(subject);
		holder.txtMessage.setText(message);

		// Each bind replaces the row's listener, so a recycled row opens the item at its current
		// position. The item is fetched with getItem only when the row is tapped, so the extras
		// reflect the adapter's contents at click time.
		holder.llRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						GcmMessageDetailsActivity.class);
				intent.putExtra("GCM_MESSAGE_ID", getItem(position)
						.getMessageId());
				intent.putExtra("GCM_DETAILS_DATE", getItem(position).getDate());
				intent.putExtra("GCM_DETAILS_TIME", getItem(position).getTime());
				intent.putExtra("GCM_DETAILS_SUBJECT", getItem(position)
						.getSubject());
				intent.putExtra("GCM_DETAILS_MESSAGE", getItem(position)
						.getMessage());
				intent.putExtra(
						"GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS",
						getItem(position).getTakePhotoOfSampleBagStatus());
				intent.putExtra("GCM_DETAILS_REPLY_MESSAGE", getItem(position)
						.getReplyMessage());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		public TextView txtDate;
		public TextView txtTime;
		public TextView txtSubject;
		public TextView txtMessage;
		public LinearLayout llRoot;

	}
}
