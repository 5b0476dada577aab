package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.mfclmachanic.dao.CFLOrderDetailDao;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.ReasonDao;
import com.fennevex.mfclmachanic.dao.SerialNumberDao;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Table and column names are held in these fields and pasted straight into SQL text, so each must
 * hold a valid identifier before any method that uses it runs. Row values, unlike names, go
 * through bindings or ContentValues.
 */
public class DBManager extends SQLiteOpenHelper
{
    //MASTER REASON ID
    String TABLE_MASTER_REASON_COMMENT_TYPE;
    String COL_REASON_ID;
    String COL_REASON_DESC;

    String TABLE_CFL_ORDER;
    String TABLE_CFL_ORDER_DETAIL;
    String COL_ID;
    String COL_KG;
    String COL_TOWN_ID;
    String COL_DIS_ID;
    String COL_TIME;
    String COL_TOTAL_POINTS;
    String COL_ORDER_TOTAL_POINTS;
    String COL_OS_TYPE;
    String COL_DISTANCE_TRAVEL;
    Utility utility;


    public List<ReasonDao> getAllMasterReasonCommentType()
    {
        Log.i("DBManager","insertIntoMasterReasonCommentType :: Start");
        List<ReasonDao> masterIdDaoList=new ArrayList<>();
        ReasonDao masterIdDao;
        SQLiteDatabase database=getReadableDatabase();
        String sql="select * from "+TABLE_MASTER_REASON_COMMENT_TYPE+";";
        // rawQuery is called before the try, so an error in building or running the query
        // propagates to the caller. Only errors while reading rows are caught, and those return
        // the rows read so far.
        Cursor cursor=database.rawQuery(sql, null);
        try
        {
            while (cursor.moveToNext())
            {
                masterIdDao=new ReasonDao();
                masterIdDao.setReasonId(cursor.getString(cursor.getColumnIndex(COL_REASON_ID)));
                masterIdDao.setReasonDesc(cursor.getString(cursor.getColumnIndex(COL_REASON_DESC)));
                masterIdDaoList.add(masterIdDao);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor!=null&&!cursor.isClosed())
            {
                cursor.close();
            }
            // This closes the helper's database after reading. Any later call must reopen it
            // through getReadableDatabase or getWritableDatabase.
            if (database!=null&&database.isOpen())
            {
                database.close();
            }
            Log.i("DBManager","insertIntoMasterReasonCommentType :: Stop");
        }
        return masterIdDaoList;
    }


    // ============================SERIAL NUMBER PHOTO TABLE ===============================================

