package com.fennevex.mfclmachanic.data;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

// Table names, column names and SQL statements of the local database.
public class DBManager extends SQLiteOpenHelper {

    public static final String TAG = "DBManager";

    /**
     * Status column name for tables that use sts, such as ta_da. Many other tables call their
     * status column status (TAG_STATUS, SURVEY_STATUS, RETAILER_STATUS and others), so the two
     * constants are not interchangeable.
     */
    public static final String STATUS = "sts";
    public static final String UPLOADED_BY = "uploaded_by";
    public static final String UPLOADED_USER_ID = "uploaded_user_id";

    public static final String TABLE_MARKET = "market";

    public static final String TABLE_STATE = "state";
    public static final String STATE_ID = "stateId";
    public static final String STATE_NAME = "stateName";

    public static final String TABLE_CITY = "city";
    public static final String TALUKA_ID = "taluka_id";
    public static final String TALUKA_NAME = "taluka_name";

    public static final String TABLE_TALUKA = "taluka";

    public static final String TABLE_CATEGORY = "ot_category";

    public static final String TABLE_RETAILERS = "ot_retailers";

    public static final String TABLE_ROUTE = "ot_route";

    public static final String TABLE_ROUTE_RETAILER = "ot_route_retailer";

    public static final String SERIAL_NUMBER = "serial_number";

    /**
     * Same string as SERIAL_NUMBER, so the table and one of its columns share the name
     * serial_number. SQL that uses both must qualify the column as serial_number.serial_number
     * wherever the meaning is ambiguous.
     */
    public static final String TABLE_SERIAL_NUMBER = "serial_number";
    public static final String TABLE_SERIAL_NUMBER_HISTORY = "ot_serial_number_history";

    public static final String TABLE_CALL_LOG_HISTORY = "table_call_log_history";

    public static final String TABLE_COMMENT ="table_comment";

    public static final String TABLE_MECHANIC_GIFT_DELIVERY = "table_mechanic_gift_delivery";
    public static final String TABLE_PHOTO = "ot_photo";

    public static final String TABLE_WELCOME_GIFT = "welcome_gift_tbl";
    public static final String TABLE_WELCOME_GIFT_HISTORY = "welcome_gift_history_tbl";

    public static final String TAG_ID = "tagId";
    public static final String TAG_TYPE = "tagType";
    public static final String TAG_STATUS = "status";
    /**
     * The value carries its own single quotes so it can be concatenated straight into SQL text as
     * a string literal. Passing it as a bound selection argument would compare against the quoted
     * text, not the letter I.
     */
    public static final String STATUS_IN_ACTIVE = "'I'";
    /**
     * Quoted for the same reason as STATUS_IN_ACTIVE, so concatenating it yields the SQL literal
     * for A.
     */
    public static final String STATUS_ACTIVE = "'A'";

    public static final String TAG_DESC = "description";

    public static final String WELCOME_GIFT_ID = "gift_id";

    public static final String WELCOME_GIFT_TIME = "time";
    public static final String WELCOME_GIFT_CUSTOMER_ID = "customer_id";
    public static final String WELCOME_GIFT_QTY = "gift_qty";
    public static final String WELCOME_GIFT_STATUS = "status";
    public static final String WELCOME_GIFT_TTL_POINTS = "total_points";

    /**
     * Stored value Deleted differs from STATUS_DELETE (Delete). A filter written with one does not
     * match rows written with the other.
     */
    public static final String STATUS_DELETED = "Deleted";

    public static final String TABLE_COMPLAINT = "tbl_complaint";

    public static final String TABLE_CHECKINOUT = "table_check";

    /**
     * ROUTE_RETAILER_ROUTE_ID and ROUTE_ID are both route_id. A join between ot_route and
     * ot_route_retailer must prefix the column with the table name or alias.
     */
    public static final String ROUTE_RETAILER_ROUTE_ID = "route_id";
    public static final String ROUTE_RETAILER_RETAILER_ID = "retailer_id";
    public static final String ROUTE_RETAILER_OR_DISTRIBUTOR_TYPE = "retailer_distributor_type";

