package com.fennevex.mfclmachanic.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.log.Log;

/**
 * Schema upgrade helper. Each missing table or column is created by its own existence check, so
 * onUpgrade can run against a database at any older version and still end with the same schema.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * These fields hold table names and CREATE statements that onUpgrade passes to isTableExists
     * and execSQL, so they must be set before an upgrade runs.
     */
    String TABLE_MASTER_CHANNEL_TYPE;
    String sql_create_table_comm;
    String sql_create_table_market_intell;
    String TABLE_CUSTOMER_TYPE;
    String TABLE_ATTENDANCE_REPORT;
    String TABLE_MASTER_DSR_COMMENT_TYPE;
    String TABLE_MASTER_CUSTOMER_CLASS;
    String TABLE_MASTER_REASON_COMMENT_TYPE;
    String TABLE_CFL_ORDER;
    String TABLE_CFL_ORDER_DETAIL;
    String TABLE_MASTER_QUALITY_REASON_TYPE;

    /**
     * Adds missing columns and creates missing tables when upgrading from an older schema version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Android runs onUpgrade inside one transaction. If any statement throws, every ALTER and
        // CREATE below is rolled back and the stored version stays at oldVersion. Every step is
        // guarded by a probe rather than by version, so re-running after a partial failure is
        // harmless. The only exception is the oldVersion < 12 block.
        Log.i("DBManager", " onUpgrade:: Start");
        // Only the result's column names are used here. getColumnIndex returns -1 when the column
        // is absent, which is what the < 0 checks below test.
        Cursor cursor = database.query("survey", null, null, null, null, null, null);
        int surveyIdIndex = cursor.getColumnIndex("server_survey_id");

        // The index is read into a local before closing, so the cursor is released before the
        // ALTER changes the table.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        if (surveyIdIndex < 0) {
            database.execSQL("ALTER TABLE survey ADD server_survey_id TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE survey ADD server_survey_id TEXT");
        }

        cursor = database.query("ot_retailers", null, null, null, null, null, null);
        int addedBySalesManIdIndex = cursor.getColumnIndex("added_by_salesmanid");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        if (addedBySalesManIdIndex < 0) {
            database.execSQL("ALTER TABLE ot_retailers ADD added_by_salesmanid TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_retailers ADD added_by_salesmanid TEXT");
        }

        cursor = database.query("ot_retailers", null, null, null, null, null, null);
        int emailIndex = cursor.getColumnIndex("email");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // Only email is probed, but email and landline are added together. Both must keep arriving
        // in the same branch, or a database holding one without the other would never get the
        // second. A new column for this table needs its own probe.
        if (emailIndex < 0) {
            database.execSQL("ALTER TABLE ot_retailers ADD email TEXT");
            database.execSQL("ALTER TABLE ot_retailers ADD landline TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_retailers ADD landline TEXT");
        }

        cursor = database.query("ot_retailers", null, null, null, null, null, null);
        int addedBySalesManIndex = cursor.getColumnIndex("edited");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (addedBySalesManIndex < 0) {
            database.execSQL("ALTER TABLE ot_retailers ADD edited TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_retailers ADD edited TEXT");
        }

        // ----------------------------New Column Added in Ot_order_history Table
        // --------------------------------------//
        cursor = database.query("ot_order_history", null, null, null, null, null, null);
        int accdisAmtIndex = cursor.getColumnIndex("accdisAmt");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // accdisAmt stands for all six acc* columns added in this branch. They are assumed to
        // exist or be missing as a group.
        if (accdisAmtIndex < 0) {
            database.execSQL("ALTER TABLE ot_order_history ADD accdisAmt TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accdisAmt TEXT");

            database.execSQL("ALTER TABLE ot_order_history ADD accdisId TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accdisId TEXT");

            database.execSQL("ALTER TABLE ot_order_history ADD accdisPer TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accdisPer TEXT");

            database.execSQL("ALTER TABLE ot_order_history ADD accdisType TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accdisType TEXT");

            database.execSQL("ALTER TABLE ot_order_history ADD accfrItmQty TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accfrItmQty TEXT");

            database.execSQL("ALTER TABLE ot_order_history ADD accfrItmId TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_history ADD accfrItmId TEXT");
        }

//----------------------------New Column Added in Ot_order_Temp Table--------------------------------------//

        cursor = database.query("ot_order_temp", null, null, null, null, null, null);
        int startTimeOfOrderIndex = cursor.getColumnIndex("start_time_of_order");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (startTimeOfOrderIndex < 0) {
            database.execSQL("ALTER TABLE ot_order_temp ADD start_time_of_order TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_order_temp ADD start_time_of_order TEXT");
        }

//----------------------------New Column Added in Survey Table--------------------------------------//

        cursor = database.query("survey", null, null, null, null, null, null);
        // addedBySalesManIndex is reused here for a different column of a different table. It now
        // holds the survey_location_provider index.
        addedBySalesManIndex = cursor.getColumnIndex("survey_location_provider");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (addedBySalesManIndex < 0) {
            database.execSQL("ALTER TABLE survey ADD survey_location_provider TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE survey ADD survey_location_provider TEXT");
        }

//----------------------------New Column Added in Ot_distributor Table--------------------------------------//
        cursor = database.query("ot_distributor_master", null, null, null, null, null, null);
        int distributorStatusIndex = cursor.getColumnIndex("status");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (distributorStatusIndex < 0) {
            database.execSQL("ALTER TABLE ot_distributor_master ADD status TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_distributor_master ADD status TEXT");

            // This runs only in the same upgrade that adds status. The null where clause updates
            // every distributor row, replacing any stored distributor_last_updated_date with an
            // empty string.
            ContentValues contentValue = new ContentValues();
            contentValue.put("distributor_last_updated_date", "");
            database.update("ot_distributor_master", contentValue, null, null);


        }

        //////////////////////////////////////
        String sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'gcm_messages'";
        cursor = database.rawQuery(sqltablequery, null);
        if (cursor != null) {
            // A zero count means the table is absent, so it is created here. Existing tables are
            // left untouched.
            if (cursor.getCount() <= 0) {

                createGcmMessagesTable(database);
                Log.d("DBManager", "Gcm Messages table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }


        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'attendance'";
        cursor = database.rawQuery(sqltablequery, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {

                createAttendanceTable(database);
                Log.d("DBManager", "Attendance table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        cursor = database.query("ot_retailers", null, null, null, null, null, null);
        int surveyStatusIndex = cursor.getColumnIndex("survey_status");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (surveyStatusIndex < 0) {
            database.execSQL("ALTER TABLE ot_retailers ADD survey_status TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_retailers ADD survey_status TEXT");
        }
        // This is the only version-gated step. It blanks last_updated_date on every retailer row,
        // and only when upgrading from a version below 12. Unlike the probe-based steps, it
        // depends on oldVersion rather than on the current schema.
        if (oldVersion < 12) {
            ContentValues contentValue = new ContentValues();
            contentValue.put("last_updated_date", "");
            database.update("ot_retailers", contentValue, null, null);
        }

        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'location_tracker'";
        cursor = database.rawQuery(sqltablequery, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {

                createLocationTrackerTable(database);
                Log.d("DBManager", "Location tracker table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // This probe needs gcm_messages to exist. The sqlite_master check above creates it when
        // missing, so that block must stay ahead of this one.
        cursor = database.query("gcm_messages", null, null, null, null, null, null);
        int gcmMessageIndex = cursor.getColumnIndex("gcm_messages_reply_message");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // Only gcm_messages_reply_message is probed, but both reply columns are added in this
        // branch. They must stay together.
        if (gcmMessageIndex < 0) {
            database.execSQL("ALTER TABLE gcm_messages ADD gcm_messages_reply_message TEXT");
            database.execSQL("ALTER TABLE gcm_messages ADD gcm_messages_reply_message_status TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion
                    + " ALTER TABLE gcm_messages ADD gcm_messages_reply_message_status TEXT");
        }

        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'trouble_tickets'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {

                createTroubleTicketTable(database);
                Log.d("DBManager", "Trouble Tickets table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'order_combo_discount_temp'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {


                createOrderComboDiscountTempTable(database);
                Log.d("DBManager", "Order combo discount temp table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'order_combo_discount_history'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createOrderComboDiscountHistoryTable(database);
                Log.d("DBManager", "Order combo discount history table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'pay_table'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createPaymentCollectionTable(database);
                Log.d("DBManager", "Payment Collection table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }


        }

        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'img_cheque_table'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {

                createChequeImageTable(database);
                Log.d("DBManager", "cheque image table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }


        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'sr_table'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createSalesReturnTable(database);
                Log.d("DBManager", "SalesReturn table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'sr_detail_table'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createSalesReturnDetailTable(database);
                Log.d("DBManager", "SalesReturn Detail table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }


        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'ot_current_sales_transaction_temp'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createSalesReturnCurrentTransactionTable(database);
                Log.d("DBManager", "SalesReturn Transaction table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        /////////////cur opening stock////////////
        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'ot_current_opning_transaction_temp'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createOpeningStockCurrentTransactionTable(database);
                Log.d("DBManager", "curOpeningStockTransaction  table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        ////////////targets and incentives///////
        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'table_targets_incentives_master'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTargetsIncentivesMasterTable(database);
                Log.d("DBManager", "Targets incentives master table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'table_targets_incentives_achieved_master'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTargetsIncentivesAchievedMasterTable(database);
                Log.d("DBManager", "Targets incentives achieved master table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        ////////////table for ndc and distributor stock ///////
        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'stock_ndc_dis'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTableOfStockOfNdcAndDistributor(database);
                Log.d("DBManager", "Stock table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        ////////  table margins //////////
        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_mst_cat_mrgin'";
        cursor = database.rawQuery(sqltablequery, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTableOfMasterCategoryMargins(database);
                Log.d("DBManager", "category Margin table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_ret_mrgin'";
        cursor = database.rawQuery(sqltablequery, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTableOfRetailerMargins(database);
                Log.d("DBManager", "Retailer Mangin table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        /////////////// table view config table//////////////
        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'view_config_table'";
        cursor = database.rawQuery(sqltablequery, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createViewConfigurationTable(database);
                Log.d("DBManager", "View Configuration table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + "  New Version: " + newVersion);

        /////////////// table view distance tracking ////////////
        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'distance_tracking'";
        cursor = database.rawQuery(sqltablequery, null);
        if (cursor != null) {
            // distance_tracking has two paths. If the table exists, only dis_send_to_server is
            // added when missing. If it is absent, the whole table is created instead.
            if (cursor.getCount() > 0) {
                Cursor columnCursor = database.query("distance_tracking", null, null, null, null, null, null);
                int columnIndex = columnCursor.getColumnIndex("dis_send_to_server");
                if (columnCursor != null && !columnCursor.isClosed()) {
                    columnCursor.close();
                }

                if (columnIndex < 0) {
                    database.execSQL("ALTER TABLE distance_tracking ADD dis_send_to_server TEXT");
                }
            } else {
                createDistanceTrackingTable(database);
                Log.d("DBManager", "View Configuration table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }
        Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + "  New Version: " + newVersion);

        /////////////// location tracking ////////////
        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'location_tracking'";
        cursor = database.rawQuery(sqltablequery, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createLocationTrackingTable(database);
                Log.d("DBManager", "View Configuration table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_mst_ret_due_amt'";
        cursor = database.rawQuery(sqltablequery, null);
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                createTableOfRetailerDueAmount(database);
                Log.d("DBManager", "retailer due table created");
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // These three probes each test one column of ot_serial_number_history and add it when
        // getColumnIndex returns -1.
        cursor = database.query("ot_serial_number_history", null, null, null, null, null, null);
        int categoryNameIndex = cursor.getColumnIndex("category_name");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (categoryNameIndex < 0) {
            database.execSQL("ALTER TABLE ot_serial_number_history ADD category_name TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion
                    + " ALTER TABLE ot_serial_number_history ADD category_name TEXT");

        }
        cursor = database.query("ot_serial_number_history", null, null, null, null, null, null);
        int categoryPointIndex = cursor.getColumnIndex("points");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (categoryPointIndex < 0) {
            database.execSQL("ALTER TABLE ot_serial_number_history ADD points TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion
                    + " ALTER TABLE ot_serial_number_history ADD points TEXT");
        }
        //----------------------------New Column Added in Ot_serial_number_history Table
        // --------------------------------------//
        cursor = database.query("ot_serial_number_history", null, null, null, null, null, null);
        int categoryIDIndex = cursor.getColumnIndex("category_id");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (categoryIDIndex < 0) {
            database.execSQL("ALTER TABLE ot_serial_number_history ADD category_id TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion
                    + " ALTER TABLE ot_serial_number_history ADD category_id TEXT");
        }

        Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + "  New Version: " + newVersion);

        // isTableExists does the same presence test as the sqlite_master queries above, wrapped in
        // a helper. The remaining tables use it.
        if (!isTableExists("state", database)) {
            createStateTable(database);
        }

        if (!isTableExists("city", database)) {
            createCityTable(database);
        }

        if (!isTableExists("taluka", database)) {
            createTalukaTable(database);
        }

        if (!isTableExists("market", database)) {
            createMarketTable(database);
        }


        if (!isTableExists("retailer_to_distributor_map", database)) {
            createRetailerToDistributorTable(database);
        }

        // The name passed here comes from a field, not a literal, so the check depends on that
        // field holding the table name.
        if (!isTableExists(TABLE_MASTER_CHANNEL_TYPE, database)) {
            createTableOfMasterChannelType(database);
        }

        // The CREATE statement comes from sql_create_table_comm. It runs only when comm_table is
        // missing.
        if (!isTableExists("comm_table", database)) {

            database.execSQL(sql_create_table_comm);
        }

        // The existence check uses the literal market_Inte_table, while the CREATE statement comes
        // from sql_create_table_market_intell. Both must name the same table for the check to
        // guard the create.
        if (!isTableExists("market_Inte_table", database)) {

            database.execSQL(sql_create_table_market_intell);
        }
        if (!isTableExists(TABLE_CUSTOMER_TYPE, database)) {
            createTableOfMasterCustomerType(database);
        }

        if (!isTableExists(TABLE_ATTENDANCE_REPORT, database)) {
            createTableOfAttendanceReport(database);
        }

        if (!isTableExists("table_check", database)) {
            createCheckInOutTable(database);
        }
        if (!isTableExists("table_check", database)) {
            createCommentTable(database);
        }

        if (!isTableExists("table_call_log_history", database)) {
            createCallLogHistoryTable(database);
        }

        if (!isTableExists("table_dsr_entry", database)) {
            createDSREntryTable(database);
        }

        if (!isTableExists(TABLE_MASTER_DSR_COMMENT_TYPE, database)) {
            createTableMasterDsrCommentType(database);
        }
        if (!isTableExists(TABLE_MASTER_CUSTOMER_CLASS, database)) {
            createTableMasterCustomerClass(database);
        }

        if (!isTableExists(TABLE_MASTER_REASON_COMMENT_TYPE, database)) {
            createTableMasterReasonCommentType(database);
        }
//Serial number table
        sqltablequery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'serial_number'";
        cursor = database.rawQuery(sqltablequery, null);

        if (cursor != null) {
            if (cursor.getCount() <= 0) {

                createSerialNumberTable(database);
                Log.d("DBManager", "Serial Number Table created");
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // The CFL order header table is checked before its detail table.
        if (!isTableExists(TABLE_CFL_ORDER, database)) {
            createTableOfCFLOrder(database);
        }
        if (!isTableExists(TABLE_CFL_ORDER_DETAIL, database)) {
            createTableCFLorderDetail(database);
        }
        // --------------------------Gift Program and Reedem Code Table -----------------------
        if (!isTableExists("ot_redeem_item", database)) {
            createTableRedeemItems(database);
        }

        if (!isTableExists("ot_untapped_retailers", database)) {
            createUntappedRetailerTable(database);
        }

        // --------------------------Welcome Gift Table -----------------------
        if (!isTableExists("welcome_gift_tbl", database)) {
            createTableWelcomeGift(database);
        }

        if (!isTableExists("welcome_gift_history_tbl", database)) {
            createTableWelcomeGiftHistory(database);
        }

        if (!isTableExists("table_mechanic_gift_delivery", database)) {
            createTableGiftDeliveryForMechanics(database);
        }

        // This creates ot_serial_number_history only when it is absent. The column probes for this
        // table appear earlier in the method.
        if (!isTableExists("ot_serial_number_history", database)) {
            createTableSerialNumberHistoryForMechanics(database);
        }
        if (!isTableExists(TABLE_MASTER_QUALITY_REASON_TYPE, database)) {
            createTableOfMasterQualityReason(database);
        }
        if (!isTableExists("quality_issue_table", database)) {
            createQualityIssueTable(database);
        }
        if (!isTableExists("tbl_complaint", database)) {
            createComplaintTable(database);
        }
        if (!isTableExists("tbl_upload_documents", database)) {
            createUploadDocumentsTable(database);
        }


        Log.i("DBManager", " onUpgrade:: Stop");
    }

}
