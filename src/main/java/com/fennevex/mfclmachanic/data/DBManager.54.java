package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.GiftDeliveryDAO;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Database helper for the mechanic gift delivery and serial number history tables. Every method
 * here catches its own errors and logs them, except deleteGiftDeliveryMechanicRow, which rethrows.
 */
public class DBManager extends SQLiteOpenHelper {

    Utility utility;

    // *************************************** Gift Delivery start

    public long insertIntoTableGiftDeliveryForMechanics(GiftDeliveryDAO giftDeliveryDAO) {
        Log.i("DBManager", "insertIntoTableGiftDeliveryForMechanics :: Start");
        long rowId = 0;

        // Get the database and run the query
        SQLiteDatabase giftdb = null;
        try {
            giftdb = this.getWritableDatabase();
            // Changes are committed only if setTransactionSuccessful is reached before
            // endTransaction in finally. An exception skips that call, so the insert is rolled
            // back.
            giftdb.beginTransaction();

            // With a null DAO the empty transaction still commits, and 0 is returned.
            if (giftDeliveryDAO != null) {
                ContentValues values = new ContentValues();
                values.put("mechanic_id", giftDeliveryDAO.getRetailer_id());
                values.put("gift_id", giftDeliveryDAO.getGift_id());
                values.put("mechanic_gift_com", giftDeliveryDAO.getRetailer_gift_com());
                values.put("mechanic_gift_lat", giftDeliveryDAO.getRetailer_gift_lat());
                values.put("mechanic_gift_lon", giftDeliveryDAO.getRetailer_gift_lon());
                values.put("mechanic_gift_date", giftDeliveryDAO.getRetailer_gift_date());
                values.put("mechanic_gift_time", giftDeliveryDAO.getRetailer_gift_time());
                values.put("mechanic_gift_acc", giftDeliveryDAO.getRetailer_gift_acc());
                values.put("mechanic_gift_mode", giftDeliveryDAO.getRetailer_gift_mode());
                values.put("mechanic_gift_status", giftDeliveryDAO.getRetailer_gift_status());
                values.put("mechanic_gift_quantity", giftDeliveryDAO.getGiftQty());
                values.put("mechanic_gift_item_type", giftDeliveryDAO.getGiftItemType());

                // insertOrThrow throws on a constraint failure instead of returning -1, so the
                // catch below handles it and rowId stays 0.
                rowId = giftdb.insertOrThrow("table_mechanic_gift_delivery", null, values);
            }

            giftdb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (giftdb != null) {
                // Lock state and thread id are logged to help trace "database is locked" errors
                // across threads.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + giftdb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + giftdb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (giftdb != null) {
                giftdb.endTransaction();
            }
            Log.i("DBManager", "insertIntoTableGiftDeliveryForMechanics :: Stop");
        }

        return rowId;
    }

