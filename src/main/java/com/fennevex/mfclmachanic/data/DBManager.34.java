package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.AttendanceDAO;
import com.fennevex.mfclmachanic.dao.GcmMessageDAO;
import com.fennevex.mfclmachanic.dao.LocationTrackBean;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Database Manager class for all database related operation
 */
public class DBManager extends SQLiteOpenHelper {

	
	public List<GcmMessageDAO> getGcmMessagesList(String salesmanId) {
		Log.i("DBManager", " getGcmMessagesList:: Start");
		List<GcmMessageDAO> messagesList = new ArrayList<GcmMessageDAO>();
		GcmMessageDAO gcmMessageDAO;
		Cursor cursor = null;
		SQLiteDatabase mDB = null;
		try {
			mDB = this.getReadableDatabase();
			StringBuffer buffer = new StringBuffer();
			// The salesman id is bound through ?, not joined into the SQL text. Newest first by
			// date, then by time within a date.
			buffer.append("select * from gcm_messages where gcm_messages_salesman_id = ?")
						.append(" order by ")
						.append("gcm_messages_date desc,gcm_messages_time desc");
			cursor = mDB.rawQuery(buffer.toString(), new String[] { salesmanId });
			while (cursor.moveToNext()) {
				gcmMessageDAO = new GcmMessageDAO();
				// getColumnIndex gives -1 for a missing column and getString then throws; the
				// catch ends the loop, so the list holds only the rows read before the failure.
				gcmMessageDAO.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
				gcmMessageDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("gcm_messages_salesman_id")));
				gcmMessageDAO.setDate(cursor.getString(cursor.getColumnIndex("gcm_messages_date")));
				gcmMessageDAO.setTime(cursor.getString(cursor.getColumnIndex("gcm_messages_time")));
				gcmMessageDAO.setSubject(cursor.getString(cursor.getColumnIndex("gcm_messages_subject")));
				gcmMessageDAO.setMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_message")));
				gcmMessageDAO.setReplyMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message")));
				gcmMessageDAO.setReplyMessageStatus(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message_status")));
				gcmMessageDAO.setTakePhotoOfSampleBagStatus(cursor.getString(cursor.getColumnIndex("gcm_messages_take_photo_status")));
				messagesList.add(gcmMessageDAO);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDB != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// Closing here releases the cursor on both the normal and the exception path; the
			// database itself is left open.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			
			Log.i("DBManager", " getGcmMessagesList:: Stop");
		}
		return messagesList;
	}

