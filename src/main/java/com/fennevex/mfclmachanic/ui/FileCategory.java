package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.TaskListener;
import com.fennevex.mfclmachanic.adapter.FileCategoryListAdatper;
import com.fennevex.mfclmachanic.adapter.FileCategorySync;
import com.fennevex.mfclmachanic.adapter.NewPresentationGridAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.FileCategoryDAO;
import com.fennevex.mfclmachanic.dao.FileDAO;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.FileManager;
import com.fennevex.mfclmachanic.utility.PresentationProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * E-Document (Dashboard tile 9). Lists the file categories stored by the sync (FileCategorySync);
 * a tapped category shows its files in the grid below; a tapped file opens, with ACTION_VIEW, the
 * local copy that SyncManager.downloadFiles saved through FileManager, which PresentationProvider
 * lends the viewer.
 */
public class FileCategory extends Activity implements TaskListener {

	private static final String TAG = "FileCategory";
	SoloApplication app;
	ListView categoryList;
	GridView fileGrid;
	TextView fileEmpty;
	ProgressDialog pd;
	List<FileDAO> mFileList = new ArrayList<FileDAO>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.file_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.file_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		app = (SoloApplication) getApplication();
		categoryList = (ListView) findViewById(R.id.file_category_list);
		categoryList.setEmptyView((TextView) findViewById(R.id.file_category_empty));
		fileGrid = (GridView) findViewById(R.id.file_grid);
		fileEmpty = (TextView) findViewById(R.id.file_empty);

		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FileCategoryDAO category = (FileCategoryDAO) parent.getItemAtPosition(position);
				showFiles(category);
			}
		});

		fileGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openFile(mFileList.get(position));
			}
		});

		new FileCategorySync(this, this).execute();
	}

	@Override
	public void onPreExecute() {
		pd = new ProgressDialog(this);
		pd.setMessage("Please wait...");
		pd.show();
	}

	@Override
	public void onPostExecute(ArrayList<FileCategoryDAO> files) {
		if (pd != null && pd.isShowing()) {
			try {
				pd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		if (files == null) {
			files = new ArrayList<FileCategoryDAO>();
		}
		Log.i(TAG, "File categories: " + files.size());
		categoryList.setAdapter(new FileCategoryListAdatper(this, R.layout.category_list_item, files));
	}

	void showFiles(FileCategoryDAO category) {
		mFileList = app.getDbManager().getFilesForCategoryId(category.getfCatId());
		Log.i(TAG, "Files of " + category.getfCatDesc() + ": " + mFileList.size());
		fileEmpty.setText(mFileList.isEmpty() ? "No files in " + category.getfCatDesc() : category.getfCatDesc());
		fileGrid.setAdapter(new NewPresentationGridAdapter(this, R.layout.grid_row_swot_presentation, mFileList));
	}

	void openFile(FileDAO file) {
		if (!new FileManager(app).isPresentationExists(file.getFileName())) {
			Toast.makeText(this, "File not downloaded yet. Please sync.", Toast.LENGTH_LONG).show();
			return;
		}
		String ext = file.getFileExt() == null ? "" : file.getFileExt().toLowerCase();
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		if (mimeType == null) {
			mimeType = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(PresentationProvider.getUri(file.getFileName()), mimeType);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Log.printStackTrack(e);
			Toast.makeText(this, "No application found to open this file", Toast.LENGTH_LONG).show();
		}
	}
}
