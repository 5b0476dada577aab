/*
 * Displays each route as a row holding only its name. The row is inflated from the layout resource
 * given to the constructor, and its views are cached in a ViewHolder stored as the view's tag.
 * Recycled rows skip inflation and lookup and only get their text updated.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.RouteBean;

import java.util.List;

public class RouteListAdatper extends ArrayAdapter<RouteBean> {

	static class ViewHolder {
		public LinearLayout root;
		public TextView txtRouteName;
	}

	Context context;
	int resource;
	String routeName;

	public RouteListAdatper(Context context, int textViewResourceId,
			List<RouteBean> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.resource = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {

			ViewHolder holder = new ViewHolder();

			// Inflation goes through the adapter's context cast to Activity, so a non-Activity
			// context throws here.
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();

			v = inflater.inflate(resource, parent, false);

			holder.txtRouteName = (TextView) v.findViewById(R.id.route_name);
			holder.root = (LinearLayout) v
					.findViewById(R.id.route_list_item_root);

			v.setTag(holder);
		}

		// The routeName field is overwritten on every bind and holds only the most recently drawn
		// row's name.
		routeName = getItem(position).getName();

		ViewHolder holder = (ViewHolder) v.getTag();

		holder.txtRouteName.setText(routeName);

		return v;
	}
}
