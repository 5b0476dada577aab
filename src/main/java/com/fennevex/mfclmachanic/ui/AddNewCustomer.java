/*
 * Collects a new customer's details on one form, checks them, stores them in the local database
 * through DBManager, and then starts the Upload service. onCreate wires input filters, text
 * watchers and spinner listeners, then starts a chain of AsyncTasks. Loading states fills the
 * state spinner, whose selection loads cities. Each city selection reloads retailers, market
 * suggestions and talukas, and that load then fills channel and customer-type lists. Form values
 * live in activity fields that the tasks read and refill on background threads, and each task
 * pushes results to bound adapters in onPostExecute. validateAndSaveRetailer checks the fields,
 * rejects a mobile number already stored, and runs SaveNewRetailer, which builds a RetailerBean
 * with a chosen location fix.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.XMLparsers.LogoutHandler;
import com.fennevex.mfclmachanic.adapter.ChannelTypeAdapter;
import com.fennevex.mfclmachanic.adapter.CustomerClassAdapter;
import com.fennevex.mfclmachanic.adapter.CustomerTypeAdapter;
import com.fennevex.mfclmachanic.adapter.DistributorAdapter;
import com.fennevex.mfclmachanic.adapter.NewRetailerRouteAdapter;
import com.fennevex.mfclmachanic.adapter.RetailerAdapter;
import com.fennevex.mfclmachanic.adapter.RetailerListAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ChannelMasterDao;
import com.fennevex.mfclmachanic.dao.CityDAO;
import com.fennevex.mfclmachanic.dao.CustomerClassDao;
import com.fennevex.mfclmachanic.dao.CustomerTypeDAO;
import com.fennevex.mfclmachanic.dao.DistributorMasterBean;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.RouteBean;
import com.fennevex.mfclmachanic.dao.StateDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.ErrorCode;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;
import com.fennevex.mfclmachanic.utility.ProjectUtil;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Nearly all state is held in package-private fields shared by onCreate's listeners and the inner
 * AsyncTask classes. A listener writes a selection into a field, and a later task reads it from a
 * worker thread, so the order in which tasks run decides which values get saved.
 */
public class AddNewCustomer extends Activity
{
    Spinner spnRetailer;
    /**
     * Bound to customerTypeAdapter in onCreate. FetchMasterChannelList clears and refills this
     * same list object, so the adapter only needs notifyDataSetChanged and never a new list.
     */
    List<CustomerTypeDAO> mCustomerTypeList = new ArrayList<CustomerTypeDAO>();
    CustomerTypeDAO customerTypeDAO;
    /**
     * Bound to customerClassAdapter. FetchCustomerClassList clears and refills it each time the
     * customer type selection changes.
     */
    List<CustomerClassDao> mCustomerClassList = new ArrayList<CustomerClassDao>();
    CustomerClassDao customerClassDAO;
    
    CustomerClassAdapter   customerClassAdapter;
    /**
     * Filled by FetchDataForRetailer for the selected city and state. Positions stored in
     * seletedItems index into this list, so the list and the selection must change together.
     */
    ArrayList<RetailerBean> mRetailerList = new ArrayList<RetailerBean>();
    /**
     * Replaced by LoadCityListData on each state selection, and wrapped in a new CityAdapter every
     * time.
     */
    List<CityDAO> cityList;
    CityDAO mCity;
    EditText etAddress;
    AutoCompleteTextView etTaluka;
    EditText etName;
    EditText etContPhone;
    EditText etContName;
    EditText etContName2;
    EditText etContPhone2;
    EditText etMobile;
    EditText etLandline1;
    EditText etLandline2;
    EditText etPincode;
    EditText etEmail;
    AutoCompleteTextView etMarket;
    Spinner spnState;
    Button btnDob;
    /**
     * Request code handed to showDialog by the date button and matched in onCreateDialog to build
     * the date picker.
     */
    static final int DATE_DIALOG_ID = 999;
    Button btnSave;
    /**
     * Starts as today's date in yyyy-MM-dd form. After a pick it becomes year-month-day without
     * zero padding, so month index 2 and day 5 give a value ending in -3-5.
     */
    String mDob;
    
    Spinner etTalukaSpinner;
    /**
     * Taluka names for the selected city, set by LoadLocationListData and shown by talukaAdapter
     * in etTalukaSpinner.
     */
    List<String> talukaList;
    /**
     * Market names used as etMarket suggestions. LoadLocationListData fills it for the whole city,
     * and LoadLocationListDataMarket narrows it to the chosen taluka.
     */
    List<String> locationList;
    Button retailerListbutton;
    ArrayAdapter<String> talukaAdapter;
    /**
     * Copied from the city spinner and read by FetchDataForRetailer and FetchDataForDistributor in
     * the background.
     */
    String selectedCityId;
    String selectedStateId;
    String selectedCustomerType;
    /**
     * Channel and distributor ids stay null until their spinners report a selection.
     * SaveNewRetailer turns a null into an empty string before storing.
     */
    String selectedChannelId;
    String selectedDistributorId;
    String selectedTalukaName;
    String selectedCustomerClassId;
    RadioGroup radioDisplayOutletGroup;
    RadioButton     radioYesNoButton;

    RadioGroup radioEnrolGroup;
    RadioButton     radioEnrolYesNoButton;
    /**
     * Each holds the first character of the checked radio button's label, read only when the save
     * button is pressed. They stay empty if no button in the group was checked.
     */
    String                  displayOutletYN = "";
    String                  enrollYN = "";
    String mName;
    String mContName;
    String mContName2;
    String mContPhone;
    String mContPhone2;
    String mMobile;
    String mAddress;
    String mEmail;
    String mMarket;
    String mPincode;
    String mLandline1;
    String mLandline2;
    /**
     * Raw text of the distance field. Typing there is limited to digits by the same filter the
     * pincode uses.
     */
    String mDistanceDistributor;
    StateDAO mState;
    /**
     * The fix written into the saved record. SaveNewRetailer resets it to an empty LocationBean,
     * and setFinalLocationBean may then replace it with one of the two fixes below.
     */
    LocationBean locationBean;
    ConnectivityManager connectivityManager;
    SoloApplication app;
    Connection con;
    ScrollView scrollView;
    /**
     * Snapshots taken from locationLocal and locationMain at save time, compared in
     * setFinalLocationBean.
     */
    LocationBean locationBeanLocal;
    LocationBean locationBeanMain;
    List<StateDAO> stateList;
    TextView                   txtDisttributor;
    TextView                   txtCustomerClass;
    Spinner                    spnRoute;
    Spinner spnCity;
    Spinner customer_type_sppiner;
    Spinner customer_class_sppiner;
    RetailerBean mRetailerMaster;
    RetailerAdapter retailerAdapter;
    ChannelMasterDao mChannelMaster;
    Spinner spnChannelMaster;
    /**
     * Bound to channelTypeAdapter and refilled in place by FetchMasterChannelList.
     */
    List<ChannelMasterDao> mChannelTypeList = new ArrayList<ChannelMasterDao>();
    Spinner spnDistributor;
    DistributorAdapter      distributorAdapter;
    DistributorMasterBean mDistributorMaster;
    /**
     * Bound to distributorAdapter. FetchDataForDistributor refills it, with a placeholder entry of
     * id "0" first.
     */
    List<DistributorMasterBean> mDistributorMasterList = new ArrayList<DistributorMasterBean>();
    ChannelTypeAdapter      channelTypeAdapter;
    CustomerTypeAdapter  customerTypeAdapter;
    RouteBean          routeBean;
    /**
     * Bound to routeAdapter and refilled by FetchRouteList. If it ends up empty, the screen offers
     * only a message that closes the activity.
     */
    List<RouteBean>           mRouteList = new ArrayList<RouteBean>();
    NewRetailerRouteAdapter routeAdapter;
    EditText                   aadharCardText,panCardText;
    String                     aadharCardNoStr;
    String                     panCardNoStr;
    /**
     * Location finders shared through the application object. validateAndSaveRetailer either
     * reuses the stored ones or creates and registers new ones before each save.
     */
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    
    /**
     * Built in SaveNewRetailer as a comma-separated list of retailer ids for the positions in
     * seletedItems. It is empty when nothing is picked.
     */
    String                     selectedRetailerId = "";
    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    final String               TYPE_RETAILER           = "1";
    final String               TYPE_DISTRIBUTOR        = "2";
    
