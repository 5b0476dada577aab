package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.ItemBean;
import com.fennevex.mfclmachanic.dao.PriceMaster;
import com.fennevex.mfclmachanic.dao.PtrDetails;
import com.fennevex.mfclmachanic.dao.SalesmanCategoryBean;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper with bulk writers. Each method writes its whole list in one transaction, so a
 * batch is stored in full or not at all.
 */
public class DBManager extends SQLiteOpenHelper {
	 Utility utility;

	/**
	 * Upserts categories by category_id. An empty list commits an empty transaction.
	 */
	@SuppressWarnings({ "static-access" })
	public boolean insertIntoCategoryTable(List<CategoryBean> inCategoryList){

		Log.i("DBManager","insertIntoCategoryTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values;
			// Read once per call, so every row in the batch gets the same last-updated date.
			String currentDate = utility.getCurrentDate();
			for (CategoryBean category : inCategoryList) {

				values = new ContentValues();
				values.put("category_id",category.getCategoryId());
				values.put("category_name",category.getName());
				values.put("status",category.getStatus());
				values.put("category_code",category.getCatCode());
				values.put("category_last_updated_date",currentDate);
				values.put("prn_cat_id",category.getParentCatId());
				values.put("category_points",category.getCategoryPoints());
				// Update first and insert only when no row matched. A category sent again
				// overwrites its row instead of adding a second one.
				int updCount = db.update("ot_category", values, "category_id=?", new String[]{category.getCategoryId()});
				Log.d("DBManager", "  Update : insertIntoCategoryTable CATEGORY_ID = " + category.getCategoryId()
						+ "CATEGORY_NAME = " + category.getName());
				if (updCount == 0) {
                    // insertOrThrow raises on a constraint failure. That leaves the loop before
                    // setTransactionSuccessful, and the whole batch rolls back.
                    db.insertOrThrow("ot_category", null, values);
                    Log.d("DBManager", "  insertIntoCategoryTable CATEGORY_ID = " + category.getCategoryId()
                            + "CATEGORY_NAME = " + category.getName());
                }
			}
			// Reached only if every row succeeded. endTransaction in the finally block commits
			// only when this flag is set and rolls back otherwise.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		} finally {
			// db stays null if getWritableDatabase threw, and then no transaction was begun, so
			// there is none to end.
			if(db!=null)
			{
				db.endTransaction();
			}
			Log.i("DBManager","insertIntoCategoryTable :: Stop");
		}
		return true;
	}
	
	/**
	 * Inserts only items whose item_id is not yet stored and returns the ids of those inserted.
	 * Items already present are left unchanged, not updated.
	 */
	@SuppressWarnings({ "static-access" })
	public List<String> insertNewItemIntoItemTable(List<ItemBean> inItemList){
		Log.i("DBManager","insertNewItemIntoItemTable :: Start");
		
		String currentDate = utility.getCurrentDate();
		Cursor cur = null;
		SQLiteDatabase db = null;
		// The capacity is only a starting size; the list grows as needed.
		List<String> newItemIdList = new ArrayList<String>(2);
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			
	

			String selectQuery;
			for (ItemBean items : inItemList) {
				
				selectQuery = " select name from ot_item where item_id = ?";
				// This catch is per item. A failing item is skipped, the loop goes on, and the
				// rows inserted before and after it are still committed.
				try {
					cur = db.rawQuery(selectQuery, new String[]{String.valueOf(items.getItemId())});

					// Any existing row with this item_id counts as present, whatever its name.
					if (cur.getCount() == 0) //Item Not present in Mobile DB
					{
						ContentValues values = new ContentValues();

						values.put("item_id", items.getItemId());
						values.put("category_id", items.getCategoryId());
						values.put("name", items.getName());
						values.put("code", items.getCode());
						values.put("itemSize", items.getItemSize());
						values.put("status", items.getStatus());
						values.put("lastUpdatedDate", currentDate);
						db.insertOrThrow("ot_item", null, values);
                        Log.d("DBManager", "Inserted ITEM NAME = " + items.getName() +" ITEM ID =  "+items.getItemId());
                        // Added only after the insert returns, so a failed insert never reports
                        // its id.
                        newItemIdList.add(items.getItemId());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closed on every pass because cur is reused. Leaving one open would leak a
					// cursor per item.
					if (cur != null && !cur.isClosed())
						cur.close();
				}
			}
			db.setTransactionSuccessful();
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		} finally {
			if(db!=null)
			{
				db.endTransaction();
			}
			Log.i("DBManager","insertNewItemIntoItemTable :: Stop");
		}
		return newItemIdList;
	}


