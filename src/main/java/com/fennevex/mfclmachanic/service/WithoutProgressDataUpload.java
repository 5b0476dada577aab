package com.fennevex.mfclmachanic.service;

import android.app.IntentService;
import android.content.Intent;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;

/**
 * Started by SyncManager.autoSyncSurvey() with no extras. Sends the tracking data (location
 * tracker points, the distance row, location tracking points) on the worker thread and stops
 * itself. It never calls autoSyncSurvey, which starts it.
 */
public class WithoutProgressDataUpload extends IntentService {

	private static final String TAG = "WithoutProgressDataUpload";

	public WithoutProgressDataUpload() {
		super("WithoutProgressDataUpload");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i(TAG, "onHandleIntent::start");
		SyncManager syncManager = SyncManager.getInstance();
		try {
			int retCode = syncManager.uploadLocationTrackDataToServer();
			if (retCode == 1004 || retCode == 1001) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		// As in the manual and daily sync, the distance row goes only while it is not marked sent.
		SoloApplication app = (SoloApplication) getApplication();
		if (!app.getDbManager().isDistanceTrackingDataSendToServer()) {
			int retCode = syncManager.sendDistanceTrackingData();
			if (retCode == 1004 || retCode == 1001) {
				return;
			}
		}
		syncManager.sendLocationTrackingData();
		Log.i(TAG, "onHandleIntent::stop");
	}
}
