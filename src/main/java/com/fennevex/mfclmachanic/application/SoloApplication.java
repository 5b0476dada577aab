/*
 * Serves as the process-wide Android Application object that starts app infrastructure and holds
 * shared session state for the rest of the app. onCreate publishes the instance through a static
 * reference and installs a crash handler. It then opens the default SharedPreferences, sets up the
 * database and sync managers, picks the log state, and loads server base URLs from a properties
 * asset into URLUtility. Most string and flag accessors are backed by SharedPreferences: their
 * getters re-read the stored value on every call and their setters commit synchronously, so those
 * values survive process restarts. The other fields, such as locations, timer start times and
 * current retailer details, live only in memory and go back to null or zero when the process is
 * recreated. Helper methods start or stop the distance and location tracking services only after
 * ActivityManager reports them stopped or running.
 */
package com.fennevex.mfclmachanic.application;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

import com.fennevex.mfclmachanic.dao.LatestApkVersionDetailsDAO;
import com.fennevex.mfclmachanic.dao.RetailerLocationBean;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.distance_tracking.DistanceTrackingService;
import com.fennevex.mfclmachanic.distance_tracking.WriteToSdCard;
import com.fennevex.mfclmachanic.errorhandling.UnCaughtException;
import com.fennevex.mfclmachanic.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.network.URLUtility;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;
import com.fennevex.mfclmachanic.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.TimerTask;

/**
 * Registered as the application class, so one instance exists per process; extending
 * MultiDexApplication lets the superclass install multidex support during attachBaseContext,
 * before onCreate runs.
 */
public class SoloApplication extends MultiDexApplication {

	/**
	 * Keys under which values are stored in the default SharedPreferences. Changing a string here
	 * leaves data saved under the old key unreachable on installed devices. Since the constants
	 * are public, other code may read or write the same entries. A few entries used below, such as
	 * registration_id, the tracking interval strings and tracking_start_based_on_attendance, use
	 * literal keys instead of these constants.
	 */
	public static final String PREF_KEY_ADDRESS = "address";
	public static final String PREF_KEY_ADHOC_DIS = "adhoc_dis";
	public static final String PREF_KEY_APPLY_SERVERID = "serverID";
	public static final String PREF_KEY_APP_VER_NAME = "app_ver_name";
	public static final String PREF_KEY_CATEGORY_MARGIN = "cat_mar";
	public static final String PREF_KEY_CITY_ID = "city_id";
	public static final String PREF_KEY_CURRENT_DATE = "current_date";
	public static final String PREF_KEY_CUSTOMER_POINTS = "customer_points";
	public static final String PREF_KEY_DEVICE_BRAND_MODEL_NAME = "device_brand_model_name";
	public static final String PREF_KEY_DEVICE_ID = "device_id";
	public static final String PREF_KEY_DSR_ENTRY = "dsr_entry";
	public static final String PREF_KEY_ENROLMENT_NO = "enrolment_no";
	public static final String PREF_KEY_EVENING_ATTENDANCE = "evening_attendance";
	public static final String PREF_KEY_EVENING_ATTENDANCE_STATUS = "evening_attendance_status";
	public static final String PREF_KEY_FEATURE_LIST_SYNC = "feature_list_sync";
	public static final String PREF_KEY_IS_APP_VERSION_AVAILABLE = "is_new_app_ver_available";
	public static final String PREF_KEY_LOCATION_SERVICE_START = "is_location_service_start";
	public static final String PREF_KEY_MASTER_CATEGORY = "master_category";
	public static final String PREF_KEY_MORNING_ATTENDANCE = "morning_attendance";
	public static final String PREF_KEY_MORNING_ATTENDANCE_STATUS = "morning_attendance_status";
	public static final String PREF_KEY_NEW_APP_DOWNLOADING_URL = "download_url";
	public static final String PREF_KEY_NEW_APP_DOWNLOADING_VERSION = "download_version";
	public static final String PREF_KEY_NEW_RETAILER_SURVEY_STATUS = "new_retailer_survey_status";
	public static final String PREF_KEY_OUTSIDE_DIS = "outside";
	public static final String PREF_KEY_PARENT_CATEGORY_ID = "parent_cat";
	public static final String PREF_KEY_RETAILER_DUE_AMOUNT = "ret_due_amt";
	public static final String PREF_KEY_RETAILER_PAGE_TYPE = "retailer_page_type";
	public static final String PREF_KEY_RET_MARGIN_LST_UPDATE_DATE = "ret_margin";
	public static final String PREF_KEY_ROUTE_ID = "route_id";
	public static final String PREF_KEY_ROUTE_NAME = "route_name";
	public static final String PREF_KEY_ROUTE_RETAILER_COUNT = "route_retailer_count";
	public static final String PREF_KEY_SALESMAN_ID = "salesman_id";
	public static final String PREF_KEY_SALESMAN_LOGGED_IN = "salesman_logged_in";
	public static final String PREF_KEY_SALESMAN_LOGIN_TYPE = "login_type";
	public static final String PREF_KEY_SALESMAN_NAME = "salesman_name";
	public static final String PREF_KEY_SALESMAN_PHONE_NUMBER = "salesman_phone_number";
	public static final String PREF_KEY_SELECTED_RETAILER_ID = "selected_retailer_id";
	public static final String PREF_KEY_SESSION_ID = "session_id";
	public static final String PREF_KEY_STOCK = "stock_dist_ndc";
	public static final String PREF_KEY_TECHNICIAN_POINTS = "points";
	public static final String PREF_LAST_COMPLETE_SYNCING_DATE = "last_complete_syncing_date";

	/**
	 * Constant for logging
	 */

