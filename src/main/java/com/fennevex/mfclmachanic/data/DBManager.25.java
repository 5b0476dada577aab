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

/**
 * Discount scheme lookups over local SQLite tables. Each lookup returns a new list, empty when
 * nothing matches, and rethrows any query failure after logging it.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Invoice-level column list. The loops look up freeItemId, name and code by these exact names.
     * getColumnIndex returns -1 for a name not in the select, and getString then fails.
     */
    String columnforinvoice = " d.discount_id , d.exclusive , d.mode , d.isopen_type , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";

    /**
     * Item-level list. It adds the discount_item columns, with item_id aliased to itemid for the
     * lookup in the item query loop.
     */
    String column = " d.discount_id , d.isopen_type , d.exclusive , d.mode , di.item_id as itemid  , di.category_id , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";


/**
 * Returns item-level (mode '1') schemes with party_type other than '1' whose minimum_value is at
 * most pricemrp, matched on city, state or retailer. A scheme qualifies when item_type is '1',
 * when it names Itemid, or when it names the category with item_id '0'.
 */
public List<DiscountDAO> getSchemeOnItemOtherThanAllParties(String category ,String Itemid, String pricemrp, String statecode , String citycode , String partyid ,  Boolean... ig_previousScheme) throws Exception{

    Log.i("DBManager" ,"getSchemeOnItemOtherThanAllParties :: Start");
    List<DiscountDAO> regularDiscountScheme = new ArrayList<DiscountDAO>();
    SQLiteDatabase db =null;
    Cursor cursor = null ;
    try{
        db = this.getReadableDatabase();
        // The date comes from the device clock in its default time zone, formatted to match the
        // stored start_date and end_date.
        String currentDate = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
        StringBuilder raw_query = new StringBuilder();
        FocDetailData focData;
        // Only the number of extra arguments is checked, not their value. Passing Boolean.FALSE
        // still selects this branch, which drops the date range and status 'A' filters, so expired
        // and inactive schemes are returned too.
        if(ig_previousScheme.length !=0){
            raw_query.append("select ").append(column).append(" from ").append("discount").append(" as d left join ")
            .append("discount_item").append(" as di on d.").append("discount_id").append(" = di.").append("discount_id")
            .append(" inner join ").append("discount_party").append(" as dp on d.").append("discount_id").append(" = dp.").append("discount_id")
            .append("  inner join  ").append("discount_detail").append(" as ddt on ddt.").append("discount_id").append(" = d.").append("discount_id")
            .append(" left join ").append("foc_detail").append(" as fd on fd.").append("foc_id").append(" = ddt.").append("foc_id")
            .append(" left join ").append("ot_item").append(" as it on it.").append("item_id").append(" = fd.").append("free_item_id")
            .append(" where (d.").append("mode").append(" = ").append(" '1' ").append(" and d.").append("party_type").append(" != ").append(" '1' ").append(" ) and  ( ddt.").append("minimum_value").append(" <= ").append("?")
            .append(" ) and (dp.").append("city_id").append(" =  ?").append(" or dp.").append("state_id").append(" =  ?").append(" or dp.").append("retailer_id").append(" = ?").
            append(" ) and (d.").append("item_type").append(" = ").append(" '1' ").append(" or di.").append("item_id").append(" =  ?").append(" or (di.").append("category_id").append(" = ?")
            .append(" and di.").append("item_id").append(
                    "= '0' ))");
        }else{
            // The date test compares text, so start_date and end_date must be stored as yyyy-MM-dd
            // for text order to equal date order. BETWEEN includes both ends, so a scheme is live
            // on its first and last day.
            raw_query.append("select " + column + " from ").append("discount").append(" as d left join ")
            .append("discount_item").append(" as di on d.").append("discount_id").append(" = di.").append("discount_id")
            .append(" inner join ").append("discount_party").append(" as dp on d.").append("discount_id").append(" = dp.").append("discount_id")
            .append("  inner join  ").append("discount_detail").append(" as ddt on ddt.").append("discount_id").append(" = d.").append("discount_id")
            .append(" left join ").append("foc_detail").append(" as fd on fd.").append("foc_id").append(" = ddt.").append("foc_id")
            .append(" left join ").append("ot_item").append(" as it on it.").append("item_id").append(" = fd.").append("free_item_id")
            .append(" where (d.").append("mode").append(" = ").append(" '1' ").append(" and d.").append("party_type").append(" != ").append(" '1' ").append(" ) and  ( ddt.").append("minimum_value").append(" <= ").append("?")
            .append(" ) and (dp.").append("city_id").append(" =  ?").append(" or dp.").append("state_id").append(" =  ?").append(" or dp.").append("retailer_id").append(" = ?").
            append(" ) and (d.").append("item_type").append(" = ").append(" '1' ").append(" or di.").append("item_id").append(" =  ?").append(" or (di.").append("category_id").append(" = ?")
            .append(" and di.").append("item_id").append(
                    "= '0' ))").append(" and ")
                    .append("'").append(currentDate).append("'").append(" between ").append("d.").append("start_date").append(" and ")
                    .append("d.").append("end_date").append(" and ").append("d.").append("status").append(" = ")
                    .append(" 'A' ");
        }
        // bound in query order; a null value is bound as the text 'null'
        String[] queryArgs = new String[]{String.valueOf(pricemrp), String.valueOf(citycode), String.valueOf(statecode), String.valueOf(partyid), String.valueOf(Itemid), String.valueOf(category)};
        cursor = db.rawQuery(raw_query.toString(), queryArgs);
        // Each joined row becomes its own DiscountDAO. A discount with several foc_detail rows, or
        // matched by more than one discount_party row (one for the city and one for the state),
        // appears once per combination with the same discount_id.
        while (cursor.moveToNext()) {
            DiscountDAO discountScheme = new DiscountDAO();
            List<FocDetailData> focDetailScheme = new ArrayList<FocDetailData>();
//					FOC
            focData = new FocDetailData();
            // Because of the left join, a scheme without FOC still gets one FocDetailData with
            // every field null; the list is never empty.
            focData.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
            focData.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
            focData.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
            focData.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
            focData.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
            focDetailScheme.add(focData);
            discountScheme.setFocDetailObjList(focDetailScheme);
            String itemid = cursor.getString(cursor.getColumnIndex("itemid"));
            String catid = cursor.getString(cursor.getColumnIndex("category_id"));

            // A row with neither item nor category takes the caller's item id; this covers an
            // item_type '1' scheme with no discount_item row. A row whose item_id is null or empty
            // but whose category_id is set also takes the caller's id. Any other row keeps its own
            // item_id. So a category row stored with item_id '0' yields "0", and a row with null
            // item_id and empty category_id yields null.
            if((itemid == null && catid == null)){
                discountScheme.setItemId(Itemid);
            }else if(!(itemid == null || itemid.length() == 0) || catid == null || !(catid.length() > 0)){
                discountScheme.setItemId(itemid);
            }else{
                discountScheme.setItemId(Itemid);
            }
            discountScheme.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
            discountScheme.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
            discountScheme.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
            discountScheme.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
            discountScheme.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
            discountScheme.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
            discountScheme.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
            discountScheme.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
            discountScheme.setMode(cursor.getString(cursor
                    .getColumnIndex("mode")));
            regularDiscountScheme.add(discountScheme);
            Log.i("Discount =========", "disId = " + discountScheme.getDiscountId()+" mode = "+discountScheme.getMode()+" disType = "+discountScheme.getDiscountType()+" disDesc = "+discountScheme.getDiscountDesc()+" focData :::: FocId = "+focData.getFocId()+" freeitemid = "+focData.getFreeItemId()+" freeitemname = "+focData.getFreeItemName()+" freeItemQty = "+focData.getFreeQty());
        }
    }
    catch (Exception e) {
        // Logged and rethrown, so callers still see the failure; the finally block still closes
        // the cursor.
        e.printStackTrace();
        Log.printStackTrack(e);
        if (db != null) {
            Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());

        }
        throw e;
    }
    finally {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        Log.i("DBManager" ,"getSchemeOnItemOtherThanAllParties :: Stop");
    }
    return regularDiscountScheme;
}



