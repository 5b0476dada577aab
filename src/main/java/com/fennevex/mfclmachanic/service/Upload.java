package com.fennevex.mfclmachanic.service;

import android.app.IntentService;
import android.content.Intent;

import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;

/**
 * Started with no extras right after a screen saves a row. Runs SyncManager.autoSyncSurvey() on
 * the worker thread, one start after another, and stops itself when none is left.
 */
public class Upload extends IntentService {

	private static final String TAG = "Upload";

	public Upload() {
		super("Upload");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i(TAG, "onHandleIntent::start");
		try {
			int retCode = SyncManager.getInstance().autoSyncSurvey();
			Log.i(TAG, "autoSyncSurvey returned " + retCode);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i(TAG, "onHandleIntent::stop");
	}
}
