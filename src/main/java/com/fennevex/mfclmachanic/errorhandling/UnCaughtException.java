package com.fennevex.mfclmachanic.errorhandling;

import android.content.Context;
import android.content.Intent;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.log.Log;

/**
 * Default handler for exceptions no code caught (installed by SoloApplication.onCreate): writes
 * the stack trace through Log, opens ErrorScreen and ends the process.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "UnCaughtException";
	private Context context;

	public UnCaughtException(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e(TAG, "Uncaught exception in thread " + thread.getName());
		Log.printStackTrack(throwable);
		Log.endLogToSdcard();

		Intent intent = new Intent(context, ErrorScreen.class);
		intent.putExtra("title", context.getString(R.string.uncaught_exception_title));
		intent.putExtra("description", context.getString(R.string.uncaught_exception_description));
		intent.putExtra("savedCode", "");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);

		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
