/*
 * Shows serial-number history rows with serial number, category, quantity and points from
 * SerialNumberHistoryDao items. getView recycles rows through a ViewHolder in the view tag and
 * reads each item from the list passed to the constructor. A selected position can be stored and
 * read back, and storing one asks the attached views to redraw.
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

public class LadgerDetailsAdapter extends ArrayAdapter<SerialNumberHistoryDao> {

	Context context;
	int resource;
	String qty ="";
	String points, status, serialNo, categoryName;
	/**
	 * Starts at 0, the first row; setSelectedPosition does not check the value against the list
	 * size.
	 */
	private int selectedPos = 0;
	private List<SerialNumberHistoryDao>  serialNumberList;

	public LadgerDetailsAdapter(Context context, int resource,
			List<SerialNumberHistoryDao> objects) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;
		this.serialNumberList = objects;

	}
	public void setSelectedPosition(int pos) {

		selectedPos = pos;
		// notifyDataSetChanged makes the attached views rebind their rows after the position
		// changes.
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {

		return selectedPos;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();

			convertView = inflater.inflate(resource, parent, false);
			viewHolder.txtSerialNo = (TextView) convertView
					.findViewById(R.id.txt_serial_no);

			viewHolder.txtQuantity = (TextView) convertView
					.findViewById(R.id.txt_quantity);
			viewHolder.txtPoints = (TextView) convertView
					.findViewById(R.id.txt_points);
			viewHolder.txtCategoryName = (TextView) convertView
					.findViewById(R.id.txt_category_name);

			viewHolder.llRoot = (LinearLayout) convertView
					.findViewById(R.id.main_layout);

			convertView.setTag(viewHolder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();

		// Every row is reset to black on each bind, so recycled rows show no leftover color.
		holder.llRoot.setBackgroundColor(context.getResources().getColor(R.color.black));

		points = serialNumberList.get(position).getPoints();
		status = serialNumberList.get(position).getSerialNumberStatus();
		serialNo = serialNumberList.get(position).getSerialNumber();
		categoryName = serialNumberList.get(position).getCategoryName();

		holder.txtSerialNo.setText(serialNo);
		holder.txtCategoryName.setText(categoryName);

		// The match is exact and case-sensitive, and a null status is skipped. Any status other
		// than "Verified" clears txtQuantity.
		if (status!=null && status.equals("Verified")) {
			// qty is a field, but it is written here before being read, so each verified row shows
			// 1.
			qty = "1";
			holder.txtQuantity.setText(qty);
		} else {
			holder.txtQuantity.setText("");
		}

		// The points string is shown as stored; setText with null shows empty text.
		holder.txtPoints.setText(points);

		return convertView;
	}

	class ViewHolder {
		public TextView txtSerialNo;
		public TextView txtQuantity;
		public TextView txtPoints;
		public TextView txtCategoryName;
		public LinearLayout llRoot;

	}
}
