package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.AllowanceDetailDAO;
import com.fennevex.mfclmachanic.dao.FeatureConfigurationDAO;
import com.fennevex.mfclmachanic.dao.RetailerDueAmountDao;
import com.fennevex.mfclmachanic.dao.RetailerMarginDAO;
import com.fennevex.mfclmachanic.dao.SubCategoryBean;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    SoloApplication app;
    Utility utility;

    //================  allowance detail==================//

    public ArrayList<AllowanceDetailDAO> getAllowanceDetails(String allowanceId) {
        SQLiteDatabase database = getWritableDatabase();

        ArrayList<AllowanceDetailDAO> allowanceDetailDAOs = new ArrayList<AllowanceDetailDAO>();

        String selection = "allowance_id=?";
        String[] args = {allowanceId};

        Cursor cursor = database.query("allowance_detail_table", null, selection,
                args, null, null, null);
        while (cursor.moveToNext()) {

            String detailId = cursor.getString(cursor.getColumnIndex("allowance_detail_id"));
            String alwncid = cursor.getString(cursor.getColumnIndex("allowance_id"));
            String allownceType = cursor.getString(cursor.getColumnIndex("allowanceType"));
            String allownceAmt = cursor.getString(cursor.getColumnIndex("allowance_amt"));
            String remBill = cursor.getString(cursor.getColumnIndex("remarks_bill"));
            String allwns_cat_id = cursor.getString(cursor.getColumnIndex("allwns_cat_id"));

            AllowanceDetailDAO allowanceDetailDAO = new AllowanceDetailDAO();
            allowanceDetailDAO.setAllowanceId(alwncid);
            allowanceDetailDAO.setAllowanceType(allownceType);
            allowanceDetailDAO.setAmt(allownceAmt);
            allowanceDetailDAO.setRemarksBill(remBill);
            allowanceDetailDAO.setDetailId(detailId);

            try {
                // Only "A" marks the allowance as default. A missing or null value throws and is
                // swallowed, leaving the default flag unset for that row.
                allowanceDetailDAO.setDefault(cursor.getString(cursor.getColumnIndex("is_allowance_default")).equalsIgnoreCase("A"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            allowanceDetailDAO.setAllwns_cat_id(allwns_cat_id);
            allowanceDetailDAOs.add(allowanceDetailDAO);
        }

        if (cursor != null && !cursor.isClosed())
            cursor.close();


        return allowanceDetailDAOs;
    }
    
    // ---------------retailer margin -----------------//

    public void insertIntoRetailerMarginTable(List<RetailerMarginDAO> retailerMarginDAOList) {
        ContentValues contentValues;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // The whole batch runs in one transaction. Nothing is committed until
        // setTransactionSuccessful and endTransaction run.
        writableDatabase.beginTransaction();
        for (RetailerMarginDAO retailerMarginDAO : retailerMarginDAOList) {
            contentValues = new ContentValues();
            contentValues.put("rt_mrg_id", retailerMarginDAO.getRetMarId());
            contentValues.put("retailer_id", retailerMarginDAO.getRetId());
            contentValues.put("category_id", retailerMarginDAO.getMasCatId());
            contentValues.put("mrg_val", retailerMarginDAO.getRetMarVal());
            contentValues.put("sts", retailerMarginDAO.getRetMarSts());
            // rt_mrg_id, retailer_id, category_id, mrg_val,sts

            int rows = writableDatabase.update("tbl_ret_mrgin", contentValues, "retailer_id=? and category_id=?",
                    new String[]{retailerMarginDAO.getRetId(), retailerMarginDAO.getMasCatId()});

            // This is an upsert keyed on retailer_id plus category_id. An update that matches no
            // row falls through to an insert. If the list repeats a key, the later entry
            // overwrites the earlier one.
            if (rows == 0) {
                // it means there is no row with this data in database
                writableDatabase.insert("tbl_ret_mrgin", null, contentValues);
            }
            contentValues.clear();
        }
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
    }

    public ArrayList<RetailerMarginDAO> getRetailerMarginById(String retailerId) {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<RetailerMarginDAO> retailerMarginDAOList = new ArrayList<>();

        // Only rows with status "A" are returned, so inactive margins stored by the insert method
        // are skipped.
        Cursor cursor = database.query("tbl_ret_mrgin", null, "retailer_id=? and sts=?", new String[]
                {retailerId, "A"}, null, null, null);
        while (cursor.moveToNext()) {
            String rtMrgId = cursor.getString(cursor.getColumnIndex("rt_mrg_id"));
            String retId = cursor.getString(cursor.getColumnIndex("retailer_id"));
            String catId = cursor.getString(cursor.getColumnIndex("category_id"));
            String mrgVal = cursor.getString(cursor.getColumnIndex("mrg_val"));
            String sts = cursor.getString(cursor.getColumnIndex("sts"));

            RetailerMarginDAO retailerMarginDAO = new RetailerMarginDAO();
            retailerMarginDAO.setRetMarId(rtMrgId);
            retailerMarginDAO.setRetId(retId);
            retailerMarginDAO.setMasCatId(catId);
            retailerMarginDAO.setRetMarVal(mrgVal);
            retailerMarginDAO.setRetMarSts(sts);

            retailerMarginDAOList.add(retailerMarginDAO);
        }
        if (cursor != null)
            cursor.close();
        return retailerMarginDAOList;
    }

    public ArrayList<RetailerMarginDAO> getRetailerMarginByRetIdAndCatID(String retID, String catID) {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<RetailerMarginDAO> retailerMarginDAOList = new ArrayList<>();
        Cursor cursor = database.query("tbl_ret_mrgin", null, "retailer_id=? and sts=? and category_id=?",
                new String[]{retID, "A", catID}, null, null, null);
        while (cursor.moveToNext()) {
            String rtMrgId = cursor.getString(cursor.getColumnIndex("rt_mrg_id"));
            String retId = cursor.getString(cursor.getColumnIndex("retailer_id"));
            String catIDs = cursor.getString(cursor.getColumnIndex("category_id"));
            String mrgVal = cursor.getString(cursor.getColumnIndex("mrg_val"));
            String sts = cursor.getString(cursor.getColumnIndex("sts"));

            RetailerMarginDAO retailerMarginDAO = new RetailerMarginDAO();
            retailerMarginDAO.setRetMarId(rtMrgId);
            retailerMarginDAO.setRetId(retId);
            retailerMarginDAO.setMasCatId(catIDs);
            retailerMarginDAO.setRetMarVal(mrgVal);
            retailerMarginDAO.setRetMarSts(sts);

            retailerMarginDAOList.add(retailerMarginDAO);
        }
        if (cursor != null)
            cursor.close();
        return retailerMarginDAOList;
    }

    public String getRetailerMarginByRetIdAndMasterCatID(String retID, String catID) {
        SQLiteDatabase database = getReadableDatabase();
        // Returns "" when there is no active margin row for this retailer and category. If several
        // rows match, the last one read wins.
        String margin = "";
        Cursor cursor = database.query("tbl_ret_mrgin", new String[]{"mrg_val"}, "retailer_id=? and sts=? and category_id=?",
                new String[]{retID, "A", catID}, null, null, null);
        while (cursor.moveToNext()) {
            String catIDs = cursor.getString(cursor.getColumnIndex("mrg_val"));
            margin = catIDs;
        }
        if (cursor != null)
            cursor.close();
        return margin;
    }

    //--------------------- view configurarion---------------------//

    public void createViewConfigurationTable(SQLiteDatabase db) {
        // The table has no key, so repeated loads add duplicate view_logical_id rows.
        // getViewConfiguration keeps whichever duplicate it reads last.
        String viewConfigurationTableCreate = "create table view_config_table(view_logical_id text," +
                "status_to_show text);";
        db.execSQL(viewConfigurationTableCreate);
    }

    public HashMap<String, Boolean> getViewConfiguration() {
        // A LinkedHashMap keeps ids in the order they were first read. Putting a fixed value for
        // an id already read replaces its value but keeps its position. If the table holds "1" as
        // false, the map still lists "1" first, now mapped to true.
        HashMap<String, Boolean> configurationMap = new LinkedHashMap<String, Boolean>();
        SQLiteDatabase readableDatabase;
        Cursor cursor = null;
        readableDatabase = null;
        try {
            readableDatabase = getReadableDatabase();
            cursor = readableDatabase.query("view_config_table", null, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                configurationMap.put(cursor.getString(cursor.getColumnIndex("view_logical_id")),
                        cursor.getString(cursor.getColumnIndex("status_to_show")).equalsIgnoreCase("1"));
            }
        } catch (Exception e) {
            // The error is logged only while the database is still open. Otherwise the map just
            // keeps whatever rows were read.
            if (readableDatabase != null && readableDatabase.isOpen()) {
                Log.e("exception", e.toString());
            }
        } finally {
            if (cursor != null) {
                try {
                    if (!cursor.isClosed())
                        cursor.close();
                } catch (Exception e) {

                }
            }
        }

        // fixed visibility per view_logical_id, overriding the stored values
        configurationMap.put("1", true);
        configurationMap.put("2", true);
        configurationMap.put("9", true);
        configurationMap.put("57", false);
        configurationMap.put("56", false);
        configurationMap.put("57", false);
        configurationMap.put("10", false);
        configurationMap.put("7", false);
        configurationMap.put("58", false);
        configurationMap.put("59", false);
        configurationMap.put("3", false);
        configurationMap.put("5", false);
        configurationMap.put("4", true);
        configurationMap.put("60", true);
        configurationMap.put("61", true);
        configurationMap.put("62", true);
        configurationMap.put("63", true);
        return configurationMap;
    }

    public void insertIntoViewConfigurationTable(ArrayList<FeatureConfigurationDAO> arrayList) {
        Log.i("DBManager", "inserting into view_config_table started");
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            ContentValues contentValues;
            for (FeatureConfigurationDAO configurationDAO : arrayList) {
                contentValues = new ContentValues();
                contentValues.put("view_logical_id", configurationDAO.getViewLogicalId());
                contentValues.put("status_to_show", configurationDAO.getViewVisibilityStatus());
                // insertOrThrow makes a failed row throw, which skips setTransactionSuccessful
                // below, so endTransaction rolls back every row of this batch rather than keeping
                // only some.
                writableDatabase.insertOrThrow("view_config_table", null, contentValues);
                contentValues.clear();
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("insertIntoViewConfigurationTable", e.toString());
        } finally {
            writableDatabase.endTransaction();
            // This closes the helper's database. The next getReadableDatabase or
            // getWritableDatabase call opens it again.
            if (writableDatabase != null && writableDatabase.isOpen())
                writableDatabase.close();
        }
        Log.i("DBManager", "inserting into view_config_table end");
    }

    /**
     * An id of "0" lists items in every child category of catId that the salesman is assigned to.
     * Any other id lists items of that one category, if assigned. priceType picks the price
     * column: 1 is MRP, 2 is DP, 3 is the PTR price for ptrCityId. For any other value no query is
     * built.
     */
    public List<SubCategoryBean> getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(String id, int priceType,
                                                                                                    String ptrCityId,
                                                                                                    String currentDate,
                                                                                                    String salId, String catId) {
        Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Start");
        Log.i("Items", "getItemListByCategoryIdByPriceTypeByCityId");
        List<SubCategoryBean> subCategoryBeanList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase readableDatabase = null;
        String str = null;
        String[] args = null;
        try {
            readableDatabase = getReadableDatabase();
            if (id.equals("0")) {
                if (priceType == 1) {
                    str = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item as i left join ot_price as p on i.item_id = p.item_id left join ot_salesman_category as s on s.category_id= i.category_id where p.status='A' and i.status='A' and "
                            + "? between p.start_date and p.end_date and s.salesman_id=? and s.category_id in (select category_id from ot_category where prn_cat_id=?)";
                    args = new String[]{currentDate, salId, catId};
                } else if (priceType == 2) {
                    str = "select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item as i left join ot_price as p on i.item_id = p.item_id left join ot_salesman_category as s on s.category_id= i.category_id where p.status='A' and i.status='A' and "
                            + "? between p.start_date and p.end_date and s.salesman_id=? and s.category_id in (select category_id from ot_category where prn_cat_id=?)";
                    args = new String[]{currentDate, salId, catId};
                } else if (priceType == 3) {
                    str = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item as i left join ot_ptr_details as p on i.item_id = p.item_id left join ot_salesman_category where p.status='A' and i.status='A' and "
                            + "? between p.start_date and p.end_date and p.city_id=? and s.category_id in (select category_id from ot_category where prn_cat_id=?)";
                    args = new String[]{currentDate, ptrCityId, catId};
                }
            } else {
                if (priceType == 1) {
                    str = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{id, currentDate, salId};
                } else if (priceType == 2) {
                    str = "select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{id, currentDate, salId};
                } else if (priceType == 3) {
                    str = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{id, currentDate, ptrCityId, salId};
                }
            }
            cursor = readableDatabase.rawQuery(str, args);
            Log.d("Items", "test");
            while (cursor.moveToNext()) {

                SubCategoryBean subCategoryBean = new SubCategoryBean();
                subCategoryBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                subCategoryBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                subCategoryBean.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                // A null code throws. The catch then returns only the items read before that row.
                subCategoryBean.setItemCode(cursor.getString(cursor.getColumnIndex("code")).toUpperCase());
                if (priceType == 1) {// mrp
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price_mrp")));
                } else if (priceType == 2) {// dp
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price_dp")));
                } else if (priceType == 3) {// ptr price
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                }
                subCategoryBeanList.add(subCategoryBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (readableDatabase != null) {
                // The lock state and thread id are logged to show whether the failure came from
                // another thread holding the database.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + readableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + readableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Stop");
        }
        return subCategoryBeanList;
    }

    /**
     * due_amt_id is generated and retailer_id has no unique constraint. One row per retailer is
     * kept only by the update-then-insert logic in insertIntoRetailerDueAmountTable.
     */
    public void createTableOfRetailerDueAmount(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfRetailerDueAmount :: Start");
        StringBuilder builder = new StringBuilder();
        builder.append("create table ");
        builder.append("tbl_mst_ret_due_amt");
        builder.append("(");
        builder.append("due_amt_id");
        builder.append(" integer primary key autoincrement,");
        builder.append("retailer_id");
        builder.append(" text,");
        builder.append("due_amount");
        builder.append(" text,");
        builder.append("sts");
        builder.append(" text");
        builder.append(");");
        db.execSQL(builder.toString());
        Log.i("DBManager", "createTableOfRetailerDueAmount :: Stop");
    }

    /**
     * Returns the distinct route retailer ids joined by commas, for example "12,15,20", or "" when
     * there are none.
     */
    public String getRetailerIdList() {
        SQLiteDatabase readableDatabase = null;
        Cursor cursor = null;
        String str = "";
        Log.i("DBManager", "getRetailerIdList :: Start");
        try {
            String query = "select DISTINCT retailer_id from ot_route_retailer";
            readableDatabase = getReadableDatabase();
            cursor = readableDatabase.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // The first id is added without a comma, so the list has no leading separator.
                if (str.equals("")) {
                    str = str + cursor.getString(cursor.getColumnIndex("retailer_id"));
                } else {
                    str = str + "," + cursor.getString(cursor.getColumnIndex("retailer_id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (readableDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + readableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + readableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null)
                if (!cursor.isClosed())
                    cursor.close();
            Log.i("DBManager", "getRetailerIdList :: Stop");
        }
        return str;
    }

    /**
     * The list is written in one transaction. Any exception rolls it all back and is only logged,
     * and the method still returns true.
     */
    public boolean insertIntoRetailerDueAmountTable(List<RetailerDueAmountDao> retailerDueAmountDaos) {
        int i;
        Log.i("DBManager", "insertIntoRetailerDueAmountTable :: Start");
        String currentDate = utility.getCurrentDate();
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            String retailerDueAmountLastUpdateDate = app.getRetailerDueAmountLastUpdateDate();
            for (RetailerDueAmountDao retailerDueAmountDao : retailerDueAmountDaos) {
                long rowId = 0;
                ContentValues contentValues = new ContentValues();
                contentValues.put("retailer_id", retailerDueAmountDao.getRetailerId());
                contentValues.put("due_amount", retailerDueAmountDao.getDueAmount());
                // An empty last-update date marks the first load, so rows are inserted without
                // looking for existing ones. Later loads update by retailer_id and insert only
                // when no row matched.
                if (retailerDueAmountLastUpdateDate.equals("")) {
                    rowId = writableDatabase.insertOrThrow("tbl_mst_ret_due_amt", null, contentValues);
                    app.setStockLastUpdateDate(currentDate);
                    Log.d("DBManager", "insertIntoRetailerDueAmountTable : RETAILER_ID = " + retailerDueAmountDao.getRetailerId() + " rowID " + rowId);
                } else {
                    i = writableDatabase.update("tbl_mst_ret_due_amt", contentValues, "retailer_id =?", new String[]{retailerDueAmountDao.getRetailerId()});
                    if (i == 0) {
                        rowId = writableDatabase.insertOrThrow("tbl_mst_ret_due_amt", null, contentValues);
                        Log.d("DBManager", "insertIntoRetailerDueAmountTable : RETAILER_ID = " + retailerDueAmountDao.getRetailerId() + " rowID " + rowId);
                    } else {
                        Log.d("DBManager", "Update : " + "insertIntoRetailerDueAmountTable :  RETAILER_ID = " + retailerDueAmountDao.getRetailerId() + " rowID " + i);
                    }
                }
            }
            // The new date is stored inside the try, so it is skipped whenever an earlier
            // statement in the batch throws.
            app.setRetailerDueAmountLastUpdateDate(currentDate);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (writableDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + writableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + writableDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (writableDatabase != null)
                writableDatabase.endTransaction();
            Log.i("DBManager", "insertIntoRetailerDueAmountTable :: Stop");
        }
        return true;
    }
}
