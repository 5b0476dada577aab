/*
 * Exchanges data between the app and the server. Download methods fetch XML through the shared
 * Connection, parse it with SAX handlers and write the rows into the local database through
 * DBManager. Upload methods serialize pending local rows, post them one at a time, and delete or
 * mark each row the server accepts. mannualSync and dailySync chain these steps in stages, and
 * autoSyncSurvey runs every upload in a fixed order; each step returns an int status where 0 and
 * 1005 let the chain go on and 1004 or 1001 stop it. Temporary id groups in the database ("1",
 * "2", "3", "4", "5", "7") carry ids from one step to the next. initialize must run on the single
 * instance before anything else, because every shared field starts null.
 */
package com.fennevex.mfclmachanic.network;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import com.fennevex.mfclmachanic.XMLparsers.AllowanceHandler;
import com.fennevex.mfclmachanic.XMLparsers.AllowanceListHandler;
import com.fennevex.mfclmachanic.XMLparsers.AttendanceHandler;
import com.fennevex.mfclmachanic.XMLparsers.AttendanceReportHandler;
import com.fennevex.mfclmachanic.XMLparsers.CategoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.ChannelMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.CheckInOutHandler;
import com.fennevex.mfclmachanic.XMLparsers.ColorMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.CommunicationHandler;
import com.fennevex.mfclmachanic.XMLparsers.ComplaintHandler;
import com.fennevex.mfclmachanic.XMLparsers.CustomerClassMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.CustomerDetailsHandler;
import com.fennevex.mfclmachanic.XMLparsers.CustomerTypeMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.DiscountDetailHandler;
import com.fennevex.mfclmachanic.XMLparsers.DiscountHandler;
import com.fennevex.mfclmachanic.XMLparsers.DiscountItemHandler;
import com.fennevex.mfclmachanic.XMLparsers.DiscountPartyHandler;
import com.fennevex.mfclmachanic.XMLparsers.DistanceTrackSubmittingingDataHandler;
import com.fennevex.mfclmachanic.XMLparsers.DistributorCategoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.DistributorMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.DistributorRetailerCategoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.DsrCommentMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.EditRetailerHandler;
import com.fennevex.mfclmachanic.XMLparsers.FileCategoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.FileHandler;
import com.fennevex.mfclmachanic.XMLparsers.FocDetailHandler;
import com.fennevex.mfclmachanic.XMLparsers.GcmMessagesHandler;
import com.fennevex.mfclmachanic.XMLparsers.GcmReplyMessageHandler;
import com.fennevex.mfclmachanic.XMLparsers.GiftDeliveryHandler;
import com.fennevex.mfclmachanic.XMLparsers.ItemColorHandler;
import com.fennevex.mfclmachanic.XMLparsers.ItemHandler;
import com.fennevex.mfclmachanic.XMLparsers.LatestApkVersionDetailsHandler;
import com.fennevex.mfclmachanic.XMLparsers.LocationIdHandler;
import com.fennevex.mfclmachanic.XMLparsers.Locationhandler;
import com.fennevex.mfclmachanic.XMLparsers.MarketIntellgenceHandler;
import com.fennevex.mfclmachanic.XMLparsers.MasterCategoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.OrderHistoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.OrderIdHandler;
import com.fennevex.mfclmachanic.XMLparsers.PaymentCollectionHandler;
import com.fennevex.mfclmachanic.XMLparsers.PriceCityApplicableHandler;
import com.fennevex.mfclmachanic.XMLparsers.PriceMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.PriceMasterManualHandler;
import com.fennevex.mfclmachanic.XMLparsers.PtrDetailsHandler;
import com.fennevex.mfclmachanic.XMLparsers.PtrDetailsManualHandler;
import com.fennevex.mfclmachanic.XMLparsers.QualityIssueHandler;
import com.fennevex.mfclmachanic.XMLparsers.QualityReasonHandler;
import com.fennevex.mfclmachanic.XMLparsers.ReasonCommentMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.RedeemItemHandler;
import com.fennevex.mfclmachanic.XMLparsers.RetailerDueAmountHandler;
import com.fennevex.mfclmachanic.XMLparsers.RetailerHandler;
import com.fennevex.mfclmachanic.XMLparsers.RetailerIdHandler;
import com.fennevex.mfclmachanic.XMLparsers.RetailerMarginHandler;
import com.fennevex.mfclmachanic.XMLparsers.RetailerToDistributorMapHandler;
import com.fennevex.mfclmachanic.XMLparsers.RouteHandler;
import com.fennevex.mfclmachanic.XMLparsers.RouteRetailerHandler;
import com.fennevex.mfclmachanic.XMLparsers.SalesmanCategoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.SerialNumberHandler;
import com.fennevex.mfclmachanic.XMLparsers.SerialNumberHistoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.State_CityHandler;
import com.fennevex.mfclmachanic.XMLparsers.StockHandler;
import com.fennevex.mfclmachanic.XMLparsers.SurveyIdHandler;
import com.fennevex.mfclmachanic.XMLparsers.TagHandler;
import com.fennevex.mfclmachanic.XMLparsers.Taluka_MarketHandler;
import com.fennevex.mfclmachanic.XMLparsers.TargetIncentiveAchievedMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.TargetIncentiveMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.TechnicianPointsHandler;
import com.fennevex.mfclmachanic.XMLparsers.TroubleTicketsHandler;
import com.fennevex.mfclmachanic.XMLparsers.TroubleTicketsReplyMessageHandler;
import com.fennevex.mfclmachanic.XMLparsers.UploadDocumentIdHandler;
import com.fennevex.mfclmachanic.XMLparsers.WelcomeGiftHandler;
import com.fennevex.mfclmachanic.XMLparsers.WelcomeGiftHistoryHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.AllowanceDAONew;
import com.fennevex.mfclmachanic.dao.AttendanceDAO;
import com.fennevex.mfclmachanic.dao.CFLOrderDao;
import com.fennevex.mfclmachanic.dao.CFLOrderDetailDao;
import com.fennevex.mfclmachanic.dao.CallLogHistoryDao;
import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.ChannelMasterDao;
import com.fennevex.mfclmachanic.dao.CheckInCheckOutDAO;
import com.fennevex.mfclmachanic.dao.ChequeImageBean;
import com.fennevex.mfclmachanic.dao.CityDAO;
import com.fennevex.mfclmachanic.dao.ColorMasterBean;
import com.fennevex.mfclmachanic.dao.CommentDAO;
import com.fennevex.mfclmachanic.dao.CommentDsrDao;
import com.fennevex.mfclmachanic.dao.CommunicationDao;
import com.fennevex.mfclmachanic.dao.ComplaintDao;
import com.fennevex.mfclmachanic.dao.CustomerClassDao;
import com.fennevex.mfclmachanic.dao.CustomerTypeDAO;
import com.fennevex.mfclmachanic.dao.Discount;
import com.fennevex.mfclmachanic.dao.DiscountDetailData;
import com.fennevex.mfclmachanic.dao.DiscountItem;
import com.fennevex.mfclmachanic.dao.DiscountParty;
import com.fennevex.mfclmachanic.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.mfclmachanic.dao.DistributorCategoryBean;
import com.fennevex.mfclmachanic.dao.DistributorMasterBean;
import com.fennevex.mfclmachanic.dao.DistributorRetailerCategoryBean;
import com.fennevex.mfclmachanic.dao.FileDAO;
import com.fennevex.mfclmachanic.dao.FocDetailData;
import com.fennevex.mfclmachanic.dao.GcmMessageDAO;
import com.fennevex.mfclmachanic.dao.GiftDeliveryDAO;
import com.fennevex.mfclmachanic.dao.ItemBean;
import com.fennevex.mfclmachanic.dao.ItemColorBean;
import com.fennevex.mfclmachanic.dao.LatestApkVersionDetailsDAO;
import com.fennevex.mfclmachanic.dao.LocationTrackBean;
import com.fennevex.mfclmachanic.dao.LoginBean;
import com.fennevex.mfclmachanic.dao.MarketDAO;
import com.fennevex.mfclmachanic.dao.MarketIntelliGenceDao;
import com.fennevex.mfclmachanic.dao.MasterCategoryMarginDao;
import com.fennevex.mfclmachanic.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderComboDiscountTempDAO;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderDetailsTempDAO;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;
import com.fennevex.mfclmachanic.dao.PaymentCollectionBean;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.PriceCityApplicable;
import com.fennevex.mfclmachanic.dao.PriceMaster;
import com.fennevex.mfclmachanic.dao.PtrDetails;
import com.fennevex.mfclmachanic.dao.QualityIssueDao;
import com.fennevex.mfclmachanic.dao.QualityReasonDao;
import com.fennevex.mfclmachanic.dao.ReasonDao;
import com.fennevex.mfclmachanic.dao.RedeemItemsDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.RetailerDueAmountDao;
import com.fennevex.mfclmachanic.dao.RetailerLocationBean;
import com.fennevex.mfclmachanic.dao.RetailerToDistriburorMapDao;
import com.fennevex.mfclmachanic.dao.RouteBean;
import com.fennevex.mfclmachanic.dao.RouteRetailerBean;
import com.fennevex.mfclmachanic.dao.SalesmanCategoryBean;
import com.fennevex.mfclmachanic.dao.SerialNumberDao;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;
import com.fennevex.mfclmachanic.dao.StateDAO;
import com.fennevex.mfclmachanic.dao.StockBean;
import com.fennevex.mfclmachanic.dao.SurveyDAO;
import com.fennevex.mfclmachanic.dao.TagDAO;
import com.fennevex.mfclmachanic.dao.TalukaDAO;
import com.fennevex.mfclmachanic.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.mfclmachanic.dao.TargetIncentiveMasterDAO;
import com.fennevex.mfclmachanic.dao.TroubleTicketsDAO;
import com.fennevex.mfclmachanic.dao.UploadDocumentsDao;
import com.fennevex.mfclmachanic.dao.WelcomeGiftDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.distance_tracking.WriteToSdCard;
import com.fennevex.mfclmachanic.location_tracking_supported_class.DistanceAndLocationTrackingSettings;
import com.fennevex.mfclmachanic.location_tracking_supported_class.IGetDistanceAndLocationData;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.WithoutProgressDataUpload;
import com.fennevex.mfclmachanic.utility.DownloadManager;
import com.fennevex.mfclmachanic.utility.FileManager;
import com.fennevex.mfclmachanic.utility.Utility;
import com.fennevex.mfclmachanic.xmlserializer.AllowanceXMLSerializerNew;
import com.fennevex.mfclmachanic.xmlserializer.AttendanceXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.CFLOrderSerializer;
import com.fennevex.mfclmachanic.xmlserializer.CallLogSerializer;
import com.fennevex.mfclmachanic.xmlserializer.CategoryRequestXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.CheckInOutXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.ChequeImageXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.CitySerilaizerForTaluka;
import com.fennevex.mfclmachanic.xmlserializer.CommentXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.CommunicationSerilizer;
import com.fennevex.mfclmachanic.xmlserializer.DiscountDetailXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.DistanceAndLocationRequestXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.FocDetailXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.GcmReplyMessageXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.GiftDeliveryXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.ItemColorManualXmlSerializer;
import com.fennevex.mfclmachanic.xmlserializer.ItemMasterManualXmlSerializer;
import com.fennevex.mfclmachanic.xmlserializer.LocationTrackingXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.LocationXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.MarketIntelligenceSerializer;
import com.fennevex.mfclmachanic.xmlserializer.NoOrderXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.OpeningStockXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.OrderHistoryXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.PaymentCollectionXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.PriceCityApplicableManualXmlSerializer;
import com.fennevex.mfclmachanic.xmlserializer.PriceCityApplicableXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.PriceMasterManualXmlSerializer;
import com.fennevex.mfclmachanic.xmlserializer.QualityIssueXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.RedeemItemPointsOrderSerializer;
import com.fennevex.mfclmachanic.xmlserializer.RetailerRequestManualXmlSerializer;
import com.fennevex.mfclmachanic.xmlserializer.RetailerRequestStateWiseXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.RetailerRequestXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.SalesReturnXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.SalesmanComplaintXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.SerialNumberSerializer;
import com.fennevex.mfclmachanic.xmlserializer.SurveyRequestXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.TroubleTicketsReplyMessageXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.WelcomeGiftSerializer;
import com.fennevex.mfclmachanic.xmlserializer.orderXMLSerializer;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
public class SyncManager {

    /**
     * Callback handed to
     * DistanceAndLocationTrackingSettings.syncDistanceAndLocationTrackingSettings during
     * mannualSync and dailySync, but only when the "isTrackingFeaturesEnable" preference is true.
     * It stays null until setOnGetDistanceAndLocationDataRegister is called, and that null is what
     * gets passed on.
     */
    IGetDistanceAndLocationData iGetDistanceAndLocationData;

    public void setOnGetDistanceAndLocationDataRegister(IGetDistanceAndLocationData obj) {
        iGetDistanceAndLocationData = obj;
    }
    /**
     * Month count handed to Utility.getFromDate by both syncOrderHistoryTableRetailerWise
     * overloads to work out the start date of the retailer order-history window. The value used is
     * 2.
     */
    private int SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS = 2;


    /**
     * Public task keys for callers. The numbered keys are strings of digits, not ints, so they
     * must be compared with equals; keys such as TASK_DAILY_SYNC and TASK_Item are plain words.
     */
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

    /**
     * Server status that every upload loop below treats as "already stored on the server". In most
     * loops it clears or marks the local row just as a success does, so the record is not sent
     * again.
     */
    private final static int DUPLICATE_ENTRY = 1012;

    public static final String TASK_DataFororderHistoryNew ="DataFororderHistoryNew";

    public static final String TASK_DataFororderHistoryUpdation ="DataFororderHistoryUpdation";

    public static final String TASK_OrderHistoryForNew ="OrderHistoryForNew";

    public static final String TASK_OrderHistoryForUpdation ="OrderHistoryForUpdation";

    /**
     * Order-type values. sendOrderOrNoOrder compares the same literal strings inline, and also
     * accepts "Adhoc" as an order.
     */
    private final static String TYPE_ORDER = "Yes";
    private final static String TYPE_NO_ORDER = "No";

    private static final String TAG = "SyncManager";
    /**
     * Application object, set by initialize. It supplies the DBManager, the current salesman id,
     * setters for shared state such as technician points, and the tracking-service controls.
     */
    SoloApplication app;
    /**
     * Copied from app once in initialize. setCustomerDetails later calls app.setSalesmanId, but
     * this field keeps the old value until initialize runs again, so survey lookups and category
     * lookups keep using the old id.
     */
    private String salesmanId;
    SharedPreferences sharedpref;
    Geocoder geocoder;
    Utility utility;
    /**
     * The single instance returned by getInstance, held statically for the life of the process.
     */
    static SyncManager sSyncManager;

    /**
     * Shared Connection used by the download methods. Most upload methods build their own
     * Connection from app instead of using this one.
     */
    Connection con;
    /**
     * DBManager taken from app in initialize. Several methods also call app.getDbManager() or
     * declare a local dbMgr that hides this field; all of them are used the same way.
     */
    DBManager dbMgr;

    List[] disIdresult = null;

    Object uploadLock = new Object();

