/*
 * Records a check-in or check-out for the current salesman and retailer. It opens the camera,
 * Base64-encodes the returned image, picks a location from two locators held on the application
 * object, writes a "pending" row to the local database and starts the Upload service. The request
 * code passed to the camera comes from the "check_type" extra and must match CAMERA_PIC_CHECK_IN
 * or CAMERA_PIC_CHECK_OUT for anything to be saved. When the chosen location's accuracy is "0.0",
 * the user is sent to the dashboard while a Timer re-checks the location every 2 s and saves once
 * a fix appears or 5 minutes pass.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CheckInCheckOutDAO;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/*
 * Takes a check-in or check-out photo, stores it locally together with the
 * current location and starts the upload service. If no location is available
 * yet, a timer keeps polling for one and saves the record once it is found or
 * the timeout is reached.
 */
public class CheckInCheckOutActivity extends Activity {
    private static final String TAG = "Check inout";
    static final int CAMERA_PIC_CHECK_IN = 101, CAMERA_PIC_CHECK_OUT = 102;
    static final int CHECK_IN = 1, CHECK_OUT = 2;
    String photoBase64, salesmanId, retailerId;
    SoloApplication app;
    ConnectivityManager connectivityManager;
    LocationBean locationBean, locationBeanMain, locationBeanLocal, locationBeanStop;
    MyLocation locationLocal;
    MyLocationAppMain locationMain;
    private String distance = "";
    /**
     * The polling period and overall limit for the no-fix timer. 300000 ms / 2000 ms gives at most
     * 150 ticks before the record is saved anyway.
     */
    long INTERVAL = 2000;
    long TIMEOUT = 1000 * 60 * 5;
    /**
     * Milliseconds counted by the timer task, advanced by INTERVAL on each tick and compared with
     * TIMEOUT.
     */
    long elapsed = 0;
    CheckInCheckOutDAO checkInDAO;
    Button takePhotoBtn;
    public String typeOfCustomer;
    public String approvedDistributor;
    int check_type = 0;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.check_type);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.check_type);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.check_type);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                setContentView(R.layout.check_type);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
        app = (SoloApplication) CheckInCheckOutActivity.this.getApplication();
        salesmanId = app.getSalesmanId();
        retailerId = app.getRetailerId();

        Intent intent = getIntent();
        // Normalised to "" below so the customer type written to the database is never null.
        typeOfCustomer = getIntent().getStringExtra("DistRet");
        Log.e(TAG, "Type of Customer :: " + typeOfCustomer);
        if (typeOfCustomer == null) {
            typeOfCustomer = "";
        }
        approvedDistributor = app.getDistributorApproved();

        // getExtras() must be non-null here, so callers have to start this activity with extras.
        // The value is reused as the camera request code.
        check_type = intent.getExtras().getInt("check_type");
        takePhotoBtn = (Button) findViewById(R.id.take_photo);
        takePhotoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent_take_photo = new Intent(CheckInCheckOutActivity.this,
                        CameraActivity.class);
                intent_take_photo.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
                startActivityForResult(intent_take_photo, check_type);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent UriOfPhoto) {
        byte[] imageData;

        // A cancelled camera may return no data intent, in which case nothing is saved. Base64
        // flag 0 is DEFAULT, which inserts line breaks into the encoded text.
        if (UriOfPhoto != null && UriOfPhoto.getExtras() != null) {
            imageData = (byte[]) UriOfPhoto.getExtras().get("data");
            String base64img = Base64.encodeToString(imageData, 0);
            photoBase64 = base64img;

            // Check-in is saved only when the camera returns result code 1 (CHECK_IN). Check-out
            // is saved for any result code as long as image data came back.
            if (requestCode == CAMERA_PIC_CHECK_IN) {
                if (resultCode == CHECK_IN) {
                    checkGpsAndSaveInLocally(CheckInCheckOutActivity.CHECK_IN);
                }
            } else if (requestCode == CAMERA_PIC_CHECK_OUT) {
                checkGpsAndSaveInLocally(CheckInCheckOutActivity.CHECK_OUT);
            }
        }

    }

    //--TO CHECK GPS AND SAVE
    public void checkGpsAndSaveInLocally(final int checkType) {
        //--GETTING LOCATION
        if (app.getCheckLocation() != null) {
            // The locators are kept on the application object and reused, so a search started by
            // an earlier visit keeps running and is not restarted.
            locationLocal = app.getCheckLocation();
        } else {
            locationLocal = new MyLocation();
            locationLocal.startFindingLocation(CheckInCheckOutActivity.this);
            app.setCheckLocation(locationLocal);
        }

        // MAIN
        if (app.getAppMainLocation() != null) {
            locationMain = app.getAppMainLocation();
        } else {
            locationMain = new MyLocationAppMain();
            locationMain.startFindingLocation(CheckInCheckOutActivity.this);
            app.setAppMainLocation(locationMain);
        }

        locationBean = new LocationBean();

        //--FINAL BEAN
        setFinalLocationBean();

        // Accuracy is compared as the string "0.0", which marks a location without a fix. The bean
        // is either the empty one created just above or one chosen by setFinalLocationBean.
        if ((locationBean.getAccuracy()).equals("0.0")) {
            AlertDialog alertDialog = new AlertDialog.Builder(
                    CheckInCheckOutActivity.this).create();
            alertDialog.setTitle("Location not found");
            alertDialog
                    .setMessage("Please enable data connection or \ngo to open air");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    //--START COUNTING TIME FROM HERE
                    long milliSec = Calendar.getInstance().getTimeInMillis();

                    // Stores a deadline 5 minutes ahead on the application, matching TIMEOUT. It
                    // is reset to 0 once the timer saves the record.
                    app.setCheckTimerStartTime(milliSec + (1000 * 60 * 5));//TO SAVE IN APP
                    CheckInCheckOutActivity.this.finish();
                    //IF NO GPS THEN GO TO HOME IMMEDIATELY
                    Intent intent = new Intent(CheckInCheckOutActivity.this, Dashboard.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    Log.d(TAG, "Timer starts");
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        public void run() {
                            elapsed += INTERVAL;
                            // On timeout the record is saved with whatever location
                            // setFinalLocationBean picks, even without a fix. Before that, a save
                            // happens only once accuracy parses above 0. Either way the timer is
                            // cancelled so the record is written once.
                            if (elapsed >= TIMEOUT) {
                                setFinalLocationBean();

                                app.setCheckTimerStartTime(Long.parseLong("0"));
                                if (checkType == CheckInCheckOutActivity.CHECK_IN) {
                                    insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_IN);
                                    sendDataToServerFunction();  //send data to server

                                    //--show success message when everything done
                                    showMessage("Data is successfully saved", "100");

                                } else if (checkType == CheckInCheckOutActivity.CHECK_OUT) {
                                    insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_OUT);
                                    sendDataToServerFunction();  //send data to server

                                    //--show success message when everything done
                                    showMessage("Data is successfully saved", "100");
                                }

                                timer.cancel();
                            } else {
                                setFinalLocationBean();

                                if (Double.parseDouble(locationBean.getAccuracy().toString()) > 0) {

                                    app.setCheckTimerStartTime(Long.parseLong("0"));

                                    if (checkType == CheckInCheckOutActivity.CHECK_IN) {
                                        insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_IN);
                                        sendDataToServerFunction();  //send data to server

                                        //--show success message when everything done
                                        showMessage("Data is successfully saved", "100");

                                    } else if (checkType == CheckInCheckOutActivity.CHECK_OUT) {
                                        insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_OUT);
                                        sendDataToServerFunction();  //send data to server

                                        //--show success message when everything done
                                        showMessage("Data is successfully saved", "100");
                                    }
                                    timer.cancel();

                                }
                            }
                        }
                    };
                    // The first run is after one INTERVAL (2 s), then every 2 s at a fixed rate.
                    timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
                }

            });
            alertDialog.show();
        } else {
            // A fix was already available, so the record is saved and uploaded immediately. The
            // two checks exclude each other because checkType is a single value.
            if (checkType == CHECK_IN) {
                insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_IN);
                sendDataToServerFunction();  //send data to server
                //--show success message when everything done
                showMessage("Data is successfully saved", "100");
            }
            if (checkType == CHECK_OUT) {
                insertIntoCheckInOut_WithLocationInfo(CheckInCheckOutDAO.CHECK_OUT);
                sendDataToServerFunction();  //send data to server
                //--show success message when everything done
                showMessage("Data is successfully saved", "100");
            }
        }

    }

    //--TO GET THE FINAL LOCATION BEAN
    private void setFinalLocationBean() {
        try {
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain = locationMain.getLocationDetails();

            //--LET US FIND CURRENT TIME AND LOCAL AND TIME OF GPS
            long currentTime = Calendar.getInstance().getTimeInMillis();

            if (locationBeanLocal.getLocationProvider().equals("Gps")) {
                locationBean = locationBeanLocal;
            } else if (locationBeanMain.getLocationProvider().equals("Gps")
                    && !locationBeanMain.getAccuracy().equals("0.0")
                    && (Double.parseDouble(String.valueOf(currentTime)) - Double.parseDouble(locationBeanMain.getTimeOfGPS())) <= 30 * 60 * 1000) {
                locationBean = locationBeanMain;
            } else if (locationBeanLocal.getLocationProvider().equals("Network")) {
                locationBean = locationBeanLocal;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }

    /**
     * Stops the local locator first, so later calls read the last location it held. Date is stored
     * as yyyy-MM-dd and time as HH:mm, both taken when the record is written rather than when the
     * photo was taken.
     */
    public void insertIntoCheckInOut_WithLocationInfo(String checkInOutType) {
        // stoping location finding
        locationLocal.removeUpdates();

        final SimpleDateFormat sdf_Date = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat sdf_Time = new SimpleDateFormat("HH:mm");

        String latitude = locationBean.getLatitude();
        String longitude = locationBean.getLongitude();
        String accuracy = locationBean.getAccuracy();
        String provider = locationBean.getLocationProvider();

        Calendar calendar = Calendar.getInstance();

        String date_auto = sdf_Date.format(calendar.getTime());
        String time_auto = sdf_Time.format(calendar.getTime());

        checkInDAO = new CheckInCheckOutDAO();
        final DBManager dbManager = ((SoloApplication) this.getApplication()).getDbManager();
        checkInDAO.setSalesmanId(salesmanId);

        // approvedDistributor must be non-null. Approved distributors use the application's
        // retailer id directly; otherwise the id is translated to the server retailer id through
        // the database.
        if (approvedDistributor.equals("approved")) {
            checkInDAO.setRetailerId(retailerId);

        } else {
            Log.e(TAG, dbManager.getServerRetailerIdByRetailerId(retailerId));
            checkInDAO.setRetailerId(dbManager.getServerRetailerIdByRetailerId(retailerId));

        }

        checkInDAO.setDate(date_auto);
        checkInDAO.setTime(time_auto);
        checkInDAO.setLatitute(latitude);
        checkInDAO.setLongitute(longitude);
        checkInDAO.setAccuracy(accuracy);
        checkInDAO.setNetworkMode(provider);
        checkInDAO.setAddress("");
        checkInDAO.setStatus("pending");
        checkInDAO.setBase64(photoBase64);
        checkInDAO.setCheckInCheckOutTYPE(checkInOutType);
        checkInDAO.setCustomerType(typeOfCustomer);
        dbManager.insertIntoCheckInOutTable(checkInDAO);
    }

    //CREATE PHOTODAO OBJECT AND INSERT INTO NO-ORDER PHOTO TABLE
    public void insertIntoPhotoTable(String photoDate, String photoTime, String newOrderId) {
        // Must run after insertIntoCheckInOut_WithLocationInfo, since it reads the photo and
        // salesman id from checkInDAO. Nothing is stored when the Base64 photo is null.
        String base64 = checkInDAO.getBase64();
        if (base64 != null) {
            PhotoDAO photoDAO = new PhotoDAO();
            photoDAO.setRefId(newOrderId);
            photoDAO.setSalesmanId(checkInDAO.getSalesmanId());
            photoDAO.setPhotoDate(photoDate);
            photoDAO.setPhotoType("11");
            photoDAO.setPhotoStatus("102");
            photoDAO.setPhotoTime(photoTime);
            photoDAO.setBase64(base64);
            photoDAO.setTagId("");
            SoloApplication app = (SoloApplication) CheckInCheckOutActivity.this.getApplication();
            DBManager dbManager = app.getDbManager();
            dbManager.insertIntoNoOrderPhotoTable(photoDAO);
        }
    }

    /**
     * Starts the Upload service. Callers insert the record first, so the new row already exists in
     * the database when the service starts.
     */
    public void sendDataToServerFunction() {
        Intent intent = new Intent(CheckInCheckOutActivity.this, Upload.class);
        startService(intent);
    }

    /**
     * Opens ErrorScreen titled "Message" with errCode passed as "savedCode", then finishes this
     * activity so back does not return to it.
     */
    public void showMessage(String msg, String errCode) {
        Intent errorscreen = new Intent(CheckInCheckOutActivity.this, ErrorScreen.class);
        errorscreen.putExtra("title", "Message");
        errorscreen.putExtra("description", msg);
        errorscreen.putExtra("savedCode", errCode);
        startActivity(errorscreen);
        finish();
    }
}
