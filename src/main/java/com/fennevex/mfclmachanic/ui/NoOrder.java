/*
 * Records a visit where the retailer placed no order. The user picks a reason from a spinner
 * filled with tags loaded from the database, enters comments, and may attach a camera photo.
 * Submitting builds a NoOrderDAO and picks the best location fix from two location trackers kept
 * on the application object. It then writes an order-temp row, and a photo row when the screen
 * configuration enables photos, starts the Upload service, and opens the message screen. With no
 * fix, an OK dialog returns the user to the route screen. A timer then keeps polling for a fix for
 * up to five minutes before it saves. Tag id, description and comments survive recreation through
 * the saved-instance bundle, and FetchTagList uses them once to reselect the reason.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.NoOrderDAO;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.TagDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;
import com.fennevex.mfclmachanic.utility.ProjectUtil;
import com.fennevex.mfclmachanic.validation.CharacterValidation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NoOrder extends Activity
{
    /**
     * Log tag used when the location timer starts.
     */
    private static final String TAG = "No Order";
    /**
     * Tag type passed to DBManager.getTagByType to load the list of no-order reasons.
     */
    private static final String TagType = "3";
    /**
     * Request code for the camera activity; onActivityResult re-enables the photo button when a
     * result comes back with this code.
     */
    static final int CAMERA_PIC_NO_ORDER = 101;

    /**
     * locationBeanLocal and locationBeanMain hold the latest readings from the two trackers;
     * locationBean is the one setFinalLocationBean picks and the inserts read.
     */
    LocationBean locationBean,locationBeanMain,locationBeanLocal;
    EditText edComments;
    Spinner spinnerReason;
    Button btnSubmit,btnTakePhoto;
    SoloApplication app;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    /**
     * Filled while the order-temp row is built; sendRetailerId is copied from retailerId just
     * before the location check.
     */
    String latitude, longitude, accuracy, locationProvider,date,sendStartTime,sendEndTime,sendRetailerId;
    String salesmanId,retailerId;
    /**
     * Set from the screen configuration in onCreate; when false, insertIntoPhotoTable writes no
     * photo row even if a photo was taken.
     */
    private boolean _ischeckphotoornot=false;
    // Keys for the saved instance state
    private static final String KEY_VALUE_TAG_ID = "selectedTagId";
    private static final String KEY_VALUE_TAG_DESC = "selectedTagDesc";
    private static final String KEY_VALUE_COMMENTS = "savedComments";

    /**
     * orderTempDAO is rebuilt by each insert method; noOrderDAO is rebuilt on submit and on each
     * camera result, and both inserts read their values from it.
     */
    OrderTempDAO orderTempDAO;
    NoOrderDAO noOrderDAO;
    /**
     * Starts as an empty list and is replaced by the database result; spinner positions index
     * straight into it because the adapter is built on this list.
     */
    List<TagDAO> mTagList = null;
    /**
     * img_str_base64 stays null until the camera returns a photo, and a null value makes
     * insertIntoPhotoTable skip the photo row.
     */
    String selectedTagId,selectedTagDesc,img_str_base64 = null;
    LinearLayout mainLayout;
    public String approvedDistributor,typeOfCustomer;

    /**
     * Poll every 2000 ms until 300000 ms (five minutes) have elapsed; elapsed starts at 0 for each
     * activity instance and only the location timer adds to it.
     */
    long INTERVAL = 2000, TIMEOUT = 1000 * 60 * 5, elapsed = 0;
    /**
     * Replaced in onCreate by the flags that ProjectUtil.getScreenIds returns for this screen's
     * id; only key "20" is read here.
     */
    HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();

    /**
     * Values restored from the bundle; an empty string means nothing was restored, and
     * FetchTagList resets all three to empty after the tag list loads.
     */
    String savedComments,selectedSavedTagDesc,selectedSavedTagId;
    /**
     * True for small and normal screens; it chooses the app's own spinner item layouts over the
     * platform ones.
     */
    boolean isSmallLayout = false;
    /**
     * Regular expression handed to CharacterValidation, which is installed as the input filter on
     * the comments field.
     */
    String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A fresh start uses empty strings, which submitNoOrderData reads as "use the live value".
        // A restored bundle can also give null, when the saved tag was never chosen.
        if(savedInstanceState == null)
        {
            selectedSavedTagId = "";
            selectedSavedTagDesc = "";
            savedComments = "";
        }
        else
        {
            selectedSavedTagId = savedInstanceState.getString(KEY_VALUE_TAG_ID);
            selectedSavedTagDesc = savedInstanceState.getString(KEY_VALUE_TAG_DESC);
            savedComments = savedInstanceState.getString(KEY_VALUE_COMMENTS);
        }

        // Every branch uses the same layout. Small and normal screens lock to portrait and set
        // isSmallLayout; large and any other size lock to landscape.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.no_order);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isSmallLayout = true;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.no_order);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isSmallLayout = true;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.no_order);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.no_order);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }


        mainLayout = (LinearLayout) findViewById(R.id.no_order_main_layout);
        spinnerReason = (Spinner)findViewById(R.id.no_order_spinner_reason);
        edComments = (EditText) findViewById(R.id.no_order_ed_comment);
        btnSubmit = (Button) findViewById(R.id.no_order_btn_submit);
        btnSubmit.setEnabled(true);
        btnTakePhoto = (Button)findViewById(R.id.take_photo);
        app = (SoloApplication) getApplication();

        // Salesman and retailer ids are read once, when the activity is created, and copied into
        // each NoOrderDAO.
        salesmanId = app.getSalesmanId();
        retailerId = app.getRetailerId();

        mTagList = new ArrayList<TagDAO>();

        // The "DistRet" extra is stored as the customer type on the order-temp row, with empty
        // string in place of a missing extra.
        typeOfCustomer = getIntent().getStringExtra("DistRet");
        if(typeOfCustomer==null)
        	typeOfCustomer ="";
        approvedDistributor = app.getDistributorApproved();
        parameters = ProjectUtil.getScreenIds(app.getDbManager().getViewConfiguration(),10004);
        // When the configuration flag is on, a captured photo is also saved to the photo table.
        if(parameters.get("20").booleanValue())
        {
            _ischeckphotoornot = true;
        }

        edComments.setFilters(new InputFilter[]{
                new CharacterValidation(pattern)
        });

        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id)
            {
                // Position pos matches mTagList because the adapter wraps that same list, so id
                // and description always come from the same tag.
                selectedTagId = mTagList.get(pos).getTagId();
                selectedTagDesc = mTagList.get(pos).getTagDesc();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }

        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Disabled so a second tap cannot save twice. It is not turned back on here
                // because every path from submitNoOrderData ends by finishing the activity,
                // through showMessage or the location dialog.
                btnSubmit.setEnabled(false);
                submitNoOrderData();
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Disabled until onActivityResult receives the camera result, so only one camera
                // activity is open at a time.
                btnTakePhoto.setEnabled(false);
                hideSoftKeyboard();

                Intent intent = new Intent(NoOrder.this,CameraActivity.class);
                // Asks CameraActivity for a resized image, which comes back as a byte array under
                // the "data" extra.
                intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
                startActivityForResult(intent, CAMERA_PIC_NO_ORDER);

            }
        });

        mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

        // The reasons load on a background thread; until then mTagList is empty and the spinner
        // has no adapter.
        new FetchTagList().execute();
    }

    /**
     * Loads the reason tags off the main thread, shows a progress dialog meanwhile, then fills the
     * spinner and reselects any restored reason.
     */
    class FetchTagList extends AsyncTask<String, Void, Void>
    {

        ProgressDialog pd;

        @Override
        protected void onPreExecute()
        {
            pd = new ProgressDialog(NoOrder.this);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params)
        {
            // Runs on the worker thread; mTagList is replaced here and read only after
            // onPostExecute on the main thread.
            DBManager dbManager = ((SoloApplication)getApplication()).getDbManager();
            mTagList = dbManager.getTagByType(TagType);
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // Dismiss is wrapped in try because the dialog's window may already be gone if the
            // activity went away during the load; the error is only logged.
            if(pd != null && pd.isShowing())
            {
                try
                {
                    pd.dismiss();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            // A null or empty result leaves the spinner without an adapter, so selectedTagId and
            // selectedTagDesc stay null.
            if(mTagList != null && mTagList.size() != 0)
            {
                if(isSmallLayout)
                    spinnerReason.setAdapter(new TagAdapter(NoOrder.this, R.layout.simple_spinner_item, mTagList));
                else
                    spinnerReason.setAdapter(new TagAdapter(NoOrder.this, android.R.layout.simple_spinner_item, mTagList));
                // Selects the restored tag by id. With several matches the last one wins, and with
                // none the spinner keeps position 0.
                for(int i = 0; i < mTagList.size(); i++)
                    if(selectedSavedTagId != null && selectedSavedTagId.equals(mTagList.get(i).getTagId()))
                        spinnerReason.setSelection(i);
            }
            // Clearing the restored values after one use makes submitNoOrderData use the live
            // spinner selection and comments from then on.
            selectedSavedTagId = "";
            selectedSavedTagDesc = "";
            savedComments = "";
            super.onPostExecute(result);
        }
    }

    /**
     * Shows each TagDAO by its description in both the closed spinner and the drop-down list.
     */
    class TagAdapter extends ArrayAdapter<TagDAO>
    {
        public TagAdapter(Context context, int textViewResourceId, List<TagDAO> objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled row is reused as it is; a new one is inflated from the layout that
            // matches isSmallLayout.
            if(convertView == null)
            {
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if(isSmallLayout)
                    convertView = layoutInflater.inflate(R.layout.simple_spinner_item, null);
                else
                    convertView = layoutInflater.inflate(android.R.layout.simple_spinner_item, null);
            }

            TagDAO item = getItem(position);

            // The cast assumes the inflated item layout has a TextView as its root.
            TextView v = (TextView) convertView;
            v.setText(item.getTagDesc());
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            // Same as getView, but with the drop-down item layouts.
            if(convertView == null)
            {
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if(isSmallLayout)
                    convertView = layoutInflater.inflate(R.layout.simple_spinner_dropdown_item, null);
                else
                    convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
            }

            TagDAO item = getItem(position);

            TextView v = (TextView) convertView;
            v.setText(item.getTagDesc());
            return convertView;
        }
    }

    /**
     * A non-empty value restored from saved state is used only until the tag list loads. The
     * restored reason is then selected in the spinner and the live values are used.
     */
    void submitNoOrderData()
    {
        // Any exception while building the DAO or saving is logged and reported on the message
        // screen with an empty saved code, which also finishes the activity.
        try
        {

            noOrderDAO = new NoOrderDAO();
            noOrderDAO.setRetailerId(retailerId);
            noOrderDAO.setSalesmanId(salesmanId);

            // A null saved id skips the setter, so the DAO's tag id is left unset; the same holds
            // for description and comments below.
            if(selectedSavedTagId != null)
            {
                if(selectedSavedTagId.equals(""))
                    noOrderDAO.setTagId(selectedTagId);
                else
                    noOrderDAO.setTagId(selectedSavedTagId);
            }

            if(selectedSavedTagDesc != null)
            {
                if(selectedSavedTagDesc.equals(""))
                    noOrderDAO.setTagDesc(selectedTagDesc);
                else
                    noOrderDAO.setTagDesc(selectedSavedTagDesc);
            }

            if(savedComments != null)
            {
                if(savedComments.equals(""))
                    noOrderDAO.setComments(edComments.getText().toString());
                else
                    noOrderDAO.setComments(savedComments);
            }

            noOrderDAO.setOrderType("No");
            // img_str_base64 is null unless a photo was taken before submitting.
            noOrderDAO.setBase64(img_str_base64);
            // Chooses a location and either saves now or waits for a fix; the DAO built above is
            // what both insert methods read.
            checkGPSAndSaveInLocally();
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            showMessage("Last no order is not saved successfully\nPlease try again...", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request re-enables the photo button; other request codes leave it as it
        // is.
        if(requestCode == CAMERA_PIC_NO_ORDER)
            btnTakePhoto.setEnabled(true);
        // Any result that carries extras is treated as a photo, whatever its request code.
        if(data != null && data.getExtras() != null)
        {
            byte[] byteArray = (byte[]) data.getExtras().get("data");

            try {

                // Builds the DAO the same way submitNoOrderData does. Submit builds a new one
                // anyway, so the photo reaches the save through img_str_base64.
                noOrderDAO = new NoOrderDAO();
                noOrderDAO.setRetailerId(retailerId);
                noOrderDAO.setSalesmanId(salesmanId);

                if(selectedSavedTagId != null)
                {
                    if(selectedSavedTagId.equals(""))
                        noOrderDAO.setTagId(selectedTagId);
                    else
                        noOrderDAO.setTagId(selectedSavedTagId);
                }

                if(selectedSavedTagDesc != null)
                {
                    if(selectedSavedTagDesc.equals(""))
                        noOrderDAO.setTagDesc(selectedTagDesc);
                    else
                        noOrderDAO.setTagDesc(selectedSavedTagDesc);
                }

                if(savedComments != null)
                {
                    if(savedComments.equals(""))
                        noOrderDAO.setComments(edComments.getText().toString());
                    else
                        noOrderDAO.setComments(savedComments);
                }

                noOrderDAO.setOrderType("No");
                // Kept in the field so a later submit can attach it; taking another photo replaces
                // the earlier one.
                img_str_base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                noOrderDAO.setBase64(img_str_base64);

            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }


        }

        // A return from request code 10001 with result code 0 passes that result back to the
        // caller and closes this screen.
        if(requestCode == 10001)
        {
            if (resultCode == 0)
            {
                setResult(0);
                finish();
            }
        }
        else
            btnSubmit.setEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the live values. onCreate reads them back, and the reason is selected again once
        // the tag list loads.
        savedInstanceState.putString(KEY_VALUE_TAG_ID, selectedTagId);
        savedInstanceState.putString(KEY_VALUE_TAG_DESC, selectedTagDesc);
        savedInstanceState.putString(KEY_VALUE_COMMENTS, edComments.getText().toString());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        edComments.clearFocus();        // This will remove the auto focus on edComments
        mainLayout.requestFocus();
    }

    // ***Hide soft keyboard
    private void hideSoftKeyboard()
    {
        InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in this window gives a usable token; the submit button is used because it is
        // always present.
        mgr.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
    }

    private void setFinalLocationBean()
    {
        try {
            // Both trackers must already exist; checkGPSAndSaveInLocally creates them before
            // calling this. The timer depends on that too.
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();

            // Current device time in milliseconds, compared below with the main tracker's fix time
            // to find its age.
            String sFindTime=String.valueOf(Calendar.getInstance().getTimeInMillis());
            //checking locationLocal is from GPS provider or not
            if(locationBeanLocal.getLocationProvider().equals("Gps"))
            {
                // A GPS reading from the local tracker is always preferred.
                locationBean=locationBeanLocal;
            }
            // otherwise taking the main location if it is a GPS fix not older than 30 minutes
            else if(locationBeanMain.getLocationProvider().equals("Gps") &&
                    !locationBeanMain.getAccuracy().equals("0.0") &&
                    Double.parseDouble(sFindTime)-Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 1800000)
            {
                locationBean=locationBeanMain;
            }
            else if(locationBeanLocal.getLocationProvider().equals("Network"))
            {
                locationBean=locationBeanLocal;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }

    public void checkGPSAndSaveInLocally()
    {
        // checking null of locationLocal
        if(app.getNoOrderLocation()!=null)
        {
            locationLocal=app.getNoOrderLocation();
        }
        else
        {
            locationLocal=new MyLocation();
            locationLocal.startFindingLocation(NoOrder.this);
            app.setNoOrderLocation(locationLocal);

        }

        if(app.getAppMainLocation()!=null)
        {
            locationMain=app.getAppMainLocation();
        }
        else // checking null of main location
        {
            locationMain=new MyLocationAppMain();
            locationMain.startFindingLocation(NoOrder.this);
            app.setAppMainLocation(locationMain);
        }


        // A new bean before choosing, so a fix from an earlier attempt in this instance is not
        // reused.
        locationBean = new LocationBean();
        setFinalLocationBean();
        // The retailer id is captured here because the insert methods, including the one run later
        // from the timer, read sendRetailerId.
        sendRetailerId=retailerId;


        // Checking whether location is found or not
        if(locationBean.getAccuracy().equals("0.0"))
        {

            // Not cancelable, so the dialog can only be closed with OK, which starts the
            // background wait.
            AlertDialog alertDialog;

            alertDialog = new AlertDialog.Builder(NoOrder.this).create();

            alertDialog.setTitle("Location not found");
            alertDialog.setMessage("Please enable data connection or \ngo to open air");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                    // Stores the moment TIMEOUT from now on the application object; the timer sets
                    // it back to 0 once it saves.
                    long startTime = Calendar.getInstance().getTimeInMillis();
                    app.setNoOrderTimerStartTime(startTime + TIMEOUT);
                    // The activity finishes right away and the user returns to the route screen.
                    // The timer keeps running and uses this instance's fields after that.
                    finish();
                    Intent Casualcall = new Intent(NoOrder.this, RouteRetailer.class);
                    Casualcall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Casualcall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Casualcall);

                    Log.d(TAG, "Timer starts");
                    final Timer myTimer = new Timer();
                    // Polls for a location fix until TIMEOUT, then saves the order with or without it
                    TimerTask myTask = new TimerTask() {

                        @Override
                        public void run() {
                            // elapsed grows before the check, so with 2000 ms ticks the 150th tick
                            // reaches 300000 ms and takes this final branch.
                            elapsed += INTERVAL;
                            if (elapsed >= TIMEOUT) {

                                setFinalLocationBean();
                                app.setNoOrderTimerStartTime(Long.parseLong("0"));
                                // On timeout the order is saved either way; without a fix it gets
                                // device date and time and blank coordinates.
                                if(locationBean.getAccuracy().equals("0.0"))
                                {
                                    insertIntoOrderTempTableWithoutLocationInfo();
                                    showMessage("Last no order is successfully saved", "10001");
                                    sendOrderToServerFunction();
                                }
                                else
                                {
                                    insertIntoOrderTempTableWithLocationInfo();
                                    showMessage("Last no order is successfully saved", "10001");
                                    sendOrderToServerFunction();
                                }

                                // Stops the timer after the one final save.
                                myTimer.cancel();

                            }
                            else
                            {
                                setFinalLocationBean();

                                // Before timeout, any positive accuracy counts as a fix: the order
                                // is saved with location and polling stops.
                                if (Double.parseDouble(locationBean.getAccuracy().toString())>0)
                                {

                                    insertIntoOrderTempTableWithLocationInfo();
                                    showMessage("Last no order is successfully saved", "10001");
                                    sendOrderToServerFunction();
                                    app.setNoOrderTimerStartTime(Long.parseLong("0"));
                                    myTimer.cancel();
                                }
                            }
                        }
                    };
                    // The first check runs INTERVAL after OK is pressed and then every INTERVAL on
                    // the timer's own thread.
                    myTimer.scheduleAtFixedRate(myTask, INTERVAL, INTERVAL);

                }
            });

            alertDialog.show();
        }
        else
        {
            // If location found by gps
            // Calling function for saving data into local DB
            insertIntoOrderTempTableWithLocationInfo();
            // Sending order to server
            sendOrderToServerFunction();
            // Send the message that saved successfully
            showMessage("Last no order is successfully saved", "10001");
        }

    }

    public void sendOrderToServerFunction()
    {

        // Sending no order to server
        Intent intent = new Intent(this, Upload.class);
        // Starts the Upload service to send the saved rows; it is called only after the local
        // insert has run.
        startService(intent);

    }

    public void insertIntoOrderTempTableWithLocationInfo()
    {
        // removing the listener
        locationLocal.removeUpdates();
        // Date goes in the row as yyyy-MM-dd and times as HH:mm.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm");
        // GPS and tablet times are epoch milliseconds kept as strings.
        Date dateValue = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
        date = dateFormat.format(dateValue);
        long timeOfOrderGPS = Long.parseLong(locationBean.getTimeOfGPS());
        long timeOfOrderTablet = Long.parseLong(locationBean.getTimeOfTablet());
        long startTimeValue = app.getTimeInMillisecondsOfNoOrderStart();
        long endTimeValue = Calendar.getInstance().getTimeInMillis();
        long startTime = 0, endTime = 0;

        // The visit times are moved by the gap between GPS and device clocks. Example: GPS 10:05,
        // device 10:00, start 09:50, end 10:02 give a 5-minute gap, so 09:55 and 10:07 are stored.
        if (timeOfOrderGPS >= timeOfOrderTablet)
        {
            long timeDifference = timeOfOrderGPS - timeOfOrderTablet;
            startTime = startTimeValue + timeDifference;
            endTime = endTimeValue + timeDifference;
        }
        else if (timeOfOrderGPS < timeOfOrderTablet)
        {
            long timeDifference = timeOfOrderTablet - timeOfOrderGPS;
            startTime = startTimeValue - timeDifference;
            endTime = endTimeValue - timeDifference;
        }

        // Only hour and minute are kept; the date comes from the separate date logic below.
        sendStartTime = dateFormat2.format(new Date(startTime));
        sendEndTime = dateFormat2.format(new Date(endTime));
        latitude = locationBean.getLatitude();
        longitude = locationBean.getLongitude();
        accuracy = locationBean.getAccuracy();
        locationProvider = locationBean.getLocationProvider();

        orderTempDAO = new OrderTempDAO();
        orderTempDAO.setSalesmanId(noOrderDAO.getSalesmanId());
        orderTempDAO.setDistributorId("");
        orderTempDAO.setRetailerId(noOrderDAO.getRetailerId());
        String currentdate = dateFormat.format(new Date());

        // If the GPS date equals today the same date is stored; otherwise today's device date is.
        // So the stored date is always today's device date.
        if(currentdate.equals(date))
        {
            date = dateFormat.format(dateValue);
        }
        else
        {
            date = currentdate;
        }

        orderTempDAO.setDateOfOrder(date);
        orderTempDAO.setTimeOfOrder(sendEndTime);
        orderTempDAO.setStartTimeOfOrder(sendStartTime);
        orderTempDAO.setLatitude(latitude);
        orderTempDAO.setLongitude(longitude);
        orderTempDAO.setAccuracyLevel(accuracy);
        orderTempDAO.setComments(noOrderDAO.getComments());
        orderTempDAO.setOrderType(noOrderDAO.getOrderType());
        orderTempDAO.setLocationProvider(locationProvider);
        orderTempDAO.setTagValue(noOrderDAO.getTagDesc());
        orderTempDAO.setTagId(noOrderDAO.getTagId());
        // Invoice, discount and free-item fields are set to empty strings because a no-order row
        // carries none of them.
        orderTempDAO.setStatus("");
        orderTempDAO.setTotalInvoiceAmount("");
        orderTempDAO.setDisType("");
        orderTempDAO.setDisAmount("");
        orderTempDAO.setDisPercentage("");
        orderTempDAO.setDisDescription("");
        orderTempDAO.setFreeItemId("");
        orderTempDAO.setFreeItemQty("");
        orderTempDAO.setDiscountId("");
        orderTempDAO.setCustomerType(typeOfCustomer);
        long returnValue;

        DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();

        // For an approved distributor the local retailer id is used as the server id; otherwise it
        // is looked up in the database.
        if(approvedDistributor.equals("approved"))
            orderTempDAO.setServerRetailerId(sendRetailerId);
        else
            orderTempDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));

        // The value from the insert becomes the photo's reference id, linking the photo row to
        // this order-temp row.
        returnValue = dbManager.insertIntoOrderTempTable(orderTempDAO);
        insertIntoPhotoTable(date, sendEndTime, String.valueOf(returnValue));
    }

    public void insertIntoOrderTempTableWithoutLocationInfo()
    {
        // removing the listener
        locationLocal.removeUpdates();
        // With no fix, date and end time come from the device clock, and no clock correction is
        // applied.
        Date dateValue = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm");
        String dateOfOrder = dateFormat.format(dateValue);
        String timeOfOrder = dateFormat2.format(dateValue);
        // The start time is taken as the application stores it, already formatted, unlike the
        // millisecond value the located path uses.
        String startTimeOfOrder = app.getTimeOfNoOrderStart();

        orderTempDAO = new OrderTempDAO();
        orderTempDAO.setSalesmanId(noOrderDAO.getSalesmanId());
        orderTempDAO.setDistributorId("");
        orderTempDAO.setRetailerId(noOrderDAO.getRetailerId());
        orderTempDAO.setDateOfOrder(dateOfOrder);
        orderTempDAO.setTimeOfOrder(timeOfOrder);
        orderTempDAO.setStartTimeOfOrder(startTimeOfOrder);
        orderTempDAO.setLatitude("");
        orderTempDAO.setLongitude("");
        orderTempDAO.setAccuracyLevel("");
        orderTempDAO.setComments(noOrderDAO.getComments());
        orderTempDAO.setOrderType(noOrderDAO.getOrderType());
        orderTempDAO.setLocationProvider("");
        orderTempDAO.setTagValue(noOrderDAO.getTagDesc());
        orderTempDAO.setTagId(noOrderDAO.getTagId());
        orderTempDAO.setStatus("");
        orderTempDAO.setTotalInvoiceAmount("");
        orderTempDAO.setDisType("");
        orderTempDAO.setDisAmount("");
        orderTempDAO.setDisPercentage("");
        orderTempDAO.setDisDescription("");
        orderTempDAO.setFreeItemId("");
        orderTempDAO.setFreeItemQty("");
        orderTempDAO.setDiscountId("");

        long returnValue;

        DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();

        // Same server retailer id rule as the located insert.
        if(approvedDistributor.equals("approved"))
            orderTempDAO.setServerRetailerId(sendRetailerId);
        else
            orderTempDAO.setServerRetailerId(dbManager.getServerRetailerIdByRetailerId(sendRetailerId));

        orderTempDAO.setCustomerType(typeOfCustomer);
        returnValue = dbManager.insertIntoOrderTempTable(orderTempDAO);
        insertIntoPhotoTable(dateOfOrder, timeOfOrder, String.valueOf(returnValue));

    }

    public void insertIntoPhotoTable(String date_send, String time_send, String ordertemp_return_id)
    {
        // A photo row is written only when the screen flag is on and a photo was captured.
        if (_ischeckphotoornot)
        {
            String st = noOrderDAO.getBase64();
            if (st != null)
            {
                final PhotoDAO photoDAO = new PhotoDAO();
                photoDAO.setRefId(ordertemp_return_id);
                photoDAO.setSalesmanId(noOrderDAO.getSalesmanId());
                photoDAO.setPhotoDate(date_send);
                // Fixed photo type and status codes, with an empty tag id, for every no-order
                // photo.
                photoDAO.setPhotoType("2");
                photoDAO.setPhotoStatus("102");
                photoDAO.setPhotoTime(time_send);
                photoDAO.setBase64(st);
                photoDAO.setTagId("");
                DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();
                dbManager.insertIntoNoOrderPhotoTable(photoDAO);
            }
        }
    }

    public void showMessage(String description, String savedCode)
    {
        // Opens the message screen with the text and a saved code ("10001" after a save, empty
        // after a failure) and finishes this activity.
        Intent resultIntent = new Intent(this, ErrorScreen.class);
        resultIntent.putExtra("title", "Message");
        resultIntent.putExtra("description",description);
        resultIntent.putExtra("savedCode",savedCode);
        startActivity(resultIntent);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Stops location updates on the shared no-order tracker so it does not keep running after
        // the user leaves.
        MyLocation locReinitial = app.getNoOrderLocation();
        if (locReinitial != null)
            locReinitial.removeUpdates();

        // Static flag read by RouteRetailer when it comes back to the front.
        RouteRetailer.isBackPressedCalledFromParentCategoryList = true;

        // On screens that are not large, the retailer detail panel of the live RouteRetailer is
        // made visible again, if that instance exists.
        if (RouteRetailer.isScreenIsLarge == false)
        {
            if (RouteRetailer.getInstance() != null)
            {
                RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
                System.out.println("RouteRetailer.getInstance() is not null");
            }
            else
                System.out.println("RouteRetailer.getInstance() is null");
        }

        super.onBackPressed();

    }
}
