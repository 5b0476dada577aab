package com.fennevex.mfclmachanic.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.RouteRetailerBean;
import com.fennevex.mfclmachanic.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every query method catches all exceptions, logs them and returns normally. A list method then
 * returns only the rows read before the failure, and getRouteDate returns null, so callers cannot
 * tell a failure from an empty table.
 */
public class DBManager extends SQLiteOpenHelper {
	
	/**
	 * This returns the date column of the first row in ot_route, or null when the table is empty.
	 * With no ORDER BY, SQL does not fix which row is first when there are several.
	 */
	public String getRouteDate()
	{
		Log.i("DBManager", "getRouteDate :: Start");

		SQLiteDatabase db = null;
		Cursor cursor = null;
		String routeDate = null;

		try {
			db = this.getReadableDatabase();

			cursor = db.query("ot_route", null, null, null, null, null, null);

			if (cursor.moveToFirst())
				routeDate = cursor.getString(cursor.getColumnIndex("date"));

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			
			if(db!=null){
			
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			
			}

		} finally {
			// Only the cursor is closed here, and the database stays open for later calls on this
			// helper.
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			
			 
			Log.i("DBManager", "getRouteDate :: Stop");
		}

		return routeDate;
	}
	
	/**
	 * Rows come back in table order with no sorting. An empty table gives an empty list, never
	 * null.
	 */
	public List<RouteRetailerBean> getRouteRetailerList() {

		Log.i("DBManager", " getRouteRetailerList:: Start");

		List<RouteRetailerBean> routeRetailerList = new ArrayList<RouteRetailerBean>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getReadableDatabase();

			cursor = db.query("ot_route_retailer", null, null, null, null,
					null, null);

			while (cursor.moveToNext()) {
				RouteRetailerBean walkerBean = new RouteRetailerBean();
				walkerBean.setRouteId(cursor.getString(cursor
						.getColumnIndex("route_id")));
				walkerBean.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				
				
				routeRetailerList.add(walkerBean);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			
			if(db!=null){
			
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			
			}

		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			 
			
			Log.i("DBManager", " getRouteRetailerList:: Stop");
		}

		return routeRetailerList;

	}

	/**
	 * getColumnIndex returns -1 for a column the table lacks, and getString(-1) throws. That ends
	 * the loop early through the catch block, leaving only the beans built so far.
	 */
	public List<RetailerBean> getRetailerList() {

		Log.i("DBManager", "getRetailerList :: Start");

		List<RetailerBean> markertList = new ArrayList<RetailerBean>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getReadableDatabase();

			cursor = db
					.query("ot_retailers", null, null, null, null, null, null);

			while (cursor.moveToNext()) {
				RetailerBean marketBean = new RetailerBean();
				marketBean.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				marketBean.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				marketBean.setDob(cursor.getString(cursor
						.getColumnIndex("date_of_birth")));
				marketBean.setPhoneNumber(cursor.getString(cursor
						.getColumnIndex("phone_number")));
				marketBean.setPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("phone_number2")));
				marketBean.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				marketBean.setAddress2(cursor.getString(cursor
						.getColumnIndex("address2")));
				marketBean.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				marketBean.setStateName(cursor.getString(cursor
						.getColumnIndex("state_name")));
				marketBean.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				marketBean.setStateId(cursor.getString(cursor
						.getColumnIndex("state_id")));
				marketBean.setProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				marketBean.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				marketBean.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				marketBean.setLocation(cursor.getString(cursor
						.getColumnIndex("location")));
				marketBean.setPincode(cursor.getString(cursor
						.getColumnIndex("pincode")));
				marketBean.setContactPersonName(cursor.getString(cursor
						.getColumnIndex("contact_person_name")));
				marketBean.setContactPersonPhoneNumber(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number")));
				marketBean.setContactPersonName2(cursor.getString(cursor
						.getColumnIndex("contact_person_name2")));
				marketBean.setContactPersonPhoneNumber2(cursor.getString(cursor
						.getColumnIndex("contact_person_phone_number2")));
				marketBean.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				
				

				markertList.add(marketBean);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			
			if(db!=null){
			
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			
			}

		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			
			Log.i("DBManager", "getRetailerList :: Stop");
		}

