/*
 * Spinner adapter that shows each reason's getReasonDesc() in both the closed spinner and its
 * dropdown. Both methods ignore convertView and inflate a fresh platform layout on every call,
 * casting its root to a TextView to set the text. Dropdown rows get extra padding.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.mfclmachanic.dao.ReasonDao;

import java.util.List;

public class ReasonCommentAdapter extends ArrayAdapter<ReasonDao> {
	
	Context context;
	int textViewResourceId;
	/**
	 * The constructor's list is also given to the superclass, and getView and getDropDownView read
	 * items through getItem.
	 */
	List<ReasonDao> reasonType;

	public ReasonCommentAdapter(Context context, int textViewResourceId,
			List<ReasonDao> reasonType) {
		super(context, textViewResourceId, reasonType);
		this.context=context;
		this.textViewResourceId= textViewResourceId;
		this.reasonType=reasonType;
		
	}
	
	public View getView(int position, View convertView, ViewGroup parent){
		ReasonDao state = (ReasonDao) getItem(position);
		// context is cast to Activity, so the adapter must be built with one.
		convertView=((Activity)context).getLayoutInflater().inflate(android.R.layout.simple_spinner_item,
				parent,false);
		
		TextView tvState =(TextView)convertView;
		tvState.setText(state.getReasonDesc());
		return convertView;
	}
	
	public View getDropDownView(int position, View convertView, ViewGroup parent){
		ReasonDao state = (ReasonDao) getItem(position);
		convertView=((Activity)context).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item,
				parent,false);
		
		TextView tvState =(TextView)convertView;
		// Padding is in pixels: 10 on the left and 5 on the top, right and bottom.
		tvState.setPadding(10,5,5,5);
		tvState.setText(state.getReasonDesc());
		return convertView;
	}
	

}
