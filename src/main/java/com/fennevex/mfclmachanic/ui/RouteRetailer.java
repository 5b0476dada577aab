/*
 * Activity that lists retailers (called mechanics in its messages) from the local database, keeps
 * one of them selected, shows its details and starts the flows for that retailer: orders, no
 * order, survey, serial number scanning and history, gifts, redemption, check-in and check-out,
 * contact editing and map directions. onCreate loads the boolean flags in parameters, which decide
 * which buttons appear, and then builds either a two-pane layout or a single-pane layout that
 * setLayoutVisibility switches between list and details. onResume calls
 * loadAndRefreshRetailerList, which picks route, adhoc or new-retailer mode and starts an
 * AsyncTask that fills the list. Choosing a row, by a tap or by the adapter drawing its
 * highlighted row, copies that retailer's ids and contact data into SoloApplication, which later
 * screens and the selection checks read. Several flows refuse to start while a start time kept in
 * SoloApplication is non-zero, and show the remaining time instead.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.XMLparsers.LogoutHandler;
import com.fennevex.mfclmachanic.XMLparsers.SerialNumberHistoryHandler;
import com.fennevex.mfclmachanic.adapter.RetailerListAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CheckInCheckOutDAO;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.network.InternetConnectionDetector;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.ErrorCode;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.ProjectUtil;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Most state lives in package-private fields shared by the click listeners, the list adapter and
 * the AsyncTask callbacks. Callbacks of the background tasks run on the UI thread, but the map's
 * TimerTask runs on its own thread and reaches the views only through handler.
 */
public class RouteRetailer extends Activity {

    private static final String TAG = "Route retailer";

    /**
     * Mode values compared by loadAndRefreshRetailerList. The chosen value is also stored in
     * SoloApplication, so the mode is still known on a later refresh when the intent no longer
     * carries it.
     */
    public static final String ROUTE_ORDER = "1";
    public static final String ADHOC_ORDER = "2";
    public static final String ADD_NEW_RETAILER_ORDER = "3";

    /**
     * Set in onCreate. SerialNumberHistorySync later reassigns it from getApplicationContext,
     * which returns the same application object.
     */
    SoloApplication app;
    DBManager db;
    Connection con;
    ConnectivityManager connectivityManager;
    /**
     * Position of the row tapped last, written only by the item click handler. showEditResponse
     * uses it to read the retailer distributor id. The fetch tasks use their own local pos and
     * never update this field.
     */
    int pos = 0;
    /**
     * Flags for this screen, keyed by strings such as "40" or "15". This empty map is replaced in
     * initConfiguraton before initView reads it. Every gate calls get(key) and unboxes the
     * Boolean, so each key asked for here must be present in the loaded map.
     */
    HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
    /**
     * The entries of parameters whose flag is true, in the map's order, filled by getActiveActions
     * during initConfiguraton.
     */
    Set<Entry<String, Boolean>> activeEntries = new HashSet<Entry<String, Boolean>>();
    /**
     * Rows of the ListView, loaded by a fetch task on a worker thread and used on the UI thread
     * once the task ends. The adapter is built on this same list, so filtering rewrites it in
     * place and a tapped row's position indexes it directly.
     */
    List<RetailerBean> mRetailerList = null;

    /**
     * Retailers of type "R" for the selected city and state, loaded by FetchDataForRetailer1.
     * seletedItems holds indexes into this list, so the two have to be read together.
     */
    List<RetailerBean> mSelectedRetailerList = new ArrayList<RetailerBean>();

    /**
     * Indexes of the rows ticked in the pick-list dialog. It is replaced with the adapter's
     * selection when the user presses OK, and the save handler turns it into a comma-separated id
     * string.
     */
    public List<Integer> seletedItems = new ArrayList<Integer>();

    /**
     * Rebuilt from scratch on every save. It carries a leading comma until the save handler strips
     * it.
     */
    String selectedRetailerId = "";
    String routeId = null;
    String routeName = null;
    /**
     * Starts as the optional DistRet extra, or empty. A row tap overwrites it with that retailer's
     * customer type. "D" makes the check-in and check-out buttons visible in route mode, and the
     * value is passed to the points lookup and to several child screens.
     */
    private String typeOfCustomer = "";
    /**
     * Used only by the serial number history button to choose between a server sync and opening
     * the local history directly.
     */
    InternetConnectionDetector connectionDetector = new InternetConnectionDetector(this);

    TextView txtretailerName, txtretailerAddress, txtretailerContPhn2, txtretailerContName, txtretailerPhn1,
            txtretailerPhn2, txtretailerlandline, txtretailerEmail, txtRoute;
    TextView txtretailerContPhn1, mechanicEnrollmentText, mechanicTotalPointsText;
    TableRow retailerDueRow, mechanicEnrollmentRow;
    LinearLayout layout_big_retailer_detail;
    ImageView imgRetailerPhn1, imgRetailerContPhn1;
    ListView listview;
    ScrollView scroll_retailer_detail;
    RetailersListAdatper mRetailersListAdatper = null;
    LinearLayout mainLayout;
    Button takeOrder, noOrder, survey, OrderHistory, showOnMap, btnEditDetails,
            checkInbtn, checkoutBtn, commentBtn;
    Button openingStock, paymentCollection, salesRetrun, home, logout;
    Button serialNumberScanner, giftDelivery, welcomeGift, serialNumberHistory, redeem;
    /**
     * Set true only by the adhoc branches of loadAndRefreshRetailerList. While true, a row tap or
     * updateRetailerDetailsView leaves the survey button as it is instead of deriving its state
     * from the survey status.
     */
    boolean isAdhocOrder = false;
    /**
     * Cleared in initView and on every refresh. showEditResponse reads it to choose between
     * opening an order screen and reloading the route list after a successful save.
     */
    boolean isTakeOrderClicked = false;
    /**
     * Holds the last result of IsInternetAvailable. An exception inside that method leaves the
     * previous value, which is then returned again.
     */
    boolean connected = false;

    /**
     * Copied from the selected row by the tap handler and by FetchRetailerListByRouteId. The map
     * button builds its destination from these fields, and the take-order and no-order buttons
     * require selectedRetailerSurvey to equal "C".
     */
    String selectedRetailerLatitude, selectedRetailerLongitude, selectedRetailerAddress, selectedRetailerMarket,
            selectedRetailerCity, selectedRetailerState, selectedRetailerSurvey, selectedRetailerType;

    /**
     * Base maps URL set in initView. showMapFromCurrentLocationToRetailerLocation appends either
     * saddr and daddr, or a q search, to it.
     */
    private String webUrl;
    /**
     * Fields, not locals, so that the map button's TimerTask can poll the same MyLocation, read
     * the newest details and stop its updates.
     */
    MyLocation loc;
    LocationBean locationDetails;

    /**
     * Polling period and limit for the map's wait for a location, in milliseconds. The timer ticks
     * every 2000 ms and adds INTERVAL to elapsed on each tick, so the fifteenth tick reaches 30000
     * and opens the map with whatever location exists by then.
     */
    long INTERVAL = 2000, TIMEOUT = 30000;
    /**
     * Time counted by the map's TimerTask. Every exit path sets it back to 0, so the next press of
     * the map button starts a full 30-second wait again.
     */
    long elapsed = 0;
    private Button _retailerCommfeed = null;
    private Button _retailerMarketIntelligence = null;
    /**
     * Progress dialog for the map's location wait. It is dismissed by the TimerTask, by the direct
     * path when a fix already exists, and by onBackPressed.
     */
    ProgressDialog pdLocation;
    // Progress dialog shown while syncing serial number history with server
    ProgressDialog pdSerialNumberSync;

    /**
     * Request codes for startActivityForResult. onActivityResult tells the two apart, but both set
     * the back-flag and reload the list on RESULT_CANCELED.
     */
    private static final int SURVEY_REQUESTCODE = 100090;
    private static final int RESULT_CODE_REDIRCT = 10001;

    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * Static, so every instance shares one value. loadAndRefreshRetailerList assigns it from the
     * intent or from SoloApplication before it branches on ROUTE_ORDER, ADHOC_ORDER or
     * ADD_NEW_RETAILER_ORDER.
     */
    public static String TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER;
    /**
     * isLayoutSmall becomes true the first time setLayoutVisibility runs, which initView does only
     * for normal and small screens. isLayoutDetaileOpen tells whether that single pane now shows
     * details rather than the list, and onBackPressed reads both.
     */
    boolean isLayoutSmall = false, isLayoutDetaileOpen = false;
    int whichLayoutOpened;

    /**
     * Reset in onCreate and set in initView for large, extra-large and unknown screen sizes. When
     * true, the map flow does not post the message that shows the detail pane.
     */
    public static boolean isScreenIsLarge;
    /**
     * Set true when a child screen returns a result and after the map is opened. While true,
     * setLayoutVisibility(1) shows the detail pane instead of the list. The home button and
     * onBackPressed clear it so the list comes back.
     */
    public static boolean isBackPressedCalledFromParentCategoryList;

    /**
     * Message code sent to handler by the map flow. NavigationHandler answers it by making the
     * detail scroll view visible.
     */
    final int SHOW_RETAILER_DETAIL_FLAG = 1;
    /**
     * Instance created last, assigned in onCreate and returned by getInstance.
     */
    private static RouteRetailer routeRetailer;

    /**
     * Screen-dim wake lock created in initView. Only SerialNumberHistorySync acquires it, for the
     * length of the download.
     */
    PowerManager.WakeLock wl;

    /**
     * Returns null until the first onCreate has run.
     */
    public static RouteRetailer getInstance() {
        return routeRetailer;
    }

    /**
     * Retailer whose data the edit dialog loads. The tap handler, the fetch tasks and
     * updateRetailerDetailsView set it. When the search text changes it becomes null, and
     * showEditDetailsDialog then shows "No Retailer selected".
     */
    RetailerBean mSelectedRetailerForDisplay;
    LinearLayout list_and_select_retailer;
    EditText retailerSearch;
    /**
     * Kept in a field so that showEditResponse and the Cancel button can close the edit dialog
     * after a save.
     */
    Dialog dialogEditRetailer;

