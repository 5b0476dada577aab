package com.fennevex.mfclmachanic.data;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the table and column names used with SQLite. Apart from MARKET_INTELLIGENCE_TABLE, every
 * string here is a column name. Changing a string changes the SQL built from it, so a database
 * already created with the old name no longer matches, and such a rename has to be handled when
 * the database is upgraded. Many constants share one string across tables. Two of them can't be
 * columns of the same table, and a query joining such tables returns duplicate column names unless
 * it aliases them.
 */
public class DBManager extends SQLiteOpenHelper {

	public static final String MARGIN_ID = "mrg_id";
	public static final String MARGIN_VALUE = "mrg_val";
	public static final String MARKET_INTELLIGENCE_TABLE = "market_Inte_table";
	public static final String MARKET_INTELL_ID = "comm_id";
	public static final String MARKET_CAT = "category";
	public static final String MARKET_SUB_CAT = "sub_cat";
	public static final String MARKET_RET_ID = "ret_id";
	public static final String MARKET_ID = "market_id";
	public static final String MARKET_NAME = "market_name";
	public static final String MARKET_COMP = "company";
	public static final String MARKET_DESC = "desc";
	public static final String NDC_STOCK_VALUE = "ndc_stc_vl";
	public static final String PRICE_MRP = "price_mrp";
	public static final String PRICE_DP = "price_dp";
	public static final String PRICE_START_DATE = "start_date";
	public static final String PRICE_END_DATE = "end_date";
	/**
	 * PRICE_STATUS, ORDER_TEMP_STATUS, PTR_STATUS and the detail and history status columns all
	 * use "status". Qualify or alias it whenever two of these tables meet in one query.
	 */
	public static final String PRICE_STATUS = "status";
	public static final String PRICE_LAST_UPDATED_DATE = "price_last_updated_date";
	/**
	 * PRICE_CITY_APPLICABLE_CITY_ID, PTR_CITY_ID and RETAILER_CITY_ID are all "city_id". A join
	 * across these tables must alias the column to tell them apart.
	 */
	public static final String PRICE_CITY_APPLICABLE_CITY_ID = "city_id";

	// Parent Category
	public static final String PARENT_CATEGORY_ID = "prnt_cat_id";
	public static final String PARENT_CATEGORY_NAME = "prnt_cat_name";

	/**
	 * This name and PTR_LAST_UPDATED_DATE differ only in letter case. SQLite treats column names
	 * without regard to case, so the two cannot be separate columns of one table, and a query
	 * selecting both reads the same column twice.
	 */
	public static final String PRICE_CITY_APPLICABLE_LAST_UPDATED_DATE = "lastupdateddate";
	public static final String PRICE_CITY_APPLICABLE_PRICE_TYPE = "price_type";
	public static final String PRICE_ID = "price_id";
	public static final String PRICE_ITEM_ID = "item_id";
	/**
	 * PRICE_ITEM_ID, PTR_ITEM_ID and the order detail item columns are all "item_id". A join on
	 * these tables must alias the column before reading it by name.
	 */
	public static final String PTR_ITEM_ID = "item_id";

	public static final String PTR_CITY_ID = "city_id";
	public static final String PTR_PRICE = "price";
	public static final String PTR_START_DATE = "start_date";
	public static final String PTR_END_DATE = "end_date";

	public static final String ORDER_TEMP_STATUS = "status";
	public static final String PTR_STATUS = "status";
	/**
	 * Differs from PRICE_CITY_APPLICABLE_LAST_UPDATED_DATE only in case, so SQLite sees one name;
	 * keep the two in different tables.
	 */
	public static final String PTR_LAST_UPDATED_DATE = "lastUpdatedDate";
	public static final String PTR_ID = "ptr_id";

	/**
	 * Price type codes are strings, not ints, so compare them with equals(). A type read with
	 * getInt() must be turned into text before it can match. PARTICULAR_CATEGORY holds the same
	 * text as PRICE_TYPE_DP, but it is a separate constant and must not be used in its place.
	 */
	public static final String PRICE_TYPE_MRP = "1";
	public static final String PRICE_TYPE_DP = "2";
	public static final String PRICE_TYPE_PTR = "3";

	/**
	 * Not the same column as PARENT_CATEGORY_ID. This one is "prn_cat_id" and that one is
	 * "prnt_cat_id", so using the wrong constant reads or writes a different column.
	 */
	public static final String PARENT_CAT_ID = "prn_cat_id";

