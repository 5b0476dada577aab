package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.mfclmachanic.dao.AttendanceDAO;
import com.fennevex.mfclmachanic.dao.CommunicationDao;
import com.fennevex.mfclmachanic.dao.CustomerTypeDAO;
import com.fennevex.mfclmachanic.dao.MarketIntelliGenceDao;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    /**
     * These table and column names are empty here and must be assigned before any create, insert
     * or query below runs. Otherwise the SQL is built with "null" as the name.
     */
    String TABLE_CUSTOMER_TYPE;
    String COL_CUSTOMER_TYPE;
    String COL_CUSTOMER_STATUS;


    String TABLE_ATTENDANCE_REPORT;
    String COL_ATTENDANCE_DATE;
    String COL_ATTENDANCE_MORNING_TIME;
    String COL_ATTENDANCE_EVENING_TIME;
    String COL_SERVER_ATTENDANCE_MORNING_TIME;
    String COL_SERVER_ATTENDANCE_EVENING_TIME;


    String COL_ID;


    public ArrayList<CommunicationDao> getAllComm() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<CommunicationDao> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select *  from comm_table", null);
        while (cursor.moveToNext()) {
            CommunicationDao dao = new CommunicationDao();
            dao.setMsg(cursor.getString(cursor.getColumnIndex("message")));
            dao.setDate(cursor.getString(cursor.getColumnIndex("date")));
            dao.setTime(cursor.getString(cursor.getColumnIndex("time")));
            dao.setCommId(cursor.getString(cursor.getColumnIndex("comm_id")));
            dao.setReason(cursor.getString(cursor.getColumnIndex("reason")));
            dao.setSubReason(cursor.getString(cursor.getColumnIndex("sub_reason")));
            dao.setType(cursor.getString(cursor.getColumnIndex("type")));
            // The ret_sal_id column is what fills the item's id.
            dao.setId(cursor.getString(cursor.getColumnIndex("ret_sal_id")));
            list.add(dao);
        }
        return list;
    }

    /**
     * Deletes only the rows whose comm_id equals id, compared as text.
     */
    public void deleteCommById(String id) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("comm_table", "comm_id=?", new String[]{id});
    }

    /**
     * Re-links photos from refId to id. Only rows of the given type still at status "102" are
     * touched, and they move to "101", so a second call with the same refId changes nothing.
     */
    public void updatePhoto(String refId, String id, String type) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = getReadableDatabase();
        values.put("ref_id", id);
        values.put("status", "101");
        int m = db.update("ot_photo", values, "ref_id= ? And status= ? And type = ?", new String[]{refId, "102", type});
        Log.e("row id", "" + m);
        db.close();
    }



    /**
     * Inserts one market-intelligence row and, when photo is true, one linked photo row, all in
     * one transaction. It returns the new row id, or 0 if getWritableDatabase throws. Errors are
     * logged and never rethrown.
     */
    public long insertIntoMarketIntelTable(MarketIntelliGenceDao intelliGenceDao, PhotoDAO photoDAO, boolean photo) {
        long returnValue = 0;

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            db.beginTransaction();

            ContentValues values = new ContentValues();

            values.put("desc", intelliGenceDao.getMsg());
            values.put("date", intelliGenceDao.getDate());
            values.put("time", intelliGenceDao.getTime());
            values.put("category", intelliGenceDao.getCategory());
            values.put("sub_cat", intelliGenceDao.getSub_cat());
            values.put("ret_id", intelliGenceDao.getRet_id());
            values.put("company", intelliGenceDao.getCompany());

            long Id = db.insert("market_Inte_table", null, values);
            returnValue = Id;
            // The photo row points back to this row through its refId, e.g. new row id 57 gives
            // refId "57".
            if (Id != 0 && photo) {
                photoDAO.setRefId(String.valueOf(Id));
                insertIntoPhotoTable(photoDAO);
            }
            // Reached only if both inserts ran without throwing. Otherwise endTransaction in
            // finally rolls back the market-intelligence row as well.
            db.setTransactionSuccessful();


        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);


            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

            }

        } finally {

            if (db != null) {
                db.endTransaction();

            }

            Log.i("DBManager", "insertIntoRetailerTable :: Stop");
        }

        return returnValue;
    }


    /**
     * Get market intelligence list
     *
     * @return all rows of the market intelligence table
     */
    public ArrayList<MarketIntelliGenceDao> getAllMIDetail() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<MarketIntelliGenceDao> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select *  from market_Inte_table", null);
        while (cursor.moveToNext()) {
            MarketIntelliGenceDao dao = new MarketIntelliGenceDao();
            dao.setMsg(cursor.getString(cursor.getColumnIndex("desc")));
            dao.setDate(cursor.getString(cursor.getColumnIndex("date")));
            dao.setTime(cursor.getString(cursor.getColumnIndex("time")));
            // The comm_id column fills tab_id, which is the key deleteMarketIntellById matches on.
            dao.setTab_id(cursor.getString(cursor.getColumnIndex("comm_id")));
            dao.setCategory(cursor.getString(cursor.getColumnIndex("category")));
            dao.setCompany(cursor.getString(cursor.getColumnIndex("company")));
            dao.setSub_cat(cursor.getString(cursor.getColumnIndex("sub_cat")));
            dao.setRet_id(cursor.getString(cursor.getColumnIndex("ret_id")));

            list.add(dao);
        }
        return list;
    }

    /**
     * Deletes by the comm_id column, the same value getAllMIDetail puts into tab_id.
     */
    public void deleteMarketIntellById(String id) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("market_Inte_table", "comm_id=?", new String[]{id});
    }




    /**
     * Runs on the database handed in rather than the helper's own, so it can be called while that
     * database is being created.
     */
    public void createTableOfMasterCustomerType(SQLiteDatabase sqLiteDatabase) {

        Log.i("DBManager", "createTableOfMasterCustomerType :: Start");

        //Create table for getting Details of Customer type

        sqLiteDatabase.execSQL(
                "create table " +
                        TABLE_CUSTOMER_TYPE +
                        "(" +
                        COL_ID + " text, " +
                        COL_CUSTOMER_TYPE + " text, " +
                        COL_CUSTOMER_STATUS + " text " +
                        ");"
        );
        Log.i("DBManager", "createTableOfMasterCustomerType :: Stop");

    }


    public void deleteAllRowOfMasterCustomerType() throws Exception {

        Log.i("DBManager", "deleteAllRowOfMasterCustomerType :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete(TABLE_CUSTOMER_TYPE, null, null);

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);


            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

            }


            // Logged first, then rethrown so the caller learns the table was not cleared. The
            // finally block still closes the database.
            throw e;

        } finally {
            if (db != null) {
                db.close();
            }

            Log.i("DBManager", "deleteAllRowOfMasterCustomerType :: Stop");
        }

    }


    /**
     * Bulk-loads customer types through one compiled statement. The database is closed when done.
     */
    public void insertIntoMasterCustomerTable(List<CustomerTypeDAO> customerTypeData) {


        // all rows are inserted in a single transaction
        String sqlQuery = "insert into " + TABLE_CUSTOMER_TYPE + "(" + COL_ID + ", " + COL_CUSTOMER_TYPE + ", " + COL_CUSTOMER_STATUS + ") values (?,?,?);";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        SQLiteStatement st = null;


        try {

            sqLiteDatabase.beginTransaction();

            st = sqLiteDatabase.compileStatement(sqlQuery);


            for (int i = 0; i < customerTypeData.size(); i++) {

                CustomerTypeDAO customerTypeDAO = customerTypeData.get(i);

                // bindString rejects null, so missing fields are stored as empty strings rather
                // than failing the whole batch.
                st.bindString(1, customerTypeDAO.getCustomerId() == null ? "" : customerTypeDAO.getCustomerId());

                st.bindString(2, customerTypeDAO.getCustomerType() == null ? "" : customerTypeDAO.getCustomerType());


                st.bindString(3, customerTypeDAO.getSts() == null ? "" : customerTypeDAO.getSts());



                st.executeInsert();
                // Cleared after each row so no value from one customer type can carry into the
                // next insert.
                st.clearBindings();

            }

            if (st != null)
                st.close();

            // Committing here keeps the insert all-or-nothing. A SQLException on any row skips
            // this line and rolls back every row of the list. An empty list commits nothing.
            sqLiteDatabase.setTransactionSuccessful();

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {

            sqLiteDatabase.endTransaction();
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
                sqLiteDatabase.close();
        }
    }


    /**
     * Read failures are swallowed, so a partial or empty list comes back instead of an exception.
     * Cursor and database are closed either way.
     */
    public List<CustomerTypeDAO> getAllMasterCustomerType() {


        List<CustomerTypeDAO> customerTypeDAOList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_CUSTOMER_TYPE + ";", null);

        try {
            while (cursor.moveToNext()) {
                CustomerTypeDAO customerTypeDAO = new CustomerTypeDAO();

                customerTypeDAO.setCustomerId(cursor.getString(cursor.getColumnIndex(COL_ID)));
                customerTypeDAO.setCustomerType(cursor.getString(cursor.getColumnIndex(COL_CUSTOMER_TYPE)));
                customerTypeDAO.setSts(cursor.getString(cursor.getColumnIndex(COL_CUSTOMER_STATUS)));

                customerTypeDAOList.add(customerTypeDAO);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();

            if (db != null && db.isOpen())
                db.close();
        }
        return customerTypeDAOList;

    }


    /**
     * Runs on the database handed in rather than the helper's own, so it can be called while that
     * database is being created. Every column is text, including the times.
     */
    public void createTableOfAttendanceReport(SQLiteDatabase sqLiteDatabase) {

        Log.i("DBManager", "createTableOfAttendanceReport :: Start");

        //Create table for getting Details of Attendance Report

        sqLiteDatabase.execSQL(
                "create table " +
                        TABLE_ATTENDANCE_REPORT +
                        "(" +
                        COL_ATTENDANCE_DATE + " text, " +
                        COL_ATTENDANCE_MORNING_TIME + " text, " +
                        COL_ATTENDANCE_EVENING_TIME + " text, " +
                        COL_SERVER_ATTENDANCE_MORNING_TIME + " text, " +
                        COL_SERVER_ATTENDANCE_EVENING_TIME + " text " +
                        ");"
        );
        Log.i("DBManager", "createTableOfAttendanceReport :: Stop");

    }


    public void deleteAllRowOfAttendanceReport() throws Exception {

        Log.i("DBManager", "deleteAllRowOfAttendanceReport :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete(TABLE_ATTENDANCE_REPORT, null, null);

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);


            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

            }


            // Logged first, then rethrown so the caller learns the table was not cleared. The
            // finally block still closes the database.
            throw e;

        } finally {
            if (db != null) {
                db.close();
            }

            Log.i("DBManager", "deleteAllRowOfAttendanceReport :: Stop");
        }

    }


    public void insertIntoAttendanceReportTable(List<AttendanceDAO> attendanceDAO) {


        Log.i("DBManager", ""
                + " insertIntoAttendanceReportTable:: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();

            db.beginTransaction();

            // Insert content values for each row (putValues)
            ContentValues values = new ContentValues();

            long affectedRowId;
            // The same ContentValues is reused for every row. All five keys are overwritten each
            // pass, so no value from an earlier row survives.
            for (AttendanceDAO attendanceDetail : attendanceDAO) {

                values.put(COL_ATTENDANCE_MORNING_TIME, attendanceDetail.getMorningAttendanceTime());
                values.put(COL_ATTENDANCE_EVENING_TIME, attendanceDetail.getEveningAttendanceTime());
                values.put(COL_ATTENDANCE_DATE, attendanceDetail.getAttendanceDate());
                values.put(COL_SERVER_ATTENDANCE_MORNING_TIME, attendanceDetail.getServerMorningAttendaceTime());
                values.put(COL_SERVER_ATTENDANCE_EVENING_TIME, attendanceDetail.getServerEveningAttendaceTime());


                // insertOrThrow throws on the first failed row, which jumps past
                // setTransactionSuccessful so the whole list rolls back. The exception is only
                // logged, so the caller is not told.
                affectedRowId = db.insertOrThrow(TABLE_ATTENDANCE_REPORT, null, values);

                Log.d("DBManager", "  insert into attendance table: attendance ID = " + affectedRowId);

            }
            db.setTransactionSuccessful();


        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);


            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

            }

        } finally {

            if (db != null) {
                db.endTransaction();

            }

            Log.i("DBManager", ""
                    + " insertIntoAttendanceReportTable:: Stop");
        }


    }




    /**
     * Read failures are swallowed, so a partial or empty list comes back instead of an exception.
     * Cursor and database are closed either way.
     */
    public List<AttendanceDAO> getAllAttendanceReport() {

        List<AttendanceDAO> attendanceDAOList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_ATTENDANCE_REPORT + ";", null);

        try {
            while (cursor.moveToNext()) {
                AttendanceDAO attendanceDAO = new AttendanceDAO();

                attendanceDAO.setAttendanceDate(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_DATE)));
                attendanceDAO.setMorningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_MORNING_TIME)));
                attendanceDAO.setEveningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_EVENING_TIME)));

                attendanceDAO.setServerMorningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_MORNING_TIME)));
                attendanceDAO.setServerEveningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_EVENING_TIME)));


                attendanceDAOList.add(attendanceDAO);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();

            if (db != null && db.isOpen())
                db.close();
        }
        return attendanceDAOList;

    }


    /**
     * Returns the attendance rows for one date, or an empty list if none match or reading fails.
     */
    public List<AttendanceDAO> getAllAttendanceReportBYDate(String attendanceDate) {

        List<AttendanceDAO> attendanceDAOList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // The filter names the column "attendanceDate" directly, so COL_ATTENDANCE_DATE must hold
        // that name for any row to match. String.valueOf turns a null date into the text "null",
        // which matches only rows storing that literal.
        Cursor cursor = db.rawQuery("select * from " + TABLE_ATTENDANCE_REPORT + " where attendanceDate=?", new String[]{String.valueOf(attendanceDate)});

        try {
            while (cursor.moveToNext()) {
                AttendanceDAO attendanceDAO = new AttendanceDAO();

                attendanceDAO.setAttendanceDate(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_DATE)));
                attendanceDAO.setMorningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_MORNING_TIME)));
                attendanceDAO.setEveningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_EVENING_TIME)));

                attendanceDAO.setServerMorningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_MORNING_TIME)));
                attendanceDAO.setServerEveningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_EVENING_TIME)));

                attendanceDAOList.add(attendanceDAO);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();

            if (db != null && db.isOpen())
                db.close();
        }
        return attendanceDAOList;

    }


    void createCheckInOutTable(SQLiteDatabase sqLiteDatabase) {

        Log.i("DBManager", "createCheckInOutTable :: Start");

        // check_id is the only generated key. Coordinates, accuracy, date and time are all stored
        // as text.
        sqLiteDatabase.execSQL("create table table_check(check_id integer primary key autoincrement,retailer_id text,customer_type text,check_type text,check_latitude text,check_longitude text,check_accuracy text,check_location_provider text,check_date text,check_time text,check_base64 text,status text);");

        Log.i("DBManager", "createCheckInOutTable :: Stop");

    }

}
