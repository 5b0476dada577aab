package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.TagDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens the database itself and catches every exception. It reports failure by
 * returning false or null, or by returning nothing for void methods, instead of throwing.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Rows are matched by the old local retailer_id, and only server_retailer_id is written. The
	 * result shows only that no exception occurred; zero matched rows still returns true.
	 */
	public boolean updateRetailerLocationRetailerId(String oldRetailerId,
			String retailerId) {
		Log.i("DBManager", "updateRetailerLocationRetailerId :: Start");
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("server_retailer_id", retailerId);
			String whereClause = "retailer_id=?";
			String[] whereArgs = new String[] { oldRetailerId };
			db.update("retailer_location", cv, whereClause, whereArgs);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// Lock ownership and the thread id are logged so that failures caused by concurrent
			// database access can be told apart from other errors.
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateRetailerLocationRetailerId :: Stop");
		}
		return flag;
	}

	public List<PhotoDAO> getPhotoRow() {
		Log.i("DBManager", "getPhotoRow :: Start");
		List<PhotoDAO> photoDAOList = new ArrayList<PhotoDAO>();
		SQLiteDatabase db = null;
		Cursor mCursor = null;
		try {
			db = getReadableDatabase();
			// Rows with status "102" are left out. Sorting by ref_id keeps the photos of one
			// reference next to each other. An empty table gives an empty list, while a failed
			// query gives null.
			mCursor = db.query("ot_photo", null, "status != ?",
					new String[] { "102" }, null, null, "ref_id");
			while (mCursor.moveToNext()) {
				PhotoDAO photoDAO = new PhotoDAO();
				photoDAO.setPhotoId(mCursor.getString(mCursor
						.getColumnIndex("photo_id")));
				photoDAO.setBase64(mCursor.getString(mCursor
						.getColumnIndex("base_64")));
				photoDAO.setPhotoDate(mCursor.getString(mCursor
						.getColumnIndex("date")));
				photoDAO.setPhotoTime(mCursor.getString(mCursor
						.getColumnIndex("time")));
				photoDAO.setPhotoType(mCursor.getString(mCursor
						.getColumnIndex("type")));
				photoDAO.setRefId(mCursor.getString(mCursor
						.getColumnIndex("ref_id")));
				photoDAO.setSalesmanId(mCursor.getString(mCursor
						.getColumnIndex("salesman_id")));
				photoDAO.setTagId(mCursor.getString(mCursor
						.getColumnIndex("tag_id")));
				photoDAOList.add(photoDAO);
			}
			return photoDAOList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// The finally block runs before the list is returned too, so the cursor is always
			// closed. The returned DAOs hold copied strings, not cursor references.
			if (null != mCursor && !mCursor.isClosed())
				mCursor.close();
			Log.i("DBManager", "getPhotoRow :: Stop");
		}
		return null;
	}

	public String getCategoryIdByItemId(String itemId) {
		Log.i("DBManager", "getCategoryIdByItemId :: Start");
		String categoryId = "";
		SQLiteDatabase db = null;
		Cursor mCursor = null;
		try {
			db = getReadableDatabase();
			mCursor = db.query("ot_item", null, "item_id =?",
					new String[] { itemId }, null, null, null);
			// When several rows share the item_id, the last one read wins. No match returns "" and
			// an error returns null, so callers must handle both.
			while (mCursor.moveToNext()) {
				categoryId = mCursor.getString(mCursor
						.getColumnIndex("category_id"));
			}
			return categoryId;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (null != mCursor && !mCursor.isClosed())
				mCursor.close();
			Log.i("DBManager", "getCategoryIdByItemId :: Stop");
		}
		return null;
	}

	public boolean deleteSurveyPhotoRow(String refId) {
		Log.i("DBManager", "deleteSurveyPhotoRow :: Start");
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			String whereClause = "ref_id=?";
			String[] whereArgs = new String[] { refId };
			db.delete("ot_photo", whereClause, whereArgs);
			// endTransaction commits only if this call was reached. An exception from delete
			// leaves the rows in place.
			db.setTransactionSuccessful();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// db stays null when getWritableDatabase fails, and then no transaction was begun, so
			// none is ended.
			if (null != db) {
				db.endTransaction();
			}
			Log.i("DBManager", "deleteSurveyPhotoRow :: Stop");
		}
		return flag;
	}

	public boolean deleteUploadedPhotoRows() {
		Log.i("DBManager", "deleteUploadedPhotoRows :: Start");
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// Removes every photo whose status is not "102", including rows that have never been
			// re-keyed.
			String whereClause = "status!=?";
			String[] whereArgs = new String[] { "102" };
			db.delete("ot_photo", whereClause, whereArgs);
			db.setTransactionSuccessful();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (null != db) {
				db.endTransaction();
			}
			Log.i("DBManager", "deleteUploadedPhotoRows :: Stop");
		}
		return flag;
	}

	public boolean updatePhotoSurveyRowId(String oldRefId, String refId) {
		Log.i("DBManager", "updatePhotoSurveyRowId :: Start");
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			// Moving photos to the new ref_id also sets them to status "101" in the same single
			// update, so no transaction is needed.
			cv.put("ref_id", refId);
			cv.put("status", "101");
			String whereClause = "ref_id=?";
			String[] whereArgs = new String[] { oldRefId };
			db.update("ot_photo", cv, whereClause, whereArgs);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updatePhotoSurveyRowId :: Stop");
		}
		return flag;
	}

	public boolean updateNoOrderPhotoRowId(String oldRefId, String refId) {
		Log.i("DBManager", "updateNoOrderPhotoRowId :: Start");
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("ref_id", refId);
			cv.put("status", "101");
			String whereClause = "ref_id=?";
			String[] whereArgs = new String[] { oldRefId };
			db.update("ot_photo", cv, whereClause, whereArgs);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateNoOrderPhotoRowId :: Stop");
		}
		return flag;
	}

	/**
	 * Only the status changes here; ref_id is kept as it is.
	 */
	public boolean updatePhotoSurveyRetailerUpdated(String refId) {
		Log.i("DBManager", "updatePhotoSurveyRetailerUpdated :: Start");
		boolean flag = false;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("status", "101");
			String whereClause = "ref_id=?";
			String[] whereArgs = new String[] { refId };
			db.update("ot_photo", cv, whereClause, whereArgs);
			db.setTransactionSuccessful();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (null != db) {
				db.endTransaction();
			}
			Log.i("DBManager", "updatePhotoSurveyRetailerUpdated :: Stop");
		}
		return flag;
	}

	public boolean insertIntoTagTable(List<TagDAO> tagDAOList) {
		Log.i("DBManager", "insertIntoTagTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// The whole list goes in one transaction. Any exception skips
			// setTransactionSuccessful, so endTransaction rolls back every tag in the batch.
			db.beginTransaction();
			ContentValues v;
			for (TagDAO tagDAO : tagDAOList) {
				v = new ContentValues();
				v.put("tagId", tagDAO.getTagId());
				v.put("description", tagDAO.getTagDesc());
				v.put("tagType", tagDAO.getTagType());
				v.put("status", tagDAO.getTagStatus());
				// Updating first and inserting only when no row matched makes this an upsert keyed
				// on tagId. A tag id repeated in the list updates the row inserted earlier instead
				// of adding a second row.
				long rowCount = db.update("tag", v, "tagId=?",
						new String[] { tagDAO.getTagId() });
				if (rowCount == 0) {
					db.insertOrThrow("tag", null, v);
					Log.d("DBManager", "tag Inserted: RowId= "
							+ tagDAO.getTagId());
				}
				Log.d("DBManager", "tag Row Updated: RowId= " + tagDAO.getTagId());
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (null != db) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoTagTable :: Stop");
		}
		return true;
	}

	/**
	 * Only tags with status 'A' are returned. A failure gives null rather than an empty list.
	 */
	public List<TagDAO> getTagByType(String tagType) {
		Log.i("DBManager", "getTagByType :: Start");
		List<TagDAO> tagList = new ArrayList<TagDAO>();
		SQLiteDatabase db = null;
		Cursor mCursor = null;
		try {
			db = getReadableDatabase();
			// tag type is bound as an argument; a null type matches no rows
			String[] selectionArgs = tagType == null ? null
					: new String[] { tagType };
			mCursor = db.rawQuery("select * from tag where tagType="
					+ (tagType == null ? "null" : "?") + " and status='A'",
					selectionArgs);
			DatabaseUtils.dumpCursorToString(mCursor);
			while (mCursor.moveToNext()) {
				TagDAO tagDAO = new TagDAO();
				tagDAO.setTagDesc(mCursor.getString(mCursor
						.getColumnIndex("description")));
				tagDAO.setTagId(mCursor.getString(mCursor
						.getColumnIndex("tagId")));
				tagDAO.setTagStatus(mCursor.getString(mCursor
						.getColumnIndex("status")));
				tagDAO.setTagType(mCursor.getString(mCursor
						.getColumnIndex("tagType")));
				tagList.add(tagDAO);
			}
			return tagList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (null != mCursor && !mCursor.isClosed())
				mCursor.close();
			Log.i("DBManager", "getTagByType :: Stop");
		}
		return null;
	}

	public void insertIntoPhotoTable(List<PhotoDAO> photoDAOList,
			long surveyRowId) {
		Log.i("DBManager", "insertIntoPhotoTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// A failure on any photo discards all photos of this call, because the commit happens
			// only after the loop.
			db.beginTransaction();
			ContentValues v;
			for (PhotoDAO photoDAO : photoDAOList) {
				v = new ContentValues();
				v.put("base_64", photoDAO.getBase64());
				v.put("date", photoDAO.getPhotoDate());
				// Every other photo in the list is tied to surveyRowId, whatever ref_id its DAO
				// holds.
				v.put("ref_id", surveyRowId);
				v.put("tag_id", photoDAO.getTagId());
				v.put("time", photoDAO.getPhotoTime());
				v.put("type", photoDAO.getPhotoType());
				// A photo of type "4" is stored with status "102" and keeps its own ref_id.
				// getPhotoRow never returns such rows and deleteUploadedPhotoRows never removes
				// them. A null photo type throws here, which rolls back the whole list.
				if (photoDAO.getPhotoType().equals("4")) {
					v.put("status", "102");
					// This overwrites the surveyRowId put above, so only type "4" photos keep the
					// ref_id they came with.
					v.put("ref_id", photoDAO.getRefId());
				}
				v.put("salesman_id", photoDAO.getSalesmanId());
				db.insertOrThrow("ot_photo", null, v);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (null != db) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoPhotoTable :: Stop");
		}
	}

	public void insertIntoNoOrderPhotoTable(PhotoDAO photoDAO) {
		Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues v = new ContentValues();
			v.put("base_64", photoDAO.getBase64());
			v.put("date", photoDAO.getPhotoDate());
			v.put("ref_id", photoDAO.getRefId());
			v.put("tag_id", photoDAO.getTagId());
			v.put("time", photoDAO.getPhotoTime());
			v.put("type", photoDAO.getPhotoType());
			// Unlike insertIntoPhotoTable, the status comes from the DAO and the ref_id is taken
			// as given.
			v.put("status", photoDAO.getPhotoStatus());
			v.put("salesman_id", photoDAO.getSalesmanId());
			// insertOrThrow makes a constraint failure raise an exception, which rolls the insert
			// back, instead of returning -1.
			long photoRowId = db.insertOrThrow("ot_photo", null, v);
			db.setTransactionSuccessful();
			Log.i("No order photo Id", "" + photoRowId);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (null != db) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Stop");
		}
	}
}