    /**
     * Positions in mRetailerList ticked in the retailer dialog. A city change replaces it with an
     * empty list, because the positions would otherwise point into a different city's retailers.
     */
    public List<Integer> seletedItems = new ArrayList<Integer>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The size bits of screenLayout pick the orientation only, since every branch loads the
        // same layout. Normal and small screens are locked to portrait, while large, extra-large
        // and unknown sizes are locked to landscape.
        final int screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch(screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_NORMAL :
                setContentView(R.layout.new_retailer);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE :
                setContentView(R.layout.new_retailer);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL :
                setContentView(R.layout.new_retailer);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE :
                setContentView(R.layout.new_retailer);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default :
                setContentView(R.layout.new_retailer);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
        super.onCreate(savedInstanceState);
        // The application object holds the city and state ids, salesman id and the location
        // finders that the background tasks and the save step read.
        app = (SoloApplication) getApplicationContext();
        con = new Connection(app);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Touching the scroll area drops focus from the listed text fields. Returning false lets
        // the scroll view still handle the touch, so scrolling keeps working.
        scrollView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if ( etName.hasFocus()) etName.clearFocus();
                if ( etMobile.hasFocus()) etMobile.clearFocus();
                if ( etMarket.hasFocus()) etMarket.clearFocus();
                if ( etContName.hasFocus()) etContName.clearFocus();
                if ( etContPhone.hasFocus()) etContPhone.clearFocus();
                if ( etLandline1.hasFocus()) etLandline1.clearFocus();
                if ( etLandline2.hasFocus()) etLandline2.clearFocus();
               return false;
            }
        });
        spnCity = (Spinner) findViewById(R.id.new_retailer_spnCityList);
        spnCity.setOnItemSelectedListener(new OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {

                // The city id is stored on the application object as well as in a field, because
                // LoadLocationListData reads it back through app.getCityId().
                mCity = (CityDAO) arg0.getSelectedItem();
                ((SoloApplication) getApplicationContext()).setCityId(mCity.getCityId());

                // Market names and the retailer list belong to a city, so any market typed and
                // any retailers picked for the previous city are cleared.
                etMarket.setText("");
                seletedItems = new ArrayList<Integer>();
                selectedCityId = mCity.getCityId();
                // Both loads start at once on separate tasks. The retailer load uses
                // selectedCityId and selectedStateId, so both fields must be set before these
                // calls.
                new FetchDataForRetailer().execute();
                new LoadLocationListData().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });
        spnState = (Spinner) findViewById(R.id.new_retailer_spnStateList);
        spnState.setOnItemSelectedListener(new OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // Selecting a state stores its id on the application object first.
                // LoadCityListData reads app.getStateId() in the background rather than the id
                // passed to its constructor, so this order matters.
                mState = (StateDAO) arg0.getSelectedItem();
                ((SoloApplication) getApplicationContext()).setStateId(mState.getStateId());
                selectedStateId = mState.getStateId();
                new LoadCityListData(mState.getStateId()).execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });
        etTalukaSpinner = (Spinner) findViewById(R.id.new_retailer_spnTaluka);
        etTalukaSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // The taluka adapter is created in LoadLocationListData before it is set on this
                // spinner, so a selection here can always read talukaAdapter.
                selectedTalukaName = talukaAdapter.getItem(arg2).toString();
                // Reloads market suggestions for the city limited to this taluka, replacing the
                // city-wide list set earlier.
                new LoadLocationListDataMarket().execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });
        spnChannelMaster = (Spinner) findViewById(R.id.new_retailer_spnRetailerChannelList);
        spnChannelMaster.setOnItemSelectedListener(new OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                mChannelMaster = (ChannelMasterDao) arg0.getSelectedItem();
                selectedChannelId = mChannelMaster.getChannelId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });
        spnDistributor = (Spinner) findViewById(R.id.new_retailer_spnDistributorList);
        spnDistributor.setOnItemSelectedListener(new OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // When the list comes from FetchDataForDistributor, the first entry is a
                // placeholder with id "0", so selecting it stores "0" rather than null.
                mDistributorMaster = (DistributorMasterBean) arg0.getSelectedItem();
                selectedDistributorId = mDistributorMaster.getDistributorId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });

        spnRetailer = (Spinner) findViewById(R.id.retailer_spn);

        radioDisplayOutletGroup = (RadioGroup) findViewById(R.id.radio_display_outlet);

        radioEnrolGroup = (RadioGroup) findViewById(R.id.enrol_mechanic);
        
        // Adapters are built around the field lists themselves. The loading tasks clear and refill
        // those same list objects and then call notifyDataSetChanged, so assigning a new list to a
        // field would leave its spinner showing the old data.
        channelTypeAdapter = new ChannelTypeAdapter(AddNewCustomer.this, android.R.layout.simple_list_item_1,
                                                mChannelTypeList);
        spnChannelMaster.setAdapter(channelTypeAdapter);
        
        distributorAdapter = new DistributorAdapter(AddNewCustomer.this, android.R.layout.simple_list_item_1,
                                                    mDistributorMasterList);
        spnDistributor.setAdapter(distributorAdapter);
        
        spnRoute = (Spinner) findViewById(R.id.new_retailer_spnRoute);
        spnRoute.setOnItemSelectedListener(new OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // The chosen route is kept in routeBean, and SaveNewRetailer reads its route id
                // when building the record, so a route must be selected before saving.
                routeBean = (RouteBean) arg0.getSelectedItem();
                routeBean.getRouteId();
                   
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });

        routeAdapter = new NewRetailerRouteAdapter(AddNewCustomer.this, android.R.layout.simple_list_item_1, mRouteList);
        spnRoute.setAdapter(routeAdapter);
        etName = (EditText) findViewById(R.id.new_retailer_name);
        etContName = (EditText) findViewById(R.id.new_retailer_edContactPersonName);
        etContName2 = (EditText) findViewById(R.id.new_retailer_edContactPersonName2);
        
        // An InputFilter sees only the text being inserted. If any character of that chunk falls
        // outside letters, digits and whitespace, the whole chunk is replaced by nothing.
        // Returning null keeps the insertion as typed, so pasting "AB-1" inserts nothing while "AB
        // 1" goes in whole.
        InputFilter filter = new InputFilter() {
        	@Override
        	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        	String s = source.toString();
        	
        	
        	if (!s.matches("^[a-zA-Z0-9\\s]*$"))
        	 {
        	return "";  // Filter all characters if there's no match.
        	}

        	return null;
        	}
        };

        // Filters run in array order, so AllCaps converts the inserted text to upper case before
        // the character check sees it. The check accepts both cases, so the order does not change
        // what gets rejected.
        InputFilter filterA = new InputFilter.AllCaps();

        InputFilter[] filtersI = new InputFilter[]{filterA,filter};

        etName.setFilters(filtersI);
        etContName.setFilters(filtersI);
        etContName2.setFilters(filtersI);
        
        etEmail = (EditText) findViewById(R.id.new_retailer_edEmail);
        // Typing in the email field accepts only letters, digits, dot, underscore and @. A plus
        // sign or hyphen cannot be typed, even though EMAIL_REGEX would accept them.
        InputFilter filtereEmail = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String s = source.toString();
            
            
            if (!s.matches("^[a-zA-Z0-9\\._@]*$"))
             {
            return "";  // Filter all characters if there's no match.
            }
            
            return null;
            }
        };
        etEmail.setFilters(new InputFilter[]{filtereEmail});
        
        etAddress = (EditText) findViewById(R.id.new_retailer_edAddress);
        // Address text is limited to letters, digits, whitespace and the punctuation listed in the
        // pattern. Any chunk containing another character is dropped whole.
        InputFilter filtereAddress = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String s = source.toString();
            
            
            if (!s.matches("^[a-zA-Z0-9\\s-/,.]*$"))
             {
            return "";  // Filter all characters if there's no match.
            }
            
            return null;
            }
        };
        etAddress.setFilters(new InputFilter[]{filtereAddress});
        etContPhone = (EditText) findViewById(R.id.new_retailer_edContactPersonPhone);
        etContPhone2 = (EditText) findViewById(R.id.new_retailer_edContactPersonPhone2);
        etMobile = (EditText) findViewById(R.id.new_retailer_phoneNo);
        
        InputFilter filterMob = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String s = source.toString();
            
            
            if (!s.matches("^[0-9]*$"))
             {
            return "";  // Filter all characters if there's no match.
            }
            
            return null;
            }
        };
        
        // The length filter runs first and caps the text at 15 characters; the digit filter then
        // drops any chunk with a non-digit. The same array is shared by the mobile and both
        // contact phone fields.
        InputFilter filterAl[] = new InputFilter[]{new InputFilter.LengthFilter(15),filterMob};

        etMobile.setFilters(filterAl);
        etContPhone.setFilters(filterAl);
        etContPhone2.setFilters(filterAl);

        etLandline1 = (EditText) findViewById(R.id.new_retailer_phoneNo2);
        etLandline2 = (EditText) findViewById(R.id.new_retailer_landline);
        etPincode = (EditText) findViewById(R.id.new_retailer_edPincode);
        etDistanceFromDistributor = (EditText) findViewById(R.id.distance_distributor);

        // Digits-only filter shared by the pincode and the distance-from-distributor fields.
        InputFilter filterPin = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String s = source.toString();
            
            
            if (!s.matches("^[0-9]*$"))
             {
            return "";  // Filter all characters if there's no match.
            }
            
            return null;
            }
        };
          etPincode.setFilters(new InputFilter[]{filterPin});
        etDistanceFromDistributor.setFilters(new InputFilter[]{filterPin});
        etMarket = (AutoCompleteTextView) findViewById(R.id.new_retailer_edMarket);
        etTaluka = (AutoCompleteTextView) findViewById(R.id.new_retailer_edtaluka);
        // The typed taluka field is hidden; the taluka is chosen through etTalukaSpinner instead.
        etTaluka.setVisibility(View.GONE);
        int color = (Color.parseColor("#000000"));
        etMarket.setTextColor(color);
        
        // Market text allows letters, digits, whitespace, brackets, braces, slash, comma, dot and
        // hyphen. The save-time check also allows underscore, which this filter blocks while
        // typing.
        InputFilter filterMarket = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String s = source.toString();
            
            
            if (!s.matches("^[a-zA-Z0-9\\s-(){}/,.]*$"))
             {
            return "";  // Filter all characters if there's no match.
            }
            
            return null;
            }
        };
        
        InputFilter filterTaluka = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String s = source.toString();
            
            
            if (!s.matches("^[a-zA-Z0-9\\s-(){}/,.]*$"))
             {
            return "";  // Filter all characters if there's no match.
            }
            
            return null;
            }
        };
        etMarket.setFilters(new InputFilter[]{filterMarket});

        // A chunk is rejected if it has anything other than digits, spaces or hyphens, or if the
        // field already holds more than 10 characters. With 10 characters present, one more is
        // accepted, making 11, and the next is dropped. A deletion inserts an empty chunk, so
        // returning an empty string still lets it through.
        InputFilter filterLand = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String s = source.toString();
            
            if (!s.matches("^[0-9\\s-]*$") || dest.length() > 10)
             {
            return "";  // Filter all characters if there's no match.
            }
            
            return null;
            }
        };
        etLandline1.setFilters(new InputFilter[]{filterLand});
        etLandline2.setFilters(new InputFilter[]{filterLand});
        btnDob = (Button) findViewById(R.id.new_retailer_btnDob);
        // The button and mDob both start with today's date in yyyy-MM-dd form. After a pick, the
        // button shows day-month-year instead.
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        btnDob.setText(df1.format(curDate));
        mDob = df1.format(curDate);
        // Market suggestions appear after the first typed character.
        etMarket.setThreshold(1);
        // The keyboard's Next action on the market field jumps to the first contact name field,
        // and returning true marks the action as handled.
        etMarket.setOnEditorActionListener(new OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                switch (actionId)
                {
                case EditorInfo.IME_ACTION_NEXT:
                    etContName.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // Pressing Enter or the d-pad centre in the pincode field saves directly. This path skips
        // the radio reads done by the save button, so displayOutletYN and enrollYN keep whatever
        // value they already had, initially empty.
        etPincode.setOnKeyListener(new OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)))
                {
                    validateAndSaveRetailer();
                    return true;
                }
                return false;
            }
        });
        btnDob.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                showDialog(DATE_DIALOG_ID);
            }
        });
        // Each text watcher clears a field's error icon as soon as its text changes, so errors
        // from the last save attempt vanish once the user edits.
        etName.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (etName.getError() != null) etName.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        etMobile.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (etMobile.getError() != null) etMobile.setError(null);
                // Each change to the mobile number is copied into the first contact phone field,
                // replacing anything typed there, so that mandatory field is usually filled
                // without extra typing.
                if (s != null) etContPhone.setText(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        etMarket.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (etMarket.getError() != null) etMarket.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        etContName.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (etContName.getError() != null) etContName.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        etContPhone.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (etContPhone.getError() != null) etContPhone.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        etLandline1.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (etLandline1.getError() != null) etLandline1.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        etLandline2.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (etLandline2.getError() != null) etLandline2.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        btnSave = (Button) findViewById(R.id.new_retailer_btnRegister);
        btnSave.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // get selected radio button from radioGroup
                int selectedIdDisplay = radioDisplayOutletGroup.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when nothing is checked, so the positive
                // check leaves displayOutletYN at its previous value.
                if (selectedIdDisplay > 0)
                {
                    // find the radiobutton by returned id
                    radioYesNoButton = (RadioButton) findViewById(selectedIdDisplay);
                    
                    // Only the first character of the label is kept, so a label such as "Yes"
                    // gives "Y". The label must be non-empty for substring(0, 1) to succeed.
                    displayOutletYN = String.valueOf(radioYesNoButton.getText().toString().substring(0, 1));
                }
                
                // get selected radio button from radioGroup
                int selectedIdEnrol = radioEnrolGroup.getCheckedRadioButtonId();
                if (selectedIdEnrol > 0)
                {
                    // find the radiobutton by returned id
                    radioEnrolYesNoButton = (RadioButton) findViewById(selectedIdEnrol);
                    
                    enrollYN = String.valueOf(radioEnrolYesNoButton.getText().toString().substring(0, 1));
                }
                
                // Validation and saving run after both radio groups have been read, so the saved
                // record uses the values just taken.
                validateAndSaveRetailer();
            }
        });

        // Starts the loading chain. States fill the state spinner, whose selection loads cities,
        // whose selection loads retailers and locations, and those chain into channel and
        // customer-type loading. FetchRouteList also runs after states load.
        new LoadStateListData().execute();

        ((LinearLayout) findViewById(R.id.lin_new_retailer)).setBackgroundColor(getResources().getColor(R.color.bg_color));

        txtDisttributor = (TextView) findViewById(R.id.txt_distributor);
        
        customer_type_sppiner = (Spinner) findViewById(R.id.customer_type_sppiner);
        customerTypeAdapter = new CustomerTypeAdapter(AddNewCustomer.this, android.R.layout.simple_list_item_1,mCustomerTypeList);
        customer_type_sppiner.setAdapter(customerTypeAdapter);
        
        // The listener uses txtCustomerClass and customer_class_sppiner, which are assigned
        // further down in onCreate. It relies on selection events arriving only after onCreate has
        // finished.
        customer_type_sppiner.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                customerTypeDAO = (CustomerTypeDAO) arg0.getSelectedItem();
                
                // Customer id "2" hides the distributor views and shows the class views, and "1"
                // shows both. Any other id hides both. FetchMasterChannelList loads only an entry
                // with id "3", so that list always takes the last branch.
                if (customerTypeDAO.getCustomerId().equals("2"))
                {
                    txtDisttributor.setVisibility(View.GONE);
                    spnDistributor.setVisibility(View.GONE);
                    
                    txtCustomerClass.setVisibility(View.VISIBLE);
                    customer_class_sppiner.setVisibility(View.VISIBLE);
                    
                }
                else if (customerTypeDAO.getCustomerId().equals("1"))
                {
                    txtDisttributor.setVisibility(View.VISIBLE);
                    spnDistributor.setVisibility(View.VISIBLE);
                    
                    txtCustomerClass.setVisibility(View.VISIBLE);
                    customer_class_sppiner.setVisibility(View.VISIBLE);
                }
                else
                {
                    txtCustomerClass.setVisibility(View.GONE);
                    customer_class_sppiner.setVisibility(View.GONE);
                    
                    txtDisttributor.setVisibility(View.GONE);
                    spnDistributor.setVisibility(View.GONE);
                    
                }
                // Reloads customer classes for the newly chosen type. FetchCustomerClassList turns
                // this selection into the id it queries with.
                new FetchCustomerClassList().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {

            }
        });

        txtCustomerClass = (TextView) findViewById(R.id.textview_customer_class);
        customer_class_sppiner = (Spinner) findViewById(R.id.customer_class_sppiner);
        customerClassAdapter = new CustomerClassAdapter(AddNewCustomer.this, android.R.layout.simple_list_item_1,mCustomerClassList);
        customer_class_sppiner.setAdapter(customerClassAdapter);
        customer_class_sppiner.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                customerClassDAO = (CustomerClassDao) arg0.getSelectedItem();
                // The relation id of the chosen class is kept here. SaveNewRetailer overwrites
                // this field with an empty string before storing the record.
                selectedCustomerClassId = customerClassDAO.getRelationId();
               
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });
      
        aadharCardText = (EditText) findViewById(R.id.new_retailer_aadharcard);
        panCardText = (EditText) findViewById(R.id.new_retailer_panno);
        retailerListbutton = (Button) findViewById(R.id.btn_retailer_list);
        retailerListbutton.setOnClickListener(new OnClickListener() {
          
            @Override
            public void onClick(View v){
                
                // Opens the tick-list dialog over the retailers loaded for the current city. Any
                // previous picks in seletedItems are passed in so they show as ticked.
                checkBoxDialogForRetailer(mRetailerList);

            }
            
        });

    }
    /**
     * With no retailers, this shows a message with a single Ok button. Otherwise it shows a list
     * dialog whose adapter starts from the current seletedItems. Only OK assigns the adapter's
     * selection back to seletedItems; Cancel makes no assignment.
     */
    public void checkBoxDialogForRetailer(final ArrayList<RetailerBean> retailer){
        if (retailer == null || retailer.size() == 0)
        {
            try
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddNewCustomer.this);
                builder.setTitle("Retailer List");
                builder.setMessage("Retailer doesn't exists.");
                builder.setCancelable(false);
                builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddNewCustomer.this);
                builder.setTitle("");
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
              View layout = inflater.inflate(R.layout.retailer_list_dialog, null);
              ListView listView = (ListView) layout.findViewById(R.id.retailer_list);
              final RetailerListAdapter adapter  = new RetailerListAdapter(retailer, R.layout.retailer_item, AddNewCustomer.this, seletedItems);
              listView.setAdapter(adapter);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The chosen positions become the new seletedItems, which SaveNewRetailer
                    // later maps to retailer ids through mRetailerList.
                    seletedItems = adapter.getSeletedItems();
                }
            });
            builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setView(layout);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    /**
     * Returns true only when every character is a letter, digit, space, hyphen or comma, so an
     * empty string also returns true. For example, "Main St, 4" passes, while "A/B" fails at the
     * slash. Character.isLetterOrDigit accepts non-Latin letters too.
     */
    boolean validateInput(String input){
        for(int i = 0; i<input.length(); i++){
            if(Character.isLetterOrDigit(input.charAt(i)) ||input.charAt(i)==' ' || input.charAt(i)=='-' || input.charAt(i)==','){
                
            }else{
                return false;
            }
        }
        return true;
    }
    /**
     * Every field is copied into a string first, then each check runs without stopping, so all bad
     * fields get an error icon in one pass. A later check on the same field replaces the earlier
     * message. Only when all checks pass does it look for a duplicate mobile number and start the
     * background save.
     */
    void validateAndSaveRetailer()
    {
        boolean ok = true;

         mName = etName.getText().toString();
         mEmail = etEmail.getText().toString();
         mAddress = etAddress.getText().toString();
         mPincode = etPincode.getText().toString();
         mDistanceDistributor = etDistanceFromDistributor.getText().toString();
         mContName = etContName.getText().toString();
         mContName2 = etContName2.getText().toString();
         mContPhone = etContPhone.getText().toString();
         mContPhone2 = etContPhone2.getText().toString();
         mMobile = etMobile.getText().toString();
         mLandline1 = etLandline1.getText().toString();
         mLandline2 = etLandline2.getText().toString();
         mMarket = etMarket.getText().toString();
         // The taluka comes from the spinner selection rather than from the hidden text field.
         talukaStr = selectedTalukaName;
         aadharCardNoStr = aadharCardText.getText().toString();
         panCardNoStr = panCardText.getText().toString();

        if (mName.length() == 0)
        {
            etName.setError(getErrorString("Mandatory Field"));
            ok = false;
         }
        if (mMobile.length() == 0)
        {
            etMobile.setError(getErrorString("Mandatory Field"));
            ok = false;
        }
        // An empty mobile number first gets the mandatory message, which this check then replaces.
        // A 5-digit number such as "98765" gets only the 10-15 digit message, and 16 digits cannot
        // occur because the length filter stops at 15.
        if (mMobile.length() < 10 || mMobile.length() > 15)
        {
            etMobile.setError(getErrorString("Please enter 10-15 digits"));
            ok = false;
        }
        if (!mMobile.toString().matches("^[0-9]*$"))
        {
            etMobile.setError(getErrorString("Invalid Number"));
            ok = false;
        }
        
        
        // Landlines are optional; an empty string matches the pattern, so only non-digit
        // characters other than spaces and hyphens fail.
        if (!mLandline1.toString().matches("^[0-9\\s-]*$"))
        {
            etLandline1.setError(getErrorString("Invalid Number"));
            ok = false;
        }
        if (!mLandline2.toString().matches("^[0-9\\s-]*$"))
        {
            etLandline2.setError(getErrorString("Invalid Number"));
            ok = false;
        }
        
        // The email is trimmed before checking, and the trimmed value is what gets saved. An empty
        // email is allowed, while anything else must match EMAIL_REGEX.
        mEmail = mEmail.trim();
        if (mEmail.equals("") || Pattern.matches(EMAIL_REGEX, mEmail)== true)
        {
            

        }
        else
        {
            etEmail.setError(getErrorString("Invalid email address"));
            ok = false;
        }
       
        // Market is mandatory and must match the save-time pattern. That pattern also allows
        // underscore, so text set by a suggestion can pass even if typing would block it.
        if (mMarket.length() == 0)
        {
            etMarket.setError(getErrorString("Mandatory Field"));
            ok = false;
        }
        if (!mMarket.matches("^[a-zA-Z0-9\\s-(){}_/,.]*$"))
        {
            etMarket.setError(getErrorString("Special characters not allowed"));
            ok = false;
        }
        // The first contact name is mandatory; the second contact name has no check.
        if (mContName.length() == 0)
        {
            etContName.setError(getErrorString("Mandatory Field"));
            if(!mContName.matches("^[a-zA-Z0-9\\s]*$"))
            {
                etContName.setError(getErrorString("Special characters not allowed"));
             }
            ok = false;
        }
        // The first contact phone is mandatory, but the mobile watcher usually fills it.
        if (mContPhone.length() == 0)
        {
            etContPhone.setError(getErrorString("Mandatory Field"));
            ok = false;
        }
        if (ok)
        {
          // DBManager is asked whether a customer with this mobile number already exists. If so,
          // only a message is shown and nothing is saved.
          if( app.getDbManager().checkCustomerExistOrNot(mMobile)){
              AlertDialog.Builder builder = new AlertDialog.Builder(AddNewCustomer.this);
              builder.setTitle("Message");
              builder.setMessage("This Customer is already exist").setCancelable(
                      false).setPositiveButton("Ok",
                      new DialogInterface.OnClickListener() {
                          public void onClick(
                                  DialogInterface dialog,
                                  int id) {
                              dialog.dismiss();
                          }
                      });
              AlertDialog alert = builder.create();
              alert.show();
          }else{
              // The location finders live on the application object, so a running one outlives
              // this screen and is reused on later saves. A finder created here only starts
              // looking now, so the background save that follows may read it before it has a fix.
              if(app.getNewRetailerLocation() != null){
                  locationLocal = app.getNewRetailerLocation();
              }else{
                  locationLocal = new MyLocation();
                  locationLocal.startFindingLocation(this);
                  app.setNewRetailerLocation(locationLocal);
              }
              
              if(app.getAppMainLocation() != null){
                  locationMain = app.getAppMainLocation();
              }else{
                  locationMain = new MyLocationAppMain();
                  locationMain.startFindingLocation(this);
                  app.setAppMainLocation(locationMain);
              }
            // Field values read above stay in activity fields, and SaveNewRetailer reads them on
            // its worker thread.
            new SaveNewRetailer().execute();
          }
        }
        else
        {
            // The single toast tells the user to look for the error icons set on each failing
            // field.
            Toast.makeText(this, "Invalid Inputs Please check red icons...", Toast.LENGTH_LONG).show();
        }

    }

   /**
    * The local finder's fix is preferred when its provider is "Gps". Otherwise the main finder's
    * fix is used if it is GPS, its accuracy is not "0.0", and it is at most 30 minutes, or
    * 1,800,000 ms, old. A local "Network" fix comes last. For example, a main fix taken 600,000 ms
    * ago qualifies, while one 2,400,000 ms old does not. If no case applies, locationBean keeps
    * the empty bean set by SaveNewRetailer.
    */
   private void setFinalLocationBean()
   {
       try
       {
           locationBeanLocal = locationLocal.getLocationDetails();
           locationBeanMain = locationMain.getLocationDetails();
           // The current time in milliseconds is compared with the stored GPS time, which must be
           // a numeric millisecond string. A string that cannot be parsed throws, and the catch
           // block below leaves locationBean unchanged.
           long currentGpsTime = Calendar.getInstance().getTimeInMillis();
           if (locationBeanLocal.getLocationProvider().equals("Gps"))
           {
               locationBean = locationBeanLocal;
               
           }
           else if (locationBeanMain.getLocationProvider().equals("Gps")
                   && !(locationBeanMain.getAccuracy().equals("0.0"))
                   && ((Double.parseDouble(String.valueOf(currentGpsTime))- (Double.parseDouble(locationBeanMain.getTimeOfGPS()))) <= 30 * 60 * 1000))
           {
               locationBean = locationBeanMain;
           }
           else if(locationBeanLocal.getLocationProvider().equals("Network")){
               
               locationBean = locationBeanLocal;
           }
       }
       catch (Exception e)
       {
           e.printStackTrace();
           Log.printStackTrack(e);
       }
   }

    /**
     * Builds and stores the record on a worker thread from the activity fields filled by
     * validateAndSaveRetailer. onPostExecute then either reports failure or starts the upload and
     * closes the screen.
     */
    class SaveNewRetailer extends AsyncTask<Void, Void, Long>
    {
        ProgressDialog pd;

        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(AddNewCustomer.this);
            pd.setTitle("Saving... Please Wait");
            pd.show();
            super.onPreExecute();
        }
        @Override
        protected Long doInBackground(Void... params)
        {
            // A fresh empty bean is set first, so a save with no usable fix stores that bean's
            // values instead of a fix left over from an earlier save.
            locationBean = new LocationBean();
            setFinalLocationBean();
            RetailerBean bean = new RetailerBean();
            bean.setAddress(mAddress);
            bean.setCityId(mCity.getCityId());
            bean.setCityName(mCity.getCityName());
            bean.setContactPersonName(mContName);
            bean.setContactPersonPhoneNumber(mContPhone);
            // mDob is either today's yyyy-MM-dd date or the unpadded year-month-day from the
            // picker.
            bean.setDob(mDob.toString());
            bean.setLocation(mMarket);
            bean.setLatitude(locationBean.getLatitude());
            bean.setLongitude(locationBean.getLongitude());
            bean.setAccuracy(locationBean.getAccuracy());
            bean.setName(mName);
            bean.setPhoneNumber(mMobile);
            bean.setPincode(mPincode);
            bean.setStateId(mState.getStateId());
            bean.setStateName(mState.getStateName());
            bean.setProvider(locationBean.getLocationProvider());
            // A new record starts with status "New", no server id and survey status "I".
            // onPostExecute later records the same "I" on the application object.
            bean.setStatus("New");
            bean.setServerRetailerId("");
            bean.setAddedBySalesmanId(app.getSalesmanId());
            bean.setEmail(mEmail);
            bean.setContactPersonName2(mContName2);
            bean.setContactPersonPhoneNumber2(mContPhone2);
            // The second landline field goes into the landline property, and the first landline
            // field goes into the second phone property.
            bean.setLandline(mLandline2);
            bean.setPhoneNumber2(mLandline1);
            bean.setSurveyStatus("I");
            // Spinners that never reported a selection leave these ids null, and they are stored
            // as empty strings instead.
            if (selectedChannelId == null) selectedChannelId = "";
            bean.setRetailerChannelId(selectedChannelId);
            if (selectedDistributorId == null) selectedDistributorId = "";
            bean.setRetailerDistributorId(selectedDistributorId);
            bean.setRetailerDisplayOutlet(displayOutletYN);
            bean.setRetailerRouteId(routeBean.getRouteId());
            bean.setCustomerAadharCardNo(aadharCardNoStr);
            bean.setCustomerPanCardNo(panCardNoStr);
            // Every record saved from this screen gets customer type "C", whatever the customer
            // type spinner shows.
            bean.setCustomerType("C");
            // The taluka name and customer class id are both set to empty strings here, so the
            // record stores empty values for them.
            talukaStr = "";
            bean.setTalukaName(talukaStr);
            selectedCustomerClassId = "";
            bean.setCustomerClassId(selectedCustomerClassId);
            
            List<RetailerBean> seletedRetailer = new ArrayList<RetailerBean>();
            selectedRetailerId = "";

                // Each ticked position is turned into a retailer id. Positions [0, 2] with ids
                // "R1" and "R3" build ",R1,R3", and the leading comma is cut off below to give
                // "R1,R3". A position past the end of mRetailerList would throw, which is why a
                // city change clears seletedItems.
                for (int i = 0; i < seletedItems.size(); i++)
                {
                    RetailerBean b = new RetailerBean();
                    Log.i("check","selected::"+String.valueOf(seletedItems.get(i)));
                    b.setRetailerId(mRetailerList.get(seletedItems.get(i)).getRetailerId());
                    seletedRetailer.add(b);
                }
                for(int i = 0; i<seletedRetailer.size(); ++i){
                    
                    String rId = seletedRetailer.get(i).getRetailerId();
                    selectedRetailerId = selectedRetailerId+","+rId;
                }
                if(selectedRetailerId.equals("")){
                    bean.setSelectedRetailerId(selectedRetailerId);
                }else{
                    bean.setSelectedRetailerId(selectedRetailerId.substring(1));
                }
            bean.setEnrolMechanic(enrollYN);
            bean.setDistanceFromDistributor(mDistanceDistributor);

            // The database returns the new row's id, and onPostExecute treats -1 as a failed
            // insert.
            long returnRetailerId = app.getDbManager().addNewCustomer(bean);

            return returnRetailerId;
        }

        @Override
        protected void onPostExecute(Long result)
        {
            if (pd != null && pd.isShowing())
            {
                try
                {
                    pd.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            // A result of -1 means the local insert did not return an id: the form stays open
            // with what was entered, and nothing is uploaded.
            if(result != -1){
            // The new local id is kept on the application object for later screens and for the
            // upload.
            app.setRetailerId(String.valueOf(result));
            }else{
                Toast.makeText(getApplicationContext(), "Data could not be saved", Toast.LENGTH_LONG).show();
                return;
            }

            // Location updates for this screen's finder are stopped once the save has finished,
            // and the stopped finder is dropped so that the next save starts a new one.
            locationLocal.removeUpdates();
            app.setNewRetailerLocation(null);
            // The Upload service is started only after the local insert succeeds.
            Intent in1 = new Intent(AddNewCustomer.this, Upload.class);
            startService(in1);
            

            Toast.makeText(getApplicationContext(), "Mechanic successfully added.", Toast.LENGTH_SHORT).show();
            Intent in = new Intent(AddNewCustomer.this,NewRetailerDetail.class);
            // Name, address, contact phone, market and the display-outlet flag are copied to the
            // application object, where they stay after this activity finishes.
            app.setNewRetailerSurveyStatus("I");
            app.setRetailerName(mName);
            app.setRetailerAddress(mAddress);
            app.setRetailerContactPhone(mContPhone);
            app.setRetailerMarket(mMarket);
            app.setCustomerTypeHotCold(displayOutletYN);
            // The soft keyboard is hidden before finish so it does not stay open over the screen
            // underneath.
            ProjectUtil.hideSoftKeyboard(AddNewCustomer.this);
            finish();
            super.onPostExecute(result);
            
        }

    }

    /**
     * Loads market names for the whole selected city, with empty taluka and third arguments, plus
     * the city's taluka names. It then binds both and starts FetchMasterChannelList. City and
     * state come from the application object, set by the spinner listeners before this task runs.
     */
    class LoadLocationListData extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog pd;

        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(AddNewCustomer.this);
            pd.setTitle("Loading... Please Wait");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            DBManager dbManager = app.getDbManager();
            locationList = dbManager.getLocationListFromRetailer(app.getCityId(),"","");
            talukaList = dbManager.getTalukaListFromRetailer(app.getCityId());
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if (pd != null && pd.isShowing())
            {
                try
                {
                    pd.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            
            if (locationList != null) {
                etMarket.setAdapter(new ArrayAdapter<String>(AddNewCustomer.this,
                        android.R.layout.simple_list_item_1, locationList));
            }
            // A new taluka adapter is built on every city change. Giving the spinner a non-empty
            // list normally selects the first taluka, which in turn reloads market suggestions for
            // that taluka.
            talukaAdapter = new ArrayAdapter<String>(AddNewCustomer.this, android.R.layout.simple_list_item_1, talukaList);
            etTalukaSpinner.setAdapter(talukaAdapter);
            super.onPostExecute(result);
            
            // Channel and customer-type loading is chained here, so it runs again after each city
            // selection.
            new FetchMasterChannelList().execute();
            
        }

    }
    /**
     * Replaces the market suggestions with those for the selected city and the taluka in
     * selectedTalukaName.
     */
    class LoadLocationListDataMarket extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog pd;
        
        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(AddNewCustomer.this);
            pd.setTitle("Loading... Please Wait");
            pd.show();
            super.onPreExecute();
        }
        
        @Override
        protected Void doInBackground(Void... params)
        {
            DBManager dbManager = app.getDbManager();
            locationList = dbManager.getLocationListFromRetailer(app.getCityId(),selectedTalukaName,"");
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result)
        {
            if (pd != null && pd.isShowing())
            {
                try
                {
                    pd.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            
            if (locationList != null) {
                etMarket.setAdapter(new ArrayAdapter<String>(AddNewCustomer.this,
                        android.R.layout.simple_list_item_1, locationList));
            }
            
            super.onPostExecute(result);
            
        }
    }
    
    /**
     * Reloads mRetailerList in place with type "R" retailers for the selected city and state. The
     * progress dialog cannot be cancelled, so the user waits for the load. If the query throws,
     * the list stays cleared and the retailer dialog shows its no-retailer message.
     */
    class FetchDataForRetailer extends AsyncTask<String, Void, Void>
    {
        ProgressDialog pd;

        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(AddNewCustomer.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params)
        {
            try
            {
                DBManager dbManager = app.getDbManager();
                mRetailerList.clear();
                mRetailerList.addAll(dbManager.getRetailerListByStateIdForShow(selectedCityId,selectedStateId,"R"));
            
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if (pd != null && pd.isShowing())
            {
                try
                {
                    pd.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
           
            if (mRetailerList != null)
            {
                @SuppressWarnings("unused")
                int count = mRetailerList.size();
               
            }
            super.onPostExecute(result);
        }

    }
    /**
     * Refills the distributor list for the selected city and state, with a "Please Select
     * Distributor" placeholder of id "0" first. It then starts FetchRouteList. The placeholder
     * means the list is never empty after a load, even if the query finds nothing.
     */
    class FetchDataForDistributor extends AsyncTask<String, Void, Void>
    {
        ProgressDialog pd;

        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(AddNewCustomer.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params)
        {
            try
            {
                DBManager dbManager = app.getDbManager();
                mDistributorMasterList.clear();
                DistributorMasterBean bean=new DistributorMasterBean();
                bean.setDistributorId("0");
                bean.setName("Please Select Distributor");
                 mDistributorMasterList.add(bean);
                mDistributorMasterList.addAll(dbManager.getAllDistributorMasterList(selectedCityId, selectedStateId));
            
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if (pd != null && pd.isShowing())
            {
                try
                {
                    pd.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
           
            if (mDistributorMasterList != null && mDistributorMasterList.size() != 0)
            {
              distributorAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(result);
            new FetchRouteList().execute();
        }

    }
    /**
     * Maps the selected customer type to the class query id, "2" to "3" and "1" to "4", and any
     * other type to an empty string. It then refills the class list. Exceptions are swallowed, so
     * a failed query leaves the list cleared.
     */
    class FetchCustomerClassList extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (dialog == null)
            {
                dialog = new ProgressDialog(AddNewCustomer.this);
                
                dialog.setMessage("Please wait...");
                dialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                DBManager dbManager = app.getDbManager();
                String  strCustId ="";
                if(customerTypeDAO.getCustomerId().equals("2")){
                    strCustId="3";
                }
                else if(customerTypeDAO.getCustomerId().equals("1")){
                    strCustId="4";
                }
                
                mCustomerClassList.clear();
                mCustomerClassList.addAll(dbManager.getAllMasterCustomerClass(strCustId));
                
            }
            catch (Exception e)
            {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
            if (mCustomerClassList != null && mCustomerClassList.size() != 0)
            {
                customerClassAdapter.notifyDataSetChanged();
                
                // Setting the adapter again makes the spinner show the refreshed list from its
                // first entry.
                customer_class_sppiner.setAdapter(customerClassAdapter);
            }
        }

    }
    /**
     * Refills channel types from the database and replaces the customer-type list with one fixed
     * entry of id "3". With one entry, the type spinner selects it, the type listener hides the
     * distributor and class views, and FetchCustomerClassList queries with an empty id. Exceptions
     * are swallowed and leave whatever was cleared.
     */
    class FetchMasterChannelList extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (dialog == null)
            {
                dialog = new ProgressDialog(AddNewCustomer.this);
                dialog.setMessage("Please wait...");
                dialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                DBManager dbManager = app.getDbManager();
                mChannelTypeList.clear();
                mChannelTypeList.addAll(dbManager.getAllMasterChannelType());
                
                mCustomerTypeList.clear();
                
                List<CustomerTypeDAO> mCustomerTypeList1 = new ArrayList<CustomerTypeDAO>();
                
                 CustomerTypeDAO t = new CustomerTypeDAO();
                t.setCustomerId("3");
                t.setCustomerType("Shakti Partner");
                mCustomerTypeList1.add(t);
                
                mCustomerTypeList.addAll(mCustomerTypeList1);
                
                // The loop sets the name of every entry with id "3". It gives the same name the
                // entry was created with.
                for (int i = 0; i < mCustomerTypeList.size(); i++)
                {
                    if (mCustomerTypeList.get(i).getCustomerId().equals("3"))
                    {
                        mCustomerTypeList.get(i).setCustomerType("Shakti Partner");
                    }
                }
                
            }
            catch (Exception e)
            {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
            if (mChannelTypeList != null && mChannelTypeList.size() != 0)
            {
                channelTypeAdapter.notifyDataSetChanged();
            }
            if (mCustomerTypeList != null && mCustomerTypeList.size() != 0)
            {
                customerTypeAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Reloads the route list from the database. An empty result shows a message whose OK button
     * closes the activity, since a record cannot be built without a route.
     */
    class FetchRouteList extends AsyncTask<String, Void, Void>
    {
        ProgressDialog pd;

        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(AddNewCustomer.this);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params)
        {
            // This local app hides the activity field of the same name; both come from the same
            // application object.
            SoloApplication app = (SoloApplication) getApplication();
            DBManager dbManager = app.getDbManager();
            mRouteList.clear();
            mRouteList.addAll(dbManager.getRouteList());
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if (pd != null && pd.isShowing())
            {
                try
                {
                    pd.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            if (mRouteList != null && mRouteList.size() != 0)
            {
                routeAdapter.notifyDataSetChanged();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(AddNewCustomer.this).create();
                alertDialog.setTitle("Message");
                alertDialog.setMessage("Today Route is not available...");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                    }
                });
                alertDialog.show();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Loads cities for the state stored on the application object. A new CityAdapter on the city
     * spinner normally selects the first city, which starts the retailer and location loads for
     * it.
     */
    class LoadCityListData extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog pd;
        String         stateID;

        public LoadCityListData(String s)
        {
            this.stateID = s;
        }

        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(AddNewCustomer.this);
            pd.setTitle("Loading... Please Wait");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            DBManager dbManager = app.getDbManager();
            cityList = dbManager.getCityListFromRetailer(app.getStateId());
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if (pd != null && pd.isShowing())
            {
                try
                {
                    pd.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            if (cityList != null)
            {
                spnCity.setAdapter(new CityAdapter(AddNewCustomer.this, android.R.layout.simple_list_item_1, cityList));
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Loads all states for the state spinner; binding them selects the first state, which loads
     * its cities. FetchRouteList starts here too, so routes load alongside the state and city
     * chain.
     */
    class LoadStateListData extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog pd;

        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(AddNewCustomer.this);
            pd.setTitle("Loading... Please Wait");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            DBManager dbManager = app.getDbManager();
            stateList = dbManager.getStateListFromRetailer();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if (pd != null && pd.isShowing())
            {
                try
                {
                    pd.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            if (stateList != null)
            {
                spnState.setAdapter(new StateAdapter(AddNewCustomer.this, android.R.layout.simple_list_item_1, stateList));
            }
            super.onPostExecute(result);
            new FetchRouteList().execute();
        }

    }

    /**
     * Clears the salesman name, session id, retailer id and logged-in flag held by the application
     * object. LogoutTask calls it after a successful logout.
     */
    public void clearSharedPreferences()
    {
        app.setSalesmanName("");
        app.setSessionId("");
        app.setRetailerId("");
        app.setSalesmanLoggedIn(false);
    }

    /**
     * Shows each state by name in both the closed spinner and its dropdown, inflating a new
     * TextView on every call rather than reusing convertView.
     */
    class StateAdapter extends ArrayAdapter<StateDAO>
    {
        public StateAdapter(Context context, int resId, List<StateDAO> objects)
        {
            super(context, resId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            StateDAO si = getItem(position);
            TextView text = (TextView) ((Activity) getContext()).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            text.setText(si.getStateName());
            return text;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            StateDAO si = getItem(position);
            TextView text = (TextView) ((Activity) getContext()).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            text.setText(si.getStateName());
            return text;
        }
    }

    /**
     * Same pattern as StateAdapter, showing each CityDAO by its city name.
     */
    class CityAdapter extends ArrayAdapter<CityDAO>
    {
        public CityAdapter(Context context, int resId, List<CityDAO> objects)
        {
            super(context, resId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            CityDAO si = getItem(position);
            TextView text = (TextView) ((Activity) getContext()).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            text.setText(si.getCityName());
            return text;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            CityDAO si = getItem(position);
            TextView text = (TextView) ((Activity) getContext()).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            text.setText(si.getCityName());
            return text;
        }
    }

    /**
     * Builds the date picker set to today when showDialog is first called with DATE_DIALOG_ID.
     * Managed dialogs are created once and then reused, so later opens keep the dialog's last
     * state instead of resetting to today. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
        case DATE_DIALOG_ID:
            // set date picker as current date
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(this, datePickerListener, year, month, day);
        }
        return null;
    }

    /**
     * Writes the pick in two formats. Calendar months count from 0, so one is added: month 0 and
     * day 7 give mDob ending in -1-7 and a button text starting "7-1-". The button text also ends
     * in a space.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
                                                                  {
                                                                      public void onDateSet(DatePicker view, 
                                                                        int selectedYear,int selectedMonth, int selectedDay)
                                                                      {                                                 
                                                                          mDob = selectedYear+"-"+(selectedMonth+1)+"-"+selectedDay;
                                                                          btnDob.setText(new StringBuilder().append(selectedDay).append("-").append(selectedMonth + 1).append("-").append(selectedYear).append(" "));
                                                                      }
                                                                  };
    
    /**
     * Looks up the active network and reports whether it is available and connected or connecting.
     * If anything throws, the last value of the connected field is returned, which starts as
     * false.
     */
    public boolean IsInternetAvailable(Context context)
    {

        try
        {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);        

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnectedOrConnecting();        
        }
        catch (Exception e)
        {
            Log.d("connectivity", e.toString());
        }
        return connected;
    }

    /**
     * If a name has been typed, back asks for confirmation before leaving, and "YES" finishes the
     * activity. With an empty name, the normal back action runs at once.
     */
    @Override
    public void onBackPressed()
    {
        mName = etName.getText().toString();
        if (mName != null && !mName.equals(""))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddNewCustomer.this);
            builder.setTitle("Confirm...");
            builder.setMessage("Are you sure want to leave without adding retailer ?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    finish();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });

            builder.show();
        }
        else
            super.onBackPressed();
    }

    /**
     * Wraps an error message in a black colour span over its full length, so the setError popup
     * shows its text in black.
     */
    SpannableStringBuilder getErrorString(String mesg)
    {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(mesg);
        ssbuilder.setSpan(fgcspan, 0, mesg.length(), 0);
        return ssbuilder;
    }

    /**
     * Null returns false; any other string is checked against the platform's email address
     * pattern.
     */
    boolean isEmailValid(String email)
    {
        if (email == null)
        {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Fetches the logout response XML through Connection and parses it with SAX into a
     * ResponseStatus. On success it returns to the dashboard and clears local session data.
     * Network failures open ErrorScreen from the worker thread and return null, and onPostExecute
     * then shows a retry toast.
     */
    class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>
    {

        ProgressDialog pd;

        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(AddNewCustomer.this);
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
                String logoutXML = con.getLogoutXML();
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                XMLReader reader = parser.getXMLReader();
                // do not resolve external entities where the parser supports it
                try
                {
                    // A reader that rejects these features throws SAXException, which is ignored
                    // so parsing still goes ahead.
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                }
                catch (SAXException ignored)
                {
                }
                LogoutHandler handler = new LogoutHandler();
                reader.setContentHandler(handler);
                InputSource is = new InputSource(new StringReader(logoutXML));
                reader.parse(is);
                return handler.getStatus();
            }
            catch (ClientProtocolException cpe)
            {
                cpe.printStackTrace();
                Log.printStackTrack(cpe);
                Intent intent = new Intent(AddNewCustomer.this,ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                Log.printStackTrack(ioe);
                Intent intent = new Intent(AddNewCustomer.this,ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);
            }
            catch (ParserConfigurationException pce)
            {
                pce.printStackTrace();
                Log.printStackTrack(pce);
            }
            catch (SAXException saxe)
            {
                saxe.printStackTrace();
                Log.printStackTrack(saxe);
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
            if (pd != null && pd.isShowing())
            {
                try
                {
                    pd.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            if (result != null)
            {
                if (result.getStatusCode() == ResponseStatus.STATUS_SUCCESS)
                {
                    // CLEAR_TOP with NEW_TASK takes the dashboard to the front and clears the
                    // activities above it. The LOGOUT extra marks the arrival as a logout. The
                    // sync checkpoint table and session fields are cleared after the dashboard
                    // starts.
                    Intent intent = new Intent(AddNewCustomer.this, Dashboard.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("LOGOUT", true);
                    startActivity(intent);
                    app.getDbManager().clearDailySyncCheckPointTable();
                    finish();
                    clearSharedPreferences();
                }
                else
                {
                    // Non-success status codes are turned into a readable message by ErrorCode and
                    // shown on ErrorScreen.
                    ErrorCode code = new ErrorCode();
                    String errorString = code.getErrorString(result.getStatusCode());
                    Intent intent = new Intent(AddNewCustomer.this, ErrorScreen.class);
                    intent.putExtra("title", "Message");
                    intent.putExtra("description", errorString);
                    intent.putExtra("savedCode", "");
                    startActivity(intent);
                }
            }
            else
            {
                Toast.makeText(AddNewCustomer.this, "Logout failed. Please try again.", Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Written only by IsInternetAvailable, and kept between calls.
     */
    boolean                      connected = false;
    /**
     * The distance field is declared here but assigned and filtered in onCreate.
     */
    EditText etDistanceFromDistributor;
    /**
     * Set from selectedTalukaName during validation and reset to an empty string in
     * SaveNewRetailer before storing.
     */
    String talukaStr;
}
