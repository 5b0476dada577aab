package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.AttendanceListAdatper;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.AttendanceDAO;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Attendance (Dashboard tile 5): start and end of the day, each with a photo (CameraActivity) and
 * the location of the attendance location finder that Dashboard started. The record is stored
 * with insertIntoAttendanceTable, the morning/evening status becomes "sent" (Dashboard reads it)
 * and the Upload service sends it (getStartAttendanceXML / getEndAttendanceXML). Without a fix
 * yet, the record is saved by a timer once a fix comes or after five minutes, as
 * CheckInCheckOutActivity does; meanwhile Dashboard refuses the tile through
 * app.getAttendanceTimerStartTime(). Below the buttons, the attendance report from the server
 * (syncAttendanceReportList).
 */
public class Attendance extends Activity {

	private static final String TAG = "Attendance";
	/** Camera request codes, equal to the attendance types sent to the server. */
	static final int CAMERA_PIC_START = 1, CAMERA_PIC_END = 2;
	static final String TYPE_START = "1", TYPE_END = "2";
	long INTERVAL = 2000;
	long TIMEOUT = 1000 * 60 * 5;
	long elapsed = 0;
	SoloApplication app;
	Button btnStart, btnEnd;
	TextView txtStatus;
	ListView reportList;
	MyLocation locationAttendance;
	LocationBean locationBean;
	String photoBase64 = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.attendance);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.attendance);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		app = (SoloApplication) getApplication();
		btnStart = (Button) findViewById(R.id.attendance_start);
		btnEnd = (Button) findViewById(R.id.attendance_end);
		txtStatus = (TextView) findViewById(R.id.attendance_status);
		reportList = (ListView) findViewById(R.id.attendance_report_list);
		reportList.setEmptyView((TextView) findViewById(R.id.attendance_report_empty));
		showStatus();

		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startCamera(CAMERA_PIC_START);
			}
		});

		btnEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startCamera(CAMERA_PIC_END);
			}
		});

		new AttendanceReportSync().execute();
	}

	/**
	 * The day can be started once, and ended once after it was started.
	 */
	void showStatus() {
		boolean started = "sent".equals(app.getMorningAttendanceStatus());
		boolean ended = "sent".equals(app.getEveningAttendanceStatus());
		btnStart.setEnabled(!started);
		btnEnd.setEnabled(started && !ended);
		txtStatus.setText(ended ? "Day ended" : started ? "Day started" : "Day not started");
	}

	void startCamera(int requestCode) {
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CameraActivity answers 1 when a photo was taken.
		if (resultCode == 1 && data != null && data.getExtras() != null) {
			try {
				photoBase64 = Base64.encodeToString((byte[]) data.getExtras().get("data"), 0);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return;
			}
			if (requestCode == CAMERA_PIC_START) {
				checkGpsAndSave(TYPE_START);
			} else if (requestCode == CAMERA_PIC_END) {
				checkGpsAndSave(TYPE_END);
			}
		}
	}

	void checkGpsAndSave(final String type) {
		locationAttendance = app.getAttendanceLocation();
		if (locationAttendance == null) {
			locationAttendance = new MyLocation();
			locationAttendance.startFindingLocation(this);
			app.setAttendanceLocation(locationAttendance);
		}
		locationBean = locationAttendance.getLocationDetails();

		if (locationBean.getAccuracy().equals("0.0")) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Dashboard refuses the tile until the timer below has saved the record.
					long milliSec = Calendar.getInstance().getTimeInMillis();
					app.setAttendanceTimerStartTime(milliSec + TIMEOUT);
					Attendance.this.finish();

					Log.d(TAG, "Timer starts");
					final Timer timer = new Timer();
					TimerTask task = new TimerTask() {
						public void run() {
							elapsed += INTERVAL;
							locationBean = locationAttendance.getLocationDetails();
							if (elapsed >= TIMEOUT || Double.parseDouble(locationBean.getAccuracy()) > 0) {
								app.setAttendanceTimerStartTime(0);
								saveAttendance(type);
								timer.cancel();
							}
						}
					};
					timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
				}
			});
			alertDialog.show();
		} else {
			saveAttendance(type);
			showMessage("Message", type.equals(TYPE_START) ? "Day started successfully" : "Day ended successfully");
		}
	}

	/**
	 * Stores the record with the current location bean and the photo, marks the status "sent" and
	 * starts the upload.
	 */
	void saveAttendance(String type) {
		locationAttendance.removeUpdates();

		AttendanceDAO attendanceDAO = new AttendanceDAO();
		attendanceDAO.setType(type);
		attendanceDAO.setDate(Utility.getTodayDate());
		attendanceDAO.setTime(Utility.getCurrentTime());
		attendanceDAO.setLatitude(locationBean.getLatitude());
		attendanceDAO.setLongitude(locationBean.getLongitude());
		attendanceDAO.setAccuracy(locationBean.getAccuracy());
		attendanceDAO.setLocationProvider(locationBean.getLocationProvider());
		attendanceDAO.setBase64(photoBase64);
		attendanceDAO.setAddress("");
		attendanceDAO.setCityName("");
		app.getDbManager().insertIntoAttendanceTable(attendanceDAO);
		Log.i(TAG, "Attendance saved, type " + type);

		if (type.equals(TYPE_START)) {
			app.setMorningAttendanceStatus("sent");
		} else {
			app.setEveningAttendanceStatus("sent");
		}
		app.startService(new Intent(app, Upload.class));
	}

	void showMessage(String title, String msg) {
		Intent errorscreen = new Intent(this, ErrorScreen.class);
		errorscreen.putExtra("title", title);
		errorscreen.putExtra("description", msg);
		errorscreen.putExtra("savedCode", "");
		startActivity(errorscreen);
		finish();
	}

	/**
	 * Downloads today's attendance report, then shows the stored report rows.
	 */
	class AttendanceReportSync extends AsyncTask<Void, Void, Integer> {
		ProgressDialog pd;
		List<AttendanceDAO> mAttendanceList = new ArrayList<AttendanceDAO>();

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Attendance.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Integer result = null;
			try {
				SyncManager syncManager = SyncManager.getInstance();
				syncManager.initialize(app);
				result = syncManager.syncAttendanceReportList();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			mAttendanceList = app.getDbManager().getAllAttendanceReport();
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			Log.i(TAG, "Attendance report sync: " + result + ", rows: " + mAttendanceList.size());
			if (result != null && (result == 1004 || result == 1001)) {
				Intent intent = new Intent(Attendance.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();
				return;
			}
			reportList.setAdapter(new AttendanceListAdatper(Attendance.this,
					R.layout.attendance_list_item, mAttendanceList));
			super.onPostExecute(result);
		}
	}
}
