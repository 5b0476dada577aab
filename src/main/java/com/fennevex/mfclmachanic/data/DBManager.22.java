package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.DiscountDAO;
import com.fennevex.mfclmachanic.dao.DiscountItem;
import com.fennevex.mfclmachanic.dao.DiscountParty;
import com.fennevex.mfclmachanic.dao.FocDetailData;
import com.fennevex.mfclmachanic.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each method opens the database through the helper, logs the lock state and thread id on failure,
 * and rethrows. Only updateDiscountItemCategoryIdForItem swallows its exception.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	*	Copies the category id of each item from ot_item into the matching discount_item rows.
	*/
	public boolean updateDiscountItemCategoryIdForItem() {

		Log.i("DBManager", "updateDiscountItemCategoryIdForItem() :: Start");
		SQLiteDatabase sqlDatabase = null;
		Cursor cursor = null;
		Cursor cursor1 = null;
		try {
			sqlDatabase = getWritableDatabase();
			sqlDatabase.beginTransaction();
			List<DiscountItem> listDiscItem = new ArrayList<DiscountItem>();

			String whereClause = "item_id != ?";
			String[] whereArgs = { "0" };
			cursor = sqlDatabase.query("discount_item", null, whereClause,
					whereArgs, null, null, null);

			// All matching rows are collected before any update, so this cursor over discount_item
			// is never read while that table is being changed.
			while (cursor.moveToNext()) {
				DiscountItem item = new DiscountItem();
				item.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
				item.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				item.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
				listDiscItem.add(item);
			}
			for (DiscountItem discountItem : listDiscItem) {
				ContentValues values = new ContentValues();
				values.put("discount_id",
						discountItem.getDiscountId());
				values.put("item_id", discountItem.getItemId());
				values.put("category_id",
						discountItem.getCategoryId());
				if (!discountItem.getItemId().equals("0")) {
					// The default category_id put above is kept when ot_item has no row for this
					// item, so such rows are rewritten with their own category unchanged.
					String itemCategQry = " select category_id"
							+ " from ot_item where item_id"
							+ " = ?";
					cursor1 = sqlDatabase.rawQuery(itemCategQry,
							new String[] { discountItem.getItemId() });
					if (cursor1.moveToNext()) {
						values.put("category_id",
								cursor1.getString(0));
					}
				}
				// Every row with the same discount_id and item_id pair gets the same category, so
				// duplicate pairs are updated more than once with the same values.
				int row = sqlDatabase.update(
						 "discount_item",
						values,
						"discount_id=?"
								+ " and item_id"
								+ "=? ",
									new String[] {
												values.getAsString("discount_id"),
												values.getAsString("item_id") });
				Log.d("DBManager","DiscountItem Table Category updated**************DiscountItem:" + row);
			}
			// Reached only when every update succeeded. Without it, endTransaction in the finally
			// block discards the whole batch.
			sqlDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// Cursors are closed before endTransaction runs.
			if(cursor1 != null && !cursor1.isClosed()){
				cursor1.close();
			}
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			if (sqlDatabase != null) {
				sqlDatabase.endTransaction();
			}
			Log.i("DBManager", "updateDiscountItemCategoryIdForItem() :: Stop");
		}
		// Always returns true. A failure is only logged, and endTransaction then rolls back every
		// update made so far.
		return true;
	}
    /**
     * This runs without a transaction. On failure the exception is logged and rethrown to the
     * caller.
     */
    public void deleteAllRowOfDiscountMaster() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDiscountMaster :: Start");
		SQLiteDatabase sqlDatabase = null;
		try {
			sqlDatabase = getWritableDatabase();
			sqlDatabase.delete("discount", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfDiscountMaster :: Stop");
		}
	}

	/**
	*	This API is used to delete all the rows of DiscountDetail Table.
	*/
	public void deleteAllRowOfDiscountDetail() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDiscountDetail :: Start");
		SQLiteDatabase sqlDatabase = null;
		try {
			sqlDatabase = getWritableDatabase();
			sqlDatabase.delete("discount_detail", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfDiscountDetail :: Stop");
		}
	}

	/**
	*	This API is used to delete all the rows of DiscountItem Table.
	*/
	public void deleteAllRowOfDiscountItem() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDiscountItem :: Start");
		SQLiteDatabase sqlDatabase = null;
		try {
			sqlDatabase = getWritableDatabase();
			sqlDatabase.delete("discount_item", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfDiscountItem :: Stop");
		}
	}

	/**
	*	This API is used to delete the rows of DiscountParty Table whose discount id
	*	appears in the given list.
	*/
	public void deleteRowOfDiscountParty(List<DiscountParty> listParty)
			throws Exception {
		Log.i("DBManager", "deleteRowOfDiscountParty :: Start");
		List<String> listDiscountId = new ArrayList<String>(2);
		SQLiteDatabase sqlDatabase = null;
		try {
			sqlDatabase = getWritableDatabase();
			// Only consecutive duplicate ids are skipped
			String oldDiscountId = "0";
			for (int i = 0; i < listParty.size(); i++) {
				String newDiscountId = listParty.get(i).getDiscountId();
				if (!(newDiscountId.equals(oldDiscountId))) {
					oldDiscountId = newDiscountId;
					listDiscountId.add(newDiscountId);
				}
			}
			String[] insGrn = listDiscountId.toArray(new String[listDiscountId
					.size()]);
			// Each delete runs on its own, outside a transaction, so a failure partway through
			// keeps the deletes already done. An empty list deletes nothing.
			for (int k = 0; k < insGrn.length; k++) {
				String whereClause = "discount_id=?";
				sqlDatabase.delete("discount_party", whereClause,
						new String[] { insGrn[k] });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteRowOfDiscountParty :: Stop");
		}
	}

	/**
	*	This API is used to delete all the rows of the foc_detail table.
	*/
	public void deleteAllRowOfFocTable() throws Exception{
		Log.i("DBManager", "deleteAllRowOfFocTable :: Start");
		SQLiteDatabase sqlDatabase = null;
		try {
			sqlDatabase = getWritableDatabase();
			sqlDatabase.delete("foc_detail", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfFocTable :: Stop");
		}
	}

	public List<String> fetchDiscountIdforServerRequest(String tableName,
			String isDiscountModify) throws Exception {
		Log.i("DBManager", "fetchDiscountIdforServerRequest :: Start");
		SQLiteDatabase sqlDatabase = null;
		String discId = "";
		Cursor cursor = null;
		List<String> listDiscountId = new ArrayList<String>();
		try {
			sqlDatabase = getReadableDatabase();
			String query = "";
			if (tableName.equals("discount_detail")) {
				query = "select distinct discount_id"
						+ " from discount"
						+ " where updatedStatus"
						+ " = ?";
			} else if (tableName.equals("discount_item")) {
				// The item and party branches keep only discounts whose item_type or party_type is
				// not '1' and that have a manual_temp_transaction_discount row with the given
				// status. The detail branch reads discount.updatedStatus directly without a join.
				query = "select distinct discount_id"
						+ " from discount"
						+ " as d"
						+ " inner join manual_temp_transaction_discount"
						+ " as ttd"
						+ " on ttd.temp_transaction_discount_id"
						+ " = d.discount_id"
						+ " where d.item_type"
						+ " !=  '1' "
						+ " and ttd.temp_transaction_discount_status"
						+ " = ?";
			} else if (tableName.equals("discount_party")) {
				query = "select distinct discount_id"
						+ " from discount"
						+ " as d"
						+ " inner join manual_temp_transaction_discount"
						+ " as ttd"
						+ " on ttd.temp_transaction_discount_id"
						+ " = d.discount_id"
						+ " where d.party_type"
						+ " !=  '1' "
						+ " and ttd.temp_transaction_discount_status"
						+ " = ?";
			}
			// Any other table name leaves the query empty and runs it with no arguments.
			// String.valueOf turns a null status into the text "null", not SQL NULL.
			String[] queryArgs = query.isEmpty() ? null
					: new String[] { String.valueOf(isDiscountModify) };
			cursor = sqlDatabase.rawQuery(query, queryArgs);
			while (cursor.moveToNext()) {
				discId = cursor.getString(cursor
						.getColumnIndex("discount_id"));
				listDiscountId.add(discId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "fetchDiscountIdforServerRequest :: Stop");
		}
		return listDiscountId;
	}

	public List<String> focIdforOrderBean(String isStatus) throws Exception {
		Log.i("DBManager", "focIdforOrderBean :: Start");
		SQLiteDatabase sqlDatabase = null;
		String focId = "";
		Cursor cursor = null;
		List<String> listFocId = new ArrayList<String>();
		
		try {
			sqlDatabase = getReadableDatabase();
			// Returns distinct foc ids of discount_detail rows of discount_type '3' whose discount
			// has a temporary transaction status equal to isStatus. A null status is bound as the
			// text "null".
			String query = "select distinct foc_id"
					+ " from discount_detail"
					+ " as ddt"
					+ " inner join manual_temp_transaction_discount"
					+ " as dis"
					+ " on ddt.discount_id"
					+ " = dis.temp_transaction_discount_id"
					+ " where ddt.discount_type"
					+ " = '3'"
					+ " and dis.temp_transaction_discount_status"
					+ " = ?";
			cursor = sqlDatabase.rawQuery(query,
					new String[] { String.valueOf(isStatus) });
			while (cursor.moveToNext()) {
				focId = cursor.getString(cursor
						.getColumnIndex("foc_id"));
				listFocId.add(focId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "focIdforOrderBean :: Stop");
		}
		return listFocId;
	}
	public List<DiscountDAO> getSchemeOnAllParties(String categoryId)
			throws Exception {
		Log.i("DBManager", "getSchemeOnAllParties :: Start");
		SQLiteDatabase sqlDatabase = null;
		List<DiscountDAO> listDiscountObj = new ArrayList<DiscountDAO>();

		Cursor cursor = null;
		try {
			sqlDatabase = getReadableDatabase();
			String currentDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());
			// The date is compared as text, so BETWEEN works only while start_date and end_date
			// are stored as zero-padded yyyy-MM-dd. Both ends are inclusive, and the day comes
			// from the device's default time zone.
			String allParties = "";
			String[] queryArgs = null;
			// A category id of "0" drops the category filter and binds no arguments. A null
			// category id throws here.
			if (categoryId.equals("0")) {
				allParties = " select " + columnforcategory
						+ " from discount as d"
						+ " left join discount_item as di"
						+ " on d.discount_id = di.discount_id"
						+ " left join ot_item as ot"
						+ " on ot.item_id = di.item_id"
						+ " inner join discount_detail as ddt"
						+ " on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd"
						+ " on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it"
						+ " on it.item_id = fd.free_item_id"
						+ " where d.party_type =  '1' "
						+ " and '"
						+ currentDate
						+ "' between d.start_date"
						+ " and d.end_date"
						+ " and d.status =  'A' ";

			} else {
				// Besides the category match, this keeps discounts in mode '2' and discounts whose
				// item_type is '1', whatever their items are.
				allParties = " select " + columnforcategory
						+ " from discount as d"
						+ " left join discount_item as di"
						+ " on d.discount_id = di.discount_id"
						+ " left join ot_item as ot"
						+ " on ot.item_id = di.item_id"
						+ " inner join discount_detail as ddt"
						+ " on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd"
						+ " on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it"
						+ " on it.item_id = fd.free_item_id"
						+ " where  d.party_type =  '1' "
						+ " and (d.mode =  '2' "
						+ " or (d.item_type =  '1' "
						+ " or di.category_id = ? ))"
						+ " and '"
						+ currentDate
						+ "' between d.start_date"
						+ " and d.end_date"
						+ " and d.status =  'A' ";
				queryArgs = new String[] { categoryId };
			}
			cursor = sqlDatabase.rawQuery(allParties, queryArgs);
			Log.d("Cursor Count =**********************",""+cursor.getCount());
			// The left joins give one row per discount, item and free-item combination, so the
			// same discount_id can appear in several objects. Each object holds a one-element FOC
			// list whose fields are null when no foc_detail row matched. Discounts without a
			// discount_detail row never appear because that join is inner.
			while (cursor.moveToNext()) {
				DiscountDAO objDiscount = new DiscountDAO();
				List<FocDetailData> focDetailObjList = new ArrayList<FocDetailData>();
				FocDetailData objFoc = new FocDetailData();
				// Each column name read here must be produced by columnforcategory.
				objFoc.setFocId(cursor.getString(cursor
						.getColumnIndex("foc_id")));
				objFoc.setFreeItemId(cursor.getString(cursor
						.getColumnIndex("freeItemId")));
				objFoc.setFreeItemName(cursor.getString(cursor
						.getColumnIndex("name")));
				objFoc.setFreeItemCode(cursor.getString(cursor
						.getColumnIndex("code")));
				objFoc.setFreeQty(cursor.getString(cursor
						.getColumnIndex("free_item_quantity")));
				focDetailObjList.add(objFoc);
				objDiscount.setFocDetailObjList(focDetailObjList);

				objDiscount.setDiscountAmount(cursor.getString(cursor
						.getColumnIndex("discount_amount")));
				objDiscount.setDiscountDesc(cursor.getString(cursor
						.getColumnIndex("discount_desc")));
				objDiscount.setDiscountId(cursor.getString(cursor
						.getColumnIndex("discount_id")));
				objDiscount.setDiscountPercentage(cursor.getString(cursor
						.getColumnIndex("discount_percentage")));
				objDiscount.setDiscountType(cursor.getString(cursor
						.getColumnIndex("discount_type")));
				objDiscount.setExclusiveType(cursor.getString(cursor
						.getColumnIndex("exclusive")));
				objDiscount.setItemId(cursor.getString(cursor
						.getColumnIndex("itemid")));
				objDiscount.setItemName(cursor.getString(cursor
						.getColumnIndex("itemname")));
				objDiscount.setItemCode(cursor.getString(cursor
						.getColumnIndex("itemcode")));
				objDiscount.setDiscountApplicableOn(cursor.getString(cursor
						.getColumnIndex("item_type")));
				objDiscount.setMinimumValue(cursor.getString(cursor
						.getColumnIndex("minimum_value")));
				objDiscount.setMode(cursor.getString(cursor
						.getColumnIndex("mode")));
				objDiscount.setIsOpenType(cursor.getString(cursor
						.getColumnIndex("isopen_type")));
				listDiscountObj.add(objDiscount);
				Log.i("Discount *************", "disId = " +objDiscount.getDiscountId() +
						" mode = "+objDiscount.getMode() +
						" disType = "+objDiscount.getDiscountType() + " disDesc = "+objDiscount.getDiscountDesc() +
						" focData :::: FocId = " +objFoc.getFocId()+
						" freeitemid = "+objFoc.getFreeItemId() + " freeitemname = "+objFoc.getFreeItemName() +
						" freeItemQty = "+objFoc.getFreeQty());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (sqlDatabase != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ sqlDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getSchemeOnAllParties :: Stop");
		}
		return listDiscountObj;
	}

}
