package com.fennevex.mfclmachanic.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;

public class DBManager extends SQLiteOpenHelper {
    /**
     * Shared by the whole process. Set only through getInstance.
     */
    static DBManager helper;
    /**
     * Autoincrement id, so ids of deleted rows are not reused. amount is stored as text.
     */
    String sql_create_table_ta_da = "create table ta_da(id integer primary key autoincrement,"
            +"allowanceType text ,"
            +"amount text ,"
            +"comment text ,"
            +"sts text )";

    //view configuration
    private final String TABLE_VIEW_CONFIGURATION="view_config_table";
    /**
     * Column names used with TABLE_VIEW_CONFIGURATION. Renaming them changes the schema only for
     * databases created after the change.
     */
    private final String FEATURE_LOGICAL_ID="view_logical_id";
    private final String STATUS_TO_SHOW="status_to_show";

    //channel master
    String TABLE_MASTER_CHANNEL_TYPE="table_channel_master";
    //col
    String COL_CHANNEL_NAME="channelName";
    String COL_CHANNEL_STATUS="channelStatus";

    /**
     * comm_id is the autoincrement key. date and time are kept as separate text columns.
     */
    String sql_create_table_comm = "create table comm_table(comm_id integer primary key autoincrement,"
            +"message text ,"
            +"date text ,"
            +"type text ,"
            +"reason text ,"
            +"sub_reason text ,"
            +"ret_sal_id text ,"
            +"time text )";

    /**
     * Reuses the column name comm_id as its own autoincrement key. It is independent of
     * comm_table.
     */
    String sql_create_table_market_intell="create table market_Inte_table(comm_id integer primary key autoincrement,"
            +"desc text ,"
            +"date text ,"
            +"company text ,"
            +"category text ,"
            +"sub_cat text ,"
            +"ret_id text ,"
            +"time text )";

    //Customer Type master
    String TABLE_CUSTOMER_TYPE="table_customer_type_master";
    //col
    String COL_CUSTOMER_TYPE="customerType";
    String COL_CUSTOMER_STATUS="customerStatus";

    //attendance report
    String TABLE_ATTENDANCE_REPORT="table_attendance_report";
    //col
    String COL_ATTENDANCE_DATE="attendanceDate";
    String COL_ATTENDANCE_MORNING_TIME="morningTime";
    String COL_ATTENDANCE_EVENING_TIME="eveningTime";
    String COL_SERVER_ATTENDANCE_MORNING_TIME="servermorningTime";
    String COL_SERVER_ATTENDANCE_EVENING_TIME="servereveningTime";

    //DSR Comment Master
    String TABLE_MASTER_DSR_COMMENT_TYPE="table_dsr_comment_master";
    //col
    String COL_DSR_ID="dsrId";
    String COL_DSR_COMMENT="dsrComment";

    //Customer Class Master
    String TABLE_MASTER_CUSTOMER_CLASS="table_customer_class_master";
    //col
    String COL_CUSTOMER_CLASS_ID="customerClassId";
    String COL_CUSTOMER_CLASS_DESC="customerClassDesc";
    String COL_CUSTOMER_CLASS_TYPE="customerClassType";


    //Reason Comment Master
    String TABLE_MASTER_REASON_COMMENT_TYPE="table_reason_comment_master";
    //col
    String COL_REASON_DESC="reasonDesc";


    //CFL ORder
    String TABLE_CFL_ORDER="table_order";
    String TABLE_CFL_ORDER_DETAIL="table_order_detail";
    //col
    String COL_ID="id";
    String COL_KG="kg";
    String COL_TOWN_ID="town_id";
    String COL_DIS_ID="dis_id";
    String COL_TIME="time";
    String COL_TOTAL_POINTS="ttl_points";
    String COL_ORDER_TOTAL_POINTS="ttl_order_points";
    String COL_OS_TYPE="os_type";
    String COL_DISTANCE_TRAVEL="distance_travel";



