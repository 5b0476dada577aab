package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.MasterCategoryMarginDao;
import com.fennevex.mfclmachanic.dao.StockBean;
import com.fennevex.mfclmachanic.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.mfclmachanic.dao.TargetsIncentivesShowDAO;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores target, incentive, stock and margin data. Write methods wrap their loop in one
 * transaction, so a list is stored whole or not at all. Reads return an empty list rather than
 * null.
 */
public class DBManager extends SQLiteOpenHelper {

	SoloApplication app;
	Utility utility;


	public boolean insertIntoTargetsIncentivesAchievedMasterTable(List<TargetIncentiveAchievedMasterDAO> targetIncentiveAchievedMasterDAOs){
		Log.i("DBManager","insertIntoTargetsIncentivesAchievedMasterTable :: Start");
        SQLiteDatabase database=null;
        try{
        	database = getWritableDatabase();
        	
        	database.beginTransaction();
        	
        for(TargetIncentiveAchievedMasterDAO aMasterDAO : targetIncentiveAchievedMasterDAOs){	
        	 ContentValues values = new ContentValues();
        	 values.put("targets_incentives_achieved_master_target_incentive_id", aMasterDAO.getTargetIncentiveId());
        	 values.put("targets_incentives_achieved_master_duration_id", aMasterDAO.getDurationId());
        	 values.put("targets_incentives_achieved_master_salesman_id", aMasterDAO.getSalesmanId());
        	 values.put("targets_incentives_achieved_master_ach_value", aMasterDAO.getAchVal());
        	 values.put("targets_incentives_achieved_master_date", aMasterDAO.getDate());
        	 
        	 // insertOrThrow aborts the loop on the first failing row. setTransactionSuccessful is
        	 // then skipped and endTransaction rolls back every row already inserted in this call.
        	 long rowId = database.insertOrThrow("table_targets_incentives_achieved_master", null, values);
        	 Log.d("DBManager", "insertIntoTargetsIncentivesAchievedMasterTable RowId= "+rowId+" TARGETS_INCENTIVES_ACHIEVED_MASTER_TARGET_INCENTIVE_ID "+aMasterDAO.getTargetIncentiveId());
        }
        // Reached only when every row was inserted. An empty list commits nothing.
        database.setTransactionSuccessful();
        return true;
        }
        catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(database != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+(database.isDbLockedByCurrentThread()));
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			if(database != null){
			  // Without setTransactionSuccessful this rolls back. It must run on every path, or
			  // the database stays locked in the transaction.
			  database.endTransaction();
			}
			Log.i("DBManager","insertIntoTargetsIncentivesAchievedMasterTable :: Stop");
		}
        // Failures are logged only; the caller still gets true
        return true;
	}

	public void deleteAllRowOfTargetIncentiveMaster() throws Exception {
		Log.i("DBManager","deleteAllRowOfTargetIncentiveMaster :: Start");
		SQLiteDatabase database=null;
		try {
			database = getWritableDatabase();
			// The delete methods rethrow, unlike the insert methods, so callers see the failure.
			database.delete("table_targets_incentives_master", null,null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ database.isDbLockedByCurrentThread());
			
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ (database.isDbLockedByCurrentThread()));
				Log.i("DBManager", "Thread Id ::"
						+ android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfTargetIncentiveMaster :: Stop");
		}
	}

	public void deleteAllRowOfTargetIncentiveAchievedMaster() throws Exception {
		Log.i("DBManager","deleteAllRowOfTargetIncentiveAchievedMaster :: Start");
		SQLiteDatabase database=null;
		try {
			database = getWritableDatabase();
			database.delete("table_targets_incentives_achieved_master", null,null);
		} catch (Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"	+ (database.isDbLockedByCurrentThread()));
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfTargetIncentiveAchievedMaster :: Stop");
		}
	}
	
	public List<TargetsIncentivesShowDAO> getTargetIncentiveListBySalesmanId(String salesmanId,String currentMonthFirstDay,String Type){
		Log.i("DBManager","getTargetIncentiveListBySalesmanId :: Start");  
		List<TargetsIncentivesShowDAO> targetsIncentivesShowDAOs = new ArrayList<TargetsIncentivesShowDAO>();
		Cursor cursor=null;
    SQLiteDatabase database=null;
		try
		{
			database = getWritableDatabase();
		  // The left join keeps targets that have no achieved row, and their achieved value is
		  // null. The join uses only duration and salesman, not the target incentive id. With 2
		  // targets and 2 achieved rows in one duration, the result has 4 items.
		  String query="select tim.*, tiam.targets_incentives_achieved_master_ach_value from table_targets_incentives_master as tim "
					+ "left join table_targets_incentives_achieved_master as tiam "
					+ "on tim.targets_incentives_master_duration_id = tiam.targets_incentives_achieved_master_duration_id "
					+ "and tim.targets_incentives_master_salesman_id = tiam.targets_incentives_achieved_master_salesman_id "
					+ "where tim.targets_incentives_master_salesman_id = ? and tim.targets_incentives_master_date = ?"
					+ " and tim.targets_incentives_master_type = ?";
		  
		  cursor = database.rawQuery(query, new String[] { salesmanId, currentMonthFirstDay, Type });
		  
		  while(cursor.moveToNext())
		 {
				TargetsIncentivesShowDAO targetsIncentivesShowDAO=new TargetsIncentivesShowDAO();
				// getColumnIndex returns -1 for a missing column, and getString(-1) throws. The
				// catch then returns only the rows read so far.
				targetsIncentivesShowDAO.setShortDesc(cursor.getString(cursor.getColumnIndex("targets_incentives_master_short_desc")));
				targetsIncentivesShowDAO.setLongDesc(cursor.getString(cursor.getColumnIndex("targets_incentives_master_long_desc")));
				targetsIncentivesShowDAO.setType(cursor.getString(cursor.getColumnIndex("targets_incentives_master_type")));
				targetsIncentivesShowDAO.setMinimumValue(cursor.getString(cursor.getColumnIndex("targets_incentives_master_minimum_value")));
				targetsIncentivesShowDAO.setRewardAmount(cursor.getString(cursor.getColumnIndex("targets_incentives_master_reward_amount")));
				targetsIncentivesShowDAO.setStartDate(cursor.getString(cursor.getColumnIndex("targets_incentives_master_start_date")));
				targetsIncentivesShowDAO.setEndDate(cursor.getString(cursor.getColumnIndex("targets_incentives_master_end_date")));
				targetsIncentivesShowDAO.setAchievedValue(cursor.getString(cursor.getColumnIndex("targets_incentives_achieved_master_ach_value")));
				targetsIncentivesShowDAO.setDuration(cursor.getString(cursor.getColumnIndex("targets_incentives_master_duration")));
			
				targetsIncentivesShowDAOs.add(targetsIncentivesShowDAO);
		 }
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(database != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+(database.isDbLockedByCurrentThread()));
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
		   if (cursor != null) 
			{
				if(!cursor.isClosed()){
					cursor.close();
				}
			}
			Log.i("DBManager","getTargetIncentiveListBySalesmanId :: Stop");
		}
	 return targetsIncentivesShowDAOs;
	}


	public void createTableOfStockOfNdcAndDistributor(SQLiteDatabase database) {
		Log.i("DBManager", "createTableOfStockOfNdcAndDistributor :: Start");
		
		// A plain create table throws if stock_ndc_dis already exists, so this must run only once
		// for each database file.
		String query = "create table stock_ndc_dis(row_id integer primary key autoincrement,item_id text,code text,size_id text,size_code text,ndc_stc_vl text,dis_stc_vl text,dis_id text,stc_ttl text,l_up_date text,category_id text,prn_cat_id text);";
		
		database.execSQL(query);                                               
		Log.i("DBManager", "createTableOfStockOfNdcAndDistributor :: Stop");
	}

	public boolean insertIntoStockTable(List<StockBean> stockBeans) {
		Log.i("DBManager", "insertIntoStockTable :: Start");
		String currentDate = utility.getCurrentDate();
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			String stocklastupdatedate = app.getStockLastUpdateDate();
			for (StockBean bean : stockBeans) {
				ContentValues values = new ContentValues();
				values.put("item_id", bean.getItemIdStock()); // ITEM_ID
				values.put("code", bean.getItemCodeStock()); // CODE
				values.put("size_id", bean.getSizeIdStock()); // SIZE_ID
				values.put("size_code", bean.getSizeCodeStock()); // SIZE_CODE
				values.put("ndc_stc_vl", bean.getNdcStockQunatity()); // NDC_STC_VL
				values.put("dis_stc_vl", bean.getDistributorStockQuantity()); // DIS_STC_VL
				values.put("dis_id", bean.getDistributorIdStock()); // DIS_ID
				values.put("stc_ttl", bean.getStockTotalQuantity()); // STC_TTL
				// Every row written in one call gets the same date, taken once before the
				// transaction.
				values.put("l_up_date", currentDate); // L_UP_DATE
				values.put("category_id", bean.getCategoryIdStock());	 // CATEGORY_ID
				values.put("prn_cat_id", bean.getParentCategoryIdStock()); // PRN_CAT_ID
				// The local copy of the stock date is read once before the loop. Every row in one
				// call therefore takes the same branch, even though the stored date is set on the
				// first insert. A null date makes equals throw, and the whole batch is rolled
				// back.
				if(stocklastupdatedate.equals("")){
					// When no stock date is stored, rows are inserted without first looking for a
					// match. A repeated first load of the same item, distributor and size adds
					// duplicate rows.
					long rowID = database.insertOrThrow("stock_ndc_dis",	null, values);
					app.setStockLastUpdateDate(currentDate);
					Log.d("DBManager",	"insertIntoStockTable : ITEM_ID = " + bean.getItemIdStock() +" rowID " +rowID);
				}
				else{
					// CHECK RECORD IF EXIST THEN UPDATE OTHERWISE INSERT
					int rowAffected = database.update("stock_ndc_dis", values, "item_id =? and dis_id =? and size_id =? ",
							new String[] { bean.getItemIdStock(),bean.getDistributorIdStock(),bean.getSizeIdStock() });
	
					if (rowAffected == 0) {
						long rowID = database.insertOrThrow("stock_ndc_dis",null, values);
						Log.d("DBManager",	"insertIntoStockTable : ITEM_ID = "+ bean.getItemIdStock()+" rowID "+rowID);
					} 
					else {
						Log.d("DBManager","Update : insertIntoStockTable :  ITEM_ID = "+ bean.getItemIdStock()+" rowID " +rowAffected);
					}
				}
			}
			app.setStockLastUpdateDate(currentDate);
		  database.setTransactionSuccessful();
		  return true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(database != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+(database.isDbLockedByCurrentThread()));
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		} 
		finally
		{
			if(database != null){
				  database.endTransaction();
				}
				Log.i("DBManager","insertIntoStockTable :: Stop");
		}
		// Failures are logged only; the caller still gets true
		return true;
	}
	
	
	
	public void deleteStock() throws Exception{
		  // This is outside the try, so a failure to open the database propagates without the
		  // diagnostic logging.
		  SQLiteDatabase database = getWritableDatabase();
          Log.i("DBManager", "deleteAll Stocks :: Start");
          try
          {
        	  // A null where clause removes all rows. The AUTOINCREMENT counter for row_id is not
        	  // reset, so new rows continue from the old highest id.
        	  database.delete("stock_ndc_dis", null, null);  
        	  // This runs only when the delete succeeds. A later getWritableDatabase call on the
        	  // helper opens the database again.
        	  database.close();
          }
          catch(Exception e)
          {
        	  e.printStackTrace();
        	  Log.printStackTrack(e);
        	  if(database != null)
        	  {
        		  Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
      			  Log.i("DBManager", "isDbLockedByCurrentThread()::"+(database.isDbLockedByCurrentThread()));
      			  Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());	
        	  }
        	  throw e;
          }
          finally
          {
        	  Log.i("DBManager", "deleteAll Stocks :: Stop");
          }
	}
	
	
	public List<StockBean> getStockListByItemIdAndDistributorId(String itemId,String Disid) 
	{
		Log.i("DBManager","getStockListByItemIdAndDistributorId :: Start");
		List<StockBean> stockList = new ArrayList<StockBean>();
		Cursor cursor = null;
		SQLiteDatabase database=null;
		try
		{
			database = getReadableDatabase();
			// Returns every size row for the item and distributor pair. The list is empty when
			// nothing matches or the query fails.
			cursor = database.query("stock_ndc_dis", null, "item_id=? and dis_id=?",new String[] {itemId,Disid}, null, null, null);
			while(cursor.moveToNext())
			{
				StockBean bean = new StockBean();
				bean.setItemIdStock(cursor.getString(cursor.getColumnIndex("item_id"))); // ITEM_ID
				bean.setItemCodeStock(cursor.getString(cursor.getColumnIndex("code"))); // CODE
				bean.setSizeIdStock(cursor.getString(cursor.getColumnIndex("size_id"))); // SIZE_ID
				bean.setSizeCodeStock(cursor.getString(cursor.getColumnIndex("size_code"))); // SIZE_CODE
				bean.setNdcStockQunatity(cursor.getString(cursor.getColumnIndex("ndc_stc_vl"))); // NDC_STC_VL
				bean.setDistributorIdStock(cursor.getString(cursor.getColumnIndex("dis_id"))); // DIS_ID
				bean.setDistributorStockQuantity(cursor.getString(cursor.getColumnIndex("dis_stc_vl"))); // DIS_STC_VL
				bean.setStockTotalQuantity(cursor.getString(cursor.getColumnIndex("stc_ttl"))); // STC_TTL
				bean.setCategoryIdStock(cursor.getString(cursor.getColumnIndex("category_id"))); // CATEGORY_ID
				bean.setParentCategoryIdStock(cursor.getString(cursor.getColumnIndex("prn_cat_id"))); // PRN_CAT_ID
				  
				   
				stockList.add(bean);
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(database != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+(database.isDbLockedByCurrentThread()));
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
	
		finally
		{
			if (cursor != null) 
			{
				if(!cursor.isClosed()){
					cursor.close();
				}
			}
			Log.i("DBManager","getStockListByItemIdAndDistributorId :: Stop");
		}
		return stockList;	
	}


	
	public void createTableOfMasterCategoryMargins(SQLiteDatabase database) {
		Log.i("DBManager", "createTableOfMasterCategoryMargins :: Start");
		
		// In SQLite an integer primary key aliases the rowid. Each parent category therefore has
		// at most one row.
		String query = "create table tbl_mst_cat_mrgin(prnt_cat_id integer primary key ,prnt_cat_name text,mrg_id text,mrg_val text,str_dt text,end_dt text,sts text);";
		
		database.execSQL(query);                                               
		Log.i("DBManager", "createTableOfMasterCategoryMargins :: Stop");
	}
	
	
	public void createTableOfRetailerMargins(SQLiteDatabase database) {
		Log.i("DBManager", "createTableOfRetailerMargins :: Start");
		
		// rt_mrg_id is a text primary key, so inserting an id that is already present fails.
		String query = "create table tbl_ret_mrgin(rt_mrg_id text primary key ,retailer_id text,category_id text,mrg_val text,sts text);";
		
		database.execSQL(query);                                               
		Log.i("DBManager", "createTableOfRetailerMargins :: Stop");
	}
	
	
	public boolean insertIntoMasterCategoryTable(List<MasterCategoryMarginDao> masterCategoryMarginDaos){
		Log.i("DBManager","insertIntoMasterCategoryTable :: Start");
		String currentDate = utility.getCurrentDate();
		SQLiteDatabase database=null;
        try{
        	database = getWritableDatabase();
        	database.beginTransaction();
        	
        	app.getStockLastUpdateDate();
        
	        for(MasterCategoryMarginDao categoryMarginDao : masterCategoryMarginDaos)
	        {	
        	 ContentValues values = new ContentValues();
        	 values.put("prnt_cat_id", categoryMarginDao.getParentCatId());
        	 values.put("prnt_cat_name", categoryMarginDao.getParentCatName());
        	 values.put("mrg_id", categoryMarginDao.getMarginId());
        	 values.put("mrg_val", categoryMarginDao.getMarginValue());
             // str_dt and end_dt are never written here. Updated rows keep their old dates, and
             // new rows get null.
             values.put("sts", categoryMarginDao.getStatus());
       
	                // Update first and insert only when nothing matched, because prnt_cat_id is
	                // the integer primary key. A plain insert of an existing id would throw and
	                // roll back the whole batch.
	                int rowAffected = database.update("tbl_mst_cat_mrgin", values,"prnt_cat_id =?",
										new String[] { categoryMarginDao.getParentCatId()});
	
	               if (rowAffected == 0)
					{
						database.insertOrThrow("tbl_mst_cat_mrgin",null, values);
						Log.d("DBManager", "insertIntoMasterCategoryTable : PARENT_CATEGORY_ID = "+ categoryMarginDao.getParentCatId());
					} 
					else 
					{
						Log.d("DBManager", "Update : insertIntoMasterCategoryTable :  ITEM_ID = "+ categoryMarginDao.getParentCatId());
					}
	        }
	        // This is set before the commit. A failure later in this method leaves the date set
	        // while the rows are rolled back.
	        app.setMasterCategoryLastUpdateDate(currentDate);
	        database.setTransactionSuccessful();
	        return true;
        }
        catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if(database != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+(database.isDbLockedByCurrentThread()));
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			if(database != null){
			  database.endTransaction();
			}
			Log.i("DBManager","insertIntoMasterCategoryTable :: Stop");
		}
        // Failures are logged only; the caller still gets true
        return true;
	}

	public void deleteAllRowOfCategoryMaster() throws Exception {
		Log.i("DBManager","deleteAllRowOfCategoryMaster :: Start");
		SQLiteDatabase database=null;
		try {
			database = getWritableDatabase();
			database.delete("tbl_mst_cat_mrgin", null,null);
		} catch (Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"	+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"	+ (database.isDbLockedByCurrentThread()));
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfCategoryMaster :: Stop");
		}
	}
	
	
 
}
