package com.fennevex.mfclmachanic.data;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper for the app's local database. Declares the database name, version
 * and the table, column and value name constants used by the local database.
 */
public class DBManager extends SQLiteOpenHelper {

    /*
	 * Database Constants
	 */
    public static final int DATABASE_VERSION = 43;
    /**
     * Like every constant in this class, this is a compile-time String constant, so javac copies
     * its value into each class that reads it; classes built against an old value keep that value
     * until they are recompiled. SQLiteOpenHelper opens the database file by this name, so a new
     * name opens a new, empty file and leaves the old one in place.
     */
    public static final String DATABASE_NAME = "order_taking.db";
    public static final String DATE = "date";

    /*
	 * ITEM TABLE
	 */
    public static final String ITEM_ID = "item_id";


    /*
     * Comment Table
     */
    public static final String COMM_TABLE = "comm_table";
    public static final String COMM_ID = "comm_id";
    /**
     * "type" is also the text of CURRENT_ORDER_TEMP_TYPE.
     */
    public static final String COMM_TYPE = "type";
    public static final String COMM_REASON = "reason";
    public static final String COMM_SUB_REASON = "sub_reason";
    public static final String COMM_RET_SAL_ID = "ret_sal_id";

    /*
     * Mechanic Gift Item table columns
	 */
    public static final String COL_MECHANIC_GIFT_PRIMARY_ID = "mechanic_gift_local_id";
    public static final String COL_MECHANIC_GIFT_ITEM_TYPE = "mechanic_gift_item_type";
    /**
     * Unlike the rest of this block, these two values have no "mechanic_gift_" prefix.
     */
    public static final String COL_MECHANIC_GIFT_ID = "gift_id";
    public static final String COL_MECHANIC_ID = "mechanic_id";
    public static final String COL_MECHANIC_GIFT_QUANTITY = "mechanic_gift_quantity";
    public static final String COL_MECHANIC_GIFT_DATE = "mechanic_gift_date";
    public static final String COL_MECHANIC_GIFT_TIME = "mechanic_gift_time";
    public static final String COL_MECHANIC_GIFT_STATUS = "mechanic_gift_status";
    /**
     * The "_manual_sync" suffix keeps these four texts distinct from COL_DOWNLD_STATUS, COL_DATE,
     * COL_TASK_NAME and COL_TASK_ID below.
     */
    public static final String COL_DOWNLD_STATUS_MANUAL_SYNC = "download_status_manual_sync";
    public static final String COL_DATE_MANUAL_SYNC = "date_manual_sync";
    public static final String COL_TASK_NAME_MANUAL_SYNC = "taskName_manual_sync";
    public static final String COL_TASK_ID_MANUAL_SYNC = "taskId_manual_sync";
    public static final String COL_MECHANIC_GIFT_ACC = "mechanic_gift_acc";
    public static final String COL_MECHANIC_GIFT_LAT = "mechanic_gift_lat";
    public static final String COL_MECHANIC_GIFT_LONG = "mechanic_gift_lon";
    public static final String COL_MECHANIC_GIFT_NET_MODE = "mechanic_gift_mode";
    public static final String COL_MECHANIC_GIFT_COM = "mechanic_gift_com";

    /*
     * Complaint type table
     */
    public static final String COL_TASK_ID = "taskId";
    public static final String COL_TASK_NAME = "taskName";
    public static final String COL_DATE = "date_time";
    /**
     * "complaint_id" is not the same column as COMPLAINT_ID, whose text is "complaint_local_id".
     */
    public static final String COMPLAINT_TYPE_ID = "complaint_id";
    public static final String COL_DOWNLD_STATUS = "download_status";