	private static final String TAG = SoloApplication.class.getSimpleName();
	/**
	 * Set at the start of onCreate and returned by getAppCtrl; it holds null until then.
	 */
	private static SoloApplication _appObj;
	/**
	 * Filled in onCreate; getDbManager also fills it lazily if it is still null.
	 */
	private DBManager dbManager;
	/**
	 * For the preference-backed fields in this group, the field only caches the last value its
	 * accessor read or wrote. The stored preference is the source of truth, because each getter
	 * overwrites the field from SharedPreferences before returning it.
	 */
	private String salesmanId;
	private String salesmanName;
	private String salesmanPhoneNumber;
	private String sessionId;
	/**
	 * Held only in memory and never persisted, unlike selectedRetailerId, which its setter writes
	 * to preferences.
	 */
	private String retailerId;
	/**
	 * cityId is preference-backed through its accessors, but stateId is a plain in-memory field.
	 */
	private String cityId,stateId;
	private String routeId;
    private String routeName;
	private String registrationId;
	/**
	 * Public cache refreshed only by getIsAdhocDistributor; setIsAdhocDistributor writes
	 * preferences without touching it, so reading the field directly can return a value older than
	 * what is stored.
	 */
	public String adhocDistributor;
    private String distributorId;
    private String selectedRetailerId;
	private String eveningAttendance;
	private String eveningAttendanceStatus;
	private String morningAttendance;
	private String morningAttendanceStatus;
    private String loginType;
	private String technicianPoints;
	private String customerPoints;
	private String customerTypeHotCold;
    private String newRetailerSurveyStatus;
    /**
     * Primitive caches start as false and are overwritten by their getters with the stored value,
     * which defaults to false when the key was never written.
     */
    private boolean salesmanLoggedIn;
	private boolean isLocationServiceStart;
	private String deviceId;
	private String lastSyncDate;
	
    /**
     * The date strings in this group are stored and returned exactly as callers pass them; this
     * class never parses or compares them.
     */
    private String retailerDueAmountLastUpdateDate;
	private String retailerName;
	private String retailerAddress;
	private String retailerContactPhone;
	private String retailerMarket;
	private String stockLastUpdateDate;
	private String masterCategoryLastUpdateDate;
	private String parentCategoryId;
	private String categoryMargin;
	private String retailerMarginLstDate;
	/**
	 * Backed by an int preference that defaults to 0 when absent.
	 */
	private int routeRetailerCount;

	/**
	 * In-memory running total starting at 0 for each process; it is not persisted, so it is lost
	 * when the process is recreated.
	 */
	private double  tot_distance_travel = 0;
	


	/**
	 * In-memory only; null until a caller sets it.
	 */
	private RetailerLocationBean retailerlocationdata;



	/**
	 * Defaults to 0 in a new process, which cannot be told apart from a real first position.
	 */
	private int selectedRetailerPosition;
	private boolean isFeatureListSynced;
	private String retailerDistributorId;
	/**
	 * Location holders for individual screens and actions; all are in-memory and null until set,
	 * so callers must handle null after a process restart.
	 */
	private MyLocationAppMain appMainLocation;
	private MyLocation jointWorkingLocation;
	private MyLocation takeOrderLocation;
	private MyLocation noOrderLocation;
	private MyLocation surveyLocation;
	private MyLocation newRetailerLocation;
	private MyLocation attendanceLocation;
	private MyLocation distributorLocation;
	private MyLocation salesReturnLocation;
	private MyLocation openingStockLocation;
	private MyLocation complaintLocation;
	private MyLocation checkLocation;


	/**
	 * Start-time values kept only in memory; each defaults to 0, so 0 means no start has been
	 * recorded in this process.
	 */
	private long orderTimerStartTime;
	private long noOrderTimerStartTime;
	private long attendanceTimerStartTime;
	private long salesReturnTimerStartTime;
	private long openingStockTimerStartTime;
	private long complaintTimerStartTime;
	private long checkInTimerStartTime;


	private long timeInMillisecondsOfTakeOrderStart;
	private long timeInMillisecondsOfNoOrderStart;
	private long timeInMillisecondsOfSalesReturnStart;
	private long timeInMillisecondsOfOpeningStockStart;

	/**
	 * String forms of start times, kept alongside the long values above; the two are set
	 * independently and are not kept in step by this class.
	 */
	private String timeOfTakeOrderStart;
	private String timeOfNoOrderStart;
	private String timeOfSalesReturnStart;
	private String timeOfOpeningStockStart;

	private String retailerSearchText;
	private String typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder;
	/**
	 * Only stored and returned here; this class never schedules, cancels or replaces it on its
	 * own.
	 */
	private TimerTask timerTask;
	private long serialNumberScannerStartTime;
	private String appVerName;
	private String enrolmentNo;
	private String deviceBrandModelName;
    private String address;
	private String dsrEntry;
	public String outside;
	/**
	 * The initial false is overwritten by isNewVersionAvailable with the stored flag on each call.
	 */
	private boolean newVersionAvailable = false;

	/**
	 * Set by setLatestApkVersionDetails, but the URL and version getters read the stored
	 * preferences, not this object.
	 */
	private LatestApkVersionDetailsDAO latestApkVersionDetails;
	private long statusCode;
	private long qualityIssueTimerStartTime;
	private long giftDeliveryStartTime;

	/**
	 * Null until onCreate assigns it, and every preference-backed accessor dereferences it, so
	 * calling one before onCreate throws NullPointerException.
	 */
	SharedPreferences sp;

	/**
	 * Replaced in onCreate by the map built from the app_info.properties asset.
	 */
	HashMap<String,String> appUrlInfo=new HashMap<>();
	/**
	 * Property name looked up in the asset to build the URLUtility base URLs and appUrlForReport.
	 */
	String BASE_URL_KEY="base_url";
	String VERIFY_URL_KEY="verify_url";

	public long getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(long statusCode) {
		this.statusCode = statusCode;
	}

	public long getComplaintTimerStartTime() {
		return complaintTimerStartTime;
	}

	public void setComplaintTimerStartTime(long complaintTimerStartTime) {
		this.complaintTimerStartTime = complaintTimerStartTime;
	}

	public MyLocation getJointWorkingLocation() {
		return jointWorkingLocation;
	}

	public void setJointWorkingLocation(MyLocation jointWorkingLocation) {
		this.jointWorkingLocation = jointWorkingLocation;
	}

	public MyLocation getComplaintLocation() {
		return complaintLocation;
	}

	public void setComplaintLocation(MyLocation complaintLocation) {
		this.complaintLocation = complaintLocation;
	}

	/**
	 * Cache for getServerID and setServerID; clearServerID removes the stored key but leaves this
	 * field unchanged until the next getServerID call.
	 */
	private String _serverID;
	/**
	 * Static access point to the application instance; it returns null if called before onCreate
	 * has run.
	 */
	public static SoloApplication getAppCtrl() {
		return _appObj;
	}

