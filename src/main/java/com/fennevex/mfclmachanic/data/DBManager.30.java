package com.fennevex.mfclmachanic.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only queries for location pickers and order history lists. Each method returns a new list
 * on success, which may be empty, and null if any exception is thrown, so callers must check for
 * null separately from empty.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * To retrieve the retailer locations of a city, followed by the markets of the given taluka.
	 */
	public List<String> getLocationListFromRetailer(String cityId,String talukaname,String market) {
		Log.i("DBManager", "getLocationListFromRetailer :: Start");
		List<String> locList = new ArrayList<>();
		Cursor cursor = null;

		try {
			SQLiteDatabase db = getReadableDatabase();
			// String.valueOf turns a null id into the text "null", so the bind argument is never
			// null and such a call matches no rows. Blank locations are skipped and duplicates are
			// removed within this query only.
			cursor = db.rawQuery("select distinct location from ot_retailers where location!=''" + " and city_id=?",new String[]{String.valueOf(cityId)});
			while (cursor.moveToNext()) {
				locList.add(cursor.getString(0));
			}
			// The first cursor must be closed before the variable is reused, because the finally
			// block only sees the cursor held last.
			cursor.close();
			// Markets are appended after the retailer locations, with no distinct and no
			// de-duplication across the two queries. Because the WHERE filters on taluka columns,
			// a market without a matching taluka row never appears despite the left join.
			cursor = db.rawQuery("select market.market_name from market left join taluka  on market.taluka_id=taluka.taluka_id where taluka.cityId=?"+" and taluka.taluka_name = ?",new String[]{String.valueOf(cityId), String.valueOf(talukaname)});
			while (cursor.moveToNext()) {
				locList.add(cursor.getString(0));
			}

			return locList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocationListFromRetailer :: Stop");
		}
		return null;
	}

	/**
	 * To retrieve the taluka names of a city from the "taluka" table.
	 */
	public List<String> getTalukaListFromRetailer(String cityId) {
		Log.i("DBManager", "getLocationListFromRetailer :: Start");
		List<String> locList = new ArrayList<>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// distinct applies to the name and id pair, so a taluka name stored under two ids is
			// returned twice. Only the name in column 0 is kept.
			cursor = db.rawQuery("select distinct taluka_name,taluka_id from taluka where cityId=?", new String[]{String.valueOf(cityId)});
			while (cursor.moveToNext()) {
				locList.add(cursor.getString(0));
			}

			return locList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				// Lock state and thread id are logged to help diagnose failures that come from the
				// database being held by another thread.
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocationListFromRetailer :: Stop");
		}
		return null;
	}

	  /* To retrieve the accepted orders of a salesman under a distributor. */
		public List<OrderHistoryDAO> getOrderHistoryList(String distributorId, String salesmanId) {
			Log.i("DBManager", "getOrderHistoryList :: Start");
			List<OrderHistoryDAO> orderList = new ArrayList<>();
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try {
				db = getReadableDatabase();
				// Only orders with status 'A' whose retailer is also 'A' are returned. Filtering
				// ret.status in the WHERE drops orders with no matching retailer row. The CAST
				// sorts ids as numbers, so "10" comes before "9" in this descending order, where a
				// text sort would put "9" first.
				cursor = db.rawQuery("select oh.*, ret.name from ot_order_history"
						+ " as oh left join ot_retailers as ret on oh.retailer_id"
						+ " = ret.server_retailer_id where oh.distributor_id = ?"
						+ " and oh.salesman_id = ?"
						+ " and oh.status = 'A' and ret.status = 'A' order by CAST( server_order_id AS INTEGER) desc",
						new String[]{String.valueOf(distributorId), String.valueOf(salesmanId)});

				while (cursor.moveToNext()) {
					OrderHistoryDAO objOrderHistoryDAO = new OrderHistoryDAO();

					// getColumnIndex gives -1 for a column absent from the result, and
					// getString(-1) then throws. One missing column therefore makes the whole call
					// return null rather than a partial list.
					objOrderHistoryDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
					objOrderHistoryDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
					objOrderHistoryDAO.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
					objOrderHistoryDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
					objOrderHistoryDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
					objOrderHistoryDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
					objOrderHistoryDAO.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
					objOrderHistoryDAO.setComments(cursor.getString(cursor.getColumnIndex("comments")));
					objOrderHistoryDAO.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
					objOrderHistoryDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
					objOrderHistoryDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
					objOrderHistoryDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
					objOrderHistoryDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
					objOrderHistoryDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
					objOrderHistoryDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
					objOrderHistoryDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
					objOrderHistoryDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
					objOrderHistoryDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
					objOrderHistoryDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
					objOrderHistoryDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
					objOrderHistoryDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
					objOrderHistoryDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
					objOrderHistoryDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
					objOrderHistoryDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
					objOrderHistoryDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					objOrderHistoryDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
					// This comes from the joined retailer row. Orders without one were already
					// excluded by the WHERE above.
					objOrderHistoryDAO.setRetailerName(cursor.getString(cursor.getColumnIndex("name")));
					orderList.add(objOrderHistoryDAO);
				}

				return orderList;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if (db != null) {
					Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
					Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				Log.i("DBManager", "getOrderHistoryList :: Stop");
			}
			return null;
		}

		/* To retrieve the processed orders of a salesman under a distributor. */
		public List<OrderHistoryDAO> getOrderHistoryProcessedList(
				String distributorId, String salesmanId) {
			Log.i("DBManager", "getOrderHistoryProcessedList :: Start");
			List<OrderHistoryDAO> orderList = new ArrayList<>();
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try {
				db = getReadableDatabase();
				// Processed orders are those with status 'I'. Unlike the accepted list, retailer
				// status is not checked, so orders with no matching retailer are kept and their
				// retailer name is null.
				cursor = db
						.rawQuery(
								"select oh.*, ret.name from "
										+ "ot_order_history"
										+ " as oh left join "
										+ "ot_retailers"
										+ " as ret on oh.retailer_id"
										+ " = ret.server_retailer_id where oh.distributor_id = "
										+ "?" + " and oh.salesman_id = ?"
										+ " and oh.status = 'I' order by CAST( server_order_id AS INTEGER) desc",
								new String[]{String.valueOf(distributorId), String.valueOf(salesmanId)});

				while (cursor.moveToNext()) {
					OrderHistoryDAO objOrderHistoryDAO = new OrderHistoryDAO();

					objOrderHistoryDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
					objOrderHistoryDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
					objOrderHistoryDAO.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
					objOrderHistoryDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
					objOrderHistoryDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
					objOrderHistoryDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
					objOrderHistoryDAO.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
					objOrderHistoryDAO.setComments(cursor.getString(cursor.getColumnIndex("comments")));
					objOrderHistoryDAO.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
					objOrderHistoryDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
					objOrderHistoryDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
					objOrderHistoryDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
					objOrderHistoryDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
					objOrderHistoryDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
					objOrderHistoryDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
					objOrderHistoryDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
					objOrderHistoryDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
					objOrderHistoryDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
					objOrderHistoryDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
					objOrderHistoryDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
					objOrderHistoryDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
					objOrderHistoryDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
					objOrderHistoryDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
					objOrderHistoryDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
					objOrderHistoryDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					objOrderHistoryDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
					objOrderHistoryDAO.setRetailerName(cursor.getString(cursor.getColumnIndex("name")));

					orderList.add(objOrderHistoryDAO);
				}

				return orderList;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if (db != null) {
					Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
					Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				Log.i("DBManager", "getOrderHistoryProcessedList :: Stop");
			}
			return null;
		}

		/* To retrieve the Dispatched order. */
		public List<OrderHistoryDAO> getOrderHistoryDispatchedList(
				String distributorId, String salesmanId) {
			Log.i("DBManager", "getOrderHistoryDispatchedList :: Start");
			List<OrderHistoryDAO> orderList = new ArrayList<>();
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try {
				db = getReadableDatabase();
				// Dispatched orders are those with status 'D', with the same retailer handling as
				// the processed list.
				cursor = db
						.rawQuery(
								"select oh.*, ret.name from "
										+ "ot_order_history"
										+ " as oh left join "
										+ "ot_retailers"
										+ " as ret on oh.retailer_id"
										+ " = ret.server_retailer_id where oh.distributor_id = "
										+ "?" + " and oh.salesman_id = ?"
										+ " and oh.status = 'D' order by CAST( server_order_id AS INTEGER) desc",
								new String[]{String.valueOf(distributorId), String.valueOf(salesmanId)});

				while (cursor.moveToNext()) {
					OrderHistoryDAO objOrderHistoryDAO = new OrderHistoryDAO();

					objOrderHistoryDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
					objOrderHistoryDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
					objOrderHistoryDAO.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
					objOrderHistoryDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
					objOrderHistoryDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
					objOrderHistoryDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
					objOrderHistoryDAO.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
					objOrderHistoryDAO.setComments(cursor.getString(cursor.getColumnIndex("comments")));
					objOrderHistoryDAO.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
					objOrderHistoryDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
					objOrderHistoryDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
					objOrderHistoryDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
					objOrderHistoryDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
					objOrderHistoryDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
					objOrderHistoryDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
					objOrderHistoryDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
					objOrderHistoryDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
					objOrderHistoryDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
					objOrderHistoryDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
					objOrderHistoryDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
					objOrderHistoryDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
					objOrderHistoryDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
					objOrderHistoryDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
					objOrderHistoryDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
					objOrderHistoryDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					objOrderHistoryDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
					objOrderHistoryDAO.setRetailerName(cursor.getString(cursor.getColumnIndex("name")));
					// Only this list reads bill_date and bill_no. They come through oh.*, so if
					// either column is absent from ot_order_history the whole call returns null.
					objOrderHistoryDAO.setBillDate(cursor.getString(cursor.getColumnIndex("bill_date")));
					objOrderHistoryDAO.setBillNo(cursor.getString(cursor.getColumnIndex("bill_no")));

					orderList.add(objOrderHistoryDAO);
				}

				return orderList;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if (db != null) {
					Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
					Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				Log.i("DBManager", "getOrderHistoryDispatchedList :: Stop");
			}
			return null;
		}

}