    private static final String ALLOWANCE_TYPE = "allowanceType";
    //comment Detail Table
    public static final String COMMENT_ID = "comment_id";
    public static final String COMMENT_CUSTOMER_ID = "customer_id";
    public static final String COMMENT_CUSTOMER_TYPE = "customer_type";
    public static final String COMMENT_COMMENT = "comment";
    public static final String COMMENT_REASON_ID = "reason_id";
    public static final String COMMENT_DSR_ID = "comment_dsr_id";
    public static final String COMMENT_DATE = "comment_date";
    public static final String COMMENT_TIME = "comment_time";
    public static final String COMMENT_STATUS = "status";

    //attendance Detail Table
    public static final String ATTENDANCE_ID = "attendance_id";
    public static final String ATTENDANCE_DATE = "attendance_date";
    public static final String ATTENDANCE_TIME = "attendance_time";
    /**
     * The column name is the value, not the constant name, and the value is spelled "attendace".
     * Changing the spelling points at a different column than one created with this text.
     */
    public static final String ATTENDANCE_LATITUDE = "attendace_latitude";
    public static final String ATTENDANCE_LONGITUDE = "attendance_longitude";
    public static final String ATTENDANCE_BASE64 = "attendance_base64";
    public static final String ATTENDANCE_TYPE = "attendance_type";
    public static final String ATTENDANCE_ACCURACY = "attendance_accuracy";
    public static final String ATTENDANCE_LOCATION_PROVIDER = "attendance_location_provider";

    //customer check columns
    public static final String CHECK_ID = "check_id";
    /**
     * This has the same "customer_type" text as COMMENT_CUSTOMER_TYPE and CUSTOMER_TYPE.
     */
    public static final String CHECK_CUSTOMER_TYPE = "customer_type";
    /**
     * "retailer_id" is also the text of COL_RET_ID, DISCOUNT_PARTY_RETAILER_ID and
     * DISTRIBUTOR_RETAILER_CATEGORY_WISE_RETAILER_ID.
     */
    public static final String CHECK_RETAILER_ID = "retailer_id";
    public static final String CHECK_LATITUDE = "check_latitude";
    public static final String CHECK_LONGITUDE = "check_longitude";
    public static final String CHECK_BASE64 = "check_base64";
    public static final String CHECK_TYPE = "check_type";
    public static final String CHECK_ADDRESS = "address";
    public static final String CHECK_DATE = "check_date";
    public static final String CHECK_TIME = "check_time";
    public static final String CHECK_ACCURACY = "check_accuracy";
    public static final String CHECK_LOCATION_PROVIDER = "check_location_provider";
    /**
     * "status" is the text of many constants in this class, covering comments, customer checks,
     * categories, complaints, call logs, distributors, files and discounts. Only the table in use
     * decides which column is meant.
     */
    public static final String CHECK_STATUS = "status";

    //category table
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_CODE = "category_code";
    public static final String CATEGORY_POINTS = "category_points";
    public static final String CATEGORY_STATUS = "status";
    public static final String CATEGORY_LAST_UPDATED_DATE = "category_last_updated_date";

    public static final String COL_RET_ID = "retailer_id";


    public static final String ALL_CATEGORY = "1";


    /**
     *     allowance tables
     */
    public static final String ALLOWANCE_TABLE = "allowance_table";
    public static final String ALLOWANCE_DETAIL_TABLE = "allowance_detail_table";
    public static final String ALLOWANCE_DETAIL_TABLE_TEMP = "allowance_detail_table_temp";

    /**
     *     allowance detail table
     */
    public static final String ALLOWANCE_ID = "allowance_id";
    /**
     * This has the same text as ALLOWANCE_ID, so both constants name one column. SQLite rejects a
     * table that declares a column name twice, so the two cannot be separate columns of one table.
     */
    public static final String ALLOWANCE_PARENT_ID = "allowance_id";
    public static final String ALLOWANCE_DETAIL_ID = "allowance_detail_id";
    public static final String ALLOWANCE_SR_ID = "allowance_sr_id";
    public static final String ALLOWANCE_CITY_ID = "allowance_city_id";
    public static final String ALLOWANCE_CITY_NAME = "allowance_city_name";
    public static final String ALLOWANCE_AMT = "allowance_amt";
    public static final String ALLOWANCE_APP_DATE = "allowance_app_date";
    public static final String ALLOWANCE_APP_TIME = "allowance_app_time";
    public static final String ALLOWANCE_STATUS = "allowance_status";
    public static final String ALLOWANCE_COMMENT = "allowance_comment";
    public static final String ALLOWANCE_CAT_ID = "allwns_cat_id";


