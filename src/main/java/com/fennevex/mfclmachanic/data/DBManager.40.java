package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.CurrentOrderTempBean;
import com.fennevex.mfclmachanic.dao.OrderDetailsTempDAO;
import com.fennevex.mfclmachanic.dao.OrderOfParticularCategoryBean;
import com.fennevex.mfclmachanic.dao.TargetIncentiveMasterDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * All Databases interaction logic are here
 * 
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns the detail rows of one sales return, mapped into OrderDetailsTempDAO. The list is
     * never null: no match gives an empty list, and an exception while reading gives the rows read
     * before it.
     */
    public List<OrderDetailsTempDAO> getSalesReturnDetailsTempListBySalesReturnId(String sales_return_id) {
        Log.i("DBManager", "getSalesReturnDetailsTempListBySalesReturnId :: Start");
        SQLiteDatabase mydatabase = null;
        List<OrderDetailsTempDAO> salesReturnDetailsTempList = null;
        Cursor c = null;
        try {
            salesReturnDetailsTempList = new ArrayList<OrderDetailsTempDAO>();
            mydatabase = getWritableDatabase();
            c = mydatabase.query("sr_detail_table", null, "sr_sr_id = ?", new String[]{sales_return_id}, null, null, null);

            while (c.moveToNext()) {
                OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
                // getColumnIndex returns -1 for a column missing from sr_detail_table. getString
                // then throws, ending the loop through the catch below.
                orderDetailsTempDAO.setOrderDetailsId(c.getString(c.getColumnIndex("sr_d_id")));
                orderDetailsTempDAO.setOrderId(c.getString(c.getColumnIndex("sr_sr_id")));
                orderDetailsTempDAO.setItemId(c.getString(c.getColumnIndex("sr_itm_id")));
                orderDetailsTempDAO.setQuantity(c.getString(c.getColumnIndex("sr_qnt")));
                orderDetailsTempDAO.setReasonType(c.getString(c.getColumnIndex("sr_rsn")));
                orderDetailsTempDAO.setCommentWithReason(c.getString(c.getColumnIndex("sr_cmt")));
                salesReturnDetailsTempList.add(orderDetailsTempDAO);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            // Logged only to diagnose lock contention on the shared database. The thread id ties
            // the message to the calling thread.
            if (mydatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // Only the cursor is closed. The database from getWritableDatabase stays open for the
            // other methods of this helper.
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getSalesReturnDetailsTempListBySalesReturnId :: Stop");
        }
        return salesReturnDetailsTempList;

    }

    /**
     * Deletes only the header row in sr_table. Its rows in sr_detail_table are removed separately
     * by deleteSalesReturnDetailsTempBySalesReturnId. Errors are logged and rethrown.
     */
    public void deleteSalesReturnTempBySalesReturnId(String sales_return_id) throws Exception {
        Log.i("DBManager", "deleteSalesReturnTempBySalesReturnId :: Start");
        SQLiteDatabase mydatabase = null;
        try {
            mydatabase = getWritableDatabase();
            mydatabase.delete("sr_table", "sr_id=?", new String[]{sales_return_id});
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (mydatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw exception;
        } finally {
            Log.i("DBManager", "deleteSalesReturnTempBySalesReturnId :: Stop");
        }
    }

    /**
     * Removes every detail row whose sr_sr_id matches, leaving the header in sr_table. Errors are
     * logged and rethrown.
     */
    public void deleteSalesReturnDetailsTempBySalesReturnId(String salesReturnId) throws Exception {
        Log.i("DBManager", "deleteSalesReturnDetailsTempBySalesReturnId :: Start");
        SQLiteDatabase mydatabase = null;
        try {
            mydatabase = getWritableDatabase();
            mydatabase.delete("sr_detail_table", "sr_sr_id=?", new String[]{salesReturnId});
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (mydatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw exception;
        } finally {
            Log.i("DBManager", "deleteSalesReturnDetailsTempBySalesReturnId :: Stop");
        }
    }

    /**
     * Sets quantity and total price on every opening stock temp row with this item id. true means
     * no exception was raised, even when 0 rows matched. false is returned only on an exception.
     */
    public boolean updateItemQuantity(String itemId, String totalQuantity, String totalPrice) {
        Log.i("DBManager", "updateItemQuantity :: Start");
        String TABLE_OPENING_STOCK = "ot_current_opning_transaction_temp";
        String STATEMENT_COLUMN_TOTAL_QUANTITY = "t_ttl_qty";
        String STATEMENT_COLUMN_TOTAL_PRICE = "t_ttl_prc";
        String STATEMENT_COLUMN_ITEM_ID = "t_itm_id";
        SQLiteDatabase mydatabase = null;
        try {
            mydatabase = getWritableDatabase();
            ContentValues initialValues = new ContentValues();
            initialValues.put(STATEMENT_COLUMN_TOTAL_QUANTITY, totalQuantity);
            initialValues.put(STATEMENT_COLUMN_TOTAL_PRICE, totalPrice);
            // l is the number of rows changed and is used only for the log.
            long l = mydatabase.update(TABLE_OPENING_STOCK, initialValues, STATEMENT_COLUMN_ITEM_ID + "=?", new String[]{itemId});
            Log.i("UpdateQunatity", l + "");
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (mydatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return false;
        } finally {
            Log.i("DBManager", "updateItemQuantity :: Stop");
        }
        return true;
    }

    /**
     * Writes to ot_current_sales_transaction_temp, whatever the local name says. true means the
     * update raised no exception, so an item id with no row updates 0 rows and still returns true.
     */
    public boolean updateSalesReturnItemQuantity(String itemId, String totalQuantity, String totalPrice) {
        Log.i("DBManager", "updateItemQuantity :: Start");
        String TABLE_OPENING_STOCK = "ot_current_sales_transaction_temp";
        String STATEMENT_COLUMN_TOTAL_QUANTITY = "t_ttl_qty";
        String STATEMENT_COLUMN_TOTAL_PRICE = "t_ttl_prc";
        String STATEMENT_COLUMN_ITEM_ID = "t_itm_id";
        SQLiteDatabase mydatabase = null;
        try {
            mydatabase = getWritableDatabase();
            ContentValues initialValues = new ContentValues();
            initialValues.put(STATEMENT_COLUMN_TOTAL_QUANTITY, totalQuantity);
            initialValues.put(STATEMENT_COLUMN_TOTAL_PRICE, totalPrice);
            long l = mydatabase.update(TABLE_OPENING_STOCK, initialValues, STATEMENT_COLUMN_ITEM_ID + "=?", new String[]{itemId});
            Log.i("UpdateQunatity", l + "");
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (mydatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return false;
        } finally {
            Log.i("DBManager", "updateItemQuantity :: Stop");
        }
        return true;
    }

    /**
     * Creates the opening stock temp table. t_sr_id is the only key and nothing makes t_itm_id
     * unique, so the update and delete methods keyed on t_itm_id touch every row with that item
     * id. Quantity and price columns are text, so they are stored and read back as strings.
     */
    private void createOpeningStockCurrentTransactionTable(SQLiteDatabase db) {
        Log.i("DBManager", "createOpeningStockCurrentTransactionTable :: Start");
        String TABLE_OPENING_STOCK_CURRENT_TRANSACTION = "ot_current_opning_transaction_temp";
        String STATEMENT_COLUMN_ID = "t_sr_id";
        String STATEMENT_COLUMN_CATEGORY_ID = "t_cat_id";
        String STATEMENT_COLUMN_ITEM_ID = "t_itm_id";
        String STATEMENT_COLUMN_ITEM_NAME = "t_itm_nm_id";
        String STATEMENT_COLUMN_ITEM_CODE = "t_itm_cd";
        String STATEMENT_COLUMN_TOTAL_QUANTITY = "t_ttl_qty";
        String STATEMENT_COLUMN_PRICE = "t_prc";
        String STATEMENT_COLUMN_TOTAL_PRICE = "t_ttl_prc";
        String STATEMENT_COLUMN_TYPE = "t_typ";
        String STATEMENT_COLUMN_REASON_TYPE = "t_reas";
        String STATEMENT_COLUMN_COMMENT = "t_cmt";
        String STATEMENT_COLUMN_RETAILER_ID = "t_ret_id";
        db.execSQL("create table " + TABLE_OPENING_STOCK_CURRENT_TRANSACTION + "(" + STATEMENT_COLUMN_ID
                + " integer primary key autoincrement," + STATEMENT_COLUMN_CATEGORY_ID + " text," + STATEMENT_COLUMN_ITEM_ID
                + " text," + STATEMENT_COLUMN_ITEM_NAME + " text," + STATEMENT_COLUMN_ITEM_CODE + " text,"
                + STATEMENT_COLUMN_TOTAL_QUANTITY + " text," + STATEMENT_COLUMN_PRICE + " text,"
                + STATEMENT_COLUMN_TOTAL_PRICE + " text," + STATEMENT_COLUMN_TYPE + " text," + STATEMENT_COLUMN_REASON_TYPE + " text,"
                + STATEMENT_COLUMN_COMMENT + " text," + STATEMENT_COLUMN_RETAILER_ID + " text" + ");");
        Log.i("DBManager", "createOpeningStockCurrentTransactionTable :: Stop");
    }

    /**
     * Each bean becomes one new row. Nothing checks for an existing row with the same item id, so
     * inserting the same list twice stores each item twice.
     */
    public boolean insertIntoCurrentOpeningStockTempTable(List<CurrentOrderTempBean> currentTransactionTempList, Boolean isSalesReturn) {
        Log.i("DBManager", "insertIntoCurrentOpeningStockTempTable :: Start");
        SQLiteDatabase mydatabase = null;
        try {
            mydatabase = getWritableDatabase();
            // All rows go in one transaction. If any insertOrThrow fails, setTransactionSuccessful
            // is skipped and endTransaction in the finally block rolls back every row of the
            // batch, so the table never holds part of a list.
            mydatabase.beginTransaction();
            for (CurrentOrderTempBean currentOrderTempBean : currentTransactionTempList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("t_cat_id", currentOrderTempBean.getCategoryId());
                contentValues.put("t_itm_id", currentOrderTempBean.getItemId());
                contentValues.put("t_itm_nm_id", currentOrderTempBean.getItemName());
                contentValues.put("t_itm_cd", currentOrderTempBean.getItemCode());
                contentValues.put("t_ttl_qty", currentOrderTempBean.getTotalQuantity());
                contentValues.put("t_prc", currentOrderTempBean.getPrice());
                contentValues.put("t_ttl_prc", currentOrderTempBean.getTotalPrice());
                contentValues.put("t_typ", currentOrderTempBean.getType());
                contentValues.put("t_ret_id", currentOrderTempBean.getRetailerId());
                contentValues.put("t_reas", currentOrderTempBean.getReasonType());
                contentValues.put("t_cmt", currentOrderTempBean.getCommentForSalesRetrun());
                long id = mydatabase.insertOrThrow("ot_current_opning_transaction_temp", null, contentValues);
                Log.d("DBManager", "insertIntoCurrentOpeningStockTempTable  RowId= " + id);
            }
            mydatabase.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (mydatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // endTransaction must run on every path that began a transaction. The null check
            // covers a failure in getWritableDatabase, when no transaction was opened.
            if (mydatabase != null) {
                mydatabase.endTransaction();
            }
            Log.i("DBManager", "insertIntoCurrentOpeningStockTempTable :: Stop");
        }
        return true;
    }

    /**
     * When isAllCategory is true, categoryId is ignored and every row is returned. On error the
     * list holds the rows read so far, as in the sales return details reader. t_typ is stored but
     * not read back here.
     */
    public List<OrderOfParticularCategoryBean> getOpeningStockList(String categoryId, boolean
            isAllCategory) {
        Log.i("DBManager", "getOpeningStockList :: Start");
        SQLiteDatabase mydatabase = null;
        List<OrderOfParticularCategoryBean> datalist = null;
        Cursor c = null;
        try {
            datalist = new ArrayList<OrderOfParticularCategoryBean>();
            mydatabase = getWritableDatabase();

            if (isAllCategory)
                c = mydatabase.rawQuery("select * from ot_current_opning_transaction_temp", null);
            else
                c = mydatabase.rawQuery("select * from ot_current_opning_transaction_temp where t_cat_id=?", new String[]{categoryId});

            while (c.moveToNext()) {
                OrderOfParticularCategoryBean orderOfParticularCategoryBean = new OrderOfParticularCategoryBean();
                orderOfParticularCategoryBean.setCategoryId(c.getString(c.getColumnIndex("t_cat_id")));
                orderOfParticularCategoryBean.setItemId(c.getString(c.getColumnIndex("t_itm_id")));
                orderOfParticularCategoryBean.setItemName(c.getString(c.getColumnIndex("t_itm_nm_id")));
                orderOfParticularCategoryBean.setItemCode(c.getString(c.getColumnIndex("t_itm_cd")));
                orderOfParticularCategoryBean.setItemQuantity(c.getString(c.getColumnIndex("t_ttl_qty")));
                orderOfParticularCategoryBean.setItemPrice(c.getString(c.getColumnIndex("t_prc")));
                orderOfParticularCategoryBean.setItemTotalPrice(c.getString(c.getColumnIndex("t_ttl_prc")));
                orderOfParticularCategoryBean.setRetailerId(c.getString(c.getColumnIndex("t_ret_id")));
                orderOfParticularCategoryBean.setReasonType(c.getString(c.getColumnIndex("t_reas")));
                orderOfParticularCategoryBean.setCommentForSalesRetrun(c.getString(c.getColumnIndex("t_cmt")));
                datalist.add(orderOfParticularCategoryBean);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (mydatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getOpeningStockList :: Stop");
        }
        return datalist;
    }

    /**
     * A null where clause deletes every row of the opening stock temp table. Errors are logged and
     * rethrown so the caller can tell that the clear failed.
     */
    public void deleteAllRowOfCurrentOpeningStockTemp() throws Exception {
        Log.i("DBManager", "deleteAllRowOfCurrentOpeningStockTemp :: Start");
        SQLiteDatabase mydatabase = null;
        try {
            mydatabase = getWritableDatabase();
            mydatabase.delete("ot_current_opning_transaction_temp", null, null);
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (mydatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw exception;
        } finally {
            Log.i("DBManager", "deleteAllRowOfCurrentOpeningStockTemp :: Stop");
        }
    }

    /**
     * Removes every row with this item id, since t_itm_id is not unique.
     */
    public void deleteCurrentOpeningStockTempByItemId(String itemId) throws Exception {
        Log.i("DBManager", "deleteCurrentOpeningStockTempByItemId :: Start");
        SQLiteDatabase mydatabase = null;
        try {
            mydatabase = getWritableDatabase();
            mydatabase.delete("ot_current_opning_transaction_temp", "t_itm_id=?", new String[]{itemId});
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (mydatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw exception;
        } finally {
            Log.i("DBManager", "deleteCurrentOpeningStockTempByItemId :: Stop");
        }
    }

    /**
     * Returns the number of rows in the opening stock temp table. An empty table and a failed
     * query both return 0, because the exception is logged and not rethrown.
     */
    public int getCurrentOpeningStockTransactionTemp() throws Exception {

        Log.i("DBManager", "getCurrentOpeningStockTransactionTemp :: Start");
        SQLiteDatabase mydatabase = null;
        Cursor c = null;
        try {
            mydatabase = getWritableDatabase();
            c = mydatabase.query("ot_current_opning_transaction_temp", null, null, null, null, null, null);

            // moveToFirst is false only for an empty cursor. Otherwise getCount gives the full row
            // count, so 3 rows returns 3.
            if (c.moveToFirst()) {
                return c.getCount();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (mydatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getCurrentOpeningStockTransactionTemp :: Stop");
        }
        return 0;
    }

    /**
     * The table has no key or unique column, so inserting the same target incentive id twice gives
     * two rows.
     */
    void createTargetsIncentivesMasterTable(SQLiteDatabase db) {
        Log.i("DBManager", "createTargetsIncentivesMasterTable :: Start");
        String TABLE_TARGETS_INCENTIVES_MASTER = "table_targets_incentives_master";
        String TARGETS_INCENTIVES_MASTER_TARGET_INCENTIVE_ID = "targets_incentives_master_target_incentive_id";
        String TARGETS_INCENTIVES_MASTER_TYPE = "targets_incentives_master_type";
        String TARGETS_INCENTIVES_MASTER_SHORT_DESC = "targets_incentives_master_short_desc";
        String TARGETS_INCENTIVES_MASTER_LONG_DESC = "targets_incentives_master_long_desc";
        String TARGETS_INCENTIVES_MASTER_DURATION_ID = "targets_incentives_master_duration_id";
        String TARGETS_INCENTIVES_MASTER_SALESMAN_ID = "targets_incentives_master_salesman_id";
        String TARGETS_INCENTIVES_MASTER_MINIMUM_VALUE = "targets_incentives_master_minimum_value";
        String TARGETS_INCENTIVES_MASTER_DURATION = "targets_incentives_master_duration";
        String TARGETS_INCENTIVES_MASTER_START_DATE = "targets_incentives_master_start_date";
        String TARGETS_INCENTIVES_MASTER_END_DATE = "targets_incentives_master_end_date";
        String TARGETS_INCENTIVES_MASTER_REWARD_AMOUNT = "targets_incentives_master_reward_amount";

        String TARGETS_INCENTIVES_MASTER_DATE = "targets_incentives_master_date";

        db.execSQL("create table " + TABLE_TARGETS_INCENTIVES_MASTER + "(" + TARGETS_INCENTIVES_MASTER_TARGET_INCENTIVE_ID + " text,"
                + TARGETS_INCENTIVES_MASTER_TYPE + " text," + TARGETS_INCENTIVES_MASTER_SHORT_DESC + " text,"
                + TARGETS_INCENTIVES_MASTER_LONG_DESC + " text," + TARGETS_INCENTIVES_MASTER_DURATION_ID + " text,"
                + TARGETS_INCENTIVES_MASTER_SALESMAN_ID + " text," + TARGETS_INCENTIVES_MASTER_MINIMUM_VALUE + " text,"
                + TARGETS_INCENTIVES_MASTER_DURATION + " text," + TARGETS_INCENTIVES_MASTER_START_DATE + " text,"
                + TARGETS_INCENTIVES_MASTER_END_DATE + " text," + TARGETS_INCENTIVES_MASTER_REWARD_AMOUNT + " text,"
                + TARGETS_INCENTIVES_MASTER_DATE + " text" + ");");
        Log.i("DBManager", "createTargetsIncentivesMasterTable :: Stop");
    }

    void createTargetsIncentivesAchievedMasterTable(SQLiteDatabase db) {
        Log.i("DBManager", "createTargetsIncentivesAchievedMasterTable :: Start");
        String TABLE_TARGETS_INCENTIVES_ACHIEVED_MASTER = "table_targets_incentives_achieved_master";
        String TARGETS_INCENTIVES_ACHIEVED_MASTER_TARGET_INCENTIVE_ID = "targets_incentives_achieved_master_target_incentive_id";
        String TARGETS_INCENTIVES_ACHIEVED_MASTER_DURATION_ID = "targets_incentives_achieved_master_duration_id";
        String TARGETS_INCENTIVES_ACHIEVED_MASTER_SALESMAN_ID = "targets_incentives_achieved_master_salesman_id";
        String TARGETS_INCENTIVES_ACHIEVED_MASTER_ACH_VALUE = "targets_incentives_achieved_master_ach_value";
        String TARGETS_INCENTIVES_ACHIEVED_MASTER_DATE = "targets_incentives_achieved_master_date";

        db.execSQL("create table " + TABLE_TARGETS_INCENTIVES_ACHIEVED_MASTER + "(" + TARGETS_INCENTIVES_ACHIEVED_MASTER_TARGET_INCENTIVE_ID
                + " text,"
                + TARGETS_INCENTIVES_ACHIEVED_MASTER_DURATION_ID + " text," + TARGETS_INCENTIVES_ACHIEVED_MASTER_SALESMAN_ID + " text,"
                + TARGETS_INCENTIVES_ACHIEVED_MASTER_ACH_VALUE + " text," + TARGETS_INCENTIVES_ACHIEVED_MASTER_DATE + " text" + ");");
        Log.i("DBManager", "createTargetsIncentivesAchievedMasterTable :: Stop");
    }

    /**
     * Rows are appended; existing rows in table_targets_incentives_master are not cleared first.
     */
    public boolean insertIntoTargetsIncentivesMasterTable(List<TargetIncentiveMasterDAO> targetsIncentivesMasterList) {
        Log.i("DBManager", "insertIntoTargetsIncentivesMasterTable :: Start");
        SQLiteDatabase mydatabase = null;
        try {
            mydatabase = getWritableDatabase();
            // This is the same all-or-nothing batch as the opening stock insert: one failed row
            // rolls back the whole list.
            mydatabase.beginTransaction();
            for (TargetIncentiveMasterDAO targetsIncentivesMaster : targetsIncentivesMasterList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("targets_incentives_master_target_incentive_id", targetsIncentivesMaster.getTargetIncentiveId());
                contentValues.put("targets_incentives_master_type", targetsIncentivesMaster.getType());
                contentValues.put("targets_incentives_master_short_desc", targetsIncentivesMaster.getShortDesc());
                contentValues.put("targets_incentives_master_long_desc", targetsIncentivesMaster.getLongDesc());
                contentValues.put("targets_incentives_master_duration_id", targetsIncentivesMaster.getDurationId());
                contentValues.put("targets_incentives_master_salesman_id", targetsIncentivesMaster.getSalesmanId());
                contentValues.put("targets_incentives_master_minimum_value", targetsIncentivesMaster.getMinimumValue());
                contentValues.put("targets_incentives_master_duration", targetsIncentivesMaster.getDuration());
                contentValues.put("targets_incentives_master_start_date", targetsIncentivesMaster.getStartDate());
                contentValues.put("targets_incentives_master_end_date", targetsIncentivesMaster.getEndDate());
                contentValues.put("targets_incentives_master_reward_amount", targetsIncentivesMaster.getRewardAmount());
                contentValues.put("targets_incentives_master_date", targetsIncentivesMaster.getDate());
                long id = mydatabase.insertOrThrow("table_targets_incentives_master", null, contentValues);
                Log.d("DBManager", "insertIntoTargetsIncentivesMasterTable RowId= " + id + " TARGETS_INCENTIVES_MASTER_TARGET_INCENTIVE_ID "
                        + targetsIncentivesMaster.getTargetIncentiveId());
            }
            mydatabase.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (mydatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mydatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (mydatabase != null) {
                mydatabase.endTransaction();
            }
            Log.i("DBManager", "insertIntoTargetsIncentivesMasterTable :: Stop");
        }
        return true;
    }

}