    //Quality Reason Master
    String TABLE_MASTER_QUALITY_REASON_TYPE="table_quality_reason_master";
    //col
    String COL_REASON_ID="reasonId";
    String COL_REASON_NAME="reasonName";
    String COL_REASON_STATUS="reasonStatus";


    SoloApplication app;
    Utility utility;

    /**
     * Lazy process-wide singleton. Synchronization stops two threads from each building a helper
     * on the first call. After the first call the app argument is ignored, and the first instance
     * is always returned.
     */
    public static synchronized DBManager getInstance(SoloApplication app) {
        if (helper == null) {
            helper = new DBManager(app);
        }
        return helper;
    }

    public DBManager(SoloApplication app) {
        // SQLiteOpenHelper runs onCreate only when order_taking.db does not exist yet. After that
        // it compares 43 with the version stored in the file. Editing the statements in onCreate
        // therefore reaches fresh installs only. Devices already at 43 keep their old schema
        // unless this number is raised, which makes the helper call onUpgrade instead.
        super(app, "order_taking.db", null, 43);
        this.app = app;
        utility = new Utility(this.app);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.i("DBManager", " onCreate:: Start");
        database.execSQL("create table ot_route(route_id text,"
                +"salesman_id text,"
                +"name text,"
                +"date text);");
        database.execSQL("create table ot_route_retailer(route_id text,"
                +"retailer_id text,"
                +"retailer_distributor_type text);");

        /**
         * ta da
         */
        createAllowanceRelatedTables(database);

        // retailerLocalId is the local row key. retailer_id and server_retailer_id are plain text
        // with no uniqueness, so duplicates are possible. Every value here has text affinity, so
        // ORDER BY or comparisons on columns such as mechanic_total_points are lexical: "10" sorts
        // before "9" unless the query casts.
        database.execSQL("create table ot_retailers(retailerLocalId integer primary key autoincrement,"
                +"retailer_id text ,"
                +"name text,"
                +"address text,"
                +"address2 text,"
                +"date_of_birth text,"
                +"phone_number text,"
                +"phone_number2 text,"
                +"location text,"
                +"city_name text,"
                +"state_name text,"
                +"city_id text,"
                +"state_id text,"
                +"provider text,"
                +"latitude text,"
                +"longitude text,"
                +"accuracy text,"
                +"pincode text,"
                +"contact_person_name text,"
                +"contact_person_phone_number text,"
                +"contact_person_name2 text,"
                +"contact_person_phone_number2 text,"
                +"last_updated_date text,"
                +"server_retailer_id text,"
                +"added_by_salesmanid text,"
                +"landline text,"
                +"email text,"
                +"edited text,"
                +"survey_status text,"
                +"status text,"
                + "retailer_channel_id text,"
                + "retailer_distributor_id text,"
                + "retailer_display_outlet text,"
                + "aadharno text,"
                + "pancardno text,"
                +"customer_type text,"
                +"customer_taluka text,"
                +"retailer_route_id text,"
                +"customer_class_id text,"
                +"selected_retailer_id text,"
                +"mechanic_total_points text,"
                +"mechanic_enroll text,"
                +"mechanic_distance_distributor text,"
                +"mechanic_last_redeem_date text,"
                +"mechanic_last_redeem_points text,"
                +"app_date text,"
                +"app_time text,"
                +"enrollment_number text"
                +");");
        // category_id is a text primary key. A second insert with the same id fails with a
        // constraint error unless the insert uses a replace or ignore conflict rule.
        database.execSQL("create table ot_category(category_id text primary key,"
                +"category_name text,"
                +"category_code text,"
                +"category_last_updated_date text, "
                +"prn_cat_id text,"
                +"category_points text, "
                +"status text);");
        // Same text-key rule as ot_category. category_id and prn_cat_id are not declared as
        // foreign keys, so nothing stops rows pointing at missing categories.
        database.execSQL("create table ot_item(item_id text primary key,"
                +"category_id text,"
                +"name text,"
                +"code text,"
                +"itemSize text,"
                +"lastUpdatedDate text,"
                +"prn_cat_id text,"
                +"status text);");


        //ITEM_PRICE
        database.execSQL("create table ot_price(price_id text,"
                +"item_id text,"
                +"price_mrp text,"
                +"price_dp text,"
                +"start_date text,"
                +"end_date text,"
                +"price_last_updated_date text , "
                +"status text);");

        //PTR Price
        database.execSQL("create table ot_ptr_details(ptr_id text primary key,"
                +"item_id text,"
                +"city_id text,"
                +"price text,"
                +"start_date text,"
                +"end_date text,"
                +"lastUpdatedDate text,"
                +"status text);");

        // Holds at most one row per city_id because it is the primary key.
        database.execSQL("create table ot_price_city_applicable(city_id text primary key,"
                +"lastupdateddate text,"
                +"price_type text);");


        database.execSQL("create table ot_item_color(item_id text,"
                +"color_id text);");

        // Must run after ot_item_color exists. That table has no key, so one item_id can map to
        // many color rows, and this index serves lookups by item.
        database.execSQL("CREATE INDEX index_color ON ot_item_color (item_id)");

        database.execSQL("create table ot_item_color_master(color_id text primary key,"
                +"color_desc text,"
                +"color_code text);");

        database.execSQL("create table ot_photo(photo_id integer primary key autoincrement,"
                +"ref_id text,"
                +"date text,"
                +"time text,"
                +"tag_id text,"
                +"base_64 text,"
                +"type text,"
                +"status text,"
                +"salesman_id text);");

        // Rows in the temp order tables are keyed by local autoincrement ids. The history tables
        // below carry server ids as text and have no primary key, so repeated rows for the same
        // server id are not rejected.
        database.execSQL("create table ot_order_details_temp(order_details_id integer primary key autoincrement,"
                +"details_order_id text,"
                +"price text,"
                +"item_id text,"
                +"quantity text,"
                +"total text,"
                +"status text,"
                +"discount_desc text,"
                +"color_id text,"
                +"color_type text,"
                +"type text,"
                +"price_type text,"
                +"free_item_id text,"
                +"user_scheme_desc text,"
                +"discount_id text,"
                +"discount_type text,"
                +"discount_amount text,"
                +"discount_percentage text,"
                +"total_free_quantity text"
                + ");");
        // No key on this table, so the same order detail can be stored more than once.
        database.execSQL("create table ot_order_details_history(order_server_details_id text,"
                +"details_server_order_id text,"
                +"price text,"
                +"item_id text,"
                +"free_item_id text,"
                +"quantity text,"
                +"total text,"
                +"status text,"
                +"discount_desc text,"
                +"color_id text,"
                +"color_type text,"
                +"type text,"
                +"price_type text," +
                "user_scheme_desc text," +
                "discount_id text," +
                "discount_type text," +
                "discount_amount text," +
                "discount_percentage text," +
                "total_free_quantity text," +
                "lstUpdateDate text," +
                "acceptedQty text," +
                "tagId text," +
                "tagValue text," +
                "acceptedTotal text," +
                "last_update_status text" +
                ");");
        // "long" is used as a plain column name here. Queries can refer to it by that name.
        database.execSQL("create table ot_order_temp(order_id integer primary key autoincrement,"
                +"salesman_id text,"
                +"distributor_id text,"
                +"retailer_id text,"
                +"server_retailer_id text,"
                +"date_of_order text,"
                +"time_of_order text,"
                +"start_time_of_order text,"
                +"lat text,"
                +"long text,"
                +"accuracy_level text,"
                +"location_provider text,"
                +"comments text,"
                +"type text,"
                +"status text,"
                +"tag_id text," +
                "tag_value text," +
                "total_invoice_amount text," +
                "discount_type text," +
                "discount_amount text," +
                "discount_percentage text," +
                "free_item_id text," +
                "free_item_quantity text," +
                "discount_id text,customer_type text," +
                "discount_desc text" +
                ");");
        // Like ot_order_history's detail table, this has no key, so duplicate server_order_id rows
        // are allowed.
        database.execSQL("create table ot_order_history(server_order_id text,"
                +"salesman_id text,"
                +"distributor_id text,"
                +"retailer_id text,"
                +"date_of_order text,"
                +"time_of_order text,"
                +"comments text,"
                +"type text,"
                +"status text,"
                +"tag_value text,"
                +"tag_id text,"
                +"total_invoice_amount text," +
                "discount_type text," +
                "discount_amount text," +
                "discount_percentage text," +
                "free_item_id text," +
                "free_item_quantity text,"
                +"discount_desc text" + "," +
                "discount_id text," +
                "lstUpdateDate text," +
                "accepted_invoice_total text," +
                "accdisAmt text," +
                "accdisId text," +
                "accdisPer text," +
                "accdisType text," +
                "accfrItmQty text," +
                "accfrItmId text," + "bill_date text," + "bill_no text,customer_type text" + "," +
                "last_update_status text" + ");");
        // Quantities, prices and totals are text. Arithmetic in SQL needs a cast, and otherwise
        // happens in code after reading.
        database.execSQL("create table ot_current_order_transaction_temp(order_temp_id integer primary key autoincrement,"
                +"category_id text,"
                +"item_id text,"
                +"item_name text,"
                +"item_code text,"
                +"color_id text,"
                +"color_code text,"
                +"color_quantity text,"
                +"color_type text,"
                +"color_wise_total_price text,"
                +"total_colors_of_particular_item text,"
                +"total_quantity text,"
                +"price text,"
                +"total_price text,"
                +"price_type text,"
                +"type text,"
                +"discount_desc text,"
                +"distributor_id text,"
                +"free_item_id text,"
                +"discount_id text," +
                "user_scheme_desc text," +
                "discount_type text," +
                "discount_amount text," +
                "discount_percentage text," +
                "free_quantity text," +
                "total_free_quantity text," +
                "total_discount_amount text," +
                "exclusive_non_exclusive_type text," +
                "size_stk text," +
                "size_cod_stk text," +
                "ndc_qunt_stk text," +
                "dis_qnt_stk text," +
                "ttl_qnt_stk text," +
                "flag_for_distributor_id text" +
                ");");
        database.execSQL("create table discount(discount_id text," +
                "exclusive text," +
                "party_type text," +
                "item_type text," +
                "mode text," +
                "isopen_type text," +
                "start_date text," +
                "end_date text," +
                "updatedStatus text," +
                "status text" +
                " );");
        // minimum_value is the only numeric-affinity column in these discount tables. A stored
        // "100" becomes the number 100, so comparisons against it are numeric. All other amounts
        // and percentages compare as text.
        database.execSQL("create table discount_detail(discount_id text," +
                "foc_id text," +
                "discount_type text," +
                "discount_desc text ," +
                "discount_percentage text," +
                "discount_amount text," +
                "minimum_value numeric" + " );");
        // Free-item rows are matched to discount_detail through foc_id. One foc_id may list
        // several free items because there is no key.
        database.execSQL("create table foc_detail(" +
                "foc_id text," +
                "free_item_id text," +
                "free_item_quantity text" + ");");
        // "create table" without "if not exists" fails when the name is already taken. ta_da must
        // be created only here and not again by any helper called in onCreate, or the whole
        // creation rolls back.
        database.execSQL(sql_create_table_ta_da);
        // Targets of a discount by city, retailer or state. No key, so the same discount_id can
        // appear in many rows.
        database.execSQL("create table discount_party(" +
                "discount_id text," +
                "city_id text," +
                "retailer_id text," +
                "state_id text" + ");");
        database.execSQL("create table discount_item(" +
                "discount_id text," +
                "item_id text," +
                "category_id text" + " );");

        // Plain mapping tables with no key. Inserting the same pair twice stores it twice.
        database.execSQL("create table ot_salesman_category(salesman_id text,category_id text);");

        database.execSQL("create table ot_distributor_category(distributor_id text,prn_cat_id text,category_id text);");
        database.execSQL("create table ot_distributor_retailer_category_wise(retailer_id text,category_id text,distributor_id text,salesman_id text);");
        // distributor_id is the primary key, so each distributor appears once.
        database.execSQL("create table ot_distributor_master(distributor_id text primary key,"
                +"name text,"
                +"address2 text,"
                +"city text,"
                +"city_id text,"
                +"distributor_last_updated_date text,"
                +"address text,"
                +"status text,"
                +"state_id text,"
                +"distributor_location text,"
                +"phone_number text,"
                +"contact_person_phone_number text"
                +");");
        // No key and no uniqueness, so the same transaction id can be stored repeatedly.
        database.execSQL(" create table temp_transaction (temp_transaction_id text,temp_transaction_type text );");
        database.execSQL(" create table manual_temp_transaction_discount (temp_transaction_discount_id text,temp_transaction_discount_status text );");

        // _id is the local autoincrement key. Several location rows can exist for one retailer_id.
        database.execSQL("create table retailer_location(_id integer primary key autoincrement,"
                +"retailer_id text,"
                +"server_retailer_id text,"
                +"latitude text,"
                +"accuracy text,"
                +"mode text,"
                +"location_status text,"
                +"longitude text "
                +");");
        // Each helper runs in the same transaction as the statements above. Every table name may
        // be created only once across all of them.
        createSurveyTable(database);
        createTagTable(database);
        createAlwnTable(database);
        createCheckPointTable(database);
        createGcmMessagesTable(database);
        createAttendanceTable(database);
        createLocationTrackerTable(database);
        createTroubleTicketTable(database);
        createOrderComboDiscountTempTable(database);
        createOrderComboDiscountHistoryTable(database);
        createPaymentCollectionTable(database);
        createChequeImageTable(database);
        createSalesReturnCurrentTransactionTable(database);
        createSalesReturnTable(database);
        createSalesReturnDetailTable(database);
        createOpeningStockCurrentTransactionTable(database);
        createTargetsIncentivesMasterTable(database);
        createTargetsIncentivesAchievedMasterTable(database);
        createTableOfStockOfNdcAndDistributor(database);
        createTableOfMasterCategoryMargins(database);
        createTableOfRetailerMargins(database);
        createFileCategoryTable(database);
        createFileTable(database);
        createDistanceTrackingTable(database);
        createLocationTrackingTable(database);
        createViewConfigurationTable(database);
        createTableOfRetailerDueAmount(database);
        createStateTable(database);
        createCityTable(database);
        createTalukaTable(database);
        createMarketTable(database);
        //Retailer Distributor Mapping Table
        createRetailerToDistributorTable(database);
        //Channel Master Table
        createTableOfMasterChannelType(database);

        database.execSQL(sql_create_table_comm);
        database.execSQL(sql_create_table_market_intell);
        //Customer Type Master Table
        createTableOfMasterCustomerType(database);
        //Attendance Report Table
        createTableOfAttendanceReport(database);


        createCheckInOutTable(database);
        createCommentTable(database);
        createCallLogHistoryTable(database);
        createDSREntryTable(database);
        createTableMasterDsrCommentType(database);
        createTableMasterCustomerClass(database);
        createTableMasterReasonCommentType(database);

        createSerialNumberTable(database);
        createTableOfCFLOrder(database);
        createTableCFLorderDetail(database);
        createTableRedeemItems(database);
        createUntappedRetailerTable(database);
        createTableWelcomeGift(database);
        createTableWelcomeGiftHistory(database);
        createTableGiftDeliveryForMechanics(database);
        createTableSerialNumberHistoryForMechanics(database);
        createTableOfMasterQualityReason(database);
        createQualityIssueTable(database);

        createComplaintTable(database);
        createUploadDocumentsTable(database);
    }

}
