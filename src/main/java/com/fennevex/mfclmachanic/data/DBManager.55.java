package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.ComplaintDao;
import com.fennevex.mfclmachanic.dao.QualityIssueDao;
import com.fennevex.mfclmachanic.dao.QualityReasonDao;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass with the create, insert, query and delete helpers for serial number
 * history, master quality reasons, quality issues and complaints.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * These names are concatenated straight into SQL text in the create, insert, delete and select
	 * methods below, so they must hold valid table and column names before any of those run.
	 */
	String TABLE_MASTER_QUALITY_REASON_TYPE;
	String COL_REASON_ID;
	String COL_REASON_NAME;
	String COL_REASON_STATUS;

	/**
	 * Returns only 'Verified' rows for the given date and mechanic, highest server id first; gives
	 * an empty list when nothing matches or when the query fails.
	 */
	public List<SerialNumberHistoryDao> getSerialNumberHistoryListByMechanicIdAndDate(
			String mechanicId, String slNoDate) {
		Log.i("DBManager", "getSerialNumberHistoryListByMechanicIdAndCategoryId :: Start");
		List<SerialNumberHistoryDao> listDataList = new ArrayList<>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// The CAST makes the sort numeric: ids "10" and "9" come out as 10 then 9, while a
			// text sort would put "9" first.
			String selectQuery = "select * from ot_serial_number_history as snh where serial_number_date = ? and serial_number_status = 'Verified' " + "and serial_number_mechanic_id = ? order by CAST( serial_number_server_id AS INTEGER) desc";
			// Arguments follow placeholder order, date first and mechanic id second;
			// String.valueOf turns a null argument into the literal text "null", which then
			// matches no row rather than failing.
			cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(slNoDate), String.valueOf(mechanicId)});
			while (cursor.moveToNext()) {
				SerialNumberHistoryDao serialNumberHistoryDao = new SerialNumberHistoryDao();
				serialNumberHistoryDao.setSerialNumber(cursor.getString(cursor.getColumnIndex("serial_number")));
				serialNumberHistoryDao.setSerialNumberStatus(cursor.getString(cursor.getColumnIndex("serial_number_status")));
				serialNumberHistoryDao.setQuantity(cursor.getString(cursor.getColumnIndex("serial_number_status")));
				serialNumberHistoryDao.setPoints(cursor.getString(cursor.getColumnIndex("points")));
				serialNumberHistoryDao.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
				listDataList.add(serialNumberHistoryDao);
			}
		} catch (Exception e) {
			// Failures are logged with lock state and thread id and then swallowed, so the caller
			// gets whatever rows were read before the error.
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// Only the cursor is closed here; the database handle stays open.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close(); // Don't forget to close your cursor
			}
			Log.i("DBManager", "getSerialNumberHistoryListByMechanicIdAndCategoryId :: Stop");
		}
		return listDataList;
	}

	/**
	 * Uses the database passed in instead of opening one. Every column is text with no key, so the
	 * same reason id can be stored more than once.
	 */
	public void createTableOfMasterQualityReason(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfMasterQualityReason :: Start");

		String CREATE_TABLE_MASTER_REWARD_TYPE = "create table "
				+ TABLE_MASTER_QUALITY_REASON_TYPE + "(" + COL_REASON_ID + " text, "
				+ COL_REASON_NAME + " text, " + COL_REASON_STATUS
				+ " text );";

		db.execSQL(CREATE_TABLE_MASTER_REWARD_TYPE);

		Log.i("DBManager", "createTableOfMasterQualityReason :: Stop");
	}

	/**
	 * Removes every row of the master quality reason table and closes the database afterwards; a
	 * failure is logged and rethrown.
	 */
	public void deleteAllRowOfMasterQualityReason() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterQualityReason :: Start");

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete(TABLE_MASTER_QUALITY_REASON_TYPE, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfMasterQualityReason :: Stop");
		}
	}

	/**
	 * Inserts every item inside one transaction, so either all rows are kept or none are; an empty
	 * list commits an empty transaction.
	 */
	public void insertIntoMasterQualityReason(List<QualityReasonDao> dataList) {

		final String insertQuery = "insert into " + TABLE_MASTER_QUALITY_REASON_TYPE
				+ "(" + COL_REASON_ID + ", " + COL_REASON_NAME + ", "
				+ COL_REASON_STATUS + ") " + "values (?,?,?);";

		SQLiteDatabase db = getWritableDatabase();

		SQLiteStatement insertStmt = null;
		try {

			db.beginTransaction();

			insertStmt = db.compileStatement(insertQuery);

			for (int count = 0; count < dataList.size(); count++) {
				QualityReasonDao questionModelmasterData = dataList.get(count);


				// Null fields are bound as empty strings, because SQLiteStatement.bindString
				// rejects null.
				insertStmt.bindString(1, questionModelmasterData.getReasonId() == null ? "" : questionModelmasterData.getReasonId());
				insertStmt.bindString(2, questionModelmasterData.getReasonDesc() == null ? "" : questionModelmasterData.getReasonDesc());
				insertStmt.bindString(3, questionModelmasterData.getSts() == null ? "" : questionModelmasterData.getSts());
				insertStmt.executeInsert();
				// Clears the parameters before the next row is bound.
				insertStmt.clearBindings();
			}
			if (insertStmt != null) {
				insertStmt.close();
			}
			// Reached only when every row was inserted; a SQLException skips this line, and
			// endTransaction then rolls back all rows of the batch.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();

		} finally {
			// Runs on every path and commits only if setTransactionSuccessful was called.
			db.endTransaction();
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * The query runs outside the try block, so a failure there reaches the caller; failures while
	 * reading rows are swallowed and return the rows read so far.
	 */
	public List<QualityReasonDao> getAllMasterQualityReason() {
		List<QualityReasonDao> dataList = new ArrayList<>();

		SQLiteDatabase db = getReadableDatabase();

		StringBuilder selectQueryStringBuilder = new StringBuilder();

		selectQueryStringBuilder.append("select * from ");
		selectQueryStringBuilder.append(TABLE_MASTER_QUALITY_REASON_TYPE + ";");

		Cursor cursor = db.rawQuery(selectQueryStringBuilder.toString(), null);

		try {
			while (cursor.moveToNext()) {
				QualityReasonDao qualityReasonDao = new QualityReasonDao();

				qualityReasonDao.setReasonId(cursor.getString(cursor
						.getColumnIndex(COL_REASON_ID)));

				qualityReasonDao.setReasonDesc(cursor.getString(cursor
						.getColumnIndex(COL_REASON_NAME)));


				qualityReasonDao.setSts(cursor.getString(cursor
						.getColumnIndex(COL_REASON_STATUS)));

				dataList.add(qualityReasonDao);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return dataList;
	}


	/**
	 * Creates the quality issue table.
	 *
	 * @param db the db
	 */
	private void createQualityIssueTable(SQLiteDatabase db) {
		Log.i("DBManager", "createQualityIssueTable :: Start");

		StringBuilder createTableStringBuilder = new StringBuilder();

		createTableStringBuilder.append("create table ");
		createTableStringBuilder.append("quality_issue_table");
		createTableStringBuilder.append("(quality_issue_id integer primary key autoincrement,");
		createTableStringBuilder.append("quality_issue_item_id text,");
		createTableStringBuilder.append("quality_issue_reason_id text,");
		createTableStringBuilder.append("quality_issue_dt text,");
		createTableStringBuilder.append("quality_issue_time text,");
		createTableStringBuilder.append("quality_issue_lat text,");
		createTableStringBuilder.append("quality_issue_long text,");
		createTableStringBuilder.append("quality_issue_acc text,");
		createTableStringBuilder.append("quality_issue_cmt text,");
		createTableStringBuilder.append("quality_issue_sts text,");
		createTableStringBuilder.append("quality_issue_loc_prv text");
		createTableStringBuilder.append(");");
		db.execSQL(createTableStringBuilder.toString());
		Log.i("DBManager", "createQualityIssueTable :: Stop");
	}


	/**
	 * Insert into quality issue table.
	 *
	 * @param qualityIssueDao the quality issue dao
	 * @return the long
	 */
	public long insertIntoQualityIssueTable(QualityIssueDao qualityIssueDao) {
		Log.i("DBManager", "insertIntoQualityIssueTable :: Start");
		SQLiteDatabase db = null;
		long insertRowId = 0;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("quality_issue_item_id", qualityIssueDao.getQualityIssueItemId());
			contentValues.put("quality_issue_dt", qualityIssueDao.getQualityIssueDate());
			contentValues.put("quality_issue_time", qualityIssueDao.getQualityIssueTime());
			contentValues.put("quality_issue_lat", qualityIssueDao.getQualityIssueLat());
			contentValues.put("quality_issue_long", qualityIssueDao.getQualityIssueLng());
			contentValues.put("quality_issue_acc", qualityIssueDao.getQualityIssueAccLvl());
			contentValues.put("quality_issue_reason_id", qualityIssueDao.getQualityIssueReasonId());
			contentValues.put("quality_issue_cmt", qualityIssueDao.getQualityIssueComment());
			contentValues.put("quality_issue_loc_prv", qualityIssueDao.getQualityIssueLocPvd());
			// The status always starts out as an empty string.
			contentValues.put("quality_issue_sts", "");
			// insertOrThrow is used rather than insert so that a failed insert reaches the catch
			// block instead of returning -1.
			insertRowId = db.insertOrThrow("quality_issue_table", null, contentValues);
			Log.d("DBManager", "insertIntoQualityIssueTable RowId= " + insertRowId + " DATE " + qualityIssueDao.getQualityIssueDate() + " TIME " + qualityIssueDao.getQualityIssueTime());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			insertRowId = 0;
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				// Commits only if setTransactionSuccessful was reached; otherwise the insert is
				// rolled back.
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoQualityIssueTable :: Stop");
		}
		return insertRowId;
	}


	/**
	 * Get All Quality Issue Details.
	 *
	 * @return the quality issue details
	 */
	public ArrayList<QualityIssueDao> getAllQualityIssueDetails() {
		SQLiteDatabase readableDatabase = getReadableDatabase();
		ArrayList<QualityIssueDao> qualityIssueModelList = new ArrayList<>();
		StringBuilder selectQueryStringBuilder = new StringBuilder();
		selectQueryStringBuilder.append("select ");
		selectQueryStringBuilder.append("* ");
		selectQueryStringBuilder.append(" from quality_issue_table");
		Cursor cursor = readableDatabase.rawQuery(selectQueryStringBuilder.toString(), null);
		try {
			while (cursor.moveToNext()) {
				QualityIssueDao qualityIssueDao = new QualityIssueDao();
				qualityIssueDao.setQualityIssueId(cursor.getString(cursor.getColumnIndex("quality_issue_id")));
				qualityIssueDao.setQualityIssueReasonId(cursor.getString(cursor.getColumnIndex("quality_issue_reason_id")));
				qualityIssueDao.setQualityIssueComment(cursor.getString(cursor.getColumnIndex("quality_issue_cmt")));
				qualityIssueDao.setQualityIssueItemId(cursor.getString(cursor.getColumnIndex("quality_issue_item_id")));
				qualityIssueDao.setQualityIssueLat(cursor.getString(cursor.getColumnIndex("quality_issue_lat")));
				qualityIssueDao.setQualityIssueLng(cursor.getString(cursor.getColumnIndex("quality_issue_long")));
				qualityIssueDao.setQualityIssueAccLvl(cursor.getString(cursor.getColumnIndex("quality_issue_acc")));
				qualityIssueDao.setQualityIssueDate(cursor.getString(cursor.getColumnIndex("quality_issue_dt")));
				qualityIssueDao.setQualityIssueTime(cursor.getString(cursor.getColumnIndex("quality_issue_time")));
				qualityIssueDao.setQualityIssueLocPvd(cursor.getString(cursor.getColumnIndex("quality_issue_loc_prv")));
				qualityIssueModelList.add(qualityIssueDao);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (readableDatabase != null && readableDatabase.isOpen()) {
				readableDatabase.close();
			}
		}
		return qualityIssueModelList;
	}

	/**
	 * Delete from quality issue table by id.
	 *
	 * @param qualityIssueId the quality issue id
	 */
	public void deleteFromQualityIssueTableById(String qualityIssueId) throws Exception {
		Log.i("DBManager", "deleteFromQualityIssueTableById :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("quality_issue_table", "quality_issue_id=?", new String[]{qualityIssueId});
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteFromQualityIssueTableById :: Stop");
		}
	}


	/**
	 * complaint_local_id is the local key that updateIntoComplaintDetailsTable matches on; status
	 * holds 'pending' or 'send' as used by the methods below.
	 */
	void createComplaintTable(SQLiteDatabase db){
		Log.i("DBManager", "createComplaintTable :: Start");
		StringBuilder createTableStringBuilder = new StringBuilder();
		createTableStringBuilder.append("create table tbl_complaint");
		createTableStringBuilder.append("(complaint_local_id integer primary key autoincrement,");
		createTableStringBuilder.append("complaint_id text,");
		createTableStringBuilder.append("app_date text,");
		createTableStringBuilder.append("app_time text,");
		createTableStringBuilder.append("latitude text,");
		createTableStringBuilder.append("longitude text,");
		createTableStringBuilder.append("accuracy_level text,");
		createTableStringBuilder.append("network_mode text,");
		createTableStringBuilder.append("status text,");
		createTableStringBuilder.append("comments text,");
		createTableStringBuilder.append("imgBase64 text");
		createTableStringBuilder.append(");");
		db.execSQL(createTableStringBuilder.toString());
		Log.i("DBManager", "createComplaintTable :: Stop");
	}
	/**
	 * Returns the new row id, or 0 when the insert fails; the whole insert runs in its own
	 * transaction.
	 */
	public long insertIntoComplaintTable(ComplaintDao complaintDao) {
		Log.i("DBManager", " insertIntoComplaintTable :: Start");
		SQLiteDatabase db = null;
		long id = 0;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			ContentValues contentValues = new ContentValues();
			contentValues.put("complaint_id", complaintDao.getSelectedComplaintId());
			contentValues.put("app_date", complaintDao.getAppDate());
			contentValues.put("app_time", complaintDao.getAppTime());
			contentValues.put("latitude", complaintDao.getLatitude());
			contentValues.put("longitude", complaintDao.getLongitude());
			contentValues.put("accuracy_level", complaintDao.getAccuracy_level());
			contentValues.put("network_mode", complaintDao.getNetwork_mode());
			contentValues.put("status", complaintDao.getStatus());
			contentValues.put("comments", complaintDao.getComments());
			contentValues.put("imgBase64", complaintDao.getImgBase64());

			id = db.insertOrThrow("tbl_complaint", null, contentValues);
			Log.d("DBManager", " insert Into Complaint Table:  ID = " + id);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoComplaintTable:: Stop");
		}
		return id;
	}

	/**
	 * Returns only rows whose status is exactly 'pending'. The match is case-sensitive, and rows
	 * moved to 'send' drop out of this list.
	 */
	public List<ComplaintDao> getComplaintDetails() {
		Log.i("DBManager", " getComplaintDetails:: Start");
		List<ComplaintDao> modelDataList = new ArrayList<>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			// Failures are logged and give back the rows read so far; only the cursor is closed
			// here.
			cursor = db.rawQuery("select * from tbl_complaint where status='pending'", null);
			while (cursor.moveToNext()) {
				ComplaintDao complaintDao = new ComplaintDao();
				complaintDao.setComplaintLocalId(cursor.getString(cursor.getColumnIndex("complaint_local_id")));
				complaintDao.setSelectedComplaintId(cursor.getString(cursor.getColumnIndex("complaint_id")));
				complaintDao.setAppDate(cursor.getString(cursor.getColumnIndex("app_date")));
				complaintDao.setAppTime(cursor.getString(cursor.getColumnIndex("app_time")));
				complaintDao.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
				complaintDao.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
				complaintDao.setAccuracy_level(cursor.getString(cursor.getColumnIndex("accuracy_level")));
				complaintDao.setNetwork_mode(cursor.getString(cursor.getColumnIndex("network_mode")));
				complaintDao.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				complaintDao.setComments(cursor.getString(cursor.getColumnIndex("comments")));
				complaintDao.setImgBase64(cursor.getString(cursor.getColumnIndex("imgBase64")));
				modelDataList.add(complaintDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getComplaintDetails:: Stop");
		}
		return modelDataList;
	}

	/**
	 * Always returns true, whether one row, no row or an error came of the update.
	 */
	public boolean updateIntoComplaintDetailsTable(String id) {
		Log.i("DBManager", "updateIntoComplaintDetailsTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			int noOfRowsUpdated = 0;
			ContentValues contentValues = new ContentValues();
			contentValues.put("status", "send");

			// id is matched against complaint_local_id, the local key, not complaint_id.
			noOfRowsUpdated = db.update("tbl_complaint", contentValues, "complaint_local_id=? ", new String[]{id});
			Log.d("DBManager", "updateIntoComplaintDetailsTable No of  Rows updated = " + noOfRowsUpdated);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);

			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateIntoComplaintDetailsTable :: Stop");
		}
		return true;
	}

}
