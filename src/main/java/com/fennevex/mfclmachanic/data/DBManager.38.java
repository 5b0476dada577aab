package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.ChequeImageBean;
import com.fennevex.mfclmachanic.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.mfclmachanic.dao.PaymentCollectionBean;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method here opens the database through getWritableDatabase and logs Start and Stop. On
 * failure it logs lock state and thread id. Read methods swallow errors and return what they
 * collected, insert methods return -1, the update returns true, and the delete rethrows.
 */
public class DBManager extends SQLiteOpenHelper {
    Utility utility;

    public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountHistoryListByOrderId(String orderId) {
        Log.i("DBManager", "getOrderComboDiscountHistoryListByOrderId :: Start");
        List<OrderComboDiscountHistoryDAO> modelList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            // A writable handle is opened even though this method only reads.
            db = getWritableDatabase();

            // Rows whose status is NULL are dropped as well, because NULL != '5' is not true in
            // SQL. Status is compared as text, so a stored '5' is excluded.
            String selectQuery = "select ocdh.*, itm.name , itm.code" +
                    " from order_combo_discount_history as ocdh" +
                    " left join ot_item as itm on ocdh.order_combo_discount_history_free_item_id = itm.item_id" +
                    " where ocdh.order_combo_discount_history_server_order_id = ?" +
                    " and ocdh.order_combo_discount_history_status != '5'";

            // A null orderId throws while binding. The catch below then returns the empty list.
            cursor = db.rawQuery(selectQuery, new String[]{orderId});
            // looping through all rows and adding to list
            while (cursor.moveToNext()) {
                OrderComboDiscountHistoryDAO model = new OrderComboDiscountHistoryDAO();
                // getColumnIndex gives -1 when the result has no such column. getString(-1) then
                // throws, which ends the loop through the catch.
                model.setServerOrderComboDiscountDetailsId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_details_id")));
                model.setServerOrderId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_order_id")));
                model.setDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_id")));
                model.setItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_item_id")));
                model.setAcceptedItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_item_id")));
                model.setDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_type")));
                model.setDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_amount")));
                model.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_percentage")));
                model.setFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_id")));
                model.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_quantity")));
                model.setDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_desc")));
                model.setAcceptedDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_desc")));
                model.setAcceptedDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_id")));
                model.setAcceptedDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_type")));
                model.setAcceptedDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_amount")));
                model.setAcceptedDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_percentage")));
                model.setAcceptedFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_id")));
                model.setAcceptedTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_quantity")));
                model.setTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_total_value_of_items")));
                model.setAcceptedTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_total_value_of_items")));
                model.setStatus(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_status")));

                // The name and code come from the left-joined ot_item. They read as null when no
                // item matches the free item id, for example when that id is NULL.
                model.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
                model.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
                modelList.add(model);
            }

        } catch (Exception e) {
            // On any error the method still returns the list, holding only the rows read before
            // the failure. Callers get no exception.
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());


            }
        } finally {
            // Only the cursor is closed here. The database handle stays open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderComboDiscountHistoryListByOrderId :: Stop");
        }
        return modelList;

    }

    /**
     * This method runs the same query and mapping as getOrderComboDiscountHistoryListByOrderId.
     * The only difference is the status given to each model.
     */
    public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountListByOrderId(String orderId) {
        Log.i("DBManager", "getOrderComboDiscountListByOrderId :: Start");
        List<OrderComboDiscountHistoryDAO> modelList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            String selectQuery = "select ocdh.*, itm.name , itm.code" +
                    " from order_combo_discount_history as ocdh" +
                    " left join ot_item as itm on ocdh.order_combo_discount_history_free_item_id = itm.item_id" +
                    " where ocdh.order_combo_discount_history_server_order_id = ? and ocdh.order_combo_discount_history_status != '5'";

            cursor = db.rawQuery(selectQuery, new String[]{orderId});
// looping through all rows and adding to list
            while (cursor.moveToNext()) {
                OrderComboDiscountHistoryDAO model = new OrderComboDiscountHistoryDAO();
                model.setServerOrderComboDiscountDetailsId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_details_id")));
                model.setServerOrderId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_order_id")));
                model.setDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_id")));
                model.setItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_item_id")));
                model.setAcceptedItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_item_id")));
                model.setDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_type")));
                model.setDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_amount")));
                model.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_percentage")));
                model.setFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_id")));
                model.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_quantity")));
                model.setDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_desc")));
                model.setAcceptedDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_desc")));
                model.setAcceptedDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_id")));
                model.setAcceptedDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_type")));
                model.setAcceptedDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_amount")));
                model.setAcceptedDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_percentage")));
                model.setAcceptedFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_id")));
                model.setAcceptedTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_quantity")));
                model.setTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_total_value_of_items")));
                model.setAcceptedTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_total_value_of_items")));
                // Unlike getOrderComboDiscountHistoryListByOrderId, the stored status is never
                // read here. Every returned model carries status "4", whatever the row holds.
                model.setStatus("4");

                model.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
                model.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
                modelList.add(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());


            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderComboDiscountListByOrderId :: Stop");
        }
        return modelList;

    }

    public void deleteOrderComboDiscountTempByOrderId(String orderId) throws Exception {
        Log.i("DBManager", "deleteOrderComboDiscountTempByOrderId :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
           // An order id that matches no rows is not an error. The delete simply removes nothing.
           db.delete("order_combo_discount_temp", "order_combo_discount_temp_order_id=?", new String[]{orderId});

        }catch (Exception e) {

            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Unlike the other methods here, a failed delete is rethrown to the caller after
            // logging.
            throw e;

        } finally {

            Log.i("DBManager", "deleteOrderComboDiscountTempByOrderId :: Stop");
        }



    }

    public boolean UpdateOrderComboDiscountHistoryTableByDistributor(List<OrderComboDiscountHistoryDAO> modelList) {
        Log.i("DBManager", " UpdateOrderComboDiscountHistoryTableByDistributor:: Start");
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            // All updates share one transaction. If any row throws, setTransactionSuccessful is
            // skipped and endTransaction in finally rolls back every row of the list, not only the
            // failing one.
            db.beginTransaction();
            for (int i = 0; i < modelList.size(); i++) {

                // A null details id makes the bound argument null, which throws. That throw rolls
                // back the whole batch.
                String serverOrderComboDiscountDetailsId = modelList.get(i).getServerOrderComboDiscountDetailsId();
                ContentValues cv = new ContentValues();

                cv.put("order_combo_discount_history_discount_id", modelList.get(i).getDiscountId());
                cv.put("order_combo_discount_history_item_id", modelList.get(i).getItemId());
                cv.put("order_combo_discount_history_accepted_item_id", modelList.get(i).getAcceptedItemId());
                cv.put("order_combo_discount_history_discount_type", modelList.get(i).getDiscountType());
                cv.put("order_combo_discount_history_discount_amount", modelList.get(i).getDiscountAmount());
                cv.put("order_combo_discount_history_discount_percentage", modelList.get(i).getDiscountPercentage());
                cv.put("order_combo_discount_history_free_item_id", modelList.get(i).getFreeItemId());
                cv.put("order_combo_discount_history_free_item_quantity", modelList.get(i).getTotalFreeQuantity());
                cv.put("order_combo_discount_history_discount_desc", modelList.get(i).getDiscountDesc());
                cv.put("order_combo_discount_history_accepted_discount_desc", modelList.get(i).getAcceptedDiscountDesc());
                cv.put("order_combo_discount_history_accepted_discount_id", modelList.get(i).getAcceptedDiscountId());
                cv.put("order_combo_discount_history_accepted_discount_type", modelList.get(i).getAcceptedDiscountType());
                cv.put("order_combo_discount_history_accepted_discount_amount", modelList.get(i).getAcceptedDiscountAmount());
                cv.put("order_combo_discount_history_accepted_discount_percentage", modelList.get(i).getAcceptedDiscountPercentage());
                cv.put("order_combo_discount_history_accepted_free_item_id", modelList.get(i).getAcceptedFreeItemId());
                cv.put("order_combo_discount_history_accepted_free_item_quantity", modelList.get(i).getAcceptedTotalFreeQuantity());
                cv.put("order_combo_discount_history_total_value_of_items", modelList.get(i).getTotalValueOfItems());
                cv.put("order_combo_discount_history_accepted_total_value_of_items", modelList.get(i).getAcceptedTotalValueOfItems());
                cv.put("order_combo_discount_history_status", modelList.get(i).getStatus());
                // update returns the number of rows changed, not a row id. It is 0 when no row has
                // this details id, and no row is inserted in that case.
                long rowInserted = db.update("order_combo_discount_history", cv, "order_combo_discount_history_server_details_id = ?", new String[]{serverOrderComboDiscountDetailsId});
                Log.d("DBManager", "Row Updated: RowId= " + rowInserted);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " UpdateOrderComboDiscountHistoryTableByDistributor:: Stop");
        }
        return true;
    }

    private void createPaymentCollectionTable(SQLiteDatabase db) {
        Log.i("DBManager", "createPaymentCollectionTable :: Start");
        // Every column except py_id is text, so amounts, counts, dates and times are stored and
        // read back as strings.
        String CREATE_Pay_Table = "create table pay_table"
                + "(py_id integer primary key autoincrement,"
                + "py_rt_id text,"
                + "py_ths text,"
                + "py_fiv_hund text,"
                + "py_hund text,"
                + "py_fif text,"
                + "py_twn text,"
                + "py_ten text,"
                + "py_fiv text,"
                + "py_two text,"
                + "py_one text,"
                + "py_dt text,"
                + "py_tim text,"
                + "py_sal_id text,"
                + "py_dis_id text,"
                + "py_status text,"
                + "py_chq_amount text,"
                + "py_bnk_nam text,"
                + "py_chq_no text,"
                + "py_type text"
                + ");";

        // There is no "if not exists" clause, so this throws if pay_table already exists. Nothing
        // in this method catches that.
        db.execSQL(CREATE_Pay_Table);
        Log.i("DBManager", "createPaymentCollectionTable :: Stop");
    }

    public long insertIntoPaymentCollectionTable(PaymentCollectionBean model) {
        Log.i("DBManager", "insertIntoPaymentCollectionTable :: Start");
        this.utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The single insert runs in a transaction, so endTransaction in finally commits it
            // only once setTransactionSuccessful has run. The return inside try still passes
            // through that finally before the caller gets the row id.
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("py_rt_id", model.getPayRetailerId());
            cv.put("py_ths", model.getPayThousand());
            cv.put("py_fiv_hund", model.getPayFiveHundred());
            cv.put("py_hund", model.getPayHundred());
            cv.put("py_fif", model.getPayFifty());
            cv.put("py_twn", model.getPayTwenty());
            cv.put("py_ten", model.getPayTen());
            cv.put("py_fiv", model.getPayFive());
            cv.put("py_two", model.getPayTwo());
            cv.put("py_one", model.getPayOne());
            cv.put("py_dt", model.getPayDate());
            cv.put("py_tim", model.getPayTime());
            cv.put("py_sal_id", model.getPaySalesmanId());
            cv.put("py_dis_id", model.getPayDistributorId());
            // py_status is never set here, so new payment rows store NULL for it.
            cv.put("py_type", model.getPayType());
            cv.put("py_bnk_nam", model.getPayBankName());
            cv.put("py_chq_no", model.getPayChequeNo());
            cv.put("py_chq_amount", model.getPayChequeAmount());

            //Inserting Row
            long rowInserted = db.insertOrThrow("pay_table", null, cv);
            Log.d("DBManager", "Added New Payment:New Row Inserted: RowId= " + rowInserted);
            db.setTransactionSuccessful();
            return rowInserted;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // -1 signals failure, the same value SQLiteDatabase.insert uses. Any exception from
            // insertOrThrow or the getters ends up here.
            return -1;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoPaymentCollectionTable :: Stop");
        }
    }

    private void createChequeImageTable(SQLiteDatabase db) {
        Log.i("DBManager", "createChequeImageTable :: Start");
        String CREATE_Pay_Table = "create table img_cheque_table"
                + "(image_id integer primary key autoincrement,"
                + "image_ref_id text,"
                + "image_date text,"
                + "image_time text,"
                + "image_base text,"
                + "image_type text,"
                + "image_status text"
                + ");";

        // As with pay_table, this throws if img_cheque_table already exists.
        db.execSQL(CREATE_Pay_Table);
        Log.i("DBManager", "createChequeImageTable :: Stop");
    }

    public long insertIntoChequeImageTable(ChequeImageBean model) {
        Log.i("DBManager", "insertIntoChequeImageTable :: Start");
        this.utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("image_ref_id", model.getImageTranId());
            cv.put("image_date", model.getImageDate());
            cv.put("image_time", model.getImageTime());
            cv.put("image_base", model.getImageBase64());
            // Every new cheque image starts with status "0", whatever the bean holds.
            cv.put("image_status", "0");
            cv.put("image_type", model.getImageType());

            //Inserting Row
            long rowInserted = db.insertOrThrow("img_cheque_table", null, cv);
            Log.d("DBManager", "Added New ChequeImage:New Row Inserted: RowId= " + rowInserted);
            db.setTransactionSuccessful();
            return rowInserted;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return -1;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoChequeImageTable :: Stop");
        }
    }

}