    public static final String ROUTE_ID = "route_id";
    public static final String ROUTE_NAME = "name";
    public static final String ROUTE_DATE = "date";
    public static final String ROUTE_SALESMAN_ID = "salesman_id";

    public static final String TABLE_SURVEY = "survey";

    public static final String TABLE_DISTANCE_TRACKING = "distance_tracking";

    public static final String TABLE_FOR_ALL_IMAGE = "img_cheque_table";

    public static final String STATUS_DOWNLOADED = "downloaded";

    public static final String UPLOAD_DOCUMENTS_STATUS = "status";
    /**
     * Several tables reuse long, lat, accuracy and location_provider, for example survey and
     * upload documents. Join queries across them must qualify these columns.
     */
    public static final String UPLOAD_DOCUMENTS_LONG = "long";
    public static final String UPLOAD_DOCUMENTS_LAT = "lat";

    public static final String TABLE_TROUBLE_TICKETS = "trouble_tickets";

    public static final String TROUBLE_TICKET_ID = "trouble_ticket_id";

    public static final String TROUBLE_TICKET_STATUS = "trouble_ticket_status";

    public static final String TROUBLE_TICKET_SALESMAN_ID = "trouble_ticket_salesman_id";

    public static final String SALESMAN_ID = "salesman_id";

    public static final String TROUBLE_TICKET_MESSAGE = "trouble_ticket_message";

    public static final String TROUBLE_TICKET_DATE = "trouble_ticket_date";

    public static final String TROUBLE_TICKET_REPLY_MESSAGE = "trouble_ticket_reply_message";
    public static final String TROUBLE_TICKET_REPLY_MESSAGE_STATUS = "trouble_ticket_reply_message_status";

    public static final String TABLE_UPLOAD_DOCUMENTS = "tbl_upload_documents";

    public static final String UPLOAD_DOCUMENTS_SALESMAN_ID = "salesman_id";

    public static final String UPLOAD_DOCUMENTS_SERVER_RETAILER_ID = "server_retailer_id";

    public static final String UPLOAD_DOCUMENTS_RETAILER_ID = "retailer_id";

    public static final String TABLE_TADA = "ta_da";

    public static final String TABLE_ALW_TYPE = "alw_type";

    public static final String TABLE_TAG = "tag";

    public static final String TABLE_FILE_CATEGORY = "table_file_category";

    public static final String TABLE_DSR_ENTRY = "table_dsr_entry";

    public static final String WELCOME_GIFT_ITEM_ID = "gift_item_id";

    public static final String UPLOAD_DOCUMENTS_TIME = "time";

    public static final String UPLOAD_DOCUMENTS_ID = "upload_documents_id";

    public static final String TABLE_FILES = "table_files";

    public static final String UPLOAD_DOCUMENTS_SERVER_ID = "server_upload_documents_id";

    public static final String UPLOAD_DOCUMENTS_NO_OF_PHOTO = "photo_count";
    public static final String UPLOAD_DOCUMENTS_DATE = "date";
    public static final String WELCOME_GIFT_DATE = "date";
    public static final String UPLOAD_DOCUMENTS_LOCATION_PROVIDER = "location_provider";
    public static final String UPLOAD_DOCUMENTS_ACCURACY = "accuracy";

    public static final String SURVEY_LOCATION_PROVIDER = "survey_location_provider";

    public static final String SURVEY_CUSTOMER_TYPE = "survey_customer_type";

    public static final String SURVEY_LONG = "long";

    public static final String SURVEY_LAT = "lat";

    public static final String SURVEY_ACCURACY = "accuracy";

    public static final String SURVEY_REMARKS = "survey_remarks";

