package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.CallLogHistoryDao;
import com.fennevex.mfclmachanic.dao.CheckInCheckOutDAO;
import com.fennevex.mfclmachanic.dao.CommentDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the local tables for check-in/out, comments, call log history and DSR entries. Check and
 * comment rows move from 'pending' to "send" once sent, while call log rows are deleted instead.
 * Failures are caught and logged, and the method returns 0 or an empty result. The call log delete
 * is the only method that rethrows.
 */
public class DBManager extends SQLiteOpenHelper{
    //================= Start Check In CheckOut Table Setting===========================//

    /**
     * Insert into table Check In Check Out.
     *
     * @param checkDao the CheckInCheckOutDAO to store into the table
     * @return long return ID if successfully inserted otherwise 0
     */
    public long insertIntoCheckInOutTable(CheckInCheckOutDAO checkDao) {
        Log.i("DBManager", " insertIntoCheckInOutTable:: Start");
        SQLiteDatabase db = null;
        long ID = 0;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("retailer_id", checkDao.getRetailerId());
            values.put("customer_type", checkDao.getCustomerType());
            values.put("check_latitude", checkDao.getLatitute());
            values.put("check_longitude", checkDao.getLongitute());
            values.put("check_accuracy", checkDao.getAccuracy());
            values.put("check_location_provider", checkDao.getNetworkMode());
            values.put("check_date", checkDao.getDate());
            values.put("check_time", checkDao.getTime());
            values.put("check_base64", checkDao.getBase64());
            values.put("check_type", checkDao.getCheckInCheckOutTYPE());
            values.put("status", checkDao.getStatus());
            // insertOrThrow throws instead of returning -1, so a failed insert lands in the catch
            // with ID still 0. setTransactionSuccessful is then never reached and the insert is
            // rolled back.
            ID = db.insertOrThrow("table_check", null, values);
            Log.d("DBManager", "  insert into checkInout table:  ID = " + ID);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                // Logged with the lock state above, so the log shows which thread held the
                // database when the failure happened.
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {

            // endTransaction commits only if setTransactionSuccessful ran, and otherwise rolls
            // back. db is null only when getWritableDatabase itself failed, and then there is no
            // transaction to end.
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " insertIntoCheckInOutTable:: Stop");
        }
        return ID;
    }

    /**
     * Get All pending Check In Check Out List.
     *
     * @return List<CheckInCheckOutDAO>
     * @Description: get All pending check in Out List.
     */
    public List<CheckInCheckOutDAO> getCheckInOutList() {
        Log.i("DBManager", " getCheckInOutList:: Start");
        List<CheckInCheckOutDAO> checkInCheckOutDaos = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            // Only rows whose status is exactly 'pending' come back. updateIntoCheckInOutTable
            // sets status to "send", which removes a row from this list. A row inserted with any
            // other status never appears here.
            cursor = db.rawQuery("select * from table_check where status='pending'", null);
            while (cursor.moveToNext()) {
                CheckInCheckOutDAO checkInCheckOutDAO = new CheckInCheckOutDAO();
                checkInCheckOutDAO.setCheckLocalId(cursor.getString(cursor.getColumnIndex("check_id")));
                checkInCheckOutDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                checkInCheckOutDAO.setCustomerType(cursor.getString(cursor.getColumnIndex("customer_type")));
                checkInCheckOutDAO.setLatitute(cursor.getString(cursor.getColumnIndex("check_latitude")));
                checkInCheckOutDAO.setLongitute(cursor.getString(cursor.getColumnIndex("check_longitude")));
                checkInCheckOutDAO.setAccuracy(cursor.getString(cursor.getColumnIndex("check_accuracy")));
                checkInCheckOutDAO.setNetworkMode(cursor.getString(cursor.getColumnIndex("check_location_provider")));
                checkInCheckOutDAO.setDate(cursor.getString(cursor.getColumnIndex("check_date")));
                checkInCheckOutDAO.setTime(cursor.getString(cursor.getColumnIndex("check_time")));
                checkInCheckOutDAO.setBase64(cursor.getString(cursor.getColumnIndex("check_base64")));
                checkInCheckOutDAO.setCheckInCheckOutTYPE(cursor.getString(cursor.getColumnIndex("check_type")));

                checkInCheckOutDaos.add(checkInCheckOutDAO);
            }

        } catch (Exception exception) {
            // The rows read before the failure are still returned. An empty list can therefore
            // mean either no pending rows or an error before the first row.
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {

            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", " getCheckInOutList:: Stop");
        }
        return checkInCheckOutDaos;
    }


    /**
     * Get the latest Check In /Check Out entry of a retailer on a date.
     *
     * @return CheckInCheckOutDAO
     * @Description: get the last check in/ out entry for the given retailer and date.
     */
    public CheckInCheckOutDAO getCheckInOutData(String retailerId, String currentDate) {
        Log.i("DBManager", " getCheckInOutData:: Start");
        String query;
        // Created up front so the method never returns null. When no row matches or the query
        // fails, the caller gets an object whose fields are all unset.
        CheckInCheckOutDAO checkInCheckOutDAO = new CheckInCheckOutDAO();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            // Only these columns are read, so a new setter below also needs its column added to
            // this select list. getColumnIndex returns -1 for a column that is not selected, and
            // getString(-1) throws, so the result would come back partly filled. check_date is
            // text compared with =, so currentDate must have exactly the format stored at insert
            // time. ORDER BY check_id DESC LIMIT 1 keeps the row with the highest check_id.
            query = "select check_id, retailer_id, customer_type, check_type, check_date,status  from table_check WHERE check_date = ? AND retailer_id = ? ORDER BY check_id DESC LIMIT 1";
            // Arguments bind to the placeholders in order: date first, then retailer.
            // String.valueOf on a null String gives the text "null", so a null argument matches no
            // row instead of throwing.
            cursor = db.rawQuery(query, new String[]{String.valueOf(currentDate), String.valueOf(retailerId)});
            // Because of LIMIT 1, this body runs at most once.
            while (cursor.moveToNext()) {

                checkInCheckOutDAO.setCheckLocalId(cursor.getString(cursor.getColumnIndex("check_id")));
                checkInCheckOutDAO.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                checkInCheckOutDAO.setDate(cursor.getString(cursor.getColumnIndex("check_date")));
                checkInCheckOutDAO.setCheckInCheckOutTYPE(cursor.getString(cursor.getColumnIndex("check_type")));
                checkInCheckOutDAO.setCustomerType(cursor.getString(cursor.getColumnIndex("customer_type")));

            }

        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {

            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", " getCheckInOutData:: Stop");
        }
        return checkInCheckOutDAO;
    }

    /**
     * Update in to the the Check In Check OutTable.
     *
     * @return boolean always true, also when the update failed
     */
    public boolean updateIntoCheckInOutTable(String checkId) {
        Log.i("DBManager", "updateIntoCheckInOutTable :: Start");
        SQLiteDatabase db = null;
        try {

            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("status", "send");
            // Updating zero rows, for example for an unknown checkId, is not an error. The
            // transaction still commits and the count is only logged.
            int mNoOfRowsUpdated = db.update("table_check", values, "check_id=? ", new String[]{checkId});
            Log.d("DBManager", "updateIntoCheckInOutTable No of  Rows updated = " + mNoOfRowsUpdated);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "updateIntoCheckInOutTable :: Stop");
        }
        return true;
    }


    //================= End Check In CheckOut Table Setting ===========================//

        //================= Start Comment Table Setting===========================//

    /**
     * Create a table into table COMMENT.
     *
     * @param db
     */
    void createCommentTable(SQLiteDatabase db) {

        Log.i("DBManager", "createCommentTable :: Start");
        // A plain create table throws if the table already exists, and nothing here catches it, so
        // this must run once per fresh database. Every column except the id is text, so dates and
        // times compare as strings.
        String mCreateCommentTable = "create table table_comment(comment_id integer primary key autoincrement,customer_id text,customer_type text,comment text,comment_date text,comment_time text,status text,reason_id text);";
        db.execSQL(mCreateCommentTable);
        Log.i("DBManager", "createCommentTable :: Stop");

    }

    /**
     * Insert into table Comment.
     *
     * @param commentDAO the commentDAO to store into the table
     * @return long return ID if successfully inserted otherwise 0
     */
    public long insertIntoCommentTable(CommentDAO commentDAO) {
        Log.i("DBManager", " insertIntoCommentTable:: Start");
        SQLiteDatabase db = null;
        long ID = 0;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("customer_id", commentDAO.getCommentCustomerId());
            values.put("customer_type", commentDAO.getCommentCutomerType());
            values.put("comment", commentDAO.getComment());
            values.put("comment_date", commentDAO.getCommentDate());
            values.put("comment_time", commentDAO.getCommentTime());
            values.put("status", commentDAO.getCommentStatus());
            values.put("reason_id", commentDAO.getCommentReasonId());
            // comment_id is autoincrement and starts at 1, so the 0 returned on failure never
            // equals a real id.
            ID = db.insertOrThrow("table_comment", null, values);
            Log.d("DBManager", "  insert into comment table:  ID = " + ID);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " insertIntoCheckInOutTable:: Stop");
        }
        return ID;
    }

    /**
     * Get All pending {@link CommentDAO Comment} List.
     *
     * @return List<CommentDAO>
     * @Description: get All pending Comment List.
     */
    public List<CommentDAO> getCommentList() {
        Log.i("DBManager", " getCommentList:: Start");
        List<CommentDAO> commentDAOs = new ArrayList<CommentDAO>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Same pending filter as the check table. updateIntoCommentable sets status to "send",
            // which removes the comment from this list.
            cursor = db.rawQuery("select * from table_comment where status='pending'", null);

            while (cursor.moveToNext()) {
                CommentDAO commentDAO = new CommentDAO();

                commentDAO.setCommentId(cursor.getString(cursor.getColumnIndex("comment_id")));
                commentDAO.setComment(cursor.getString(cursor.getColumnIndex("comment")));
                commentDAO.setCommentCustomerId(cursor.getString(cursor.getColumnIndex("customer_id")));
                commentDAO.setCommentCutomerType(cursor.getString(cursor.getColumnIndex("customer_type")));

                commentDAO.setCommentDate(cursor.getString(cursor.getColumnIndex("comment_date")));
                commentDAO.setCommentTime(cursor.getString(cursor.getColumnIndex("comment_time")));
                commentDAO.setCommentStatus(cursor.getString(cursor.getColumnIndex("status")));
                commentDAO.setCommentReasonId(cursor.getString(cursor.getColumnIndex("reason_id")));


                commentDAOs.add(commentDAO);
            }

        } catch (Exception exception) {
            // The rows read before the failure are still returned, so an empty list does not prove
            // there are no pending comments.
            exception.printStackTrace();
            Log.printStackTrack(exception);
        } finally {

            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", " getCommentList:: Stop");
        }
        return commentDAOs;
    }

    /**
     * Update in to the the CommentTable.
     *
     * @param commentId id of the comment to mark as sent
     * @return boolean always true, also when the update failed
     */
    public boolean updateIntoCommentable(String commentId) {
        Log.i("DBManager", "updateIntoCommentable :: Start");
        SQLiteDatabase db = null;
        try {

            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("status", "send");
            // Zero rows updated for an unknown commentId still commits and is only logged.
            int mNoOfRowsUpdated = db.update("table_comment", values, "comment_id=? ", new String[]{commentId});
            Log.d("DBManager", "updateIntoCommentable No of  Rows updated = " + mNoOfRowsUpdated);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "updateIntoCheckInOutTable :: Stop");
        }
        return true;
    }

      //================= End Comment Table Setting ===========================//

    //================= Start Call Log History Table Setting ===========================//


    /**
     * Create a table into table table_call_log_history.
     *
     * @param db
     */
    void createCallLogHistoryTable(SQLiteDatabase db) {

        Log.i("DBManager", "createCallLogHistoryTable :: Start");
        // Throws if the table already exists, as with the comment table. Duration and every other
        // value are stored as text.
        String mCreateTable = "create table table_call_log_history(call_log_local_id integer primary key autoincrement,call_log_name text,call_log_number text,call_log_date text,call_log_time text,call_log_day text,call_log_duration text,call_log_type text);";
        db.execSQL(mCreateTable);
        Log.i("DBManager", "createCallLogHistoryTable :: Stop");

    }

    /**
     * Insert into table Call Log History Table.
     *
     * @param callLogHistoryDao the CallLogHistoryDao to store into the table
     * @return long return ID if successfully inserted otherwise 0
     */
    public long insertCallLogHistoryTable(CallLogHistoryDao callLogHistoryDao) {

        Log.i("DBManager", " insertCallLogHistoryTable:: Start");
        SQLiteDatabase db = null;
        long ID = 0;
        try {

            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("call_log_name", callLogHistoryDao.getCallLogName());
            values.put("call_log_number", callLogHistoryDao.getCallLogMobileNumber());
            values.put("call_log_date", callLogHistoryDao.getCallLogDate());
            values.put("call_log_time", callLogHistoryDao.getCallLogTime());
            values.put("call_log_day", callLogHistoryDao.getCallLogDay());
            values.put("call_log_duration", callLogHistoryDao.getCallLogDuration());
            values.put("call_log_type", callLogHistoryDao.getCallLogType());
            // call_log_local_id is autoincrement and starts at 1, so the 0 returned on failure is
            // never a real id.
            ID = db.insertOrThrow("table_call_log_history", null, values);
            Log.d("DBManager", "  insert into Call  Log History Table:  ID = " + ID);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }

        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " insertCallLogHistoryTable:: Stop");
        }
        return ID;

    }

    /**
     * Get All {@link CallLogHistoryDao Call Log Hitory} List.
     *
     * @return List<CallLogHistoryDao>
     * @Description: get All {@link CallLogHistoryDao Call Log Hitory} List.
     */
    public List<CallLogHistoryDao> getCallLogHistoryList() {
        Log.i("DBManager", " getCallLogHistoryList :: Start");
        List<CallLogHistoryDao> callLogHistoryDaos = new ArrayList<CallLogHistoryDao>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // No status filter is applied: every stored entry is returned. Synced entries leave
            // this table through deleteSyncEntryFromCallLogHistoryTable instead of a status
            // change.
            cursor = db.rawQuery("select * from table_call_log_history", null);

            while (cursor.moveToNext()) {
                CallLogHistoryDao callLogHistoryDao = new CallLogHistoryDao();
                callLogHistoryDao.setCallLogId(cursor.getString(cursor.getColumnIndex("call_log_local_id")));
                callLogHistoryDao.setCallLogName(cursor.getString(cursor.getColumnIndex("call_log_name")));
                callLogHistoryDao.setCallLogMobileNumber(cursor.getString(cursor.getColumnIndex("call_log_number")));
                callLogHistoryDao.setCallLogDate(cursor.getString(cursor.getColumnIndex("call_log_date")));
                callLogHistoryDao.setCallLogTime(cursor.getString(cursor.getColumnIndex("call_log_time")));
                callLogHistoryDao.setCallLogDay(cursor.getString(cursor.getColumnIndex("call_log_day")));
                callLogHistoryDao.setCallLogDuration(cursor.getString(cursor.getColumnIndex("call_log_duration")));
                callLogHistoryDao.setCallLogType(cursor.getString(cursor.getColumnIndex("call_log_type")));


                callLogHistoryDaos.add(callLogHistoryDao);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            // The entries read before the failure are still returned.
            Log.printStackTrack(exception);
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            Log.i("DBManager", " getCallLogHistoryList:: Stop");
        }
        return callLogHistoryDaos;
    }


    /**
     * Delete an entry from the CallLog History Table.
     *
     * @param callLogLocalId
     * @throws Exception
     */
    public void deleteSyncEntryFromCallLogHistoryTable(String callLogLocalId) throws Exception {
        Log.i("DBManager", "deleteSyncEntryFromCallLogHistoryTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // A single delete needs no explicit transaction. An id that matches nothing deletes
            // zero rows and does not throw.
            db.delete("table_call_log_history", "call_log_local_id=?", new String[]{callLogLocalId});
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // Rethrown, unlike the other methods here, so the caller can tell a failed delete from
            // a successful one.
            throw exception;

        } finally {
            Log.i("DBManager", "deleteSyncEntryFromCallLogHistoryTable :: Stop");
        }
    }

    //================= End Call Log History Table Setting ===========================//


    void createDSREntryTable(SQLiteDatabase db) {

        Log.i("DBManager", "createDSREntryTable :: Start");
        // The columns keep the comment_* names even though this is the DSR table, so queries must
        // use these names. Like the other create methods, this throws if the table already exists.
        String mCreateDSRTable = "create table table_dsr_entry(comment_id integer primary key autoincrement,comment text,comment_date text,comment_time text,comment_dsr_id text,status text);";
        db.execSQL(mCreateDSRTable);
        Log.i("DBManager", "createDSREntryTable :: Stop");


    }




}
