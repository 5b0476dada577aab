/*
 * Shows attendance records in a list, one row per record with the date and four times. The row
 * layout passed to the constructor must contain the five view ids looked up in getView. getView
 * inflates a row only when no recycled view is given, and keeps its TextViews in a ViewHolder
 * stored as the view's tag. Recycled rows reuse those TextViews and only have their texts reset.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.AttendanceDAO;

import java.util.List;

public class AttendanceListAdatper extends ArrayAdapter<AttendanceDAO> {
	Context context;
	int resource;

	/**
	 * Caches the row's TextViews so findViewById runs once per inflated row, not once per getView
	 * call.
	 */
	private static class ViewHolder {
		public TextView date;
		public TextView morningTime;
		public TextView eveningTime;
		public TextView serverMorningTime;
		public TextView serverEveningTime;

	}

	/**
	 * resourceId is stored because getView inflates it itself instead of relying on ArrayAdapter's
	 * default row.
	 */
	public AttendanceListAdatper(Context context, int resourceId,
			List<AttendanceDAO> items) {
		super(context, resourceId, items);
		this.context = context;
		this.resource = resourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			ViewHolder viewHolder = new ViewHolder();
			// getContext must be an Activity for this cast to succeed.
			LayoutInflater layoutInflater = ((Activity) getContext())
					.getLayoutInflater();
			vi = layoutInflater.inflate(resource, parent, false); // here is
																	// List
																	// Item
																	// layout
			viewHolder.date = (TextView) vi.findViewById(R.id.date);
			viewHolder.morningTime = (TextView) vi
					.findViewById(R.id.morning_time);
			viewHolder.eveningTime = (TextView) vi
					.findViewById(R.id.evening_time);
			viewHolder.serverMorningTime = (TextView) vi
					.findViewById(R.id.server_morning_time);
			viewHolder.serverEveningTime = (TextView) vi
					.findViewById(R.id.server_evening_time);

			vi.setTag(viewHolder);
		}

		// Each field is read through getItem on every call, so edits to the list items appear the
		// next time the row is drawn.
		String date = getItem(position).getAttendanceDate();
		String morningTime = getItem(position).getMorningAttendanceTime();
		String eveningTime = getItem(position).getEveningAttendanceTime();
		String serverMorningTime = getItem(position).getServerMorningAttendaceTime();
		String serverEveningTime = getItem(position).getServerEveningAttendaceTime();
		
		
		// The tag is set only when inflating. This works because every row given back as
		// convertView came from this method and already carries a holder.
		ViewHolder holder = (ViewHolder) vi.getTag();
		// Concatenating with an empty string turns a null date into the text "null". The labeled
		// times below behave the same way, for example "Morning Time: null".
		holder.date.setText(date + "");
		holder.morningTime.setText("Morning Time: " + morningTime);
		holder.eveningTime.setText("Evening Time: " + eveningTime);
		holder.serverMorningTime.setText("Server Morning Time: " + serverMorningTime);
		holder.serverEveningTime.setText("Server Evening Time: " + serverEveningTime);
		return vi;
	}

}