	public static final String ORDER_TEMP_ID = "order_id";
	public static final String ORDER_TEMP_RETAILER_ID = "retailer_id";
	public static final String ORDER_TEMP_SERVER_RETAILER_ID = "server_retailer_id";
	public static final String ORDER_TEMP_DATE_OF_ORDER = "date_of_order";

	public static final String ORDER_TEMP_TIME_OF_ORDER = "time_of_order";
	public static final String ORDER_TEMP_START_TIME_OF_ORDER = "start_time_of_order";
	public static final String ORDER_TEMP_TAG_ID = "tag_id";
	public static final String ORDER_TEMP_TAG_VALUE = "tag_value";

	public static final String ORDER_TEMP_LOCATION_PROVIDER = "location_provider";
	public static final String ORDER_TEMP_LAT = "lat";
	public static final String ORDER_TEMP_LONG = "long";
	public static final String ORDER_TEMP_ACCURACY_LEVEL = "accuracy_level";

	public static final String ORDER_TEMP_SALESMAN_ID = "salesman_id";
	public static final String ORDER_TEMP_DISTRIBUTOR_ID = "distributor_id";
	public static final String ORDER_TEMP_TOTAL_INVOICE_AMOUNT = "total_invoice_amount";
	public static final String ORDER_TEMP_DISCOUNT_PERCENTAGE = "discount_percentage";

	public static final String ORDER_TEMP_DISCOUNT_AMOUNT = "discount_amount";
	public static final String ORDER_TEMP_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_TEMP_DISCOUNT_DESC = "discount_desc";
	public static final String ORDER_TEMP_DISCOUNT_ID = "discount_id";

	public static final String ORDER_TEMP_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_TEMP_FREE_ITEM_QUANTITY = "free_item_quantity";
	public static final String ORDER_TEMP_TYPE = "type";

	public static final String ORDER_TEMP_COMMENTS = "comments";

	public static final String PARTICULAR_CATEGORY = "2";

	public static final String RETAILER_ID = "retailer_id";
	public static final String RETAILER_LOCATION = "location";
	public static final String RETAILER_DISPLAY_OUTLET = "retailer_display_outlet";
	public static final String RETAILER_LANDLINE = "landline";
	public static final String RETAILER_CHANNEL_ID = "retailer_channel_id";
	public static final String RETAILER_DOB = "date_of_birth";
	public static final String RETAILER_LATITUDE = "latitude";
	public static final String RETAILER_ADDRESS_2 = "address2";
	public static final String RETAILER_CONTACT_PERSON_PHONE_NUMBER_2 = "contact_person_phone_number2";
	public static final String RETAILER_CONTACT_PERSON_NAME_2 = "contact_person_name2";
	public static final String RETAILER_CITY_ID = "city_id";
	public static final String RETAILER_END_DATE = "end_date";
	public static final String RETAILER_DISTRIBUTOR_ID = "retailer_distributor_id";
	public static final String RETAILER_ADDED_BY = "added_by_salesmanid";
	public static final String RETAILER_CITY_NAME = "city_name";
	public static final String RETAILER_CONTACT_PERSON_NAME = "contact_person_name";
	public static final String RETAILER_ADDRESS = "address";
	public static final String RETAILER_LAST_UPDATED_DATE = "last_updated_date";
	public static final String RETAILER_CONTACT_PERSON_PHONE_NUMBER = "contact_person_phone_number";
	public static final String RETAILER_ACCURACY = "accuracy";
	public static final String RETAILER_AUTO_LOCAL_ID = "retailerLocalId";
	public static final String RETAILER_APP_TIME = "app_time";
	public static final String RETAILER_APP_DATE = "app_date";
	public static final String RETAILER_EDITED = "edited";
	/**
	 * The edited flag is the lower-case text "y". SQLite compares text case-sensitively by
	 * default, so "Y" or "yes" will not match a check against this value.
	 */
	public static final String RETAILER_EDITED_TRUE = "y";
	public static final String RETAILER_EMAIL = "email";

	public static final String RETAILER_DISCOUNT_RETAILER_ID = "retailer_id";
	public static final String RETAILER_DISCOUNT_DISCOUNT_ID = "discount_id";
	public static final String MESSAGE = "message";

