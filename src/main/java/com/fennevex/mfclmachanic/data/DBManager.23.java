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
	 * Get all applicable discount scheme list
	 * @param hierarchyPathPart holds hierarchy id value
	 * @return list of discount which are under passed hierarchy path
	 * @throws Exception
	 */
	public List<DiscountDAO> getSchemeOnAllPartieskad(String[] hierarchyPathPart)throws Exception{
		Log.i("DBManager","getSchemeOnAllPartieskad :: Start");
		List<DiscountDAO> discountList =  new ArrayList<DiscountDAO>();
		Cursor cs = null;
		SQLiteDatabase db = null;
		try{
			db = this.getReadableDatabase();
			String query = "";
			String valueDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			List<String> args = new ArrayList<String>();
			// When the first element is "0", it only selects this branch and is never bound. The
			// remaining elements become the category IN list. For {"0","12","15","20"}, this
			// yields "in (?,?,?)" bound to 12, 15, 20.
			if(hierarchyPathPart[0].equals("0"))
			{
				query =  " select "+columnforcategory+" from discount as d left join discount_item as di on d.discount_id = di.discount_id "+
							"left join ot_item as ot on ot.item_id = di.item_id "+

							  "inner join discount_detail as ddt on ddt.discount_id = d.discount_id "+
				              "left join foc_detail as fd on fd.foc_id = ddt.foc_id "+
				              "left join ot_item as it on it.item_id = fd.free_item_id "+

							          "where d.party_type =  '1'  and (d.item_type =  '1'  or di.category_id in ( ";

								// Each pass adds "?," for every element except the last one. The
								// last element closes the list after the loop, so placeholders and
								// arguments always match in count.
								for(int  k= 1;k < hierarchyPathPart.length - 1; k++)
								{
									query += "?,";
									args.add(String.valueOf(hierarchyPathPart[k]));
								}
						   // The date is compared as text, so it only orders correctly if
						   // start_date and end_date are stored in the same yyyy-MM-dd form. The
						   // date is taken from the device's default time zone.
						   query += "?) or d.mode =  '2' ) and '"+
							       valueDate+"' between d.start_date and d.end_date and d.status =  'A'  and d.item_type != 4";
						   // For a one-element array {"0"}, the loop is skipped and this binds "0"
						   // itself as the only category.
						   args.add(String.valueOf(hierarchyPathPart[hierarchyPathPart.length-1]));
			}
			else
			{
				query =  " select "+columnforcategory+" from discount as d left join discount_item as di on d.discount_id = di.discount_id "+
							"left join ot_item as ot on ot.item_id = di.item_id "+

							"inner join discount_detail as ddt on ddt.discount_id = d.discount_id "+
				              "left join foc_detail as fd on fd.foc_id = ddt.foc_id "+
				              "left join ot_item as it on it.item_id = fd.free_item_id "+

							"where  "+
							"d.party_type =  '1'  "+
							"and (d.mode =  '2' "+
							" or (d.item_type =  '1'  "+
							"or di.category_id = ? ))"+
							" and '"+valueDate+"' between d.start_date and d.end_date and d.status =  'A' " +
							" and d.item_type != 4";
				// A first element other than "0" is treated as a single category id, and any
				// further elements are ignored.
				args.add(hierarchyPathPart[0]);
			}

			// The select list in columnforcategory must expose every alias read below.
			// getColumnIndex returns -1 for a missing one, and reading that index fails.
			cs = db.rawQuery(query, args.toArray(new String[0]));
            Log.d("Cursor Count =**********************", cs.getCount()+"");
			while (cs.moveToNext()) {
				DiscountDAO discount = new DiscountDAO();

			        // Each row carries at most one free-item record. Because of the left joins,
			        // its fields are null when the discount has no free item.
			        List<FocDetailData> focList = new ArrayList<FocDetailData>();
			        FocDetailData focObj = new  FocDetailData();
					focObj.setFocId(cs.getString(cs.getColumnIndex("foc_id")));
					focObj.setFreeItemId(cs.getString(cs.getColumnIndex("freeItemId")));
					focObj.setFreeItemName(cs.getString(cs.getColumnIndex("name")));
					focObj.setFreeItemCode(cs.getString(cs.getColumnIndex("code")));
					focObj.setFreeQty(cs.getString(cs.getColumnIndex("free_item_quantity")));
					focList.add(focObj);
				discount.setFocDetailObjList(focList);

				discount.setDiscountAmount(cs.getString(cs.getColumnIndex("discount_amount")));
				discount.setDiscountDesc(cs.getString(cs.getColumnIndex("discount_desc")));
				discount.setDiscountId(cs.getString(cs.getColumnIndex("discount_id")));
				discount.setDiscountPercentage(cs.getString(cs.getColumnIndex("discount_percentage")));
				discount.setDiscountType(cs.getString(cs.getColumnIndex("discount_type")));
				discount.setExclusiveType(cs.getString(cs.getColumnIndex("exclusive")));
				discount.setItemId(cs.getString(cs.getColumnIndex("itemid")));
				discount.setItemName(cs.getString(cs.getColumnIndex("itemname")));
				discount.setItemCode(cs.getString(cs.getColumnIndex("itemcode")));
				discount.setDiscountApplicableOn(cs.getString(cs.getColumnIndex("item_type")));
				discount.setMinimumValue(cs.getString(cs.getColumnIndex("minimum_value")));
				discount.setMode(cs.getString(cs.getColumnIndex("mode")));
				discount.setIsOpenType(cs.getString(cs.getColumnIndex("isopen_type")));

				discountList.add(discount);
				Log.i("Discount *************", "disId = "+ discount.getDiscountId() + " mode = "+ discount.getMode()+" disType = "+ discount.getDiscountType()+" disDesc = "+ discount.getDiscountDesc()+
									" focData :::: FocId = "+ focObj.getFocId() + " freeitemid = "+ focObj.getFreeItemId()+" freeitemname = "+ focObj.getFreeItemName()+" freeItemQty = "+ focObj.getFreeQty());


			}
			// The list is returned before the finally block closes the cursor. The database itself
			// is left open for the helper to reuse.
			return discountList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// The exception is rethrown after logging, so callers get the failure rather than a
			// partial list.
			throw e;
		} finally {
			// close the cursor
			if (cs != null && !cs.isClosed()) {
				cs.close();
			}
			Log.i("DBManager","getSchemeOnAllPartieskad :: Stop");
		}
	}


	/**
	 * Get discount scheme list for specific states, cities or retailers
	 * @param hierarchyPathPart holds hierarchy path part id value
	 * @param stateId
	 * @param cityId
	 * @param partyId
	 * @return list of discount
	 * @throws Exception
	 */
	public List<DiscountDAO> getSchemeOnOtherThenAllParties(String hierarchyPathPart, String stateId, String cityId, String partyId)throws Exception{
		Log.i("DBManager","getSchemeOnOtherThenAllParties :: Start");
		List<DiscountDAO> discountList =  new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;

		Cursor cs = null;
		try {
			db = this.getReadableDatabase();
			String query = "";
			String valueDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			List<String> args = new ArrayList<String>();
			// With "0", the category and mode filter is dropped entirely, and only party, date and
			// status restrict the result.
			if (!hierarchyPathPart.equals("0")) {
				query = " select "+columnforcategory+" from discount as d left join discount_item as di on di.discount_id = d.discount_id "+
							"left join ot_item as ot on ot.item_id = di.item_id "+

							"inner join discount_party as dp on dp.discount_id = d.discount_id "+
							"inner join discount_detail as ddt on ddt.discount_id = d.discount_id "+
				              "left join foc_detail as fd on fd.foc_id = ddt.foc_id "+
				              "left join ot_item as it on it.item_id = fd.free_item_id "+

							          "where (d.party_type !=  '1'  ) and (( d.item_type =  '1'  or di.category_id = ? ) or d.mode =  '2'  ) "+
							   		   " and (dp.city_id = ? or dp.retailer_id = ? or dp.state_id = ?)"+
							   		    " and '"+valueDate+"' between d.start_date and d.end_date and d.status =  'A' ";
				// The category argument must be added before the three party ids, because its
				// placeholder comes first in the query.
				args.add(hierarchyPathPart);
			} else {
				query = " select "+columnforcategory+" from discount as d left join discount_item as di on di.discount_id = d.discount_id "+
							"left join ot_item as ot on ot.item_id = di.item_id "+

							"inner join discount_party as dp on dp.discount_id = d.discount_id "+
							"inner join discount_detail as ddt on ddt.discount_id = d.discount_id "+
				              "left join foc_detail as fd on fd.foc_id = ddt.foc_id "+
				              "left join ot_item as it on it.item_id = fd.free_item_id "+

							"where (d.party_type !=  '1'  ) "+
							" and (dp.city_id = ? or dp.retailer_id = ? or dp.state_id = ?)"+
							" and '"+valueDate+"' between d.start_date and d.end_date and d.status =  'A' ";
			}
			// The order must follow the placeholders: city, retailer, state. String.valueOf turns
			// a null id into the text "null", not SQL NULL.
			args.add(String.valueOf(cityId));
			args.add(String.valueOf(partyId));
			args.add(String.valueOf(stateId));

			cs = db.rawQuery(query, args.toArray(new String[0]));
            Log.d("Cursor Count =**********************", cs.getCount()+"");
			while (cs.moveToNext()) {
				DiscountDAO discount = new DiscountDAO();
				List<FocDetailData> focList = new ArrayList<FocDetailData>();
				FocDetailData focObj = new FocDetailData();

				focObj.setFocId(cs.getString(cs.getColumnIndex("foc_id")));
				focObj.setFreeItemId(cs.getString(cs.getColumnIndex("freeItemId")));
				focObj.setFreeItemName(cs.getString(cs.getColumnIndex("name")));
				focObj.setFreeItemCode(cs.getString(cs.getColumnIndex("code")));
				focObj.setFreeQty(cs.getString(cs.getColumnIndex("free_item_quantity")));	
				focList.add(focObj);
				discount.setFocDetailObjList(focList);
				
				discount.setDiscountAmount(cs.getString(cs.getColumnIndex("discount_amount")));
				discount.setDiscountDesc(cs.getString(cs.getColumnIndex("discount_desc")));
				discount.setDiscountId(cs.getString(cs.getColumnIndex("discount_id")));
				discount.setDiscountPercentage(cs.getString(cs.getColumnIndex("discount_percentage")));
				discount.setDiscountType(cs.getString(cs.getColumnIndex("discount_type")));
				discount.setExclusiveType(cs.getString(cs.getColumnIndex("exclusive")));
				discount.setItemId(cs.getString(cs.getColumnIndex("itemid")));
				discount.setItemName(cs.getString(cs.getColumnIndex("itemname")));
				discount.setItemCode(cs.getString(cs.getColumnIndex("itemcode")));
				discount.setDiscountApplicableOn(cs.getString(cs.getColumnIndex("item_type")));
				discount.setMinimumValue(cs.getString(cs.getColumnIndex("minimum_value")));
				discount.setMode(cs.getString(cs.getColumnIndex("mode")));
				discount.setIsOpenType(cs.getString(cs.getColumnIndex("isopen_type")));


				discountList.add(discount);
				Log.i("Discount =========", "disId = "+ discount.getDiscountId() + " mode = "+ discount.getMode()+" disType = "+ discount.getDiscountType()+" disDesc = "+ discount.getDiscountDesc()+
									" focData :::: FocId = "+ focObj.getFocId() + " freeitemid = "+ focObj.getFreeItemId()+" freeitemname = "+ focObj.getFreeItemName()+" freeItemQty = "+ focObj.getFreeQty());


			}
			return discountList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			// close the cursor
			if (cs != null && !cs.isClosed()) {
				cs.close();
			}
			Log.i("DBManager","getSchemeOnOtherThenAllParties :: Stop");
		}
	}

}