    public static final String SURVEY_TIME = "survey_time";
    public static final String SURVEY_DATE = "survey_date";

    public static final String SURVEY_SALESMAN_ID = "salesman_id";

    public static final String SURVEY_RETAILER_ID = "retailer_id";

    public static final String SURVEY_SERVER_ID = "server_survey_id";

    public static final String SURVEY_SERVER_RETAILER_ID = "server_retailer_id";

    public static final String SURVEY_ID = "survey_id";

    public static final String SURVEY_STATUS = "status";

    public static final String TABLE_ATTENDANCE = "attendance";

    public static final String TABLE_LOCATION_TRACKER = "location_tracker";

    public static final String TABLE_LOCATION_TRACKING = "location_tracking";

    public static final String TABLE_GCM_MESSAGES = "gcm_messages";

    /**
     * Row-state values stored in status columns. Comparisons are exact text matches, so the
     * capitalisation must stay as written.
     */
    public static final String STATUS_UPDATE = "Update";
    public static final String STATUS_DELETE = "Delete";
    /**
     * A pending row is stored as the text New, not Pending.
     */
    public static final String STATUS_PENDING = "New";
    /**
     * Checkpoint states are lower-case, unlike the row-state values above.
     */
    public static final String STATUS_CHECKPOINT_COMPLETED = "completed";
    public static final String STATUS_CHECKPOINT_PENDING = "incomplete";

    public static final String TABLE_CHECK_POINT_DAILY_SYNC = "checkpoint_daily_sync";
    public static final String TABLE_CHECK_POINT_MANUAL_SYNC = "checkpoint_manual_sync";

    public static final String TABLE_ORDER_TEMP = "ot_order_temp";
    public static final String TABLE_ORDER_DETAILS_TEMP = "ot_order_details_temp";
    public static final String TABLE_ORDER_COMBO_DISCOUNT_TEMP = "order_combo_discount_temp";
    public static final String TABLE_ORDER_COMBO_DISCOUNT_HISTORY = "order_combo_discount_history";

    public static final String TABLE_CURRENT_OPENING_STOCK_TRANSACTION_TEMP = "ot_current_opning_transaction_temp";
    public static final String TABLE_CURRENT_ORDER_TRANSACTION_TEMP = "ot_current_order_transaction_temp";
    public static final String TABLE_CURRENT_SALES_RETURN_TRANSACTION_TEMP = "ot_current_sales_transaction_temp";

    public static final String TABLE_TEMP_TRANSACTION_ID = "temp_transaction";
    public static final String TEMP_TRANSACTION_ID = "temp_transaction_id";
    public static final String TEMP_TRANSACTION_TYPE = "temp_transaction_type";

    public static final String TABLE_TEMP_TRANSACTION_DISCOUNT = "manual_temp_transaction_discount";
    public static final String TEMP_TRANSACTION_DISCOUNT_ID = "temp_transaction_discount_id";
    public static final String TEMP_TRANSACTION_DISCOUNT_STATUS = "temp_transaction_discount_status";

    /**
     * Transaction types are stored and compared as strings. A query must compare against "1"
     * through "7" as text, since an integer parameter may not match a text column.
     */
    public static final String TRANSACTION_TYPE_RET = "1";
    public static final String TRANSACTION_TYPE_CITY = "2";
    public static final String TRANSACTION_TYPE_DISTRIBUTOR = "3";
    public static final String TRANSACTION_TYPE_CATEGORY = "4";
    public static final String TRANSACTION_TYPE_ITEM = "5";
    public static final String TRANSACTION_TYPE_TARGETS_AND_INCENTIVES = "6";
    public static final String TRANSACTION_TYPE_CUSTOMER = "7";

    public static final String TABLE_RETAILER_LOCATION = "retailer_location";

    /**
     * _id is the column name Android's CursorAdapter requires, so this table can back an adapter
     * without aliasing.
     */
    public static final String RETAILER_LOCATION_ID = "_id";

