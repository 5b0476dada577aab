/*
 * Shows retailers as checkable rows labelled with name and city, and tracks which rows are ticked.
 * Selection lives in two places that must stay in step: the selected flag on each bean, which
 * drives the checkbox whenever a row is drawn, and the list of selected positions passed in by the
 * caller. Counting and item lookup go straight to the list given to the constructor.
 */
package com.fennevex.mfclmachanic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.RetailerBean;

import java.util.ArrayList;
import java.util.List;

public class RetailerListAdapter extends ArrayAdapter<RetailerBean> {

	class ViewHolder {
		public TextView retailerName;
		public CheckBox retailerStatus;
	}

	int screenMode = 0;

	Context mContext;
	List<RetailerBean> retailerlist;
	/**
	 * Holds row positions, not beans, so an entry points at the right retailer only while the list
	 * order is unchanged. The constructor replaces this empty list with the caller's list object,
	 * so the caller sees every addition and removal made here.
	 */
	public List<Integer> seletedItems = new ArrayList<Integer>();
	int resource;

	LayoutInflater inflater;

	public RetailerListAdapter(List<RetailerBean> objects, int resource,
			Context context, List<Integer> selectedItems) {
		super(context, resource, objects);
		this.retailerlist = objects;
		this.resource = resource;
		this.seletedItems = selectedItems;
		this.mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return retailerlist.size();
	}

	public RetailerBean getItem(int i) {
		return retailerlist.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.retailer_item,
					parent, false);

			holder.retailerName = (TextView) convertView
					.findViewById(R.id.customer_item_name);
			holder.retailerStatus = (CheckBox) convertView
					.findViewById(R.id.customer_item_checkbox);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String routeName = getItem(position).getCityName();
		holder.retailerName.setText(getItem(position).getName() + " - "
				+ routeName);
		// The tick is set from the bean on every bind, because a recycled row would otherwise keep
		// the tick of the item it showed before.
		holder.retailerStatus.setChecked(getItem(position).isSelected());

		// Toggles the item's selection and keeps the list of selected positions in step
		holder.retailerStatus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A click flips the bean's flag and the position list together. For example,
				// ticking row 3 adds 3; unticking it uses indexOf to find where 3 sits in the list
				// and then remove(int) to delete that index.
				CheckBox c = (CheckBox) v;
				if (getItem(position).isSelected()) {
					c.setChecked(false);
					getItem(position).setSelected(false);
					seletedItems.remove(seletedItems
							.indexOf(Integer.valueOf(position)));
				} else {
					c.setChecked(true);
					getItem(position).setSelected(true);
					seletedItems.add(Integer.valueOf(position));
				}
			}
		});

		return convertView;
	}

	public List<Integer> getSeletedItems() {
		return seletedItems;
	}

	public void setSeletedItems(List<Integer> selectedItems) {
		this.seletedItems = selectedItems;
	}

	public List<RetailerBean> getRetailerlist() {
		return retailerlist;
	}

}
