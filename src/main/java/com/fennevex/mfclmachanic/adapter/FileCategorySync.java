/*
 * Loads the current salesman's file categories from the application's database manager on a
 * background thread and passes them to a TaskListener on the UI thread, after calling the
 * listener's onPreExecute.
 */
package com.fennevex.mfclmachanic.adapter;

import android.content.Context;
import android.os.AsyncTask;

import com.fennevex.mfclmachanic.TaskListener;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.FileCategoryDAO;

import java.util.ArrayList;

public class FileCategorySync extends AsyncTask<Void, Void, Void> {

	ArrayList<FileCategoryDAO> files;

	private final TaskListener listener;
	/**
	 * Used only to reach the application object, which must be a SoloApplication.
	 */
	private Context context;

	public FileCategorySync(TaskListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		initData();

		return null;
	}

	@Override
	protected void onPostExecute(Void res) {
		super.onPostExecute(res);
		listener.onPostExecute(files);
	}

	void initData() {
		try {
			SoloApplication app = (SoloApplication) context
					.getApplicationContext();
			files = app.getDbManager().getFileCategoriesForSalesman(app.getSalesmanId());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
