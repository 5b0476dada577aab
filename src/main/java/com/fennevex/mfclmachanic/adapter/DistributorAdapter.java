/*
 * Spinner adapter that lists distributors by name. getView inflates the platform's
 * simple_list_item_1 for the closed spinner. getDropDownView inflates simple_spinner_dropdown_item
 * with extra padding for each dropdown row. Neither method reuses convertView, and the context
 * must be an Activity so its layout inflater can be reached.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.mfclmachanic.dao.DistributorMasterBean;

import java.util.List;

public class DistributorAdapter  extends ArrayAdapter<DistributorMasterBean>  {
	 
	Context context;
	int textViewResourceId;
	List<DistributorMasterBean> distributors;
	
	public DistributorAdapter(Context ctx, int txtViewResourceId, List<DistributorMasterBean> objects) {
		super(ctx, txtViewResourceId, objects);
		context = ctx;
		textViewResourceId = txtViewResourceId;
		distributors = objects;
	}
	
	@Override
	public View getView(int position, View cnvtView, ViewGroup prnt)
	{ 
		DistributorMasterBean distributorObj = getItem(position);
		View mySpinner = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, prnt, false);
		// The cast relies on the platform layout's root being a TextView.
		TextView label = (TextView)mySpinner;
		label.setText(distributorObj.getName());
		return mySpinner;
	}
	
	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
	{
		DistributorMasterBean distributorObj = getItem(position);
		View mySpinner = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, prnt, false);
		TextView label = (TextView)mySpinner;
		// Pixel padding: 10 on the left and 5 on top, right and bottom.
		label.setPadding(10, 5, 5, 5);
		label.setText(distributorObj.getName());
		return mySpinner;
	}
	
}