	public static final String ORDER_DETAILS_TEMP_ID = "order_details_id";
	/**
	 * Named "details_order_id" rather than "order_id", so joining details to orders on this column
	 * doesn't clash with ORDER_TEMP_ID. Other detail columns (discount_id, discount_amount,
	 * discount_percentage, type and more) do repeat order column names and need aliases in such a
	 * join.
	 */
	public static final String ORDER_DETAILS_TEMP_ORDER_ID = "details_order_id";
	public static final String ORDER_DETAILS_TEMP_ITEM_ID = "item_id";
	public static final String ORDER_DETAILS_TEMP_QUANTITY = "quantity";
	public static final String ORDER_DETAILS_TEMP_TOTAL = "total";
	public static final String ORDER_DETAILS_TEMP_PRICE = "price";
	public static final String ORDER_DETAILS_TEMP_PRICE_TYPE = "price_type";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_PERCENTAGE = "discount_percentage";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_AMOUNT = "discount_amount";
	public static final String ORDER_DETAILS_TEMP_TYPE = "type";
	public static final String ORDER_DETAILS_TEMP_COLOR_ID = "color_id";
	public static final String ORDER_DETAILS_TEMP_COLOR_TYPE = "color_type";
	public static final String ORDER_DETAILS_TEMP_STATUS = "status";
	public static final String ORDER_DETAILS_TEMP_TOTAL_FREE_QUANTITY = "total_free_quantity";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_ID = "discount_id";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_DESC = "discount_desc";
	public static final String ORDER_DETAILS_TEMP_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_DETAILS_TEMP_USER_SCHEME_DESC = "user_scheme_desc";

	// ORDER HISTORY
	public static final String ORDER_DETAILS_HISTORY_SERVER_DETAILS_ID = "order_server_details_id";
	/**
	 * "details_server_order_id" keeps this column apart from ORDER_HISTORY_SERVER_ORDER_ID
	 * ("server_order_id") when the two tables are joined.
	 */
	public static final String ORDER_DETAILS_HISTORY_SERVER_ORDER_ID = "details_server_order_id";
	public static final String ORDER_DETAILS_HISTORY_ITEM_ID = "item_id";
	public static final String ORDER_DETAILS_HISTORY_QUANTITY = "quantity";
	public static final String ORDER_DETAILS_HISTORY_TOTAL = "total";
	public static final String ORDER_DETAILS_HISTORY_PRICE = "price";
	public static final String ORDER_DETAILS_HISTORY_PRICE_TYPE = "price_type";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_PERCENTAGE = "discount_percentage";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_AMOUNT = "discount_amount";
	public static final String ORDER_DETAILS_HISTORY_TYPE = "type";
	public static final String ORDER_DETAILS_HISTORY_COLOR_ID = "color_id";
	public static final String ORDER_DETAILS_HISTORY_COLOR_TYPE = "color_type";
	public static final String ORDER_DETAILS_HISTORY_STATUS = "status";
	public static final String ORDER_DETAILS_HISTORY_TOTAL_FREE_QUANTITY = "total_free_quantity";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_ID = "discount_id";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_DESC = "discount_desc";
	public static final String ORDER_DETAILS_HISTORY_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_DETAILS_HISTORY_USER_SCHEME_DESC = "user_scheme_desc";

	/**
	 * These accepted-value columns use camel case. SQLite ignores case in column names, so a name
	 * differing from another only in case would collide with it.
	 */
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_QTY = "acceptedQty";
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_TOTAL = "acceptedTotal";
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_TAG_ID = "tagId";
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_TAG_VALUE = "tagValue";
	public static final String ORDER_DETAILS_HISTORY_LAST_UPDATE_STATUS = "last_update_status";
	public static final String ORDER_DETAILS_HISTORY_LST_UPD_DATE = "lstUpdateDate";

	public static final String REMARKS_BILL = "remarks_bill";
	public static final String PAY_ID = "py_id";
	public static final String PAY_SALEMAN_ID = "py_sal_id";
	public static final String PAY_RETAILER_ID = "py_rt_id";
	public static final String PAY_DISTRIBUTOR_ID = "py_dis_id";
	public static final String PAY_DATE = "py_dt";
	public static final String PAY_TIME = "py_tim";
	public static final String PAY_TYPE = "py_type";
	public static final String PAY_CHEQUE_NO = "py_chq_no";
	public static final String PAY_BANK_NAME = "py_bnk_nam";
	public static final String PAY_CHEQUE_AMOUNT = "py_chq_amount";
	public static final String PAY_THOUSAND = "py_ths";
	public static final String PAY_FIVE_HUND = "py_fiv_hund";
	public static final String PAY_HUND = "py_hund";
	public static final String PAY_FIF = "py_fif";
	public static final String PAY_TWENTY = "py_twn";
	public static final String PAY_TEN = "py_ten";
	public static final String PAY_FIVE = "py_fiv";
	public static final String PAY_TWO = "py_two";
	public static final String PAY_ONE = "py_one";
	public static final String PAY_STATUS = "py_status";

