/*
 * Spinner adapter that shows each channel by its channel name. The closed view is inflated from
 * the platform's simple_list_item_1, and the dropdown rows from simple_spinner_dropdown_item with
 * extra padding. Both methods inflate a fresh view on each call and ignore convertView, and the
 * context must be an Activity.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.mfclmachanic.dao.ChannelMasterDao;

import java.util.List;

public class ChannelTypeAdapter extends ArrayAdapter<ChannelMasterDao> {

	Context context;
	int textViewResourceId;
	List<ChannelMasterDao> channelType;

	public ChannelTypeAdapter(Context ctx, int txtViewResourceId,
			List<ChannelMasterDao> objects) {
		super(ctx, txtViewResourceId, objects);
		context = ctx;
		textViewResourceId = txtViewResourceId;
		channelType = objects;
	}

	@Override
	public View getView(int position, View cnvtView, ViewGroup prnt) {
		ChannelMasterDao channelTypeObj = getItem(position);
		View mySpinner = ((Activity) context).getLayoutInflater().inflate(
				android.R.layout.simple_list_item_1, prnt, false);
		// Both platform layouts used here have a TextView as root, which the cast relies on.
		TextView label = (TextView) mySpinner;
		label.setText(channelTypeObj.getChannelName());
		return mySpinner;
	}

	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		ChannelMasterDao channelTypeObj = getItem(position);
		View mySpinner = ((Activity) context).getLayoutInflater().inflate(
				android.R.layout.simple_spinner_dropdown_item, prnt, false);
		TextView label = (TextView) mySpinner;
		// Pixel padding: 10 on the left and 5 on top, right and bottom.
		label.setPadding(10, 5, 5, 5);
		label.setText(channelTypeObj.getChannelName());
		return mySpinner;
	}
}