/**
 * Returns invoice-level (mode '2') schemes with party_type '1' whose minimum_value is at most
 * totalprice. Rows with item_type 4 are left out. Any extra argument drops the date and status
 * filters, as in the item query.
 */
public List<DiscountDAO> getSchemeOnInvoiceForAllParties(String totalprice , Boolean... ig_previousScheme) throws Exception{
    Log.i("DBManager","getSchemeOnInvoiceForAllParties :: Start");
    List<DiscountDAO> regularDiscountScheme = new ArrayList<DiscountDAO>();
    Cursor cursor = null;
    FocDetailData focData;
    SQLiteDatabase db = null;
    try {
        db = this.getReadableDatabase();
        // Nothing is written inside this transaction, so whether it ends committed or rolled back,
        // the data is unchanged.
        db.beginTransaction();
        String currentDate = (new java.text.SimpleDateFormat("yyyy-MM-dd")).format(new java.util.Date());
        String raw_query;
        if(ig_previousScheme.length !=0){
            raw_query = "select "+columnforinvoice+" from discount as d"+
                    " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"+
                    " left join foc_detail as fd on fd.foc_id = ddt.foc_id"+
                    " left join ot_item as it on it.item_id = fd.free_item_id"+
                    " where ddt.minimum_value <= ? and "+
                    "d.party_type =  '1' "+" and "+
                    "d.mode =  '2'  and d.item_type != 4";
        }else{
            raw_query = "select "+columnforinvoice+" from discount as d"+
                    " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"+
                    " left join foc_detail as fd on fd.foc_id = ddt.foc_id"+
                    " left join ot_item as it on it.item_id = fd.free_item_id"+
                    " where ddt.minimum_value <= ? and "+
                    "d.party_type =  '1' "+" and "+
                    "d.mode =  '2'  and "+"'"+currentDate+"'"+" between "+"d.start_date"+" and "+
                    "d.end_date"+" and "+"d.status"+" =  "+
                    "'A' and d.item_type != 4";
        }
        cursor = db.rawQuery(raw_query, new String[]{String.valueOf(totalprice)});
        while (cursor.moveToNext()) {
            DiscountDAO discountScheme = new DiscountDAO();
            List<FocDetailData> focDetailScheme = new ArrayList<FocDetailData>();
//					FOC
            focData = new FocDetailData();
            focData.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
            focData.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
            focData.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
            focData.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
            focData.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
            focDetailScheme.add(focData);
            discountScheme.setFocDetailObjList(focDetailScheme);
            discountScheme.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
            discountScheme.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
            discountScheme.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
            discountScheme.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
            discountScheme.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
            discountScheme.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
            discountScheme.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
            discountScheme.setMode(cursor.getString(cursor
                    .getColumnIndex("mode")));
            discountScheme.setIsOpenType(cursor.getString(cursor
                    .getColumnIndex("isopen_type")));
            regularDiscountScheme.add(discountScheme);
            Log.i("Discount =========", "disId = " + discountScheme.getDiscountId()+" mode = "+discountScheme.getMode()+" disType = "+discountScheme.getDiscountType()+" disDesc = "+discountScheme.getDiscountDesc()+" focData :::: FocId = "+focData.getFocId()+" freeitemid = "+focData.getFreeItemId()+" freeitemname = "+focData.getFreeItemName()+" freeItemQty = "+focData.getFreeQty());
        }
        // Reached only after every row is read; an exception skips it and endTransaction rolls
        // back.
        db.setTransactionSuccessful();
    }
    catch (Exception e) {
        e.printStackTrace();
        Log.printStackTrack(e);
        if (db != null) {
            Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());

        }
        throw e;
    }
    finally {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db != null) {
            // Runs on every path once db is set; without it the transaction would stay open on
            // this thread.
            db.endTransaction();
        }
        Log.i("DBManager", "getSchemeOnInvoiceForAllParties :: Stop");
    }
    return regularDiscountScheme;
}

