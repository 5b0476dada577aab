package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.mfclmachanic.dao.ChannelMasterDao;
import com.fennevex.mfclmachanic.dao.CommunicationDao;
import com.fennevex.mfclmachanic.dao.DistributorMasterBean;
import com.fennevex.mfclmachanic.dao.DistributorMasterCategoryBean;
import com.fennevex.mfclmachanic.dao.MarketDAO;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.RetailerToDistriburorMapDao;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    /**
     * Inserts every market in one transaction and returns the row id of the last insert, or -1
     * when the list is empty.
     */
    public long insertIntoMarketTable(List<MarketDAO> marketDAO) {
        Log.i("DBManager", "insertIntoMarketTable :: Start");
        SQLiteDatabase database = null;
        long insertedId = -1;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            for (MarketDAO dao : marketDAO) {
                ContentValues values = new ContentValues();
                values.put("taluka_id", dao.getTaluka_id());
                values.put("market_id", dao.getMarketId());
                values.put("market_name", dao.getMarketName());
                // insertOrThrow makes a failing row jump to the catch. setTransactionSuccessful is
                // then skipped and the whole batch rolls back.
                insertedId = database.insertOrThrow("market", null, values);
            }
            database.setTransactionSuccessful();
            // The finally block still runs after this return, so the transaction is committed
            // before the caller gets the id.
            return insertedId;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached. The null
            // check covers getWritableDatabase throwing before assignment.
            if (database != null)
                database.endTransaction();
            Log.i("DBManager", "insertIntoMarketTable :: Stop");
        }
        return insertedId;
    }

    //********** Start of retailer to Distributor Map Table*************/
    String COL_ID;
    String COL_DIS_ID;

    /**
     * Column names come from COL_ID and COL_DIS_ID, so every query on retailer_to_distributor_map
     * has to use the same field values. A table created under one value cannot be read under
     * another. Nothing limits a retailer_id to one row, so one retailer may map to several
     * distributors.
     */
    void createRetailerToDistributorTable(SQLiteDatabase db) {

        Log.i("DBManager", "createRetailerToDistributorTable :: Start");
        String createRetaillerToDistibutionrTableQuery = "create table retailer_to_distributor_map("
                + COL_ID + " integer primary key autoincrement,"
                + "retailer_id text,"
                + COL_DIS_ID + " text"
                + ");";
        db.execSQL(createRetaillerToDistibutionrTableQuery);
        Log.i("DBManager", "createRetailerToDistributorTable :: Stop");
    }

    public void insertIntoRetailerToDistributorTable(List<RetailerToDistriburorMapDao> retailerToDistriburorMapDaos) {
        Log.i("DBManager", "insertIntoRetailerToDistributorTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (RetailerToDistriburorMapDao bean : retailerToDistriburorMapDaos) {
                ContentValues cv = new ContentValues();
                cv.put("retailer_id", bean.getRetId());
                cv.put(COL_DIS_ID, bean.getDstId());
                // A single failing row aborts the loop, and none of the batch is kept.
                long rowInserted = db.insertOrThrow("retailer_to_distributor_map", null, cv);
                Log.d("DBManager", "New Row Inserted: RowId= " + rowInserted);
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "insertIntoRetailerToDistributorTable :: Stop");
        }
    }

    /**
     * Clears the whole mapping table and rethrows any failure after logging, so the caller sees
     * it. The database is released and closed in every case.
     */
    public void deleteRetailerToDistributorTable() throws Exception {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.delete("retailer_to_distributor_map", null, null);
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw exception;
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.releaseReference();
                sqLiteDatabase.close();
            }
        }
    }

    /**
     * Always returns a non-null object. When no row matches, its distributor id is left unset.
     */
    public RetailerToDistriburorMapDao getDistributorId(String retailerId) {
        Log.i("DBManager", "getDistributorId :: Start");
        RetailerToDistriburorMapDao dao = new RetailerToDistriburorMapDao();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            sqLiteDatabase = this.getReadableDatabase();
            cursor = sqLiteDatabase.rawQuery("select * from retailer_to_distributor_map where retailer_id=?",
                    new String[]{retailerId});
            // If several rows share the retailer id, the last one read wins. The query has no
            // ORDER BY, so which row that is is not fixed.
            while (cursor.moveToNext()) {
                dao.setDstId(cursor.getString(cursor.getColumnIndex(COL_DIS_ID)));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Only the cursor is closed here; the database stays open for later calls.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getDistributorId :: Stop");
        }
        return dao;
    }

    public List<RetailerToDistriburorMapDao> getAllDistinctDistributorMasterList() {
        List<RetailerToDistriburorMapDao> data = new ArrayList<>();
        // getReadableDatabase and rawQuery sit outside the try, so their exceptions go straight to
        // the caller. The database is closed afterwards, and the next getReadableDatabase call
        // reopens it.
        SQLiteDatabase database = this.getReadableDatabase();
        // distinct collapses a distributor mapped to several retailers into a single entry.
        Cursor dataCursor = database.rawQuery("select distinct " + COL_DIS_ID + " from retailer_to_distributor_map;", null);
        try {
            while (dataCursor.moveToNext()) {
                RetailerToDistriburorMapDao mapDao = new RetailerToDistriburorMapDao();
                mapDao.setDstId(dataCursor.getString(dataCursor.getColumnIndex(COL_DIS_ID)));
                data.add(mapDao);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (dataCursor != null && !dataCursor.isClosed())
                dataCursor.close();
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        return data;
    }

    //********** Start Of Distributor Master List***********//

    public List<DistributorMasterBean> getAllDistributorMasterList(String name, String stateId) {
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        List<DistributorMasterBean> data = new ArrayList<>();
        // Rows whose status is NULL are left out, because in SQL both comparisons with NULL are
        // unknown. Only values other than 'I', and the empty string, pass. Results are sorted by
        // name ascending.
        String selectQuery = "select * from ot_distributor_master where state_id=? and (status != 'I' " +
                "or status = '' ) order by name asc ";
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.getReadableDatabase();
            if (data.size() <= 0) {
                cursor = database.rawQuery(selectQuery, new String[]{stateId});
                while (cursor.moveToNext()) {
                    DistributorMasterBean bean = new DistributorMasterBean();
                    // COL_DIS_ID has to name the distributor id column of ot_distributor_master as
                    // well. getColumnIndex gives -1 for an unknown name, getString then throws,
                    // and the catch returns only the rows collected before that one.
                    bean.setDistributorId(cursor.getString(cursor.getColumnIndex(COL_DIS_ID)));
                    bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                    data.add(bean);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return data;
    }

    //************** channelType table******
    String TABLE_MASTER_CHANNEL_TYPE;
    String COL_CHANNEL_STATUS;
    String COL_CHANNEL_NAME;

    /**
     * The table has no key, so reloading it without first calling deleteAllRowOfMasterChannelType
     * leaves duplicate channel rows.
     */
    public void createTableOfMasterChannelType(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfMasterChannelType :: Start");
        String createsocialChannelTypetable = "create table " + TABLE_MASTER_CHANNEL_TYPE + "("
                + COL_ID + " text, "
                + COL_CHANNEL_NAME + " text, "
                + COL_CHANNEL_STATUS + " text "
                + ");";
        db.execSQL(createsocialChannelTypetable);
        Log.i("DBManager", "createTableOfMasterChannelType :: Stop");
    }

    /**
     * Clears every channel row, rethrows any failure after logging, and closes the database in
     * every case.
     */
    public void deleteAllRowOfMasterChannelType() throws Exception {
        Log.i("DBManager", "deleteAllRowOfMasterChannelType :: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.delete(TABLE_MASTER_CHANNEL_TYPE, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw ex;
        } finally {
            if (database != null)
                database.close();
            Log.i("DBManager", "deleteAllRowOfMasterChannelType :: Stop");
        }
    }

    /**
     * Inserts all channels in one transaction through a single compiled statement.
     * getWritableDatabase sits outside the try, so a failure to open goes to the caller.
     */
    public void insertIntoMasterChannelTable(List<ChannelMasterDao> channelData) {

        String insertQuery = "insert into " + TABLE_MASTER_CHANNEL_TYPE + "(" + COL_ID + ", "
                + COL_CHANNEL_NAME + ", " + COL_CHANNEL_STATUS + ") values (?,?,?);";

        SQLiteDatabase database = this.getWritableDatabase();
        try {
            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(insertQuery);
            for (int i = 0; i < channelData.size(); i++) {
                ChannelMasterDao chanelDAO = channelData.get(i);
                // bindString rejects null, so missing fields are stored as empty strings rather
                // than SQL NULL.
                String channelId = chanelDAO.getChannelId() == null ? "" : chanelDAO.getChannelId();
                statement.bindString(1, channelId);
                String channelName = chanelDAO.getChannelName() == null ? "" : chanelDAO.getChannelName();
                statement.bindString(2, channelName);
                String status = chanelDAO.getSts() == null ? "" : chanelDAO.getSts();
                statement.bindString(3, status);
                statement.executeInsert();
                // The compiled statement is reused for every row. Clearing the bindings keeps one
                // row's values from reaching the next.
                statement.clearBindings();
            }

            if (statement != null)
                statement.close();

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Commits only when setTransactionSuccessful was reached; otherwise every row of this
            // batch is rolled back.
            database.endTransaction();
            if (database != null && database.isOpen())
                database.close();
        }
    }

    public List<ChannelMasterDao> getAllMasterChannelType() {
        List<ChannelMasterDao> channelType = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor dataCursor = database.rawQuery("select * from " + TABLE_MASTER_CHANNEL_TYPE + ";", null);
        try {
            while (dataCursor.moveToNext()) {
                ChannelMasterDao dao = new ChannelMasterDao();
                dao.setChannelId(dataCursor.getString(dataCursor.getColumnIndex(COL_ID)));
                dao.setChannelName(dataCursor.getString(dataCursor.getColumnIndex(COL_CHANNEL_NAME)));
                dao.setSts(dataCursor.getString(dataCursor.getColumnIndex(COL_CHANNEL_STATUS)));
                channelType.add(dao);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (dataCursor != null && !dataCursor.isClosed())
                dataCursor.close();
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        return channelType;
    }

    /**
     * Uses the same status rule as getAllDistributorMasterList, with no ordering.
     */
    public List<DistributorMasterCategoryBean> getDistributorMasterList(String distributorId) {
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        List<DistributorMasterCategoryBean> data = new ArrayList<>();
        String selectQuery = "select * from ot_distributor_master where distributor_id = ? and " + "(status != 'I'" +
                " or status = '')";

        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, new String[]{distributorId});
            while (cursor.moveToNext()) {
                DistributorMasterCategoryBean bean = new DistributorMasterCategoryBean();
                bean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                bean.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setDistributorAddress(cursor.getString(cursor.getColumnIndex("address")));
                data.add(bean);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return data;
    }

    /**
     * Writes the communication row and, when isCommSub is true, a photo row whose ref id is the
     * new row id. pBean is read only in that case. Returns 0 if an exception is thrown before the
     * insert returns.
     */
    public long insertIntoCommTable(CommunicationDao commBean, PhotoDAO pBean, boolean isCommSub) {
        SQLiteDatabase db = null;
        long id = 0;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("message", commBean.getMsg());
            cv.put("date", commBean.getDate());
            cv.put("time", commBean.getTime());
            cv.put("type", commBean.getType());
            cv.put("reason", commBean.getReason());
            cv.put("sub_reason", commBean.getSubReason());
            cv.put("ret_sal_id", commBean.getId());
            id = db.insert("comm_table", null, cv);
            // attach the photo to the newly inserted communication row
            if (id != 0 && isCommSub) {
                pBean.setRefId(String.valueOf(id));
                insertIntoPhotoTable(pBean);
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "insertIntoRetailerTable :: Stop");
        }
        return id;
    }
}