	/**
	 * Upserts items by item_id. Unlike insertNewItemIntoItemTable, it overwrites existing rows and
	 * also writes prn_cat_id.
	 */
	@SuppressWarnings({ "static-access" })
	public boolean insertIntoItemTable(List<ItemBean> inItemList){
		Log.i("DBManager","insertIntoItemTable :: Start");
		
		String currentDate = utility.getCurrentDate();
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values;
	
			for (ItemBean items : inItemList) {
				
				values = new ContentValues();
				values.put("item_id", items.getItemId());
				values.put("category_id", items.getCategoryId());
				values.put("name", items.getName());
				values.put("code", items.getCode());
				values.put("itemSize", items.getItemSize());
				values.put("status", items.getStatus());
				values.put("lastUpdatedDate",currentDate);
				values.put("prn_cat_id", items.getParentCatId());
				int updCount = db.update("ot_item", values, "item_id=?", new String[]{items.getItemId()});
					if (updCount == 0) {
					db.insertOrThrow("ot_item", null, values);
					Log.d("DBManager", "Inserted ITEM NAME = " + items.getName() +" ITEM ID =  "+items.getItemId());
                }
			}
			db.setTransactionSuccessful();
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		} finally {
			if(db!=null)
			{
				db.endTransaction();
			}
			Log.i("DBManager","insertIntoItemTable :: Stop");
		}
		return true;
	}
	
	/**
	 * Plain inserts with no existence check. Any insert error rolls back the whole list, including
	 * the rows already written.
	 */
	@SuppressWarnings({ "static-access" })
	public boolean insertIntoSalesmanCategoryTable(List<SalesmanCategoryBean> inSalesmanCategoryList){
		
		Log.i("DBManager"," insertIntoSalesmanCategoryTable:: Start");
		SQLiteDatabase db=null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			
			ContentValues values;
		for (SalesmanCategoryBean category : inSalesmanCategoryList) {
			values = new ContentValues();
			values.put("salesman_id",category.getSalesmanId());
			values.put("category_id",category.getCategoryId());
			db.insertOrThrow("ot_salesman_category", null, values);
            Log.d("DBManager", "  insertIntoSalesmanCategoryTable SALESMAN_CATEGORY_SALESMAN_ID = " + category.getSalesmanId()
                    + "SALESMAN_CATEGORY_CATEGORY_ID = " + category.getCategoryId());
		   }
		db.setTransactionSuccessful();
		
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
			
		} finally {
			if(db!=null){
			db.endTransaction();
			}
			Log.i("DBManager"," insertIntoSalesmanCategoryTable:: Stop");
		}

		return true;
	}

		/**
		 * Upserts prices by price_id, but only for entries whose last-updated status is "New" or
		 * "Update". All other entries are skipped without a write.
		 */
		@SuppressWarnings({ "static-access" })
	public boolean updateIntoPriceMaster(List<PriceMaster> priceList){
			Log.i("DBManager", "updateIntoPriceMaster :: Start");
		
		String currentDate = utility.getCurrentDate();
		SQLiteDatabase db=null;
		
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values;
	
			for (PriceMaster price : priceList) {
				
				values = new ContentValues();
				values.put("price_id", price.getPriceId());
				values.put("item_id", price.getItemId());
				values.put("price_mrp", price.getPriceMRP());
				values.put("price_dp", price.getPriceDP());
				values.put("start_date",price.getStartDate());
				values.put("end_date",price.getEndDate());
				values.put("status", price.getStatus());
				values.put("price_last_updated_date",currentDate);
				// A null last-updated status throws here, which aborts the loop and rolls back
				// every price in the batch. The comparison is case-sensitive.
				if(price.getLastUpdatedStatus().toString().equals("New")){
					int updCount = db.update("ot_price", values, "price_id=?", new String[]{price.getPriceId()});
					if (updCount ==0)
					{
						db.insertOrThrow("ot_price", null, values);
                        Log.d("DBManager", "  insertIntoPriceMaster Table PRICE_ID = " + price.getPriceId());
                    }
					else{
                        Log.d("DBManager", "  Update : IntoPriceMaster Table PRICE_ID = " + price.getPriceId());
                    }
				}
				else if(price.getLastUpdatedStatus().toString().equals("Update")){
					int updCount = db.update("ot_price", values, "price_id=?", new String[]{price.getPriceId()});
					if (updCount ==0)
					{
						db.insertOrThrow("ot_price", null, values);
                        Log.d("DBManager", "  insertIntoPriceMaster Table PRICE_ID = " + price.getPriceId());
                    }
					else{
                        Log.d("DBManager", "  Update : IntoPriceMaster Table PRICE_ID = " + price.getPriceId());
                    }
				}
			}
			
			
			db.setTransactionSuccessful();
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		} finally {
			if(db!=null)
			{
				db.endTransaction();
			}
			Log.i("DBManager", "updateIntoPriceMaster :: Stop");
		}
		return true;
	}
	
	
		/**
		 * Upserts every price by price_id, whatever its last-updated status.
		 */
		@SuppressWarnings({ "static-access" })
	public boolean insertIntoPriceMasterTable(List<PriceMaster> priceList){
			Log.i("DBManager", "insertIntoPriceMasterTable :: Start");
		
		String currentDate = utility.getCurrentDate();
		SQLiteDatabase db=null;
		
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values;
	
			for (PriceMaster price : priceList) {
				
				values = new ContentValues();
				values.put("price_id", price.getPriceId());
				values.put("item_id", price.getItemId());
				values.put("price_mrp", price.getPriceMRP());
				values.put("price_dp", price.getPriceDP());
				values.put("start_date",price.getStartDate());
				values.put("end_date",price.getEndDate());
				values.put("status", price.getStatus());
				values.put("price_last_updated_date",currentDate);
					// The update matches on price_id only. A changed item_id or date range simply
					// replaces the stored values.
					int updCount = db.update("ot_price", values, "price_id=?", new String[]{price.getPriceId()});
					if (updCount ==0)
					{
						db.insertOrThrow("ot_price", null, values);
                        Log.d("DBManager", "  insertIntoPriceMaster Table PRICE_ID = " + price.getPriceId());
                    }
					else{
                        Log.d("DBManager", "  Update : IntoPriceMaster Table PRICE_ID = " + price.getPriceId());
                    }
				
				
			}
			
			
			db.setTransactionSuccessful();
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		} finally {
			if(db!=null)
			{
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoPriceMasterTable :: Stop");
		}
		return true;
	}
		
		/**
		 * Upserts PTR rows by ptr_id, only for status "New" or "Update". Other entries are
		 * skipped.
		 */
		@SuppressWarnings({ "static-access" })
	public boolean updateIntoPtrDetailsTable(List<PtrDetails> ptrList){
			Log.i("DBManager", "updateIntoPtrDetailsTable :: Start");
		
			String currentDate = utility.getCurrentDate();
			SQLiteDatabase db=null;
			
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values;
	
			for (PtrDetails ptr : ptrList) {
				
				values = new ContentValues();
				values.put("ptr_id", ptr.getPtrId());
				values.put("item_id", ptr.getItemId());
				values.put("price", ptr.getPrice());
				values.put("city_id",ptr.getCityId());
				values.put("start_date",ptr.getStartDate());
				values.put("end_date",ptr.getEndDate());
				values.put("status", ptr.getStatus());
				values.put("lastUpdatedDate",currentDate);
				// A null last-updated status throws and rolls back the whole batch, the same as in
				// updateIntoPriceMaster.
				if(ptr.getLastUpdatedStatus().toString().equals("New")){
					// city_id is written but not matched. A ptr_id sent again with another city
					// overwrites the existing row.
					int updCount = db.update("ot_ptr_details", values, "ptr_id=?", new String[]{ptr.getPtrId()});
					if (updCount == 0) {
                        db.insertOrThrow("ot_ptr_details", null, values);
                        Log.d("DBManager", "insert PTR Details : PTR_ID  = " + ptr.getPtrId());
                    } else {
                        Log.d("DBManager", "Update PTR Details : PTR_ID  = " + ptr.getPtrId());
                    }
				}
				else if(ptr.getLastUpdatedStatus().toString().equals("Update")){
					int updCount = db.update("ot_ptr_details", values, "ptr_id=?", new String[]{ptr.getPtrId()});
					if (updCount == 0) {
                        db.insertOrThrow("ot_ptr_details", null, values);
                        Log.d("DBManager", "insert PTR Details : PTR_ID  = " + ptr.getPtrId());
                    } else {
                        Log.d("DBManager", "Update PTR Details : PTR_ID  = " + ptr.getPtrId());
                    }
				}
			}
			
			
			db.setTransactionSuccessful();
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		} finally {
			if(db!=null)
			{
				db.endTransaction();
			}
			Log.i("DBManager", "updateIntoPtrDetailsTable :: Stop");
		}
		return true;
	}
	
}
