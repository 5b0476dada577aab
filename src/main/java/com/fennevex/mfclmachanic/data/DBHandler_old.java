package com.fennevex.mfclmachanic.data;

import android.content.Context;

import com.fennevex.mfclmachanic.application.SoloApplication;

/**
 * The older database entry point, kept for ui/MainActivity. It holds no tables of its own: the
 * application's DBManager keeps them.
 */
public class DBHandler_old {

	private DBManager dbManager;

	public DBHandler_old(Context context) {
		dbManager = ((SoloApplication) context.getApplicationContext()).getDbManager();
	}
}
