package com.fennevex.mfclmachanic.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.DiscountDAO;
import com.fennevex.mfclmachanic.dao.FocDetailData;
import com.fennevex.mfclmachanic.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * Aliases here (itemid, freeItemId) are the names the cursor readers look up; renaming one
	 * means changing the matching getColumnIndex call too.
	 */
	String column = " d.discount_id , d.isopen_type , d.exclusive , d.mode , di.item_id as itemid  , di.category_id , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";

	/**
	 * to select categorized schemes for other than all parties.
	 * 
	 * @param catIdArray
	 * @param stateId
	 * @return discountDaoList
	 * @throws Exception
	 */
	public List<DiscountDAO> getSchemeOnOtherThenAllPartiesKad(
			String[] catIdArray, String stateId, String cityId, String retailerId) throws Exception {
		Log.i("DBManager", "getSchemeOnOtherThenAllPartiesKad :: Start");
		Cursor cursor = null;
		SQLiteDatabase db = null;
		List<DiscountDAO> discountDaoList = new ArrayList<DiscountDAO>();
		try {
			db = getReadableDatabase();
			// Compared as text with BETWEEN, so it only matches if start_date and end_date are
			// stored in the same yyyy-MM-dd form; both ends are inclusive.
			String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			String sqlQuery = null;
			String[] selectionArgs = null;

			// A first entry other than "0" means a single category, and any later entries are
			// ignored; an empty array throws here.
			if (!catIdArray[0].equals("0")) {
				sqlQuery = " select "
						+ columnforcategory
						+ " from discount as d"
						+ " left join discount_item as di on di.discount_id = d.discount_id"
						+ " left join ot_item as ot on ot.item_id = di.item_id"
						+ " inner join discount_party as dp on dp.discount_id = d.discount_id"
						+ " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id = fd.free_item_id"
						+ " where (d.party_type !=  '1'  ) and (( d.item_type =  '1'  or di.category_id = ? ) or d.mode =  '2'  ) "
						+ " and (dp.city_id = ? or dp.retailer_id = ? or dp.state_id = ?) and ?"
						+ " between d.start_date and d.end_date and d.status =  'A'  and d.item_type != 4";
				// Order must follow the placeholders: category, city, retailer, state, then date.
				selectionArgs = new String[] { catIdArray[0], String.valueOf(cityId),
						String.valueOf(retailerId), String.valueOf(stateId), todayDate };
			} else {
				// the first entry is "0", the category ids follow it
				String partOfSql = "";
				List<String> argList = new ArrayList<String>();
				// Entries 1 to length-2 each get "?,", and the last entry gets the closing "?"
				// below. For example, {"0","5","7","9"} gives "?,?,?" bound to 5, 7, 9.
				for (int i = 1; i < catIdArray.length - 1; i++) {
					partOfSql = partOfSql + "?,";
					argList.add(catIdArray[i]);
				}

				// With only {"0"} the loop adds nothing, so "0" itself is bound as the one
				// category id.
				partOfSql = partOfSql + "?";
				argList.add(catIdArray[catIdArray.length - 1]);

				sqlQuery = " select "
						+ columnforcategory
						+ " from discount as d"
						+ " left join discount_item as di on di.discount_id = d.discount_id"
						+ " left join ot_item as ot on ot.item_id = di.item_id"
						+ " inner join discount_party as dp on dp.discount_id = d.discount_id"
						+ " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id = fd.free_item_id"
						+ " where (d.party_type !=  '1'  ) and (d.item_type =  '1'  or di.category_id in ( "
						+ partOfSql
						+ ") or d.mode =  '2' ) and (dp.city_id = ? or dp.retailer_id = ? or dp.state_id = ?)"
						+ " and ? between d.start_date and d.end_date and d.status =  'A'  and d.item_type != 4";
				// Appended after the category ids because those placeholders come first in the
				// SQL.
				argList.add(String.valueOf(cityId));
				argList.add(String.valueOf(retailerId));
				argList.add(String.valueOf(stateId));
				argList.add(todayDate);
				selectionArgs = argList.toArray(new String[argList.size()]);
			}
			cursor = db.rawQuery(sqlQuery, selectionArgs);

			Log.d("Cursor Count =**********************", "" + cursor.getCount());

			while (cursor.moveToNext()) {
				DiscountDAO dao = new DiscountDAO();

				// Each joined row becomes its own DAO holding one free item, so a discount with
				// several free items or party matches comes back several times.
				List<FocDetailData> focDetailList = new ArrayList<FocDetailData>();
				FocDetailData focDetailObj = new FocDetailData();
				focDetailObj.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focDetailObj.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focDetailObj.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focDetailObj.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focDetailObj.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
				focDetailList.add(focDetailObj);
				dao.setFocDetailObjList(focDetailList);

				dao.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				dao.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
				dao.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				dao.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				dao.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
				dao.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
				dao.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
				dao.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));
				dao.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));
				dao.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));
				dao.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				dao.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				dao.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
				discountDaoList.add(dao);

				Log.i("Discount =========", "disId = "
						+ dao.getDiscountId() + " mode = " + dao.getMode()
						+ " disType = " + dao.getDiscountType() + " disDesc = "
						+ dao.getDiscountDesc() + " focData :::: FocId = "
						+ focDetailObj.getFocId() + " freeitemid = "
						+ focDetailObj.getFreeItemId() + " freeitemname = "
						+ focDetailObj.getFreeItemName() + " freeItemQty = "
						+ focDetailObj.getFreeQty());

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				// Logs lock state and thread id to help trace failures caused by another thread
				// holding the database.
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			// Rethrown so callers see the failure; the finally block still closes the cursor on
			// both paths.
			throw e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getSchemeOnOtherThenAllPartiesKad :: Stop");
		}
		return discountDaoList;
	}

	/**
	 * to get scheme, the condition is when discount is applied on mode one and
	 * party type all and with minimum value criteria matched with item.
	 * 
	 * @param itemCategoryId
	 * @param itemId
	 * @param minimumValue
	 * @param remBalance
	 * @return List of Discount object
	 * @throws Exception
	 */
	public List<DiscountDAO> getSchemeOnItemForAllParties(String itemCategoryId, String itemId, String minimumValue, Boolean...remBalance) throws Exception {

		Log.i("DBManager", "getSchemeOnItemForAllParties :: Start");
		Cursor cursor = null;
		SQLiteDatabase db = null;
		List<DiscountDAO> discountDaoList = new ArrayList<DiscountDAO>();
		try {
			db = getReadableDatabase();
			String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			String sqlQuery = null;
			String[] selectionArgs = null;
			// with remBalance given, the date range and status are not checked
			if (remBalance.length != 0) {
				sqlQuery = "select " + column
						+ " from discount as d"
						+ " left join discount_item as di on d.discount_id = di.discount_id"
						+ " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id = fd.free_item_id"
						+ " where (d.mode =  '1'  and d.party_type =  '1' ) and (ddt.minimum_value <= cast(? as real)"
						+ ") and (d.item_type =  '1'  or  di.item_id = ?"
						+ " or (di.category_id = ? and di.item_id= '0')) " ;
				selectionArgs = new String[] { String.valueOf(minimumValue), String.valueOf(itemId), String.valueOf(itemCategoryId) };

			}else {
				sqlQuery = "select " + column
						+ " from discount as d"
						+ " left join discount_item as di on d.discount_id = di.discount_id"
						+ " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id = fd.free_item_id"
						+ " where (d.mode =  '1'  and d.party_type =  '1' ) and (ddt.minimum_value <= cast(? as real)) "
						+ "and (d.item_type =  '1'  or  di.item_id = ?"
						+ " or (di.category_id = ? and di.item_id= '0')) "
						+ "and ? between d.start_date and d.end_date"
						+ " and d.status =  'A' ";
				selectionArgs = new String[] { String.valueOf(minimumValue), String.valueOf(itemId), String.valueOf(itemCategoryId), todayDate };

			}
			cursor = db.rawQuery(sqlQuery, selectionArgs);

			while (cursor.moveToNext()) {
				DiscountDAO dao = new DiscountDAO();

				List<FocDetailData> focDetailList = new ArrayList<FocDetailData>();
				FocDetailData focDetailObj = new FocDetailData();
				focDetailObj.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focDetailObj.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focDetailObj.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focDetailObj.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focDetailObj.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
				focDetailList.add(focDetailObj);
				dao.setFocDetailObjList(focDetailList);
				
				// Both can be null when the left join to discount_item finds no row.
				String ditemId = cursor.getString(cursor.getColumnIndex("itemid"));
				String dItemCategoryId = cursor.getString(cursor.getColumnIndex("category_id"));

				// category-wide or all-item discounts take the requested item id
				if (ditemId == null && dItemCategoryId == null) {
					dao.setItemId(itemId);
				} else if ((ditemId == null || ditemId.length() == 0) && (dItemCategoryId != null && dItemCategoryId.length() > 0)) {
					dao.setItemId(itemId);
				} else {
					dao.setItemId(ditemId);
				}

				dao.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				dao.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
				dao.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				dao.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				dao.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
				dao.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
				dao.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				dao.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				dao.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
				discountDaoList.add(dao);

				Log.i("Discount =========",
						"disId = " + dao.getDiscountId() + " mode = "
								+ dao.getMode() + " disType = "
								+ dao.getDiscountType() + " disDesc = "
								+ dao.getDiscountDesc() + " focData :::: FocId = "
								+ focDetailObj.getFocId() + " freeitemid = "
								+ focDetailObj.getFreeItemId() + " freeitemname = "
								+ focDetailObj.getFreeItemName() + " freeItemQty = "
								+ focDetailObj.getFreeQty());

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getSchemeOnItemForAllParties :: Stop");
		}
		return discountDaoList;
	}
}
