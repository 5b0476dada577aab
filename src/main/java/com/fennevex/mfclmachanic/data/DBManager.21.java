package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.Discount;
import com.fennevex.mfclmachanic.dao.DiscountDetailData;
import com.fennevex.mfclmachanic.dao.DiscountItem;
import com.fennevex.mfclmachanic.dao.DiscountParty;
import com.fennevex.mfclmachanic.dao.FocDetailData;
import com.fennevex.mfclmachanic.log.Log;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * Deleting an id that has no row is not an error. Database failures are logged and rethrown to
	 * the caller.
	 */
	public void deleteAttendanceByAttendanceId(String attendanceId) throws Exception {

		Log.i("DBManager", "deleteAttendanceByAttendanceId :: Start");

		SQLiteDatabase db=null;
		try {		
			db =this. getWritableDatabase();
			db.delete("attendance", "attendance_id=?",new String[] { attendanceId });		
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + android.os.Process.myTid());
				}
			// Rethrowing after logging lets the caller see the failure. The list writers below
			// swallow theirs instead.
			throw e;
		}
		finally
		{
			Log.i("DBManager", "deleteAttendanceByAttendanceId :: Stop");
		}

	}

	public void createCheckPointTable(SQLiteDatabase db) {

		Log.i("DBManager", "createCheckPointTable :: Start");

		String checkpointTask = "create table "
				+ "checkpoint_daily_sync"
				+ "(taskId integer primary key autoincrement,"
				+ "date_time text," + "taskName text,"
				+ "download_status text);";
		// Table creation is outside the try, so a failure here reaches the caller. Only errors in
		// the seed inserts below are logged and swallowed.
		db.execSQL(checkpointTask);

		String checkpointTaskManualSync = "create table "
				+ "checkpoint_manual_sync"
				+ "(taskId_manual_sync integer primary key autoincrement,"
				+ "date_manual_sync text," + "taskName_manual_sync text,"
				+ "download_status_manual_sync text);";
		db.execSQL(checkpointTaskManualSync);

		// Each sync table is seeded with one "incomplete" row per download task and an empty date,
		// then a summary row whose status starts empty. cv is cleared between inserts, but each
		// insert sets all three columns anyway.
		try {
			ContentValues cv = new ContentValues();
			cv.put("date_time", "");
			cv.put("download_status", "incomplete");
			cv.put("taskName", "Retailer");
			db.insert("checkpoint_daily_sync", null, cv);
			cv.clear();

			cv.put("date_time", "");
			cv.put("download_status", "incomplete");
			cv.put("taskName", "Category");
			db.insert("checkpoint_daily_sync", null, cv);
			cv.clear();

			cv.put("date_time", "");
			cv.put("download_status", "incomplete");
			cv.put("taskName", "Scheme");
			db.insert("checkpoint_daily_sync", null, cv);

			cv.clear();
			cv.put("date_time", "");
			cv.put("download_status", "incomplete");
			cv.put("taskName", "Tag");
			db.insert("checkpoint_daily_sync", null, cv);

			cv.clear();
			cv.put("date_time", "");
			cv.put("download_status", "");
			cv.put("taskName", "dailysync");
			db.insert("checkpoint_daily_sync", null, cv);

			// insrting into manual sync table

			cv.clear();
			cv.put("date_manual_sync", "");
			cv.put("download_status_manual_sync", "incomplete");
			cv.put("taskName_manual_sync", "Retailer");
			db.insert("checkpoint_manual_sync", null, cv);

			cv.clear();
			cv.put("date_manual_sync", "");
			cv.put("download_status_manual_sync", "incomplete");
			cv.put("taskName_manual_sync", "Category");
			db.insert("checkpoint_manual_sync", null, cv);

			cv.clear();
			cv.put("date_manual_sync", "");
			cv.put("download_status_manual_sync", "incomplete");
			cv.put("taskName_manual_sync", "Scheme");
			db.insert("checkpoint_manual_sync", null, cv);

			cv.clear();
			cv.put("date_manual_sync", "");
			cv.put("download_status_manual_sync", "incomplete");
			cv.put("taskName_manual_sync", "Tag");
			db.insert("checkpoint_manual_sync", null, cv);

			cv.clear();
			cv.put("date_manual_sync", "");
			cv.put("download_status_manual_sync", "");
			cv.put("taskName_manual_sync", "manual_sync");
			db.insert("checkpoint_manual_sync", null, cv);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + android.os.Process.myTid());
				}
		}
		finally
		{
		Log.i("DBManager", "createCheckPointTable :: Stop");
		}
	}

	public boolean inserIntoDiscountTable(List<Discount> list) {
		Log.i("DBManager", "inserIntoDiscountTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (Discount obj : list) {
				ContentValues cv=new ContentValues();
				cv.put("discount_id",obj.getDiscountId());
				cv.put("exclusive", obj.getExclusiveType());
				cv.put("party_type", obj.getPartyType());
				cv.put("item_type", obj.getItemType());
				cv.put("mode", obj.getMode());
				cv.put("start_date", obj.getStartDate());
				cv.put("end_date", obj.getEndDate());
				cv.put("status", obj.getStatus());
				cv.put("updatedStatus", obj.getLastUpdateStatus());
				cv.put("isopen_type", obj.getIsOpenType());
				// "New", "Update" and "Delete" are all handled as the same upsert. A "Delete" row
				// is kept with that status rather than removed. Any other status is skipped, and a
				// null status throws, which rolls back every discount in the list.
				if(obj.getLastUpdateStatus().equals("New"))
			{
				// Update first, insert only when no row matched, so resending a discount replaces
				// it instead of failing on a duplicate id.
				int j=db.update("discount", cv, "discount_id=?", new String[] { obj.getDiscountId() });
				
				Log.d("DBManager", "inserIntoDiscountTable Updated: = "+j);
				if(j==0){
					long insertID = db.insertOrThrow("discount", null, cv);
					Log.d("DBManager","inserIntoDiscountTable: RowId= "+ insertID);
				}
			}			  
			else if(obj.getLastUpdateStatus().equals("Update")){
				int j=db.update("discount", cv, "discount_id=?", new String[] { obj.getDiscountId() });
				Log.d("DBManager", "inserIntoDiscountTable (UPDATE)No of Row Updated: = "+j);
				if(j==0){
					long insertID = db.insertOrThrow("discount", null, cv);
					Log.d("DBManager","inserIntoDiscountTable Inserted: RowId= "+ insertID);
				}
			}
			else if(obj.getLastUpdateStatus().equals("Delete")){
				int j=db.update("discount", cv, "discount_id=?", new String[] { obj.getDiscountId() });
				Log.d("DBManager", "inserIntoDiscountTable(DELETE)No of Row Updated: = "+j);
				if(j==0){
					long insertID = db.insertOrThrow("discount", null, cv);
					Log.d("DBManager","inserIntoDiscountTable RowId= "+ insertID);
				}
			}				
			}
			db.setTransactionSuccessful();
			Log.d("DBManager","data inserted sucessfully in Discount Table**************Discount");
		}	
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + android.os.Process.myTid());
				}
		}
		finally
		{ 
			// endTransaction without setTransactionSuccessful rolls back every row of this batch.
			// db is still null if getWritableDatabase failed, and no transaction was begun then.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "inserIntoDiscountTable :: Stop");
		}
		// True is returned even after an exception rolled the batch back, so callers cannot learn
		// from the result whether anything was stored. The same holds for the other list writers
		// below.
		return true;
	}
	
	public boolean insertIntoDiscountDetailtable(
			List<DiscountDetailData> list) {
		Log.i("DBManager", "insertIntoDiscountDetailtable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (DiscountDetailData obj : list) {

				ContentValues cv = new ContentValues();

				cv.put("discount_id", obj.getDiscountId());
				cv.put("foc_id", obj.getFocId());
				cv.put("discount_amount", obj.getDiscountAmount());
				cv.put("discount_desc", obj.getDiscountDesc());
				cv.put("discount_percentage", obj.getDiscountPercentage());
				cv.put("discount_type", obj.getDiscountType());
				cv.put("minimum_value", obj.getMinimumValue());

				// Rows are keyed on discount_id alone. A match rewrites every detail row of that
				// discount, so when the list repeats a discount_id the last entry's values win.
				int j = db.update("discount_detail", cv, "discount_id=?",
						new String[] { obj.getDiscountId() });

				Log.d("DBManager", "No of Row Updated: = " + j);
				if (j == 0) {
					long insertID = db.insertOrThrow(
							"discount_detail", null, cv);
					Log.d("DBManager", "New Row Inserted: RowId= " + insertID);

				}
			}
			db.setTransactionSuccessful();
			Log.d("DBManager",
					"data inserted sucessfully in DiscountDetail Table**************DiscountDetail");
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + android.os.Process.myTid());
				}
		} finally {

			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoDiscountDetailtable :: Stop");
		}
		return true;
	}

	public boolean updateIntoDiscountDetailTable(List<DiscountDetailData> list) {

		Log.i("DBManager", "updateIntoDiscountDetailTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (DiscountDetailData obj : list) {
				ContentValues cv = new ContentValues();

				cv.put("discount_desc", obj.getDiscountDesc());
				
				// Only the description changes. A discount_id with no row yet is not inserted.
				int val = db.update("discount_detail", cv,
						"discount_id=? ", new String[] { obj.getDiscountId() });
				Log.d("DBManager","updateIntoDiscountDetailTable No of  Rows updated = "+ val);
			}
			db.setTransactionSuccessful();
		
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + android.os.Process.myTid());
				}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateIntoDiscountDetailTable :: Stop");

		}

		return true;
	}

	public boolean inserIntoFocTable(List<FocDetailData> list) {
		Log.i("DBManager", "inserIntoFocTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (FocDetailData obj : list) {
				ContentValues cv = new ContentValues();
				cv.put("foc_id", obj.getFocId());
				cv.put("free_item_id",obj.getFreeItemId());
				cv.put("free_item_quantity",obj.getFreeQty());
				// Keyed on foc_id alone, so a repeated foc_id in the list keeps only the last
				// entry's item and quantity.
				int j = db.update("foc_detail", cv, "foc_id=?", new String[] { obj.getFocId() });

				Log.d("DBManager", "inserIntoFocTable No of Row Updated: = " + j);
				if (j == 0) {
					long insertID = db.insertOrThrow("foc_detail", null, cv);
					Log.d("DBManager","inserIntoFocTable New Row Inserted: RowId= "+ insertID);
				}
			}
			db.setTransactionSuccessful();
			Log.d("DBManager","data inserted sucessfully in FocTable Table**************FocTable");
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + android.os.Process.myTid());
				}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "inserIntoFocTable :: Stop");
		}
		return true;
	}

	public boolean insertIntoDiscountPartyTable(List<DiscountParty> list) {
		Log.i("DBManager", "insertIntoDiscountPartyTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (DiscountParty obj : list) {
				ContentValues cv = new ContentValues();
				cv.put("discount_id", obj.getDiscountId());

				cv.put("city_id", obj.getCityId());
				cv.put("state_id", obj.getStateId());
				cv.put("retailer_id", obj.getRetailerId());

				// All four keyed columns are also the values written, so an existing match is
				// rewritten unchanged. In effect this inserts only combinations not yet present.
				int j = db.update("discount_party", cv,
						"discount_id=? and city_id=? and state_id=? and retailer_id=?",
						new String[] { obj.getDiscountId(), obj.getCityId(),
								obj.getStateId(), obj.getRetailerId() });

				if (j == 0) {
					long insertID = db.insertOrThrow("discount_party", null, cv);
					Log.d("DBManager","insertIntoDiscountPartyTable New Row Inserted: RowId= "+ insertID);
				}
			}
			db.setTransactionSuccessful();
			Log.d("DBManager","data inserted sucessfully in DiscountParty Table**************DiscountParty");
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + android.os.Process.myTid());
				}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoDiscountPartyTable :: Stop");
		}
		return true;
	}

	
	public boolean insertIntoDiscountItemTable(List<DiscountItem> list) {
		Log.i("DBManager", "insertIntoDiscountItemTable :: Start");
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (DiscountItem obj : list) {
				ContentValues cv = new ContentValues();
				cv.put("discount_id", obj.getDiscountId());
				cv.put("item_id", obj.getItemId());
				
				cv.put("category_id",obj.getCategoryId());
				
				
				// a concrete item takes its category from ot_item
				if(!obj.getItemId().equals("0"))
				{
					String CategoryIdQry=" select category_id from ot_item where item_id = ?";
					
					// The cursor from the previous item is closed before a new query, so at most
					// one is open. The last one is closed in finally.
					if (c != null && !c.isClosed()) {
						c.close();
					}
					c = db.rawQuery(CategoryIdQry, new String[] { obj.getItemId() });
					
					if (c.moveToNext()) 
					{					
						cv.put("category_id",c.getString(0));
					}
				}
				
			
				// The match uses the values in cv, not the object, so a category found in ot_item
				// is the one matched and stored. Because every column written is also in the key,
				// an existing row is left as it was and only a missing one is inserted.
				int j = db.update("discount_item", cv,
						"discount_id=? and " +
						"item_id=? and "+"category_id=?",	
						new String[] {
								cv.getAsString("discount_id"),
								cv.getAsString("item_id"),
								cv.getAsString("category_id")
						});

				if (j == 0) {
					long insertID = db.insertOrThrow("discount_item",null, cv);
					Log.d("DBManager","insertIntoDiscountItemTable New Row Inserted: RowId= "+ insertID);
				}
			}
			db.setTransactionSuccessful();
			Log.d("DBManager","data inserted sucessfully in DiscountItem Table**************DiscountItem");
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::" + android.os.Process.myTid());
				}
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoDiscountItemTable :: Stop");
		}
		return true;
	}
}