    public static final String IS_ALLOWANCE_DEFAULT = "is_allowance_default";

    /**
     *     Complaint Detail table
     */
    public static final String COMPLAINT_ID = "complaint_local_id";
    public static final String COMPLAINT_DATE = "app_date";
    public static final String COMPLAINT_TIME = "app_time";
    public static final String COMPLAINT_ACCURACY_LEVEL = "accuracy_level";
    public static final String COMPLAINT_LATITUDE = "latitude";
    public static final String COMPLAINT_LONGITUDE = "longitude";
    public static final String COMPLAINT_COMMENTS = "comments";
    public static final String COMPLAINT_STATUS = "status";
    public static final String COMPLAINT_BASE64 = "imgBase64";
    public static final String COMPLAINT_NETWORK_MODE = "network_mode";

    /**
     *    changing  status of Discount
     */
    public  static  final String DISCOUNT_UPDATE_STATUS = "updatedStatus";
    /**
     * These two are values for the DISCOUNT_UPDATE_STATUS column, not column names. A
     * String.equals comparison with them matches only this exact case.
     */
    public  static  final String DISCOUNT_UPDATE_STATUS_NEW = "New";
    public  static  final String DISCOUNT_UPDATE_STATUS_UPDATE = "Update";

    /**
     *   call log table
     */
    public static final String CALL_LOG_ID = "call_log_local_id";
    public static final String CALL_LOG_NAME = "call_log_name";
    public static final String CALL_LOG_NUMBER = "call_log_number";
    public static final String CALL_LOG_TYPE = "call_log_type";
    public static final String CALL_LOG_DATE = "call_log_date";
    public static final String CALL_LOG_DURATION = "call_log_duration";
    public static final String CALL_LOG_DAY = "call_log_day";
    public static final String CALL_LOG_TIME = "call_log_time";
    public static final String CALL_LOG_STATUS = "status";

    //distributor master table
    public static final String DISTRIBUTOR_ID = "dis_id";
    public static final String DISTRIBUTOR_MASTER_DISTRIBUTOR_ID = "distributor_id";
    public static final String DISTRIBUTOR_MASTER_NAME = "name";
    public static final String DISTRIBUTOR_MASTER_PHONE_NO = "phone_number";
    public static final String DISTRIBUTOR_MASTER_CITY_ID = "city_id";
    public static final String DISTRIBUTOR_MASTER_STATE_ID = "state_id";
    public static final String DISTRIBUTOR_MASTER_ADDRESS = "address";
    public static final String DISTRIBUTOR_MASTER_ADDRESS2 = "address2";
    public static final String DISTRIBUTOR_MASTER_CITY = "city";
    public static final String DISTRIBUTOR_MASTER_CONTACT_PERSON_NAME_NO = "contact_person_phone_number";
    public static final String DISTRIBUTOR_MASTER_LOCATION = "distributor_location";
    public static final String DISTRIBUTOR_MASTER_STATUS = "status";

    //distributor stock table
    public static final String DISTRIBUTOR_STOCK_VALUE = "dis_stc_vl";

    //distributor last updated date
    public static final String DISTRIBUTOR_LAST_UPDATED_DATE = "distributor_last_updated_date";

    //due amount
    public static final String DUE_AMOUNT_ID = "due_amt_id";
    public static final String DUE_AMOUNT = "due_amount";

    public static final String CUSTOMER_CLASS_ID = "customer_class_id";


