package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.mfclmachanic.distance_tracking.WriteToSdCard;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the tracking tables: distance_tracking holds one row per salesman and date,
 * location_tracking holds one row per point, and location_tracker has its own loc_track_* columns.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Must be set before calling getTotalTraveledDistance, deleteDistanceTrackingTableRecord or
	 * isDistanceTrackingDataSendToServer, which read it.
	 */
	SoloApplication app;
	
	/**
	 * Returns every distance_tracking row in the order the query gives, since no sort is set. If a
	 * read fails partway, the rows read so far are still returned.
	 */
	public List<DistanceAndLocationTrackingDataBean> getDistanceTrackingData(){

		Log.i("DBManager", " getLocTrackList:: Start");

		Cursor cursor = null;
		SQLiteDatabase db = null;
		List<DistanceAndLocationTrackingDataBean> distTrackList = new ArrayList<>();

		try {
			db = this.getReadableDatabase();
			cursor = db.query("distance_tracking", null, null, null, null, null, null);
			while (cursor.moveToNext()) {


				DistanceAndLocationTrackingDataBean data = new DistanceAndLocationTrackingDataBean();
				data.setStr_tracking_id(cursor.getString(cursor.getColumnIndex("dis_track_id")));
				data.setStr_salesman_id(cursor.getString(cursor.getColumnIndex("dis_track_salesman_id")));
				data.setStr_tracking_type(cursor.getString(cursor.getColumnIndex("dis_track_type")));
				data.setStr_curr_time(cursor.getString(cursor.getColumnIndex("dis_track_app_time")));
				data.setStr_current_date(cursor.getString(cursor.getColumnIndex("dis_track_app_date")));
				data.setStr_lat(cursor.getString(cursor.getColumnIndex("dis_track_lat")));
				data.setStr_lng(cursor.getString(cursor.getColumnIndex("dis_track_lng")));
				data.setStr_gps_accuracy(cursor.getString(cursor.getColumnIndex("dis_track_gps_accuracy")));
				data.setStr_gps_provider(cursor.getString(cursor.getColumnIndex("dis_track_gps_provider")));
				data.setStr_tot_distance_traveled(cursor.getString(cursor.getColumnIndex("dis_track_distance_traveled")));
				distTrackList.add(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// Only the cursor is closed here, and the database is left open.
			if((cursor != null) && !cursor.isClosed()){
				cursor.close();
				cursor = null;
			}


			Log.i("DBManager", "getLocTrackList:: Stop");
		}
		return distTrackList;
	}



	/**
	 * location_tracking is read with the same dis_track_* columns that
	 * insertIntoLocationTrackingTable writes to it.
	 */
	public List<DistanceAndLocationTrackingDataBean> getLocationTrackingData(){

		Log.i("DBManager", " getLocTrackList:: Start");

		Cursor cursor = null;
		SQLiteDatabase db = null;
		List<DistanceAndLocationTrackingDataBean> distTrackList = new ArrayList<>();

		try {
			db = this.getReadableDatabase();
			cursor = db.query("location_tracking", null, null, null, null, null, null);
			while (cursor.moveToNext()) {


				DistanceAndLocationTrackingDataBean data = new DistanceAndLocationTrackingDataBean();
				data.setStr_tracking_id(cursor.getString(cursor.getColumnIndex("dis_track_id")));
				data.setStr_salesman_id(cursor.getString(cursor.getColumnIndex("dis_track_salesman_id")));
				data.setStr_tracking_type(cursor.getString(cursor.getColumnIndex("dis_track_type")));
				data.setStr_curr_time(cursor.getString(cursor.getColumnIndex("dis_track_app_time")));
				data.setStr_current_date(cursor.getString(cursor.getColumnIndex("dis_track_app_date")));
				data.setStr_lat(cursor.getString(cursor.getColumnIndex("dis_track_lat")));
				data.setStr_lng(cursor.getString(cursor.getColumnIndex("dis_track_lng")));
				data.setStr_gps_accuracy(cursor.getString(cursor.getColumnIndex("dis_track_gps_accuracy")));
				data.setStr_gps_provider(cursor.getString(cursor.getColumnIndex("dis_track_gps_provider")));
				data.setStr_tot_distance_traveled(cursor.getString(cursor.getColumnIndex("dis_track_distance_traveled")));
				distTrackList.add(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if((cursor != null) && !cursor.isClosed()){
				cursor.close();
				cursor = null;
			}


			Log.i("DBManager", "getLocTrackList:: Stop");
		}
		return distTrackList;
	}

	/**
	 * Writes a single point to location_tracker. The speed argument goes into loc_track_mode.
	 */
	public boolean insertIntoLocationTrackerTable(String latitude, String longitude, String time, String date, String accuracy, String speed, String salesmanId) {
		Log.i("DBManager", " insertIntoLocationTrackerTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues initialValues = new ContentValues();
			initialValues.put("loc_track_lat", latitude);
			initialValues.put("loc_track_long", longitude);
			initialValues.put("loc_track_date", date);
			initialValues.put("loc_track_time", time);
			initialValues.put("loc_track_accuracy", accuracy);
			initialValues.put("loc_track_mode", speed);
			initialValues.put("loc_track_salesman_id", salesmanId);
			// insertOrThrow raises on a failed insert, so setTransactionSuccessful is skipped and
			// endTransaction rolls back.
			long rowId = db.insertOrThrow("location_tracker", null, initialValues);

			Log.d("DBManager", "New Row Inserted: RowId= "+rowId);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if(db != null) {db.endTransaction();}
			Log.i("DBManager", " insertIntoLocationTrackerTable:: Stop");
		}
		// Always true, even when the insert failed.
		return true;
	}

	public boolean insertIntoDistanceTrackingTable(DistanceAndLocationTrackingDataBean obj) {
		Log.i("DBManager", " insertIntoDistanceTrackingTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("dis_track_salesman_id",obj.getStr_salesman_id());
			values.put("dis_track_type",obj.getStr_tracking_type());
			values.put("dis_track_app_date",obj.getStr_current_date());
			values.put("dis_track_app_time",obj.getStr_curr_time());
			values.put("dis_track_lat" ,obj.getStr_lat());
			values.put("dis_track_lng",obj.getStr_lng());
			values.put("dis_track_gps_accuracy",obj.getStr_gps_accuracy());
			values.put("dis_track_gps_provider",obj.getStr_gps_provider());
			values.put("dis_track_distance_traveled",obj.getStr_tot_distance_traveled());
			values.put("dis_send_to_server",obj.getStr_data_send_to_server());

			// Update first and insert only if nothing matched, so there is at most one row per
			// salesman and date. Both steps share one transaction and commit together.
			long rowIdEffected = db.update("distance_tracking", values,"dis_track_salesman_id=? and dis_track_app_date=?",
					new String[]{obj.getStr_salesman_id(),obj.getStr_current_date()});

			// No row for this salesman and date yet, so add one
			if(rowIdEffected == 0){
				long rowId = db.insertOrThrow("distance_tracking", null, values);

				Log.d("DBManager", "New Row Inserted: RowId= "+rowId);
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			// The transaction is ended only while the database is still open. Without
			// setTransactionSuccessful having run, ending it rolls the update or insert back.
			if((db != null) && db.isOpen()){
				db.endTransaction();
				db.close();
				db = null;
			}
			Log.i("DBManager", " insertIntoDistanceTrackingTable:: Stop");
		}
		// Always true, even when the write failed and was rolled back.
		return true;
	}

	/**
	 * Returns the distance stored on the last row the query yields for this salesman, or 0.0 when
	 * there are no rows, the read fails, or the value is null or blank. A stored value that is not
	 * numeric makes parseDouble throw to the caller.
	 */
	public double getTotalTraveledDistance(String salesmanId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String str = "0.0";
		try {
			db = this.getReadableDatabase();

			cursor = db.rawQuery("select dis_track_distance_traveled from distance_tracking where dis_track_salesman_id = ?", new String[]{salesmanId});
			// Each row overwrites str, so only the final row's value is kept.
			while (cursor.moveToNext()) {
				str = cursor.getString(cursor.getColumnIndex("dis_track_distance_traveled"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
			if (db != null) {
				db.close();
				db = null;
			}
		}

		WriteToSdCard obj = new WriteToSdCard(app);
		// The blank branch writes two entries to the card log, this one and the one below.
		if (str != null && !str.equals("")) {

		}else {
			obj.writeToSdCard("str is null or blank." + "Salesman ID is: " + salesmanId + " Fetched Traveled distance from server is :0.0", Utility.getCurrentTime(), Utility.getTodayDate());
			str = "0.0";
		}

		obj.writeToSdCard("str has some value" + " " + salesmanId + "  " + str, Utility.getCurrentTime(), Utility.getTodayDate());

		return Double.parseDouble(str);
	}

	/**
	 * Appends one row per call, with no check for duplicates. This differs from the per-day upsert
	 * used for distance_tracking.
	 */
	public boolean insertIntoLocationTrackingTable(DistanceAndLocationTrackingDataBean dataBean) {
		Log.i("DBManager", " insertIntoDistanceTrackingTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("dis_track_salesman_id",dataBean.getStr_salesman_id());
			values.put("dis_track_type",dataBean.getStr_tracking_type());
			values.put("dis_track_app_date",dataBean.getStr_current_date());
			values.put("dis_track_app_time",dataBean.getStr_curr_time());
			values.put("dis_track_lat" ,dataBean.getStr_lat());
			values.put("dis_track_lng",dataBean.getStr_lng());
			values.put("dis_track_gps_accuracy",dataBean.getStr_gps_accuracy());
			values.put("dis_track_gps_provider",dataBean.getStr_gps_provider());
			values.put("dis_track_distance_traveled",dataBean.getStr_tot_distance_traveled());

			long rowId = db.insertOrThrow("location_tracking", null, values);

			Log.d("DBManager", "New Row Inserted: RowId= "+rowId);

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if((db != null) && db.isOpen()){
				db.endTransaction();
				db.close();
				db = null;
			}
			Log.i("DBManager", " insertIntoDistanceTrackingTable:: Stop");
		}
		// Always true, even when the insert failed.
		return true;
	}

	/**
	 * Logs and rethrows any failure, so callers can tell whether the row was removed.
	 */
	public void deleteLocationByLocTrackId(String trackId) throws Exception{
		Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("location_tracker", "loc_track_id=?",new String[]{ trackId });
		}catch (Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			// The exception is rethrown after logging, so the caller still sees it.
			throw e;
		}finally {

			Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
		}
	}

	/**
	 * Deletes only the current salesman's rows dated strictly before currentDate, so rows for that
	 * date itself stay. If the dates are stored as text, they compare character by character, so
	 * the format must sort in date order, as year-month-day does.
	 */
	public void deleteDistanceTrackingTableRecord(String currentDate) {
		SQLiteDatabase db = null;

		try {
			db = this.getWritableDatabase();
			int cursor = db.delete("distance_tracking", "dis_track_app_date < ? and dis_track_salesman_id=?", new String[]{currentDate,app.getSalesmanId()});
			Log.e("cursor val", cursor + "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null){
				db.close();
				db = null;
			}
		}

	}

	/**
	 * trackId is matched against dis_track_salesman_id, so every row for that value is flagged
	 * "Y", whatever its date. Errors are logged and rethrown.
	 */
	public void updateStatusSendDataToServerTrackId(String trackId) throws Exception{
		Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("dis_send_to_server","Y");
			db.update("distance_tracking", values,"dis_track_salesman_id=?",new String[]{ trackId });
		}catch (Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		}finally {

			Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
		}
	}

	/**
	 * Reads the flag from the last row for the current salesman. It is true only for "Y" in any
	 * case. No rows, a null flag or a failed read all give false.
	 */
	public boolean isDistanceTrackingDataSendToServer() {

		Log.i("DBManager", " isDistanceTrackingDataSendToServer:: Start");

		boolean isDataSendToServer = false;
		SQLiteDatabase dB = null;
		Cursor cursor = null;
		String dataSendToServer = "";
		try {

			dB = this.getReadableDatabase();

			cursor = dB.rawQuery("select dis_send_to_server from distance_tracking where dis_track_salesman_id = ?", new String[]{app.getSalesmanId()});
			while (cursor.moveToNext()) {
				dataSendToServer = cursor.getString(cursor.getColumnIndex("dis_send_to_server"));
			}
			if (dataSendToServer != null && dataSendToServer.equalsIgnoreCase("Y")) {
				isDataSendToServer = true;
			} else {
				isDataSendToServer = false;
			}
		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(dB != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+dB.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+dB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}

		}finally {
			if((cursor != null) && !cursor.isClosed()){
				cursor.close();
				cursor = null;
			}
			if((dB != null) && dB.isOpen()){
				dB.close();
			}
			Log.i("DBManager", "isDistanceTrackingDataSendToServer:: Stop");
		}

		return isDataSendToServer;
	}

}
