package com.fennevex.mfclmachanic.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.DistributorMasterBean;
import com.fennevex.mfclmachanic.dao.DistributorMasterCategoryBean;
import com.fennevex.mfclmachanic.dao.DistributorRetailerCategoryBean;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.SubCategoryBean;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Read helpers over the local SQLite tables. Each method logs Start and Stop, catches its own
 * errors, and returns an empty or partial result instead of throwing.
 */
public class DBManager extends SQLiteOpenHelper {




    /**
     * Returns the temporary orders that already carry a server retailer id, one bean per row with
     * every column copied as a string.
     */
    public List<OrderTempDAO> getOrderTempList() {
        Log.i("DBManager", "getOrderTempList :: Start");
        Cursor c = null;
        SQLiteDatabase myDataBase = null;
        List<OrderTempDAO> list = new ArrayList<OrderTempDAO>();
        try {
            myDataBase = this.getWritableDatabase();
            // The selection skips rows whose server_retailer_id is an empty string. A NULL
            // server_retailer_id fails the != test in SQL too, so those rows are also left out.
            c = myDataBase.query("ot_order_temp", null, "server_retailer_id!=?", new String[]{""}, null, null, null);
            while (c.moveToNext()) {
                OrderTempDAO bean = new OrderTempDAO();
                bean.setOrderId(c.getString(c.getColumnIndex("order_id")));
                bean.setSalesmanId(c.getString(c.getColumnIndex("salesman_id")));
                bean.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                bean.setRetailerId(c.getString(c.getColumnIndex("retailer_id")));
                bean.setServerRetailerId(c.getString(c.getColumnIndex("server_retailer_id")));
                bean.setDateOfOrder(c.getString(c.getColumnIndex("date_of_order")));
                bean.setTimeOfOrder(c.getString(c.getColumnIndex("time_of_order")));
                bean.setStartTimeOfOrder(c.getString(c.getColumnIndex("start_time_of_order")));
                bean.setLatitude(c.getString(c.getColumnIndex("lat")));
                bean.setLongitude(c.getString(c.getColumnIndex("long")));
                bean.setAccuracyLevel(c.getString(c.getColumnIndex("accuracy_level")));
                bean.setComments(c.getString(c.getColumnIndex("comments")));
                bean.setOrderType(c.getString(c.getColumnIndex("type")));
                bean.setStatus(c.getString(c.getColumnIndex("status")));
                bean.setLocationProvider(c.getString(c.getColumnIndex("location_provider")));
                bean.setTagValue(c.getString(c.getColumnIndex("tag_value")));
                bean.setTagId(c.getString(c.getColumnIndex("tag_id")));
                bean.setTotalInvoiceAmount(c.getString(c.getColumnIndex("total_invoice_amount")));
                bean.setDisType(c.getString(c.getColumnIndex("discount_type")));
                bean.setDisAmount(c.getString(c.getColumnIndex("discount_amount")));
                bean.setDisPercentage(c.getString(c.getColumnIndex("discount_percentage")));
                bean.setFreeItemId(c.getString(c.getColumnIndex("free_item_id")));
                bean.setFreeItemQty(c.getString(c.getColumnIndex("free_item_quantity")));
                bean.setDiscountId(c.getString(c.getColumnIndex("discount_id")));
                bean.setDisDescription(c.getString(c.getColumnIndex("discount_desc")));
                bean.setCustomerType(c.getString(c.getColumnIndex("customer_type")));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (myDataBase != null) {
                // The lock state and thread id are logged to help tell a lock conflict between
                // threads from other query errors.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // The cursor is closed on both the normal and the failure path. The database is left
            // open because the helper keeps it for later calls.
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getOrderTempList :: Stop");
        }
        return list;

    }


    /**
     * Returns the number of rows in the current-order temp table, or 0 when it is empty or the
     * query fails.
     */
    public int getCurrentTransactionTemp() throws Exception {
        Log.i("DBManager", "getCurrentTransactionTemp :: Start");
        Cursor c = null;
        SQLiteDatabase myDataBase = null;
        int totalTempList = 0;
        try {
            myDataBase = this.getWritableDatabase();
            c = myDataBase.query("ot_current_order_transaction_temp", null, null, null, null, null, null);

            // getCount is read only after moveToFirst succeeds, so an empty table gives 0. When
            // there are rows, the count covers all of them, not just the first.
            if (c.moveToFirst()) {
                totalTempList = c.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (myDataBase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + myDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getCurrentTransactionTemp :: Stop");
        }
        return totalTempList;
    }


    /**
     * Returns one bean per distinct distributor among the type-1 rows of the current-order temp
     * table.
     */
    public List<DistributorMasterCategoryBean> GetDistinctDistributorDataOfOrder() {
        SQLiteDatabase mDataBase = null;
        Cursor c = null;
        Log.i("DBManager", "GetDistinctDistributorDataOfOrder :: Start");
        List<DistributorMasterCategoryBean> distributorlist = new ArrayList<DistributorMasterCategoryBean>();
        try {
            mDataBase = this.getReadableDatabase();
            // Only rows with type 1 are used. Each distributor_id appears once however many rows
            // share it, and only the id is filled in on the bean.
            String query = "select distinct distributor_id from ot_current_order_transaction_temp where type=1";
            c = mDataBase.rawQuery(query, null);
            while (c.moveToNext()) {
                DistributorMasterCategoryBean bean = new DistributorMasterCategoryBean();
                bean.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                distributorlist.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (mDataBase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "GetDistinctDistributorDataOfOrder :: Stop");
        }
        return distributorlist;
    }


    /**
     * Returns the distributors in a state, filtered by the status rule below. Only id, name and
     * address are filled in.
     */
    public List<DistributorMasterBean> GetDistributorMasterList(String stateId) {
        SQLiteDatabase mDataBase = null;
        Cursor c = null;
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        List<DistributorMasterBean> distributorlist = new ArrayList<DistributorMasterBean>();
        try {
            mDataBase = this.getReadableDatabase();
            // A NULL status makes both tests NULL, so NULL-status distributors are excluded along
            // with status 'I'. An empty status is kept. A null stateId is bound as the text "null"
            // by String.valueOf, not as SQL NULL.
            c = mDataBase.rawQuery("select * from ot_distributor_master where state_id = ? and (status != 'I' or status = '')", new String[]{String.valueOf(stateId)});
            while (c.moveToNext()) {
                DistributorMasterBean bean = new DistributorMasterBean();
                bean.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                bean.setName(c.getString(c.getColumnIndex("name")));
                bean.setAddress(c.getString(c.getColumnIndex("address")));
                distributorlist.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (mDataBase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return distributorlist;
    }

    /**
     * Looks up the city, state and location for one retailer id. The result is never null.
     */
    public RetailerBean getRetailerListForStateCityMarket(String retailerId) {
        SQLiteDatabase mDataBase = null;
        Cursor c = null;
        Log.i("DBManager", "getRetailerListForStateCityMarket :: Start");
        RetailerBean bean = new RetailerBean();
        try {
            mDataBase = this.getReadableDatabase();
            c = mDataBase.rawQuery("select * from ot_retailers where retailer_id=?", new String[]{String.valueOf(retailerId)});
            // Every matching row overwrites the same bean, so the values from the last row win.
            // With no match, a new bean comes back with none of these fields set.
            while (c.moveToNext()) {
                bean.setCityName(c.getString(c.getColumnIndex("city_name")));
                bean.setStateName(c.getString(c.getColumnIndex("state_name")));
                bean.setLocation(c.getString(c.getColumnIndex("location")));

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (mDataBase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getRetailerListForStateCityMarket :: Stop");
        }
        return bean;
    }

    /**
     * Returns the distributors at a location, filtered by the status rule below, with the location
     * copied onto each bean.
     */
    public List<DistributorMasterBean> getDistributorMasterMarketList(String location) {
        SQLiteDatabase mDataBase = null;
        Cursor c = null;
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        List<DistributorMasterBean> distributorlist = new ArrayList<DistributorMasterBean>();
        try {
            mDataBase = this.getReadableDatabase();
            c = mDataBase.rawQuery("select * from ot_distributor_master where distributor_location"
                    + " = ? and (status != 'I' or status = '')", new String[]{String.valueOf(location)});
            c.getCount();
            while (c.moveToNext()) {
                DistributorMasterBean bean = new DistributorMasterBean();
                bean.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                bean.setName(c.getString(c.getColumnIndex("name")));
                bean.setAddress(c.getString(c.getColumnIndex("address")));
                bean.setDistributorLocation(c.getString(c.getColumnIndex("distributor_location")));

                distributorlist.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (mDataBase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return distributorlist;
    }

    /**
     * Returns the distributors in a city, filtered by the status rule below, with the city copied
     * onto each bean.
     */
    public List<DistributorMasterBean> getDistributorMasterCityList(String city) {
        SQLiteDatabase mDataBase = null;
        Cursor c = null;
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        List<DistributorMasterBean> distributorlist = new ArrayList<DistributorMasterBean>();
        try {
            mDataBase = this.getReadableDatabase();
            c = mDataBase.rawQuery("select * from ot_distributor_master where city = ?"
                    + " and (status != 'I' or status = '')", new String[]{String.valueOf(city)});
            c.getCount();
            while (c.moveToNext()) {
                DistributorMasterBean bean = new DistributorMasterBean();
                bean.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                bean.setName(c.getString(c.getColumnIndex("name")));
                bean.setAddress(c.getString(c.getColumnIndex("address")));
                bean.setCity(c.getString(c.getColumnIndex("city")));

                distributorlist.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (mDataBase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return distributorlist;
    }


    /**
     * Returns the category-to-distributor rows for a retailer and salesman pair. Each bean carries
     * the retailer, category and distributor ids.
     */
    public List<DistributorRetailerCategoryBean> getdefaultDistributorIdForCategoryIdByRetailerId(String retailerId, String SalesmanId) {
        List<DistributorRetailerCategoryBean> mList = new ArrayList<DistributorRetailerCategoryBean>();
        SQLiteDatabase mDataBase = null;
        Cursor c = null;
        Log.i("DBManager", "getdefaultDistributorIdForCategoryIdByRetailerId :: Start");
        try {
            mDataBase = this.getReadableDatabase();
            // Both retailer id and salesman id must match. A null argument is bound as the text
            // "null", which matches only rows holding that text.
            String query = "select * from ot_distributor_retailer_category_wise where retailer_id=? and salesman_id=?";

            c = mDataBase.rawQuery(query, new String[]{String.valueOf(retailerId), String.valueOf(SalesmanId)});
            while (c.moveToNext()) {
                DistributorRetailerCategoryBean bean = new DistributorRetailerCategoryBean();
                bean.setRetailerId(c.getString(c.getColumnIndex("retailer_id")));
                bean.setCategoryId(c.getString(c.getColumnIndex("category_id")));
                bean.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                mList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (mDataBase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getdefaultDistributorIdForCategoryIdByRetailerId :: Stop");
        }
        return mList;
    }


    /**
     * This is the only synchronized method, so it shuts out other synchronized calls on this
     * object but not the unsynchronized readers.
     */
    public synchronized List<DistributorMasterCategoryBean> getDistributorMasterCategoryList(String stateId) {
        Log.i("DBManager", " getDistributorMasterCategoryList:: Start");
        List<DistributorMasterCategoryBean> list = new ArrayList<DistributorMasterCategoryBean>();
        try {
            String query = "select dm.distributor_id,dm.name,"
                    + "dm.address,dc.category_id from "
                    + "ot_distributor_master"
                    + " dm left join "
                    + "ot_distributor_category"
                    + " dc on dm.distributor_id = dc.distributor_id where dm.state_id = ?"
                    + " and (dm.status != 'I' or dm.status = '')";

            Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(stateId)});
            while (cursor.moveToNext()) {
                DistributorMasterCategoryBean bean = new DistributorMasterCategoryBean();
                bean.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                bean.setDistributorName(cursor.getString(cursor
                        .getColumnIndex("name")));
                bean.setDistributorAddress(cursor.getString(cursor
                        .getColumnIndex("address")));
                bean.setCategoryId(cursor.getString(cursor
                        .getColumnIndex("category_id")));
                list.add(bean);
            }
            // The cursor is closed only after the loop finishes. The finally block below does not
            // close it.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            Log.e("getDistributorMasterCategoryList", e.toString());
        } finally {
            Log.i("DBManager", " getDistributorMasterCategoryList:: Stop");
        }
        return list;
    }


    /**
     * Returns the color ids and codes for one item, one bean per row in ot_item_color for that
     * item.
     */
    public List<SubCategoryBean.Color> getItemColorCodeListByItemId(String itemId) {
        SQLiteDatabase mDataBase = null;
        Cursor c = null;
        Log.i("DBManager", "getItemColorCodeListByItemId :: Start");
        List<SubCategoryBean.Color> mList = new ArrayList<SubCategoryBean.Color>();
        try {
            mDataBase = this.getReadableDatabase();
            // The left join keeps item colors that have no master row. Their color code comes back
            // null rather than the row being dropped.
            c = mDataBase.rawQuery("select ic.item_id,ic.color_id,icm.color_code from ot_item_color ic left join ot_item_color_master icm on ic.color_id = icm.color_id where ic.item_id = ?", new String[]{String.valueOf(itemId)});
            while (c.moveToNext()) {
                SubCategoryBean.Color bean = new SubCategoryBean.Color();
                bean.setColorId(c.getString(c.getColumnIndex("color_id")));
                bean.setColorCode(c.getString(c.getColumnIndex("color_code")));
                mList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (mDataBase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDataBase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getItemColorCodeListByItemId :: Stop");
        }
        return mList;
    }


}
