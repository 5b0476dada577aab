/*
 * Lets a signed-in user change their password. Three 8-character fields are checked on the UI
 * thread by save(). When they pass, ChangePinTask sends the old, new and confirm values to the
 * server as XML off the UI thread and parses the XML reply into a ResponseStatus with a SAX
 * handler. onPostExecute then opens ErrorScreen with either a success message or the text that
 * ErrorCode maps to the returned status code. onCreate wires the views and filters, stops the
 * app's location and distance tracking services, and works out a device id from telephony, system
 * properties or Wi-Fi.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.XMLparsers.ChangePinHandler;
import com.fennevex.mfclmachanic.XMLparsers.FennevexServerTestHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.utility.ErrorCode;
import com.fennevex.mfclmachanic.utility.ProjectUtil;
import com.fennevex.mfclmachanic.xmlserializer.ChangePasswordXMLSerializer;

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

public class ChangePasswordActivity extends Activity {
    FennevexServerTestHandler mFennevexServerResponse;
    ChangePinHandler mChangePinHandler;
    ImageButton home;
    TextView txt_header;
    EditText edt_old_password, newPassword, confirmNewPassword;
    String returnXML = null;
    boolean connected = false;
    ProgressDialog pd;
    ConnectivityManager connectivityManager;
    SoloApplication app;
    Connection con;
    Button save;
    String userId, password;
    DBManager db;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every branch loads the same layout; only the orientation differs. Large screens and any
        // size not listed (such as extra-large or undefined) are locked to landscape, and normal
        // and small screens to portrait.
        switch (getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.change_password);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.change_password);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.change_password);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                setContentView(R.layout.change_password);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
        super.onCreate(savedInstanceState);
        home = (ImageButton) findViewById(R.id.home);
        home.setVisibility(View.VISIBLE);
        // Returns to the dashboard. CLEAR_TOP closes any activities stacked above an existing
        // Dashboard instead of adding a second copy.
        home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChangePasswordActivity.this, Dashboard.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });


        txt_header = (TextView) findViewById(R.id.text_header);
        txt_header.setText("Change Password");


        save = (Button) findViewById(R.id.login);
        edt_old_password = (EditText) findViewById(R.id.edt_old_password);
        newPassword = (EditText) findViewById(R.id.new_password);
        confirmNewPassword = (EditText) findViewById(R.id.confirm_new_password);
        //Input filter to edittext, allow only alpha-numeric characters and whitespace
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!source.toString().matches("^[a-zA-Z0-9\\s]*$")) {
                    return "";
                }
                return null;
            }
        };
        // LengthFilter(8) caps each field at 8 characters, and save() rejects anything shorter
        // than 8. Together they mean only exactly 8 characters get through.
        edt_old_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), filter});
        newPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), filter});
        confirmNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), filter});

        // Enter or D-pad centre in the last field submits the form like the save button. Only
        // ACTION_DOWN is handled and consumed; the matching ACTION_UP falls through and returns
        // false.
        confirmNewPassword.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                            case KeyEvent.KEYCODE_ENTER:
                                save();
                                return true;
                            default:
                                break;
                        }
                        break;
                }
                return false;
            }
        });
        app = (SoloApplication) this.getApplication();
        con = new Connection(app);
        db = app.getDbManager();
        app.stopLocationTrackingService();
        app.stopDistanceTrackingService();
        Intent i = getIntent();
        userId = i.getStringExtra("userId");
        password = i.getStringExtra("password");

        save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                save();
            }
        });

        //--GET DEVICE-ID
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The id is resolved in order: the telephony device id, then the "ro.gsm.imei" system
        // property read through reflection, then the Wi-Fi MAC address. A later source is tried
        // only when the earlier one returns null.
        deviceId = tm.getDeviceId();
        if (deviceId == null) {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = systemProperties.getMethod("get", String.class);
                // SystemProperties.get is static, so the receiver passed to invoke is ignored. Any
                // reflection failure is caught below and leaves deviceId null.
                deviceId = (String) getMethod.invoke(systemProperties, new String("ro.gsm.imei"));
                if (deviceId == null) {
                    WifiManager wifiMan = (WifiManager) this.getSystemService(
                            Context.WIFI_SERVICE);

                    WifiInfo wifiInf = wifiMan.getConnectionInfo();
                    //---get the device id---

                    deviceId = wifiInf.getMacAddress();

                }
            } catch (final SecurityException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } catch (final InvocationTargetException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            } catch (final ClassNotFoundException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
            }
        }
    }

    /**
     * Hides the keyboard before the progress dialog appears, using the window tokens of the new
     * and confirm fields.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(newPassword.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(confirmNewPassword.getWindowToken(), 0);
    }

    /**
     * Static, so it is shared by every instance of this activity. save() resets it to 0 at the
     * start of each call, so only the current call's checks decide whether the request is sent.
     */
    static private int flag;

    /**
     * The checks form an else-if chain, so only the first failing field shows an error. For
     * example, a 5-character old password flags just that field even if the confirm field also
     * differs. Leading and trailing whitespace counts toward the length.
     */
    void save() {
        flag = 0;
        if (edt_old_password.getText().length() < 8) {
            edt_old_password.setError(getErrorString("Enter 8 Digits Old Password"));
            flag = 1;
        } else if (newPassword.getText().length() < 8) {
            newPassword.setError(getErrorString("Enter 8 Digits New Password"));
            flag = 1;
        } else if (confirmNewPassword.getText().length() < 8) {
            confirmNewPassword.setError(getErrorString("Enter 8 Digits Confirm Password"));
            flag = 1;
        } else if (!newPassword.getText().toString().equals(confirmNewPassword.getText().toString())) {
            ProjectUtil.showDilaog(ChangePasswordActivity.this, "Message", "Enter Valid Confirm Password");
            flag = 1;
        }
        if (flag == 0) {
            hideSoftKeyboard();
            new ChangePinTask().execute();
        }
    }

    /**
     * Wraps the message in a black foreground span covering all of it (0 to length) for use with
     * setError.
     */
    SpannableStringBuilder getErrorString(String str) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);
        ssbuilder.setSpan(fgcspan, 0, str.length(), 0);
        return ssbuilder;
    }

    /**
     * Runs the change-password request off the UI thread. doInBackground returns a status only
     * when the server reply parsed and contained one; every other path returns null after it has
     * already opened an error screen itself.
     */
    class ChangePinTask extends AsyncTask<Void, Void, ResponseStatus> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled by back or an outside touch, so it stays up until
            // onPostExecute dismisses it.
            pd = new ProgressDialog(ChangePasswordActivity.this);
            pd.setTitle("Connecting to Server");
            pd.setMessage("Please wait....Authenticating");
            pd.show();

            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            super.onPreExecute();

        }


        /**
         * The system calls this to perform work in a worker thread and
         * delivers it the parameters given to AsyncTask.execute()
         */
        @Override
        protected ResponseStatus doInBackground(Void... params) {

            try {

                if (IsInternetAvailable(ChangePasswordActivity.this)) {
                    // Whitespace is allowed by the filter, so each value is sent exactly as typed,
                    // leading and trailing spaces included.
                    String oldPin = edt_old_password.getText().toString();
                    String newPin = newPassword.getText().toString();
                    String confirm = confirmNewPassword.getText().toString();
                    String request = new ChangePasswordXMLSerializer()
                            .writeUsingXMLSerializer(oldPin, newPin, confirm);
                    String response = con.sendChangeSalesmanPassword(request);

                    // A fresh ChangePinHandler is made per request. A reply that parses but yields
                    // no status is turned into a SAXException, so it reaches the same
                    // response-error screen as malformed XML.
                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    mChangePinHandler = new ChangePinHandler();
                    xr.setContentHandler(mChangePinHandler);
                    xr.parse(new InputSource(new StringReader(response)));
                    if (mChangePinHandler.getStatus() == null) {
                        throw new SAXException("No status in server response");
                    }
                    return mChangePinHandler.getStatus();
                } else {
                    // No network: an error screen is started and the method falls through to
                    // return null, so onPostExecute only dismisses the dialog.
                    Intent errorscreen = new Intent(ChangePasswordActivity.this, ErrorScreen.class);
                    errorscreen.putExtra("title", "");
                    errorscreen.putExtra("description", "Looks like your internet connection is not working.");
                    errorscreen.putExtra("savedCode", "");
                    startActivity(errorscreen);
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                Intent errorscreen = new Intent(ChangePasswordActivity.this, ErrorScreen.class);
                errorscreen.putExtra("title", "");
                errorscreen.putExtra("description", "Looks like your internet connection is not working.");
                errorscreen.putExtra("savedCode", "");
                startActivity(errorscreen);
            } catch (IOException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                Intent errorscreen = new Intent(ChangePasswordActivity.this, ErrorScreen.class);
                errorscreen.putExtra("title", "");
                errorscreen.putExtra("description", "Looks like your internet connection is not working.");
                errorscreen.putExtra("savedCode", "");
                startActivity(errorscreen);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                showResponseError();
            } catch (SAXException e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                showResponseError();
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                showResponseError();
            }

            return null;
        }

        private void showResponseError() {
            Intent errorscreen = new Intent(ChangePasswordActivity.this, ErrorScreen.class);
            errorscreen.putExtra("title", "");
            errorscreen.putExtra("description", "Unable to process the server response. Please try again.");
            errorscreen.putExtra("savedCode", "");
            startActivity(errorscreen);
        }

        /**
         * The system calls this to perform UI work in the UI thread with
         * the results of the work done in doInBackground
         */
        @Override
        protected void onPostExecute(ResponseStatus status) {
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

            // Only STATUS_SUCCESS finishes this activity. Any other code shows the text ErrorCode
            // maps to it and keeps the form open so the user can try again. A null status shows
            // nothing here because doInBackground already reported the error.
            if (status != null && status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
                Intent successscreen = new Intent(ChangePasswordActivity.this, ErrorScreen.class);
                successscreen.putExtra("title", "Message");
                successscreen.putExtra("description", "Password Changed Succesfully");
                successscreen.putExtra("savedCode", "");
                startActivity(successscreen);
                finish();
            } else if (status != null) {
                String msg = new ErrorCode()
                        .getErrorString(status.getStatusCode());
                Intent errorscreen = new Intent(ChangePasswordActivity.this, ErrorScreen.class);
                errorscreen.putExtra("title", "Authentication Failed");
                errorscreen.putExtra("description", msg);
                errorscreen.putExtra("savedCode", "");
                startActivity(errorscreen);
            }
        }
    }

    /**
     * Reports true only when there is an active network that is both available and connected or
     * connecting. If the lookup throws, the result is logged and the method returns whatever the
     * connected field held from the previous call (false before any call succeeded).
     */
    public boolean IsInternetAvailable(Context current) {
        try {
            connectivityManager = (ConnectivityManager) current.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
                connected = true;
            } else {
                connected = false;
            }

        } catch (Exception e) {
            Log.d("connectivity", e.toString());
        }

        return connected;

    }

}
