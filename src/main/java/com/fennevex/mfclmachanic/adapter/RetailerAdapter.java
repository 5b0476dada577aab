/*
 * Turns a list of retailer beans into single-line rows for a spinner, showing only each retailer's
 * name. The closed view and each drop-down row inflate a fresh built-in Android layout on every
 * call and cast it straight to a TextView, which works because those built-in layouts have a
 * TextView as their root.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.mfclmachanic.dao.RetailerBean;

import java.util.List;

public class RetailerAdapter extends ArrayAdapter<RetailerBean> {

	Context context;
	int textViewResourceId;
	List<RetailerBean> retailers;

	public RetailerAdapter(Context context, int textViewResourceId,
			List<RetailerBean> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.retailers = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RetailerBean r = getItem(position);
		// The context is cast to Activity to reach its inflater, so building this adapter with a
		// non-Activity context makes this line throw ClassCastException.
		View row = ((Activity) context).getLayoutInflater().inflate(
				android.R.layout.simple_list_item_1, parent, false);
		TextView textView = (TextView) row;
		textView.setText(r.getName());
		return row;
	}

	@Override
	public View getDropDownView(int pos, View convertview, ViewGroup parent) {
		RetailerBean r = getItem(pos);
		View row = ((Activity) context).getLayoutInflater().inflate(
				android.R.layout.simple_spinner_dropdown_item, parent, false);
		TextView tv = (TextView) row;
		// The left padding of 10 against 5 on the other sides indents drop-down entries;
		// setPadding takes raw pixels, not density-independent units.
		tv.setPadding(10, 5, 5, 5);
		tv.setText(r.getName());
		return row;
	}

}