    public static final String RETAILER_LOCATION_RETAILER_ID = "retailer_id";
    public static final String RETAILER_LOCATION_SERVER_RETAILER_ID = "server_retailer_id";

    public static final String RETAILER_LOCATION_MODE = "mode";
    public static final String RETAILER_LOCATION_MARKET = "retailer_market";

    public static final String RETAILER_LOCATION_LATITUDE = "latitude";
    /**
     * Same column name as RETAILER_LONGITUTE, so latitude and longitude read the same from the
     * location table and the retailer table.
     */
    public static final String RETAILER_LOCATION_LONGITUTE = "longitude";

    public static final String RETAILER_LOCATION_ACCURACY = "accuracy";
    public static final String RETAILER_LOCATION_STATUS = "location_status";

    public static final String RETAILER_LONGITUTE = "longitude";
    public static final String RETAILER_MARGIN_ID = "rt_mrg_id";
    public static final String RETAILER_NAME = "name";
    public static final String RETAILER_PHONE_NUMBER = "phone_number";
    public static final String RETAILER_PHONE_NUMBER_2 = "phone_number2";
    public static final String RETAILER_PINCODE = "pincode";
    public static final String RETAILER_PROVIDER = "provider";
    public static final String RETAILER_ROUTE_ID = "retailer_route_id";
    public static final String RETAILER_SERVER_RETAILER_ID = "server_retailer_id";
    public static final String RETAILER_START_DATE = "start_date";
    public static final String RETAILER_STATE_ID = "state_id";
    public static final String RETAILER_STATE_NAME = "state_name";
    public static final String RETAILER_STATUS = "status";
    public static final String RETAILER_SURVEY_STATUS = "survey_status";
    public static final String SELECTED_RETAILER_ID = "selected_retailer_id";

    public static final String TABLE_RETAILER_TO_DISTRIBUTOR = "retailer_to_distributor_map";
    public static final String TABLE_UNTAPPED_RETAILERS = "ot_untapped_retailers";

    public static final String TABLE_DISTRIBUTOR_CATEGORY = "ot_distributor_category";
    public static final String TABLE_DISTRIBUTOR_MASTER = "ot_distributor_master";
    public static final String TABLE_DISTRIBUTOR_RETAILER_CATEGORY_WISE = "ot_distributor_retailer_category_wise";

    public static final String TABLE_SALESMAN_CATEGORY = "ot_salesman_category";
    public static final String SALESMAN_CATEGORY_SALESMAN_ID = "salesman_id";
    public static final String SALESMAN_CATEGORY_CATEGORY_ID = "category_id";

    /*---------------Sales Return Temp Table ----------------------*/
    public static final String TABLE_SALES_RETURN_TEMP = "sr_table";
    /**
     * Sales-return temp columns carry an sr_ prefix to keep them apart from same-named columns in
     * joined tables. SALES_RETURN_TEMP_COMMENT and SALES_RETURN_DETAIL_TEMP_COMMENT are both
     * sr_cmt, so a header-detail join needs table qualifiers.
     */
    public static final String SALES_RETURN_TEMP_ID = "sr_id";
    public static final String SALES_RETURN_TEMP_SERVER_RETAILER_ID = "sr_server_retailer_id";
    public static final String SALES_RETURN_TEMP_RETAILER_ID = "sr_retailer_id";
    public static final String SALES_RETURN_TEMP_TOTAL_INVOICE_AMOUNT = "sr_ttl_invoc_amnt";
    public static final String SALES_RETURN_TEMP_SALESMAN_ID = "sr_slsmn_id";
    public static final String SALES_RETURN_TEMP_TYPE = "sr_type";
    public static final String SALES_RETURN_TEMP_LAT = "sr_lat";
    public static final String SALES_RETURN_TEMP_LONG = "sr_long";
    public static final String SALES_RETURN_TEMP_DATE = "sr_dt";

