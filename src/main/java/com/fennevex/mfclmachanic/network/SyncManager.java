package com.fennevex.mfclmachanic.network;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.os.Looper;
import android.preference.PreferenceManager;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.location_tracking_supported_class.DistanceAndLocationTrackingSettings;
import com.fennevex.mfclmachanic.location_tracking_supported_class.IGetDistanceAndLocationData;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import com.fennevex.mfclmachanic.xmlserializer.CategoryRequestXMLSerializer;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance. initialize() must run before any sync method, because app, dbMgr, con,
 * sharedpref, utility and salesmanId stay null until then.
 */
public class SyncManager {

    IGetDistanceAndLocationData iGetDistanceAndLocationData;

    public void setOnGetDistanceAndLocationDataRegister(IGetDistanceAndLocationData obj) {
        iGetDistanceAndLocationData = obj;
    }
    private int SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS = 2;


    public static final String TASK_PRICE_CITY_APPLICABLE = "4";

    public static final String TASK_DISTRIBUTOR_RETAILER_CATEGORY = "2";

    public static final String TASK_DISTRIBUTOR_CATEGORY = "11";

    public static final String TASK_PTR_DETAILS = "5";

    public static final String TASK_DISTRIBUTOR_MASTER = "12";

    public static final String TASK_FOC_DETAIL = "15";

    public static final String TASK_COLOR_MASTER = "10";

    public static final String TASK_SALESMAN_CATEGORY = "6";

    public static final String TASK_DAILY_SYNC = "dailysync";

    public static final String TASK_MANUAL_SYNC = "manual_sync";

    public static final String TASK_CATEGORY = "7";

    public static final String TASK_ITEM_COLOR = "9";

    public static final String TASK_ITEM_MASTER = "8";

    public static final String TASK_ROUTE_ = "0";

    public static final String TASK_ROUTE_RETAILER = "1";

    public static final String TASK_RETAILER = "3";

    public static final String TASK_DISCOUNT_MASTER = "13";

    public static final String TASK_DISCOUNT_DETAIL = "14";

    public static final String TASK_DISCOUNT_PARTY = "17";

    public static final String TASK_DICOUNT_ITEM = "16";

    public static final String TASK_Item = "Item";

    public static final String TASK_Category = "Category";

    public static final String TASK_Scheme = "Scheme";

    public static final String TASK_Route = "Route";

    public static final String TASK_Retailer = "Retailer";

    public static final String TASK_Price = "Price";

    public static final String TASK_Tag = "Tag";

    private final static int DUPLICATE_ENTRY = 1012;

    public static final String TASK_DataFororderHistoryNew ="DataFororderHistoryNew";

    public static final String TASK_DataFororderHistoryUpdation ="DataFororderHistoryUpdation";

    public static final String TASK_OrderHistoryForNew ="OrderHistoryForNew";

    public static final String TASK_OrderHistoryForUpdation ="OrderHistoryForUpdation";

    private final static String TYPE_ORDER = "Yes";
    private final static String TYPE_NO_ORDER = "No";

    private static final String TAG = "SyncManager";
    SoloApplication app;
    private String salesmanId;
    SharedPreferences sharedpref;
    Geocoder geocoder;
    Utility utility;
    static SyncManager sSyncManager;

    Connection con;
    DBManager dbMgr;

    List[] disIdresult = null;

    Object uploadLock = new Object();

    public static SyncManager getInstance() {
        if (sSyncManager == null) {
            sSyncManager = new SyncManager();
        }
        return sSyncManager;
    }

    /**
     * @param application SoloApplication
     */
    public void initialize(SoloApplication application) {
        Log.i(TAG, "::start");
        app = application;
        dbMgr = app.getDbManager();
        con = new Connection(application);
        sharedpref = PreferenceManager.getDefaultSharedPreferences(app);
        utility = new Utility(application);
        // The salesman id is read once here. A later change in the application is not seen until
        // initialize() runs again.
        salesmanId = app.getSalesmanId();
    }

