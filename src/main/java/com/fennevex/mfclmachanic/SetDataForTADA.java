package com.fennevex.mfclmachanic;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennevex.mfclmachanic.utility.Utility;

/**
 * Draft store of the TA/DA (allowance) entries being edited, kept in SharedPreferences: per tag
 * id the amount, bill remark, category id, default flag ("A"/"I") and photo (Base64), plus the
 * TA/DA date and the active flag set by AllowanceSync.
 */
public class SetDataForTADA {
	private static final String PREF_NAME = "tada_draft";
	private static final String KEY_DATE = "tada_date";
	private static final String KEY_ACTIVE = "tada_active";
	private static final String KEY_TAG_ID = "tag_id_";
	private static final String KEY_AMOUNT = "amount_";
	private static final String KEY_REMARK = "remark_";
	private static final String KEY_CAT_ID = "cat_id_";
	private static final String KEY_IS_DEFAULT = "is_default_";
	private static final String KEY_PHOTO = "photo_";

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Starts a new TA/DA entry: drops the stored date and every saved draft.
	 */
	public static void clearedDate(Context context) {
		getPref(context).edit().clear().commit();
	}

	/**
	 * The stored TA/DA date, or today's date ("yyyy-MM-dd") when none is stored.
	 */
	public static String getTadaDate(Context context) {
		return getPref(context).getString(KEY_DATE, Utility.getTodayDate());
	}

	public static void saveDataForAllownace(Context context, int tagId, String amount, String remark,
			String catId, String isDefault, String photo) {
		SharedPreferences.Editor editor = getPref(context).edit();
		editor.putString(KEY_DATE, getTadaDate(context));
		editor.putInt(KEY_TAG_ID + tagId, tagId);
		editor.putString(KEY_AMOUNT + tagId, amount);
		editor.putString(KEY_REMARK + tagId, remark);
		editor.putString(KEY_CAT_ID + tagId, catId);
		editor.putString(KEY_IS_DEFAULT + tagId, isDefault);
		editor.putString(KEY_PHOTO + tagId, photo);
		editor.commit();
	}

	/**
	 * The saved tag id, or 0 when nothing is saved for tagId.
	 */
	public static int getTagId(Context context, String tagId) {
		return getPref(context).getInt(KEY_TAG_ID + tagId, 0);
	}

	public static String getTagamount(Context context, String tagId) {
		return getPref(context).getString(KEY_AMOUNT + tagId, "");
	}

	public static String getTagremark(Context context, String tagId) {
		return getPref(context).getString(KEY_REMARK + tagId, "");
	}

	public static String getTagphoto(Context context, String tagId) {
		return getPref(context).getString(KEY_PHOTO + tagId, "");
	}

	public static String getCatId(Context context, String tagId) {
		return getPref(context).getString(KEY_CAT_ID + tagId, "");
	}

	public static String getIsDefault(Context context, String tagId) {
		return getPref(context).getString(KEY_IS_DEFAULT + tagId, "");
	}

	public static void setActive(Context context, boolean active) {
		getPref(context).edit().putBoolean(KEY_ACTIVE, active).commit();
	}

	public static boolean isActive(Context context) {
		return getPref(context).getBoolean(KEY_ACTIVE, false);
	}
}
