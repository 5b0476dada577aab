package com.fennevex.mfclmachanic.log;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's logger. Every call is handed on to android.util.Log; while log_StateToFile is on, the
 * same line is also appended to FILENAME on external storage, the file the Dashboard menu mails.
 */
public class Log {

	/** Set from the stored menu choice at start-up and switched by the Dashboard menu. */
	public static boolean log_StateToFile = false;
	/** Relative to Environment.getExternalStorageDirectory(). */
	public static String FILENAME = "app_log.txt";

	private static PrintWriter writer = null;

	/** Called at application start: a file left open by an earlier start is closed first. */
	public static void initializeLogState(boolean state) {
		endLogToSdcard();
		log_StateToFile = state;
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
		writeToFile("I", tag, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
		writeToFile("D", tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
		writeToFile("E", tag, msg);
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, String.valueOf(msg));
		writeToFile("W", tag, msg);
	}

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, String.valueOf(msg));
		writeToFile("V", tag, msg);
	}

	/**
	 * Logs the throwable with its stack trace.
	 */
	public static void printStackTrack(Throwable e) {
		String trace = android.util.Log.getStackTraceString(e);
		android.util.Log.e("Exception", trace);
		writeToFile("E", "Exception", trace);
	}

	/**
	 * Closes the log file so it can be read or mailed; a later line opens it again for appending.
	 */
	public static synchronized void endLogToSdcard() {
		if (writer != null) {
			writer.close();
			writer = null;
		}
	}

	private static synchronized void writeToFile(String level, String tag, String msg) {
		if (!log_StateToFile) {
			return;
		}
		try {
			if (writer == null) {
				File file = new File(Environment.getExternalStorageDirectory(), FILENAME);
				writer = new PrintWriter(new FileWriter(file, true));
			}
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			writer.println(time + " " + level + "/" + tag + ": " + msg);
			writer.flush();
		} catch (IOException ex) {
			android.util.Log.e("Log", "Unable to write log file: " + ex.getMessage());
		}
	}
}
