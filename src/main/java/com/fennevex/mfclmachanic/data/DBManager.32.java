package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.RetailerLocationBean;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method gets the database from the helper, catches every exception, and logs it along with
 * the lock state and thread id. Methods never rethrow, so failures surface only as logs, null
 * results or empty results.
 */
public class DBManager extends SQLiteOpenHelper {

    //manual_temp_transaction_discount table

    public List<String> getValueFromTransactionDiscount(final String status) {
        Log.i("DBManager", "getValueFromTransactionDiscount :: Start");
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("manual_temp_transaction_discount", null, "temp_transaction_discount_status" + "=?", new String[]{status}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("temp_transaction_discount_id")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // This runs after the return in the try block as well, so the cursor is closed on
            // every path. The database itself is left open for the helper to reuse.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getValueFromTransactionDiscount :: Stop");
        }
        return list;
    }

    /**
     * Every row with the given status is removed. Errors are logged and swallowed, so the caller
     * is not told whether the delete ran.
     */
    public void clearDataFromTempTransactionDiscount(final String status) {
        Log.i("DBManager", "clearDataFromTempTransactionDiscount :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("manual_temp_transaction_discount", "temp_transaction_discount_status" + "=?", new String[]{status});
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "clearDataFromTempTransactionDiscount :: Stop");
        }
    }

    //temp_transaction table
    public void insertIntoTransactionTempId(final List<String> list, final String type) {
        Log.i("DBManager", "insertIntoTransactionTempId :: Start");
        ContentValues values;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (String id : list) {
                values = new ContentValues();
                values.put("temp_transaction_id", id);
                values.put("temp_transaction_type", type);
                // insertOrThrow makes a rejected row raise an exception instead of returning -1.
                // Control then skips setTransactionSuccessful, so earlier rows of the list are
                // rolled back too. An empty list commits an empty transaction.
                db.insertOrThrow("temp_transaction", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {

            // The null check covers getWritableDatabase throwing before a transaction began.
            // Without setTransactionSuccessful, endTransaction rolls back every insert of this
            // call, so the batch is stored all or nothing.
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoTransactionTempId :: Stop");
        }
    }

    /**
     * Every temp_transaction row of this type is removed. A type with no rows deletes nothing.
     * Errors are logged and not rethrown.
     */
    public void clearTransactionTempId(final String type) {
        Log.i("DBManager", "clearTransactionTempId :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("temp_transaction", "temp_transaction_type" + "=?", new String[]{type});

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "clearTransactionTempId :: Stop");
        }
    }

    // photo table
    public void deletePhotoRow(final String photoId) {
        Log.i("DBManager", "deletePhotoRow :: Start");
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            // A single delete is wrapped in a transaction so it is committed only when
            // setTransactionSuccessful is reached. A photoId matching no row deletes 0 rows and
            // still commits.
            database.beginTransaction();
            int deletedRows = database.delete("ot_photo", "photo_id" + "=?", new String[]{photoId});
            Log.d("DBManagerTABLE_PHOTO", "Deleted:" + photoId + ":Rows:" + deletedRows);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "deletePhotoRow :: Stop");
        }
    }

    /**
     * This returns null when the query fails and an empty list when the table has no rows, so
     * callers must handle both.
     */
    public List<String> getStateListFromRetailer_String() {
        Log.i("DBManager", "getStateListFromRetailer_String :: Start");
        String sql = "select * from " + "state";
        List<String> retList = new ArrayList<String>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // Column 0 of "select *" is the first column in the state table's declared order,
                // so reordering that table's columns changes what is returned.
                retList.add(cursor.getString(0));
            }
            return retList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getStateListFromRetailer_String :: Stop");
        }
    }

    public List<String> getDistinctDistributorId() {
        Log.i("DBManager", "getDistinctDistributorId :: Start");
        // These are distributor ids used in ot_distributor_category that have no row in
        // ot_distributor_master. Under SQL NOT IN rules, a single NULL distributor_id in
        // ot_distributor_master makes this return no rows.
        String sql = "select distinct distributor_id from ot_distributor_category  " +
                "where distributor_id not in ( select distributor_id from ot_distributor_master )";

        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // A failure returns null, while a successful query with no matches returns an empty
            // list.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getDistinctDistributorId :: Stop");
        }

    }
    public List<String> getDistinctDistributorIdfor() {
        String sql = "SELECT DISTINCT distributor_id  FROM ot_distributor_category";

        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = this.getReadableDatabase();
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getDistinctDistributorId :: Stop");
        }

    }

    public boolean insertIntoRetailerLocationTable(RetailerLocationBean bean) {
        Log.i("DBManager", "insertIntoRetailerLocationTable :: Start");
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();
            // The insert is committed only if insertOrThrow returns. Otherwise endTransaction in
            // the finally block discards it.
            db.beginTransaction();
            ContentValues values = new ContentValues();


            values.put("retailer_id", bean.getRetailerId());
            values.put("server_retailer_id", bean.getServerRetailerId());
            values.put("latitude", bean.getLatitude());
            values.put("longitude", bean.getLongitude());
            values.put("accuracy", bean.getAccuracy());
            values.put("mode", bean.getMode());
            values.put("location_status", bean.getStatus());
            long rowNo = db.insertOrThrow("retailer_location", null, values);
            Log.d("DBManager", "New Row Inserted: RowId= " + rowNo);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoRetailerLocationTable :: Stop");

        }
        return true;
    }

    public boolean updateRetailerLocationTable(final String retailerLocationRowId) {
        Log.i("DBManager", "updateRetailerLocationTable :: Start");

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("location_status", "sent");

            db.delete("retailer_location", "_id" + "=?", new String[]{retailerLocationRowId});


        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {

            Log.i("DBManager", "updateRetailerLocationTable :: Stop");
        }
        return true;

    }

    /**
     * Only rows with a non-empty server_retailer_id are returned. Each row's _id is kept as the
     * primary key id so the row can be addressed again later. A failure returns null rather than
     * an empty list.
     */
    public List<RetailerLocationBean> getRetailerLocationData() {
        Log.i("DBManager", "getRetailerLocationData :: Start");
        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<RetailerLocationBean> retailerLocations = new ArrayList<RetailerLocationBean>();
        try {
            db = this.getReadableDatabase();

            // In SQLite, NULL != '' is not true, so rows whose server_retailer_id is NULL are left
            // out along with rows holding an empty string.
            cursor = db.query("retailer_location", null, "server_retailer_id" + "!=?", new String[]{""}, null, null, null);
            while (cursor.moveToNext()) {

                RetailerLocationBean location = new RetailerLocationBean();
                location.setPrimaryKeyId(cursor.getString(cursor.getColumnIndex("_id")));
                location.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                location.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                location.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                location.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                location.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
                location.setMode(cursor.getString(cursor.getColumnIndex("mode")));
                location.setStatus(cursor.getString(cursor.getColumnIndex("location_status")));
                retailerLocations.add(location);
            }

            return retailerLocations;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerLocationData :: Stop");

        }
    }
}
