/*
 * Shows a points passbook for a chosen year and month, loaded from the server as XML. onCreate
 * fills the year spinner with the current year and the two years before it. Picking a year runs
 * FetchAllMonthList, which rebuilds the shared mMonthList and installs it in the month spinner.
 * Month selections run PassbookHistorySync, which reads the shared selectedYear and selectedMonth,
 * fetches and parses the passbook, and either fills the ledger list or routes the status code to a
 * dialog or ErrorScreen. The wake lock is acquired before each sync and released when it finishes.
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
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.XMLparsers.PassbookHandler;
import com.fennevex.mfclmachanic.adapter.MonthAdapter;
import com.fennevex.mfclmachanic.adapter.PassbookAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.MonthDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.utility.Utility;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PassbookActivity extends Activity {
	WakeLock wl;
	SoloApplication app;
	DBManager db;
	String retailerId;
	Spinner spnYear,spnMonth;
	String selectedCategoryId;
	List<CategoryBean> mCategoryList = null;
	ProgressDialog pd,pdSerialNumberSync;
	private static final String TAG = PassbookActivity.class.getSimpleName();
	TextView txt_total_points,txt_date,txt_date_selected,txt_mechanic_total_points;
	static final int DATE_DIALOG_ID = 999,DATE_DIALOG_DOB_ID = 1;
	boolean mSelectedDateClick = false;
	String mSelectedDate = "";
	String currentMonth = "";
	List<MonthDao> mMonthList = new ArrayList<MonthDao>();;
	/**
	 * valid is true only until the month spinner's first callback, which jumps to the current
	 * month. valid2 turns true once the user picks a month, and from then on every selection
	 * starts a sync.
	 */
	Boolean valid = true,valid2 = false;
	int selectedPos = 0;
	CategoryBean categoryDao;
	String selectedMonth = "";
	String selectedYear = "";
	ListView listViewLadger;
	/**
	 * Written by the background sync on success and read back on the UI thread in onPostExecute.
	 */
	List<SerialNumberHistoryDao> mSerialNumberHistoryList = null;
	PassbookAdapter mPassbookAdapter = null;
	int resource;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every screen size loads the same layout; only small and normal screens are locked to
		// portrait, and all other sizes get landscape.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
        	setContentView(R.layout.passbook_scanning);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        	break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        	setContentView(R.layout.passbook_scanning);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
        	setContentView(R.layout.passbook_scanning);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        case 4:
        	setContentView(R.layout.passbook_scanning);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        default:
        	setContentView(R.layout.passbook_scanning);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
		// Row layout handed to each PassbookAdapter built in PassbookHistorySync.
		resource = R.layout.passbook_item_list;
		app = (SoloApplication) getApplication();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"com.fennevex.mfclmsr");
		retailerId = app.getRetailerId();
		db=app.getDbManager();
		spnYear = (Spinner)findViewById(R.id.spn_year);
		spnMonth = (Spinner)findViewById(R.id.spn_month);
		spnYear.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				selectedYear = parent.getItemAtPosition(position).toString();	
				// The month list is rebuilt on every year change, because the new adapter restarts
				// the month callbacks.
				new FetchAllMonthList().execute();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		spnMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// changed is local, so it starts false on every callback; only valid and valid2
				// carry state between calls.
				Boolean changed = false;
				// the first selection jumps to the current month
				if(valid)
				{
					// For example, if today is in May the position is 4, selectedMonth becomes
					// "05", and one sync starts. Reassigning position makes the !valid2 check
					// below see no change, so the first call starts only that one sync.
					selectedPos = getSelectedPositionByCurrentMonth();
					position = selectedPos;
					selectedMonth = mMonthList.get(selectedPos).getMonthDigit();
					// setSelection can fire this listener again; that later call syncs only if it
					// lands on a position other than selectedPos.
					spnMonth.setSelection(selectedPos);
					valid = changed;
					new PassbookHistorySync().execute();
				}
				if(changed)
				{
					selectedMonth = mMonthList.get(position).getMonthDigit();
					new PassbookHistorySync().execute();
					changed = false;
					valid2 = true;
				}
				if(valid2)
				{
					selectedMonth = mMonthList.get(position).getMonthDigit();
					new PassbookHistorySync().execute();
					changed = true;
					valid2 = true;
				}
				if(!valid2)
				{
					// Before the user has picked a month, reselecting the month already shown does
					// not start a second sync.
					if(position != selectedPos)
					{
						selectedMonth = mMonthList.get(position).getMonthDigit();
						new PassbookHistorySync().execute();
						changed = true;
						valid2 = true;
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// Setting this adapter selects position 0, the current year, which starts the whole chain:
		// month list, then current month, then sync.
		List<String> categories = new ArrayList<String>();
		String currentYear = Utility.getCurrentYear();
		int minus1Year = Utility.getRequiredYear(1);
		int minus2Year = Utility.getRequiredYear(2);
		categories.add(currentYear);
		categories.add(String.valueOf(minus1Year));
		categories.add(String.valueOf(minus2Year));
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnYear.setAdapter(dataAdapter);
		listViewLadger = (ListView)findViewById(R.id.lv_ladger_details);
	}
	void showSyncStatusDialog(String syncStatusTitleText, String messageText) {
		// Guards against showing a dialog on an activity that is already finishing. The OK button
		// finishes the screen, so every status shown here ends the passbook view.
		if (!isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this); 
			builder.setTitle(syncStatusTitleText);  
			builder.setMessage(messageText)
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							PassbookActivity.this.finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show(); 
		}
	} 
	/**
	 * Returns the index in mMonthList whose digit string matches today's month. If none matches,
	 * it returns 0, which points at January. If Utility throws, currentMonth keeps its previous
	 * value, which starts as "".
	 */
	public int getSelectedPositionByCurrentMonth()
	{
		Calendar calendar = Calendar.getInstance();
		try{
			currentMonth = Utility.getMonth(Utility.getTodayDate());
		} catch (Exception e) {
			e.printStackTrace();
		}
		int position = 0;
		for (int i = 0; i < mMonthList.size(); i++) {
			String mMonth = null;
			mMonth = mMonthList.get(i).getMonthDigit();
			if(mMonth.equals(currentMonth))
			{
				position = i;
				break;
			}
		}
		return position;
	}
	class FetchAllMonthList extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(PassbookActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params) {
			DBManager db = ((SoloApplication) getApplication()).getDbManager();
			// The list is cleared and refilled in place, so the reference the month spinner holds
			// stays the same object.
			mMonthList.clear();
			List<MonthDao> tempList = new ArrayList<MonthDao>();
			String[] monthName = {"January", "February", "March","April", "May", "June", "July","August", "September", "October","November", "December"};

			for (int i = 0; i < monthName.length; i++) {
				MonthDao dao = new MonthDao();
				// Pads the first nine months to two digits: i=0 gives "01", i=8 gives "09", i=9
				// gives "10". These strings must match the month format from Utility and what the
				// server expects.
				if(i<=8)
				{
					dao.setMonthDigit("0"+Integer.toString(i+1));
				}
				else
					dao.setMonthDigit(Integer.toString(i+1));
				dao.setMonthName(monthName[i]);
				tempList.add(dao);
			}
			mMonthList.addAll(tempList);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
				}
			}
			if (mMonthList != null) {
				// A fresh adapter per year resets the month spinner's selection and fires its
				// listener again.
				MonthAdapter dataAdapter = new MonthAdapter(PassbookActivity.this,R.layout.simple_spinner_item, mMonthList);
				spnMonth.setAdapter(dataAdapter);
			}
			super.onPostExecute(result);
		}
	}
	class PassbookHistorySync extends AsyncTask<Integer, Integer, Integer>
	{
			private static final String TAG = "PassbookHistorySync";
			@Override
			protected void onPreExecute() 
			{
				// Stored in the activity field, not a task field, so overlapping syncs share one
				// reference and only the latest dialog is dismissed.
				pdSerialNumberSync = new ProgressDialog(PassbookActivity.this);
				pdSerialNumberSync.setTitle("Downloading Passbook Details");
				pdSerialNumberSync.setMessage("Please wait...");
				pdSerialNumberSync.setCanceledOnTouchOutside(false);
				pdSerialNumberSync.setCancelable(false);
				pdSerialNumberSync.show();
				wl.acquire();
				super.onPreExecute();
			}
			@Override
			protected Integer doInBackground(Integer... params) {
				try 
				{
					// The cast holds because the application context is the SoloApplication
					// instance.
					app = (SoloApplication) getApplicationContext();
					
					Connection connection = new Connection(app);
					// selectedYear and selectedMonth are read when this background step runs, so
					// they must be set before execute is called.
					String xml = connection.getPassbookMechanicWise(app.getSalesmanId(),selectedYear,selectedMonth);
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// keep the server response from pulling in external entities
					try {
						// setFeature can throw a SAXException subclass when a parser does not
						// support a feature; the empty catch lets parsing go ahead without it.
						xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (SAXException ignored) {
					}
					PassbookHandler myXMLHandler = new PassbookHandler();
					xr.setContentHandler(myXMLHandler);
					InputSource inStream = new InputSource();
					inStream.setCharacterStream(new StringReader(xml));
					xr.parse(inStream);
					ResponseStatus status = myXMLHandler.getStatusCode();
					// Success maps to 0; any other status code is passed through unchanged. Any
					// exception, from network or parsing, returns null.
					if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) 
					{
						mSerialNumberHistoryList = myXMLHandler.getPassbookList();
						return 0;
					}
					else {
						return status.getStatusCode();
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				
				// The dialog is dismissed and the wake lock released before any branch, so the
				// lock is freed whatever the outcome.
				if (pdSerialNumberSync != null && pdSerialNumberSync.isShowing()) 
				{
					try {
						pdSerialNumberSync.dismiss();
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						com.fennevex.mfclmachanic.log.Log.printStackTrack(e);
					}
				}
				if (wl.isHeld()) {
					wl.release();
				}
				if (result == null) {
					com.fennevex.mfclmachanic.log.Log.i(TAG, "Passbook Sync not completed");
					showSyncStatusDialog("Passbook Sync Failed", "No Internet Connection ...");
				}else if(result.intValue() == 0 || result.intValue() == 1005) {
					if(mSerialNumberHistoryList!=null && mSerialNumberHistoryList.size()!=0)
					{
						mPassbookAdapter = new PassbookAdapter(PassbookActivity.this, resource, mSerialNumberHistoryList);
						listViewLadger.setAdapter(mPassbookAdapter);
					}
					else 
					{
						// The adapter is still replaced when the list is empty or null, which
						// clears rows from the month shown before. The "Data Not Available" alert
						// closes without finishing the screen.
						mPassbookAdapter = new PassbookAdapter(PassbookActivity.this, resource, mSerialNumberHistoryList);
						listViewLadger.setAdapter(mPassbookAdapter);
						AlertDialog alertDialog = new AlertDialog.Builder(PassbookActivity.this).create();
				        alertDialog.setTitle("Message");
				        alertDialog.setMessage("Data Not Available");
				        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				            return;
				        }

				       });
				        alertDialog.show();
					}
				} else if (result == 1004 || 
						result == 1001) {
					//show login screen
					Intent intent = new Intent(PassbookActivity.this, ErrorScreen.class);
					intent.putExtra("title", "Error");
					intent.putExtra("description", "Your session has been expired.");
					intent.putExtra("savedCode", "102");
					intent.putExtra("errorButtonText", "Login Again");
					startActivity(intent);
					finish();
				} else if (result == 1007) {
					// Unlike the alert above, these dialogs finish the activity when OK is
					// pressed.
					showSyncStatusDialog("Error occured...\nPlease try again","");
				} else if (result == 1009) {
					showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
				} else {
					showSyncStatusDialog("Passbook not completed successfully","");
				}
				super.onPostExecute(result);
			}
			
	}
	/**
	 * Opens ErrorScreen with the title "Message", the given text and the given code as savedCode,
	 * then closes this screen. No button label is passed, unlike the session-expired intent.
	 */
	public void showMessage(String message, String code)
	{
		Intent intent = new Intent(PassbookActivity.this, ErrorScreen.class);
		intent.putExtra("title","Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", code);
		startActivity(intent);
		finish();
	}
}
