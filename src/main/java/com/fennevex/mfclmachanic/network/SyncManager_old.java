package com.fennevex.mfclmachanic.network;

import android.os.Handler;
import android.os.Looper;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.log.Log;

/**
 * The older sync API, kept for ui/MainActivity. startSyncing() runs three tasks one after the
 * other on a worker thread, each handed on to SyncManager: the user's details, the points balance
 * and the messages. After each task the progress callback hears, on the main thread, how many
 * tasks are done.
 */
public class SyncManager_old {

	private static final String TAG = "SyncManager_old";

	public interface ProgressCallback {
		void onTaskCompleted(int completedTasks);
	}

	private static SyncManager_old sSyncManager;

	private SoloApplication app;
	private ProgressCallback progressCallback;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static SyncManager_old getInstance() {
		if (sSyncManager == null) {
			sSyncManager = new SyncManager_old();
		}
		return sSyncManager;
	}

	public void initialize(SoloApplication application) {
		app = application;
	}

	public void setProgressCallback(ProgressCallback callback) {
		progressCallback = callback;
	}

	public void startSyncing() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SyncManager syncManager = SyncManager.getInstance();
				syncManager.initialize(app);
				try {
					Log.i(TAG, "syncCustomerDetails returned " + syncManager.syncCustomerDetails());
					taskCompleted(1);
					Log.i(TAG, "syncTechnicianPoints returned " + syncManager.syncTechnicianPoints());
					taskCompleted(2);
					Log.i(TAG, "syncGcmMessages returned " + syncManager.syncGcmMessages());
					taskCompleted(3);
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		}).start();
	}

	private void taskCompleted(final int completedTasks) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (progressCallback != null) {
					progressCallback.onTaskCompleted(completedTasks);
				}
			}
		});
	}
}
