package com.fennevex.mfclmachanic.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only lookups over the order history tables. Every method logs Start and Stop, catches any
 * Exception, and returns whatever it had built when the error hit, rather than throwing to the
 * caller.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns the greatest order_id in ot_order_temp, or null when the table is empty or the query
     * fails.
     */
    public String getLastOrderIdFromOrderTempList() {
        Log.i("DBManager", "getLastOrderIdFromOrderTempList :: Start");
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        String lastOrderid = null;
        try {

            // Only the cursor is closed in these methods; the database handle stays open and
            // belongs to the helper.
            sqLiteDatabase = this.getReadableDatabase();
            // DESC order puts the greatest order_id first, compared under SQLite rules for the
            // values as stored. Only that first row is read; the rest of the result is fetched but
            // unused.
            cursor = sqLiteDatabase.query("ot_order_temp", null, null,
                    null, null, null, "order_id DESC");
            // The result of moveToFirst is not checked. On an empty table the cursor has no row,
            // so getString throws and the catch leaves lastOrderid null.
            cursor.moveToFirst();

            lastOrderid = cursor.getString(cursor
                    .getColumnIndex("order_id"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            // sqLiteDatabase is still null here when opening the database itself threw.
            if (sqLiteDatabase != null) {
                // Lock state and thread id are logged to help trace failures caused by another
                // thread holding the database.
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // cursor is null when opening the database or running the query threw, so there is
            // nothing to close.
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", "getLastOrderIdFromOrderTempList :: Stop");
        }
        return lastOrderid;
    }

    /**
     * Returns every order for one retailer, with the distributor name added. An empty list means
     * either no rows or an error. If a row fails partway through, the rows already mapped are
     * still returned.
     */
    public List<OrderHistoryDAO> getOrderHistoryListByRetailerId(
            String retailerId) {
        Log.i("DBManager", "getOrderHistoryListByRetailerId :: Start");
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        List<OrderHistoryDAO> orderHistoryDAOList = new ArrayList<OrderHistoryDAO>();
        try {
            // A writable handle is opened even though this method only reads.
            sqLiteDatabase = this.getWritableDatabase();
            // The left join keeps orders that have no matching distributor; for those, name comes
            // back null. If several distributor rows share one distributor_id, the order row
            // appears once for each of them.
            String orderHistoryQuery="select oh.*, dm.name from ot_order_history as oh left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id where oh.retailer_id = ?";
            // String.valueOf on a null retailerId yields the text "null", so the query matches
            // rows whose retailer_id is that literal text instead of failing at bind time.
            cursor = sqLiteDatabase.rawQuery(orderHistoryQuery, new String[]{String.valueOf(retailerId)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
                orderHistoryDAO.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("server_order_id")));
                orderHistoryDAO.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));
                orderHistoryDAO.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                // "name" here is the distributor's name from ot_distributor_master, not a column
                // of ot_order_history.
                orderHistoryDAO.setDistributorName(cursor.getString(cursor
                        .getColumnIndex("name")));
                orderHistoryDAO.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                orderHistoryDAO.setDateOfOrder(cursor.getString(cursor
                        .getColumnIndex("date_of_order")));
                orderHistoryDAO.setTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("time_of_order")));
                orderHistoryDAO.setComments(cursor.getString(cursor
                        .getColumnIndex("comments")));
                orderHistoryDAO.setOrderType(cursor.getString(cursor
                        .getColumnIndex("type")));
                orderHistoryDAO.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                orderHistoryDAO.setTagValue(cursor.getString(cursor
                        .getColumnIndex("tag_value")));
                orderHistoryDAO.setTagId(cursor.getString(cursor
                        .getColumnIndex("tag_id")));

                orderHistoryDAO.setTotalInvoiceAmount(cursor.getString(cursor
                        .getColumnIndex("total_invoice_amount")));
                orderHistoryDAO.setDisType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                orderHistoryDAO.setDisAmount(cursor.getString(cursor
                        .getColumnIndex("discount_amount")));
                orderHistoryDAO.setDisPercentage(cursor.getString(cursor
                        .getColumnIndex("discount_percentage")));
                orderHistoryDAO.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                orderHistoryDAO.setFreeItemQty(cursor.getString(cursor
                        .getColumnIndex("free_item_quantity")));
                orderHistoryDAO.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                orderHistoryDAO.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                orderHistoryDAO.setLastUpdatedStatus(cursor.getString(cursor
                        .getColumnIndex("last_update_status")));
                orderHistoryDAO.setAccDisAmt(cursor.getString(cursor
                        .getColumnIndex("accdisAmt")));
                orderHistoryDAO.setAccDisId(cursor.getString(cursor
                        .getColumnIndex("accdisId")));
                orderHistoryDAO.setAccDisPer(cursor.getString(cursor
                        .getColumnIndex("accdisPer")));
                orderHistoryDAO.setAccDisType(cursor.getString(cursor
                        .getColumnIndex("accdisType")));
                orderHistoryDAO.setAccFreeItmId(cursor.getString(cursor
                        .getColumnIndex("accfrItmId")));
                orderHistoryDAO.setAccFreeItmQty(cursor.getString(cursor
                        .getColumnIndex("accfrItmQty")));
                orderHistoryDAO.setAcctotalInvoiceAmt(cursor.getString(cursor
                        .getColumnIndex("accepted_invoice_total")));
                orderHistoryDAOList.add(orderHistoryDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", "getOrderHistoryListByRetailerId :: Stop");
        }
        return orderHistoryDAOList;
    }

    /**
     * Same mapping as the retailer lookup, but with no join, so the distributor name is never set.
     * todaysDate must match the stored date_of_order text exactly; a different date format matches
     * nothing.
     */
    public List<OrderHistoryDAO> getOrderHistoryListBySalesmanIdByTodayDate(
            String salesmanId, String todaysDate) {
        Log.i("DBManager", " getOrderHistoryListBySalesmanIdByTodayDate:: Start");
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        List<OrderHistoryDAO> orderHistoryDAOList = new ArrayList<OrderHistoryDAO>();
        try {
            sqLiteDatabase = this.getWritableDatabase();

			cursor=sqLiteDatabase.rawQuery("select * from ot_order_history where salesman_id=? and date_of_order=?",
					new String[]{String.valueOf(salesmanId), String.valueOf(todaysDate)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
                orderHistoryDAO.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("server_order_id")));
                orderHistoryDAO.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));
                orderHistoryDAO.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                orderHistoryDAO.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                orderHistoryDAO.setDateOfOrder(cursor.getString(cursor
                        .getColumnIndex("date_of_order")));
                orderHistoryDAO.setTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("time_of_order")));
                orderHistoryDAO.setComments(cursor.getString(cursor
                        .getColumnIndex("comments")));
                orderHistoryDAO.setOrderType(cursor.getString(cursor
                        .getColumnIndex("type")));
                orderHistoryDAO.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                orderHistoryDAO.setTagValue(cursor.getString(cursor
                        .getColumnIndex("tag_value")));
                orderHistoryDAO.setTagId(cursor.getString(cursor
                        .getColumnIndex("tag_id")));
                orderHistoryDAO.setTotalInvoiceAmount(cursor.getString(cursor
                        .getColumnIndex("total_invoice_amount")));
                orderHistoryDAO.setDisType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                orderHistoryDAO.setDisAmount(cursor.getString(cursor
                        .getColumnIndex("discount_amount")));
                orderHistoryDAO.setDisPercentage(cursor.getString(cursor
                        .getColumnIndex("discount_percentage")));
                orderHistoryDAO.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                orderHistoryDAO.setFreeItemQty(cursor.getString(cursor
                        .getColumnIndex("free_item_quantity")));
                orderHistoryDAO.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                orderHistoryDAO.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                orderHistoryDAO.setLastUpdatedStatus(cursor.getString(cursor
                        .getColumnIndex("last_update_status")));
                orderHistoryDAO.setAccDisAmt(cursor.getString(cursor
                        .getColumnIndex("accdisAmt")));
                orderHistoryDAO.setAccDisId(cursor.getString(cursor
                        .getColumnIndex("accdisId")));
                orderHistoryDAO.setAccDisPer(cursor.getString(cursor
                        .getColumnIndex("accdisPer")));
                orderHistoryDAO.setAccDisType(cursor.getString(cursor
                        .getColumnIndex("accdisType")));
                orderHistoryDAO.setAccFreeItmId(cursor.getString(cursor
                        .getColumnIndex("accfrItmId")));
                orderHistoryDAO.setAccFreeItmQty(cursor.getString(cursor
                        .getColumnIndex("accfrItmQty")));
                orderHistoryDAO.setAcctotalInvoiceAmt(cursor.getString(cursor
                        .getColumnIndex("accepted_invoice_total")));
                orderHistoryDAOList.add(orderHistoryDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", " getOrderHistoryListBySalesmanIdByTodayDate:: Stop");
        }
        return orderHistoryDAOList;
    }

    /**
     * Counts the day's order rows whose type is anything but 'No', returned as text. Returns "0"
     * when none match and "" when the query fails, so callers parsing a number must handle "".
     */
    public String getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(
            String salesmanId, String todaysDate) {
        Log.i("DBManager", "getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate :: Start");
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        String totalProductiveCalls="";
        try {
            sqLiteDatabase = this.getWritableDatabase();
            // In SQL a NULL type makes type!='No' not true, so rows with no type are left out of
            // this count as well.
            cursor=sqLiteDatabase.rawQuery("select * from ot_order_history where salesman_id=? and date_of_order=? and type!='No'",
                    new String[]{String.valueOf(salesmanId), String.valueOf(todaysDate)});
            cursor.moveToFirst();
            totalProductiveCalls = String.valueOf(cursor.getCount());

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", "getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
        }
        return totalProductiveCalls;
    }

    /**
     * Counts distinct retailers with any order row that day, whatever the type. A retailer with
     * three orders counts once. Returns "" on failure, as the productive-call count does.
     */
    public String getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate(
            String salesmanId, String todaysDate) {
        Log.i("DBManager", "getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate :: Start");
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        String totalCalls="";
        try {
            sqLiteDatabase = this.getWritableDatabase();
            cursor=sqLiteDatabase.rawQuery("select distinct retailer_id from ot_order_history where salesman_id=? and date_of_order=?",
                    new String[]{String.valueOf(salesmanId), String.valueOf(todaysDate)});
            cursor.moveToFirst();
            totalCalls = String.valueOf(cursor.getCount());

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", "getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
        }
        return totalCalls;
    }

    /**
     * Runs the same distinct-retailer query as the count above, but returns one object per
     * retailer with only retailerId set.
     */
    public List<OrderHistoryDAO> getTotalCallByOrderHistoryListBySalesmanIdByTodayDate(
            String salesmanId, String todaysDate) {
        Log.i("DBManager", "getTotalCallByOrderHistoryListBySalesmanIdByTodayDate :: Start");
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        List<OrderHistoryDAO> orderHistoryDAOList = new ArrayList<OrderHistoryDAO>();
        try {
            sqLiteDatabase = this.getWritableDatabase();

            cursor=sqLiteDatabase.rawQuery("select distinct retailer_id from ot_order_history where salesman_id=? and date_of_order=?",
                    new String[]{String.valueOf(salesmanId), String.valueOf(todaysDate)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
                orderHistoryDAO.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                orderHistoryDAOList.add(orderHistoryDAO);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", "getTotalCallByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
        }
        return orderHistoryDAOList;
    }

    /**
     * Looks up name and location for each retailer in the input, one query per entry. Output order
     * follows input order. An entry with no ot_retailers row adds nothing, and a retailer with
     * several differing name/location rows adds several, so sizes need not match. A null input
     * list throws inside the try and yields an empty list.
     */
    public List<OrderHistoryDAO> getVisitedRetailersOrderHistoryListByRetailerId(
            List<OrderHistoryDAO> orderHistoryDAOs) {
        Log.i("DBManager", "getVisitedRetailersOrderHistoryListByRetailerId :: Start");
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        List<OrderHistoryDAO> visitedOrderHistoryDAOs = new ArrayList<OrderHistoryDAO>();
        try {
            sqLiteDatabase = this.getWritableDatabase();
            // Duplicate retailer ids in the input are queried again and produce duplicate results.
            for (int i = 0; i < orderHistoryDAOs.size(); i++) {
                StringBuilder query = new StringBuilder();
                query
                        .append("select distinct name,location,retailer_id from ot_retailers where retailer_id=?");
                // Reassigning cursor here drops the only reference to the previous one, which is
                // why it must already be closed at the end of the loop body.
                cursor = sqLiteDatabase.rawQuery(query.toString(),
                        new String[]{String.valueOf(orderHistoryDAOs.get(i).getRetailerId())});
                while (cursor.moveToNext()) {
                    OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
                    orderHistoryDAO.setRetailerName(cursor.getString(cursor
                            .getColumnIndex("name")));
                    orderHistoryDAO.setRetailerLocation(cursor.getString(cursor
                            .getColumnIndex("location")));
                    orderHistoryDAO.setRetailerId(cursor.getString(cursor
                            .getColumnIndex("retailer_id")));
                    visitedOrderHistoryDAOs.add(orderHistoryDAO);
                }
                // each retailer gets its own cursor, so release it before the next query
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // This reaches only the cursor from the iteration that failed; cursors from earlier
            // iterations were closed inside the loop.
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            Log.i("DBManager", "getVisitedRetailersOrderHistoryListByRetailerId :: Stop");
        }
        return visitedOrderHistoryDAOs;
    }

}
