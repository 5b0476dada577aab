/*
 * Shows the current salesman's serial-number history as a ledger list that can be filtered by
 * category or by date. onCreate wires the radio group, category spinner and date text, then starts
 * SyncSerialNumberHistory, which syncs through SyncManager; a result of 0 or 1005 starts
 * FetchCategoryList to fill the spinner. Choosing a category or picking a date starts
 * FetchLadgerDetailsList or FetchLadgerDetailsListByDate. Each reads rows from the local DBManager
 * in the background and binds them to the ListView through LadgerDetailsAdapter. The tasks share
 * mSerialNumberHistoryList and, apart from the category task, the pd progress-dialog field. A
 * failed sync ends the screen through an alert dialog or ErrorScreen.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.CategoryAdapter;
import com.fennevex.mfclmachanic.adapter.LadgerDetailsAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.CommentDAO;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.utility.Utility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Each filter run replaces both mSerialNumberHistoryList and the list adapter, so no earlier
 * result survives a new query.
 */
public class LadgerDetails extends Activity {

    /**
     * Set from the application's salesman id in onCreate and passed as the first argument to both
     * history queries.
     */
    String retailerId;

    private static final String TAG = LadgerDetails.class.getSimpleName();

    CategoryBean categoryDao;

    CommentDAO commentDao;
    /**
     * Set when the date text is tapped and cleared once a picked date has been applied; onDateSet
     * ignores picks while it is false.
     */
    boolean mSelectedDateClick = false;
    /**
     * Current date filter: the picker builds it as year-month-day with a two-digit month and day,
     * and switching to date mode resets it to Utility.getTodayDate().
     */
    String mSelectedDate = "";
    /**
     * Holds the checked button's visible text; only the exact text "Category" selects category
     * mode, and anything else, including an empty string, selects date mode.
     */
    String mSelectedRadioType = "";
    TextView txt_date,txt_date_selected, txt_category;
    Spinner spnCategory;
    ListView listViewLadger;
    /**
     * Shared by the sync task and both list tasks, and each one overwrites it, so it always points
     * at the dialog created most recently.
     */
    ProgressDialog pd;
    /**
     * onCreate logs this value and then replaces null with an empty string.
     */
    public String typeOfCustomer;
    public String approvedDistributor;
    DBManager db;
    SoloApplication app;
    RadioGroup radio_category_date_type;
    LinearLayout llDate,llCategory;
    /**
     * Created empty in onCreate, then filled on a background thread by FetchCategoryList; it backs
     * the spinner adapter.
     */
    List<CategoryBean> mCategoryList = null;
    /**
     * Written by whichever list task last ran doInBackground and read in that task's
     * onPostExecute.
     */
    List<SerialNumberHistoryDao> mSerialNumberHistoryList = null;
    LadgerDetailsAdapter mLadgerDetailsAdatper = null;
    CategoryAdapter mCategoryAdapter = null;

    /**
     * Null until the spinner reports a selection, and passed unchanged to FetchLadgerDetailsList
     * when the radio group switches to Category.
     */
    String selectedCategoryId;
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog; the date text opens 999.
     */
    static final int DATE_DIALOG_ID = 999;
    static final int DATE_DIALOG_DOB_ID = 1;

    /**
     * Row layout ladger_item_list, assigned in onCreate and handed to every LadgerDetailsAdapter.
     */
    int resource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * Setting Portrait orientation for small and normal screens, else setting Landscape orientation
         * **/
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        // Every branch loads the same layout, so screen size decides only the requested
        // orientation.
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                setContentView(R.layout.ladger_details);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setContentView(R.layout.ladger_details);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setContentView(R.layout.ladger_details);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setContentView(R.layout.ladger_details);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                setContentView(R.layout.ladger_details);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        /**
         * Landscape or Portrait orientation ends here
         * **/


        resource = R.layout.ladger_item_list;


        // The tasks read app and retailerId, so both must be set before the sync below is started.
        app = (SoloApplication) getApplication();
        retailerId = app.getSalesmanId();
        db = app.getDbManager();

