package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.SurveyDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the app's local tables and keeps survey rows in step with server ids. All data columns
 * are text, and survey status "2" marks a survey as sent.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Name of the table that updateCategoryPointOrderRetailerId writes to.
     */
    String TABLE_CFL_ORDER;

    void createAttendanceTable(SQLiteDatabase db) {
        Log.i("DBManager", "createAttendanceTable :: Start");
        String sql = "create table attendance(attendance_id integer primary key autoincrement,attendace_latitude text,attendance_longitude text,attendance_accuracy text,attendance_location_provider text,attendance_date text,attendance_time text,attendance_base64 text,attendance_type text,address text,city_name text);";
        db.execSQL(sql);
        Log.i("DBManager", "createAttendanceTable :: Stop");
    }

    void createSurveyTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSurveyTable :: Start");
        // Coordinates, dates and status are stored as text, so comparisons on them are string
        // comparisons; for example, status is compared with "2".
        String sql = "create table survey(survey_id integer primary key autoincrement,retailer_id text,server_retailer_id text,salesman_id text,survey_date text,survey_time text,lat text,long text,survey_location_provider text,status text,server_survey_id text,accuracy text,survey_customer_type text,survey_remarks text);";
        db.execSQL(sql);
        Log.i("DBManager", "createSurveyTable :: Stop");
    }

    void createTagTable(SQLiteDatabase db) {
        Log.i("DBManager", "createTagTable :: Start");
        // This table has no primary key, so inserting the same tag twice leaves two rows.
        String sql = "create table tag(tagId text,description text,tagType text,status text);";
        db.execSQL(sql);
        Log.i("DBManager", "createTagTable :: Stop");
    }

    void createGcmMessagesTable(SQLiteDatabase db) {
        Log.d("DBManager", "createGcmMessagesTable :: Start");
        // gcm_message_id is plain text with no key or uniqueness, so duplicate message ids are
        // accepted.
        String sql = "create table gcm_messages(gcm_message_id text,gcm_messages_salesman_id text,gcm_messages_date text,gcm_messages_time text,gcm_messages_subject text,gcm_messages_message text,gcm_messages_take_photo_status text,gcm_messages_reply_message text,gcm_messages_reply_message_status text,gcm_messages_status text);";
        db.execSQL(sql);
        Log.d("DBManager", "createGcmMessagesTable :: Stop");
    }

    void createLocationTrackerTable(SQLiteDatabase db) {
        Log.i("DBManager", "createLocationTrackerTable :: Start");
        String sql = "create table location_tracker(loc_track_id integer primary key autoincrement,loc_track_lat text,loc_track_long text,loc_track_mode text,loc_track_date text,loc_track_time text,loc_track_salesman_id text,loc_track_accuracy text);";
        db.execSQL(sql);
        Log.i("DBManager", "createLocationTrackerTable :: Stop");
    }

    void createDistanceTrackingTable(SQLiteDatabase db) {
        Log.i("DBManager", "createDistanceTrackingTable :: Start");
        // dis_send_to_server is the only column that distance_tracking has beyond
        // location_tracking.
        String sql = "create table distance_tracking(dis_track_id integer primary key autoincrement,dis_track_salesman_id text,dis_track_type text,dis_track_app_time text,dis_track_app_date text,dis_track_lat text,dis_track_lng text,dis_track_gps_accuracy text,dis_track_gps_provider text,dis_send_to_server text,dis_track_distance_traveled text);";
        db.execSQL(sql);
        Log.i("DBManager", "createDistanceTrackingTable :: Stop");
    }

    void createLocationTrackingTable(SQLiteDatabase db) {
        Log.i("DBManager", "createLocationTrackingTable :: Start");
        // Uses the same dis_track_ column names as distance_tracking, so a query with these names
        // works on either table.
        String sql = "create table location_tracking(dis_track_id integer primary key autoincrement,dis_track_salesman_id text,dis_track_type text,dis_track_app_time text,dis_track_app_date text,dis_track_lat text,dis_track_lng text,dis_track_gps_accuracy text,dis_track_gps_provider text,dis_track_distance_traveled text);";
        db.execSQL(sql);
        Log.i("DBManager", "createLocationTrackingTable :: Stop");
    }

    /**
     * Returns the new local survey_id, or -1 on failure. server_survey_id is not written here and
     * stays NULL until updateSurveyServerId sets it.
     */
    public long insertIntoSurveyTable(SurveyDAO survey) {
        Log.i("DBManager", "insertIntoSurveyTable :: Start");
        SQLiteDatabase db = null;
        long rs = -1;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("accuracy", survey.getAccuracy());
            values.put("survey_date", survey.getSurveyDate());
            values.put("lat", survey.getLatitude());
            values.put("long", survey.getLongtitude());
            values.put("retailer_id", survey.getRetailerId());
            values.put("server_retailer_id", survey.getServerRetailerId());
            values.put("salesman_id", survey.getSalesmanId());
            values.put("survey_time", survey.getSurveyTime());
            values.put("status", survey.getStatus());
            values.put("survey_location_provider", survey.getLocationProvider());
            values.put("survey_customer_type", survey.getCustomerType());
            Log.e("DBManager", "Remarks Value in insertIntoSurveyTable :: " + survey.getRemarks());
            values.put("survey_remarks", survey.getRemarks());
            // insertOrThrow raises on a constraint failure instead of returning -1, so the catch
            // block handles it and rs keeps its initial -1.
            rs = db.insertOrThrow("survey", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                // endTransaction commits only if setTransactionSuccessful was reached. After an
                // exception the insert is rolled back and -1 is returned.
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoSurveyTable :: Stop");
        }
        return rs;
    }

    public List<SurveyDAO> getSurvey(String salesmanID) {
        Log.i("DBManager", "getSurvey :: Start");
        Cursor cursor = null;
        List<SurveyDAO> surveyToSend = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            // Only rows with this salesman, a non-empty server_retailer_id and a status other than
            // "2" (sent) are returned. Under SQL rules a NULL compared with != is not true, so
            // rows whose server_retailer_id or status is NULL are left out as well.
            cursor = db.query("survey", null,
                    "salesman_id = ? and server_retailer_id!=? and status!=?",
                    new String[]{salesmanID, "", "2"}, null, null, null);
            // survey_id and every other column are read as strings, including the autoincrement
            // integer key.
            while (cursor.moveToNext()) {
                SurveyDAO survey = new SurveyDAO();
                survey.setAccuracy(cursor.getString(cursor
                        .getColumnIndex("accuracy")));
                survey.setLatitude(cursor.getString(cursor
                        .getColumnIndex("lat")));
                survey.setLongtitude(cursor.getString(cursor
                        .getColumnIndex("long")));
                survey.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                survey.setServerRetailerId(cursor.getString(cursor
                        .getColumnIndex("server_retailer_id")));
                survey.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));
                survey.setSurveyDate(cursor.getString(cursor
                        .getColumnIndex("survey_date")));
                survey.setSurveyId(cursor.getString(cursor
                        .getColumnIndex("survey_id")));
                survey.setSurveyTime(cursor.getString(cursor
                        .getColumnIndex("survey_time")));
                survey.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                survey.setSurveyServerId(cursor.getString(cursor
                        .getColumnIndex("server_survey_id")));
                survey.setLocationProvider(cursor.getString(cursor
                        .getColumnIndex("survey_location_provider")));
                survey.setCustomerType(cursor.getString(cursor
                        .getColumnIndex("survey_customer_type")));
                Log.e("DBManager", "Remarks Value in DBManager :: " + cursor.getString(cursor
                        .getColumnIndex("survey_remarks")));
                survey.setRemarks(cursor.getString(cursor
                        .getColumnIndex("survey_remarks")));
                surveyToSend.add(survey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // On any failure the caller gets null, not an empty list, so null means the read
            // failed and an empty list means nothing is pending.
            surveyToSend = null;
        } finally {
            if (cursor != null && !cursor.isClosed()) { // Finally we are closing the cursor
                cursor.close();
            }
            Log.i("DBManager", "getSurvey :: Stop");
        }
        return surveyToSend;
    }

    // Mark a survey as sent by its server id
    public boolean deleteSurveyRow(String surveyId) {
        Log.i("DBManager", " deleteSurveyRow:: Start");
        SQLiteDatabase db = null;
        boolean row = false;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("status", "2");
            db.update("survey", values, "server_survey_id=?",
                    new String[]{surveyId});
            db.setTransactionSuccessful();
            row = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " deleteSurveyRow:: Stop");
        }
        return row;
    }

    // Delete row from Survey Table
    public boolean deleteSurveyRowId(String surveyId) {
        Log.i("DBManager", "deleteSurveyRowId :: Start");
        SQLiteDatabase db = null;
        boolean row = false;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // Removes the row by its local survey_id. It returns true whenever no exception is
            // thrown, including when zero rows were deleted.
            db.delete("survey", "survey_id=?", new String[]{surveyId});
            db.setTransactionSuccessful();
            row = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " deleteSurveyRowId :: Stop");
        }
        return row;
    }

    // Update survey serverId
    public boolean updateSurveyServerId(String localId, String serverId) {
        Log.i("DBManager", "updateSurveyServerId :: Start");
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("server_survey_id", serverId);
            // The affected row count is only logged. The method reports success even when no
            // survey has this local id. The single update runs without an explicit transaction.
            int status = db.update("survey", values, "survey_id=?",
                    new String[]{localId});
            Log.i("DBManager", "Survey updated localId : " + localId + " serverSurveyId : "
                    + serverId + "Status : " + status);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateSurveyServerId :: Stop");
        }
        return result;
    }

    /**
     * Returns false if any query or update throws, and true otherwise, including when no survey is
     * pending.
     */
    public boolean updateSurveyStatusForPhoto() {
        Log.i("DBManager", "updateSurveyStatusForPhoto :: Start");
        SQLiteDatabase db = null;
        Cursor cursorSurveyID = null;
        Cursor cursorPhoto = null;
        List<String> surveyIdList = null;
        boolean result = true;
        try {
            db = getWritableDatabase();
            // Server ids of all surveys not yet marked as sent
            cursorSurveyID = db.query("survey", new String[]{"server_survey_id"},
                    "status != ?",
                    new String[]{"2"}, null, null,
                    null);
            // Every id is copied into a list before any update, so the survey cursor is fully read
            // before the rows it covers are changed.
            surveyIdList = new ArrayList<>();
            while (cursorSurveyID.moveToNext()) {
                cursorPhoto = null;
                surveyIdList.add(cursorSurveyID.getString(0));
            }
            cursorPhoto = null;
            // A survey without pending photos is marked as sent
            for (int i = 0; i < surveyIdList.size(); i++) {
                // A photo row is linked to a survey when ref_id equals the survey's server id, not
                // its local survey_id.
                cursorPhoto = db.query("ot_photo", new String[]{"photo_id"},
                        "ref_id = ?", new String[]{surveyIdList.get(i)}, null, null,
                        null);
                // Each update here commits on its own with no enclosing transaction. A failure
                // partway leaves the earlier surveys marked sent and still returns false.
                if (cursorPhoto.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("status", "2");
                    int status = db.update("survey", values, "server_survey_id=?",
                            new String[]{surveyIdList.get(i)});
                    Log.i("DBManager", "Survey updated SENT : " + surveyIdList.get(i) + "   " + status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            result = false;
        } finally {
            if (cursorSurveyID != null && !cursorSurveyID.isClosed()) {
                cursorSurveyID.close();
            }
            if (cursorPhoto != null && !cursorPhoto.isClosed()) {
                cursorPhoto.close();
            }
            Log.i("DBManager", "updateSurveyStatusForPhoto :: Stop");
        }
        return result;
    }

    // Update retailer server Id in Survey And Photo Table
    public boolean updateSurveyRetailerId(String localId, String serverId) {
        Log.i("DBManager", "updateSurveyRetailerId :: Start");
        SQLiteDatabase db = null;
        boolean result = true;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("server_retailer_id", serverId);
            // Every survey for the local retailer gets the server id, not just the first one.
            db.update("survey", values, "retailer_id"
                    + "=?", new String[]{localId});
            String surveyId = null;
            cursor = db.query("survey", new String[]{"survey_id"}, "retailer_id"
                    + "=?", new String[]{serverId}, null, null, null);
            // Only the first matching survey id is passed on, even if several rows match.
            if (cursor != null && cursor.moveToNext() && cursor.getCount() != 0) {
                surveyId = cursor.getString(0);
                // The cursor is closed early. The isClosed check in finally prevents a second
                // close.
                cursor.close();
                updatePhotoSurveyRetailerUpdated(surveyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            result = false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "updateSurveyRetailerId :: Stop");
        }
        return result;
    }

    // Update retailer server Id in Order Temp Table
    public boolean updateOrderTempRetailerId(String localId, String serverId) {
        Log.i("DBManager", "updateOrderTempRetailerId :: Start");
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("server_retailer_id", serverId);
            // Order temp rows are matched by retailerLocalId. True is returned even if no row
            // changed.
            db.update("ot_order_temp", values, "retailerLocalId"
                    + "=?", new String[]{localId});
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateOrderTempRetailerId :: Stop");
        }
        return result;
    }

    // Update retailer server Id in Category Points Orders Table
    public boolean updateCategoryPointOrderRetailerId(String localId,
                                                      String serverId) {
        Log.i("DBManager", "updateCategoryPointOrderRetailerId :: Start");
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            // In this table the server id is written to retailer_id, unlike the survey and order
            // temp tables, which use server_retailer_id.
            values.put("retailer_id", serverId);
            // If TABLE_CFL_ORDER holds no valid table name, the update throws and the method
            // returns false.
            db.update(TABLE_CFL_ORDER, values, "retailerLocalId"
                    + "=?", new String[]{localId});
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateCategoryPointOrderRetailerId :: Stop");
        }
        return result;
    }
}
