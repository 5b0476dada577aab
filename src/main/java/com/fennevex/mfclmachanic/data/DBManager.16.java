package com.fennevex.mfclmachanic.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.ItemBean;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Query methods that read retailer, category, item and price type rows from the local database.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns this salesman's retailers whose status is exactly "New" or "pending", sorted by
     * name. The result is never null; on an error it holds only the rows read before the failure.
     */
    public List<RetailerBean> getRetailerListNew(String salesmanId) {
        Log.i("DBManager", "getRetailerListNew :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<RetailerBean> list = new ArrayList<>();
        try {
            db = getReadableDatabase();
            // Only a successful full read marks the transaction successful. Any exception skips
            // setTransactionSuccessful, so endTransaction in the finally block rolls it back.
            db.beginTransaction();

            // Passing null as the column list returns every column, so each getColumnIndex call
            // below can find its name. The "or" pair is in parentheses so the salesman filter
            // applies to both statuses.
            cursor = db.query("ot_retailers",
                    null, "added_by_salesmanid = ? and (status = ? or status = ? )",
                    new String[]{salesmanId,
                          "New",
                            "pending"
                    },
                    null, null, "name");

            while (cursor.moveToNext()) {
                RetailerBean retailerBean = new RetailerBean();
                // If a column is missing, getColumnIndex returns -1 and reading that index throws.
                // The exception goes to the catch block and the list is returned up to the
                // previous row.
                retailerBean.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                retailerBean.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                retailerBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                retailerBean.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                retailerBean.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                retailerBean.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                retailerBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                retailerBean.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                retailerBean.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                retailerBean.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                retailerBean.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                retailerBean.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                retailerBean.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                retailerBean.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                retailerBean.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                retailerBean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                retailerBean.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                retailerBean.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                retailerBean.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                retailerBean.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                retailerBean.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                retailerBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                retailerBean.setSurveyStatus(cursor.getString(cursor.getColumnIndex("survey_status")));
                retailerBean.setRetailerDistributorId(cursor.getString(cursor.getColumnIndex("retailer_distributor_id")));
                retailerBean.setCustomerType(cursor.getString(cursor.getColumnIndex("customer_type")));
                retailerBean.setRetailerDisplayOutlet(cursor.getString(cursor.getColumnIndex("retailer_display_outlet")));

                list.add(retailerBean);
            }
            // This call is reached only after the loop has read every row.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // On any failure, logs whether this thread holds the database lock and its thread id.
            // The method then returns what it has built instead of rethrowing.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            // endTransaction has to run before close, because a transaction cannot be ended on a
            // closed database. This is the only method in the class that closes the database it
            // opened.
            if (db != null && db.isOpen()) {
                db.endTransaction();
                db.close();
            }
            Log.i("DBManager", "getRetailerListNew :: Stop");
        }
        return list;
    }

    /**
     * Returns categories with status 'A', in whatever order the table gives. Unlike the "ForShow"
     * queries, it keeps categories that have no items and also reads category_points.
     */
    public List<CategoryBean> getCategoryList() {
        Log.i("DBManager", " getCategoryList:: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<CategoryBean> list = new ArrayList<>();
        try {
            db = getReadableDatabase();

            String args[] = {"A"};
            // The status value is bound as an argument rather than written into the SQL text.
            cursor = db.query("ot_category",
                    null, "status = ? ",
                    args,
                    null, null, null);
            while (cursor.moveToNext()) {
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                categoryBean.setName(cursor.getString(cursor.getColumnIndex("category_name")));
                categoryBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                categoryBean.setCatCode(cursor.getString(cursor.getColumnIndex("category_code")));
                categoryBean.setCategoryPoints(cursor.getString(cursor.getColumnIndex("category_points")));

                list.add(categoryBean);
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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", " getCategoryList:: Stop");
        }
        return list;
    }

    /**
     * Returns active categories under parent category pcId that are assigned to salesmanId and
     * have at least one row in ot_item, sorted by category name.
     */
    public List<CategoryBean> getCategoryListForShow(String salesmanId, String pcId) {
        Log.i("DBManager", "getCategoryListForShow :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<CategoryBean> list = new ArrayList<>();
        try {
            db = getReadableDatabase();

            // The WHERE clause tests sc.salesman_id, and a category with no ot_salesman_category
            // row has null there. So such a category never matches, even though the join is a left
            // join.
            String selectQuery = "select * from ot_category c left join ot_salesman_category sc on c.category_id = sc.category_id" +
                    " where c.prn_cat_id = ?" +
                    " and sc.salesman_id = ? and c.category_id in ( select distinct category_id from ot_item) and c.status='A'" +
                    " order by c.category_name";

            // Arguments bind in order of the placeholders, so pcId comes first for prn_cat_id and
            // salesmanId second.
            cursor = db.rawQuery(selectQuery, new String[]{pcId, salesmanId});

            while (cursor.moveToNext()) {
                CategoryBean categoryBean = new CategoryBean();
                // category_id appears in both joined tables. For every row returned, both copies
                // are equal because of the join condition.
                categoryBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                categoryBean.setName(cursor.getString(cursor.getColumnIndex("category_name")));
                categoryBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                categoryBean.setCatCode(cursor.getString(cursor.getColumnIndex("category_code")));

                list.add(categoryBean);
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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getCategoryListForShow :: Stop");
        }
        return list;
    }

    /**
     * Applies the same rules as getCategoryListForShow but without the parent category filter, so
     * it covers every parent.
     */
    public List<CategoryBean> getNewCategoryListForShow(String salesmanId) {
        Log.i("DBManager", "getCategoryListForShow :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<CategoryBean> list = new ArrayList<>();
        try {
            db = getReadableDatabase();

            // As above, the salesman test in WHERE drops categories that have no assignment row.
            String selectQuery = "select * from ot_category c left join ot_salesman_category sc on c.category_id = sc.category_id" +
                    " where sc.salesman_id = ? and c.category_id in ( select distinct category_id from ot_item) and c.status='A'" +
                    " order by c.category_name";

            cursor = db.rawQuery(selectQuery, new String[]{salesmanId});

            while (cursor.moveToNext()) {
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                categoryBean.setName(cursor.getString(cursor.getColumnIndex("category_name")));
                categoryBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                categoryBean.setCatCode(cursor.getString(cursor.getColumnIndex("category_code")));

                list.add(categoryBean);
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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getCategoryListForShow :: Stop");
        }
        return list;
    }

    /**
     * Returns every item row, whatever its status, in the table's own order.
     */
    public List<ItemBean> getItemList() {
        Log.i("DBManager", " getItemList:: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<ItemBean> list = new ArrayList<>();
        try {
            db = getReadableDatabase();

            cursor = db.query("ot_item",
                    null, null,
                    null, null, null, null);
            while (cursor.moveToNext()) {
                ItemBean itemBean = new ItemBean();
                itemBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                itemBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                itemBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                itemBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
                itemBean.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
                itemBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));

                list.add(itemBean);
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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", " getItemList:: Stop");
        }
        return list;
    }

    /**
     * Returns the item_id of every row, including inactive items. All columns are fetched, but
     * only item_id is read.
     */
    public List<String> getItemIdAll() {
        Log.i("DBManager", "getItemIdAll :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<String> list = new ArrayList<>();
        try {
            db = getReadableDatabase();

            cursor = db.query("ot_item",
                    null, null,
                    null, null, null, null);
            while (cursor.moveToNext()) {

                list.add(cursor.getString(cursor.getColumnIndex("item_id")));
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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getItemIdAll :: Stop");
        }
        return list;
    }

    /**
     * Never returns null. If no row matches, the caller gets a fresh ItemBean with no fields set.
     * If several rows match, each one overwrites the bean and the last one wins.
     */
    public ItemBean getItemListByItemId(String itemId) {
        Log.i("DBManager", "getItemListByItemId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ItemBean itemBean = new ItemBean();
        try {
            db = getReadableDatabase();

            String selectQuery = "select * from ot_item" +
                    " where item_id = ?";

            cursor = db.rawQuery(selectQuery, new String[]{itemId});
            // Reuses the single bean created above rather than building one per row.
            while (cursor.moveToNext()) {
                itemBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                itemBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                itemBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                itemBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
                itemBean.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
                itemBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getItemListByItemId :: Stop");
        }
        return itemBean;
    }

    /**
     * Returns the price type for the city as an int, using only the first matching row. It returns
     * 0 when there is no row, when price_type is null or not an integer, or when the query fails.
     * A stored 0 looks the same as those cases.
     */
    public int getPriceTypeByCityId(String cityId) {
        Log.i("DBManager", "getPriceTypeByCityId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();

            // Values are stored as text and parsed here. For example, "2" gives 2, while " 2" or
            // "2.0" throws and ends in 0.
            String selectQuery = "select price_type from ot_price_city_applicable" +
                    " where city_id=?";
            cursor = db.rawQuery(selectQuery, new String[]{cityId});

            if (cursor.moveToFirst()) {
                int priceTyp = Integer.parseInt(cursor.getString(cursor.getColumnIndex("price_type")));
                // Returning from inside the try still runs the finally block, so the cursor is
                // closed on this path too.
                return priceTyp;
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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", "getPriceTypeByCityId :: Stop");
        }
        // Fallback for no matching row or any caught exception.
        return 0;
    }
}
