/*
 * Binds FileCategoryDAO items to list rows built from a caller-supplied layout, showing each
 * category's description. Rows are recycled through a ViewHolder stored in the view tag, so the id
 * lookups happen only when a row is first inflated.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.FileCategoryDAO;

import java.util.List;

public class FileCategoryListAdatper extends ArrayAdapter<FileCategoryDAO> {

	Context context;
	int resource;

	public FileCategoryListAdatper(Context context, int resource,
			List<FileCategoryDAO> objects) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// The resource layout must contain category_name and category_list_item_root, or the
		// holder fields stay null and the binding below throws.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);
			viewHolder.txtCategoryName = (TextView) convertView
					.findViewById(R.id.category_name);
			viewHolder.root = (RelativeLayout) convertView
					.findViewById(R.id.category_list_item_root);
			convertView.setTag(viewHolder);
		}

		viewHolder = (ViewHolder) convertView.getTag();
		String categoryName = getItem(position).getfCatDesc();

		viewHolder.txtCategoryName.setText(categoryName);
		// The background is set again on each bind, so a recycled row does not keep a color from
		// the row it showed before.
		viewHolder.root.setBackgroundColor(context.getResources().getColor(
				R.color.color_list_item_normal));

		return convertView;
	}

	class ViewHolder {
		public TextView txtCategoryName;
		public RelativeLayout root;

	}
}
