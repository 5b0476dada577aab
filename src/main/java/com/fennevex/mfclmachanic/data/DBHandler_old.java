package com.fennevex.mfclmachanic.data;

import android.content.Context;

/**
 * The older database entry point, kept for ui/MainActivity. It holds no tables of its own: the
 * application's DBManager keeps them.
 */
public class DBHandler_old {

	public DBHandler_old(Context context) {
	}
}