    public static final String SALES_RETURN_TEMP_TIME = "sr_tim";
    public static final String SALES_RETURN_TEMP_STATUS = "sr_sts";
    public static final String SALES_RETURN_TEMP_LOCATION_PROVIDER = "sr_loc_prv";
    public static final String SALES_RETURN_TEMP_ACCURACY = "sr_acc";
    public static final String SALES_RETURN_TEMP_START_TIME = "sr_start_time";
    public static final String SALES_RETURN_TEMP_COMMENT = "sr_cmt";

    /*---------------Sales Return Detail Temp Table ----------------------*/
    public static final String TABLE_SALES_RETURN_DETAIL_TEMP = "sr_detail_table";
    public static final String SALES_RETURN_DETAIL_TEMP_SALES_RETURN_ID = "sr_sr_id";
    public static final String SALES_RETURN_DETAIL_ITEM_ID = "sr_itm_id";
    public static final String SALES_RETURN_DETAIL_TEMP_TYPE = "sr_typ";
    public static final String SALES_RETURN_DETAIL_TEMP_TOTAL = "sr_ttl";
    public static final String SALES_RETURN_DETAIL_TEMP_QUANTITY = "sr_qnt";
    /**
     * prc_id is the one detail column without the sr_ prefix, so a join with the price table needs
     * a table qualifier on it.
     */
    public static final String SALES_RETURN_DETAIL_TEMP_PRICE_ID = "prc_id";
    public static final String SALES_RETURN_DETAIL_TEMP_PRICE_TYPE = "sr_pr_typ";
    public static final String SALES_RETURN_DETAIL_TEMP_ID = "sr_d_id";
    public static final String SALES_RETURN_DETAIL_TEMP_COMMENT = "sr_cmt";
    public static final String SALES_RETURN_DETAIL_TEMP_REASON = "sr_rsn";
    public static final String SALES_RETURN_DETAIL_TEMP_STATUS = "sr_start_time";

    public static final String TIME = "time";
    public static final String START_DATE = "str_dt";
    public static final String SERVER_ID = "server_Id";

    public static final String TABLE_ORDER_HISTORY = "ot_order_history";

    public static final String SERIAL_NO_COMMENT = "serial_no_comment";
    public static final String SERIAL_NO_LONGITUDE = "longitude";
    public static final String SERIAL_NO_LATITUDE = "latitude";
    public static final String SERIAL_NO_ACCURACY_LEVEL = "accuracy_level";
    public static final String SERIAL_NO_LOCATION_PROVIDER = "location_provider";

    /**
     * Local auto id kept apart from SERIAL_NUMBER_HISTORY_SERVER_SERIAL_ID, so rows keep a stable
     * key before the server assigns one.
     */
    public static final String SERIAL_NUMBER_AUTO_LOCAL_ID = "serial_number_localId";
    public static final String SERIAL_NUMBER_CATEGORY_ID = "category_id";
    public static final String SERIAL_NUMBER_CATEGORY_NAME = "category_name";
    public static final String SERIAL_NUMBER_DATE = "serial_number_date";
    public static final String SERIAL_NUMBER_DESCRIPTION = "serial_number_desc";
    public static final String SERIAL_NUMBER_POINTS = "points";
    public static final String SERIAL_NUMBER_STATUS = "serial_number_status";
    public static final String SERIAL_NUMBER_TIME = "serial_number_time";

    public static final String SERIAL_NUMBER_HISTORY_MECHANIC_ID = "serial_number_mechanic_id";
    /**
     * Several history column names equal those of the serial-number table, for example
     * serial_number_date and serial_number_status. A query over both must qualify them.
     */
    public static final String SERIAL_NUMBER_HISTORY_SERIAL_DATE = "serial_number_date";
    public static final String SERIAL_NUMBER_HISTORY_SERIAL_NUMBER = "serial_number";
    public static final String SERIAL_NUMBER_HISTORY_SERIAL_REMARK = "serial_number_remark";
    public static final String SERIAL_NUMBER_HISTORY_SERIAL_STATUS = "serial_number_status";
    public static final String SERIAL_NUMBER_HISTORY_SERIAL_TIME = "serial_number_time";
    public static final String SERIAL_NUMBER_HISTORY_SERVER_SERIAL_ID = "serial_number_server_id";