	/**
	 * Where a history order column has a temp counterpart, it reuses the same string
	 * (date_of_order, discount_id, tag_id, comments and so on). Both sets must change together to
	 * keep keys interchangeable.
	 */
	public static final String ORDER_HISTORY_BILL_NO = "bill_no";
	public static final String ORDER_HISTORY_BILL_DATE = "bill_date";
	public static final String ORDER_HISTORY_TOTAL_INVOICE_AMOUNT = "total_invoice_amount";
	public static final String ORDER_HISTORY_DISCOUNT_PERCENTAGE = "discount_percentage";
	public static final String ORDER_HISTORY_ACCEPTED_INVOICE_TOTAL = "accepted_invoice_total";

	public static final String ORDER_HISTORY_FREE_ITEM_QUANTITY = "free_item_quantity";
	public static final String ORDER_HISTORY_TYPE = "type";
	public static final String ORDER_HISTORY_STATUS = "status";
	public static final String ORDER_HISTORY_DATE_OF_ORDER = "date_of_order";
	public static final String ORDER_HISTORY_TIME_OF_ORDER = "time_of_order";
	public static final String ORDER_HISTORY_SERVER_ORDER_ID = "server_order_id";
	public static final String ORDER_HISTORY_TAG_ID = "tag_id";
	public static final String ORDER_HISTORY_TAG_VALUE = "tag_value";
	public static final String ORDER_HISTORY_DISTRIBUTOR_ID = "distributor_id";
	public static final String ORDER_HISTORY_SALESMAN_ID = "salesman_id";

	public static final String ORDER_HISTORY_RETAILER_ID = "retailer_id";
	public static final String ORDER_HISTORY_DISCOUNT_DESC = "discount_desc";
	public static final String ORDER_HISTORY_COMMENTS = "comments";
	public static final String ORDER_HISTORY_DISCOUNT_ID = "discount_id";
	public static final String ORDER_HISTORY_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_HISTORY_DISCOUNT_AMOUNT = "discount_amount";
	public static final String ORDER_HISTORY_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_HISTORY_LAST_UPDATE_STATUS = "last_update_status";
	public static final String ORDER_HISTORY_LST_UPD_DATE = "lstUpdateDate";

	/**
	 * Short camel-case names. "accdisAmt" and "ACCDISAMT" would be the same column to SQLite.
	 */
	public static final String ORDER_HISTORY_ACC_DIS_AMT = "accdisAmt";
	public static final String ORDER_HISTORY_ACC_DIS_ID = "accdisId";
	public static final String ORDER_HISTORY_ACC_DIS_PER = "accdisPer";
	public static final String ORDER_HISTORY_ACC_DIS_TYPE = "accdisType";
	public static final String ORDER_HISTORY_ACC_FREE_ITEMID = "accfrItmId";
	public static final String ORDER_HISTORY_ACC_FREE_ITEM_QTY = "accfrItmQty";

	// Order Combo Discount Temp start
	public static final String ORDER_COMBO_DISCOUNT_TEMP_ID = "order_combo_discount_temp_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_ORDER_ID = "order_combo_discount_temp_order_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_ITEM_ID = "order_combo_discount_temp_item_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_TOTAL_VALUE_OF_ITEMS = "order_combo_discount_temp_total_value_of_items";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_FREE_ITEM_ID = "order_combo_discount_temp_free_item_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_FREE_ITEM_QUANTITY = "order_combo_discount_temp_free_item_quantity";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_ID = "order_combo_discount_temp_discount_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_TYPE = "order_combo_discount_temp_discount_type";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_DESC = "order_combo_discount_temp_discount_desc";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_PERCENTAGE = "order_combo_discount_temp_discount_percentage";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_AMOUNT = "order_combo_discount_temp_discount_amount";
	// Order Combo Discount Temp end

	// //Order Combo Discount History start
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_SERVER_DETAILS_ID = "order_combo_discount_history_server_details_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_SERVER_ORDER_ID = "order_combo_discount_history_server_order_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ITEM_ID = "order_combo_discount_history_item_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_TOTAL_VALUE_OF_ITEMS = "order_combo_discount_history_total_value_of_items";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_FREE_ITEM_ID = "order_combo_discount_history_free_item_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_FREE_ITEM_QUANTITY = "order_combo_discount_history_free_item_quantity";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_ID = "order_combo_discount_history_discount_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_TYPE = "order_combo_discount_history_discount_type";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_DESC = "order_combo_discount_history_discount_desc";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_PERCENTAGE = "order_combo_discount_history_discount_percentage";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_AMOUNT = "order_combo_discount_history_discount_amount";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_STATUS = "order_combo_discount_history_status";

	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_ITEM_ID = "order_combo_discount_history_accepted_item_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_TOTAL_VALUE_OF_ITEMS = "order_combo_discount_history_accepted_total_value_of_items";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_FREE_ITEM_ID = "order_combo_discount_history_accepted_free_item_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_FREE_ITEM_QUANTITY = "order_combo_discount_history_accepted_free_item_quantity";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_ID = "order_combo_discount_history_accepted_discount_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_TYPE = "order_combo_discount_history_accepted_discount_type";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_DESC = "order_combo_discount_history_accepted_discount_desc";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_PERCENTAGE = "order_combo_discount_history_accepted_discount_percentage";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_AMOUNT = "order_combo_discount_history_accepted_discount_amount";

