package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.CFLOrderDao;
import com.fennevex.mfclmachanic.dao.RedeemItemsDao;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * These table and column names are concatenated straight into the SQL text, so they must hold
	 * real identifiers before any method here runs. A null name would be built into the query as
	 * the word "null".
	 */
	String TABLE_CFL_ORDER;
	String COL_ID;
	String	COL_TOWN_ID;
	String  COL_DIS_ID;
	String  COL_TIME;
	String  COL_ORDER_TOTAL_POINTS;
	String  COL_OS_TYPE;
	String  COL_DISTANCE_TRAVEL;
	
	/**
	 * Inserts one order row with every value stored as text and returns the new rowid. The result
	 * stays 0 when an SQLException is caught before executeInsert returns. The database handle is
	 * closed afterwards.
	 */
	public long insertIntoCFLOrder(CFLOrderDao daoCFL) {
		long id = 0;
		// The fifteen column names, the fifteen placeholders and bind indices 1 to 15 must stay in
		// the same order. Adding a column means updating all three together.
		String query = "insert into "	+ TABLE_CFL_ORDER+
				"(salesman_id , sts , "		+ COL_DIS_ID 			+ " , "+ COL_TOWN_ID + " , lat" +
				" , long , date_time , " 	+ COL_TIME 				+ " , accuracy_level , provider ," 
				+ COL_OS_TYPE				+ " ,"+COL_DISTANCE_TRAVEL	+" ,retailerLocalId ," +
									"retailer_id ," +COL_ORDER_TOTAL_POINTS    +" ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		SQLiteDatabase SDB = getWritableDatabase();
		try {
			SDB.beginTransaction();
			SQLiteStatement sqLiteStatement = SDB.compileStatement(query);
			// bindString throws IllegalArgumentException on a null value, so every missing field
			// is stored as an empty string instead. That exception is not an SQLException and
			// would escape the catch below.
			sqLiteStatement.bindString(1, daoCFL.getSalesmanId()==null?"":daoCFL.getSalesmanId());
			sqLiteStatement.bindString(2, daoCFL.getStatus()==null?"":daoCFL.getStatus());
			sqLiteStatement.bindString(3, daoCFL.getDisId()==null?"":daoCFL.getDisId());
			sqLiteStatement.bindString(4, daoCFL.getTownId()==null?"":daoCFL.getTownId());
			sqLiteStatement.bindString(5, daoCFL.getLat()==null?"":daoCFL.getLat());
			sqLiteStatement.bindString(6, daoCFL.getLng()==null?"":daoCFL.getLng());
			sqLiteStatement.bindString(7, daoCFL.getDate()==null?"":daoCFL.getDate());
			sqLiteStatement.bindString(8, daoCFL.getTime()==null?"":daoCFL.getTime());
			sqLiteStatement.bindString(9, daoCFL.getAccLevel()==null?"":daoCFL.getAccLevel());
			sqLiteStatement.bindString(10, daoCFL.getProvider()==null?"":daoCFL.getProvider());
			sqLiteStatement.bindString(11, daoCFL.getOsType()==null?"":daoCFL.getOsType());
			sqLiteStatement.bindString(12, daoCFL.getDistanceTravel()==null?"":daoCFL.getDistanceTravel());
			sqLiteStatement.bindString(13, daoCFL.getRetailerLocalId()==null?"":daoCFL.getRetailerLocalId());
			sqLiteStatement.bindString(14, daoCFL.getRetId()==null?"":daoCFL.getRetId());
			sqLiteStatement.bindString(15, daoCFL.getTotalOrderPoints()!=null?daoCFL.getTotalOrderPoints():"");
			
			id = sqLiteStatement.executeInsert();
			sqLiteStatement.clearBindings();
			if (sqLiteStatement != null) {
				sqLiteStatement.close();
			}
			// This is reached only after the insert and the close have succeeded. If anything
			// throws first, endTransaction rolls the insert back.
			SDB.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			SDB.endTransaction();
			if (SDB != null && SDB.isOpen()) {
				SDB.close();
			}
		}
		return id;
	}

	
	/**
	 * Returns the orders whose sts is 'y'. The list is empty if there are none. If reading fails
	 * partway, it keeps only the rows read before the failure.
	 */
	public List<CFLOrderDao> getAllNewCFLOrder() {
		List<CFLOrderDao> 		listDao 	= new ArrayList<CFLOrderDao>();
		SQLiteDatabase 			SDB 		= getReadableDatabase();
		// This runs outside the try, so a failing query propagates to the caller and nothing below
		// runs.
		Cursor 						c 		= SDB.rawQuery("select * from "+ TABLE_CFL_ORDER +" where sts='y';", null);
		try {
			while (c.moveToNext()) {
				CFLOrderDao dao 			= new CFLOrderDao();
				dao.setSalesmanId			(c.getString(c.getColumnIndex("salesman_id")));
				dao.setId					(c.getString(c.getColumnIndex(COL_ID)));
				dao.setStatus				(c.getString(c.getColumnIndex("sts")));
				dao.setDisId				(c.getString(c.getColumnIndex(COL_DIS_ID)));
				dao.setTownId				(c.getString(c.getColumnIndex(COL_TOWN_ID)));
				dao.setLat					(c.getString(c.getColumnIndex("lat")));
				dao.setLng					(c.getString(c.getColumnIndex("long")));
				dao.setDate					(c.getString(c.getColumnIndex("date_time")));	
				dao.setTime					(c.getString(c.getColumnIndex(COL_TIME)));	
				dao.setAccLevel				(c.getString(c.getColumnIndex("accuracy_level")));
				dao.setProvider				(c.getString(c.getColumnIndex("provider")));
				dao.setOsType				(c.getString(c.getColumnIndex(COL_OS_TYPE)));	
				dao.setDistanceTravel		(c.getString(c.getColumnIndex(COL_DISTANCE_TRAVEL)));
				dao.setRetId				(c.getString(c.getColumnIndex("retailer_id")));
				dao.setRetailerLocalId	    (c.getString(c.getColumnIndex("retailerLocalId")));
				dao.setTotalOrderPoints     (c.getString(c.getColumnIndex(COL_ORDER_TOTAL_POINTS)));
				listDao.add(dao);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (SDB != null && SDB.isOpen()) {
				SDB.close();
			}
		}
		return listDao;
	}
	
	/**
	 * This is the same as getAllNewCFLOrder, but it selects the rows whose sts is 'redeem'.
	 */
	public List<CFLOrderDao> getAllNewRedeemPointsOrder() {
		List<CFLOrderDao> 		listDao 	= new ArrayList<CFLOrderDao>();
		SQLiteDatabase 			SDB 		= getReadableDatabase();
		Cursor 						c 		= SDB.rawQuery("select * from "+ TABLE_CFL_ORDER +" where sts='redeem';", null);
		try {
			while (c.moveToNext()) {
				CFLOrderDao dao 			= new CFLOrderDao();
				dao.setSalesmanId			(c.getString(c.getColumnIndex("salesman_id")));
				dao.setId					(c.getString(c.getColumnIndex(COL_ID)));
				dao.setStatus				(c.getString(c.getColumnIndex("sts")));
				dao.setDisId				(c.getString(c.getColumnIndex(COL_DIS_ID)));
				dao.setTownId				(c.getString(c.getColumnIndex(COL_TOWN_ID)));
				dao.setLat					(c.getString(c.getColumnIndex("lat")));
				dao.setLng					(c.getString(c.getColumnIndex("long")));
				dao.setDate					(c.getString(c.getColumnIndex("date_time")));	
				dao.setTime					(c.getString(c.getColumnIndex(COL_TIME)));	
				dao.setAccLevel				(c.getString(c.getColumnIndex("accuracy_level")));
				dao.setProvider				(c.getString(c.getColumnIndex("provider")));
				dao.setOsType				(c.getString(c.getColumnIndex(COL_OS_TYPE)));	
				dao.setDistanceTravel		(c.getString(c.getColumnIndex(COL_DISTANCE_TRAVEL)));
				dao.setRetId				(c.getString(c.getColumnIndex("retailer_id")));
				dao.setRetailerLocalId	    (c.getString(c.getColumnIndex("retailerLocalId")));
				dao.setTotalOrderPoints     (c.getString(c.getColumnIndex(COL_ORDER_TOTAL_POINTS)));
				listDao.add(dao);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (SDB != null && SDB.isOpen()) {
				SDB.close();
			}
		}
		return listDao;
	}
	
	
	/**
	 * Rewrites retailer_id on every order row that carries this local retailer id, so several
	 * orders can change at once. A null argument makes bindString throw outside the SQLException
	 * catch.
	 */
	public void UpdateTableCflOrderLocalRetailerIdTOServerId(String localRetailerId,String serverRetaileId) {
		Log.i("DBManager", "UpdateTableCflOrderLocalRetailerIdTOServerId :: Start");
		String sql = "update " + TABLE_CFL_ORDER +" set retailer_id=? where retailerLocalId=?";
		SQLiteDatabase db = getWritableDatabase();
				
		try 
		{
			db.beginTransaction();
			SQLiteStatement objStmt = db.compileStatement(sql);

			objStmt.bindString(1, serverRetaileId);
			objStmt.bindString(2, localRetailerId);
			objStmt.execute();
			objStmt.clearBindings();
			if (objStmt != null) {
				objStmt.close();
			}

			db.setTransactionSuccessful();

		} 
		catch (SQLException ex) 
		{
			ex.printStackTrace();
		}
		finally 
		{
			db.endTransaction();
			if (db != null && db.isOpen())
				db.close();
		}
		Log.i("DBManager", "UpdateTableCflOrderLocalRetailerIdTOServerId :: Stop");
	}
	
	/**
	 * Setting sts to an empty string takes the row out of the 'y' selection in getAllNewCFLOrder,
	 * so the order is not returned again.
	 */
	public void UpdateTableCflOrder(String orderId) {
		Log.i("DBManager", "UpdateTableCflOrder :: Start");
		String sql = "update " + TABLE_CFL_ORDER
				+ " set sts=? where "+COL_ID+"=?";
		SQLiteDatabase db = getWritableDatabase();

		try {
			db.beginTransaction();
			SQLiteStatement objStmt = db.compileStatement(sql);

			objStmt.bindString(1, "");
			objStmt.bindString(2, orderId);
			objStmt.execute();
			objStmt.clearBindings();
			if (objStmt != null) {
				objStmt.close();
			}

			db.setTransactionSuccessful();

		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null && db.isOpen())
				db.close();
		}
		Log.i("DBManager", "UpdateTableCflOrder :: Stop");
	}
	/**
	 * Setting sts to 'redeemSend' takes the row out of the 'redeem' selection in
	 * getAllNewRedeemPointsOrder.
	 */
	public void UpdateTableCflOrderForRedeemPoints(String orderId) {
		Log.i("DBManager", "UpdateTableCflOrderForRedeemPoints :: Start");
		String sql = "update " + TABLE_CFL_ORDER
				+ " set sts=? where "+COL_ID+"=?";
		SQLiteDatabase db = getWritableDatabase();

		try {
			db.beginTransaction();
			SQLiteStatement objStmt = db.compileStatement(sql);

			objStmt.bindString(1, "redeemSend");
			objStmt.bindString(2, orderId);
			objStmt.execute();
			objStmt.clearBindings();
			if (objStmt != null) {
				objStmt.close();
			}

			db.setTransactionSuccessful();

		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null && db.isOpen())
				db.close();
		}
		Log.i("DBManager", "UpdateTableCflOrderForRedeemPoints :: Stop");
	}
	/**
	 * Updates the rows that match both server_retailer_id and customer_type; when no row matches,
	 * nothing changes. Errors are logged and swallowed, and this method leaves the database open.
	 */
	public  void updateTableRetailerForLastRedeemDateAndPoints(String lastRedeemDate ,String lastRedeemPoints,String serverRetId ,String custType ) {
		Log.i("DBManager", "updateMechanicTotalPointsByMechanicId :: Start");
		SQLiteDatabase DB = null;
		try {
			DB = getWritableDatabase();
			ContentValues contentValues = new ContentValues();

			contentValues.put("mechanic_last_redeem_date"	,    lastRedeemDate);
			contentValues.put("mechanic_last_redeem_points"	,    lastRedeemPoints);
			DB.beginTransaction();
			DB.update("ot_retailers", contentValues, "server_retailer_id=? and customer_type=?",new String[]{serverRetId,custType});
			DB.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(DB!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+DB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+DB.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally{
			// DB stays null if getWritableDatabase threw, and then there is no transaction to end.
			if(DB!=null){
				DB.endTransaction();
			}
			Log.i("DBManager", "updateMechanicTotalPointsByMechanicId :: Stop");
		}
	}
	/**
	 * If no row matches, this returns a bean with nothing set. If several rows match, the loop
	 * overwrites the fields, so the last row wins. The lookup column is retailer_id.
	 */
	public RetailerBean getLastRedeemDateAndPoints(String serverReteId ,String custType) {
		RetailerBean dao = new RetailerBean();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from ot_retailers"
				+ " where  retailer_id=? and customer_type =?", new String[]{serverReteId, custType});
		try {
			while (cursor.moveToNext()) {

				dao.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				dao.setLastRedeemedDate(cursor.getString(cursor
						.getColumnIndex("mechanic_last_redeem_date")));
				dao.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				dao.setLastRedeemedPoints(cursor.getString(cursor
						.getColumnIndex("mechanic_last_redeem_points")));

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return dao;
	}

	/**
	 * Only mechanic_total_points is changed, for rows matching both server_retailer_id and
	 * customer_type. Points are written as the given string.
	 */
	public  void updateMechanicTotalPointsByMechanicId(String serverRetId ,String totalPoints,String custType) {
		Log.i("DBManager", "updateMechanicTotalPointsByMechanicId :: Start");
		SQLiteDatabase DB = null;
		try {
			DB = getWritableDatabase();
			ContentValues contentValues = new ContentValues();

			contentValues.put("mechanic_total_points"	,    totalPoints);
			DB.beginTransaction();
			DB.update("ot_retailers", contentValues, "server_retailer_id=? and customer_type=?",new String[]{serverRetId,custType});
			DB.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(DB!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+DB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+DB.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally{
			if(DB!=null){
				DB.endTransaction();
			}
			Log.i("DBManager", "updateMechanicTotalPointsByMechanicId :: Stop");
		}
	}
	

	/**
	 * Works on the supplied handle instead of opening one. Every column is text, including the
	 * points. Because redeem_item_id is the primary key, a second row with the same id is
	 * rejected.
	 */
	public void createTableRedeemItems(SQLiteDatabase pDatabase){
		Log.i("DBManager","createTableRedeemItems :: Start");

		String sql = "create table ot_redeem_item("
                     +"redeem_item_id text primary key,"
				     +"redeem_item_name text,"
                     +"redeem_item_code text,"
                     +"redeem_item_points text,"
                     +"redeem_item_type text,"
                     +"redeem_item_sts text"
				     + ");";
		pDatabase.execSQL(sql);
		Log.i("DBManager","createTableRedeemItems :: Stop");
	}
	
	/**
	 * Deletes all the rows from the redeem item table.
     */
	public void deleteAllRowOfRedeemItem() throws Exception
	{
		Log.i("DBManager","deleteAllRowOfRedeemItem :: Start");
		SQLiteDatabase DB =null;
		try{
		DB = getWritableDatabase();
		// A null where clause deletes every row. This runs without a transaction, and unlike its
		// neighbours this method rethrows after logging.
		DB.delete("ot_redeem_item",null, null);
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if(DB!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+DB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+DB.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
			throw e;
		}finally{
			Log.i("DBManager","deleteAllRowOfRedeemItem :: Stop");
		}
	}


	/**
	 * All items are written in one transaction, so one failing insert rolls back the whole list.
	 * An empty list commits nothing.
	 */
	public boolean insertIntoRedeemItemTable(List<RedeemItemsDao> pListRedeemItems) {
		Log.i("DBManager","insertIntoRedeemItemTable :: Start");
		SQLiteDatabase DB =null;
		try {
			DB = getWritableDatabase();
			DB.beginTransaction();
			for (RedeemItemsDao redeemItemsDao : pListRedeemItems) 
			{
				ContentValues values = new ContentValues();
				
				values.put("redeem_item_id",     		 	redeemItemsDao.getRedeemItmId());
				values.put("redeem_item_name",     	 	redeemItemsDao.getRedeemItmName());
				values.put("redeem_item_code",     	 	redeemItemsDao.getRedeemItmCode());
				values.put("redeem_item_points",  	 	    redeemItemsDao.getRedeemItmPoints());
				values.put("redeem_item_type", 		     redeemItemsDao.getRedeemItmType());
				values.put("redeem_item_sts" ,		 	 redeemItemsDao.getStatus());
				// insertOrThrow raises on a constraint failure such as a duplicate redeem_item_id.
				// That skips setTransactionSuccessful, so the batch is rolled back.
				DB.insertOrThrow("ot_redeem_item", null, values);
                Log.d("DBManager","  insertIntoRedeemItemTable REDEEM ITEM ID = "+redeemItemsDao.getRedeemItmId()+
						"REDEEM ITEM NAME = "+redeemItemsDao.getRedeemItmName());
			}
			DB.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if(DB!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+DB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+DB.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally {
			if(DB!=null){
				DB.endTransaction();
			}
			Log.i("DBManager","insertIntoRedeemItemTable :: Stop");
		}
		return true;
	}
}
