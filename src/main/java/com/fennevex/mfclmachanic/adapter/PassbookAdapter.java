/*
 * Lists serial-number history records as passbook rows showing date, category, quantity, points
 * and points per unit. Rows are inflated once and reused through a ViewHolder stored as the view's
 * tag, and each bind also paints the row root black. Values are read by position from the list
 * given to the constructor and shown as raw strings. A selected position can be stored and read
 * back, and setting it triggers notifyDataSetChanged.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;

import java.util.List;

public class PassbookAdapter extends ArrayAdapter<SerialNumberHistoryDao>{

	Context context;
	int resource;
	private List<SerialNumberHistoryDao> serialNumberList;
	/**
	 * Starts at 0, so position 0 is reported as selected until setSelectedPosition is called.
	 */
	private int selectedPos = 0;
 /**
  * Scratch fields that each getView call overwrites with the row being bound.
  */
 String points,date,categoryName,ppu,qty,status;

 public  PassbookAdapter(Context context, int resource,List<SerialNumberHistoryDao> objects) {
  super(context, resource,objects);
  this.context = context;
  this.resource = resource;
  this.serialNumberList = objects;
 }

 public void setSelectedPosition(int pos){
  selectedPos = pos;
  // inform the view of this change
  notifyDataSetChanged();
 }

 public int getSelectedPosition(){
  return selectedPos;
 }

 /* view holder class */
 class ViewHolder {
  public TextView txtDate, txtCategoryName, txtQuantity, txtPoints,txtPointsPerUnit ;
	 public LinearLayout llRoot;


 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  ViewHolder holder = null;
  if (convertView == null) {
   holder = new ViewHolder();
   // getContext() is cast to Activity, so the adapter needs an Activity context.
   convertView = ((Activity) getContext()).getLayoutInflater()
     .inflate(resource, parent, false);
   holder.txtDate = (TextView) convertView.findViewById(R.id.txt_date);
   holder.txtQuantity = (TextView) convertView.findViewById(R.id.txt_quantity);
   holder.txtPoints = (TextView) convertView.findViewById(R.id.txt_points);
   holder.txtPointsPerUnit= (TextView) convertView.findViewById(R.id.txt_ppu);
   holder.txtCategoryName= (TextView) convertView.findViewById(R.id.txt_category);
	 holder.llRoot = (LinearLayout) convertView.findViewById(R.id.main_layout);


   convertView.setTag(holder);
  } else {
   holder = (ViewHolder) convertView.getTag();
  }

   // The background is applied on every bind, so new and reused rows look the same. The layout
   // must contain main_layout as a LinearLayout.
   holder.llRoot.setBackgroundColor(context.getResources().getColor(R.color.black));


   // Each value is read from serialNumberList at position and passed to its TextView without
   // formatting.
   points=serialNumberList.get(position).getPoints();
   date=serialNumberList.get(position).getSerialNumberDate();
   categoryName= serialNumberList.get(position).getCategoryName();
   ppu=serialNumberList.get(position).getPointsPerUnit();
   qty= serialNumberList.get(position).getTotalQuantity();


   holder.txtDate.setText(date);
   holder.txtCategoryName.setText(categoryName);
   holder.txtPoints.setText(points);
	  holder.txtPointsPerUnit.setText(ppu);
	  holder.txtQuantity.setText(qty);


  return convertView;
 }

}
