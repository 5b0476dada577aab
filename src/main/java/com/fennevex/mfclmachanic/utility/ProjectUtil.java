/*
 * Static helpers for an Android UI: single-button alert dialogs, copying the app's database file
 * to the root of external storage, filtering a screen map by a numeric type code, and showing or
 * hiding the soft keyboard. The methods share no state, and each acts only on the Context,
 * Activity or map passed in. getScreenIds makes no Android calls; it works only on maps and lists.
 */
package com.fennevex.mfclmachanic.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProjectUtil {

    /**
     * Shows a dialog whose "Ok" button just dismisses it; setCancelable(false) stops the back key
     * and outside touches from closing it, so "Ok" is the only way out.
     */
    public static void showDilaog(Context context, String header, String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(header);
        dialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same non-cancelable dialog, but the caller's listener handles the "Ok" press, so any
     * follow-up work (such as closing a screen) can run once the user acknowledges the message.
     */
    public static void showDilaog(Context context, DialogInterface.OnClickListener onClickListener, String header, String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(header);
        dialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", onClickListener);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Copies the database file byte for byte to a fixed-name file at the external storage root,
     * then shows a toast. When storage is not writable it does nothing and shows nothing; any
     * exception is printed and swallowed, so callers get no failure signal.
     */
    public static void copyFile(Context context) {
        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {
                // The app's own database file, wherever the system keeps this user's app data.
                File currentDB = context.getDatabasePath("order_taking.db");
                File backupDB = new File(sd, "AcmeMechanic.db");

                // The old backup is deleted before the existence check on the database, so when
                // the database is missing no backup is left, yet the toast below still appears.
                if (backupDB.exists()) {
                    backupDB.delete();
                }

                if (currentDB.exists()) {
                    // The nested try/finally blocks close the destination and then the source
                    // channel even if the transfer throws; the copy starts at position 0 of the
                    // destination and asks for the source's full size.
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    try {
                        FileChannel dst = new FileOutputStream(backupDB).getChannel();
                        try {
                            dst.transferFrom(src, 0, src.size());
                        } finally {
                            dst.close();
                        }
                    } finally {
                        src.close();
                    }
                }

                Toast.makeText(context, "Backup Complete", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an insertion-ordered map of screen ids for one type code in two passes. First it
     * copies each input entry whose key is on that type's allow list, keeping its value and the
     * input map's iteration order. Then it adds each of the type's default ids that is still
     * missing, with value false. For a type with no case (for example 10007), both switches do
     * nothing and the result is empty. Example: type 10004 with {"20"=true, "3"=true} gives
     * {"20"=true}, and with {"3"=true} gives {"20"=false}.
     */
    public static HashMap<String, Boolean> getScreenIds(HashMap<String, Boolean> screensMap, int type) {
        ArrayList<String> screens = new ArrayList<>();
        // A LinkedHashMap is used so that callers iterating the result see copied entries first
        // and then defaults in list order, even though the return type is HashMap.
        HashMap<String, Boolean> validScreenMap = new LinkedHashMap<>();
        // The type switch runs inside the loop, so the allow list is checked once per input entry.
        // The keys are digit strings, so equalsIgnoreCase behaves like equals here.
        for (Map.Entry<String, Boolean> screen : screensMap.entrySet()) {

            switch (type) {
                case 10001:
                    if (screen.getKey().equalsIgnoreCase("1") || screen.getKey().equalsIgnoreCase("2") ||
                            screen.getKey().equalsIgnoreCase("4") || screen.getKey().equalsIgnoreCase("5") ||
                            screen.getKey().equalsIgnoreCase("6") || screen.getKey().equalsIgnoreCase("7") ||
                            screen.getKey().equalsIgnoreCase("8") || screen.getKey().equalsIgnoreCase("9") ||
                            screen.getKey().equalsIgnoreCase("10") || screen.getKey().equalsIgnoreCase("3") ||
                            screen.getKey().equalsIgnoreCase("55") || screen.getKey().equalsIgnoreCase("56") ||
                            screen.getKey().equalsIgnoreCase("57") || screen.getKey().equalsIgnoreCase("58") ||
                            screen.getKey().equalsIgnoreCase("59") || screen.getKey().equalsIgnoreCase("60") ||
                            screen.getKey().equalsIgnoreCase("61") || screen.getKey().equalsIgnoreCase("62") ||
                            screen.getKey().equalsIgnoreCase("63")) {
                        validScreenMap.put(screen.getKey(), screen.getValue());
                    }
                    break;
                case 10002:
                    if (screen.getKey().equalsIgnoreCase("40") || screen.getKey().equalsIgnoreCase("41") ||
                            screen.getKey().equalsIgnoreCase("15") || screen.getKey().equalsIgnoreCase("42") ||
                            screen.getKey().equalsIgnoreCase("43") || screen.getKey().equalsIgnoreCase("44") ||
                            screen.getKey().equalsIgnoreCase("35") || screen.getKey().equalsIgnoreCase("51") || screen.getKey().equalsIgnoreCase("52")
                            || screen.getKey().equalsIgnoreCase("33") || screen.getKey().equalsIgnoreCase("45") || screen.getKey().equalsIgnoreCase("11")) {
                        validScreenMap.put(screen.getKey(), screen.getValue());
                    }
                    break;
                case 10003:
                    if (screen.getKey().equalsIgnoreCase("29") || screen.getKey().equalsIgnoreCase("32") ||
                            screen.getKey().equalsIgnoreCase("16") || screen.getKey().equalsIgnoreCase("14") ||
                            screen.getKey().equalsIgnoreCase("11")) {
                        validScreenMap.put(screen.getKey(), screen.getValue());
                    }
                    break;
                case 10004:
                    if (screen.getKey().equalsIgnoreCase("20")) {
                        validScreenMap.put(screen.getKey(), screen.getValue());
                    }
                    break;
                case 10005:
                    if (screen.getKey().equalsIgnoreCase("25")) {
                        validScreenMap.put(screen.getKey(), screen.getValue());
                    }
                    break;
                case 10006:
                    if (screen.getKey().equalsIgnoreCase("34")) {
                        validScreenMap.put(screen.getKey(), screen.getValue());
                    }
                    break;
                case 10008:
                    if (screen.getKey().equalsIgnoreCase("24")) {
                        validScreenMap.put(screen.getKey(), screen.getValue());
                    }
                    break;
                case 10009:
                    if (screen.getKey().equalsIgnoreCase("40") || screen.getKey().equalsIgnoreCase("41") ||
                            screen.getKey().equalsIgnoreCase("15") || screen.getKey().equalsIgnoreCase("11")) {
                        validScreenMap.put(screen.getKey(), screen.getValue());
                    }
                    break;
                case 10010:
                    if (screen.getKey().equalsIgnoreCase("48")) {
                        validScreenMap.put(screen.getKey(), screen.getValue());
                    }
                    break;
                case 10011:
                    if (screen.getKey().equalsIgnoreCase("47")) {
                        validScreenMap.put(screen.getKey(), screen.getValue());
                    }
                    break;
            }
        }

        // Default ids for the type. They are appended after the copied entries in the order listed
        // here, and only where the first pass did not already add them.
        switch (type) {
            case 10001:
                screens.add("1");
                screens.add("2");
                screens.add("4");
                screens.add("5");
                screens.add("6");
                screens.add("7");
                screens.add("8");
                screens.add("9");
                screens.add("10");
                screens.add("3");
                screens.add("55");
                screens.add("56");
                screens.add("58");
                screens.add("59");
                screens.add("60");
                screens.add("61");
                screens.add("62");
                screens.add("63");
                break;
            case 10002:
                screens.add("40");
                screens.add("41");
                screens.add("15");
                screens.add("42");
                screens.add("43");
                screens.add("44");
                screens.add("35");
                screens.add("33");
                screens.add("45");
                screens.add("11");
                screens.add("51");
                screens.add("52");
                break;
            case 10003:
                screens.add("29");
                screens.add("32");
                screens.add("16");
                screens.add("14");
                screens.add("11");
                break;
            case 10004:
                screens.add("20");
                break;
            case 10005:
                screens.add("25");
                break;
            case 10006:
                screens.add("34");
                break;
            case 10008:
                screens.add("24");
                break;
            case 10009:
                screens.add("40");
                screens.add("41");
                screens.add("15");
                break;
            case 10010:
                screens.add("48");
                break;
            case 10011:
                screens.add("47");
                break;
        }

        // Screens that are expected for this type but absent from the input default to false
        for (String screen : screens) {
            // The containsKey check keeps the caller's value, true or false, for any id already
            // copied; only absent ids get false.
            if (!validScreenMap.containsKey(screen)) {
                validScreenMap.put(screen, false);
            }
        }

        return validScreenMap;
    }

    /**
     * Asks the input method service to show the keyboard for the given view with no extra flags;
     * if the service lookup returns null, nothing happens.
     */
    public static void showKeyboard(Context context, View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0); // show
        }
    }

    public static void hideKeyboard(Context context) {
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException.
        Activity activity = (Activity) context;
        // Sets the window's soft input mode to always hidden, which applies when the window gets
        // focus. It changes the window's mode rather than hiding a keyboard that is already open.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Hides the keyboard using the focused view's window token; when no view in the activity has
     * focus it does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