    /**
     * taskCount picks the step to start from, so a sync that stopped at step 3 can resume there.
     * Any value outside 1 to 4 runs no step, sets progress to 4 and returns 0.
     */
    public int mannualSync(int taskCount, ProgressDialog progress) throws Exception {
        Log.i(TAG, "mannualSync::start");
        int res = 0;

        DBManager dbManager = app.getDbManager();
        // each step falls through into the next one; 0 and 1005 let the sync go on
        switch (taskCount) {
            case 1:
                // Tracking is stopped and its preference values are reset before anything is sent.
                // This reset stays in place even when a later step returns early with an error.
                app.stopDistanceTrackingService();
                app.stopLocationTrackingService();
                DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(app);
                DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(app);

                // strating retailer part from here...
                if (!dbMgr.isDistanceTrackingDataSendToServer()) {
                    int distanceTrackingProcessStatus = sendDistanceTrackingData();

                    if (distanceTrackingProcessStatus == 0 || distanceTrackingProcessStatus == 1005) {
                        // ITS OK. WE CAN CONTINUE SYNCING
                    } else {
                        // NOT OKAY. STOP HERE...
                        return distanceTrackingProcessStatus;
                    }
                }
                int locationTrackingProcessStatus = sendLocationTrackingData();
                if(locationTrackingProcessStatus == 0 || locationTrackingProcessStatus == 1005){
                    // ITS OK. WE CAN CONTINUE SYNCING
                }
                else {
                    // NOT OKAY. STOP HERE...
                    return locationTrackingProcessStatus;
                }


                if (progress != null) progress.setProgress(1);
                // A finished manual step also marks the daily checkpoint, so both checkpoint
                // records show this step as done.
                dbManager.updateCheckPointofManualSync("Retailer", "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync("Retailer", "completed", utility.getCurrentDate());
            case 2:
                int custStatus = synCategoryTransactionUpdate();
                if (custStatus == 0 || custStatus == 1005) {

                } else {

                    return custStatus;
                }
                int synRoutePlan = syncTechnicianPoints();
                if (synRoutePlan == 0 || synRoutePlan == 1005) {

                } else {
                    return synRoutePlan;
                }
                int customerStatus = syncCustomerDetails();
                if (customerStatus == 0 || customerStatus == 1005) {

                } else {
                    return customerStatus;
                }
                int accsript = synManualCategoryTransactionUpdate();
                if (accsript == 0 || accsript == 1005) {

                } else {
                    return accsript;
                }

                if (progress != null) progress.setProgress(2);
                dbManager.updateCheckPointofManualSync("Category", "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync("Category", "completed", utility.getCurrentDate());
            case 3:
                if (progress != null) progress.setProgress(3);
                dbManager.updateCheckPointofManualSync("Scheme", "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync("Scheme", "completed", utility.getCurrentDate());
            case 4:
                int scriptsVersionStatus = syncGcmMessages();
                if (scriptsVersionStatus == 0 || scriptsVersionStatus == 1005) {

                } else {
                    return scriptsVersionStatus;
                }

                int subcat = syncFileCategory();
                if (subcat == 0 || subcat == 1005) {

                } else {
                    return subcat;
                }

                // res is set only here. After a full run from step 4 the method returns what
                // syncFile gave, which can be 1005 as well as 0.
                res = syncFile();
                if (res == 0 || res == 1005) {

                } else {
                    return res;
                }

                Log.i(TAG, "Manual Sync Start");

                sharedpref.getBoolean("isTrackingFeaturesEnable", false);

                // The upload runs on its own thread, and the sync does not wait for it. The Tag
                // checkpoint and progress 4 are written whether or not the upload finishes or
                // fails.
                Runnable uploadTask = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Looper.prepare() gives this worker thread a message queue, which
                            // Android requires before Handlers can be created on it. Looper.loop()
                            // does not return until that looper is quit, so the thread stays alive
                            // after uploadFile().
                            Looper.prepare();
                            con.uploadFile();
                            Looper.loop();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.printStackTrack(e);
                        }
                    }
                };
                new Thread(uploadTask).start();


                dbManager.updateCheckPointofManualSync("Tag", "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync("Tag", "completed", utility.getCurrentDate());
        }

        if (progress != null) progress.setProgress(4);
        Log.i(TAG, "mannualSync::stop");
        // Reached only when taskCount was outside 1 to 4 (res is 0), or after step 4 completed.
        return res;
    }

    /**
     * Same resume scheme as mannualSync, with a shorter step list. Location tracking data is not
     * sent here, and only the daily checkpoints are updated.
     */
    public int dailySync(int taskCount, ProgressDialog progress) throws Exception {
        Log.i(TAG, "dailySync::start");
        int res = 0;

        DBManager dbManager = app.getDbManager();

        // each step falls through into the next one; 0 and 1005 let the sync go on
        switch (taskCount) {

            case 1:
                app.stopDistanceTrackingService();
                app.stopLocationTrackingService();
                DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(app);
                DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(app);

                if (!dbMgr.isDistanceTrackingDataSendToServer()) {
                    int distanceTrackingProcessStatus = sendDistanceTrackingData();

                    if (distanceTrackingProcessStatus == 0 || distanceTrackingProcessStatus == 1005) {
                        // ITS OK. WE CAN CONTINUE SYNCING
                    } else {
                        // NOT OKAY. STOP HERE...
                        return distanceTrackingProcessStatus;
                    }
                }

                if (progress != null) progress.setProgress(1);
                dbManager.updateCheckPointofDailySync("Retailer", "completed", utility.getCurrentDate());
            case 2:
                int dailyres = synManualCategoryTransactionUpdate();
                if (dailyres == 0 || dailyres == 1005) {

                } else {
                    return dailyres;
                }

                int custStatus = syncCustomerDetails();
                if (custStatus == 0 || custStatus == 1005) {

                } else {

                    return custStatus;
                }

                if (progress != null) progress.setProgress(2);
                dbManager.updateCheckPointofDailySync("Category", "completed", utility.getCurrentDate());
            case 3:
                if (progress != null) progress.setProgress(3);
                dbManager.updateCheckPointofDailySync("Scheme", "completed", utility.getCurrentDate());
            case 4:
                int autosurveydata = autoSyncSurvey();
                if (autosurveydata == 0 || autosurveydata == 1005) {

                } else {
                    return autosurveydata;
                }

                int subcat = syncFileCategory();
                if (subcat == 0 || subcat == 1005) {

                } else {
                    return subcat;
                }

                res = syncFile();
                if (res == 0 || res == 1005) {

                } else {
                    return res;
                }

                sharedpref.getBoolean("isTrackingFeaturesEnable", false);
                dbManager.updateCheckPointofDailySync("Tag", "completed", utility.getCurrentDate());

                if (progress != null) progress.setProgress(4);
                Log.i(TAG, "dailySync::stop");
                // Step 4 returns from inside the switch, so the lines after it run only for a
                // taskCount outside 1 to 4, which returns 0.
                return res;
        }
        Log.i(TAG, "dailySync::stop");
        return res;
    }


    private void setComboTypeScheme() {
        try {
            app.getDbManager().setItemTypeCombo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Temp ids of kind "5" are cleared only when the category, color and price calls all return 0
     * or 1005. On an early return they stay in place for the next attempt.
     */
    private int syncNewItem()
            throws Exception {
        Log.i(TAG, "syncNewItem::start");
        int status;
        DBManager dbManager = app.getDbManager();

        try {
            List<String> categoryIdList = dbManager.getSalesmanAllCategoryId(salesmanId);
            //call category web service
            status = syncNewItem(new CategoryRequestXMLSerializer().buildCategoryRequestXml(categoryIdList));
            if (status == 0 || status == 1005) {

            } else {
                return status;
            }

            List<String> itemIdList = dbManager.getTransactionTempId("5");
            // A null or empty id list skips the color and price calls. The returned status then
            // comes from the category call.
            if (itemIdList != null) {
                if (itemIdList.size() > 0) {
                    //call color web service
                    int colorStatus = syncNewItemColor(itemIdList);
                    if (colorStatus == 0 || colorStatus == 1005) {

                    } else {
                        return colorStatus;
                    }
                    //call price web service
                    status = syncPriceOfNewItems(itemIdList);

                    if (status == 0 || status == 1005) {

                    } else {
                        return status;
                    }
                }
            }
            dbManager.clearTransactionTempId("5");

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;

        }
        Log.i(TAG, "syncNewItem::stop");
        return status;
    }

    private int synManualRouteTransactionalUpdate()
            throws Exception {
        Log.i(TAG, "synManualRouteTransactionalUpdate::start");
        int status;
        DBManager dbManager = app.getDbManager();

        try {

            // The distributor ids are read before kind "1" is cleared, and they are still passed
            // on further down. Clearing happens before any network call, so these ids are gone
            // even if a later step fails.
            List<String> distributorIdList = dbManager.getTransactionTempId("1");

            dbManager.clearTransactionTempId("1");

            // checks a freshly created list, so this block always runs
            if (new ArrayList<String>().size() == 0) {
                List<String[]> customerList = dbManager.getCustomerIdandDate();
                status = syncCustomersDetailsManual(customerList);
                if (status == 0 || status == 1005) {

                } else {
                    return status;
                }

                dbManager.getTransactionTempId("7");

            }
            dbManager.clearTransactionTempId("7");

            List<String> stateList = dbManager.getStateListForRetailer();
            if (stateList != null) {
                if (stateList.size() != 0) {
                    status = syncRetailerDetailsStatewiseManual(stateList);
                    if (status == 0
                            || status == 1005) {
                    } else {
                        return status;
                    }

                }
            }

            status = syncDistributorRetailerCategory(distributorIdList, "2");
            if (status == 0
                    || status == 1005) {
            } else {
                return status;
            }

            List<String> retailerCategoryIdList = dbManager.getTransactionTempId("2");

            // Price-city data is fetched only when the kind "2" list is empty and not null.
            if (retailerCategoryIdList != null && retailerCategoryIdList.size() == 0) {
                status = syncPriceCityApplicableManual(dbManager
                        .getCityListFromPriceCityApplicable());
                if (status == 0
                        || status == 1005) {
                } else {
                    return status;
                }
            }
            List<String> cityNameList = dbManager.getCityIdForPtr();
            status = syncPTRDetails(cityNameList);
            if (status == 0
                    || status == 1005) {
            } else {
                return status;
            }

            // Kind "2" ids are cleared only after the PTR call succeeded.
            dbManager.clearTransactionTempId("2");

            List<String[]> cityIdandDate = dbManager.getCityIdAndDateFromPtr();

            status = synPTRDetailsManual(cityIdandDate);

        } catch (Exception e) {
            Log.e("SyncManager.java :: synManualRouteTransactionalUpdate() :: ",
                    e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;

        }
        // At this point status holds the result of synPTRDetailsManual.
        if (status == 0
                || status == 1005) {

        } else {
            return status;
        }
        Log.i(TAG, "synManualRouteTransactionalUpdate::stop");
        return status;
    }

    private int synManualCategoryTransactionUpdate()
            throws Exception {
        Log.i(TAG, "synManualCategoryTransactionUpdate::start");
        int status;
        DBManager dbManager = app.getDbManager();

        try {
            List<String> distributorIdList = dbManager
                    .getTransactionTempId("5");
            int itemStatus;
            // The item master is synced only when the kind "5" list is empty and not null. A null
            // or non-empty list sets itemStatus to 1007. The ids are still cleared, and the method
            // then returns 1007, which callers treat as a stop because it is neither 0 nor 1005.
            if (distributorIdList != null && distributorIdList.size() == 0) {
                itemStatus = syncItemMasterManual(dbManager.getItemIdandDate());
                if (itemStatus == 0
                        || itemStatus == 1005) {

                } else {
                    return itemStatus;
                }
                dbManager
                        .getTransactionTempId("5");
            } else
                itemStatus = 1007;
            // Cleared before the itemStatus check below, so kind "5" ids are dropped on the 1007
            // path too.
            dbManager.clearTransactionTempId("5");

            dbManager.getItemIdAll();

            if (itemStatus == 0
                    || itemStatus == 1005) {

            } else {
                return itemStatus;
            }

            List<String[]> categoryId = dbManager.getCategoryIdandDate();

            status = syncCategoryManual(categoryId);
            if (status == 0
                    || status == 1005) {

            } else {
                return status;
            }

            dbManager.getPriceIdandDate();

            dbManager.getDistributorIdandDate();

            List<String> disId = dbManager.getTransactionTempId("3");
            if (disId != null && disId.size() > 0) {
                dbMgr.clearTransactionTempId("3");
            }

            // The returned status comes from syncCategoryManual. The outcome of this call does not
            // change it, while an exception it throws is logged and rethrown.
            syncDistributorMasterManualStateWise();

        } catch (Exception e) {
            Log.e("SyncManager.java :: synManualCategoryTransactionUpdate() :: ",
                    e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;

        }
        Log.i(TAG, "synManualCategoryTransactionUpdate::stop");
        return status;
    }

    private int synDailySchemeTransactionalUpdate()
            throws Exception {
        Log.i(TAG, "synDailySchemeTransactionalUpdate::start");
        app.getDbManager();
        sharedpref.getString("SchemelastUpdateddate", "");
        return 1007;
    }
}
