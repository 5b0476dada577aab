/*
 * Lists visited retailers from order history records as rows showing each retailer's name and
 * location. Each row is read straight from the list passed to the constructor, the same list the
 * base adapter was given. A selected position is stored alongside, starting at the first row.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;

import java.util.ArrayList;

public class VisitedRetailersListAdapter extends ArrayAdapter<OrderHistoryDAO> {

	class ViewHolder {
		public RelativeLayout root;
		public TextView txtRetailerName;
		public TextView txtRetailerAddress;
		public TextView txtRetailerLocation;
	}

	Context context;
	int resource;
	String retailerName;
	String retailerLocation;
	private int selectedPos = 0;
	private ArrayList<OrderHistoryDAO> retailerList;

	public VisitedRetailersListAdapter(Context context, int resource,
			ArrayList<OrderHistoryDAO> retailerList) {
		super(context, resource, retailerList);
		this.context = context;
		this.resource = resource;
		this.retailerList = retailerList;
	}

	/**
	 * Changing the selection calls notifyDataSetChanged, which makes the attached list rebind its
	 * visible rows through getView.
	 */
	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {

			ViewHolder holder = new ViewHolder();

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();

			v = inflater.inflate(resource, parent, false);

			holder.txtRetailerName = (TextView) v
					.findViewById(R.id.retailer_name);
			holder.txtRetailerLocation = (TextView) v
					.findViewById(R.id.retailer_location);
			holder.root = (RelativeLayout) v
					.findViewById(R.id.retailer_list_item_root);

			v.setTag(holder);
		}

		// Reading the field list directly gives the same items as getItem, because the base class
		// was built with this same list. A position beyond its size throws
		// IndexOutOfBoundsException.
		retailerName = retailerList.get(position).getRetailerName();
		retailerLocation = retailerList.get(position).getRetailerLocation();

		ViewHolder holder = (ViewHolder) v.getTag();

		holder.txtRetailerName.setText(retailerName);
		holder.txtRetailerLocation.setText(retailerLocation);

		return v;
	}
}
