package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.CurrentOrderTempBean;
import com.fennevex.mfclmachanic.dao.OrderOfParticularCategoryBean;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper for the sales return data. sr_table holds one header row per return,
 * sr_detail_table its item rows, and ot_current_sales_transaction_temp the items of the return
 * being edited. Apart from the autoincrement ids, all columns are text, so numbers are stored and
 * compared as strings.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Plain "create table" with no "if not exists": calling it on a database that already has
	 * sr_table throws.
	 */
	private void createSalesReturnTable(SQLiteDatabase sqlite) {
		Log.i("DBManager", "createSalesReturnTable :: Start");

		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("create table");
		sqlBuilder.append(" ");
		sqlBuilder.append("sr_table");
		sqlBuilder.append("(");
		sqlBuilder.append("sr_id");
		sqlBuilder.append(" ");
		// With autoincrement, ids of deleted rows are never handed out again.
		sqlBuilder.append("integer primary key autoincrement,");
		sqlBuilder.append("sr_slsmn_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_retailer_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_server_retailer_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_dt");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_tim");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_lat");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_long");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_acc");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_cmt");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_sts");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_start_time");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_loc_prv");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_ttl_invoc_amnt");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_type");
		sqlBuilder.append(" ");
		sqlBuilder.append("text");
		sqlBuilder.append(");");
		sqlite.execSQL(sqlBuilder.toString());
		Log.i("DBManager", "createSalesReturnTable :: Stop");
	}

	/**
	 * Item rows of a sales return, linked to a header through sr_sr_id as text.
	 */
	private void createSalesReturnDetailTable(SQLiteDatabase sqlite) {
		Log.i("DBManager", "createSalesReturnDetailTable :: Start");
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("create table");
		sqlBuilder.append(" ");
		sqlBuilder.append("sr_detail_table");
		sqlBuilder.append("(");
		sqlBuilder.append("sr_d_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("integer primary key autoincrement,");
		sqlBuilder.append("sr_sr_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("prc_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_itm_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_qnt");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_ttl");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_start_time");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_typ");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_rsn");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_cmt");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("sr_pr_typ");
		sqlBuilder.append(" ");
		sqlBuilder.append("text");
		sqlBuilder.append(");");
		sqlite.execSQL(sqlBuilder.toString());
		Log.i("DBManager", "createSalesReturnDetailTable :: Stop");
	}

	/**
	 * Work table for the return in progress. Its rows are cleared with
	 * deleteAllRowOfCurrentSalesReturnTemp or deleteCurrentSalesReturnTempByItemId.
	 */
	private void createSalesReturnCurrentTransactionTable(SQLiteDatabase sqlite) {
		Log.i("DBManager", "createSalesReturnCurrentTransactionTable :: Start");
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("create table");
		sqlBuilder.append(" ");
		sqlBuilder.append("ot_current_sales_transaction_temp");
		sqlBuilder.append("(");
		sqlBuilder.append("t_sr_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("integer primary key autoincrement,");
		sqlBuilder.append("t_cat_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("t_itm_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("t_itm_nm_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("t_itm_cd");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("t_ttl_qty");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("t_prc");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("t_ttl_prc");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("t_typ");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("t_reas");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("t_cmt");
		sqlBuilder.append(" ");
		sqlBuilder.append("text,");
		sqlBuilder.append("t_ret_id");
		sqlBuilder.append(" ");
		sqlBuilder.append("text");
		sqlBuilder.append(");");
		sqlite.execSQL(sqlBuilder.toString());
		Log.i("DBManager", "createSalesReturnCurrentTransactionTable :: Stop");
	}

	/**
	 * Appends the given items to the work table. The list must not be null; an empty list commits
	 * an empty transaction and inserts nothing.
	 */
	public boolean insertIntoCurrentSalesReturnTempTable(
			List<CurrentOrderTempBean> currentOrderTempArray,
			Boolean isSalesReturnProduct) {
		Log.i("DBManager", "insertIntoCurrentSalesReturnTempTable :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// All rows of this call share one transaction. If any insert throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back every row already
			// inserted, so the list is kept whole or not at all.
			database.beginTransaction();
			long salesReturnRowId = 0L;
			for (CurrentOrderTempBean currentOrderTempBean : currentOrderTempArray) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("t_cat_id",
						currentOrderTempBean.getCategoryId());
				contentValues.put("t_itm_id",
						currentOrderTempBean.getItemId());
				contentValues.put("t_itm_nm_id",
						currentOrderTempBean.getItemName());
				contentValues.put("t_itm_cd",
						currentOrderTempBean.getItemCode());
				contentValues.put("t_ttl_qty",
						currentOrderTempBean.getTotalQuantity());
				contentValues.put("t_prc",
						currentOrderTempBean.getPrice());
				contentValues.put("t_ttl_prc",
						currentOrderTempBean.getTotalPrice());
				contentValues.put("t_typ",
						currentOrderTempBean.getType());
				contentValues.put("t_ret_id",
						currentOrderTempBean.getRetailerId());
				contentValues.put("t_reas",
						currentOrderTempBean.getReasonType());
				contentValues.put("t_cmt",
						currentOrderTempBean.getCommentForSalesRetrun());
				// insertOrThrow raises on a constraint or SQL error instead of returning -1, which
				// sends control to the catch and triggers the rollback.
				salesReturnRowId = database.insertOrThrow(
						"ot_current_sales_transaction_temp", null,
						contentValues);
				Log.d("DBManager", "insertIntoCurrentSalesReturnTempTable  RowId= "
						+ salesReturnRowId);
			}
			database.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// database is null only when getWritableDatabase threw, in which case no transaction
			// was begun and none must be ended.
			if (database != null) {
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoCurrentSalesReturnTempTable :: Stop");
		}
		// This is true on the rollback path too, so it does not tell the caller whether the rows
		// were kept.
		return true;
	}

	public String isSalesReturnTransactionDataIsAvaialable() {
		Log.i("DBManager", "isSalesReturnTransactionDataIsAvaialable :: Start");
		Cursor cursor = null;
		SQLiteDatabase database = null;
		String returnValue = "";
		try {
			database = getWritableDatabase();
			cursor = database
					.rawQuery(
							"select * from"
									+ " "
									+ "ot_current_sales_transaction_temp",
							null);
			cursor.moveToFirst();
			// getCount does not depend on where the cursor stands, so an empty table yields "0".
			// The value stays "" only when the query throws.
			returnValue = String.valueOf(cursor.getCount());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			Log.i("DBManager", "isSalesReturnTransactionDataIsAvaialable :: Stop");
		}
		return returnValue;
	}

	/**
	 * Reads the work table into beans. The list comes back empty, not null, when there are no rows
	 * or the query fails.
	 */
	public List<OrderOfParticularCategoryBean> getSalesReturnList(
			String selectedCategoryId, boolean isSalesReturn) {
		Log.i("DBManager", "getSalesReturnList :: Start");
		List<OrderOfParticularCategoryBean> temp = new ArrayList<OrderOfParticularCategoryBean>();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		String selectItems = "";
		String[] selectionArgs = null;
		try {
			database = getWritableDatabase();

			// true reads every row, false only the rows of the given category
			if (isSalesReturn)
				selectItems = "select * from"
						+ " "
						+ "ot_current_sales_transaction_temp";
			else {
				selectItems = "select * from"
						+ " "
						+ "ot_current_sales_transaction_temp"
						+ " "
						+ "where"
						+ " "
						+ "t_cat_id"
						+ "=?";
				// Only this branch has a "?" placeholder, so selectionArgs stays null for the
				// unfiltered query.
				selectionArgs = new String[] { selectedCategoryId };
			}
			cursor = database.rawQuery(selectItems, selectionArgs);
			// If any getString call throws, the catch returns the rows read before it, not an
			// empty list.
			while (cursor.moveToNext()) {
				OrderOfParticularCategoryBean orderOfParticularCategoryBean = new OrderOfParticularCategoryBean();
				orderOfParticularCategoryBean.setCategoryId(cursor
						.getString(cursor
								.getColumnIndex("t_cat_id")));
				orderOfParticularCategoryBean.setItemId(cursor
						.getString(cursor
								.getColumnIndex("t_itm_id")));
				orderOfParticularCategoryBean
						.setItemName(cursor.getString(cursor
								.getColumnIndex("t_itm_nm_id")));
				orderOfParticularCategoryBean
						.setItemCode(cursor.getString(cursor
								.getColumnIndex("t_itm_cd")));
				orderOfParticularCategoryBean
						.setItemQuantity(cursor
								.getString(cursor
										.getColumnIndex("t_ttl_qty")));
				orderOfParticularCategoryBean.setItemPrice(cursor
						.getString(cursor
								.getColumnIndex("t_prc")));
				orderOfParticularCategoryBean
						.setItemTotalPrice(cursor.getString(cursor
								.getColumnIndex("t_ttl_prc")));
				orderOfParticularCategoryBean
						.setRetailerId(cursor.getString(cursor
								.getColumnIndex("t_ret_id")));
				orderOfParticularCategoryBean.setReasonType(cursor
						.getString(cursor
								.getColumnIndex("t_reas")));
				orderOfParticularCategoryBean
						.setCommentForSalesRetrun(cursor.getString(cursor
								.getColumnIndex("t_cmt")));
				temp.add(orderOfParticularCategoryBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			Log.i("DBManager", "getSalesReturnList :: Stop");
		}
		return temp;
	}

	public int getCurrentSalesReturnTransactionTemp() throws Exception {
		Log.i("DBManager", "getCurrentSalesReturnTransactionTemp :: Start");
		SQLiteDatabase database = null;
		Cursor cursor = null;
		int count = 0;
		try {
			database = getWritableDatabase();
			cursor = database.query(
					"ot_current_sales_transaction_temp", null, null,
					null, null, null, null);
			// The count is taken only when there is a first row, so an empty table returns 0.
			// Exceptions are logged and also give 0 rather than reaching the caller.
			if (cursor.moveToFirst()) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			Log.i("DBManager", "getCurrentSalesReturnTransactionTemp :: Stop");
		}
		return count;
	}

	public void deleteAllRowOfCurrentSalesReturnTemp() throws Exception {
		Log.i("DBManager", "deleteAllRowOfCurrentSalesReturnTemp :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// A null where clause deletes all rows of the table.
			database.delete("ot_current_sales_transaction_temp", null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// Unlike the insert and read methods, both delete methods rethrow after logging, so
			// callers see the failure.
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfCurrentSalesReturnTemp :: Stop");
		}
	}

	public void deleteCurrentSalesReturnTempByItemId(String itemId)
			throws Exception {
		Log.i("DBManager", "deleteCurrentSalesReturnTempByItemId :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// Removes every temp row with this item id, whatever its category. No match is not an
			// error.
			database.delete("ot_current_sales_transaction_temp",
					"t_itm_id" + "=?",
					new String[] { itemId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteCurrentSalesReturnTempByItemId :: Stop");
		}
	}

	/**
	 * Inserts one header row and returns its sr_id, or 0 on failure.
	 */
	public long insertIntoSalesReturnTempTable(OrderTempDAO orderTempDAO) {
		Log.i("DBManager", "insertIntoSalesReturnTempTable :: Start");
		SQLiteDatabase database = null;
		long salesReturnRowId = 0L;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("sr_slsmn_id",
					orderTempDAO.getSalesmanId());
			contentValues.put("sr_retailer_id",
					orderTempDAO.getRetailerId());
			contentValues.put("sr_server_retailer_id",
					orderTempDAO.getServerRetailerId());
			contentValues.put("sr_dt", orderTempDAO.getDateOfOrder());
			contentValues.put("sr_tim", orderTempDAO.getTimeOfOrder());
			contentValues.put("sr_start_time",
					orderTempDAO.getStartTimeOfOrder());
			contentValues.put("sr_lat",
					orderTempDAO.getLatitude());
			contentValues.put("sr_long",
					orderTempDAO.getLongitude());
			contentValues.put("sr_acc",
					orderTempDAO.getAccuracyLevel());
			contentValues.put("sr_cmt", orderTempDAO.getComments());
			// Status starts as the empty string, not NULL.
			contentValues.put("sr_sts", "");
			contentValues.put("sr_loc_prv",
					orderTempDAO.getLocationProvider());
			// Stored as text through string concatenation: a type of 2 becomes "2", and a null
			// object becomes "null". getSalesRetrunTempList matches sr_type against its uploadType
			// by this text.
			contentValues.put("sr_type", ""
					+ orderTempDAO.getType());
			salesReturnRowId = database.insertOrThrow(
					"sr_table", null, contentValues);
			Log.d("DBManager", "insertIntoSalesReturnTempTable RowId= "
					+ salesReturnRowId + " DATE " + orderTempDAO.getDateOfOrder() + " TIME " + orderTempDAO.getTimeOfOrder());
			database.setTransactionSuccessful();
		} catch (Exception e) {
			// Reset so that a failure returns 0. Autoincrement row ids start at 1, so 0 never
			// names a stored row.
			salesReturnRowId = 0L;
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (database != null) {
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoSalesReturnTempTable :: Stop");
		}
		return salesReturnRowId;
	}

	public boolean insertIntoSalesReturnDetailsTempTable(
			String salesReturnId,
			List<OrderOfParticularCategoryBean> orderOfParticularCategoryBeanArray) {
		Log.i("DBManager", "insertIntoSalesReturnDetailsTempTable :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// One transaction for the whole list: a failure on any item discards the detail rows
			// inserted before it in this call.
			database.beginTransaction();
			for (OrderOfParticularCategoryBean orderOfParticularCategoryBean : orderOfParticularCategoryBeanArray) {
				ContentValues contentValues = new ContentValues();
				// Every detail row gets the same salesReturnId as given, stored as text in
				// sr_sr_id. prc_id, sr_ttl, sr_start_time, sr_typ and sr_pr_typ are not set here
				// and stay NULL.
				contentValues.put("sr_sr_id", salesReturnId);
				contentValues.put("sr_itm_id",
						orderOfParticularCategoryBean.getItemId());
				contentValues.put("sr_qnt",
						orderOfParticularCategoryBean.getItemQuantity());
				contentValues.put("sr_rsn",
						orderOfParticularCategoryBean.getReasonType());
				contentValues.put("sr_cmt",
						orderOfParticularCategoryBean
								.getCommentForSalesRetrun());
				long tempSrId = database.insertOrThrow(
						"sr_detail_table", null, contentValues);
				Log.d("DBManager", "insertIntoSalesReturnDetailsTempTable RowId= "
						+ tempSrId + " SALES_RETURN_ID " + tempSrId);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (database != null) {
				database.endTransaction();
			}
			Log.i("DBManager", "insertIntoSalesReturnDetailsTempTable :: Stop");
		}
		return true;
	}

	public boolean updateRetailerSalesReturnRetailerId(String retailerRowId,
			String serverId) {
		Log.i("DBManager", "updateRetailerSalesReturnRetailerId :: Start");
		SQLiteDatabase database = null;
		boolean isUpdate = false;
		try {
			database = getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			// Once this holds a non-empty value, those rows pass the filter in
			// getSalesRetrunTempList.
			contentValues.put("sr_server_retailer_id", serverId);
			String whereClause = "sr_retailer_id" + "=?";
			// Updates every header row of that local retailer, not just one. isUpdate becomes true
			// even when no row matched; it is false only if an exception was thrown.
			database.update("sr_table", contentValues,
					whereClause, new String[] { retailerRowId });
			isUpdate = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateRetailerSalesReturnRetailerId :: Stop");
		}
		return isUpdate;
	}

	/**
	 * The header fields are read back, but sr_type and sr_sts are not copied into the DAO.
	 */
	public List<OrderTempDAO> getSalesRetrunTempList(String uploadType) {
		Log.i("DBManager", "getSalesRetrunTempList :: Start");
		SQLiteDatabase database = null;
		Cursor cursor = null;
		List<OrderTempDAO> temp = new ArrayList<OrderTempDAO>();
		try {
			database = getWritableDatabase();
			// A row whose sr_server_retailer_id is NULL is skipped as well as one holding "",
			// because SQL's != with NULL is never true. Only rows whose retailer has a server id
			// and whose sr_type text equals uploadType are returned.
			String whereClause = "sr_server_retailer_id" + "!=?" + " "
					+ "AND" + " " + "sr_type" + "=?";
			cursor = database.query("sr_table", null, whereClause,
					new String[] { "", uploadType }, null, null, null);
			while (cursor.moveToNext()) {
				OrderTempDAO orderTempDAO = new OrderTempDAO();
				orderTempDAO.setOrderId(cursor.getString(cursor
						.getColumnIndex("sr_id")));
				orderTempDAO.setSalesmanId(cursor.getString(cursor
						.getColumnIndex("sr_slsmn_id")));
				orderTempDAO.setRetailerId(cursor.getString(cursor
						.getColumnIndex("sr_retailer_id")));
				orderTempDAO.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("sr_server_retailer_id")));
				orderTempDAO.setDateOfOrder(cursor.getString(cursor
						.getColumnIndex("sr_dt")));
				orderTempDAO.setTimeOfOrder(cursor.getString(cursor
						.getColumnIndex("sr_tim")));
				orderTempDAO.setStartTimeOfOrder(cursor.getString(cursor
						.getColumnIndex("sr_start_time")));
				orderTempDAO.setLatitude(cursor.getString(cursor
						.getColumnIndex("sr_lat")));
				orderTempDAO.setLongitude(cursor.getString(cursor
						.getColumnIndex("sr_long")));
				orderTempDAO.setAccuracyLevel(cursor.getString(cursor
						.getColumnIndex("sr_acc")));
				orderTempDAO.setComments(cursor.getString(cursor
						.getColumnIndex("sr_cmt")));
				orderTempDAO.setLocationProvider(cursor.getString(cursor
						.getColumnIndex("sr_loc_prv")));
				temp.add(orderTempDAO);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			Log.i("DBManager", "getSalesRetrunTempList :: Stop");
		}
		return temp;
	}

}
