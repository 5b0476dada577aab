package com.fennevex.mfclmachanic.network;

import android.os.Environment;

/**
 * Server addresses and the APK download folder. SoloApplication.onCreate sets the three URLs
 * from base_url in assets/app_info.properties; without that key they stay empty and every
 * Connection call fails as a network error.
 */
public class URLUtility {

	// base_url + "mechanic_services/": Connection appends the method name
	public static String BASE_URL = "";
	// base_url
	public static String BASE_URL_APK = "";
	// base_url: files are fetched from BASE_FILE_URL + FileDAO.getFileUrl()
	public static String BASE_FILE_URL = "";

	// Downloaded APKs are saved under SDCARD_BASE_URI + SDCARD_URI_APK
	public static String SDCARD_BASE_URI = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	public static String SDCARD_URI_APK = "apk/";
}