/**
 * Same as the method above, but for party_type other than '1', kept when any discount_party row
 * matches the retailer, city or state. Several matching rows for one discount give repeated
 * entries.
 */
public List<DiscountDAO> getSchemeOnInvoiceOtherThanAllParties(String totalprice, String statecode ,String citycode, String partyid , Boolean... ig_previousScheme) throws Exception{
    Log.i("DBManager","getSchemeOnInvoiceOtherThanAllParties :: Start");
    List<DiscountDAO> regularDiscountScheme = new ArrayList<DiscountDAO>();
    Cursor cursor = null;
    FocDetailData focData;
    SQLiteDatabase db = null;
    try {
        db = this.getReadableDatabase();
        db.beginTransaction();
        String raw_query;
        String currentDate = (new java.text.SimpleDateFormat("yyyy-MM-dd")).format(new java.util.Date());
        if(ig_previousScheme.length !=0){
            // Placeholders run minimum value, retailer, city, state. This differs from the item
            // query's city, state, retailer order.
            raw_query = "select "+columnforinvoice+" from discount as d"+
                    " inner join discount_party as dp on dp.discount_id = d.discount_id"+
                    " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"+
                    " left join foc_detail as fd on fd.foc_id = ddt.foc_id"+
                    " left join ot_item as it on it.item_id = fd.free_item_id"+
                    " where ddt.minimum_value <= ? and "+
                    " d.mode =  '2'  and "+
                    "d.party_type !=  '1'  and "+
                    "(dp.retailer_id = ? or "+"dp."+"city_id"+" = ? or "+ "dp."+"state_id"+" = ? ) "+" and d.item_type != 4";
        }else{
            raw_query = "select "+columnforinvoice+" from discount as d"+
                    " inner join discount_party as dp on dp.discount_id = d.discount_id"+
                    " inner join discount_detail as ddt on ddt.discount_id = d.discount_id"+
                    " left join foc_detail as fd on fd.foc_id = ddt.foc_id"+
                    " left join ot_item as it on it.item_id = fd.free_item_id"+
                    " where ddt.minimum_value <= ? and "+
                    " d.mode =  '2'  and "+
                    "d.party_type !=  '1'  and "+
                    "(dp.retailer_id = ? or "+"dp."+"city_id"+" = ? or "+ "dp."+"state_id"+" = ? ) and "+"'"+currentDate+"'"+" between "+"d.start_date"+" and "+
                    "d.end_date"+" and "+"d.status"+" =  "+
                    "'A' "+" and d.item_type != 4";
        }
        // bound in query order; a null value is bound as the text 'null'
        String[] queryArgs = new String[]{String.valueOf(totalprice), String.valueOf(partyid), String.valueOf(citycode), String.valueOf(statecode)};
        cursor = db.rawQuery(raw_query, queryArgs);
        while (cursor.moveToNext()) {
            DiscountDAO discountScheme = new DiscountDAO();
            List<FocDetailData> focDetailScheme = new ArrayList<FocDetailData>();
//					FOC
            focData = new FocDetailData();
            focData.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
            focData.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
            focData.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
            focData.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
            focData.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
            focDetailScheme.add(focData);
            discountScheme.setFocDetailObjList(focDetailScheme);
            discountScheme.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
            discountScheme.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
            discountScheme.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
            discountScheme.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
            discountScheme.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
            discountScheme.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
            discountScheme.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
            discountScheme.setMode(cursor.getString(cursor
                    .getColumnIndex("mode")));
            discountScheme.setIsOpenType(cursor.getString(cursor
                    .getColumnIndex("isopen_type")));
            regularDiscountScheme.add(discountScheme);
            Log.i("Discount =========", "disId = " + discountScheme.getDiscountId()+" mode = "+discountScheme.getMode()+" disType = "+discountScheme.getDiscountType()+" disDesc = "+discountScheme.getDiscountDesc()+" focData :::: FocId = "+focData.getFocId()+" freeitemid = "+focData.getFreeItemId()+" freeitemname = "+focData.getFreeItemName()+" freeItemQty = "+focData.getFreeQty());
        }
        db.setTransactionSuccessful();
    }
    catch (Exception e) {
        e.printStackTrace();
        Log.printStackTrack(e);
        if (db != null) {
            Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
            Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());

        }
        throw e;
    }
    finally {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db != null) {
            db.endTransaction();
        }
    }
    // Logged only on normal return. Unlike the other two lookups, a thrown exception skips this
    // line.
    Log.i("DBManager","getSchemeOnInvoiceOtherThanAllParties :: Stop");
    return regularDiscountScheme;
}

/**
 * Sets item_type to 4 on every mode '2' discount that has at least one discount_item row. The
 * invoice queries exclude item_type 4, so this must run before them to take effect; running it
 * again changes nothing further. Returns true even when the update throws, since the exception is
 * only printed.
 */
public boolean setItemTypeCombo() {
    try {
        SQLiteDatabase db =this.getWritableDatabase();
        db.execSQL("update discount set item_type = 4 where mode=  '2'  and discount_id in ( select discount_id from discount_item )");
    }catch (Exception e) {
        e.printStackTrace();
    }
    return true;
}
}
