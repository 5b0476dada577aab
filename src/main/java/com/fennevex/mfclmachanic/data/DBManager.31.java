package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method logs Start and Stop and swallows its own exceptions. Callers learn of a failure only
 * through the return value: null from the single-list readers, a possibly partial list from the
 * pair readers, and nothing at all from the writers.
 */
public class DBManager extends SQLiteOpenHelper
{
	public void updateOrderDetailsHistory(List<OrderDetailsHistoryDAO> orderDetailsHistollist)
	{
		Log.i("DBManager", "updateOrderDetailsHistory :: Start");
		SQLiteDatabase sqliteDatabase = null;
		try
		{
			sqliteDatabase = getWritableDatabase();
			sqliteDatabase.beginTransaction();

			for (OrderDetailsHistoryDAO orderDetailsHistoryDAO : orderDetailsHistollist)
			{
				ContentValues cv = new ContentValues();
				cv.put("status", orderDetailsHistoryDAO.getStatus());

				// A history row whose server details id matches nothing updates zero rows without
				// error. Only the status column is written.
				sqliteDatabase.update("ot_order_details_history", cv, "order_server_details_id = ?", new String[] { orderDetailsHistoryDAO.getServerOrderDetailsId() });
			}

			// This line is reached only when every update succeeded. Any exception skips it, so
			// endTransaction rolls back the whole batch, not just the failing row.
			sqliteDatabase.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != sqliteDatabase)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqliteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqliteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			if (sqliteDatabase != null)
				sqliteDatabase.endTransaction();
			Log.i("DBManager", "updateOrderDetailsHistory :: Stop");
		}
	}
	public RetailerBean getRetailerDetail(String serverRetailer_Id)
	{
		Log.i("DBManager", "getRetailerDetail :: Start");
		Cursor cur = null;
		SQLiteDatabase db = null;
		RetailerBean retailerBean = new RetailerBean();
		try
		{
			db = getReadableDatabase();
			cur = db.query("ot_retailers", null, "server_retailer_id= ? ", new String[] { serverRetailer_Id }, null, null, null);
			// Only the first matching row is read
			cur.moveToNext();
			retailerBean.setAddress(cur.getString(cur.getColumnIndex("address")));
			retailerBean.setCityId(cur.getString(cur.getColumnIndex("city_id")));
			retailerBean.setCityName(cur.getString(cur.getColumnIndex("city_name")));
			retailerBean.setPhoneNumber(cur.getString(cur.getColumnIndex("phone_number")));
			retailerBean.setStateId(cur.getString(cur.getColumnIndex("state_id")));
			retailerBean.setName(cur.getString(cur.getColumnIndex("name")));
			retailerBean.setRetailerId(cur.getString(cur.getColumnIndex("retailer_id")));
			return retailerBean;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return null;
		}
		finally
		{
			if (null != cur && !cur.isClosed())
				cur.close();
			Log.i("DBManager", "getRetailerDetail :: Stop");
		}
	}
	public List<String> getSalesmanAllCategoryId(String salesmanId)
	{
		Log.i("DBManager", "getSalesmanAllCategoryId :: Start");
		Cursor cur = null;
		SQLiteDatabase db = null;
		List<String> categoryId = new ArrayList<String>();
		try
		{
			db = getReadableDatabase();
			cur = db.query("ot_salesman_category", new String[] { "category_id" }, "salesman_id = ?", new String[] { salesmanId }, null, null, null);
			while (cur.moveToNext())
			{
				categoryId.add(cur.getString(0));
			}
			return categoryId;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return null;
		}
		finally
		{
			if (null != cur && !cur.isClosed())
				cur.close();
			Log.i("DBManager", "getSalesmanAllCategoryId :: Stop");
		}
	}
	public List<String> getSalesmanCategoryId(String salesmanId)
	{
		Log.i("DBManager", "getSalesmanCategoryId :: Start");
		Cursor cur = null;
		SQLiteDatabase db = null;
		List<String> categoryId = new ArrayList<String>();
		try
		{
			db = getReadableDatabase();
			// This returns the salesman's categories that have no row in ot_category. Under SQL
			// NOT IN rules, a single NULL category_id in ot_category makes the list empty.
			cur = db.rawQuery(" select category_id from ot_salesman_category where salesman_id = ? and category_id not in ( select category_id from ot_category )", new String[] { salesmanId });
			while (cur.moveToNext())
			{
				categoryId.add(cur.getString(0));
			}
			return categoryId;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return null;
		}
		finally
		{
			if (null != cur && !cur.isClosed())
				cur.close();
			Log.i("DBManager", "getSalesmanCategoryId :: Stop");
		}
	}
	public List<String[]> getDistributorIdandDate()
	{
		Log.i("DBManager", "getDistributorIdandDate :: Start");
		List<String[]> data = new ArrayList<String[]>();
		Cursor cur = null, cur2 = null;
		SQLiteDatabase db = null;
		try
		{
			db = getReadableDatabase();
			cur = db.rawQuery(" select distributor_id , distributor_last_updated_date from ot_distributor_master", null);
			while (cur.moveToNext())
			{
				String[] val = { cur.getString(0), cur.getString(1) };
				data.add(val);
			}
			// Distributors known only from the category-wise table get "" as their date. Each
			// entry is {id, date}, and master rows come first.
			cur2 = db.rawQuery("select distinct distributor_id from ot_distributor_retailer_category_wise where distributor_id not in ( select distributor_id from ot_distributor_master )", null);
			while (cur2.moveToNext())
			{
				String[] val = { cur2.getString(0), "" };
				data.add(val);
			}
			return data;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			// On failure this returns whatever pairs were collected so far rather than null, so an
			// empty or short list can also mean an error.
			return data;
		}
		finally
		{
			if (null != cur && !cur.isClosed())
				cur.close();
			if (null != cur2 && !cur2.isClosed())
				cur2.close();
			Log.i("DBManager", "getDistributorIdandDate :: Stop");
		}
	}
	public List<String[]> getCategoryIdandDate()
	{
		Log.i("DBManager", "getCategoryIdandDate :: Start");
		List<String[]> data = new ArrayList<String[]>();
		Cursor cur = null, cur2 = null, cur3 = null;
		SQLiteDatabase db = null;
		try
		{
			db = getReadableDatabase();
			cur = db.rawQuery(" select category_id , category_last_updated_date from ot_category", null);
			while (cur.moveToNext())
			{
				String[] val = { cur.getString(0), cur.getString(1) };
				data.add(val);
			}
			// Entries from ot_item and discount_item are each distinct only within their own
			// query. A category missing from ot_category but present in both tables is added
			// twice, once from each query, both times with "".
			cur2 = db.rawQuery("select distinct category_id from ot_item where category_id not in ( select category_id from ot_category )", null);
			while (cur2.moveToNext())
			{
				String[] val = { cur2.getString(0), "" };
				data.add(val);
			}
			// Category id '0' in discount_item is never added.
			cur3 = db.rawQuery("select distinct category_id from discount_item where category_id != '0' and category_id not in ( select category_id from ot_category )", null);
			while (cur3.moveToNext())
			{
				String[] val = { cur3.getString(0), "" };
				data.add(val);
			}
			return data;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return data;
		}
		finally
		{
			if (null != cur && !cur.isClosed())
				cur.close();
			if (null != cur2 && !cur2.isClosed())
				cur2.close();
			if (null != cur3 && !cur3.isClosed())
				cur3.close();
			Log.i("DBManager", "getCategoryIdandDate :: Stop");
		}
	}
	public List<String> getTransactionTempId(String temp_transaction_type)
	{
		
		Log.i("DBManager", "getTransactionTempId :: Start");
		Cursor cur = null;
		SQLiteDatabase db = null;
		List<String> tempTransactionId = new ArrayList<String>();
		try
		{
			db = getReadableDatabase();
			cur = db.query("temp_transaction", new String[] { "temp_transaction_id" }, "temp_transaction_type = ?", new String[] { temp_transaction_type }, null, null, null);
			while (cur.moveToNext())
			{
				// An empty list means no rows of that type. Null means the query failed.
				tempTransactionId.add(cur.getString(0));
			}
			return tempTransactionId;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != db)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return null;
		}
		finally
		{
			if (null != cur && !cur.isClosed())
				cur.close();
			Log.i("DBManager", "getTransactionTempId :: Stop");
		}
	}
	public void insertIntoTransactionTempDiscount(List<String[]> listTransactionDiscount)
	{
		Log.i("DBManager", "insertIntoTransactionTempDiscount :: Start");
		SQLiteDatabase sqliteDatabase = null;
		try
		{
			sqliteDatabase = getWritableDatabase();
			sqliteDatabase.beginTransaction();

			for (String[] string : listTransactionDiscount)
			{
				ContentValues values = new ContentValues();

				// Each array must hold at least two elements, id then status. A shorter array or a
				// null element throws and rolls back every insert in the batch.
				values.put("temp_transaction_discount_id", string[0].toString());
				values.put("temp_transaction_discount_status", string[1].toString());

				// insertOrThrow makes a rejected row raise an exception instead of returning -1.
				// That skips setTransactionSuccessful, so no row of the list is kept.
				sqliteDatabase.insertOrThrow("manual_temp_transaction_discount", null, values);
			}

			sqliteDatabase.setTransactionSuccessful();
		}

		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if (null != sqliteDatabase)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqliteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqliteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			if (sqliteDatabase != null)
				sqliteDatabase.endTransaction();
			Log.i("DBManager", "insertIntoTransactionTempDiscount :: Stop");
		}
	}
}
