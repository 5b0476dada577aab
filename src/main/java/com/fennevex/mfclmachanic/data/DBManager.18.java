package com.fennevex.mfclmachanic.data;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.DistributorOrderDetailsBean;
import com.fennevex.mfclmachanic.dao.OrderDetailsTempDAO;
import com.fennevex.mfclmachanic.dao.OrderOfParticularCategoryBean;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Database Operation Class. Create,Update,Delete,Get instructions are written.
 * Whenever there is need for operation on table.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Builds one bean per item of a history order. Item fields come from the first row of each run
     * of that item, colours from its type-1 rows, and scheme, free item and discount fields from
     * its first row of any other type.
     */
    public List<DistributorOrderDetailsBean> getOrderListByOrderId(String orderId) {
        String TAG_INNER = "getOrderListByOrderId(String)";
        Log.i("DBManager", TAG_INNER + " :: Start");
        List<DistributorOrderDetailsBean> distributorOrderDetailsBeans = new ArrayList<>();
        Cursor categoryCursor = null, masterOrderCursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();

            // A null id stays unbound, so it is compared as NULL and matches no row.
            String[] orderIdArgs = orderId == null ? null : new String[]{orderId};
            // The left join keeps order rows whose item is missing from ot_item; their name and
            // code come back null.
            categoryCursor = db.rawQuery("select od.*, itm.name ,itm.code from ot_order_details_history as od " +
                    "left join ot_item as itm on od.item_id = itm.item_id where " +
                    "od.details_server_order_id = ?", orderIdArgs);
            String itemID = "0";
            // dumpCursorToString walks every row and then returns the cursor to where it started,
            // before the first row, so the loop below still reads all rows.
            DatabaseUtils.dumpCursorToString(categoryCursor);
            while (categoryCursor.moveToNext()) {
                // A new bean starts only when item_id differs from the row just before it. Rows of
                // one item merge only if they are adjacent, and this query has no order by. An
                // item whose rows are split yields one bean per run. The seed "0" also skips a
                // first row whose item_id is "0".
                if (!itemID.equals(categoryCursor.getString(categoryCursor.getColumnIndex("item_id")))) {

                    DistributorOrderDetailsBean details = new DistributorOrderDetailsBean();
                    List<DistributorOrderDetailsBean.Color> colorList = new ArrayList<>();
                    details.setItemId(categoryCursor.getString(categoryCursor.getColumnIndex("item_id")));
                    details.setItemName(categoryCursor.getString(categoryCursor.getColumnIndex("name")));
                    details.setItemCode(categoryCursor.getString(categoryCursor.getColumnIndex("code")));
                    details.setItemPrice(categoryCursor.getString(categoryCursor.getColumnIndex("price")));
                    details.setItemColorType(categoryCursor.getInt(categoryCursor.getColumnIndex("color_type")));
                    details.setItemType(categoryCursor.getInt(categoryCursor.getColumnIndex("type")));
                    details.setStatus(categoryCursor.getString(categoryCursor.getColumnIndex("status")));
                    itemID = categoryCursor.getString(categoryCursor.getColumnIndex("item_id"));
                    // Reads the rows of this one item within the same order, joining each colour
                    // row to its colour code.
                    masterOrderCursor = db.rawQuery("select od.*, itm.name ,itm.code ,itcm.color_code from ot_order_details_history as od " +
                            "left join ot_item as itm on od.item_id = itm.item_id left join ot_item_color_master as itcm on od.color_id = itcm.color_id where " +
                            "od.item_id = ? and od." + "details_server_order_id" + " = ?" +
                            " order by od." + "type", new String[]{itemID, orderId});
                    // As above, the dump leaves this cursor before its first row, so the loop
                    // still sees every colour and scheme row.
                    DatabaseUtils.dumpCursorToString(masterOrderCursor);
                    while (masterOrderCursor.moveToNext()) {
                        // Ordering by type puts the type-1 colour rows ahead of higher types.
                        // Every colour is therefore collected before the first other row fills the
                        // scheme and discount fields and the break ends the scan. A row whose type
                        // sorts below 1 would come first and end the scan before any colour is
                        // read.
                        if (masterOrderCursor.getString(masterOrderCursor.getColumnIndex("type")).equals(String.valueOf(1))) {

                            DistributorOrderDetailsBean.Color color = new DistributorOrderDetailsBean.Color();
                            color.setColorId(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("color_id")));
                            color.setColorCode(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("color_code")));
                            color.setColorQuantity(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("quantity")));
                            color.setColorQuantityAccepted(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("acceptedQty")));
                            color.setColorWiseTotalPrice(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("total")));
                            color.setColorWiseTotalPriceAccepted(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("acceptedTotal")));
                            color.setServerOrderDetailsId(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("order_server_details_id")));
                            colorList.add(color);
                        } else {
                            details.setUserSchemeDesc(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("user_scheme_desc")));
                            details.setFreeItemId(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("free_item_id")));
                            // An empty free_item_id means no free item, so no lookup is made and
                            // the free item name and code are not set here.
                            if (!details.getFreeItemId().equals("")) {
                                Cursor freeItemCursor = db.rawQuery("select name,code from ot_item where item_id = ?", new String[]{details.getFreeItemId()});

                                // Only the first match is used. If the free item is not in
                                // ot_item, its name and code are not set.
                                if (freeItemCursor.moveToNext()) {
                                    details.setFreeItemName(freeItemCursor.getString(freeItemCursor.getColumnIndex("name")));
                                    details.setFreeItemCode(freeItemCursor.getString(freeItemCursor.getColumnIndex("code")));
                                }
                                if (freeItemCursor != null && !freeItemCursor.isClosed()) {
                                    freeItemCursor.close();
                                }
                            }
                            details.setFreeItemTotalQuantity(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("total_free_quantity")));
                            details.setDiscountId(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("discount_id")));
                            details.setDiscountAmount(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("discount_amount")));
                            // The total discount amount is taken from the acceptedTotal column of
                            // the scheme row.
                            details.setTotalDiscountAmount(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("acceptedTotal")));
                            details.setDiscountDesc(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("discount_desc")));
                            details.setDiscountPercentage(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("discount_percentage")));
                            details.setDiscountType(masterOrderCursor.getInt(masterOrderCursor.getColumnIndex("discount_type")));
                            details.setServerOrderDetailsId(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("order_server_details_id")));
                            // A stored status of "1" is reported as discount status "4"; any other
                            // status is copied unchanged.
                            if (masterOrderCursor.getString(masterOrderCursor.getColumnIndex("status")).equals("1")) {
                                details.setDiscountStatus("4");
                            } else {

                                details.setDiscountStatus(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("status")));
                            }
                            break;
                        }

                    }
                    details.setColor(colorList);
                    distributorOrderDetailsBeans.add(details);
                }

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

            // Closing in finally releases the cursors on both the normal and the exception path.
            if (categoryCursor != null && !categoryCursor.isClosed()) {
                categoryCursor.close();
            }
            if (masterOrderCursor != null && !masterOrderCursor.isClosed()) {
                masterOrderCursor.close();
            }


            Log.i("DBManager", TAG_INNER + " :: Stop");
        }

        // Never null: empty when the order has no rows, partial after an exception.
        return distributorOrderDetailsBeans;
    }

    /**
     * Getting order list from temp table.
     *
     * @return List of orders.
     */
    public List<OrderOfParticularCategoryBean> getOrderListOfAllCategory() {
        // Groups the temp transaction rows the same way as getOrderListByOrderId, but across every
        // item in the table rather than one order.
        String TAG_INNER = "getOrderListOfAllCategory";
        Log.i("DBManager", TAG_INNER + " :: Start");
        List<OrderOfParticularCategoryBean> orderOfParticularCategoryBeans = new ArrayList<>();
        Cursor categoryCursor = null, masterOrderCursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();

            categoryCursor = db.rawQuery("select * from ot_current_order_transaction_temp", null);
            String itemID = "0";
            while (categoryCursor.moveToNext()) {

                // Same adjacency rule as the history method: only consecutive rows with the same
                // item_id merge, and the select without order by decides which rows are
                // consecutive.
                if (!itemID.equals(categoryCursor.getString(categoryCursor.getColumnIndex("item_id")))) {


                    OrderOfParticularCategoryBean categoryBean = new OrderOfParticularCategoryBean();
                    List<OrderOfParticularCategoryBean.Color> colorList = new ArrayList<>();
                    categoryBean.setCategoryId(categoryCursor.getString(categoryCursor.getColumnIndex("category_id")));
                    categoryBean.setItemId(categoryCursor.getString(categoryCursor.getColumnIndex("item_id")));
                    categoryBean.setItemName(categoryCursor.getString(categoryCursor.getColumnIndex("item_name")));
                    categoryBean.setItemCode(categoryCursor.getString(categoryCursor.getColumnIndex("item_code")));
                    categoryBean.setItemQuantity(categoryCursor.getString(categoryCursor.getColumnIndex("total_quantity")));
                    categoryBean.setItemPrice(categoryCursor.getString(categoryCursor.getColumnIndex("price")));
                    categoryBean.setItemTotalPrice(categoryCursor.getString(categoryCursor.getColumnIndex("total_price")));
                    categoryBean.setItemColorType(categoryCursor.getInt(categoryCursor.getColumnIndex("color_type")));
                    categoryBean.setItemType(categoryCursor.getInt(categoryCursor.getColumnIndex("type")));
                    itemID = categoryCursor.getString(categoryCursor.getColumnIndex("item_id"));
                    // This per-item query does not filter by order, so every temp row of this item
                    // feeds this bean, wherever that row sits in the table.
                    masterOrderCursor = db.rawQuery("select * from ot_current_order_transaction_temp where item_id = ? order by type", new String[]{itemID});
                    while (masterOrderCursor.moveToNext()) {
                        if (masterOrderCursor.getString(masterOrderCursor.getColumnIndex("type")).equals(String.valueOf(1))) {
                            OrderOfParticularCategoryBean.Color color = new OrderOfParticularCategoryBean.Color();
                            color.setColorId(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("color_id")));
                            color.setColorCode(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("color_code")));
                            color.setColorQuantity(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("color_quantity")));
                            color.setColorWiseTotalPrice(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("color_wise_total_price")));
                            colorList.add(color);
                        } else {
                            categoryBean.setUserSchemeDesc(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("user_scheme_desc")));
                            categoryBean.setFreeItemId(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("free_item_id")));
                            // Unlike the history lookup, the free item's name and code come from
                            // the item_name and item_code columns of the scheme row itself, with
                            // no query on ot_item.
                            categoryBean.setFreeItemName(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("item_name")));
                            categoryBean.setFreeItemCode(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("item_code")));
                            categoryBean.setFreeItemTotalQuantity(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("total_free_quantity")));
                            categoryBean.setDiscountId(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("discount_id")));
                            categoryBean.setDiscountAmount(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("discount_amount")));
                            categoryBean.setDiscountDesc(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("discount_desc")));
                            categoryBean.setDiscountPercentage(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("discount_percentage")));
                            categoryBean.setDiscountType(masterOrderCursor.getInt(masterOrderCursor.getColumnIndex("discount_type")));
                            // Here the total discount has its own total_discount_amount column,
                            // and the exclusive type is read as well.
                            categoryBean.setTotalDiscountAmount(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("total_discount_amount")));
                            categoryBean.setDiscountExNonExType(masterOrderCursor.getString(masterOrderCursor.getColumnIndex("exclusive_non_exclusive_type")));
                            break;
                        }

                    }
                    categoryBean.setColor(colorList);
                    orderOfParticularCategoryBeans.add(categoryBean);
                }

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

            if (categoryCursor != null && !categoryCursor.isClosed()) {
                categoryCursor.close();
            }
            if (masterOrderCursor != null && !masterOrderCursor.isClosed()) {
                masterOrderCursor.close();
            }


            Log.i("DBManager", TAG_INNER + " :: Stop");
        }

        return orderOfParticularCategoryBeans;
    }

    /**
     * Returns every ot_order_details_temp row as its own DAO, with no grouping; all columns,
     * numbers included, are read as strings.
     */
    public List<OrderDetailsTempDAO> getOrderDetailsTempList() {
        String TAG_INNER = "getOrderDetailsTempList";
        Log.i("DBManager", TAG_INNER + " :: Start");
        List<OrderDetailsTempDAO> orderDetailsTempDAOList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            // Null projection, selection and order select every column of the whole table, in the
            // order SQLite returns the rows.
            cursor = db.query("ot_order_details_temp", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
                orderDetailsTempDAO.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("order_details_id")));
                orderDetailsTempDAO.setOrderId(cursor.getString(cursor.getColumnIndex("details_order_id")));
                orderDetailsTempDAO.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                orderDetailsTempDAO.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                orderDetailsTempDAO.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                orderDetailsTempDAO.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                orderDetailsTempDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                orderDetailsTempDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderDetailsTempDAO.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                orderDetailsTempDAO.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                orderDetailsTempDAO.setType(cursor.getString(cursor.getColumnIndex("type")));
                orderDetailsTempDAO.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                orderDetailsTempDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                orderDetailsTempDAO.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                orderDetailsTempDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                orderDetailsTempDAO.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                orderDetailsTempDAO.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                orderDetailsTempDAO.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                orderDetailsTempDAO.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));
                orderDetailsTempDAOList.add(orderDetailsTempDAO);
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

            Log.i("DBManager", TAG_INNER + " :: Stop");
        }

        return orderDetailsTempDAOList;
    }

    /**
     * Same row-to-DAO mapping as getOrderDetailsTempList, restricted to the rows of one order; the
     * result is empty, never null, when nothing matches.
     */
    public List<OrderDetailsTempDAO> getOrderDetailsTempListByOrderId(String orderId) {
        String TAG_INNER = "getOrderDetailsTempListByOrderId";
        Log.i("DBManager", TAG_INNER + " :: Start");
        List<OrderDetailsTempDAO> orderDetailsTempDAOList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // A null orderId cannot be bound in a selection argument. The bind throws, the catch
            // logs it, and an empty list is returned.
            cursor = db.query("ot_order_details_temp", null, "details_order_id" + " = ?", new String[]{orderId}, null, null, null);

            while (cursor.moveToNext()) {
                OrderDetailsTempDAO orderDetailsTempDAO = new OrderDetailsTempDAO();
                orderDetailsTempDAO.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("order_details_id")));
                orderDetailsTempDAO.setOrderId(cursor.getString(cursor.getColumnIndex("details_order_id")));
                orderDetailsTempDAO.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                orderDetailsTempDAO.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                orderDetailsTempDAO.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                orderDetailsTempDAO.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                orderDetailsTempDAO.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                orderDetailsTempDAO.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                orderDetailsTempDAO.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                orderDetailsTempDAO.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                orderDetailsTempDAO.setType(cursor.getString(cursor.getColumnIndex("type")));
                orderDetailsTempDAO.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                orderDetailsTempDAO.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                orderDetailsTempDAO.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                orderDetailsTempDAO.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                orderDetailsTempDAO.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                orderDetailsTempDAO.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                orderDetailsTempDAO.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                orderDetailsTempDAO.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));
                orderDetailsTempDAOList.add(orderDetailsTempDAO);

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

            Log.i("DBManager", TAG_INNER + " :: Stop");
        }
        return orderDetailsTempDAOList;
    }


}
