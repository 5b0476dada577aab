package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.GcmMessageDAO;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite access for orders, retailers and pushed messages. Every method catches its own
 * exceptions, logs the lock state and thread id, and returns a fallback value instead of throwing.
 */
public class DBManager extends SQLiteOpenHelper {
	Utility utility;
	public List<String[]> getOrder_NewAndProcessed() {
		Log.i("DBManager", "getOrder_NewAndProcessed :: Start");
		List<String[]> orderIdList = new ArrayList<String[]>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			String[] columns = { "server_order_id", "lstUpdateDate" };			
			db = this.getReadableDatabase();			
			// Rows whose status is NULL are left out as well, since NULL != 'D' is not true in
			// SQL.
			c = db.query("ot_order_history", columns, "status != ? ", new String[] { "D" }, null, null, null);
			while (c.moveToNext()) {					
			    // Each entry is {server_order_id, lstUpdateDate}.
			    orderIdList.add(new String[] {c.getString(0),c.getString(1)});
			}
		} catch (Exception e) {
		e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}
			// On failure this returns null, while the other readers return the list built so far.
			// Callers must check for null.
			return null;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			Log.i("DBManager", "getOrder_NewAndProcessed :: Stop");
		}
		return orderIdList;
	}
	
	public List<String[]> getOrderHistoryOrderIdList(String salesmanId) {
		Log.i("DBManager", " getOrderHistoryOrderIdList:: Start");
		List<String[]> orderIdList = new ArrayList<String[]>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			String[] columns = { "server_order_id", "lstUpdateDate","status" };		
			db = this.getWritableDatabase();
			// Each row comes back as {server_order_id, lstUpdateDate, status}.
			c = db.query("ot_order_history", columns, "status='A' or status='I' and salesman_id=?", new String[] { String.valueOf(salesmanId) }, null, null, null);
			while (c.moveToNext()) {					
			    orderIdList.add(new String[] {c.getString(0),c.getString(1),c.getString(2)});
			}
		} catch (Exception e) {
		e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			Log.i("DBManager", " getOrderHistoryOrderIdList:: Stop");
		}
		return orderIdList;
	}
	
	public long editRetailer(RetailerBean retailerBean) {
		Log.i("DBManager", "editRetailer :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("name", retailerBean.getName());
			values.put("address", retailerBean.getAddress());
			values.put("contact_person_phone_number",retailerBean.getContactPersonPhoneNumber());
			values.put("contact_person_phone_number2",retailerBean.getContactPersonPhoneNumber2());
			values.put("phone_number", retailerBean.getPhoneNumber());
			values.put("phone_number2",retailerBean.getPhoneNumber2());
			values.put("landline", retailerBean.getLandline());
			values.put("email", retailerBean.getEmail());
			values.put("added_by_salesmanid",retailerBean.getAddedBySalesmanId());
			// Marks the row for upload. editRetailerUploadedChangeStatus clears it back to "".
			values.put("edited", "y");
			values.put("contact_person_name2", retailerBean.getContactPersonName2());
			values.put("mechanic_enroll", retailerBean.getEnrolMechanic());
			values.put("selected_retailer_id", retailerBean.getSelectedRetailerId());
			// Returns the number of rows changed. The result is 0 when no row has this
			// server_retailer_id, and also 0 on error.
			return db.update("ot_retailers", values, "server_retailer_id=? ",new String[] { retailerBean.getServerRetailerId() });
			
		} catch (Exception e) {
		e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", "editRetailer :: Stop");
		}
		return 0;
	}

	public long editRetailerUploadedChangeStatus(RetailerBean retailerBean) {
		Log.i("DBManager", " editRetailerUploadedChangeStatus:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// An empty string, not NULL, marks the retailer as no longer pending upload.
			values.put("edited", "");
			return db.update("ot_retailers", values, "server_retailer_id=?", new String[] { retailerBean.getServerRetailerId() });
		} catch (Exception e) {
		e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", " editRetailerUploadedChangeStatus:: Stop");
		}
		return 0;
	}
	
	public List<String> getRetailerIdNotInOrderHistoryTable(){
		Log.i("DBManager", "getRetailerIdNotInOrderHistoryTable :: Start");
		List<String> retailerIdList = new ArrayList<String>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db =  this.getReadableDatabase();
			// Returns retailer ids that appear in order history but have no matching ot_retailers
			// row. If any server_retailer_id is NULL, NOT IN matches nothing and the list is
			// empty.
			c = db.rawQuery(" select distinct retailer_id from ot_order_history where retailer_id NOT IN  (select server_retailer_id from ot_retailers )", null);
			while(c.moveToNext()){
				retailerIdList.add(c.getString(c.getColumnIndex("retailer_id")));
			}
		} catch (Exception e) {
		e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			Log.i("DBManager", "getRetailerIdNotInOrderHistoryTable :: Stop");
		}
		return retailerIdList;
	}
	
	public List<String> getRetailerIdForOrderHistorySync(){
		Log.i("DBManager", "getRetailerIdForOrderHistorySync :: Start");
		List<String> retailerIdList = new ArrayList<String>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db =  this.getReadableDatabase();
			c = db.query("ot_route_retailer", new String[]{"retailer_id"}, null, null, null, null, null);
			while(c.moveToNext()){
				retailerIdList.add(c.getString(c.getColumnIndex("retailer_id")));
			}
		} catch (Exception e) {
		e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			Log.i("DBManager", "getRetailerIdForOrderHistorySync :: Stop");
		}
		return retailerIdList;
	}
	
	public boolean deleteOrderHistoryAndDetailsForRetailerId(String retailerId){
		Log.i("DBManager", "deleteOrderHistoryAndDetailsForRetailerId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// If the retailer has no orders, reading the first row throws. The method then returns
			// false and deletes nothing.
			Cursor c = db.query("ot_order_history", new String[]{"server_order_id"}, "retailer_id = ?", new String[]{retailerId}, null, null, null);
			c.moveToFirst();
			String orderId = c.getString(c.getColumnIndex("server_order_id"));
			c.close();			
			// Detail rows are removed only for the first order id read above.
			db.delete("ot_order_details_history", "details_server_order_id= ? ", new String[] { orderId });
			db.delete("ot_order_history", "retailer_id= ? ", new String[] { retailerId });
			return true;
		} catch (Exception e) {
		e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", "deleteOrderHistoryAndDetailsForRetailerId :: Stop");
		}
		return false;
	}
	
	public void updateOrderHistoryRetailerWise(List<OrderHistoryDAO> orderHistoryList) {
		Log.i("DBManager", "updateOrderHistoryRetailerWise :: Start");
		SQLiteDatabase db = null;
		try {	
			db = this.getWritableDatabase();
			// The date is read once, so every row in this batch gets the same lstUpdateDate.
			String currentDate =  utility.getCurrentDate();			
			db.beginTransaction();
			ContentValues values;
			long count;
			for (OrderHistoryDAO oobj : orderHistoryList) {
				values = new ContentValues();
				values.put("lstUpdateDate", currentDate);
				values.put("server_order_id", oobj.getServerOrderId());
				values.put("salesman_id", oobj.getSalesmanId());
				values.put("distributor_id", oobj.getDistributorId());
				values.put("retailer_id", oobj.getRetailerId());
				values.put("date_of_order", oobj.getDateOfOrder());
				values.put("time_of_order", oobj.getTimeOfOrder());
				values.put("comments", oobj.getComments());
				values.put("type", oobj.getOrderType());
				values.put("status", oobj.getStatus());
				values.put("tag_value", oobj.getTagValue());
				values.put("tag_id", oobj.getTagId());
				values.put("total_invoice_amount", oobj.getTotalInvoiceAmount());
				values.put("discount_type", oobj.getDisType());
				values.put("discount_amount", oobj.getDisAmount());
				values.put("discount_percentage", oobj.getDisPercentage());
				values.put("free_item_id", oobj.getFreeItemId());
				values.put("free_item_quantity", oobj.getFreeItemQty());
				values.put("discount_desc", oobj.getDisDescription());
				values.put("discount_id", oobj.getDiscountId());
				values.put("last_update_status", oobj.getLastUpdatedStatus());
				values.put("accdisAmt", oobj.getAccDisAmt());
				values.put("accdisId", oobj.getAccDisId());
				values.put("accdisPer", oobj.getAccDisPer());
				values.put("accdisType", oobj.getAccDisType());
				values.put("accfrItmId", oobj.getAccFreeItmId());
				values.put("accfrItmQty", oobj.getAccFreeItmQty());
				values.put("accepted_invoice_total", oobj.getAcctotalInvoiceAmt());
				// Update-then-insert on server_order_id, so a repeated sync of the same order
				// overwrites its row instead of duplicating it.
				count = db.update("ot_order_history", values, "server_order_id=?",new String[] { oobj.getServerOrderId() });
				if (count < 1) {
					db.insertOrThrow("ot_order_history", null, values);
				}
			}
			// Any exception skips this, so endTransaction discards the entire list rather than
			// keeping part of it.
			db.setTransactionSuccessful();
		} catch (Exception e) {
		e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}
		}finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateOrderHistoryRetailerWise :: Stop");
		}
	}
	
	public boolean insertIntoGcmMessageTable(List<GcmMessageDAO> messageDAOs) {
		Log.i("DBManager", " insertIntoGcmMessagesTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();		
			for (GcmMessageDAO obj : messageDAOs) {

				ContentValues cv = new ContentValues();

				cv.put("gcm_message_id", obj.getMessageId());
				cv.put("gcm_messages_salesman_id", obj.getSalesmanId());
				cv.put("gcm_messages_date", obj.getDate());
				cv.put("gcm_messages_time", obj.getTime());
				cv.put("gcm_messages_subject", obj.getSubject());
				cv.put("gcm_messages_message", obj.getMessage());
				cv.put("gcm_messages_take_photo_status",obj.getTakePhotoOfSampleBagStatus());
				cv.put("gcm_messages_status", obj.getStatus());
				
				// The reply columns are written only when a reply is present. An update carrying
				// no reply therefore keeps any reply already stored for that row.
				if(obj.getReplyMessage()!=null && !obj.getReplyMessage().equals("")){
					cv.put("gcm_messages_reply_message", obj.getReplyMessage());
					cv.put("gcm_messages_reply_message_status", "uploaded");
				}
				
				String gcmMessageId[] = { obj.getMessageId(), obj.getSalesmanId() };
				
				// Status "I" removes the message for every salesman, because the delete matches on
				// gcm_message_id only. It then skips the upsert, so an "I" message is never
				// stored.
				if(obj.getStatus().equals("I")){
					db.delete("gcm_messages", "gcm_message_id=?", new String[] {obj.getMessageId()});
					continue;
				}
				

				// Upsert keyed on message id plus salesman id. If no row matches, the same values
				// are inserted. An insert failure aborts and rolls back the whole list.
				long count = db.update("gcm_messages", cv,"gcm_message_id=? and gcm_messages_salesman_id=?",gcmMessageId);
				Log.d("DBManager", "  UpdateIntoGcmMessageTable Message ID = "+ obj.getMessageId());
				if (count < 1) {
					db.insertOrThrow("gcm_messages", null, cv);
					Log.d("DBManager", "  insertIntoGcmMessageTable Message ID = "+ obj.getMessageId());
				}

			}
			// Reached only if every message succeeded. Otherwise endTransaction rolls back the
			// whole batch.
			db.setTransactionSuccessful();
		} catch (Exception e) {
		e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + Process.myTid());
			}
		} finally {

			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoGcmMessagesTable:: Stop");
		}

		// The result is true on every path, including a rolled-back batch.
		return true;
	}
}
