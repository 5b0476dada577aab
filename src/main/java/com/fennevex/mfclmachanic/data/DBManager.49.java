package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.CommentDAO;
import com.fennevex.mfclmachanic.dao.CommentDsrDao;
import com.fennevex.mfclmachanic.dao.CustomerClassDao;
import com.fennevex.mfclmachanic.dao.ReasonDao;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * This method insert Comment into dsr entry table
	 * 
	 * @param commentDao
	 * @return
	 */
	public long insertIntoDSREntryTable(CommentDAO commentDao) {
		Log.i("DBManager", " insertIntoDSREntryTable:: Start");
		// Stays 0 when the insert fails, so 0 signals that no row was added.
		long number = 0;
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("comment", commentDao.getComment());
			contentValues.put("comment_date", commentDao.getCommentDate());
			contentValues.put("comment_time", commentDao.getCommentTime());
			contentValues.put("status", commentDao.getCommentStatus());
			contentValues.put("comment_dsr_id", commentDao.getCommentDsrId());

			// insertOrThrow throws instead of returning -1, so a failed insert reaches the catch
			// block and this method returns 0.
			number = database.insertOrThrow("table_dsr_entry", null, contentValues);
			Log.d("DBManager", "  insert into DSR ENTRY table:  ID = " + number);
			database.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// Without a successful mark this rolls the insert back, so the table never keeps a row
			// whose ID was not returned.
			if (database != null)
				database.endTransaction();
			Log.i("DBManager", " insertIntoDSREntryTable:: Stop");
		}
		return number;
	}

	/**
	 * This method fetch the row which is pending entery
	 * 
	 * @return Comment
	 */
	public CommentDAO getDSREntry() {
		// Only rows with status 'pending' are selected; rows already marked 'send' are skipped.
		Log.i("DBManager", " getDSREntry:: Start");
		String selectQuery = "select * from table_dsr_entry where status='pending'";
		SQLiteDatabase database;
		Cursor cursor = null;
		CommentDAO commentDao = new CommentDAO();
		try {
			database = this.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, null);
			// Every pending row is copied into the same object, so with several pending rows the
			// last one read is returned. With none, the object comes back non-null with its fields
			// never set.
			while (cursor.moveToNext()) {

				commentDao.setCommentId(cursor.getString(cursor.getColumnIndex("comment_id")));
				commentDao.setComment(cursor.getString(cursor.getColumnIndex("comment")));
				commentDao.setCommentDate(cursor.getString(cursor.getColumnIndex("comment_date")));
				commentDao.setCommentTime(cursor.getString(cursor.getColumnIndex("comment_time")));
				commentDao.setCommentStatus(cursor.getString(cursor.getColumnIndex("status")));
				commentDao.setCommentDsrId(cursor.getString(cursor.getColumnIndex("comment_dsr_id")));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getDSREntry:: Stop");
		}
		return commentDao;
	}

	/**
	 * This method update status from 'pending' to 'send' in Comment table for
	 * to not fetch Row for sending comment again.
	 * 
	 * @param commentId
	 *            comment id
	 * @return
	 */
	public boolean updateIntoDSREntryTable(String commentId) {
		Log.i("DBManager", "updateIntoDSREntryTable :: Start");

		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("status", "send");

			String whereClause = "comment_id=? ";
			String[] whereArgs = new String[] { commentId };

			// Only a row whose comment_id matches exactly is changed to 'send', which takes it out
			// of the 'pending' set that getDSREntry reads.
			int numberOfRowsUpdated = database.update("table_dsr_entry", contentValues, whereClause, whereArgs);
			Log.d("DBManager", "updateIntoDSREntryTable No of  Rows updated = " + numberOfRowsUpdated);
			database.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (database != null)
				database.endTransaction();
			Log.i("DBManager", "updateIntoDSREntryTable :: Stop");
		}
		// The result is true even when no row matched or the update threw; the row count appears
		// only in the log.
		return true;
	}

	/**
	 * These names are concatenated straight into SQL text, so they must hold valid identifiers
	 * before any create, insert, delete or query below runs.
	 */
	String TABLE_MASTER_DSR_COMMENT_TYPE;
	String COL_DSR_ID;
	String COL_DSR_COMMENT;

	/**
	 * The schema comes only from the name fields above, and every column is text.
	 */
	public void createTableMasterDsrCommentType(SQLiteDatabase paramSQLiteDatabase) {
		Log.i("DBManager", "createTableMasterDsrCommentType :: Start");
		paramSQLiteDatabase.execSQL("create table " + TABLE_MASTER_DSR_COMMENT_TYPE + "(" + COL_DSR_ID + " text, "
				+ COL_DSR_COMMENT + " text );");
		Log.i("DBManager", "createTableMasterDsrCommentType :: Stop");
	}

	/**
	 * This runs outside a transaction and rethrows after logging, so callers see the failure. The
	 * database is closed on both paths.
	 */
	public void deleteAllRowOfMasterDsrCommentType() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterDsrCommentType :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.delete(TABLE_MASTER_DSR_COMMENT_TYPE, null, null);
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw exception;
		} finally {
			if (database != null)
				database.close();
			Log.i("DBManager", "deleteAllRowOfMasterDsrCommentType :: Stop");
		}
	}

	public void insertIntoMasterDsrCommentType(List<CommentDsrDao> list) {
		Log.i("DBManager", "insertIntoMasterDsrCommentType :: Start");
		String sql = "insert into " + TABLE_MASTER_DSR_COMMENT_TYPE + "(" + COL_DSR_ID + ", " + COL_DSR_COMMENT
				+ ") values (?,?);";
		SQLiteDatabase database = this.getWritableDatabase();
		try {
			// The whole list goes in one transaction, so an SQLException on any row rolls back
			// every row of this call. Other exceptions are not caught here and propagate after the
			// finally block. An empty list commits nothing.
			database.beginTransaction();
			SQLiteStatement stmt = database.compileStatement(sql);
			for (int i = 0; i < list.size(); i++) {
				CommentDsrDao obj = list.get(i);
				// bindString does not accept null, so missing values are stored as empty strings
				// rather than SQL NULL.
				stmt.bindString(1, obj.getDsrId() == null ? "" : obj.getDsrId());
				stmt.bindString(2, obj.getDsrDesc() == null ? "" : obj.getDsrDesc());
				stmt.executeInsert();
				// Clears row i's values so nothing carries over into the next executeInsert.
				stmt.clearBindings();
			}
			if (stmt != null) {
				stmt.close();
			}
			database.setTransactionSuccessful();
		} catch (SQLException se) {
			se.printStackTrace();
		} finally {
			// Commits only if setTransactionSuccessful was reached; otherwise the inserts are
			// rolled back. The database is then closed, and the next getWritableDatabase call
			// reopens it.
			database.endTransaction();
			if (database != null && database.isOpen()) {
				database.close();
			}
			Log.i("DBManager", "insertIntoMasterDsrCommentType :: Stop");
		}
	}

	/**
	 * Returns rows in table order. The list is empty when the table is empty or the query fails
	 * after it starts. The database is closed before returning.
	 */
	public List<CommentDsrDao> getAllMasterDsrCommentType() {
		List<CommentDsrDao> list = new ArrayList<CommentDsrDao>();
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from " + TABLE_MASTER_DSR_COMMENT_TYPE + ";", null);
		try {
			while (cursor.moveToNext()) {
				CommentDsrDao dsrCommentTypeDao = new CommentDsrDao();
				dsrCommentTypeDao.setDsrId(cursor.getString(cursor.getColumnIndex(COL_DSR_ID)));
				dsrCommentTypeDao.setDsrDesc(cursor.getString(cursor.getColumnIndex(COL_DSR_COMMENT)));
				list.add(dsrCommentTypeDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return list;
	}

	/**
	 * These names are concatenated into the create, insert and select statements for the customer
	 * class table.
	 */
	String TABLE_MASTER_CUSTOMER_CLASS;
	String COL_CUSTOMER_CLASS_ID;
	String COL_CUSTOMER_CLASS_DESC;
	String COL_CUSTOMER_CLASS_TYPE;

	public void createTableMasterCustomerClass(SQLiteDatabase paramSQLiteDatabase) {
		Log.i("DBManager", "createTableMasterCustomerClass :: Start");
		paramSQLiteDatabase.execSQL("create table " + TABLE_MASTER_CUSTOMER_CLASS + "(" + COL_CUSTOMER_CLASS_ID
				+ " text, " + COL_CUSTOMER_CLASS_DESC + " text, " + COL_CUSTOMER_CLASS_TYPE + " text );");
		Log.i("DBManager", "createTableMasterCustomerClass :: Stop");
	}

	/**
	 * Same contract as the other delete-all methods: the failure is rethrown and the database is
	 * closed either way.
	 */
	public void deleteAllRowOfMasterCustomerClass() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterCustomerClass :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.delete(TABLE_MASTER_CUSTOMER_CLASS, null, null);
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw exception;
		} finally {
			if (database != null)
				database.close();
			Log.i("DBManager", "deleteAllRowOfMasterCustomerClass :: Stop");
		}
	}

	public void insertIntoMasterCustomerClass(List<CustomerClassDao> list) {
		Log.i("DBManager", "insertIntoMasterCustomerClass :: Start");
		String sql = "insert into " + TABLE_MASTER_CUSTOMER_CLASS + "(" + COL_CUSTOMER_CLASS_ID + ", "
				+ COL_CUSTOMER_CLASS_DESC + ", " + COL_CUSTOMER_CLASS_TYPE + ") values (?,?,?);";
		SQLiteDatabase database = this.getWritableDatabase();
		try {
			database.beginTransaction();
			SQLiteStatement stmt = database.compileStatement(sql);
			for (int i = 0; i < list.size(); i++) {
				CustomerClassDao obj = list.get(i);
				// Null fields become "" here too, which is why lookups by type have to pass "" to
				// find rows that had no type.
				stmt.bindString(1, obj.getRelationId() == null ? "" : obj.getRelationId());
				stmt.bindString(2, obj.getRelationDesc() == null ? "" : obj.getRelationDesc());
				stmt.bindString(3, obj.getRelationType() == null ? "" : obj.getRelationType());
				stmt.executeInsert();
				stmt.clearBindings();
			}
			if (stmt != null) {
				stmt.close();
			}
			database.setTransactionSuccessful();
		} catch (SQLException se) {
			se.printStackTrace();
		} finally {
			database.endTransaction();
			if (database != null && database.isOpen()) {
				database.close();
			}
			Log.i("DBManager", "insertIntoMasterCustomerClass :: Stop");
		}
	}

	/**
	 * Returns only rows whose type column equals the given text exactly. A row inserted with a
	 * null type is stored as "" and is returned for type "", not for null.
	 */
	public List<CustomerClassDao> getAllMasterCustomerClass(String type) {
		List<CustomerClassDao> list = new ArrayList<CustomerClassDao>();
		SQLiteDatabase database = this.getReadableDatabase();
		// bound as a string so a null type still matches the text 'null'
		Cursor cursor = database.rawQuery("select * from " + TABLE_MASTER_CUSTOMER_CLASS + " where "
				+ COL_CUSTOMER_CLASS_TYPE + "=?", new String[] { String.valueOf(type) });
		try {
			while (cursor.moveToNext()) {
				CustomerClassDao dao = new CustomerClassDao();
				dao.setRelationId(cursor.getString(cursor.getColumnIndex(COL_CUSTOMER_CLASS_ID)));
				dao.setRelationDesc(cursor.getString(cursor.getColumnIndex(COL_CUSTOMER_CLASS_DESC)));
				dao.setRelationType(cursor.getString(cursor.getColumnIndex(COL_CUSTOMER_CLASS_TYPE)));

				list.add(dao);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return list;
	}

	/*********************************
	 * Reason Comment Type
	 ****************************************/
	String TABLE_MASTER_REASON_COMMENT_TYPE;
	/**
	 * These names are concatenated into the reason table's SQL.
	 */
	String COL_REASON_ID;
	String COL_REASON_DESC;

	public void createTableMasterReasonCommentType(SQLiteDatabase paramSQLiteDatabase) {
		Log.i("DBManager", "createTableMasterReasonCommentType :: Start");
		paramSQLiteDatabase.execSQL("create table " + TABLE_MASTER_REASON_COMMENT_TYPE + "(" + COL_REASON_ID
				+ " text, " + COL_REASON_DESC + " text );");
		Log.i("DBManager", "createTableMasterReasonCommentType :: Stop");
	}

	/**
	 * Clears every reason row. Errors are rethrown after logging, and the database is closed in
	 * the finally block.
	 */
	public void deleteAllRowOfMasterReasonCommentType() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterReasonCommentType :: Start");
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
			database.delete(TABLE_MASTER_REASON_COMMENT_TYPE, null, null);
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw exception;
		} finally {
			if (database != null)
				database.close();
			Log.i("DBManager", "deleteAllRowOfMasterReasonCommentType :: Stop");
		}
	}

	public void insertIntoMasterReasonCommentType(List<ReasonDao> list) {
		Log.i("DBManager", "insertIntoMasterReasonCommentType :: Start");
		String sql = "insert into " + TABLE_MASTER_REASON_COMMENT_TYPE + "(" + COL_REASON_ID + ", " + COL_REASON_DESC
				+ ") values (?,?);";
		SQLiteDatabase database = this.getWritableDatabase();
		try {
			database.beginTransaction();
			SQLiteStatement stmt = database.compileStatement(sql);
			for (int i = 0; i < list.size(); i++) {
				ReasonDao obj = list.get(i);
				// Null ids and descriptions are stored as "", the same as in the other master
				// tables.
				stmt.bindString(1, obj.getReasonId() == null ? "" : obj.getReasonId());
				stmt.bindString(2, obj.getReasonDesc() == null ? "" : obj.getReasonDesc());
				stmt.executeInsert();
				stmt.clearBindings();
			}
			if (stmt != null) {
				stmt.close();
			}
			database.setTransactionSuccessful();
		} catch (SQLException se) {
			se.printStackTrace();
		} finally {
			database.endTransaction();
			if (database != null && database.isOpen()) {
				database.close();
			}
			Log.i("DBManager", "insertIntoMasterReasonCommentType :: Stop");
		}
	}

}
