/*
 * List adapter for categories that highlights one row and supports filtering by name. The
 * constructor copies the given items into originalList, which filtering reads but never changes,
 * so each filter searches the full set. A filter result replaces the adapter's shown items.
 * setSelectedPosition picks the highlighted row by index within the currently shown items.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdatper extends ArrayAdapter<CategoryBean> {

	Context context;
	private ArrayList<CategoryBean> categoryList;
	/**
	 * A snapshot taken once at construction. Later changes to the caller's list are not seen by
	 * the filter.
	 */
	private ArrayList<CategoryBean> originalList;
	String categoryName;
	private CustomerFilter filter;
	/**
	 * Starts at 0, so the first row is highlighted before any selection is made. The index is not
	 * reset by filtering, so after a filter the highlight stays on the same row number, not the
	 * same category.
	 */
	private int selectedPos = 0;

	/******************* ViewHolder *******************************/
	private static class ViewHolder {
		public TextView txtCategoryName;
		public RelativeLayout root;
	}

	public CategoryListAdatper(Context context, int resource, List<CategoryBean> objects) {
		super(context, resource, objects);
		this.context = context;
		categoryList = new ArrayList<CategoryBean>();
		categoryList.addAll(objects);
		originalList = new ArrayList<CategoryBean>();
		originalList.addAll(categoryList);
	}
	
	/**
	 * The data-set change notice makes visible rows redraw with the new highlight.
	 */
	public void setSelectedPosition(int pos){
		selectedPos = pos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (vi == null) {

			ViewHolder viewHolder = new ViewHolder();
			LayoutInflater layoutInflater = ((Activity) getContext())
					.getLayoutInflater();
			// The row layout is fixed here, so the resource id passed to the constructor does not
			// decide the row layout.
			vi = layoutInflater.inflate(R.layout.category_list_item, parent,
					false); // here is List Item layout
			viewHolder.txtCategoryName = (TextView) vi
					.findViewById(R.id.category_name);
			viewHolder.root  = (RelativeLayout) vi.findViewById(R.id.category_list_item_root);
			vi.setTag(viewHolder);
		}

		categoryName = getItem(position).getName();
		ViewHolder holder = (ViewHolder) vi.getTag();
		holder.txtCategoryName.setText(categoryName);
		
		// Both branches set background and text color, because a recycled row still has the colors
		// of whatever it showed before.
		if(selectedPos == position){
			holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_selected));
			holder.txtCategoryName.setTextColor(context.getResources().getColor(R.color.txt_color_white));
		}else{
			holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_normal));
			holder.txtCategoryName.setTextColor(context.getResources().getColor(R.color.txt_color));
		}
		
		return vi;
	}

	@Override
	public Filter getFilter() {
		// One filter is created lazily and reused for every later filter call.
		if (filter == null)
			filter = new CustomerFilter();
		return filter;
	}

	/**
	 * performFiltering runs on a worker thread and publishResults on the UI thread, so the
	 * matching code only reads originalList.
	 */
	private class CustomerFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Matching is a case-insensitive substring test. For example, "OIL" becomes "oil" and
			// matches a category named "Engine Oil".
			constraint = constraint == null ? null : constraint.toString().toLowerCase();
			FilterResults filterResults = new FilterResults();
			if (constraint != null && constraint.toString().length() > 0) {

				ArrayList<CategoryBean> filteredItems = new ArrayList<CategoryBean>();
				for (int i = 0, l = originalList.size(); i < l; i++) {
					String pattern = originalList.get(i).getName().toString();
					if (pattern.toLowerCase().contains(constraint)) {
						filteredItems.add(originalList.get(i));
					}
				}

				filterResults.count = filteredItems.size();
				filterResults.values = filteredItems;
			} else {
				synchronized (this) {
					filterResults.values = originalList;
					filterResults.count = originalList.size();
				}
			}
			return filterResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// With an empty constraint, categoryList points at originalList itself. Only reads
			// follow, so the snapshot is left unchanged.
			categoryList = (ArrayList<CategoryBean>) results.values;
			notifyDataSetChanged();
			// The adapter's items are cleared and refilled from the result.
			// notifyDataSetInvalidated then makes the list redraw from scratch.
			clear();
			for (int i = 0, l = categoryList.size(); i < l; i++)
				add(categoryList.get(i));
			notifyDataSetInvalidated();
		}
	}
}