    /**
     * Creates the instance on first use and returns the same one afterwards. Creating it sets no
     * fields, so initialize must be called before any sync method or they fail on null fields.
     */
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
        // Sets up every dependency in one place: the database manager, the shared Connection,
        // default shared preferences, a Utility, and a Geocoder for the device's default locale.
        // Calling it again replaces them all.
        Log.i(TAG, "::start");
        app = application;
        dbMgr = app.getDbManager();
        con = new Connection(application);
        sharedpref = PreferenceManager.getDefaultSharedPreferences(app);
        utility = new Utility(application);
        geocoder = new Geocoder(application, Locale.getDefault());
        salesmanId = app.getSalesmanId();
    }

    /**
     * Runs the manual sync starting at stage taskCount (1 to 4). Each case falls through into the
     * next, so taskCount 3 writes the Scheme checkpoint and then runs all of stage 4. The first
     * step whose status is neither 0 nor 1005 is returned at once. Each finished stage is recorded
     * as completed with today's date in both the manual and daily checkpoint records. Any other
     * taskCount skips the switch, sets progress to 4 and returns 0. progress may be null.
     */
    public int mannualSync(int taskCount, ProgressDialog progress) throws Exception {
        Log.i(TAG, "mannualSync::start");
        int res = 0;

        DBManager dbManager = app.getDbManager();
        // each step falls through into the next one; 0 and 1005 let the sync go on
        switch (taskCount) {
            case 1:
                // Both tracking services are stopped and their preference values reset before the
                // distance and location data is uploaded further down in this stage.
                app.stopDistanceTrackingService();
                app.stopLocationTrackingService();
                DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(app);
                DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(app);

                // strating retailer part from here...
                int routeStatus = synDailyRouteTransactionalUpdate();
                if (routeStatus == 0 || routeStatus == 1005) {

                } else {
                    return routeStatus;
                }
                // Distance data is uploaded only while the database reports it has not yet been
                // sent; location data is uploaded on every run. Neither upload can return anything
                // but 0 unless the server sends 1004 or 1001.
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


                // Progress 1 and the Retailer checkpoint are written only after every
                // retailer-stage step has passed.
                if (progress != null) progress.setProgress(1);
                dbManager.updateCheckPointofManualSync("Retailer", "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync("Retailer", "completed", utility.getCurrentDate());
            case 2:
                // Category stage, in order: salesman categories, categories and items,
                // distributors and colors, then technician points, customer details, DSR comment
                // types and quality reasons, and finally the manual item and category refresh.
                int custStatus = synCategoryTransactionUpdate();
                if (custStatus == 0 || custStatus == 1005) {

                } else {

                    return custStatus;
                }
                // The variable name does not match the call; this status comes from
                // syncTechnicianPoints.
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
                int dsrCommentTypeStatus = syncDSRCommentTypeList();
                if (dsrCommentTypeStatus == 0 || dsrCommentTypeStatus == 1005) {

                } else {
                    return dsrCommentTypeStatus;
                }
                int qualityReasonStatus = syncQualityReasonList();
                if (qualityReasonStatus == 0 || qualityReasonStatus == 1005) {

                } else {
                    return qualityReasonStatus;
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
                // Stage 3 makes no server call. It only moves the progress bar and records the
                // Scheme checkpoint.
                if (progress != null) progress.setProgress(3);
                dbManager.updateCheckPointofManualSync("Scheme", "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync("Scheme", "completed", utility.getCurrentDate());
            case 4:
                // The variable name does not match the call; this status comes from
                // syncGcmMessages.
                int scriptsVersionStatus = syncGcmMessages();
                if (scriptsVersionStatus == 0 || scriptsVersionStatus == 1005) {

                } else {
                    return scriptsVersionStatus;
                }

                // SyncLatestApkVersionDetails returns 0 for every outcome except a 1004 or 1001
                // from the server, so only those two can stop the sync here.
                int apkVersionStatus = SyncLatestApkVersionDetails();
                if (apkVersionStatus == 0 || apkVersionStatus == 1005) {

                } else {
                    return apkVersionStatus;
                }

                int subcat = syncFileCategory();
                if (subcat == 0 || subcat == 1005) {

                } else {
                    return subcat;
                }

                // res is set only here. If every later step passes, syncFile's status (0 or 1005)
                // is what mannualSync returns, because tagStatus is never copied into res.
                res = syncFile();
                if (res == 0 || res == 1005) {

                } else {
                    return res;
                }

                Log.i(TAG, "Manual Sync Start");

                // The result of the tracking-settings sync is not checked, so a failure there
                // never stops the manual sync.
                if (sharedpref.getBoolean("isTrackingFeaturesEnable", false)) DistanceAndLocationTrackingSettings.syncDistanceAndLocationTrackingSettings(app, iGetDistanceAndLocationData);

                // File upload runs on its own thread, so the sync does not wait for it. Exceptions
                // inside it are only logged, and mannualSync's status never reflects the upload's
                // outcome.
                Runnable uploadTask = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Looper.prepare() gives this worker thread a message queue, which
                            // Android requires before Handlers can be created on it. A quit is
                            // posted behind the messages already queued by uploadFile(), so
                            // Looper.loop() returns once they are handled and the thread ends.
                            Looper.prepare();
                            con.uploadFile();
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Looper.myLooper().quit();
                                }
                            });
                            Looper.loop();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.printStackTrack(e);
                        }
                    }
                };
                // The thread starts before the tag sync, so the tag request and the file upload
                // can be in flight at the same time.
                new Thread(uploadTask).start();

                int tagStatus = syncDailyTagTable();
                if (tagStatus == 0 || tagStatus == 1005) {

                } else {
                    return tagStatus;
                }

                dbManager.updateCheckPointofManualSync("Tag", "completed", utility.getCurrentDate());
                dbManager.updateCheckPointofDailySync("Tag", "completed", utility.getCurrentDate());
        }

        // Reached after stage 4 for taskCount 1 to 4, and also when taskCount matches no case.
        if (progress != null) progress.setProgress(4);
        Log.i(TAG, "mannualSync::stop");
        return res;
    }

    /**
     * Daily variant of mannualSync with the same fall-through stages and the same 0/1005 continue
     * rule. Stage 1 sends no location tracking data. Stage 2 runs the manual category refresh and
     * customer details only. Stage 4 first uploads all pending local data through autoSyncSurvey.
     * Only the daily checkpoints are written. Case 4 returns from inside the switch, so a
     * taskCount outside 1 to 4 returns 0 without setting progress 4.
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

                int routeStatus = synDailyRouteTransactionalUpdate();
                if (routeStatus == 0 || routeStatus == 1005) {

                } else {
                    return routeStatus;
                }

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
                // The manual item and category refresh runs before customer details here, the
                // reverse of the order in mannualSync.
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
                // autoSyncSurvey uploads every pending local record. Only a 1004 or 1001 from it,
                // or an exception, stops the daily sync before files and tags are fetched.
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

                // Same tracking-settings call as in mannualSync; its result is ignored.
                if (sharedpref.getBoolean("isTrackingFeaturesEnable", false)) DistanceAndLocationTrackingSettings.syncDistanceAndLocationTrackingSettings(app, iGetDistanceAndLocationData);
                int tagStatus = syncDailyTagTable();
                if (tagStatus == 0 || tagStatus == 1005) {

                } else {
                    return tagStatus;
                }
                dbManager.updateCheckPointofDailySync("Tag", "completed", utility.getCurrentDate());

                if (progress != null) progress.setProgress(4);
                Log.i(TAG, "dailySync::stop");
                return res;
        }
        Log.i(TAG, "dailySync::stop");
        return res;
    }


    /**
     * Asks the database to mark combo item types. Any exception is printed and ignored, so the
     * caller never learns whether it failed.
     */
    private void setComboTypeScheme() {
        try {
            app.getDbManager().setItemTypeCombo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches items in the salesman's categories. setNewItem stores only the new ones and records
     * their ids in temp group "5". For those ids the method then fetches colors and prices. Group
     * "5" is cleared only after both follow-up calls pass; an early return leaves the ids in
     * place. Exceptions are logged and rethrown.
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

            // Group "5" was just filled by setNewItem through syncNewItem(String); a null or empty
            // group skips both follow-up requests.
            List<String> itemIdList = dbManager.getTransactionTempId("5");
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

    /**
     * Manual refresh of retailer-side data. The steps refresh customers by id and date, retailers
     * by state, distributor-retailer categories for the retailer ids that were in temp group "1",
     * price-city data when group "2" is empty, and PTR details, first for all cities and then by
     * city id and date. Exceptions are logged and rethrown.
     */
    private int synManualRouteTransactionalUpdate()
            throws Exception {
        Log.i(TAG, "synManualRouteTransactionalUpdate::start");
        int status;
        DBManager dbManager = app.getDbManager();

        try {

            // The ids are read before group "1" is cleared on the next line; this captured list is
            // what syncDistributorRetailerCategory receives later in the method.
            List<String> distributorIdList = dbManager.getTransactionTempId("1");

            dbManager.clearTransactionTempId("1");

            // checks a freshly created list, so this block always runs
            if (new ArrayList<String>().size() == 0) {
                List<String[]> customerList = dbManager.getCustomerIdandDate();
                // With flag "2", setCustomer records every returned customer id in temp group "7";
                // that group is cleared again a few lines below.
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
                    // Flag "2" makes setRetailer record the returned retailer ids in temp group
                    // "1".
                    status = syncRetailerDetailsStatewiseManual(stateList);
                    if (status == 0
                            || status == 1005) {
                    } else {
                        return status;
                    }

                }
            }

            // Flag "2" makes setDistributorRetailerCategory delete the existing rows for the
            // returned list before inserting, so the rows are replaced rather than duplicated.
            status = syncDistributorRetailerCategory(distributorIdList, "2");
            if (status == 0
                    || status == 1005) {
            } else {
                return status;
            }

            List<String> retailerCategoryIdList = dbManager.getTransactionTempId("2");

            // Price-city rows are refreshed only when group "2" is empty. setPriceCityApplicable
            // with flag "2" then records the returned city ids in that group, which is cleared
            // after the PTR call.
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

            dbManager.clearTransactionTempId("2");

            List<String[]> cityIdandDate = dbManager.getCityIdAndDateFromPtr();

            // The status of this last call is checked after the try block; both branches of that
            // check return it unchanged.
            status = synPTRDetailsManual(cityIdandDate);

        } catch (Exception e) {
            Log.e("SyncManager.java :: synManualRouteTransactionalUpdate() :: ",
                    e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;

        }
        if (status == 0
                || status == 1005) {

        } else {
            return status;
        }
        Log.i(TAG, "synManualRouteTransactionalUpdate::stop");
        return status;
    }

    /**
     * Manual refresh of items, categories and distributors. Items are fetched only when temp group
     * "5" is empty. When the group is non-empty, itemStatus becomes 1007, the group is cleared and
     * the method returns 1007, so the caller's sync stops at this step and the next run finds the
     * group empty. Exceptions are logged and rethrown.
     */
    private int synManualCategoryTransactionUpdate()
            throws Exception {
        Log.i(TAG, "synManualCategoryTransactionUpdate::start");
        int status;
        DBManager dbManager = app.getDbManager();

        try {
            List<String> distributorIdList = dbManager
                    .getTransactionTempId("5");
            int itemStatus;
            if (distributorIdList != null && distributorIdList.size() == 0) {
                // setItem with flag "2" puts every returned item id into group "5", and the clear
                // a few lines below removes them again.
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
            dbManager.clearTransactionTempId("5");

            dbManager.getItemIdAll();

            if (itemStatus == 0
                    || itemStatus == 1005) {

            } else {
                return itemStatus;
            }

            List<String[]> categoryId = dbManager.getCategoryIdandDate();

            // The category status is what this method returns when everything passes. The
            // distributor step at the end does not change it.
            status = syncCategoryManual(categoryId);
            if (status == 0
                    || status == 1005) {

            } else {
                return status;
            }

            dbManager.getPriceIdandDate();

            dbManager.getDistributorIdandDate();

            // Group "3" holds the distributor ids recorded by setDistributorMaster with flag "2";
            // it is cleared here when non-empty.
            List<String> disId = dbManager.getTransactionTempId("3");
            if (disId != null && disId.size() > 0) {
                dbMgr.clearTransactionTempId("3");
            }

            // The state-wise distributor refresh runs for its side effects only; its status is not
            // checked.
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

    /**
     * Returns 1007 on every call. The database handle and the stored scheme date it reads do not
     * affect the result.
     */
    private int synDailySchemeTransactionalUpdate()
            throws Exception {
        Log.i(TAG, "synDailySchemeTransactionalUpdate::start");
        app.getDbManager();
        sharedpref.getString("SchemelastUpdateddate", "");
        return 1007;
    }


	/**
	 * Daily retailer-side download, in order: routes, route retailers, distributor-retailer
	 * categories for new retailers, new customers, retailers by state, due amounts, margins for
	 * all retailers, a manual retailer refresh keyed by survey dates, price-city data for new
	 * cities, and PTR details. The first status outside 0 and 1005 is returned. Reaching the end
	 * returns 0 even when a step returned 1005. Exceptions are logged and rethrown.
	 */
	private int synDailyRouteTransactionalUpdate() throws Exception{
		Log.i("SyncManager", "synDailyRouteTransactionalUpdate::start");
		int statuscode = 0;
		DBManager dbManager = app.getDbManager();
		try{

			statuscode = syncRouteModule();
			if(statuscode == 0 || statuscode==1005){
				statuscode = syncRouteRetailer();
			}else 
				return statuscode;
			if(statuscode != 0 && statuscode != 1005)
				return statuscode;

			// A non-empty group "1" from an earlier, unfinished run is reused as it is. Only an
			// empty group is refilled with the ids of newly added retailers.
			List<String> tempids = dbManager.getTransactionTempId("1");	// TEMP ID having '1' is for Retailer Details
			if(tempids!=null && tempids.size() == 0){
				tempids = dbManager.getNewRetailerId();
				dbManager.insertIntoTransactionTempId(tempids, "1");
			}

			if(tempids.size() != 0){
				if(statuscode == 0 || statuscode==1005){
					// Flag "1" inserts the category rows without deleting older ones first.
					statuscode = syncDistributorRetailerCategory(tempids,"1");
				}else 
					return statuscode;
				if(statuscode != 0 && statuscode != 1005)
					return statuscode;
			}
			
			// The list is reset to empty, so the check below always passes and the ids of newly
			// added customers are read fresh on every run and recorded in group "7".
			tempids = new ArrayList<String>();
			if(tempids.size() == 0){
				tempids = dbManager.getNewCustomerId();
				dbManager.insertIntoTransactionTempId(tempids, "7");
			}
			if(tempids.size() != 0){
				statuscode = syncCustomerDetails(tempids);
			}
			if(statuscode == 0 || statuscode==1005){
				tempids = dbManager.getStateListForRetailer();
			}else 
				return statuscode;
			if(tempids!=null && tempids.size() != 0){
				// Runs only when the database has states for retailers. Otherwise statuscode keeps
				// the value from the customer step.
				statuscode = syncRetailerDetailsStatewise(tempids);
			}

			if(statuscode == 0 || statuscode==1005){
				statuscode = syncRetailerDueAmount();
			}else 
				return statuscode;

			if(statuscode == 0 || statuscode==1005){
				tempids = dbManager.getAllRetailerId();
				// Margins are requested for every retailer id in the database, not only new ones.
				statuscode = syncRetailerMargins(tempids);
			}else 
				return statuscode;

			if(statuscode == 0 || statuscode==1005){
				List<String[]> retailerSurvey = dbManager.getRetailerIdandDateforSurveyStatus();
				// Sends retailer ids with their survey dates; flag "2" makes setRetailer record
				// the returned ids in group "1", which is cleared at the end of this method.
				statuscode = syncRetailerDetailsManual(retailerSurvey);
			}else 
				return statuscode;
			if(statuscode != 0 && statuscode != 1005)
				return statuscode;

			// Same reuse rule as group "1": ids left by an unfinished run are kept, and an empty
			// group is refilled with newly added city ids.
			tempids = dbManager.getTransactionTempId("2");  //  	TEMP ID having '2' is for City Id Details
			if(tempids!=null &&  tempids.size() == 0){
				tempids = dbManager.getNewCityid();
				dbManager.insertIntoTransactionTempId(tempids, "2");
			}

			if(tempids != null && tempids.size() != 0){
				statuscode = syncPriceCityApplicable(tempids);
				if(statuscode != 0 && statuscode != 1005)
					return statuscode;
			}

			tempids = dbManager.getCityIdForPtr();
			if(tempids!=null && tempids.size() != 0){
				statuscode = syncPTRDetails(tempids);
				if(statuscode != 0 && statuscode != 1005)
					return statuscode;
			}

			// Groups "1" and "2" are cleared only after every step has passed, so any early return
			// leaves them for the next run to use again.
			dbManager.clearTransactionTempId("1");
			dbManager.clearTransactionTempId("2");

		}catch(Exception e){
			e.printStackTrace();
			com.fennevex.mfclmachanic.log.Log.printStackTrack(e); 
			throw e;
		}

		Log.i("SyncManager", "synDailyRouteTransactionalUpdate::stop");
		return 0;

	}



	/**
	 * Fetches salesman categories, then categories and items for the category ids in temp group
	 * "4", then distributors and colors, and clears group "4" at the end. The state-wise
	 * distributor step and the color master step do not affect the returned status. On completion
	 * it returns 0.
	 */
	private int synCategoryTransactionUpdate() throws Exception {
		Log.i("SyncManager", "synCategoryTransactionUpdate::start");
		List<String> tempids = new ArrayList<String>();

		int statuscode = syncSalesmanCategory();

		if(statuscode == 0 || statuscode==1005){
			tempids = dbMgr.getTransactionTempId("4");  //  TEMP ID having '4' is for Salesman Category
			// A non-empty group "4" left by an unfinished run is reused; an empty one is filled
			// with this salesman's category ids.
			if(tempids!=null && tempids.size() == 0){
				tempids = dbMgr.getSalesmanCategoryId(salesmanId);
				dbMgr.insertIntoTransactionTempId(tempids, "4");
			}
		}else 
			return statuscode;

		if(tempids.size() != 0){
			// One request XML is built from the category ids and sent to both the category service
			// and the item service.
			CategoryRequestXMLSerializer categoryXML = new CategoryRequestXMLSerializer();
			String reqXml = categoryXML.buildCategoryRequestXml(tempids);
			if(statuscode == 0 || statuscode==1005){
				statuscode = syncCategory(reqXml);
			}else 
				return statuscode;
			if(statuscode == 0 || statuscode==1005){
				statuscode = syncItemMaster(reqXml);
			}else 
				return statuscode;
			if(statuscode != 0 && statuscode != 1005)
				return statuscode;
		}

		syncDistributorMasterManualStateWise();

		if(statuscode == 0 || statuscode==1005){
			statuscode = syncDistributorMaster();
		}else 
			return statuscode;
		if(statuscode != 0 && statuscode != 1005)
			return statuscode;
		
		syncColorMaster();

		dbMgr.clearTransactionTempId("4");
		Log.i("SyncManager", "synCategoryTransactionUpdate::start");
		return 0;
	}

	/**
	 * Fetches tags changed since the date stored under "TaglastUpdateddate"; on the first run that
	 * date is an empty string. The stored date moves to today only on 0 or 1005. An exception is
	 * swallowed: if the request throws before a status is set, the method returns 0 and the caller
	 * carries on.
	 */
	private int syncDailyTagTable(){
		Log.i("SyncManager", "syncDailyTagTable::start");
		int statusCode = 0;
		try{
			String TaglastUpdateddate = sharedpref.getString("TaglastUpdateddate","");
			SharedPreferences.Editor edit = sharedpref.edit();
			statusCode =  synTagTable(TaglastUpdateddate);
			if(statusCode == 0 || statusCode==1005){
				String newDate = utility.getCurrentDate();
				edit.putString("TaglastUpdateddate", newDate);
				edit.commit();
			}else
				return statusCode;
		}catch(Exception e){
			e.printStackTrace();
			com.fennevex.mfclmachanic.log.Log.printStackTrack(e); 
		}

		Log.i("SyncManager", "syncDailyTagTable::stop");
		return statusCode;

	}
	int synTagTable(String greatest) throws Exception{
		Log.i("SyncManager", "synTagTable::start");
		String result = con.getTagTable(greatest);
		Log.i("SyncManager", "synTagTable::stop");
		return setTag(result);
	}

	/**
	 * Requests colors for new items with flag "2". setItemColorforNewItem only inserts, so
	 * existing color rows for those items are left in place.
	 */
	int syncNewItemColor(List<String> itemColorData) throws Exception {
		Log.i("SyncManager", "syncNewItemColor::start");
		ItemColorManualXmlSerializer itemmaster = new ItemColorManualXmlSerializer();
		String itemMasterRequestString  = itemmaster.writeUsingXMLSerializer(itemColorData);
		String result = con.getItemColor(itemMasterRequestString, "2");
		Log.i("SyncManager", "syncNewItemColor::stop");
		return setItemColorforNewItem(result);
	}
	/**
	 * Flag "1" item request. setNewItem stores only new items and records their ids in group "5"
	 * for the color and price requests in syncNewItem().
	 */
	int syncNewItem(String reqString) throws Exception{
		Log.i("SyncManager", "syncNewItem::start");
		String result = con.getItemXML(reqString, "1"); 
		Log.i("SyncManager", "syncNewItem::stop");
		return setNewItem(result);
	}
	/**
	 * Builds a price request for the given item ids; setPriceMaster inserts the returned prices.
	 */
	int syncPriceOfNewItems(List<String> itemPrice) throws Exception{
		Log.i("SyncManager", "syncPriceOfNewItems::start");
		PriceMasterManualXmlSerializer pricemanual = new PriceMasterManualXmlSerializer();
		String price = pricemanual.buildPriceRequestXml(itemPrice);
		String result = con.getNewItemPriceXml(price);
		Log.i("SyncManager", "syncPriceOfNewItems::stop");
		return setPriceMaster(result);
	}

	/**
	 * setRoute deletes every route and inserts the server's list when the response reports
	 * success.
	 */
	int syncRouteModule() throws Exception {
		Log.i("SyncManager", "syncRouteModule::start");

		String routeMasterResult = null;
		routeMasterResult = con.getRouteXML();
		Log.i("SyncManager", "syncRouteModule::stop");
		return setRoute(routeMasterResult);
	}

	/**
	 * setRouteRetailer replaces the route-retailer table and stores the number of rows in app.
	 */
	int syncRouteRetailer() throws Exception {
		Log.i("SyncManager", "syncRouteRetailer::start");
		String routeRetailerResult = null;
		routeRetailerResult = con.getRouteRetailerXML();  // Route Wise Retailer List XML 
		Log.i("SyncManager", "syncRouteRetailer::stop");
		return setRouteRetailer(routeRetailerResult);
	}



	/**
	 * Flag "1" asks for full details of the given retailer ids; setRetailer then inserts them
	 * without recording any temp ids.
	 */
	int syncRetailerDetails(List<String> retailerID) throws Exception{
		Log.i("SyncManager", "syncRetailerDetails::start");
		RetailerRequestXMLSerializer retailerXML = new RetailerRequestXMLSerializer();
		String reqXml = retailerXML.writeUsingXMLSerializer(retailerID);
		String result = null;
		result = con.getRetailerXML(reqXml,"1");
		Log.i("SyncManager", "syncRetailerDetails::stop");
		return setRetailer(result,"1");
	}

	/**
	 * Customers use the same request format and RetailerHandler as retailers, and setCustomer
	 * stores them in the retailer table. Flag "1" records no temp ids.
	 */
	int syncCustomerDetails(List<String> retailerID) throws Exception{
		Log.i("SyncManager", "syncCustomerDetails::start");
		RetailerRequestXMLSerializer retailerXML = new RetailerRequestXMLSerializer();
		String reqXml = retailerXML.writeUsingXMLSerializer(retailerID);
		String result = null;
		result = con.getCustomerXML(reqXml,"1");
		Log.i("SyncManager", "syncCustomerDetails::stop");
		return setCustomer(result,"1");
	}

	/**
	 * Requests all retailers in the given state ids; flag "1" records no temp ids.
	 */
	int syncRetailerDetailsStatewise(List<String> stateIds) throws Exception{
		Log.i("SyncManager", "syncRetailerDetailsStatewise::start");
		RetailerRequestStateWiseXMLSerializer retailerXML = new RetailerRequestStateWiseXMLSerializer();

		String reqXml = retailerXML.writeUsingXMLSerializer(stateIds);
		String result = null;
		result = con.getRetailerListStateWiseXML(reqXml,"1");  // State Wise Retailer List XML 
		Log.i("SyncManager", "syncRetailerDetailsStatewise::stop");
		return setRetailer(result,"1");
	}
	/**
	 * detailsFlag goes only to setDistributorRetailerCategory: "2" deletes the matching rows
	 * before inserting, and "1" only inserts.
	 */
	int syncDistributorRetailerCategory(List<String> retailerID, String detailsFlag) throws Exception{
		Log.i("SyncManager", "syncDistributorRetailerCategory::start");
		RetailerRequestXMLSerializer retailerXML = new RetailerRequestXMLSerializer();

		String reqXml = retailerXML.writeUsingXMLSerializer(retailerID);
		String result = null;
		result = con.getDistributorRetailerCategory(reqXml);  // Distributer and Retailer Category XML 
		Log.i("SyncManager", "syncDistributorRetailerCategory::stop");
		return setDistributorRetailerCategory(result, detailsFlag);
	}
	/**
	 * Flag "1" price-city request for the given city ids; setPriceCityApplicable stores the rows
	 * and records no ids in group "2".
	 */
	int syncPriceCityApplicable(List<String> cityIds) throws Exception{
		Log.i("SyncManager", "syncPriceCityApplicable::start");
		PriceCityApplicableXMLSerializer pricecity = new PriceCityApplicableXMLSerializer();

		String differentCategory = pricecity.writeUsingXMLSerializer(cityIds);
		String result = null;
		result = con.getPriceCityApplicable(differentCategory,"1");
		Log.i("SyncManager", "syncPriceCityApplicable::stop");
		return setPriceCityApplicable(result, "1");
	}
	/**
	 * The PTR request reuses the price-city serializer, so it carries the same city id list.
	 */
	int syncPTRDetails(List<String> cityId) throws Exception{
		Log.i("SyncManager", "syncPTRDetails::start");
		PriceCityApplicableXMLSerializer pricecity = new PriceCityApplicableXMLSerializer();

		String differentCategory = pricecity.writeUsingXMLSerializer(cityId);
		String result = null;
		result = con.getPtrDetails(differentCategory,"1");
		Log.i("SyncManager", "syncPTRDetails::stop");
		return setPtrDetails(result);
	}
	/**
	 * Each entry pairs a retailer id with a date for the manual request. Flag "2" makes
	 * setRetailer record the returned ids in group "1".
	 */
	int syncRetailerDetailsManual(List<String[]> retailerList) throws Exception {
		Log.i("SyncManager", "syncRetailerDetailsManual::start");
		String result = null;

		RetailerRequestManualXmlSerializer retailerManual = new RetailerRequestManualXmlSerializer();
		String retailerRequestManualString  = retailerManual.writeUsingXMLSerializer(retailerList);

		result = con.getRetailerXML(retailerRequestManualString, "2");
		Log.i("SyncManager", "syncRetailerDetailsManual::stop");
		return setRetailer(result,"2");
	}

	/**
	 * Manual customer refresh; flag "2" makes setCustomer record the returned ids in group "7".
	 */
	int syncCustomersDetailsManual(List<String[]> customerList) throws Exception {
		Log.i("SyncManager", "syncCustomersDetailsManual::start");

		RetailerRequestManualXmlSerializer retailerManual = new RetailerRequestManualXmlSerializer();
		String retailerRequestManualString  = retailerManual.writeUsingXMLSerializer(customerList);

		String result = con.getCustomerXML(retailerRequestManualString, "2");
		Log.i("SyncManager", "syncCustomersDetailsManual::stop");
		return setCustomer(result,"2");
	}

	/**
	 * Same state-wise request as syncRetailerDetailsStatewise, but with flag "2", so the returned
	 * retailer ids are recorded in group "1".
	 */
	int syncRetailerDetailsStatewiseManual(List<String> stateIds) throws Exception{
		Log.i("SyncManager", "syncRetailerDetailsStatewise::start");
		RetailerRequestStateWiseXMLSerializer retailerXML = new RetailerRequestStateWiseXMLSerializer();

		String reqXml = retailerXML.writeUsingXMLSerializer(stateIds);
		String result = null;
		result = con.getRetailerListStateWiseXML(reqXml,"2");  // State Wise Retailer List XML 
		Log.i("SyncManager", "syncRetailerDetailsStatewise::stop");
		return setRetailer(result,"2");
	}

	/**
	 * Manual price-city request built from city entries; flag "2" makes setPriceCityApplicable
	 * record the returned city ids in group "2".
	 */
	int syncPriceCityApplicableManual(List<String[]> cityList) throws Exception {
		Log.i("SyncManager", "syncPriceCityApplicableManual::start");
		String result = null;

		PriceCityApplicableManualXmlSerializer pricecity = new PriceCityApplicableManualXmlSerializer();
		String priceCityString = pricecity.writeUsingXMLSerializer(cityList);

		result = con.getPriceCityApplicable(priceCityString,"2");
		Log.i("SyncManager", "syncPriceCityApplicableManual::start");
		return setPriceCityApplicable(result, "2");
	}

	/**
	 * Manual PTR request. setPTRDetailsManual updates existing PTR rows instead of inserting new
	 * ones.
	 */
	int synPTRDetailsManual(List<String[]> cityList) throws Exception {
		Log.i("SyncManager", "synPTRDetailsManual::start");
		String result = null;

		PriceCityApplicableManualXmlSerializer pricecity = new PriceCityApplicableManualXmlSerializer();
		String priceCityString = pricecity.writeUsingXMLSerializer(cityList);

		result = con.getPtrDetails(priceCityString,"2");
		Log.i("SyncManager", "synPTRDetailsManual::stop");
		return setPTRDetailsManual(result);
	}

	/**
	 * Manual item request built from item entries; flag "2" makes setItem record the returned item
	 * ids in group "5".
	 */
	int syncItemMasterManual(List<String[]> cityList) throws Exception {
		Log.i("SyncManager", "syncItemMasterManual::start");
		String result = null;

		ItemMasterManualXmlSerializer itemmaster = new ItemMasterManualXmlSerializer();
		String itemMaster = itemmaster.writeUsingXMLSerializer(cityList);


		result = con.getItemXML(itemMaster, "2");
		Log.i("SyncManager", "syncItemMasterManual::stop");
		return setItem(result,"2");
	}

	/**
	 * Flag "2" makes setItemColor delete the stored colors of every returned item before inserting
	 * the new ones.
	 */
	int syncItemColorManual(List<String> colorList) throws Exception {
		Log.i("SyncManager", "syncItemColorManual::start");
		String result = null;

		ItemColorManualXmlSerializer itemmaster = new ItemColorManualXmlSerializer();
		String itemMaster = itemmaster.writeUsingXMLSerializer(colorList);

		result = con.getItemColor(itemMaster, "2");
		Log.i("SyncManager", "syncItemColorManual::stop");
		return setItemColor(result,"2");
	}

	/**
	 * Manual category request; setCategory inserts the rows, and flag "2" has no extra effect
	 * there.
	 */
	int syncCategoryManual(List<String[]> categoryList) throws Exception {
		Log.i("SyncManager", "syncCategoryManual::start");
		String result = null;

		CategoryRequestXMLSerializer categoryXml = new CategoryRequestXMLSerializer();
		String categoryString = categoryXml.buildCategoryRequestManualXml(categoryList);

		result = con.getCategoryXML(categoryString, "2");
		Log.i("SyncManager", "syncCategoryManual::stop");
		return setCategory(result,"2");
	}

	/**
	 * Manual price request; setPriceMasterManual updates existing price rows.
	 */
	int syncPriceMasterManual(List<String[]> categoryList) throws Exception {
		Log.i("SyncManager", "syncPriceMasterManual::start");
		String result = null;

		PriceMasterManualXmlSerializer categoryXml = new PriceMasterManualXmlSerializer();
		String categoryString = categoryXml.buildCategoryRequestXml(categoryList);

		result = con.getPriceXML(categoryString, "2");
		Log.i("SyncManager", "syncPriceMasterManual::stop");
		return setPriceMasterManual(result);
	}

	/**
	 * Flag "2" makes setDistributorMaster update existing distributor rows and record their ids in
	 * group "3".
	 */
	int syncDistributorMasterManual(List<String[]> distList) throws Exception {
		Log.i("SyncManager", "syncDistributorMasterManual::start");
		String result = null;

		CategoryRequestXMLSerializer retailerXML = new CategoryRequestXMLSerializer();

		String reqXml = retailerXML.buildDistributorManualRequestXml(distList);
		result = con.getDistributorDetails(reqXml,"2");  // Distributer Master 
		Log.i("SyncManager", "syncDistributorMasterManual::stop");
		return setDistributorMaster(result, "2");
	}

	/**
	 * Builds a request from the states found in the retailer table. setDistributorMasterStateWise
	 * then chains into syncDistributorCategoryManual, so the value returned here is the category
	 * step's status when the distributor step succeeds.
	 */
	int syncDistributorMasterManualStateWise() throws Exception {
		Log.i("SyncManager", "syncDistributorMasterManualStateWise::start");
		String result = null;
		List<String> distList = dbMgr.getStateListFromRetailer_String();
		CategoryRequestXMLSerializer retailerXML = new CategoryRequestXMLSerializer();

		String reqXml = retailerXML.buildRetStateRequestXml(distList, "");
		result = con.getDistributorDetailsStateWise(reqXml);  // Distributer Master 
		Log.i("SyncManager", "syncDistributorMasterManualStateWise::stop");
		return setDistributorMasterStateWise(result);
	}

	/**
	 * Flag "2" makes setDistributorCategory delete existing categories of the returned
	 * distributors before inserting.
	 */
	int syncDistributorCategoryManual(List<String> catId) throws Exception {
		Log.i("SyncManager", "syncDistributorCategoryManual::start");
		String result = null;

		CategoryRequestXMLSerializer retailerXML = new CategoryRequestXMLSerializer();

		String reqXml = retailerXML.buildDistributorCategoryManualRequestXml(catId);
		result = con.getDistributorCategory(reqXml,"2");  // Distributer Category Master 
		Log.i("SyncManager", "syncDistributorCategoryManual::stop");
		return setDistributorCategory(result, "2");
	}

	/**
	 * setSalesmanCategory replaces the salesman-category table on success and empties it when the
	 * server returns 1005.
	 */
	int syncSalesmanCategory() throws Exception{
		Log.i("SyncManager", "syncSalesmanCategory::start");
		String result = null;

		result = con.getSalesmanCategory();
		Log.i("SyncManager", "syncSalesmanCategory::stop");
		return setSalesmanCategory(result);
	}
	int syncCategory(String reqXml) throws Exception{
		Log.i("SyncManager", "syncCategory::start");
		String result = null;

		result = con.getCategoryXML(reqXml, "1");
		Log.i("SyncManager", "syncCategory::stop");
		return setCategory(result,"1");
	}

	/**
	 * The parameter holds the request XML (the category id list), not a status code; flag "1"
	 * means setItem records no temp ids.
	 */
	int syncItemMaster(String itemIdStatuscode) throws Exception{
		Log.i("SyncManager", "syncItemMaster::start");
		String result = null;

		result = con.getItemXML(itemIdStatuscode, "1");
		Log.i("SyncManager", "syncItemMaster::stop");
		return setItem(result,"1");
	}

	/**
	 * setRedeemItems deletes every redeem item and inserts the server's list.
	 */
	public int syncRedeemItemList() throws Exception {
		Log.i("SyncManager", "syncRedeemItemList::start");
		String reedemXml = con.getRedeemItemList();
		Log.i("SyncManager", "syncRedeemItemList::stop");
		return setRedeemItems(reedemXml);
	}

	int syncPriceMaster(String priceRequestId) throws Exception{
		Log.i("SyncManager", "syncPriceMaster::start");
		String result = null;

		result = con.getPriceXML(priceRequestId, "1");
		Log.i("SyncManager", "syncPriceMaster::stop");
		return setPriceMaster(result);
	}

	int syncItemColor(String itemcolorcount) throws Exception{
		Log.i("SyncManager", "syncItemColor::start");
		String result = null;

		result = con.getItemColor(itemcolorcount,"1");
		Log.i("SyncManager", "syncItemColor::stop");
		return setItemColor(result,"1");
	}

	/**
	 * The request combines the given distributor ids with the states of the stored retailers.
	 */
	int syncDistributorCategory(List<String> distid) throws Exception {
		Log.i("SyncManager", "syncDistributorCategory::start");
		String result = null;

		CategoryRequestXMLSerializer retailerXML = new CategoryRequestXMLSerializer();
		List<String> distList = dbMgr.getStateListFromRetailer_String();
		String reqXml = retailerXML.buildCategoryWithRetStateRequestXml(distid, distList);
		result = con.getDistributorCategory(reqXml,"1");  // Distributer Category Master 
		Log.i("SyncManager", "syncDistributorCategory::stop");
		return setDistributorCategory(result,"1");
	}

	/**
	 * Sends the distinct distributor ids already stored together with the newly added ones. When
	 * both lists are empty, no request is made and the method returns 0.
	 */
	int syncDistributorMaster() throws Exception {
		Log.i("SyncManager", "syncDistributorMaster::start");
		String result = null;

		List<String> distid = new ArrayList<String>();
		List<String> temporarydistIdInsert = dbMgr.getNewDistributorId();

		distid.addAll(dbMgr.getDistinctDistributorId());
		distid.addAll(temporarydistIdInsert);

		if(distid.size() != 0){
			CategoryRequestXMLSerializer retailerXML = new CategoryRequestXMLSerializer();
			String reqXml = retailerXML.buildDistributorRequestXml(distid);
			result = con.getDistributorDetails(reqXml,"1");  // Distributer Master 
			Log.i("SyncManager", "syncDistributorMaster::stop");
			return setDistributorMaster(result,"1");
		}
		Log.i("SyncManager", "syncDistributorMaster::stop");
		return 0;
	}

	/**
	 * Sends the date stored under "lstupdateColormaster" (an empty string on the first run);
	 * setColorMaster moves it to today only on success.
	 */
	int syncColorMaster() throws Exception {
		Log.i("SyncManager", "syncColorMaster::start");
		String result = null;

		String date = PreferenceManager.getDefaultSharedPreferences(app).getString("lstupdateColormaster", "");
		result = con.getColorMaster(date);
		Log.i("SyncManager", "syncColorMaster::stop");
		return setColorMaster(result);
	}
	
	int syncDiscountMaster(String discountXml) throws Exception {
		Log.i("SyncManager", "syncDiscountMaster::start");
		String result = null;
		result = con.getDiscountMasterXml(discountXml);
		Log.i("SyncManager", "syncDiscountMaster::stop");
		return setDiscountData(result);
	}

	/**
	 * The second argument reaches setDiscountDetailData as its flag. Rows are stored only when it
	 * is "New" or "Update"; any other value gives status 0 with nothing stored.
	 */
	int syncDiscountDetail(List<String> discountXml, String date) throws Exception {
		Log.i("SyncManager", "syncDiscountDetail::start");
		String result = null;
		DiscountDetailXMLSerializer discountDetailXMLSerializer = new DiscountDetailXMLSerializer();
		String discountDetailXML = discountDetailXMLSerializer.writeUsingXMLSerializer(discountXml);
		result = con.getDiscountDetailXml(discountDetailXML);
		Log.i("SyncManager", "syncDiscountDetail::stop");
		return setDiscountDetailData(result,date);
	}

	int syncFocDetail(List<String> str_brand_ids) throws Exception {
		Log.i("SyncManager", "syncFocDetail::start");
		FocDetailXMLSerializer bdxml = new FocDetailXMLSerializer();
		String xml = bdxml.writeUsingXMLSerializer(str_brand_ids);
		xml = con.getDiscountFocDetailXml(xml);
		Log.i("SyncManager", "syncFocDetail::stop");
		return setFocDetailData(xml);
	}

	int syncDiscountItem(List<String> str_item_ids) throws Exception {
		Log.i("SyncManager", "syncDiscountItem::start");
		DiscountDetailXMLSerializer bdxml = new DiscountDetailXMLSerializer();
		String xml = bdxml.writeUsingXMLSerializer(str_item_ids);
		xml = con.getDiscountItemXml(xml);
		Log.i("SyncManager", "syncDiscountItem::stop");
		return setDiscountItemData(xml);
	}

	/**
	 * A query of "Update" makes setDiscountPartyData delete the matching party rows before
	 * inserting.
	 */
	int syncDiscountParty(List<String> str_item_ids, String query)
			throws Exception {
		Log.i("SyncManager", "syncDiscountParty::start");
		DiscountDetailXMLSerializer bdxml = new DiscountDetailXMLSerializer();
		String xml = bdxml.writeUsingXMLSerializer(str_item_ids);
		xml = con.getDiscountPartyXml(xml);
		Log.i("SyncManager", "syncDiscountParty::stop");
		return setDiscountPartyData(xml, query);
	}

	/**
	 * Each String[] entry becomes part of the history request; callers pass either known order ids
	 * or a single {"0", "", ""} entry.
	 */
	int syncOrderHistory(List<String[]> brandIds) throws Exception {
		Log.i("SyncManager", "syncOrderHistory::start");
		OrderHistoryXMLSerializer bdxml = new OrderHistoryXMLSerializer();
		String xml = bdxml.writeUsingXMLSerializer(brandIds);
		xml = con.getOrderHistory(xml);
		Log.i("SyncManager", "syncOrderHistory::stop");
		return setOrderHistory(xml);
	}

	/**
	 * Fetches the gift-redeem history but parses it with the order-history handler, so the rows
	 * land in the order history tables.
	 */
	public int syncOrderHistoryMonthlyWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::start");
		String xml = con.getGiftRedeemHistory();
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::stop");

		return setOrderHistory(xml);
	}

	public int syncSerialNumberDetail() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::start");
		String xml = con.getSerialNumberHistory();
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::stop");

		return setSerialNumberDetail(xml);
	}

	/**
	 * Arguments are forwarded by position. syncOrderHistoryTableRetailerWise passes a retailer id
	 * first, the start and end dates second and third, and two empty strings last.
	 */
	int syncOrderHistoryRetailer(String brandIds, String retailerType,
			String manufacturerType, String retailerId, String routeId)
			throws Exception {
		Log.i("SyncManager", "syncOrderHistoryRetailer::start");
		String xml = con.getOrderHistoryRetailerWise(brandIds, retailerType,
				manufacturerType, retailerId, routeId);
		Log.i("SyncManager", "syncOrderHistoryRetailer::stop");
		return setOrderHistoryRetailer(xml);
	}

	/**
	 * setNewRetailerMannual inserts the returned retailers through insertIntoRetailerNew under the
	 * current salesman id.
	 */
	int syncNewRetailers() throws Exception {
		Log.i("SyncManager", "syncNewRetailers::start");
		String xml = con.getNewRetailers();
		Log.i("SyncManager", "syncNewRetailers::stop");
		return setNewRetailerMannual(xml);
	}

	// Codes 1004 and 1001 stop the sync and are handed back to the caller.
	public synchronized int autoSyncSurvey() throws Exception
	{
		// Uploads run in a fixed order. New retailers go first, then edited retailers, surveys,
		// orders, points orders, allowances, locations and attendance, and the remaining record
		// types. Documents, cheque images and photos go last, after the steps that write server
		// ids into photo and cheque rows. synchronized stops two threads running this on the same
		// instance at once. Any exception propagates to the caller.
		Log.i("SyncManager", "autoSyncSurvey::start");
		
		for (RetailerBean addedRetailer : dbMgr.getNewAddedRetailerList()) {
			// Each new retailer is sent and given its server id before surveys and orders are
			// sent.
			int retCode = uploadAndGetRetailerServerId(addedRetailer);
			if (retCode == 1004
					|| retCode == 1001) {
				return retCode;
			}
		}
		for (RetailerBean addedRetailer : dbMgr.getNewAddedUntappedRetailerList()) {
			int retCode = uploadAndGetUntappedRetailerServerId(addedRetailer);
			if (retCode == 1004
					|| retCode == 1001) {
				return retCode;
			}
		}
		for (RetailerBean editRetailer : dbMgr.getEditedRetailerList()) {
			int retCode = uploadEditedMechnic(editRetailer);
			if (retCode == 1004
					|| retCode == 1001) {
				return retCode;
			}

		}
		for (SurveyDAO surveydata : dbMgr.getSurvey(salesmanId)) {
			int retCode = uploadAndGetServerId(surveydata);
			if (retCode == 1004
					|| retCode == 1001) {
				return retCode;
			}
		}

		int retCode = sendOrderOrNoOrder();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}

		retCode = sendOrderCategoryPointOrder();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}

		retCode = sendRedeemItemPointOrder();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}

		// Allowances are fetched for the salesman id currently held by app, not for the salesmanId
		// field.
		retCode = uploadTADA(dbMgr.getAllowancesBySalesmanId(app.getSalesmanId()));
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		
		retCode = sendRetailerLocations();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}

		retCode = sendAttendance();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		
		// The background upload service is started, and the sync goes on without waiting for it.
		Intent i1 = new Intent(app, WithoutProgressDataUpload.class);
		app.startService(i1);
		
		retCode = sendGcmReplyMessageDetails();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		
		retCode = sendTroubleTicketsReplyMessageDetails();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendPaymentCollectionInfo();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendSalesReturn();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendOpeningStock();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendSerialNumberDetail(dbMgr.getSerialNumberDetailList());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		
		retCode = sendWelcomeGiftDetail(dbMgr.getItemListForWelcomeGift());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendMechanicGiftDeliveryDetail();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = uploadComm(dbMgr.getAllComm());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = uploadMarketIntelligence(dbMgr.getAllMIDetail());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendCheckInOutData();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendCommentData();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendCallLogHistory();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendDSREntryData();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendQualityIssueDetail(dbMgr.getAllQualityIssueDetails());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendComplaintDetailData();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		for (UploadDocumentsDao uploadObj : dbMgr.getUploadDocumentsData(salesmanId)) {
			retCode = uploadDocumentsAndGetSurverId(uploadObj);
			if (retCode == 1004
					|| retCode == 1001) {
				return retCode;
			}
		}
		
		retCode = sendChequeImageInfo();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = uploadPhoto(dbMgr.getPhotoRow());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		Log.i("SyncManager", "autoSyncSurvey::stop");
		// When nothing stopped the chain, this is uploadPhoto's result, which is always 0.
		return retCode;
}

	/**
	 * Sends each stored distance-tracking record as its own request. On success or 1012, the
	 * salesman's records are marked as sent; on success a line with the total distance is also
	 * written to the SD-card log. 1004 or 1001 returns at once. Any exception, from serializing,
	 * network or parsing, ends the whole loop, and the method returns 0.
	 */
	public synchronized int sendDistanceTrackingData() {
		Log.i("SyncManager", "sendDistanceTrackingData::start");
		List<DistanceAndLocationTrackingDataBean> funDisLocObj = dbMgr
				.getDistanceTrackingData();
		Connection connection = new Connection(app);
		DistanceAndLocationRequestXMLSerializer distanceAndLocationRequestXMLSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {

			for (DistanceAndLocationTrackingDataBean distanceAndLocationTrackingDataBean : funDisLocObj) {

				String xmlDisLocText = distanceAndLocationRequestXMLSerializer
						.buildDistanceAndLocationRequestXml(distanceAndLocationTrackingDataBean);
				Log.d("DistanceTrakingService", "Distance Xml" + xmlDisLocText);
				String response = connection
						.sendDistanceTrackingDetailsAndGetResponse(xmlDisLocText);

				// ***************** PARSING *********
				XMLReader parser = SAXParserFactory.newInstance()
						.newSAXParser().getXMLReader();
				DistanceTrackSubmittingingDataHandler disLocHandler = new DistanceTrackSubmittingingDataHandler();
				parser.setContentHandler(disLocHandler);
				InputSource inputSource = new InputSource(new StringReader(
						response));
				parser.parse(inputSource);
				ResponseStatus status = disLocHandler.getStatus();

				// The success branch has no continue, but the 1012 and 1004/1001 checks below
				// cannot match a success code, so the loop simply moves to the next record.
				if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) 
				{
					dbMgr.updateStatusSendDataToServerTrackId(app
							.getSalesmanId());
					WriteToSdCard wd = new WriteToSdCard(app);
					String distance = "" + dbMgr.getTotalTraveledDistance(app.getSalesmanId());
					wd.writeToSdCard("Distance Tracking data has been send to server. Travel DIstance is " +distance, Utility.getCurrentTime(), Utility.getTodayDate());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
				}

				if (status.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.updateStatusSendDataToServerTrackId(app
							.getSalesmanId());
					continue;
				}
				if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			}// loop end

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendDistanceTrackingData::stop");
		return 0;
	}

	/**
	 * Same flow as sendDistanceTrackingData, but a success or 1012 deletes that record's row by
	 * its tracking id instead of marking rows as sent. An exception still ends the loop with 0.
	 */
	public synchronized int sendLocationTrackingData() {
		Log.i("SyncManager", "sendLocationTrackingData::start");
		List<DistanceAndLocationTrackingDataBean> funDisLocObj = dbMgr
				.getLocationTrackingData();
		Connection connection = new Connection(app);
		DistanceAndLocationRequestXMLSerializer distanceAndLocationRequestXMLSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {

			for (DistanceAndLocationTrackingDataBean distanceAndLocationTrackingDataBean : funDisLocObj) {

				String xmlDisLocText = distanceAndLocationRequestXMLSerializer
						.buildDistanceAndLocationRequestXml(distanceAndLocationTrackingDataBean);
				Log.d("DistanceTrakingService", "Location Xml" + xmlDisLocText);
				String response = connection
						.sendLocationTrackingDetailsAndGetResponse(xmlDisLocText);

				// ***************** PARSING *********
				XMLReader parser = SAXParserFactory.newInstance()
						.newSAXParser().getXMLReader();
				DistanceTrackSubmittingingDataHandler disLocHandler = new DistanceTrackSubmittingingDataHandler();
				parser.setContentHandler(disLocHandler);
				InputSource inputSource = new InputSource(new StringReader(
						response));
				parser.parse(inputSource);
				ResponseStatus status = disLocHandler.getStatus();

				if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.deleteLocationTrackingByTrackId(distanceAndLocationTrackingDataBean.getStr_tracking_id());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
					

				}
				if (status.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.deleteLocationTrackingByTrackId(distanceAndLocationTrackingDataBean.getStr_tracking_id());
					continue;
				}
				if (status.getStatusCode() == 1004|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}

			}// loop end

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendLocationTrackingData::stop");
		return 0;
	}

	/**
	 * Uploads each allowance separately. On success the allowance row is deleted, and the photo
	 * rows are relinked to the server allowance id. An exception for one allowance is logged and
	 * the loop moves on. 1004 or 1001 returns at once; otherwise the result is 0.
	 */
	private int uploadTADA(List<AllowanceDAONew> moldArrList)
			throws Exception {
		Log.i("SyncManager", "uploadPhoto::start");
		Connection connection = new Connection(app);
		AllowanceXMLSerializerNew axmlsn = new AllowanceXMLSerializerNew();
		for (AllowanceDAONew ad : moldArrList) {
			try {
				String srtXMlMail = axmlsn.writeUsingXMLSerializer(ad);
				String response = connection.uploadTADA(srtXMlMail);
				/* ******* PARSING *********************** */
				XMLReader parser = SAXParserFactory.newInstance()
						.newSAXParser().getXMLReader();
				AllowanceHandler dataHandler = new AllowanceHandler();
				parser.setContentHandler(dataHandler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(response));
				parser.parse(inputSource);
				ResponseStatus status = dataHandler.getStatus();
				if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.deleteAllowanceById(ad.getId());
					
					// With no server id in app, photo rows keyed by the local allowance id are
					// relinked. With a server id, both arguments are the server allowance id.
					if(app.getServerID() == null || app.getServerID().equals("")){
						dbMgr.updatePhoto(ad.getId(),dataHandler.getAllownce_id());
					}else{
						dbMgr.updatePhoto(dataHandler.getAllownce_id(),dataHandler.getAllownce_id());
					}
					 
				}
				if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
 
		Log.i("SyncManager", "uploadPhoto::stop");
		return 0;
	}

	/**
	 * Wrapper around sendLocationTrackerDetails. Both branches return the same retCode; the check
	 * only decides whether the stop line is logged.
	 */
	public synchronized int uploadLocationTrackDataToServer() throws Exception
	{
		Log.i("SyncManager", "uploadLocationTrackDataToServer::start");
		int retCode = sendLocationTrackerDetails();
		if (retCode == 1004 || retCode == 1001) {
			return retCode;
		}
		Log.i("SyncManager", "uploadLocationTrackDataToServer::stop");
		return retCode;
	}

	/**
	 * Sends each pending reply to a pushed message. A success or 1012 marks that message's reply
	 * as sent; 1004 or 1001 returns at once. An exception ends the loop with 0.
	 */
	private int sendGcmReplyMessageDetails()
	{
		Log.i("SyncManager", "sendGcmReplyMessageDetails::start");
  			   List<GcmMessageDAO> gcmReplyList = dbMgr.getPendingReplyMessagesFromGcmMessagesList();
			   Connection connection = new Connection(app);
			   GcmReplyMessageXMLSerializer gcmReplyMessageXMLSerializer = new GcmReplyMessageXMLSerializer();
			   try {
					for (GcmMessageDAO gcmMessageDAO : gcmReplyList) 
					{
							 String xmlString = gcmReplyMessageXMLSerializer.writeUsingXMLSerializer(gcmMessageDAO);
							 String response = connection.sendGcmReplyMessageAndGetResponse(xmlString);
						
						// ***************** PARSING ***********************//
						XMLReader parser = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
						GcmReplyMessageHandler dataHandler = new GcmReplyMessageHandler();
						parser.setContentHandler(dataHandler);
						InputSource inputSource = new InputSource(new StringReader(response));
						parser.parse(inputSource);
						ResponseStatus status = dataHandler.getStatus();
						
						if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) 
						{
							dbMgr.updateGcmReplyMessageStatus(gcmMessageDAO.getMessageId());
						}
						if (status.getStatusCode() == DUPLICATE_ENTRY) 
						{
							dbMgr.updateGcmReplyMessageStatus(gcmMessageDAO.getMessageId());
							continue;
						}
						if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001) {
							return status.getStatusCode();
						}
					} //Loop
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				Log.i("SyncManager", "sendGcmReplyMessageDetails::stop");
				return 0;
	}

	/**
	 * Same loop as sendGcmReplyMessageDetails, for trouble-ticket replies; the reply status is
	 * updated by trouble-ticket id.
	 */
	private int sendTroubleTicketsReplyMessageDetails() 
	{
		Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::start");
 			   List<TroubleTicketsDAO> troubleTicketsReplyList = dbMgr.getPendingReplyMessagesFromTroubleTicketsList();
			   Connection connection = new Connection(app);
			   TroubleTicketsReplyMessageXMLSerializer troubleTicketsReplyMessageXMLSerializer = new TroubleTicketsReplyMessageXMLSerializer();
			   try {
					for (TroubleTicketsDAO troubleTicketsDAO : troubleTicketsReplyList) 
					{
						   String xmlString = troubleTicketsReplyMessageXMLSerializer.writeUsingXMLSerializer(troubleTicketsDAO);
						   String response = connection.sendTroubleTicketsReplyMessageAndGetResponse(xmlString);
											
						// ***************** PARSING ***********************//
						XMLReader parser = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
						TroubleTicketsReplyMessageHandler dataHandler = new TroubleTicketsReplyMessageHandler();
						parser.setContentHandler(dataHandler);
						InputSource inputSource = new InputSource(new StringReader(response));
						parser.parse(inputSource);
						ResponseStatus status = dataHandler.getStatus();
						
						if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) 
						{
							dbMgr.updateTroubleTicketReplyMessageStatus(troubleTicketsDAO.getTroubleTicketId());
						}
						
						if (status.getStatusCode() == DUPLICATE_ENTRY) {
							dbMgr.updateTroubleTicketReplyMessageStatus(troubleTicketsDAO.getTroubleTicketId());
							continue;
						}
				
						if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001) {
							return status.getStatusCode();
						}
					}//Loop
				} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
				}
				
				Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::stop");
				return 0;
	}

	/**
	 * Sends each pending payment. On success or 1012, the cheque images stored under the local
	 * payment id are moved to the server payment id with type "7", and the payment rows are
	 * deleted. sendChequeImageInfo runs later in autoSyncSurvey, so the images are sent with the
	 * server id. An exception ends the loop with 0.
	 */
	private int sendPaymentCollectionInfo() {
		Log.i("SyncManager", "sendPaymentCollectionInfo::start");
		List<PaymentCollectionBean> paymentCollectionList = dbMgr.getPaymentCollectionList();
		
		Connection connection = new Connection(app);
		PaymentCollectionXMLSerializer paymentCollectionXMLSerializer = new PaymentCollectionXMLSerializer();
		String xmlData = "";
		try {
			for (PaymentCollectionBean paymentCollectionBean : paymentCollectionList) {
				xmlData = connection.sendPaymentCollectionAndGetResponse(paymentCollectionXMLSerializer.writeUsingXMLSerializer(paymentCollectionBean));
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				PaymentCollectionHandler xmlhandler = new PaymentCollectionHandler();
				xr.setContentHandler(xmlhandler);
				xr.parse(new InputSource(new StringReader(xmlData)));
				ResponseStatus status = xmlhandler.getStatus();
				if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS)
				{
					dbMgr.updateChequeImage(xmlhandler.getServerPayId(), paymentCollectionBean.getPaymentId(), "7");
					dbMgr.deleteAllRowOfPaymentCollection(paymentCollectionBean.getPaymentId());
				}
				
				if(status.getStatusCode() == DUPLICATE_ENTRY)
				{
					dbMgr.updateChequeImage(xmlhandler.getServerPayId(), paymentCollectionBean.getPaymentId(), "7");
					dbMgr.deleteAllRowOfPaymentCollection(paymentCollectionBean.getPaymentId());
				}
				
				if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
				{
					return status.getStatusCode();
				}		
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
		}
		Log.i("SyncManager", "sendPaymentCollectionInfo::stop");
		return 0;	
	}

	/**
	 * For each pending image, the full record is loaded by image id, serialized with the current
	 * salesman id, and sent; the response is parsed with PaymentCollectionHandler. A success or
	 * 1012 deletes the image rows. With an empty list nothing is sent or logged.
	 */
	private int sendChequeImageInfo() {
		
		Log.i("SyncManager", "sendChequeImageInfo::start");
		List<ChequeImageBean> chequeImageList = dbMgr.getChequeImageList();
		if(chequeImageList.size() > 0)
		{
			Connection connection = new Connection(app);
			try {
				for (ChequeImageBean chequeImageBean : chequeImageList) {
					ChequeImageBean obj = dbMgr.getChequeImageInfoList(chequeImageBean.getImageId());
					String xml = connection.sendChequeImageAndGetResponse(new ChequeImageXMLSerializer().writeUsingXMLSerializer(obj, app.getSalesmanId() + ""));
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					PaymentCollectionHandler xmlhandler = new PaymentCollectionHandler();
					xr.setContentHandler(xmlhandler);
					xr.parse(new InputSource(new StringReader(xml)));
					ResponseStatus status = xmlhandler.getStatus();
					if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS)
					{
						dbMgr.deleteAllRowOfChequeImage(obj.getImageId());
					}
					
					if(status.getStatusCode() == DUPLICATE_ENTRY)
					{
						dbMgr.deleteAllRowOfChequeImage(obj.getImageId());	
					}
					
					if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
					{
						return status.getStatusCode();
					}		
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "sendChequeImageInfo::stop");	
		}
		return 0;
	}

	/**
	 * Sends each tracked location after reverse-geocoding it into an address and city name. A
	 * success or 1012 deletes the row; 1004 or 1001 returns at once; an exception ends the loop
	 * with 0.
	 */
	private int sendLocationTrackerDetails() {
		Log.i("SyncManager", "sendLocationTrackerDetails::start");
		List<LocationTrackBean> locTrackList = dbMgr.getLocTrackList();
		
		Connection connection = new Connection(app);
		LocationTrackingXMLSerializer locationTrackingXMLSerializer = new LocationTrackingXMLSerializer();
		String xmlData = "";
		
		try {
			
			for (LocationTrackBean locationTrackBean : locTrackList) {
				double lat = 0.0;
				double lon = 0.0;
				try {
					lat = Double.parseDouble(locationTrackBean.getLocLat());
				} catch (Exception e) {
					// unparsable latitude stays 0
				}
				
				try {
					lon = Double.parseDouble(locationTrackBean.getLocLong());
				} catch (Exception e) {
					// unparsable longitude stays 0
				}
				
				try {
					// An unparsable coordinate becomes 0, so if both are 0 the geocoder is skipped
					// and the address is sent empty. A geocoding failure is only printed, and the
					// record is still sent.
					if(lat == 0.0 && lon == 0.0){
						locationTrackBean.setAddress("");
					}else{
						String[] data = getAddress(lat, lon);
						locationTrackBean.setAddress(data[0]);
						locationTrackBean.setCityName(data[1]);
					}
					
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				xmlData = connection.sendLocationDetailsAndGetResponse(locationTrackingXMLSerializer.writeUsingXMLSerializer(locationTrackBean));
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LocationIdHandler xmlhandler = new LocationIdHandler();
				xr.setContentHandler(xmlhandler);
				xr.parse(new InputSource(new StringReader(xmlData)));
				ResponseStatus status = xmlhandler.getStatus();
				if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS)
				{
					dbMgr.deleteLocationByLocTrackId(locationTrackBean.getRowId());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
				}
				
				if(status.getStatusCode() == DUPLICATE_ENTRY)
				{
					dbMgr.deleteLocationByLocTrackId(locationTrackBean.getRowId());	
				}
				
				if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
				{
					return status.getStatusCode();
				}		
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendLocationTrackerDetails::stop");
		return 0;
	
	}
	
	/**
	 * Sends each attendance record after geocoding it like a tracked location. Type "1" goes to
	 * the start-attendance service and "2" to the end-attendance service. For any other type
	 * xmlData stays empty, parsing it throws, and the catch ends the loop with 0. Success, 1010
	 * and 1011 all delete the record.
	 */
	private int sendAttendance(){
		Log.i("SyncManager", "sendAttendance::start");
		Log.i("SyncManager", "Sending attendance");
		List<AttendanceDAO> attendanceList = dbMgr.getAttendanceList();
		
		Connection connection = new Connection(app);
		AttendanceXMLSerializer attendanceXMLSerializer = new AttendanceXMLSerializer();
		
		try {
			
			for (AttendanceDAO attendanceDAO : attendanceList) {
				double lati = 0.0;
				double longi = 0.0;
				try {
					lati = Double.parseDouble(attendanceDAO.getLatitude());
				} catch (Exception e) {
					// unparsable latitude stays 0
				}
				
				try {
					longi = Double.parseDouble(attendanceDAO.getLongitude());
				} catch (Exception e) {
					// unparsable longitude stays 0
				}
				
				String xmlData = "";
				try {
					if(lati == 0.0 && longi == 0.0){
						attendanceDAO.setAddress("");
					}else{
						String[] data = getAddress(lati, longi);
						attendanceDAO.setAddress(data[0]);
						attendanceDAO.setCityName(data[1]);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				String attendanceXml = attendanceXMLSerializer.writeUsingXMLSerializer(attendanceDAO);
				if(attendanceDAO.getType().equals("1")){
					xmlData = connection.getStartAttendanceXML(attendanceXml);
				}else if(attendanceDAO.getType().equals("2")){
					xmlData = connection.getEndAttendanceXML(attendanceXml);
				}
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				
				XMLReader xr = sp.getXMLReader();
				AttendanceHandler xmlhandler = new AttendanceHandler();
				xr.setContentHandler(xmlhandler);
				xr.parse(new InputSource(new StringReader(xmlData)));
				ResponseStatus status = xmlhandler.getStatus();
				if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS)
				{
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO.getAttendanceId());
					
				}
				else if(status.getStatusCode() == 1010){
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO.getAttendanceId());
				}else if(status.getStatusCode() == 1011){
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO.getAttendanceId());
				}else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
				{
					return status.getStatusCode();
				}		
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendAttendance::stop");
		return 0;
	}


	/**
	 * Sends the pending orders and no-orders to the server and moves the accepted ones
	 * into the history tables. Returns the status code 1004 or 1001 if the server sends one, else 0.
	 */
	private int sendOrderOrNoOrder()
	{
		// Orders and no-orders are sent one by one through the same Connection call. Any
		// exception, from geocoding setup, network, parsing or history inserts, ends the whole
		// loop, and the method returns 0.
		Log.i("SyncManager", "sendOrderOrNoOrder::start");
		try
		{
			List<OrderTempDAO> orderTempList = dbMgr.getOrderTempList();


			for(int i = 0; i < orderTempList.size(); i++)
			{

				// Only "Yes" and "Adhoc" count as orders; any other order type, including
				// null-safe values like "No", goes down the no-order branch.
				if((orderTempList.get(i).getOrderType().equals("Yes")) || (orderTempList.get(i).getOrderType().equals("Adhoc")))
				{

					String orderXML;

					List<OrderDetailsTempDAO> orderDetailsTempList =
                            dbMgr.getOrderDetailsTempListByOrderId(orderTempList.get(i).getOrderId());

					double latitude = 0.0;
					double longitude = 0.0;

					try
					{
						latitude = Double.parseDouble(orderTempList.get(i).getLatitude());
					}catch(Exception ex){}
					try
					{
						longitude = Double.parseDouble(orderTempList.get(i).getLongitude());
					}catch(Exception ex){}

					try
					{
						if(latitude == 0.0 && longitude == 0.0)
						{
							orderTempList.get(i).setAddress("");

						}else
						{
							String[] address = getAddress(latitude, longitude);

							orderTempList.get(i).setAddress(address[0]);
							orderTempList.get(i).setCityName(address[1]);
						}
					}catch(Exception ex)
					{
						ex.printStackTrace();
					}

					List<OrderComboDiscountTempDAO>
					orderComboDiscountTempList = dbMgr.getOrderComboDiscountTempListByOrderId(
							orderTempList.get(i).getOrderId());


					// An order with no detail rows is not sent. It is only logged and stays in the
					// temp tables for the next sync.
					if(orderDetailsTempList.size() != 0)
					{
						orderXMLSerializer orderSer = new orderXMLSerializer();

						// The serializer also receives the parent category id and the category
						// margin held by app.
						orderXML = orderSer.writeUsingXMLSerializer(orderTempList.get(i),
								orderDetailsTempList,
								orderComboDiscountTempList,
								app.getParentCategoryId(),
								app.getCategoryMargin());

						Log.d("Order Sending xml", ""+orderXML);

						Log.d("Order Details Size", ""+orderDetailsTempList.size());

						String orderIDXML = new Connection(app).sendOrderAndGetResponse(orderXML);

						Log.d("Order response xml", ""+orderIDXML);

						SAXParserFactory spf = SAXParserFactory.newInstance();

						SAXParser sp;

						sp = spf.newSAXParser();

						/*get the XMLReader of the SAXParser we created*/
						XMLReader xr = sp.getXMLReader();

						/*create a new ContentHandler and apply it to the XML-Reader*/
						OrderIdHandler orderIDHandler = new OrderIdHandler();

						xr.setContentHandler(orderIDHandler);

						InputSource orderStatusInputSource = new InputSource();

						orderStatusInputSource.setCharacterStream(new StringReader(orderIDXML));

						xr.parse(orderStatusInputSource);

						final ResponseStatus responseStatus = orderIDHandler.getStatus();



						if(responseStatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS)
						{

							// The temp rows are deleted before the history rows are written. If a
							// history insert then throws, the outer catch stops the method and the
							// order is no longer in the temp tables.
							dbMgr.deleteOrderTempByOrderId(orderTempList.get(i).getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderTempList.get(i).getOrderId());
							dbMgr.deleteOrderComboDiscountTempByOrderId(orderTempList.get(i).getOrderId());

							String serverOrderId = orderIDHandler.getServerOrderId();


							OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
							orderHistoryDAO.setServerOrderId(serverOrderId);
							orderHistoryDAO.setSalesmanId(orderTempList.get(i).getSalesmanId());
							orderHistoryDAO.setDistributorId(orderTempList.get(i).getDistributorId());
							orderHistoryDAO.setRetailerId(orderTempList.get(i).getServerRetailerId());
							orderHistoryDAO.setDateOfOrder(orderTempList.get(i).getDateOfOrder());
							orderHistoryDAO.setTimeOfOrder(orderTempList.get(i).getTimeOfOrder());
							orderHistoryDAO.setComments(orderTempList.get(i).getComments());
							orderHistoryDAO.setOrderType(orderTempList.get(i).getOrderType());
							orderHistoryDAO.setStatus("A");
							orderHistoryDAO.setTagId(orderTempList.get(i).getTagId());
							orderHistoryDAO.setTagValue(orderTempList.get(i).getTagValue());
							orderHistoryDAO.setTotalInvoiceAmount(orderTempList.get(i).getTotalInvoiceAmount());
							orderHistoryDAO.setDisType(orderTempList.get(i).getDisType());
							orderHistoryDAO.setDisAmount(orderTempList.get(i).getDisAmount());
							orderHistoryDAO.setDisPercentage(orderTempList.get(i).getDisPercentage());
							orderHistoryDAO.setDisDescription(orderTempList.get(i).getDisDescription());
							orderHistoryDAO.setFreeItemId(orderTempList.get(i).getFreeItemId());
							orderHistoryDAO.setFreeItemQty(orderTempList.get(i).getFreeItemQty());
							orderHistoryDAO.setDiscountId(orderTempList.get(i).getDiscountId());

							// The accepted values start as copies of the submitted ones; each Acc
							// field mirrors the field set just above it.
							orderHistoryDAO.setAcctotalInvoiceAmt(orderTempList.get(i).getTotalInvoiceAmount());
							orderHistoryDAO.setAccDisType(orderTempList.get(i).getDisType());
							orderHistoryDAO.setAccDisAmt(orderTempList.get(i).getDisAmount());
							orderHistoryDAO.setAccDisPer(orderTempList.get(i).getDisPercentage());
							orderHistoryDAO.setAccFreeItmId(orderTempList.get(i).getFreeItemId());
							orderHistoryDAO.setAccFreeItmQty(orderTempList.get(i).getFreeItemQty());
							orderHistoryDAO.setAccDisId(orderTempList.get(i).getDiscountId());


							orderHistoryDAO.setLastUpdatedStatus("New");
							dbMgr.insertIntoOrderHistoryTable(orderHistoryDAO);


							final List<String> serverOrderDetailsIdList = orderIDHandler.getServerOrderDetailsIdList();

							List<OrderDetailsHistoryDAO> orderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();

							// Server detail ids are matched by position: the m-th temp detail row
							// gets the m-th id from the response. If the server returns fewer ids
							// than rows, get throws and the outer catch stops the remaining
							// orders.
							for(int m = 0; m < orderDetailsTempList.size(); m++)
							{
								OrderDetailsHistoryDAO orderDetailsHistoryDAO = new OrderDetailsHistoryDAO();
								orderDetailsHistoryDAO.setServerOrderDetailsId(serverOrderDetailsIdList.get(m));
								orderDetailsHistoryDAO.setServerOrderId(serverOrderId);
								orderDetailsHistoryDAO.setPriceValue(orderDetailsTempList.get(m).getPriceValue());
								orderDetailsHistoryDAO.setItemId(orderDetailsTempList.get(m).getItemId());
								orderDetailsHistoryDAO.setFreeItemId(orderDetailsTempList.get(m).getFreeItemId());
								orderDetailsHistoryDAO.setQuantity(orderDetailsTempList.get(m).getQuantity());
								orderDetailsHistoryDAO.setAcceptedQty(orderDetailsTempList.get(m).getQuantity());
								orderDetailsHistoryDAO.setTotal(orderDetailsTempList.get(m).getTotal());
								orderDetailsHistoryDAO.setAcceptedTotal(orderDetailsTempList.get(m).getTotal());
								orderDetailsHistoryDAO.setStatus("1");
								orderDetailsHistoryDAO.setDisDescription(orderDetailsTempList.get(m).getDisDescription());

								orderDetailsHistoryDAO.setColorId(orderDetailsTempList.get(m).getColorId());
								orderDetailsHistoryDAO.setColorType(orderDetailsTempList.get(m).getColorType());

								orderDetailsHistoryDAO.setType(orderDetailsTempList.get(m).getType());
								orderDetailsHistoryDAO.setPriceType(orderDetailsTempList.get(m).getPriceType());
								orderDetailsHistoryDAO.setUserSchemeDesc(orderDetailsTempList.get(m).getUserSchemeDesc());
								orderDetailsHistoryDAO.setDiscountId(orderDetailsTempList.get(m).getDiscountId());
								orderDetailsHistoryDAO.setDiscountType(orderDetailsTempList.get(m).getDiscountType());
								orderDetailsHistoryDAO.setDiscountAmount(orderDetailsTempList.get(m).getDiscountAmount());
								orderDetailsHistoryDAO.setDiscountPercentage(orderDetailsTempList.get(m).getDiscountPercentage());

								orderDetailsHistoryDAO.setTotalFreeQuantity(orderDetailsTempList.get(m).getTotalFreeQuantity());

								orderDetailsHistoryDAO.setLastUpdateStatus("New");
								orderDetailsHistoryList.add(orderDetailsHistoryDAO);
							}
							dbMgr.insertIntoOrderDetailsHistoryTable(orderDetailsHistoryList);


							final List<String> serverOrderComboDiscountDetailsIdList =
								orderIDHandler.getServerOrderComboDiscountDetailsIdList();

							List<OrderComboDiscountHistoryDAO>
								orderComboDiscountHistoryDAO_List = new ArrayList<OrderComboDiscountHistoryDAO>();

							if(orderComboDiscountTempList != null)
							{

								// Combo discount rows use the same positional pairing with the
								// server's combo-discount detail ids, and every accepted field
								// starts equal to the submitted one.
								for(int j = 0; j < orderComboDiscountTempList.size(); j++)
								{
									OrderComboDiscountHistoryDAO orderComboDiscountHistoryDAO = new OrderComboDiscountHistoryDAO();

									orderComboDiscountHistoryDAO.setServerOrderComboDiscountDetailsId(serverOrderComboDiscountDetailsIdList.get(j));
									orderComboDiscountHistoryDAO.setServerOrderId(serverOrderId);
									orderComboDiscountHistoryDAO.setDiscountId(orderComboDiscountTempList.get(j).getDiscountId());
									orderComboDiscountHistoryDAO.setAcceptedDiscountId(orderComboDiscountTempList.get(j).getDiscountId());
									orderComboDiscountHistoryDAO.setItemId(orderComboDiscountTempList.get(j).getItemId());
									orderComboDiscountHistoryDAO.setAcceptedItemId(orderComboDiscountTempList.get(j).getItemId());
									orderComboDiscountHistoryDAO.setDiscountType(orderComboDiscountTempList.get(j).getDiscountType());
									orderComboDiscountHistoryDAO.setAcceptedDiscountType(orderComboDiscountTempList.get(j).getDiscountType());
									orderComboDiscountHistoryDAO.setDiscountAmount(orderComboDiscountTempList.get(j).getDiscountAmount());
									orderComboDiscountHistoryDAO.setAcceptedDiscountAmount(orderComboDiscountTempList.get(j).getDiscountAmount());
									orderComboDiscountHistoryDAO.setDiscountPercentage(orderComboDiscountTempList.get(j).getDiscountPercentage());
									orderComboDiscountHistoryDAO.setAcceptedDiscountPercentage(orderComboDiscountTempList.get(j).getDiscountPercentage());
									orderComboDiscountHistoryDAO.setFreeItemId(orderComboDiscountTempList.get(j).getFreeItemId());
									orderComboDiscountHistoryDAO.setAcceptedFreeItemId(orderComboDiscountTempList.get(j).getFreeItemId());
									orderComboDiscountHistoryDAO.setTotalFreeQuantity(orderComboDiscountTempList.get(j).getTotalFreeQuantity());
									orderComboDiscountHistoryDAO.setAcceptedTotalFreeQuantity(orderComboDiscountTempList.get(j).getTotalFreeQuantity());
									orderComboDiscountHistoryDAO.setTotalValueOfItems(orderComboDiscountTempList.get(j).getTotalValueOfItems());
									orderComboDiscountHistoryDAO.setAcceptedTotalValueOfItems(orderComboDiscountTempList.get(j).getTotalValueOfItems());
									orderComboDiscountHistoryDAO.setDiscountDesc(orderComboDiscountTempList.get(j).getDiscountDesc());
									orderComboDiscountHistoryDAO.setAcceptedDiscountDesc(orderComboDiscountTempList.get(j).getDiscountDesc());
									orderComboDiscountHistoryDAO.setStatus("1");

									orderComboDiscountHistoryDAO_List.add(orderComboDiscountHistoryDAO);
								}
								dbMgr.insertIntoOrderComboDiscountHistoryTable(orderComboDiscountHistoryDAO_List);
							}
							Log.i("SyncManager", "Order sent successfully : OrderId : " +
									orderTempList.get(i).getOrderId());

						}else if(responseStatus.getStatusCode() == DUPLICATE_ENTRY)
						{
							dbMgr.deleteOrderTempByOrderId(orderTempList.get(i).getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderTempList.get(i).getOrderId());

						}else if((responseStatus.getStatusCode() == 1004) || (responseStatus.getStatusCode() == 1001))
						{
							return responseStatus.getStatusCode();
						}

					}else
					{
						Log.i("SyncManager", "Unable to fetch order details for OrderId : " +
								orderTempList.get(i).getOrderId());
					}

				}else
				{
					// A no-order is sent without detail or combo rows; on success only its temp
					// row is deleted.
					NoOrderXMLSerializer noOrderSer = new NoOrderXMLSerializer();

					double latitude = 0.0;
					double longitude = 0.0;

					try
					{
						latitude = Double.parseDouble(orderTempList.get(i).getLatitude());
					}catch(Exception ex){}
					try
					{
						longitude = Double.parseDouble(orderTempList.get(i).getLongitude());
					}catch(Exception ex){}

					try
					{
						if(latitude == 0.0 && longitude == 0.0)
						{
							orderTempList.get(i).setAddress("");

						}else
						{
							String[] address = getAddress(latitude, longitude);

							orderTempList.get(i).setAddress(address[0]);
							orderTempList.get(i).setCityName(address[1]);
						}
					}catch(Exception ex)
					{
						ex.printStackTrace();
					}

					String noOrderXML = noOrderSer.writeUsingXMLSerializer(orderTempList.get(i));

					Log.d("No Order Req xml", "Local OrderId"+orderTempList.get(i).getOrderId()+
							"  "+noOrderXML);

					String orderIDXML = new Connection(app).sendOrderAndGetResponse(noOrderXML);

					Log.d("No Order Response xml", ""+orderIDXML);

					SAXParserFactory spf = SAXParserFactory.newInstance();

					SAXParser sp;

					sp = spf.newSAXParser();

					/*get the XMLReader of the SAXParser we created*/
					XMLReader xr = sp.getXMLReader();

					/*create a new ContentHandler and apply it to the XML-Reader*/
					OrderIdHandler orderIDHandler = new OrderIdHandler();

					xr.setContentHandler(orderIDHandler);

					InputSource orderStatusInputSource = new InputSource();

					orderStatusInputSource.setCharacterStream(new StringReader(orderIDXML));

					xr.parse(orderStatusInputSource);

					final ResponseStatus responseStatus = orderIDHandler.getStatus();

					Log.d("SyncManager", "No order response "+responseStatus.getStatusCode());

					if(responseStatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS)
					{

						dbMgr.deleteOrderTempByOrderId(orderTempList.get(i).getOrderId());

						String serverOrderId = orderIDHandler.getServerOrderId();

						// Photo rows stored under the local no-order id are moved to the server
						// order id, before the photo upload at the end of autoSyncSurvey.
						dbMgr.updateNoOrderPhotoRowId(orderTempList.get(i).getOrderId(), serverOrderId);

						OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
						orderHistoryDAO.setServerOrderId(serverOrderId);
						orderHistoryDAO.setSalesmanId(orderTempList.get(i).getSalesmanId());
						orderHistoryDAO.setDistributorId(orderTempList.get(i).getDistributorId());
						orderHistoryDAO.setRetailerId(orderTempList.get(i).getServerRetailerId());
						orderHistoryDAO.setDateOfOrder(orderTempList.get(i).getDateOfOrder());
						orderHistoryDAO.setTimeOfOrder(orderTempList.get(i).getTimeOfOrder());
						orderHistoryDAO.setComments(orderTempList.get(i).getComments());
						orderHistoryDAO.setOrderType(orderTempList.get(i).getOrderType());
						// Unlike the order branch, which always stores "A", a no-order keeps the
						// status it had in the temp table.
						orderHistoryDAO.setStatus(orderTempList.get(i).getStatus());
						orderHistoryDAO.setTagId(orderTempList.get(i).getTagId());
						orderHistoryDAO.setTagValue(orderTempList.get(i).getTagValue());
						orderHistoryDAO.setTotalInvoiceAmount(orderTempList.get(i).getTotalInvoiceAmount());
						orderHistoryDAO.setDisType(orderTempList.get(i).getDisType());
						orderHistoryDAO.setDisAmount(orderTempList.get(i).getDisAmount());
						orderHistoryDAO.setDisPercentage(orderTempList.get(i).getDisPercentage());
						orderHistoryDAO.setDisDescription(orderTempList.get(i).getDisDescription());
						orderHistoryDAO.setFreeItemId(orderTempList.get(i).getFreeItemId());
						orderHistoryDAO.setFreeItemQty(orderTempList.get(i).getFreeItemQty());
						orderHistoryDAO.setDiscountId(orderTempList.get(i).getDiscountId());
						orderHistoryDAO.setLastUpdatedStatus("New");
						dbMgr.insertIntoOrderHistoryTable(orderHistoryDAO);


					}else if(responseStatus.getStatusCode() == DUPLICATE_ENTRY)
					{
						dbMgr.deleteOrderTempByOrderId(orderTempList.get(i).getOrderId());

					}else if((responseStatus.getStatusCode() == 1004) || (responseStatus.getStatusCode() == 1001))
					{
						return responseStatus.getStatusCode();
					}

				}


			}

		}catch(Exception ex)
		{
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		return 0;
	}


	/**
	 * Fetch all orders from database and set them.
	 * @return status
	 */
	private int sendOrderCategoryPointOrder()
	{
		Log.i("SyncManager", "sendOrderCategoryPointOrder::start");

		// Holds the latest status that was neither success nor 1012. The loop keeps going after
		// such a failure, so one bad order does not stop later ones, and the caller stops only if
		// the value is 1004 or 1001. An exception ends the loop with the current value.
		int status = 0;

		try {
			List<CFLOrderDao> cflOrderList = dbMgr.getAllNewCFLOrder();
			List<CFLOrderDetailDao> purchaseOrderDtlList ;

			for (int i = 0; i < cflOrderList.size(); i++) {

				purchaseOrderDtlList = dbMgr.getAllCFLOrderDtlByOrderId( cflOrderList.get(i).getId());

				CFLOrderSerializer srlz = new CFLOrderSerializer();
				String poReq = srlz.writeUsingXMLSerializer(cflOrderList.get(i), purchaseOrderDtlList);

				String response = new Connection(app).sendOrderAndGetResponse(poReq);
				Log.d("No Order Response xml",""+response);
			    XMLReader xmlReader = newXMLReader();

			    OrderIdHandler handler = new OrderIdHandler();

			    xmlReader.setContentHandler(handler);

			    InputSource inputSource = new InputSource();
			    inputSource.setCharacterStream(new StringReader(response));
			    xmlReader.parse(inputSource);

			    ResponseStatus resStatus = handler.getStatus();

			    if(resStatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS){

			    	dbMgr.UpdateTableCflOrder(cflOrderList.get(i).getId());
			    	// The mechanic's new "C" point total is the stored total plus this order's
			    	// points, both parsed as ints. For example, a stored "120" plus an order of
			    	// "30" is saved as "150"; a null or empty stored total gives just "30". A
			    	// non-numeric value throws, and the catch ends the loop.
			    	String orderPoints = dbMgr.getMechanicTotalPoints(cflOrderList.get(i).getRetId(), "C");
			    	int orPoint = 0;
			    	if(orderPoints!=null && orderPoints.length()>0){
			    		orPoint = Integer.parseInt(orderPoints) + Integer.parseInt(cflOrderList.get(i).getTotalOrderPoints());
			    	}else{
			    		orPoint = Integer.parseInt(cflOrderList.get(i).getTotalOrderPoints());
			    	}

			    	dbMgr.updateMechanicTotalPointsByMechanicId(cflOrderList.get(i).getRetId(), ""+orPoint, "C");
			    	String serverIdForOrder = handler.getServerOrderId();

			    	//insert data into 'OrderHistoryTable'
			    	OrderHistoryDAO orderHistory = new OrderHistoryDAO();
			    	orderHistory.setServerOrderId(serverIdForOrder);
			    	orderHistory.setSalesmanId(cflOrderList.get(i).getSalesmanId());
			    	orderHistory.setRetailerId(cflOrderList.get(i).getRetId());
			    	orderHistory.setDateOfOrder(cflOrderList.get(i).getDate());
			    	orderHistory.setTimeOfOrder(cflOrderList.get(i).getTime());
			    	orderHistory.setOrderType("Yes");
			    	orderHistory.setStatus("A");
			    	orderHistory.setLastUpdatedStatus("New");

			    	dbMgr.insertIntoOrderHistoryTable(orderHistory);
			    	List<String> serverIdForOrderDetailList = handler.getServerOrderDetailsIdList();
			    	List<OrderDetailsHistoryDAO> insertIntoOrderDetailsHistoryTableList = new ArrayList<OrderDetailsHistoryDAO>();

			    	for(int index = 0; index < purchaseOrderDtlList.size(); index++){

			    		//insert data into 'OrderDetailsHistoryTable'
			    		OrderDetailsHistoryDAO orderDHistory = new OrderDetailsHistoryDAO();
			    		// Detail history rows take the server detail ids by position. The category
			    		// id becomes the item id, kg the quantity, and total points the total.
			    		orderDHistory.setServerOrderDetailsId(serverIdForOrderDetailList.get(index));
				    	orderDHistory.setServerOrderId(serverIdForOrder);
				    	orderDHistory.setItemId(purchaseOrderDtlList.get(index).getCatId());
				    	orderDHistory.setQuantity(purchaseOrderDtlList.get(index).getKg());
				    	orderDHistory.setTotal(purchaseOrderDtlList.get(index).getTotalPoints());
				    	orderDHistory.setStatus("1");

				    	orderDHistory.setLastUpdateStatus("New");

				    	insertIntoOrderDetailsHistoryTableList.add(orderDHistory);
			    	}

			    	dbMgr.insertIntoOrderDetailsHistoryTable(insertIntoOrderDetailsHistoryTableList);
			    }

			    else if(resStatus.getStatusCode() == DUPLICATE_ENTRY) {
			    	//mark this order as sent
			    	dbMgr.UpdateTableCflOrder(cflOrderList.get(i).getId());
			    }

			    else{
			    	status = resStatus.getStatusCode();
			    }

			}
		}

		catch (Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendOrderCategoryPointOrder::stop");

		return status;

	}

	/**
	 * Fetch all orders from database for redeem points and set them.
	 * @return status
	 */
	private int sendRedeemItemPointOrder()
	{
		// Same flow as sendOrderCategoryPointOrder for redeem-point orders, but no local point
		// total is changed. After each accepted order the technician points are fetched again from
		// the server, and that result is ignored. Other failure codes are kept in status, and the
		// loop goes on.
		Log.i("SyncManager", "sendRedeemItemPointOrder::start");

		int status = 0;

		try {
			List<CFLOrderDao> cflOrderList = dbMgr.getAllNewRedeemPointsOrder();
			List<CFLOrderDetailDao> purchaseOrderDtlList ;

			for (int i = 0; i < cflOrderList.size(); i++) {

				purchaseOrderDtlList = dbMgr.getAllRedeemPointsOrderDtlByOrderId( cflOrderList.get(i).getId());

				RedeemItemPointsOrderSerializer srlz = new RedeemItemPointsOrderSerializer();
				String poReq = srlz.writeUsingXMLSerializer(cflOrderList.get(i), purchaseOrderDtlList, app);

				String response = new Connection(app).sendRedeemItemPointsOrder(poReq);
				Log.d("Redeem Item Points Response xml",""+response);
			    XMLReader xmlReader = newXMLReader();

			    OrderIdHandler handler = new OrderIdHandler();

			    xmlReader.setContentHandler(handler);

			    InputSource inputSource = new InputSource();
			    inputSource.setCharacterStream(new StringReader(response));
			    xmlReader.parse(inputSource);

			    ResponseStatus resStatus = handler.getStatus();

			    if(resStatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS){

			    	dbMgr.UpdateTableCflOrderForRedeemPoints(cflOrderList.get(i).getId());

			    	String serverIdForOrder = handler.getServerOrderId();

			    	//insert data into 'OrderHistoryTable'
			    	OrderHistoryDAO orderHistory = new OrderHistoryDAO();
			    	orderHistory.setServerOrderId(serverIdForOrder);
			    	orderHistory.setSalesmanId(cflOrderList.get(i).getSalesmanId());
			    	// The retailer id of the history row is set to the salesman id of the order.
			    	orderHistory.setRetailerId(cflOrderList.get(i).getSalesmanId());
			    	orderHistory.setDateOfOrder(cflOrderList.get(i).getDate());
			    	orderHistory.setTimeOfOrder(cflOrderList.get(i).getTime());
			    	orderHistory.setOrderType("Yes");
			    	orderHistory.setStatus("A");
			    	orderHistory.setLastUpdatedStatus("New");

			    	dbMgr.insertIntoOrderHistoryTable(orderHistory);
			    	List<String> serverIdForOrderDetailList = handler.getServerOrderDetailsIdList();
			    	List<OrderDetailsHistoryDAO> insertIntoOrderDetailsHistoryTableList = new ArrayList<OrderDetailsHistoryDAO>();

			    	for(int index = 0; index < purchaseOrderDtlList.size(); index++){

			    		//insert data into 'OrderDetailsHistoryTable'
			    		OrderDetailsHistoryDAO orderDHistory = new OrderDetailsHistoryDAO();
			    		orderDHistory.setServerOrderDetailsId(serverIdForOrderDetailList.get(index));
				    	orderDHistory.setServerOrderId(serverIdForOrder);
				    	orderDHistory.setItemId(purchaseOrderDtlList.get(index).getCatId());
				    	orderDHistory.setQuantity(purchaseOrderDtlList.get(index).getKg());
				    	orderDHistory.setTotal(purchaseOrderDtlList.get(index).getTotalPoints());
				    	orderDHistory.setStatus("1");

				    	orderDHistory.setLastUpdateStatus("New");

				    	insertIntoOrderDetailsHistoryTableList.add(orderDHistory);
			    	}

			    	dbMgr.insertIntoOrderDetailsHistoryTable(insertIntoOrderDetailsHistoryTableList);

			    	syncTechnicianPoints();
			    }

			    else if(resStatus.getStatusCode() == DUPLICATE_ENTRY) {
			    	//mark this order as sent
			    	dbMgr.UpdateTableCflOrderForRedeemPoints(cflOrderList.get(i).getId());
			    }

			    else{
			    	status = resStatus.getStatusCode();
			    }

			}
		}

		catch (Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendRedeemItemPointOrder::stop");

		return status;

	}

	/**
	 * Fetch all Retailer Location from database and send them one by one.
	 * @return status
	 */
	private int sendRetailerLocations() {
		// Sends each stored retailer location. Success marks the row in the retailer location
		// table; 1004 or 1001 returns at once. Any other code, 1012 included, leaves the row as it
		// is, and an exception ends the loop with 0.
		Log.i("SyncManager", "sendRetailerLocations::start");
		Log.i("SyncManager", "Sending Retailer Location");

		List<RetailerLocationBean> retailerLocationList = dbMgr.getRetailerLocationData();
		Connection connection = new Connection(app);
		Locationhandler locationhandler = null;
		LocationXMLSerializer srlz = new LocationXMLSerializer();

		try {

			for (RetailerLocationBean retailerLocation : retailerLocationList) {
				String locationRequest = srlz.writeUsingXMLSerializer(retailerLocation);

				Log.i("SyncManager", "Retailer Location Request : " + locationRequest);

				String locationResponse = connection.sendRetailerLocation(locationRequest);

				Log.i("SyncManager", "Retailer Location Response : " + locationResponse);

				XMLReader xmlReader = newXMLReader();

				locationhandler = new Locationhandler();

				xmlReader.setContentHandler(locationhandler);

				InputSource inputSource = new InputSource(new StringReader(
						locationResponse));

				xmlReader.parse(inputSource);

				ResponseStatus status = locationhandler.getStatus();

				if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.updateRetailerLocationTable(retailerLocation
							.getPrimaryKeyId());
				}

				else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
					return status.getStatusCode();
				}

			}

		}

		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendRetailerLocations::stop");

		return 0;
	}

	/**
	 * Upload Survey to server and get server Id for it.
	 * @param survey
	 * @return status
	 * @throws Exception
	 */
	private int uploadAndGetServerId(SurveyDAO survey) throws Exception
	{
		// Geocodes one survey, sends it, and records the result. On success the survey gets its
		// server id, and its photo rows are relinked to that id; 1012 deletes the survey row; 1004
		// or 1001 is returned. Network and parse exceptions are not caught here, so they propagate
		// through autoSyncSurvey.
		Log.i("SyncManager", "uploadAndGetServerId::start");

		Connection connection = new Connection(app);
		SurveyRequestXMLSerializer srlz = new SurveyRequestXMLSerializer();
		double latitude = 0.0;
		double longitude = 0.0;
		try
		{
			latitude = Double.parseDouble(survey.getLatitude());
		}
		catch (Exception e)
		{

		}
		try
		{
			longitude = Double.parseDouble(survey.getLongtitude());
		}
		catch (Exception e)
		{

		}
		try
		{
			if (latitude==0.0 && longitude == 0.0)
			{
				survey.setAddress("");
			}
			else
			{
				String[] addressAndCity = getAddress(latitude, longitude);
				survey.setAddress(addressAndCity[0]);
				survey.setCityName(addressAndCity[1]);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		String surveyReq = srlz.buildSurveyRequestXml(survey);
		Log.i("SyncManager", "Survey request xml: " + surveyReq);
		String response = connection.sendSurveyAndGetResponse(surveyReq);

		Log.i("SyncManager", "Survey response xml: " + response);
	    XMLReader xmlReader = newXMLReader();

	    SurveyIdHandler handler = new SurveyIdHandler();
	    xmlReader.setContentHandler(handler);
	    InputSource inputSource = new InputSource();
	    inputSource.setCharacterStream(new StringReader(response));

	    xmlReader.parse(inputSource);

	    ResponseStatus status = handler.getStatus();

	    if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
	    	String serverSurveyId = handler.getServerSurveyId();
	    	dbMgr.updateSurveyServerId(survey.getSurveyId(), serverSurveyId);

	    	//updating survey id in photo table
	    	dbMgr.updatePhotoSurveyRowId(survey.getSurveyId(), serverSurveyId);
	    }

	    else if(status.getStatusCode() == DUPLICATE_ENTRY) {
	    	//delete row of survey for this survey
	    	dbMgr.deleteSurveyRowId(survey.getSurveyId());
	    }

	    else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
	    	return status.getStatusCode();
	    }

	    Log.i("SyncManager", "uploadAndGetServerId::stop");

	    return 0;
	}

	/**
	 * Update SurveyId in PhotoTable manually
	 */
	void updateSurveyIdinPhotoTableMannual()
	{
		// Relinks photo rows for every survey of this salesman that already has a server id, the
		// same relinking uploadAndGetServerId does after a successful upload. Surveys with a null
		// or empty server id are skipped.
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::start");
		List<SurveyDAO> surveyList = dbMgr.getSurvey(salesmanId);
		for (SurveyDAO survey:surveyList)
		{
			if (survey.getSurveyServerId()!=null && !survey.getSurveyServerId().equals(""))
			{
				dbMgr.updatePhotoSurveyRowId(survey.getSurveyId(), survey.getSurveyServerId());
			}
		}
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::stop");
	}

	/**
	 * Upload Edited Retailer for a retailer.
	 * @param retailerBean
	 * @return status
	 * @throws Exception
	 */
	private int uploadEditedRetailer(RetailerBean retailerBean) throws Exception
	{
	    // Sends one edited retailer and, on success, changes its uploaded status in the database.
	    // 1004 or 1001 is returned; every other code, 1012 included, returns 0 and leaves the row
	    // unchanged. Exceptions propagate.
	    Log.i("SyncManager", "uploadEditedRetailer::start");

		Connection connection = new Connection(app);
		SurveyRequestXMLSerializer srlz = new SurveyRequestXMLSerializer();
		String editedRetReq = srlz.buildEditedRetailerRequestXml(retailerBean);

		Log.i("SyncManager", "EditedRetailer sent: " + editedRetReq);
		String response = connection.sendEditedRetailer(editedRetReq);
		Log.i("SyncManager", "EditedRetailer Resp: " + response);

		XMLReader xmlReader = newXMLReader();

		EditRetailerHandler handler = new EditRetailerHandler();
		xmlReader.setContentHandler(handler);
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(response));

		xmlReader.parse(inputSource);

		ResponseStatus status = handler.getStatus();

		if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
			Log.i("SyncManager", "Edited Retailer Saved in server successfully: Ret Id :"+ retailerBean.getServerRetailerId());
			dbMgr.editRetailerUploadedChangeStatus(retailerBean);
		}
		else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
			return status.getStatusCode();
		}

		Log.i("SyncManager", "uploadEditedRetailer::stop");
		return 0;
	}

	 /**
	  * Same as uploadEditedRetailer but posted through sendEditedCustomer. autoSyncSurvey calls
	  * this one for every edited retailer row.
	  */
	 private int uploadEditedMechnic(RetailerBean retailerBean) throws Exception
			{
			    Log.i("SyncManager", "uploadEditedMechnic::start");

				Connection connection = new Connection(app);
				SurveyRequestXMLSerializer srlz = new SurveyRequestXMLSerializer();
				String editedRetReq = srlz.buildEditedRetailerRequestXml(retailerBean);

				Log.i("SyncManager", "uploadEditedMechnic sent: " + editedRetReq);
				String response = connection.sendEditedCustomer(editedRetReq);
				Log.i("SyncManager", "uploadEditedMechnic Resp: " + response);

				XMLReader xmlReader = newXMLReader();

				EditRetailerHandler handler = new EditRetailerHandler();
				xmlReader.setContentHandler(handler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(response));

				xmlReader.parse(inputSource);

				ResponseStatus status = handler.getStatus();

				if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					Log.i("SyncManager", "Edited Mechanic Saved in server successfully: Ret Id :"+ retailerBean.getServerRetailerId());
					dbMgr.editRetailerUploadedChangeStatus(retailerBean);
				}
				else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
					return status.getStatusCode();
				}

				Log.i("SyncManager", "uploadEditedMechnic::stop");
				return 0;
			}


	/**
	 * Send all photos to server.
	 * @param photosList
	 * @return status
	 * @throws Exception
	 */
	private int uploadPhoto(List<PhotoDAO> photosList) throws Exception
	{
	    // Sends each photo separately. A success deletes its row; 1004 or 1001 returns at once. An
	    // exception for one photo is logged and the loop goes on. After the loop, survey status is
	    // updated from the photo table; a failure there is only logged. Unless stopped early, it
	    // returns 0.
	    Log.i("SyncManager", "uploadPhoto::start");

		Connection connection = new Connection(app);
		SurveyRequestXMLSerializer srlz = new SurveyRequestXMLSerializer();
		for (PhotoDAO photo : photosList)
		{
            try
			{
				String surveyPhotoReq = srlz.buildPhotoUploadXml(photo);
				String response = connection.uploadPhoto(surveyPhotoReq);

				XMLReader xmlReader = newXMLReader();
				SurveyIdHandler handler = new SurveyIdHandler();

				xmlReader.setContentHandler(handler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(response));

				xmlReader.parse(inputSource);

				ResponseStatus status = handler.getStatus();

				if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					Log.i("SyncManager", "PHOTO SENT : "
							+ photo.getPhotoId()+ " and Ref Id : "+photo.getRefId() + " type : "+ photo.getPhotoType());
					dbMgr.deletePhotoRow(photo.getPhotoId());
				}

				else if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			}
            catch(Exception e)
            {
            	Log.i("SyncManager", "Problem in sending PHOTO id: " + photo.getPhotoId() + " and Ref Id : " + photo.getRefId() + " type : "+ photo.getPhotoType());
            	e.printStackTrace();
            	Log.printStackTrack(e);
            }
		}
        try
		{
			dbMgr.updateSurveyStatusForPhoto();
		}
        catch(Exception e)
        {
        	e.printStackTrace();
        	Log.printStackTrack(e);
        }

        Log.i("SyncManager", "uploadPhoto::stop");
		return 0;
	}


    /**
     * Sets Route
     * @param strRouteList
     * @return 0 if successfully saved, error code otherwise
     */
    private int setRoute(final String strRouteList) {
    	// status starts at 1007 and keeps that value when parsing throws, since every catch below
    	// only logs. On success all routes are deleted before the server's list is inserted, so
    	// the table holds only the latest list.
    	Log.i("SyncManager", "setRoute::start");

        int status = 1007;

        try {
            XMLReader xmlReader = newXMLReader();
            RouteHandler handler = new RouteHandler();

            xmlReader.setContentHandler(handler);
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(strRouteList));

            xmlReader.parse(inputSource);
            ResponseStatus responseStatus = handler.getStatus();
            DBManager dbMgr = app.getDbManager();

            if (responseStatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {

                status = 0;

                //delete Routes Data from database
                dbMgr.deleteAllRowOfRoute();
                //insert into Route Table
                dbMgr.insertIntoRouteTable(handler.getRouteList());

            }

            else {
                status = responseStatus.getStatusCode();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);

        }

        catch (ParserConfigurationException e) {

            e.printStackTrace();
            Log.printStackTrack(e);

        }

        catch (SAXException e) {

            e.printStackTrace();
            Log.printStackTrack(e);

        }
        catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        Log.i("SyncManager", "setRoute::stop");
        return status;
    }


    /**
     * Sets Route Retailer
     * @param strRouteRetailerList
     * @return 0 if successfully saved, error code otherwise
     */
    private int setRouteRetailer(String strRouteRetailerList) {
    	// Same shape as setRoute. On success the route-retailer row count is stored in app, and
    	// the table is replaced with the server's list.
    	Log.i("SyncManager", "setRouteRetailer::start");

        int status = 1007;

        try {
            XMLReader xmlReader = newXMLReader();
            RouteRetailerHandler handler = new RouteRetailerHandler();

            xmlReader.setContentHandler(handler);
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(strRouteRetailerList));
            xmlReader.parse(inputSource);
            ResponseStatus responseStatus = handler.getStatus();

            if (responseStatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
                status = 0;

                List<RouteRetailerBean> routeRetailerList = handler.getRouteRetailerList();

                DBManager dbMgr = app.getDbManager();

                app.setCountRouteRetailer(routeRetailerList.size());

                dbMgr.deleteAllRowOfRouteRetailer();

                dbMgr.insertIntoRouteRetailerTable(routeRetailerList);

                dbMgr.getRouteRetailerList();
            }

            else {
                status = responseStatus.getStatusCode();
            }
        }

        catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        catch (ParserConfigurationException e) {

            e.printStackTrace();
            Log.printStackTrack(e);
        }

        catch (SAXException e) {

            e.printStackTrace();
            Log.printStackTrack(e);
        }

        catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "setRouteRetailer::stop");

        return status;
    }

    /**
     * Builds a reader with external general entities, external parameter entities and external DTD
     * loading turned off. Some upload and master-data parsers use it; the other parse methods
     * build their own factory and reader directly.
     */
    private static XMLReader newXMLReader() throws ParserConfigurationException, SAXException {
        SAXParserFactory saxPF = SAXParserFactory.newInstance();
        saxPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        saxPF.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        SAXParser saxP = saxPF.newSAXParser();
        return saxP.getXMLReader();
    }
	/**
	 * Parses server XML responses and stores the parsed retailers, categories, items,
	 * prices and related records in the local database.
	 * Each parser returns 0 on success, the server's status code on a server error,
	 * or 1007 when the response could not be parsed.
	 */


	private int	setRetailer(String response,String ShowTestButton) {
		// Flag "2" also records every returned retailer id in temp group "1". Rows are inserted
		// without deleting existing ones.
		Log.i("SyncManager","setRetailer::start");
		int status = 1007;

		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			// external entities resolve to nothing
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			RetailerHandler xmlhandler = new RetailerHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==ResponseStatus.STATUS_SUCCESS){
				status = 0;
				List <RetailerBean> rList = xmlhandler.getRetailerList();
				Log.i("SyncManager","Sync Retailer Downloaded: "+rList.size());
				DBManager dbMgr = app.getDbManager(); 
				dbMgr.insertIntoRetailerTable(rList);


				if(ShowTestButton.equals("2")) {
					List <String> tempIds = new ArrayList<String>();

					for (RetailerBean r : rList) {
						tempIds.add(r.getRetailerId());
					}

					dbMgr.insertIntoTransactionTempId(tempIds, "1");
				}

			}else{
				status  = rs.getStatusCode();
			}



		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setRetailer::stop");
		return status;
	}

	/**
	 * Parses the customer response with RetailerHandler, so customers are stored in the retailer
	 * table. Flag "2" records their ids in temp group "7".
	 */
	private int	setCustomer(String response,String ShowTestButton) {
		Log.i("SyncManager","setCustomer::start");
		int status = 1007;

		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			RetailerHandler	xmlhandler = new RetailerHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
			
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==ResponseStatus.STATUS_SUCCESS){
				status = 0;
				List <RetailerBean> customerList = xmlhandler.getRetailerList();
				Log.i("SyncManager","Sync Customer Downloaded: "+customerList.size());
				DBManager dbMgr = app.getDbManager(); 
				dbMgr.insertIntoRetailerTable(customerList);
				if(ShowTestButton.equals("2")) {
					List <String> tempIds = new ArrayList<String>();

					for (RetailerBean r : customerList) {
						tempIds.add(r.getRetailerId());
					}


					dbMgr.insertIntoTransactionTempId(tempIds, "7");

				}
			}else{
				status  = rs.getStatusCode();
			}
			
			

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setCustomer::stop");
		return status;
	}

	/**
	 * Inserts the returned retailers as new retailers for the salesman id currently held by app.
	 */
	private int setNewRetailerMannual(String response) {
		Log.i("SyncManager","setNewRetailerMannual::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			RetailerHandler	xmlhandler = new RetailerHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				status = 0;
				List <RetailerBean> rList = xmlhandler.getRetailerList();
				Log.i("SyncManager","Sync New Retailer Downloaded: "+rList.size());
				dbMgr.insertIntoRetailerNew(rList, app.getSalesmanId());
			}else{
				status = rs.getStatusCode();
			}
		}  catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setNewRetailerMannual::stop");
		return status;
	}
	
	/**
	 * Inserts the returned retailers without touching any temp id group.
	 */
	private int updateRetailer (String response) {
		Log.i("SyncManager", "updateRetailer::start");
		int status = 1007;
		try{
			SAXParserFactory spf= SAXParserFactory.newInstance();
			SAXParser sp= spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			
			RetailerHandler xmlhandler = new RetailerHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
			
			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				status = 0;
				List <RetailerBean> rList = xmlhandler.getRetailerList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoRetailerTable(rList);
				
			}else{
				status = rs.getStatusCode();
			}
			
		} catch (IOException ioe) {
			ioe.printStackTrace();
			Log.printStackTrack(ioe);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			Log.printStackTrack(pce);
		} catch (SAXException se) {
			se.printStackTrace();
			Log.printStackTrack(se);
		} catch(Exception ex){
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "updateRetailer::stop");
		return status;
	}

	/**
	 * Inserts the returned categories; the flag argument has no effect here.
	 */
	private int setCategory(String response,String ShowTestButton) {
		Log.i("SyncManager","setCategory::start");
		int status = 1007;

		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			CategoryHandler	xmlhandler = new CategoryHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
			
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==ResponseStatus.STATUS_SUCCESS){
				status = 0;
				List<CategoryBean> cList = xmlhandler.getCategoryList();
				
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoCategoryTable(cList);
				dbMgr.getCategoryList();				
			}else{
				status  = rs.getStatusCode();
			}
			
			

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setCategory::stop");
		return status;
	}

	/**
	 * Replaces the redeem item table with the server's list on success; any other result leaves
	 * the table as it was.
	 */
	private int setRedeemItems(String response) {
		Log.i("SyncManager","setRedeemItems::start");
		int status = 1007;

		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			RedeemItemHandler	xmlhandler = new RedeemItemHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
			
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==ResponseStatus.STATUS_SUCCESS){
				status = 0;
				
				List<RedeemItemsDao> redeemItemList = xmlhandler.getRedeemItemList();
				
				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfRedeemItem();
				dbMgr.insertIntoRedeemItemTable(redeemItemList);
					
			}else{
				status  = rs.getStatusCode();
			}
			
			

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setRedeemItems::stop");
		return status;
	}

	/**
	 * insertNewItemIntoItemTable returns the ids it stored, and those ids are what the color and
	 * price requests in syncNewItem() later read from group "5".
	 */
	private int setNewItem(String response) {
		Log.i("SyncManager","setNewItem::start");
		int status = 1007;
			
		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			ItemHandler	xmlhandler = new ItemHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
	
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==ResponseStatus.STATUS_SUCCESS){
				status = 0;
				List<ItemBean> cList = xmlhandler.getItemList();

				DBManager dbMgr = app.getDbManager();

				List <String> tempIds = dbMgr.insertNewItemIntoItemTable(cList);
				dbMgr.insertIntoTransactionTempId(tempIds,"5");
	
			}else{
				status  = rs.getStatusCode();
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setNewItem::stop");
		return status;
	}

	/**
	 * Inserts the returned items. With flag "2" it also records every returned item id in group
	 * "5", which synManualCategoryTransactionUpdate clears right after.
	 */
	private int setItem(String response,String ShowTestButton) {
		Log.i("SyncManager","setItem::start");
		int status = 1007;
			
		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			ItemHandler	xmlhandler = new ItemHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
	
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==ResponseStatus.STATUS_SUCCESS){
				status = 0;
				List<ItemBean> cList = xmlhandler.getItemList();

				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoItemTable(cList);

				if(ShowTestButton.equals("2")) {
					List <String> tempIds = new ArrayList<String>(2);

					for (ItemBean ic: cList) {
						tempIds.add(ic.getItemId());
					}


					dbMgr.insertIntoTransactionTempId(tempIds,"5");

				}

			}else{
				status  = rs.getStatusCode();
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setItem::stop");
		return status;
	}

	/**
	 * Success replaces the salesman-category table. 1005 only empties it, which leaves temp group
	 * "4" to be refilled from no categories.
	 */
	private int setSalesmanCategory(String response) {
		Log.i("SyncManager","setSalesmanCategory::start");
		int status = 1007;

		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			SalesmanCategoryHandler	xmlhandler = new SalesmanCategoryHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==ResponseStatus.STATUS_SUCCESS){
				status = 0;

				List<SalesmanCategoryBean> sList = xmlhandler.getSalesmanCategoryList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfSalesmanCategory();
				dbMgr.insertIntoSalesmanCategoryTable(sList);
			}else if(rs.getStatusCode()==1005){
				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfSalesmanCategory();
			}else{
				status  = rs.getStatusCode();
			}



		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setSalesmanCategory::stop");
		return status;
	}

	/**
	 * Inserts prices through the dbMgr field, since this method declares no local manager.
	 */
	private int setPriceMaster(String response) {
		Log.i("SyncManager", "setPriceMaster::start");
		int status = 1007;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			PriceMasterHandler xmlhandler = new PriceMasterHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				status  = 0;

				List<PriceMaster> priceList =xmlhandler.getPriceList();
				dbMgr.insertIntoPriceMasterTable(priceList);
			}else{
				status = rs.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPriceMaster::stop");
		return status;
	}

	/**
	 * Updates existing price rows instead of inserting.
	 */
	private int setPriceMasterManual(String response) {
		Log.i("SyncManager", "setPriceMasterManual::start");
		int status = 1007;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			PriceMasterManualHandler xmlhandler = new PriceMasterManualHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				status  = 0;
				List<PriceMaster> priceList = xmlhandler.getPriceList();
				dbMgr.updateIntoPriceMaster(priceList);
			}else{
				status = rs.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPriceMasterManual::stop");
		return status;
	}

	/**
	 * Inserts the returned PTR rows.
	 */
	private int setPtrDetails(String response) {
		Log.i("SyncManager", "setPtrDetails::start");
		int status = 1007;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			PtrDetailsHandler	xmlhandler = new PtrDetailsHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				status  = 0;
				List<PtrDetails> ptrDetailsList =xmlhandler.getPtrDetailsList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoPtrDetailsTable(ptrDetailsList);
			}else{
				status = rs.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPtrDetails::stop");
		return status;
	}

	/**
	 * Updates existing PTR rows instead of inserting.
	 */
	private int setPTRDetailsManual(String response) {
		Log.i("SyncManager", "setPTRDetailsManual::start");
		int status = 1007;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			PtrDetailsManualHandler xmlhandler = new PtrDetailsManualHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				status  = 0;
				List<PtrDetails> ptrDetailsList =xmlhandler.getPtrDetailsList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.updateIntoPtrDetailsTable(ptrDetailsList);
			}else{
				status = rs.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPTRDetailsManual::stop");
		return status;
	}

	/**
	 * With flag "2", the returned city ids are recorded in group "2" before the rows are inserted.
	 */
	private int setPriceCityApplicable(String response,String ShowTestButton) {
		Log.i("SyncManager", "setPriceCityApplicable::start");
		int status = 1007;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			PriceCityApplicableHandler xmlhandler = new PriceCityApplicableHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				status  = 0;
				List<PriceCityApplicable> priceCityApplicableList =xmlhandler.getPriceCityApplicableList();
				DBManager dbMgr = app.getDbManager();

				if(ShowTestButton.equals("2")) {

					List <String> cityList = new ArrayList<String>();
					for (PriceCityApplicable p: priceCityApplicableList) {
						cityList.add(p.getCityId());
					}
					dbMgr.insertIntoTransactionTempId(cityList,"2");
				}
				dbMgr.insertIntoPriceCityApplicableTable(priceCityApplicableList);
			}else{
				status = rs.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPriceCityApplicable::stop");
		return status;
	}

	
	/**
	 * Parses with a default reader, with no entity settings. On success the rows are inserted, and
	 * "lstupdateColormaster" moves to today, so the next request asks only for later changes.
	 */
	private int setColorMaster(String response) {
		Log.i("SyncManager", "setColorMaster::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			ColorMasterHandler handler = new ColorMasterHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				returnCode = 0;
				List<ColorMasterBean> list = handler.getColorList();
				app.getDbManager().insertIntoColorMasterTable(list);
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateColormaster", utility.getCurrentDate());
				editor.commit();
				
			}else {
				returnCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setColorMaster::stop");
		return returnCode;
	}
	
	/**
	 * Flag "2" deletes the stored colors of every returned item before inserting, so the items end
	 * up with only the server's colors.
	 */
	private int setItemColor(String response, String flag) {
		Log.i("SyncManager", "setItemColor::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			ItemColorHandler handler = new ItemColorHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				returnCode = 0;
				List<ItemColorBean> list = handler.getItemColorList();
				if(flag.equals("2")){
					List<String> itemColorId=new ArrayList<>(2);
					for(ItemColorBean itemColorBean:list){
						itemColorId.add(itemColorBean.getItemId());
					}
					dbMgr.deleteRowOfItemColor(itemColorId);
				}
				dbMgr.insertIntoItemColorTable(list);
			}else {
				returnCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setItemColor::stop");
		return returnCode;

	}
	
	/**
	 * Inserts the returned colors without deleting any.
	 */
	private int setItemColorforNewItem ( String response) {
		Log.i("SyncManager", "setItemColorforNewItem::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			ItemColorHandler handler = new ItemColorHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				returnCode = 0;
				List<ItemColorBean> list = handler.getItemColorList();
				dbMgr.insertIntoItemColorTable(list);
			}else {
				returnCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}
		
		Log.i("SyncManager", "setItemColorforNewItem::stop");
        return returnCode;
		}
	
	/**
	 * Flag "1" inserts the returned distributors. Flag "2" updates them and records their ids in
	 * temp group "3". Any other flag stores nothing but still returns 0.
	 */
	private int setDistributorMaster(String response, String flag) {
		Log.i("SyncManager", "setDistributorMaster::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DistributorMasterHandler handler = new DistributorMasterHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				returnCode = 0;
				List<DistributorMasterBean> list = handler.getDistributorList();

                Log.i("SyncManager","Sync Distributor Downloaded: "+list.size());

				if(flag.equals("2")){
					dbMgr.updateIntoDistributorMasterTable(list);
					List<String> disId=new ArrayList<>(2);
					for(DistributorMasterBean distributorMasterBean:list){
						disId.add(distributorMasterBean.getDistributorId());
					}
					dbMgr.insertIntoTransactionTempId(disId, "3");
				}else if(flag.equals("1")) {
					dbMgr.insertIntoDistributorMasterTable(list);
				}
			}else {
				returnCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDistributorMaster::stop");
		return returnCode;
	}
	
	private int setDistributorMasterStateWise( String response) {

		Log.i("SyncManager", "setDistributorMasterStateWise::start");
		int returnCode = 1007;
		try {

			// strip '#' characters before parsing
			response=response.replaceAll("#", "");

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DistributorMasterHandler handler = new DistributorMasterHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				returnCode = 0;

				List<DistributorMasterBean>  list = handler.getDistributorList();
				dbMgr.updateIntoDistributorMasterTable(list);
				List<String> disId=new ArrayList<>();
				for(int i=0;i<list.size();i++){
					disId.add(list.get(i).getDistributorId());
				}
				// On success the method returns the distributor-category status, not the
				// distributor status.
				returnCode=syncDistributorCategoryManual(disId);

				// The state-wise date is saved once the distributor rows are stored, whatever the
				// category step returned.
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateDistributorStateWise2", utility.getCurrentDate());
				editor.commit();
			}else {
				// Any server code other than success becomes 1007 here, not the server's own code.
				returnCode = 1007;
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDistributorMasterStateWise::stop");
		return returnCode;

	}

	/**
	 * Flag "2" deletes the stored categories of every distributor in the response before
	 * inserting.
	 */
	private int setDistributorCategory(String response, String flag) {
		Log.i("SyncManager", "setDistributorCategory::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DistributorCategoryHandler handler = new DistributorCategoryHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				returnCode = 0;
				List<DistributorCategoryBean> list = handler.getDistributorCategoryList();
				if(flag.equals("2")){
					List<String> distributorIds=new ArrayList<>(2);
					for(DistributorCategoryBean distributorCatBean:list){
						distributorIds.add(distributorCatBean.getDistributorId());
					}
					dbMgr.deleteRowOfDistributorCategory(distributorIds);
				}
				dbMgr.insertIntoDistributorCategoryTable(list);
			}else {
				returnCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDistributorCategory::stop");
		return returnCode;
	}
	
	/**
	 * Flag "2" deletes rows matching the response before inserting; inserted rows are tagged with
	 * the salesmanId field.
	 */
	private int setDistributorRetailerCategory(String response, String flag) {
		Log.i("SyncManager", "setDistributorRetailerCategory::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DistributorRetailerCategoryHandler handler = new DistributorRetailerCategoryHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				returnCode = 0;
				List<DistributorRetailerCategoryBean> list = handler.getDistributorRetailerCategoryList();
				DBManager dbMgr1 = app.getDbManager();
				if(flag.equals("2")){
					dbMgr1.deleteRowOfDistributorRetailerCategory(list);
				}
				dbMgr1.insertIntoDistributorRetailerCategoryTable(list,salesmanId);
			}else {
				returnCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDistributorRetailerCategory::stop");
		return returnCode;
	}
	
	/**
	 * Inserts the returned free-of-cost detail rows.
	 */
	private int setFocDetailData(String response) {
		Log.i("SyncManager", "setFocDetailData::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			FocDetailHandler handler = new FocDetailHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				returnCode = 0;
				List<FocDetailData> list = handler.getFocDetailList();

				app.getDbManager().inserIntoFocTable(list);						
			}else {
				returnCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setFocDetailData::stop");
		return returnCode;
	}
	
	// Loads the route list from the bundled "route.xml" asset; the response argument is not used.
	public int getTargetList(String response) {
		Log.i("SyncManager", "getTargetList::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			RouteHandler handler = new RouteHandler();
			xr.setContentHandler(handler);
			
			InputStream inputStream=app.getAssets().open("route.xml");
			xr.parse(new InputSource(inputStream));


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				returnCode = 0;
				List<RouteBean> list = handler.getRouteList();
				DBManager dbMgr1 = app.getDbManager();
				dbMgr1.deleteAllRowOfRoute();
				dbMgr1.insertIntoRouteTable(list);

                // The route table is read back after the insert, and each route id is logged.
                List<RouteBean> list2 = dbMgr1.getRouteList();
                Iterator<RouteBean> itr = list2.iterator();
                while(itr.hasNext()){
                	RouteBean routeBean = itr.next();
                    Log.i("SyncManager", "RouteId = " + routeBean.getRouteId());
                }
			}else {
				returnCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "getTargetList::stop");
		return returnCode;
	}

	/**
	 * Inserts discounts and records each discount id with its last-update status as a pair for the
	 * detail requests. It then saves "SchemelastUpdateddate", the date
	 * synDailySchemeTransactionalUpdate reads.
	 */
	private int setDiscountData(String response) {
		Log.i("SyncManager", "setDiscountData::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DiscountHandler handler = new DiscountHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				returnCode = 0;
				List<Discount> list = handler.getDiscountList();

                DBManager dbMgr1 = app.getDbManager();
				dbMgr1.inserIntoDiscountTable(list);

				List<String[]> list2 = new ArrayList<>();
				for (Discount discount: list) {
					String[] values = {discount.getDiscountId(), discount.getLastUpdateStatus()};
					list2.add(values);
				}

				dbMgr1.insertIntoTransactionTempDiscount(list2);

				SharedPreferences.Editor editor = sharedpref.edit();
				editor.putString("SchemelastUpdateddate", utility.getCurrentDate());
				editor.commit();
				
			}else {
				returnCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDiscountData::stop");
		return returnCode;
	}
	
 /**
  * The flags "New" and "Update" both insert the detail rows; any other flag stores nothing but
  * returns 0.
  */
 private int setDiscountDetailData(String response, String flag ) {
		
		Log.i("SyncManager", "setDiscountDetailData::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DiscountDetailHandler handler = new DiscountDetailHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				returnCode = 0;
				List<DiscountDetailData> list = handler.getDiscountDetailList();
						DBManager dbMgr1 = app.getDbManager();
				if(flag.equals("New")){
					dbMgr1.insertIntoDiscountDetailtable(list);
				}
				else if(flag.equals("Update")){
					dbMgr1.insertIntoDiscountDetailtable(list);
				}
				
			}else {
				returnCode = status.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDiscountDetailData::stop");
		return returnCode;
	}

	// function for setting discount party data
	private int setDiscountPartyData(String xml, String updateStatus) {
		// "Update" deletes the matching party rows before inserting; any other value only inserts.
		Log.i("SyncManager", "setDiscountPartyData::start");

		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			DiscountPartyHandler discountPartyHandler = new DiscountPartyHandler();
			xmlReader.setContentHandler(discountPartyHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = discountPartyHandler.getStatus();
			
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				result = 0;
				List<DiscountParty> discountParty = discountPartyHandler.getDiscountPartyList();
				DBManager dbMgr = app.getDbManager();
				if (updateStatus.equals("Update")) {
					dbMgr.deleteRowOfDiscountParty(discountParty);
				}
				dbMgr.insertIntoDiscountPartyTable(discountParty);
			} else{
				result = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountPartyData::stop");
		return result;
	}

	// function for setting discount Item data
	private int setDiscountItemData(String xml) {
		// Inserts the returned discount item rows.
		Log.i("SyncManager", "setDiscountItemData::start");
		
		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			DiscountItemHandler discountItemHandler = new DiscountItemHandler();
			xmlReader.setContentHandler(discountItemHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = discountItemHandler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				result = 0;
				List<DiscountItem> discountItems = discountItemHandler.getDiscountItemList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoDiscountItemTable(discountItems);
			}else{
				result = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountItemData::stop");
		return result;
	}

	// function for setting tag data
	private int setTag(String xml) {
		// Inserts the returned tag rows. syncDailyTagTable moves the stored tag date only after
		// this returns 0 or 1005.
		Log.i("SyncManager", "setTag::start");
		
		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			TagHandler tagHandler = new TagHandler();
			xmlReader.setContentHandler(tagHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = tagHandler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				result = 0;
				List<TagDAO> tagList = tagHandler.getTagList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoTagTable(tagList);				
			}else{
				result = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTag::stop");
		return result;
	}

	// function for setting order history data
	private int setOrderHistory(String xml) {
		// Writes the orders, their details and their combo discounts to the three history tables
		// through the sync insert methods, in that order.
		Log.i("SyncManager", "setOrderHistory::start");
		
		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xmlReader.setContentHandler(orderHistoryHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = orderHistoryHandler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				result = 0;
				List<OrderHistoryDAO> orderHistoryList = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList = orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();
					
				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);
			}else{
				result = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setOrderHistory::stop");
		return result;
	}

	// function for setting serial no detail data
	private int setSerialNumberDetail(String xml) {
		// On success it returns 0 directly after the insert, skipping the stop log line.
		Log.i("SyncManager", "setSerialNumberDetail::start");
		
		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			SerialNumberHistoryHandler serialNumberHistoryHandler = new SerialNumberHistoryHandler();
			xmlReader.setContentHandler(serialNumberHistoryHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = serialNumberHistoryHandler.getStatusCode();
			
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				result = 0;
				List<SerialNumberHistoryDao> serialNumberList = serialNumberHistoryHandler.getSerialNumberList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoSerialNumberHistoryTableSync(serialNumberList);
				return 0;
			}else{
				result = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setSerialNumberDetail::stop");
		return result;
	}

	// function for setting order history data
	private int setOrderHistoryRetailer(String xml) {
		// Same storage as setOrderHistory, for the retailer-wise history request.
		Log.i("SyncManager", "setOrderHistoryRetailer::start");
		
		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xmlReader.setContentHandler(orderHistoryHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = orderHistoryHandler.getStatus();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				result = 0;
				List<OrderHistoryDAO> orderHistoryList = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList = orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();
				
				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);			
			}else{
				result = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setOrderHistoryRetailer::stop");
		return result;
	}

	// function for runing order history full sync
	public int syncOrderHistoryFullTable() throws Exception {
		// Runs the full history download only while "updateAllOrderHistroyTableRow" is true (the
		// default), using a single {"0", "", ""} entry. The flag is turned off right after the
		// history succeeds, before retailer details are fetched, so a failed retailer step does
		// not repeat the full download next time.
		Log.i("SyncManager", "syncOrderHistoryFullTable::start");
		
		int result = 0;

		DBManager dbMgr = this.dbMgr;

		boolean runSyncAllHistory = sharedpref.getBoolean("updateAllOrderHistroyTableRow", true);

		if(runSyncAllHistory){
			List<String[]> orderIds = new ArrayList<String[]>();
			orderIds.add(new String[]{"0", "", ""});

			result = syncOrderHistory(orderIds);
			if (result == 0 || result == 1005) {
				SharedPreferences.Editor edt = sharedpref.edit();
				edt.putBoolean("updateAllOrderHistroyTableRow", false);
				edt.commit();
				
				List<String> retailerIdsList = dbMgr.getRetailerIdNotInOrderHistoryTable();
				// Fetches details for retailers that appear in no order history row. Its status is
				// returned when it is neither 0 nor 1005.
				result = syncRetailerDetails(retailerIdsList);

				if (result == 0 || result == 1005) {
				} else {
					Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
					return result;
				}
			} 
			else {
				Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
				return result;
			} 
		}
		Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
		return 0;
	}
	
	// function for runing order history sync
	public int syncOrderHistoryTableMonthlyWise() throws Exception {
		// Fetches the gift-redeem history into the order history tables. The retailer-id lookup
		// that follows does not change the result, so the method returns 0 unless that first call
		// fails.
		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::start");
		
		int result = 0;
		
		DBManager dbMgr = this.dbMgr;
		
		result = syncOrderHistoryMonthlyWise();
		
		if (result == 0 || result == 1005) {

		} else {
			Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
			return result;
		}
		
		dbMgr.getRetailerIdNotInOrderHistoryTable();
		
		if (result == 0 || result == 1005) {

		} else {
			Log.i("SyncManager", "syncRetailerDetails::stop");
			return result;
		}
		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
		return 0;
	}
	
	// function for runing serial number sync
	public int syncSerialNumberDetailMonthWise() throws Exception {
		// Returns the serial-number history status when it is neither 0 nor 1005, otherwise 0.
		Log.i("SyncManager", "syncSerialNumberDetailMonthWise::start");
		
		int result = 0;
		DBManager dbMgr = this.dbMgr;
		result = syncSerialNumberDetail();
		
		if (result == 0 || result == 1005) {
			
		} else {
			Log.i("SyncManager", "syncSerialNumberDetailMonthWise::stop");
			return result;
		}
		
		if (result == 0 || result == 1005) {

		} else {
			Log.i("SyncManager", "syncRetailerDetails::stop");
			return result;
		}
		
		Log.i("SyncManager", "syncSerialNumberDetailMonthWise::stop");
		return 0;
	}
	
	// function for runing order history sync
	public int syncOrderHistoryTable() throws Exception {
		// Requests history for the salesman's stored order ids, or the single {"0", "", ""} entry
		// when there are none, then fetches details for retailers missing from history. Either
		// status outside 0 and 1005 is returned; otherwise the retailer status is returned.
		Log.i("SyncManager", "syncOrderHistoryTable::start");
		
		int result = 0;
		DBManager dbMgr = this.dbMgr;
		
		List<String[]> orderIds = dbMgr.getOrderHistoryOrderIdList(salesmanId);

		if(orderIds.size() == 0){
			orderIds.add(new String[]{"0", "", ""});
		}

		result = syncOrderHistory(orderIds);

		if (result == 0 || result == 1005) {
			List<String> retailerIdsList = dbMgr.getRetailerIdNotInOrderHistoryTable();
			result = syncRetailerDetails(retailerIdsList);

			if (result == 0 || result == 1005) {

			} else {
				return result;
			}
			Log.i("SyncManager", "syncOrderHistoryTable::stop");
			return result;
		} 
		return result;
	}
	
	public int syncOrderHistoryTableRetailerWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");
		
		int result = 0;
		DBManager dbMgr = this.dbMgr;
		
		String todayDate = utility.getCurrentDate();
		// The window start is computed from SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS, so it lies 2
		// months back.
		String orderDate6MonthBack = Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);
		
		List<String> retailerIds = dbMgr.getRetailerIdForOrderHistorySync();
		
		// result is overwritten on every pass, so a failure for one retailer is lost. The method
		// returns the status of the final retailer-details call.
		for(String retailerID : retailerIds){			
			result = syncOrderHistoryRetailer(retailerID, orderDate6MonthBack, todayDate, "", "");
		}

		result = syncRetailerDetails(dbMgr.getRetailerIdNotInOrderHistoryTable());

		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return result;
	}
	
	/**
	 * Same history window as the no-argument overload, for a single retailer, with no
	 * retailer-details follow-up.
	 */
	public int syncOrderHistoryTableRetailerWise(String retailerID) throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");
		
		int result = 0;
		String todayDate = utility.getCurrentDate();
		String orderDate6MonthBack = Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);
		
		result = syncOrderHistoryRetailer(retailerID, orderDate6MonthBack, todayDate, "", "");
		
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return result;
	}

	/**
	 * Fetches pushed messages and stores them through setGcmMessages.
	 */
	public int syncGcmMessages() throws Exception{

		int status = 0;
		String response = con.getGcmMessagesXML();
		status = setGcmMessages(response);

		return status;
	}

	private int setGcmMessages(String xml) {
		// result starts at 0, not 1007, so a response that fails to parse counts as success to
		// mannualSync.
		int result = 0;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			GcmMessagesHandler gcmMessagesHandler = new GcmMessagesHandler();
			xmlReader.setContentHandler(gcmMessagesHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));

			xmlReader.parse(xmlInputSource);
			ResponseStatus status = gcmMessagesHandler.getStatus();
			DBManager dbManager = app.getDbManager();
			if(status.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				dbManager.insertIntoGcmMessageTable(gcmMessagesHandler.getGcmMessagesList());
			}else{
				result = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return result;
	}

	/**
	 * Reverse-geocodes a point and returns the address lines in [0] and the locality in [1]. If a
	 * lookup finds nothing, one to two trailing characters are cut from the string form of each
	 * coordinate and the lookup is tried again. For example, 12.34567 becomes 12.3456 for the
	 * second try. After two empty lookups it stops. Any exception, including a null list, ends the
	 * loop with an empty address.
	 */
	public String[] getAddress(double latitude, double longitude) {
		String[] retValue = new String[2];
		String sublocality = "";
		String locality = "";
		boolean flag = true;
		int len=0;
		while(flag){
			try {

				List<Address> addresses;
				addresses = geocoder.getFromLocation(latitude, longitude, 1);

				if(addresses.size()>0)
				{
					// getLocality can be null, so [1] may be null when the geocoder gives no
					// locality.
					String cityname	=	addresses.get(0).getLocality();

					Log.w("City Name", cityname);   	
					locality	=	cityname;
				}


				if (addresses != null && addresses.size()>0) { 
					Address returnAddress = addresses.get(0);
					StringBuilder strReturnAddress = new StringBuilder("");
					// Every address line is appended with a newline, so a two-line address ends in
					// "\n".
					for (int i = 0; i <= returnAddress.getMaxAddressLineIndex(); i++) {
						strReturnAddress.append(returnAddress.getAddressLine(i)).append("\n");
					}
					sublocality = strReturnAddress.toString();
					Log.w("My Current location address ", "" + strReturnAddress.toString());
					flag = false;
				} else {
					sublocality = "";
					flag = true;
					len++;

					// drop trailing digits from the coordinates and retry once
					String lat = latitude + "";
					String longitude1 = longitude + "";
					try {
						latitude = Double.parseDouble(lat.substring(0, lat
								.length() - len));
						longitude = Double.parseDouble(longitude1.substring(0,
								longitude1.length() - len));
					} catch (Exception e) {
						e.printStackTrace();
					}

					sublocality = "";
					if (len >= 2) {
						flag = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				sublocality = "";
				flag = false;
				Log.w("My Current location address", "Cannot get Address!");
			}
		}

		// The joined lines are passed through Html.fromHtml to get plain text, and the characters
		// in the bracket set are then removed.
		sublocality = Html.fromHtml(sublocality).toString();
		sublocality = sublocality.replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", "");
		
		retValue[0] = sublocality;
		retValue[1] = locality;
		return retValue;
	}

	/**
	 * Fetches the latest APK version details, stores them in app, and sets the new-version flag
	 * when a version string is present. Only 1004 or 1001 is returned to the caller; every other
	 * outcome, including exceptions, gives 0.
	 */
	private int SyncLatestApkVersionDetails(){
		Log.i("SyncManager", "SyncLatestApkVersionDetails::start");
		
		LatestApkVersionDetailsHandler latestApkVersionDetailsHandler;
		Connection connection = new Connection(app); 
		try {
			String response = connection.getLatestApkVersionDetailsXML();
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			latestApkVersionDetailsHandler = new LatestApkVersionDetailsHandler();
			xmlReader.setContentHandler(latestApkVersionDetailsHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(response));
			xmlReader.parse(xmlInputSource);
			ResponseStatus responseStatus = latestApkVersionDetailsHandler.getStatus();
			if(responseStatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS){
				LatestApkVersionDetailsDAO latestApkVersionDetailsDAO = latestApkVersionDetailsHandler.getLatestApkVersionDetails();

				app.setLatestApkVersionDetails(latestApkVersionDetailsDAO);

				if(latestApkVersionDetailsDAO != null && latestApkVersionDetailsDAO.getVersion() != null){
					if(isNewVersion(latestApkVersionDetailsDAO.getVersion())){
						app.setNewVersionAvailable(true);
					}else{
						app.setNewVersionAvailable(false);
					}
				}
			}else if(responseStatus.getStatusCode() == 1004 || responseStatus.getStatusCode() == 1001){
				return responseStatus.getStatusCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "SyncLatestApkVersionDetails::stop");
		return 0;
	}

	/**
	 * Compares the server and installed versions one dot-separated number at a time, and a missing
	 * part counts as 0. For "1.2.10" against an installed "1.2.9", the third part gives 10 against
	 * 9, so it returns true. "1.2" against "1.2.0" is equal and returns false. A non-numeric part
	 * throws and returns false.
	 */
	boolean isNewVersion(String serverVersion){

		if(serverVersion == null){
			return false;
		}

		int appVal = 0;
		int serverVal = 0;
		try {
			String appVersion;
			final PackageManager pm = app.getPackageManager();


			PackageInfo packageInfo = pm.getPackageInfo(app.getPackageName(), 0);
			//version for the currently installed app
			appVersion = packageInfo.versionName;

			String[] serverVersionTokens = serverVersion.split("\\.");
			String[] appVersionTokens = appVersion.split("\\.");
			System.out.println("Server Length is: " + serverVersionTokens.length + " App Lenght is: " + appVersionTokens.length);
			// compare part by part; a missing part counts as zero
			for(int i = 0; i < Math.max(serverVersionTokens.length, appVersionTokens.length); i++){
				serverVal = i < serverVersionTokens.length ? Integer.parseInt(serverVersionTokens[i].trim()) : 0;
				appVal = i < appVersionTokens.length ? Integer.parseInt(appVersionTokens[i].trim()) : 0;
				if(appVal != serverVal){
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return appVal < serverVal;
	}

	/**
	 * Asks only for tickets changed after the latest date already in the local trouble-ticket
	 * table for this salesman.
	 */
	public int syncTroubleTickets() throws Exception{
		int status = 0;

		String lastUpdatedTime = "";
		DBManager manager = app.getDbManager();
		lastUpdatedTime = manager.getLastUpdatedDateFromTroubleTicketsTable(app.getSalesmanId());

		String response = con.getTroubleTicketsXML(lastUpdatedTime);

		status = setTroubleTickets(response);

		return status;	
	}

	/**
	 * Fetches the target master and then the achieved master for today. The second call runs only
	 * when the first returns 0 or 1005. An exception is logged and the current statusCode is
	 * returned; that is 1007 if the first call threw.
	 */
	public int synTargetsAndIncentivesCurrentData() throws Exception {
		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::start");
		String currentDate = utility.getCurrentDate();
		int statusCode = 1007;
		try {
			statusCode = syncTargetsAndIncentivesMaster(currentDate);
			if (statusCode == 0 || statusCode == 1005) {
				statusCode = syncTargetsAndIncentivesAchievedMaster(currentDate);
				if (statusCode == 0 || statusCode == 1005) {

				} else {
					return statusCode;
				}
			} else {
				return statusCode;
			}
		} catch (Exception ex) {
			Log.e("SyncManager.java :: synTargetsAndIncentivesCurrentData() :: ",
					ex.toString());
		}
		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::stop");
		return statusCode;
	}

	public int syncTargetsAndIncentivesMaster(String date) throws Exception {
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::start");
		String targetsIncentivesMasterXml = con
				.getTargetsIncentivesMasterXml(date);
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::stop");
		return setTargetsAndIncentivesMaster(targetsIncentivesMasterXml);
	}

	int syncTargetsAndIncentivesAchievedMaster(String date) throws Exception {
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::start");
		String targetsIncentivesAchievedMasterXml = con
				.getTargetsIncentivesAchievedMasterXml(date);
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::stop");
		return setTargetsAndIncentivesAchievedMaster(targetsIncentivesAchievedMasterXml);
	}

	/**
	 * Success replaces the target-incentive table. 1005 empties it and returns 1005, so callers
	 * carry on with no targets stored.
	 */
	private int setTargetsAndIncentivesMaster(String xml) {
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			TargetIncentiveMasterHandler targetIncentiveMasterHandler = new TargetIncentiveMasterHandler();
			xmlReader.setContentHandler(targetIncentiveMasterHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(inputSource);
			ResponseStatus status = targetIncentiveMasterHandler.getStatus();
			DBManager dbMgr = app.getDbManager();
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				statusCode = 0;
				List<TargetIncentiveMasterDAO> targetIncentiveMasternList = targetIncentiveMasterHandler
						.getTargetIncentiveMasterList();
				dbMgr.deleteAllRowOfTargetIncentiveMaster();
				dbMgr.insertIntoTargetsIncentivesMasterTable(targetIncentiveMasternList);
			} else if (status.getStatusCode() == 1005) {
				dbMgr.deleteAllRowOfTargetIncentiveMaster();
				statusCode = status.getStatusCode();
			} else {
				statusCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::stop");
		return statusCode;
	}

	/**
	 * Same replace-or-clear rule as setTargetsAndIncentivesMaster, for achieved targets.
	 */
	private int setTargetsAndIncentivesAchievedMaster(String xml) {
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			TargetIncentiveAchievedMasterHandler targetIncentiveAchievedMasterHandler = new TargetIncentiveAchievedMasterHandler();
			xmlReader
					.setContentHandler(targetIncentiveAchievedMasterHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(inputSource);
			ResponseStatus status = targetIncentiveAchievedMasterHandler
					.getStatus();
			DBManager dbMgr = app.getDbManager();
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				statusCode = 0;
				List<TargetIncentiveAchievedMasterDAO> targetIncentiveAchievedMasterList = targetIncentiveAchievedMasterHandler
						.getTargetIncentiveAchievedMasterList();
				dbMgr.deleteAllRowOfTargetIncentiveAchievedMaster();
				dbMgr.insertIntoTargetsIncentivesAchievedMasterTable(targetIncentiveAchievedMasterList);
				
			} else if (status.getStatusCode() == 1005) {
				dbMgr.deleteAllRowOfTargetIncentiveAchievedMaster();
				statusCode = status.getStatusCode();
			} else {
				statusCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::stop");
		return statusCode;
	}
	
	/**
	 * Sends each "SR" temp record with its detail rows. On success or 1012, the cheque images
	 * stored under the local id are moved to the server id with type "8", and both temp rows are
	 * deleted. Records without details are only logged. 1004 or 1001 returns at once; an exception
	 * ends the loop with 0.
	 */
	private int sendSalesReturn() {
		Log.i("SyncManager", "sendSalesReturn::start");
		try {
			List salesRetrunTempLists = dbMgr
					.getSalesRetrunTempList("SR");
			for (int i = 0; i < salesRetrunTempLists.size(); i++) {
				List salesReturnDetailsTempLists = dbMgr
						.getSalesReturnDetailsTempListBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
				if (salesReturnDetailsTempLists.size() != 0) {
					SalesReturnXMLSerializer salesReturnXMLSerializer = new SalesReturnXMLSerializer();
					String requestBody = salesReturnXMLSerializer
							.writeUsingXMLSerializer((OrderTempDAO) salesRetrunTempLists
									.get(i), salesReturnDetailsTempLists);
					Log.d("sales return Sending xml", ""+requestBody);
					Log.d("sales return Details Size", ""+salesReturnDetailsTempLists.size());
					Connection con = new Connection(app);
					String salesReturnResponse = con
							.sendSalesReturnAndGetResponse(requestBody);
					Log.d("sales return response xml", ""+salesReturnResponse);
					SAXParserFactory factory = SAXParserFactory.newInstance();
					SAXParser saxParser = factory.newSAXParser();
					XMLReader xmlReader = saxParser.getXMLReader();
					OrderIdHandler orderIdHandler = new OrderIdHandler();
					xmlReader.setContentHandler(orderIdHandler);
					InputSource inputSource = new InputSource();
					inputSource
							.setCharacterStream(new StringReader(
									salesReturnResponse));
					xmlReader.parse(inputSource);
					ResponseStatus status = orderIdHandler.getStatus();
					if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
						String serverOrderId = orderIdHandler.getServerOrderId();
						dbMgr.updateChequeImage(serverOrderId,
								((OrderTempDAO) salesRetrunTempLists.get(i)).getOrderId(), "8");
						dbMgr.deleteSalesReturnTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
						Log.i("SyncManager", "sales return sent successfully"
								+" : OrderId : "
								+ ((OrderTempDAO) salesRetrunTempLists.get(i))
										.getOrderId());
					} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
						String serverOrderId = orderIdHandler.getServerOrderId();
						dbMgr.updateChequeImage(serverOrderId,
								((OrderTempDAO) salesRetrunTempLists.get(i)).getOrderId(), "8");
						dbMgr.deleteSalesReturnTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
					} else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001) {
						return status.getStatusCode();
					}
				} else {
					Log.i("SyncManager", 
							"Unable to fetch sales return details for SalesReturnId : "
									+ ((OrderTempDAO) salesRetrunTempLists.get(i))
											.getOrderId());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		return 0;
	}
	
	/**
	 * Same flow as sendSalesReturn for "OP" records, sent to the opening-stock service; no cheque
	 * images are relinked.
	 */
	private int sendOpeningStock() {
		Log.i("SyncManager", "sendOpeningStock::start");
		try {
			List salesRetrunTempLists = dbMgr
					.getSalesRetrunTempList("OP");
			for (int i = 0; i < salesRetrunTempLists.size(); i++) {
				List salesReturnDetailsTempLists = dbMgr
						.getSalesReturnDetailsTempListBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
				if (salesReturnDetailsTempLists.size() != 0) {
					OpeningStockXMLSerializer salesReturnXMLSerializer = new OpeningStockXMLSerializer();
					String requestBody = salesReturnXMLSerializer
							.writeUsingXMLSerializer((OrderTempDAO) salesRetrunTempLists
									.get(i), salesReturnDetailsTempLists);
					Log.d("OpeningStock Sending xml", ""+requestBody);
					Log.d("OpeningStock Details Size", ""+salesReturnDetailsTempLists.size());
					Connection con = new Connection(app);
					String salesReturnResponse = con
							.sendOpeningStockAndGetResponse(requestBody);
					Log.d("OpeningStock response xml", ""+salesReturnResponse);
					SAXParserFactory factory = SAXParserFactory.newInstance();
					SAXParser saxParser = factory.newSAXParser();
					XMLReader xmlReader = saxParser.getXMLReader();
					OrderIdHandler orderIdHandler = new OrderIdHandler();
					xmlReader.setContentHandler(orderIdHandler);
					InputSource inputSource = new InputSource();
					inputSource
							.setCharacterStream(new StringReader(
									salesReturnResponse));
					xmlReader.parse(inputSource);
					ResponseStatus status = orderIdHandler.getStatus();
					if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
						dbMgr.deleteSalesReturnTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists.get(i)).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists.get(i)).getOrderId());
						orderIdHandler.getServerOrderId();
						Log.i("SyncManager", "OpeningStock sent successfully"
								+" : OrderId : "
								+ ((OrderTempDAO) salesRetrunTempLists.get(i))
										.getOrderId());
					} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
						dbMgr.deleteSalesReturnTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
					} else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001) {
						return status.getStatusCode();
					}
				} else {
					Log.i("SyncManager", 
							"Unable to fetch OpeningStock details for SalesReturnId : "
									+ ((OrderTempDAO) salesRetrunTempLists.get(i))
											.getOrderId());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "sendOpeningStock::stop");
		return 0;
	}

	/**
	 * Inserts the returned tickets on success; any other code is returned.
	 */
	private int setTroubleTickets(String responseXml) {
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();

			TroubleTicketsHandler troubleTicketHandler = new TroubleTicketsHandler();
			xmlReader.setContentHandler(troubleTicketHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(responseXml));
			xmlReader.parse(inputSource);

			ResponseStatus status = troubleTicketHandler.getStatus();
			DBManager dbMgr = app.getDbManager();
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				statusCode = 0;
				dbMgr.insertIntoTroubleTicketsTable(troubleTicketHandler
						.getTroubleTicketsList());
			} else {
				statusCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return statusCode;
	}

	/**
	 * Sends one new retailer and returns the server's code. Codes 0, 1005, 1001, 1004 and 1012 are
	 * also stored in app. On success or 1012 the local row gets the server retailer id and its
	 * customer type. Any other code returns 0 and leaves app's status code unchanged. Exceptions
	 * propagate.
	 */
	public int uploadAndGetRetailerServerId(RetailerBean retailerBean)
			throws Exception {
		Log.i("SyncManager", "uploadAndGetRetailerServerId::start");
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer surveyXMLSerializer = new SurveyRequestXMLSerializer();
		String requestBody = surveyXMLSerializer
				.buildMechanicRequestXml(retailerBean);
		Log.i("SyncManager", "New retailer sent: " + requestBody);
		String surveyResponse = con.sendRetailerAndGetResponse(requestBody);
		Log.i("SyncManager", "New retailer Resp: " + surveyResponse);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser saxParser = factory.newSAXParser();
		XMLReader xmlReader = saxParser.getXMLReader();
		RetailerIdHandler retailerIdHandler = new RetailerIdHandler();
		xmlReader.setContentHandler(retailerIdHandler);
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(surveyResponse));
		xmlReader.parse(inputSource);
		ResponseStatus status = retailerIdHandler.getStatus();
		int statusCode = 0;
		if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
			app.setStatusCode(0L);
			statusCode = status.getStatusCode();
			dbMgr.updateNewAddedRetailer(retailerBean.getLocalRetailerId(), retailerIdHandler.getServerRetailerId(), retailerBean.getCustomerType());
		} else if (status.getStatusCode() == 1005) {
			app.setStatusCode(1005L);
			statusCode = status.getStatusCode();
		} else if (status.getStatusCode() == 1001) {
			app.setStatusCode(1001L);
			statusCode = status.getStatusCode();
		} else if (status.getStatusCode() == 1004) {
			app.setStatusCode(1004L);
			statusCode = status.getStatusCode();
		} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
			app.setStatusCode(1012L);
			statusCode = status.getStatusCode();
			dbMgr.updateNewAddedRetailer(retailerBean.getLocalRetailerId(), retailerIdHandler.getServerRetailerId(), retailerBean.getCustomerType());
		}
		Log.i("SyncManager", "uploadAndGetRetailerServerId::stop");
		return statusCode;
	}

	/**
	 * Sends the stored stock date and the distinct distributor ids joined with commas, so ids "D1"
	 * and "D2" go as "D1,D2".
	 */
	int syncStock() throws Exception {
		Log.i("SyncManager", "syncStock::start");
		String stockLastUpdateDate = app.getStockLastUpdateDate();
		String distinctDistributors = android.text.TextUtils.join(",", dbMgr.getDistinctDistributorIdfor());

		String stockXml = con.getStockDetails(stockLastUpdateDate, "1",
				distinctDistributors);
		Log.i("SyncManager", "syncStock::stop");
		return setStock(stockXml, "1");

	}

	/**
	 * The stock table is replaced only when the response holds at least one row; an empty success
	 * keeps the old stock.
	 */
	private int setStock(String stockResponseXML, String stockType) {
		Log.i("SyncManager", "setStock::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();

			StockHandler stockHandler = new StockHandler();
			xmlReader.setContentHandler(stockHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(stockResponseXML));
			xmlReader.parse(inputSource);

			ResponseStatus status = stockHandler.getStatusCode();
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				statusCode = 0;
				List<StockBean> stockList = stockHandler.getStockList();
				DBManager dbMgr = app.getDbManager();
				if (stockList != null && stockList.size() > 0) {
					dbMgr.deleteStock();

					dbMgr.insertIntoStockTable(stockList);
				}
			} else {
				statusCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setStock::stop");
		return statusCode;
	}

	int syncMasterCategory() throws Exception {
		Log.i("SyncManager", "syncMasterCategory::start");
		String masterCategoryLastUpdateDate = app.getMasterCategoryLastUpdateDate();
		String masterCategoryXml = con.getMasterCategory(masterCategoryLastUpdateDate,"1");
		Log.i("SyncManager", "syncMasterCategory::stop");
		return setMasterStock(masterCategoryXml, "1");
	}
	
	/**
	 * On success the category master table is emptied before inserting, so an empty list leaves it
	 * empty; 1005 also empties it.
	 */
	private int setMasterStock(String stockResponseXML, String stockType) {
		Log.i("SyncManager", "setMasterStock::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			MasterCategoryHandler masterCatgoryHandler = new MasterCategoryHandler();
			xmlReader.setContentHandler(masterCatgoryHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(stockResponseXML));
			xmlReader.parse(inputSource);

			ResponseStatus status = masterCatgoryHandler.getStatusCode();
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				statusCode = 0;
				List<MasterCategoryMarginDao> stockList = masterCatgoryHandler.getMasterCategorykList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfCategoryMaster();
				if (stockList != null && stockList.size() > 0) {
					dbMgr.insertIntoMasterCategoryTable(stockList);
				}
			}  else if (status.getStatusCode() == 1005) {
				app.getDbManager().deleteAllRowOfCategoryMaster();
			}else {
				statusCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setMasterStock::stop");
		return statusCode;
	}
	
	/**
	 * Sends the date stored under "lstupdateFileCategory", an empty string on the first run.
	 */
	public int syncFileCategory() throws Exception {
		Log.i("SyncManager", "Sync File category:: start");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(app);
		String fileCategoryLastUpdate = prefs.getString("lstupdateFileCategory", "");
		
		String data = con.getFileCategory(fileCategoryLastUpdate);
		
		Log.i("SyncManager", "Sync File category:: end");
		return setFileCategoryMannual(data);
	}

	/**
	 * Inserts or updates the categories, then moves "lstupdateFileCategory" to today.
	 */
	private int setFileCategoryMannual(String xml) {
		Log.i("SyncManager", "setFileCategoryMannual::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			FileCategoryHandler fileCategoryHandler = new FileCategoryHandler();
			xmlReader.setContentHandler(fileCategoryHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(inputSource);
			ResponseStatus status = fileCategoryHandler.getStatus();
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				statusCode = 0;
				ArrayList FileNameListDB = (ArrayList) fileCategoryHandler.getFileCategoryList();
				
				Log.i("SyncManager", "Sync File Category Downloaded: "+FileNameListDB.size());
				
				dbMgr.insertOrUpdateIntoFileCategory(FileNameListDB);

				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(app);
				SharedPreferences.Editor edt = prefs.edit();
				edt.putString("lstupdateFileCategory", utility.getCurrentDate());
				edt.commit();

			} else {
				statusCode = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setFileCategoryMannual::stop");
		return statusCode;
	}

	/**
	 * Sends the date stored under "lstupdateFile"; setFileMannual stores the rows, downloads or
	 * deletes the files, and moves that date forward.
	 */
	public int syncFile() throws Exception {
		Log.i("SyncManager", "Sync File :: start");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(app);
		String lstupdateFile = prefs.getString("lstupdateFile", "");
		String res = con.getFiles(lstupdateFile);
		Log.i("SyncManager", "Sync File :: end");
		return setFileMannual(res);
		
	}

	/**
	 * The files are downloaded or deleted before the date is saved. A single file failing inside
	 * downloadFiles does not stop the date from moving to today.
	 */
	private int setFileMannual(String res) {
		Log.i("SyncManager", "setFileMannual::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			FileHandler fileHandler = new FileHandler();
			xr.setContentHandler(fileHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = fileHandler.getStatus();
			if (respstatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				status = 0;
				ArrayList<FileDAO> filelist = (ArrayList<FileDAO>) fileHandler
						.getFileList();

				Log.i("SyncManager", "Sync File Downloaded: " + filelist.size());
				dbMgr.insertOrUpdateIntoFile(filelist);
				downloadFiles(filelist);				
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(app);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("lstupdateFile", utility.getCurrentDate());
				editor.commit();
			} else {
				status = respstatus.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);	
		}
		Log.i("SyncManager", "setFileMannual::stop");
		return status;
	}

	/**
	 * A file whose last-update status is "New" is downloaded when it is not already on the device;
	 * if the download fails, the partial file is deleted. An existing file counts as a success.
	 * Any other file whose status is "D" is deleted. The database status changes only after a
	 * successful download or delete.
	 */
	void downloadFiles(ArrayList<FileDAO> files) {
		FileManager fileMgr = new FileManager(app);
		DownloadManager net = new DownloadManager(app);
		
		DBManager dbMgr = app.getDbManager();
		for(FileDAO e : files) {
			if(e.getLstUpdtSts().equalsIgnoreCase("New")) {
				String url = URLUtility.BASE_FILE_URL+e.getFileUrl() ;
				boolean aSuccess=true;
				if(!fileMgr.isPresentationExists(e.getFileName())) {
					try {
						InputStream is = net.getFileInputStream(url);
						aSuccess = fileMgr.saveFile(is, e.getFileName());										
					}
					catch (Exception e1) {
						Log.i("SyncManager", "File download error " + e.getFileName());
						try {
							fileMgr.deleteFile(e.getFileName());
						}
						catch (IOException e2) {
							e2.printStackTrace();
						}
						aSuccess = false;
					}
				}
				else {
					Log.i("SyncManager", "Skipped File=" + e.getFileName());
				}
				
				if(aSuccess) {
					dbMgr.changeFileDownloadStatus(e.getFileId(), e.getSts(), e.getLstUpdtSts());
						Log.i("SyncManager", "Downloaded File=" + url);
				}
			}
			else {
				if(e.getSts().equalsIgnoreCase("D")) {
					try {						
						if(fileMgr.deleteFile(e.getFileName())) {
							dbMgr.changeFileDownloadStatus(e.getFileId(), e.getSts(), e.getLstUpdtSts());
							Log.i("SyncManager", "Deleted Presentation=" + e.getFileName());	
						}						
					}
					catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Same rule as syncDailyTagTable, with the date stored under "alwnclastUpdateddate": the date
	 * moves to today only when the status is 0 or 1005, and exceptions are swallowed.
	 */
	private int syncDailyAllownaceTable() {
		Log.i("SyncManager", "syncDailyTagTable::start");
		int status = 0;
		try {
			String lastUpdateDate = sharedpref.getString("alwnclastUpdateddate",
					"");
			SharedPreferences.Editor editor = sharedpref.edit();
			status = synAllownaceTable(lastUpdateDate);
			if (status != 0
					&& status != 1005) {
				return status;
			}
			editor.putString("alwnclastUpdateddate", utility.getCurrentDate());
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "syncDailyTagTable::stop");
		return status;
	}

	int synAllownaceTable(String lastUpdateDate) throws Exception {
		Log.i("SyncManager", "synTagTable::start");
		String res = con.getAllowanceTable(lastUpdateDate);
		Log.i("SyncManager", "synTagTable::stop");
		return setAllowance(res);
	}

	/**
	 * The allowance response is parsed with TagHandler, and its list is stored through
	 * insertIntoallownceTable.
	 */
	private int setAllowance(String res) {
		Log.i("SyncManager", "setTag::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			TagHandler tagHandler = new TagHandler();
			xr.setContentHandler(tagHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = tagHandler.getStatus();
			if (respstatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				status = 0;
				List<TagDAO> tagList = tagHandler.getTagList();
				DBManager dbManager = app.getDbManager();
				dbManager.insertIntoallownceTable(tagList);
			} else {
				status = respstatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTag::stop");
		return status;
	}

	/**
	 * Joins the ids with commas and no trailing comma, so ["R1", "R2", "R3"] gives "R1,R2,R3" and
	 * an empty list gives "". Sends them with the stored margin date.
	 */
	int syncRetailerMargins(List<String> counterIds) throws Exception {
		Log.i("SyncManager", "syncRetailerMarginsDetails::start");
		String outlets = "";
		for (int i = 0; i < counterIds.size(); i++) {
			if (i != counterIds.size() - 1) {
				outlets = outlets + counterIds.get(i) + ",";
			} else {
				outlets = outlets + counterIds.get(i);
			}
		}
		String result = con.getRetailerMarginString(outlets, "1",
				app.getRetatilerMarginLastUpdateDate());
		Log.i("SyncManager", "syncRetailerMarginsDetails::stop");
		return setRetailerMargins(result, "1");
	}

	/**
	 * On success the margins are inserted, and app's margin date moves to today.
	 */
	private int setRetailerMargins(String res, String status) {
		Log.i("SyncManager", "setRetailerMargins::start");
		int statusObj = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			RetailerMarginHandler retailerMarginHandler = new RetailerMarginHandler();
			xr.setContentHandler(retailerMarginHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = retailerMarginHandler.getStatus();
			if (respstatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				statusObj = 0;
				List retailerMarginList = retailerMarginHandler
						.getRetailerMarginList();

				Log.i("SyncManager",
						"Sync Retailer Downloaded: " + retailerMarginList.size());
				DBManager dbManager = app.getDbManager();
				dbManager.insertIntoRetailerMarginTable(retailerMarginList);

				Utility utility = new Utility(app);
				app.setRetailerMarginLastUpdateDate(utility.getCurrentDate());
			} else {
				statusObj = respstatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setRetailerMargins::stop");
		return statusObj;
	}

	/**
	 * The retailer id list is turned into text by string concatenation before it is sent with the
	 * stored due-amount date.
	 */
	int syncRetailerDueAmount() throws Exception {
		Log.i("SyncManager", "syncRetailerDueAmount::start");
		DBManager dbManager = app.getDbManager();
		String result = con.getRetailerDueAmountDetails(
				app.getRetailerDueAmountLastUpdateDate(), "1",
				dbManager.getRetailerIdList() + "");
		Log.i("SyncManager", "syncRetailerDueAmount::stop");
		return setRetailerDueAmount(result, "1");
	}

	/**
	 * Inserts due amounts only when the list is non-empty; existing rows are never deleted here.
	 */
	private int setRetailerDueAmount(String res, String status) {
		Log.i("SyncManager", "setStock::start");
		int statusObj = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			RetailerDueAmountHandler retailerDueAmountHandler = new RetailerDueAmountHandler();
			xr.setContentHandler(retailerDueAmountHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = retailerDueAmountHandler
					.getStatusCode();

			if (respstatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				statusObj = 0;
				List<RetailerDueAmountDao> retailerDueAmountList = retailerDueAmountHandler
						.getmRetailerDueAmountListList();
				DBManager dbManager = app.getDbManager();
				if (retailerDueAmountList != null
						&& retailerDueAmountList.size() > 0)
					dbManager
							.insertIntoRetailerDueAmountTable(retailerDueAmountList);
			} else {
				statusObj = respstatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setStock::stop");
		return statusObj;
	}

	/**
	 * Any exception from the request or the parse becomes 1007.
	 */
	public int syncAllowanclistData(String lastUpdateDate, String PIN)
			throws Exception {

		Log.i("SyncManager", "syncAllowanclistData::start");
		int status;
		try {

			status = syncAllowancMaster(lastUpdateDate, PIN);

			if (status != 0
					&& status != 1005) {
				return status;
			}
		} catch (Exception e) {
			Log.e("SyncManager.java :: syncAllowanclistData() :: ",
					e.toString());
			status = 1007;
		}
		Log.i("SyncManager", "syncAllowanclistData::stop");
		return status;
	}

	private int syncAllowancMaster(String lastUpdateDate, String PIN)
			throws Exception {
		Log.i("SyncManager", "syncAllowancMaster::start");
		String res = con.getAllowanceList(lastUpdateDate, PIN);
		Log.i("SyncManager", "syncAllowancMaster::stop");
		return syncAllownaceList(res);
	}

	private int syncStateCityList() throws Exception {
		String res = con.getStateCity();
		return setStateCity(res);
	}

	/**
	 * On success the stored allowance with the returned parent id is deleted, that id is saved in
	 * app, and the new record is inserted; uploadTADA later reads that id from app. statusObj
	 * starts at 0, so a parse failure returns 0.
	 */
	int syncAllownaceList(String result) {
		Log.i("SyncManager", "syncAllownaceList::Start");
		int statusObj = 0;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			AllowanceListHandler allowanceHandler = new AllowanceListHandler();
			xr.setContentHandler(allowanceHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(result));
			xr.parse(is);
			// Get Parsed XML data
			ResponseStatus status = allowanceHandler.getStatus();
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				statusObj = 0;
				AllowanceDAONew mAllowanceDAONew = allowanceHandler.getAdn();
				DBManager dbm = app.getDbManager();
				dbm.deleteAllowanceByServerId(mAllowanceDAONew.getParentID());
				app.setServerID(mAllowanceDAONew.getParentID());
				dbm.insertIntoAllowanceTable(mAllowanceDAONew, null);

			} else {
				statusObj = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "syncAllownaceList::stop");
		return statusObj;
	}

	/**
	 * On success all state, city, taluka and market data is deleted before the states and cities
	 * are inserted. Talukas and markets are then requested for those cities, and that result is
	 * what the method returns. A failed insert is rethrown into the outer catch, which returns
	 * 1007.
	 */
	private int setStateCity(String res) {
		Log.i("SyncManager", "setTag::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			State_CityHandler state_CityHandler = new State_CityHandler();
			xr.setContentHandler(state_CityHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = state_CityHandler.getStatus();
			if (respstatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				status = 0;
				List<StateDAO> stateList = state_CityHandler.getStateList();
				List<CityDAO> cityList = state_CityHandler.getCityList();
				DBManager dbManager = app.getDbManager();
				dbManager.deleteDatastateCityTalukaMarket();
				try {
					dbManager.insertIntoStateTable(stateList, cityList);
				} catch (Exception e) {
					status = 1007;
					throw e;
				}
				String cityListStr = "";
				CitySerilaizerForTaluka serlacz = new CitySerilaizerForTaluka();
				cityListStr = serlacz.writeUsingXMLSerializer(cityList);
				String talukaMerkt = con.getTalukaMarket(cityListStr);
				Log.i("SyncManager", talukaMerkt);
				status = setTalukaMarket(talukaMerkt);
			} else {
				status = respstatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTag::stop");
		return status;
	}

	/**
	 * Inserts talukas, which also receive the market list, and then markets.
	 */
	private int setTalukaMarket(String res) {
		Log.i("SyncManager", "setTalukaMarket::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			Taluka_MarketHandler taluka_MarketHandler = new Taluka_MarketHandler();
			xr.setContentHandler(taluka_MarketHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = taluka_MarketHandler.getStatus();
			if (respstatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				status = 0;
				List<TalukaDAO> talukaList = taluka_MarketHandler
						.getTalukaList();
				List<MarketDAO> marketList = taluka_MarketHandler
						.getMarketList();
				DBManager dbManager = app.getDbManager();
				dbManager.insertIntoTalukaTable(talukaList, marketList);
				dbManager.insertIntoMarketTable(marketList);
			} else {
				status = respstatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTalukaMarket::stop");
		return status;
	}

	int syncRetailerToDistributorMap() throws Exception {
		Log.i("SyncManager", "syncRetailerToDistributorMap::start");
		String result = con.getRetailerToDistributorMap();
		Log.i("SyncManager", "syncRetailerToDistributorMap::stop");
		return setRetailerToDistributorMap(result);
	}

	/**
	 * The mapping table is replaced only when the response holds at least one row.
	 */
	private int setRetailerToDistributorMap(String res) {
		Log.i("SyncManager", "setRetailerToDistributorMap::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			RetailerToDistributorMapHandler retailerToDistributorMapHandler = new RetailerToDistributorMapHandler();
			xr.setContentHandler(retailerToDistributorMapHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = retailerToDistributorMapHandler
					.getStatus();
			if (respstatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				status = 0;
				List<RetailerToDistriburorMapDao> retToDistributorList = retailerToDistributorMapHandler
						.getRetToDistributorList();
				if (retToDistributorList != null
						&& retToDistributorList.size() > 0) {
					dbMgr.deleteRetailerToDistributorTable();
					dbMgr.insertIntoRetailerToDistributorTable(retToDistributorList);

				}
			} else {
				status = respstatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setRetailerToDistributorMap::stop");
		return status;
	}

	/*
	 * This method is used for get Channel masters
	 */
	int syncChannelMasterForRetailer() throws Exception {
		Log.i("SyncManager", "syncChannelMasterForRetailer::start");
		String result = con.getChannelMasterForRetailer();
		Log.i("SyncManager", "syncChannelMasterForRetailer::stop");
		return setChannelMasterForRetailer(result);
	}

	/**
	 * The channel table is replaced only when the response holds at least one row.
	 */
	private int setChannelMasterForRetailer(String res) {
		Log.i("SyncManager", "setChannelMasterForRetailer::start");
		int resStatus = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			ChannelMasterHandler mChannelMasterHandler = new ChannelMasterHandler();
			xr.setContentHandler(mChannelMasterHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = mChannelMasterHandler.getStatusCode();

			if (respstatus.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				resStatus = 0;
				List<ChannelMasterDao> mMasterChannelList = mChannelMasterHandler
						.getMasterChannelList();

				if (mMasterChannelList != null && mMasterChannelList.size() > 0) {
					dbMgr.deleteAllRowOfMasterChannelType();
					dbMgr.insertIntoMasterChannelTable(mMasterChannelList);
				}
			} else {
				resStatus = respstatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setChannelMasterForRetailer::stop");
		return resStatus;
	}


	/**
	 * Sends each communication separately. On success the row is deleted, and its photo rows move
	 * to the server id with type "12". 1004 or 1001 returns at once; an exception for one row is
	 * logged and the loop goes on.
	 */
	private int uploadComm(List<CommunicationDao> llCom) throws Exception {
		Log.i("SyncManager", "uploadPhoto::start");
		Connection con = new Connection(app);
		CommunicationSerilizer ca = new CommunicationSerilizer();
		for (CommunicationDao bean : llCom) {
			try {
				String data = con.communication(ca.writeUsingXMLSerializer(bean));

				XMLReader xmlR = newXMLReader();

				CommunicationHandler handler = new CommunicationHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);
				// Fetching the data from the servlet
				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.deleteCommById(bean.getCommId());
					dbMgr.updatePhoto(bean.getCommId(), handler.getComm_id(), "12");
				} else if (rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001) {
					return rs.getStatusCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadPhoto::stop");
		return 0;
	}

	/****************************************************
	 * Upload of market intelligence
	 * @throws Exception
	 **************************************************/

	private int uploadMarketIntelligence(List<MarketIntelliGenceDao> llMarketInt) throws Exception {
		// Same loop as uploadComm for market-intelligence rows; photo rows are relinked with type
		// "20".
		Log.i("SyncManager", "uploadMI::start");
		Connection con = new Connection(app);
		MarketIntelligenceSerializer ca = new MarketIntelligenceSerializer();
		for (MarketIntelliGenceDao bean : llMarketInt) {
			try {
				String data = con.sendMarketIntelligenceDetail(ca.writeUsingXMLSerializer(bean));

				XMLReader xmlR = newXMLReader();

				MarketIntellgenceHandler handler = new MarketIntellgenceHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);
				// Fetching the data from the servlet
				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.deleteMarketIntellById(bean.getTab_id());
					dbMgr.updatePhoto(bean.getTab_id(), handler.getmI_id(), "20");
				} else if (rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001) {
					return rs.getStatusCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadMI::stop");
		return 0;
	}

	// SYNC::getting the customer Type Master List
	int syncCustomerTypeMaster() throws Exception {
		Log.i("SyncManager", "syncCustomerTypeMaster::start");
		String data = con.getCustomerTypeMaster();
		Log.i("SyncManager", "syncCustomerTypeMaster::stop");
		return setCustomerTypeMaster(data);
	}

	// SYNC::getting the Attendance Report List
	public int syncAttendanceReportList() throws Exception {
		Log.i("SyncManager", "syncAttendanceReport::start");
		String dateStr = utility.getCurrentDate();
		String data = con.getAttendanceReportList(dateStr);
		Log.i("SyncManager", "syncAttendanceReport::stop");
		return setAttendanceReportList(data);
	}

	// SYNC::setting the customer Type Master List
	private int setCustomerTypeMaster(String data) {
		// The customer-type table is replaced only when the response holds at least one row.
		Log.i("SyncManager", "setCustomerTypeMaster::start");
		int rc = 1007;
		try {
			// Creating a XMLReader

			XMLReader xmlR = newXMLReader();

			CustomerTypeMasterHandler handler = new CustomerTypeMasterHandler();

			xmlR.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			xmlR.parse(is);
			// Fetching the data from the servlet
			ResponseStatus statusCode = handler.getStatusCode();

			if (statusCode.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				rc = 0;
				List<CustomerTypeDAO> masterCustomerArry = handler.getMasterCustomerList();
				if (masterCustomerArry != null && masterCustomerArry.size() > 0) {
					/* Now Setting the Master Customer Type Data */
					dbMgr.deleteAllRowOfMasterCustomerType();
					dbMgr.insertIntoMasterCustomerTable(masterCustomerArry);
				}
			} else {
				rc = statusCode.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setCustomerTypeMaster::stop");
		return rc;
	}

	// SYNC::setting the AttendanceReportData
	private int setAttendanceReportList(String data) {
		// The attendance report table is replaced only when the response holds at least one row.
		Log.i("SyncManager", "setCustomerTypeMaster::start");
		int rc = 1007;
		try {
			// Creating a XMLReader

			XMLReader xmlR = newXMLReader();

			AttendanceReportHandler handler = new AttendanceReportHandler();

			xmlR.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			xmlR.parse(is);
			// Fetching the data from the servlet
			ResponseStatus statusCode = handler.getStatusCode();

			if (statusCode.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				rc = 0;
				List<AttendanceDAO> masterAttendanceArry = handler.getMasterAttendanceList();
				if (masterAttendanceArry != null && masterAttendanceArry.size() > 0) {
					/* Now Setting the Master Attendance Data */
					dbMgr.deleteAllRowOfAttendanceReport();
					dbMgr.insertIntoAttendanceReportTable(masterAttendanceArry);
				}
			} else {
				rc = statusCode.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setCustomerTypeMaster::stop");
		return rc;
	}

	/***************************************************
	 * SEND METHOD FOR CHECK IN CHECK OUT DATA TO SERVER
	 ***************************************************/

	private int sendCheckInOutData() {
		// Each check-in/out row is marked as sent on success; 1004 or 1001 returns at once, and an
		// exception ends the loop with 0.
		Log.i("SyncManager", "sendCheckInOutData::start");
		int rtnValue = 0;
		List<CheckInCheckOutDAO> checkInOutArray = dbMgr.getCheckInOutList();
		Connection con = new Connection(app);
		CheckInOutXMLSerializer checkInOutSerilizer = new CheckInOutXMLSerializer();
		try {
			for (CheckInCheckOutDAO bean : checkInOutArray) {
				String data = con.getCheckInOutXML(checkInOutSerilizer.writeUsingXMLSerializer(bean));
				XMLReader xmlR = newXMLReader();
				CheckInOutHandler handler = new CheckInOutHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);

				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.updateIntoCheckInOutTable(bean.getCheckLocalId());
				} else if (rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001) {
					return rs.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendCheckInOutData::stop");
		return rtnValue;
	}

	/*****************************************************************
	 * UPDATION OF COMMENTS DATA TO THE CLOUD  || START
	 *****************************************************************/
	private int sendCommentData() {
		// Same loop as sendCheckInOutData for comments; the response is also parsed with
		// CheckInOutHandler.
		Log.i("SyncManager", "sendCommentData::start");
		int rtnValue = 0;
		List<CommentDAO> commentArray = dbMgr.getCommentList();
		Connection con = new Connection(app);
		CommentXMLSerializer checkInOutSerilizer = new CommentXMLSerializer();
		try {
			for (CommentDAO bean : commentArray) {
				String data = con.getCommentXML(checkInOutSerilizer.writeUsingXMLSerializer(bean));
				XMLReader xmlR = newXMLReader();
				CheckInOutHandler handler = new CheckInOutHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);

				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.updateIntoCommentable(bean.getCommentId());
				} else if (rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001) {
					return rs.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendCommentData::stop");
		return rtnValue;
	}

	// UPDATION OF COMMENTS DATA TO THE CLOUD || END
	/*****************************************************************
	 * UPDATION OF SYNC CALL LOG HISTORY TO THE CLOUD  || START
	 *****************************************************************/

	private int sendCallLogHistory() {
		// A success or 1012 deletes the call-log row. This loop has no 1004 or 1001 check, so it
		// always returns 0.
		Log.i("SyncManager", "sendCallLogHistory::start");
		int rtnValue = 0;
		List<CallLogHistoryDao> callLogHistoryArray = dbMgr.getCallLogHistoryList();
		Connection con = new Connection(app);
		CallLogSerializer callLogSerilizer = new CallLogSerializer();
		try {
			for (CallLogHistoryDao bean : callLogHistoryArray) {
				String data = con.getCallLogHistory(callLogSerilizer.writeUsingXMLSerializer(bean));
				XMLReader xmlR = newXMLReader();
				CheckInOutHandler handler = new CheckInOutHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);

				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.deleteSyncEntryFromCallLogHistoryTable(bean.getCallLogId());

				} else if (rs.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.deleteSyncEntryFromCallLogHistoryTable(bean.getCallLogId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendCallLogHistory::stop");
		return rtnValue;
	}

	// UPDATION OF SYNC CALL LOG HISTORY TO THE CLOUD || END
	/*****************************************************************
	 * UPDATION OF DSR ENTRY TO THE CLOUD  || START
	 *****************************************************************/

	private int sendDSREntryData() {
		// Sends only the single entry from getDSREntry, and only when its comment id is not empty.
		// A success or 1012 marks it as sent; the method always returns 0.
		int rtnValue = 0;
		CommentDAO dsrEntryBean = dbMgr.getDSREntry();
		Connection con = new Connection(app);
		CommentXMLSerializer dsrCommentSerilizer = new CommentXMLSerializer();
		try {
			if (!"".equals(dsrEntryBean.getCommentId())) {

				Log.i("SyncManager", "sendDSREntryData::start");
				String data = con.getDSREntryComment(dsrCommentSerilizer.writeUsingXMLSerializerForDSREntry(dsrEntryBean));
				XMLReader xmlR = newXMLReader();
				CheckInOutHandler handler = new CheckInOutHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);

				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.updateIntoDSREntryTable(dsrEntryBean.getCommentId());
				} else if (rs.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.updateIntoDSREntryTable(dsrEntryBean.getCommentId());
				}
				Log.i("SyncManager", "sendDSREntryData::stop");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return rtnValue;

	}

	// UPDATION OF DSR ENTRY TO THE CLOUD || END

	// SYNC::getting the DSR COMMENT Type LIST
	int syncDSRCommentTypeList() throws Exception {
		Log.i("SyncManager", "syncDSRCommentTypeList::start");
		String data = con.getDSRCommentTypeList();
		Log.i("SyncManager", "syncDSRCommentTypeList::stop");
		return setDSRCommentTypeList(data);
	}

	// SYNC::setting the DSR comment Type List
	private int setDSRCommentTypeList(String data) {
		// The DSR comment-type table is replaced only when the response holds at least one row.
		Log.i("SyncManager", "setDSRCommentTypeList::start");
		int rc = 1007;
		try {
			// Creating a XMLReader

			XMLReader xmlR = newXMLReader();

			DsrCommentMasterHandler handler = new DsrCommentMasterHandler();

			xmlR.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			xmlR.parse(is);
			// Fetching the data from the servlet
			ResponseStatus statusCode = handler.getStatusCode();

			if (statusCode.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				rc = 0;
				List<CommentDsrDao> masterCommentDsrlArry = handler.getMasterCommentDsrlList();
				if (masterCommentDsrlArry != null && masterCommentDsrlArry.size() > 0) {
					/* Now Setting the Master DSR List */
					dbMgr.deleteAllRowOfMasterDsrCommentType();
					dbMgr.insertIntoMasterDsrCommentType(masterCommentDsrlArry);
				}
			} else {
				rc = statusCode.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDSRCommentTypeList::stop");
		return rc;
	}

	// SYNC::getting the customer Class List
	int syncCustomerClassList() throws Exception {
		Log.i("SyncManager", "syncCustomerClassList::start");
		String data = con.getCustomerClassList();
		Log.i("SyncManager", "syncCustomerClassList::stop");
		return setCustomerClassList(data);
	}

	// SYNC::setting the customer Class List
	private int setCustomerClassList(String data) {
		// The customer-class table is replaced only when the response holds at least one row.
		Log.i("SyncManager", "setCustomerClassList::start");
		int rc = 1007;
		try {
			// Creating a XMLReader

			XMLReader xmlR = newXMLReader();

			CustomerClassMasterHandler handler = new CustomerClassMasterHandler();

			xmlR.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			xmlR.parse(is);
			// Fetching the data from the servlet
			ResponseStatus statusCode = handler.getStatusCode();

			if (statusCode.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				rc = 0;
				List<CustomerClassDao> masterCustomerClassArry = handler.getMasterCustomerClassList();
				if (masterCustomerClassArry != null && masterCustomerClassArry.size() > 0) {
					/* Now Setting the Master Customer Class Data */
					dbMgr.deleteAllRowOfMasterCustomerClass();
					dbMgr.insertIntoMasterCustomerClass(masterCustomerClassArry);
				}
			} else {
				rc = statusCode.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setCustomerClassList::stop");
		return rc;
	}

	/*****************************************************************
	 * FOR REASON COMMENTS FETCHING FROM SERVER
	 ***************************************************************/
	// SYNC::getting the Reason Comment List
	int syncReasonCommentTypeList() throws Exception {
		Log.i("SyncManager", "syncReasonCommentTypeList::start");
		String data = con.getReasonCommentTypeList();
		Log.i("SyncManager", "syncReasonCommentTypeList::stop");
		return setReasonCommentTypeList(data);
	}

	// SYNC::setting the Reason comment Type List
	private int setReasonCommentTypeList(String data) {
		// The reason-comment table is replaced only when the response holds at least one row.
		Log.i("SyncManager", "setReasonCommentTypeList::start");
		int rc = 1007;
		try {
			// Creating a XMLReader

			XMLReader xmlR = newXMLReader();

			ReasonCommentMasterHandler handler = new ReasonCommentMasterHandler();

			xmlR.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			xmlR.parse(is);
			// Fetching the data from the servlet
			ResponseStatus statusCode = handler.getStatusCode();

			if (statusCode.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				rc = 0;
				List<ReasonDao> masterCommentReasonArry = handler.getMasterCommentReasonList();
				if (masterCommentReasonArry != null && masterCommentReasonArry.size() > 0) {
					/* Now Setting the Master Reason Comment List */
					dbMgr.deleteAllRowOfMasterReasonCommentType();
					dbMgr.insertIntoMasterReasonCommentType(masterCommentReasonArry);
				}
			} else {
				rc = statusCode.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setReasonCommentTypeList::stop");
		return rc;
	}

	/******************************************************
	 * Send Method For Serial Number
	 *****************************************************/

	private int sendSerialNumberDetail(List<SerialNumberDao> sertNumArry) throws Exception {
		// On success the serial-number row is deleted, and a history row is written with the
		// server id and status from the response plus the number, comment, date, time and mechanic
		// id of the local row. 1012 only deletes. 1004 or 1001 returns at once; an exception ends
		// the loop with 0.
		Log.i("SyncManager", "sendSerialNumberDetail::start");
		int rtnValue = 0;
		Connection con = new Connection(app);
		try {
			for (SerialNumberDao bean : sertNumArry) {
				/* Write sertial No. Detail in xml format */
				String data = new SerialNumberSerializer().writeUsingXMLSerializer(bean);
				Log.i("SyncManager", "serial No sent: " + data);
				data = con.sendSerialNumberDetail(data);
				Log.i("SyncManager", "serial No Resp: " + data);
				XMLReader xmlR = newXMLReader();
				SerialNumberHandler handler = new SerialNumberHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);
				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.deleteSerialNumberRowId(bean.getRowId());
					Log.i("Upload Serial Number ", "SUCCESSFULLY");
					/* Saving Serial History */
					SerialNumberHistoryDao bean1 = new SerialNumberHistoryDao();
					String serialNumberServerId = handler.getSerialNumberServerId();
					String serialNumberStatus = handler.getSerialNumberStatus();

					bean1.setSerialNumberServerId(serialNumberServerId);
					bean1.setSerialNumber(bean.getSerialNumber());
					bean1.setSerialNumberStatus(serialNumberStatus);
					bean1.setSerialNumberRemark(bean.getComment());
					bean1.setSerialNumberDate(bean.getAppDate());
					bean1.setSerialNumberTime(bean.getAppTime());
					bean1.setSerialNumberMechanicId(bean.getMechanicId());
					dbMgr.insertIntoSerialNumberHistoryTable(bean1);
				}
				if (rs.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.deleteSerialNumberRowId(bean.getRowId());
				} else if (rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001) {
					return rs.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendSerialNumberDetail::stop");
		return rtnValue;
	}


	/**
	 * On success or 1012, the local untapped retailer gets the server retailer id from the
	 * response. 1004 or 1001 is returned; every other code returns 0. Exceptions propagate.
	 */
	private int uploadAndGetUntappedRetailerServerId(RetailerBean retailerBean) throws Exception {
		Log.i("SyncManager", "uploadAndGetUntappedRetailerServerId::start");
		Connection conn = new Connection(app);
		ResponseStatus status = null;

		String requestPacket = new SurveyRequestXMLSerializer()
				.buildUntappedRetailersRequestXml(retailerBean);
		Log.i("SyncManager", "New untapped retailer sent: " + requestPacket);
		String responsePacket = conn
				.sendUntappedRetailerAndGetResponse(requestPacket);
		Log.i("SyncManager", "New untapped retailer Resp: " + responsePacket);

		SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
		XMLReader xr = sp.getXMLReader();
		RetailerIdHandler retaielrIdHandler = new RetailerIdHandler();
		xr.setContentHandler(retaielrIdHandler);
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(responsePacket));
		xr.parse(is);

		status = retaielrIdHandler.getStatus();
		if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
			String serverRetailerId = retaielrIdHandler.getServerRetailerId();
			dbMgr.updateNewAddedUntappedRetailer(
					retailerBean.getLocalRetailerId(), serverRetailerId);
		} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
			String serverRetailerId = retaielrIdHandler.getServerRetailerId();
			dbMgr.updateNewAddedUntappedRetailer(
					retailerBean.getLocalRetailerId(), serverRetailerId);
		} else if (status.getStatusCode() == 1004
				|| status.getStatusCode() == 1001) {
			return status.getStatusCode();
		}
		Log.i("SyncManager", "uploadAndGetUntappedRetailerServerId::stop");
		return 0;
	}

	/**
	 * A success or 1012 deletes the welcome-gift row; 1004 or 1001 returns at once; an exception
	 * ends the loop with 0.
	 */
	private int sendWelcomeGiftDetail(List<WelcomeGiftDao> welcomeGiftDetail)
			throws Exception {
		Log.i("SyncManager", "sendWelcomeGiftDetail::start");
		Connection conn = new Connection(app);
		ResponseStatus status = null;
		try {
			for (WelcomeGiftDao welcomeGiftDao : welcomeGiftDetail) {
				String requestPacket = new WelcomeGiftSerializer()
						.writeUsingXMLSerializer(welcomeGiftDao);
				Log.i("SyncManager", "welcome gift sent: " + requestPacket);
				String responsePacket = conn
						.sendWelcomeGiftDetail(requestPacket);
				Log.i("SyncManager", "welcome gift Resp: " + responsePacket);

				SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
				XMLReader xr = sp.getXMLReader();
				WelcomeGiftHandler handler = new WelcomeGiftHandler();
				xr.setContentHandler(handler);
				xr.parse(new InputSource(new StringReader(responsePacket)));

				status = handler.getStatus();
				if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.deleteWelcomeGiftRowId(welcomeGiftDao
							.getWelcomGiftId());
					Log.i("Upload Welcome Gift :" + handler.getWelcomeGiftNo(),
							"SUCCESSFULLY");
				}
				if (status.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.deleteWelcomeGiftRowId(welcomeGiftDao
							.getWelcomGiftId());
				} else if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendWelcomeGiftDetail::stop");
		return 0;
	}

	
	int syncWelcomeGiftHistoryItemList() throws Exception {
		Log.i("SyncManager", "syncWelcomeGiftHistoryItemList::start");
		String historyXML = con.getWelcomeGiftItemListHistory();
		Log.i("SyncManager", "syncWelcomeGiftHistoryItemList::stop");
		return setWelcomeGiftHistoryItems(historyXML);
	}

	/**
	 * On success the welcome-gift history table is emptied and the rows are inserted one at a
	 * time.
	 */
	private int setWelcomeGiftHistoryItems(String historyXML) {
		Log.i("SyncManager", "setWelcomeGiftHistoryItems::start");
		int ret = 1007;
		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			WelcomeGiftHistoryHandler handler = new WelcomeGiftHistoryHandler();
			xr.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(historyXML));
			xr.parse(is);

			ResponseStatus status = handler.getStatus();
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				ret = 0;
				List<WelcomeGiftDao> _welcomeGiftDaos = handler
						.getWelcomeGiftItemList();

				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfWelcomeGiftHistoryTable();
				for (WelcomeGiftDao welcomeGiftDao : _welcomeGiftDaos) {
					dbMgr.insertIntoWelcomeGiftHistoryTable(welcomeGiftDao);
				}
			} else {
				ret = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setWelcomeGiftHistoryItems::stop");
		return ret;
	}

	
	/**
	 * On success the delivery row is deleted, and its photo rows move to the server gift id. Every
	 * other code is kept in iRetStatus, and the loop goes on, so the method returns the most
	 * recent non-success code. autoSyncSurvey stops only if that code is 1004 or 1001.
	 */
	private int sendMechanicGiftDeliveryDetail() {
		Log.i("SyncManager", "sendMechanicGiftDeliveryData::start");
		List<GiftDeliveryDAO> alGiftDeliveryDAOs = dbMgr
				.getGiftDeliveryDetailForMechanics();
		Connection conn = new Connection(app);
		ResponseStatus status = null;
		int iRetStatus = 0;
		try {
			for (int iCount = 0; iCount < alGiftDeliveryDAOs.size(); iCount++) {

				GiftDeliveryDAO objGiftDeliveryDAO = alGiftDeliveryDAOs
						.get(iCount);
				String strRequestPacketForGiftDelivery = new GiftDeliveryXMLSerializer()
						.writeGift(objGiftDeliveryDAO);
				Log.i("SyncManager", "gift delivery sent:"
						+ strRequestPacketForGiftDelivery);
				String strResponsePacketForGiftDelivery = conn
						.sendGiftDeliveryDetail(strRequestPacketForGiftDelivery);
				Log.i("SyncManager", "gift delivery Resp:: "
						+ strResponsePacketForGiftDelivery);

				SAXParser objSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader objXMLReader = objSAXParser.getXMLReader();
				GiftDeliveryHandler handlerForGiftDelivery = new GiftDeliveryHandler();
				objXMLReader.setContentHandler(handlerForGiftDelivery);
				InputSource objInputSource = new InputSource();
				objInputSource
						.setCharacterStream(new StringReader(
								strResponsePacketForGiftDelivery));
				objXMLReader.parse(objInputSource);

				status = handlerForGiftDelivery.getStatus();
				if (status != null && status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.deleteGiftDeliveryMechanicRow(alGiftDeliveryDAOs
							.get(iCount).getRetailer_gift_LocalId());
					dbMgr.updatePhotoGiftDeliveryForMechanicUpdated(
							alGiftDeliveryDAOs.get(iCount)
									.getRetailer_gift_LocalId(),
							handlerForGiftDelivery.getServerGiftId());
				} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
					iRetStatus = status.getStatusCode();

				} else {
					iRetStatus = status.getStatusCode();

				}
				Log.i("check", "resultCode::" + iRetStatus);

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendMechanicGiftDeliveryData::stop");
		return iRetStatus;
	}
	
	
	int syncSerialNumberHistory() throws Exception {
		Log.i("SyncManager", "syncSerialNumberHistory::start");
		String serialNumberHistoryXML = con.getSerialNumberHistoryWithStatus();
		Log.i("SyncManager", "syncSerialNumberHistory::stop");
		return setSerialNumberHistory(serialNumberHistoryXML);
	}

	/**
	 * Inserts the returned serial-number history through the sync insert method.
	 */
	private int setSerialNumberHistory(String serialNumberHistoryXML) {
		Log.i("SyncManager", "setSerialNumberHistory::start");
		int ret = 1007;
		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			SerialNumberHistoryHandler handler = new SerialNumberHistoryHandler();
			xr.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(serialNumberHistoryXML));
			xr.parse(is);

			ResponseStatus status = handler.getStatusCode();

			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				ret = 0;
				List<SerialNumberHistoryDao> _snhd = handler.getSerialNumberList();
				dbMgr.insertIntoSerialNumberHistoryTableSync(_snhd);
			} else {
				ret = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setSerialNumberHistory::stop");
		return ret;
	}
	
	
	int syncQualityReasonList() throws Exception {
		Log.i("SyncManager", "syncQualityReasonList::start");
		String qualityReasonListXML = con.getQualityReasonList();
		Log.i("SyncManager", "syncQualityReasonList::stop");
		return setQualityReasonList(qualityReasonListXML);
	}

	/**
	 * The quality-reason table is replaced only when the response holds at least one row.
	 */
	private int setQualityReasonList(String qualityReasonListXML) {
		Log.i("SyncManager", "setQualityReasonList::start");
		int ret = 1007;
		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			QualityReasonHandler handler = new QualityReasonHandler();
			xr.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(qualityReasonListXML));
			xr.parse(is);

			ResponseStatus status = handler.getStatusCode();
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				ret = 0;
				List<QualityReasonDao> _qualityReasonListDaos = handler
						.getMasterQualityReasonList();
				if (_qualityReasonListDaos != null) {
					if (_qualityReasonListDaos.size() > 0) {
						dbMgr.deleteAllRowOfMasterQualityReason();
						dbMgr.insertIntoMasterQualityReason(_qualityReasonListDaos);
					}
				}
			} else {
				ret = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setQualityReasonList::stop");
		return ret;
	}
	

	/**
	 * A success or 1012 deletes the quality-issue row; 1004 or 1001 returns at once. An exception
	 * for one issue is logged and the loop moves on.
	 */
	private int sendQualityIssueDetail(List<QualityIssueDao> qualityIssueDetail)
			throws Exception {
		Log.i("SyncManager", "sendQualityIssueDetail::start");
		Connection conn = new Connection(app);
		ResponseStatus status = null;
		QualityIssueXMLSerializer qualityIssueXMLSerializer = new QualityIssueXMLSerializer();
		for (QualityIssueDao qualityIssueDao : qualityIssueDetail) {
			try {
				String requestPacket = qualityIssueXMLSerializer
						.writeUsingXMLSerializer(qualityIssueDao);
				String responsePacket = conn
						.sendQualityIssueDetail(requestPacket);

				SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
				XMLReader xr = sp.getXMLReader();
				QualityIssueHandler handler = new QualityIssueHandler();
				xr.setContentHandler(handler);

				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(responsePacket));
				xr.parse(is);

				status = handler.getStatus();
				if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					dbMgr.deleteFromQualityIssueTableById(qualityIssueDao
							.getQualityIssueId());
				} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
					dbMgr.deleteFromQualityIssueTableById(qualityIssueDao
							.getQualityIssueId());
				} else if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "sendQualityIssueDetail::stop");
		return 0;
	}
	
	
	public int syncTechnicianPoints() throws Exception {
		Log.i("SyncManager", "syncTechnicianPoints :: start");
		String strTechnicianPointsXML = con.getTechnicianPoints();
		Log.i("SyncManager", "syncTechnicianPoints :: end");
		return setTechnicianPoints(strTechnicianPointsXML);
	}

	/**
	 * On success the technician points are stored in app. ret starts at 0, so a response that
	 * fails to parse counts as success.
	 */
	private int setTechnicianPoints(String strTechnicianPointsXML) {
		Log.i("SyncManager", "setTechnicianPoints::start");
		int ret = 0;

		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			TechnicianPointsHandler handler = new TechnicianPointsHandler();
			xr.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(strTechnicianPointsXML));
			xr.parse(is);

			ResponseStatus status = handler.getStatus();
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				String strTechnicianPoints = handler.getTechnicianPoints();
				app.setTechnicianPoints(strTechnicianPoints);
			} else {
				ret = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTechnicianPoints :: stop");
		return ret;
	}

	public int syncCustomerDetails() throws Exception {
		Log.i("SyncManager", "syncCustomerDetails :: start");
		String strCustomerDetailsXML = con.getCustomerDetails();
		Log.i("SyncManager", "syncCustomerDetails :: end");
		return setCustomerDetails(strCustomerDetailsXML);
	}

	/**
	 * On success the salesman id, name, phone, points, address and enrolment number in app are
	 * replaced from the response. iRet starts at 0, so a parse failure counts as success. This
	 * class's salesmanId field is not updated.
	 */
	private int setCustomerDetails(String strCustomerDetailsXML) {
		Log.i("SyncManager", "setCustomerDetails::start");
		int iRet = 0;
		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			CustomerDetailsHandler customerDetailsHandler = new CustomerDetailsHandler();
			xr.setContentHandler(customerDetailsHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(strCustomerDetailsXML));
			xr.parse(is);

			ResponseStatus status = customerDetailsHandler.getStatus();
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				LoginBean objLoginBean = customerDetailsHandler.getLoginList();

				app.setSalesmanId(objLoginBean.getSalesmanId());
				app.setSalesmanName(objLoginBean.getSalesmanName());
				app.setSalesmanPhoneNumber(objLoginBean.getSalesmanPhoneNumber());
				app.setTechnicianPoints(objLoginBean.getCustomerPoints());
				app.setAddress(objLoginBean.getAddress());
				app.setEnrolmentNo(objLoginBean.getEnrolmentNo());
			} else {
				iRet = status.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setCustomerDetails :: stop");
		return iRet;
	}
	/**
	 * Rows with a null or empty local id are skipped. A success marks a complaint as sent only
	 * when the response carries a complaint number; 1012 marks it as sent. Other codes leave it
	 * pending, an exception ends the loop, and the method always returns 0.
	 */
	private int sendComplaintDetailData() {
		List<ComplaintDao> complaintPendingData = dbMgr.getComplaintDetails();
		Connection conn = new Connection(app);
		ResponseStatus status = null;
		SalesmanComplaintXMLSerializer salesmanComplaintXMLSerializer = new SalesmanComplaintXMLSerializer();
		try {
			for (ComplaintDao complaintData : complaintPendingData) {
				if (complaintData.getComplaintLocalId() != null
						&& !complaintData.getComplaintLocalId().equals("")) {
					Log.i("SyncManager", "sendComplaintDetailData::start");

					String requestPacket = salesmanComplaintXMLSerializer
							.writeUsingXMLSerializer(complaintData);
					String responsePacket = conn
							.sendComplaintData(requestPacket);

					SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
					XMLReader xr = sp.getXMLReader();
					ComplaintHandler handler = new ComplaintHandler();
					xr.setContentHandler(handler);
					xr.parse(new InputSource(new StringReader(responsePacket)));

					status = handler.getStatus();
					if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
						if (!handler.getComplainNo().equals("")) {
							dbMgr.updateIntoComplaintDetailsTable(complaintData
									.getComplaintLocalId());
						}
					} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
						dbMgr.updateIntoComplaintDetailsTable(complaintData
								.getComplaintLocalId());
					}
					Log.i("SyncManager", "sendComplaintDetailData::stop");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return 0;
	}

	/**
	 * On success the document row is deleted, and its photo rows move to the server document id
	 * before the photo upload at the end of autoSyncSurvey. 1012 deletes the row without relinking
	 * photos. 1004 or 1001 is returned; exceptions propagate.
	 */
	private int uploadDocumentsAndGetSurverId(
			UploadDocumentsDao documentsDao) throws Exception {
		Log.i("SyncManager", "uploadDocumentsAndGetSurverId::start");
		Connection conn = new Connection(app);
		ResponseStatus status = null;

		String requestPacket = new SurveyRequestXMLSerializer()
				.buildUploadDocumentsRequestXml(documentsDao);
		Log.i("SyncManager", "Upload Documents request xml: " + requestPacket);
		String responsePacket = conn
				.sendUploadDocumentsAndGetResponse(requestPacket);
		Log.i("SyncManager", "Upload Documents response xml: " + responsePacket);

		SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
		XMLReader xr = sp.getXMLReader();
		UploadDocumentIdHandler docsIdHandler = new UploadDocumentIdHandler();
		xr.setContentHandler(docsIdHandler);
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(responsePacket));
		xr.parse(is);

		status = docsIdHandler.getStatus();
		if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
			String serverUploadDocumentId = docsIdHandler
					.getServerUploadDocumentId();
			dbMgr.deleteUploadDocumentByDocumnetId(documentsDao
					.getActivityId());
			dbMgr.updatePhotoUploadDocumentsRowId(documentsDao.getActivityId(),
					serverUploadDocumentId);
		} else if (status.getStatusCode() == DUPLICATE_ENTRY) {
			docsIdHandler.getServerUploadDocumentId();
			dbMgr.deleteUploadDocumentByDocumnetId(documentsDao
					.getActivityId());
		} else if (status.getStatusCode() == 1004
				|| status.getStatusCode() == 1001) {
			return status.getStatusCode();
		}
		Log.i("SyncManager", "uploadDocumentsAndGetSurverId::stop");
		return 0;
	}
}