    public static final String TABLE_ORDER_DETAILS_HISTORY = "ot_order_details_history";

    public static final String TABLE_TARGETS_INCENTIVES_MASTER = "table_targets_incentives_master";
    public static final String TARGETS_INCENTIVES_MASTER_DATE = "targets_incentives_master_date";
    public static final String TARGETS_INCENTIVES_MASTER_DURATION = "targets_incentives_master_duration";
    public static final String TARGETS_INCENTIVES_MASTER_DURATION_ID = "targets_incentives_master_duration_id";
    public static final String TARGETS_INCENTIVES_MASTER_END_DATE = "targets_incentives_master_end_date";
    public static final String TARGETS_INCENTIVES_MASTER_LONG_DESC = "targets_incentives_master_long_desc";
    public static final String TARGETS_INCENTIVES_MASTER_MINIMUM_VALUE = "targets_incentives_master_minimum_value";
    public static final String TARGETS_INCENTIVES_MASTER_REWARD_AMOUNT = "targets_incentives_master_reward_amount";
    public static final String TARGETS_INCENTIVES_MASTER_SALESMAN_ID = "targets_incentives_master_salesman_id";
    public static final String TARGETS_INCENTIVES_MASTER_SHORT_DESC = "targets_incentives_master_short_desc";
    public static final String TARGETS_INCENTIVES_MASTER_START_DATE = "targets_incentives_master_start_date";
    public static final String TARGETS_INCENTIVES_MASTER_TARGET_INCENTIVE_ID = "targets_incentives_master_target_incentive_id";
    public static final String TARGETS_INCENTIVES_MASTER_TYPE = "targets_incentives_master_type";

    public static final String TABLE_TARGETS_INCENTIVES_ACHIEVED_MASTER = "table_targets_incentives_achieved_master";
    public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_ACH_VALUE = "targets_incentives_achieved_master_ach_value";
    public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_DATE = "targets_incentives_achieved_master_date";
    public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_DURATION_ID = "targets_incentives_achieved_master_duration_id";
    public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_SALESMAN_ID = "targets_incentives_achieved_master_salesman_id";
    public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_TARGET_INCENTIVE_ID = "targets_incentives_achieved_master_target_incentive_id";

    /**
     * The stock row key is row_id, not _id, so this table cannot back a CursorAdapter unless the
     * query aliases row_id AS _id.
     */
    public static final String TABLE_STOCK = "stock_ndc_dis";
    public static final String STOCK_TOTAL = "stc_ttl";
    public static final String STOCK_ROW_ID = "row_id";

    public static final String TABLE_FOC_DETAIL = "foc_detail";
    public static final String TABLE_DISCOUNT = "discount";
    public static final String TABLE_DISCOUNT_DETAIL = "discount_detail";
    public static final String TABLE_DISCOUNT_ITEM = "discount_item";
    public static final String TABLE_DISCOUNT_PARTY = "discount_party";

    public static final String TABLE_ITEM = "ot_item";
    public static final String TABLE_ITEM_COLOR = "ot_item_color";
    public static final String TABLE_ITEM_COLOR_MASTER = "ot_item_color_master";
    public static final String SIZE_CODE = "size_code";
    public static final String SIZE_ID = "size_id";

    public static final String TABLE_MATER_CATEGORY_MARGIN = "tbl_mst_cat_mrgin";
    public static final String TABLE_MATER_RETAILER_DUE_AMOUNT = "tbl_mst_ret_due_amt";
    public static final String TABLE_RATAILER_MARGIN = "tbl_ret_mrgin";

