package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.AllowanceDAO;
import com.fennevex.mfclmachanic.dao.FileCategoryDAO;
import com.fennevex.mfclmachanic.dao.FileDAO;
import com.fennevex.mfclmachanic.dao.MasterCategoryMarginDao;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.TagDAO;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Local SQLite store for master categories, file categories, files, photos, allowances and
 * allowance types. The writers that batch rows do it in one transaction each.
 */
public class DBManager extends SQLiteOpenHelper{

    Utility utility;
    SoloApplication app;

    public List<MasterCategoryMarginDao> getMasterCategoryList() {
        Log.i("DBManager", "getMasterCategoryList :: Start");
        List<MasterCategoryMarginDao> mDaoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor c = null;
        try {
            sqLiteDatabase = this.getReadableDatabase();
            String query = "select * from tbl_mst_cat_mrgin where sts = 'A'";

            c = sqLiteDatabase.rawQuery(query, null);

            while (c.moveToNext()) {
                MasterCategoryMarginDao mDao = new MasterCategoryMarginDao();
                mDao.setParentCatId(c.getString(c.getColumnIndex("prnt_cat_id")));
                mDao.setParentCatName(c.getString(c.getColumnIndex("prnt_cat_name")));
                mDao.setMarginId(c.getString(c.getColumnIndex("mrg_id")));
                mDao.setMarginValue(c.getString(c.getColumnIndex("mrg_val")));
                mDaoList.add(mDao);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+ Process.myTid());
            }

            // On failure, the rows read so far are returned, so the list may be partial rather
            // than empty.
            return mDaoList;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getMasterCategoryList :: Stop");
        }
        return mDaoList;
    }

    /**
     * Every column is text and there is no primary key. Uniqueness of file_category_id relies on
     * insertOrUpdateIntoFileCategory.
     */
    private void createFileCategoryTable(SQLiteDatabase db) {
        Log.i("DBManager", "createFileCategoryTable :: Start");
        String createFileCategoryTable = "create table "+ "table_file_category" + "(" +
                "file_category_id" +" text" + "," +
                "file_category_name" +" text" + "," +
                "last_update_date" +" text" + "," +
                "last_update_status" +" text" + "," +
                "salesman_id" +" text" + "," +
                "status" +" text" +
                ");";
        db.execSQL(createFileCategoryTable);
        Log.i("DBManager", "createFileCategoryTable :: Stop");
    }

    /**
     * Every column, including file_size and the dates, is text with no key. Uniqueness of file_id
     * relies on insertOrUpdateIntoFile.
     */
    private void createFileTable(SQLiteDatabase db) {
        String createFileTable = "create table "+ "table_files" + "(" +
                "file_id" +" text" + "," +
                "file_category_id" +" text" + "," +
                "uploaded_by" +" text" + "," +
                "uploaded_user_id" +" text" + "," +
                "file_description" +" text" + "," +
                "file_name" +" text" + "," +
                "file_type" +" text" + "," +
                "file_extension" +" text" + "," +
                "file_size" +" text" + "," +
                "download_link" +" text" + "," +
                "last_updated_date" +" text" + "," +
                "last_updated_status" +" text" + "," +
                "salesman_id" +" text" + "," +
                "status" +" text" +
                ");";
        db.execSQL(createFileTable);
    }

    public void insertOrUpdateIntoFileCategory(ArrayList<FileCategoryDAO> fileCategoryDAOS){
        Log.i("DBManager","TABLE_FILE_CATEGORY :: start");

        SQLiteDatabase db=getWritableDatabase();
        long rowId;
        // A single timestamp is taken for the whole batch, so every row written in one call shares
        // the same last_update_date.
        String currentDateTime = utility.getCurrentDate();

        try{
            db.beginTransaction();

            for(FileCategoryDAO dao:fileCategoryDAOS){
                ContentValues args=new ContentValues();
                args.put("file_category_id", dao.getfCatId());
                args.put("file_category_name", dao.getfCatDesc());
                args.put("last_update_date", currentDateTime);
                args.put("last_update_status", dao.getLstUpdtSts());
                args.put("status", dao.getSts());
                // The salesman id always comes from the application, not from the DAO. That makes
                // utility and app preconditions: both must be set before either insertOrUpdate
                // method runs.
                args.put("salesman_id", app.getSalesmanId());

                String where = "file_category_id=?";
                String[] whereArgs = new String[]{
                        dao.getfCatId()
                };
                // Update first and insert only when no row matched. The table has no key, so this
                // upsert is what keeps a single row per file_category_id, as long as every write
                // comes through here. A duplicate id later in the same list updates the row
                // written earlier in the list.
                rowId = db.update("table_file_category", args, where, whereArgs);
                if (rowId == 0) {
                    rowId = db.insertOrThrow("table_file_category", null, args);
                }
                Log.i("DBManager","update row id:"+rowId);
            }
            // This is reached only if every row succeeded. An SQLException skips it, so
            // endTransaction rolls back the whole batch. The exception is swallowed and the caller
            // gets no signal.
            db.setTransactionSuccessful();
        }
        catch(SQLException e){
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        finally {
            if(db!=null) {
                db.endTransaction();
            }
            Log.i("DBManager","TABLE_FILE_CATEGORY :: end");
        }

    }

    public ArrayList<FileCategoryDAO> getFileCategoriesForSalesman(String salesmanId){
        Log.i("DBManager","fetch TABLE_FILES :: start");

        ArrayList<FileCategoryDAO> fileCatList=new ArrayList<>();
        SQLiteDatabase db=getReadableDatabase();
        // Only categories with status "A" are returned. An empty table gives an empty list, never
        // null.
        Cursor cursor = db.query("table_file_category", null, "status=?", new String[]{"A"}, null, null, null);
        while(cursor!=null && cursor.moveToNext()){
            FileCategoryDAO dao = new FileCategoryDAO();
            dao.setfCatId(cursor.getString(cursor.getColumnIndex("file_category_id")));
            dao.setfCatDesc(cursor.getString(cursor.getColumnIndex("file_category_name")));
            dao.setLstUpdtSts(cursor.getString(cursor.getColumnIndex("last_update_status")));
            dao.setSts(cursor.getString(cursor.getColumnIndex("status")));
            fileCatList.add(dao);
        }
        if(cursor!=null)
            cursor.close();

        Log.i("DBManager","fetch TABLE_FILES :: end");
        return fileCatList;
    }

    public void insertOrUpdateIntoFile(ArrayList<FileDAO> filesList){
        Log.i("DBManager","TABLE_FILES :: start");

        SQLiteDatabase db=getWritableDatabase();
        long rowId;
        String currentDateTime = utility.getCurrentDate();

        try{
            db.beginTransaction();

            for(FileDAO dao:filesList){
                ContentValues args=new ContentValues();
                args.put("file_id", dao.getFileId());
                args.put("file_category_id", dao.getfCatId());
                args.put("file_description", dao.getFileDesc());
                args.put("file_name", dao.getFileName());
                args.put("file_extension", dao.getFileExt());
                args.put("download_link", dao.getFileUrl());
                args.put("last_updated_date", currentDateTime);
                args.put("last_updated_status", dao.getLstUpdtSts());
                args.put("salesman_id", app.getSalesmanId());
                args.put("status", dao.getSts());

                String where = "file_id=?";
                String[] whereArgs = new String[]{
                        dao.getFileId()
                };
                // This is the same upsert as for categories, keyed on file_id. Duplicate file_ids
                // in one list collapse into one row holding the last entry's values.
                rowId = db.update("table_files", args, where, whereArgs);
                if (rowId == 0) {
                    rowId = db.insertOrThrow("table_files", null, args);
                }
                Log.i("DBManager","update row id:"+rowId);
            }
            // Like the category batch, any SQLException rolls back every file in the list and is
            // not rethrown.
            db.setTransactionSuccessful();
        }
        catch(SQLException e){
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        finally {
            if(db!=null) {
                db.endTransaction();
            }
            Log.i("DBManager","TABLE_FILES :: end");
        }
    }

    /**
     * This only updates an existing row. An unknown fileId changes nothing and inserts nothing,
     * and any failure is printed and swallowed.
     */
    public void changeFileDownloadStatus(String fileId, String status, String lastUpdateStatus){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues args=new ContentValues();
        args.put("status", status);
        args.put("last_updated_status", lastUpdateStatus);

        String where = "file_id=?";
        String[] whereArgs = new String[]{
                fileId
        };
        try {
            db.update("table_files", args, where, whereArgs);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public ArrayList<FileDAO> getFilesForCategoryId(String fileCatId){
        Log.i("DBManager","fetch TABLE_FILES :: start");

        ArrayList<FileDAO> fileList=new ArrayList<>();
        SQLiteDatabase db=getReadableDatabase();
        // Only rows with status "A" are returned. Rows moved to another status through
        // changeFileDownloadStatus disappear from this list.
        Cursor cursor = db.query("table_files", null, "file_category_id=? AND status=?", new String[]{fileCatId, "A"}, null, null, null);
        while(cursor!=null && cursor.moveToNext()){
            FileDAO dao = new FileDAO();
            dao.setFileId(cursor.getString(cursor.getColumnIndex("file_id")));
            dao.setfCatId(cursor.getString(cursor.getColumnIndex("file_category_id")));
            dao.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
            dao.setFileDesc(cursor.getString(cursor.getColumnIndex("file_description")));
            dao.setFileExt(cursor.getString(cursor.getColumnIndex("file_extension")));
            dao.setFileUrl(cursor.getString(cursor.getColumnIndex("download_link")));
            dao.setLstUpdtSts(cursor.getString(cursor.getColumnIndex("last_updated_status")));
            dao.setSts(cursor.getString(cursor.getColumnIndex("status")));
            fileList.add(dao);
        }
        if(cursor!=null)
            cursor.close();

        Log.i("DBManager","fetch TABLE_FILES :: end");
        return fileList;
    }

    public boolean insertIntoPhotoTable(PhotoDAO photoDao) {
        Log.i("DBManager","insertIntoPhotoTable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            // A null or empty base64 skips the insert, but the transaction still commits and the
            // method returns true, so callers cannot tell a skipped photo from a stored one.
            if (photoDao.getBase64() != null && photoDao.getBase64().length() > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("base_64", photoDao.getBase64());
                contentValues.put("date", photoDao.getPhotoDate());
                contentValues.put("ref_id", photoDao.getRefId());
                contentValues.put("tag_id", photoDao.getTagId());
                contentValues.put("time", photoDao.getPhotoTime());
                contentValues.put("type", photoDao.getPhotoType());
                contentValues.put("status", photoDao.getPhotoStatus());
                contentValues.put("salesman_id",photoDao.getSalesmanId());
                // allowance photos are stored with status "102" until their reference id is updated
                if(photoDao.getPhotoType().equals("10")){
                    // This overrides whatever status the DAO carried. updatePhoto only rewrites
                    // rows of type "10" that still hold "102", so any other status here would
                    // leave the row out of that later update.
                    contentValues.put("status","102");
                }
                sqLiteDatabase.insertOrThrow("ot_photo", null, contentValues);

            }
            Log.i("DBManager","insertIntoPhotoTable PHOTO_TIME "+photoDao.getPhotoTime());
            sqLiteDatabase.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+ Process.myTid());
            }

            return false;
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i("DBManager","insertIntoPhotoTable :: Stop");
        }
    }

    /**
     * The ta_da insert runs outside any transaction, while the photo insert runs in its own. If
     * the photo insert fails, the allowance row stays. A failed allowance insert is logged and 0
     * is returned.
     */
    public long insert_tada(AllowanceDAO allowanceDAO,String sman_id) {
        long rowId = 0;
        Date c = new Date();
        // Date and time come from the device clock, formatted with the default locale. The time
        // uses a 24-hour "HH:mm" pattern, so half past two in the afternoon gives "14:30".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formattedDate = df.format(c);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String formattTime = time.format(c);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues args = new ContentValues();
            args.put("allowanceType", allowanceDAO.getAllowanceType());
            args.put("amount", allowanceDAO.getAmount());
            args.put("comment", allowanceDAO.getComment());
            args.put("sts", allowanceDAO.getSts());
            rowId = db.insertOrThrow("ta_da", null, args);

            if (rowId != 0) {

                if (allowanceDAO.getTakephoto() != "") {
                    PhotoDAO photoDao = new PhotoDAO();
                    // The new ta_da row id becomes the photo's ref_id, which links the photo to
                    // its allowance row.
                    photoDao.setRefId(String.valueOf(rowId));
                    photoDao.setBase64(allowanceDAO.getTakephoto());
                    photoDao.setPhotoType("10");
                    photoDao.setPhotoStatus("0");
                    photoDao.setSalesmanId(sman_id);

                    photoDao.setPhotoDate(formattedDate);
                    photoDao.setPhotoTime(formattTime);
                    insertIntoPhotoTable(photoDao);

                }

            }
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }


        return rowId;
    }

    public List<AllowanceDAO> getTADA() {
        List<AllowanceDAO> list = new ArrayList<>();

        try {
            String selectQuery = "select * from ta_da";

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.getCount() < 0) {
                return list;
            }
            if (cursor.moveToFirst()) {
                do {
                    AllowanceDAO allowanceDAO = new AllowanceDAO();
                    allowanceDAO.setAllowanceType(cursor.getString(cursor.getColumnIndex("allowanceType")));
                    allowanceDAO.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
                    allowanceDAO.setComment(cursor.getString(cursor.getColumnIndex("comment")));
                    allowanceDAO.setSts(cursor.getString(cursor.getColumnIndex("sts")));
                    // The integer id is turned into a String, for example 7 becomes "7". That is
                    // the form deleteAllowanceRow expects for its id=? match.
                    allowanceDAO.setId("" + cursor.getInt(cursor.getColumnIndex("id")));
                    list.add(allowanceDAO);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        return list;

    }


    public void deleteAllowanceRow(String id) {
        Log.i("DBManager","deletePhotoRow :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            // An id that matches nothing deletes zero rows, and the transaction still commits.
            int rowsAffected = db.delete("ta_da","id=?",new String[]{id});
            Log.d("DBManagerTABLE_PHOTO", "Deleted:" + id + ":Rows:" + rowsAffected);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+ Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager","deletePhotoRow :: Stop");
        }
    }
    // update photo values
    public void updatePhoto(String old_refid, String new_refid) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getReadableDatabase();
        values.put("ref_id", new_refid);
        values.put("status", "101");
        db.update("ot_photo", values, "ref_id= ? And status= ? And type = ?", new String[]{old_refid, "102","10"});
        db.close(); // Closing database connection

    }

    /**
     * This upserts into alw_type, keyed on tagId, inside a single transaction. Any exception rolls
     * back the whole list.
     */
    public boolean insertIntoallownceTable(List<TagDAO> tagDaoList) {
        Log.i("DBManager","insertIntoTagTable :: Start");
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (TagDAO daoTag : tagDaoList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("tagId", daoTag.getTagId());
                contentValues.put("description", daoTag.getTagDesc());
                contentValues.put("tagType", daoTag.getTagType());
                contentValues.put("status", daoTag.getTagStatus());

                String where = "tagId=?";
                String[] whereArgs={daoTag.getTagId()};
                // Checking whether the row already exists or not
                int numberOfRows = sqLiteDatabase.update("alw_type", contentValues, where, whereArgs);
                if (numberOfRows == 0) {
                    // Entry does not exist, hence adding it to DB
                    sqLiteDatabase.insertOrThrow("alw_type", null, contentValues);
                    Log.d("DBManager", "tag Inserted: RowId= " + daoTag.getTagId());
                }
                Log.d("DBManager", "tag Row Updated: RowId= " + daoTag.getTagId());
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+ Process.myTid());
            }
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            Log.i("DBManager","insertIntoTagTable :: Stop");
        }
        return true;
    }

    public List<TagDAO> getTagallownType(String TagType) {
        Log.i("DBManager","getTagByType :: Start");
        List<TagDAO> result = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            sqLiteDatabase = this.getReadableDatabase();
            // Only rows with status 'A' are read.
            String query = "select * from alw_type where status='A'";
            cursor = sqLiteDatabase.rawQuery(query, null);
            DatabaseUtils.dumpCursorToString(cursor);
            while (cursor.moveToNext()) {
                TagDAO tagDao = new TagDAO();
                tagDao.setTagDesc(cursor.getString(cursor.getColumnIndex("description")));
                tagDao.setTagId(cursor.getString(cursor.getColumnIndex("tagId")));
                tagDao.setTagStatus(cursor.getString(cursor.getColumnIndex("status")));
                tagDao.setTagType(cursor.getString(cursor.getColumnIndex("tagType")));
                result.add(tagDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+ Process.myTid());
            }

            // Unlike the other readers, this returns null on failure, so callers must handle null
            // as well as an empty list.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager","getTagByType :: Stop");
        }
        return result;
    }

}
