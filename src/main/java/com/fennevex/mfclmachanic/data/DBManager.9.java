package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.CurrentOrderTempBean;
import com.fennevex.mfclmachanic.dao.DistributorRetailerCategoryBean;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.Iterator;
import java.util.List;

/**
 * SQLiteOpenHelper subclass holding the insert and update helpers for the order tables. Each
 * method logs exceptions and suppresses them, so callers never see them.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Used for the current date stamped into lstUpdateDate by the order history writes.
	 */
	Utility 					utility;
	
	/**
	 *	insert into Distributor retailer category wise table
	 */
	public boolean insertIntoDistributorRetailerCategoryTable(List<DistributorRetailerCategoryBean> newList, String salesmanId) {
		
		Log.i("DBManager","insertIntoDistributorRetailerCategoryTable :: Start");
		
		// Kept only for the debug log. The method's result does not depend on it.
		long RowId=0;
		
		SQLiteDatabase database = null;
		
		try
		{
			database = this.getWritableDatabase();
			// All rows of the list commit together. If any insert throws, setTransactionSuccessful
			// is skipped and endTransaction rolls back every row inserted so far. One transaction
			// also avoids a separate commit for each row.
			database.beginTransaction();
			
			Iterator<DistributorRetailerCategoryBean> distributorCategoryIterator  = newList.iterator();
			
			DistributorRetailerCategoryBean distributorCategoryBean;
			
			while (distributorCategoryIterator.hasNext())
			{
				distributorCategoryBean = distributorCategoryIterator.next();
				
				ContentValues values = new ContentValues();
				
				values.put("distributor_id", distributorCategoryBean.getDistributorId());
				values.put("retailer_id", distributorCategoryBean.getRetailerId());
				values.put("category_id", distributorCategoryBean.getCategoryId());
				values.put("salesman_id", salesmanId);
				
				// insertOrThrow raises an exception on a constraint failure instead of returning
				// -1, which sends control to the catch and causes the rollback.
				RowId = database.insertOrThrow("ot_distributor_retailer_category_wise", null, values);
				
				Log.d("DBManager",  "New Row Inserted: RowId= "+RowId);
			}
			
			database.setTransactionSuccessful();
			
		}catch(Exception e )
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if(database!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally{
			// database stays null if getWritableDatabase throws, so the null check keeps
			// endTransaction from being called on nothing.
			if(database!=null)
			database.endTransaction();
			
			Log.i("DBManager","insertIntoDistributorRetailerCategoryTable :: Stop");
		}
		
		// Always returns true. Failures are only logged and rolled back, so callers cannot detect
		// them from the result.
		return true;
	}
	/**
	 * insert into current order temp table
	 */
	public boolean insertIntoCurrentOrderTempTable(List<CurrentOrderTempBean> newList , Boolean status ) {

		Log.i("DBManager","insertIntoCurrentOrderTempTable :: Start");
		
		long RowId=0;
		
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try
		{
			database = this.getWritableDatabase();
			database.beginTransaction();
			
			Iterator<CurrentOrderTempBean> currentOrderTempIterator  = newList.iterator();//To traverse the temp order list
			
			CurrentOrderTempBean currentOrderTempBean;
			
			while (currentOrderTempIterator.hasNext())
			{
				currentOrderTempBean = currentOrderTempIterator.next();
				
				ContentValues values = new ContentValues();
				
				values.put("category_id", currentOrderTempBean.getCategoryId());
				values.put("item_id", currentOrderTempBean.getItemId());
				values.put("item_name", currentOrderTempBean.getItemName());
				values.put("item_code", currentOrderTempBean.getItemCode());
				values.put("color_id", currentOrderTempBean.getColorId());
				values.put("color_code", currentOrderTempBean.getColorCode());
				values.put("color_quantity", currentOrderTempBean.getColorQuantity());
				values.put("color_type", currentOrderTempBean.getColorType());
				values.put("color_wise_total_price", currentOrderTempBean.getColorWiseTotalPrice());
				values.put("total_colors_of_particular_item", currentOrderTempBean.getTotalColorsOfParticularItem());
				values.put("total_quantity", currentOrderTempBean.getTotalQuantity());
				values.put("price", currentOrderTempBean.getPrice());
				values.put("total_price", currentOrderTempBean.getTotalPrice());
				values.put("price_type", currentOrderTempBean.getPriceType());
				values.put("type", Integer.valueOf(currentOrderTempBean.getType()));
				values.put("discount_desc", currentOrderTempBean.getDiscountDesc());
				values.put("free_item_id", currentOrderTempBean.getFreeItemId());
				values.put("discount_id", currentOrderTempBean.getDiscountId());
				values.put("user_scheme_desc", currentOrderTempBean.getUserSchemeDesc());
				values.put("discount_type", currentOrderTempBean.getDiscountType());
				values.put("discount_amount", currentOrderTempBean.getDiscountAmount());
				values.put("discount_percentage", currentOrderTempBean.getDiscountPercentage());
				values.put("free_quantity", currentOrderTempBean.getFreeQuantity());
				values.put("total_free_quantity", currentOrderTempBean.getTotalFreeQuantity());
				values.put("total_discount_amount", currentOrderTempBean.getTotalDiscountAmount());
				values.put("exclusive_non_exclusive_type", currentOrderTempBean.getDiscountExNonExType());
				values.put("size_stk", currentOrderTempBean.getSizeIdStock());
				values.put("size_cod_stk", currentOrderTempBean.getSizeCodeStock());
				values.put("ndc_qunt_stk", currentOrderTempBean.getNdcStockQunatity());
				values.put("dis_qnt_stk", currentOrderTempBean.getDistributorStockQuantity());
				values.put("ttl_qnt_stk", currentOrderTempBean.getStockTotalQuantity());
				if(status == true){
					// reuse the distributor already chosen for this category, if any
					if(cursor!=null && !cursor.isClosed())
						cursor.close();
					// The whole temp table is read again for every item, with no WHERE clause, so
					// the loop costs one full scan per inserted row. The category match is done in
					// Java rather than in SQL.
					cursor = database.query(
							"ot_current_order_transaction_temp",
							null,                                // The array of columns to return (pass null to get all)
							null,                                 // The columns for the WHERE clause
							null,                                  // The values for the WHERE clause
							null,                                         // don't group the rows
							null,                                          // don't filter by row groups
							null                                // The sort order
					);
					cursor.moveToFirst();
					boolean iItemExist = false;
					int index =0;
					if (cursor.getCount()>0){
						do {
							// Flag "2" marks a row whose distributor was already settled for its
							// category, so only those rows are reused. Rows inserted earlier in
							// this same loop are visible here because they share the open
							// transaction. A later item in the list therefore picks up a
							// distributor fixed by an earlier one.
							if(cursor.getString(cursor.getColumnIndex("flag_for_distributor_id")).equals("2")
									&& (cursor.getString(cursor.getColumnIndex("category_id")).equals(currentOrderTempBean.getCategoryId()))) {
								iItemExist = true;
								index = cursor.getPosition();
								break;
							}
						} while (cursor.moveToNext());
					}
					if(iItemExist){
						if (cursor.getCount()>0){
							cursor.moveToFirst();
							// The cursor is first placed on row 0, so moving by index lands
							// exactly on the matched row. For example, a match at position 3 gives
							// 0 + 3 = 3.
							cursor.move(index);
							values.put("distributor_id", cursor.getString(cursor.getColumnIndex("distributor_id")));
							values.put("flag_for_distributor_id", "2");
						}
					}
					else{
						// With no settled row for this category, the item's own distributor id is
						// stored with flag "1", even when that id is non-empty.
						values.put("distributor_id", currentOrderTempBean.getDistributorId());
						values.put("flag_for_distributor_id", "1");
					}

				}else{
					// When status is false the flag comes only from the item's own id: "" or "0"
					// gives flag "1", and any other value gives flag "2".
					if(currentOrderTempBean.getDistributorId().equals("") || currentOrderTempBean.getDistributorId().equals("0")){
						values.put("distributor_id", currentOrderTempBean.getDistributorId());
						values.put("flag_for_distributor_id", "1");
					}else{
						values.put("distributor_id", currentOrderTempBean.getDistributorId());
						values.put("flag_for_distributor_id", "2");
					}
				}
				RowId = database.insertOrThrow("ot_current_order_transaction_temp", null, values);
				
				Log.d("DBManager",  "insertIntoCurrentOrderTempTable  RowId= "+RowId);
			}
			database.setTransactionSuccessful();
			
		}catch(Exception e )
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if(database!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally{
			if(cursor!=null && !cursor.isClosed())
				cursor.close();
			if(database!=null)
			database.endTransaction();
			
			Log.i("DBManager","insertIntoCurrentOrderTempTable :: Stop");
		}
		
		// Always returns true, whether or not the rows were kept.
		return true;
	}
	
	/**
	 * insert into order temp table
	 */
	public long insertIntoOrderTempTable(OrderTempDAO objOrderTempDAO ) {

		Log.i("DBManager","insertIntoOrderTempTable :: Start");
		
		long RowId=0;
		
		SQLiteDatabase database = null;
		
		try
		{
			database = this.getWritableDatabase();
			// A transaction around a single insert. The row is kept only if
			// setTransactionSuccessful runs before endTransaction.
			database.beginTransaction();
			
			
			ContentValues orderTempValues = new ContentValues();
			
			orderTempValues.put("salesman_id", objOrderTempDAO.getSalesmanId());
			orderTempValues.put("distributor_id", objOrderTempDAO.getDistributorId());
			orderTempValues.put("retailer_id", objOrderTempDAO.getRetailerId());
			orderTempValues.put("server_retailer_id", objOrderTempDAO.getServerRetailerId());
			orderTempValues.put("date_of_order", objOrderTempDAO.getDateOfOrder());
			orderTempValues.put("time_of_order", objOrderTempDAO.getTimeOfOrder());
			orderTempValues.put("start_time_of_order", objOrderTempDAO.getStartTimeOfOrder());
			orderTempValues.put("lat", objOrderTempDAO.getLatitude());
			orderTempValues.put("long", objOrderTempDAO.getLongitude());
			orderTempValues.put("accuracy_level", objOrderTempDAO.getAccuracyLevel());
			orderTempValues.put("comments", objOrderTempDAO.getComments());
			orderTempValues.put("type", objOrderTempDAO.getOrderType());
			orderTempValues.put("status", objOrderTempDAO.getStatus());
			orderTempValues.put("location_provider", objOrderTempDAO.getLocationProvider());
			orderTempValues.put("tag_value", objOrderTempDAO.getTagValue());
			orderTempValues.put("tag_id", objOrderTempDAO.getTagId());
			orderTempValues.put("total_invoice_amount", objOrderTempDAO.getTotalInvoiceAmount());
			orderTempValues.put("discount_type", objOrderTempDAO.getDisType());
			orderTempValues.put("discount_amount", objOrderTempDAO.getDisAmount());
			orderTempValues.put("discount_percentage", objOrderTempDAO.getDisPercentage());
			orderTempValues.put("free_item_id", objOrderTempDAO.getFreeItemId());
			orderTempValues.put("free_item_quantity", objOrderTempDAO.getFreeItemQty());
			orderTempValues.put("discount_id", objOrderTempDAO.getDiscountId());
			orderTempValues.put("discount_desc", objOrderTempDAO.getDisDescription());
			orderTempValues.put("customer_type", objOrderTempDAO.getCustomerType());
			
			
			//call the insert on database and generates rowId
			RowId = database.insertOrThrow("ot_order_temp", null, orderTempValues);
			
			Log.d("DBManager",  "insertIntoOrderTempTable RowId= "+RowId+
					" DATE "+objOrderTempDAO.getDateOfOrder()+
					" TIME "+objOrderTempDAO.getTimeOfOrder()+
					" TOTAL_INVOICE_AMOUNT "+objOrderTempDAO.getTotalInvoiceAmount()+
					" SERVER_RETAILER_ID "+objOrderTempDAO.getServerRetailerId()
					);
			
			database.setTransactionSuccessful();
			
		}catch(Exception e )
		{
			// Reset to 0 so that callers can treat 0 as failure; any positive value is the new row
			// id.
			RowId = 0;
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if(database!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally{
			if(database!=null)
			database.endTransaction();
			
			Log.i("DBManager","insertIntoOrderTempTable :: Stop");
		}
		
		// Returns the new row id, or 0 after any exception.
		return RowId;
	}
	
	// Update order history with the accepted invoice details
	public boolean updateOrderHistoryTableByDistributor(OrderHistoryDAO objOrderHistroyDAO){
		
		Log.i("DBManager", "updateOrderHistoryTableByDistributor :: Start");
		
		int RowId=0;
		
		// Called outside the try, so an exception here reaches the caller instead of being logged.
		// The same holds in the other history methods.
		String date = utility.getCurrentDate();
		SQLiteDatabase database = null;
		
		try
		{
			// No explicit transaction here; the single update statement is applied on its own.
			database = this.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("lstUpdateDate", date);
			values.put("bill_date", objOrderHistroyDAO.getBillDate());
			values.put("bill_no", objOrderHistroyDAO.getBillNo());
			values.put("accepted_invoice_total", objOrderHistroyDAO.getAcctotalInvoiceAmt());
			values.put("accdisType", objOrderHistroyDAO.getAccDisType());
			values.put("accdisAmt", objOrderHistroyDAO.getAccDisAmt());
			values.put("accdisPer", objOrderHistroyDAO.getAccDisPer());
			values.put("accfrItmId", objOrderHistroyDAO.getAccFreeItmId());
			values.put("accfrItmQty", objOrderHistroyDAO.getAccFreeItmQty());
			values.put("accdisId", objOrderHistroyDAO.getAccDisId());
			values.put("status", objOrderHistroyDAO.getStatus());
			
			
			//call Update on database and return update row
			RowId=database.update("ot_order_history", values, "server_order_id = ?", 
					new String[] {objOrderHistroyDAO.getServerOrderId()});
			
			Log.d("DBManager",  "Row Updated:ORDER_HISTORY RowId= "+RowId+
					" SERVER_ORDER_ID "+objOrderHistroyDAO.getServerOrderId()
					);
			
		}catch(Exception e )
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if(database!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally{
			Log.i("DBManager","updateOrderHistoryTableByDistributor :: Stop");
		}
		
		// Always returns true, even when no row matched or the update threw.
		return true;
	}
	
	
	// Mark an order as dispatched with its bill date and number
	public boolean updateOrderHistoryTableStatusDispatch(String ordered_id, String billDate,String billNo){
		
		Log.i("DBManager", "updateOrderHistoryTableStatusDispatch :: Start");
		
		int RowId=0;
		
		String date = utility.getCurrentDate();
		SQLiteDatabase database = null;
		
		try
		{
			database = this.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("lstUpdateDate", date);
			// Status "D" marks the order as dispatched. lstUpdateDate is refreshed on the same
			// write.
			values.put("status", "D");
			values.put("bill_date",billDate);
			values.put("bill_no",billNo);
			
			//call Update on database and return update row
			RowId=database.update("ot_order_history", values, "server_order_id = ?", 
					new String[] {ordered_id});
			
			Log.d("DBManager",  "updateOrderHistoryTableStatusDispatch updated= "+RowId+
					" SERVER_ORDER_ID "+ordered_id
					);
			
		}catch(Exception e )
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if(database!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally{
			Log.i("DBManager","updateOrderHistoryTableStatusDispatch :: Stop");
		}
		
		return true;
	}
	
	/**
	 * inset into order history table
	 */
	public boolean insertIntoOrderHistoryTable(OrderHistoryDAO objOrderHistoryDAO ) {

		Log.i("DBManager"," insertIntoOrderHistoryTable:: Start");
		
		long RowId=0;
		
		String date = utility.getCurrentDate();
		SQLiteDatabase database = null;
		
		try
		{
			database = this.getWritableDatabase();
			database.beginTransaction();
			
			
			ContentValues values = new ContentValues();
			// lstUpdateDate is set at insert time, and both update methods overwrite it on each
			// later change.
			values.put("lstUpdateDate", date);
			values.put("server_order_id", objOrderHistoryDAO.getServerOrderId());
			values.put("salesman_id", objOrderHistoryDAO.getSalesmanId());
			values.put("distributor_id", objOrderHistoryDAO.getDistributorId());
			values.put("retailer_id", objOrderHistoryDAO.getRetailerId());
			values.put("date_of_order", objOrderHistoryDAO.getDateOfOrder());
			values.put("time_of_order", objOrderHistoryDAO.getTimeOfOrder());
			values.put("comments", objOrderHistoryDAO.getComments());
			values.put("type", objOrderHistoryDAO.getOrderType());
			values.put("status", objOrderHistoryDAO.getStatus());
			values.put("tag_value", objOrderHistoryDAO.getTagValue());
			values.put("tag_id", objOrderHistoryDAO.getTagId());
			values.put("total_invoice_amount", objOrderHistoryDAO.getTotalInvoiceAmount());
			values.put("discount_type", objOrderHistoryDAO.getDisType());
			values.put("discount_amount", objOrderHistoryDAO.getDisAmount());
			values.put("discount_percentage", objOrderHistoryDAO.getDisPercentage());
			values.put("free_item_id", objOrderHistoryDAO.getFreeItemId());
			values.put("free_item_quantity", objOrderHistoryDAO.getFreeItemQty());
			values.put("discount_desc", objOrderHistoryDAO.getDisDescription());
			values.put("discount_id", objOrderHistoryDAO.getDiscountId());
			values.put("last_update_status", objOrderHistoryDAO.getLastUpdatedStatus());
			
			// The acc* columns are inserted alongside the ordered values.
			// updateOrderHistoryTableByDistributor later overwrites them, together with
			// accepted_invoice_total, for the same server_order_id.
			values.put("accdisType", objOrderHistoryDAO.getAccDisType());
			values.put("accdisAmt", objOrderHistoryDAO.getAccDisAmt());
			values.put("accdisPer", objOrderHistoryDAO.getAccDisPer());
			values.put("accfrItmId", objOrderHistoryDAO.getAccFreeItmId());
			values.put("accfrItmQty", objOrderHistoryDAO.getAccFreeItmQty());
			values.put("accdisId", objOrderHistoryDAO.getAccDisId());
			values.put("accepted_invoice_total", objOrderHistoryDAO.getAcctotalInvoiceAmt());
			
			//call the insert on database and generates rowId
			RowId = database.insertOrThrow("ot_order_history", null, values);
			
			Log.d("DBManager",  "New Row Inserted:ORDER_HISTORY RowId= "+RowId+
					" DATE "+objOrderHistoryDAO.getDateOfOrder()+
					" TIME "+objOrderHistoryDAO.getTimeOfOrder()+
					" SERVER_ORDER_ID "+objOrderHistoryDAO.getServerOrderId()+
					" TOTAL_INVOICE_AMOUNT "+objOrderHistoryDAO.getTotalInvoiceAmount()
					);
			
			database.setTransactionSuccessful();
			
		}catch(Exception e )
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			
			if(database!=null)
			{
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally{
			if(database!=null)
			database.endTransaction();
			
			Log.i("DBManager"," insertIntoOrderHistoryTable:: Stop");
		}
		
		// Always returns true. A failed insert is rolled back and only logged.
		return true;
	}
	
}
