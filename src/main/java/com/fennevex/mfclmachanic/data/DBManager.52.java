package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.RedeemItemsDao;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	Utility utility;

	/**
	 * Returns every item with status "A", whatever its type. An exception stops the loop and
	 * returns the items read so far, possibly none.
	 */
	public List<RedeemItemsDao> getRedeemItemListForGiftDelivery() {
		Log.i("DBManager"," getRedeemItemListForGiftDelivery:: Start");
		List<RedeemItemsDao> redeemItemsDaoList = new ArrayList<RedeemItemsDao>();
		SQLiteDatabase mDatabase = null;
		Cursor cursor = null;
		try {
			mDatabase = this.getReadableDatabase();
			cursor = mDatabase.query("ot_redeem_item", null,
					"redeem_item_sts = ? ",
					new String[] { "A" }, null, null,
					null);

			// getColumnIndex returns -1 for a missing column, and getString(-1) then throws. That
			// exception is caught below, so the list is returned partly filled instead of the call
			// failing.
			while (cursor.moveToNext()) {
				RedeemItemsDao taskRedeemItmDao = new RedeemItemsDao();
				taskRedeemItmDao
						.setRedeemItmId(cursor.getString(cursor
								.getColumnIndex("redeem_item_id")));
				taskRedeemItmDao
						.setRedeemItmName(cursor.getString(cursor
								.getColumnIndex("redeem_item_name")));
				taskRedeemItmDao
						.setStatus(cursor.getString(cursor
								.getColumnIndex("redeem_item_sts")));
				taskRedeemItmDao
						.setRedeemItmCode(cursor.getString(cursor
								.getColumnIndex("redeem_item_code")));
				taskRedeemItmDao
						.setRedeemItmPoints(cursor.getString(cursor
								.getColumnIndex("redeem_item_points")));
				taskRedeemItmDao
				.setRedeemItmType(cursor.getString(cursor
						.getColumnIndex("redeem_item_type")));

				redeemItemsDaoList.add(taskRedeemItmDao);

			}

		} catch (Exception ex) {
			// Errors are only logged. Callers cannot tell a failed read from an empty table.
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (mDatabase != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"
						+ mDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"
						+ mDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}

		} finally {
			// The cursor is closed here even after an exception. The database itself stays open
			// for other callers.
			if (cursor != null && cursor.isClosed() == false)
				cursor.close();
		 
		Log.i("DBManager"," getRedeemItemListForGiftDelivery:: Stop");
		}
		return redeemItemsDaoList;
	}
	
	/**
	 * Same mapping as the gift-delivery list, narrowed to items of type "W".
	 */
	public List<RedeemItemsDao> getRedeemItemListForWelcomeGiftType() {
		Log.i("DBManager"," getRedeemItemListForWelcomeGiftType:: Start");
		List<RedeemItemsDao> redeemItemsDaoList = new ArrayList<RedeemItemsDao>();
		SQLiteDatabase mDatabase = null;
		Cursor cursor = null;
		try {
			mDatabase = this.getReadableDatabase();
			cursor = mDatabase.query("ot_redeem_item", null,
					"redeem_item_sts = ? and redeem_item_type=?",
					new String[] { "A", "W" }, null, null,
					null);

			while (cursor.moveToNext()) {
				RedeemItemsDao taskRedeemItmDao = new RedeemItemsDao();
				taskRedeemItmDao
						.setRedeemItmId(cursor.getString(cursor
								.getColumnIndex("redeem_item_id")));
				taskRedeemItmDao
						.setRedeemItmName(cursor.getString(cursor
								.getColumnIndex("redeem_item_name")));
				taskRedeemItmDao
						.setStatus(cursor.getString(cursor
								.getColumnIndex("redeem_item_sts")));
				taskRedeemItmDao
						.setRedeemItmCode(cursor.getString(cursor
								.getColumnIndex("redeem_item_code")));
				taskRedeemItmDao
						.setRedeemItmPoints(cursor.getString(cursor
								.getColumnIndex("redeem_item_points")));
				taskRedeemItmDao
				.setRedeemItmType(cursor.getString(cursor
						.getColumnIndex("redeem_item_type")));

				redeemItemsDaoList.add(taskRedeemItmDao);

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (mDatabase != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"
						+ mDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"
						+ mDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}

		} finally {
			if (cursor != null && cursor.isClosed() == false)
				cursor.close();
		 
		Log.i("DBManager"," getRedeemItemListForWelcomeGiftType:: Stop");
		}
		return redeemItemsDaoList;
	}
	

	/**
	 * Same mapping as the gift-delivery list, narrowed to items of type "N".
	 */
	public List<RedeemItemsDao> getRedeemItemListForNormalGiftType() {
		Log.i("DBManager"," getRedeemItemListForNormalGiftType:: Start");
		List<RedeemItemsDao> redeemItemsDaoList = new ArrayList<RedeemItemsDao>();
		SQLiteDatabase mDatabase = null;
		Cursor cursor = null;
		try {
			mDatabase = this.getReadableDatabase();
			cursor = mDatabase.query("ot_redeem_item", null,
					"redeem_item_sts = ? and redeem_item_type=?",
					new String[] { "A", "N" }, null, null,
					null);

			while (cursor.moveToNext()) {
				RedeemItemsDao taskRedeemItmDao = new RedeemItemsDao();
				taskRedeemItmDao
						.setRedeemItmId(cursor.getString(cursor
								.getColumnIndex("redeem_item_id")));
				taskRedeemItmDao
						.setRedeemItmName(cursor.getString(cursor
								.getColumnIndex("redeem_item_name")));
				taskRedeemItmDao
						.setStatus(cursor.getString(cursor
								.getColumnIndex("redeem_item_sts")));
				taskRedeemItmDao
						.setRedeemItmCode(cursor.getString(cursor
								.getColumnIndex("redeem_item_code")));
				taskRedeemItmDao
						.setRedeemItmPoints(cursor.getString(cursor
								.getColumnIndex("redeem_item_points")));
				taskRedeemItmDao
				.setRedeemItmType(cursor.getString(cursor
						.getColumnIndex("redeem_item_type")));

				redeemItemsDaoList.add(taskRedeemItmDao);

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (mDatabase != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"
						+ mDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"
						+ mDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}

		} finally {
			if (cursor != null && cursor.isClosed() == false)
				cursor.close();
		 Log.i("DBManager"," getRedeemItemListForNormalGiftType:: Stop");
		}
		return redeemItemsDaoList;
	}
	
	private void createUntappedRetailerTable(SQLiteDatabase database) {
		Log.i("DBManager", "createUntappedRetailerTable :: Start");
		// Every column is text and only retailerLocalId is a key. For "New" retailers, retailer_id
		// is later set to the text form of that local id.
		database.execSQL("create table ot_untapped_retailers("
				+ "retailerLocalId integer primary key autoincrement,"
				+ "retailer_id text ,"
				+ "name text,"
				+ "address text,"
				+ "address2 text,"
				+ "date_of_birth text,"
				+ "phone_number text,"
				+ "phone_number2 text,"
				+ "location text,"
				+ "city_name text,"
				+ "state_name text,"
				+ "city_id text,"
				+ "state_id text,"
				+ "provider text,"
				+ "latitude text,"
				+ "longitude text,"
				+ "accuracy text,"
				+ "pincode text,"
				+ "contact_person_name text,"
				+ "contact_person_phone_number text,"
				+ "contact_person_name2 text,"
				+ "contact_person_phone_number2 text,"
				+ "last_updated_date text,"
				+ "server_retailer_id text,"
				+ "added_by_salesmanid text,"
				+ "landline text,"
				+ "email text,"
				+ "edited text,"
				+ "survey_status text,"
				+ "status text,"
				+ "retailer_channel_id text,"
				+ "retailer_distributor_id text,"
				+ "retailer_display_outlet text,"
				+ "retailer_route_id text,"
				+ "app_date text,"
				+ "app_time text,"
				+ "selected_retailer_id text" + ");");

		Log.i("DBManager", "createUntappedRetailerTable :: Stop");
	}
	
	/**
	 * Returns the local row id only when the bean's status is "New". Any other status updates or
	 * inserts the row and returns -1.
	 */
	public long addNewUntappedRetailer(RetailerBean newRetailer) {
		Log.i("DBManager", "addNewUntappedRetailer :: Start");
		List<RetailerBean> newRetailerList = new ArrayList<RetailerBean>(1);
		newRetailerList.add(newRetailer);
		long rowId = insertIntoUntappedRetailerTable(newRetailerList);
		Log.i("DBManager", "addNewUntappedRetailer :: Stop");
		return rowId;

	}
	
	/**
	 * A retailer with status "New" is inserted, its local row id is copied into retailer_id,
	 * and that row id is returned at once; other retailers are updated by server id or inserted.
	 * Returns -1 when no "New" retailer was inserted or an error occurred.
	 */
	public long insertIntoUntappedRetailerTable(
			List<RetailerBean> selectedUntappedRetailerList) {
		try {
		SQLiteDatabase mDatabase = null;
		Log.i("DBManager", "insertIntoUntappedRetailerTable :: Start");
		// The date is read once, so every row written in one call gets the same last_updated_date.
		String currentDate = utility.getCurrentDate();
		try {
			mDatabase = getWritableDatabase();
			mDatabase.beginTransaction();
			for (RetailerBean selectedRetailer1 : selectedUntappedRetailerList) {

				ContentValues values = new ContentValues();
				values.put(
						"retailer_id",
						selectedRetailer1.getRetailerId());
				values.put(
						"server_retailer_id",
						selectedRetailer1.getServerRetailerId());

				values.put(
						"date_of_birth",
						selectedRetailer1.getDob());

				values.put(
						"address",
						selectedRetailer1.getAddress());
				values.put(
						"address2",
						selectedRetailer1.getAddress2());

				values.put(
						"city_name",
						selectedRetailer1.getCityName());
				values.put(
						"state_name",
						selectedRetailer1.getStateName());
				values.put(
						"city_id",
						selectedRetailer1.getCityId());

				values.put(
						"state_id",
						selectedRetailer1.getStateId());

				values.put(
						"provider",
						selectedRetailer1.getProvider());
				values.put(
						"contact_person_name",
						selectedRetailer1.getContactPersonName());
				values.put(
						"contact_person_phone_number",
						selectedRetailer1.getContactPersonPhoneNumber());
				values.put(
						"contact_person_name2",
						selectedRetailer1.getContactPersonName2());
				values.put(
						"contact_person_phone_number2",
						selectedRetailer1.getContactPersonPhoneNumber2());
				values.put(
						"name",
						selectedRetailer1.getName());
				values.put(
						"phone_number",
						selectedRetailer1.getPhoneNumber());
				values.put(
						"phone_number2",
						selectedRetailer1.getPhoneNumber2());
				values.put("pincode",
						selectedRetailer1.getPincode());
				values.put("latitude",
						selectedRetailer1.getLatitude());
				values.put("longitude",
						selectedRetailer1.getLongitude());
				values.put("location",
						selectedRetailer1.getLocation());
				values.put(
						"last_updated_date",
						currentDate);
				values.put("landline",
						selectedRetailer1.getLandline());
				values.put("email",
						selectedRetailer1.getEmail());
				values.put("status",
						selectedRetailer1.getStatus());
				values.put("survey_status",
						selectedRetailer1.getSurveyStatus());
				values.put(
						"retailer_channel_id",
						selectedRetailer1.getRetailerChannelId());
				values.put(
						"retailer_display_outlet",
						selectedRetailer1.getRetailerDisplayOutlet());
				values.put(
						"retailer_route_id",
						selectedRetailer1.getRetailerRouteId());
				values.put(
						"selected_retailer_id",
						selectedRetailer1.getSelectedRetailerId());
				// Only a "New" retailer gets a fresh local row, and the loop stops here. Any
				// retailers after it in the list are never written. A null status throws, the
				// transaction is rolled back and the method returns -1.
				if (selectedRetailer1.getStatus().equalsIgnoreCase("New")) {

					values.put("app_date", Utility.getTodayDate());

					values.put("app_time",
							Utility.getCurrentTime());
					values.put("accuracy",
							selectedRetailer1.getAccuracy());
					values.put(
							"provider",
							selectedRetailer1.getProvider());
					values.put(
							"retailer_distributor_id",
							selectedRetailer1.getRetailerDistributorId());
					values.put(
							"added_by_salesmanid",
							selectedRetailer1.getAddedBySalesmanId());

					long rowId = mDatabase.insertOrThrow(
							"ot_untapped_retailers", null, values);
					Log.d ("DBManager","Added New Retailer:" + "New Row Inserted: RowId= "
							+ rowId + " RETAILER_NAME "
							+ selectedRetailer1.getName());
					// The values are cleared so that the update below rewrites only retailer_id.
					// For example, row id 57 turns retailer_id into 57 on row retailerLocalId 57.
					values.clear();
					values.put("retailer_id",
							rowId);
					mDatabase.update(
							"ot_untapped_retailers",
							values,
							"retailerLocalId"
									+ "=?", new String[] { String.valueOf(rowId) });
					// Marking success before the return lets the finally block commit both the
					// insert and the retailer_id rewrite. Rows handled earlier in the loop are
					// committed with them.
					mDatabase.setTransactionSuccessful();
					return rowId;
				} else {

					// Rows whose server_retailer_id equals this bean's retailer id are
					// overwritten. When none match, a new row is inserted. The table has no unique
					// constraint, so this check is the only guard against duplicates.
					if (mDatabase.update(
							"ot_untapped_retailers",
							values,
							"server_retailer_id"
									+ "=?", new String[] { selectedRetailer1
									.getRetailerId() }) == 0) {

						mDatabase.insertOrThrow(
								"ot_untapped_retailers", null, values);
						Log.d ("DBManager","  insertIntoUntappedRetailerTable Retailer ID =  "
								+ selectedRetailer1.getRetailerId()
								+ " Retailer Name = "
								+ selectedRetailer1.getName());
					}
				}
			}

			// This point is reached only when no "New" retailer was in the list, including an
			// empty list. The updates are committed and -1 is returned.
			mDatabase.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (mDatabase != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"
						+ mDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"
						+ mDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}

		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached. After any
			// exception in the loop, every change from this call is rolled back.
			if (mDatabase != null) {
				mDatabase.endTransaction();
			}
			Log.i("DBManager","insertIntoUntappedRetailerTable :: Stop");
		}

		return -1L;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	/**
	 * Only rows added by the given salesman with status exactly "New" or "pending" are returned,
	 * ordered by name. SQLite's default comparison is case-sensitive, so "PENDING" does not match.
	 * Any failure returns the beans read so far.
	 */
	public List<RetailerBean> getUntappedRetailerListNew(String salesmanId) {
		Log.i("DBManager", "getUntappedRetailerListNew :: Start");
		SQLiteDatabase mDatabase = null;
		List<RetailerBean> list = new ArrayList<>();
		Cursor cursor = null;
		try {
			mDatabase = this.getReadableDatabase();
			// The read runs inside a transaction, so setTransactionSuccessful must be called
			// before endTransaction in the finally block. Nothing is written here.
			mDatabase.beginTransaction();
			cursor = mDatabase.query("ot_untapped_retailers",
					null,
					"added_by_salesmanid" + " = ? and (" +
							"status" + " = ? " +
							"or " + "status" + " = ? " +
							")", new String[] {
							salesmanId, "New","pending" },
					null, null, "name");

			while (cursor.moveToNext()) {
				RetailerBean bean = new RetailerBean();
				bean.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				bean.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("server_retailer_id")));
				bean.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				bean.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone_number")));
				bean.setPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("phone_number2")));
				bean.setDob(cursor.getString(cursor
						.getColumnIndex("date_of_birth")));
				bean.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				bean.setAddress2(cursor.getString(cursor
						.getColumnIndex("address2")));
				bean.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				bean.setStateName(cursor.getString(cursor
						.getColumnIndex("state_name")));
				bean.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				bean.setStateId(cursor.getString(cursor
						.getColumnIndex("state_id")));
				bean.setProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				bean.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				bean.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				bean.setLocation(cursor.getString(cursor
						.getColumnIndex("location")));
				bean.setPincode(cursor.getString(cursor
						.getColumnIndex("pincode")));
				bean.setContactPersonName(cursor.getString(cursor
						.getColumnIndex("contact_person_name")));
				bean.setContactPersonPhoneNumber(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number")));
				bean.setContactPersonName2(cursor.getString(cursor
						.getColumnIndex("contact_person_name2")));
				bean.setContactPersonPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number2")));
				bean.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				bean.setSurveyStatus(cursor.getString(cursor
						.getColumnIndex("survey_status")));
				bean.setRetailerDistributorId(cursor.getString(cursor
						.getColumnIndex("retailer_distributor_id")));
				list.add(bean);
			}

			mDatabase.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (mDatabase != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"
						+ mDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"
						+ mDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}

		} finally {
			if (cursor != null && cursor.isClosed() == false)
				cursor.close();
			// The transaction has to end before the database is closed. Closing it with a
			// transaction still open fails.
			if (mDatabase != null && mDatabase.isOpen() ) {
				mDatabase.endTransaction();
				mDatabase.close();
			}
			Log.i("DBManager", "getUntappedRetailerListNew :: Stop");

		}
		return list;
	}
}
