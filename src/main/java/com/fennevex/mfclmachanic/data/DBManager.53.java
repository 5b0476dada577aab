package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.WelcomeGiftDao;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * This method will return the array list of the new added untapped retailer
	 * data, or null if the query fails.
	 * 
	 * @return List<RetailerBean>
	 */
	public List<RetailerBean> getNewAddedUntappedRetailerList() {
		// Returns an empty list when no row matches, and null only when opening, querying or
		// reading a column throws. Callers must treat the two cases differently.
		Log.i("DBManager", "getNewAddedUntappedRetailerList :: Start");
		Cursor cursor = null;
		SQLiteDatabase database = null;
		List<RetailerBean> untappedRetailerList = new ArrayList<RetailerBean>();
		try {
			database = getWritableDatabase();

			// SQLite compares text with case-sensitive BINARY collation by default, so only rows
			// whose status is exactly "New" are returned.
			cursor = database.query("ot_untapped_retailers", null,
					"status=?",
					new String[] { "New" }, null, null, null);
			while (cursor.moveToNext()) {

				RetailerBean untappedRetailer = new RetailerBean();
				untappedRetailer.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				untappedRetailer.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				untappedRetailer.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				untappedRetailer
						.setContactPersonName(cursor.getString(cursor
								.getColumnIndex("contact_person_name")));
				untappedRetailer
						.setContactPersonPhoneNumber(cursor.getString(cursor
								.getColumnIndex("contact_person_phone_number")));
				untappedRetailer.setDob(cursor.getString(cursor
						.getColumnIndex("date_of_birth")));
				untappedRetailer.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				untappedRetailer.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				untappedRetailer.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				untappedRetailer.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone_number")));
				untappedRetailer.setPincode(cursor.getString(cursor
						.getColumnIndex("pincode")));
				untappedRetailer.setStateId(cursor.getString(cursor
						.getColumnIndex("state_id")));
				untappedRetailer.setStateName(cursor.getString(cursor
						.getColumnIndex("state_id")));
				untappedRetailer.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				untappedRetailer.setLocalRetailerId(cursor.getString(cursor
						.getColumnIndex("retailerLocalId")));
				untappedRetailer.setProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				untappedRetailer.setLocation(cursor.getString(cursor
						.getColumnIndex("location")));
				untappedRetailer.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				untappedRetailer.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				untappedRetailer
						.setServerRetailerId(cursor.getString(cursor
								.getColumnIndex("server_retailer_id")));
				untappedRetailer.setContactPersonName2(cursor.getString(cursor
						.getColumnIndex("contact_person_name2")));
				untappedRetailer
						.setContactPersonPhoneNumber2(cursor.getString(cursor
								.getColumnIndex("contact_person_phone_number2")));
				untappedRetailer.setLandline(cursor.getString(cursor
						.getColumnIndex("landline")));
				untappedRetailer.setPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("phone_number2")));
				untappedRetailer.setEmail(cursor.getString(cursor
						.getColumnIndex("email")));
				untappedRetailer.setAddedBySalesmanId(cursor.getString(cursor
						.getColumnIndex("added_by_salesmanid")));
				untappedRetailer.setRetailerChannelId(cursor.getString(cursor
						.getColumnIndex("retailer_channel_id")));
				untappedRetailer
						.setRetailerDisplayOutlet(cursor.getString(cursor
								.getColumnIndex("retailer_display_outlet")));
				untappedRetailer
						.setRetailerDistributorId(cursor.getString(cursor
								.getColumnIndex("retailer_distributor_id")));
				untappedRetailer.setRetailerRouteId(cursor.getString(cursor
						.getColumnIndex("retailer_route_id")));
				untappedRetailer.setSelectedRetailerId(cursor.getString(cursor
						.getColumnIndex("selected_retailer_id")));
				untappedRetailer.setRetailerAppDate(cursor.getString(cursor
						.getColumnIndex("app_date")));
				untappedRetailer.setRetailerAppTime(cursor.getString(cursor
						.getColumnIndex("app_time")));
				untappedRetailerList.add(untappedRetailer);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			// The lock state and thread id are logged only when a handle was obtained. If
			// getWritableDatabase itself threw, database is still null.
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// Any beans built before the failure are discarded, so a partial list is never
			// returned.
			return null;
		} finally {
			// This runs on the early return from the catch block too, so the cursor is closed on
			// every path.
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
			Log.i("DBManager", "getNewAddedUntappedRetailerList :: Stop");
		}
		return untappedRetailerList;
	}

	/**
	 * Sets the row with this retailerLocalId to "pending" and stores the server id. A missing row
	 * changes nothing and raises nothing. Errors are logged and swallowed, so the caller cannot
	 * tell whether the row was updated.
	 */
	public void updateNewAddedUntappedRetailer(String retailerLocalId,
			String serverRetailerId) {
		Log.i("DBManager", "updateNewAddedUntappedRetailer :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("server_retailer_id", serverRetailerId);
			contentValues.put("status", "pending");

			database.beginTransaction();
			database.update("ot_untapped_retailers",
					contentValues, "retailerLocalId=?",
					new String[] { retailerLocalId });
			database.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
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
				// endTransaction commits only if setTransactionSuccessful was reached. If update
				// threw, the change is rolled back.
				database.endTransaction();
			}
			Log.i("DBManager", "updateNewAddedUntappedRetailer :: Stop");
		}
	}
	
	/**
	 * Works on the handle passed in rather than opening one, so it can run while the helper is
	 * still creating the database. Without "if not exists", execSQL throws when the table is
	 * already present.
	 */
	public void createTableWelcomeGift(SQLiteDatabase db) {
		Log.i("DBManager", "createTableWelcomeGift :: Start");
		// gift_id is an INTEGER PRIMARY KEY AUTOINCREMENT, so ids start at 1 and are not reused
		// after deletes. Every other column is text, so points and quantities are stored and
		// compared as strings.
		db.execSQL("create table welcome_gift_tbl(gift_id"
				+ " integer primary key autoincrement,customer_id"
				+ " text,gift_item_id text,total_points"
				+ " text,gift_qty text,date"
				+ " text,time text,status"
				+ " text);");
		Log.i("DBManager", "createTableWelcomeGift :: Stop");
	}
	
	/**
	 * Unlike the read methods, this rethrows after logging, so callers see the failure.
	 */
	public void deleteAllRowOfGiftItem() throws Exception {
		Log.i("DBManager", "deleteAllRowOfGiftItem :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// A null where clause deletes every row in the table.
			database.delete("welcome_gift_tbl", null, null);
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw exception;
		} finally {
			
			Log.i("DBManager", "deleteAllRowOfGiftItem :: Stop");
		}
	}
	
	/**
	 * Returns the new gift_id, or 0 if anything throws. insertOrThrow raises instead of returning
	 * -1, so -1 never reaches the caller. Since ids start at 1, 0 always means failure.
	 */
	public long insertIntoWelcomeGiftTable(WelcomeGiftDao welcomeGiftDao) {
		Log.i("DBManager", "insertIntoWelcomeGiftTable :: Start");
		SQLiteDatabase database = null;
		long itemListData = 0;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();
			// gift_id is left out so SQLite assigns the next value. The bean's getWelcomGiftId is
			// only logged, never stored.
			contentValues.put("gift_item_id", welcomeGiftDao.getItemId());
			contentValues.put("customer_id", welcomeGiftDao.getCustomerId());
			contentValues.put("total_points",
					welcomeGiftDao.getTotalRedeemPoints());
			contentValues.put("gift_qty", welcomeGiftDao.getQuantity());
			contentValues.put("date", welcomeGiftDao.getDate());
			contentValues.put("time", welcomeGiftDao.getTime());
			contentValues.put("status", welcomeGiftDao.getSts());
			itemListData = database.insertOrThrow("welcome_gift_tbl", null,
					contentValues);
			Log.d("DBManager", "  insertIntoWelcomeGiftTable WELCOME_GIFT_ITEM_ID = "
					+ welcomeGiftDao.getWelcomGiftId()
					+ "WELCOME_GIFT_CUSTOMER_ID = "
					+ welcomeGiftDao.getCustomerId());
			database.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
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
			Log.i("DBManager", "insertIntoWelcomeGiftTable :: Stop");
		}
		return itemListData;
	}

	/**
	 * Never returns null. A failed query yields an empty list, which looks the same as having no
	 * pending gifts.
	 */
	public List<WelcomeGiftDao> getItemListForWelcomeGift() {
		Log.i("DBManager", " getItemListForWelcomeGift:: Start");
		WelcomeGiftDao welcomeGiftData;
		Cursor cursor = null;
		SQLiteDatabase database = null;
		List<WelcomeGiftDao> itemGiftList = new ArrayList<WelcomeGiftDao>();
		try {
			database = getReadableDatabase();
			cursor = database
					.query("welcome_gift_tbl",
							null,
							"status = ? ",
							new String[] { "new" },
							null, null, null);
			while (cursor.moveToNext()) {
				welcomeGiftData = new WelcomeGiftDao();
				welcomeGiftData.setCustomerId(cursor.getString(cursor
						.getColumnIndex("customer_id")));
				welcomeGiftData.setDate(cursor.getString(cursor
						.getColumnIndex("date")));
				welcomeGiftData.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				welcomeGiftData.setItemId(cursor.getString(cursor
						.getColumnIndex("gift_item_id")));
				welcomeGiftData
						.setTotalRedeemPoints(cursor.getString(cursor
								.getColumnIndex("total_points")));
				welcomeGiftData.setQuantity(cursor.getString(cursor
						.getColumnIndex("gift_qty")));
				// This string is the key deleteWelcomeGiftRowId expects.
				welcomeGiftData.setWelcomGiftId(cursor.getString(cursor
						.getColumnIndex("gift_id")));

				itemGiftList.add(welcomeGiftData);
			}

		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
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
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
			Log.i("DBManager", " getItemListForWelcomeGift:: Stop");
		}
		return itemGiftList;
	}

	/**
	 * gift_id has integer affinity, so the bound string is converted before comparing; for
	 * example, "5" matches row 5. An id that matches nothing deletes nothing and does not throw.
	 */
	public void deleteWelcomeGiftRowId(String rowId) throws Exception {
		Log.i("DBManager", "deleteWelcomeGiftRowId :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.delete("welcome_gift_tbl", "gift_id=?",
					new String[] { rowId });
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw exception;
		} finally {
			
			Log.i("DBManager", "deleteWelcomeGiftRowId :: Stop");
		}
	}
	
	/**
	 * This method will create the welcome_gift_history_tbl
	 * 
	 * @param db
	 *            the database to create the table in
	 */
	public void createTableWelcomeGiftHistory(SQLiteDatabase db) {
		Log.i("DBManager", "createTableWelcomeGiftHistory :: Start");
		// Because this key is declared text, it is not an alias for rowid. The row id returned by
		// insertOrThrow is a separate value from gift_id.
		db.execSQL("create table welcome_gift_history_tbl("
				+ "gift_id text primary key,customer_id"
				+ " text,gift_item_id" 
				+ " text);");
		Log.i("DBManager", "createTableWelcomeGiftHistory :: Stop");
	}
	
	public void deleteAllRowOfWelcomeGiftHistoryTable() throws Exception {
		Log.i("DBManager", "deleteAllRowOfWelcomeGiftHistoryTable :: Start");
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.delete("welcome_gift_history_tbl", null, null);
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw exception;
		} finally {
			
			Log.i("DBManager", "deleteAllRowOfWelcomeGiftHistoryTable :: Stop");
		}
	}
	
	/**
	 * Stores only customer and item ids. Returns the SQLite row id, or 0 when the insert throws.
	 */
	public long insertIntoWelcomeGiftHistoryTable(WelcomeGiftDao welcomeGiftDao) {
		Log.i("DBManager", "insertIntoWelcomeGiftHistoryTable :: Start");
		SQLiteDatabase database = null;
		long itemListData = 0;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("gift_item_id", welcomeGiftDao.getItemId());
			contentValues.put("customer_id", welcomeGiftDao.getCustomerId());
			itemListData = database.insertOrThrow("welcome_gift_history_tbl", null,
					contentValues);
			Log.d("DBManager", "  insertIntoWelcomeGiftHistoryTable WELCOME_GIFT_ID = "
					+ welcomeGiftDao.getWelcomGiftId()
					+ "WELCOME_GIFT_CUSTOMER_ID = "
					+ welcomeGiftDao.getCustomerId());
			database.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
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
			Log.i("DBManager", "insertIntoWelcomeGiftHistoryTable :: Stop");
		}
		return itemListData;
	}
	
	/**
	 * Returns "" when no row matches or the query fails. The loop keeps the last row's value, but
	 * gift_item_id is a filter column, so a hit always returns itemId itself.
	 */
	public String getWelcomeGiftHistoryItemIdByCustomerIdAndItemId(String customerId,String itemId) {
		Log.i("DBManager", "getWelcomeGiftHistoryItemIdByCustomerIdAndItemId :: Start");
		Cursor cursor = null;
		SQLiteDatabase database = null;
		String giftItemId = "";
		try {
			database = getReadableDatabase();
			cursor = database.rawQuery(
					"select * from welcome_gift_history_tbl where "
							+ "customer_id =? and "
							+ "gift_item_id =?",
					new String[] { customerId, itemId });
			// Duplicate matching rows give the same result as a single one.
			while (cursor.moveToNext()) {
				giftItemId = cursor.getString(cursor.getColumnIndex("gift_item_id"));

			}

		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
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
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
			Log.i("DBManager", "getWelcomeGiftHistoryItemIdByCustomerIdAndItemId :: Stop");
		}
		return giftItemId;
	}
	
	/**
	 * This method create a table "table_mechanic_gift_delivery"
	 * 
	 * @param db
	 *            the database to create the table in
	 */
	void createTableGiftDeliveryForMechanics(SQLiteDatabase db) {
		Log.i("DBManager", "createTableGiftDeliveryForMechanics :: Start");
		// mechanic_gift_local_id is the autoincrement key. mechanic_id and all the other columns
		// are text, so coordinates, accuracy and quantity are kept as strings.
		db.execSQL("create table table_mechanic_gift_delivery("
				+ "mechanic_id text,mechanic_gift_local_id"
				+ " integer primary key autoincrement,gift_id"
				+ " text,mechanic_gift_com text,"
				+ "mechanic_gift_lat text,mechanic_gift_lon"
				+ " text,mechanic_gift_date text,"
				+ "mechanic_gift_time text,mechanic_gift_acc"
				+ " text,mechanic_gift_mode text,"
				+ "mechanic_gift_status text,mechanic_gift_quantity"
				+ " text,mechanic_gift_item_type text);");
		Log.i("DBManager", "createTableGiftDeliveryForMechanics :: Stop");
	}
}
