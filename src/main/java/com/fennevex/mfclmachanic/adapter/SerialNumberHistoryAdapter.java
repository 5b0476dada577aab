/*
 * Renders serial number history entries as rows showing the serial number, its status, and its
 * date and time strings. Each row's text views are looked up once, when the row is inflated from
 * the constructor's layout resource, and reused through a ViewHolder tag on later binds. Values
 * are copied into instance fields before being set, so those fields hold the most recently drawn
 * row.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;

import java.util.List;

public class SerialNumberHistoryAdapter extends
		ArrayAdapter<SerialNumberHistoryDao> {

	static class ViewHolder {
		public LinearLayout root;
		public TextView txtSerialNumber;
		public TextView txtStatus;
		public TextView txtAppdate;
		public TextView txtAppTime;
	}

	Context context;
	int resource;
	String serialNumber;
	String serialNumberStatus;
	String appDate;
	String appTime;

	public SerialNumberHistoryAdapter(Context context, int textViewResourceId,
			List<SerialNumberHistoryDao> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.resource = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {

			ViewHolder holder = new ViewHolder();

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();

			v = inflater.inflate(resource, parent, false);

			holder.txtSerialNumber = (TextView) v.findViewById(R.id.serial_no);
			holder.txtStatus = (TextView) v.findViewById(R.id.serial_no_status);
			holder.txtAppdate = (TextView) v.findViewById(R.id.app_date);
			holder.txtAppTime = (TextView) v.findViewById(R.id.app_time);
			// findViewById returns null when the supplied layout has no view with this id, so root
			// is non-null only for layouts that contain it.
			holder.root = (LinearLayout) v
					.findViewById(R.id.route_list_item_root);

			v.setTag(holder);
		}

		serialNumber = getItem(position).getSerialNumber();
		serialNumberStatus = getItem(position).getSerialNumberStatus();
		appDate = getItem(position).getSerialNumberDate();
		appTime = getItem(position).getSerialNumberTime();

		// Whether the row was just inflated or recycled, the holder is read back from the tag
		// here, so both paths share the binding below.
		ViewHolder holder = (ViewHolder) v.getTag();

		holder.txtSerialNumber.setText(serialNumber);
		holder.txtStatus.setText(serialNumberStatus);
		holder.txtAppdate.setText(appDate);
		holder.txtAppTime.setText(appTime);

		return v;
	}
}