    //for all images
    public static final String FOR_ALL_IMAGE_ID = "image_id";
    public static final String FOR_ALL_IMAGE_REF_ID = "image_ref_id";
    public static final String FOR_ALL_IMAGE_TYPE = "image_type";
    public static final String FOR_ALL_IMAGAE_BASE64 = "image_base";
    public static final String FOR_ALL_IMAGAE_DATE = "image_date";
    public static final String FOR_ALL_IMAGAE_TIME = "image_time";
    public static final String FOR_ALL_IMAGAE_STATUS = "image_status";

    public static final String BASE64_IMAGE = "base_64_image";

    //gcm_messages table
    public static final String GCM_MESSAGES_ID = "gcm_message_id";
    public static final String GCM_MESSAGES_SALESMAN_ID = "gcm_messages_salesman_id";
    public static final String GCM_MESSAGES_SUBJECT = "gcm_messages_subject";
    public static final String GCM_MESSAGES_MESSAGE = "gcm_messages_message";
    public static final String GCM_MESSAGES_REPLY_MESSAGE = "gcm_messages_reply_message";
    public static final String GCM_MESSAGES_DATE = "gcm_messages_date";
    public static final String GCM_MESSAGES_TIME = "gcm_messages_time";
    public static final String GCM_MESSAGES_STATUS = "gcm_messages_status";
    public static final String GCM_MESSAGES_REPLY_MESSAGE_STATUS = "gcm_messages_reply_message_status";
    public static final String GCM_MESSAGES_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS = "gcm_messages_take_photo_status";

    //discount master table
    public static final String DISCOUNT_MODE = "mode";
    public static final String DISCOUNT_EXCLUSIVE = "exclusive";
    public static final String DISCOUNT_START_DATE = "start_date";
    public static final String DISCOUNT_END_DATE = "end_date";
    public static final String DISCOUNT_ISOPEN_TYPE = "isopen_type";

    //discount party table
    public static final String DISCOUNT_PARTY_DISCOUNT_ID = "discount_id";
    public static final String DISCOUNT_PARTY_TYPE = "party_type";
    public static final String DISCOUNT_PARTY_CITY_ID = "city_id";
    public static final String DISCOUNT_PARTY_STATE_ID = "state_id";
    public static final String DISCOUNT_PARTY_RETAILER_ID = "retailer_id";

    //discount detail table
    public static final String DISCOUNT_DETAIL_ID = "discount_id";
    public static final String DISCOUNT_DETAIL_DISCOUNT_TYPE = "discount_type";
    public static final String DISCOUNT_DETAIL_DISCOUNT_DESC = "discount_desc";
    public static final String DISCOUNT_DETAIL_DISCOUNT_PERCENTAGE = "discount_percentage";
    public static final String DISCOUNT_DETAIL_DISCOUNT_AMOUNT = "discount_amount";
    public static final String DISCOUNT_DETAIL_MINIMUM_VALUE = "minimum_value";
    /**
     * This has the same text as FOC_DETAIL_ID, "foc_id".
     */
    public static final String DISCOUNT_DETAIL_FOC_ID = "foc_id";

    //discount item category table
    public static final String DISCOUNT_ITEM_DISCOUNT_ID = "discount_id";
    public static final String DISCOUNT_ITEM_TYPE = "item_type";
    public static final String DISCOUNT_ITEM_ID = "item_id";
    /**
     * This has the same text, "item_id", as DISCOUNT_ITEM_ID above and as ITEM_ID, so each of
     * these constants names the same column.
     */
    public static final String DISCOUNT_ITEM_ITEM_ID = "item_id";
    public static final String DISCOUNT_ITEM_CATEGORY_ID = "category_id";


    //discount foc free item table

    public static final String FOC_DETAIL_ID = "foc_id";
    public static final String FOC_DETAIL_FREE_ITEM_NAME = "free_item_name";
    public static final String FOC_DETAIL_FREE_ITEM_ID = "free_item_id";
    public static final String FOC_DETAIL_FREE_ITEM_QUANTITY = "free_item_quantity";


