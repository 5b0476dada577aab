package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.MasterCategoryMarginDao;
import com.fennevex.mfclmachanic.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of taking an order when screen flag "11" is on: the parent (master) categories. The
 * chosen parent category and its margin are kept on the application (the order upload sends them)
 * and the order screen opens limited to that parent's categories.
 */
public class ParentCategoryList extends Activity {

	private static final String TAG = "Parent Category List";
	/** Extra naming the parent category whose categories TakeOrderColorDialogManage shows. */
	public static final String KEY_PARENT_CATEGORY_ID = "pcId";

	SoloApplication app;
	LinearLayout mainLayout;
	ListView listView;
	List<MasterCategoryMarginDao> mParentCategoryList = new ArrayList<MasterCategoryMarginDao>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.parent_category_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.parent_category_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		app = (SoloApplication) getApplication();
		mainLayout = (LinearLayout) findViewById(R.id.parent_category_main_layout);
		listView = (ListView) findViewById(R.id.parent_category_list);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MasterCategoryMarginDao parentCategory = mParentCategoryList.get(position);
				app.setParentCategoryId(parentCategory.getParentCatId());
				app.setCategoryMargin(parentCategory.getMarginValue());
				Intent intent = new Intent(ParentCategoryList.this, TakeOrderColorDialogManage.class);
				intent.putExtra(KEY_PARENT_CATEGORY_ID, parentCategory.getParentCatId());
				startActivity(intent);
			}
		});

		new FetchParentCategoryList().execute();
	}

	class FetchParentCategoryList extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(ParentCategoryList.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			mParentCategoryList = app.getDbManager().getMasterCategoryList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			List<String> names = new ArrayList<String>();
			for (MasterCategoryMarginDao parentCategory : mParentCategoryList) {
				names.add(parentCategory.getParentCatName());
			}
			if (names.size() == 0) {
				Toast.makeText(ParentCategoryList.this, "No Category Assigned to you", Toast.LENGTH_LONG).show();
			}
			listView.setAdapter(new ArrayAdapter<String>(ParentCategoryList.this, android.R.layout.simple_list_item_1, names));
			super.onPostExecute(result);
		}
	}
}
