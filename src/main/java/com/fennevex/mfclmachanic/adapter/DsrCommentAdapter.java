/*
 * Shows a list of CommentDsrDao items in a spinner, rendering each item's DSR description as plain
 * text in both the closed view and the drop-down list.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.mfclmachanic.dao.CommentDsrDao;

import java.util.List;

/**
 * The context must be an Activity, because both view methods cast it to get a layout inflater; any
 * other context throws ClassCastException when a row is drawn.
 */
public class DsrCommentAdapter extends ArrayAdapter<CommentDsrDao> {
	Context context;
	int textViewResourceId;
	List<CommentDsrDao> commentType;

	public DsrCommentAdapter(Context context, int textViewResourceId,
			List<CommentDsrDao> commentType) {
		super(context, textViewResourceId,commentType);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.commentType = commentType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentDsrDao cmtType = getItem(position);

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		// A fresh row is inflated on each call and convertView is ignored, so the resource id
		// passed to the constructor does not shape these rows.
		View row = inflater.inflate(android.R.layout.simple_spinner_item, parent,
				false);

		((TextView) row).setText(cmtType.getDsrDesc());
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		CommentDsrDao cmtType = getItem(position);

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,
				parent, false);
		TextView lable = ((TextView) row);
		lable.setPadding(10, 5, 5, 5);
		lable.setText(cmtType.getDsrDesc());
		return row;
	}

}
