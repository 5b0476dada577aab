/*
 * Spinner adapter that shows each category by its name. getView builds the closed spinner from the
 * platform's simple_spinner_item. getDropDownView builds each dropdown row from
 * simple_spinner_dropdown_item with extra padding. Both inflate a fresh view on every call, and
 * the context must be an Activity.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.mfclmachanic.dao.CategoryBean;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<CategoryBean> {

	Context context;
	int textViewResourceId;
	List<CategoryBean> categoryList;

	public CategoryAdapter(Context ctx, int txtViewResourceId,
			List<CategoryBean> objects) {
		super(ctx, txtViewResourceId, objects);
		context = ctx;
		textViewResourceId = txtViewResourceId;
		categoryList = objects;
	}

	@Override
	public View getView(int position, View cnvtView, ViewGroup prnt) {
		CategoryBean categoryObj = getItem(position);
		// convertView is not reused, so every call inflates a new view.
		View mySpinner = ((Activity) context).getLayoutInflater().inflate(
				android.R.layout.simple_spinner_item, prnt, false);
		// The cast holds because the platform spinner item layout's root is a TextView.
		TextView label = (TextView) mySpinner;
		label.setText(categoryObj.getName());
		return mySpinner;
	}

	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		CategoryBean categoryObj = getItem(position);
		View mySpinner = ((Activity) context).getLayoutInflater().inflate(
				android.R.layout.simple_spinner_dropdown_item, prnt, false);
		TextView label = (TextView) mySpinner;
		// Padding is in pixels: 10 on the left and 5 on the other sides.
		label.setPadding(10, 5, 5, 5);
		label.setText(categoryObj.getName());
		return mySpinner;
	}
}
