package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderComboDiscountTempDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Android SQLite helper for the order combo discount tables. Every method here catches its own
 * exceptions, so callers only learn of a failure from the log.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Every column is text and there is no primary key or unique constraint. Repeated inserts of
     * the same server details id therefore add duplicate rows, and only the Sync method below
     * avoids them.
     */
    void createOrderComboDiscountHistoryTable(SQLiteDatabase db) {
        Log.i("DBManager", "createOrderComboDiscountHistoryTable :: Start");
        // Column names must match the keys used in the ContentValues of the history insert methods
        // exactly, or insertOrThrow fails and the whole batch is rolled back.
        db.execSQL("create table order_combo_discount_history(" + "order_combo_discount_history_server_details_id text,"
                + "order_combo_discount_history_server_order_id text," + "order_combo_discount_history_discount_id text,"
                + "order_combo_discount_history_item_id text," + "order_combo_discount_history_accepted_item_id text,"
                + "order_combo_discount_history_discount_type text," + "order_combo_discount_history_discount_amount text,"
                + "order_combo_discount_history_discount_percentage text," + "order_combo_discount_history_free_item_id text,"
                + "order_combo_discount_history_free_item_quantity text," + "order_combo_discount_history_discount_desc text,"
                + "order_combo_discount_history_accepted_discount_desc text,"
                + "order_combo_discount_history_accepted_discount_id text," + "order_combo_discount_history_accepted_discount_type text,"
                + "order_combo_discount_history_accepted_discount_amount text,"
                + "order_combo_discount_history_accepted_discount_percentage text,"
                + "order_combo_discount_history_accepted_free_item_id text," + "order_combo_discount_history_accepted_free_item_quantity text,"
                + "order_combo_discount_history_total_value_of_items text,"
                + "order_combo_discount_history_accepted_total_value_of_items text," + "order_combo_discount_history_status text" + ");");
        Log.i("DBManager", "createOrderComboDiscountHistoryTable :: Stop");
    }


    /**
     * Writes all rows in one transaction, so either every row is stored or none is. An empty list
     * commits nothing and still returns true.
     */
    public boolean insertIntoOrderComboDiscountTempTable(List<OrderComboDiscountTempDAO> causeList) {
        Log.i("DBManager", "insertIntoOrderComboDiscountTempTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // If getWritableDatabase throws, db stays null and the finally block skips
            // endTransaction, because no transaction was begun.
            db.beginTransaction();
            for (OrderComboDiscountTempDAO obj : causeList) {
                ContentValues values = new ContentValues();
                values.put("order_combo_discount_temp_order_id", obj.getOrderId());
                values.put("order_combo_discount_temp_discount_id", obj.getDiscountId());
                values.put("order_combo_discount_temp_item_id", obj.getItemId());
                values.put("order_combo_discount_temp_discount_type", obj.getDiscountType());
                values.put("order_combo_discount_temp_discount_amount", obj.getDiscountAmount());
                values.put("order_combo_discount_temp_discount_percentage", obj.getDiscountPercentage());
                values.put("order_combo_discount_temp_free_item_id", obj.getFreeItemId());
                values.put("order_combo_discount_temp_free_item_quantity", obj.getTotalFreeQuantity());
                values.put("order_combo_discount_temp_discount_desc", obj.getDiscountDesc());
                values.put("order_combo_discount_temp_total_value_of_items", obj.getTotalValueOfItems());
                // insertOrThrow is used rather than insert so that a failed row raises an
                // exception. That skips setTransactionSuccessful and rolls back the rows already
                // inserted in this batch.
                long rowId = db.insertOrThrow("order_combo_discount_temp", null, values);
                Log.d("DBManager", "insertIntoOrderComboDiscountTempTable RowId= " + rowId + " ORDER_ID " + obj.getOrderId());
            }
            // This must be the last step in the try block. Anything that throws after it would
            // still let the batch commit.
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
            // endTransaction commits only when setTransactionSuccessful was reached. Otherwise it
            // rolls back, so it has to run on both the success and the failure path.
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderComboDiscountTempTable :: Stop");
        }
        // The result is true whether the batch was committed or rolled back.
        return true;
    }


    /**
     * Plain insert with no duplicate check. Calling it twice with the same list stores every row
     * twice, since the table has no unique key.
     */
    public boolean insertIntoOrderComboDiscountHistoryTable(List<OrderComboDiscountHistoryDAO> causeList) {
        Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (OrderComboDiscountHistoryDAO obj : causeList) {
                ContentValues values = new ContentValues();
                values.put("order_combo_discount_history_server_details_id", obj.getServerOrderComboDiscountDetailsId());
                values.put("order_combo_discount_history_server_order_id", obj.getServerOrderId());
                values.put("order_combo_discount_history_discount_id", obj.getDiscountId());
                values.put("order_combo_discount_history_item_id", obj.getItemId());
                values.put("order_combo_discount_history_accepted_item_id", obj.getAcceptedItemId());
                values.put("order_combo_discount_history_discount_type", obj.getDiscountType());
                values.put("order_combo_discount_history_discount_amount", obj.getDiscountAmount());
                values.put("order_combo_discount_history_discount_percentage", obj.getDiscountPercentage());
                values.put("order_combo_discount_history_free_item_id", obj.getFreeItemId());
                values.put("order_combo_discount_history_free_item_quantity", obj.getTotalFreeQuantity());
                values.put("order_combo_discount_history_discount_desc", obj.getDiscountDesc());
                values.put("order_combo_discount_history_accepted_discount_desc", obj.getAcceptedDiscountDesc());
                values.put("order_combo_discount_history_accepted_discount_id", obj.getAcceptedDiscountId());
                values.put("order_combo_discount_history_accepted_discount_type", obj.getAcceptedDiscountType());
                values.put("order_combo_discount_history_accepted_discount_amount", obj.getAcceptedDiscountAmount());
                values.put("order_combo_discount_history_accepted_discount_percentage", obj.getAcceptedDiscountPercentage());
                values.put("order_combo_discount_history_accepted_free_item_id", obj.getAcceptedFreeItemId());
                values.put("order_combo_discount_history_accepted_free_item_quantity", obj.getAcceptedTotalFreeQuantity());
                values.put("order_combo_discount_history_total_value_of_items", obj.getTotalValueOfItems());
                values.put("order_combo_discount_history_accepted_total_value_of_items", obj.getAcceptedTotalValueOfItems());
                values.put("order_combo_discount_history_status", obj.getStatus());
                // A failure on any row rolls back every row of this call, for the same reason as
                // in the temp table insert.
                long rowId = db.insertOrThrow("order_combo_discount_history", null, values);
                Log.d("DBManager", "insertIntoOrderComboDiscountHistoryTable RowId= " + rowId + " ORDER_ID " + obj.getServerOrderComboDiscountDetailsId());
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
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTable :: Stop");
        }
        return true;
    }


    /**
     * Upsert keyed on the server details id, for data that may already be stored locally. A row
     * that matches is overwritten with all columns, including status.
     */
    public boolean insertIntoOrderComboDiscountHistoryTableSync(List<OrderComboDiscountHistoryDAO> causeList) {
        Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTableSync :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (OrderComboDiscountHistoryDAO obj : causeList) {
                ContentValues values = new ContentValues();
                values.put("order_combo_discount_history_server_details_id", obj.getServerOrderComboDiscountDetailsId());
                values.put("order_combo_discount_history_server_order_id", obj.getServerOrderId());
                values.put("order_combo_discount_history_discount_id", obj.getDiscountId());
                values.put("order_combo_discount_history_item_id", obj.getItemId());
                values.put("order_combo_discount_history_accepted_item_id", obj.getAcceptedItemId());
                values.put("order_combo_discount_history_discount_type", obj.getDiscountType());
                values.put("order_combo_discount_history_discount_amount", obj.getDiscountAmount());
                values.put("order_combo_discount_history_discount_percentage", obj.getDiscountPercentage());
                values.put("order_combo_discount_history_free_item_id", obj.getFreeItemId());
                values.put("order_combo_discount_history_free_item_quantity", obj.getTotalFreeQuantity());
                values.put("order_combo_discount_history_discount_desc", obj.getDiscountDesc());
                values.put("order_combo_discount_history_accepted_discount_desc", obj.getAcceptedDiscountDesc());
                values.put("order_combo_discount_history_accepted_discount_id", obj.getAcceptedDiscountId());
                values.put("order_combo_discount_history_accepted_discount_type", obj.getAcceptedDiscountType());
                values.put("order_combo_discount_history_accepted_discount_amount", obj.getAcceptedDiscountAmount());
                values.put("order_combo_discount_history_accepted_discount_percentage", obj.getAcceptedDiscountPercentage());
                values.put("order_combo_discount_history_accepted_free_item_id", obj.getAcceptedFreeItemId());
                values.put("order_combo_discount_history_accepted_free_item_quantity", obj.getAcceptedTotalFreeQuantity());
                values.put("order_combo_discount_history_total_value_of_items", obj.getTotalValueOfItems());
                values.put("order_combo_discount_history_accepted_total_value_of_items", obj.getAcceptedTotalValueOfItems());
                values.put("order_combo_discount_history_status", obj.getStatus());
                // Update the existing row first; insert only when no row matched
                int rowEffected = db.update("order_combo_discount_history", values, "order_combo_discount_history_server_details_id = ?", new String[]{obj.getServerOrderComboDiscountDetailsId()});
                // With no unique constraint, several rows can share one server details id. The
                // update then overwrites all of them and reports a count above zero, so no insert
                // happens. A null server details id cannot be bound as a selection argument; the
                // resulting exception rolls back the whole batch.
                if (rowEffected == 0) {
                    long rowId = db.insertOrThrow("order_combo_discount_history", null, values);
                    Log.d("DBManager", "insertIntoOrderComboDiscountHistoryTableSync RowId= " + rowId + " ORDER_COMBO_DISCOUNT_HISTORY_SERVER_DETAILS_ID " + obj.getServerOrderComboDiscountDetailsId());
                }
            }
            // Updates and inserts commit together, so a partly synced list is never left behind.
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
            Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTableSync :: Stop");
        }
        return true;
    }


    /**
     * Returns an empty list, never null, when nothing matches or the query fails. If a row fails
     * partway through, the rows read before it are still returned.
     */
    public List<OrderComboDiscountTempDAO> getOrderComboDiscountTempListByOrderId(String orderId) {
        Log.i("DBManager", "getOrderComboDiscountTempListByOrderId :: Start");
        List<OrderComboDiscountTempDAO> orderComboDiscountTempList = new ArrayList<OrderComboDiscountTempDAO>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            // The writable handle is used even for this read, so it shares the same connection as
            // the insert methods.
            db = getWritableDatabase();
            cursor = db.query("order_combo_discount_temp", null, "order_combo_discount_temp_order_id = ?", new String[]{orderId}, null, null, null);
            while (cursor.moveToNext()) {
                OrderComboDiscountTempDAO obj = new OrderComboDiscountTempDAO();
                // The temp id comes from the stored row. The temp table insert above never sets
                // it.
                obj.setOrderComboDiscountDetailsId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_id")));
                obj.setOrderId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_order_id")));
                obj.setDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_id")));
                obj.setItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_item_id")));
                obj.setDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_type")));
                obj.setDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_amount")));
                obj.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_percentage")));
                obj.setFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_free_item_id")));
                obj.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_free_item_quantity")));
                obj.setDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_desc")));
                obj.setTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_total_value_of_items")));
                orderComboDiscountTempList.add(obj);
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
            // The cursor is closed on both paths so it is released even when reading fails.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderComboDiscountTempListByOrderId :: Stop");
        }
        return orderComboDiscountTempList;
    }
}
