/*
 * Binds order-line records to rows showing item name, price, quantity and total as raw strings.
 * Rows are inflated once and reused through a ViewHolder stored as the view's tag. Values are read
 * by position from the list passed to the constructor. setSelectedPosition stores a position and
 * calls notifyDataSetChanged so that attached lists rebind their rows, and getSelectedPosition
 * returns it.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;

import java.util.List;

public class OrderSalesAdapter extends ArrayAdapter<OrderDetailsHistoryDAO>{

	Context context;
	int resource;
	/**
	 * Holds the constructor's list, which getView indexes directly by position.
	 */
	private List<OrderDetailsHistoryDAO> retailerList;
	/**
	 * Starts at 0, so position 0 is reported as selected until a caller sets another position.
	 */
	private int selectedPos = 0;
 /**
  * Scratch fields that each getView call overwrites, so they keep the last bound row's values.
  */
 String itemName,itemPrice,itemQty,totalPrice,retailerLocation;

 public  OrderSalesAdapter(Context context, int resource, List<OrderDetailsHistoryDAO> objects) {
  super(context, resource,objects);
  this.context = context;
  this.resource = resource;
  this.retailerList = objects;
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
  public TextView txtItemName, txtItemPrice, txtItemQty, txtTotalPrice ;


 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  ViewHolder holder = null;
  if (convertView == null) {
   holder = new ViewHolder();
   // getContext() is cast to Activity, so the adapter needs an Activity context.
   convertView = ((Activity) getContext()).getLayoutInflater()
     .inflate(resource, parent, false);
   holder.txtItemName = (TextView) convertView.findViewById(R.id.order_details_history_item_name);
   holder.txtItemPrice = (TextView) convertView.findViewById(R.id.order_details_history_item_price);


   holder.txtItemQty= (TextView) convertView.findViewById(R.id.order_details_history_item_quantity);
   holder.txtTotalPrice = (TextView) convertView.findViewById(R.id.order_details_history_item_total);




   convertView.setTag(holder);
  } else {
   holder = (ViewHolder) convertView.getTag();
  }
   // Values are shown without number formatting, so the total appears exactly as getTotal()
   // returns it.
   itemName=retailerList.get(position).getItemName();
   itemPrice=retailerList.get(position).getPriceValue();
   itemQty= retailerList.get(position).getQuantity();
   totalPrice=retailerList.get(position).getTotal();



  holder.txtItemName.setText(itemName);
  holder.txtItemPrice.setText(itemPrice);
  holder.txtItemQty.setText(itemQty);
  holder.txtTotalPrice.setText(totalPrice);



  return convertView;
 }

}