    /**
     * The order matters: db must be set before initConfiguraton reads the view configuration, and
     * parameters must be filled before initView reads flags from it. The list itself is loaded
     * later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (SoloApplication) getApplication();
        con = new Connection(app);
        db = app.getDbManager();
        routeRetailer = this;
        isScreenIsLarge = false;

        initConfiguraton();
        initView();
    }

    /**
     * Non-cancelable alert used by the serial number sync for every outcome that does not open a
     * screen. Its OK button is where the wake lock is released in those cases. No alert is built
     * while the activity is finishing.
     */
    void showSyncStatusDialog(String title, String msg) {
        if (!isFinishing()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title);
            alert.setMessage(msg).setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            releaseWakeLock();
                        }
                    });
            alert.create().show();
        }
    }

    /**
     * The isHeld check makes repeated calls harmless, since releasing a wake lock that is not held
     * throws a RuntimeException.
     */
    void releaseWakeLock() {
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
    }

    /**
     * Both request codes set the back-flag, so that setLayoutVisibility(1) inside the refresh
     * reopens the detail pane on small screens rather than the list. Only RESULT_CANCELED reloads
     * here. onResume, which always follows a returned result, reloads once more.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SURVEY_REQUESTCODE) {
            isBackPressedCalledFromParentCategoryList = true;
            if (resultCode == RESULT_CANCELED) {
                loadAndRefreshRetailerList();
            }
        } else if (requestCode == RESULT_CODE_REDIRCT) {
            isBackPressedCalledFromParentCategoryList = true;
            if (resultCode == RESULT_CANCELED) {
                loadAndRefreshRetailerList();
            }
        }
    }

    /**
     * Picks orientation and pane mode from the screen size class, then looks up the views and
     * installs every click listener. buttonClickListener runs in each branch because
     * loadAndRefreshRetailerList later changes the visibility of the buttons it finds. The flag
     * checks below read parameters, so initConfiguraton must already have run.
     */
    private void initView() {
        isBackPressedCalledFromParentCategoryList = false;
        // screenLayout packs several fields into one int. Masking keeps only the size class:
        // small, normal, large, xlarge or undefined.
        int size = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Large, extra-large and any other size get landscape with list and details side by side.
        // Normal and small get portrait with one pane at a time, which setLayoutVisibility(1)
        // opens on the list.
        switch (size) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.route_retailer_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isScreenIsLarge = true;
                list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
                layout_big_retailer_detail = (LinearLayout) findViewById(R.id.layout_big_retailer_detail);

                buttonClickListener();
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.route_retailer_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
                scroll_retailer_detail = (ScrollView) findViewById(R.id.scroll_retailer_detail);
                setLayoutVisibility(1);
                buttonClickListener();

                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.route_retailer_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
                scroll_retailer_detail = (ScrollView) findViewById(R.id.scroll_retailer_detail);
                setLayoutVisibility(1);

                buttonClickListener();

                break;

            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                setContentView(R.layout.route_retailer_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isScreenIsLarge = true;
                list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
                layout_big_retailer_detail = (LinearLayout) findViewById(R.id.layout_big_retailer_detail);
                buttonClickListener();
                break;
            default:
                setContentView(R.layout.route_retailer_list);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isScreenIsLarge = true;
                list_and_select_retailer = (LinearLayout) findViewById(R.id.list_and_select_retailer);
                layout_big_retailer_detail = (LinearLayout) findViewById(R.id.layout_big_retailer_detail);
                buttonClickListener();
                break;

        }
        isTakeOrderClicked = false;
        home = (Button) findViewById(R.id.home);
        logout = (Button) findViewById(R.id.logout);

        webUrl = "https://maps.google.com/maps?";

        // Goes back to the dashboard with CLEAR_TOP and NEW_TASK. The back-flag is cleared first
        // so that a later refresh here shows the list.
        home.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                isBackPressedCalledFromParentCategoryList = false;
                Intent homeDashboard =
                        new Intent(RouteRetailer.this, Dashboard.class);
                homeDashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeDashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(homeDashboard);
            }
        });

        // Checks connectivity first because LogoutTask has to reach the server. Without a network
        // only a toast appears, and no session data is touched.
        logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (IsInternetAvailable(RouteRetailer.this)) {

                    final AlertDialog.Builder alert = new AlertDialog.Builder(RouteRetailer.this);
                    alert.setTitle("Confirm...");
                    alert.setMessage("Are you sure want to logout?");
                    alert.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    new LogoutTask().execute();

                                }

                            });

                    alert.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    dialog.cancel();

                                }
                            });

                    alert.show();

                } else {
                    Toast.makeText(
                            RouteRetailer.this,
                            "No Internet Connection Available . Please Check Internet Setting.",
                            Toast.LENGTH_LONG).show();

                }

            }
        });

        // Read once, at creation. FetchRetailerListByRouteId queries by this value on every
        // refresh.
        routeId = app.getRouteId();

        // DistRet is optional. null becomes an empty string so that the later
        // typeOfCustomer.equals("D") checks cannot throw.
        typeOfCustomer = getIntent().getStringExtra("DistRet");

        if (typeOfCustomer == null) {
            typeOfCustomer = "";
        }

        mainLayout = (LinearLayout) findViewById(R.id.route_retailer_main_layout);

        this.txtretailerName = (TextView) findViewById(R.id.retailer_details_name);
        this.txtretailerAddress = (TextView) findViewById(R.id.retailer_details_address);
        this.txtretailerPhn1 = (TextView) findViewById(R.id.retailer_details_phone_number);
        this.txtretailerPhn2 = (TextView) findViewById(R.id.retailer_details_phone_number2);
        this.txtretailerlandline = (TextView) findViewById(R.id.retailer_details_landline_number);
        this.txtRoute = (TextView) findViewById(R.id.retailer_details_route);
        this.txtretailerContName = (TextView) findViewById(R.id.retailer_details_contPhnName);
        this.txtretailerContPhn1 = (TextView) findViewById(R.id.retailer_details_contPhn_number1);
        this.txtretailerContPhn2 = (TextView) findViewById(R.id.retailer_details_contPhn_number2);
        this.txtretailerEmail = (TextView) findViewById(R.id.retailer_details_email);
        imgRetailerPhn1 = (ImageView) findViewById(R.id.img1_call);
        imgRetailerContPhn1 = (ImageView) findViewById(R.id.img2_call);

        // The number and its call icon both dial the text currently shown, so they follow
        // whichever retailer was displayed last.
        txtretailerPhn1.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                String numberPhn = txtretailerPhn1.getText().toString();
                toCallFunction(numberPhn);
            }
        });

        imgRetailerPhn1.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                String numberPhn = txtretailerPhn1.getText().toString();
                toCallFunction(numberPhn);

            }
        });

        txtretailerContPhn1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String number = txtretailerContPhn1.getText().toString();
                toCallFunction(number);

            }
        });

        imgRetailerContPhn1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String number = txtretailerContPhn1.getText().toString();
                toCallFunction(number);

            }
        });
        // The comm feed and market intelligence buttons open their screens without any selection
        // or location check. loadAndRefreshRetailerList decides whether they are visible.
        this._retailerCommfeed = (Button) findViewById(R.id.retailer_comm);
        this._retailerMarketIntelligence = (Button) findViewById(R.id.market_intell);

        _retailerCommfeed.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent _commIntent = new Intent(RouteRetailer.this, CommFeed.class);
                startActivity(_commIntent);
            }
        });
        _retailerMarketIntelligence.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent _marketIntelIntent = new Intent(RouteRetailer.this, MarketingIntelligence.class);
                startActivity(_marketIntelIntent);
            }
        });

        this.retailerDueRow = (TableRow) findViewById(R.id.retailer_due_panel);
        retailerDueRow.setVisibility(View.GONE);
        if (!isRetailerDue) {
            retailerDueRow.setVisibility(View.VISIBLE);
        } else {
            retailerDueRow.setVisibility(View.VISIBLE);
            if (typeOfCustomer.equals("D")) {
                retailerDueRow.setVisibility(View.GONE);
            }
        }
        this.mechanicTotalPointsText = (TextView) findViewById(R.id.retailer_details_dues);

        this.mechanicEnrollmentRow = (TableRow) findViewById(R.id.mechanic_enrollment_row);
        this.mechanicEnrollmentText = (TextView) findViewById(R.id.txt_mechanic_enrollment_number);

        // With a route name, the route cell shows it and takes weight 5 of its table row. Without
        // one, the route label and separator are hidden and the cell shows "Adhoc Order" in bold,
        // centred.
        if (app.getRouteName() != null && !app.getRouteName().equals("")) {
            txtRoute.setText(app.getRouteName());

            TableRow.LayoutParams p = new TableRow.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.weight = 5;
            txtRoute.setLayoutParams(p);
            txtRoute.requestLayout();

        } else {
            TextView route_label = (TextView) findViewById(R.id.route_label);
            TextView route_label_text = (TextView) findViewById(R.id.route_label_separator);
            route_label.setVisibility(View.GONE);
            route_label_text.setVisibility(View.GONE);
            txtRoute.setTypeface(Typeface.DEFAULT_BOLD);
            txtRoute.setGravity(Gravity.CENTER_HORIZONTAL);
            txtRoute.requestLayout();
            txtRoute.setText("Adhoc Order");
        }

        takeOrder = (Button) findViewById(R.id.take_order);
        noOrder = (Button) findViewById(R.id.no_order);
        survey = (Button) findViewById(R.id.survey);
        OrderHistory = (Button) findViewById(R.id.order_history);
        redeem = (Button) findViewById(R.id.redeem);
        serialNumberScanner = (Button) findViewById(R.id.serial_number_scanner);
        giftDelivery = (Button) findViewById(R.id.gift_delivery);
        welcomeGift = (Button) findViewById(R.id.welcome_gift);

        // Gift delivery is blocked while SoloApplication holds a non-zero gift delivery start
        // time. In that case the time left until that start time is formatted and shown on
        // ErrorScreen instead.
        giftDelivery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Calendar calendar = Calendar.getInstance();
                long timeinMilliseconds = calendar.getTimeInMillis();
                long giftDeliveryTimerStartTime = app.getGiftDeliveryStartTime();
                // millis is the start time minus now. For 90062000 ms the steps produce "1 days 1
                // hours 1 minutes 2 seconds ". Every test is a strict greater-than, so exactly
                // 86400000 ms prints "24 hours ", and a remainder of exactly 1000 ms prints no
                // seconds. A start time already in the past leaves the title as just "Try after ".
                long millis = giftDeliveryTimerStartTime - timeinMilliseconds;

                if (giftDeliveryTimerStartTime != 0) {
                    StringBuffer sb = new StringBuffer("");
                    if (millis > (1000 * 60 * 60 * 24)) {

                        sb.append(millis / (1000 * 60 * 60 * 24));
                        sb.append(" days ");
                        millis = millis % (1000 * 60 * 60 * 24);
                    }

                    if (millis > (1000 * 60 * 60)) {

                        sb.append(millis / (1000 * 60 * 60));
                        sb.append(" hours ");
                        millis = millis % (1000 * 60 * 60);
                    }

                    if (millis > (1000 * 60)) {

                        sb.append(millis / (1000 * 60));
                        sb.append(" minutes ");
                        millis = millis % (1000 * 60);
                    }

                    if (millis > 1000) {

                        sb.append(millis / 1000);
                        sb.append(" seconds ");
                        millis = millis % 1000;
                    }
                    Intent intent = new Intent(RouteRetailer.this, ErrorScreen.class);
                    intent.putExtra("title", "Try after " + sb);
                    intent.putExtra("description", "last gift delivery is not saved till now");
                    intent.putExtra("savedCode", "");
                    startActivity(intent);
                } else {
                    // The new MyLocation is stored through setNoOrderLocation before the next
                    // screen opens. If startFindingLocation returns false, no provider can be used
                    // and dialogNoProvider offers the location settings instead.
                    MyLocation myGiftDeliveryLocation = new MyLocation();
                    app.setNoOrderLocation(myGiftDeliveryLocation);
                    if (myGiftDeliveryLocation.startFindingLocation(RouteRetailer.this)) {
                        // The retailer id in SoloApplication is empty after the search text
                        // changes and stays empty until a row is chosen, so this check stops the
                        // flow when nothing is selected.
                        if(app.getRetailerId().equals("") ){
                            Toast.makeText(RouteRetailer.this, "Please Select a Mechanic", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Intent intent = new Intent(RouteRetailer.this, GiftDeliveryActvity.class);
                            startActivity(intent);
                        }

                    }
                    else {
                        try{
                            dialogNoProvider();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            Log.printStackTrack(e);
                        }
                    }

                }
            }
        });
        // Welcome gift needs only a selected retailer: it has no timer guard and no location step.
        welcomeGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(app.getRetailerId().equals("") ){
                    Toast.makeText(RouteRetailer.this, "Please Select a Mechanic", Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(RouteRetailer.this, WelcomeGiftActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Redeem has the same single check, a selected retailer, and then opens the points
        // redemption order screen.
        redeem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(app.getRetailerId().equals("") ){
                    Toast.makeText(RouteRetailer.this, "Please Select a Mechanic", Toast.LENGTH_LONG).show();
                }
                else {
                    Intent intent = new Intent(RouteRetailer.this, RedeemItemPointsTakeOrder.class);
                    startActivity(intent);
                }
            }
        });

        // Orders are allowed only for a retailer whose survey status is "C". Any other status,
        // null included, shows the survey reminder, and that test runs before the selection check.
        takeOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if("C".equals(selectedRetailerSurvey)) {
                    if(app.getRetailerId().equals("") ){
                        Toast.makeText(RouteRetailer.this, "Please Select a Mechanic", Toast.LENGTH_LONG).show();
                    }
                    else {
                        Intent intent = new Intent(RouteRetailer.this, CategoryPointsTakeOrder.class);
                        startActivity(intent);
                    }
                }
                else{
                    showDialogPerformSurvey();
                }
            }
        });
        // Same countdown guard as gift delivery, but on the serial number scanner start time. When
        // no countdown applies, the clock time is stored as HH:mm through setTimeOfNoOrderStart
        // and the location through setNoOrderLocation before the scanner opens.
        serialNumberScanner.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Calendar calendar = Calendar.getInstance();
                long timeinMilliseconds = calendar.getTimeInMillis();
                long serialNumberScannerTimerStartTime = app.getSerialNumberScannerStartTime();
                long millis = serialNumberScannerTimerStartTime - timeinMilliseconds;

                if (serialNumberScannerTimerStartTime != 0) {
                    StringBuffer sb = new StringBuffer("");
                    if (millis > (1000 * 60 * 60 * 24)) {

                        sb.append(millis / (1000 * 60 * 60 * 24));
                        sb.append(" days ");
                        millis = millis % (1000 * 60 * 60 * 24);
                    }

                    if (millis > (1000 * 60 * 60)) {

                        sb.append(millis / (1000 * 60 * 60));
                        sb.append(" hours ");
                        millis = millis % (1000 * 60 * 60);
                    }

                    if (millis > (1000 * 60)) {

                        sb.append(millis / (1000 * 60));
                        sb.append(" minutes ");
                        millis = millis % (1000 * 60);
                    }

                    if (millis > 1000) {

                        sb.append(millis / 1000);
                        sb.append(" seconds ");
                        millis = millis % 1000;
                    }
                    Intent intent = new Intent(RouteRetailer.this, ErrorScreen.class);
                    intent.putExtra("title", "Try after " + sb);
                    intent.putExtra("description", "last serial number is not saved till now");
                    intent.putExtra("savedCode", "");
                    startActivity(intent);
                } else {
                    Date d = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String timeStr = sdf.format(d);
                    app.setTimeOfNoOrderStart(timeStr);
                    MyLocation myLocation = new MyLocation();
                    app.setNoOrderLocation(myLocation);
                    if (myLocation.startFindingLocation(RouteRetailer.this)) {
                        if(app.getRetailerId().equals("") ){
                            Toast.makeText(RouteRetailer.this, "Please Select a Mechanic", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Intent intent = new Intent(RouteRetailer.this, SerialNumberScanner.class);
                            startActivity(intent);
                        }
                    }
                    else {
                        try {
                            dialogNoProvider();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.printStackTrack(e);
                        }

                    }

                }
            }
        });

        serialNumberHistory = (Button) findViewById(R.id.serial_number_history);
        // With a network, SerialNumberHistorySync downloads the server copy and opens the history
        // screen when it finishes. Offline, the screen opens at once on the data already stored.
        serialNumberHistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(app.getRetailerId().equals("") ){
                    Toast.makeText(RouteRetailer.this, "Please Select a Mechanic", Toast.LENGTH_LONG).show();
                }
                else {
                    boolean isConnected = connectionDetector.isConnectingToInternet();
                    if (isConnected) {
                        new SerialNumberHistorySync().execute();
                    }
                    else{
                        Intent intent = new Intent(RouteRetailer.this, SerialNumberHistory.class);
                        startActivity(intent);
                    }
                }
            }
        });
        showOnMap = (Button) findViewById(R.id.showOnMap);

        // Key "43" decides the map button's first state. loadAndRefreshRetailerList later shows it
        // only for customer type "D" in route mode and hides it in adhoc mode.
        if (parameters.get("43")) {
            showOnMap.setVisibility(View.VISIBLE);
            if (typeOfCustomer.equals("D")) {
                showOnMap.setVisibility(View.VISIBLE);
            }
        } else {
            showOnMap.setVisibility(View.GONE);
        }

        // Needs both a network and a location provider. It builds a destination from the selected
        // retailer, waits for the device's own location and passes both to
        // showMapFromCurrentLocationToRetailerLocation.
        showOnMap.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (IsInternetAvailable(RouteRetailer.this)) {
                    loc = new MyLocation();
                    if (loc.startFindingLocation(RouteRetailer.this)) {

                        if (app.getRetailerId() != null && app.getRetailerId().equals("")) {
                            Toast.makeText(
                                    RouteRetailer.this,
                                    "Please Select a Retailer",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // Coordinates win when both are non-empty, for example "12.97,77.59".
                            // Otherwise the street address plus market, city and state is used,
                            // or, with no address, market, city and state. Empty fields still add
                            // their commas.
                            String destinationAddress = "";
                            if (!selectedRetailerLatitude.equals("")
                                    && !selectedRetailerLongitude.equals("")) {
                                destinationAddress = selectedRetailerLatitude
                                        + ","
                                        + selectedRetailerLongitude;
                            } else if (!selectedRetailerAddress.equals("")) {
                                destinationAddress = selectedRetailerAddress
                                        + ","
                                        + selectedRetailerMarket
                                        + ","
                                        + selectedRetailerCity
                                        + ","
                                        + selectedRetailerState;
                            } else {
                                destinationAddress = selectedRetailerMarket
                                        + ","
                                        + selectedRetailerCity
                                        + ","
                                        + selectedRetailerState;
                            }

                            pdLocation = new ProgressDialog(RouteRetailer.this);
                            pdLocation.setTitle("Getting your location");
                            pdLocation.setMessage("Please Wait");
                            pdLocation.setCanceledOnTouchOutside(false);
                            pdLocation.show();

                            // An accuracy of "0.0" is treated as no fix yet and starts the polling
                            // timer. Any other value opens the map at once with the current
                            // coordinates.
                            locationDetails = loc.getLocationDetails();

                            if (locationDetails.getAccuracy().equals("0.0")) {

                                final String destAddr = destinationAddress;

                                Log.d("Show on map", "Timer starts");
                                final Timer timer = new Timer();
                                // Polls the location until a fix arrives or TIMEOUT elapses
                                TimerTask action = new TimerTask() {

                                    @Override
                                    public void run() {
                                        // Each tick adds INTERVAL before it checks, so the ticks
                                        // at 2, 4 and up to 28 seconds look for a fix and the
                                        // 30-second tick gives up. On that last tick a
                                        // still-missing fix opens the map with an empty source,
                                        // which switches to a destination-only view.
                                        elapsed += INTERVAL;
                                        if (elapsed >= TIMEOUT) {
                                            locationDetails = loc
                                                    .getLocationDetails();

                                            if (locationDetails.getAccuracy()
                                                    .equals("0.0")) {
                                                elapsed = 0;

                                                showMapFromCurrentLocationToRetailerLocation(
                                                        "", destAddr);

                                            } else {
                                                elapsed = 0;

                                                String sourceLatLng = String
                                                        .valueOf(locationDetails
                                                                .getLatitude())
                                                        + ","
                                                        + String.valueOf(locationDetails
                                                        .getLongitude());

                                                showMapFromCurrentLocationToRetailerLocation(
                                                        sourceLatLng, destAddr);
                                            }

                                            if (pdLocation != null) {
                                                if (pdLocation.isShowing()) {
                                                    try {
                                                        pdLocation.dismiss();
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            if (loc != null) {
                                                loc.removeUpdates();
                                            }

                                            timer.cancel();
                                        } else {
                                            locationDetails = loc
                                                    .getLocationDetails();

                                            // An accuracy above zero counts as a fix. The map
                                            // opens with "lat,lng" as its source, and the timer,
                                            // the dialog and the location updates are all stopped.
                                            if (Double
                                                    .parseDouble(locationDetails
                                                            .getAccuracy()
                                                            .toString()) > 0) {
                                                elapsed = 0;
                                                String sourceLatLng = String
                                                        .valueOf(locationDetails
                                                                .getLatitude())
                                                        + ","
                                                        + String.valueOf(locationDetails
                                                        .getLongitude());

                                                showMapFromCurrentLocationToRetailerLocation(
                                                        sourceLatLng, destAddr);

                                                if (pdLocation != null) {
                                                    if (pdLocation
                                                            .isShowing()) {
                                                        try {
                                                            pdLocation
                                                                    .dismiss();
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                                if (loc != null) {
                                                    loc.removeUpdates();
                                                }
                                                timer.cancel();
                                            }

                                        }

                                    }
                                };
                                // The first run is after INTERVAL, then one run every INTERVAL,
                                // all on the Timer's own thread.
                                timer.scheduleAtFixedRate(action, INTERVAL,
                                        INTERVAL);

                            } else {
                                // A fix already exists, so the map opens at once and location
                                // updates stop. No timer is created on this path.
                                String sourceLatLng = String
                                        .valueOf(locationDetails.getLatitude())
                                        + ","
                                        + String.valueOf(locationDetails
                                        .getLongitude());

                                showMapFromCurrentLocationToRetailerLocation(
                                        sourceLatLng, destinationAddress);
                                if (pdLocation != null) {
                                    if (pdLocation.isShowing()) {
                                        try {
                                            pdLocation.dismiss();
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                if (loc != null) {
                                    loc.removeUpdates();
                                }
                            }

                        }

                    } else {
                        try {
                            dialogNoProvider();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.printStackTrack(e);
                        }

                    }

                } else {
                    Toast.makeText(
                            RouteRetailer.this,
                            "Looks Like Your Internet Connection is not Working... Please Check",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

        // Key "45" shows the edit button, except for customer type "D". The adhoc branches of the
        // refresh hide it again.
        btnEditDetails = (Button) findViewById(R.id.retailer_details_btnEditRet);

        if (parameters.get("45")) {
            btnEditDetails.setVisibility(View.VISIBLE);
            if (typeOfCustomer.equals("D")) {
                btnEditDetails.setVisibility(View.GONE);
            }
        } else {
            btnEditDetails.setVisibility(View.GONE);
        }

        // Editing needs a selected retailer. showEditDetailsDialog also checks
        // mSelectedRetailerForDisplay itself.
        btnEditDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(app.getRetailerId().equals("") ){
                    Toast.makeText(RouteRetailer.this, "Please Select a Mechanic", Toast.LENGTH_LONG).show();
                }
                else {
                    showEditDetailsDialog();
                }
            }
        });

        // Each change of the search text clears the highlight and the detail panel before
        // filtering. The retailer id in SoloApplication therefore becomes empty until the user
        // picks one of the filtered rows.
        retailerSearch = (EditText) findViewById(R.id.retailer_search);
        isAdhocOrder = false;
        retailerSearch.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                // The adapter exists only after a fetch task has finished with a non-empty list.
                // Typing earlier does nothing.
                if (mRetailersListAdatper != null) {
                    updateRetailerDetailsView(null);
                    mRetailersListAdatper.setSelectedPosition(-1);
                    mRetailersListAdatper.getFilter().filter(s.toString());
                }
            }
        });

        // Keys "40" and "41" set the first visibility of take order and no order.
        // loadAndRefreshRetailerList applies the same keys again per mode.
        if (parameters.get("40")) {
            takeOrder.setVisibility(View.VISIBLE);
        } else {
            takeOrder.setVisibility(View.GONE);
        }

        if (parameters.get("41")) {
            noOrder.setVisibility(View.VISIBLE);
        } else {
            noOrder.setVisibility(View.GONE);
        }

        // Like take order, no order requires survey status "C". When no countdown applies, it
        // stores the start in milliseconds and as HH:mm, stores a new MyLocation, and opens
        // NoOrder for a result so that a cancel triggers a reload.
        noOrder.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                if("C".equals(selectedRetailerSurvey))
                {
                    Calendar calendar = Calendar.getInstance();
                    long timeinMilliseconds = calendar.getTimeInMillis();
                    long noOrderTimerStartTime = app.getNoOrderTimerStartTime();
                    // The countdown below follows the same steps as in the gift delivery handler;
                    // for example, 3725000 ms left gives "1 hours 2 minutes 5 seconds ".
                    long millis = noOrderTimerStartTime-timeinMilliseconds;

                    if(noOrderTimerStartTime != 0) {
                        StringBuffer sb = new StringBuffer("");
                        if (millis > (1000 * 60 * 60 * 24)) {

                            sb.append(millis / (1000 * 60 * 60 * 24));
                            sb.append(" days ");
                            millis = millis % (1000 * 60 * 60 * 24);
                        }

                        if (millis > (1000 * 60 * 60)) {

                            sb.append(millis / (1000 * 60 * 60));
                            sb.append(" hours ");
                            millis = millis % (1000 * 60 * 60);
                        }

                        if (millis > (1000 * 60)) {

                            sb.append(millis / (1000 * 60));
                            sb.append(" minutes ");
                            millis = millis % (1000 * 60);
                        }

                        if (millis > 1000) {

                            sb.append(millis / 1000);
                            sb.append(" seconds ");
                            millis = millis % 1000;
                        }
                        Intent intent = new Intent(RouteRetailer.this, ErrorScreen.class);
                        intent.putExtra("title", "Try after " + sb);
                        intent.putExtra("description", "last order is not saved till now");
                        intent.putExtra("savedCode", "");
                        startActivity(intent);
                    }
                    else {

                        Calendar calendar1 = Calendar.getInstance();
                        long timeinMilliseconds1 = calendar1.getTimeInMillis();
                        app.setTimeInMillisecondsOfNoOrderStart(timeinMilliseconds1);
                        Date d = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        String timeStr = sdf.format(d);
                        app.setTimeOfNoOrderStart(timeStr);
                        MyLocation myLocation = new MyLocation();
                        app.setNoOrderLocation(myLocation);
                        if (myLocation.startFindingLocation(RouteRetailer.this)) {
                            if(app.getRetailerId() != null && app.getRetailerId().equals("")){
                                Toast.makeText(RouteRetailer.this, "Please Select a Mechanic", Toast.LENGTH_LONG).show();
                            }
                            else {
                                Intent intent = new Intent(RouteRetailer.this, NoOrder.class);
                                intent.putExtra("DistRet", typeOfCustomer);
                                startActivityForResult(intent, RESULT_CODE_REDIRCT);
                            }

                        }
                        else {
                            try{
                                dialogNoProvider();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                                Log.printStackTrack(e);
                            }

                        }

                    }
                }
                else
                {
                    showDialogPerformSurvey();
                }
            }
        });

        // INVISIBLE rather than GONE keeps the survey button's space, so the buttons next to it do
        // not move when it is hidden.
        if (parameters.get("15")) {
            survey.setVisibility(View.VISIBLE);
        } else {
            survey.setVisibility(View.INVISIBLE);
        }

        // Stores a new MyLocation through setSurveyLocation before Survey opens. Survey opens for
        // a result, so returning with RESULT_CANCELED reloads the list and refreshes the survey
        // status.
        survey.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                MyLocation myLocation = new MyLocation();
                app.setSurveyLocation(myLocation);
                if (myLocation.startFindingLocation(RouteRetailer.this)) {
                    if (app.getRetailerId() != null && app.getRetailerId().equals("")) {
                        Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(RouteRetailer.this, Survey.class);
                        intent.putExtra("DistRet", typeOfCustomer);
                        startActivityForResult(intent, SURVEY_REQUESTCODE);
                    }
                }
                else {
                    try
                    {
                        dialogNoProvider();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }

                }
            }
        });

        // Key "42" shows the order history button. Its click needs only a selected retailer.
        if (parameters.get("42")) {
            OrderHistory.setVisibility(View.VISIBLE);
        } else {
            OrderHistory.setVisibility(View.GONE);
        }

        OrderHistory.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (app.getRetailerId() != null && app.getRetailerId().equals("")) {
                    Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
                } else {
                    Intent GoToOrderHistory = new Intent(RouteRetailer.this, OrderHistoryActivity.class);

                    startActivity(GoToOrderHistory);
                }
            }
        });

        listview = (ListView) findViewById(R.id.listView_route_retailer);

        // Main selection path for a tap. It saves the position in SoloApplication, fills the
        // detail fields, copies the retailer's ids and contact data into SoloApplication for the
        // child screens, updates the survey button, switches a single-pane layout to details, and
        // sets check-in and check-out from today's record.
        listview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                app.setSelectedRetailerPosition(position);
                // The marker goes to SoloApplication either as the exact string
                // "adhoc_distributor" or as an empty string.
                if (mRetailerList
                        .get(position)
                        .getIsRouteDistributor()
                        .equals("adhoc_distributor")) {
                    app.setIsAdhocDistributor("adhoc_distributor");
                } else {
                    app.setIsAdhocDistributor("");
                }

                RouteRetailer.this.pos = position;
                mSelectedRetailerForDisplay = mRetailerList.get(position);
                txtretailerName.setText(mRetailerList.get(position).getName());
                txtretailerAddress.setText(mRetailerList.get(position)
                        .getAddress());
                txtretailerContPhn1
                        .setText(mRetailerList.get(position)
                                .getContactPersonPhoneNumber());
                txtretailerContPhn2
                        .setText((mRetailerList.get(position)
                                .getContactPersonPhoneNumber2()));
                txtretailerContName.setText(mRetailerList.get(position)
                        .getContactPersonName());
                txtretailerPhn1.setText(mRetailerList.get(position)
                        .getPhoneNumber());
                txtretailerPhn2.setText(mRetailerList.get(position)
                        .getPhoneNumber2());
                txtretailerlandline.setText((mRetailerList.get(position)
                        .getLandline()));
                txtretailerEmail.setText(mRetailerList.get(position).getEmail());
                mechanicEnrollmentText.setText(mRetailerList.get(position)
                        .getEnrollmentNumber());

                // typeOfCustomer is set to "C" for the points lookup on the next line, then
                // replaced by the retailer's own customer type a few lines further down.
                typeOfCustomer = "C";

                String mechanicTotalPoints = db.getMechanicTotalPoints(mRetailerList.get(position).getRetailerId(), typeOfCustomer);
                if (mechanicTotalPoints != null && mechanicTotalPoints.length() > 0) {
                    mechanicTotalPointsText.setText(mechanicTotalPoints);
                } else {
                    mechanicTotalPointsText.setText("0");
                }

                selectedRetailerLatitude = mRetailerList.get(position)
                        .getLatitude();
                selectedRetailerLongitude = mRetailerList.get(position)
                        .getLongitude();
                selectedRetailerAddress = mRetailerList.get(position)
                        .getAddress();
                selectedRetailerMarket = mRetailerList.get(position)
                        .getLocation();
                selectedRetailerCity = mRetailerList.get(position).getCityName();
                selectedRetailerState = mRetailerList.get(position).getStateName();
                typeOfCustomer = mRetailerList.get(position)
                        .getCustomerType();
                selectedRetailerSurvey = mRetailerList.get(position)
                        .getSurveyStatus();

                // Highlighting the row redraws the list, and getView then calls
                // updateRetailerDetailsView for this row, which writes the same fields into
                // SoloApplication a second time.
                mRetailersListAdatper.setSelectedPosition(position);

                // Survey status "C" hides the survey button. "I", "N", empty and null show it with
                // the green background when key "15" is on. Any other value leaves the button as
                // it was.
                if (!isAdhocOrder) {

                    if (mRetailerList.get(position).getSurveyStatus() != null) {

                        if (mRetailerList.get(position).getSurveyStatus()
                                .toString().equals("C")) {
                            survey.setVisibility(View.INVISIBLE);
                        } else if (mRetailerList.get(position)
                                .getSurveyStatus().toString().equals("I")) {
                            if (parameters
                                    .get("15")) {
                                survey.setVisibility(View.VISIBLE);
                                survey.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.green_button_bg));
                            } else {
                                survey.setVisibility(View.INVISIBLE);
                            }
                        } else if (mRetailerList.get(position)
                                .getSurveyStatus().toString().equals("N")) {
                            if (parameters
                                    .get("15")) {
                                survey.setVisibility(View.VISIBLE);
                                survey.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.green_button_bg));
                            } else {
                                survey.setVisibility(View.INVISIBLE);
                            }
                        } else if (mRetailerList.get(position)
                                .getSurveyStatus().toString().equals("")) {
                            if (parameters
                                    .get("15")) {
                                survey.setVisibility(View.VISIBLE);
                                survey.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.green_button_bg));
                            } else {
                                survey.setVisibility(View.INVISIBLE);
                            }
                        }

                    } else {
                        if (parameters
                                .get("15")) {
                            survey.setVisibility(View.VISIBLE);
                            survey.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.green_button_bg));
                        } else {
                            survey.setVisibility(View.INVISIBLE);
                        }
                        // The serial number buttons are hidden only when the survey status is
                        // null. Nothing in this handler shows them again.
                        serialNumberScanner.setVisibility(View.INVISIBLE);
                        serialNumberHistory.setVisibility(View.INVISIBLE);
                    }

                }

                app.setCityId(mRetailerList.get(position).getCityId());
                app.setStateId(mRetailerList.get(position).getStateId());
                app.setRetailerId(mRetailerList.get(position)
                        .getServerRetailerId());

                app.setRetailerName(mRetailerList.get(position).getName());
                app.setRetailerAddress(mRetailerList.get(position).getAddress());
                app.setRetailerContactPhone(mRetailerList.get(position)
                        .getContactPersonPhoneNumber());
                app.setRetailerMarket(mRetailerList.get(position).getLocation());
                app.setSelectedRetailerId(mRetailerList.get(position)
                        .getRetailerId());

                if (isLayoutSmall) {
                    setLayoutVisibility(2);
                }

                DBManager dbManager = app.getDbManager();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                Calendar cal = Calendar.getInstance();
                String checkDate = dateFormat.format(cal.getTime());
                String checkTime = timeFormat.format(cal.getTime());
                // Today's record, found by retailer id and date in yyyy-MM-dd form, decides which
                // button is enabled. After a check-in only check-out is allowed, after a check-out
                // only check-in, and with no record or an unknown type only check-in.
                CheckInCheckOutDAO checkInCheckOutDao = dbManager.getCheckInOutData(app.getRetailerId(), checkDate);

                if (checkInCheckOutDao != null) {
                    if (checkInCheckOutDao.getCheckInCheckOutTYPE() != null) {
                        if (checkInCheckOutDao.getCheckInCheckOutTYPE().equals(CheckInCheckOutDAO.CHECK_IN)) {
                            checkInbtn.setEnabled(false);
                            checkoutBtn.setEnabled(true);
                        } else if (checkInCheckOutDao.getCheckInCheckOutTYPE().equals(CheckInCheckOutDAO.CHECK_OUT)) {
                            checkoutBtn.setEnabled(false);
                            checkInbtn.setEnabled(true);
                        } else {
                            checkInbtn.setEnabled(true);
                            checkoutBtn.setEnabled(false);
                        }
                    } else {
                        checkInbtn.setEnabled(true);
                        checkoutBtn.setEnabled(false);
                    }

                } else {
                    checkInbtn.setEnabled(true);
                    checkoutBtn.setEnabled(false);
                }
            }
        });
        mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

        // 101 for check-in and 102 for check-out pass through checkInOutStart as the check_type
        // extra.
        checkInbtn = (Button) findViewById(R.id.check_in);
        checkInbtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                checkInOutStart(101);
            }

        });
        checkoutBtn = (Button) findViewById(R.id.check_out);
        checkoutBtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                checkInOutStart(102);

            }

        });
        // Hidden here and never shown by any branch of the refresh. Its click would open
        // CommentActivity with check_type 102.
        commentBtn = (Button) findViewById(R.id.comment_btn);
        commentBtn.setVisibility(View.GONE);
        commentBtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent goToComment = new Intent(RouteRetailer.this, CommentActivity.class);
                goToComment.putExtra("DistRet", typeOfCustomer);
                goToComment.putExtra("check_type", 102);
                startActivity(goToComment);
            }
        });

        // Created on every initView. Only the serial number sync acquires it.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "com.fennevex.mfclmsr");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(app);
        // clearLastUpdate defaults to true, so on the first launch the five checkpoint keys below
        // are blanked once. commit writes synchronously and sets the flag to false, so later
        // launches skip this block.
        boolean isFirstFullSync = sharedPrefs.getBoolean("clearLastUpdate", true);
        if (isFirstFullSync) {
            // Clear all sync date checkpoints
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("SchemelastUpdateddate", "");
            editor.putString("lstupdateDistributorStateWise2", "");
            editor.putString("lstupdateColormaster", "");
            editor.putString("TaglastUpdateddate", "");
            editor.putString("alwnclastUpdateddate", "");
            editor.putBoolean("clearLastUpdate", false);
            editor.commit();
            Log.i(TAG, "Preferences Cleared");
        }
    }

    /**
     * Non-cancelable reminder whose OK button only closes it. The order action is not retried
     * afterwards.
     */
    void showDialogPerformSurvey() {
        AlertDialog.Builder alert = new AlertDialog.Builder(RouteRetailer.this);
        alert.setTitle("Message");
        alert.setMessage("Please Perform The Survey First").setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        alert.create().show();
    }

    /**
     * ACTION_DIAL only fills the number into the dialer and places no call, so no call permission
     * is needed.
     */
    void toCallFunction(String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        startActivity(callIntent);
    }

    /**
     * NameNotFoundException means the package is not installed. The GET_ACTIVITIES flag only
     * enlarges the returned info, which is thrown away.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getApplicationContext().getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public void showMapFromCurrentLocationToRetailerLocation(
            final String sourceLatLng, final String destinationLatLng) {
        if (!sourceLatLng.equals("")) {

            if (isAppInstalled("com.google.android.apps.maps")) {
                String mapPath = webUrl + "saddr=" + sourceLatLng + "&daddr="
                        + destinationLatLng;
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(mapPath));
                intent.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                startActivity(intent);
            } else {
                String mapPath = webUrl + "saddr=" + sourceLatLng + "&daddr="
                        + destinationLatLng;
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(mapPath));
                startActivity(intent);
            }
            isBackPressedCalledFromParentCategoryList = true;
            if (!isScreenIsLarge) {
                // Sending through handler moves the view change to the main thread. That matters
                // because the timer task calls this method from its own thread.
                handler.sendEmptyMessage(SHOW_RETAILER_DETAIL_FLAG);
            }

        } else {
            if (isAppInstalled("com.google.android.apps.maps")) {
                String mapPath = webUrl + "saddr=" + sourceLatLng + "&daddr="
                        + destinationLatLng;
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(mapPath));
                intent.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                startActivity(intent);
            } else {
                String mapPath = webUrl + "q=" + destinationLatLng
                        + "&z=18&iwloc=1&output=embed";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(mapPath));
                startActivity(intent);
            }

            isBackPressedCalledFromParentCategoryList = true;
            if (!isScreenIsLarge) {
                handler.sendEmptyMessage(SHOW_RETAILER_DETAIL_FLAG);
            }

        }

    }

    /**
     * Reloads on every return to the screen, so changes made in child screens appear and the saved
     * selection is restored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadAndRefreshRetailerList();

    }

    /**
     * On a single-pane screen that shows details, back returns to the list instead of leaving. The
     * back-flag is cleared first so that setLayoutVisibility(1) takes the list branch. Leaving the
     * screen resets the saved selection to the first row.
     */
    @Override
    public void onBackPressed() {
        if (pdLocation != null) {
            if (pdLocation.isShowing()) {
                try {
                    pdLocation.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }

            }
        }

        if (isLayoutSmall) {
            if (isLayoutDetaileOpen) {

                if (isBackPressedCalledFromParentCategoryList) {
                    isBackPressedCalledFromParentCategoryList = false;
                    setLayoutVisibility(1);
                } else {
                    setLayoutVisibility(1);
                }
            } else {
                app.setSelectedRetailerPosition(0);
                super.onBackPressed();
            }
        } else {
            app.setSelectedRetailerPosition(0);
            super.onBackPressed();
        }
    }

    /**
     * Scans mRetailerList for the row whose server id equals the retailer id in SoloApplication.
     * With no match it returns 0, so the first row is selected. The fetch tasks use it when search
     * text is present, because the saved position may refer to the filtered list.
     */
    public int getSelectedPositionByRetailerId() {
        int pos = 0;
        for (int i = 0; i < mRetailerList.size(); i++) {
            if (mRetailerList.get(i).getServerRetailerId()
                    .equals(app.getRetailerId())) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Offers to open the system location settings. Either answer only closes the dialog, and the
     * flow that was blocked does not retry by itself.
     */
    private void dialogNoProvider() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage(
                        "Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    @SuppressWarnings("unused") final DialogInterface dialog,
                                    @SuppressWarnings("unused") final int id) {
                                startActivity(new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });

        builder.create().show();
    }

    /**
     * Despite its name, this resets the salesman name, session id and selected retailer, and marks
     * the salesman as logged out, all through SoloApplication's setters.
     */
    public void clearSharedPreferences() {
        app.setSalesmanName("");
        app.setSessionId("");
        app.setRetailerId("");
        app.setSalesmanLoggedIn(false);
    }

    /**
     * A network counts only when it is both available and connected or connecting. No active
     * network gives false.
     */
    public boolean IsInternetAvailable(Context ctx) {
        NetworkInfo info = null;
        try {

            connectivityManager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            info = connectivityManager.getActiveNetworkInfo();

            if (info != null) {

                if (info.isAvailable() && info.isConnectedOrConnecting()) {
                    connected = true;
                } else {
                    connected = false;
                }

            } else {
                connected = false;
            }

        } catch (Exception e) {
            Log.d("connectivity", e.toString());
        }
        return connected;

    }

    /**
     * Builds a full-screen dialog filled from mSelectedRetailerForDisplay, installs the input
     * filters, flags the stored mobile number if it is invalid, and saves through
     * SaveEditedRetailerDetails only when every check in the Save handler passes. Without a
     * displayed retailer it shows a notice instead.
     */
    public void showEditDetailsDialog() {

        if (mSelectedRetailerForDisplay != null) {
            dialogEditRetailer = new Dialog(this,
                    android.R.style.Theme_Light_NoTitleBar);

            dialogEditRetailer.setContentView(R.layout.edit_retailer_details_dialog);
            LinearLayout lin_edit_retailer_detail =(LinearLayout)dialogEditRetailer.findViewById(R.id.lin_edit_retailer_detail);
            lin_edit_retailer_detail.setBackgroundColor(getResources().getColor(R.color.bg_color));

            dialogEditRetailer.setTitle("Edit Retailer Contact Details");
            dialogEditRetailer.setCanceledOnTouchOutside(false);
            dialogEditRetailer.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            final EditText txtname = (EditText) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_txtname);
            final EditText edEmail = (EditText) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_edEmail);
            final EditText txtaddress = (EditText) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_edAddress);

            // Each filter tests the whole inserted chunk, so one bad character drops the entire
            // insertion: typing "A" passes, but pasting "AB#1" inserts nothing. Returning null
            // keeps the input as typed.
            InputFilter nameFilter = new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    if (!source.toString().matches("^[a-zA-Z0-9\\s]*$"))
                        return "";

                    return null;
                }
            };
            // AllCaps is applied first, so the name filter sees the upper-cased text.
            txtname.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                    nameFilter});

            // The address allows letters, digits, whitespace and the punctuation listed in the
            // pattern. The second contact name gets an identical filter below.
            InputFilter addressFilter = new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    if (!source.toString().matches("^[a-zA-Z0-9\\s-/,.]*$"))
                        return "";

                    return null;
                }
            };
            txtaddress.setFilters(new InputFilter[]{addressFilter});

            final TextView txtContPersonName = (TextView) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_txtContactPersonName);

            final EditText txtContPersonName2 = (EditText) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_txtContactPersonName2);

            InputFilter addressFilter2 = new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    if (!source.toString().matches("^[a-zA-Z0-9\\s-/,.]*$"))
                        return "";

                    return null;
                }
            };
            txtContPersonName2.setFilters(new InputFilter[]{addressFilter2});

            final EditText txtContPersonPhone = (EditText) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_edContactPersonPhone);

            final EditText txtContPersonPhone2 = (EditText) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_edContactPersonPhone2);

            final EditText edphone1 = (EditText) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_edphoneNo);
            final EditText edphone2 = (EditText) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_edphoneNo2);
            final EditText edlandline = (EditText) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_edlandline);

            final TextView txtPincode = (TextView) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_txtPincode);

            final TextView txtMarket = (TextView) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_txtMarket);
            final TextView edDOB = (TextView) dialogEditRetailer.findViewById(R.id.edit_retailer_txtDob);
            final RadioGroup rg_enrolMechanic = (RadioGroup) dialogEditRetailer.findViewById(R.id.enrol_mechanic);
            final RadioGroup radioGroup = rg_enrolMechanic;
            final RadioButton radioButton_no = (RadioButton) dialogEditRetailer.findViewById(R.id.enrol_no);
            final RadioButton radioButton_yes = (RadioButton) dialogEditRetailer.findViewById(R.id.enrol_yes);

            // The first contact person name is shown but cannot be edited. Only the second name is
            // sent with the save.
            txtContPersonName.setEnabled((false));

            // Rejects any character outside digits, whitespace and hyphen. It also rejects every
            // insertion once the field already holds more than 10 characters, so typing one key at
            // a time stops at 11. The landline and second phone fields share this filter.
            InputFilter landlineNumFilter = new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    if (!source.toString().matches("^[0-9\\s-]*$")
                            || dest.length() > 10)
                        return "";
                    return null;
                }
            };
            edlandline.setFilters(new InputFilter[]{landlineNumFilter});
            edphone2.setFilters(new InputFilter[]{landlineNumFilter});

            InputFilter mobileNumberFilter = new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    if (!source.toString().matches("^[0-9]*$"))
                        return "";
                    return null;
                }
            };
            // LengthFilter(15) runs before the digit check. Both filters keep no state, so one
            // array serves the mobile number and both contact phone fields.
            InputFilter[] FilterArray = new InputFilter[2];
            FilterArray[0] = new InputFilter.LengthFilter(15);
            FilterArray[1] = mobileNumberFilter;

            edphone1.setFilters(FilterArray);

            txtContPersonPhone.setFilters(FilterArray);
            txtContPersonPhone2.setFilters(FilterArray);

            InputFilter emailFilter = new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    if (!source.toString().matches("^[a-zA-Z0-9\\._@]*$"))
                        return "";

                    return null;
                }
            };
            edEmail.setFilters(new InputFilter[]{emailFilter});

            txtname.setText(mSelectedRetailerForDisplay.getName());
            edEmail.setText(mSelectedRetailerForDisplay.getEmail());
            edphone1.setText(mSelectedRetailerForDisplay.getPhoneNumber());
            edphone2.setText(mSelectedRetailerForDisplay.getPhoneNumber2());
            edlandline.setText(mSelectedRetailerForDisplay.getLandline());
            txtaddress.setText(mSelectedRetailerForDisplay.getAddress());
            txtPincode.setText(mSelectedRetailerForDisplay.getPincode());

            txtContPersonName.setText(mSelectedRetailerForDisplay
                    .getContactPersonName());

            txtContPersonName2.setText(mSelectedRetailerForDisplay
                    .getContactPersonName2());

            txtMarket.setText(mSelectedRetailerForDisplay.getLocation());
            txtContPersonPhone.setText(mSelectedRetailerForDisplay
                    .getContactPersonPhoneNumber());
            txtContPersonPhone2.setText(mSelectedRetailerForDisplay
                    .getContactPersonPhoneNumber2());
            edDOB.setText(mSelectedRetailerForDisplay.getDob());

            // Checks the stored mobile number when the dialog opens so an error icon already marks
            // it. Each later setError replaces the previous one, so an empty number ends up
            // showing the 10-15 digit message, and "98765 43210" ends with "Invalid Number".
            String enrolNomechanic = String.valueOf(edphone1.getText().toString());
            // An enrolment status of "Y" hides the No option and checks Yes, so an enrolled
            // retailer cannot be saved as not enrolled from here.
            if(db.getMechanicEnrolStatus(mSelectedRetailerForDisplay.getRetailerId(), typeOfCustomer).equals("Y"))
            {
                radioButton_no.setVisibility(View.GONE);
                radioButton_yes.setChecked(true);
            }
            else{
                radioButton_no.setVisibility(View.VISIBLE);
            }

            // Mirror the mobile number into an empty contact phone while typing
            if (txtContPersonPhone.getText().toString().equals("") || txtContPersonPhone.getText().toString().equals("0")) {
                edphone1.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clears the error shown at opening as soon as the user types in the
                        // mobile field.
                        if (edphone1.getError() != null) {
                            edphone1.setError(null);
                        }
                        if (s != null) {
                            txtContPersonPhone.setText(s.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                });

            }

            if (enrolNomechanic.length() == 0) {
                edphone1.setError(getErrorString("Mandatory Field"));
            }

            if (enrolNomechanic.length() < 10 || enrolNomechanic.length() > 15)
                edphone1.setError(getErrorString("Please enter 10-15 digits"));

            if (!enrolNomechanic.toString().matches("^[0-9]*$"))
                edphone1.setError(getErrorString("Invalid Number"));

            Button btnRetailerList = (Button) dialogEditRetailer
                    .findViewById(R.id.btn_retailer_list);
            btnRetailerList.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    new FetchDataForRetailer1().execute();
                }
            });

            Button btnEditRetailer = (Button) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_btnSave);

            // Runs every check even after one fails, so all bad fields get their error icon at
            // once. The final setError on a field wins, as in the checks run when the dialog
            // opens.
            btnEditRetailer.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    String email = edEmail.getText().toString();
                    String contPersonPhone = txtContPersonPhone.getText()
                            .toString();
                    String contPersonPhone2 = txtContPersonPhone2.getText()
                            .toString();

                    String mobileno = edphone1.getText().toString();
                    String landline = edphone2.getText().toString();
                    String landline1 = edlandline.getText().toString();

                    boolean validInput = true;
                    String name = txtname.getText().toString();
                    String contPersonName2 = txtContPersonName2.getText()
                            .toString();
                    if (contPersonName2.equals(""))
                        contPersonName2 = "";

                    if (name.length() == 0) {
                        txtname.setError(getErrorString("Mandatory Field"));
                        validInput = false;
                    }

                    if (mobileno.length() == 0) {
                        edphone1.setError(getErrorString("Mandatory Field"));
                        validInput = false;
                    }

                    // For example "123456789" (9 digits) fails this length check. "98765 43210"
                    // passes the length check at 11 characters, but the digit check then marks it
                    // invalid.
                    if (mobileno.length() < 10 || mobileno.length() > 15) {
                        edphone1.setError(getErrorString("Please enter 10-15 digits"));
                        validInput = false;
                    }

                    if (!mobileno.toString().matches("^[0-9]*$")) {
                        edphone1.setError(getErrorString("Invalid Number"));
                        validInput = false;
                    }

                    if (!landline.toString().matches("^[0-9\\s-]*$")) {
                        edphone2.setError(getErrorString("Invalid Number"));
                        validInput = false;
                    }
                    if (!landline1.toString().matches("^[0-9\\s-]*$")) {
                        edlandline.setError(getErrorString("Invalid Number"));
                        validInput = false;
                    }

                    // Email is optional. Only a non-empty trimmed value is tested against
                    // EMAIL_REGEX.
                    email = email.trim();
                    if (!email.equals("")
                            && !Pattern.matches(EMAIL_REGEX, email)) {
                        edEmail.setError(getErrorString("Invalid email address"));
                        validInput = false;
                    }

                    if (contPersonPhone.length() == 0) {
                        txtContPersonPhone.setError(getErrorString("Mandatory Field"));
                        validInput = false;
                    }

                    if (!contPersonPhone.toString().matches("^[0-9]*$")) {
                        txtContPersonPhone.setError(getErrorString("Invalid Number"));
                        validInput = false;
                    }

                    if ((contPersonPhone.length() < 10)
                            || (contPersonPhone.length() > 15)) {
                        txtContPersonPhone.setError(getErrorString("Please enter 10-15 digits"));
                        validInput = false;
                    }

                    // The second contact phone is optional. Both of its checks apply only when it
                    // is non-empty.
                    if (!contPersonPhone2.equals("")
                            && !contPersonPhone2.toString().matches("^[0-9]*$")) {
                        txtContPersonPhone2.setError(getErrorString("Invalid Number"));
                        validInput = false;
                    }

                    if (!contPersonPhone2.equals("")
                            && ((contPersonPhone2.length() < 10) || (contPersonPhone2
                            .length() > 15))) {
                        txtContPersonPhone2.setError(getErrorString("Please enter 10-15 digits"));
                        validInput = false;
                    }

                    // getCheckedRadioButtonId returns -1 when nothing is checked, which leaves
                    // enrolMechanic empty. Otherwise only the first character of the checked
                    // button's label is sent.
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    String enrolMechanic = "";
                    if (selectedId > 0) {
                        RadioButton radioButton = (RadioButton) dialogEditRetailer.findViewById(selectedId);
                        enrolMechanic = radioButton.getText().toString();

                        enrolMechanic = String.valueOf(enrolMechanic.substring(0, 1));
                    }

                    if (validInput) {
                        RetailerBean editedRetailer = new RetailerBean();
                        editedRetailer.setName(txtname.getText().toString());
                        editedRetailer.setAddress(txtaddress.getText()
                                .toString());
                        editedRetailer
                                .setContactPersonPhoneNumber(txtContPersonPhone
                                        .getText().toString());
                        editedRetailer.setPhoneNumber(edphone1.getText()
                                .toString());
                        editedRetailer.setEmail(edEmail.getText().toString());
                        editedRetailer
                                .setContactPersonPhoneNumber2(txtContPersonPhone2
                                        .getText().toString());
                        editedRetailer.setLandline(edlandline.getText().toString());
                        editedRetailer.setPhoneNumber2(edphone2.getText()
                                .toString());

                        editedRetailer.setAddedBySalesmanId(app.getSalesmanId());
                        editedRetailer
                                .setServerRetailerId(mSelectedRetailerForDisplay
                                        .getServerRetailerId());

                        editedRetailer.setContactPersonName2(contPersonName2);

                        editedRetailer.setEnrolMechanic(enrolMechanic);

                    // Each index in seletedItems is looked up in mSelectedRetailerList, so the
                    // pick-list dialog must have been used on the same list. Ticked ids 7 and 12
                    // give ",7,12", and substring(1) sends "7,12". With nothing ticked the empty
                    // string is sent.
                    List<RetailerBean> selectedRetailerList = new ArrayList<RetailerBean>();

                    for (int i = 0; i < seletedItems.size(); i++) {
                        RetailerBean retailerBean = new RetailerBean();

                        Log.i("check", "selected::" + String.valueOf(seletedItems.get(i)));

                        String selectedId1 = mSelectedRetailerList.get(seletedItems.get(i)).getRetailerId();
                        retailerBean.setRetailerId(selectedId1);

                        selectedRetailerList.add(retailerBean);
                    }
                    selectedRetailerId = "";
                    for (int j = 0; j < selectedRetailerList.size(); j++) {

                        String retailerId = selectedRetailerList.get(j).getRetailerId();
                        selectedRetailerId = selectedRetailerId + "," + retailerId;
                    }

                    if (selectedRetailerId.equals("")) {
                        editedRetailer.setSelectedRetailerId(selectedRetailerId);
                    } else {
                        editedRetailer.setSelectedRetailerId(selectedRetailerId.substring(1));
                    }

                        // Saving runs on a worker thread. The dialog stays open until
                        // showEditResponse closes it after a successful save.
                        new SaveEditedRetailerDetails().execute(editedRetailer);

                    } else {
                        Toast.makeText(
                                RouteRetailer.this,
                                "Invalid Inputs Please check red icons...",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
            Button cancelDialog = (Button) dialogEditRetailer
                    .findViewById(R.id.edit_retailer_btnCancel);

            cancelDialog.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (dialogEditRetailer != null) {
                        dialogEditRetailer.dismiss();
                    }

                }
            });
            dialogEditRetailer.show();

        } else {

            final AlertDialog.Builder cancelalert = new AlertDialog.Builder(
                    this);
            cancelalert.setTitle("Attention");
            cancelalert.setMessage("No Retailer selected");
            cancelalert.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {

                            dialog.dismiss();

                        }
                    });
            cancelalert.show();

        }

    }

    /**
     * Only a success closes the edit dialog and moves on. A failure just closes the alert and
     * leaves the dialog's input in place for another try.
     */
    void showEditResponse(String title, String msg, final boolean isSuccess) {
        AlertDialog.Builder alert = new AlertDialog.Builder(RouteRetailer.this);
        alert.setTitle(title);

        alert.setMessage(msg).setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (isSuccess) {
                            dialog.dismiss();
                            if (dialogEditRetailer != null && dialogEditRetailer.isShowing()) {
                                dialogEditRetailer.dismiss();
                            }

                            // Key "11" chooses ParentCategoryList. Otherwise the colour dialog
                            // order screen opens with the DistRet extra.
                            if (isTakeOrderClicked) {
                                if (parameters
                                        .get("11")) {
                                    Intent parentCateListIntent = new Intent(
                                            RouteRetailer.this,
                                            ParentCategoryList.class);
                                    startActivity(parentCateListIntent);
                                } else {
                                    Intent colorDialogIntent = new Intent(
                                            RouteRetailer.this,
                                            TakeOrderColorDialogManage.class);
                                    // A non-empty retailer distributor id on the row at pos adds
                                    // checkId "AD" and that id to the intent. Any exception while
                                    // reading it leaves the intent without them.
                                    String retDistId = "";
                                    try {
                                        retDistId = mRetailerList.get(pos)
                                                .getRetailerDistributorId();

                                        if (retDistId != null
                                                && !retDistId.equals("")) {
                                            colorDialogIntent.putExtra(
                                                    "checkId", "AD");
                                            colorDialogIntent.putExtra(
                                                    "retDistributorId",
                                                    retDistId);
                                        }
                                    } catch (Exception e) {

                                    }

                                    colorDialogIntent.putExtra("DistRet",
                                            typeOfCustomer);
                                    startActivity(colorDialogIntent);
                                }
                            } else {
                                // Without the take-order flag, the route list is reloaded from the
                                // database so the edited details appear.
                                new FetchRetailerListByRouteId().execute();
                            }

                            if (isLayoutSmall) {
                                setLayoutVisibility(1);
                            }
                        } else {
                            dialog.dismiss();
                        }

                    }
                });
        alert.show();
    }

    /**
     * Non-cancelable prompt whose only button opens the edit dialog for the displayed retailer.
     */
    void showUpdateMobileDialog(String mechanicName, String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(mechanicName);
        alert.setMessage(msg);
        alert.setPositiveButton("Update Details", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showEditDetailsDialog();
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Wraps the message in a black foreground span so setError shows it in black whatever text
     * colour the error popup has by default.
     */
    SpannableStringBuilder getErrorString(String errorStr) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(
                Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
                errorStr);
        ssbuilder.setSpan(fgcspan, 0, errorStr.length(), 0);
        return ssbuilder;
    }

    /**
     * Central sync of the detail panel and SoloApplication with one retailer. The search watcher
     * calls it with null, and getView calls it for the highlighted row. null blanks every field,
     * empties the retailer id and hides the survey button. It does not touch the selectedRetailer
     * fields that the map, survey and order buttons read.
     */
    void updateRetailerDetailsView(RetailerBean retailerBean) {
        mSelectedRetailerForDisplay = retailerBean;
        if (retailerBean == null) {
            txtretailerName.setText("Please Select a Retailer");
            txtretailerAddress.setText("");
            txtretailerContPhn1.setText("");
            txtretailerContPhn2.setText("");
            txtretailerContName.setText("");
            txtretailerPhn1.setText("");
            txtretailerPhn2.setText("");
            txtretailerlandline.setText("");
            txtretailerEmail.setText("");
            mechanicTotalPointsText.setText("");
            mechanicEnrollmentText.setText("");
            app.setRetailerId("");
            survey.setVisibility(View.INVISIBLE);
        } else {
            txtretailerName.setText(retailerBean.getName());
            txtretailerAddress.setText(retailerBean.getAddress());
            txtretailerContPhn1.setText(retailerBean
                    .getContactPersonPhoneNumber());
            txtretailerContPhn2.setText((retailerBean
                    .getContactPersonPhoneNumber2()));
            txtretailerContName.setText(retailerBean.getContactPersonName());
            txtretailerPhn1.setText(retailerBean.getPhoneNumber());
            txtretailerPhn2.setText(retailerBean.getPhoneNumber2());
            txtretailerlandline.setText((retailerBean.getLandline()));
            txtretailerEmail.setText(retailerBean.getEmail());
            mechanicEnrollmentText.setText(retailerBean.getEnrollmentNumber());

            // Missing or empty points are shown as "0". The lookup uses typeOfCustomer as it
            // stands at the time of the call.
            String mechanicTotalPoints = db.getMechanicTotalPoints(retailerBean.getRetailerId(), typeOfCustomer);
            if (mechanicTotalPoints != null && mechanicTotalPoints.length() > 0) {
                mechanicTotalPointsText.setText(mechanicTotalPoints);
            } else {
                mechanicTotalPointsText.setText("0");
            }

            // Same survey rules as in the tap handler, skipped entirely in adhoc mode.
            if (!isAdhocOrder) {
                if (retailerBean.getSurveyStatus() != null) {
                    if (retailerBean.getSurveyStatus().toString().equals("C")) {
                        survey.setVisibility(View.INVISIBLE);
                    } else if (retailerBean.getSurveyStatus().toString()
                            .equals("I")) {
                        if (parameters
                                .get("15")) {
                            survey.setVisibility(View.VISIBLE);
                            survey.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.green_button_bg));
                        } else {
                            survey.setVisibility(View.INVISIBLE);
                        }
                    } else if (retailerBean.getSurveyStatus().toString()
                            .equals("N")) {
                        if (parameters
                                .get("15")) {
                            survey.setVisibility(View.VISIBLE);
                            survey.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.green_button_bg));
                        } else {
                            survey.setVisibility(View.INVISIBLE);
                        }
                    } else if (retailerBean.getSurveyStatus().toString()
                            .equals("")) {
                        if (parameters
                                .get("15")) {
                            survey.setVisibility(View.VISIBLE);
                            survey.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.green_button_bg));
                        } else {
                            survey.setVisibility(View.INVISIBLE);
                        }
                    }

                } else {
                    if (parameters
                            .get("15")) {
                        survey.setVisibility(View.VISIBLE);
                        survey.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.green_button_bg));
                    } else {
                        survey.setVisibility(View.INVISIBLE);
                    }

                }

            }

            app.setCityId(retailerBean.getCityId());
            app.setStateId(retailerBean.getStateId());
            app.setRetailerId(retailerBean.getServerRetailerId());
            app.setRetailerName(retailerBean.getName());
            app.setRetailerAddress(retailerBean.getAddress());
            app.setRetailerContactPhone(retailerBean
                    .getContactPersonPhoneNumber());
            app.setRetailerMarket(retailerBean.getLocation());

        }
    }

    /**
     * ArrayAdapter over retailers with one highlighted row and a search filter. retailerList is
     * what getView draws, originalList is the unfiltered copy every search starts from, and the
     * list given to super is the one that clear and add rewrite.
     */
    public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {
        Context context;
        int resource;
        String retailerName;
        String retailerAddress;
        String retailerLocation;
        private ArrayList<RetailerBean> retailerList;
        private ArrayList<RetailerBean> originalList;
        private CustomerFilter filter;

        /**
         * ArrayAdapter keeps the list passed to super, which is mRetailerList in this class.
         * retailerList and originalList are copies made here, so filtering never shrinks
         * originalList.
         */
        public RetailersListAdatper(Context context, int resource,
                                    List<RetailerBean> objects) {
            super(context, resource, objects);

            this.context = context;
            this.resource = resource;

            retailerList = new ArrayList<RetailerBean>();

            retailerList.addAll(objects);

            originalList = new ArrayList<RetailerBean>();
            originalList.addAll(retailerList);

        }

        /**
         * Starts at 0, the first row. -1 means no row is highlighted, which the search watcher
         * sets.
         */
        private int selectedPos = 0;

        /**
         * notifyDataSetChanged redraws the list, and drawing the matching row calls
         * updateRetailerDetailsView, so this also refreshes the detail panel and SoloApplication.
         */
        public void setSelectedPosition(int pos) {
            selectedPos = pos;
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPos;
        }

        /**
         * Reuses convertView and its ViewHolder when given, and inflates and tags a new one only
         * the first time. Values come from retailerList, so position must be an index into the
         * filtered rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            View v = convertView;

            if (v == null) {
                holder = new ViewHolder();
                LayoutInflater vi = ((Activity) getContext())
                        .getLayoutInflater();

                v = vi.inflate(resource, parent, false);

                holder.txtRetailerName = (TextView) v.findViewById(R.id.retailer_name);
                holder.txtRetailerAddress = (TextView) v.findViewById(R.id.retailer_address);
                holder.txtRetailerLocation = (TextView) v.findViewById(R.id.retailer_location);
                holder.txtEnrollNumber = (TextView) v.findViewById(R.id.txt_enrollment_number);

                holder.root = (RelativeLayout) v.findViewById(R.id.retailer_list_item_root);

                holder.txtcutomer_type = (TextView) v.findViewById(R.id.txt_customer_type);

                v.setTag(holder);
            }

            retailerName = retailerList.get(position).getName();
            retailerAddress = retailerList.get(position).getAddress();
            retailerLocation = retailerList.get(position).getLocation();

            ViewHolder holder1 = (ViewHolder) v.getTag();

            holder1.txtRetailerName.setText(retailerName);
            holder1.txtRetailerAddress.setText(retailerAddress);
            holder1.txtRetailerLocation.setText(retailerLocation);

            holder1.txtcutomer_type.setText(retailerList.get(position).getCustomerType());
            // The customer type is set but always hidden in the row.
            holder1.txtcutomer_type.setVisibility(View.GONE);

            holder1.txtEnrollNumber.setText(retailerList.get(position).getEnrollmentNumber());

            // Drawing the highlighted row has a side effect: it pushes that retailer into the
            // detail panel and into SoloApplication. Other rows get the normal colours only.
            if (selectedPos == position) {
                holder1.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_selected));
                holder1.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color_white));
                holder1.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color_white));
                holder1.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color_white));
                holder1.txtEnrollNumber.setTextColor(context.getResources().getColor(R.color.txt_color_white));

                updateRetailerDetailsView(retailerList.get(position));
            } else {
                holder1.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_normal));
                holder1.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color));
                holder1.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color));
                holder1.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color));
                holder1.txtEnrollNumber.setTextColor(context.getResources().getColor(R.color.txt_color));
            }

            return v;
        }

        /**
         * Created on first use and reused for every later search.
         */
        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new CustomerFilter();
            }
            return filter;
        }

        class ViewHolder {
            public TextView txtRetailerName;
            public TextView txtRetailerAddress;
            public TextView txtEnrollNumber;
            public TextView txtRetailerLocation;
            public TextView txtcutomer_type;
            public RelativeLayout root;
        }

        /**
         * performFiltering runs on a worker thread and only reads originalList. publishResults
         * applies the result on the UI thread.
         */
        private class CustomerFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive substring match on name, phone number, enrollment number and
                // location. For example, "12" matches a location of "Sector 12". A non-empty
                // result gets a fresh list, and an empty constraint returns originalList itself.
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                if (constraint != null && constraint.toString().length() > 0) {
                    ArrayList<RetailerBean> filteredItems = new ArrayList<RetailerBean>();

                    for (int i = 0, l = originalList.size(); i < l; i++) {
                        RetailerBean sk = originalList.get(i);

                        if (sk.getName().toLowerCase().contains(constraint)
                                || sk.getPhoneNumber().toLowerCase()
                                .contains(constraint)
                                || sk.getEnrollmentNumber().toLowerCase()
                                .contains(constraint)
                                || sk.getLocation().toLowerCase()
                                .contains(constraint))
                            filteredItems.add(sk);
                    }

                    result.count = filteredItems.size();
                    result.values = filteredItems;
                } else {
                    synchronized (this) {
                        result.values = originalList;
                        result.count = originalList.size();
                    }
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // retailerList takes the result. clear and add then rebuild the adapter's own
                // list, mRetailerList, with the same rows, so positions from the tap handler point
                // at the filtered rows. With an empty search retailerList becomes originalList
                // itself.
                retailerList = (ArrayList<RetailerBean>) results.values;
                notifyDataSetChanged();
                clear();
                int count = retailerList.size();
                for (int i = 0; i < count; i++) {
                    add((RetailerBean) retailerList.get(i));
                }
                notifyDataSetInvalidated();

            }

        }

    }

    /**
     * Runs on every resume and after some child screens return. It puts a single-pane layout back
     * on its list (or on details when the back-flag is set), takes focus from the search box,
     * decides the mode, sets button visibility for it and starts the matching fetch task. The
     * fetch finishes later, after these visibility changes.
     */
    private void loadAndRefreshRetailerList() {
        if (isLayoutSmall) {
            setLayoutVisibility(1);
        }
        isTakeOrderClicked = false;
        // Focus moves to the main layout so that the search box does not keep focus when the
        // screen returns.
        retailerSearch.clearFocus();
        mainLayout.requestFocus();

        Intent intent = getIntent();

        // A value in the intent wins and is saved into SoloApplication. Without one the saved
        // value is reused, and only that path handles ADD_NEW_RETAILER_ORDER.
        if (intent.getStringExtra(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER) != null) {
            TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER = intent
                    .getStringExtra(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER);

            // Route mode loads the route's "C" retailers and sets each button from its key.
            if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER
                    .equals(ROUTE_ORDER)) {
                app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ROUTE_ORDER);
                new FetchRetailerListByRouteId().execute();

                if (parameters.get("40")) {
                    takeOrder.setVisibility(View.VISIBLE);
                } else {
                    takeOrder.setVisibility(View.GONE);
                }

                if (parameters.get("41")) {
                    noOrder.setVisibility(View.VISIBLE);
                } else {
                    noOrder.setVisibility(View.GONE);
                }

                if (parameters
                        .get("42")) {
                    OrderHistory.setVisibility(View.VISIBLE);
                } else {
                    OrderHistory.setVisibility(View.GONE);
                }

                // In route mode key "43" shows the map button only for customer type "D".
                if (parameters
                        .get("43")) {
                    showOnMap.setVisibility(View.GONE);
                    if (typeOfCustomer.equals("D")) {
                        showOnMap.setVisibility(View.VISIBLE);
                    }
                } else {
                    showOnMap.setVisibility(View.GONE);
                }

                // In route mode, opening stock, payment collection, sales return, comm feed and
                // market intelligence end up hidden for every value of keys "44", "33", "35", "51"
                // and "52". Comm feed alone is INVISIBLE, not GONE, when key "51" is off.
                if (parameters.get("44")) {
                    openingStock.setVisibility(View.GONE);
                    if (typeOfCustomer.equals("D")) {
                        openingStock.setVisibility(View.GONE);
                    }
                } else {
                    openingStock.setVisibility(View.GONE);
                }

                if (parameters
                        .get("33")) {
                    paymentCollection.setVisibility(View.GONE);
                    if (typeOfCustomer.equals("D")) {
                        paymentCollection.setVisibility(View.GONE);
                    }
                } else {
                    paymentCollection.setVisibility(View.GONE);
                }

                if (parameters.get("35")) {
                    salesRetrun.setVisibility(View.GONE);
                    if (typeOfCustomer.equals("D")) {
                        salesRetrun.setVisibility(View.GONE);
                    }
                } else {
                    salesRetrun.setVisibility(View.GONE);
                }

                if (parameters
                        .get("51")) {
                    _retailerCommfeed.setVisibility(View.GONE);
                    if (typeOfCustomer.equals("D")) {
                        _retailerCommfeed.setVisibility(View.GONE);
                    }
                } else {
                    _retailerCommfeed.setVisibility(View.INVISIBLE);
                }

                if (parameters
                        .get("52")) {
                    _retailerMarketIntelligence.setVisibility(View.GONE);
                    if (typeOfCustomer.equals("D")) {
                        _retailerMarketIntelligence.setVisibility(View.GONE);
                    }
                } else {
                    _retailerMarketIntelligence.setVisibility(View.GONE);
                }

                // Check-in and check-out are shown only for customer type "D".
                if (typeOfCustomer.equals("D")) {
                    checkInbtn.setVisibility(View.VISIBLE);
                    checkoutBtn.setVisibility(View.VISIBLE);
                } else {
                    checkInbtn.setVisibility(View.GONE);
                    checkoutBtn.setVisibility(View.GONE);
                }
            } else if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER
                    .equals(ADHOC_ORDER)) {
                // Adhoc mode loads all retailers of the logged-in salesman and hides everything
                // except take order, no order and order history. Setting isAdhocOrder keeps the
                // survey button hidden during later row taps.
                app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ADHOC_ORDER);
                new FetchRetailerList().execute();

                if (parameters.get("40")) {
                    takeOrder.setVisibility(View.VISIBLE);
                } else {
                    takeOrder.setVisibility(View.GONE);
                }

                if (parameters
                        .get("42")) {
                    OrderHistory.setVisibility(View.VISIBLE);
                } else {
                    OrderHistory.setVisibility(View.GONE);
                }

                noOrder.setVisibility(View.VISIBLE);
                survey.setVisibility(View.INVISIBLE);
                btnEditDetails.setVisibility(View.GONE);
                showOnMap.setVisibility(View.GONE);
                openingStock.setVisibility(View.GONE);
                paymentCollection.setVisibility(View.GONE);
                salesRetrun.setVisibility(View.GONE);
                _retailerCommfeed.setVisibility(View.INVISIBLE);
                _retailerMarketIntelligence.setVisibility(View.GONE);
                checkInbtn.setVisibility(View.GONE);
                checkoutBtn.setVisibility(View.GONE);
                commentBtn.setVisibility(View.GONE);
                serialNumberScanner.setVisibility(View.GONE);
                serialNumberHistory.setVisibility(View.GONE);
                giftDelivery.setVisibility(View.GONE);
                welcomeGift.setVisibility(View.GONE);

                isAdhocOrder = true;
            }
        } else {
            // Nothing is done when SoloApplication holds no type either. The list then stays as it
            // was.
            TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER = app
                    .getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder();

            if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER != null) {

                if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER
                        .equals(ROUTE_ORDER)) {
                    app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ROUTE_ORDER);
                    new FetchRetailerListByRouteId().execute();

                    commentBtn.setVisibility(View.GONE);

                    // Unlike the intent path, this path first makes the edit and survey buttons
                    // visible, and only then runs the key checks.
                    btnEditDetails.setVisibility(View.VISIBLE);
                    survey.setVisibility(View.VISIBLE);

                    if (parameters
                            .get("40")) {
                        takeOrder.setVisibility(View.VISIBLE);
                    } else {
                        takeOrder.setVisibility(View.GONE);
                    }

                    if (parameters
                            .get("41")) {
                        noOrder.setVisibility(View.VISIBLE);
                    } else {
                        noOrder.setVisibility(View.GONE);
                    }

                    if (parameters
                            .get("42")) {
                        OrderHistory.setVisibility(View.VISIBLE);
                    } else {
                        OrderHistory.setVisibility(View.GONE);
                    }

                    if (parameters
                            .get("43")) {
                        showOnMap.setVisibility(View.GONE);
                        if (typeOfCustomer.equals("D")) {
                            showOnMap.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showOnMap.setVisibility(View.GONE);
                    }

                    if (parameters
                            .get("44")) {
                        openingStock.setVisibility(View.GONE);
                        if (typeOfCustomer.equals("D")) {
                            openingStock.setVisibility(View.GONE);
                        }
                    } else {
                        openingStock.setVisibility(View.GONE);
                    }

                    if (parameters
                            .get("33")) {
                        paymentCollection.setVisibility(View.GONE);
                        if (typeOfCustomer.equals("D")) {
                            paymentCollection.setVisibility(View.GONE);
                        }
                    } else {
                        paymentCollection.setVisibility(View.GONE);
                    }

                    if (parameters
                            .get("35")) {
                        salesRetrun.setVisibility(View.GONE);
                        if (typeOfCustomer.equals("D")) {
                            salesRetrun.setVisibility(View.GONE);
                        }
                    } else {
                        salesRetrun.setVisibility(View.GONE);
                    }

                    if (parameters
                            .get("51")) {
                        _retailerCommfeed.setVisibility(View.GONE);
                        if (typeOfCustomer.equals("D")) {
                            _retailerCommfeed
                                    .setVisibility(View.INVISIBLE);
                        }

                    } else {
                        _retailerCommfeed.setVisibility(View.INVISIBLE);
                    }
                    if (parameters
                            .get("52")) {
                        _retailerMarketIntelligence
                                .setVisibility(View.GONE);
                        if (typeOfCustomer.equals("D")) {
                            _retailerMarketIntelligence
                                    .setVisibility(View.GONE);
                        }
                    } else {
                        _retailerMarketIntelligence
                                .setVisibility(View.GONE);
                    }
                    if (typeOfCustomer.equals("D")) {
                        checkInbtn.setVisibility(View.VISIBLE);
                        checkoutBtn.setVisibility(View.VISIBLE);
                    } else {
                        checkInbtn.setVisibility(View.GONE);
                        checkoutBtn.setVisibility(View.GONE);
                    }
                } else if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER.equals(ADHOC_ORDER)) {
                    // Same adhoc set-up as the intent path. It also hides comm feed with GONE
                    // rather than INVISIBLE, and check-in and check-out are hidden for both
                    // customer types.
                    app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ADHOC_ORDER);
                    new FetchRetailerList().execute();
                    if (parameters.get("40")) {
                        takeOrder.setVisibility(View.VISIBLE);
                    } else {
                        takeOrder.setVisibility(View.GONE);
                    }
                    if (parameters.get("42")) {
                        OrderHistory.setVisibility(View.VISIBLE);
                    } else {
                        OrderHistory.setVisibility(View.GONE);
                    }
                    noOrder.setVisibility(View.VISIBLE);

                    survey.setVisibility(View.INVISIBLE);

                    btnEditDetails.setVisibility(View.GONE);
                    showOnMap.setVisibility(View.GONE);
                    openingStock.setVisibility(View.GONE);
                    paymentCollection.setVisibility(View.GONE);
                    salesRetrun.setVisibility(View.GONE);
                    _retailerMarketIntelligence.setVisibility(View.GONE);
                    _retailerCommfeed.setVisibility(View.GONE);
                    giftDelivery.setVisibility(View.GONE);
                    welcomeGift.setVisibility(View.GONE);


                    isAdhocOrder = true;

                    if (typeOfCustomer.equals("D")) {
                        checkInbtn.setVisibility(View.GONE);
                        checkoutBtn.setVisibility(View.GONE);
                    } else {
                        checkInbtn.setVisibility(View.GONE);
                        checkoutBtn.setVisibility(View.GONE);
                    }
                    commentBtn.setVisibility(View.GONE);
                    serialNumberScanner.setVisibility(View.GONE);
                    serialNumberHistory.setVisibility(View.GONE);

                } else if (TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER
                        .equals(ADD_NEW_RETAILER_ORDER)) {
                    // This screen closes and NewRetailerDetail opens instead, so no list is loaded
                    // on this path.
                    app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ADD_NEW_RETAILER_ORDER);
                    Intent intentCreateRetailer = new Intent(
                            RouteRetailer.this, NewRetailerDetail.class);
                    finish();
                    intentCreateRetailer
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentCreateRetailer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentCreateRetailer);
                }
            }
        }
    }

    // 1 shows the retailer list, 2 shows the retailer details
    private void setLayoutVisibility(int flag) {
        // Any call marks the layout as single-pane. Outside initView every call is guarded by
        // isLayoutSmall, so large screens never get here. Weights 10 and 0 give one pane the whole
        // width.
        isLayoutSmall = true;
        switch (flag) {
            case 1:
                // With the back-flag set, flag 1 shows details just like flag 2, but leaves
                // isLayoutDetaileOpen unchanged.
                if (isBackPressedCalledFromParentCategoryList) {
                    list_and_select_retailer
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
                    list_and_select_retailer.setVisibility(View.GONE);
                    scroll_retailer_detail
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 10));
                    scroll_retailer_detail.setVisibility(View.VISIBLE);
                    whichLayoutOpened = 1;
                } else {
                    list_and_select_retailer
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 10));
                    list_and_select_retailer.setVisibility(View.VISIBLE);

                    scroll_retailer_detail
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
                    scroll_retailer_detail.setVisibility(View.GONE);

                    isLayoutDetaileOpen = false;
                    whichLayoutOpened = 1;
                }
                break;
            // Shows details and records that fact for onBackPressed.
            case 2:
                list_and_select_retailer
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                0, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
                list_and_select_retailer.setVisibility(View.GONE);
                scroll_retailer_detail
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                0, ViewGroup.LayoutParams.WRAP_CONTENT, 10));
                scroll_retailer_detail.setVisibility(View.VISIBLE);
                isLayoutDetaileOpen = true;
                whichLayoutOpened = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Returns null on large screens, where initView never assigns the scroll view.
     */
    public ScrollView getScroll_retailer_detail() {
        return scroll_retailer_detail;
    }

    /**
     * OK-only alert saying the user is not authorized for a module and should contact the admin.
     */
    private void contactToAdmin() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Acme Field Force...");
        alert.setMessage("You are not authorized for this module.Please contact your Admin.");
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Sends the logout request off the UI thread and parses the XML reply with LogoutHandler.
     * onPostExecute uses the status to decide whether the session is cleared.
     */
    class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(RouteRetailer.this);
            pd.setTitle("Logout...");
            pd.setMessage("Please wait...");
            pd.show();

            super.onPreExecute();
        }

        @Override
        protected ResponseStatus doInBackground(Void... arg0) {
            try {
                // A network failure opens ErrorScreen from the worker thread and then returns
                // null. Parse and other failures are only logged and also return null.
                String resp = con.getLogoutXML();

                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                try {
                    // Turning off external entities keeps the parser from loading any outside
                    // resource named in the reply.
                    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException e) {
                    // the parser does not support these features and keeps its defaults
                }
                LogoutHandler logoutHandler = new LogoutHandler();
                xr.setContentHandler(logoutHandler);

                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(resp));
                xr.parse(is);

                return logoutHandler.getStatus();

            } catch (ClientProtocolException ee) {
                ee.printStackTrace();
                Log.printStackTrack(ee);
                Intent intent = new Intent(RouteRetailer.this,ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);
            } catch (IOException ee) {
                ee.printStackTrace();
                Log.printStackTrack(ee);
                Intent intent = new Intent(RouteRetailer.this,ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);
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

            return null;
        }

        @Override
        protected void onPostExecute(ResponseStatus result) {

            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }

                }
            }
            if (result != null) {
                // Status 0 opens Dashboard with "LOGOUT", clears the daily sync checkpoint table,
                // finishes this screen, and then clears the session fields. A null result, from
                // any exception, dismisses the dialog and says that the logout failed.
                if (result.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {

                    Intent goIntent = new Intent(RouteRetailer.this,
                            Dashboard.class);
                    goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    goIntent.putExtra("LOGOUT", true);
                    startActivity(goIntent);

                    DBManager dbManager = app.getDbManager();
                    dbManager.clearDailySyncCheckPointTable();

                    finish();

                    clearSharedPreferences();

                } else {
                    ErrorCode errorCode = new ErrorCode();
                    String errorMessage = errorCode.getErrorString(result
                            .getStatusCode());
                    Intent intent = new Intent(RouteRetailer.this,ErrorScreen.class);
                    intent.putExtra("title", "Message");
                    intent.putExtra("description", errorMessage);
                    intent.putExtra("savedCode", "");
                    startActivity(intent);
                }
            } else {
                Toast.makeText(RouteRetailer.this, "Logout failed. Please try again.", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Loads the "C" retailers of routeId on a worker thread and does all view work in
     * onPostExecute on the UI thread. An empty or null result shows a message whose OK button
     * closes this screen.
     */
    class FetchRetailerListByRouteId extends AsyncTask<String, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(RouteRetailer.this);
            pd.setMessage("Please wait...");
            pd.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            SoloApplication app = (SoloApplication) getApplication();
            DBManager db = app.getDbManager();

            mRetailerList = db.getRetailerListByRouteIdForShow(routeId,
                    "C");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {

                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            }

            // Restores the previous selection: the saved position when the search box is empty,
            // otherwise the row whose server id matches the retailer id in SoloApplication. The
            // chosen pos is used directly with mRetailerList.get, so it must be below the list's
            // size.
            if ((mRetailerList != null && mRetailerList.size() != 0)) {

                int pos;
                if (retailerSearch.getText().toString().equals("")) {
                    pos = app.getSelectedRetailerPosition();
                } else {
                    pos = getSelectedPositionByRetailerId();
                }
                mSelectedRetailerForDisplay = mRetailerList.get(pos);
                // A new adapter is built on every reload, so its highlight starts from pos, which
                // is set just below.
                mRetailersListAdatper = new RetailersListAdatper(
                        RouteRetailer.this, R.layout.route_retailer_list_item,
                        mRetailerList);
                listview.setSelected(true);

                app.setSelectedRetailerId(mRetailerList.get(pos).getRetailerId());
                listview.setAdapter(mRetailersListAdatper);
                mRetailersListAdatper.setSelectedPosition(pos);
                listview.setSelection(pos);

                txtretailerName.setText(mRetailerList.get(pos).getName());
                txtretailerAddress
                        .setText(mRetailerList.get(pos).getAddress());
                txtretailerContPhn1.setText(mRetailerList.get(pos)
                        .getContactPersonPhoneNumber());
                txtretailerContPhn2.setText((mRetailerList.get(pos)
                        .getContactPersonPhoneNumber2()));

                txtretailerContName.setText(mRetailerList.get(pos)
                        .getContactPersonName());
                txtretailerPhn1
                        .setText(mRetailerList.get(pos).getPhoneNumber());
                txtretailerPhn2.setText(mRetailerList.get(pos).getPhoneNumber2());
                txtretailerlandline.setText(mRetailerList.get(pos)
                        .getLandline());
                txtretailerEmail.setText(mRetailerList.get(pos).getEmail());
                mechanicEnrollmentText.setText(mRetailerList.get(pos).getEnrollmentNumber());

                // The points lookup uses typeOfCustomer as it stands, which is the customer type
                // of the row tapped last, or the DistRet extra before any tap.
                String mechanicTotalPoints = db.getMechanicTotalPoints(mRetailerList.get(pos).getRetailerId(), typeOfCustomer);
                if (mechanicTotalPoints != null && mechanicTotalPoints.length() > 0) {
                    mechanicTotalPointsText.setText(mechanicTotalPoints);
                } else {
                    mechanicTotalPointsText.setText("0");
                }

                app.setCityId(mRetailerList.get(pos).getCityId());
                app.setStateId(mRetailerList.get(pos).getStateId());
                app.setRetailerId(mRetailerList.get(pos).getServerRetailerId());

                app.setRetailerName(mRetailerList.get(pos).getName());
                app.setRetailerAddress(mRetailerList.get(pos).getAddress());
                app.setRetailerContactPhone(mRetailerList.get(pos).getContactPersonPhoneNumber());

                app.setRetailerMarket(mRetailerList.get(pos).getLocation());
                selectedRetailerLatitude = mRetailerList.get(pos)
                        .getLatitude();
                selectedRetailerLongitude = mRetailerList.get(pos)
                        .getLongitude();
                selectedRetailerAddress = mRetailerList.get(pos).getAddress();
                selectedRetailerMarket = mRetailerList.get(pos).getLocation();
                selectedRetailerCity = mRetailerList.get(pos).getCityName();
                selectedRetailerState = mRetailerList.get(pos).getStateName();
                selectedRetailerSurvey = mRetailerList.get(pos)
                        .getSurveyStatus();

                DBManager dbManager = app.getDbManager();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                Calendar cal = Calendar.getInstance();
                String checkDate = dateFormat.format(cal.getTime());
                String checkTime = timeFormat.format(cal.getTime());
                // Same rule as the tap handler: today's record enables exactly one of check-in and
                // check-out, and with no record only check-in is enabled.
                CheckInCheckOutDAO checkInCheckOutDao = dbManager.getCheckInOutData(app.getRetailerId(), checkDate);

                if (checkInCheckOutDao != null) {
                    if (checkInCheckOutDao.getCheckInCheckOutTYPE() != null) {
                        if (checkInCheckOutDao.getCheckInCheckOutTYPE().equals(CheckInCheckOutDAO.CHECK_IN)) {
                            checkInbtn.setEnabled(false);
                            checkoutBtn.setEnabled(true);
                        } else if (checkInCheckOutDao.getCheckInCheckOutTYPE().equals(CheckInCheckOutDAO.CHECK_OUT)) {
                            checkoutBtn.setEnabled(false);
                            checkInbtn.setEnabled(true);
                        } else {
                            checkInbtn.setEnabled(true);
                            checkoutBtn.setEnabled(false);
                        }
                    } else {
                        checkInbtn.setEnabled(true);
                        checkoutBtn.setEnabled(false);
                    }

                } else {
                    checkInbtn.setEnabled(true);
                    checkoutBtn.setEnabled(false);
                }

                // Key "15" sets a base visibility, and the survey status then refines it with the
                // same rules as the tap handler.
                if (!isAdhocOrder) {

                    if (parameters
                            .get("15")) {

                        survey.setVisibility(View.VISIBLE);
                    } else {
                        survey.setVisibility(View.INVISIBLE);
                    }

                    if (mRetailerList.get(pos).getSurveyStatus() != null) {

                        if (mRetailerList.get(pos).getSurveyStatus()
                                .toString().equals("C")) {
                            survey.setVisibility(View.INVISIBLE);
                        } else if (mRetailerList.get(pos).getSurveyStatus()
                                .toString().equals("I")) {
                            if (parameters
                                    .get("15")) {
                                survey.setVisibility(View.VISIBLE);
                                survey.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.green_button_bg));
                            } else {
                                survey.setVisibility(View.INVISIBLE);
                            }
                        } else if (mRetailerList.get(pos).getSurveyStatus()
                                .toString().equals("N")) {
                            if (parameters
                                    .get("15")) {
                                survey.setVisibility(View.VISIBLE);
                                survey.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.green_button_bg));
                            } else {
                                survey.setVisibility(View.INVISIBLE);
                            }
                        } else if (mRetailerList.get(pos).getSurveyStatus()
                                .toString().equals("")) {
                            if (parameters
                                    .get("15")) {
                                survey.setVisibility(View.VISIBLE);
                                survey.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.green_button_bg));
                            } else {
                                survey.setVisibility(View.INVISIBLE);
                            }
                        }

                    } else {
                        if (parameters
                                .get("15")) {
                            survey.setVisibility(View.VISIBLE);
                            survey.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.green_button_bg));
                        } else {
                            survey.setVisibility(View.INVISIBLE);
                        }

                    }

                }

                // With search text present, the new adapter starts unfiltered, so the filter is
                // applied again. The highlight then comes from the saved position, which refers to
                // the filtered rows. Filtering finishes asynchronously, after this code has run.
                if (!retailerSearch.getText().toString().equals("")) {
                    if (mRetailersListAdatper != null) {

                        mRetailersListAdatper.getFilter()
                                .filter(retailerSearch.getText().toString());
                    }
                    int listSelectedItemIndex = app
                            .getSelectedRetailerPosition();
                    listview.setSelected(true);

                    mRetailersListAdatper
                            .setSelectedPosition(listSelectedItemIndex);
                    listview.setSelection(listSelectedItemIndex);
                }
            } else {

                // The empty-list message names distributors for customer type "D" and mechanics
                // otherwise. OK closes this screen.
                final AlertDialog alert1 = new AlertDialog.Builder(RouteRetailer.this).create();
                alert1.setTitle("Message");
                if (typeOfCustomer.equals("D")) {
                    alert1.setMessage("No Distributor in this route");
                } else {
                    alert1.setMessage("No Mechanic in this route");
                }
                alert1.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alert1.show();

            }

            super.onPostExecute(result);
        }
    }

    /**
     * Adhoc version of the loader: "C" retailers of the logged-in salesman. Its onPostExecute
     * fills fewer detail fields than the route task, and it leaves the map fields and the check-in
     * and check-out buttons as they were.
     */
    class FetchRetailerList extends AsyncTask<String, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(RouteRetailer.this);
            pd.setMessage("Please wait...");
            pd.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            SoloApplication app = (SoloApplication) getApplication();
            DBManager db = app.getDbManager();

            mRetailerList = db.getRetailerListForShow(app.getSalesmanId(),
                    "C");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            }

            if ((mRetailerList != null && mRetailerList.size() != 0)) {

                int pos;
                if (retailerSearch.getText().toString().equals("")) {
                    pos = app.getSelectedRetailerPosition();
                } else {
                    pos = getSelectedPositionByRetailerId();
                }
                mSelectedRetailerForDisplay = mRetailerList.get(pos);
                mRetailersListAdatper = new RetailersListAdatper(
                        RouteRetailer.this, R.layout.route_retailer_list_item,
                        mRetailerList);
                listview.setSelected(true);
                listview.setAdapter(mRetailersListAdatper);
                mRetailersListAdatper.setSelectedPosition(pos);
                listview.setSelection(pos);

                txtretailerName.setText(mRetailerList.get(pos).getName());
                txtretailerAddress
                        .setText(mRetailerList.get(pos).getAddress());
                // In this task the contact phone cell shows the retailer's own phone number.
                txtretailerContPhn1.setText(mRetailerList.get(pos)
                        .getPhoneNumber());

                app.setCityId(mRetailerList.get(pos).getCityId());
                app.setStateId(mRetailerList.get(pos).getStateId());
                app.setRetailerId(mRetailerList.get(pos).getServerRetailerId());

                app.setRetailerName(mRetailerList.get(pos).getName());
                app.setRetailerAddress(mRetailerList.get(pos).getAddress());
                app.setRetailerContactPhone(mRetailerList.get(pos)
                        .getContactPersonPhoneNumber());
                app.setRetailerMarket(mRetailerList.get(pos).getLocation());

                mechanicEnrollmentText.setText(mRetailerList.get(pos).getEnrollmentNumber());

                String mechanicTotalPoints = db.getMechanicTotalPoints(mRetailerList.get(pos).getRetailerId(), typeOfCustomer);
                if (mechanicTotalPoints != null && mechanicTotalPoints.length() > 0) {
                    mechanicTotalPointsText.setText(mechanicTotalPoints);
                } else {
                    mechanicTotalPointsText.setText("0");
                }
                // Only the survey status is copied here, which is enough for the take-order and
                // no-order checks.
                selectedRetailerSurvey = mRetailerList.get(pos).getSurveyStatus();

                if (!retailerSearch.getText().toString().equals("")) {
                    if (mRetailersListAdatper != null) {

                        mRetailersListAdatper.getFilter()
                                .filter(retailerSearch.getText().toString());
                    }
                    int listSelectedItemIndex = app.getSelectedRetailerPosition();
                    listview.setSelected(true);

                    mRetailersListAdatper.setSelectedPosition(listSelectedItemIndex);
                    listview.setSelection(listSelectedItemIndex);
                }

            } else {
                final AlertDialog alert1 = new AlertDialog.Builder(RouteRetailer.this).create();
                alert1.setTitle("Message");
                alert1.setMessage("No Mechanic");
                alert1.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alert1.show();

            }

            super.onPostExecute(result);
        }
    }

    /**
     * Loads the stored view configuration and keeps the flags that ProjectUtil.getScreenIds
     * returns for 10002, then caches the entries whose flag is true.
     */
    void initConfiguraton() {
        parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10002);
        activeEntries = getActiveActions();
    }

    /**
     * Keeps the entries whose value is true, in the order parameters iterates them. They are the
     * map's own entry objects, not copies.
     */
    Set<Entry<String, Boolean>> getActiveActions() {
        HashMap<String, Boolean> actions = new LinkedHashMap<String, Boolean>();
        Set<Entry<String, Boolean>> entries = parameters.entrySet();
        Set<Entry<String, Boolean>> activeActions = new LinkedHashSet<Entry<String, Boolean>>();
        for (Entry<String, Boolean> entry : entries) {
            if (entry.getValue()) {
                activeActions.add(entry);
                actions.put(entry.getKey(), entry.getValue());
            }
        }
        return activeActions;
    }

    /**
     * Wires opening stock, payment collection and sales return. It runs from every branch of
     * initView because loadAndRefreshRetailerList later sets these buttons' visibility and would
     * fail on unassigned fields.
     */
    private void buttonClickListener() {
        openingStock = (Button) findViewById(R.id.opening_stock);
        paymentCollection = (Button) findViewById(R.id.payment_collection);

        salesRetrun = (Button) findViewById(R.id.sales_return);

        openingStock.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // Same countdown guard as the other timed flows, on the opening stock start time.
                // When no countdown applies, it records the start in milliseconds and as HH:mm,
                // stores a new MyLocation and, if a retailer is selected, empties the temporary
                // opening stock table before the screen opens.
                Calendar calendar = Calendar.getInstance();
                long timeinMilliseconds = calendar.getTimeInMillis();
                long openingStockTimerStartTime = app.getOpeningStockTimerStartTime();
                long millis = openingStockTimerStartTime - timeinMilliseconds;

                if (openingStockTimerStartTime != 0) {
                    StringBuffer sb = new StringBuffer("");
                    if (millis > (1000 * 60 * 60 * 24)) {

                        sb.append(millis / (1000 * 60 * 60 * 24));
                        sb.append(" days ");
                        millis = millis % (1000 * 60 * 60 * 24);
                    }

                    if (millis > (1000 * 60 * 60)) {

                        sb.append(millis / (1000 * 60 * 60));
                        sb.append(" hours ");
                        millis = millis % (1000 * 60 * 60);
                    }

                    if (millis > (1000 * 60)) {

                        sb.append(millis / (1000 * 60));
                        sb.append(" minutes ");
                        millis = millis % (1000 * 60);
                    }

                    if (millis > 1000) {

                        sb.append(millis / 1000);
                        sb.append(" seconds ");
                        millis = millis % 1000;
                    }
                    Intent intent = new Intent(RouteRetailer.this, ErrorScreen.class);
                    intent.putExtra("title", "Try after " + sb);
                    intent.putExtra("description", "last opening stock is not saved till now");
                    intent.putExtra("savedCode", "");
                    startActivity(intent);
                } else {

                    Calendar calendar1 = Calendar.getInstance();
                    long timeinMilliseconds1 = calendar1.getTimeInMillis();
                    app.setTimeInMillisecondsOfOpeningStockStart(timeinMilliseconds1);

                    Date d = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String timeStr = sdf.format(d);
                    app.setTimeOfOpeningStockStart(timeStr);

                    MyLocation myLocation = new MyLocation();
                    app.setOpeningStockLocation(myLocation);
                    if (myLocation.startFindingLocation(RouteRetailer.this)) {
                        if (app.getRetailerId() != null && app.getRetailerId().equals("")) {
                            Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
                        } else {
                            // A failure to clear the temporary table is only printed, and the
                            // screen opens anyway.
                            try {
                                DBManager db = app.getDbManager();
                                db.deleteAllRowOfCurrentOpeningStockTemp();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(RouteRetailer.this, OpeningStockActivity.class);
                            startActivityForResult(intent, RESULT_CODE_REDIRCT);
                        }
                    }
                    else {
                        try {
                            dialogNoProvider();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.printStackTrack(e);
                        }
                    }

                }
            }
        });

        // Payment collection has no guard at all. It opens for a result, so a cancel reloads the
        // list.
        paymentCollection.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(RouteRetailer.this, PaymentCollection.class);
                startActivityForResult(intent, RESULT_CODE_REDIRCT);
            }
        });

        // Mirrors opening stock for sales return: it has its own start time, stores its own
        // MyLocation through setSalesReturnLocation, and empties its own temporary table.
        salesRetrun.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                long timeinMilliseconds = calendar.getTimeInMillis();
                long salesReturnTimerStartTime = app.getSalesReturnTimerStartTime();
                long millis = salesReturnTimerStartTime - timeinMilliseconds;

                if (salesReturnTimerStartTime != 0) {
                    StringBuffer sb = new StringBuffer("");
                    if (millis > (1000 * 60 * 60 * 24)) {

                        sb.append(millis / (1000 * 60 * 60 * 24));
                        sb.append(" days ");
                        millis = millis % (1000 * 60 * 60 * 24);
                    }

                    if (millis > (1000 * 60 * 60)) {

                        sb.append(millis / (1000 * 60 * 60));
                        sb.append(" hours ");
                        millis = millis % (1000 * 60 * 60);
                    }

                    if (millis > (1000 * 60)) {

                        sb.append(millis / (1000 * 60));
                        sb.append(" minutes ");
                        millis = millis % (1000 * 60);
                    }

                    if (millis > 1000) {

                        sb.append(millis / 1000);
                        sb.append(" seconds ");
                        millis = millis % 1000;
                    }
                    Intent intent = new Intent(RouteRetailer.this, ErrorScreen.class);
                    intent.putExtra("title", "Try after " + sb);
                    intent.putExtra("description", "last sales return is not saved till now");
                    intent.putExtra("savedCode", "");
                    startActivity(intent);
                } else {

                    Calendar calendar1 = Calendar.getInstance();
                    long timeinMilliseconds1 = calendar1.getTimeInMillis();
                    app.setTimeInMillisecondsOfSalesReturnStart(timeinMilliseconds1);

                    Date d = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String timeStr = sdf.format(d);
                    app.setTimeOfSalesReturnStart(timeStr);

                    MyLocation myLocation = new MyLocation();
                    app.setSalesReturnLocation(myLocation);
                    if (myLocation.startFindingLocation(RouteRetailer.this)) {
                        if (app.getRetailerId() != null && app.getRetailerId().equals("")) {
                            Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                DBManager db = app.getDbManager();
                                db.deleteAllRowOfCurrentSalesReturnTemp();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(RouteRetailer.this, SalesReturn.class);
                            startActivityForResult(intent, RESULT_CODE_REDIRCT);
                        }
                    }
                    else {
                        try {
                            dialogNoProvider();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.printStackTrack(e);
                        }
                    }

                }
            }
        });

    }

    /**
     * Shared by check-in (101) and check-out (102). It is blocked with a countdown while
     * SoloApplication's check timer start time is non-zero. Otherwise it opens
     * CheckInCheckOutActivity with the check_type and DistRet extras, without waiting for a
     * result.
     */
    void checkInOutStart(int checkInORout) {

        Calendar calendar = Calendar.getInstance();
        long timeinMilliseconds = calendar.getTimeInMillis();
        long checkInOutTimerStartTime = app.getcheckTimerStartTime();
        long millis = checkInOutTimerStartTime - timeinMilliseconds;

        if (checkInOutTimerStartTime != 0) {
            StringBuffer sb = new StringBuffer("");
            if (millis > (1000 * 60 * 60 * 24)) {

                sb.append(millis / (1000 * 60 * 60 * 24));
                sb.append(" days ");
                millis = millis % (1000 * 60 * 60 * 24);
            }

            if (millis > (1000 * 60 * 60)) {

                sb.append(millis / (1000 * 60 * 60));
                sb.append(" hours ");
                millis = millis % (1000 * 60 * 60);
            }

            if (millis > (1000 * 60)) {

                sb.append(millis / (1000 * 60));
                sb.append(" minutes ");
                millis = millis % (1000 * 60);
            }

            if (millis > 1000) {

                sb.append(millis / 1000);
                sb.append(" seconds ");
                millis = millis % 1000;
            }
            Intent intent = new Intent(RouteRetailer.this, ErrorScreen.class);
            intent.putExtra("title", "Try after " + sb);
            intent.putExtra("description", "CheckIn/Out already running");
            intent.putExtra("savedCode", "");
            startActivity(intent);
        } else {
            Intent checkInActvity = new Intent(RouteRetailer.this, CheckInCheckOutActivity.class);
            checkInActvity.putExtra("DistRet", typeOfCustomer);
            checkInActvity.putExtra("check_type", checkInORout);
            startActivity(checkInActvity);
        }

    }

    /**
     * Writes the edited bean with DBManager.editRetailer on a worker thread.
     */
    class SaveEditedRetailerDetails extends AsyncTask<RetailerBean, Void, Long> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(RouteRetailer.this);
            pd.setTitle("Saving... Please Wait");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(RetailerBean... retailer) {
            DBManager db = app.getDbManager();
            // Only retailer[0] is written, and the save handler always passes exactly one bean.
            return db.editRetailer(retailer[0]);

        }

        @Override
        protected void onPostExecute(Long result) {
            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            }
            // A result of exactly 1 counts as success. Success starts the Upload service to send
            // the change and shows the success dialog; any other value shows the failure dialog.
            if (result.longValue() == 1) {
                Intent intent = new Intent(RouteRetailer.this, Upload.class);
                startService(intent);
                // The name comes from mSelectedRetailerForDisplay, so the message shows the name
                // from before the edit.
                String mechanicName = mSelectedRetailerForDisplay.getName();
                showEditResponse("Successfully Updated", "Details of " + mechanicName + " updated successfully", true);
            } else {
                showEditResponse("Failed", "Some problem occured.. Please try again later", false);
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Loads type "R" retailers for SoloApplication's city and state into mSelectedRetailerList and
     * opens the pick-list dialog when any were found.
     */
    class FetchDataForRetailer1 extends AsyncTask<String, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(RouteRetailer.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                DBManager dbManager = app.getDbManager();

                // Clearing first means pressing the button again does not add duplicate rows. An
                // exception here is only logged and may leave the list empty, in which case no
                // dialog opens.
                mSelectedRetailerList.clear();
                mSelectedRetailerList.addAll(dbManager.getRetailerListByStateIdForShow(app.getCityId(), app.getStateId(), "R"));

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            }

            // The dialog opens only for a non-empty list.
            if (mSelectedRetailerList != null && mSelectedRetailerList.size() != 0) {
                checkBoxDialogForRetailer(mSelectedRetailerList);
            }
            super.onPostExecute(result);
        }

        /**
         * RetailerListAdapter gets the current seletedItems. OK replaces seletedItems with the
         * adapter's selection, and Cancel keeps the old one.
         */
        public void checkBoxDialogForRetailer(final List<RetailerBean> his) {

            if (his != null && his.size() != 0) {

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        RouteRetailer.this);
                builder.setTitle("");
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View checkBoxView = inflater.inflate(R.layout.retailer_list_dialog, null);

                ListView view = (ListView) checkBoxView
                        .findViewById(R.id.retailer_list);
                final RetailerListAdapter his_adapter = new RetailerListAdapter(
                        his, R.layout.retailer_item,
                        RouteRetailer.this, seletedItems);

                view.setAdapter(his_adapter);

                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // The new selection is used only at the next Save in the edit
                                // dialog.
                                seletedItems = his_adapter.getSeletedItems();

                            }
                        });

                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });

                builder.setView(checkBoxView);
                builder.show();

            } else {
                try {
                    AlertDialog.Builder notification = new AlertDialog.Builder(
                            RouteRetailer.this);
                    notification.setTitle("Retailer List");
                    notification.setMessage("Retailer doesn't exists.");
                    notification.setCancelable(false);
                    notification
                            .setCancelable(false)
                            .setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    notification.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }

            }
        }
    }

    /**
     * Only ever makes the detail scroll view visible. The null check covers large screens, where
     * that view is never assigned.
     */
    class NavigationHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SHOW_RETAILER_DETAIL_FLAG:
                    if (scroll_retailer_detail != null) {
                        scroll_retailer_detail.setVisibility(ScrollView.VISIBLE);
                    }

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * A Handler created with no looper argument binds to the thread that builds this activity, the
     * main thread, so messages from the map's timer thread run on the UI thread.
     */
    NavigationHandler handler = new NavigationHandler();

    /**
     * Field initializers run before onCreate, so initView always sees true here.
     */
    boolean isRetailerDue = true;

    /**
     * Downloads the serial number history, stores it when the server reports success, and turns
     * the returned status code into a screen or a message.
     */
    class SerialNumberHistorySync extends AsyncTask<Integer, Integer, Integer> {

        private static final String TAG = "SerialNumberHistorySync";

        @Override
        protected void onPreExecute() {
            pdSerialNumberSync = new ProgressDialog(RouteRetailer.this);
            pdSerialNumberSync.setTitle("Downloading serial number history");
            pdSerialNumberSync.setMessage("Please wait...");
            pdSerialNumberSync.setCanceledOnTouchOutside(false);
            pdSerialNumberSync.setCancelable(false);
            pdSerialNumberSync.show();
            // The wake lock is held for the download. It is released on success or an expired
            // session, and otherwise by the OK button of showSyncStatusDialog.
            wl.acquire();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            try {
                // Same application object as before, reassigned on the worker thread.
                app = (SoloApplication) getApplicationContext();
                Connection con = new Connection(app);

                // The reply is read whole and parsed with external entities turned off, in the
                // same way as the logout reply.
                String resp = con.getSerialNumberHistory();

                SAXParserFactory sax_parser_factory = SAXParserFactory.newInstance();
                SAXParser sax_parser = sax_parser_factory.newSAXParser();
                XMLReader xmlReader = sax_parser.getXMLReader();
                try {
                    xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException e) {
                    // the parser does not support these features and keeps its defaults
                }

                SerialNumberHistoryHandler serialNumberHistoryHandler = new SerialNumberHistoryHandler();
                xmlReader.setContentHandler(serialNumberHistoryHandler);

                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(resp));
                xmlReader.parse(is);

                // Only a success status writes the downloaded rows into the local table. The
                // status code is returned in every case, and any exception returns null instead.
                ResponseStatus status = serialNumberHistoryHandler.getStatusCode();
                if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
                    List<SerialNumberHistoryDao> serialHistoryList = serialNumberHistoryHandler.getSerialNumberList();
                    SoloApplication app = (SoloApplication) getApplication();
                    DBManager db = app.getDbManager();
                    db.insertIntoSerialNumberHistoryTableSync(serialHistoryList);
                }
                return status.getStatusCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (pdSerialNumberSync != null) {
                if (pdSerialNumberSync.isShowing()) {
                    try {
                        pdSerialNumberSync.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.printStackTrack(e);
                    }
                }
            }

            // null means the request or the parsing threw, and it is reported as a connection
            // problem. The wake lock stays held until the dialog's OK button.
            if (result == null) {
                Log.i(TAG, "Serial Number Sync not completed");

                showSyncStatusDialog("Serial Number Syncing Failed", "No Internet Connection ...");
            } else if (result.intValue() == 0 || result.intValue() == 1005) {
                releaseWakeLock();


                Intent serialNumberHistoryIntent = new Intent(RouteRetailer.this, SerialNumberHistory.class);

                startActivity(serialNumberHistoryIntent);

            } else if (result.intValue() == 1004
                    || result.intValue() == 1001) {
                releaseWakeLock();
                Intent intent = new Intent(RouteRetailer.this, ErrorScreen.class);
                intent.putExtra("title", "Error");
                intent.putExtra("description", "Your session has been expired.");
                intent.putExtra("savedCode", "102");
                intent.putExtra("errorButtonText", "Login Again");
                startActivity(intent);
                // After the session-expired screen opens with savedCode "102", this screen closes.
                // 1009 and 1007 get their own messages below, and every other code a generic one.
                finish();

            } else if (result.intValue() == 1009) {
                showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
            } else if (result.intValue() == 1007) {
                showSyncStatusDialog("Error occured...\nPlease try again", "");
            } else {
                showSyncStatusDialog("Serial Number not completed successfully", "");
            }

            super.onPostExecute(result);
        }
    }
}