        Log.e(TAG, "Type of Customer :: " + typeOfCustomer);
        if(typeOfCustomer == null) {
            typeOfCustomer = "";
        }
        txt_category = (TextView) findViewById(R.id.txt_category);
        spnCategory = (Spinner) findViewById(R.id.category_spinner);
        txt_category.setVisibility(View.VISIBLE);
        spnCategory.setVisibility(View.VISIBLE);
        radio_category_date_type= (RadioGroup) findViewById(R.id.radio_category_date_type);
        listViewLadger = (ListView) findViewById(R.id.lv_ladger_details);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_date_selected= (TextView) findViewById(R.id.date);
        llDate = (LinearLayout) findViewById(R.id.ll_date);
        llCategory = (LinearLayout) findViewById(R.id.ll_category);
        // The screen starts in category layout, and the date row stays hidden until a non-Category
        // radio button is checked.
        llDate.setVisibility(View.GONE);
        txt_date_selected.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // showDialog builds the dialog for an id only once and reuses it afterwards; the
                // flag makes the next onDateSet apply the chosen date.
                showDialog(DATE_DIALOG_ID);
                mSelectedDateClick = true;
            }
        });

        radio_category_date_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                // When the group is cleared, checkedId is -1 and no button is found, so the mode
                // string becomes empty and the date branch runs.
                if (checkedRadioButton != null && checkedId > -1) {
                    mSelectedRadioType = (checkedRadioButton.getText().toString());
                } else {
                    mSelectedRadioType = "";
                }

                if (mSelectedRadioType.equals("Category")) {
                    llCategory.setVisibility(View.VISIBLE);
                    llDate.setVisibility(View.GONE);
                    // Uses the last spinner selection, which is still null if the spinner has not
                    // reported one yet.
                    new FetchLadgerDetailsList(selectedCategoryId).execute();
                } else {
                    llCategory.setVisibility(View.GONE);
                    llDate.setVisibility(View.VISIBLE);
                    // Entering date mode always resets the filter to today and discards any date
                    // picked earlier.
                    mSelectedDate = Utility.getTodayDate();
                    // A formatting failure is only logged, and the fetch below still runs with
                    // mSelectedDate.
                    try{
                        txt_date_selected.setText(Utility.getDateToShow(mSelectedDate));
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    new FetchLadgerDetailsListByDate(mSelectedDate).execute();
                }
            }
        });


        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {
                // The cast needs the adapter to hold CategoryBean items, which CategoryAdapter
                // gets from mCategoryList. Setting that adapter makes the spinner report position
                // 0, so the "All" entry with id "0" is the first list loaded.
                categoryDao = (CategoryBean) adapterView.getSelectedItem();
                selectedCategoryId = categoryDao.getCategoryId();
                new FetchLadgerDetailsList(selectedCategoryId).execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Must exist before the sync chain reaches FetchCategoryList, which adds to it without
        // creating it.
        mCategoryList = new ArrayList<CategoryBean>();
        // Starts the chain: sync, then categories, then the first ledger list through the spinner
        // callback.
        new SyncSerialNumberHistory().execute();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Holds the moment the dialog is built; c refers to the same object and serves as the
        // lower bound in the old-API listeners below.
        final GregorianCalendar defaultDate = new GregorianCalendar();
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        // Built for every id but returned only by cases 2 and 1; case 999 builds its own picker.
        DatePickerDialog _todate = new DatePickerDialog(this, datePickerListener,
                mYear, mMonth, mDay);
        final Calendar c = defaultDate;
        switch (id) {
            case DATE_DIALOG_ID: {
                //get current date
                Calendar calendar1 = Calendar.getInstance();
                DatePickerDialog datePicker = new DatePickerDialog(this,
                        AlertDialog.THEME_HOLO_LIGHT, datePickerListener,
                        calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
                // Blocks future dates. Because showDialog reuses the dialog made on the first
                // call, the limit stays at the time of that first opening for as long as the
                // activity lives.
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

                return datePicker;
            }

            // Reads the picker from the DatePickerDialog through reflection on its private field
            // instead of getDatePicker().
            case 2: {
                DatePicker datePicker;
                try {
                    // the dialog's picker is read from its private field
                    Field field = _todate.getClass().getDeclaredField("mDatePicker");
                    field.setAccessible(true);
                    datePicker = (DatePicker) field.get(_todate);
                } catch (Exception e) {
                    e.printStackTrace();
                    datePicker = null;
                }

                // The maximum is one second before the dialog was built, so the current moment
                // itself cannot be chosen.
                datePicker.setMaxDate(defaultDate.getTimeInMillis() - 1000);

                // Below API 11 there is no min-date setter, so a date-changed listener pushes
                // earlier picks back to c's day instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    final int minYear  = c.get(Calendar.YEAR);
                    final int minMonth = c.get(Calendar.MONTH);
                    final int minDay   = c.get(Calendar.DAY_OF_MONTH);
                    datePicker.init(minYear, minMonth, minDay,
                            new DatePicker.OnDateChangedListener() {

                                @Override
                                public void onDateChanged(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {

                                    Calendar cal = Calendar.getInstance();
                                    // cal keeps the current time of day. Picking the day before c
                                    // makes c.after(cal) true and resets the picker to c's date,
                                    // while picking c's own day gives a cal slightly later than c,
                                    // so the pick stays.
                                    cal.set(year, monthOfYear, dayOfMonth);
                                    if(c.after(cal)) {
                                        view.init(minYear, minMonth, minDay, this);
                                    }
                                }
                            });

                    Log.w("", "API Level < 11 so not restricting date range...");
                }
                return _todate;
            }

            // Same reflection and old-API clamping as case 2, but without a maximum date.
            case DATE_DIALOG_DOB_ID: {
                DatePicker datePicker;
                try {
                    // the dialog's picker is read from its private field
                    Field field = _todate.getClass().getDeclaredField("mDatePicker");
                    field.setAccessible(true);
                    datePicker = (DatePicker) field.get(_todate);
                } catch (Exception e) {
                    e.printStackTrace();
                    datePicker = null;
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    final int minYear  = c.get(Calendar.YEAR);
                    final int minMonth = c.get(Calendar.MONTH);
                    final int minDay   = c.get(Calendar.DAY_OF_MONTH);
                    datePicker.init(minYear, minMonth, minDay,
                            new DatePicker.OnDateChangedListener() {

                                @Override
                                public void onDateChanged(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {

                                    Calendar cal = Calendar.getInstance();
                                    cal.set(year, monthOfYear, dayOfMonth);
                                    if(c.after(cal)) {
                                        view.init(minYear, minMonth, minDay, this);
                                    }
                                }
                            });

                    Log.w("", "API Level < 11 so not restricting date range...");
                }
                return _todate;
            }

            default:
                return null;
        }
    }

    /**
     * Shared by every picker this activity builds, and it acts only when the date-text tap flag is
     * set.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when a date is set in the dialog, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            String dayOfMonth = String.valueOf(selectedDay);
            // The month arrives zero-based and both parts are padded: selectedMonth 2 and
            // selectedDay 7 give "03" and "07", which are joined with the year using dashes.
            String mnth = String.valueOf(selectedMonth + 1);

            if (mnth.length() == 1) {
                mnth = "0" + mnth;
            }
            if (dayOfMonth.length() == 1) {
                dayOfMonth = "0" + dayOfMonth;
            }

            try {
                // If getDateToShow throws, mSelectedDate is already updated, but the flag stays
                // set and no fetch runs.
                if (mSelectedDateClick == true) {
                    mSelectedDate = selectedYear + "-" + mnth + "-"
                            + dayOfMonth;
                    txt_date_selected
                            .setText(Utility.getDateToShow(mSelectedDate));
                    mSelectedDateClick = false;
                    // Clears any error marker left on the date text.
                    txt_date_selected.setError(null);
                    new FetchLadgerDetailsListByDate(
                            mSelectedDate).execute();
                }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
        }
    };

    /**
     * Opens ErrorScreen with title "Message", passing the code as savedCode, and finishes this
     * activity so going back does not return here.
     */
    public void showMessage(String msg, String code) {
        Intent intent = new Intent(this, ErrorScreen.class);
        intent.putExtra("title", "Message");
        intent.putExtra("description", msg);
        intent.putExtra("savedCode", code);
        startActivity(intent);
        finish();
    }

    /**
     * The first task of the screen; its result code decides whether categories load or the screen
     * closes.
     */
    class SyncSerialNumberHistory extends AsyncTask<Void, Void, Integer> {


        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, which blocks input until the sync returns.
            pd = new ProgressDialog(LadgerDetails.this);
            pd.setTitle("Please wait...");
            pd.setMessage("Downloading Ledger Details History...");
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Any exception becomes null, which onPostExecute keeps apart from every numeric
                // result code.
                return SyncManager.getInstance().syncSerialNumberDetail();
            } catch (Exception e) {
                e.printStackTrace();
                com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
                }
            }
            // A null result means the sync threw, and it is reported as a missing connection.
            if (result == null) {
                showSyncFailed("No Internet Connection ...");
            } else if (result != 0 && result != 1005) {
                // 1004 and 1001 mean the session is no longer valid
                if (result == 1004 || result == 1001) {
                    // Session expiry sends the user to ErrorScreen with a "Login Again" button and
                    // saved code 102, then closes this screen.
                    Intent intent = new Intent(LadgerDetails.this, ErrorScreen.class);
                    intent.putExtra("title", "Error");
                    intent.putExtra("description", "Your session has been expired.");
                    intent.putExtra("savedCode", "102");
                    intent.putExtra("errorButtonText", "Login Again");
                    startActivity(intent);
                    finish();
                } else {
                    showSyncFailed("Unable to download Ledger Details ...");
                }
            } else {
                // Reached for 0 and 1005. 1004 and 1001 open the error screen with saved code 102
                // instead, and any other code shows a sync failure message.
                new FetchCategoryList().execute();
            }

            super.onPostExecute(result);
        }

        /** OK, which closes the screen, is the dialog's only way out. */
        private void showSyncFailed(String message) {
            AlertDialog alertDialog = new AlertDialog.Builder(LadgerDetails.this).create();
            alertDialog.setTitle("Ledger Details Sync Failed");
            alertDialog.setMessage(message);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

    }

    /**
     * execute() is called without arguments, so the date arrives through the constructor and
     * params stays empty.
     */
    class FetchLadgerDetailsListByDate extends AsyncTask<String, Void, Void> {

        String date = "";

        public FetchLadgerDetailsListByDate(String date) {
            this.date = date;
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(LadgerDetails.this);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // This local variable shadows the activity's db field but comes from the same
            // application manager.
            DBManager db = app.getDbManager();


            // Writes the shared list from the background thread, and a later task overwrites it.
            mSerialNumberHistoryList = db.getSerialNumberHistoryListByMechanicIdAndDate(retailerId,date);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both branches set a new adapter, so old rows are replaced even when the query
            // returns nothing.
            if (mSerialNumberHistoryList != null && mSerialNumberHistoryList.size() != 0) {
                mLadgerDetailsAdatper = new LadgerDetailsAdapter(
                        LadgerDetails.this, resource,
                        mSerialNumberHistoryList);
                listViewLadger.setAdapter(mLadgerDetailsAdatper);

            } else {
                // The adapter receives the null or empty list unchanged, and the message below is
                // shown as well.
                mLadgerDetailsAdatper = new LadgerDetailsAdapter(
                        LadgerDetails.this, resource,
                        mSerialNumberHistoryList);
                listViewLadger.setAdapter(mLadgerDetailsAdatper);

                final AlertDialog alertDialog = new AlertDialog.Builder(
                        LadgerDetails.this).create();
                alertDialog.setTitle("Message");
                alertDialog
                        .setMessage("Ledger Details is not available...");

                // The empty listener is enough, because an AlertDialog button dismisses the dialog
                // after its listener runs.
                alertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {


                            }
                        });
                alertDialog.show();

            }
            super.onPostExecute(result);
        }
    }

     /**
      * Same flow as the date task, but keyed by category id, which is "0" when "All" is selected.
      */
     class FetchLadgerDetailsList extends AsyncTask<String, Void, Void> {

        String  categoryId = "";

        public FetchLadgerDetailsList(String categoryId) {
            this.categoryId = categoryId;
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(LadgerDetails.this);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            DBManager db = app.getDbManager();


            // Writes the shared list from the background thread, which replaces any result from a
            // date query.
            mSerialNumberHistoryList = db.getSerialNumberHistoryListByMechanicIdAndCategoryId(retailerId,categoryId);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // As in the date task, the list is rebound whether it is empty or not, and only an
            // empty or null result shows the message.
            if (mSerialNumberHistoryList != null && mSerialNumberHistoryList.size() != 0) {
                mLadgerDetailsAdatper = new LadgerDetailsAdapter(
                        LadgerDetails.this, resource,
                        mSerialNumberHistoryList);

                listViewLadger.setAdapter(mLadgerDetailsAdatper);
            } else {
                mLadgerDetailsAdatper = new LadgerDetailsAdapter(
                        LadgerDetails.this, resource,
                        mSerialNumberHistoryList);

                listViewLadger.setAdapter(mLadgerDetailsAdatper);
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        LadgerDetails.this).create();
                alertDialog.setTitle("Message");
                alertDialog
                        .setMessage("Ledger Details is not available...");

                alertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {


                            }
                        });
                alertDialog.show();

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Its own pd field shadows the activity's field, so the list tasks started from the spinner
     * cannot replace the dialog this task dismisses.
     */
    class FetchCategoryList extends AsyncTask<String, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(LadgerDetails.this);
            pd.setMessage("Please wait...");
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            DBManager db = ((SoloApplication) getApplication()).getDbManager();
            CategoryBean categoryDao1 = new CategoryBean();

            // "All", with id "0", goes to index 0 so that it is the spinner's default selection.
            categoryDao1.setCategoryId("0");
            categoryDao1.setName("All");

            mCategoryList.add(0, categoryDao1);
            // mCategoryList is created fresh in onCreate, and this task is started at most once
            // after it by a successful sync, so entries are not added twice.
            mCategoryList.addAll(db.getCategoryList());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // "All" is always inserted first, so this check passes whenever doInBackground
            // completed.
            if (mCategoryList != null && mCategoryList.size() != 0) {

                mCategoryAdapter = new CategoryAdapter(
                        LadgerDetails.this, R.layout.simple_spinner_item,
                        mCategoryList);

                // Binding the adapter triggers the spinner's position-0 selection, which starts
                // the first category query.
                spnCategory.setAdapter(mCategoryAdapter);
            }
            super.onPostExecute(result);
        }
    }
}
