package com.fennevex.mfclmachanic.distance_tracking;

import android.content.Context;
import android.os.Environment;

import com.fennevex.mfclmachanic.log.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Debug trace of the distance tracking: appends one line per call to FILENAME on external
 * storage.
 */
public class WriteToSdCard {
	private static final String FILENAME = "distance_tracking_log.txt";

	public WriteToSdCard(Context context) {
	}

	/**
	 * time is "HH:mm" and date "yyyy-MM-dd", as given by Utility.getCurrentTime()/getTodayDate().
	 */
	public void writeToSdCard(String msg, String time, String date) {
		FileWriter writer = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(), FILENAME);
			writer = new FileWriter(file, true);
			writer.write(date + " " + time + " : " + msg + "\n");
		} catch (IOException e) {
			Log.printStackTrack(e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