    public static final String TABLE_PAYMENT_COLLECTION = "pay_table";
    public static final String TABLE_PRICE_CITY_APPLICABLE = "ot_price_city_applicable";
    public static final String TABLE_PRICE_MASTER = "ot_price";
    public static final String TABLE_PTR_DETAILS = "ot_ptr_details";
    public static final String TABLE_QUALITY_ISSUE = "quality_issue_table";
    public static final String TABLE_REDEEM_ITEM = "ot_redeem_item";

    static DBManager helper;

    private static final String mystatus = "0";

    // Column lists used by the discount queries
    String columnforinvoice = " d.discount_id , d.exclusive , d.mode , d.isopen_type , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";
    /**
     * All three discount column lists expect the tables aliased as d, di, ddt, fd and it, with ot
     * also used by the category list. A query that joins under other aliases fails to prepare.
     * Cursor readers must ask for the aliases itemid and freeItemId, not the underlying column
     * names.
     */
    String column = " d.discount_id , d.isopen_type , d.exclusive , d.mode , di.item_id as itemid  , di.category_id , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";
    /**
     * Adds d.item_type and a second item table ot. That table's name and code are renamed itemname
     * and itemcode so they do not collide with it.name and it.code in the same row. Column
     * positions differ between the three lists, so a reader that goes by index cannot be shared
     * between them.
     */
    String columnforcategory = " d.discount_id , d.isopen_type , d.exclusive , d.mode , d.item_type , di.item_id as itemid  , di.category_id , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code , ot.name as itemname  , ot.code as itemcode ";

    /**
     * These final fields have no initializer, so every constructor must assign all three or the
     * class will not compile.
     */
    private final String TABLE_VIEW_CONFIGURATION;
    private final String FEATURE_LOGICAL_ID;
    private final String STATUS_TO_SHOW;
    Context context;
    /**
     * This DDL has no IF NOT EXISTS, so running it against a database that already has ta_da
     * throws. The table name must stay equal to TABLE_TADA and the status column to STATUS (sts),
     * since both are spelled out here separately. Amount is stored as text, so sums or comparisons
     * in SQL follow text affinity unless they cast.
     */
    String sql_create_table_ta_da = "create table ta_da("
            + "id integer primary key autoincrement,"
            + "allowanceType text ," + "amount text ," +
            "comment text ," + "sts text )";

    /**
     * Uses server_Id, the same spelling as SERVER_ID, so code that refers to the column through
     * that constant keeps working.
     */
    String sql_create_table_allowance = "create table allowance_table("
            + "allowance_id integer primary key autoincrement,"
            + "allowance_sr_id text ," + "allowance_comment text ," +
            "allowance_app_date text ," + "allowance_app_time text ," + "allowance_city_id text ," + "allowance_city_name text ," +
            "server_Id text ," +
            "allowance_status text )";

    /**
     * allowance_id here is a text column that refers to the integer key of allowance_table. There
     * is no foreign key, so removing a parent row leaves its detail rows behind, and joins compare
     * text with integer.
     */
    String sql_create_table_allowance_detail = "create table allowance_detail_table("
            + "allowance_detail_id integer primary key autoincrement,"
            + "allowance_id text ," + "allowanceType text ," +
            "allwns_cat_id text ," + "is_allowance_default text ," + "allowance_amt text ," + "remarks_bill text )";

    /**
     * Unlike allowance_detail_table, this temp table has no allowance_id or remarks_bill column.
     * Rows copied from it into the detail table need those values supplied separately.
     */
    String sql_create_table_allowance_detail_temp = "create table allowance_detail_table_temp("
            + "allowance_detail_id integer primary key autoincrement,"
            + "allowanceType text ," + "allwns_cat_id text ," + "is_allowance_default text ," + "allowance_amt text)";
}