    private static final String DATA_ID = "id";
    private static final String AMOUNT = "amount";

    private static final String COMMENT = "comment";


    //file type
    public static final String FILE_NAME = "file_name";
    public static final String FILE_ID = "file_id";
    public static final String FILE_CATEGORY_ID = "file_category_id";
    public static final String FILE_DESCRIPTION = "file_description";
    public static final String FILE_TYPE = "file_type";
    public static final String FILE_EXTENSION = "file_extension";
    public static final String FILE_STATUS = "status";
    public static final String FILE_SIZE = "file_size";
    public static final String DOWNLOAD_LINK = "download_link";
    /**
     * Three similar names have three different texts: LAST_FILE_UPDATED_DATE is
     * "last_updated_date", LAST_UPDATED_DATE is "last_update_date" and LAST_UPDATE_DATE is
     * "l_up_date". Pick by the value, not by the name.
     */
    public static final String LAST_FILE_UPDATED_DATE = "last_updated_date";
    public static final String LAST_FILE_UPDATED_STATUS = "last_updated_status";

    //file category table
    public static final String FILE_CATEGORY_NAME = "file_category_name";
    public static final String FILE_CATEGORY_STATUS = "status";


    /*
	 * Item Type Table
	 */
    public static final String ITEM_CATEGORY_ID = "category_id";




    public static final String ITEM_ITEM_SIZE = "itemSize";

    public static final String ITEM_CODE = "code";

    /**
     * Distance tracking
     */


    public static final String DISTANCE_TRACKING_SALESMAN_ID = "dis_track_salesman_id";
    public static final String DISTANCE_TRACKING_APP_DATE = "dis_track_app_date";
    public static final String DISTANCE_TRACKING_APP_TIME = "dis_track_app_time";
    public static final String DISTANCE_TRACKING_LAT = "dis_track_lat";
    public static final String DISTANCE_TRACKING_LNG = "dis_track_lng";
    public static final String DISTANCE_TRACKING_TYPE = "dis_track_type";
    public static final String DISTANCE_TRACKING_GPS_ACCURACY = "dis_track_gps_accuracy";
    public static final String DISTANCE_TRACKING_DISTANCE_TRAVELED = "dis_track_distance_traveled";
    public static final String DISTANCE_TRACKING_GPS_PROVIDER = "dis_track_gps_provider";
    public static final String DISTANCE_TRACKING_DATA_SEND_TO_SERVER = "dis_send_to_server";
    public static final String DISTANCE_TRACKING_ID = "dis_track_id";

    //RETAILER CATEGORY WISE  TABLE
    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_SALESMAN_ID = "salesman_id";
    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_RETAILER_ID = "retailer_id";
    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_CATEGORY_ID = "category_id";
    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_DISTRIBUTOR_ID = "distributor_id";


    //CUSTOMER TYPE TABLE
    public static final String CUSTOMER_TYPE = "customer_type";
    public static final String CUSTOMER_TALUKA = "customer_taluka";
    public static final String CUSTOMER_PANCARDNO = "pancardno";
    public static final String CUSTOMER_AADHARNO = "aadharno";


    //LAST UPDATED DATE AND STATUS
    public static final String LAST_UPDATED_DATE = "last_update_date";
    public static final String LAST_UPDATED_STATUS = "last_update_status";

    /*
     * LAST UPDATED DATE
     */

    public static final String LAST_UPDATE_DATE = "l_up_date";

    //  city
    public static final String CITY_ID = "cityId";
    public static final String CITY_NAME = "cityName";

    /**
     * This is distinct from CITY_NAME ("cityName") and from DISTRIBUTOR_MASTER_CITY ("city"). The
     * three name different columns and are not interchangeable.
     */
    public static final String CITYNAME = "city_name";
    /**
     * This shares the text "address" with CHECK_ADDRESS and DISTRIBUTOR_MASTER_ADDRESS.
     */
    public static final String ADDRESS = "address";