    public void insertIntoSerialNumberPhotoTable(PhotoDAO photoDao)
    {
        Log.i("DBManager","insertIntoSerialNumberPhotoTable :: Start");
        SQLiteDatabase photoWritableDatabase=null;


        try {
            photoWritableDatabase = this.getWritableDatabase();
            // If the insert throws, the transaction is never marked successful and endTransaction
            // discards the row. The caller gets no indication, since the exception is only logged.
            photoWritableDatabase.beginTransaction();

            ContentValues taskDetailValues=new ContentValues();
            taskDetailValues.put("base_64", photoDao.getBase64());
            taskDetailValues.put("date", photoDao.getPhotoDate());
            taskDetailValues.put("ref_id", photoDao.getRefId());
            taskDetailValues.put("tag_id", photoDao.getTagId());
            taskDetailValues.put("time", photoDao.getPhotoTime());
            taskDetailValues.put("type", photoDao.getPhotoType());

            long id=photoWritableDatabase.insertOrThrow("ot_photo",null,taskDetailValues);
            photoWritableDatabase.setTransactionSuccessful();
            Log.i("Serial Number photo Id",id+"");
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (photoWritableDatabase!=null){

                Log.i("DBManager","isDbLockedByCurrentThread()::"+photoWritableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+photoWritableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        }
        finally {
            // endTransaction must run on every path once beginTransaction has succeeded, or the
            // connection stays inside an open transaction. The null check covers a failure in
            // getWritableDatabase itself.
            if (photoWritableDatabase!=null){
                photoWritableDatabase.endTransaction();
            }
            Log.i("DBManager","insertIntoSerialNumberPhotoTable :: Stop");


        }
    }





    //Serial number table

    void createSerialNumberTable(SQLiteDatabase database) {
        Log.i("DBManager", "createSerialNumberTable :: Start");
        // Every column except the autoincrement local id is text, including latitude, longitude
        // and accuracy, so no numeric conversion happens on insert or read.
        String taskSerialNumberDetailTable="create table serial_number"+
                "(serial_number_localId integer primary key autoincrement,"+
                "mechanic_id text, "+
                "serial_number text, "+
                "serial_number_date text, "+
                "serial_number_time text, "+
                "serial_number_status text,"+
                "serial_no_comment text,"+
                "latitude text,"+
                "longitude text,"+
                "location_provider text,"+
                "accuracy_level text,"+
                "serial_number_desc text,"+
                "base_64_image text);";
        database.execSQL(taskSerialNumberDetailTable);
        Log.i("DBManager","createSerialNumberTable :: Stop");
    }


    /**
     * Returns the new row id, which is positive for this autoincrement key. It returns 0 when the
     * insert fails, because the exception is caught and resultId keeps its starting value.
     */
    public long insertIntoSerialNumberTable(SerialNumberDao serialNumberDao)
    {
        Log.i("DBManager","insertIntoSerialNumberTable :: Start");
        utility.getCurrentDate();
        long resultId=0;
        SQLiteDatabase database=null;
        try
        {
            database=getWritableDatabase();
            database.beginTransaction();
            ContentValues values=new ContentValues();
            values.put("mechanic_id",serialNumberDao.getMechanicId());
            values.put("serial_number",serialNumberDao.getSerialNumber());//serial_number
            values.put("serial_number_status",serialNumberDao.getSerialNumberStatus());//serial number status
            values.put("serial_number_date",serialNumberDao.getAppDate());
            values.put("serial_number_time",serialNumberDao.getAppTime());
            values.put("serial_no_comment",serialNumberDao.getComment());
            values.put("base_64_image",serialNumberDao.getBase64());
            values.put("latitude",serialNumberDao.getLatitude());
            values.put("longitude",serialNumberDao.getLongitude());
            values.put("location_provider",serialNumberDao.getLocationProvider());
            values.put("accuracy_level",serialNumberDao.getAccuracyLevel());
            values.put("serial_number_desc",serialNumberDao.getSerialNumberDescription());


            // insertOrThrow raises on a constraint or SQL error instead of returning -1. This
            // sends failures into the catch block, where the transaction is left unmarked and
            // rolled back.
            resultId=database.insertOrThrow("serial_number", null, values);
            Log.d("DBManager","  insertIntoSerialNumberTable Serial Number =  "+serialNumberDao.getSerialNumber()+" Serial Number Status = "+serialNumberDao.getSerialNumberStatus());
            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database!=null){

                Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        }
        finally
        {
            if (database!=null)
            {
                database.endTransaction();
            }
            Log.i("DBManager","insertIntoSerialNumberTable :: Stop");
        }
        return resultId;
    }


    public List<SerialNumberDao> getSerialNumberDetailList()
    {
        Log.i("DBManager","getSerialNumberDetailList :: Start");
        List<SerialNumberDao> SerialNumberList=new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase database=null;
        try
        {
            database=getReadableDatabase();
            String sql = "select * from serial_number";
            cursor = database.rawQuery(sql, null);
            // On an error part way through, the rows already mapped are still returned. The
            // database is left open here; only the cursor is closed.
            while (cursor.moveToNext()) {
                SerialNumberDao serialNumberDao=new SerialNumberDao();

                // The local row id is read as a string so it can be passed back unchanged to
                // deleteSerialNumberRowId.
                serialNumberDao.setRowId(cursor.getString(cursor.getColumnIndex("serial_number_localId")));
                serialNumberDao.setSerialNumber(cursor.getString(cursor.getColumnIndex("serial_number")));
                serialNumberDao.setSerialNumberStatus(cursor.getString(cursor.getColumnIndex("serial_number_status")));
                serialNumberDao.setAppDate(cursor.getString(cursor.getColumnIndex("serial_number_date")));
                serialNumberDao.setAppTime(cursor.getString(cursor.getColumnIndex("serial_number_time")));
                serialNumberDao.setMechanicId(cursor.getString(cursor.getColumnIndex("mechanic_id")));
                serialNumberDao.setComment(cursor.getString(cursor.getColumnIndex("serial_no_comment")));
                serialNumberDao.setBase64(cursor.getString(cursor.getColumnIndex("base_64_image")));
                serialNumberDao.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                serialNumberDao.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                serialNumberDao.setLocationProvider(cursor.getString(cursor.getColumnIndex("location_provider")));
                serialNumberDao.setAccuracyLevel(cursor.getString(cursor.getColumnIndex("accuracy_level")));
                serialNumberDao.setSerialNumberDescription(cursor.getString(cursor.getColumnIndex("serial_number_desc")));
                SerialNumberList.add(serialNumberDao);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database!=null){

                Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());}
        }
        finally
        {
            if (cursor!=null&&!cursor.isClosed())
            {
                cursor.close();
            }
            Log.i("DBManager","getSerialNumberDetailList :: Stop");
        }
        return SerialNumberList;
    }

    //param is serial number row id

    public void deleteSerialNumberRowId(String rowId) throws Exception
    {
        Log.i("DBManager","deleteSerialNumberRowId :: Start");
        SQLiteDatabase database=null;
        try
        {
            database=this.getWritableDatabase();
            // Deleting an id that matches no row removes nothing and raises no error. No
            // transaction is used because this is a single statement.
            database.delete("serial_number", "serial_number_localId=?", new String[]{rowId});
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database!=null){
            Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
            Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
            Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            throw e;
        }
        finally
        {
            Log.i("DBManager","deleteSerialNumberRowId :: Stop");
        }
    }

    // table details of cfl order detail

    public void createTableCFLorderDetail(SQLiteDatabase database)
    {
        Log.i("DBManager","createTableCFLorderDetail :: Start");
        // The detail table has no primary key, so the same order id may appear on many rows, one
        // per category, and duplicates are not rejected. Here the id is text while the order
        // table's id is an autoincrement integer, so lookups compare against its text form.
        String sql="create table "+TABLE_CFL_ORDER_DETAIL+"("+COL_ID+" text,"
                +COL_KG+" text, "
                +COL_TOTAL_POINTS+" text, "
                +"category_id text"+" );";
        database.execSQL(sql);
        Log.i("DBManager","createTableCFLorderDetail :: Stop");
    }

    public List<CFLOrderDetailDao> getAllCFLOrderDtlByOrderId(String id)
    {
        List<CFLOrderDetailDao> cflOrderDetailDaoList=new ArrayList<>();
        SQLiteDatabase database=getReadableDatabase();
        String sql="select * from "+TABLE_CFL_ORDER_DETAIL+" where "+COL_ID+"=?;";
        // String.valueOf on a null id yields the text "null", so a null argument matches only rows
        // whose id is literally that string. No rows gives an empty list.
        Cursor cursor=database.rawQuery(sql, new String[]{String.valueOf(id)});
        try
        {
            while (cursor.moveToNext())
            {
                CFLOrderDetailDao cflOrderDetailDao=new CFLOrderDetailDao();
                cflOrderDetailDao.setCatId(cursor.getString(cursor.getColumnIndex("category_id")));
                cflOrderDetailDao.setOrderId(cursor.getString(cursor.getColumnIndex(COL_ID)));
                cflOrderDetailDao.setKg(cursor.getString(cursor.getColumnIndex(COL_KG)));
                cflOrderDetailDao.setTotalPoints(cursor.getString(cursor.getColumnIndex(COL_TOTAL_POINTS)));
                cflOrderDetailDaoList.add(cflOrderDetailDao);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor!=null&&!cursor.isClosed())
            {
                cursor.close();
            }
            if (database!=null&&database.isOpen())
            {
                database.close();
            }
        }
        return cflOrderDetailDaoList;
    }

    /**
     * This runs the same query and mapping as getAllCFLOrderDtlByOrderId against the same detail
     * table.
     */
    public List<CFLOrderDetailDao> getAllRedeemPointsOrderDtlByOrderId(String id)
    {
        List<CFLOrderDetailDao> cflOrderDetailDaoList=new ArrayList<>();
        SQLiteDatabase database=getReadableDatabase();
        String sql="select * from "+TABLE_CFL_ORDER_DETAIL+" where "+COL_ID+"=?;";
        Cursor cursor=database.rawQuery(sql, new String[]{String.valueOf(id)});
        try
        {
            while (cursor.moveToNext())
            {
                CFLOrderDetailDao cflOrderDetailDao=new CFLOrderDetailDao();
                cflOrderDetailDao.setCatId(cursor.getString(cursor.getColumnIndex("category_id")));
                cflOrderDetailDao.setOrderId(cursor.getString(cursor.getColumnIndex(COL_ID)));
                cflOrderDetailDao.setKg(cursor.getString(cursor.getColumnIndex(COL_KG)));
                cflOrderDetailDao.setTotalPoints(cursor.getString(cursor.getColumnIndex(COL_TOTAL_POINTS)));
                cflOrderDetailDaoList.add(cflOrderDetailDao);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor!=null&&!cursor.isClosed())
            {
                cursor.close();
            }
            if (database!=null&&database.isOpen())
            {
                database.close();
            }
        }
        return cflOrderDetailDaoList;
    }

    // param is List of CFLOrderDetailDao

    public void insertIntoCFLOrderDetails(List<CFLOrderDetailDao> cflOrderDetailDaoList)
    {
        String INSERT= "insert into " + TABLE_CFL_ORDER_DETAIL+"("+ COL_ID + ", category_id, " + COL_KG +", "
                + COL_TOTAL_POINTS + " ) values (?,?,?,?);";

        SQLiteDatabase database=this.getWritableDatabase();
        try
        {
            // All rows go in one transaction. If an SQLException is thrown part way,
            // setTransactionSuccessful is never reached and endTransaction rolls back every row,
            // including those already inserted. An empty list commits nothing.
            database.beginTransaction();
            SQLiteStatement dataInsert=database.compileStatement(INSERT);
            for (int i = 0; i < cflOrderDetailDaoList.size(); i++)
            {
                CFLOrderDetailDao cflOrderDetailDao = cflOrderDetailDaoList.get(i);
                // bindString does not accept null, so a missing field is stored as an empty
                // string. Readers therefore get "" rather than null for these four columns.
                dataInsert.bindString(1, cflOrderDetailDao.getOrderId() == null ? "" : cflOrderDetailDao.getOrderId());
                dataInsert.bindString(2, cflOrderDetailDao.getCatId() == null ? "" : cflOrderDetailDao.getCatId());
                dataInsert.bindString(3, cflOrderDetailDao.getKg() == null ? "" : cflOrderDetailDao.getKg());
                dataInsert.bindString(4, cflOrderDetailDao.getTotalPoints() == null ? "" : cflOrderDetailDao.getTotalPoints());

                // The four bindings follow the column order of the INSERT text: order id,
                // category_id, kg, then total points. Category comes second even though COL_KG is
                // declared earlier, so keep both lists in step when adding a column.
                dataInsert.executeInsert();
                // Clearing after each row keeps one row's values from carrying over to the next
                // one reusing the compiled statement.
                dataInsert.clearBindings();
            }
            if (dataInsert != null)
            {
                dataInsert.close();
            }
            database.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            database.endTransaction();
            if (database != null && database.isOpen())
            {
                database.close();
            }
        }
    }

    //table of CFL order

    public void createTableOfCFLOrder(SQLiteDatabase database)
    {
        Log.i("DBManager","createTableOfCFLOrder :: Start");
        String sql="create table "+TABLE_CFL_ORDER+"("+COL_ID+" integer primary key autoincrement,"
                + "salesman_id text,"
                + COL_DIS_ID +" text, "
                + COL_TOWN_ID +" text,"
                + "date_time text,"
                + COL_TIME+" text,"
                + "lat text, long text, accuracy_level text, provider text, sts text, "
                + COL_OS_TYPE +" text, "
                + COL_DISTANCE_TRAVEL +" text, "
                + "retailerLocalId text, "
                + "retailer_id text, "
                + COL_ORDER_TOTAL_POINTS +" text);";

        database.execSQL(sql);

        Log.i("DBManager","createTableOfCFLOrder :: Stop");
    }


    public void deleteAllRowOfCFLOrder() throws Exception{
        SQLiteDatabase database=null;
        Log.i("DBManager","deleteAllRowOfCFLOrder :: Start");
        try
        {
            database=getWritableDatabase();
            // A null where clause removes every row of the order table. Rows in the detail table
            // are left in place.
            database.delete(TABLE_CFL_ORDER, null, null);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database!=null){

                Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+database.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
                }
            // Failures are rethrown after logging, unlike the insert methods, which swallow them.
            throw e;
        }
        finally
        {
            if (database!=null)
            {
                database.close();
            }
            Log.i("DBManager","deleteAllRowOfCFLOrder :: Stop");
        }
    }

}
