package com.fennevex.mfclmachanic.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.dao.RouteBean;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for database interaction.
 */

public class DBManager extends SQLiteOpenHelper {

    /* OT_ORDER_HISTORY */
    public List<OrderHistoryDAO> getOrderHistoryListByRetailerId(final String retId, final String salesman_id) {
        // Returns all orders of one retailer placed by one salesman, highest server_order_id
        // first. It returns an empty list when nothing matches or the query fails.
        Log.i("DBManager", "getOrderHistoryListByRetailerId :: Start");
        List<OrderHistoryDAO> tempList = new ArrayList<OrderHistoryDAO>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.getWritableDatabase();
            // server_order_id is cast to INTEGER so ids sort as numbers, not text. In descending
            // order "10" comes before "9", where a text sort would put "9" first.
            cursor = database.rawQuery(
                    "select oh.* from ot_order_history as oh where oh.retailer_id = ? and oh.salesman_id = ?"
                            + " order by CAST( server_order_id AS INTEGER) desc", new String[]{retId, salesman_id});
            while (cursor.moveToNext()) {

                OrderHistoryDAO orderDAO = new OrderHistoryDAO();
                orderDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
                orderDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                orderDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                orderDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                orderDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                orderDAO.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                orderDAO.setOrderType(cursor.getString(cursor.getColumnIndex("type")));
                orderDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                orderDAO.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                orderDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                orderDAO.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
                orderDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                orderDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                orderDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                orderDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                orderDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                orderDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                orderDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                orderDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
                orderDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
                orderDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
                orderDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
                orderDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
                orderDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
                orderDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
                tempList.add(orderDAO);
            }
        } catch (Exception e) {
            // Any failure is swallowed here, including a column missing from the result
            // (getColumnIndex gives -1 and getString then throws). The caller gets the rows read
            // so far, possibly none, and never null.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // Only the cursor is closed. The database handle stays open, as SQLiteOpenHelper keeps
            // one shared instance for later calls.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderHistoryListByRetailerId :: Stop");
        }
        return tempList;
    }

    /**
     * Same as getOrderHistoryListByRetailerId, limited to orders whose date_of_order equals date,
     * and it also fills in the distributor id and name.
     */
    public List<OrderHistoryDAO> getTodayOrderHistoryListByRetailerId(final String retId, final String salesman_id,
                                                                      final String date) {
        Log.i("DBManager", "getTodayOrderHistoryListByRetailerId :: Start");
        List<OrderHistoryDAO> tempList = new ArrayList<OrderHistoryDAO>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.getWritableDatabase();
            // The left join keeps orders whose distributor_id has no row in ot_distributor_master,
            // and their distributor name is null. date is compared as an exact string, so it must
            // be in the same format as the stored date_of_order.
            cursor = database.rawQuery(
                    "select oh.*, dm.name from ot_order_history as oh left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id where oh.retailer_id = ? and oh.salesman_id = ?"
                            + " and oh.date_of_order = ? order by CAST( server_order_id AS INTEGER) desc",
                    new String[]{retId, salesman_id, date});
            while (cursor.moveToNext()) {

                OrderHistoryDAO orderDAO = new OrderHistoryDAO();
                orderDAO.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
                orderDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                orderDAO.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));

                /* distributor name */
                orderDAO.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));
                orderDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                orderDAO.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                orderDAO.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                orderDAO.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                orderDAO.setOrderType(cursor.getString(cursor.getColumnIndex("type")));
                orderDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                orderDAO.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                orderDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                orderDAO.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
                orderDAO.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                orderDAO.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                orderDAO.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                orderDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                orderDAO.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                orderDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                orderDAO.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                orderDAO.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
                orderDAO.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
                orderDAO.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
                orderDAO.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
                orderDAO.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
                orderDAO.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
                orderDAO.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
                tempList.add(orderDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getTodayOrderHistoryListByRetailerId :: Stop");
        }
        return tempList;
    }

    /* OT_ORDER_DETAILS_HISTORY */
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListByOrderId(String orderId) {
        // Returns the line items of one order, joined with item name, code and color code. It
        // returns an empty list when nothing matches or the query fails.
        Log.i("DBManager", "getOrderDetailsHistoryListByOrderId :: Start");
        List<OrderDetailsHistoryDAO> tempList = new ArrayList<OrderDetailsHistoryDAO>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.getReadableDatabase();
            // The left joins keep detail rows whose item or color is absent from the master
            // tables, and name, code and color_code are then null. Rows with status '5' are
            // excluded.
            String queryString = "select od.*, itm.item_id,itm.name ,itm.code,itcm.color_code from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id left join ot_item_color_master as itcm on od.color_id = itcm.color_id where od.details_server_order_id = ? and od.status != '5'";
            cursor = database.rawQuery(queryString, new String[]{orderId});
            while (cursor.moveToNext()) {
                OrderDetailsHistoryDAO orderDetailsDAO = new OrderDetailsHistoryDAO();
                orderDetailsDAO.setServerOrderDetailsId(
                        cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                orderDetailsDAO.setServerOrderId(
                        cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                orderDetailsDAO.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                orderDetailsDAO.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                orderDetailsDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                orderDetailsDAO.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                orderDetailsDAO.setAcceptedQty(cursor.getString(cursor.getColumnIndex("acceptedQty")));
                orderDetailsDAO.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                orderDetailsDAO.setAcceptedTotal(cursor.getString(cursor.getColumnIndex("acceptedTotal")));
                orderDetailsDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                orderDetailsDAO.setLastUpdateStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                orderDetailsDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderDetailsDAO.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                orderDetailsDAO.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                orderDetailsDAO.setType(cursor.getString(cursor.getColumnIndex("type")));
                orderDetailsDAO.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                orderDetailsDAO.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                orderDetailsDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                orderDetailsDAO.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                orderDetailsDAO.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                orderDetailsDAO.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                orderDetailsDAO.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));

                // name and code come from ot_item through the left join, and they are null when
                // item_id has no item row.
                orderDetailsDAO.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                orderDetailsDAO.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
                orderDetailsDAO.setItemColorName(cursor.getString(cursor.getColumnIndex("color_code")));

                tempList.add(orderDetailsDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderDetailsHistoryListByOrderId :: Stop");
        }
        return tempList;
    }

    /* OT_ORDER_DETAILS_HISTORY */
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListForSales(String date) {
        // Returns the line items of every order dated date. Rows whose type is not "1" and that
        // carry a free_item_id show that free item's name and code.
        Log.i("DBManager", "getOrderDetailsHistoryListForSales :: Start");
        List<OrderDetailsHistoryDAO> tempList = new ArrayList<OrderDetailsHistoryDAO>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = this.getReadableDatabase();
            // The where clause on ord.date_of_order drops every detail row with no matching order,
            // so the left join to ot_order_history acts as an inner join. Unlike
            // getOrderDetailsHistoryListByOrderId, rows with status '5' are not filtered out.
            String queryString = "select od.*, itm.name ,itm.code ,itcm.color_code ,ord.date_of_order from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id left join ot_item_color_master as itcm on od.color_id = itcm.color_id left join ot_order_history as ord on od.details_server_order_id = ord.server_order_id where ord.date_of_order = ?";
            cursor = database.rawQuery(queryString, new String[]{date});
            while (cursor.moveToNext()) {
                OrderDetailsHistoryDAO orderDetailsDAO = new OrderDetailsHistoryDAO();
                orderDetailsDAO.setServerOrderDetailsId(
                        cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                orderDetailsDAO.setServerOrderId(
                        cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                orderDetailsDAO.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                orderDetailsDAO.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                orderDetailsDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                orderDetailsDAO.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                orderDetailsDAO.setAcceptedQty(cursor.getString(cursor.getColumnIndex("acceptedQty")));
                orderDetailsDAO.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                orderDetailsDAO.setAcceptedTotal(cursor.getString(cursor.getColumnIndex("acceptedTotal")));
                orderDetailsDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                orderDetailsDAO.setLastUpdateStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                orderDetailsDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderDetailsDAO.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                orderDetailsDAO.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                orderDetailsDAO.setType(cursor.getString(cursor.getColumnIndex("type")));
                orderDetailsDAO.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                orderDetailsDAO.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                orderDetailsDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                orderDetailsDAO.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                orderDetailsDAO.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                orderDetailsDAO.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                orderDetailsDAO.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));

                // These values may be replaced below by the free item's name and code.
                orderDetailsDAO.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                orderDetailsDAO.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
                orderDetailsDAO.setItemColorName(cursor.getString(cursor.getColumnIndex("color_code")));
                // Free-item rows take the name and code of the free item instead
                if (!orderDetailsDAO.getType().equals(String.valueOf(1))) {
                    // An empty free_item_id skips the lookup and leaves the joined item name and
                    // code in place.
                    if (!orderDetailsDAO.getFreeItemId().equals("")) {
                        // This runs one extra query per free-item row. If ot_item has no row for
                        // free_item_id, the name and code from the main join are kept.
                        Cursor itemCursor = database
                                .rawQuery("select name,code from ot_item where item_id = ?",
                                        new String[]{orderDetailsDAO.getFreeItemId()});
                        if (itemCursor.moveToNext()) {
                            orderDetailsDAO.setItemName(
                                    itemCursor.getString(itemCursor.getColumnIndex("name")));
                            orderDetailsDAO.setItemCode(
                                    itemCursor.getString(itemCursor.getColumnIndex("code")));
                        }
                        // The lookup cursor is closed before the next row is read, so at most one
                        // lookup cursor is open at a time.
                        if (itemCursor != null && !itemCursor.isClosed()) {
                            itemCursor.close();
                        }
                    }
                }
                tempList.add(orderDetailsDAO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderDetailsHistoryListForSales :: Stop");
        }
        return tempList;
    }

    /* OT_ROUTE */
    public List<RouteBean> getRouteList() {
        // Returns every row of ot_route as a RouteBean. It returns an empty list when the table is
        // empty or the query fails.
        Log.i("DBManager", " getRouteList:: Start");
        List<RouteBean> tempList = new ArrayList<RouteBean>();
        SQLiteDatabase database = null;
        Cursor routeCursor = null;
        try {
            database = this.getReadableDatabase();
            // With no selection and no ordering, every route row is returned in whatever order
            // SQLite yields them.
            routeCursor = database.query("ot_route", null, null, null, null, null, null);
            while (routeCursor.moveToNext()) {

                RouteBean routeBean = new RouteBean();
                routeBean.setRouteId(routeCursor.getString(routeCursor.getColumnIndex("route_id")));
                routeBean.setName(routeCursor.getString(routeCursor.getColumnIndex("name")));
                // The route date is read as a string as stored, with no parsing.
                routeBean.setDate(routeCursor.getString(routeCursor.getColumnIndex("date")));
                routeBean.setSalesmanId(routeCursor.getString(routeCursor.getColumnIndex("salesman_id")));

                tempList.add(routeBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (routeCursor != null && !routeCursor.isClosed()) {
                routeCursor.close();
            }
            Log.i("DBManager", " getRouteList:: Stop");
        }
        return tempList;
    }


}
