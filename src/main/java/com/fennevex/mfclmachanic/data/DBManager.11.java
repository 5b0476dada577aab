package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Read helper over the local SQLite tables. Every query method logs and swallows its exceptions,
 * closes its cursor in finally, and returns whatever it had collected before the failure. Only
 * getStateListForRetailer returns null instead.
 */
public class DBManager extends SQLiteOpenHelper {
    Utility utility;


    /**
     * If several rows match, the last one read wins. If none match, or the query fails, an empty
     * string is returned rather than null.
     */
    public String getServerRetailerIdByRetailerId(String retailerId) {
        Log.i("DBManager", "getServerRetailerIdByRetailerId :: " + "Start");

        Cursor cursor = null;
        String serverRetailerId = "";
        SQLiteDatabase db = null;
        try {

            db = this.getReadableDatabase();
            cursor = db.query("ot_retailers", new String[]{"server_retailer_id"}, "retailer_id=?",
                    new String[]{retailerId}, null, null, null);
            while (cursor.moveToNext()) {
                serverRetailerId = cursor.getString(cursor.getColumnIndex("server_retailer_id"));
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
            Log.i("DBManager", "getServerRetailerIdByRetailerId :: " + "Stop");
        }
        return serverRetailerId;
    }

    /**
     * Retailer ids on routes (type 'R') that have no row yet in ot_retailers.
     */
    public List<String> getNewRetailerId() {
        Log.i("DBManager", "getNewRetailerId :: " + "Start");

        Cursor cursor = null;
        List<String> retailerIdList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {

            db = this.getReadableDatabase();
            cursor = db.rawQuery(" select distinct retailer_id from ot_route_retailer where retailer_id NOT IN  (select retailer_id from ot_retailers ) and retailer_distributor_type='R'",
                    null);
            while (cursor.moveToNext()) {
                retailerIdList.add(cursor.getString(cursor.getColumnIndex("retailer_id")));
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
            Log.i("DBManager", "getNewRetailerId :: " + "Stop");
        }
        return retailerIdList;
    }

    /**
     * Distributor ids on routes (type 'D') not yet present in ot_distributor_master.
     */
    public List<String> getNewDistributorId() {
        Log.i("DBManager", "getNewRetailerId :: " + "Start");

        Cursor cursor = null;
        List<String> distributorIdList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {

            db = this.getReadableDatabase();
            cursor = db.rawQuery(" select distinct retailer_id from ot_route_retailer where retailer_id NOT IN  ( select distributor_id from ot_distributor_master ) and retailer_distributor_type='D'",
                    null);
            while (cursor.moveToNext()) {
                distributorIdList.add(cursor.getString(cursor.getColumnIndex("retailer_id")));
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
            Log.i("DBManager", "getNewRetailerId :: " + "Stop");
        }
        return distributorIdList;
    }

    /**
     * Customer ids on routes (type 'C') missing from ot_retailers. Only rows with customer_type
     * 'C' count as present, so an id stored under another type is still returned.
     */
    public List<String> getNewCustomerId() {
        Log.i("DBManager", "getNewCustomerId :: " + "Start");
        Cursor cursor = null;
        List<String> customerIdList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {

            db = this.getReadableDatabase();
            cursor = db.rawQuery(" select distinct retailer_id from ot_route_retailer where retailer_id NOT IN  ( select retailer_id from ot_retailers where customer_type='C' ) and retailer_distributor_type='C'",
                    null);
            while (cursor.moveToNext()) {
                customerIdList.add(cursor.getString(cursor.getColumnIndex("retailer_id")));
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
            Log.i("DBManager", "getNewCustomerId :: " + "Stop");
        }
        return customerIdList;
    }


    /**
     * Distinct state ids of type 'C' customers with both id and name non-empty. Callers must
     * handle null, which is returned on failure, unlike the empty lists of the other methods.
     */
    public List<String> getStateListForRetailer() {

        Log.i("DBManager", "getStateListForRetailer :: " + "Start");
        Cursor cursor = null;

        List<String> stateList = new ArrayList<>();
        SQLiteDatabase db = null;

        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery("select distinct state_id from ot_retailers where state_id !='' and state_name !='' and customer_type ='C'", null);
            while (cursor.moveToNext()) {
                stateList.add(cursor.getString(cursor.getColumnIndex("state_id")));
            }
            return stateList;


        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getStateListForRetailer :: " + "Stop");
        }
    }


    /**
     * Every distinct route retailer id regardless of type, so distributors and customers are
     * included.
     */
    public List<String> getAllRetailerId() {
        Log.i("DBManager", "getNewRetailerId :: " + "Start");

        Cursor cursor = null;
        List<String> retailerIdList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {

            db = this.getReadableDatabase();
            cursor = db.rawQuery(" select distinct retailer_id from ot_route_retailer",
                    null);
            while (cursor.moveToNext()) {
                retailerIdList.add(cursor.getString(cursor.getColumnIndex("retailer_id")));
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
            Log.i("DBManager", "getNewRetailerId :: " + "Stop");
        }
        return retailerIdList;
    }


    /**
     * Cities used by retailers or distributors that have no entry yet in ot_price_city_applicable.
     */
    public List<String> getNewCityid() {
        Log.i("DBManager", "getNewCityid :: " + "Start");
        List<String> cityIdsList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            // NOT IN yields no rows at all if the subquery returns a NULL city_id, so one NULL in
            // ot_price_city_applicable empties this result.
            cursor = db.rawQuery(" select distinct city_id from ot_retailers where city_id not in (select distinct city_id from ot_price_city_applicable )", null);
            while (cursor.moveToNext()) {
                cityIdsList.add(cursor.getString(cursor.getColumnIndex("city_id")));
            }
            // Closed before the variable is reused. The finally block only closes the second
            // cursor, so without this the first would leak.
            cursor.close();
            cursor = db.rawQuery(" select distinct city_id from ot_distributor_master where city_id not in (select distinct city_id from ot_price_city_applicable )", null);
            while (cursor.moveToNext()) {
                String cityId = cursor.getString(cursor.getColumnIndex("city_id"));
                // Merges the two sources without duplicates. A city missing from both retailers
                // and distributors, say id 12, appears once. If the second query throws, only the
                // first query's ids are returned.
                if (!cityIdsList.contains(cityId)) {
                    cityIdsList.add(cityId);
                }
            }
        } catch (Exception e) {
            Log.e("DBManager.java :: getNewCityid() :: ", e.toString());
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
            Log.i("DBManager", "getNewCityid :: " + "Stop");
        }
        return cityIdsList;
    }

    public List<String[]> getCityListFromPriceCityApplicable() {

        Log.i("DBManager", "getCityListFromPriceCityApplicable :: " + "Start");
        List<String[]> cityList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            db = this.getReadableDatabase();
            cursor = db.rawQuery(" select city_id , lastupdateddate from ot_price_city_applicable", null);
            while (cursor.moveToNext()) {
                // Index 0 is city_id and 1 is lastupdateddate, following the select column order.
                // Changing the select order changes the array layout.
                cityList.add(new String[]{cursor.getString(0), cursor.getString(1)});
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
            Log.i("DBManager", "getCityListFromPriceCityApplicable :: " + "Stop");
        }
        return cityList;
    }

    public List<String> getCityIdForPtr() {

        Log.i("DBManager", " getCityIdForPtr:: " + "Start");
        List<String> cityIdList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            db = this.getReadableDatabase();
            // price_type is matched as the text '3'. The result is not distinct, so a city listed
            // more than once in ot_price_city_applicable is returned more than once.
            cursor = db.rawQuery(" select city_id from ot_price_city_applicable where price_type = '3' and city_id not in ( select distinct city_id from ot_ptr_details )", null);
            while (cursor.moveToNext()) {
                cityIdList.add(cursor.getString(cursor.getColumnIndex("city_id")));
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
            Log.i("DBManager", " getCityIdForPtr:: " + "Stop");
        }
        return cityIdList;
    }

    /**
     * Upserts each row keyed on order_server_details_id inside one transaction, so the batch
     * commits entirely or not at all. If any row throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back the rows already written. An empty list commits an empty
     * transaction.
     */
    public boolean insertIntoOrderDetailsHistoryTableSync(List<OrderDetailsHistoryDAO> newOlderDetailsList) {
        Log.i("DBManager", "insertIntoOrderDetailsHistoryTableSync :: " + "Start");
        SQLiteDatabase database = null;
        // Taken once before the loop so every row in this batch carries the same lstUpdateDate. It
        // runs outside the try, so utility must be non-null here or the exception reaches the
        // caller unlogged.
        String lstUpdateDate = utility.getCurrentDate();
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            for (OrderDetailsHistoryDAO invDetails : newOlderDetailsList) {
                long cnt = 0;
                ContentValues contentValues = new ContentValues();
                contentValues.put("lstUpdateDate", lstUpdateDate);
                contentValues.put("order_server_details_id", invDetails.getServerOrderDetailsId());
                contentValues.put("details_server_order_id", invDetails.getServerOrderId());
                contentValues.put("item_id", invDetails.getItemId());
                contentValues.put("free_item_id", invDetails.getFreeItemId());
                contentValues.put("quantity", invDetails.getQuantity());
                contentValues.put("acceptedQty", invDetails.getAcceptedQty());
                contentValues.put("price", invDetails.getPriceValue());
                contentValues.put("total", invDetails.getTotal());
                contentValues.put("acceptedTotal", invDetails.getAcceptedTotal());
                contentValues.put("status", invDetails.getStatus());
                contentValues.put("discount_desc", invDetails.getDisDescription());
                contentValues.put("color_id", invDetails.getColorId());
                contentValues.put("color_type", invDetails.getColorType());
                contentValues.put("type", invDetails.getType());
                contentValues.put("price_type", invDetails.getPriceType());
                contentValues.put("user_scheme_desc", invDetails.getUserSchemeDesc());
                contentValues.put("discount_id", invDetails.getDiscountId());
                contentValues.put("discount_type", invDetails.getDiscountType());
                contentValues.put("discount_amount", invDetails.getDiscountAmount());
                contentValues.put("discount_percentage", invDetails.getDiscountPercentage());
                contentValues.put("total_free_quantity", invDetails.getTotalFreeQuantity());
                contentValues.put("last_update_status", invDetails.getLastUpdateStatus());

                // update the row matching the server order details id; insert when none matched
                cnt = database.update("ot_order_details_history", contentValues, "order_server_details_id = ?", new
                        String[]{invDetails.getServerOrderDetailsId()});
                // cnt is the number of rows the update touched, not a row id. It can exceed 1 if
                // several rows share the same server details id, and all of them get overwritten.
                if (cnt != 0) {
                    Log.d("DBManager", "insertIntoOrderDetailsHistoryTableSync updated: RowId= " + cnt + " SERVER_ORDER_ID " + invDetails.getServerOrderId());
                } else {
                    // insertOrThrow turns a constraint failure into an exception, which aborts and
                    // rolls back the whole batch instead of silently skipping this row.
                    long rowId = database.insertOrThrow("ot_order_details_history", null, contentValues);
                    Log.d("DBManager", "insertIntoOrderDetailsHistoryTableSync Inserted: RowId= " + rowId + " SERVER_ORDER_ID " + invDetails.getServerOrderId());
                }
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // endTransaction must pair with beginTransaction on every path, including after an
            // exception. Without it the database stays locked to this thread.
            if (database != null) {
                database.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderDetailsHistoryTableSync :: " + "Stop");
        }
        return true;
    }

}
