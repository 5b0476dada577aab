package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.UploadDocumentsDao;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public method opens its own database handle and logs its start and stop. It catches every
 * exception, logs it, and returns a fallback value (-1, null or false) instead of rethrowing.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Inserts every photo in one transaction, each row tied to activityId through ref_id. If any
	 * insert throws, no rows are kept, and the caller is not told because the exception is logged
	 * and swallowed. An empty list commits nothing.
	 */
	public void insertIntoUploadDocumentsPhotoTable(List<PhotoDAO> oldActivityPhotos,long activityId ) {
		Log.i("DBManager", "insertIntoUploadDocumentsPhotoTable :: Start");
		
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			
			for (PhotoDAO oldActivityphoto: oldActivityPhotos)
		     {
				 ContentValues values = new ContentValues();
				 values.put("base_64", oldActivityphoto.getBase64());
					values.put("date", oldActivityphoto.getPhotoDate());
					values.put("ref_id", activityId);
					values.put("tag_id",oldActivityphoto.getTagId());
					values.put("time",oldActivityphoto.getPhotoTime());
					values.put("type",oldActivityphoto.getPhotoType());
					values.put("salesman_id",oldActivityphoto.getSalesmanId());
					db.insertOrThrow("ot_photo", null, values);
		     }
			
			db.setTransactionSuccessful();
			
			} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);	
			
			if (db != null)
			{
				// Lock and thread diagnostics are logged only on failure, to help trace contention
				// between threads.
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			
			} finally {
				if (db != null) {
					// Without a prior setTransactionSuccessful, endTransaction rolls back, so a
					// failed write leaves the table unchanged.
					db.endTransaction();
				}
				Log.i("DBManager", "insertIntoUploadDocumentsPhotoTable :: Stop");
			}
		}

	void createUploadDocumentsTable(SQLiteDatabase db)
	{
			Log.i("DBManager", "createUploadDocumentsTable :: Start");
			// Plain "create table" throws if tbl_upload_documents already exists. Every column
			// except the key is text, so counts and coordinates are stored as strings.
			String CREATE_UPLOAD_DOCUMENTS_TABLE = "create table "
					+ "tbl_upload_documents"
					+ "("
					+ "upload_documents_id" + " integer primary key autoincrement,"
					+ "retailer_id" + " text,"
					+ "server_retailer_id" + " text,"
					+ "salesman_id" + " text,"
					+ "date" + " text,"
					+ "time" + " text,"
					+ "lat" + " text,"
					+ "long" + " text,"
					+ "accuracy" + " text,"
					+ "location_provider" + " text,"
					+ "status" + " text,"
					+ "server_upload_documents_id" + " text,"
					+ "photo_count" + " text"
					+ ");";
		db.execSQL(CREATE_UPLOAD_DOCUMENTS_TABLE);
		Log.i("DBManager", "createUploadDocumentsTable :: Stop");
	}

	public long insertIntoUploadDocumentsTable(UploadDocumentsDao uploadDocumentsData) {
			Log.i("DBManager", "insertIntoUploadDocumentsTable :: Start");
			// Stays -1 if the insert fails. Otherwise it holds the new row id from the
			// autoincrement key, which is not a count.
			long inAllRowCount = -1;			
			SQLiteDatabase db = null;
			
			try {
				db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				db.beginTransaction();
				
					values.put("accuracy", uploadDocumentsData.getAccuracy());
					values.put("lat", uploadDocumentsData.getLatitude());
					values.put("long", uploadDocumentsData.getLongtitude());
					values.put("location_provider", uploadDocumentsData.getLocationProvider());
					values.put("retailer_id", uploadDocumentsData.getRetailerId());
					values.put("server_retailer_id", uploadDocumentsData.getServerRetailerId());
					values.put("salesman_id", uploadDocumentsData.getSalesmanId());
					values.put("date", uploadDocumentsData.getDate());
					values.put("time", uploadDocumentsData.getTime());
					values.put("status", uploadDocumentsData.getStatus());
					values.put("photo_count", uploadDocumentsData.getUploadDocumentsPhotoCount());
					inAllRowCount = db.insertOrThrow("tbl_upload_documents", null, values);

					db.setTransactionSuccessful();
				
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);	
				
				if (db != null) {
					Log.i("DBManager",
							"isDbLockedByCurrentThread()::"
									+ db.isDbLockedByCurrentThread());
					Log.i("DBManager",
							"isDbLockedByCurrentThread()::"
									+ db.isDbLockedByCurrentThread());
					Log.i("DBManager",
							"Thread Id ::" + android.os.Process.myTid());
				}

			} finally {
				if (db != null) {
					db.endTransaction();
				}
				Log.i("DBManager", "insertIntoUploadDocumentsTable :: Stop");
			}
			return inAllRowCount;
		}


	public List<UploadDocumentsDao> getUploadDocumentsData(String salesmanId) {
		
		Log.i("DBManager", "getUploadDocumentsData :: Start");
		
  		List<UploadDocumentsDao> listUploadDocumentDAO = new ArrayList<UploadDocumentsDao>();
  		Cursor cursor = null;
  		SQLiteDatabase db = null;
  		
  		try {
  			db = this.getReadableDatabase();
  			// NULL never compares as unequal in SQL, so rows with a NULL server_retailer_id or
  			// NULL status are skipped along with rows where server_retailer_id is empty or status
  			// is "2".
  			cursor = db.query("tbl_upload_documents", null, "salesman_id = ? and server_retailer_id!=? and status!=?",
  					new String[] { salesmanId, "","2" }, null, null, null);
  			while (cursor.moveToNext()) {
  				UploadDocumentsDao uploadDocumentsData = new UploadDocumentsDao();
  				uploadDocumentsData.setAccuracy(cursor.getString(cursor.getColumnIndex("accuracy")));
  				uploadDocumentsData.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
  				uploadDocumentsData.setLongtitude(cursor.getString(cursor.getColumnIndex("long")));
  				uploadDocumentsData.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
  				uploadDocumentsData.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
  				uploadDocumentsData.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
  				uploadDocumentsData.setDate(cursor.getString(cursor.getColumnIndex("date")));
  				uploadDocumentsData.setActivityId(cursor.getString(cursor.getColumnIndex("upload_documents_id")));
  				uploadDocumentsData.setTime(cursor.getString(cursor.getColumnIndex("time")));
  				uploadDocumentsData.setStatus(cursor.getString(cursor.getColumnIndex("status")));
  				uploadDocumentsData.setActivityServerId(cursor.getString(cursor.getColumnIndex("server_upload_documents_id")));
  				uploadDocumentsData.setLocationProvider(cursor.getString(cursor.getColumnIndex("location_provider")));
  				uploadDocumentsData.setUploadDocumentsPhotoCount(cursor.getString(cursor.getColumnIndex("photo_count")));
  				
  				listUploadDocumentDAO.add(uploadDocumentsData);
  			}
  			return listUploadDocumentDAO;
  		}catch(Exception ex)
  		{
  			ex.printStackTrace();
  			Log.printStackTrack(ex);	
  			
  			if (db != null)
  			{
  				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
  				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
  				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
  			}
  			
  		}
  		finally {
  			// This runs before either return, so the cursor is closed whether the list or null
  			// goes back.
  			if (cursor != null && !cursor.isClosed()) {
  				cursor.close();
  			}
  			Log.i("DBManager", "getUploadDocumentsData :: Stop");
  		}
  		
  		// Null is returned only when the query or row reading threw. A query that matches nothing
  		// returns an empty list.
  		return null;
	
	}

	public boolean updateUploadDocumentServerId(String activityId,
			String activityServerId) {
		
		Log.i("DBManager", "updateUploadDocumentServerId :: Start");

		SQLiteDatabase db = null;
		ContentValues data = null;
		int status=0;
		boolean flag=false;
		
		try {
			
			db = this.getWritableDatabase();
			data = new ContentValues();			
			data.put("server_upload_documents_id", activityServerId);		
			status=db.update("tbl_upload_documents", data, "upload_documents_id"+"=?", new String[]{activityId});

			Log.i("DBManager", "Upload Document updated localId : "+activityId+" serverUploadDocumentId : "+activityServerId+"Status : "+status);
			
			// True means the update ran without an exception, even when status is 0 because no row
			// had activityId.
			flag=true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);

			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			Log.i("DBManager", "updateUploadDocumentServerId :: Stop");
		}
		return flag;
	
	}
	
	public void deleteUploadDocumentByDocumnetId(String documentId) {
		
		Log.i("DBManager", "deleteUploadDocumentByDocumnetId :: Start");
		
		SQLiteDatabase databse = null;
		
		try {
		    databse = this.getWritableDatabase();
		    databse.beginTransaction();
		    // Commits even when no row matches documentId. The row count is only logged.
		    int status=databse.delete("tbl_upload_documents", "upload_documents_id" + "=?",new String[] { documentId });
		    
		    Log.d("DBManagerTABLE_UPLOAD_DOCUMENTS","Deleted:"+documentId+":Rows:"+status);
			databse.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);

			if (databse != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ databse.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ databse.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (databse != null) {
				databse.endTransaction();
			}
			Log.i("DBManager", "deleteUploadDocumentByDocumnetId :: Stop");
		}
	}
	
	public boolean updatePhotoUploadDocumentsRowId(String oldRefId, String newRefId) {
		
		Log.i("DBManager", "updatePhotoUploadDocumentsRowId :: Start");
		
		  SQLiteDatabase db = null;
		  ContentValues data = null;
		  boolean flag=false;
		  try {
		    db = this.getWritableDatabase();
		    data = new ContentValues();
		    data.put("ref_id", newRefId);
		    data.put("status", "101");
		    
		    // Only photos of type "44" under oldRefId are moved to newRefId and given status
		    // "101". Other photo types keep the old ref_id.
		    db.update("ot_photo", data, "ref_id" + "=? and "+"type"+"=?",new String[] { oldRefId, "44" });

		    // True means no exception was thrown, even if no photo row matched.
		    flag=true;
		  } catch (Exception ex) {
		    ex.printStackTrace();
		    Log.printStackTrack(ex);

		    if (db != null) {
		      Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
		      Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
		      Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
		    }
		  } finally {
		    Log.i("DBManager", "updatePhotoUploadDocumentsRowId :: Stop");
		  }
		  
		  return flag;
		}

}
