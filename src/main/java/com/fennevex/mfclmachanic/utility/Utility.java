/*
 * App version lookup, date and time strings built with the device default locale, and reverse
 * geocoding of coordinates into an address and a city. Only getAppVersion and getCurrentDate use
 * the Context stored by the constructor; the other methods are static. The date-conversion methods
 * expect "yyyy-MM-dd" input and pass parse failures up to the caller as exceptions.
 */
package com.fennevex.mfclmachanic.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.text.Html;

import com.fennevex.mfclmachanic.log.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utility {
    Context mContext;

    public Utility(Context context) {
        mContext = context;
    }

    /**
     * Reads versionName from the package info for this app's own package. If the package lookup
     * throws NameNotFoundException, the exception is ignored and the empty string is returned.
     */
    public String getAppVersion() {
        String version = "";
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    /**
     * Returns the same "yyyy-MM-dd" text as the static getTodayDate, but needs an instance.
     */
    public String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format1.format(calendar.getTime());
    }

    public static String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format1.format(calendar.getTime());
    }

    public static String getCurrentTime() {
        Date date = new Date();
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Parses a "yyyy-MM-dd" string and returns its two-digit month, so an input with month 3 gives
     * "03". The Calendar set here plays no part in the result.
     */
    public static String getMonth(String dateStr) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = formatter.parse(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        SimpleDateFormat reportDate = new SimpleDateFormat("MM", Locale.getDefault());
        dateStr = reportDate.format(date);

        return dateStr;
    }

    public static String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy", Locale.getDefault());
        return format1.format(calendar.getTime());
    }

    /**
     * Adds a negative year offset to the current time, so an argument of 2 returns the year two
     * before the current one, and 0 returns the current year.
     */
    public static int getRequiredYear(int previous_year_count) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(calendar.YEAR, -previous_year_count);
        return calendar.get(calendar.YEAR);
    }

    /**
     * Reorders a "yyyy-MM-dd" string into "dd-MM-yyyy" for display by parsing it and formatting it
     * again.
     */
    public static String getDateToShow(String dateStr) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = formatter.parse(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        SimpleDateFormat reportDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        dateStr = reportDate.format(date);

        return dateStr;
    }

    /**
     * Returns the date numberOfMonths before today as "yyyy-MM-dd". Calendar.add clamps the day of
     * month, so going back one month from the 31st into a 30-day month gives the 30th. This
     * formatter takes no explicit locale, unlike the others.
     */
    public static String getFromDate(int numberOfMonths) {
        SimpleDateFormat reportDate = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, -numberOfMonths);
        return reportDate.format(c.getTime());
    }

    /**
     * Returns {address, city} for the coordinates. City comes from the first result's locality and
     * address joins its address lines, each followed by a newline. Both stay empty when no result
     * is ever found.
     */
    public static String[] getAddress(double latitude, double longitude, Context mContext) {
        String address = "", city = "";
        boolean failedLocation = true;
        int demoVal = 0;
        Geocoder myLocation = new Geocoder(mContext, Locale.getDefault());
        // When no address is found, retry with less precise coordinates
        while (failedLocation) {
            try {

                List<Address> myList = myLocation.getFromLocation(
                        latitude, longitude, 1);
                if (myList != null && myList.size() > 0) {
                    Log.w("City Name", myList.get(0).getLocality());
                    city = myList.get(0).getLocality();
                }

                if (myList != null && myList.size() > 0) {
                    Address address1 = myList.get(0);
                    StringBuilder sb = new StringBuilder("");
                    for (int i = 0; i <= address1.getMaxAddressLineIndex(); i++) {
                        sb.append(address1.getAddressLine(i)).append("\n");
                    }
                    address = sb.toString();
                    Log.w("My Current location address ", "" + sb.toString());
                    failedLocation = false;
                } else {
                    Log.w("My Current location address ", "No Address returned!");
                    address = "";
                    failedLocation = true;
                    demoVal++;
                    String strLat = latitude + "";
                    String strLong = longitude + "";
                    try {
                        // If parsing the shortened text fails, the exception is printed and the
                        // previous coordinate value is kept for the next lookup.
                        latitude = Double.parseDouble(strLat.substring(0, strLat.length() - demoVal));
                        longitude = Double.parseDouble(strLong.substring(0, strLong.length() - demoVal));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (demoVal >= 2) {
                        failedLocation = false;
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                failedLocation = false;
                Log.w("My Current location address", "Cannot get Address!");
            }

        }
        // Html.fromHtml turns the joined lines into plain text, and the regex then removes every
        // character in its bracket class, such as quotes, brackets, slashes and most other
        // symbols.
        return new String[]{Html.fromHtml(address).toString().replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", "")
                , city};
    }

}