	public MyLocation getSalesReturnLocation() {
		return salesReturnLocation;
	}

	public void setSalesReturnLocation(MyLocation salesReturnLocation) {
		this.salesReturnLocation = salesReturnLocation;
	}

	public MyLocation getOpeningStockLocation() {
		return openingStockLocation;
	}

	public void setOpeningStockLocation(MyLocation openingStockLocation) {
		this.openingStockLocation = openingStockLocation;
	}

	public long getTimeInMillisecondsOfSalesReturnStart() {
		return timeInMillisecondsOfSalesReturnStart;
	}

	public void setTimeInMillisecondsOfSalesReturnStart(
			long timeInMillisecondsOfSalesReturnStart) {
		this.timeInMillisecondsOfSalesReturnStart = timeInMillisecondsOfSalesReturnStart;
	}

	public long getTimeInMillisecondsOfOpeningStockStart() {
		return timeInMillisecondsOfOpeningStockStart;
	}

	public void setTimeInMillisecondsOfOpeningStockStart(
			long timeInMillisecondsOfOpeningStockStart) {
		this.timeInMillisecondsOfOpeningStockStart = timeInMillisecondsOfOpeningStockStart;
	}

	public long getSalesReturnTimerStartTime() {
		return salesReturnTimerStartTime;
	}

	public void setSalesReturnTimerStartTime(long salesReturnTimerStartTime) {
		this.salesReturnTimerStartTime = salesReturnTimerStartTime;
	}

	public long getOpeningStockTimerStartTime() {
		return openingStockTimerStartTime;
	}

	public void setOpeningStockTimerStartTime(long openingStockTimerStartTime) {
		this.openingStockTimerStartTime = openingStockTimerStartTime;
	}

	public String getTimeOfSalesReturnStart() {
		return timeOfSalesReturnStart;
	}

	public void setTimeOfSalesReturnStart(String timeOfSalesReturnStart) {
		this.timeOfSalesReturnStart = timeOfSalesReturnStart;
	}

	public String getTimeOfOpeningStockStart() {
		return timeOfOpeningStockStart;
	}

	public void setTimeOfOpeningStockStart(String timeOfOpeningStockStart) {
		this.timeOfOpeningStockStart = timeOfOpeningStockStart;
	}

	public String getCustomerTypeHotCold() {
        return customerTypeHotCold;
    }

    public void setCustomerTypeHotCold(String customerTypeHotCold) {
        this.customerTypeHotCold = customerTypeHotCold;
    }

    public String getRetailerDistributorId() {
		return retailerDistributorId;
	}

	public void setRetailerDistributorId(String retailerDistributorId) {
		this.retailerDistributorId = retailerDistributorId;
	}


	/**
	 * In-memory distance total; the setter replaces the value rather than adding to it, so any
	 * accumulation is done by callers.
	 */
	public double getTot_distance_travel() {
		return tot_distance_travel;
	}
	public void setTot_distance_travel(double tot_distance_travel) {
		this.tot_distance_travel = tot_distance_travel;
	}

