/*
 * String key constants shared by other code, so reads and writes of each setting use the same
 * literal. The class holds only static final fields, so it needs no instance. Changing a value
 * changes the key every caller uses; anything stored under the old literal is no longer reached
 * through that constant.
 */
package com.fennevex.mfclmachanic.utility;

public class SoloPrefKeys {

    public static final String KEY_GCM_REGISTRATION_ID = "registration_id";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_CREATE_CHECK_POINT_TABLE = "check_point_table_created";
    public static final String KEY_CHECK_DISTRIBUTOR_STATUS_UPDATE = "distributorStatusUpdate";

    public static final String KEY_LAST_UPDATE_COLOR_MASTER="lstupdateColormaster";
    public static final String KEY_LAST_UPDATE_FILE="lstupdateFile";
    public static final String KEY_LAST_UPDATE_FILE_CATEGORY="lstupdateFileCategory";
    public static final String KEY_LAST_UPDATE_DISTRIBUTOR_STATE_WISE="lstupdateDistributorStateWise2";
    public static final String KEY_CLEAR_LAST_UPDATE="clearLastUpdate";

    public static final String KEY_LAST_UPDATE_TAG="TaglastUpdateddate";
    public static final String KEY_LAST_UPDATE_SCHEME="SchemelastUpdateddate";
    public static final String KEY_LAST_UPDATE_ALWNCE="alwnclastUpdateddate";


    public static final String KEY_ENABLE_DISABLE_LOG = "EnableDisableLog2";

    public static final String KEY_UPDATE_ALL_ORDER_HISTORY_ROW = "updateAllOrderHistroyTableRow";


}