		return markertList;

	}

	
	public List<String[]> getRetailerIdandDate() {

		Log.i("DBManager", "getRetailerIdandDate :: Start");

		String columns[] = { "server_retailer_id", "last_updated_date" };
		List<String[]> list = new ArrayList<String[]>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getReadableDatabase();

			// The distinct flag collapses rows sharing the same ID and date pair. Element 0 of
			// each array is the ID and element 1 is the date, following the order of the columns
			// array.
			cursor = db.query(true, "ot_retailers", columns, null, null, null, null, null, null);

			while (cursor.moveToNext()) {
				String[] retailerId = new String[2];

				retailerId[0] = cursor.getString(0);
				retailerId[1] = cursor.getString(1);

				list.add(retailerId);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			
			if(db!=null){
			
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			
			}

		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}

			Log.i("DBManager", "getRetailerIdandDate :: Stop");

		}

		return list;

	}

	public List<String[]> getCustomerIdandDate() {

		Log.i("DBManager", "getCustomerIdandDate :: Start");

		String columns[] = { "server_retailer_id", "last_updated_date" };
		List<String[]> customerIdandDateList = new ArrayList<String[]>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getReadableDatabase();

			// Only rows whose customer_type is "C" are returned. The value is passed as a bound
			// argument, not spliced into the SQL.
			cursor = db.query(true, "ot_retailers", columns, "customer_type=?", 
					new String[] { "C" }, null, null, null, null);

			while (cursor.moveToNext()) {
				String[] customerDetailsArray = new String[2];

				customerDetailsArray[0] = cursor.getString(0);
				customerDetailsArray[1] = cursor.getString(1);

				customerIdandDateList.add(customerDetailsArray);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			
			if(db!=null){
			
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			
			}

		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			 
			
			Log.i("DBManager", "getCustomerIdandDate :: Stop");

		}

		return customerIdandDateList;

	}
	
	

	public List<String[]> getRetailerIdandDateforSurveyStatus() {
		Log.i("DBManager", "getRetailerIdandDate :: Start");
		List<String[]> list = new ArrayList<String[]>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String todayDate = dateFormat.format(date);

		try {
			db = this.getReadableDatabase();

			// The date is rendered in the device's default time zone as yyyy-MM-dd and compared as
			// text, so only rows stored in that same form can ever equal today. Rows with a NULL
			// last_updated_date are dropped too, because NULL != value is not true in SQL.
			String query = "select rrt.retailer_id, rt.last_updated_date from "
					+ "ot_route_retailer"
					+ " as rrt inner join "
					+ "ot_retailers"
					+ " as rt on "
					+ " rrt.retailer_id= rt.server_retailer_id where rt.last_updated_date!='"
					+ todayDate + "'";
			// The join matches route retailer_id against server_retailer_id, so a route retailer
			// with no ot_retailers row is not returned.
			cursor = db.rawQuery(query, null);

			while (cursor.moveToNext()) {
				String[] strArray = new String[2];

				strArray[0] = cursor.getString(0);
				strArray[1] = cursor.getString(1);

				list.add(strArray);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			
			if(db!=null){
			
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			
			}
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			 

			
			Log.i("DBManager", "getRetailerIdandDate :: Stop");
		}

		return list;

	}

	public List<String[]> getPriceIdandDate() {

		Log.i("DBManager", " getPriceIdandDate:: Start");

		List<String[]> list = new ArrayList<String[]>();

		String columns[] = { "item_id", "price_last_updated_date" };
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			// The transaction wraps a read only. It is marked successful after the loop, and the
			// finally block always ends it, so on an exception it ends unmarked, with no data
			// changed either way.
			db.beginTransaction();
			cursor = db.query(true, "ot_price", columns, null, null, null, null, null, null);

			while (cursor.moveToNext()) {
				String[] strArray = new String[2];

				strArray[0] = cursor.getString(0);
				strArray[1] = cursor.getString(1);

				list.add(strArray);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			
			if(db!=null){
			
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			
			}
			

		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			
			if(db!=null){
				db.endTransaction();
			}
			
			
			Log.i("DBManager", " getPriceIdandDate:: Stop");
		
		}

		return list;

	}

	public List<String[]> getItemIdandDate() {

		Log.i("DBManager", "getItemIdandDate :: Start");

		List<String[]> list = new ArrayList<String[]>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// Both cursors are closed on their own in the finally block, so a failure in the second
		// query still releases the first.
		Cursor c2 = null;

		String columns[] = { "item_id", "lastUpdatedDate" };

		try {
			db = this.getReadableDatabase();
			cursor = db.query("ot_item", columns, null, null, null, null, null);

			while (cursor.moveToNext()) {
				String[] strArray = new String[2];

				strArray[0] = cursor.getString(0);
				strArray[1] = cursor.getString(1);

				list.add(strArray);
			}

			// Discount items that are missing from the item table, with an empty date
			String query = "select distinct item_id from " + "discount_item"
					+ " where item_id != '0' and item_id not in " + "( select item_id from "
					+ "ot_item" + " )";

			c2 = db.rawQuery(query, null);

			while (c2.moveToNext()) {
				String[] items = new String[2];
				items[0] = c2.getString(0);
				items[1] = "";

				list.add(items);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
			
			if(db!=null){
			
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
			  Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			
			}
			

		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			if (c2 != null) {
				if (!c2.isClosed()) {
					c2.close();
				}
			}
			Log.i("DBManager", "getItemIdandDate :: Stop");
		}

		return list;

	}

}