	/**
	 * Returns "" if the version name was never saved.
	 */
	public String getAppVerName() 
	{
		appVerName = sp.getString(PREF_KEY_APP_VER_NAME, "");
		return appVerName;
	}
	/**
	 * commit() writes to disk synchronously and blocks the calling thread until done, unlike
	 * apply(), so the value is durable before the method returns.
	 */
	public void setAppVerName(String appVerName) 
	{
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_APP_VER_NAME, appVerName);
		editor.commit();
		this.appVerName = appVerName;
	}

	/**
	 * Reads the same key that setDeviceId writes; "" when no id has been stored.
	 */
	public String getDeviceId_2() {
		deviceId = sp.getString(PREF_KEY_DEVICE_ID, "");
		return deviceId;
	}	

	public void setDeviceId(String deviceId) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_DEVICE_ID, deviceId);
		editor.commit();
		this.deviceId = deviceId;
	}	


	/**
	 * Stored under the address key; "" until setAddress has run at least once on this install.
	 */
	public String getAddress(){
		address =  sp.getString(PREF_KEY_ADDRESS, "");
		return address;
	}
	public void setAddress(String  address){
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_ADDRESS, address);
		editor.commit();
		this.address = address;
	}

	/**
	 * Same pattern: read from preferences on every call, with "" as the default.
	 */
	public String getEnrolmentNo() {
		enrolmentNo = sp.getString(PREF_KEY_ENROLMENT_NO, "");
		return enrolmentNo;
	}
	public void setEnrolmentNo(String enrolmentNo) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_ENROLMENT_NO, enrolmentNo);
		editor.commit();
		this.enrolmentNo = enrolmentNo;
	}

	/**
	 * Returns the stored brand and model string, or "" if setDeviceBrandModelName was never
	 * called.
	 */
	public String getDeviceBrandModelName() {
		deviceBrandModelName = sp.getString(PREF_KEY_DEVICE_BRAND_MODEL_NAME, "");
		return deviceBrandModelName;
	}	
	public void setDeviceBrandModelName(String deviceBrandModelName) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_DEVICE_BRAND_MODEL_NAME, deviceBrandModelName);
		editor.commit();
		this.deviceBrandModelName = deviceBrandModelName;
	}


	/**
	 * Order matters here, because later steps read state that earlier steps set up.
	 */
	@Override
	public void onCreate() {
		// Assigned first, so any code reached from the following steps that calls getAppCtrl finds
		// this instance instead of null.
		_appObj = this;
		// Replaces the default handler for every thread in the process. Installing it before the
		// remaining setup means failures in those steps also go through it.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		// Must be assigned before the log-state check below, which reads it, and before any
		// preference-backed accessor is called.
		sp = PreferenceManager.getDefaultSharedPreferences(this);	
		// The same DBManager.getInstance call that getDbManager uses lazily; storing it here
		// avoids that lookup later.
		setDbManager(DBManager.getInstance(this));		
		SyncManager.getInstance().initialize(this);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// If the key was never written, the default "Log Enabled" matches and logging is on. Any
		// other stored string turns logging off.
		if(sp.getString("EnableDisableLog2","Log Enabled").equals("Log Enabled")){
			Log.initializeLogState(true);
		}else{
			Log.initializeLogState(false);
		}
		// getAppUrlInfo returns an empty map if the asset cannot be read. In that case the
		// containsKey check below skips URL setup, and URLUtility keeps whatever values it already
		// had.
		appUrlInfo=getAppUrlInfo("app_info.properties");
		if(appUrlInfo.containsKey(BASE_URL_KEY)){
			// No separator is added. If base_url is "X/", BASE_URL becomes "X/mechanic_services/"
			// while BASE_URL_APK and BASE_FILE_URL stay "X/". A value without a trailing slash
			// joins straight onto mechanic_services/.
			URLUtility.BASE_URL=appUrlInfo.get(BASE_URL_KEY)+"mechanic_services/";
			URLUtility.BASE_URL_APK=appUrlInfo.get(BASE_URL_KEY);
			URLUtility.BASE_FILE_URL=appUrlInfo.get(BASE_URL_KEY);
		}
		// This line is outside the if. When the key is missing, HashMap.get returns null, and
		// appUrlForReport becomes null instead of keeping its initial "".
		appUrlForReport = appUrlInfo.get(BASE_URL_KEY);

		// The superclass call comes after all of the app's own setup.
		super.onCreate();
	}
	/**
	 * The field initializer runs when the object is constructed, before onCreate overwrites the
	 * value.
	 */
	public String appUrlForReport = "";


	@Override
	public void onTerminate() {
		Log.endLogToSdcard();
		super.onTerminate();
	}

	/**
	 * Lazy fallback: if setDbManager stored null or onCreate has not run, it fetches the DBManager
	 * instance on demand.
	 */
	public DBManager getDbManager() {
		if (dbManager == null)
			dbManager = DBManager.getInstance(this);
		return dbManager;
	}

	public void setDbManager(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public String getSalesmanId() {
		salesmanId = sp.getString(PREF_KEY_SALESMAN_ID, "");
		return salesmanId;
	}

	/**
	 * Makes two commits. The second reuses the same editor to store today's date from
	 * Utility.getTodayDate under current_date, so setting the id, even to the same value, also
	 * refreshes the date that getLastLoggedInDate returns.
	 */
	public void setSalesmanId(String salesmanId) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_SALESMAN_ID, salesmanId);
		editor.commit();
		editor.putString(PREF_KEY_CURRENT_DATE, Utility.getTodayDate()).commit();
		this.salesmanId = salesmanId;
	}

	/**
	 * Returns "" if setSalesmanId has never run on this install.
	 */
	public String getLastLoggedInDate() {
		return sp.getString(PREF_KEY_CURRENT_DATE, "");
	}

	/**
	 * Read from preferences on every call, so a value set by another component through
	 * setSalesmanName is seen immediately.
	 */
	public String getSalesmanName() {
		salesmanName = sp.getString(PREF_KEY_SALESMAN_NAME, "");
		return salesmanName;
	}

	public void setSalesmanName(String salesmanName) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_SALESMAN_NAME, salesmanName);
		editor.commit();
		this.salesmanName = salesmanName;
	}

	public String getSalesmanPhoneNumber() {
		salesmanPhoneNumber = sp.getString(PREF_KEY_SALESMAN_PHONE_NUMBER, "");
		return salesmanPhoneNumber;
	}

	public void setSalesmanPhoneNumber(String salesmanPhoneNumber) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_SALESMAN_PHONE_NUMBER, salesmanPhoneNumber);
		editor.commit();
		this.salesmanPhoneNumber = salesmanPhoneNumber;
	}

	/**
	 * Returns "" when no session id has been stored, for example on a fresh install.
	 */
	public String getSessionId() {
		sessionId = sp.getString(PREF_KEY_SESSION_ID, "");
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_SESSION_ID, sessionId);
		editor.commit();
		this.sessionId = sessionId;
	}

	/**
	 * Stored under city_id, so unlike stateId it survives process restarts.
	 */
	public String getCityId() {
		cityId = sp.getString(PREF_KEY_CITY_ID, "");
		return cityId;
	}

	public void setCityId(String cityId) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_CITY_ID, cityId);
		editor.commit();
		this.cityId = cityId;
	}



    public MyLocation getTakeOrderLocation() {
        return takeOrderLocation;
    }

    public void setTakeOrderLocation(MyLocation takeOrderLocation) {
        this.takeOrderLocation = takeOrderLocation;
    }

    public MyLocation getNoOrderLocation() {
        return noOrderLocation;
    }

    public void setNoOrderLocation(MyLocation noOrderLocation) {
        this.noOrderLocation = noOrderLocation;
    }

    public MyLocation getSurveyLocation() {
        return surveyLocation;
    }

    public void setSurveyLocation(MyLocation surveyLocation) {
        this.surveyLocation = surveyLocation;
    }

	/**
	 * In-memory only; null after a process restart until set again.
	 */
	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public MyLocation getNewRetailerLocation() {
		return newRetailerLocation;
	}

	public void setNewRetailerLocation(MyLocation newRetailerLocation) {
		this.newRetailerLocation = newRetailerLocation;
	}


	public long getOrderTimerStartTime() {
		return orderTimerStartTime;
	}

	public void setOrderTimerStartTime(long orderTimerStartTime) {
		this.orderTimerStartTime = orderTimerStartTime;
	}

	public long getNoOrderTimerStartTime() {
		return noOrderTimerStartTime;
	}

	public void setNoOrderTimerStartTime(long noOrderTimerStartTime) {
		this.noOrderTimerStartTime = noOrderTimerStartTime;
	}


	public long getAttendanceTimerStartTime() {
		return attendanceTimerStartTime;
	}

	public void setAttendanceTimerStartTime(long attendanceTimerStartTime) {
		this.attendanceTimerStartTime = attendanceTimerStartTime;
	}

	/**
	 * Preference-backed; "" when no route has been chosen.
	 */
	public String getRouteId() {
		routeId = sp.getString(PREF_KEY_ROUTE_ID, "");
		return routeId;
	}

	public void setRouteId(String routeId) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_ROUTE_ID, routeId);
		editor.commit();
		this.routeId = routeId;
	}


    /**
     * Read from the route_name key, with "" as the default.
     */
    public String getRouteName() {
        routeName = sp.getString(PREF_KEY_ROUTE_NAME, "");
        return routeName;
    }

    public void setRouteName(String routeName) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_KEY_ROUTE_NAME, routeName);
        editor.commit();
        this.routeName = routeName;
    }



	public RetailerLocationBean getRetailerlocationdata() {
		return retailerlocationdata;
	}

	public void setRetailerlocationdata( RetailerLocationBean retailerlocationdata) {
		this.retailerlocationdata = retailerlocationdata;
	}



    /**
     * Stored under the retailer_page_type key; the allowed string values are defined by callers,
     * not checked here.
     */
    public String getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder() {
        typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder = sp.getString(PREF_KEY_RETAILER_PAGE_TYPE, "");
        return typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder;
    }

    public void setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(String typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_KEY_RETAILER_PAGE_TYPE, typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder);
        editor.commit();
        this.typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder = typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder;
    }

	/**
	 * In-memory only, unlike the preference-backed cityId.
	 */
	public String getStateId() {
		return stateId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	/**
	 * The retailer name, address, phone and market in this group are in-memory only and null until
	 * a caller sets them.
	 */
	public String getRetailerName() {
		return retailerName;
	}

	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}

	public String getRetailerAddress() {
		return retailerAddress;
	}

	public void setRetailerAddress(String retailerAddress) {
		this.retailerAddress = retailerAddress;
	}

	public String getRetailerContactPhone() {
		return retailerContactPhone;
	}

	public void setRetailerContactPhone(String retailerContactPhone) {
		this.retailerContactPhone = retailerContactPhone;
	}

	public String getRetailerMarket() {
		return retailerMarket;
	}

	public void setRetailerMarket(String retailerMarket) {
		this.retailerMarket = retailerMarket;
	}

	/**
	 * In-memory distributor id, separate from retailerDistributorId and from the preference-backed
	 * distributor flags further down.
	 */
	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

    public int getSelectedRetailerPosition() {
        return selectedRetailerPosition;
    }

    public void setSelectedRetailerPosition(int selectedRetailerPosition) {
        this.selectedRetailerPosition = selectedRetailerPosition;
    }

    public long getTimeInMillisecondsOfTakeOrderStart() {
        return timeInMillisecondsOfTakeOrderStart;
    }

    public void setTimeInMillisecondsOfTakeOrderStart(long timeInMillisecondsOfTakeOrderStart) {
        this.timeInMillisecondsOfTakeOrderStart = timeInMillisecondsOfTakeOrderStart;
    }

    public long getTimeInMillisecondsOfNoOrderStart() {
        return timeInMillisecondsOfNoOrderStart;
    }

    public void setTimeInMillisecondsOfNoOrderStart(long timeInMillisecondsOfNoOrderStart) {
        this.timeInMillisecondsOfNoOrderStart = timeInMillisecondsOfNoOrderStart;
    }

    public String getTimeOfTakeOrderStart() {
        return timeOfTakeOrderStart;
    }

    public void setTimeOfTakeOrderStart(String timeOfTakeOrderStart) {
        this.timeOfTakeOrderStart = timeOfTakeOrderStart;
    }

    public String getTimeOfNoOrderStart() {
        return timeOfNoOrderStart;
    }

    public void setTimeOfNoOrderStart(String timeOfNoOrderStart) {
        this.timeOfNoOrderStart = timeOfNoOrderStart;
    }

	public String getRetailerSearchText() {
		return retailerSearchText;
	}

	public void setRetailerSearchText(String retailerSearchText) {
		this.retailerSearchText = retailerSearchText;
	}

	public MyLocationAppMain getAppMainLocation() {
		return appMainLocation;
	}

	public void setAppMainLocation(MyLocationAppMain appMainLocation) {
		this.appMainLocation = appMainLocation;
	}

    public MyLocation getDistributorLocation() {
        return distributorLocation;
    }

    public void setDistributorLocation(MyLocation distributorLocation) {
        this.distributorLocation = distributorLocation;
    }


	/**
	 * Uses the literal key registration_id rather than a constant; "" when nothing has been
	 * stored.
	 */
	public String getRegistrationId() {
		registrationId = sp.getString("registration_id", "");
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("registration_id", registrationId);
		editor.commit();
		this.registrationId = registrationId;
	}



	// attendance attribute
	public MyLocation getAttendanceLocation() {
		return attendanceLocation;
	}

	public void setAttendanceLocation(MyLocation attendanceLocation) {
		this.attendanceLocation = attendanceLocation;
	}


	/**
	 * The morning and evening attendance values and statuses are four independent preference keys,
	 * each defaulting to "", and none of the setters changes the others.
	 */
	public String getMorningAttendance() {
		morningAttendance = sp.getString(PREF_KEY_MORNING_ATTENDANCE, "");
		return morningAttendance;
	}

	public void setMorningAttendance(String morningAttendance) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_MORNING_ATTENDANCE, morningAttendance);
		editor.commit();
		this.morningAttendance = morningAttendance;
	}

	public String getMorningAttendanceStatus() {
		morningAttendanceStatus = sp.getString(PREF_KEY_MORNING_ATTENDANCE_STATUS, "");
		return morningAttendanceStatus;
	}

	public void setMorningAttendanceStatus(String morningAttendanceStatus) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_MORNING_ATTENDANCE_STATUS, morningAttendanceStatus);
		editor.commit();
		this.morningAttendanceStatus = morningAttendanceStatus;
	}

	public String getEveningAttendance() {
		eveningAttendance = sp.getString(PREF_KEY_EVENING_ATTENDANCE, "");
		return eveningAttendance;
	}

	public void setEveningAttendance(String eveningAttendance) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_EVENING_ATTENDANCE, eveningAttendance);
		editor.commit();
		this.eveningAttendance = eveningAttendance;
	}

	public String getEveningAttendanceStatus() {
		eveningAttendanceStatus = sp.getString(PREF_KEY_EVENING_ATTENDANCE_STATUS, "");
		return eveningAttendanceStatus;
	}

	public void setEveningAttendanceStatus(String eveningAttendanceStatus) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_EVENING_ATTENDANCE_STATUS, eveningAttendanceStatus);
		editor.commit();
		this.eveningAttendanceStatus = eveningAttendanceStatus;
	}


    /**
     * Stored under login_type; "" until setSalesmanLoginType runs.
     */
    public String getSalesmanLoginType() {
        loginType = sp.getString(PREF_KEY_SALESMAN_LOGIN_TYPE, "");
        return loginType;
    }

    public void setSalesmanLoginType(String loginType) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_KEY_SALESMAN_LOGIN_TYPE, loginType);
        editor.commit();
        this.loginType = loginType;
    }
	/**
	 * Stored under the key points as a string; any numeric handling is left to callers.
	 */
	public String getTechnicianPoints() {
		technicianPoints = sp.getString(PREF_KEY_TECHNICIAN_POINTS, "");
		return technicianPoints;
	}

	public void setTechnicianPoints(String technicianPoints) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_TECHNICIAN_POINTS, technicianPoints);
		editor.commit();
		this.technicianPoints = technicianPoints;
	}

    public String getNewRetailerSurveyStatus() {
        newRetailerSurveyStatus = sp.getString(PREF_KEY_NEW_RETAILER_SURVEY_STATUS, "");
        return newRetailerSurveyStatus;
    }

    public void setNewRetailerSurveyStatus(String newRetailerSurveyStatus) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_KEY_NEW_RETAILER_SURVEY_STATUS, newRetailerSurveyStatus);
        editor.commit();
        this.newRetailerSurveyStatus = newRetailerSurveyStatus;
    }
	
    /**
     * Defaults to false, so a fresh install reads as logged out until setSalesmanLoggedIn(true) is
     * committed.
     */
    public boolean isSalesmanLoggedIn() {
        salesmanLoggedIn = sp.getBoolean(PREF_KEY_SALESMAN_LOGGED_IN, false);
        return salesmanLoggedIn;
    }

    public void setSalesmanLoggedIn(boolean salesmanLoggedIn) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(PREF_KEY_SALESMAN_LOGGED_IN, salesmanLoggedIn);
        editor.commit();
        this.salesmanLoggedIn = salesmanLoggedIn;
    }	

	/**
	 * Returns a stored flag, not the live service state. isLocationTrackingServiceServiceRunning
	 * checks whether the service is actually running.
	 */
	public boolean isLocationServiceStart() {
		isLocationServiceStart = sp.getBoolean(PREF_KEY_LOCATION_SERVICE_START, false);
		return isLocationServiceStart;
	}

	public void setLocationServiceStart(boolean isLocationServiceStart) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREF_KEY_LOCATION_SERVICE_START, isLocationServiceStart);
		editor.commit();
		this.isLocationServiceStart = isLocationServiceStart;
	}

	/**
	 * Returns null until setTimerTask has been called in this process.
	 */
	public TimerTask getTimerTask() {
		return timerTask;
	}

	public void setTimerTask(TimerTask timerTask) {
		this.timerTask = timerTask;
	}

	/**
	 * Returns "" until setLatestApkVersionDetails has stored a link.
	 */
	public String getLatestApkVersionDetailsOfDownloadingUrl() {
		return sp.getString(PREF_KEY_NEW_APP_DOWNLOADING_URL, "");
	}

	public String getLatestApkVersionDetailsOfDownloadingVersion() {
		return sp.getString(PREF_KEY_NEW_APP_DOWNLOADING_VERSION, "");
	}

	/**
	 * Calls getVersion and getLink on the argument, so it must be non-null. The version and the
	 * link are committed one after the other, each in its own commit.
	 */
	public void setLatestApkVersionDetails(LatestApkVersionDetailsDAO latestApkVersionDetails) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_NEW_APP_DOWNLOADING_VERSION, latestApkVersionDetails.getVersion());
		editor.commit();
		editor.putString(PREF_KEY_NEW_APP_DOWNLOADING_URL, latestApkVersionDetails.getLink());
		editor.commit();


		this.latestApkVersionDetails = latestApkVersionDetails;
	}

	/**
	 * Defaults to false when the flag was never stored.
	 */
	public boolean isNewVersionAvailable() {
		newVersionAvailable = sp.getBoolean(PREF_KEY_IS_APP_VERSION_AVAILABLE, false);
		return newVersionAvailable;
	}

	public void setNewVersionAvailable(boolean newVersionAvailable) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREF_KEY_IS_APP_VERSION_AVAILABLE, newVersionAvailable);
		editor.commit();
		this.newVersionAvailable = newVersionAvailable;
	}

    /**
     * The last-update dates in this group are each stored under their own key and returned as ""
     * when absent.
     */
    public String getStockLastUpdateDate() {
        stockLastUpdateDate = sp.getString(PREF_KEY_STOCK, "");
        return stockLastUpdateDate;
    }

    public void setStockLastUpdateDate(String stockLastUpdateDate) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_KEY_STOCK, stockLastUpdateDate);
        editor.commit();
        this.stockLastUpdateDate = stockLastUpdateDate;
    }
	
    public String getMasterCategoryLastUpdateDate() {
        masterCategoryLastUpdateDate = sp.getString(PREF_KEY_MASTER_CATEGORY, "");
        return masterCategoryLastUpdateDate;
    }

    public void setMasterCategoryLastUpdateDate(String masterCategoryLastUpdateDate) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_KEY_MASTER_CATEGORY, masterCategoryLastUpdateDate);
        editor.commit();
        this.masterCategoryLastUpdateDate = masterCategoryLastUpdateDate;
    }

	/**
	 * Preference-backed string id; "" means no parent category has been stored.
	 */
	public String getParentCategoryId() {
        parentCategoryId = sp.getString(PREF_KEY_PARENT_CATEGORY_ID, "");
        return parentCategoryId;
	}

	public void setParentCategoryId(String parentCategoryId) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_KEY_PARENT_CATEGORY_ID, parentCategoryId);
        editor.commit();
        this.parentCategoryId = parentCategoryId;
	}

	public String getCategoryMargin() {
        categoryMargin = sp.getString(PREF_KEY_CATEGORY_MARGIN, "");
		return categoryMargin;
	}

	public void setCategoryMargin(String categoryMargin) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_KEY_CATEGORY_MARGIN, categoryMargin);
        editor.commit();
        this.categoryMargin = categoryMargin;
	}

	/**
	 * Reads the same ret_margin key that setRetailerMarginLastUpdateDate writes.
	 */
	public String getRetatilerMarginLastUpdateDate() {
        retailerMarginLstDate = sp.getString(PREF_KEY_RET_MARGIN_LST_UPDATE_DATE, "");
        return retailerMarginLstDate;
	}

	public void setRetailerMarginLastUpdateDate(String retailerMarginLstDate) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_KEY_RET_MARGIN_LST_UPDATE_DATE, retailerMarginLstDate);
        editor.commit();
        this.retailerMarginLstDate = retailerMarginLstDate;
	}
	
	/**
	 * Preference-backed and so kept across restarts, unlike the in-memory retailerId and
	 * selectedRetailerPosition.
	 */
	public String getSelectedRetailerId() {
        selectedRetailerId = sp.getString(PREF_KEY_SELECTED_RETAILER_ID, "");
		return selectedRetailerId;
	}

	public void setSelectedRetailerId(String selectedRetailerId) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_KEY_SELECTED_RETAILER_ID, selectedRetailerId);
        editor.commit();
        this.selectedRetailerId = selectedRetailerId;
	}

	/**
	 * False on a fresh install, so callers see the feature list as not yet synced until
	 * setFeatureListSynced(true) runs.
	 */
	public boolean isFeatureAlreadySync() {
        isFeatureListSynced = sp.getBoolean(PREF_KEY_FEATURE_LIST_SYNC, false);
        return isFeatureListSynced;
	}

	public void setFeatureListSynced(boolean isFeatureListSynced) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(PREF_KEY_FEATURE_LIST_SYNC, isFeatureListSynced);
        editor.commit();
        this.isFeatureListSynced = isFeatureListSynced;
	}

	// Reads all key/value pairs of a properties file from the assets folder
	HashMap<String, String> getAppUrlInfo(String propertyName) {
		HashMap<String,String> urlInfo=new HashMap<>();
		try {
			AssetManager assetManager = getAssets();
			// AssetManager.open throws IOException when the asset is missing, which skips straight
			// to the catch block.
			InputStream inputStream = assetManager.open(propertyName);
			Properties properties = new Properties();
			// Properties.load parses key=value lines; if a key appears more than once, the later
			// line replaces the earlier one.
			properties.load(inputStream);
			inputStream.close();
			Enumeration<Object> prop=properties.keys();
			while(prop.hasMoreElements()){
				// Keys loaded from a stream are always Strings, so the cast holds for every entry.
				String key=(String)prop.nextElement();
				urlInfo.put(key,properties.getProperty(key));
			}
		}
		catch (IOException e) {
			// The error is only printed. Copying runs only after a successful load, so a failure
			// in open or load returns an empty map.
			e.printStackTrace();
		}
		return urlInfo;
	}
	/**
	 * Scans every running service ActivityManager reports (Integer.MAX_VALUE sets no cap) and
	 * matches by fully qualified class name. Newer Android versions report only the calling app's
	 * own services, which still covers this check.
	 */
	public boolean isDistanceTrackingServiceServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (DistanceTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Same scan as the distance check, matched against RealTimeLocationTrackingService.
	 */
	public boolean isLocationTrackingServiceServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (RealTimeLocationTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts the distance service only when it is not already running, so repeated calls do not
	 * send a second start intent.
	 */
	public void startDistanceTrackingService(){
		WriteToSdCard writeToSdCard = new WriteToSdCard(this);
		// A trace line is written on every call and a second one inside the branch, so the SD card
		// log shows whether a start was actually attempted.
		writeToSdCard.writeToSdCard("Out side condition startDistanceTrackingService is called  ", Utility.getCurrentTime(), Utility.getTodayDate());
		if (!isDistanceTrackingServiceServiceRunning()) {
			writeToSdCard.writeToSdCard("In side condition startDistanceTrackingService is called  ", Utility.getCurrentTime(), Utility.getTodayDate());
			Intent intent = new Intent(this, DistanceTrackingService.class);
			// Passes the interval string saved in preferences, or "" if none was saved; the
			// service decides how to interpret it.
			intent.putExtra("distance_submittimg_interval_time",sp.getString("distance_submittimg_interval_time", ""));
			startService(intent);
			// This flag is shared: startLocationTrackingService also sets it, and both stop
			// methods clear it, so it reflects the most recent start or stop of either service.
			sp.edit().putBoolean("tracking_start_based_on_attendance",true).commit();
		}else {
			com.fennevex.mfclmachanic.log.Log.i("SoloApplication:", "Disatnce Tracking is already activited");
		}
	}

	/**
	 * Same guard as the distance start; there is no SD card trace here.
	 */
	public void startLocationTrackingService(){
		if (!isLocationTrackingServiceServiceRunning()) {
			Intent intent =new Intent(this,RealTimeLocationTrackingService.class);
			// Reads the location interval from its own preference key, which is separate from the
			// distance interval key.
			intent.putExtra("location_submittimg_interval_time",sp.getString("location_submittimg_interval_time",""));
			startService(intent);
			sp.edit().putBoolean("tracking_start_based_on_attendance",true).commit();
		}else {
			com.fennevex.mfclmachanic.log.Log.i("SoloApplication:", "Location Tracking is already activited");
		}
	}

	/**
	 * Stops the service and clears the shared flag only if the service is found running; otherwise
	 * it just logs.
	 */
	public void stopDistanceTrackingService(){
		WriteToSdCard writeToSdCard = new WriteToSdCard(this);
		writeToSdCard.writeToSdCard("Out side condition stopDistanceTrackingService is called  ", Utility.getCurrentTime(), Utility.getTodayDate());
		// When the service is not running, tracking_start_based_on_attendance is left unchanged.
		if (isDistanceTrackingServiceServiceRunning()) {
			writeToSdCard.writeToSdCard("In side condition stopDistanceTrackingService is called  ", Utility.getCurrentTime(), Utility.getTodayDate());
			Intent intent =new Intent(this,DistanceTrackingService.class);
			stopService(intent);
			sp.edit().putBoolean("tracking_start_based_on_attendance",false).commit();
			com.fennevex.mfclmachanic.log.Log.i("SoloApplication:","Disatnce Tracking has been stopped");
		}else{
			com.fennevex.mfclmachanic.log.Log.i("SoloApplication:","Disatnce Tracking is not activited");
		}
	}

	/**
	 * Mirrors stopDistanceTrackingService for the location service, without SD card tracing.
	 */
	public void stopLocationTrackingService(){
		if (isLocationTrackingServiceServiceRunning()) {
			Intent intent =new Intent(this,RealTimeLocationTrackingService.class);
			stopService(intent);
			sp.edit().putBoolean("tracking_start_based_on_attendance",false).commit();
			com.fennevex.mfclmachanic.log.Log.i("SoloApplication:","Location Tracking has been stopped");
		}else{
			com.fennevex.mfclmachanic.log.Log.i("SoloApplication:","Location Tracking is not activited");
		}
	}

    /**
     * Stored under ret_due_amt; "" when absent.
     */
    public String getRetailerDueAmountLastUpdateDate() {
        retailerDueAmountLastUpdateDate = sp.getString(PREF_KEY_RETAILER_DUE_AMOUNT, "");
        return retailerDueAmountLastUpdateDate;
    }

    public void setRetailerDueAmountLastUpdateDate(String retailerDueAmountLastUpdateDate) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREF_KEY_RETAILER_DUE_AMOUNT, retailerDueAmountLastUpdateDate);
        editor.commit();
        this.retailerDueAmountLastUpdateDate = retailerDueAmountLastUpdateDate;
    }
	
	/**
	 * Preference-backed under serverID; "" when absent or after clearServerID.
	 */
	public String getServerID() {
		_serverID = sp.getString(PREF_KEY_APPLY_SERVERID, "");
		return _serverID;
	}

	public void setServerID(String serverId) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_APPLY_SERVERID, serverId);
		editor.commit();
		_serverID = serverId;
	}
	/**
	 * Removing the key makes getServerID fall back to "".
	 */
	public void clearServerID() {
		sp.edit().remove(PREF_KEY_APPLY_SERVERID).commit();
	}

	/**
	 * Logs the stored value at error level on every call, reading the preference twice, and
	 * returns "" when unset.
	 */
	public String getDistributorApproved() {
		Log.e(TAG, "Value  :: " +  sp.getString(PREF_KEY_OUTSIDE_DIS, ""));
		outside = sp.getString(PREF_KEY_OUTSIDE_DIS, "");
		return outside;
	}

	/**
	 * Writes preferences only; the public outside field is refreshed the next time
	 * getDistributorApproved runs.
	 */
	public void setDistributorApproved(String distributorApproved) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_OUTSIDE_DIS, distributorApproved);
		editor.commit();
	}

	/**
	 * The null check guarantees a non-null return even if getString ever yields null.
	 */
	public String getIsAdhocDistributor() {
     adhocDistributor = sp.getString(PREF_KEY_ADHOC_DIS, "");
		if(adhocDistributor == null){
			adhocDistributor = "";
		}
		return adhocDistributor;
	}

	public void setIsAdhocDistributor(String isAdhocDistributor) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_ADHOC_DIS, isAdhocDistributor);
		editor.commit();
	}

	public MyLocation getCheckLocation() {
		return checkLocation;
	}

	public void setCheckLocation(MyLocation checkLocation) {
		this.checkLocation = checkLocation;
	}

	/**
	 * In-memory check-in start time; 0 until set in this process.
	 */
	public long getcheckTimerStartTime() {
		return checkInTimerStartTime;
	}

	public void setCheckTimerStartTime(long checkInTimerStartTime) {
		this.checkInTimerStartTime = checkInTimerStartTime;
	}

	/**
	 * Returns the last complete sync date as stored, or "" if none was stored.
	 */
	public String getLastCompleteSyncingDate() {
		lastSyncDate = sp.getString(PREF_LAST_COMPLETE_SYNCING_DATE, "");
		return lastSyncDate;
	}

	/**
	 * Does not update lastSyncDate; the getter reloads it from preferences.
	 */
	public void setLastCompleteSyncingDate(String lastCompleteSyncingDate) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_LAST_COMPLETE_SYNCING_DATE, lastCompleteSyncingDate);
		editor.commit();
	}
	/**
	 * Preference-backed under dsr_entry; "" if never written.
	 */
	public String getDSREntryDate() {
		dsrEntry = sp.getString(PREF_KEY_DSR_ENTRY, "");
		return dsrEntry;
	}

	/**
	 * Writes only to preferences; the dsrEntry field is refreshed by getDSREntryDate.
	 */
	public void setDSREntryDate(String dsrEntryDate) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREF_KEY_DSR_ENTRY, dsrEntryDate);
		editor.commit();
	}

	/**
	 * In-memory start times for the scanner and gift delivery flows; both read 0 until set.
	 */
	public long getSerialNumberScannerStartTime() {
		return serialNumberScannerStartTime;
	}

	public void setSerialNumberScannerStartTime(
			long serialNumberScannerStartTime) {
		this.serialNumberScannerStartTime = serialNumberScannerStartTime;
	}

	public long getGiftDeliveryStartTime() {
		return giftDeliveryStartTime;
	}

	public void setGiftDeliveryStartTime(
			long giftDeliveryStartTime) {
		this.giftDeliveryStartTime = giftDeliveryStartTime;
	}

	/**
	 * Stored with putInt, so the key must always hold an int. Reading an entry saved as another
	 * type makes getInt throw ClassCastException. The default is 0 when the key is absent.
	 */
	public int getCountRouteRetailer() {
		routeRetailerCount = sp.getInt(PREF_KEY_ROUTE_RETAILER_COUNT, 0);
		return routeRetailerCount;
	}

	public void setCountRouteRetailer(int routeRetailerCount) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(PREF_KEY_ROUTE_RETAILER_COUNT, routeRetailerCount);
		editor.commit();
		this.routeRetailerCount = routeRetailerCount;
	}

	/**
	 * In-memory quality issue start time; 0 until set in this process.
	 */
	public long getQualityIssueTimerStartTime() {
		return qualityIssueTimerStartTime;
	}

	public void setQualityIssueTimerStartTime(long qualityIssueTimerStartTime) {
		this.qualityIssueTimerStartTime = qualityIssueTimerStartTime;
	}
}
