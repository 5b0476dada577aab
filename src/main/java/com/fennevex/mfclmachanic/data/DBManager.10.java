package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.DistributorOrderDetailsBean;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderDetailsTempDAO;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.List;

/**
 * Writes synced order headers and order lines into the local SQLite tables. Each public method
 * runs its whole list in one transaction, so a batch is committed entirely or not at all.
 */
public class DBManager extends SQLiteOpenHelper {
    Utility utility;

    /**
     * Saves order headers, keyed by server_order_id. If a header with that id exists it is
     * overwritten in place, otherwise a new row is inserted, so syncing the same orders again does
     * not duplicate them. An empty list commits nothing and still returns true.
     */
    public boolean insertIntoOrderHistoryTableSync(List<OrderHistoryDAO> orderHistoryDAOs) {
        Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Start");
        // This runs before the try block, so an exception here reaches the caller and no
        // transaction is started. Every row in the batch gets the same timestamp.
        String LST_UPDATE_DATE = utility.getCurrentDate();
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            for (final OrderHistoryDAO orderHistoryDAO : orderHistoryDAOs) {
                final ContentValues orderHistoryContentValues = new ContentValues();
                orderHistoryContentValues.put("lstUpdateDate", LST_UPDATE_DATE);
                orderHistoryContentValues.put("server_order_id",
                        orderHistoryDAO.getServerOrderId());
                orderHistoryContentValues.put("salesman_id", orderHistoryDAO.getSalesmanId());
                orderHistoryContentValues.put("distributor_id", orderHistoryDAO
                        .getDistributorId());
                orderHistoryContentValues.put("retailer_id", orderHistoryDAO.getRetailerId());
                orderHistoryContentValues.put("date_of_order", orderHistoryDAO.getDateOfOrder());
                orderHistoryContentValues.put("time_of_order", orderHistoryDAO.getTimeOfOrder());
                orderHistoryContentValues.put("comments", orderHistoryDAO.getComments());
                orderHistoryContentValues.put("type", orderHistoryDAO.getOrderType());
                orderHistoryContentValues.put("status", orderHistoryDAO.getStatus());
                orderHistoryContentValues.put("tag_value", orderHistoryDAO.getTagValue());
                orderHistoryContentValues.put("tag_id", orderHistoryDAO.getTagId());
                orderHistoryContentValues.put("total_invoice_amount",
                        orderHistoryDAO.getTotalInvoiceAmount());
                orderHistoryContentValues.put("discount_type", orderHistoryDAO.getDisType());
                orderHistoryContentValues.put("discount_amount", orderHistoryDAO.getDisAmount());
                orderHistoryContentValues.put("discount_percentage",
                        orderHistoryDAO.getDisPercentage());
                orderHistoryContentValues.put("free_item_id", orderHistoryDAO.getFreeItemId());
                orderHistoryContentValues.put("free_item_quantity", orderHistoryDAO.getFreeItemQty());
                orderHistoryContentValues.put("discount_desc", orderHistoryDAO.getDisDescription());
                orderHistoryContentValues.put("discount_id", orderHistoryDAO.getDiscountId());
                orderHistoryContentValues.put("last_update_status",
                        orderHistoryDAO.getLastUpdatedStatus());
                orderHistoryContentValues.put("accdisAmt", orderHistoryDAO.getAccDisAmt());
                orderHistoryContentValues.put("accdisId", orderHistoryDAO.getAccDisId());
                orderHistoryContentValues.put("accdisPer",
                        orderHistoryDAO.getAccDisPer());
                orderHistoryContentValues.put("accdisType",
                        orderHistoryDAO.getAccDisType());
                orderHistoryContentValues.put("accfrItmId",
                        orderHistoryDAO.getAccFreeItmId());
                orderHistoryContentValues.put("accfrItmQty",
                        orderHistoryDAO.getAccFreeItmQty());
                orderHistoryContentValues.put("accepted_invoice_total",
                        orderHistoryDAO.getAcctotalInvoiceAmt());
                // update returns the number of rows it changed. Zero means no row has this
                // server_order_id yet, so the row is inserted instead. The same ContentValues
                // feeds both paths, so both write the same columns.
                if (database.update("ot_order_history", orderHistoryContentValues,
                        "server_order_id = ?", new String[]{orderHistoryDAO
                                .getServerOrderId()}
                ) == 0) {
                    // insertOrThrow throws if the table rejects the row. The catch below then
                    // skips setTransactionSuccessful, and the whole batch is rolled back,
                    // including rows already written in this call.
                    final long rowId = database.insertOrThrow(
                            "ot_order_history",
                            null,
                            orderHistoryContentValues
                    );
                    Log.d("DBManager", "insertIntoOrderHistoryTableSync RowId= " + rowId +
                            " SERVER_ORDER_ID " + orderHistoryDAO.getServerOrderId() +
                            " DATE " + orderHistoryDAO.getDateOfOrder() +
                            " TIME " + orderHistoryDAO.getTimeOfOrder());
                }
            }
            // This is reached only when every row succeeded. Without it, endTransaction rolls
            // everything back.
            database.setTransactionSuccessful();
        } catch (final Exception e) {
            // The exception is logged and swallowed, not rethrown. The lock state and thread id
            // help tell lock contention from bad data.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database
                        .isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" +
                        database
                                .isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // endTransaction commits or rolls back depending on whether setTransactionSuccessful
            // was reached. It must run even on failure, or the database stays locked in an open
            // transaction.
            if (database != null)
                database.endTransaction();
            Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Stop");
        }
        // This is always true, even after a rollback, so callers cannot use it to detect a failed
        // write.
        return true;

    }

    /**
     * Inserts temp order lines, with no update-or-insert check, so calling it twice with the same
     * list stores every line twice. Unlike the history tables, no lstUpdateDate is written. One
     * rejected row rolls back the whole list.
     */
    public boolean insertIntoOrderDetailsTempTable(List<OrderDetailsTempDAO>
                                                           orderDetailsTempDAODAOs) {
        Log.i("DBManager", "insertIntoOrderDetailsTempTable :: Start");

        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();

            for (final OrderDetailsTempDAO orderDetailsTempDAO : orderDetailsTempDAODAOs) {
                final ContentValues orderDetailsContentValues = new ContentValues();

                orderDetailsContentValues.put("details_order_id", orderDetailsTempDAO
                        .getOrderId());
                orderDetailsContentValues.put("item_id", orderDetailsTempDAO.getItemId());
                orderDetailsContentValues.put("free_item_id", orderDetailsTempDAO.getFreeItemId());
                orderDetailsContentValues.put("quantity", orderDetailsTempDAO.getQuantity());
                orderDetailsContentValues.put("price", orderDetailsTempDAO.getPriceValue());
                orderDetailsContentValues.put("total", orderDetailsTempDAO.getTotal());
                orderDetailsContentValues.put("status", orderDetailsTempDAO.getStatus());
                orderDetailsContentValues.put("discount_desc", orderDetailsTempDAO
                        .getDisDescription());
                orderDetailsContentValues.put("color_id", orderDetailsTempDAO.getColorId());
                orderDetailsContentValues.put("color_type", orderDetailsTempDAO.getColorType());
                orderDetailsContentValues.put("type", orderDetailsTempDAO.getType());
                orderDetailsContentValues
                        .put("price_type", orderDetailsTempDAO.getPriceType());
                orderDetailsContentValues.put("free_item_id", orderDetailsTempDAO.getFreeItemId());
                orderDetailsContentValues.put("user_scheme_desc", orderDetailsTempDAO
                        .getUserSchemeDesc());
                orderDetailsContentValues.put("discount_id", orderDetailsTempDAO.getDiscountId());
                orderDetailsContentValues.put("discount_type", orderDetailsTempDAO.getDiscountType());
                orderDetailsContentValues.put("discount_amount", orderDetailsTempDAO
                        .getDiscountAmount());
                orderDetailsContentValues.put("discount_percentage", orderDetailsTempDAO
                        .getDiscountPercentage());
                orderDetailsContentValues.put("total_free_quantity", orderDetailsTempDAO
                        .getTotalFreeQuantity());

                final long rowId = database.insertOrThrow(
                        "ot_order_details_temp",
                        null,
                        orderDetailsContentValues
                );
                Log.d("DBManager", "insertIntoOrderDetailsTempTable RowId= " + rowId
                        + " ORDER_ID " + orderDetailsTempDAO.getOrderId());

            }
            database.setTransactionSuccessful();
        } catch (final Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database
                        .isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" +
                        database
                                .isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (database != null)
                database.endTransaction();
            Log.i("DBManager", "insertIntoOrderDetailsTempTable :: Stop");
        }
        return true;
    }

    /**
     * Applies the distributor's accepted quantities to existing history lines. It only updates and
     * never inserts, so an id with no matching row changes nothing and is not treated as an error.
     */
    public boolean UpdateOrderDetailsHistoryTableByDistributor(List<DistributorOrderDetailsBean>
                                                                       orderDetailsHistoryDAO) {
        Log.i("DBManager", " UpdateOrderDetailsHistoryTableByDistributor:: Start");

        String lstUpdateDate = utility.getCurrentDate();
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();
            // Each item makes one update per colour entry, keyed by that colour's server details
            // id. It may then make one more update, keyed by the item's own server details id, for
            // its discount scheme. An item with an empty colour list gets only the scheme update.
            for (int i = 0; i < orderDetailsHistoryDAO.size(); i++) {
                for (int j = 0; j < orderDetailsHistoryDAO.get(i).getColor().size(); j++) {
                    ContentValues orderDetailsContentValues = new ContentValues();
                    DistributorOrderDetailsBean distributorOrderDetailsBean =
                            orderDetailsHistoryDAO.get(i);
                    String server_order_details_id = distributorOrderDetailsBean.getColor().get(j)
                            .getServerOrderDetailsId();
                    orderDetailsContentValues.put("lstUpdateDate", lstUpdateDate);
                    // Colour types 1 and 2 take quantity, total and status from the item. Only
                    // type 3 uses per-colour figures. For any other type, only lstUpdateDate and
                    // the cleared scheme columns are written.
                    if (orderDetailsHistoryDAO.get(i).getItemColorType() == 1) {
                        orderDetailsContentValues.put("acceptedQty", orderDetailsHistoryDAO
                                .get(i).getItemQuantityAccepted());
                        orderDetailsContentValues.put("acceptedTotal", orderDetailsHistoryDAO
                                .get(i).getItemTotalPrice());
                        orderDetailsContentValues.put("tagId", orderDetailsHistoryDAO.get(i).
                                getColor().get(j).getAcceptedTagId());
                        orderDetailsContentValues.put("status", orderDetailsHistoryDAO.get(i)
                                .getStatus());

                    } else if (orderDetailsHistoryDAO.get(i).getItemColorType() == 2) {
                        orderDetailsContentValues.put("acceptedQty", orderDetailsHistoryDAO
                                .get(i).getItemQuantityAccepted());
                        orderDetailsContentValues.put("acceptedTotal", orderDetailsHistoryDAO
                                .get(i).getItemTotalPrice());
                        orderDetailsContentValues.put("tagId", orderDetailsHistoryDAO.get(i)
                                .getColor().get(j).getAcceptedTagId());
                        orderDetailsContentValues.put("status", orderDetailsHistoryDAO.get(i)
                                .getStatus());

                    } else if (orderDetailsHistoryDAO.get(i).getItemColorType() == 3) {//Multicolor
                        orderDetailsContentValues.put("acceptedQty", orderDetailsHistoryDAO
                                .get(i).getColor().get(j).getColorQuantityAccepted());
                        orderDetailsContentValues.put("acceptedTotal", orderDetailsHistoryDAO
                                .get(i).getColor().get(j).getColorWiseTotalPrice());
                        orderDetailsContentValues.put("tagId", orderDetailsHistoryDAO.get(i)
                                .getColor().get(j).getAcceptedTagId());
                        // This is an exact string match, so a colour accepted as "0" is written
                        // with status "3", but "0.0" keeps the item status. A null quantity throws
                        // here and rolls back the whole batch.
                        if (orderDetailsHistoryDAO.get(i).getColor().get(j).
                                getColorQuantityAccepted().equals("0")) {
                            orderDetailsContentValues.put("status", "3");
                        } else {
                            orderDetailsContentValues.put("status", orderDetailsHistoryDAO.get(i)
                                    .getStatus());
                        }
                    }                                            //clear free scheme data
                    // Scheme columns are blanked on every colour row before the scheme update
                    // below. If the scheme row shares an id with a colour row, the scheme values
                    // win, because they are written later in the same loop.
                    orderDetailsContentValues.put("free_item_id", "");
                    orderDetailsContentValues.put("discount_id", "");
                    orderDetailsContentValues.put("discount_type", "");
                    orderDetailsContentValues.put("discount_amount", "");
                    orderDetailsContentValues.put("discount_percentage", "");
                    orderDetailsContentValues.put("total_free_quantity", "");
                    // This is the count of rows changed, not a row id. It is 0 when no line has
                    // this id.
                    long rowId = database.update(
                            "ot_order_details_history",
                            orderDetailsContentValues,
                            "order_server_details_id = ?",
                            new String[]{server_order_details_id}
                    );
                    Log.d("DBManager", "UpdateOrderDetailsHistoryTableByDistributor " +
                            "RowId= " + rowId);
                }
                // The scheme row is written only when the item has a non-empty discount id.
                // Otherwise its scheme columns keep the blanks set above.
                if (orderDetailsHistoryDAO.get(i).getDiscountId() != null && !orderDetailsHistoryDAO
                        .get(i).getDiscountId().equals("")) {
                    ContentValues orderDetailsContentValues = new ContentValues();
                    String server_order_details_id = orderDetailsHistoryDAO.get(i)
                            .getServerOrderDetailsId();
                    orderDetailsContentValues.put("lstUpdateDate", lstUpdateDate);
                    orderDetailsContentValues.put("acceptedQty", orderDetailsHistoryDAO.get(i)
                            .getFreeItemTotalQuantity());
                    orderDetailsContentValues.put("acceptedTotal", orderDetailsHistoryDAO.get(i)
                            .getTotalDiscountAmount());
                    orderDetailsContentValues.put("free_item_id", orderDetailsHistoryDAO.get(i)
                            .getFreeItemId());
                    orderDetailsContentValues.put("discount_id", orderDetailsHistoryDAO.get(i)
                            .getDiscountId());
                    // The discount type is stored as text, whatever its type on the bean.
                    orderDetailsContentValues.put("discount_type", String.valueOf(
                            orderDetailsHistoryDAO.get(i).getDiscountType()));
                    orderDetailsContentValues.put("discount_amount", orderDetailsHistoryDAO.get(i)
                            .getDiscountAmount());
                    orderDetailsContentValues.put("discount_percentage", orderDetailsHistoryDAO
                            .get(i).getDiscountPercentage());
                    // Status "4" keeps the free quantity and "5" zeroes it. For any other status,
                    // total_free_quantity is left out of this update and keeps its stored value. A
                    // null discount status throws and rolls back the whole batch.
                    if (orderDetailsHistoryDAO.get(i).getDiscountStatus().equals("4")) {
                        orderDetailsContentValues.put("total_free_quantity", orderDetailsHistoryDAO
                                .get(i).getFreeItemTotalQuantity());
                    } else if (orderDetailsHistoryDAO.get(i).getDiscountStatus().equals("5")) {
                        orderDetailsContentValues.put("total_free_quantity", "0");
                    }
                    // The scheme row carries no tag, and its status is the discount status, not
                    // the item status.
                    orderDetailsContentValues.put("tagId", "");
                    orderDetailsContentValues.put("status", orderDetailsHistoryDAO.get(i)
                            .getDiscountStatus());
                    long rowId = database.update(
                            "ot_order_details_history",
                            orderDetailsContentValues,
                            "order_server_details_id = ?",
                            new String[]{server_order_details_id}
                    );
                    Log.d("DBManager", "Row Updated: RowId= " + rowId);
                }
            }

            database.setTransactionSuccessful();
        } catch (final Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database
                        .isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" +
                        database
                                .isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (database != null)
                database.endTransaction();
            Log.i("DBManager", " UpdateOrderDetailsHistoryTableByDistributor:: Stop");
        }
        return true;
    }

    /**
     * Inserts history lines as new rows, with no check for existing ones, so the same lines passed
     * twice are stored twice unless the table rejects them. A rejected row throws, and every line
     * from this call is rolled back.
     */
    public boolean insertIntoOrderDetailsHistoryTable(List<OrderDetailsHistoryDAO>
                                                              orderDetailsHistoryDAOs) {
        Log.i("DBManager", "insertIntoOrderDetailsHistoryTable :: Start");
        // All lines in the batch share this timestamp. It is read before the transaction, so a
        // failure here reaches the caller.
        String lstUpdateDate = utility.getCurrentDate();
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            database.beginTransaction();

            for (final OrderDetailsHistoryDAO orderDetailsHistoryDAO : orderDetailsHistoryDAOs) {

                final ContentValues cv = new ContentValues();
                cv.put("lstUpdateDate", lstUpdateDate);
                cv.put("order_server_details_id", orderDetailsHistoryDAO
                        .getServerOrderDetailsId());
                cv.put("details_server_order_id", orderDetailsHistoryDAO.getServerOrderId());
                cv.put("item_id", orderDetailsHistoryDAO.getItemId());
                cv.put("free_item_id", orderDetailsHistoryDAO.getFreeItemId());
                cv.put("quantity", orderDetailsHistoryDAO.getQuantity());
                cv.put("acceptedQty", orderDetailsHistoryDAO.getAcceptedQty());
                cv.put("price", orderDetailsHistoryDAO.getPriceValue());
                cv.put("total", orderDetailsHistoryDAO.getTotal());
                cv.put("acceptedTotal", orderDetailsHistoryDAO.getAcceptedTotal());
                cv.put("status", orderDetailsHistoryDAO.getStatus());
                cv.put("discount_desc", orderDetailsHistoryDAO.getDisDescription());
                cv.put("color_id", orderDetailsHistoryDAO.getColorId());
                cv.put("color_type", orderDetailsHistoryDAO.getColorType());
                cv.put("type", orderDetailsHistoryDAO.getType());
                cv.put("price_type", orderDetailsHistoryDAO.getPriceType());
                cv.put("user_scheme_desc", orderDetailsHistoryDAO.getUserSchemeDesc());
                cv.put("discount_id", orderDetailsHistoryDAO.getDiscountId());
                cv.put("discount_type", orderDetailsHistoryDAO.getDiscountType());
                cv.put("discount_amount", orderDetailsHistoryDAO.getDiscountAmount());
                cv.put("discount_percentage", orderDetailsHistoryDAO.getDiscountPercentage());
                cv.put("total_free_quantity", orderDetailsHistoryDAO.getTotalFreeQuantity());
                cv.put("last_update_status", orderDetailsHistoryDAO.getLastUpdateStatus());

                final long rowId = database.insertOrThrow(
                        "ot_order_details_history",
                        null,
                        cv
                );
                Log.d("DBManager", "insertIntoOrderDetailsHistoryTable RowId= " + rowId +
                        " SERVER_ORDER_ID " + orderDetailsHistoryDAO.getServerOrderId());
            }

            database.setTransactionSuccessful();
        } catch (final Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (database != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + database
                        .isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" +
                        database
                                .isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (database != null)
                database.endTransaction();
            Log.i("DBManager", "insertIntoOrderDetailsHistoryTable :: Stop");
        }
        return true;
    }

}
