package com.fennevex.mfclmachanic.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * Returns active customers on a route. Type "D" reads distributors and any other type reads
	 * ot_retailers filtered by that type. Only the "D" and "C" types fill the bean, so any other
	 * type yields entries with no fields set. A null customerType throws here, and the method
	 * returns an empty list.
	 */
	public List<RetailerBean> getRetailerListByRouteIdForShow(String routeId, String customerType) {
		Log.i("DBManager", "getRetailerListByRouteIdForShow :: Start");
		SQLiteDatabase db = null;
		List<RetailerBean> retailerList = new ArrayList<RetailerBean>();
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// The transaction is always ended in the finally block, on both the return and the
			// exception paths. It is marked successful only after every row has been read.
			db.beginTransaction();
			if (customerType.equals("D")) {
				// The where clause filters on b columns, so only distributors linked to routeId by
				// a "D" route row are returned, despite the left join.
				String query = "select a.* from ot_distributor_master a " + "left join ot_route_retailer b " + "on a.distributor_id = b.retailer_id  " + "where b.route_id =?"
						+ " and a.status = 'A' and b.retailer_distributor_type =?";
				cursor = db.rawQuery(query, new String[] { routeId, customerType });
			} else {
				String query = "select a.* from ot_retailers a " + "left join ot_route_retailer b " + "on a.retailer_id = b.retailer_id  " + "where b.route_id =?"
						+ " and a.status = 'A' and a.customer_type =? group by a.retailer_id";
				cursor = db.rawQuery(query, new String[] { routeId, customerType });
			}
			// If a named column is absent, getColumnIndex gives -1 and getString throws. The catch
			// then returns the rows read so far.
			while (cursor.moveToNext()) {
				RetailerBean retailerBean = new RetailerBean();
				if (customerType.equals("D")) {
					retailerBean.setRetailerId(cursor.getString(cursor.getColumnIndex("distributor_id")));
					// Distributors have only distributor_id, so it fills both the local and the
					// server id.
					retailerBean.setServerRetailerId(cursor.getString(cursor.getColumnIndex("distributor_id")));
					retailerBean.setName(cursor.getString(cursor.getColumnIndex("name")));
					// Only the distributor branch maps null phone numbers to "". The "C" branch
					// keeps nulls.
					retailerBean.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")) == null ? "" : cursor.getString(cursor.getColumnIndex("phone_number")));
					retailerBean.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")) == null ? "" : cursor.getString(cursor
							.getColumnIndex("contact_person_phone_number")));
					retailerBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
					// The type is set from the argument because ot_distributor_master's own
					// columns are not read for it.
					retailerBean.setCustomerType("D");
					retailerBean.setCityName(cursor.getString(cursor.getColumnIndex("city")));
					retailerBean.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
					retailerBean.setLocation(cursor.getString(cursor.getColumnIndex("distributor_location")));
				} else if (customerType.equals("C")) {
					retailerBean.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
					retailerBean.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
					retailerBean.setName(cursor.getString(cursor.getColumnIndex("name")));
					retailerBean.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
					retailerBean.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
					retailerBean.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
					retailerBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
					retailerBean.setCustomerType("C");
					retailerBean.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
					retailerBean.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
					retailerBean.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
					retailerBean.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
					retailerBean.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
					retailerBean.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
					retailerBean.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
					retailerBean.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
					retailerBean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
					retailerBean.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
					retailerBean.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
					retailerBean.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
					retailerBean.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
					retailerBean.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
					retailerBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					retailerBean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
					retailerBean.setLandline(cursor.getString(cursor.getColumnIndex("landline")));
					retailerBean.setSurveyStatus(cursor.getString(cursor.getColumnIndex("survey_status")));
					retailerBean.setRetailerDistributorId(cursor.getString(cursor.getColumnIndex("retailer_distributor_id")));
					retailerBean.setMechanicPoints(cursor.getString(cursor.getColumnIndex("mechanic_total_points")));
					retailerBean.setEnrollmentNumber(cursor.getString(cursor.getColumnIndex("enrollment_number")));
					retailerBean.setEnrolMechanic(cursor.getString(cursor.getColumnIndex("mechanic_enroll")));
				}
				retailerList.add(retailerBean);
			}
			db.setTransactionSuccessful();
			return retailerList;
		} catch (Exception ex) {
			ex.printStackTrace();
			com.fennevex.mfclmachanic.log.Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "getRetailerListByRouteIdForShow :: Stop");
		}
		return retailerList;
	}

	/**
	 * Returns the distinct (city_id, lastUpdatedDate) pairs from ot_ptr_details, each as {city_id,
	 * lastUpdatedDate}. An empty table or an error gives an empty or partial list.
	 */
	public List<String[]> getCityIdAndDateFromPtr() {
		Log.i("DBManager", "getCityIdAndDateFromPtr :: Start");
		SQLiteDatabase db = null;
		List<String[]> list = new ArrayList<String[]>();
		String[] field = new String[] { "city_id", "lastUpdatedDate" };
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query(true, "ot_ptr_details", field, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				String[] str = new String[2];
				str[0] = cursor.getString(cursor.getColumnIndex("city_id"));
				str[1] = cursor.getString(cursor.getColumnIndex("lastUpdatedDate"));
				list.add(str);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			com.fennevex.mfclmachanic.log.Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getCityIdAndDateFromPtr :: Stop");
		}
		return list;
	}

	/**
	 * Lists retailers of one type in cityId and falls back to stateId. The retailer id is the
	 * server id, so rows with no server id are left out.
	 */
	public List<RetailerBean> getRetailerListByStateIdForShow(String cityId, String stateId, String customerType) {
		Log.i("DBManager", "getRetailerListByRouteIdForShow :: Start");
		SQLiteDatabase db = null;
		List<RetailerBean> retailerList = new ArrayList<RetailerBean>();
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			db.beginTransaction();
			// `!= ''` also drops rows whose server_retailer_id is NULL, because a NULL comparison
			// is never true. String.valueOf turns a null customerType into the text "null".
			cursor = db.rawQuery("select * from ot_retailers where city_id =?" + " and customer_type =?" + " and server_retailer_id !=''", new String[] { cityId, String.valueOf(customerType) });
			while (cursor.moveToNext()) {
				RetailerBean retailerBean = new RetailerBean();
				retailerBean.setRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
				retailerBean.setName(cursor.getString(cursor.getColumnIndex("name")));
				retailerBean.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
				retailerBean.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
				retailerBean.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
				retailerBean.setCustomerType(cursor.getString(cursor.getColumnIndex("customer_type")));
				retailerList.add(retailerBean);
			}
			// The first cursor is closed before the variable is reused. The finally block only
			// closes whichever cursor it holds last.
			cursor.close();
			// The state's retailers are used only when the city has none
			cursor = db.rawQuery("select * from ot_retailers where state_id =?" + " and customer_type =?" + " and server_retailer_id !=''", new String[] { stateId, String.valueOf(customerType) });
			// For example, 3 matches in the city return those 3 and ignore the state rows. 0
			// matches return every state match.
			if (retailerList.size() == 0) {
				while (cursor.moveToNext()) {
					RetailerBean retailerBean = new RetailerBean();
					retailerBean.setRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
					retailerBean.setName(cursor.getString(cursor.getColumnIndex("name")));
					retailerBean.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
					retailerBean.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
					retailerBean.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
					retailerBean.setCustomerType(cursor.getString(cursor.getColumnIndex("customer_type")));
					retailerList.add(retailerBean);
				}
			}
			db.setTransactionSuccessful();
			return retailerList;
		} catch (Exception ex) {
			ex.printStackTrace();
			com.fennevex.mfclmachanic.log.Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "getRetailerListByRouteIdForShow :: Stop");
		}
		return retailerList;
	}

	/**
	 * Lists the salesman's own pending or New retailers plus active retailers of the given type.
	 */
	public List<RetailerBean> getRetailerListForShow(String salesmanId, String customerType) {
		Log.i("DBManager", "getRetailerListForShow :: Start");
		SQLiteDatabase db = null;
		List<RetailerBean> retailerList = new ArrayList<RetailerBean>();
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// AND binds tighter than OR, so customer_type only limits the 'A' rows. Pending and
			// New rows of this salesman come back whatever their type. salesmanId is bound twice
			// to match the two placeholders.
			String query = "select * from ot_retailers where (status='pending' and added_by_salesmanid=?) or (status='New' and added_by_salesmanid=?) or status='A' and customer_type=?";

			cursor = db.rawQuery(query, new String[] { salesmanId, salesmanId, String.valueOf(customerType) });
			while (cursor.moveToNext()) {
				RetailerBean retailerBean = new RetailerBean();
				retailerBean.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
				retailerBean.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
				retailerBean.setName(cursor.getString(cursor.getColumnIndex("name")));
				retailerBean.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
				retailerBean.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
				retailerBean.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
				retailerBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				retailerBean.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
				retailerBean.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
				retailerBean.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
				retailerBean.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
				retailerBean.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
				retailerBean.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
				retailerBean.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
				retailerBean.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
				retailerBean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
				retailerBean.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
				retailerBean.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
				retailerBean.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
				retailerBean.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
				retailerBean.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
				retailerBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				retailerBean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				retailerBean.setLandline(cursor.getString(cursor.getColumnIndex("landline")));
				retailerBean.setRetailerDistributorId(cursor.getString(cursor.getColumnIndex("retailer_distributor_id")));
				retailerBean.setCustomerType(cursor.getString(cursor.getColumnIndex("customer_type")));
				retailerBean.setMechanicPoints(cursor.getString(cursor.getColumnIndex("mechanic_total_points")));
				retailerBean.setEnrollmentNumber(cursor.getString(cursor.getColumnIndex("enrollment_number")));
				retailerBean.setEnrolMechanic(cursor.getString(cursor.getColumnIndex("mechanic_enroll")));
				// Survey status is always set to "C" here rather than read from the row.
				retailerBean.setSurveyStatus("C");
				retailerList.add(retailerBean);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			com.fennevex.mfclmachanic.log.Log.printStackTrack(ex);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getRetailerListForShow :: Stop");
		}
		return retailerList;
	}
}
