/*
 * Lists target and incentive entries as rows showing number, description, minimum and achieved
 * values, incentive amount and a reformatted end date, and opens a details screen when a row is
 * tapped. Rows are inflated from the constructor's layout, and their views are cached in a
 * ViewHolder tag. The tap handler copies the item's data into intent extras, passing start and end
 * dates through the same yyyy-MM-dd to dd-MM-yyyy conversion used for the date column.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.TargetsIncentivesShowDAO;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.ui.TargetsIncentivesDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TargetsIncentivesListAdatper extends
		ArrayAdapter<TargetsIncentivesShowDAO> {

	static class ViewHolder {
		public LinearLayout llRoot;
		public TextView txtNumber;
		public TextView txtDesc;
		public TextView txtMinimumValue;
		public TextView txtAchievedValue;
		public TextView txtIncentiveAmount;
		public TextView txtLastDate;
	}

	Context context;
	int resource;

	public TargetsIncentivesListAdatper(Context context, int textViewResourceId,
			List<TargetsIncentivesShowDAO> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.resource = textViewResourceId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {

			ViewHolder holder = new ViewHolder();

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();

			v = inflater.inflate(resource, parent, false);
			// The gradient background is applied only at inflation, and recycled rows keep it. The
			// same root view is also stored as llRoot for the click handler.
			LinearLayout title = (LinearLayout) v
					.findViewById(R.id.target_incentive_root);
			title.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.gradient_bg));

			holder.llRoot = (LinearLayout) v
					.findViewById(R.id.target_incentive_root);
			holder.txtNumber = (TextView) v
					.findViewById(R.id.target_incentive_number);
			holder.txtDesc = (TextView) v.findViewById(R.id.target_incentive_desc);
			holder.txtMinimumValue = (TextView) v
					.findViewById(R.id.target_incentive_minimum_value);
			holder.txtAchievedValue = (TextView) v
					.findViewById(R.id.target_incentive_achieved_value);
			holder.txtIncentiveAmount = (TextView) v
					.findViewById(R.id.target_incentive_incentive_amount);
			holder.txtLastDate = (TextView) v
					.findViewById(R.id.target_incentive_last_date);

			v.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) v.getTag();
		
		// Type "1" shows the amount field empty, and type "2" shows the reward amount. Both
		// branches make the field visible, which matters if the layout starts it hidden.
		if (getItem(position).getType().equals("1"))
		{
			holder.txtIncentiveAmount.setVisibility(View.VISIBLE);
			holder.txtIncentiveAmount
					.setText("");
		} else if (getItem(position).getType().equals("2")) {
			holder.txtIncentiveAmount.setVisibility(View.VISIBLE);
			holder.txtIncentiveAmount
					.setText(getItem(position).getRewardAmount());
		}
		holder.txtNumber.setText(getItem(position).getNumber());
		holder.txtDesc.setText(getItem(position).getShortDesc());
		holder.txtMinimumValue.setText(getItem(position).getMinimumValue());
		holder.txtAchievedValue.setText(getItem(position).getAchievedValue());

		// A null or empty end date gives a blank date column without reaching the parser.
		String lastDate = "";
		if (getItem(position).getEndDate() != null
				&& !getItem(position).getEndDate().equals("")) {
			lastDate = changedDateFormat(getItem(position).getEndDate());
		}
		holder.txtLastDate.setText(lastDate);

		// A new listener is attached on every bind because the captured position changes when a
		// row is recycled to show another item.
		holder.llRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,
						TargetsIncentivesDetailsActivity.class);
				intent.putExtra("targets_incentives_short_description",
						getItem(position).getShortDesc());
				intent.putExtra("targets_incentives_long_description",
						getItem(position).getLongDesc());

				// Start and end date extras are added only when the dates are present, so for a
				// missing date the intent carries no such extra. The duration extra is always put.
				if (getItem(position).getStartDate() != null
						&& !getItem(position).getStartDate().equals("")) {

					intent.putExtra(
							"targets_incentives_from_date",
							changedDateFormat(getItem(position).getStartDate()));
				}

				if (getItem(position).getEndDate() != null
						&& !getItem(position).getEndDate().equals("")) {

					intent.putExtra("targets_incentives_to_date",
							changedDateFormat(getItem(position).getEndDate()));
				}
				
				intent.putExtra("targets_incentives_duration", getItem(position).getDuration());

				context.startActivity(intent);
			}
		});

		return v;
	}

	/**
	 * Parses a yyyy-MM-dd string and rewrites it as dd-MM-yyyy, moving the year from first to
	 * last. Any exception, such as unparseable text, is printed and logged and leaves the empty
	 * result. SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
	 * into a later date instead of failing.
	 */
	private String changedDateFormat(String stringDate) {

		String date = "";

		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date dates = format.parse(stringDate);
			SimpleDateFormat goodDateFormat = new SimpleDateFormat("dd-MM-yyyy");
			date = goodDateFormat.format(dates);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return date;
	}

}
