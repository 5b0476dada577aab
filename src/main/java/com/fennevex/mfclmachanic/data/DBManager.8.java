package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.ColorMasterBean;
import com.fennevex.mfclmachanic.dao.DistributorCategoryBean;
import com.fennevex.mfclmachanic.dao.DistributorMasterBean;
import com.fennevex.mfclmachanic.dao.ItemColorBean;
import com.fennevex.mfclmachanic.dao.PriceCityApplicable;
import com.fennevex.mfclmachanic.dao.PtrDetails;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.List;

/**
 * Each public method upserts one list into one table inside a single transaction. If any row
 * throws, setTransactionSuccessful is skipped and endTransaction rolls back every row of that
 * batch, so a table never holds part of a batch.
 */
public class DBManager extends SQLiteOpenHelper {
    Utility utility;

    // Failures are logged only; the result is always true.
    public boolean insertIntoPtrDetailsTable(List<PtrDetails> values) {
        Log.i("DBManager", "insertIntoPtrDetailsTable :: Start");
        // The date is read once, before the loop, so every row written in this batch gets the same
        // lastUpdatedDate. It is read outside the try, so an exception here reaches the caller
        // instead of being logged.
        String lastUDATE = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            int row_count = -1;
            db = this.getWritableDatabase();
            db.beginTransaction();
            // An empty list commits an empty transaction and still returns true. A null list
            // throws inside the try and is only logged.
            for (PtrDetails obj : values) {

                ContentValues cv = new ContentValues();
                cv.put("ptr_id",
                        obj.getPtrId());
                cv.put("item_id",
                        obj.getItemId());
                cv.put("price", obj.getPrice());
                cv.put("city_id",
                        obj.getCityId());
                cv.put("start_date",
                        obj.getStartDate());
                cv.put("end_date",
                        obj.getEndDate());
                cv.put("status",
                        obj.getStatus());

                cv.put("lastUpdatedDate",
                        lastUDATE);

                // Update first; insert when no row matched.
                row_count = db.update("ot_ptr_details", cv,
                        "ptr_id" + "=?",
                        new String[]{obj.getPtrId()});
                // Zero means no row has this ptr_id, so it is inserted. Because the update runs
                // first, an existing row is changed in place rather than duplicated.
                if (row_count == 0) {

                    // insertOrThrow turns a constraint failure into an exception, which rolls back
                    // the whole batch instead of skipping this one row.
                    db.insertOrThrow("ot_ptr_details", null,
                            cv);
                    Log.d("DBManager", "insert PTR Details : PTR_ID  = "
                            + obj.getPtrId());
                } else {

                    Log.d("DBManager", "Update PTR Details : PTR_ID  = "
                            + obj.getPtrId());
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // db stays null when getWritableDatabase throws, and then there is no transaction to
            // end.
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoPtrDetailsTable :: Stop");
        }
        return true;
    }

    public boolean insertIntoPriceCityApplicableTable(
            List<PriceCityApplicable> values) {
        Log.i("DBManager", "insertIntoPriceCityApplicableTable :: Start");
        // One timestamp for the whole batch, taken before the try, so exceptions from it are not
        // caught here.
        String _liUpdatedDate = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            int row_count;
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (PriceCityApplicable ele : values) {
                ContentValues cv = new ContentValues();
                cv.put("city_id",
                        ele.getCityId());
                cv.put("price_type",
                        ele.getPriceType());
                cv.put("lastupdateddate",
                        _liUpdatedDate);
                // Rows are keyed by city_id alone, so each city keeps one price_type. The last
                // entry in the list for a city wins.
                row_count = db
                        .update("ot_price_city_applicable",
                                cv,
                                "city_id"
                                        + "=?", new String[]{ele.getCityId()});
                if (row_count == 0) {
                    db.insertOrThrow(
                            "ot_price_city_applicable", null,
                            cv);
                    Log.d("DBManager",
                            "insertIntoPriceCityApplicableTable : CITY_ID = "
                                    + ele.getCityId());
                } else {
                    Log.d("DBManager",
                            "Update : insertIntoPriceCityApplicableTable : CITY_ID = "
                                    + ele.getCityId());
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoPriceCityApplicableTable :: Stop");
        }
        return true;
    }

    /**
     * Only rows marked "New" or "Update" are written. The match is exact and case-sensitive, and
     * any other status is skipped without a log entry. A null status throws inside the try and
     * rolls back the batch.
     */
    public boolean insertIntoColorMasterTable(List<ColorMasterBean> ColorList) {
        Log.i("DBManager", "insertIntoColorMasterTable :: Start");
        int row_count;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (ColorMasterBean obj : ColorList) {
                ContentValues cv = new ContentValues();
                cv.put("color_id",
                        obj.getColorId());
                cv.put("color_code",
                        obj.getColorCode());
                cv.put("color_desc",
                        obj.getColorDesc());

                if (obj.getLastUpdatedStatus().toString().equals("New")) {

                    // "New" rows are inserted without checking for an existing color_id. Any
                    // constraint failure here aborts every color in the batch.
                    db.insertOrThrow("ot_item_color_master", null, cv);

                    Log.d("DBManager", "insertIntoColorMasterTable: COLOR-ID = "
                            + obj.getColorId());

                } else if (obj.getLastUpdatedStatus().toString()
                        .equals("Update")) {
                    row_count = db.update(
                            "ot_item_color_master", cv,
                            "color_id"
                                    + "=?", new String[]{obj.getColorId()});
                    // An "Update" row whose color_id is absent is inserted, so both statuses can
                    // create rows.
                    if (row_count == 0) {

                        db.insertOrThrow("ot_item_color_master", null,
                                cv);

                        Log.d("DBManager",
                                "insertIntoColorMasterTable: COLOR-ID = "
                                        + obj.getColorId());
                    } else {
                        Log.d("DBManager",
                                "Update : insertIntoColorMasterTable: COLOR-ID = "
                                        + obj.getColorId());
                    }
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoColorMasterTable :: Stop");
        }
        return true;
    }

    // Insert Into Item Color Table
    public boolean insertIntoItemColorTable(List<ItemColorBean> ColorList) {
        // Pairs are only ensured to exist. Existing pairs are left as they are, and only new
        // inserts are logged.
        Log.i("DBManager", "insertIntoItemColorTable :: Start");
        SQLiteDatabase db = null;
        long rowId = -1;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (ItemColorBean obj : ColorList) {
                int row_count = -1;
                ContentValues cv = new ContentValues();

                cv.put("item_id", obj.getItemId());
                cv.put("color_id", obj.getColorId());

                // The update writes the same item_id and color_id it matches on. Its only use is
                // the row count, which tells whether the pair is already stored.
                row_count = db.update("ot_item_color", cv,
                        "item_id" + "=? and "
                                + "color_id"
                                + "=?", new String[]{obj.getItemId(),
                                obj.getColorId()});
                if (row_count == 0) {
                    rowId = db.insertOrThrow("ot_item_color",
                            null, cv);

                    Log.d("DBManager", "TABLE_ITEM_COLOR: New Row Inserted: RowId= "
                            + rowId);
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoItemColorTable :: Stop");
        }
        return true;
    }

    // Insert Distributor Master Table
    public boolean updateIntoDistributorMasterTable(List<DistributorMasterBean> DistributorsList) {
        // Same columns and key as insertIntoDistributorMasterTable. Both upsert on distributor_id,
        // and only inserts are logged.
        Log.i("DBManager", "updateIntoDistributorMasterTable :: Start");
        int row_count = -1;
        long rowId = -1;
        // Every distributor in the batch gets this one date as distributor_last_updated_date, not
        // a value from the bean.
        String dm_lud = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            // A "writable" database object will be necessary to perform the insert.
            // That can be obtained from calling "getWritableDatabase".
            db = this.getWritableDatabase();
            db.beginTransaction();
            // Iterate and insert each row to the database...
            for (DistributorMasterBean obj : DistributorsList) {
                ContentValues cv = new ContentValues();
                cv.put("distributor_id",
                        obj.getDistributorId());
                cv.put("name",
                        obj.getName());
                cv.put("address",
                        obj.getAddress());
                cv.put("address2",
                        obj.getAddress2());
                cv.put("city",
                        obj.getCity());
                cv.put("distributor_last_updated_date", dm_lud);
                cv.put("state_id",
                        obj.getStateId());
                cv.put("status",
                        obj.getStatus());
                cv.put("distributor_location",
                        obj.getDistributorLocation());
                cv.put("phone_number",
                        obj.getPhoneNo());
                cv.put("contact_person_phone_number",
                        obj.getContactPersonNo());
                cv.put("city_id",
                        obj.getCity_id());
                // Update first; insert when no row matched.
                row_count = db.update(
                        "ot_distributor_master", cv,
                        "distributor_id"
                                + "=?", new String[]{obj.getDistributorId()});

                // A count above zero means the existing row was overwritten with every column in
                // cv, including nulls the bean returned.
                if (row_count == 0) {
                    rowId = db.insertOrThrow(
                            "ot_distributor_master", null, cv);

                    Log.d("DBManager",
                            "TABLE_DISTRIBUTOR_MASTER:New Row Inserted: RowId= "
                                    + rowId);
                }
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "updateIntoDistributorMasterTable :: Stop");
        }
        return true;
    }

    /**
     * Upsert on distributor_id. Rows already present are overwritten without a log line.
     */
    public boolean insertIntoDistributorMasterTable(List<DistributorMasterBean> DistributorsList) {
        Log.i("DBManager", " insertIntoDistributorMasterTable:: Start");
        int row_count = -1;
        long rowId = -1;
        String lastUpdatedata = utility.getCurrentDate();
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (DistributorMasterBean obj : DistributorsList) {
                ContentValues cv = new ContentValues();
                cv.put("distributor_id", obj.getDistributorId());
                cv.put("name", obj.getName());
                cv.put("address", obj.getAddress());
                cv.put("address2", obj.getAddress2());
                cv.put("city", obj.getCity());
                cv.put("distributor_last_updated_date", lastUpdatedata);
                cv.put("state_id", obj.getStateId());
                cv.put("status", obj.getStatus());
                cv.put("distributor_location", obj.getDistributorLocation());
                cv.put("phone_number", obj.getPhoneNo());
                cv.put("contact_person_phone_number", obj.getContactPersonNo());
                cv.put("city_id", obj.getCity_id());



                // On a match, all columns are replaced, including distributor_id itself, which
                // keeps the same value.
                row_count = db.update("ot_distributor_master", cv, "distributor_id" + "=?",
                        new String[]{obj.getDistributorId()});
                if (row_count == 0) {
                    rowId = db.insertOrThrow("ot_distributor_master", null, cv);
                    Log.d("DBManager", "TABLE_DISTRIBUTOR_MASTER:New Row Inserted: RowId= " + rowId);

                }
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoDistributorMasterTable:: Stop");
        }

        return true;

    }

    //Insert Distributor Category
    public boolean insertIntoDistributorCategoryTable(List<DistributorCategoryBean> values) {
        // Rows are keyed by the pair distributor_id and category_id. Of the three columns written,
        // only prn_cat_id can change on an existing row.
        Log.i("DBManager", "insertIntoDistributorCategoryTable :: Start");
        int row_count = -1;
        long rowId = -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (DistributorCategoryBean val : values) {
                ContentValues cv = new ContentValues();
                cv.put("distributor_id",
                        val.getDistributorId());
                cv.put("category_id",
                        val.getCategoryId());
                cv.put("prn_cat_id",
                        val.getParentCatId());
                // Both key values are bound in the same order as the two placeholders. Swapping
                // the array entries would match the wrong rows.
                row_count = db.update("ot_distributor_category",
                        cv,
                        "distributor_id"
                                + "=? and "
                                + "category_id"
                                + "=?",
                        new String[]{val.getDistributorId(), val.getCategoryId()});
                // No row for this pair exists yet, so it is inserted. A failure here rolls back
                // all categories in the batch.
                if (row_count == 0) {
                    rowId = db.insertOrThrow("ot_distributor_category",
                            null, cv);
                    Log.d("DBManager", "TABLE_DISTRIBUTOR_CATEGORY: New Row Inserted: RowId= "
                            + rowId);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoDistributorCategoryTable :: Stop");
        }

        return true;
    }

}