    //DISTRIBUTOR CATEGORY TABLE
    public static final String DISTRIBUTOR_CATEGORY_DISTRIBUTOR_ID = "distributor_id";
    public static final String DISTRIBUTOR_CATEGORY_CATEGORY_ID = "category_id";

    //item color table
    public static final String ITEM_COLOR_ITEM_ID = "item_id";
    /**
     * "color_id" is also the text of ITEM_COLOR_MASTER_COLOR_ID and CURRENT_ORDER_TEMP_COLOR_ID.
     */
    public static final String ITEM_COLOR_COLOR_ID = "color_id";

    //item color master table
    public static final String ITEM_COLOR_MASTER_COLOR_ID = "color_id";
    public static final String ITEM_COLOR_MASTER_COLOR_CODE = "color_code";
    public static final String ITEM_COLOR_MASTER_COLOR_DESC = "color_desc";

    //current order temp table
    public static final String CURRENT_ORDER_TEMP_ID = "order_temp_id";
    public static final String CURRENT_ORDER_TEMP_CATEGORY_ID = "category_id";
    public static final String CURRENT_ORDER_TEMP_ITEM_ID = "item_id";
    public static final String CURRENT_ORDER_TEMP_TYPE = "type";
    public static final String CURRENT_ORDER_TEMP_ITEM_NAME = "item_name";
    public static final String CURRENT_ORDER_TEMP_ITEM_CODE = "item_code";
    public static final String CURRENT_ORDER_TEMP_PRICE = "price";
    public static final String CURRENT_ORDER_TEMP_COLOR_WISE_TOTAL_PRICE = "color_wise_total_price";
    public static final String CURRENT_ORDER_TEMP_TOTAL_PRICE = "total_price";
    public static final String CURRENT_ORDER_TEMP_TOTAL_QUANTITY = "total_quantity";
    public static final String CURRENT_ORDER_TEMP_FREE_QUANTITY = "free_quantity";
    /**
     * This has the same text as FOC_DETAIL_FREE_ITEM_ID, "free_item_id".
     */
    public static final String CURRENT_ORDER_TEMP_FREE_ITEM_ID = "free_item_id";
    public static final String CURRENT_ORDER_TEMP_PRICE_TYPE = "price_type";
    public static final String CURRENT_ORDER_TEMP_COLOR_TYPE = "color_type";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_PERCENTAGE = "discount_percentage";
    public static final String CURRENT_ORDER_TEMP_TOTAL_FREE_QUANTITY = "total_free_quantity";
    public static final String CURRENT_ORDER_TEMP_TOTAL_DISCOUNT_AMOUNT = "total_discount_amount";
    public static final String CURRENT_ORDER_TEMP_USER_SCHEME_DESC = "user_scheme_desc";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_DESC = "discount_desc";
    /**
     * "discount_id" is also the text of DISCOUNT_ID, DISCOUNT_DETAIL_ID,
     * DISCOUNT_PARTY_DISCOUNT_ID and DISCOUNT_ITEM_DISCOUNT_ID.
     */
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_ID = "discount_id";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_TYPE = "discount_type";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_AMOUNT = "discount_amount";
    public static final String CURRENT_ORDER_TEMP_TOTAL_COLORS_OF_PARTICULAR_ITEM = "total_colors_of_particular_item";
    public static final String CURRENT_ORDER_TEMP_COLOR_QUANTITY = "color_quantity";
    public static final String CURRENT_ORDER_TEMP_COLOR_CODE = "color_code";
    public static final String CURRENT_ORDER_TEMP_COLOR_ID = "color_id";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_EX_NONEX_TYPE = "exclusive_non_exclusive_type";

    public static final String CURRENT_ORDER_TEMP_DISTRIBUTOR_ID = "distributor_id";
    public static final String CURRENT_ORDER_TEMP_FLAG_FOR_DISTRIBUTOR_ID = "flag_for_distributor_id";