	// ////////////////// REDEEM/////////////////
	public static final String REDEEM_ITEM_ID = "redeem_item_id";
	public static final String REDEEM_ITEM_NAME = "redeem_item_name";
	public static final String REDEEM_ITEM_CODE = "redeem_item_code";
	public static final String REDEEM_ITEM_TYPE = "redeem_item_type";
	public static final String REDEEM_ITEM_POINTS = "redeem_item_points";
	public static final String REDEEM_ITEM_STATUS = "redeem_item_sts";
	// //////////////////Mechanic/////////////////
	public static final String MECHANIC_ID = "mechanic_id";
	public static final String MECHANIC_ENROLLMENT_NUMBER = "enrollment_number";
	public static final String MECHANIC_TOTAL_POINTS = "mechanic_total_points";
	public static final String MECHANIC_LAST_REDEEMED_POINTS = "mechanic_last_redeem_points";
	public static final String MECHANIC_LAST_REDEEMED_DATE = "mechanic_last_redeem_date";
	public static final String MECHANIC_REDEEM_STATUS = "redeem";
	public static final String MECHANIC_REDEEM_STATUS_SEND = "redeemSend";
	public static final String MECHANIC_DISTANCE_FROM_DISTRIBUTOR = "mechanic_distance_distributor";
	public static final String MECHANIC_ENROLL = "mechanic_enroll";
	// //////////////////Quality Issue/////////////////
	public static final String QUALITY_ISSUE_ID = "quality_issue_id";
	public static final String QUALITY_ISSUE_ITEM_ID = "quality_issue_item_id";
	public static final String QUALITY_ISSUE_COMMENT = "quality_issue_cmt";
	public static final String QUALITY_ISSUE_DATE = "quality_issue_dt";
	public static final String QUALITY_ISSUE_TIME = "quality_issue_time";
	public static final String QUALITY_ISSUE_LOCATION_PROVIDER = "quality_issue_loc_prv";
	public static final String QUALITY_ISSUE_LAT = "quality_issue_lat";
	public static final String QUALITY_ISSUE_LONG = "quality_issue_long";
	public static final String QUALITY_ISSUE_ACCURACY = "quality_issue_acc";
	public static final String QUALITY_ISSUE_STATUS = "quality_issue_sts";
	public static final String QUALITY_ISSUE_REASON_ID = "quality_issue_reason_id";
	// //////////////////Location Tracker/////////////////
	public static final String LOCATION_TRACKER_ID = "loc_track_id";
	public static final String LOCATION_TRACKER_DATE = "loc_track_date";
	public static final String LOCATION_TRACKER_TIME = "loc_track_time";
	public static final String LOCATION_TRACKER_MODE = "loc_track_mode";
	public static final String LOCATION_TRACKER_LAT = "loc_track_lat";
	public static final String LOCATION_TRACKER_LONG = "loc_track_long";
	public static final String LOCATION_TRACKER_ACCURACY = "loc_track_accuracy";
	public static final String LOCATION_TRACKER_SALEMAN_ID = "loc_track_salesman_id";
	public static final String LOCATION_TRACKER_SERVER_TIME = "loc_track_server_time";

	// //////////////////PhotoTable/////////////////
	public static final String PHOTO_ID = "photo_id";
	public static final String PHOTO_REF_ID = "ref_id";
	public static final String PHOTO_BASE_64 = "base_64";
	public static final String PHOTO_DATE = "date";
	public static final String PHOTO_TIME = "time";
	public static final String PHOTO_TYPE = "type";
	public static final String PHOTO_STATUS = "status";
	public static final String PHOTO_TAG_ID = "tag_id";
	/**
	 * Kept as the text "10", like the price type codes. Compare it with equals(), and note that as
	 * text it sorts before "2".
	 */
	public static final String PHOTOTYPE_TADA = "10";

}
