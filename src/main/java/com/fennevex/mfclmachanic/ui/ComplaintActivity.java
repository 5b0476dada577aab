/*
 * Collects a feedback entry made of a comment and a camera photo, saves it in the local complaint
 * table with the best location available, then starts the Upload service. onCreate wires the
 * buttons. A photo goes through the camera app, onActivityResult and
 * FetchComplaintImageFromGallery, which leave the JPEG as Base64 in img_str_base64. Submit
 * validates the input, then checkGPSAndSaveInLocally picks a location through
 * setFinalLocationBean, using location trackers shared on the SoloApplication object. With no fix
 * it returns to the Dashboard, and a Timer keeps polling for up to five minutes before saving the
 * entry with or without coordinates.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.NativeHelper;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ComplaintDao;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;
import com.fennevex.mfclmachanic.utility.ProjectUtil;
import com.fennevex.mfclmachanic.validation.CharacterValidation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ComplaintActivity extends Activity {

    ImageButton home=null;
    ImageButton logout = null;
    TextView txt_header;
    EditText edComments;
    Button btnSubmit;
    String sendStartTime, sendEndTime;
    String salesmanId;
    String selectedComplaintId;
    LocationBean locationBean;
    ComplaintDao complaintDao;
    /**
     * Copied from the chosen LocationBean when a row is inserted with location data; date holds
     * the yyyy-MM-dd app date.
     */
    String latitude, longitude, accuracy, locationProvider, date;
    MyLocation locationLocal;    //location GPS or Network
    MyLocationAppMain locationMain;    //location GPS or Network
    LocationBean locationBeanLocal, locationBeanMain;
    private static final String TAG = "ComplaintActivity";
    SoloApplication app;
    LinearLayout mainLayout;
    /**
     * Set in onCreate for small and normal screens; the photo task rotates the picture by 90
     * degrees only when this is true.
     */
    boolean IS_LAYOUT_PORTRAIT=false;
    /**
     * Base64 JPEG of the last processed photo; submit is refused while it is null or empty, and
     * both insert methods store it in the row.
     */
    String img_str_base64="";
    /**
     * Request code that links the camera result in onActivityResult to the launch in the Take
     * Photo listener.
     */
    static final int CAMERA_PIC_COMPLAINT = 101;
    Button btnTakePhoto;
    /**
     * Pattern handed to CharacterValidation, which is installed as the input filter of the comment
     * field.
     */
    String pattern="^[a-zA-Z0-9\\s-/,.]*$";

    /**
     * MediaStore entry created before the camera opens; the camera writes the picture there, and
     * it is read back and then deleted by its file path.
     */
    Uri imageUri;

    //Timer Variables+++++++++
    long INTERVAL= 2000;//2 seconds
    /**
     * With INTERVAL at 2000 ms, the polling task runs 300000 / 2000 = 150 times before the timeout
     * branch is taken.
     */
    long TIMEOUT= 300000;//5 minutes
    /**
     * Milliseconds counted by the polling task, raised by INTERVAL on each run; it is a field so
     * that the anonymous TimerTask can update it.
     */
    long elapsed=0;
    //+++++++++++++++++++++


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the screen size bucket: small and normal screens are locked to portrait and set
        // IS_LAYOUT_PORTRAIT, while large, extra large and unknown sizes are locked to landscape,
        // all with the same layout.
        int orientation = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (orientation) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:

                setContentView(R.layout.complaint_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                IS_LAYOUT_PORTRAIT = true;
                break;

            case Configuration.SCREENLAYOUT_SIZE_NORMAL:

                setContentView(R.layout.complaint_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                IS_LAYOUT_PORTRAIT = true;
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:

                setContentView(R.layout.complaint_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                setContentView(R.layout.complaint_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            default:

                setContentView(R.layout.complaint_activity);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        home=(ImageButton)findViewById(R.id.home);
        txt_header=(TextView)findViewById(R.id.text_header);
        txt_header.setText("Feedback");

        home.setOnClickListener(new OnClickListener()
        {
            public void onClick(View arg0)
            {
                Intent home=new Intent(ComplaintActivity.this,Dashboard.class);
                // CLEAR_TOP with NEW_TASK clears the activities above a Dashboard already in the
                // task, rather than stacking another screen on top.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);
            }
        });


        mainLayout=(LinearLayout)findViewById(R.id.complaint_layout);
        edComments = (EditText) findViewById(R.id.edt_comment);
        btnSubmit = (Button) findViewById(R.id.complaint_btn_submit);
        btnSubmit.setEnabled(true);
        btnTakePhoto=(Button)findViewById(R.id.take_photo);
        app=(SoloApplication)getApplication();
        salesmanId = app.getSalesmanId();

        edComments.setFilters(new InputFilter[] { new CharacterValidation(pattern) });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty comment marks the field with an error, then a
                // missing photo shows a dialog, and only after both pass is connectivity checked.
                if(edComments.getText().length()==0){
                    edComments.setError(getErrorString("Mandatory Field"));
                }
                else if(img_str_base64==null || img_str_base64.isEmpty()){
                    ProjectUtil.showDilaog(ComplaintActivity.this,"Message","Please take picture before submit.");
                }
                else{
                    if (NativeHelper.isDataConnectionAvailable(ComplaintActivity.this)) {
                        // Disabled before saving so that a second tap cannot store the same
                        // feedback twice; the save paths end by finishing this activity.
                        btnSubmit.setEnabled(false);
                        submitComplaintData();
                    } else {
                        ProjectUtil.showDilaog(ComplaintActivity.this,"Message","Please enable your internet connection");
                    }
                }
            }
        });

        btnTakePhoto.setEnabled(true);


        //Click Event for Take Photo button++++++
        btnTakePhoto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {



                // Disabled so that a double tap does not launch the camera twice; onResume turns
                // it back on when the camera returns.
                btnTakePhoto.setEnabled(false);
                hideSoftKeyboard();

                ContentValues values = new ContentValues();
                values.put(Images.Media.TITLE, "New Picture");
                values.put(Images.Media.DESCRIPTION, "From your Camera");
                // Inserting an empty image row gives a content Uri that the camera app writes the
                // full-size picture into, instead of returning only a small thumbnail in the
                // result Intent.
                imageUri=getContentResolver().insert(
                        Images.Media.EXTERNAL_CONTENT_URI, values);

                //start camera intent
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(camera, CAMERA_PIC_COMPLAINT);
            }
        });


    }


    /**
     * Wraps the message in a span that colours the whole text black, for use as the EditText error
     * text.
     */
    SpannableStringBuilder getErrorString(String error)
    {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(error);
        ssbuilder.setSpan(fgcspan, 0, error.length(), 0);

        return ssbuilder;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful capture for this request code is handled; a cancelled camera leaves
        // img_str_base64 unchanged, so submit still asks for a photo if none was taken before.
        if (requestCode == CAMERA_PIC_COMPLAINT) {
            if (resultCode == RESULT_OK) {
                Bitmap bitmap;
                try {
                    // Decodes the full picture the camera saved at imageUri; if reading fails, the
                    // error is only printed and no processing starts.
                    bitmap = android.provider.MediaStore.Images.Media
                            .getBitmap(getContentResolver(), imageUri);
                    new FetchComplaintImageFromGallery().execute(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }



    }


    /**
     * Queries the DATA column, which holds the file path, for the given MediaStore Uri and returns
     * it from the first row; the photo task uses it to delete the file after encoding.
     */
    public String getRealPathFromURI(Uri imageUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * Runs off the UI thread to scale, optionally rotate, JPEG-compress and Base64-encode the
     * captured bitmap, while a non-cancelable progress dialog blocks the screen.
     */
    class FetchComplaintImageFromGallery extends AsyncTask<Bitmap, Void, Void>{
        ProgressDialog pd;
        Intent data;
        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(ComplaintActivity.this);
            pd.setMessage("Fetch Image Please wait...");
            pd.setCancelable(false);
            pd.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Bitmap... params) {


            Bitmap originalBitmap=params[0];

            Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
            Bitmap scaledBitmap=null;
            Bitmap targetBitmap=null;

            Matrix matrix = null;

            if(IS_LAYOUT_PORTRAIT){
                matrix = new Matrix();
                matrix.postRotate(90);
            }

            if (originalBitmap != null) {
                // calculating the scaled dimensions
                int modHeight = (int)(.8 * originalBitmap.getHeight());
                int modWidth = (int)(.8 * originalBitmap.getWidth());
                scaledBitmap = Bitmap.createScaledBitmap(originalBitmap,
                        modWidth, modHeight, true);
                if(IS_LAYOUT_PORTRAIT){
                    targetBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                }
            }

            // The rotated copy is used only in portrait mode; otherwise the scaled bitmap is
            // encoded.
            Bitmap last_bitmap=IS_LAYOUT_PORTRAIT? targetBitmap : scaledBitmap;

            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            // JPEG quality 80 of 100; these bytes are what get Base64-encoded.
            last_bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            try {

                // Base64.DEFAULT output contains line breaks, and the string is stored in the
                // complaint row unchanged.
                img_str_base64 = Base64.encodeToString(b, Base64.DEFAULT);
                Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
                // After encoding, the file behind the MediaStore entry is removed so the photo
                // survives only as the Base64 string; the delete result is only printed.
                String path=getRealPathFromURI(imageUri);
                File file=new File(path);
                if(file.exists()){
                    boolean deleted=file.delete();
                    if(deleted){
                        System.out.println("file Deleted :");
                    } else {
                        System.out.println("file not Deleted :");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;


        }




        @Override
        protected void onPostExecute(Void result) {
            // Dismisses the dialog only while it is showing; any failure from dismiss is logged
            // rather than thrown.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }
            super.onPostExecute(result);

        }

    }



    /**
     *
     * Will be called to save the feedback data
     * in response of clicking on "Submit Button"
     */
    void submitComplaintData()
    {	    try{
        //save feedback data in local database
        checkGPSAndSaveInLocally();

    }catch(Exception e){
        e.printStackTrace();
        Log.printStackTrack(e);
        // Any exception while choosing a location or saving ends here; the user is sent to the
        // message screen with an empty code, and this activity finishes.
        showMessage("Last Feedback is not saved successfully\nPlease try again...","");
    }

        }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }




    @Override
    protected void onResume() {

        super.onResume();
        // Re-enables photo capture whenever the screen returns, including after the camera app
        // closes, and moves focus to the main layout.
        btnTakePhoto.setEnabled(true);
        mainLayout.requestFocus();
    }


    private void hideSoftKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the submit button's window token before the camera opens.
        mgr.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
    }



    /**
     * Chooses locationBean in this priority: the complaint tracker if its provider is "Gps"; else
     * the main tracker if its provider is "Gps", its accuracy is not "0.0" and its fix is no older
     * than 1800000 ms (30 minutes); else the complaint tracker if its provider is "Network". If no
     * case matches or an exception occurs, locationBean keeps its previous value.
     */
    private void setFinalLocationBean() {

        try{
            locationBeanLocal = locationLocal.getLocationDetails();
            locationBeanMain =  locationMain.getLocationDetails();
            long now =Calendar.getInstance().getTimeInMillis();
            if((locationBeanLocal.getLocationProvider()).equals("Gps")){
                locationBean = locationBeanLocal;
            }else if((locationBeanMain.getLocationProvider()).equals("Gps")
                    && !(locationBeanMain.getAccuracy()).equals("0.0")
                    && Double.parseDouble(String.valueOf(now))-Double.parseDouble(locationBeanMain.getTimeOfGPS())<=1800000){
                // For example, with now at 10,000,000 ms and a main fix time of 9,000,000 ms, the
                // age is 1,000,000 ms, within the limit, so the main tracker's fix is taken.
                locationBean = locationBeanMain;
            }else if((locationBeanLocal.getLocationProvider()).equals("Network")){
                locationBean = locationBeanLocal;
            }

        }catch(Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }



    /**
     * Gets the location info from the complaint and main location trackers
     * and saves the feedback locally, waiting for a fix if none is available.
     */
    public void checkGPSAndSaveInLocally()
    {
        // Trackers are kept on the application object so that later submissions reuse them; a new
        // tracker is created and started only when none is stored.
        if(app.getComplaintLocation()!=null){
            locationLocal = app.getComplaintLocation();
        }else{
            locationLocal = new MyLocation();
            locationLocal.startFindingLocation(this);
            app.setComplaintLocation(locationLocal);
        }

        if(app.getAppMainLocation()!=null){
            locationMain = app.getAppMainLocation();
        }else{
            locationMain = new MyLocationAppMain();
            locationMain.startFindingLocation(this);
            app.setAppMainLocation(locationMain);
        }
        // setFinalLocationBean replaces this fresh bean only when one of its cases matches, so a
        // fix from an earlier call is not carried over.
        locationBean = new LocationBean();
        setFinalLocationBean();

        // An accuracy string of "0.0" counts as no fix: the user is told, sent to the Dashboard,
        // and a timer keeps trying; otherwise the entry is saved at once with coordinates.
        if((locationBean.getAccuracy()).equals("0.0")){


            AlertDialog alertDialog = new AlertDialog.Builder(ComplaintActivity.this).create();
            // Setting Dialog Title
            alertDialog.setTitle("Location not found");

            // Setting Dialog Message
            alertDialog.setMessage("Please enable data connection or \ngo to open air");
            // Not cancelable, so OK is the only way out, and OK starts the background wait.
            alertDialog.setCancelable(false);

            // Setting OK Button
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    long now =Calendar.getInstance().getTimeInMillis();
                    // Stores on the application object when the wait will end (now plus five
                    // minutes); the timer resets it to 0 once it saves the entry.
                    app.setComplaintTimerStartTime(now+TIMEOUT);


                    // This activity finishes before the timer starts; the timer task still reads
                    // the comment, the photo string and the trackers from this instance's fields.
                    finish();
                    Intent home=new Intent(ComplaintActivity.this,Dashboard.class);
                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(home);


                    Log.d(TAG, "Timer starts");
                    final Timer mytimer=new Timer();
                    // Every INTERVAL ms this task re-runs setFinalLocationBean. The first run with
                    // accuracy above 0 saves the entry with location. When elapsed reaches
                    // TIMEOUT, it saves with or without location depending on the last choice.
                    // Both paths start the Upload service and stop the timer.
                    TimerTask task=new TimerTask() {
                        @Override
                        public void run() {
                            elapsed+=INTERVAL;//increment the timer
                            if(elapsed>=TIMEOUT)//
                            {
                                setFinalLocationBean();
                                app.setComplaintTimerStartTime(Long.parseLong("0"));
                                if((locationBean.getAccuracy()).equals("0.0")){
                                    insertIntoComplaintTableWithoutLocationInfo();
                                    showMessage("Last Feedback is successfully saved","10001");
                                    sendOrderToServerFunction();
                                }
                                else{
                                    insertIntoComplaintTableWithLocationInfo();
                                    showMessage("Last Feedback is successfully saved","10001");
                                    sendOrderToServerFunction();
                                }
                                cancel();//cancel task;
                                mytimer.cancel();
                            }
                            else//check whether a location fix is available
                            {
                                setFinalLocationBean();
                                // Parses the accuracy as a number, so any positive value counts as
                                // a fix; "0.0" gives 0 and polling continues.
                                if(Double.parseDouble(locationBean.getAccuracy())>(double)0){
                                    insertIntoComplaintTableWithLocationInfo();
                                    showMessage("Last Feedback is successfully saved","10001");
                                    sendOrderToServerFunction();
                                    app.setComplaintTimerStartTime(Long.parseLong("0"));
                                    cancel();//cancel task;
                                    mytimer.cancel();
                                }

                            }
                        }
                    };
                    // First run after 2 s, then every 2 s at a fixed rate on the Timer's own
                    // thread, not the UI thread.
                    mytimer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);




                }
            });



            // Showing Alert Message
            alertDialog.show();

        }else{

            // A fix was already available, so the entry is stored with coordinates and Upload
            // starts straight away.
            insertIntoComplaintTableWithLocationInfo();
            sendOrderToServerFunction();
            showMessage("Last Feedback is successfully saved","10001");
        }
    }




    /**
     * Called after each local insert, so the row already exists with status "pending" when the
     * Upload service starts.
     */
    public void sendOrderToServerFunction() {

        Intent intent = new Intent(this, Upload.class);
        startService(intent);

    }

    public void insertIntoComplaintTableWithLocationInfo(){

        // Only the complaint tracker's updates are stopped here, once the entry is being stored.
        locationLocal.removeUpdates();
        // Date and time are formatted separately as yyyy-MM-dd and HH:mm, for example a save at
        // 2:05 p.m. stores the time "14:05".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfn = new SimpleDateFormat("HH:mm");
        date=sdf.format(new Date());
        latitude = locationBean.getLatitude();
        longitude = locationBean.getLongitude();
        accuracy = locationBean.getAccuracy();
        locationProvider = locationBean.getLocationProvider();
        Date d = new Date();
        String appTime = sdfn.format(d);
        complaintDao=new ComplaintDao();

        complaintDao.setSelectedComplaintId(selectedComplaintId);
        complaintDao.setAppDate(date);
        complaintDao.setAppTime(appTime);
        complaintDao.setLatitude(latitude);
        complaintDao.setLongitude(longitude);
        complaintDao.setAccuracy_level(accuracy);
        complaintDao.setNetwork_mode(locationProvider);
        complaintDao.setComments(edComments.getText().toString());
        complaintDao.setStatus("pending");
        complaintDao.setImgBase64(img_str_base64);

        app.getDbManager().insertIntoComplaintTable(complaintDao);


    }

    /**
     * Builds the same row as the location variant but with empty latitude, longitude, accuracy and
     * provider; used when the five-minute wait ends without a fix.
     */
    public void insertIntoComplaintTableWithoutLocationInfo(){


        locationLocal.removeUpdates();
        Date d = new Date();
        SimpleDateFormat sdfn = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String appDate = sdfn.format(d);
        String appTime = sdf.format(d);

        complaintDao=new ComplaintDao();
        complaintDao.setComplaintLocalId(selectedComplaintId);
        complaintDao.setAppDate(appDate);
        complaintDao.setAppTime(appTime);
        complaintDao.setLatitude("");
        complaintDao.setLongitude("");
        complaintDao.setAccuracy_level("");
        complaintDao.setNetwork_mode("");
        complaintDao.setComments(edComments.getText().toString());
        complaintDao.setStatus("pending");
        complaintDao.setImgBase64(img_str_base64);

        app.getDbManager().insertIntoComplaintTable(complaintDao);
    }


    /**
     * Sends title, text and code to the message screen and finishes this activity; successful
     * saves pass code "10001", and the failure path passes an empty code.
     */
    public void showMessage(String message,String code){
        Intent intent=new Intent(ComplaintActivity.this,ErrorScreen.class);
        intent.putExtra("title", "Message");
        intent.putExtra("description", message);
        intent.putExtra("savedCode", code);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // On Back, stops the complaint tracker stored on the application if one exists; the stored
        // reference itself is left in place.
        MyLocation loc=app.getComplaintLocation();
        if(loc!=null){
            loc.removeUpdates();
        }
        super.onBackPressed();
    }
}
