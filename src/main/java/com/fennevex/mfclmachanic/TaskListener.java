package com.fennevex.mfclmachanic;

import com.fennevex.mfclmachanic.dao.FileCategoryDAO;

import java.util.ArrayList;

/**
 * Callback of adapter.FileCategorySync: called before loading and with the loaded file
 * categories (null when loading failed).
 */
public interface TaskListener {

	void onPreExecute();

	void onPostExecute(ArrayList<FileCategoryDAO> files);
}
