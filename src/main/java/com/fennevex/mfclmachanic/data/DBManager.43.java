package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.AllowanceDAONew;
import com.fennevex.mfclmachanic.dao.AllowanceDetailDAO;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;

/**
 * Helper for the allowance tables. Detail rows link to their parent through allowance_id, which
 * holds either the parent's server_Id or, when that is empty, its local allowance_id.
 */
public class DBManager extends SQLiteOpenHelper {

/**
 * Every non-key column is text, so amounts and ids come back as strings. The same allowance_id and
 * allowanceType pair is kept to one row by the update-then-insert in the detail writers.
 */
String sql_create_table_allowance_detail = "create table allowance_detail_table("
		+ "allowance_detail_id integer primary key autoincrement,"
		+ "allowance_id text ,"+"allowanceType text ,"+
		"allwns_cat_id text ,"+
		"is_allowance_default text ,"+
		"allowance_amt text ,"+
		"remarks_bill text "+")";
/**
 * Working copy of details with no parent link and no remarks column.
 */
String sql_create_table_allowance_detail_temp = "create table allowance_detail_table_temp("
	+ "allowance_detail_id integer primary key autoincrement,"+"allowanceType text ,"+
	"allwns_cat_id text ,"+"is_allowance_default text ,"+"allowance_amt text"+")";		

String sql_create_table_allowance = "create table allowance_table("
	+ "allowance_id integer primary key autoincrement,"
	+ "allowance_sr_id text ,"+"allowance_comment text ,"+
	"allowance_app_date text ,"+
	"allowance_app_time text ,"+
	"allowance_city_id text ,"+
	"allowance_city_name text ,"+
	"server_Id text ,"+
	"allowance_status text )";

/**
 * Clears alw_type. Unlike the other writers, it logs the failure and then rethrows it to the
 * caller.
 */
public void deleteAllRowOfAllown() throws Exception {
	Log.i("DBManager", "deleteAllRowOfTag :: Start");
	SQLiteDatabase db = null;
	try {
		db = this.getWritableDatabase();
		db.delete("alw_type", null, null);
	} catch (Exception e) {
		e.printStackTrace();
		Log.printStackTrack(e);
		if (db != null) {
		
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","Thread Id ::"+  android.os.Process.myTid());
		}
		throw e;
	} finally {
		Log.i("DBManager", "deleteAllRowOfTag :: Stop");
	}
}

/**
 * Returns the new row id, or -1 from insert on failure. Photos are only attached when the
 * allowance has no server id.
 */
public long insertIntoAllowanceTable(AllowanceDAONew allowance,ArrayList<PhotoDAO> list) {
	SQLiteDatabase db = this.getWritableDatabase();
	long id = 1007;
	try {
		 db.beginTransaction();

		final ContentValues initialValues = new ContentValues();
		initialValues.put("allowance_sr_id", allowance.getSalesmanId());
		initialValues.put("allowance_comment", allowance.getComment());
		initialValues.put("allowance_app_date", allowance.getAppDate());
		initialValues.put("allowance_app_time", allowance.getAppTime());
		initialValues.put("allowance_status", allowance.getSts());
		initialValues.put("allowance_city_id", allowance.getSelectedCityId());
		initialValues.put("allowance_city_name", allowance.getSelectedCityName());
		initialValues.put("server_Id", allowance.getParentID());
		id = db.insert("allowance_table", null, initialValues);

		// A server id means the details are keyed by that id, parsed as an int. A non-numeric id
		// makes Integer.valueOf throw, and the catch swallows it.
		if (allowance.getParentID() != null
				&& !allowance.getParentID().equals("")) {
			int allowanceId = Integer.valueOf(allowance.getParentID());
			// The detail writer opens a nested transaction on this same database. If it ends
			// without success, the whole outer transaction rolls back at endTransaction.
			insertIntoAllowanceDetail(allowance.getDetails(), allowanceId);
		} else if (id != 0) {
			if(list!=null){
				for (PhotoDAO dao : list) {
					dao.setRefId(String.valueOf(id));
					insertIntoPhotoTable(dao);
				}
			}
			insertIntoAllowanceDetail(allowance.getDetails(), id);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	} catch (Exception e) {
		e.printStackTrace();
		Log.printStackTrack(e);
		if (db != null) {
		
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","Thread Id ::"+  android.os.Process.myTid());
		}

	} finally {
		Log.i("DBManager", "insertIntoPhotoTable :: Stop"); 

	}
	return id;
}


/**
 * Updates the row matched by server_Id and returns the number of rows changed. list must not be
 * null, because it is iterated unchecked and an exception here leaves 0 returned.
 */
public int updateAllowanceTable(AllowanceDAONew allowance,ArrayList<PhotoDAO> list) {
	int id =0;
	SQLiteDatabase db = null;
	try {
		db = this.getWritableDatabase();
		db.beginTransaction();

		// City name is not rewritten here, only the city id.
		final ContentValues initialValues = new ContentValues();
		initialValues.put("allowance_sr_id", allowance.getSalesmanId());
		initialValues.put("allowance_comment", allowance.getComment());
		initialValues.put("allowance_app_date", allowance.getAppDate());
		initialValues.put("allowance_app_time", allowance.getAppTime());
		initialValues.put("allowance_city_id", allowance.getSelectedCityId());
		initialValues.put("allowance_status", allowance.getSts());
		id = db.update("allowance_table",initialValues,"server_Id=?",new String[]{allowance.getParentID() });
		 

		// Photos are inserted again, not updated, so repeated calls add more photo rows under the
		// server id.
		for (PhotoDAO dao : list) {
			dao.setRefId(String.valueOf(allowance.getParentID()));
			insertIntoPhotoTable(dao);
		}
		updateIntoAllowanceDetail(allowance.getDetails(),allowance.getParentID());

		db.setTransactionSuccessful();
	} catch (Exception e) {
		e.printStackTrace();
		Log.printStackTrack(e);
		if (db != null) {
		
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","Thread Id ::"+  android.os.Process.myTid());
		}

	} finally {
		if (db != null) {
			db.endTransaction();
		}
		Log.i("DBManager", "insertIntoTagTable :: Stop"); 

	}
	return id;
}


/**
 * Upserts one detail row per allowanceType under the given id. An update leaves allwns_cat_id and
 * is_allowance_default as they were.
 */
public void updateIntoAllowanceDetail(ArrayList<AllowanceDetailDAO> allowanceDetails,String allownaceId){
	SQLiteDatabase db = null;
	try {
		db = this.getWritableDatabase();
		db.beginTransaction();

		for (AllowanceDetailDAO dao : allowanceDetails) {

			final ContentValues initialValues = new ContentValues();
			initialValues.put("allowanceType", dao.getAllowanceType());
			initialValues.put("allowance_amt", dao.getAmt());  
			initialValues.put("remarks_bill", dao.getRemarksBill());
		 

			long id = db.update("allowance_detail_table",initialValues,"allowance_id=? and allowanceType=?",new String[]{allownaceId,dao.getAllowanceType()}); 
			// No existing row for this allowance type: insert it instead
			if(id==0){ 
				// The row is new, so it needs its parent link, which an update never sets.
				initialValues.put("allowance_id", String.valueOf(allownaceId));
				 
				initialValues.put("allowanceType", dao.getAllowanceType());
				initialValues.put("allowance_amt", dao.getAmt());  
				initialValues.put("remarks_bill", dao.getRemarksBill());
				
				db.insert("allowance_detail_table", null, initialValues);
			}
		}

		db.setTransactionSuccessful();
	} catch (Exception e) {
		e.printStackTrace();
		Log.printStackTrack(e);
		if (db != null) {
		
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","Thread Id ::"+  android.os.Process.myTid());
		}

	} finally {
		if (db != null) {
			db.endTransaction();
		}
		Log.i("DBManager", "insertIntoPhotoTable :: Stop"); 

	}
}

/**
 * Update-then-insert on (allowance_id, allowanceType), so calling it twice with the same list
 * leaves one row per type rather than duplicates.
 */
public void insertIntoAllowanceDetail(ArrayList<AllowanceDetailDAO> allowanceDetails,long id){
	SQLiteDatabase db = null;
	try {
		db = this.getWritableDatabase();
		db.beginTransaction();

		for (AllowanceDetailDAO dao : allowanceDetails) {

			final ContentValues initialValues = new ContentValues();
			initialValues.put("allowance_id", String.valueOf(id));
			initialValues.put("allowanceType", dao.getAllowanceType());
			initialValues.put("allowance_amt", dao.getAmt()); 
			initialValues.put("allwns_cat_id", dao.getAllwns_cat_id()); 
			initialValues.put("remarks_bill", dao.getRemarksBill());
			// The default flag is stored as "A" for true and "I" for false. The readers treat only
			// "A", in any case, as true.
			initialValues.put("is_allowance_default", dao.isDefault()?"A":"I");

			long id1 = db.update("allowance_detail_table",initialValues,"allowance_id=? and allowanceType=?",new String[]{String.valueOf(id),dao.getAllowanceType()}); 
			if(id1==0){
				 db.insert("allowance_detail_table", null, initialValues);
			}
		}

		db.setTransactionSuccessful();
	} catch (Exception e) {
		e.printStackTrace();
		Log.printStackTrack(e);
		if (db != null) {
		
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","Thread Id ::"+  android.os.Process.myTid());
		}

	} finally {
		if (db != null) {
			db.endTransaction();
		}
		Log.i("DBManager", "insertIntoPhotoTable :: Stop"); 

	}
}

/**
 * Plain create table statements, so this throws if any of the tables already exists.
 */
public void createAllowanceRelatedTables(SQLiteDatabase db) {
	db.execSQL(sql_create_table_allowance);
	db.execSQL(sql_create_table_allowance_detail);
	db.execSQL(sql_create_table_allowance_detail_temp);
}
/**
 * Always inserts, so calling this twice leaves duplicate rows per allowanceType until
 * deleteAllowanceDetailTemp clears them.
 */
public void insertIntoAllowanceDetailTemp(ArrayList<AllowanceDetailDAO> allowanceDetails){
	SQLiteDatabase db = null;
	try {
		db = this.getWritableDatabase();
		db.beginTransaction();

		for (AllowanceDetailDAO dao : allowanceDetails) {
			final ContentValues initialValues = new ContentValues();
			initialValues.put("allowanceType", dao.getAllowanceType());
			initialValues.put("allowance_amt", dao.getAmt()); 
			initialValues.put("allwns_cat_id", dao.getAllwns_cat_id()); 
			initialValues.put("is_allowance_default", dao.isDefault()?"A":"I");
			db.insert("allowance_detail_table_temp", null, initialValues);
		}

		db.setTransactionSuccessful();
	} catch (Exception e) {
		e.printStackTrace();
		Log.printStackTrack(e);
		if (db != null) {
		
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
			Log.i("DBManager","Thread Id ::"+  android.os.Process.myTid());
		}

	} finally {
		if (db != null) {
			db.endTransaction();
		}
		Log.i("DBManager", "insertIntoPhotoTable :: Stop"); 

	}
}


/**
 * Never returns null: with no match the object stays empty, and with several matches the last row
 * wins.
 */
public AllowanceDetailDAO getDataFromAllowanceTemptable(String id){
	AllowanceDetailDAO data = new AllowanceDetailDAO();
	SQLiteDatabase db = this.getReadableDatabase();
	final Cursor cursor = db.rawQuery("select * from allowance_detail_table_temp where allowanceType=?", new String[]{String.valueOf(id)});
	while(cursor.moveToNext()){
		data.setAmt(cursor.getString(cursor.getColumnIndex("allowance_amt")));
		data.setAllowanceType(cursor.getString(cursor.getColumnIndex("allowanceType"))); 
		data.setAllowanceId(cursor.getString(cursor.getColumnIndex("allowanceType")));
		data.setAllwns_cat_id(cursor.getString(cursor.getColumnIndex("allwns_cat_id")));
		data.setDefault(cursor.getString(cursor.getColumnIndex("is_allowance_default")).equalsIgnoreCase("A")?true:false);
	
	}
	
	if (cursor != null){
		cursor.close();
	}

	return data;
}

public ArrayList<AllowanceDetailDAO>  getDataFromAllAllowanceTemptable(){
	ArrayList<AllowanceDetailDAO> allowanceDetailList = new ArrayList<AllowanceDetailDAO>();
	SQLiteDatabase db = this.getReadableDatabase();
	final Cursor cursor = db.rawQuery("select * from allowance_detail_table_temp" , null);
	while(cursor.moveToNext()){
		AllowanceDetailDAO data = new  AllowanceDetailDAO();
		data.setAmt(cursor.getString(cursor.getColumnIndex("allowance_amt")));
		data.setAllowanceType(cursor.getString(cursor.getColumnIndex("allowanceType"))); 
		data.setAllowanceId(cursor.getString(cursor.getColumnIndex("allowanceType")));
		data.setAllwns_cat_id(cursor.getString(cursor.getColumnIndex("allwns_cat_id")));
		data.setDefault(cursor.getString(cursor.getColumnIndex("is_allowance_default")).equalsIgnoreCase("A")?true:false);
		allowanceDetailList.add(data);
	}
	
	if (cursor != null){
		cursor.close();
	}

	return allowanceDetailList;
}

public void deleteAllowanceDetailTemp(){
	SQLiteDatabase db = this.getWritableDatabase();
	db.delete("allowance_detail_table_temp", null,null);
}

/**
 * The join uses server_Id, so details keyed by a local id are never found. The filter on
 * ADT.allowanceType drops parents without a matching detail. With several matches, the last row
 * wins.
 */
public AllowanceDetailDAO getDataFromAllowancetable(String date, String id){
	AllowanceDetailDAO data = new AllowanceDetailDAO();
	SQLiteDatabase db = this.getReadableDatabase();
	final Cursor cursor = db.rawQuery("SELECT ADT.*,TA.allowance_app_date " +
			" FROM allowance_table AS TA LEFT OUTER JOIN allowance_detail_table AS ADT ON ADT.allowance_id = TA.server_Id WHERE TA.allowance_app_date = ? and ADT.allowanceType = ?", new String[]{String.valueOf(date), String.valueOf(id)});
	while(cursor.moveToNext()){
		data.setAmt(cursor.getString(cursor.getColumnIndex("allowance_amt")));
		data.setRemarksBill(cursor.getString(cursor.getColumnIndex("remarks_bill")));
		data.setAllowanceId(cursor.getString(cursor.getColumnIndex("allowance_id")));
		data.setAllowanceType(cursor.getString(cursor.getColumnIndex("allowanceType")));
		data.setAllwns_cat_id(cursor.getString(cursor.getColumnIndex("allwns_cat_id")));
		
		data.setDefault(cursor.getString(cursor.getColumnIndex("is_allowance_default")).equalsIgnoreCase("A")?true:false);
	
	}
	
	if (cursor != null){
		cursor.close();
	}

	return data;
}

/**
 * A null or empty serverId skips the query and returns an empty object. Query errors are printed
 * and swallowed.
 */
public AllowanceDAONew getDataFromAllowanceparenttable(String serverId){
	AllowanceDAONew data = new AllowanceDAONew();
	SQLiteDatabase db = this.getReadableDatabase();
	try {
		if(serverId !=null && !serverId .equalsIgnoreCase("")){
		final Cursor cursor = db.rawQuery("select * from allowance_table where server_Id=?", new String[]{serverId});	
		while(cursor.moveToNext()){
			data.setComment(cursor.getString(cursor.getColumnIndex("allowance_comment")));
			data.setAppTime(cursor.getString(cursor.getColumnIndex("allowance_app_time")));
			data.setAppDate(cursor.getString(cursor.getColumnIndex("allowance_app_date"))); 
			data.setSelectedCityId(cursor.getString(cursor.getColumnIndex("allowance_city_id")));
			data.setSelectedCityName(cursor.getString(cursor.getColumnIndex("allowance_city_name")));
		}
		
		if (cursor != null){
			cursor.close();
		}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

	return data;
}

/**
 * id is the local allowance_id, so detail rows keyed under a server id stay behind. The two
 * deletes are not in one transaction.
 */
public void deleteAllowanceById(String id){
	SQLiteDatabase db = this.getWritableDatabase();
	String[] args={ id}; 
	db.delete("allowance_detail_table", "allowance_id=?", args); 
	db.delete("allowance_table", "allowance_id=?", args);
}

/**
 * Detail rows are matched by the server id here.
 */
public void deleteAllowanceByServerId(String serverId){
	SQLiteDatabase db = this.getWritableDatabase();
	String[] args={serverId}; 
	db.delete("allowance_detail_table", "allowance_id=?", args);
	db.delete("allowance_table", "server_Id=?", args);
}

/**
 * Only detail rows keyed by the local id are removed. The cursor is fully read before the parent
 * rows it came from are deleted.
 */
public void deleteAllAllowancesOfSalesman(String salesmanId){
	SQLiteDatabase db = this.getWritableDatabase();
	String selectQuery = "allowance_sr_id=?";
	String[] args={salesmanId};
	Cursor c = db.query("allowance_table", new String[]{"allowance_id"}, selectQuery, args, null, null, null);
	final String formatArgs = "allowance_id=?";
	while (c.moveToNext()) {
		String allowanceId = c.getString(0);
		db.delete("allowance_detail_table", formatArgs, new String[] {allowanceId});
	}
	db.delete("allowance_table", "allowance_sr_id=?", new String[] {salesmanId});
	if (c != null && !c.isClosed()) {
		c.close();
	}
}

public void deleteAllAllowances(){
	SQLiteDatabase db = this.getWritableDatabase();
	db.delete("allowance_table", null, null);
	db.delete("allowance_detail_table", null, null);
}

/**
 * Only rows with status "A" are returned.
 */
public ArrayList<AllowanceDAONew> getAllowancesBySalesmanId(String salesmanId){
	SQLiteDatabase db = this.getWritableDatabase();
	ArrayList<AllowanceDAONew> allowanceList = new ArrayList<AllowanceDAONew>();
	String selectQuery = "allowance_sr_id=? and allowance_status=?";
	String[] args={salesmanId, "A"};
	Cursor c = db.query("allowance_table", null, selectQuery, args, null, null, null);
	while (c.moveToNext()) {
		AllowanceDAONew allowance = new AllowanceDAONew();
		allowance.setId(c.getString(c.getColumnIndex("allowance_id")));
		allowance.setComment(c.getString(c.getColumnIndex("allowance_comment")));
		allowance.setSalesmanId(c.getString(c.getColumnIndex("allowance_sr_id")));
		allowance.setSts(c.getString(c.getColumnIndex("allowance_status")));
		allowance.setAppDate(c.getString(c.getColumnIndex("allowance_app_date")));
		allowance.setAppTime(c.getString(c.getColumnIndex("allowance_app_time")));
		allowance.setSelectedCityId(c.getString(c.getColumnIndex("allowance_city_id")));
		allowance.setParentID(c.getString(c.getColumnIndex("server_Id")));
		// Details are keyed by the server id when present, otherwise by the local id
		allowance.setDetails(getAllowanceDetails(allowance.getParentID()!=null && !allowance.getParentID().equalsIgnoreCase("")?allowance.getParentID():allowance.getId()));
		allowanceList.add(allowance);
	}
	if (c != null && !c.isClosed()) {
		c.close();
	}
	return allowanceList;
}

 
}