    /**
     * This method get gift list details
     */
    public List<GiftDeliveryDAO> getGiftDeliveryDetailForMechanics() {
        List<GiftDeliveryDAO> giftList = new ArrayList<>();
        // For cursor to point to pointed collection
        Cursor c = null;

        // Get the database and run the query
        SQLiteDatabase giftdb = this.getReadableDatabase();
        c = giftdb.rawQuery("select * from table_mechanic_gift_delivery", null);

        try {
            // Looping through all rows and adding to list
            while (c.moveToNext()) {
                GiftDeliveryDAO gift = new GiftDeliveryDAO();

                gift.setRetailer_gift_LocalId(c.getString(c.getColumnIndex("mechanic_gift_local_id")));
                gift.setRetailer_id(c.getString(c.getColumnIndex("mechanic_id")));
                gift.setGift_id(c.getString(c.getColumnIndex("gift_id")));
                gift.setRetailer_gift_com(c.getString(c.getColumnIndex("mechanic_gift_com")));
                gift.setRetailer_gift_lat(c.getString(c.getColumnIndex("mechanic_gift_lat")));
                gift.setRetailer_gift_lon(c.getString(c.getColumnIndex("mechanic_gift_lon")));
                gift.setRetailer_gift_date(c.getString(c.getColumnIndex("mechanic_gift_date")));
                gift.setRetailer_gift_time(c.getString(c.getColumnIndex("mechanic_gift_time")));
                gift.setRetailer_gift_acc(c.getString(c.getColumnIndex("mechanic_gift_acc")));
                gift.setRetailer_gift_mode(c.getString(c.getColumnIndex("mechanic_gift_mode")));
                gift.setRetailer_gift_status(c.getString(c.getColumnIndex("mechanic_gift_status")));
                gift.setGiftQty(c.getString(c.getColumnIndex("mechanic_gift_quantity")));
                gift.setGiftItemType(c.getString(c.getColumnIndex("mechanic_gift_item_type")));

                giftList.add(gift);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (giftdb != null) {
                giftdb.close();
            }
        }
        return giftList;
    }

    /**
     * Deletes by local id. A local id that matches no row is not an error. Exceptions are logged
     * and then rethrown so the caller can react.
     */
    public void deleteGiftDeliveryMechanicRow(String localId) throws Exception {
        // Get the database and run the query
        SQLiteDatabase dbh = null;
        try {
            dbh = this.getWritableDatabase();
            //Delete form mechanic_gift_delivery table
            dbh.delete("table_mechanic_gift_delivery", "mechanic_gift_local_id=?", new String[]{localId});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (dbh != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + dbh.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + dbh.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (dbh != null) {
                dbh.releaseReference();
                dbh.close();
            }
        }
    }

    /**
     * Moves photos from retailerId to retailerGiftId by rewriting ref_id in ot_photo and setting
     * status "101" on every matching row. Returns true whenever no exception occurs, even if no
     * row matched.
     */
    public boolean updatePhotoGiftDeliveryForMechanicUpdated(String retailerId, String retailerGiftId) {
        Log.i("DBManager", "updatePhotoGiftDeliveryForMechanicUpdated :: Start");
        boolean retVal = false;
        // REFERENCE id and STATUS are to be updated in ot_photo table
        SQLiteDatabase dbh = null;
        try {
            dbh = this.getWritableDatabase();

            dbh.beginTransaction();

            ContentValues updateValues = new ContentValues();
            // Assign values for each Row.
            updateValues.put("ref_id", retailerGiftId);
            // Status is stored as the string "101".
            updateValues.put("status", "101");

            // Update Row in ot_photo where ref_id is equal to retailerId
            dbh.update(
                    "ot_photo"
                    , updateValues
                    , "ref_id=?"
                    , new String[]{retailerId});

            dbh.setTransactionSuccessful();

            retVal = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (dbh != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + dbh.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + dbh.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (dbh != null) {
                dbh.endTransaction();
            }
            Log.i("DBManager", "updatePhotoGiftDeliveryForMechanicUpdated :: Stop");
        }
        return retVal;
    }
    // *************************************** Gift Delivery end

    // ********************* Serial Number Start

    void createTableSerialNumberHistoryForMechanics(SQLiteDatabase db) {
        Log.i("DBManager", "createTableSerialNumberHistoryForMechanics :: Start");
        // ot_serial_number_history table creation
        StringBuilder serialNumberString = new StringBuilder();
        serialNumberString.append("create table ");
        serialNumberString.append("ot_serial_number_history");
        serialNumberString.append("(");
        serialNumberString.append("serial_number_server_id");
        serialNumberString.append(" text,");
        serialNumberString.append("serial_number");
        serialNumberString.append(" text,");
        serialNumberString.append("serial_number_status");
        serialNumberString.append(" text,");
        serialNumberString.append("serial_number_remark");
        serialNumberString.append(" text,");
        serialNumberString.append("serial_number_date");
        serialNumberString.append(" text,");
        serialNumberString.append("serial_number_time");
        serialNumberString.append(" text,");
        serialNumberString.append("category_id");
        serialNumberString.append(" text,");
        serialNumberString.append("category_name");
        serialNumberString.append(" text,");
        serialNumberString.append("points");
        serialNumberString.append(" text,");
        serialNumberString.append("serial_number_mechanic_id");
        serialNumberString.append(" text");
        serialNumberString.append(");");
        db.execSQL(serialNumberString.toString());

        Log.i("DBManager", "createTableSerialNumberHistoryForMechanics :: Stop");
    }

    /**
     * Plain insert with no check for an existing server id, so repeated calls add duplicate rows.
     * category_id, category_name and points are not written and stay null. Failures are caught and
     * logged, and the returned value does not change when they happen.
     */
    public boolean insertIntoSerialNumberHistoryTable(SerialNumberHistoryDao serialNumberHistoryDao) {
        Log.i("DBManager", " insertIntoSerialNumberHistoryTable:: Start");
        utility.getCurrentDate();
        SQLiteDatabase giftdb = null;
        try {
            // Get the database and run the query
            giftdb = this.getWritableDatabase();

            giftdb.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("serial_number_server_id", serialNumberHistoryDao.getSerialNumberServerId());
            values.put("serial_number", serialNumberHistoryDao.getSerialNumber());
            values.put("serial_number_status", serialNumberHistoryDao.getSerialNumberStatus());
            values.put("serial_number_remark", serialNumberHistoryDao.getSerialNumberStatus());
            values.put("serial_number_date", serialNumberHistoryDao.getSerialNumberDate());
            values.put("serial_number_time", serialNumberHistoryDao.getSerialNumberTime());
            values.put("serial_number_mechanic_id", serialNumberHistoryDao.getSerialNumberMechanicId());

            long rowId = giftdb.insertOrThrow("ot_serial_number_history", null, values);
            Log.d("DBManager", "New Row insertIntoSerialNumberHistoryTable RowId= " + rowId +
                    " DATE " + serialNumberHistoryDao.getSerialNumberDate() + " TIME " + serialNumberHistoryDao.getSerialNumberTime() +
                    " SERVER_SERIAL_NUMBER_ID " + serialNumberHistoryDao.getSerialNumberServerId());
            giftdb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (giftdb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + giftdb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + giftdb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (giftdb != null) {
                giftdb.endTransaction();
            }

            Log.i("DBManager", " insertIntoSerialNumberHistoryTable:: Stop");
        }

        return true;
    }


    /**
     * Merges a server list into ot_serial_number_history inside one transaction, so one failing
     * item rolls back the whole batch. Each item first updates the rows with its server id and is
     * inserted only if none matched. For example, if id 5 is stored and id 7 is not, a list of 5
     * and 7 updates row 5 in place and adds row 7. A repeated id within the list inserts once and
     * then updates that same row. A null list or a null server id throws, because Android refuses
     * null bind arguments. The batch is then rolled back and nothing is written.
     */
    public boolean insertIntoSerialNumberHistoryTableSync(List<SerialNumberHistoryDao> serialNumberHistoryDaoList) {
        Log.i("DBManager", "insertIntoSerialNumberHistoryTableSync :: Start");
        utility.getCurrentDate();
        SQLiteDatabase giftdb = null;
        try {
            // Get the database and run the query
            giftdb = this.getWritableDatabase();

            giftdb.beginTransaction();
            for (SerialNumberHistoryDao serialNumberHistoryDao : serialNumberHistoryDaoList) {
                ContentValues values = new ContentValues();
                values.put("serial_number_server_id", serialNumberHistoryDao.getSerialNumberServerId());
                values.put("serial_number", serialNumberHistoryDao.getSerialNumber());
                values.put("serial_number_status", serialNumberHistoryDao.getSerialNumberStatus());
                values.put("serial_number_remark", serialNumberHistoryDao.getSerialNumberRemark());
                values.put("serial_number_date", serialNumberHistoryDao.getSerialNumberDate());
                values.put("serial_number_time", serialNumberHistoryDao.getSerialNumberTime());
                values.put("serial_number_mechanic_id", serialNumberHistoryDao.getSerialNumberMechanicId());
                values.put("category_id", serialNumberHistoryDao.getCategoryId());
                values.put("category_name", serialNumberHistoryDao.getCategoryName());
                values.put("points", serialNumberHistoryDao.getPoints());

                //Form a where clause that describe WHICH ROW(SINGLE OR MULTIPLE) which are going to get affected//
                String pWhereClause = "serial_number_server_id = ?";
                //Update the relevant row in the table where the same server id is found, insert otherwise
                int result = giftdb.update("ot_serial_number_history"
                        , values
                        , pWhereClause
                        , new String[]{serialNumberHistoryDao.getSerialNumberServerId()});
                // Zero affected rows means this server id is not stored yet.
                if (result == 0) {
                    long rowId = giftdb.insertOrThrow("ot_serial_number_history", null, values);
                    Log.d("DBManager", "insertIntoSerialNumberHistoryTableSync RowId= " + rowId + " SERVER_SERIAL_NUMBER_ID " + serialNumberHistoryDao.getSerialNumberServerId() + " DATE " + serialNumberHistoryDao.getSerialNumberDate() + " TIME " + serialNumberHistoryDao.getSerialNumberTime());
                }
            }

            giftdb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (giftdb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + giftdb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + giftdb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (giftdb != null) {
                giftdb.endTransaction();
            }

            Log.i("DBManager", "insertIntoSerialNumberHistoryTableSync :: Stop");
        }

        return true;
    }

    /**
     * Rows come newest server id first, by numeric cast. Category and points are not copied into
     * the returned objects. An error returns the rows read so far.
     */
    public List<SerialNumberHistoryDao> getSerialNumberHistoryListByMechanicId(String mechanicId) {
        Log.i("DBManager", "getSerialNumberHistoryListByMechanicId :: Start");
        List<SerialNumberHistoryDao> serialNumberHistoryList = new ArrayList<>();
        // For cursor to point to pointed collection
        Cursor c = null;

        // Get the database and run the query
        SQLiteDatabase giftdb = null;
        try {
            giftdb = this.getWritableDatabase();
            // CAST sorts ids numerically, so "10" comes before "9" in descending order. A plain
            // text sort would put "9" first. SQLite casts non-numeric text to 0, so such rows sort
            // last.
            c = giftdb.rawQuery("select * from ot_serial_number_history where "
                    + "serial_number_mechanic_id = ?"
                    + " order by CAST( serial_number_server_id AS INTEGER) desc", new String[]{mechanicId});

            // Looping through all rows and adding to list
            while (c.moveToNext()) {
                SerialNumberHistoryDao serialNumberHistoryDao = new SerialNumberHistoryDao();
                serialNumberHistoryDao.setSerialNumberServerId(c.getString(c.getColumnIndex("serial_number_server_id")));
                serialNumberHistoryDao.setSerialNumber(c.getString(c.getColumnIndex("serial_number")));
                serialNumberHistoryDao.setSerialNumberStatus(c.getString(c.getColumnIndex("serial_number_status")));
                serialNumberHistoryDao.setSerialNumberRemark(c.getString(c.getColumnIndex("serial_number_remark")));
                serialNumberHistoryDao.setSerialNumberDate(c.getString(c.getColumnIndex("serial_number_date")));
                serialNumberHistoryDao.setSerialNumberTime(c.getString(c.getColumnIndex("serial_number_time")));
                serialNumberHistoryDao.setSerialNumberMechanicId(c.getString(c.getColumnIndex("serial_number_mechanic_id")));

                serialNumberHistoryList.add(serialNumberHistoryDao);
            }
        } catch (Exception e) {
            // Print error in log file
            e.printStackTrace();
            Log.printStackTrack(e);
            if (giftdb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + giftdb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + giftdb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Close the cursor even if an exception occurred while reading it
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getSerialNumberHistoryListByMechanicId :: Stop");
        }
        return serialNumberHistoryList;
    }

    /**
     * Category "0" is a special value: it ignores category_id and lists the mechanic's rows whose
     * status is exactly 'Verified', matched case-sensitively. A null categoryId throws in equals,
     * is caught, and yields an empty list.
     */
    public List<SerialNumberHistoryDao> getSerialNumberHistoryListByMechanicIdAndCategoryId(String mechanicId, String categoryId) {
        Log.i("DBManager", "getSerialNumberHistoryListByMechanicIdAndCategoryId :: Start");
        List<SerialNumberHistoryDao> serialNumberHistoryList = new ArrayList<>();
        // For cursor to point to pointed collection
        Cursor c = null;

        // Get the database and run the query
        SQLiteDatabase giftdb = null;
        try {
            giftdb = this.getWritableDatabase();
            String query = "select * from ot_serial_number_history as snh where category_id = ?"
                    + " and serial_number_mechanic_id = ?"
                    + " order by CAST( serial_number_server_id AS INTEGER) desc";
            // Argument order must follow the placeholders: category first, then mechanic.
            String[] args = new String[]{categoryId, mechanicId};
            // Category "0" lists all verified serial numbers of the mechanic
            if (categoryId.equals("0")) {
                query = "select * from ot_serial_number_history as snh where serial_number_status = 'Verified'"
                        + " and serial_number_mechanic_id = ?"
                        + " order by CAST( serial_number_server_id AS INTEGER) desc";
                // The arguments are replaced along with the query, so their count matches its
                // single placeholder.
                args = new String[]{mechanicId};
            }

            c = giftdb.rawQuery(query, args);

            // Looping through all rows and adding to list
            while (c.moveToNext()) {
                // Only these five fields are filled. Server id, date, time and mechanic id stay
                // unset on the returned objects.
                SerialNumberHistoryDao serialNumberHistoryDao = new SerialNumberHistoryDao();
                serialNumberHistoryDao.setSerialNumber(c.getString(c.getColumnIndex("serial_number")));
                serialNumberHistoryDao.setSerialNumberStatus(c.getString(c.getColumnIndex("serial_number_status")));
                serialNumberHistoryDao.setQuantity(c.getString(c.getColumnIndex("serial_number_status")));
                serialNumberHistoryDao.setPoints(c.getString(c.getColumnIndex("points")));
                serialNumberHistoryDao.setCategoryName(c.getString(c.getColumnIndex("category_name")));

                serialNumberHistoryList.add(serialNumberHistoryDao);
            }
        } catch (Exception e) {
            // Print error in log file
            e.printStackTrace();
            Log.printStackTrack(e);
            if (giftdb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + giftdb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + giftdb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Close the cursor even if an exception occurred while reading it
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getSerialNumberHistoryListByMechanicIdAndCategoryId :: Stop");
        }
        return serialNumberHistoryList;
    }

    // ********************* Serial Number Stop
}
