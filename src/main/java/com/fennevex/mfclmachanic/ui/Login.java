/*
 * Presents a login screen that checks that the user id and password fields are filled, saves them
 * to the default shared preferences, and runs an AsyncTask that fetches a login XML response
 * through Connection and parses it with a SAX LoginHandler. After a successful login, while the
 * application has not flagged features as synced, the task also fetches the feature list, parses
 * it and stores it in the database. On success the parsed login data is copied into the shared
 * SoloApplication, SyncManager is initialized and the Dashboard opens. Failures open ErrorScreen
 * with a message. The ANDROID_ID read in onResume is sent with every login request.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.firebase.FirebaseApp;
import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.XMLparsers.FeaturesParser;
import com.fennevex.mfclmachanic.XMLparsers.LoginHandler;
import com.fennevex.mfclmachanic.XMLparsers.FennevexServerTestHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.LoginBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.utility.ErrorCode;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Login extends Activity {

    private static final String TAG = Login.class.getSimpleName();
    /**
     * Assigned in doInBackground and read again in onPostExecute to get the LoginBean, so the
     * success path depends on the task having parsed into this handler.
     */
    LoginHandler mLoginHandler;
    ProgressDialog pd;
    EditText userId, password;
    Button login;
    Connection con;
    String returnXML = null;
    /**
     * Reset to 0 on every login() call and set to 1 when a required field is empty; it is read
     * only inside login().
     */
    private static int flag;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    SoloApplication app;
    ConnectivityManager connectivityManager;
    /**
     * Holds the result of the last IsInternetAvailable call, which is returned unchanged if the
     * connectivity lookup throws.
     */
    boolean connected = false;
    DBManager db;
    FennevexServerTestHandler mFennevexServerResponse;
    /**
     * Filled in onResume and passed both to getLoginXML and to the application on success; it
     * stays null if the lookup has never succeeded.
     */
    private String deviceId;
    private static final int PERMISSION_REQUEST_CODE = 100;

    protected void onCreate(Bundle savedInstanceState) {

        FirebaseApp.initializeApp(this);

        sp = PreferenceManager.getDefaultSharedPreferences(Login.this);
        editor = sp.edit();

        // Masking screenLayout keeps only the size bits, giving one of the SCREENLAYOUT_SIZE_*
        // values.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        Log.e(TAG, "Screen Size :: " + screenSize);
        Log.e(TAG, "Large Screen Size :: " + Configuration.SCREENLAYOUT_SIZE_LARGE);
        Log.e(TAG, "Normal Screen Size :: " + Configuration.SCREENLAYOUT_SIZE_NORMAL);
        Log.e(TAG, "Small Screen Size :: " + Configuration.SCREENLAYOUT_SIZE_SMALL);

        // Every branch sets the same layout and only the orientation differs: small and normal
        // lock to portrait, while large and any other size value, such as xlarge, lock to
        // landscape.
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.activity_login);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // portrait mode
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.activity_login);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.activity_login);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setContentView(R.layout.activity_login);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }

        super.onCreate(savedInstanceState);

        login = (Button) findViewById(R.id.login);
        userId = (EditText) findViewById(R.id.user_id);
        password = (EditText) findViewById(R.id.password);
        // Enter or D-pad center in the password field submits just like the button; only
        // ACTION_DOWN is consumed, so the matching ACTION_UP returns false and passes on.
        password.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) ||
                                (keyCode == KeyEvent.KEYCODE_ENTER))) {

                    login();
                    return true;
                }
                return false;
            }
        });

        app = (SoloApplication) getApplication();
        con = new Connection(app);

        db = app.getDbManager();
        app.stopLocationTrackingService();
        app.stopDistanceTrackingService();

        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                login();
            }
        });

        RelativeLayout relativeLoginScreen = (RelativeLayout) findViewById(R.id.rel_login_screen);
        relativeLoginScreen.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ANDROID_ID is reread on every resume; an exception is only printed and leaves deviceId
        // at its previous value.
        try {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(userId.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
    }

    /**
     * The user id is checked first, so when both fields are empty only userId shows the error. The
     * length check uses the raw text, so "  " passes but is saved trimmed as empty, while the
     * request itself sends the untrimmed text.
     */
    void login() {

        flag = 0;

        if (userId.getText().length() == 0) {
            userId.setError(getErrorString("Required fields can not be left blank"));
            flag = 1;
        } else if (password.getText().length() == 0) {
            password.setError(getErrorString("Required fields can not be left blank"));
            flag = 1;
        }

        if (flag == 0) {
            editor.putString("user_name", userId.getText().toString().trim());
            editor.putString("password", password.getText().toString().trim());
            // commit() writes synchronously, so the values are stored before the task starts.
            editor.commit();

            hideSoftKeyboard();
            LoginTask task = new LoginTask();
            task.execute();
        }
    }

    /**
     * Colors every character of the message black, from index 0 to str.length(), for the setError
     * popup.
     */
    SpannableStringBuilder getErrorString(String str) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
        ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
        return ssbuilder;
    }

    /**
     * True only when an active network exists and is both available and connected or connecting; a
     * null active network gives false. The result is also stored in connected, which is what comes
     * back if the lookup throws.
     */
    public boolean IsInternetAvailable(Context mContext) {
        try {
            connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            connected = activeNetwork != null && activeNetwork.isAvailable()
                    && activeNetwork.isConnectedOrConnecting();
            return connected;
        } catch (Exception e) {
            Log.d("connectivity", e.toString());
        }
        return connected;
    }

    /**
     * Returns the parsed login status, or null when an error screen has already been started from
     * doInBackground; for null, onPostExecute only dismisses the dialog.
     */
    class LoginTask extends AsyncTask<Void, Void, ResponseStatus> {

        /**
         * Shadows the activity's pd field; only this dialog is shown and dismissed.
         */
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(Login.this);
            pd.setTitle("Connecting to Server");
            pd.setMessage("Please wait....Authenticating");
            pd.show();
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected ResponseStatus doInBackground(Void... params) {
            try {

            // When offline, the else branch starts ErrorScreen and then falls through to return
            // null.
            if (IsInternetAvailable(Login.this)) {
                    // This local shadows the returnXML field, which stays null.
                    String returnXML = con.getLoginXML(userId.getText()
                            .toString(), password.getText().toString(), deviceId);

                    SAXParserFactory parserFactory = SAXParserFactory
                            .newInstance();
                    SAXParser saxParser = parserFactory.newSAXParser();
                    XMLReader parser = saxParser.getXMLReader();
                    mLoginHandler = new LoginHandler();
                    parser.setContentHandler(mLoginHandler);
                    // LoginHandler fills both its ResponseStatus and its LoginBean while the
                    // in-memory response string is parsed.
                    parser.parse(new InputSource(new StringReader(returnXML)));
                    ResponseStatus status = mLoginHandler.getStatus();
                    // Any failure while fetching or storing the feature list is only printed and
                    // does not change the login status returned below.
                    try {
                        // The feature request reuses the salesman id, session id and salesman type
                        // just parsed, and runs only while isFeatureAlreadySync() is false and the
                        // login succeeded.
                        if (!app.isFeatureAlreadySync() && status != null && status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
                            String featureListXml = con.getFeatureListXML(mLoginHandler.getLoginList().getSalesmanId(), mLoginHandler.getLoginList().getSessionId(), mLoginHandler.getLoginList().getSalesmanType());

                            SAXParserFactory featureListParserFactory = SAXParserFactory
                                    .newInstance();

                            SAXParser featureListParser = featureListParserFactory
                                    .newSAXParser();

                            XMLReader featureListReader = featureListParser.getXMLReader();
                            FeaturesParser mFeaturesParser = new FeaturesParser();
                            featureListReader.setContentHandler(mFeaturesParser);

                            InputSource is = new InputSource();
                            is.setCharacterStream(new StringReader(featureListXml));
                            featureListReader.parse(is);
                            ResponseStatus status1 = mFeaturesParser.getStatus();
                            // The synced flag is set only after a success status and the table
                            // insert, so any failure before that leaves it false and the fetch
                            // runs again on the next successful login.
                            if (status1 != null && status1.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
                                app.getDbManager().insertIntoViewConfigurationTable(mFeaturesParser.getFeatureList());
                                app.setFeatureListSynced(true);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    return status;
                }else{
                    Intent in = new Intent(Login.this,
                            ErrorScreen.class);
                    in.putExtra("title", "");
                    in.putExtra("description", "Looks like your internet connection is not working.");
                    in.putExtra("savedCode", "");
                    startActivity(in);
                }
            }catch (ClientProtocolException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                Intent in = new Intent(Login.this,
                        ErrorScreen.class);
                in.putExtra("title", "");
                in.putExtra("description", "Looks like your internet connection is not working.");
                in.putExtra("savedCode", "");
                startActivity(in);
            } catch (IOException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                Intent in = new Intent(Login.this,
                        ErrorScreen.class);
                in.putExtra("title", "");
                in.putExtra("description", "Looks like your internet connection is not working.");
                in.putExtra("savedCode", "");
                startActivity(in);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                showLoginErrorScreen();
            } catch (SAXException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                showLoginErrorScreen();
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                showLoginErrorScreen();
            }
            // Reached after any caught exception and after the offline branch.
            return null;
        }

        @Override
        protected void onPostExecute(ResponseStatus status) {

            // Dismissal is guarded and wrapped because it can throw once the activity's window is
            // gone.
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }
            }

            if (status != null && status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
                LoginBean loginList = mLoginHandler.getLoginList();

                // When a different salesman id than the stored one logs in, the attendance times
                // and statuses are cleared; for example, stored "A" and new "B" resets all four to
                // "". A null stored id clears nothing. The two statuses are then overwritten from
                // the response.
                if (app.getSalesmanId() != null && !app.getSalesmanId().equals(loginList.getSalesmanId())) {
                    app.setMorningAttendance("");
                    app.setEveningAttendance("");
                    app.setMorningAttendanceStatus("");
                    app.setEveningAttendanceStatus("");
                }

                app.setSalesmanId(loginList.getSalesmanId());
                app.setSalesmanName(loginList.getSalesmanName());
                app.setSalesmanPhoneNumber(loginList.getSalesmanPhoneNumber());
                app.setSessionId(loginList.getSessionId());
                app.setMorningAttendanceStatus(loginList.getMorningAttendanceStatus());
                app.setEveningAttendanceStatus(loginList.getEveningAttendanceStatus());
                app.setSalesmanLoginType(loginList.getSalesmanType());
                app.setTechnicianPoints(loginList.getCustomerPoints());
                app.setAddress(loginList.getAddress());
                app.setEnrolmentNo(loginList.getEnrolmentNo());

                // SyncManager is initialized only after the session fields are set, and the
                // logged-in flag is set after it.
                SyncManager.getInstance().initialize(
                        (SoloApplication) getApplication());
                app.setSalesmanLoggedIn(true);
                try {
                    // The version name, device id and brand/model share this try, so a
                    // NameNotFoundException skips all three.
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String version = packageInfo.versionName;
                    app.setAppVerName(version + "");
                    app.setDeviceId(deviceId);

                    String deviceName = "";
                    deviceName = Build.BRAND + " " + Build.MODEL;
                    app.setDeviceBrandModelName(deviceName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    Log.printStackTrack(e);
                }

                Intent in = new Intent(Login.this,
                        Dashboard.class);
                startActivity(in);
                // Finishing removes Login, so back from the Dashboard does not return here.
                Login.this.finish();
            } else if (status != null) {
                ErrorCode errorCode = new ErrorCode();
                String savedCode = errorCode.getErrorString((status
                        .getStatusCode()));
                Intent in = new Intent(Login.this,
                        ErrorScreen.class);
                in.putExtra("title", "Authentication Failed");
                in.putExtra("description", savedCode);
                in.putExtra("savedCode", "");
                startActivity(in);
            }
        }
    }

    /**
     * Used for parser-configuration, SAX and other unexpected failures; it is called from the
     * background thread in doInBackground.
     */
    private void showLoginErrorScreen() {
        Intent in = new Intent(Login.this, ErrorScreen.class);
        in.putExtra("title", "");
        in.putExtra("description", "Unable to process the server response. Please try again.");
        in.putExtra("savedCode", "");
        startActivity(in);
    }

    /**
     * When the given deviceId is null, reads a system property through a reflective
     * SystemProperties.get call and, if that gives null, the Wi-Fi connection's MAC address; every
     * reflective failure is only logged.
     */
    private void getDeviceID(String deviceId) {
        try {
            if (deviceId == null) {
                // try to use the serial number of the telephony hardware (imei)
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                deviceId = (String) get.invoke(c, "ro.gsm.imei");
                if (deviceId == null) {
                    WifiManager won = (WifiManager) getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = won.getConnectionInfo();
                    deviceId = info.getMacAddress();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
    }
}
