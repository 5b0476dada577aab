package com.fennevex.mfclmachanic.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.SetDataForTADA;
import com.fennevex.mfclmachanic.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;
import com.fennevex.mfclmachanic.XMLparsers.LogoutHandler;
import com.fennevex.mfclmachanic.XMLparsers.FennevexServerTestHandler;
import com.fennevex.mfclmachanic.application.NativeHelper;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.TagDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.distance_tracking_time_based.DistanceTrackingServiceStartReceiverTimeBased;
import com.fennevex.mfclmachanic.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.location_tracking_supported_class.IGetDistanceAndLocationData;
import com.fennevex.mfclmachanic.location_tracking_time_based.LocationTrackingServiceStartReceiverTimeBased;
import com.fennevex.mfclmachanic.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.network.URLUtility;
import com.fennevex.mfclmachanic.service.LocationTrackingService;
import com.fennevex.mfclmachanic.splash.SplashActivity;
import com.fennevex.mfclmachanic.utility.ErrorCode;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;
import com.fennevex.mfclmachanic.utility.ProjectUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Implements OnClickListener so the tiles and the logout button share the onClick dispatcher, and
 * IGetDistanceAndLocationData so SyncManager can hand downloaded tracking settings back through
 * getDistanceAndLocationData.
 */
public class Dashboard extends Activity implements OnClickListener,IGetDistanceAndLocationData
{
	FennevexServerTestHandler mFennevexServerResponse;
	private static final String TAG = "Dashboardold";
	/**
	 * Task id passed to a sync so it starts from its first step. checkDailySyncStatus also returns
	 * it when the last complete sync was not today, which forces a full daily sync.
	 */
	private static final int SYNC_ID_FOR_FULL_SYNC=1; 
	private Button home;
	private Button logout;
	List<OrderHistoryDAO> mOrderHistory;
	String totalProductiveCalls;
	String totalVisitsOrCalls;
	SharedPreferences sp;
	/**
	 * Only DownloadAPK uses this dialog. Each time progress is published, its maximum is reset to
	 * the downloaded file's length.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Intent extra key. Its presence alone, whatever the value, makes initalised stop the location
	 * listeners, open SplashActivity and finish, before any sync or wake lock is set up.
	 */
	public static final String REDIRECT_LOGIN = "LOGOUT";
	Connection con;
	LayoutInflater inflater;
	TableLayout dashboardTable;

	/**
	 * The constant names describe what a tap will do, while the strings are the title for the
	 * current state: when the title reads "Log Disabled", a tap turns file logging on and switches
	 * the title to "Log Enabled".
	 */
	public static final String MENU_TITLE_LOG_ENABLE = "Log Disabled";
	public static final String MENU_TITLE_LOG_DISABLE = "Log Enabled";
	public static final String MENU_TITLE_SEND_ERROR_REPORT = "Send Error Report";

	/**
	 * Each dialog belongs to one AsyncTask, which creates it in onPreExecute and dismisses it in
	 * onPostExecute. ManualSync and DailySync also pass theirs to SyncManager.
	 */
	ProgressDialog pdTroubleTicketsSync, pdManualSync, pdDailySync, pdGcmMessagesSync,pdTargetsAndIncentivesSync;
	DBManager db;
	boolean connected = false;
	/**
	 * Created in initalised only when the activity is not redirecting to login. Each sync task
	 * acquires it in onPreExecute, and releaseWakeLock drops it when the task ends and again when
	 * the result dialog is confirmed.
	 */
	PowerManager.WakeLock wl;
	SoloApplication app;
	ResponseStatus mStatusFennevex = null;
	/**
	 * Set to this in onCreate. showSyncStatusDialog builds its dialogs from it and checks
	 * isFinishing on it.
	 */
	Context mContext;
	/**
	 * isLocationServiceRunning compares this name with the class name of each running service.
	 */
	public static final String LOCATION_SERVICE_CLASS_NAME= LocationTrackingService.class.getCanonicalName();
	ConnectivityManager connectivityManager;
	
	/**
	 * Map returned by ProjectUtil.getScreenIds for 10001, from action key to enabled flag.
	 * initConfiguraton replaces it, and getActiveActions filters it.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	HashMap<String, Boolean> parameters_distance_tracking = new LinkedHashMap<String, Boolean>();
	HashMap<String, Boolean> parameters_location_tracking= new LinkedHashMap<String, Boolean>();
	/**
	 * Holds the enabled entries, and its size picks the layout in initView. The HashSet created
	 * here is replaced by the LinkedHashSet from getActiveActions before initView reads it.
	 */
	Set<Entry<String, Boolean>> activeEntries = new HashSet<Entry<String,Boolean>>();
	
	TextView appVersion;
	Button btnNewVersionAvailable;

	  private static final int MY_CAMERA_REQUEST_CODE = 103;
	  private static final int MY_STORAGE_REQUEST_CODE = 104;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws. The
		// switch below is what sets the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sp= PreferenceManager.getDefaultSharedPreferences(this);

		int screenLayout = getResources().getConfiguration().screenLayout;
		// Masking keeps only the size-class bits, so the value can be compared directly with the
		// SCREENLAYOUT_SIZE constants.
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

		// Every branch inflates the same layout, and only the orientation differs: small and
		// normal screens lock to portrait, while large, xlarge and undefined sizes lock to
		// landscape.
		switch (screenLayout) 
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
				// small screen size 
			setContentView(R.layout.newdashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				// normal screen size 
			setContentView(R.layout.newdashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
				// large screen size 
			setContentView(R.layout.newdashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		default:
			setContentView(R.layout.newdashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// xlarge screen size 
		}

		inflater=getLayoutInflater();
		// initalised has to come first. It sets app and db, which the listener below, the
		// attendance checks and initConfiguraton all read, and it may already start a sync or
		// finish the activity.
		initalised();
		con = new Connection(getApplication());
		mContext=this;
		
		 appVersion=(TextView)findViewById(R.id.hearder_app_version);
		 
		 //check new version available or not
		 
		 btnNewVersionAvailable=(Button)findViewById(R.id.header_new_version_available);
		 // The header button offers the download only when a data connection exists. The version
		 // text and URL are read from app at tap time, not at creation.
		 btnNewVersionAvailable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				
				if(NativeHelper.isDataConnectionAvailable(Dashboard.this))
				{
				showDialogUpdate("New Version "+app.getLatestApkVersionDetailsOfDownloadingVersion()+" Available.\n\nDo you want to download it?",app.getLatestApkVersionDetailsOfDownloadingUrl());
				}
				else 
				{
					Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
				}
			}
		});
		 // When morning attendance is "sent", the service is marked as wanted and started if it is
		 // not running. When evening attendance is "sent", the flag is cleared afterwards. If both
		 // are sent, the flag ends false, but the call above may already have started the service.
		 if(app.getMorningAttendanceStatus().equals("sent"))
		 {
			 app.setLocationServiceStart(true);
			 isLocationServiceRunning();	
		 }

		 if(app.getEveningAttendanceStatus().equals("sent"))
		 {
			 app.setLocationServiceStart(false);
		 }

				
		 appVersion.setVisibility(View.VISIBLE);
		 try {
			 // The manifest versionName is stored in app and shown in the header. A
			 // NameNotFoundException is logged and leaves the header text as the layout defines
			 // it.
			 String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			
			 app.setAppVerName(""+version);
			appVersion.setText("Version: "+version);
		} catch (PackageManager.NameNotFoundException e) {	
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		
		//Check configured settings
		initConfiguraton();
		initView();
	}

