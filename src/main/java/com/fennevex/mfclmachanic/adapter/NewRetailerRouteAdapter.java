/*
 * Adapts RouteBean items for a spinner, showing each route's name in a simple list row when closed
 * and in a padded drop-down row when open.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.mfclmachanic.dao.RouteBean;

import java.util.List;

/**
 * The context must be an Activity, since both view methods cast it to reach a layout inflater.
 */
public class NewRetailerRouteAdapter extends ArrayAdapter<RouteBean> {



	Context context;
	int textViewResourceId;
	List<RouteBean> route;

	public NewRetailerRouteAdapter(Context context, int textViewResourceId,
			List<RouteBean> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.route = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RouteBean cmtType = getItem(position);

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		// Each call inflates a new row and ignores convertView; these overrides do not use the
		// constructor's resource id.
		View row = inflater.inflate(android.R.layout.simple_list_item_1, parent,
				false);

		((TextView) row).setText(cmtType.getName());
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		RouteBean month = getItem(position);

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,
				parent, false);
		TextView lable = ((TextView) row);
		// Padding is in raw pixels: 10 on the left and 5 on the other sides.
		lable.setPadding(10, 5, 5, 5);
		lable.setText(month.getName());
		return row;
	}

}