    public static final String CURRENT_ORDER_TEMP_NDC_QUANTITY_STOCK = "ndc_qunt_stk";
    public static final String CURRENT_ORDER_TEMP_SIZE_CODE_STOCK = "size_cod_stk";
    public static final String CURRENT_ORDER_TEMP_SIZE_ID_STOCK = "size_stk";
    public static final String CURRENT_ORDER_TEMP_TOTAL_QUANTITY_STOCK = "ttl_qnt_stk";
    public static final String CURRENT_ORDER_TEMP_DISTRIBUTOR_QUANTITY_STOCK = "dis_qnt_stk";

    //item temp table
    public static final String ITEM_NAME = "name";
    public static final String ITEM_STATUS = "status";
    public static final String ITEM_LAST_UPDATED_DATE = "lastUpdatedDate";

    //currentopeningstock temp table
    public static final String CURRENT_OPENING_STOCK_TEMP_ID = "t_sr_id";
    public static final String CURRENT_OPENING_STOCK_TEMP_CATEGORY_ID = "t_cat_id";
    public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_ID = "t_itm_id";
    public static final String CURRENT_OPENING_STOCK_TEMP_TYPE = "t_typ";
    public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_NAME = "t_itm_nm_id";
    public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_CODE = "t_itm_cd";
    public static final String CURRENT_OPENING_STOCK_TEMP_PRICE = "t_prc";
    public static final String CURRENT_OPENING_STOCK_TEMP_TOTAL_PRICE = "t_ttl_prc";
    public static final String CURRENT_OPENING_STOCK_TEMP_TOTAL_QUANTITY = "t_ttl_qty";
    public static final String CURRENT_OPENING_STOCK_TEMP_RETAILER_ID = "t_ret_id";
    public static final String CURRENT_OPENING_STOCK_TEMP_COMMENT = "t_cmt";
    public static final String CURRENT_OPENING_STOCK_TEMP_REASON = "t_reas";


    //current sales return temp table
    public static final String CURRENT_SALES_RETURN_TEMP_ID = "t_sr_id";
    /**
     * Every value in this block equals its counterpart in the opening stock temp block above, from
     * "t_sr_id" to "t_reas". The two sets name identical columns, and changing one block without
     * the other makes them differ.
     */
    public static final String CURRENT_SALES_RETURN_TEMP_CATEGORY_ID = "t_cat_id";
    public static final String CURRENT_SALES_RETURN_TEMP_ITEM_ID = "t_itm_id";
    public static final String CURRENT_SALES_RETURN_TEMP_TYPE = "t_typ";
    public static final String CURRENT_SALES_RETURN_TEMP_ITEM_NAME = "t_itm_nm_id";
    public static final String CURRENT_SALES_RETURN_TEMP_ITEM_CODE = "t_itm_cd";
    public static final String CURRENT_SALES_RETURN_TEMP_PRICE = "t_prc";
    public static final String CURRENT_SALES_RETURN_TEMP_TOTAL_PRICE = "t_ttl_prc";
    public static final String CURRENT_SALES_RETURN_TEMP_TOTAL_QUANTITY = "t_ttl_qty";
    public static final String CURRENT_SALES_RETURN_TEMP_RETAILER_ID = "t_ret_id";
    public static final String CURRENT_SALES_RETURN_TEMP_COMMENT = "t_cmt";
    public static final String CURRENT_SALES_RETURN_TEMP_REASON = "t_reas";

    /*
        Distributor_discount table
---------------------------------------------------------------------------------------------------------------------------------------
     */
    public static final String DISCOUNT_ID = "discount_id";
    /**
     * "end_dt" differs from DISCOUNT_END_DATE, whose text is "end_date".
     */
    public static final String END_DATE = "end_dt";
    public static final String DISCOUNT_STATUS = "status";

}
