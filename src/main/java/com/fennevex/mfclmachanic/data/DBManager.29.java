package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.CityDAO;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.StateDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store behind SQLiteOpenHelper. Every method opens the database itself, logs start
 * and stop, and catches its own exceptions. The list readers return null only when reading failed,
 * and an empty list when no row matched.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Stores one photo row in ot_photo inside its own transaction. Failures are logged and
	 * swallowed, so the caller cannot tell whether the row was written.
	 */
	public void insertIntoMessagePhotoTable(PhotoDAO photoDAO) {

		Log.i("DBManager", "insertIntoNoOrderPhotoTable" + " :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			ContentValues values = new ContentValues();
			values.put("base_64", photoDAO.getBase64());
			values.put("date", photoDAO.getPhotoDate());
			values.put("ref_id", photoDAO.getRefId());
			values.put("tag_id", photoDAO.getTagId());
			values.put("time", photoDAO.getPhotoTime());
			values.put("type", photoDAO.getPhotoType());
			values.put("status", photoDAO.getPhotoStatus());
			values.put("salesman_id", photoDAO.getSalesmanId());
			// insertOrThrow raises an exception instead of returning -1. A failed insert therefore
			// lands in the catch block, and the transaction is rolled back in finally.
			long id = db.insertOrThrow("ot_photo", null, values);
			// This line is reached only when the insert succeeded. Without it, endTransaction
			// rolls the insert back.
			db.setTransactionSuccessful();
			Log.i("No order photo Id", "" + id);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// db stays null if getWritableDatabase threw, and then there is no transaction to end.
			if (db != null) {
				db.endTransaction();
			}

			Log.i("DBManager", "insertIntoNoOrderPhotoTable" + " :: Stop");
		}
	}

	/**
	 * Adds a single new retailer through insertIntoRetailerTable.
	 * 
	 * @param bean
	 * @return the result of insertIntoRetailerTable
	 */
	public long addNewCustomer(RetailerBean bean) {
		Log.i("DBManager", "addNewRetailer" + " :: Start");
		// The single bean is wrapped in a one-element list so that the list-based insert can be
		// reused.
		List<RetailerBean> list = new ArrayList<>(1);
		list.add(bean);
		long result = insertIntoRetailerTable(list);
		Log.i("DBManager", "addNewRetailer" + " :: Stop");
		return result;
	}

	/**
	 * This method will return the new added retailers from the retailer table,
	 * i.e. the ones whose status is 'New'.
	 * 
	 * @return the retailers, or null if reading them failed
	 */
	public List<RetailerBean> getNewAddedRetailerList() {
		Log.i("DBManager", "getNewAddedRetailerList" + " :: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<RetailerBean> retailerBeanList = new ArrayList<RetailerBean>();
		try {
			db = this.getWritableDatabase();
			// The match is exact and case-sensitive: only status "New" qualifies. Rows that
			// updateNewAddedRetailer has set to "pending" drop out of this list.
			String SQL = "status=?";
			String[] value = new String[] { "New" };
			cursor = db.query("ot_retailers", null, SQL, value, null, null,
					null);
			// No matching rows gives an empty list. Any exception while reading a row discards the
			// rows read so far and returns null.
			while (cursor.moveToNext()) {

				RetailerBean bean = new RetailerBean();
				bean.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				bean.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
				bean.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				bean.setContactPersonName(cursor.getString(cursor
						.getColumnIndex("contact_person_name")));
				bean.setContactPersonPhoneNumber(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number")));
				bean.setDob(cursor.getString(cursor
						.getColumnIndex("date_of_birth")));
				bean.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				bean.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone_number")));
				bean.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
				bean.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
				bean.setStateName(cursor.getString(cursor
						.getColumnIndex("state_id")));
				bean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				bean.setLocalRetailerId(cursor.getString(cursor
						.getColumnIndex("retailerLocalId")));
				bean.setProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				bean.setLocation(cursor.getString(cursor
						.getColumnIndex("location")));
				bean.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				bean.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				{

					bean.setServerRetailerId(cursor.getString(cursor
							.getColumnIndex("server_retailer_id")));
					bean.setContactPersonName2(cursor.getString(cursor
							.getColumnIndex("contact_person_name2")));
					bean.setContactPersonPhoneNumber2(cursor.getString(cursor
							.getColumnIndex("contact_person_phone_number2")));
					bean.setLandline(cursor.getString(cursor
							.getColumnIndex("landline")));
					bean.setPhoneNumber2(cursor.getString(cursor
							.getColumnIndex("phone_number2")));
					bean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
					bean.setAddedBySalesmanId(cursor.getString(cursor
							.getColumnIndex("added_by_salesmanid")));
					bean.setRetailerChannelId(cursor.getString(cursor
							.getColumnIndex("retailer_channel_id")));
					bean.setRetailerDisplayOutlet(cursor.getString(cursor
							.getColumnIndex("retailer_display_outlet")));
					bean.setRetailerDistributorId(cursor.getString(cursor
							.getColumnIndex("retailer_distributor_id")));
					bean.setRetailerRouteId(cursor.getString(cursor
							.getColumnIndex("retailer_route_id")));
					bean.setCustomerAadharCardNo(cursor.getString(cursor
							.getColumnIndex("aadharno")));
					bean.setCustomerPanCardNo(cursor.getString(cursor
							.getColumnIndex("pancardno")));
					bean.setCustomerType(cursor.getString(cursor
							.getColumnIndex("customer_type")));
					bean.setTalukaName(cursor.getString(cursor
							.getColumnIndex("customer_taluka")));
					bean.setCustomerClassId(cursor.getString(cursor
							.getColumnIndex("customer_class_id")));
					bean.setSelectedRetailerId(cursor.getString(cursor
							.getColumnIndex("selected_retailer_id")));
					bean.setEnrolMechanic(cursor.getString(cursor
							.getColumnIndex("mechanic_enroll")));
					bean.setDistanceFromDistributor(cursor.getString(cursor
							.getColumnIndex("mechanic_distance_distributor")));

					bean.setRetailerAppDate(cursor.getString(cursor
							.getColumnIndex("app_date")));
					bean.setRetailerAppTime(cursor.getString(cursor
							.getColumnIndex("app_time")));

					retailerBeanList.add(bean);
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getNewAddedRetailerList" + " :: Stop");
		}
		return retailerBeanList;
	}

	/**
	 * Returns the retailers marked as edited.
	 * 
	 * @return the retailers, or null if reading them failed
	 */
	public List<RetailerBean> getEditedRetailerList() {
		Log.i("DBManager", "getEditedRetailerList" + " :: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<RetailerBean> retailerBeanList = new ArrayList<RetailerBean>();
		try {
			db = this.getWritableDatabase();
			// The edited flag must be exactly lowercase "y".
			String SQL = "edited=?";
			String[] value = new String[] { "y" };
			cursor = db.query("ot_retailers", null, SQL, value, null, null,
					null);
			// Only the columns below are copied into each bean.
			while (cursor.moveToNext()) {

				RetailerBean bean = new RetailerBean();
				bean.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("server_retailer_id")));
				bean.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				bean.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone_number")));
				bean.setPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("phone_number2")));
				bean.setContactPersonPhoneNumber(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number")));
				bean.setContactPersonPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number2")));
				bean.setLandline(cursor.getString(cursor
						.getColumnIndex("landline")));
				bean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				bean.setAddedBySalesmanId(cursor.getString(cursor
						.getColumnIndex("added_by_salesmanid")));
				bean.setContactPersonName2(cursor.getString(cursor
						.getColumnIndex("contact_person_name2")));
				bean.setEnrolMechanic(cursor.getString(cursor
						.getColumnIndex("mechanic_enroll")));
				bean.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				bean.setSelectedRetailerId(cursor.getString(cursor
						.getColumnIndex("selected_retailer_id")));
				retailerBeanList.add(bean);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getEditedRetailerList" + " :: Stop");
		}
		return retailerBeanList;
	}

	/**
	 * this method is used for updating the new added retailer after sending to
	 * the server: it stores the server retailer id and the customer type and
	 * sets the status to pending
	 * 
	 * @param localRetailerId
	 * @param serverRetailerId
	 * @param customerType
	 */
	public void updateNewAddedRetailer(String localRetailerId,
			String serverRetailerId, String customerType) {
		Log.i("DBManager", "updateNewAddedRetailer" + " :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("server_retailer_id", serverRetailerId);
			// Moving the status from "New" to "pending" is what keeps this retailer out of
			// getNewAddedRetailerList afterwards.
			cv.put("status", "pending");
			cv.put("customer_type", customerType);
			db.beginTransaction();
			// Rows are matched on retailerLocalId. If none match, nothing changes and no error is
			// raised.
			db.update("ot_retailers", cv, "retailerLocalId=?",
					new String[] { localRetailerId });
			db.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateNewAddedRetailer" + " :: Stop");
		}
	}

	/**
	 * this method will delete the new added duplicate retailer
	 * 
	 * @param localRetailerId
	 * @throws Exception
	 */
	public void deleteNewAddedDuplicateRetailer(String localRetailerId)
			throws Exception {
		Log.i("DBManager", "deleteNewAddedDuplicateRetailer" + " :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Runs without an explicit transaction. Deleting a local id that does not exist is not
			// an error.
			db.delete("ot_retailers", "retailerLocalId=?",
					new String[] { localRetailerId });

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// Unlike the other methods here, the exception is rethrown after logging, so the
			// caller must handle a failed delete.
			throw ex;
		} finally {
			Log.i("DBManager", "deleteNewAddedDuplicateRetailer" + " :: Stop");
		}

	}

	/**
	 * this method is used for returning the distinct cities of the given state
	 * from the retailer table
	 * 
	 * @param stateId
	 * @return the cities, or null if reading them failed
	 */
	public List<CityDAO> getCityListFromRetailer(String stateId) {
		Log.i("DBManager", "getCityListFromRetailer" + " :: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<CityDAO> cityDAOs = new ArrayList<CityDAO>();
		try {
			db = this.getReadableDatabase();
			// DISTINCT applies to the (city_id, city_name) pair, so one id stored with two
			// spellings of its name yields two entries.
			String query = "select distinct city_id,city_name from ot_retailers where city_id !=''"
					+ " and city_name !=''"
					+ " and state_id=?";
			// String.valueOf turns a null stateId into the text "null", so a null argument matches
			// only rows whose state_id holds that text. It does not throw.
			cursor = db.rawQuery(query, new String[] { String.valueOf(stateId) });

			while (cursor.moveToNext()) {
				CityDAO city = new CityDAO();
				// Columns are read by position, so 0 and 1 must follow the order of the select
				// list. Swapping them in the query swaps id and name.
				city.setCityId(cursor.getString(0));
				city.setCityName(cursor.getString(1));
				cityDAOs.add(city);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getCityListFromRetailer" + " :: Stop");
		}
		return cityDAOs;
	}

	/**
	 * this method is used for getting the state list from the retailer table;
	 * if it has none, the states are read from the state table
	 * 
	 * @return the states, or null if reading them failed
	 */
	public List<StateDAO> getStateListFromRetailer() {
		Log.i("DBManager", "getStateListFromRetailer" + " :: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<StateDAO> stateDAOs = new ArrayList<StateDAO>();
		try {
			db = this.getReadableDatabase();
			String query = "select distinct state_id,state_name from ot_retailers where state_id !=''"
					+ " and state_name !='' and customer_type ='C'";
			cursor = db.rawQuery(query, null);

			while (cursor.moveToNext()) {
				StateDAO state = new StateDAO();
				state.setStateId(cursor.getString(0));
				state.setStateName(cursor.getString(1));
				stateDAOs.add(state);
			}

			// Fallback: when no customer-type 'C' retailer has a usable state, every row of the
			// state table is returned instead. That table names its columns stateId and stateName,
			// not state_id and state_name.
			if (stateDAOs.size() == 0) {
				query = "Select * from " + "state";
				// The first cursor is closed before the variable is reassigned, because the
				// finally block only sees the last cursor and would leak this one.
				cursor.close();
				cursor = db.rawQuery(query, null);

				while (cursor.moveToNext()) {
					StateDAO state = new StateDAO();
					state.setStateId(cursor.getString(cursor
							.getColumnIndex("stateId")));
					state.setStateName(cursor.getString(cursor
							.getColumnIndex("stateName")));
					stateDAOs.add(state);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getStateListFromRetailer" + " :: Stop");
		}
		return stateDAOs;
	}
}
