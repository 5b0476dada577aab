package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.RouteBean;
import com.fennevex.mfclmachanic.dao.RouteRetailerBean;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.List;

/**
 * SQLiteOpenHelper subclass holding the retailer and route tables. utility must be set before
 * either retailer batch insert runs, and app before insertIntoRouteTable runs.
 */
public class DBManager extends SQLiteOpenHelper {

	Utility utility;
	SoloApplication app;

	/**
	 * Looks the name up in sqlite_master. A null name becomes the text null through
	 * String.valueOf. The cursor is closed on both the found and not-found paths.
	 */
	public boolean isTableExists(String tableName, SQLiteDatabase db) {
		Cursor cursor = db
				.rawQuery(
						"select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
						new String[] { String.valueOf(tableName) });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}

	void createAlwnTable(SQLiteDatabase sqlitedatabase) {
		Log.i("DBManager", "createTagTable :: Start");
		// Has no primary key or unique column, so duplicate tagId rows are allowed. execSQL throws
		// if alw_type already exists.
		String tagTable = "create table alw_type" + "(tagId " + "text" + ",description text" + ",tagType text" + ",status text" + ");";
		sqlitedatabase.execSQL(tagTable);
		Log.i("DBManager", "createTagTable :: Stop");
	}

	/**
	 * All routes go in one transaction: any failed insert rolls back the whole list. The result is
	 * true even after a rollback, so it does not report failure. An empty list commits nothing and
	 * returns true.
	 */
	public boolean insertIntoRouteTable(List<RouteBean> allRoutesList) {
		Log.i("DBManager", " insertIntoRouteTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (RouteBean beanRoute : allRoutesList) {
				ContentValues values = new ContentValues();
				values.put("route_id", beanRoute.getRouteId());
				values.put("name", beanRoute.getName());
				values.put("date", beanRoute.getDate());
				values.put("salesman_id", app.getSalesmanId());
				// insertOrThrow turns a constraint failure into an exception, which aborts the
				// batch instead of skipping the row.
				db.insertOrThrow("ot_route", null, values);
				Log.d("DBManager", "  insertIntoRouteTable Route ID =  " + beanRoute.getRouteId() + " Route Name = " + beanRoute.getName() + " ROUTE_DATE "
						+ beanRoute.getDate());
			}
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// Without a prior setTransactionSuccessful, endTransaction rolls back; calling it here
			// also releases the write lock on every path.
			if (db != null)
				db.endTransaction();
		}
		Log.i("DBManager", " insertIntoRouteTable:: Stop");
		return true;
	}

	/**
	 * Same all-or-nothing rule as insertIntoRouteTable, and it also returns true after a rollback.
	 */
	public boolean insertIntoRouteRetailerTable(List<RouteRetailerBean> beanRouteRetailersList) {
		Log.i("DBManager", " insertIntoRouteRetailerTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (RouteRetailerBean beanRouteRetailer : beanRouteRetailersList) {
				ContentValues values = new ContentValues();
				values.put("route_id", beanRouteRetailer.getRouteId());
				values.put("retailer_id", beanRouteRetailer.getRetailerId());
				values.put("retailer_distributor_type", beanRouteRetailer.getType());
				db.insertOrThrow("ot_route_retailer", null, values);
				Log.d("DBManager", "  insertIntoRouteRetailerTable Route ID =  " + beanRouteRetailer.getRouteId() + " Retailer Id = "
						+ beanRouteRetailer.getRetailerId());
			}
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		Log.i("DBManager", " insertIntoRouteRetailerTable:: Stop");
		return true;
	}

	/**
	 * Returns the local row id of a newly added retailer, or -1 when only server rows were
	 * upserted or an exception occurred.
	 */
	public long insertIntoRetailerTable(List<RetailerBean> beanRetailersList) {
		Log.i("DBManager", "insertIntoRetailerTable :: Start");
		SQLiteDatabase db = null;
		// Read before the try, so a failure here reaches the caller instead of being logged. Every
		// row in the batch gets this same timestamp.
		String strLastUpdatedDateTime = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (RetailerBean beanRetailer : beanRetailersList) {
				ContentValues values = new ContentValues();
				values.put("retailer_id", beanRetailer.getRetailerId());
				values.put("server_retailer_id", beanRetailer.getServerRetailerId());
				values.put("date_of_birth", beanRetailer.getDob());
				values.put("address", beanRetailer.getAddress());
				values.put("address2", beanRetailer.getAddress2());
				values.put("city_name", beanRetailer.getCityName());
				values.put("state_name", beanRetailer.getStateName());
				values.put("city_id", beanRetailer.getCityId());
				values.put("state_id", beanRetailer.getStateId());
				values.put("provider", beanRetailer.getProvider());
				values.put("contact_person_name", beanRetailer.getContactPersonName());
				values.put("contact_person_phone_number", beanRetailer.getContactPersonPhoneNumber());
				values.put("contact_person_name2", beanRetailer.getContactPersonName2());
				values.put("contact_person_phone_number2", beanRetailer.getContactPersonPhoneNumber2());
				values.put("name", beanRetailer.getName());
				values.put("phone_number", beanRetailer.getPhoneNumber());
				values.put("phone_number2", beanRetailer.getPhoneNumber2());
				values.put("pincode", beanRetailer.getPincode());
				values.put("latitude", beanRetailer.getLatitude());
				values.put("longitude", beanRetailer.getLongitude());
				values.put("location", beanRetailer.getLocation());
				values.put("last_updated_date", strLastUpdatedDateTime);
				values.put("landline", beanRetailer.getLandline());
				values.put("email", beanRetailer.getEmail());
				values.put("status",	beanRetailer.getStatus());
				values.put("survey_status",	beanRetailer.getSurveyStatus());
				values.put("retailer_channel_id", beanRetailer.getRetailerChannelId());
				values.put("retailer_display_outlet", beanRetailer.getRetailerDisplayOutlet());
				values.put("retailer_route_id", beanRetailer.getRetailerRouteId());
				values.put("aadharno", beanRetailer.getCustomerAadharCardNo());
				values.put("pancardno", beanRetailer.getCustomerPanCardNo());
				values.put("customer_type", beanRetailer.getCustomerType());
				values.put("customer_taluka", beanRetailer.getTalukaName());
				values.put("customer_class_id", beanRetailer.getCustomerClassId());
				values.put("selected_retailer_id", beanRetailer.getSelectedRetailerId());
				values.put("mechanic_total_points", beanRetailer.getMechanicPoints());
				values.put("enrollment_number", beanRetailer.getEnrollmentNumber());
				values.put("mechanic_enroll", beanRetailer.getEnrolMechanic());
				values.put("mechanic_distance_distributor", beanRetailer.getDistanceFromDistributor());
				values.put("mechanic_last_redeem_date", beanRetailer.getLastRedeemedDate());
				values.put("mechanic_last_redeem_points", beanRetailer.getLastRedeemedPoints());
				// Returns on the first bean whose status is New, so later beans in the list are
				// not written. A null status throws, which rolls back the whole batch and yields
				// -1.
				if (beanRetailer.getStatus().equalsIgnoreCase("New")) {
					values.put("app_date", Utility.getTodayDate());
					values.put("app_time", Utility.getCurrentTime());
					values.put("accuracy", beanRetailer.getAccuracy());
					values.put("provider", beanRetailer.getProvider());
					values.put("retailer_distributor_id", beanRetailer.getRetailerDistributorId());
					values.put("added_by_salesmanid", beanRetailer.getAddedBySalesmanId());

					long retailerRowId = db.insertOrThrow("ot_retailers", null, values);
					Log.d("DBManager", "Added New Retailer:New Row Inserted: RowId= " + retailerRowId + " RETAILER_NAME "
							+ beanRetailer.getName());
					// store the new row id (retailerLocalId) as the retailer id
					values.clear();
					values.put("retailer_id", retailerRowId);
					// Assumes retailerLocalId holds the rowid that insertOrThrow returned; if it
					// did not, no row would match and retailer_id would keep the bean's value.
					db.update("ot_retailers", values, "retailerLocalId" + "=?", new String[] { String.valueOf(retailerRowId) });
					// Marking success before the early return is what makes the finally block
					// commit; without it the new row and its retailer_id rewrite would be rolled
					// back.
					db.setTransactionSuccessful();
					return retailerRowId;
				} else {
					// Acts as an upsert keyed on the server_retailer_id and customer_type pair. A
					// later bean with the same pair updates the row written by an earlier bean
					// instead of adding a second one.
					int rowAffected = db.update(
							"ot_retailers",
							values,
							"server_retailer_id" + "=? and " + "customer_type" + "=?",
							new String[] { beanRetailer.getRetailerId(),
									beanRetailer.getCustomerType() });
					if (rowAffected == 0) {
						db.insertOrThrow("ot_retailers", null, values);
						Log.d("DBManager", "  insertIntoRetailerTable Retailer ID =  " + beanRetailer.getRetailerId()	+ " Retailer Name = " + beanRetailer.getName());
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoRetailerTable :: Stop");
		}
		// reached on an exception or when no new retailer was inserted
		return -1L;
	}
	
	/**
	 * Sets survey_status to C for every row with this retailer_id; no matching row is not treated
	 * as an error.
	 */
	public void UpdateSurveyStatusInRetailerTableByRetailerId(String strRetId) {
		Log.i("DBManager", "UpdateSurveyStatusInRetailerTableByRetailerId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			ContentValues values = new ContentValues();
			values.put("survey_status", "C");
			db.update("ot_retailers", values,"retailer_id" + "=?", new String[] { strRetId});
			db.setTransactionSuccessful();

		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "UpdateSurveyStatusInRetailerTableByRetailerId :: Stop");
		}
	}
	
	/**
	 * Upserts every bean under one transaction; any exception rolls back all of them. The salesman
	 * id comes from the argument, not from the bean.
	 */
	public void insertIntoRetailerNew(List<RetailerBean> beanRetailersList, String strSalesmanId) {
		Log.i("DBManager", "insertIntoRetailerNew :: Start");
		SQLiteDatabase db = null;
		// Read before the try, so a failure here reaches the caller. All rows in this call share
		// one last_updated_date.
		String strLastUpdatedDateTime = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (RetailerBean beanRetailer : beanRetailersList) {

				ContentValues values = new ContentValues();
				values.put("retailer_id", beanRetailer.getRetailerId());
				values.put("server_retailer_id",
						beanRetailer.getServerRetailerId());
				values.put("date_of_birth",
						beanRetailer.getDob());
				values.put("address",
						beanRetailer.getAddress());
				values.put("address2",
						beanRetailer.getAddress2());
				values.put("city_name",
						beanRetailer.getCityName());
				values.put("state_name",
						beanRetailer.getStateName());
				values.put("city_id",
						beanRetailer.getCityId());
				values.put("state_id",
						beanRetailer.getStateId());
				values.put("provider",
						beanRetailer.getProvider());
				values.put("contact_person_name",
						beanRetailer.getContactPersonName());
				values.put(
						"contact_person_phone_number",
						beanRetailer.getContactPersonPhoneNumber());
				values.put("contact_person_name2",
						beanRetailer.getContactPersonName2());
				values.put(
						"contact_person_phone_number2",
						beanRetailer.getContactPersonPhoneNumber2());
				values.put("name", beanRetailer.getName());
				values.put("phone_number",
						beanRetailer.getPhoneNumber());
				values.put("phone_number2",
						beanRetailer.getPhoneNumber2());
				values.put("pincode",
						beanRetailer.getPincode());
				values.put("latitude",
						beanRetailer.getLatitude());
				values.put("longitude",
						beanRetailer.getLongitude());
				values.put("location",
						beanRetailer.getLocation());
				values.put("last_updated_date",
						strLastUpdatedDateTime);
				values.put("added_by_salesmanid",	strSalesmanId);
				values.put("survey_status",	beanRetailer.getSurveyStatus());
				values.put("customer_type",	beanRetailer.getCustomerType());
				values.put("retailer_distributor_id", beanRetailer.getRetailerDistributorId());
				if(beanRetailer.getStatus().equals("I"))
					values.put("status", "pending");
				else if(beanRetailer.getStatus().equals("D"))
					values.put("status", "D");

				int rowAffected = db
						.update("ot_retailers",
								values,
								"server_retailer_id"
										+ "=? and "
										+ "customer_type"
										+ "=?",
								new String[] { beanRetailer.getRetailerId(), beanRetailer.getCustomerType() });
				if (rowAffected == 0) {
					db.insertOrThrow("ot_retailers", null,
							values);
					Log.d("DBManager", "  insertIntoRetailerTable Retailer ID =  "
							+ beanRetailer.getRetailerId() + " Retailer Name = "
							+ beanRetailer.getName());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoRetailerNew :: Stop");
		}
	}
	
	/**
	 * Only the name is compared case-insensitively; phone, city and state must match exactly. The
	 * bind array is ordered city then state to match the placeholders. Any exception is reported
	 * as false.
	 */
	public boolean checkRetailerExistOrNot (String strRetailerName, String strRetailerContactNo, String strStateId, String strCityId) {
		Log.i("DBManager", "check retailer exists or not :: Start");
		SQLiteDatabase db = null;
		boolean blnRetailerExists = false;
		Cursor cursorRetExist = null;
		try {
			db = getWritableDatabase();
			cursorRetExist = db.rawQuery("select * from ot_retailers where name COLLATE NOCASE  = ? COLLATE NOCASE  and phone_number = ? and city_id = ? and state_id = ?",
					new String[] { String.valueOf(strRetailerName), strRetailerContactNo, strCityId, strStateId });
			if (cursorRetExist.getCount() >= 1) {
				blnRetailerExists = true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursorRetExist != null && !cursorRetExist.isClosed()) {
				cursorRetExist.close();
			}
			Log.i("DBManager", "check retailer exists or not :: Stop");
		}
		return blnRetailerExists;
	}
	
	/**
	 * Matches on phone number alone, across every customer_type. An exception is reported as
	 * false, not as existing.
	 */
	public boolean checkCustomerExistOrNot (String strCustomerContactNo) {
		Log.i("DBManager", "check customer exists or not :: Start");
		SQLiteDatabase db = null;
		boolean blnCustomerExists = false;
		Cursor cursorRetExist = null;
		try {
			db = getWritableDatabase();
			cursorRetExist = db.rawQuery("select * from ot_retailers where phone_number = ?", new String[] { strCustomerContactNo });
			if (cursorRetExist.getCount() >= 1) {
				blnCustomerExists = true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursorRetExist != null && !cursorRetExist.isClosed()) {
				cursorRetExist.close();
			}
			Log.i("DBManager", "check customer exists or not :: Stop");
		}
		return blnCustomerExists;
	}
}
