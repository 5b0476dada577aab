/*
 * Adapts MonthDao items for a spinner, showing each month name in a simple list row when closed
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

import com.fennevex.mfclmachanic.dao.MonthDao;

import java.util.List;

/**
 * Both view methods cast the context to Activity to get an inflater, so it must be an Activity.
 */
public class MonthAdapter extends ArrayAdapter<MonthDao> {



	Context context;
	int textViewResourceId;
	List<MonthDao> mMonth;

	public MonthAdapter(Context context, int textViewResourceId,
			List<MonthDao> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.mMonth = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MonthDao cmtType = getItem(position);

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		// convertView is ignored and a fresh row is inflated on each call.
		View row = inflater.inflate(android.R.layout.simple_list_item_1, parent,
				false);

		((TextView) row).setText(cmtType.getMonthName());
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		MonthDao month = getItem(position);

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,
				parent, false);
		TextView lable = ((TextView) row);
		// setPadding takes raw pixels, so the 10 on the left and 5 elsewhere are not scaled by
		// screen density.
		lable.setPadding(10, 5, 5, 5);
		lable.setText(month.getMonthName());
		return row;
	}

}
