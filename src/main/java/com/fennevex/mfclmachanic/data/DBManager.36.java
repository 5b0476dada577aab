package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.ChequeImageBean;
import com.fennevex.mfclmachanic.dao.PaymentCollectionBean;
import com.fennevex.mfclmachanic.dao.TroubleTicketsDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens the database through the helper and logs a Start/Stop pair. On failure it also
 * logs whether the current thread holds the database lock, along with the thread id. Apart from
 * deleteLocationTrackingByTrackId, failures are swallowed and show only through the return value
 * or an empty result.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Unlike the other methods here, failures are logged and then rethrown to the caller. Every
     * row with the given track id is removed; no matching row is not an error.
     */
    public void deleteLocationTrackingByTrackId(String pTrackId) throws Exception {
        Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("location_tracking", "dis_track_id=?", new String[]{pTrackId});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
        }
    }

    // Trouble Tickets table create statement
    void createTroubleTicketTable(SQLiteDatabase db) {
        Log.i("DBManager","createTroubleTicketTable :: Start");
        // The table has no primary key or unique constraint. One row per ticket id and salesman id
        // holds only because insertIntoTroubleTicketsTable updates before it inserts.
        db.execSQL("create table trouble_tickets("
                + "trouble_ticket_id" + " text,"
                + "trouble_ticket_salesman_id" + " text,"
                + "trouble_ticket_date" + " text,"
                + "trouble_ticket_message" + " text,"
                + "trouble_ticket_reply_message" + " text,"
                + "trouble_ticket_reply_message_status" + " text,"
                + "trouble_ticket_status" + " text" + " );"
        );
        Log.i("DBManager","createTroubleTicketTable :: Stop");
    }

    public boolean insertIntoTroubleTicketsTable(List<TroubleTicketsDAO> pTroubleTicketsDAO) {

        Log.i("DBManager"," insertIntoTroubleTicketsTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // All tickets in the list are written in one transaction. Any exception skips
            // setTransactionSuccessful, so endTransaction rolls back the whole batch, not just the
            // failing ticket, and the method still returns true. An empty list commits nothing.
            db.beginTransaction();
            for (TroubleTicketsDAO temp_order : pTroubleTicketsDAO) {
                ContentValues values = new ContentValues();

                values.put("trouble_ticket_id", temp_order.getTroubleTicketId()); // TroubleTicketId
                values.put("trouble_ticket_salesman_id", temp_order.getSalesmanId()); // Salesman Id
                values.put("trouble_ticket_date", temp_order.getDate()); // Date
                values.put("trouble_ticket_message", temp_order.getMessage()); // Message
                values.put("trouble_ticket_status", temp_order.getStatus()); // Status

                // The reply columns are written only for a non-empty reply. An empty or null reply
                // therefore leaves any locally stored reply and its status untouched on update,
                // and leaves them NULL on insert.
                if(temp_order.getReplyMessage() != null && !temp_order.getReplyMessage().equals(""))
                {
                    values.put("trouble_ticket_reply_message", temp_order.getReplyMessage()); // Reply Message
                    // A reply that arrives with the ticket is marked "uploaded", so
                    // getPendingReplyMessagesFromTroubleTicketsList never picks it up for sending.
                    values.put("trouble_ticket_reply_message_status", "uploaded"); // Reply Message Status
                }

                // Update the existing ticket first; insert it only when no row was updated
                int updatedRows = db.update("trouble_tickets", values,"trouble_ticket_id" + "=? and " + "trouble_ticket_salesman_id" + "=?", new String[] { temp_order.getTroubleTicketId(), temp_order.getSalesmanId() });

                Log.d("DBManager", "  UpdateIntoTroubleTicketsTable TroubleTicket ID = " + temp_order.getTroubleTicketId());

                // insertOrThrow runs only when the update matched no row, so a ticket received
                // again replaces its fields instead of adding a second row.
                if(updatedRows < 1)
                {
                    db.insertOrThrow("trouble_tickets", null, values);

                    Log.d("DBManager", "  insertIntoTroubleTicketsTable TroubleTicket ID = " + temp_order.getTroubleTicketId());
                }

            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager"," insertIntoTroubleTicketsTable:: Stop");
        }

        return true;
    }

    /* Get Trouble Tickets List  */
    public List<TroubleTicketsDAO> getTroubleTicketsList(String pSalesmanID) {

        Log.i("DBManager"," getTroubleTicketList:: Start");
        List<TroubleTicketsDAO> mTroubleTicketsList = new ArrayList<TroubleTicketsDAO>();
        Cursor mTroubleTicketList = null;
        SQLiteDatabase db = null;

        try {
            db = this.getReadableDatabase();
            // Ordering is by the text value of the date column. On an error, the rows read so far
            // are returned, possibly an empty list.
            mTroubleTicketList = db.rawQuery("select * from "
                    + "trouble_tickets"
                    + " where " + "trouble_ticket_salesman_id" + " = ?"
                    + " order by " + "trouble_ticket_date" + " desc", new String[]{pSalesmanID});

            while (mTroubleTicketList.moveToNext()) {
                TroubleTicketsDAO mTroubleTickets = new TroubleTicketsDAO();

                mTroubleTickets.setTroubleTicketId(mTroubleTicketList.getString(mTroubleTicketList.getColumnIndex("trouble_ticket_id")));
                mTroubleTickets.setSalesmanId(mTroubleTicketList.getString(mTroubleTicketList.getColumnIndex("trouble_ticket_salesman_id")));
                mTroubleTickets.setDate(mTroubleTicketList.getString(mTroubleTicketList.getColumnIndex("trouble_ticket_date")));
                mTroubleTickets.setMessage(mTroubleTicketList.getString(mTroubleTicketList.getColumnIndex("trouble_ticket_message")));
                mTroubleTickets.setReplyMessage(mTroubleTicketList.getString(mTroubleTicketList.getColumnIndex("trouble_ticket_reply_message")));
                mTroubleTickets.setStatus(mTroubleTicketList.getString(mTroubleTicketList.getColumnIndex("trouble_ticket_status")));

                mTroubleTicketsList.add(mTroubleTickets);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {

            // The cursor is closed only here, on both the normal and the failure path.
            if ((mTroubleTicketList != null) && !mTroubleTicketList.isClosed()) {
                mTroubleTicketList.close();
            }

            Log.i("DBManager","getTroubleTicketList:: Stop");
        }

        return mTroubleTicketsList;
    }

    public boolean insertReplyMessageIntoTroubleTicketsTable(TroubleTicketsDAO mTroubleTicketsDAO) {

        Log.i("DBManager"," insertReplyMessageIntoTroubleTicketsTable:: Start");
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("trouble_ticket_reply_message", mTroubleTicketsDAO.getReplyMessage()); // Reply Message
            values.put("trouble_ticket_reply_message_status", mTroubleTicketsDAO.getReplyMessageStatus()); // Reply Message Status
            values.put("trouble_ticket_status", mTroubleTicketsDAO.getStatus()); // Status

            // This only updates. When no row matches the id and salesman pair, nothing is written
            // and the result is still true. Exceptions are logged and swallowed.
            db.update("trouble_tickets", values, "trouble_ticket_id" + "=? and " + "trouble_ticket_salesman_id" + "=?", new String[] { mTroubleTicketsDAO.getTroubleTicketId(), mTroubleTicketsDAO.getSalesmanId() });

            Log.d("DBManager", "  UpdateReplyMessageIntoTroubleTicketsTable Trouble Ticket ID = " + mTroubleTicketsDAO.getTroubleTicketId());

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {

            Log.i("DBManager"," insertReplyMessageIntoTroubleTicketsTable:: Stop");
        }

        return true;
    }

    public List<TroubleTicketsDAO> getPendingReplyMessagesFromTroubleTicketsList() {

        Log.i("DBManager"," getPendingReplyMessagesFromTroubleTicketsList:: Start");
        List<TroubleTicketsDAO> mTroubleTicketsList = new ArrayList<TroubleTicketsDAO>();
        Cursor mTroubleTicketList = null;
        SQLiteDatabase db = null;

        try {
            db = this.getReadableDatabase();
            // The status literal must match the value stored through
            // insertReplyMessageIntoTroubleTicketsTable for a reply still to be sent. Only the
            // ticket id and reply text are filled in each returned object.
            mTroubleTicketList = db.rawQuery("select * from "
                    + "trouble_tickets"
                    + " where " + "trouble_ticket_reply_message_status" + " = '" + "pending" + "'", null);

            while (mTroubleTicketList.moveToNext()) {
                TroubleTicketsDAO mTroubleTickets = new TroubleTicketsDAO();

                mTroubleTickets.setTroubleTicketId(mTroubleTicketList.getString(mTroubleTicketList.getColumnIndex("trouble_ticket_id")));
                mTroubleTickets.setReplyMessage(mTroubleTicketList.getString(mTroubleTicketList.getColumnIndex("trouble_ticket_reply_message")));

                mTroubleTicketsList.add(mTroubleTickets);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {

            if ((mTroubleTicketList != null) && !mTroubleTicketList.isClosed()) {
                mTroubleTicketList.close();
            }

            Log.i("DBManager"," getPendingReplyMessagesFromTroubleTicketsList:: Stop");
        }

        return mTroubleTicketsList;
    }

    /* Get PaymentCollection List  */
    public List<PaymentCollectionBean> getPaymentCollectionList() {

        Log.i("DBManager"," getPaymentCollectionList:: Start");
        List<PaymentCollectionBean> mList = new ArrayList<PaymentCollectionBean>();
        Cursor mImageList = null;
        SQLiteDatabase db = null;

        try {
            db = this.getReadableDatabase();
            // Every row of pay_table is returned, with no filter by salesman or status.
            mImageList = db.rawQuery("select * from "
                    + "pay_table", null);

            while (mImageList.moveToNext()) {
                PaymentCollectionBean mImage = new PaymentCollectionBean();

                mImage.setPaymentId(mImageList.getString(mImageList.getColumnIndex("py_id")));
                mImage.setPayRetailerId(mImageList.getString(mImageList.getColumnIndex("py_rt_id")));
                mImage.setPayThousand(mImageList.getString(mImageList.getColumnIndex("py_ths")));
                mImage.setPayFiveHundred(mImageList.getString(mImageList.getColumnIndex("py_fiv_hund")));
                mImage.setPayHundred(mImageList.getString(mImageList.getColumnIndex("py_hund")));
                mImage.setPayFifty(mImageList.getString(mImageList.getColumnIndex("py_fif")));
                mImage.setPayTwenty(mImageList.getString(mImageList.getColumnIndex("py_twn")));
                mImage.setPayTen(mImageList.getString(mImageList.getColumnIndex("py_ten")));
                mImage.setPayFive(mImageList.getString(mImageList.getColumnIndex("py_fiv")));
                mImage.setPayTwo(mImageList.getString(mImageList.getColumnIndex("py_two")));
                mImage.setPayOne(mImageList.getString(mImageList.getColumnIndex("py_one")));
                mImage.setPayDate(mImageList.getString(mImageList.getColumnIndex("py_dt")));
                mImage.setPayTime(mImageList.getString(mImageList.getColumnIndex("py_tim")));
                mImage.setPaySalesmanId(mImageList.getString(mImageList.getColumnIndex("py_sal_id")));
                mImage.setPayType(mImageList.getString(mImageList.getColumnIndex("py_type")));
                mImage.setPayBankName(mImageList.getString(mImageList.getColumnIndex("py_bnk_nam")));
                mImage.setPayChequeNo(mImageList.getString(mImageList.getColumnIndex("py_chq_no")));
                mImage.setPayChequeAmount(mImageList.getString(mImageList.getColumnIndex("py_chq_amount")));
                mList.add(mImage);

            }

        } catch (Exception e) {

            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {

            if ((mImageList != null) && !mImageList.isClosed()) {
                mImageList.close();
            }
            Log.i("DBManager"," getPaymentCollectionList:: Stop");
        }

        return mList;
    }

    /* Get Cheque Image List  */
    public List<ChequeImageBean> getChequeImageList() {

        Log.i("DBManager"," getChequeImageList:: Start");
        List<ChequeImageBean> mList = new ArrayList<ChequeImageBean>();
        Cursor mImageList = null;
        SQLiteDatabase db = null;

        try {
            db = this.getReadableDatabase();
            // Only rows whose image_status is "1" are listed, which is the value updateChequeImage
            // writes. Each object carries just the image id; getChequeImageInfoList loads the
            // rest.
            mImageList = db.query("img_cheque_table", null, "image_status" + " = ?", new String[]{"1"}, null, null, null);
            while (mImageList.moveToNext()) {
                ChequeImageBean mImage = new ChequeImageBean();
                mImage.setImageId(mImageList.getString(mImageList.getColumnIndex("image_id")));
                mList.add(mImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {

            if ((mImageList != null) && !mImageList.isClosed()) {
                mImageList.close();
            }
            Log.i("DBManager"," getChequeImageList:: Stop");
        }

        return mList;
    }

    /* Get Image Info List  */
    public ChequeImageBean getChequeImageInfoList(String imageId) {

        Log.i("DBManager"," getChequeImageInfoList:: Start");
        ChequeImageBean mImage = new ChequeImageBean();
        Cursor mImageList = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            mImageList = db.query("img_cheque_table", null, "image_id" + " = ? ", new String[]{imageId}, null, null, null);
            // With no matching row the returned object is still non-null but keeps its unset
            // fields. With several rows, the last one read wins.
            while (mImageList.moveToNext()) {
                mImage.setImageId(mImageList.getString(mImageList.getColumnIndex("image_id")));
                mImage.setImageBase64(mImageList.getString(mImageList.getColumnIndex("image_base")));
                mImage.setImageDate(mImageList.getString(mImageList.getColumnIndex("image_date")));
                mImage.setImageTime(mImageList.getString(mImageList.getColumnIndex("image_time")));
                mImage.setImageTranId(mImageList.getString(mImageList.getColumnIndex("image_ref_id")));
                mImage.setImageType(mImageList.getString(mImageList.getColumnIndex("image_type")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {

            if ((mImageList != null) && !mImageList.isClosed()) {
                mImageList.close();
            }
            Log.i("DBManager"," getChequeImageInfoList:: Stop");
        }

        return mImage;
    }

    /*update Trouble Ticket reply message status*/
    public boolean updateTroubleTicketReplyMessageStatus(String pTroubleTicketId) {
        Log.i("DBManager", "updateTroubleTicketReplyMessageStatus :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("trouble_ticket_reply_message_status", "uploaded");
            // Only the ticket id is matched, so rows with that id under every salesman are marked
            // uploaded. The result is false only when an exception occurs; matching zero rows
            // still returns true.
            db.update("trouble_tickets", values, "trouble_ticket_id" + "=?", new String[]{pTroubleTicketId});
            Log.i("DBManager", "Trouble Tickets table updated TroubleTicketId : " + pTroubleTicketId + ", Reply message status : " + "uploaded");

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return false;
        } finally {
            Log.i("DBManager", "updateTroubleTicketReplyMessageStatus :: Stop");
        }
        return true;
    }

    /*update Cheque Image Status*/
    public boolean updateChequeImage(String pImageReferenceID,String imageId,String type) {
        Log.i("DBManager", "updateChequeImageStatus :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Concatenating with "" stores a null reference as the text "null" instead of a SQL
            // NULL.
            values.put("image_ref_id", "" + pImageReferenceID);
            values.put("image_status", "1");
            // Rows are matched by their current image_ref_id, which the imageId argument supplies,
            // and that reference is then replaced with pImageReferenceID. Setting image_status to
            // 1 in the same write means a repeat call with the same imageId and type matches
            // nothing, because the where clause skips rows already at 1.
            db.update("img_cheque_table", values, "image_ref_id" + "=? and image_status!=1 and image_type=?", new String[]{imageId, type});
            Log.i("DBManager", "CHEQUE IMAGE table updated refrenceIf : " + pImageReferenceID);

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null){
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return false;
        } finally {
            Log.i("DBManager", "updateChequeImageStatus :: Stop");
        }
        return true;
    }
    // TroubleTicketsTable
    public String getLastUpdatedDateFromTroubleTicketsTable(String mSalesmanID) {

        Log.i("DBManager"," getLastUpdatedDateFromTroubleTicketsTable:: Start");
        Cursor mTroubleTicketsDAO = null;
        SQLiteDatabase db = null;

        String mDate = "";
        try {
            db = this.getReadableDatabase();
            // Dates are stored as text, so "desc" orders them by string comparison and LIMIT 0, 1
            // keeps the greatest string. An empty string is returned when the salesman has no
            // tickets or the query fails.
            mTroubleTicketsDAO = db.rawQuery("select * from " + "trouble_tickets" + " where " + "trouble_ticket_salesman_id" + " = ?" + " order by " + "trouble_ticket_date" + " desc LIMIT 0, 1", new String[]{mSalesmanID});

            while (mTroubleTicketsDAO.moveToNext()) {
                mDate = mTroubleTicketsDAO.getString(mTroubleTicketsDAO.getColumnIndex("trouble_ticket_date"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if ((mTroubleTicketsDAO != null) && !mTroubleTicketsDAO.isClosed()) {
                mTroubleTicketsDAO.close();
            }
            Log.i("DBManager","getLastUpdatedDateFromTroubleTicketsTable:: Stop");
        }

        return mDate;
    }

    // OrderComboDiscountTempTable create statement
    void createOrderComboDiscountTempTable(SQLiteDatabase db) {
        Log.i("DBManager","createOrderComboDiscountTempTable :: Start");
        db.execSQL("create table order_combo_discount_temp("
                + "order_combo_discount_temp_id" + " integer primary key autoincrement,"
                + "order_combo_discount_temp_order_id" + " text,"
                + "order_combo_discount_temp_discount_id" + " text,"
                + "order_combo_discount_temp_item_id" + " text,"
                + "order_combo_discount_temp_discount_type" + " text,"
                + "order_combo_discount_temp_discount_amount" + " text,"
                + "order_combo_discount_temp_discount_percentage" + " text,"
                + "order_combo_discount_temp_free_item_id" + " text,"
                + "order_combo_discount_temp_free_item_quantity" + " text,"
                + "order_combo_discount_temp_discount_desc" + " text,"
                + "order_combo_discount_temp_total_value_of_items" + " text"
                + ");");
        Log.i("DBManager","createOrderComboDiscountTempTable :: Stop");
    }
}