	/**
	 * Only the id, salesman id, reply and reply status are filled. When no row matches,
	 * moveToFirst leaves the cursor off any row, the first getString throws, the catch swallows
	 * it, and the caller gets an empty GcmMessageDAO rather than null.
	 */
	public GcmMessageDAO getGcmMessagesDetailsByMessageId(String salesmanId, String msgId) {
		Log.i("DBManager", " getGcmMessagesDetailsByMessageId:: Start");
		Cursor cursor = null;
		SQLiteDatabase mDB = null;
		GcmMessageDAO gcmMessageDAO = new GcmMessageDAO();
		
		try {
			mDB = this.getReadableDatabase();
			cursor = mDB.rawQuery("select * from gcm_messages where gcm_messages_salesman_id = ? and gcm_message_id = ?", new String[] { salesmanId, msgId });
			
			/*
			 * get the first row
			 */
			cursor.moveToFirst();
			gcmMessageDAO.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
			gcmMessageDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("gcm_messages_salesman_id")));
			gcmMessageDAO.setReplyMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message")));
			gcmMessageDAO.setReplyMessageStatus(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message_status")));
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDB != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			
			Log.i("DBManager", " getGcmMessagesDetailsByMessageId:: Stop");
		}
		return gcmMessageDAO;
	}
	
	/**
	 * Returns null when the salesman has no message whose take-photo status is exactly 'Yes';
	 * callers must check for null.
	 */
	public GcmMessageDAO getLatestGcmMessages(String salesmanId) {
		Log.i("DBManager", " getLatestGcmMessages:: Start");
		GcmMessageDAO gcmMessageDAO = null;
		SQLiteDatabase mDB = null;
		Cursor cursor = null;
		
		try {
			
			mDB = this.getReadableDatabase();
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("select * from gcm_messages where gcm_messages_salesman_id = ?")
							.append(" and gcm_messages_take_photo_status = 'Yes' ")
							.append(" order by ")
							.append("gcm_messages_date desc,gcm_messages_time desc LIMIT 0, 1");
			cursor = mDB.rawQuery(buffer.toString(), new String[] { salesmanId });
			
			while (cursor.moveToNext()) {
				gcmMessageDAO = new GcmMessageDAO();
				
				gcmMessageDAO.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
				gcmMessageDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("gcm_messages_salesman_id")));
				gcmMessageDAO.setDate(cursor.getString(cursor.getColumnIndex("gcm_messages_date")));
				gcmMessageDAO.setTime(cursor.getString(cursor.getColumnIndex("gcm_messages_time")));
				gcmMessageDAO.setSubject(cursor.getString(cursor.getColumnIndex("gcm_messages_subject")));
				gcmMessageDAO.setMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_message")));
				gcmMessageDAO.setReplyMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message")));
				gcmMessageDAO.setReplyMessageStatus(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message_status")));
				gcmMessageDAO.setTakePhotoOfSampleBagStatus(cursor.getString(cursor.getColumnIndex("gcm_messages_take_photo_status")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDB != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			
			Log.i("DBManager", " getGcmMessagesList:: Stop");
		}
		return gcmMessageDAO;
	}
	
	/**
	 * Stores the reply message and its status for the given message.
	 * 
	 * @param gcmMessageDAO the message holding id, salesman id, reply and status
	 * @return always true
	 */
	public boolean insertReplyMessageIntoGcmMessageTable(
			GcmMessageDAO gcmMessageDAO) {
		Log.i("DBManager"," insertReplyMessageIntoGcmMessageTable:: Start");
		
		SQLiteDatabase mDB = null;
		
		try {
			mDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("gcm_messages_reply_message", gcmMessageDAO.getReplyMessage());
			cv.put("gcm_messages_reply_message_status",gcmMessageDAO.getReplyMessageStatus());
			// Both id and salesman id must match; when none does, nothing is written and the
			// method still reports true.
			mDB.update("gcm_messages", cv, "gcm_message_id=? and gcm_messages_salesman_id=?", new String[]{ gcmMessageDAO.getMessageId(), gcmMessageDAO.getSalesmanId()});
			Log.d("DBManager","  UpdateReplyMessageIntoGcmMessageTable Message ID = "+ gcmMessageDAO.getMessageId());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDB != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager"," insertReplyMessageIntoGcmMessageTable:: Stop");
		}
		return true;
	}

	public List<GcmMessageDAO> getPendingReplyMessagesFromGcmMessagesList() {
		Log.i("DBManager", " getPendingReplyMessagesFromGcmMessagesList:: Start");
		Cursor cursor = null;
		SQLiteDatabase mDB = null;
		GcmMessageDAO gcmMessageDAO;
		List<GcmMessageDAO> gcmMessagesList = new ArrayList<GcmMessageDAO>();
		
		try {
			mDB = this.getReadableDatabase();
			
			// Reads pending replies for every salesman, not one, and fills only the id and reply
			// text. The literal must equal the status stored with the reply.
			String sql = "select * from gcm_messages where gcm_messages_reply_message_status = 'pending'";
			cursor = mDB.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				gcmMessageDAO = new GcmMessageDAO();
				gcmMessageDAO.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
				gcmMessageDAO.setReplyMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_reply_message")));
				gcmMessagesList.add(gcmMessageDAO);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDB != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", " getPendingReplyMessagesFromGcmMessagesList:: Stop");
		}
		return gcmMessagesList;
	}

	/**
	 * Matches on message id alone, so every salesman's row with this id becomes 'uploaded'.
	 * Returns true even when no row matched; false means only that the update threw.
	 */
	public boolean updateGcmReplyMessageStatus(String gcmMessageId) {
		Log.i("DBManager", "updateGcmReplyMessageStatus :: Start");
		SQLiteDatabase mDB = null;
		
		ContentValues cv = new ContentValues();
		// This value moves a row out of the 'pending' set read by
		// getPendingReplyMessagesFromGcmMessagesList, so the two literals must stay in step.
		cv.put("gcm_messages_reply_message_status", "uploaded");
		
		try {
			mDB = this.getWritableDatabase();
			// gcm_message_id = messageId
			mDB.update("gcm_messages", cv, "gcm_message_id=?", new String[] { gcmMessageId });
			
			Log.i("DBManager", "Gcm messages table updated messageId : "+ gcmMessageId+ ", Reply message status : uploaded");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDB != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateGcmReplyMessageStatus :: Stop");
		}
		return false;
	}
	
	public boolean insertIntoAttendanceTable(AttendanceDAO attendanceDAO) {
		Log.i("DBManager", " insertIntoAttendanceTable:: Start");
		
		SQLiteDatabase mDb = null;
		try {
			mDb = this.getWritableDatabase();
			mDb.beginTransaction();
			
			ContentValues values = new ContentValues();
			// The column name here must be spelled exactly as in getAttendanceList and the table
			// schema; changing one without the others breaks both the insert and the read.
			values.put("attendace_latitude", attendanceDAO.getLatitude());
			values.put("attendance_longitude", attendanceDAO.getLongitude());
			values.put("attendance_accuracy", attendanceDAO.getAccuracy());
			values.put("attendance_location_provider",attendanceDAO.getLocationProvider());
			values.put("attendance_date", attendanceDAO.getDate());
			values.put("attendance_time", attendanceDAO.getTime());
			values.put("attendance_base64", attendanceDAO.getBase64());
			values.put("attendance_type", attendanceDAO.getType());
			values.put("address", attendanceDAO.getAddress());
			values.put("city_name", attendanceDAO.getCityName());
			
			// insertOrThrow turns a failed insert into an exception, so the catch runs and
			// setTransactionSuccessful is skipped, which makes endTransaction roll the insert
			// back.
			long attendaceTableId = mDb.insertOrThrow("attendance", null, values);
			Log.d("DBManager","  insert into attendance table: attendance ID = "+ attendaceTableId);
			
			mDb.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDb != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if(mDb != null){
				// This runs after the return in the try as well, so the transaction is always
				// ended, committed only if marked successful.
				mDb.endTransaction();
			}
			Log.i("DBManager", " insertIntoAttendanceTable:: Stop");
		}
		// Reached only after an exception, yet still reports success, so callers cannot tell a
		// rolled-back insert from a stored one.
		return true;
	}
	
	public List<AttendanceDAO> getAttendanceList() {
		Log.i("DBManager", " getAttendanceList:: Start");
		List<AttendanceDAO> attendanceDAOList = new ArrayList<AttendanceDAO>();
		Cursor cursor = null;
		SQLiteDatabase mDB = null;
		AttendanceDAO attendanceDAO;
		try {
			mDB = this.getReadableDatabase();
			// No ORDER BY, so the order of rows in the list is not defined.
			String sql = "select * from attendance";
			cursor = mDB.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				attendanceDAO = new AttendanceDAO();
				attendanceDAO.setAttendanceId(cursor.getString(cursor.getColumnIndex("attendance_id")));
				attendanceDAO.setLatitude(cursor.getString(cursor.getColumnIndex("attendace_latitude")));
				attendanceDAO.setLongitude(cursor.getString(cursor.getColumnIndex("attendance_longitude")));
				attendanceDAO.setAccuracy(cursor.getString(cursor.getColumnIndex("attendance_accuracy")));
				attendanceDAO.setLocationProvider(cursor.getString(cursor.getColumnIndex("attendance_location_provider")));
				attendanceDAO.setDate(cursor.getString(cursor.getColumnIndex("attendance_date")));
				attendanceDAO.setTime(cursor.getString(cursor.getColumnIndex("attendance_time")));
				attendanceDAO.setBase64(cursor.getString(cursor.getColumnIndex("attendance_base64")));
				attendanceDAO.setType(cursor.getString(cursor.getColumnIndex("attendance_type")));
				attendanceDAO.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				attendanceDAO.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
				attendanceDAOList.add(attendanceDAO);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDB != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", " getAttendanceList:: Stop");
		}
		return attendanceDAOList;
	}
	
	public List<LocationTrackBean> getLocTrackList() {
		
		Log.i("DBManager", " getLocTrackList:: Start");
		List<LocationTrackBean> locTrackDAOList = new ArrayList<LocationTrackBean>();
		Cursor cursor = null;
		SQLiteDatabase mDB = null;
		LocationTrackBean locTrackBean;
		try {
			mDB = this.getReadableDatabase();
			// All-null arguments select every column of every row, with no filter and no defined
			// order.
			cursor = mDB.query("location_tracker", null, null, null, null, null, null);
			
			while (cursor.moveToNext()) {
				locTrackBean = new LocationTrackBean();
				
				locTrackBean.setRowId(cursor.getString(cursor.getColumnIndex("loc_track_id")));
				locTrackBean.setLocLat(cursor.getString(cursor.getColumnIndex("loc_track_lat")));
				locTrackBean.setLocLong(cursor.getString(cursor.getColumnIndex("loc_track_long")));
				locTrackBean.setLocDate(cursor.getString(cursor.getColumnIndex("loc_track_date")));
				locTrackBean.setLocTime(cursor.getString(cursor.getColumnIndex("loc_track_time")));
				locTrackBean.setLocAccuracy(cursor.getString(cursor.getColumnIndex("loc_track_accuracy")));
				locTrackBean.setMode(cursor.getString(cursor.getColumnIndex("loc_track_mode")));
				locTrackBean.setLocSalesmanId(cursor.getString(cursor.getColumnIndex("loc_track_salesman_id")));

				locTrackDAOList.add(locTrackBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (mDB != null) {
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+ mDB.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocTrackList:: Stop");
		}
		
		return locTrackDAOList;
	}
}
