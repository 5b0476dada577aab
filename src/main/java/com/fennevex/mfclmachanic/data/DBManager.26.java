package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.ComboDAO;
import com.fennevex.mfclmachanic.dao.DiscountDAO;
import com.fennevex.mfclmachanic.dao.FocDetailData;
import com.fennevex.mfclmachanic.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    /**
     * Aliases here are read back by name in getDiscountDetailForComboScheme. Renaming one, such as
     * freeItemId, makes getColumnIndex return -1 for it.
     */
    String columnforinvoice = " d.discount_id , d.exclusive , d.mode , d.isopen_type , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount ," +
            " ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";

    public List<ComboDAO> getAllComboScheme(String state_id, String city_id, String retailer_id, Boolean... areAll) throws Exception {
        List<ComboDAO> list;

        List<String> discountId = new ArrayList<String>();
        List<String> minimumValue = new ArrayList<String>();

        Cursor c = null;
        Cursor c1 = null;

        String getFromDate;
        String sql_combo_scheme_detail = "";
        SQLiteDatabase sb = null;

        // Today is formatted as ten-character, zero-padded year-month-day text in the device time
        // zone. The SQL between then compares it as text, which matches date order only if
        // start_date and end_date use the same format.
        Date now = new Date();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        getFromDate = sdfDate.format(now);

        try {
            sb = getReadableDatabase();
            // With any flag passed, schemes are listed without the date and status filter.
            if (areAll.length != 0) {
                // A discount matching several discount_party rows, or having several detail rows,
                // comes back once per joined row. Nothing below removes such duplicates.
                sql_combo_scheme_detail = " select td.discount_id, tdd.minimum_value from discount as td inner join discount_detail as tdd on td.discount_id = tdd.discount_id " +
                        "left join discount_party as tdp on tdp.discount_id = td.discount_id " +
                        "where td.item_type = 4 " +
                        "and td.mode =  '2'  " +
                        "and ( ( td.party_type =  '1'  ) or ( tdp.state_id = ? or tdp.city_id = ? or tdp.retailer_id = ? )) ";
            } else {
                sql_combo_scheme_detail = " select td.discount_id, tdd.minimum_value from discount as td inner join discount_detail as tdd on td.discount_id = tdd.discount_id " +
                        "left join discount_party as tdp on tdp.discount_id = td.discount_id " +
                        "where td.item_type = 4 " +
                        "and td.mode =  '2'  " +
                        "and ( ( td.party_type =  '1'  ) or ( tdp.state_id = ? or tdp.city_id = ? or tdp.retailer_id = ? )) " +
                        "and '" + getFromDate + "' between td.start_date and td.end_date and td.status =  'A' ";
            }

            // Both query variants take the same three placeholders, so the arguments always bind
            // to state, city and retailer.
            c = sb.rawQuery(sql_combo_scheme_detail, new String[]{state_id, city_id, retailer_id});
            // The row count is only a capacity hint. The list's final size is the number of
            // discount rows.
            list = new ArrayList<ComboDAO>(c.getCount());
            // All ids are collected first, so the per-discount item queries below run while this
            // cursor stays open but unread.
            while (c.moveToNext()) {
                discountId.add(c.getString(0));
                minimumValue.add(c.getString(1));
            }

            for (int i = 0; i < discountId.size(); i++) {
                ComboDAO discount = new ComboDAO();
                List<String> itemId = new ArrayList<String>();

                discount.setDiscountID(discountId.get(i));

                discount.setMinimumDiscountAmount(minimumValue.get(i));

                // One item query per discount. c1 is closed each round, and the finally block
                // closes it too if a failure happens mid-loop.
                c1 = sb.rawQuery(" select item_id from discount_item where discount_id = ?", new String[]{discountId.get(i)});

                while (c1.moveToNext()) {
                    itemId.add(c1.getString(0));
                }
                c1.close();
                discount.setItemList(itemId);
                list.add(discount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            // Lock state and thread id are logged to help diagnose database-locked failures across
            // threads.
            if (sb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Unlike the other methods here, failures are rethrown to the caller after logging,
            // not swallowed.
            throw e;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }

            if (c1 != null && !c1.isClosed()) {
                c1.close();
            }
        }
        // list gets a value only inside the try. The rethrow in the catch is what lets this return
        // compile, so removing it breaks definite assignment.
        return list;
    }

    /**
     * Builds one DiscountDAO for a combo discount. Every row overwrites the scalar fields and
     * replaces the FOC list with a fresh one-element list, so only the last row's values and free
     * item remain. With no rows, or on a swallowed error, an empty or partly filled object is
     * returned.
     */
    public DiscountDAO getDiscountDetailForComboScheme(String discountId) {
        Cursor c = null;
        SQLiteDatabase sb = null;
        DiscountDAO discount = new DiscountDAO();
        try {
            sb = getReadableDatabase();
            // The transaction wraps only reads. endTransaction in the finally block must pair with
            // this begin on every path, which is why it is guarded only by the null check.
            sb.beginTransaction();

            String sql_foc = "select " + columnforinvoice + " from discount as d"
                    + "  inner join discount_detail as ddt on ddt.discount_id = d.discount_id"
                    + " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
                    + " left join ot_item as it on it.item_id = fd.free_item_id"
                    + " where d.discount_id = ?";

            c = sb.rawQuery(sql_foc, new String[]{discountId});
            while (c.moveToNext()) {
                // Because of the left joins, the free-item fields are null when a detail row has
                // no matching foc_detail or item.
                List<FocDetailData> list = new ArrayList<FocDetailData>();
                FocDetailData focDetail = new FocDetailData();
                focDetail.setFocId(c.getString(c.getColumnIndex("foc_id")));
                focDetail.setFreeItemId(c.getString(c.getColumnIndex("freeItemId")));
                focDetail.setFreeItemName(c.getString(c.getColumnIndex("name")));
                focDetail.setFreeItemCode(c.getString(c.getColumnIndex("code")));
                focDetail.setFreeQty(c.getString(c.getColumnIndex("free_item_quantity")));
                list.add(focDetail);

                discount.setFocDetailObjList(list);
                discount.setDiscountAmount(c.getString(c
                        .getColumnIndex("discount_amount")));
                discount.setDiscountDesc(c.getString(c
                        .getColumnIndex("discount_desc")));
                discount.setDiscountId(c.getString(c
                        .getColumnIndex("discount_id")));
                discount.setDiscountPercentage(c.getString(c
                        .getColumnIndex("discount_percentage")));
                discount.setDiscountType(c.getString(c
                        .getColumnIndex("discount_type")));
                discount.setExclusiveType(c.getString(c
                        .getColumnIndex("exclusive")));
                discount.setMinimumValue(c.getString(c
                        .getColumnIndex("minimum_value")));
                discount.setMode(c.getString(c
                        .getColumnIndex("mode")));
                discount.setIsOpenType(c.getString(c
                        .getColumnIndex("isopen_type")));
                Log.i("Discount ========="
                        , "disId = " + discount.getDiscountId()
                                + " mode = " + discount.getMode()
                                + " disType = " + discount.getDiscountType()
                                + " disDesc = " + discount.getDiscountDesc()
                                + " focData :::: FocId = " + focDetail.getFocId()
                                + " freeitemid = " + focDetail.getFreeItemId()
                                + " freeitemname = " + focDetail.getFreeItemName()
                                + " freeItemQty = " + focDetail.getFreeQty());
            }
            // Skipped when an exception is thrown, so endTransaction then rolls back. That has no
            // effect on data here.
            sb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (sb != null) {
                sb.endTransaction();
            }
        }
        return discount;
    }

    /**
     * Returns the daily-sync checkpoint rows still marked 'incomplete', ordered by taskId. The
     * list is empty when none remain or the query fails.
     */
    public List<ContentValues> getPendingTaskofDailySync() {
        Log.i("DBManager", "getPendingTaskofDailySync :: Start");
        List<ContentValues> contentValues = new ArrayList<ContentValues>();
        ContentValues contentValue = null;
        SQLiteDatabase sb = null;
        Cursor c = null;
        try {
            sb = getReadableDatabase();

            c = sb.query("checkpoint_daily_sync",
                    null,
                    "download_status = 'incomplete'", null, null,
                    null, "taskId asc "
            );
            while (c.moveToNext()) {
                contentValue = new ContentValues();
                contentValue.put("date_time", c.getString(c.getColumnIndex("date_time")));
                contentValue.put("download_status", c.getString(c.getColumnIndex("download_status")));
                contentValue.put("taskId", c.getString(c.getColumnIndex("taskId")));
                contentValue.put("taskName", c.getString(c.getColumnIndex("taskName")));
                contentValues.add(contentValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getPendingTaskofDailySync :: Stop");
        }
        return contentValues;
    }

    /**
     * Resets the four task rows to 'incomplete' and blanks both status and date of the "dailysync"
     * row. The blank status keeps that row out of getPendingTaskofDailySync.
     */
    public void clearDailySyncCheckPointTable() {
        Log.i("DBManager", "clearDailySyncCheckPointTable :: Start");
        updateCheckPointofDailySync("Retailer", "incomplete", "");
        updateCheckPointofDailySync("Category", "incomplete", "");
        updateCheckPointofDailySync("Scheme", "incomplete", "");
        updateCheckPointofDailySync("Tag", "incomplete", "");
        updateCheckPointofDailySync("dailysync", "", "");
        Log.i("DBManager", "clearDailySyncCheckPointTable :: Stop");
    }

    /**
     * Updates only rows that already exist for taskName. An unknown name changes nothing and
     * raises no error, and exceptions are logged, not thrown.
     */
    public void updateCheckPointofDailySync(String taskName, String flag, String date) {
        Log.i("DBManager", "updateCheckPointofDailySync :: Start");
        SQLiteDatabase sb = null;
        try {
            sb = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("date_time", date);
            values.put("download_status", flag);
            values.put("taskName", taskName);
            sb.update("checkpoint_daily_sync", values, "taskName=?", new String[]{taskName});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateCheckPointofDailySync :: Stop");
        }
    }

    /**
     * Returns the stored date of the summary row for either checkpoint table, or null when no row
     * exists. Any other table name, or null, leaves c null. The resulting NullPointerException is
     * caught, and the method returns null.
     */
    public String getDateOfSync(String sync) {
        Log.i("DBManager", "getDateOfSync :: Start");
        String date = null;
        SQLiteDatabase sb = null;
        Cursor c = null;
        try {
            // The writable database is opened even though only a read follows.
            sb = getWritableDatabase();
            if (sync.equals("checkpoint_daily_sync")) {
                c = sb.query("checkpoint_daily_sync", new String[]{"date_time"},
                        "taskName=?", new String[]{"dailysync"}, null, null, null);
            } else if (sync.equals("checkpoint_manual_sync")) {
                c = sb.query("checkpoint_manual_sync", new String[]{"date_manual_sync"},
                        "taskName_manual_sync=?", new String[]{"manual_sync"}, null, null, null);
            }
            if (c.moveToNext()) {
                date = c.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getDateOfSync :: Stop");
        }
        return date;
    }

    /**
     * Manual-sync twin of getPendingTaskofDailySync. It uses the checkpoint_manual_sync table and
     * its _manual_sync column names.
     */
    public List<ContentValues> getPendingTaskofManualSync() {
        Log.i("DBManager", "getPendingTaskofManualSync :: Start");
        List<ContentValues> contentValues = new ArrayList<ContentValues>();
        ContentValues contentValue = null;
        SQLiteDatabase sb = null;
        Cursor c = null;
        try {
            sb = getReadableDatabase();

            c = sb.query("checkpoint_manual_sync",
                    null,
                    "download_status_manual_sync ='incomplete'", null, null,
                    null, "taskId_manual_sync asc "
            );
            while (c.moveToNext()) {
                contentValue = new ContentValues();
                contentValue.put("date_manual_sync", c.getString(c.getColumnIndex("date_manual_sync")));
                contentValue.put("download_status_manual_sync", c.getString(c.getColumnIndex("download_status_manual_sync")));
                contentValue.put("taskId_manual_sync", c.getString(c.getColumnIndex("taskId_manual_sync")));
                contentValue.put("taskName_manual_sync", c.getString(c.getColumnIndex("taskName_manual_sync")));
                contentValues.add(contentValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getPendingTaskofManualSync :: Stop");
        }
        return contentValues;
    }

    /**
     * Same reset as clearDailySyncCheckPointTable, with "manual_sync" as the summary row. After
     * this, getDateOfSync returns an empty string for it, not null.
     */
    public void clearManualSyncCheckPointTable() {
        Log.i("DBManager", "clearManualSyncCheckPointTable :: Start");
        updateCheckPointofManualSync("Retailer", "incomplete", "");
        updateCheckPointofManualSync("Category", "incomplete", "");
        updateCheckPointofManualSync("Scheme", "incomplete", "");
        updateCheckPointofManualSync("Tag", "incomplete", "");
        updateCheckPointofManualSync("manual_sync", "", "");
        Log.i("DBManager", "clearManualSyncCheckPointTable :: Stop");
    }

    public void updateCheckPointofManualSync(String taskName, String flag, String date) {
        Log.i("DBManager", "updateCheckPointofManualSync :: Start");
        SQLiteDatabase sb = null;
        try {
            sb = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("date_manual_sync", date);
            values.put("download_status_manual_sync", flag);
            values.put("taskName_manual_sync", taskName);
            sb.update("checkpoint_manual_sync", values, "taskName_manual_sync=?", new String[]{taskName});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateCheckPointofManualSync :: Stop");
        }
    }

    /**
     * When flag is true, cat_id is ignored and every row already marked "1" gets the distributor.
     * When it is false, only that category's rows change, and they are marked "2". A null flag
     * fails on unboxing and is only logged.
     */
    public void updateDistributorIdByCategoryId(String cat_id, String dist_Id, Boolean flag) {
        Log.i("DBManager", "updateDistributorIdByCategoryId :: Start");
        SQLiteDatabase sb = null;
        try {
            sb = getWritableDatabase();
            ContentValues values = new ContentValues();
            if (flag) {
                values.put("distributor_id", dist_Id);
                values.put("flag_for_distributor_id", "1");
                // The where clause and the new value are both "1", so rows flagged "2" are never
                // touched on this path.
                sb.update("ot_current_order_transaction_temp", values, "flag_for_distributor_id=?", new String[]{"1"});

            } else {
                values.put("distributor_id", dist_Id);
                values.put("flag_for_distributor_id", "2");
                sb.update("ot_current_order_transaction_temp", values, "category_id=?", new String[]{cat_id});
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateDistributorIdByCategoryId :: Stop");
        }
    }

    /**
     * Marks the category's rows "1" so that later updateDistributorIdByCategoryId calls with flag
     * true include them.
     */
    public void updateDistributorIdByCategoryIdWhenParticularChangedToAll(String cat_id, String dist_Id) {
        Log.i("DBManager", "updateDistributorIdByCategoryIdWhenParticularChangedToAll :: Start");
        SQLiteDatabase sb = null;
        try {
            sb = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("distributor_id", dist_Id);
            values.put("flag_for_distributor_id", "1");
            sb.update("ot_current_order_transaction_temp", values, "category_id=?", new String[]{cat_id});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sb != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sb.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateDistributorIdByCategoryIdWhenParticularChangedToAll :: Stop");
        }
    }
}
