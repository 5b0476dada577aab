package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.AllowanceDetailCityDao;
import com.fennevex.mfclmachanic.dao.CityDAO;
import com.fennevex.mfclmachanic.dao.MarketDAO;
import com.fennevex.mfclmachanic.dao.StateDAO;
import com.fennevex.mfclmachanic.dao.TalukaDAO;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {



    /**
     * If several rows match, the last row read wins. Returns "" when nothing matches or the query
     * throws. A null retailer_id goes through String.valueOf and is bound as the text "null".
     */
    public String getRetailerDueAmount(String retailer_id) {

        String getRetailerDueAmount = "";
        SQLiteDatabase db = null;
        Cursor res = null;
        Log.i("DBManager", "getRetailerDueAmount :: Start");

        try {
            db = this.getReadableDatabase();
            res = db.rawQuery("select * from tbl_mst_ret_due_amt where retailer_id = ?", new String[]{String.valueOf(retailer_id)});

            while (res.moveToNext()) {

                getRetailerDueAmount = res.getString(res.getColumnIndex("due_amount"));

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (res != null && res.isClosed() == false)
                res.close();
            Log.i("DBManager", "getRetailerDueAmount :: Stop");

        }

        return getRetailerDueAmount;

    }


    /**
     * Reads the same ot_retailers row as getMechanicEnrolStatus. Returns "" when no row matches
     * both retailer_id and customer_type or the query fails. If several rows match, the last one
     * read is used.
     */
    public String getMechanicTotalPoints(String retailer_Id, String custType) {

        String getTotalPoints = "";
        SQLiteDatabase db = null;
        Cursor res = null;
        Log.i("DBManager", "getMechanicTotalPoints :: Start");

        try {
            db = this.getReadableDatabase();
            res = db.rawQuery("select * from ot_retailers where retailer_id =? and customer_type =?", new String[]{String.valueOf(retailer_Id), String.valueOf(custType)});

            while (res.moveToNext()) {

                getTotalPoints = res.getString(res.getColumnIndex("mechanic_total_points"));

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (res != null && res.isClosed() == false)
                res.close();
            Log.i("DBManager", "getMechanicTotalPoints :: Stop");

        }

        return getTotalPoints;

    }


    /**
     * Matches on both retailer_id and customer_type, so a retailer stored under another customer
     * type yields "". If several rows match, the last one read wins.
     */
    public String getMechanicEnrolStatus(String retailer_Id, String custType) {

        String getMechanicEnrolStatus = "";
        SQLiteDatabase db = null;
        Cursor res = null;
        Log.i("DBManager", "getMechanicEnrolStatus :: Start");

        try {
            db = this.getReadableDatabase();
            res = db.rawQuery("select * from ot_retailers where retailer_id =? and customer_type =?", new String[]{String.valueOf(retailer_Id), String.valueOf(custType)});

            while (res.moveToNext()) {

                getMechanicEnrolStatus = res.getString(res.getColumnIndex("mechanic_enroll"));

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (res != null && res.isClosed() == false)
                res.close();
            Log.i("DBManager", "getMechanicEnrolStatus :: Stop");

        }

        return getMechanicEnrolStatus;

    }

    /**
     * The query has no date or day condition. It returns every distinct city of retailers linked
     * to any route.
     */
    public ArrayList<AllowanceDetailCityDao> getCitiesForToday() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AllowanceDetailCityDao> listData = new ArrayList<>();
        Cursor c = db.rawQuery("select distinct(otr.city_id),otr.city_name from ot_route as oru inner join ot_route_retailer as orr on orr.route_id=oru.route_id  inner  join ot_retailers as otr on otr.retailer_id=orr.retailer_id", null);


        while (c.moveToNext()) {
            AllowanceDetailCityDao allowanceDetailCityDao = new AllowanceDetailCityDao();
            allowanceDetailCityDao.setCityId(c.getString(c.getColumnIndex("city_id")));
            allowanceDetailCityDao.setCityName(c.getString(c.getColumnIndex("city_name")));
            // Rows with an empty or blank city id or name are left out of the result.
            if (allowanceDetailCityDao.getCityId().trim().length() != 0 && allowanceDetailCityDao.getCityName().trim().length() != 0)
                listData.add(allowanceDetailCityDao);
        }

        if (c != null) {
            c.close();
        }

        return listData;
    }


    /**
     * No key or unique constraint, so the same cityId can be stored more than once. insertOrThrow
     * will not reject repeats.
     */
    void createCityTable(SQLiteDatabase db) {
        Log.i("DBManager", "createCityTable :: Start");

        String createCityTable = "create table city(stateId text,cityId text,cityName text);";
        db.execSQL(createCityTable);
        Log.i("DBManager", "createCityTable :: Stop");


    }


    void createStateTable(SQLiteDatabase db) {
        Log.i("DBManager", "createStateTable :: Start");

        String createCityTable = "create table state(stateId text,stateName text);";
        db.execSQL(createCityTable);
        Log.i("DBManager", "createStateTable :: Stop");


    }


    void createTalukaTable(SQLiteDatabase db) {
        Log.i("DBManager", "createTalukaTable :: Start");

        String createTalukaTable = "create table taluka(taluka_id text,cityId text,taluka_name text);";
        db.execSQL(createTalukaTable);
        Log.i("DBManager", "createTalukaTable :: Stop");


    }

    void createMarketTable(SQLiteDatabase db) {
        Log.i("DBManager", "createMarketTable :: Start");

        String createMarketTable = "create table market(market_id text,taluka_id text,market_name text);";
        db.execSQL(createMarketTable);
        Log.i("DBManager", "createMarketTable :: Stop");


    }

    /**
     * Each delete runs on its own, with no shared transaction. If one throws, the tables already
     * cleared stay cleared and the rest keep their rows.
     */
    public void deleteDatastateCityTalukaMarket() {
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();
            db.delete("state", null, null);
            db.delete("city", null, null);
            db.delete("taluka", null, null);
            db.delete("market", null, null);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            Log.i("DBManager", "deleteAllRowOfFocTable :: Stop");

        }
    }


    /**
     * States are committed before cities are written. A failure in the city insert does not undo
     * the states. The result is the row id of the last state inserted. It is -1 only when no state
     * insert returned before a failure or the list is empty.
     */
    public long insertIntoStateTable(List<StateDAO> lstStateDao, List<CityDAO> LstCityDao) {
        long rowInserted = -1;
        Log.i("DBManager", "insertIntoSurveyTable :: Start");
        SQLiteDatabase db = null;

        try {

            ContentValues values;
            db = this.getWritableDatabase();
            db.beginTransaction();

            for (StateDAO stateDAO : lstStateDao) {
                values = new ContentValues();
                values.put("stateId", stateDAO.getStateId());
                values.put("stateName", stateDAO.getStateName());
                rowInserted = db.insertOrThrow("state", null, values);

            }
            db.setTransactionSuccessful();
            // Ending the transaction here commits the states. insertIntoCityTable then runs in its
            // own transaction and is not nested inside this one.
            db.endTransaction();
            // Failures inside insertIntoCityTable are caught and logged there and do not reach
            // this catch.
            insertIntoCityTable(LstCityDao);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {

            // the transaction may already have been ended after a successful insert
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }

            Log.i("DBManager", "insertIntoSurveyTable :: Stop");

        }
        return rowInserted;
    }


    /**
     * Only lstTalukaDAO is written. Nothing from lstMarketDao is stored here. Returns the last
     * taluka row id, or -1 when nothing was inserted.
     */
    public long insertIntoTalukaTable(List<TalukaDAO> lstTalukaDAO, List<MarketDAO> lstMarketDao) {
        long rowInserted = -1;
        Log.i("DBManager", "insertIntoTalukaTable :: Start");
        SQLiteDatabase db = null;

        try {

            ContentValues values;
            db = this.getWritableDatabase();
            db.beginTransaction();

            for (TalukaDAO talukaDAO : lstTalukaDAO) {
                values = new ContentValues();
                values.put("taluka_id", talukaDAO.getTalukaId());
                values.put("cityId", talukaDAO.getCityId());
                values.put("taluka_name", talukaDAO.getTalukaName());
                rowInserted = db.insertOrThrow("taluka", null, values);

            }

            // Any insertOrThrow failure above skips this line. The finally block then rolls back
            // every taluka row of this call.
            db.setTransactionSuccessful();
            db.endTransaction();

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {

            // the transaction may already have been ended after a successful insert
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }

            Log.i("DBManager", "insertIntoTalukaTable :: Stop");

        }
        return rowInserted;
    }


    /**
     * Returns an empty list when the table has no rows. It returns null only when the query
     * throws, so callers must handle both.
     */
    public List<StateDAO> getState() {
        List<StateDAO> listData = new ArrayList<StateDAO>();
        Cursor c = null;
        SQLiteDatabase db = null;

        Log.i("DBManager", "getSurvey :: Start");

        try {
            db = this.getReadableDatabase();

            String sql = "Select * from state";

            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {

                StateDAO stateDAO = new StateDAO();
                stateDAO.setStateId(c.getString(c.getColumnIndex("stateId")));
                stateDAO.setStateName(c.getString(c.getColumnIndex("stateName")));
                listData.add(stateDAO);
            }
            // Returning inside try still runs the finally block, so the cursor is closed before
            // the list reaches the caller.
            return listData;


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (c != null && c.isClosed() == false)
                c.close();
            Log.i("DBManager", "getSurvey :: Stop");

        }
        return null;
    }


    /**
     * Returns an empty list for an unknown stateID and null when the query throws. A null stateID
     * is bound as the text "null".
     */
    public List<CityDAO> getCity(String stateID) {
        List<CityDAO> listData = new ArrayList<CityDAO>();
        Cursor c = null;
        SQLiteDatabase db = null;

        Log.i("DBManager", "getSurvey :: Start");

        try {
            db = this.getReadableDatabase();

            String sql = "Select * from city where stateId=?";

            c = db.rawQuery(sql, new String[]{String.valueOf(stateID)});
            while (c.moveToNext()) {
                CityDAO cityDAO = new CityDAO();
                cityDAO.setCityId(c.getString(c.getColumnIndex("cityId")));
                cityDAO.setCityName(c.getString(c.getColumnIndex("cityName")));
                cityDAO.setState_id(c.getString(c.getColumnIndex("stateId")));
                listData.add(cityDAO);
            }
            return listData;


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (c != null && c.isClosed() == false)
                c.close();
            Log.i("DBManager", "getSurvey :: Stop");

        }
        return null;
    }


    /**
     * All or nothing. Without setTransactionSuccessful, the endTransaction in the finally block
     * rolls back every city row of this call.
     */
    public long insertIntoCityTable(List<CityDAO> lstCityDAO) {
        long rowInserted = -1;
        Log.i("DBManager", "insertIntoCityTable :: Start");
        SQLiteDatabase db = null;

        try {

            ContentValues values;
            db = this.getWritableDatabase();
            db.beginTransaction();

            // A null list throws here, inside the try, so it is only logged and -1 is returned.
            for (CityDAO cityDAO : lstCityDAO) {
                values = new ContentValues();
                values.put("stateId", cityDAO.getState_id());
                values.put("cityId", cityDAO.getCityId());
                values.put("cityName", cityDAO.getCityName());
                rowInserted = db.insertOrThrow("city", null, values);

            }

            db.setTransactionSuccessful();


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.printStackTrack(ex);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());

                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {

            // Unlike the state and taluka inserts, there is no second endTransaction in the try.
            // This one call commits on success or rolls back on failure.
            if (db != null) {
                db.endTransaction();
            }

            Log.i("DBManager", "insertIntoCityTable :: Stop");

        }
        return rowInserted;
    }


}