	// Stores in the preferences whether distance or location tracking is enabled
	private void initDistanceAndLocationTrackingInfo()
	{
		db=app.getDbManager();
		// Each call reads one flag from its own screen map: key "47" from the 10011 map and key
		// "48" from the 10010 map. The preference ends false only when both flags are false.
		parameters_distance_tracking=ProjectUtil.getScreenIds(db.getViewConfiguration(),10011);
		parameters_location_tracking=ProjectUtil.getScreenIds(db.getViewConfiguration(),10010);
		if(!(parameters_distance_tracking.get("47"))&&!(parameters_location_tracking.get("48")))
		{
			sp.edit().putBoolean("isTrackingFeaturesEnable", false).commit();
		}
		else
		{
			sp.edit().putBoolean("isTrackingFeaturesEnable", true).commit();
		}
	
	}
	/**
	 * Schedules the alarms for time-based distance tracking, but only when the preferences saved
	 * by getDistanceAndLocationData hold status A, type D and basis Time. Times are expected as
	 * HH:mm:ss. For start 09:30:00 and end 18:00:00, it sets a start alarm for 09:30 today and a
	 * stop alarm for 18:00 today. When the start is not before the end, it sets only the stop
	 * alarm.
	 */
	private void initDistanceTrackingBasedOnTime()
	{
		if(sp.getString("isDistanceTrackingEnable", "").equalsIgnoreCase("A") && sp.getString("distance_type", "").equalsIgnoreCase("D") && sp.getString("attendance_or_time", "").equalsIgnoreCase("Time"))
		{
			String startTime= sp.getString("distance_start_time", "");
			String endTime= sp.getString("distance_end_time", "");
			String [] start= null;
			String [] end = null;
			// The split happens only when both times are non-empty. The alarm code below indexes
			// start and end, so it relies on both preferences having been saved.
			if(!startTime.equals("") && !endTime.equals(""))
			{
					start=startTime.split(":");
					end=endTime.split(":");
			}
			Calendar c=Calendar.getInstance();
			int min = c.get(Calendar.MINUTE);
			int hours=c.get(Calendar.HOUR_OF_DAY);
			if(getTimeDifference(startTime, endTime))
			{
				AlarmManager alramManager= (AlarmManager) getSystemService(ALARM_SERVICE);
				Intent in= new Intent(this,DistanceTrackingServiceStartReceiverTimeBased.class);
				// This uses request code 0, the same as the stop alarm, but the Intents target
				// different receiver classes, so the platform keeps two separate PendingIntents. A
				// later call for the same receiver replaces the earlier alarm.
				PendingIntent pi= PendingIntent.getBroadcast(this, 0, in, 0);
				long time= getMillsForCalenderTime(Integer.parseInt(start[0]), Integer.parseInt((start[1])));
				// RTC_WAKEUP fires at wall-clock time and wakes the device. A time that has
				// already passed today fires right away.
				alramManager.set(AlarmManager.RTC_WAKEUP, time, pi);
			}
			AlarmManager alramManager= (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent in= new Intent(this,DistanceTrackingServiceStopReceiverTimeBased.class);
			PendingIntent pi= PendingIntent.getBroadcast(this, 0, in, 0);
			long time= getMillsForCalenderTime(Integer.parseInt(end[0]), Integer.parseInt((end[1])));
			alramManager.set(AlarmManager.RTC_WAKEUP, time, pi);
		}
	}

	/**
	 * Does the same work for location tracking. It checks status A, type L and basis Time under
	 * the location_* keys and schedules the location start and stop receivers.
	 */
	private void initLocationTrackingBasedOnTime()
	{		
		if(sp.getString("isLocationTrackingEnable", "").equalsIgnoreCase("A") && sp.getString("location_type", "").equalsIgnoreCase("L") && sp.getString("time_or_attendance", "").equalsIgnoreCase("Time"))
		{
			String startTime= sp.getString("location_start_time", "");
			String endTime= sp.getString("location_end_time", "");
			String [] start= null;
			String [] end = null;
			if(!startTime.equals("") && !endTime.equals(""))
			{
					start=startTime.split(":");
					end=endTime.split(":");
			}
			Calendar c=Calendar.getInstance();
			int min = c.get(Calendar.MINUTE);
			int hours=c.get(Calendar.HOUR_OF_DAY);
			if(getTimeDifference(startTime, endTime))
			{
				AlarmManager alramManager= (AlarmManager) getSystemService(ALARM_SERVICE);
				Intent in= new Intent(this,LocationTrackingServiceStartReceiverTimeBased.class);
				PendingIntent pi= PendingIntent.getBroadcast(this, 0, in, 0);
				long time= getMillsForCalenderTime(Integer.parseInt(start[0]), Integer.parseInt((start[1])));
				alramManager.set(AlarmManager.RTC_WAKEUP, time, pi);
			}
			AlarmManager alramManager= (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent in= new Intent(this,LocationTrackingServiceStopReceiverTimeBased.class);
			PendingIntent pi= PendingIntent.getBroadcast(this, 0, in, 0);
			long time= getMillsForCalenderTime(Integer.parseInt(end[0]), Integer.parseInt((end[1])));
			alramManager.set(AlarmManager.RTC_WAKEUP, time, pi);
		}
	}

	/**
	 * Returns true only when the end time of day is strictly after the start. Both strings are
	 * parsed with HH:mm:ss onto the same epoch day, so only clock times are compared: 09:30:00 to
	 * 18:00:00 gives true, while equal times or an end of 08:00:00 give false.
	 */
	private boolean getTimeDifference(String startTime,String endTime){
		DateFormat formatter;
		Date dateStartTime = null,dateEndTime=null;
		formatter = new SimpleDateFormat("HH:mm:ss");
		try {
			dateStartTime =  formatter.parse(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
			}
		try {
				dateEndTime =  formatter.parse(endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long diff=dateEndTime.getTime()-dateStartTime.getTime();
			if(diff>0)	
				return true;
			else 
				return false;

		}

	/**
	 * Builds today's date at the given hour and minute with seconds set to zero. The millisecond
	 * field keeps the current instant's value. For 18 and 0 it returns roughly 18:00:00 local time
	 * today.
	 */
	private long getMillsForCalenderTime(int hour, int min) {
		Calendar cal=Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour );
		cal.set(Calendar.MINUTE, min);
		cal.set(Calendar.SECOND, 0);
		return cal.getTimeInMillis();
	}

	@Override
	protected void onResume() {
		super.onResume();

		app.isNewVersionAvailable();

		// Each permission is checked and requested separately, so a permission that is still not
		// granted is asked for again every time the dashboard returns to the foreground.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {

			requestPermissions(new String[]
							{Manifest.permission.CAMERA},
					MY_CAMERA_REQUEST_CODE);
		}

		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			requestPermissions(new String[]
							{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					MY_STORAGE_REQUEST_CODE);
		}
		
		// The header download button is hidden on every resume, so update prompts come only from
		// the tile taps that call showDialogUpdate.
		btnNewVersionAvailable.setVisibility(View.GONE);
	}
	
	/**
	 * Picks the layout by the number of enabled actions. One action fills the table, two get one
	 * row each, and any other count, including zero, goes to adjustViewForRest, which adds nothing
	 * for an empty list. Tiles follow activeEntries order, which is the iteration order of the map
	 * that getScreenIds returned.
	 */
	void initView(){
		dashboardTable=(TableLayout)findViewById(R.id.dashboard_table);
		switch(activeEntries.size()){
		case 1:
			Entry<String, Boolean> entry = activeEntries.iterator().next();
			adjustViewForOne(getPreparedHolder(entry.getKey()));
			break;
		case 2:
			Iterator<Entry<String, Boolean>> iterator = activeEntries.iterator();
			ArrayList<ValueHolder> valueHolders = new ArrayList<ValueHolder>();
			while(iterator.hasNext()){
				valueHolders.add(getPreparedHolder(iterator.next().getKey()));
			}
			adjustViewForTwo(valueHolders);
			break;
		default:
			Iterator<Entry<String, Boolean>> iteratoR = activeEntries.iterator();
			ArrayList<ValueHolder> valueHolderS = new ArrayList<ValueHolder>();
			while(iteratoR.hasNext()){
				valueHolderS.add(getPreparedHolder(iteratoR.next().getKey()));
			}
			adjustViewForRest(valueHolderS);
			break;
		}
	}

	LinearLayout getPreparedView(ValueHolder valueHolder){
		LinearLayout row1=null;
		// Holders marked NO_IMAGE_ICON get the caption-only layout. Every other value, including
		// the default 0 of actions that never set an image, gets the image-and-caption layout.
		if(valueHolder.imageResourceId==NO_IMAGE_ICON){
			row1 = (LinearLayout) inflater.inflate(R.layout.layout_with_caption,null);
			TextView tv=(TextView)row1.findViewById(R.id.caption);
			tv.setText(valueHolder.text);
		}
		else{
			row1 = (LinearLayout) inflater.inflate(R.layout.layout_with_image_and_caption,null);
			TextView tv=(TextView)row1.findViewById(R.id.caption);
			ImageView iv=(ImageView)row1.findViewById(R.id.image);
			tv.setText(valueHolder.text);
			iv.setImageResource(valueHolder.imageResourceId);
		}
		return row1;
	}

	/**
	 * Maps an action key to its caption, tag and icon. The action string becomes the view tag that
	 * onClick matches, so a new tile needs a branch here and a matching branch in onClick. An
	 * unknown key returns a holder with null action and text and imageResourceId 0.
	 */
	ValueHolder getPreparedHolder(String actionValue){
		Log.e(TAG,"Action Value :: "+actionValue);
		ValueHolder act=new ValueHolder();
		if(actionValue.equalsIgnoreCase("1")){
			act.action="1";
			act.text="Barcode Scanner";
		}
		else if(actionValue.equalsIgnoreCase("2")){
			act.action="2";
			act.text="Point History";
		}
		else if(actionValue.equalsIgnoreCase("3")){
			act.action="3";
			act.imageResourceId=R.drawable.phone;
			act.text="Adhoc order";
		}
		else if(actionValue.equalsIgnoreCase("4")){
			act.action="4";
			act.text="Messages";
		}
		else if(actionValue.equalsIgnoreCase("5")){
			// Attendance
			act.action="5";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="Attendance";
		}
		else if(actionValue.equalsIgnoreCase("6")){
			// Disciplinary 
			act.action="6";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="Disciplinary deviation";
		}
		else if(actionValue.equalsIgnoreCase("7")){
			act.action="7";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="Target";
		}
		else if(actionValue.equalsIgnoreCase("8")){
			act.action="8";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="Ta / Da";
		}
		else if(actionValue.equalsIgnoreCase("9")){
			act.action="9";
			act.text="E-Document";
		}
		else if(actionValue.equalsIgnoreCase("10")){
			act.action="10";
			act.imageResourceId=R.drawable.distributor_login_icon;
			act.text="Distributor Login";
		}
		else if(actionValue.equalsIgnoreCase("55")){
			act.action="55";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="Report";
		}
		else if(actionValue.equalsIgnoreCase("56")){
			act.action="56";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="Reports";
		}
		else if(actionValue.equalsIgnoreCase("57")){
			// DSR Entry 
			act.action="57";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="DSR Entry";
		}
		else if(actionValue.equalsIgnoreCase("58")){
			// add_retailer 
			act.action="58";
			act.imageResourceId=R.drawable.add_retailer;
			act.text="Add Retailer";
		}
		else if(actionValue.equalsIgnoreCase("59")){
			// quality issues
			act.action="59";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="Quality Issues";
		}
		else if(actionValue.equalsIgnoreCase("60")){
			act.action="60";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="Feedback";
		}
		else if(actionValue.equalsIgnoreCase("61")){
			act.action="61";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="Sync";
		}
		else if(actionValue.equalsIgnoreCase("62")){
			act.action="62";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="Redeem Points";
		}
		else if(actionValue.equalsIgnoreCase("63")){
			act.action="63";
			act.imageResourceId=NO_IMAGE_ICON;
			act.text="Upload Photos";
		}
		return act;
	}

	/**
	 * A single tile: weightSum 1 on the table and weight 1 on its only row let that row take the
	 * table's full height. Index 0 gives the blue background.
	 */
	void adjustViewForOne(ValueHolder action){
		dashboardTable.setWeightSum(1);
		TableRow rowLayout=(TableRow) inflater.inflate(R.layout.row,null);
		//There are two backgrounds which we would use cyclically - blue and gray
		LinearLayout.LayoutParams layoutParams1 = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.FILL_PARENT);
		layoutParams1.weight = 1;
		layoutParams1.setMargins(5, 0, 5, 0);
		TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.FILL_PARENT);
		layoutParams2.weight = 1;

		LinearLayout row1 = getPreparedView(action);

		row1.setBackgroundResource(getDashboardColor(0));
		row1.setTag(action.action);
		row1.setOnClickListener(this);
		rowLayout.addView(row1, layoutParams2);
		rowLayout.requestLayout();

		dashboardTable.addView(rowLayout, layoutParams1);

	}

	/**
	 * Each of the two tiles gets its own row. With weightSum 2 on the table and weight 1 per row,
	 * each row takes half the height. count gives the first tile blue and the second gray.
	 */
	void adjustViewForTwo(ArrayList<ValueHolder> actions){
		dashboardTable.setWeightSum(2);
		int count=0;
		for(ValueHolder action:actions){
			TableRow rowLayout=(TableRow) inflater.inflate(R.layout.row,null);
			//There are two backgrounds which we would use cyclically - blue and gray
			LinearLayout.LayoutParams layoutParams1 = new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.FILL_PARENT);
			layoutParams1.weight = 1;
			layoutParams1.setMargins(0, 5, 0, 0);
			TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,
					TableRow.LayoutParams.FILL_PARENT);
			layoutParams2.weight = 1;
			layoutParams2.setMargins(5, 0, 5, 0);

			LinearLayout row1 = getPreparedView(action);

			row1.setBackgroundResource(getDashboardColor(count));
			row1.setTag(action.action);
			row1.setOnClickListener(this);
			rowLayout.addView(row1, layoutParams2);
			rowLayout.requestLayout();

			dashboardTable.addView(rowLayout, layoutParams1);
			count++;
		}
	}

	/**
	 * Packs tiles two to a row. Each tile has width 0 and weight 1, so a pair splits its row
	 * evenly. With five tiles, the rows hold indices 0–1, 2–3 and 4.
	 */
	void adjustViewForRest(ArrayList<ValueHolder> actions){
		TableRow rowLayout=null;
		for(int i=0;i<actions.size();i++){
			TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
					0,
					TableRow.LayoutParams.FILL_PARENT);
			layoutParams2.weight = 1;
			layoutParams2.setMargins(5, 0, 0, 0);
			layoutParams2.gravity = Gravity.CENTER;
			// Two items per row
			if(i%2==0){
				LinearLayout.LayoutParams layoutParams1 = new TableLayout.LayoutParams(
						TableLayout.LayoutParams.FILL_PARENT,
						TableLayout.LayoutParams.FILL_PARENT);
				layoutParams1.weight = 2;
				layoutParams1.setMargins(0, 5, 3, 0);
				// The row is added to the table while it is still empty. The next odd index adds
				// its tile to this same rowLayout.
				rowLayout=(TableRow) inflater.inflate(R.layout.row,null);
				dashboardTable.addView(rowLayout, layoutParams1);
			}
			LinearLayout layout=getPreparedView(actions.get(i));
			layout.setTag(actions.get(i).action);

			// The background is chosen by overall index i, not by column, so the colour sequence
			// in getDashboardColor decides the pattern across rows.
			layout.setBackgroundResource(getDashboardColor(i));
			rowLayout.addView(layout, layoutParams2);

			layout.setOnClickListener(this);
		}
	}

	/**
	 * Marks a tile with no icon. It is distinct from the 0 that an unset int field holds, which
	 * getPreparedView sends to the image layout.
	 */
	private static final int NO_IMAGE_ICON=-1;
	/**
	 * Reads the 10001 configuration from the database and keeps only the enabled entries. db must
	 * already have been set by initalised.
	 */
	void initConfiguraton()
	{
		parameters=ProjectUtil.getScreenIds(db.getViewConfiguration(),10001);
		activeEntries=getActiveActions();
	}


	/**
	 * Copies the entries whose value is true into a LinkedHashSet, which keeps them in the map's
	 * iteration order so tile positions follow the configuration.
	 */
	Set<Entry<String, Boolean>> getActiveActions()
	{
		Map<String, Boolean> params = new LinkedHashMap<String, Boolean>();
		Set<Entry<String, Boolean>> entrySet=parameters.entrySet();
		Set<Entry<String, Boolean>> activeEntries=new LinkedHashSet<Entry<String, Boolean>>();
		for(Entry<String, Boolean> entry:entrySet)
		{
			if(entry.getValue())
			{
				activeEntries.add(entry);
				params.put(entry.getKey(), entry.getValue());
			}

		}
		return activeEntries;

	}

	/**
	 * Sets up the app and database handles, the header buttons, the tracking flags and the
	 * once-per-day sync. With REDIRECT_LOGIN it stops the listeners, opens SplashActivity and
	 * finishes. Otherwise it creates the wake lock, clears some last-update preferences once,
	 * starts the main location finder, and on a new day resets the checkpoints and starts a sync.
	 */
	private void initalised() 
	{
		Intent i = getIntent();
		app = (SoloApplication) getApplication();		
		db = app.getDbManager();
		home = (Button) findViewById(R.id.home);
		home.setText(app.getSalesmanName());
		logout = (Button) findViewById(R.id.logout);
		logout.setTag("LogOut");
		logout.setOnClickListener(this);
		home.setOnClickListener(this);
		// A view keeps only the last listener set on it, so a tap on the home button runs the
		// copyFile call below rather than this class's onClick.
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ProjectUtil.copyFile(Dashboard.this);
			}
		});
		
		initDistanceAndLocationTrackingInfo();

		// The tracking service is checked, and restarted if app wants it, only when a session id
		// is present.
		if(!app.getSessionId().toString().equals("")){
			isLocationServiceRunning();
		}

		if (i.hasExtra(REDIRECT_LOGIN)) 
		{
			startActivity(new Intent(this, SplashActivity.class));
			removeUpdatesOfAllLocationListeners();
			finish();
		} 
		else 
		{
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// Holds the screen on, dimmed, while a sync runs. A WakeLock is reference-counted by
			// default, so each acquire is balanced by a release.
			wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"com.fennevex.soloordertaking");

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(app);
			// clearLastUpdate defaults to true. On the first run, the five last-update stamps are
			// emptied and the flag is set false, so later runs skip this block.
			if (sp.getBoolean("clearLastUpdate", true)) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("SchemelastUpdateddate", "");
				editor.putString("lstupdateDistributorStateWise2", "");
				editor.putString("lstupdateColormaster", "");
				editor.putString("TaglastUpdateddate", "");
				editor.putString("alwnclastUpdateddate", "");
				editor.putBoolean("clearLastUpdate", false);
				editor.commit();
				Log.i(TAG, "Preferences Cleared");
			}

			con = new Connection(getApplication());

			// The main finder is stored in app so removeUpdatesOfAllLocationListeners can stop it.
			// checkProviderMain keeps what startFindingLocation returned, and false later leads to
			// dialogNoProvider.
			myLocationMain = new MyLocationAppMain();
			app.setAppMainLocation(myLocationMain);
			checkProviderMain = myLocationMain.startFindingLocation(this);

			Date date = new Date();
			String salesmanScheduleDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(date);
			String currentDate = db.getDateOfSync("checkpoint_daily_sync");

			// When the stored checkpoint date equals today, nothing happens here. Otherwise the
			// dailysync row is stamped with today's date and the Retailer, Category, Scheme and
			// Tag rows are marked incomplete before a sync starts.
			if (currentDate != null && currentDate.equals(salesmanScheduleDate)) {

			} else {
				db.updateCheckPointofDailySync("dailysync", "", salesmanScheduleDate);
				db.updateCheckPointofDailySync("Retailer", "incomplete",salesmanScheduleDate);

				db.updateCheckPointofDailySync("Category", "incomplete",salesmanScheduleDate);
				db.updateCheckPointofDailySync("Scheme", "incomplete",salesmanScheduleDate);
				db.updateCheckPointofDailySync("Tag", "incomplete", salesmanScheduleDate);

				if (NativeHelper.isDataConnectionAvailable(Dashboard.this)) {

					// A full manual sync runs once while the distributor status update is pending
					SharedPreferences sp12 = PreferenceManager.getDefaultSharedPreferences(this);

					// distributorStatusUpdate defaults to true. The first time it is seen true, a
					// full ManualSync runs instead of DailySync and the flag is cleared, so later
					// new days run DailySync.
					if (sp12.getBoolean("distributorStatusUpdate", true)) {
						new ManualSync().execute(1);
						SharedPreferences.Editor editor = sp12.edit();
						editor.putBoolean("distributorStatusUpdate", false);
						editor.commit();
					}
					else
					{
						new DailySync().execute(1);
					}


				} else {
					Intent intent = new Intent(this, ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description",
							"Please Enable Your Internet Connection");
					intent.putExtra("savedCode", "");
					startActivity(intent);

				}

			}

			// This check runs on every creation. On a new day the flag was already cleared above,
			// so no second ManualSync starts. On a day already synced, this is the only place the
			// one-time ManualSync can start.
			if (!NativeHelper.isDataConnectionAvailable(this)) {
				Intent intent = new Intent(this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description","Please Enable Your Internet Connection");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			}

			else
			{
				SharedPreferences sp12 = PreferenceManager.getDefaultSharedPreferences(this);
				if (sp12.getBoolean("distributorStatusUpdate", true)) {
					new ManualSync().execute(1);
					SharedPreferences.Editor editor = sp12.edit();
					editor.putBoolean("distributorStatusUpdate", false);
					editor.commit();
				}
			}



		}
			}

	@Override
	public void onBackPressed() {
		// The finders held in app are stopped before the dashboard goes away, so none keep
		// requesting updates after it closes.
		removeUpdatesOfAllLocationListeners();
		super.onBackPressed();
	}

	/**
	 * Stops every location finder held in app, skipping empty slots. Only the new-retailer slot is
	 * also reset to null; the other slots keep their stopped objects.
	 */
	private void removeUpdatesOfAllLocationListeners(){
		MyLocation markerOn = app.getTakeOrderLocation();
		if(markerOn!=null) {
			markerOn.removeUpdates();
		}

		MyLocation markerOff = app.getNoOrderLocation();
		if(markerOff!=null) {
			markerOff.removeUpdates();
		}

		MyLocation surveyLoc = app.getSurveyLocation();
		if(surveyLoc!=null){
			surveyLoc.removeUpdates();
		}

		MyLocation newRetailerLoc = app.getNewRetailerLocation();
		if(newRetailerLoc!=null) {
			newRetailerLoc.removeUpdates();
			app.setNewRetailerLocation(null);
		}

		MyLocation distributorLoc = app.getDistributorLocation();
		if(distributorLoc!=null){
			distributorLoc.removeUpdates();
		}

		MyLocation attendanceLoc = app.getAttendanceLocation();
		if(attendanceLoc!=null){
			attendanceLoc.removeUpdates();
		}

		MyLocationAppMain main = app.getAppMainLocation();
		if(main!=null){
			main.removeUpdates();
		}
	}

	private MyLocationAppMain myLocationMain;

	boolean checkProviderMain;

	/**
	 * If app holds a non-zero attendance timer, that value is treated as a future instant, and the
	 * time left is shown on ErrorScreen. Otherwise a new attendance finder is stored in app, and
	 * Attendance opens only if both it and the main finder report success.
	 */
	private void getAttandence() {

		Calendar calendar = Calendar.getInstance();
		long currentMillis = calendar.getTimeInMillis();
		long timerStartTime = app.getAttendanceTimerStartTime();
		long diffInMillis = timerStartTime - currentMillis;

		if(timerStartTime != 0)
		{
			StringBuffer str = new StringBuffer("");
			// A unit is added only when the remainder is strictly greater than that unit. For
			// 90,061,000 ms: 1 day leaves 3,661,000, 1 hour leaves 61,000, and 1 minute leaves
			// 1,000, which is not above 1,000, so no seconds are shown. A timer already in the
			// past gives a negative difference and an empty remainder.
			if(diffInMillis > 24*60*60*1000) {
				str.append(diffInMillis/(24*60*60*1000)); str.append(" days "); diffInMillis=diffInMillis%(24*60*60*1000);
			}
			if(diffInMillis > 60*60*1000) {
				str.append(diffInMillis/(60*60*1000)); str.append(" hours "); diffInMillis=diffInMillis%(60*60*1000);
			}
			if(diffInMillis > 60*1000) {
				str.append(diffInMillis/(60*1000)); str.append(" minutes "); diffInMillis=diffInMillis%(60*1000);
			}
			if(diffInMillis > 1000) {
				str.append(diffInMillis/(1000)); str.append(" seconds "); diffInMillis=diffInMillis%(1000);
		    }
			Intent intent = new Intent(this,
			ErrorScreen.class);
			intent.putExtra("title", "Try after " + str);
			intent.putExtra("description", "Attendance already running");
			intent.putExtra("savedCode", "");
			startActivity(intent);
		} 
		else {
			MyLocation locStartVisit = new MyLocation();
			app.setAttendanceLocation(locStartVisit);

			boolean checkProviderTaskExe = locStartVisit.startFindingLocation(this);
			checkProviderMain = myLocationMain.startFindingLocation(this);
			if (checkProviderTaskExe && checkProviderMain) {			
				Intent i = new Intent(this,Attendance.class);
				startActivity(i);
				 
			} else {
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.dashboard_menu, menu);
		return true;
	}

	/**
	 * Sets the log item's title from the stored EnableDisableLog2 string, which defaults to "Log
	 * Enabled". This relies on the log item being at index 1 in dashboard_menu.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		sp=PreferenceManager.getDefaultSharedPreferences(this);
		String st=sp.getString("EnableDisableLog2", MENU_TITLE_LOG_DISABLE);
		MenuItem menuitm=menu.getItem(1);
		menuitm.setTitle(st);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Task id 1 starts a manual sync from its first step.
		Integer[] syncId = new Integer[1];
		syncId[0] = 1;
		if (item.getItemId() == R.id.dashbard_menu_mannualsync) {
			// A pending daily sync only shows a toast; the manual sync below still goes ahead.
			if (checkDailySyncStatus(db) != 0) {
				Toast.makeText(this, "Daily Sync Not Completed.", Toast.LENGTH_LONG).show();
			}

			Date date = new Date();
			String salesmanScheduleDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
			String currentDate = db.getDateOfSync("checkpoint_manual_sync");

			// When the manual-sync checkpoint date is today, the first pending task id resumes the
			// sync from that step. With nothing pending, the checkpoint table is cleared and a
			// full sync starts at 1. This path starts the task without a connectivity check.
			if (currentDate != null && currentDate.equals(salesmanScheduleDate)) 
			{
				int pendingSyncId = checkManualSyncStatus(db);
				if (pendingSyncId != 0) {
					Toast.makeText(this, "Resumed Manual Sync.", Toast.LENGTH_LONG).show();
					
					Integer[] syncPendingId = new Integer[1];
					syncPendingId[0] = pendingSyncId;
					ManualSync mannualSync = new ManualSync();
					mannualSync.execute(syncPendingId);
				} else {
					app.getDbManager().clearManualSyncCheckPointTable();
					ManualSync mannualSync = new ManualSync();
					mannualSync.execute(syncId);
						}
			} 
			else 
			{
				// On a new day, the manual checkpoints are stamped with today's date and the
				// Retailer, Category, Scheme and Tag rows are marked incomplete before the full
				// sync starts.
				db.updateCheckPointofManualSync("manual_sync", "", salesmanScheduleDate);
				db.updateCheckPointofManualSync("Retailer", "incomplete",salesmanScheduleDate);

				db.updateCheckPointofManualSync("Category", "incomplete",salesmanScheduleDate);
				db.updateCheckPointofManualSync("Scheme", "incomplete",salesmanScheduleDate);
				db.updateCheckPointofManualSync("Tag", "incomplete",salesmanScheduleDate);

				if (NativeHelper.isDataConnectionAvailable(this)) {
					ManualSync mannualSync = new ManualSync();
					mannualSync.execute(syncId);
				}
				else
				{
					Intent intent = new Intent(this, ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description","Please Enable Your Internet Connection");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}

		} else if (item.getItemId() == R.id.dashbard_menu_log) {
			SharedPreferences.Editor editor = null;

			editor = sp.edit();
			// The title shows the current state. "Log Disabled" means file logging is off, so the
			// tap turns it on and stores "Log Enabled" for onPrepareOptionsMenu to show next time.
			if (item.getTitle().equals(MENU_TITLE_LOG_ENABLE))
			{
					
				Log.log_StateToFile = true;
				editor.putString("EnableDisableLog2",MENU_TITLE_LOG_DISABLE);
				editor.commit();
				item.setTitle(MENU_TITLE_LOG_DISABLE);
			} 
			else 
			{
				Log.log_StateToFile = false;
				editor.putString("EnableDisableLog2",MENU_TITLE_LOG_ENABLE);
				editor.commit();

				item.setTitle(MENU_TITLE_LOG_ENABLE);
			}
		} else if (item.getItemId() == R.id.dashbard_menu_send) {

			try {
				// File logging is ended first so the log file is complete before it is attached. A
				// failure here is only printed, and the mail is still prepared.
				Log.endLogToSdcard();
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			try 
			{
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				// The first attempt names a fixed compose activity. Any exception in this block
				// falls back to the same mail without a fixed component, so the chooser can list
				// any ACTION_SEND handler.
				emailIntent
						.setClassName("com.google.android.gm",
								"com.google.android.gm.ComposeActivityGmail");
				emailIntent.setType("text/plain");

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "" });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Error Report");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						"PFA Error File");

				Log.v(getClass().getSimpleName(), "attachement file path ="
						+ Uri.parse("file://"+ Environment.getExternalStorageDirectory() + "/" + Log.FILENAME));

				// The attachment is a file: URI pointing to Log.FILENAME at the root of external
				// storage.
				emailIntent.putExtra(
						Intent.EXTRA_STREAM,
						Uri.parse("file://"+ Environment.getExternalStorageDirectory() + "/" + Log.FILENAME));
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			} 
			catch (Exception e) {
				e.printStackTrace();
				
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "" });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Error Report");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						"PFA Error File");

				Log.v(getClass().getSimpleName(), "attachement file path ="
						+ Uri.parse("file://"+ Environment.getExternalStorageDirectory() + "/" + Log.FILENAME));

				emailIntent.putExtra(
						Intent.EXTRA_STREAM,
						Uri.parse("file://"+ Environment.getExternalStorageDirectory() + "/" + Log.FILENAME));
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}

		} else if (item.getItemId() == R.id.dashbard_menu_today_report) {
			new FetchTodayReport().execute();
		}else if (item.getItemId() == R.id.dashbard_menu_exportDB) {
			ProjectUtil.copyFile(this);
		} else if (item.getItemId() == R.id.dashbard_menu_change_password) {
			Intent intent = new Intent(this, ChangePasswordActivity.class);
			intent.putExtra("userId", sp.getString("user_name", ""));
			intent.putExtra("password", sp.getString("password", ""));
			startActivity(intent);
		} else if (item.getItemId() == R.id.dashbard_menu_route) {
			startActivity(new Intent(this, RouteActivity.class));
		} else if (item.getItemId() == R.id.dashbard_menu_customer_type) {
			startActivity(new Intent(this, CustomerType.class));
		}

		return true;
	}

	/**
	 * Loads order history and call totals off the main thread, then shows them in a dialog. The
	 * date used is the one stored under checkpoint_daily_sync, the last daily-checkpoint reset
	 * date, not a fresh reading of the device clock.
	 */
	class FetchTodayReport extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(Dashboard.this);
			pd.setMessage("Please wait...");
			pd.show();
			
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			SoloApplication app = (SoloApplication) getApplication();
			String todaysdate = db.getDateOfSync("checkpoint_daily_sync");
			String salesmanId = app.getSalesmanId();
			
			// The results go into activity fields, which onPostExecute reads on the main thread
			// after this method returns.
			mOrderHistory = db.getOrderHistoryListBySalesmanIdByTodayDate(salesmanId, todaysdate);
			totalProductiveCalls = db.getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(salesmanId, todaysdate);
			totalVisitsOrCalls = db.getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate(salesmanId, todaysdate);
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			if(pd!=null && pd.isShowing()){
				try {
						pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
			String headerText = "";
			
			// Invoice amounts that are present and non-empty are summed, and orders of type "No"
			// are counted. For three rows with amounts 120.5, empty and 79.5 and types Yes, No and
			// Adhoc, the total is 200.00 and the no-order count is 1. Total orders and retailers
			// come from the database counts, not from this list.
			if (mOrderHistory != null && mOrderHistory.size() != 0) 
			{
				AlertDialog alertDialog = new AlertDialog.Builder(Dashboard.this).create();
				int noOrder = 0;
				int max = mOrderHistory.size();
				double totalAmount = 0.0;
				
				for (int i = 0; i < mOrderHistory.size(); i++) 
				{
					if (mOrderHistory.get(i).getAcctotalInvoiceAmt() != null&& !mOrderHistory.get(i).getAcctotalInvoiceAmt().equals("")) 
					{
						totalAmount += Double.parseDouble(mOrderHistory.get(i).getAcctotalInvoiceAmt());
					}

					if (mOrderHistory.get(i).getOrderType().equals("Yes")|| mOrderHistory.get(i).getOrderType().equals("Adhoc")) 
					{
						
					} 
					else if (mOrderHistory.get(i).getOrderType().equals("No")) 
					{
						noOrder++;

					}

				}

				headerText="Total orders = "
						+ totalProductiveCalls
						+ "\nTotal no orders = "
						+ noOrder
						+ "\nTotal number of retailers = "
						+ totalVisitsOrCalls
						+ "\nTotal invoice amount = "
						+ String.format("%.2f", totalAmount);
				
				alertDialog.setTitle("Today's Activity");
				ScrollView sv=new ScrollView(getApplicationContext());
				final TextView dialogTextView=new TextView(getApplicationContext());
				dialogTextView.setText(headerText); 
				dialogTextView.setTextSize(30);

				sv.addView(dialogTextView);
				alertDialog.setView(sv);
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.dismiss();
							}
						});
				alertDialog.show();

			} 
			else
			{
				// A null or empty history shows fixed zeros rather than the database counts.
				AlertDialog alertDialog = new AlertDialog.Builder(Dashboard.this).create();
				alertDialog.setTitle("Today's Activity");
				ScrollView sv=new ScrollView(getApplicationContext());
				final TextView dialogTextView=new TextView(getApplicationContext());
				dialogTextView.setText("Total orders = 0"+ "\nTotal no orders = 0"+ "\nTotal number of retailers = 0"+ "\nTotal invoice amount = 0"); 
				dialogTextView.setTextSize(30);

				sv.addView(dialogTextView);
				alertDialog.setView(sv);
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.dismiss();
							}
						});
				alertDialog.show();

			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Runs SyncManager.mannualSync from the task id passed to execute and reports the outcome. The
	 * four-step dialog cannot be cancelled and is handed to SyncManager. The wake lock is held
	 * from onPreExecute until onPostExecute.
	 */
	class ManualSync extends AsyncTask<Integer, Integer, Integer> 
	{
		private static final String TAG = "ManualSync";

		@Override
		protected void onPreExecute() 
		{
			System.out.println("Manual synn is called");
			pdManualSync = new ProgressDialog(Dashboard.this);
			pdManualSync.setTitle("Downloading Data");
			pdManualSync.setMax(4);
			pdManualSync.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pdManualSync.setCanceledOnTouchOutside(false);
			pdManualSync.setCancelable(false);
			pdManualSync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) 
		{

			Integer statusCode = params[0];
			SyncManager mSyncManager = SyncManager.getInstance();
			try 
			{
				mSyncManager.initialize((SoloApplication) getApplication());
				// Registering this activity lets SyncManager call getDistanceAndLocationData with
				// the tracking settings it downloads, which then schedules the tracking alarms.
				mSyncManager.setOnGetDistanceAndLocationDataRegister(Dashboard.this);
				
				Log.i(TAG, "Daily Sync TStart: "+ Calendar.getInstance().getTime().toString());
					statusCode = mSyncManager.mannualSync(statusCode, pdManualSync);
					Log.i(TAG, "Daily Sync TStop: " + Calendar.getInstance().getTime().toString());

			} 
			catch(Exception e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
				// Any exception becomes a null result, which onPostExecute reports with the "No
				// Internet Connection" failure dialog.
				return null;
			}

			return statusCode;

		}

		@Override
		protected void onPostExecute(Integer result) 
		{
			releaseWakeLock();
			if(pdManualSync!=null && pdManualSync.isShowing()) 
			{
				try 
				{
					pdManualSync.dismiss();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			

			// A null result shows the failure dialog. 0 and 1005 count as success. 1004 and 1001
			// open ErrorScreen with savedCode 102 and finish this activity. 1007, 1009 and 1015
			// each show their own message, and any other code shows the generic not-completed
			// message.
			if (result == null) 
			{
				Log.i(TAG, "Sync not completed");
				showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");

			} 
			else if (result == 0 || result == 1005) 
			{

				showSyncStatusDialog("Syncing Successful", "");

				Date date = new Date();
				String todaysDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
				// Storing today's date is what later lets checkDailySyncStatus look at pending
				// tasks instead of forcing a full sync.
				app.setLastCompleteSyncingDate(todaysDate);

			} 
			else if (result == 1004 || result == 1001)
			{
				Intent intent = new Intent(Dashboard.this,	ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();
			} 
			else if (result == 1007) 
			{
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			} 
			else if (result == 1009) 
			{
				showSyncStatusDialog("Today route is not assigned","Please contact administrator...");
			}
			else if (result == 1015) 
			{
					Log.i(TAG, "Syncing Failed: "+ "Please correct your device Date");
					showSyncStatusDialog("Syncing Failed",
							"Please correct your device Date");
			} 
			else 
			{
				showSyncStatusDialog("Syncing not completed successfully", "");
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Follows the same flow as ManualSync but calls SyncManager.dailySync. It checks the
	 * connection inside doInBackground and returns null when offline, which shows the no-internet
	 * dialog.
	 */
	class DailySync extends AsyncTask<Integer, Integer, Integer> 
	{
		private static final String TAG = "DailySync";

		@Override
		protected void onPreExecute() 
		{
			System.out.println("Daily synn is called");
			pdDailySync = new ProgressDialog(Dashboard.this);
			pdDailySync.setTitle("Downloading Data");
			pdDailySync.setMax(4);
			pdDailySync.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pdDailySync.setCanceledOnTouchOutside(false);
			pdDailySync.setCancelable(false);
			pdDailySync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			Integer statusCode = params[0];
			SyncManager mSyncManager = SyncManager.getInstance();
			try {
				mSyncManager.initialize((SoloApplication) getApplication());
				mSyncManager.setOnGetDistanceAndLocationDataRegister(Dashboard.this);
				if(NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
					Log.i(TAG, "Daily Sync TStart: "+ Calendar.getInstance().getTime().toString());
					statusCode = mSyncManager.dailySync(statusCode, pdDailySync);
					Log.i(TAG, "Daily Sync TStop: "+ Calendar.getInstance().getTime().toString());

				}
				else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			}

			return statusCode;

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

			if (pdDailySync != null) {
				pdDailySync.setProgress(progress[0]);
			}
			super.onProgressUpdate(progress);

		}

		@Override
		protected void onPostExecute(Integer result) {

			releaseWakeLock();
			if (pdDailySync != null && pdDailySync.isShowing()) {
				try {
					pdDailySync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			

			// These codes map to the same dialogs and screens as in ManualSync, including storing
			// today's date on success.
			if (result == null) {
				Log.i(TAG, "Sync not completed");
				showSyncStatusDialog("Syncing Failed",
						"No Internet Connection ...");

			} else if (result == 0 || result == 1005) {

				showSyncStatusDialog("Syncing Successful", "");
				Date date = new Date();
				String todaysDate = new SimpleDateFormat("yyyy-MM-dd")
						.format(date);
				app.setLastCompleteSyncingDate(todaysDate);

			} else if (result == 1004 || result == 1001) {
				Intent intent = new Intent(Dashboard.this,
						ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();
			} else if (result == 1007) {
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			} else if (result == 1009) {
				showSyncStatusDialog("Today route is not assigned",
						"Please contact administrator...");
			} else if (result == 1015) {
				Log.i(TAG, "Syncing Failed: "+ "Please correct your device Date");
				showSyncStatusDialog("Syncing Failed",
						"Please correct your device Date");
			} else {
				showSyncStatusDialog("Syncing not completed successfully", "");
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Returns 0 when today's daily sync is complete, or the id of the first pending daily task to
	 * resume from. If the last complete sync date is not today, it returns SYNC_ID_FOR_FULL_SYNC
	 * without reading pending tasks. With today's date and pending tasks listed as 3 then 4, it
	 * returns 3. An exception returns the id found so far, or 0.
	 */
	private int checkDailySyncStatus(DBManager db) 
	{
		int lastSyncId = 0;

		try 
		{
			List<ContentValues> listOfPendingTask =	db.getPendingTaskofDailySync();

			Date date = new Date();
			String salesmanScheduleDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
			String currentDate = app.getLastCompleteSyncingDate();
			if (currentDate != null
					&& currentDate.equals(salesmanScheduleDate)) {

				for (ContentValues contentValues : listOfPendingTask) {
					// Only the first listed task sets the id; the rest are just logged.
					if (lastSyncId == 0) 
					{
						lastSyncId = (Integer) contentValues.getAsInteger("taskId");
					}
					Log.d("", " Pending Task : "+ contentValues.get("taskName") + " with id = "
							+ contentValues.get("taskId"));

				}
			} 
			else 
			{
				lastSyncId = SYNC_ID_FOR_FULL_SYNC;

			}

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return lastSyncId;

	}

	/**
	 * Returns the first pending task id from the manual checkpoint table, or 0 when none is
	 * pending or the lookup throws. It does not compare dates; onOptionsItemSelected does that
	 * before calling it.
	 */
	private int checkManualSyncStatus(DBManager db) 
	{
		int lastSyncId = 0;

		try {
			List<ContentValues> listOfPendingTask = db.getPendingTaskofManualSync();

			for (ContentValues contentValues : listOfPendingTask) 
			{
				if (lastSyncId == 0) 
				{
					lastSyncId = (Integer) contentValues.getAsInteger("taskId_manual_sync");
				}
					Log.d("", " Pending Task : "+ contentValues.get("taskName_manual_sync")+ " with id = "+ contentValues.get("taskId_manual_sync"));

			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return lastSyncId;

	}

	/**
	 * Dispatches on the view's tag, which is either an action key set by the layout methods or
	 * "LogOut". Many tiles first offer a pending update, then require checkDailySyncStatus to
	 * return 0, and otherwise start DailySync from the returned task id so the user can tap again
	 * later. Location tiles store a new finder in app and open their screen only when the finders
	 * report success.
	 */
	public void onClick(View view) 
	{
		Intent intent = new Intent();
		if (view.getTag().equals("1")) 
		{
			if(app.isNewVersionAvailable())
			{
				showDialogUpdate("New Version "+app.getLatestApkVersionDetailsOfDownloadingVersion()+" Available.\n\nplease download it?",app.getLatestApkVersionDetailsOfDownloadingUrl());
			}
			else
			{
				// The main finder is started again before the guarded screen opens, and its result
				// replaces checkProviderMain.
				checkProviderMain = myLocationMain.startFindingLocation(this);

				int syncId = checkDailySyncStatus(db);
				if (syncId == 0) {
					if(NativeHelper.isDataConnectionAvailable(this))
					{
						intent = new Intent(this, SerialNumberScanner.class);
						startActivity(intent);
					}
					else
						ProjectUtil.showDilaog(this, "Message", "Please enable your internet connection");
				}
				else 
				{
					Toast.makeText(this,
							"Your Data Not Sync Properly. Please Wait....",
							Toast.LENGTH_LONG).show();

					if(NativeHelper.isDataConnectionAvailable(this))
					{
						DailySync dailySync = new DailySync();
						// Passing the pending id resumes the daily sync from that task rather than
						// starting over from task 1.
						dailySync.execute(syncId);
					}
					else
						ProjectUtil.showDilaog(this, "Message", "Please enable your internet connection");

					
				}
			}
			
		}else if (view.getTag().equals("60")) 
		{
			if(app.isNewVersionAvailable())
			{
				showDialogUpdate("New Version "+app.getLatestApkVersionDetailsOfDownloadingVersion()+" Available.\n\nplease download it?",app.getLatestApkVersionDetailsOfDownloadingUrl());
			}
			else
			{
				checkProviderMain = myLocationMain.startFindingLocation(this);

				int syncId = checkDailySyncStatus(db);
				if (syncId == 0) 
				{
					if(NativeHelper.isDataConnectionAvailable(this))
					{
						intent = new Intent(this, ComplaintActivity.class);
						startActivity(intent);
					}
					else
						ProjectUtil.showDilaog(this, "Message", "Please enable your internet connection");
				} 
				else 
				{
					Toast.makeText(this,
							"Your Data Not Sync Properly. Please Wait....",
							Toast.LENGTH_LONG).show();

					if(NativeHelper.isDataConnectionAvailable(this))
					{
						DailySync dailySync = new DailySync();
						dailySync.execute(syncId);
					}
					else
						ProjectUtil.showDilaog(this, "Message", "Please enable your internet connection");
				}
			}
			
		}
		else if (view.getTag().equals("60")) 
		{
			if(app.isNewVersionAvailable())
			{
				showDialogUpdate("New Version "+app.getLatestApkVersionDetailsOfDownloadingVersion()+" Available.\n\nplease download it?",app.getLatestApkVersionDetailsOfDownloadingUrl());
			}
			else
			{
				checkProviderMain = myLocationMain.startFindingLocation(this);

				int syncId = checkDailySyncStatus(db);
				if (syncId == 0) {
					intent = new Intent(this, PassbookActivity.class);
					startActivity(intent);
				}
				else 
				{
					Toast.makeText(this,
							"Your Data Not Sync Properly. Please Wait....",
							Toast.LENGTH_LONG).show();

					if(NativeHelper.isDataConnectionAvailable(this)){
						DailySync dailySync = new DailySync();
						dailySync.execute(syncId);

					}
					else
						ProjectUtil.showDilaog(this, "Message", "Please enable your internet connection");
					
				}
			}
			
		}

		else if (view.getTag().equals("61")) 
		{
			// After confirmation, this starts a full ManualSync from task 1 when online, whatever
			// daily tasks are pending. An available update is offered first instead.
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this); 
			alertDialog.setTitle("Message");
			alertDialog.setMessage("Do you want to sync ?")
			.setCancelable(false)
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
		}
			
			}).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				if(app.isNewVersionAvailable())
				{
					showDialogUpdate("New Version "+app.getLatestApkVersionDetailsOfDownloadingVersion()+" Available.\n\nplease download it?",app.getLatestApkVersionDetailsOfDownloadingUrl());
				}
				else
				{
					checkDailySyncStatus(db);
					
						 if(NativeHelper.isDataConnectionAvailable(Dashboard.this))
							 new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
						 else
							 ProjectUtil.showDilaog(Dashboard.this, "Message", "Please enable your internet connection");
					}
				}
			});

			final AlertDialog alert1 = alertDialog.create();
			alert1.show();
  
			}

		else if (view.getTag().equals("62")) 
		{
				
				// Stores its finder in app's new-retailer slot, replacing any finder an earlier
				// flow left there.
				MyLocation locNewRetailer = new MyLocation();
				app.setNewRetailerLocation(locNewRetailer);
	
				boolean checkProviderTask = locNewRetailer.startFindingLocation(this);
				checkProviderMain = myLocationMain.startFindingLocation(this);
	
				if (checkProviderTask && checkProviderMain) 
				{
					if(NativeHelper.isDataConnectionAvailable(this))
					{
						intent = new Intent(this, RedeemPointsActivity.class);
						startActivity(intent);
					}
					else
						ProjectUtil.showDilaog(this, "Message", "Please enable your internet connection");
	
				} 
				else 
				{
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
		}

	else if (view.getTag().equals("63")) 
	{
		// Upload needs only the main finder to report success, plus a data connection.
		checkProviderMain = myLocationMain.startFindingLocation(this);
		if(checkProviderMain){
			if(NativeHelper.isDataConnectionAvailable(this))
			{
				intent = new Intent(this, UploadImageActivity.class);
				startActivity(intent);
			}
			else
				ProjectUtil.showDilaog(this, "Message", "Please enable your internet connection");
		}
		else
		{
			try {
				dialogNoProvider();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}

		
	}
		
	
			else if (view.getTag().equals("2")) {
			if(app.isNewVersionAvailable())
			{
				showDialogUpdate("New Version "+app.getLatestApkVersionDetailsOfDownloadingVersion()+" Available.\n\nplease download it?",app.getLatestApkVersionDetailsOfDownloadingUrl());
			}
			else
			{
				// Also uses the new-retailer slot. GiftRedeemActivity opens on the connection
				// check alone, whatever startFindingLocation returns.
				MyLocation locNoOrder = new MyLocation();
				app.setNewRetailerLocation(locNoOrder);
	
				locNoOrder.startFindingLocation(this);
				checkProviderMain = myLocationMain.startFindingLocation(this);
	
				if(NativeHelper.isDataConnectionAvailable(this))
				{
					intent = new Intent(Dashboard.this, GiftRedeemActivity.class);
					startActivity(intent);
				}
				else
					ProjectUtil.showDilaog(this, "Message", "Please enable your internet connection");
			}
			
		}
		else if (view.getTag().equals("58")) {

			MyLocation locNewRetailer = new MyLocation();
			app.setNewRetailerLocation(locNewRetailer);

			boolean checkProviderTask = locNewRetailer.startFindingLocation(this);
			checkProviderMain = myLocationMain.startFindingLocation(this);

			if (checkProviderTask && checkProviderMain) {
				
				intent = new Intent(Dashboard.this,RecentlyAddedUntappedRetailer.class);
				startActivity(intent);

				
			} else {
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
		} 	else if (view.getTag().equals("3")) 
		{
			checkProviderMain = myLocationMain.startFindingLocation(this);

			if(checkProviderMain)
			{
				// The route id and name are cleared so RouteRetailer starts without a route, and
				// the value "2" is passed under RouteRetailer's order-type key.
				app.setRouteId("");
				app.setRouteName("");

				intent = new Intent(this, RouteRetailer.class);
				intent.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER,"2");
				startActivity(intent);
			}
			else
			{
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
		} else if (view.getTag().equals("4")){
			if(app.isNewVersionAvailable())
			{
				showDialogUpdate("New Version "+app.getLatestApkVersionDetailsOfDownloadingVersion()+" Available.\n\nplease download it?",app.getLatestApkVersionDetailsOfDownloadingUrl());
			}
			else
			{
				if(NativeHelper.isDataConnectionAvailable(this)){
					GcmMessagesSync gcmMessagesSync = new GcmMessagesSync();
					gcmMessagesSync.execute();
				}
				else
					ProjectUtil.showDilaog(this, "Message", "Please enable your internet connection");
				
			}
		

		} else if (view.getTag().equals("5")) {

			// Attendance needs a complete daily sync first. When offline, the pending sync is only
			// reported with a toast.
			int syncId = checkDailySyncStatus(db);

			if (syncId == 0) 
			{
				getAttandence();
			} 
			else 
			{
				Toast.makeText(this,
						"Your Data Not Sync Properly. Please Wait....",
						Toast.LENGTH_LONG).show();
				if(NativeHelper.isDataConnectionAvailable(this))
				{

					DailySync dailySync = new DailySync();
					dailySync.execute(syncId);
				}
				else
					Toast.makeText(this, "No Internet Connection Available . Please Check Internet Setting.",	Toast.LENGTH_LONG).show();

			}

		} else if (view.getTag().equals("6")) {

				// When online, deviations are synced first and TroubleTicketsSync opens the list
				// on success. When offline, the list opens straight away without syncing. Tile 7
				// follows the same pattern for targets.
				if(NativeHelper.isDataConnectionAvailable(this))
				{
				new TroubleTicketsSync().execute();
				}
				else {
					startActivity(new Intent(this, DisciplineDeviationsListActivity.class));
				}
				

		}
		else if(view.getTag().equals("7"))
		{
				if(NativeHelper.isDataConnectionAvailable(this))
				{
					new TargetsAndIncentivesSync().execute();
				}
				else
				{
					{
						startActivity(new Intent(this, TargetsIncentivesActivity.class));
					}
				}
			}
		else if (view.getTag().equals("8")) 
		{
			if(NativeHelper.isDataConnectionAvailable(this))
			{
				// Before AllowanceDetail opens, app's server id and the dates held by
				// SetDataForTADA are cleared.
				app.clearServerID();
				SetDataForTADA.clearedDate(this);
				List<TagDAO> tagallownType = app.getDbManager().getTagallownType("");
				for (int i = 0; i < tagallownType.size(); i++) 
				{
					String taID = tagallownType.get(i).getTagId();
				}

				startActivity(new Intent(this, AllowanceDetail.class));
			}
			else
			{
				Intent intent1 = new Intent(this, ErrorScreen.class);
				intent1.putExtra("title", "Unable to Connect to Server");
				intent1.putExtra("description",	"Please Enable Your Internet Connection");
				intent1.putExtra("savedCode", "");
				startActivity(intent1);
			}
		} else if (view.getTag().equals("9")) 
		{
			if(app.isNewVersionAvailable())
			{
				showDialogUpdate("New Version "+app.getLatestApkVersionDetailsOfDownloadingVersion()+" Available.\n\nplease download it?",app.getLatestApkVersionDetailsOfDownloadingUrl());
			}
			else
			{
				if(NativeHelper.isDataConnectionAvailable(this))
				{
				intent = new Intent(this, FileCategory.class);
				startActivity(intent);
				}
				else {
					ProjectUtil.showDilaog(this, "Message", "Please enable your internet connection");

				}

			}
		} else if (view.getTag().equals("10")) 
		{
			
			MyLocation locDistributor= new MyLocation();
			app.setDistributorLocation(locDistributor);

			boolean checkProviderTask = locDistributor.startFindingLocation(this);
			
			checkProviderMain = myLocationMain.startFindingLocation(this);

			if(checkProviderTask && checkProviderMain)
			{
				intent = new Intent(this, DistributorLogin.class);
				startActivity(intent);
			}
			else 
			{
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
		} else if (view.getTag().equals("55")) {
			
			startActivity(new Intent(this, TodayReport.class));

		}else if (view.getTag().equals("59")) {
			
			Calendar calendar = Calendar.getInstance();
			long currentMillis = calendar.getTimeInMillis();
			// Uses the same countdown as getAttandence, but on the quality-issue timer. Its finder
			// reuses app's attendance location slot.
			long timerStartTime = app.getQualityIssueTimerStartTime();
			long diffInMillis = timerStartTime - currentMillis;

			if(timerStartTime != 0)
			{
				StringBuffer str = new StringBuffer("");
				if(diffInMillis > 24*60*60*1000) {
					str.append(diffInMillis/(24*60*60*1000)); str.append(" days "); diffInMillis=diffInMillis%(24*60*60*1000);
				}
				if(diffInMillis > 60*60*1000) {
					str.append(diffInMillis/(60*60*1000)); str.append(" hours "); diffInMillis=diffInMillis%(60*60*1000);
				}
				if(diffInMillis > 60*1000) {
					str.append(diffInMillis/(60*1000)); str.append(" minutes "); diffInMillis=diffInMillis%(60*1000);
				}
				if(diffInMillis > 1000) {
					str.append(diffInMillis/(1000)); str.append(" seconds "); diffInMillis=diffInMillis%(1000);
			    }
				Intent intent1 = new Intent(this,
				ErrorScreen.class);
				intent1.putExtra("title", "Try after " + str);
				intent1.putExtra("description", "Quality Issue already running");
				intent1.putExtra("savedCode", "");
				startActivity(intent1);
			} 
			else 
			{
				MyLocation locStartVisit = new MyLocation();
				app.setAttendanceLocation(locStartVisit);

				boolean checkProviderTaskExe = locStartVisit.startFindingLocation(this);
				checkProviderMain = myLocationMain.startFindingLocation(this);
				if (checkProviderTaskExe && checkProviderMain) 
				{			
					Intent i = new Intent(this,QualityIssuesActivity.class);
					startActivity(i);
				} 
				else 
				{
					try {
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}

			}
			
		
			
		} else if (view.getTag().equals("56")) {
			
			Intent i=new Intent(this,ReportRequestActivity.class);
			// The user name and password saved in the default preferences are passed to the report
			// screen as extras.
			i.putExtra("user_name",	sp.getString("user_name","") );
			i.putExtra("password", sp.getString("password",""));
			startActivity(i);
			
		
			
		}
		else if (view.getTag().equals("57")) {
			

			 String format="yyyy-MM-dd";
		     DateFormat df = new SimpleDateFormat(format);
		     Date date = new Date();
		     String currentdate=df.format(date);

		    // The DSR screen opens only when app's last DSR date differs from today's yyyy-MM-dd.
		    // An equal date shows the already-submitted message.
		    String lastdate=	app.getDSREntryDate();

		    if(currentdate.equals(lastdate)) {

		    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this); 
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Your DSR has already been submitted for the day")
				.setCancelable(false)
				 .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
				
				});

				final AlertDialog alert1 = alertDialog.create();
				alert1.show();

		    } else {
		    	intent = new Intent(Dashboard.this, DSREntryActivity.class);
				startActivity(intent);
		    }
			
			
			
		}
		else if (view.getTag().equals("LogOut")) {

			// Logout needs a connection because LogoutTask fetches the logout response through
			// Connection before anything local is cleared.
			if(NativeHelper.isDataConnectionAvailable(this))
			{
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(	Dashboard.this);
				alertDialog.setTitle("Confirm...");
				alertDialog.setMessage("Are you sure want to logout?");
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								new LogoutTask().execute();
							}
						});

				alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				alertDialog.show();

			}
			else
			{
				Toast.makeText(this,"No Internet Connection Available . Please Check Internet Setting.",Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Fetches the logout response, parses it with LogoutHandler, and acts on the status. On
	 * STATUS_SUCCESS it opens Login with CLEAR_TOP and NEW_TASK, clears the daily checkpoints,
	 * finishes, and resets the session values in app. Any other status shows ErrorScreen with
	 * ErrorCode's text, and a null result shows a toast.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			
			pd = new ProgressDialog(Dashboard.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
		
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) 
		{
			try 
			{

				String responseStr = con.getLogoutXML();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Keep the parser from resolving external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlreader = parser.getXMLReader();
				LogoutHandler theSAXHandler = new LogoutHandler();
				xmlreader.setContentHandler(theSAXHandler);
				InputSource is = new InputSource(new StringReader(responseStr));
				xmlreader.parse(is);
				ResponseStatus status = theSAXHandler.getStatus();

				return status;

			} 
			catch (ClientProtocolException e) 
			{
				// Network failures open ErrorScreen from the background thread and still return
				// null, so the failure toast in onPostExecute follows.
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",	"Please Enable Your Internet Connection");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",	"Please Enable Your Internet Connection");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} 
			catch (ParserConfigurationException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			} 
			catch (SAXException e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return null;

		}

		@Override
		protected void onPostExecute(ResponseStatus result) 
		{
			if(pd!=null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
			if (result != null) 
			{
				if (result.getStatusCode() == ResponseStatus.STATUS_SUCCESS) 
				{
					Intent i = new Intent(Dashboard.this, Login.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);

					// Removing the daily checkpoints means checkDailySyncStatus finds no pending
					// daily task left from this session.
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();

				} 
				else 
				{
					int statusCode = result.getStatusCode();
					ErrorCode errorCode = new ErrorCode();
					String errorText = errorCode.getErrorString(statusCode);

					Intent intent = new Intent(Dashboard.this,ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", errorText);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
			else
			{
				Toast.makeText(Dashboard.this, "Logout failed. Please try again.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Resets the session and profile values held in app to empty strings, and the logged-in flag
	 * to false. It writes nothing directly to the default preferences used elsewhere in this
	 * class.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setSalesmanLoggedIn(false);
		app.setDeviceId("");
		app.setDeviceBrandModelName("");
		app.setSalesmanLoginType("");
		app.setTechnicianPoints("");
		app.setSalesmanPhoneNumber("");
		app.setAddress("");
		app.setEnrolmentNo("");
	}
	
	/**
	 * Syncs disciplinary deviations and opens DisciplineDeviationsListActivity on 0 or 1005. It
	 * shares the wake lock and the result codes of the other syncs, except that 1015 gets the
	 * generic message.
	 */
	class TroubleTicketsSync extends AsyncTask<Integer, Integer, Integer>
	{
		private static final String TAG = "TroubleTicketsSync";

		@Override
		protected void onPreExecute() {

			pdTroubleTicketsSync = new ProgressDialog(Dashboard.this);
			pdTroubleTicketsSync.setTitle("Downloading disciplinary deviations");
			pdTroubleTicketsSync.setMessage("Please wait...");
			pdTroubleTicketsSync.setCanceledOnTouchOutside(false);
			pdTroubleTicketsSync.setCancelable(false);
			pdTroubleTicketsSync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			
			SyncManager mSyncManager = SyncManager.getInstance();
			try {
				mSyncManager.initialize((SoloApplication) getApplication());
				Log.i(TAG, "Trouble Tickets Sync TStart: "+ Calendar.getInstance().getTime().toString());
				int statusCode = mSyncManager.syncTroubleTickets();
				Log.i(TAG, "Trouble Tickets Sync TStop: "+ Calendar.getInstance().getTime().toString());
				
				return statusCode;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			}


		}

		@Override
		protected void onPostExecute(Integer result) {

			releaseWakeLock();
			if (pdTroubleTicketsSync != null && pdTroubleTicketsSync.isShowing()) {
				try {
					pdTroubleTicketsSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
			if (result == null) {
				Log.i(TAG, "Trouble tickets Sync not completed");
				showSyncStatusDialog("Syncing Failed",
						"No Internet Connection ...");

			} else if (result == 0 || result == 1005) {
				Intent intent = new Intent(Dashboard.this, DisciplineDeviationsListActivity.class);
				startActivity(intent);

			} else if (result == 1004 || result == 1001) {
				Intent intent = new Intent(Dashboard.this,
						ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();
			} else if (result == 1007) {
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			} else if (result == 1009) {
				showSyncStatusDialog("Today route is not assigned",
						"Please contact administrator...");
			} 
			else {
				showSyncStatusDialog("syncing not completed successfully","");
			}

			super.onPostExecute(result);
		}

	}

	/** A held wake lock is released; releasing one that is not held would throw. */
	void releaseWakeLock() {
		if (wl != null && wl.isHeld()) {
			wl.release();
		}
	}

	/**
	 * Shows the result dialog only while the activity is not finishing, because a dialog needs a
	 * live window. OK calls releaseWakeLock again, which does nothing once the lock is no longer
	 * held, and then calls app.isNewVersionAvailable.
	 */
	void showSyncStatusDialog(String status, String statusDescription) {
		if(mContext!=null && !((Activity) mContext).isFinishing()) {
			AlertDialog.Builder alertanotherDialog = new AlertDialog.Builder(
					mContext);
			alertanotherDialog.setTitle(status);
			alertanotherDialog
					.setMessage(statusDescription)
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									releaseWakeLock();
									app.isNewVersionAvailable();
								}
							});

			final AlertDialog alertNewDialog = alertanotherDialog.create();
			alertNewDialog.show();
		}
	}

	/**
	 * Downloads messages through SyncManager.syncGcmMessages and opens GcmMessagesListActivity on
	 * 0 or 1005. The other codes follow the shared mapping, with 1015 treated as generic.
	 */
	class GcmMessagesSync extends AsyncTask<Integer, Integer, Integer> {
		private static final String TAG = "GcmMessagesSync";

		@Override
		protected void onPreExecute() {

			pdGcmMessagesSync = new ProgressDialog(Dashboard.this);
			pdGcmMessagesSync.setTitle("Downloading messages");
			pdGcmMessagesSync.setMessage("Please wait...");
			pdGcmMessagesSync.setCanceledOnTouchOutside(false);
			pdGcmMessagesSync.setCancelable(false);
			pdGcmMessagesSync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			SyncManager mSyncManager = SyncManager.getInstance();
			try {
				mSyncManager.initialize((SoloApplication) getApplication());
				Log.i(TAG, "Gcm Messages Sync TStart: "+ Calendar.getInstance().getTime().toString());
				int statusCode = mSyncManager.syncGcmMessages();
				Log.i(TAG, "Gcm Messages Sync TStop: "+ Calendar.getInstance().getTime().toString());

				return statusCode;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			}

		}

		@Override
		protected void onPostExecute(Integer result) {

			releaseWakeLock();
			if (pdGcmMessagesSync != null && pdGcmMessagesSync.isShowing()) {
				try {
					pdGcmMessagesSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result == null) {
				Log.i(TAG, "Gcm Message Sync not completed");
				showSyncStatusDialog("Messages Syncing Failed",
						"No Internet Connection ...");

			} else if (result == 0 || result == 1005) {

				Intent intent = new Intent(Dashboard.this, GcmMessagesListActivity.class);
				startActivity(intent);

			} else if (result == 1004 || result == 1001) {
				Intent intent = new Intent(Dashboard.this,
						ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();
			} else if (result == 1007) {
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			} else if (result == 1009) {
				showSyncStatusDialog("Today route is not assigned",
						"Please contact administrator...");
			} else {
				showSyncStatusDialog("Message syncing not completed successfully","");
			}

			super.onPostExecute(result);
		}

	}
	
	/**
	 * Downloads the current targets and incentives, then opens TargetsIncentivesActivity on 0 or
	 * 1005. The other codes follow the shared mapping, with its own generic message.
	 */
	class TargetsAndIncentivesSync extends AsyncTask<Integer, Integer,Integer> {
		private static final String TAG = "TargetsAndIncentivesSync";

		@Override
		protected void onPreExecute() {

			pdTargetsAndIncentivesSync = new ProgressDialog(Dashboard.this);
			pdTargetsAndIncentivesSync.setTitle("Downloading targets and incentives list");
			pdTargetsAndIncentivesSync.setMessage("Please wait...");
			pdTargetsAndIncentivesSync.setCanceledOnTouchOutside(false);
			pdTargetsAndIncentivesSync.setCancelable(false);
			pdTargetsAndIncentivesSync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			
			SyncManager mSyncManager = SyncManager.getInstance();
			try {
				mSyncManager.initialize((SoloApplication) getApplication());
				Log.i(TAG, "Targets and incentives Sync TStart: "+ Calendar.getInstance().getTime().toString());
				int statusCode = mSyncManager.synTargetsAndIncentivesCurrentData();
				Log.i(TAG, "Targets and incentives Sync TStop: "+ Calendar.getInstance().getTime().toString());
				
				return statusCode;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			}


		}

		@Override
		protected void onPostExecute(Integer result) {

			releaseWakeLock();
			if (pdTargetsAndIncentivesSync != null && pdTargetsAndIncentivesSync.isShowing()) {
				try {
					pdTargetsAndIncentivesSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
			if (result == null) {
				Log.i(TAG, "Targets and incentives Sync not completed");
				showSyncStatusDialog("Targets and incenives Syncing Failed",
						"No Internet Connection ...");

			} else if (result == 0 || result == 1005) {
				Intent intent = new Intent(Dashboard.this, TargetsIncentivesActivity.class);
				startActivity(intent);

			} else if (result == 1004 || result == 1001) {
				Intent intent = new Intent(Dashboard.this,
						ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();
			} else if (result == 1007) {
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			} else if (result == 1009) {
				showSyncStatusDialog("Today route is not assigned",
						"Please contact administrator...");
			} 
			else {
				showSyncStatusDialog("Targets and incentives syncing not completed successfully","");
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Offers the system location settings: Yes opens ACTION_LOCATION_SOURCE_SETTINGS and No closes
	 * the dialog. The tile is not retried, so the user taps it again after enabling location.
	 */
	private void dialogNoProvider() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								Intent i = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(i);
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Returns true as soon as a running service matches LocationTrackingService. Otherwise, if app
	 * marks the service as wanted, it cancels app's timer task, starts the service, sets the flag,
	 * and still returns false. The callers in this class ignore the return value.
	 */
	private boolean isLocationServiceRunning()
	{
	    ActivityManager manager =(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
	    
	    // Integer.MAX_VALUE asks for as many running services as the platform will report.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
	    {
	        if(LOCATION_SERVICE_CLASS_NAME.equals(service.service.getClassName()))
	        {
	            Log.i("SERVICE RUNNING", "Location Tracker SERVICE");	            
	            return true;
	        }
	    }
	    if(app.isLocationServiceStart()){

			try{
				if(app.getTimerTask() != null)
				{
					app.getTimerTask().cancel();
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}

			startService(new Intent(this, LocationTrackingService.class));
			app.setLocationServiceStart(true);
			Log.i("SERVICE AGAIN RUNNING", "Dashborad");

		}
	    return false;
	}
	/**
	 * Set by the Download button in showDialogUpdate just before the link is opened.
	 */
	String appdownloadurl="";
	
	/**
	 * Shows the update prompt with the given message. Download reads the current URL from app at
	 * tap time and opens it with ACTION_VIEW, leaving the download to whatever handles the link.
	 * Not Now only closes the dialog.
	 */
	void showDialogUpdate(String strDialougeMsg, String strApkURL)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("New Update");
		alertDialog.setMessage(strDialougeMsg);

		alertDialog.setIcon(R.drawable.download);
		alertDialog.setButton("Download",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						appdownloadurl= app.getLatestApkVersionDetailsOfDownloadingUrl();

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(appdownloadurl));
						startActivity(intent);
						

						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

		alertDialog.setButton2("Not Now",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		alertDialog.show();

	}
	
	/**
	 * Shows a one-button message saying the user is not authorized for a module. OK just cancels
	 * it.
	 */
	private	void contactToAdmin(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Acme Orders...");
		builder.setMessage("You are not authorized for this module.Please contact your Admin.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.show();
	
	}


	

	/**
	 * Downloads an APK from the base URL plus path into the SD-card folder built from URLUtility,
	 * showing byte progress. It then opens the saved file with the package-archive MIME type. It
	 * returns the file name, or null on any failure, in which case nothing is opened.
	 */
	class DownloadAPK extends AsyncTask<String, Integer, String> {
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(Dashboard.this);
			mProgressDialog.setMessage("Downloading APP Version "+app.getLatestApkVersionDetailsOfDownloadingVersion());
			mProgressDialog.setTitle("Please wait");
			
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.show();
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(false);

		}

		@Override
		protected String doInBackground(String... params) {
			int count = 0;
			try {
				String baseapkUrl = params[0];
				String apkPath = params[1];
				String url = baseapkUrl.concat(apkPath);
				Log.d("APK", url);
				// Spaces are percent-encoded because java.net.URL does not encode them. Other
				// characters pass through unchanged.
				url = url.replaceAll(" ", "%20");
				URL url1 = new URL(url);
				// This first connection is used only to read the content length. The data is read
				// from a second stream opened by url1.openStream().
				URLConnection conexion = url1.openConnection();
				conexion.connect();
				int lenghtOfFile = conexion.getContentLength();

				InputStream input = new BufferedInputStream(url1.openStream());
				File myDir = new File(
						URLUtility.SDCARD_BASE_URI + URLUtility.SDCARD_URI_APK);
				if (!myDir.exists()) {
					myDir.mkdirs();

				}
				String fileName = getFilename(apkPath);
				OutputStream output = new FileOutputStream(new File(myDir,
						fileName));

				byte data[] = new byte[1024];

				long total = 0;
				// Each chunk of up to 1,024 bytes publishes the running total and the length. For
				// a 2,048,000-byte file, the bar reads 1,024 of 2,048,000 after the first full
				// chunk. If the length is unknown, it is reported as -1.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress((int) (total), (int) (lenghtOfFile));

					output.write(data, 0, count);

				}

				output.flush();

				output.close();
				input.close();

				return fileName;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;

		}

		/**
		 * Returns the text after the last slash, so "apk/v2/app.apk" gives "app.apk". A path with
		 * no slash is returned whole, because lastIndexOf gives -1 and the start becomes 0.
		 */
		String getFilename(String apkPath) {

			return apkPath.substring(apkPath.lastIndexOf("/") + 1,
					apkPath.length());

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

			super.onProgressUpdate(progress);

			// The maximum is reset to the content length on each update, so the bar counts bytes
			// rather than the 100 set in onPreExecute.
			mProgressDialog.setProgress(progress[0]);
			mProgressDialog.setMax(progress[1]);

		}

		@Override
		protected void onPostExecute(String fileName) {
			if (mProgressDialog.isShowing()) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			if (fileName != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(
						Uri.fromFile(new File(URLUtility.SDCARD_BASE_URI
								+ URLUtility.SDCARD_URI_APK + fileName)),
						"application/vnd.android.package-archive");

				startActivity(intent);
			}

		}

	}

	/**
	 * Called by SyncManager with the downloaded tracking settings, and reads only the first two
	 * entries. Whichever has type L, checking entry 0 first, fills the location_* preferences and
	 * schedules location alarms. Separately, whichever has type D fills the distance_*
	 * preferences. For [D, L], location comes from entry 1 and distance from entry 0. Entry 1 must
	 * exist whenever entry 0 lacks one of the two types.
	 */
	public void getDistanceAndLocationData(DistanceAndLocationTrackFetchingDataHandler log) 
	{
	
		if(log.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_type().equals("L"))
		{
			System.out.println("L if part is called");
			// Each value is committed on its own before the alarm setup below reads the six
			// settings back from the same preferences.
			sp.edit().putString("location_type",log.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_type()).commit();
			sp.edit().putString("time_or_attendance",log.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_based_on()).commit();
			sp.edit().putString("location_start_time",log.getmDistanceAndLocationTrackingList().get(0).getStr_start_time()).commit();
			sp.edit().putString("location_end_time",log.getmDistanceAndLocationTrackingList().get(0).getStr_ends_time()).commit();
			sp.edit().putString("location_submittimg_interval_time",log.getmDistanceAndLocationTrackingList().get(0).getStr_time_interval_val()).commit();
			sp.edit().putString("isLocationTrackingEnable",log.getmDistanceAndLocationTrackingList().get(0).getStr_status()).commit();
			System.out.println("Tracking type"+sp.getString("location_type",""));
			System.out.println("Tracking based on"+sp.getString("time_or_attendance",""));
			System.out.println("Start time"+sp.getString("location_start_time",""));
			System.out.println("End Time"+sp.getString("location_end_time",""));
			System.out.println("submit time"+sp.getString("location_submittimg_interval_time",""));
			System.out.println("Tracking enable"+sp.getString("isLocationTrackingEnable",""));
			initLocationTrackingBasedOnTime();
		}
		else if(log.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_type().equals("L"))
		{
			System.out.println("L else part is called");
			sp.edit().putString("location_type",log.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_type()).commit();
			sp.edit().putString("time_or_attendance",log.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_based_on()).commit();
			sp.edit().putString("location_start_time",log.getmDistanceAndLocationTrackingList().get(1).getStr_start_time()).commit();
			sp.edit().putString("location_end_time",log.getmDistanceAndLocationTrackingList().get(1).getStr_ends_time()).commit();
			sp.edit().putString("location_submittimg_interval_time",log.getmDistanceAndLocationTrackingList().get(1).getStr_time_interval_val()).commit();
			sp.edit().putString("isLocationTrackingEnable",log.getmDistanceAndLocationTrackingList().get(1).getStr_status()).commit();
			System.out.println("Tracking Type"+sp.getString("location_type",""));
			System.out.println("Tracking Based On"+sp.getString("time_or_attendance",""));
			System.out.println("Start time"+sp.getString("location_start_time",""));
			System.out.println("End Time"+sp.getString("location_end_time",""));
			System.out.println("Submit interval"+sp.getString("location_submittimg_interval_time",""));
			System.out.println("Tracking Interval"+sp.getString("isLocationTrackingEnable",""));
			initLocationTrackingBasedOnTime();
		}
		if(log.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_type().equals("D"))
		{
			System.out.println("D if part is called");
			sp.edit().putString("distance_type",log.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_type()).commit();
			sp.edit().putString("attendance_or_time",log.getmDistanceAndLocationTrackingList().get(0).getStr_tracking_based_on()).commit();
			sp.edit().putString("distance_start_time",log.getmDistanceAndLocationTrackingList().get(0).getStr_start_time()).commit();
			sp.edit().putString("distance_end_time",log.getmDistanceAndLocationTrackingList().get(0).getStr_ends_time()).commit();
			sp.edit().putString("distance_submittimg_interval_time",log.getmDistanceAndLocationTrackingList().get(0).getStr_time_interval_val()).commit();
			sp.edit().putString("isDistanceTrackingEnable",log.getmDistanceAndLocationTrackingList().get(0).getStr_status()).commit();	
			System.out.println("Tracking Type"+sp.getString("distance_type",""));
			System.out.println("Tracking Based on"+sp.getString("attendance_or_time",""));
			System.out.println("start time"+sp.getString("distance_start_time",""));
			System.out.println("End time"+sp.getString("distance_end_time",""));
			System.out.println("Submit interval"+sp.getString("distance_submittimg_interval_time",""));
			System.out.println("tracking enable"+sp.getString("isDistanceTrackingEnable",""));
			
			initDistanceTrackingBasedOnTime();
		}
		else if(log.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_type().equals("D"))
		{
			System.out.println("D else part is called");

			sp.edit().putString("distance_type",log.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_type()).commit();
			sp.edit().putString("attendance_or_time",log.getmDistanceAndLocationTrackingList().get(1).getStr_tracking_based_on()).commit();
			sp.edit().putString("distance_start_time",log.getmDistanceAndLocationTrackingList().get(1).getStr_start_time()).commit();
			sp.edit().putString("distance_end_time",log.getmDistanceAndLocationTrackingList().get(1).getStr_ends_time()).commit();
			sp.edit().putString("distance_submittimg_interval_time",log.getmDistanceAndLocationTrackingList().get(1).getStr_time_interval_val()).commit();
			sp.edit().putString("isDistanceTrackingEnable",log.getmDistanceAndLocationTrackingList().get(1).getStr_status()).commit();	
			System.out.println("Tracking TYpe"+sp.getString("distance_type",""));
			System.out.println("Tracking Based on"+sp.getString("attendance_or_time",""));
			System.out.println("Start time"+sp.getString("distance_start_time",""));
			System.out.println("End Time"+sp.getString("distance_end_time",""));
			System.out.println("submit interval"+sp.getString("distance_submittimg_interval_time",""));
			System.out.println("Tracking enable"+sp.getString("isDistanceTrackingEnable",""));
			
			initDistanceTrackingBasedOnTime();
		}
	}
	/**
	 * Returns the tile background for a position. For indices 0 to 9 in two columns, the rows
	 * alternate 0–1 blue/gray, 2–3 gray/blue and so on, forming a checkerboard. From 10 to 16,
	 * even indices are blue and odd ones gray. Any other index returns 0, which
	 * setBackgroundResource treats as no background.
	 */
	private int getDashboardColor(int index){
		switch(index)
		{
		case 0:
			return R.drawable.dashboard_item_bg_blue;
		case 1:
			return R.drawable.dashboard_item_bg_gray;
		case 2:
			return R.drawable.dashboard_item_bg_gray;
		case 3:
			return R.drawable.dashboard_item_bg_blue;
		case 4:
			return R.drawable.dashboard_item_bg_blue;
		case 5:
			return R.drawable.dashboard_item_bg_gray;
		case 6:
			return R.drawable.dashboard_item_bg_gray;
		case 7:
			return R.drawable.dashboard_item_bg_blue;
		case 8:
			return R.drawable.dashboard_item_bg_blue;
		case 9:
			return R.drawable.dashboard_item_bg_gray;
		case 10:
			return R.drawable.dashboard_item_bg_blue;
		case 11:
			return R.drawable.dashboard_item_bg_gray;
		case 12:
			return R.drawable.dashboard_item_bg_blue;
		case 13:
			return R.drawable.dashboard_item_bg_gray;
		case 14:
			return R.drawable.dashboard_item_bg_blue;
		case 15:
			return R.drawable.dashboard_item_bg_gray;
		case 16:
			return R.drawable.dashboard_item_bg_blue;
		}
			return 0;
	}
	/**
	 * Per-tile data built by getPreparedHolder: action is the tag onClick matches, text is the
	 * caption, and imageResourceId is a drawable, NO_IMAGE_ICON, or the int default 0 when unset.
	 */
	class ValueHolder{
		public String action;
		public String text;
		public int imageResourceId;
	}
	
}
