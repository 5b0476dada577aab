/*
 * Records a gift delivery to a retailer. The user picks a gift item from a spinner filled from the
 * local database, enters a quantity and a comment, and takes a photo through CameraActivity. When
 * the photo returns, onActivityResult builds a GiftDeliveryDAO holding the photo as base64, and
 * checkGPSAndSaveInLocally chooses a fix from the two location trackers shared through
 * SoloApplication. With a usable fix, the delivery row and its photo row are inserted at once.
 * Otherwise the user is sent to RouteRetailer while a Timer polls every two seconds for up to five
 * minutes and then inserts the rows. Each insert path then starts the Upload service and shows
 * ErrorScreen.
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
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.GiftDeliveryDAO;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.RedeemItemsDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GiftDeliveryActvity extends Activity {

	/**
	 * Request code passed to startActivityForResult when CameraActivity is launched for the gift
	 * photo.
	 */
	static final int CAMERA_PIC_GIFT_DElIVERY = 101;
	SoloApplication app;
	String salesmanId,retailerId;
	EditText edGiftQty,edComments;
	Spinner spinnerGiftItem;
	LinearLayout mainLayout;
	GiftDeliveryDAO giftDeliveryDao;
	/**
	 * selectedGiftType is set by the spinner listener and copied into every inserted delivery row.
	 */
	String sendStartTime,sendEndTime,selectedGiftType;
	List<RedeemItemsDao> giftItemList=new ArrayList<>();
	/**
	 * The three saved values come from the restored bundle. An empty string means nothing was
	 * restored, so onActivityResult falls back to the live spinner and field values.
	 */
	String selectedSavedGiftId,savedItemQty,savedComments,selectedGiftId;
	private static final String KEY_VALUE_GIFT_ID="selectedGiftId";
	private static final String KEY_VALUE_GIFT_QTY="selectedGiftQty";
	private static final String KEY_VALUE_COMMENTS="savedComments";
	/**
	 * For this item type the quantity is forced to "1" and the field is locked.
	 */
	private static final String KEY_ITEM_TYPE_WELCOME="W";
	
	Button btnSubmit;
	
	String sendRetailerId,accuracy, date,latitude,longitude,locationProvider;

	/**
	 * locationBean is the chosen fix. setFinalLocationBean replaces it from the local or main
	 * tracker, and leaves it untouched when no rule matches.
	 */
	LocationBean locationBeanMain,locationBeanLocal,locationBean;
	MyLocationAppMain locationMain;
	MyLocation locationLocal;

	/**
	 * elapsed grows by INTERVAL on each timer run, so 150 runs of 2000 ms reach the 300000 ms
	 * TIMEOUT (five minutes).
	 */
	long INTERVAL = 2000;
	long TIMEOUT = 300000;
	long elapsed = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On recreation, such as after the activity is destroyed while the camera is in front, the
		// saved gift, quantity and comment are reloaded so onActivityResult can still build the
		// record.
		if (savedInstanceState == null) {
			selectedSavedGiftId="";
			savedItemQty="";
			savedComments="";
		}else
		{
			selectedSavedGiftId=(String)savedInstanceState.getString(KEY_VALUE_GIFT_ID);
			savedItemQty=(String)savedInstanceState.getString(KEY_VALUE_GIFT_QTY);
			savedComments=(String)savedInstanceState.getString(KEY_VALUE_COMMENTS);
		}
		
		// Every branch uses the same layout. Only the orientation differs: small and normal
		// screens lock portrait, large locks landscape, and other sizes leave it free.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.gift_delivery_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.gift_delivery_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.gift_delivery_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;

		default:
			setContentView(R.layout.gift_delivery_activity);
			break;
		}
		mainLayout=(LinearLayout)findViewById(R.id.gift_main_layout);
		spinnerGiftItem=(Spinner)findViewById(R.id.gift_spinner_item);
		edComments=(EditText)findViewById(R.id.gift_ed_comment);
		edGiftQty=(EditText)findViewById(R.id.gift_qty);
		btnSubmit=(Button)findViewById(R.id.gift_btn_submit);
		btnSubmit.setEnabled(true);
		
		app = (SoloApplication) getApplication();
		salesmanId=app.getSalesmanId();
		retailerId=app.getRetailerId();

		// Checks each inserted chunk as a whole against the allowed characters (letters, digits,
		// whitespace and a few punctuation marks). Returning "" drops the entire chunk, and null
		// keeps it as typed.
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned arg3, int arg4, int arg5) {
				if (!source.toString().matches(
						"^[a-zA-Z0-9\\s-/,.]*$")) {
					return "";
				}
				return null;
			}
		};
		edComments.setFilters(new InputFilter[] { filter });
		
		// Accepts any number of digits. A pasted chunk such as "12a" is dropped entirely rather
		// than trimmed to "12".
		InputFilter filterOneDigit = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned arg3, int arg4, int arg5) {
				if (!source.toString().matches(
						"^[0-9]*$")) {
					return "";
				}
				return null;
			}
		};
		edGiftQty.setFilters(new InputFilter[] { filterOneDigit });

		spinnerGiftItem.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,
					int position, long id) {
				// position indexes giftItemList, the same list that backs the adapter, so the
				// selection and the item stay aligned.
				selectedGiftId=giftItemList.get(position).getRedeemItmId();
				selectedGiftType=giftItemList.get(position).getRedeemItmType();
				if(selectedGiftType.equals(KEY_ITEM_TYPE_WELCOME))
				{	
					edGiftQty.setEnabled(false);
					edGiftQty.setError(null);
					// Items of the locked type always get quantity "1". Any other selection clears
					// the field, so the quantity must be entered again after each change.
					edGiftQty.setText("1");
				}else
				{
					edGiftQty.setText("");
					edGiftQty.setEnabled(true);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				boolean flag = true;
				// Only the quantity is mandatory, and only its length is checked, so "0" passes.
				// The comment may be empty.
				if (edGiftQty.length() == 0) {
					flag = false;
					edGiftQty.setError(getErrorString("Mandatory Field"));
				}
				if (flag == true) {
					// The photo comes back in onActivityResult as a byte array under the extra
					// "data".
					Intent cameraIntent = new Intent(GiftDeliveryActvity.this,CameraActivity.class);
					cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,true);
					startActivityForResult(cameraIntent,CAMERA_PIC_GIFT_DElIVERY);
				} else {
					Toast.makeText(GiftDeliveryActvity.this,
							"Invalid Inputs Please check red icons...",
							Toast.LENGTH_LONG).show();
				}

			}

		});
	}

	/**
	 * Wraps the message in a black foreground span so the setError popup text is drawn in black.
	 */
	SpannableStringBuilder getErrorString(String msg) {
		ForegroundColorSpan fgcsderror = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuildererror = new SpannableStringBuilder(msg);
		ssbuildererror.setSpan(fgcsderror, 0, msg.length(), 0);
		return ssbuildererror;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the camera returns no data or extras, nothing is saved and the submit button is
		// enabled again.
		if(data!=null && data.getExtras()!=null)
		{
			// The photo is expected as a byte array under the extra "data".
			byte[] photoByte=(byte[]) data.getExtras().get("data");
			try {
				giftDeliveryDao = new GiftDeliveryDAO();
				giftDeliveryDao.setRetailer_id(retailerId);
				giftDeliveryDao.setSalesmanId(salesmanId);
				// Values restored from a saved instance take precedence over the current inputs
				if(selectedSavedGiftId!=null)
				{
					if(selectedSavedGiftId.equals(""))
					{	
						// A null saved value skips the setter entirely. An empty one means nothing
						// was restored, so the current selection is used instead.
						giftDeliveryDao.setGift_id(selectedGiftId);
					}else
					{
						giftDeliveryDao.setGift_id(selectedSavedGiftId);
					}
				}
				
				if(savedComments!=null)
				{
					if(savedComments.equals(""))
					{	
						giftDeliveryDao.setRetailer_gift_com(edComments.getText().toString());
					}else
					{
						giftDeliveryDao.setRetailer_gift_com(savedComments);
					}
				}
				
				if(savedItemQty!=null)
				{
					if(savedItemQty.equals(""))
					{	
						giftDeliveryDao.setGiftQty(edGiftQty.getText().toString());
					}else
					{
						giftDeliveryDao.setGiftQty(savedItemQty);
					}
				}
				
				// Base64.DEFAULT wraps its output with line breaks. The encoded string is later
				// copied into the photo row.
				String base64 = Base64.encodeToString(photoByte,Base64.DEFAULT);
				giftDeliveryDao.setBase64(base64);
				checkGPSAndSaveInLocally();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				showMessage("Last Data is not saved successfully\nPlease try again...","");
			}
		}else
		{
			btnSubmit.setEnabled(true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);
	    
	    // These three keys feed the restore path in onCreate and the precedence rules in
	    // onActivityResult.
	    savedInstanceState.putString(KEY_VALUE_GIFT_ID, selectedGiftId); 
	    savedInstanceState.putString(KEY_VALUE_GIFT_QTY, edGiftQty.getText().toString()); 
	    savedInstanceState.putString(KEY_VALUE_COMMENTS, edComments.getText().toString());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The item list is reloaded on every resume, including after the camera returns. Android
		// delivers onActivityResult before onResume, so the record is built from the inputs before
		// the spinner is refilled.
		edComments.clearFocus();
		mainLayout.requestFocus();
		FetchGiftItemList fetchGiftItemList=new FetchGiftItemList();
		fetchGiftItemList.execute();
	}

	/**
	 * Reads gift items off the UI thread. A progress dialog is shown from onPreExecute until
	 * onPostExecute runs.
	 */
	class FetchGiftItemList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;
		List<RedeemItemsDao> loadedItems;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(GiftDeliveryActvity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager dbManager=((SoloApplication) getApplication()).getDbManager();
			// Results are held in loadedItems and copied into giftItemList only in onPostExecute
			// on the UI thread, so the spinner's list is never changed from the background thread.
			loadedItems=dbManager.getRedeemItemListForGiftDelivery();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null) {
				// A failing dismiss is logged, and the list is still refreshed afterwards.
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}

			giftItemList.clear();
			if (loadedItems != null) {
				giftItemList.addAll(loadedItems);
			}
			// When no items are loaded, no new adapter is set and selectedGiftId keeps its
			// previous value.
			if (giftItemList != null) {
				if (giftItemList.size() != 0) {
					spinnerGiftItem.setAdapter(new GiftAdapter(GiftDeliveryActvity.this, R.layout.simple_spinner_item, giftItemList));
				}
			}
			super.onPostExecute(result);
		}
	};

	/**
	 * Shows getRedeemItmName in both the closed spinner and its dropdown. Each inflated row is
	 * cast straight to TextView, so both layouts must have a TextView as their root.
	 */
	class GiftAdapter extends ArrayAdapter<RedeemItemsDao> {

		public GiftAdapter(Context context, int textViewResourceId, List<RedeemItemsDao> redeemItemsDao) {
			super(context, textViewResourceId,redeemItemsDao);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(R.layout.simple_spinner_item, null);
			}

			RedeemItemsDao objRetailer = (RedeemItemsDao) getItem(position);

			TextView view = (TextView) convertView;
			view.setText(objRetailer.getRedeemItmName());

			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(R.layout.simple_spinner_dropdown_item, null);
			}

			RedeemItemsDao objRetailer = (RedeemItemsDao) getItem(position);

			TextView view = (TextView) convertView;
			view.setText(objRetailer.getRedeemItmName());

			return convertView;
		}
	}

	/**
	 * Chooses locationBean by the priority in the comment below. If no rule matches, or reading a
	 * tracker throws, the exception is logged and locationBean keeps whatever it held before.
	 */
	private void setFinalLocationBean()
	{
		try
		{
			locationBeanLocal=locationLocal.getLocationDetails();
			locationBeanMain=locationMain.getLocationDetails();

			long timeInMillisecondsOfNow=Calendar.getInstance().getTimeInMillis();

			// Prefer a local GPS fix, then a main GPS fix no older than 30 minutes, then a local network fix
			if(locationBeanLocal.getLocationProvider().equals("Gps"))
			{
				locationBean=locationBeanLocal;
			}else if(locationBeanMain.getLocationProvider().equals("Gps") && !(locationBeanMain.getAccuracy().equals("0.0")) && (Double.parseDouble(String.valueOf(timeInMillisecondsOfNow))-Double.parseDouble(locationBeanMain.getTimeOfGPS()))<=(30*60*1000))
			{
				locationBean=locationBeanMain;
			}else if(locationBeanLocal.getLocationProvider().equals("Network"))
			{
				locationBean=locationBeanLocal;
			}
		}catch (Exception e) 
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	public void checkGPSAndSaveInLocally()
	{
		// Reuses the trackers stored in SoloApplication so their updates carry across screens. A
		// missing tracker is created, started and stored for later use.
		if(app.getTakeOrderLocation()!=null)
		{
			locationLocal=app.getTakeOrderLocation();
		}else
		{
			locationLocal=new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setTakeOrderLocation(locationLocal);
		}

		if(app.getAppMainLocation()!=null)
		{
			locationMain=app.getAppMainLocation();
		}else
		{
			locationMain=new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}

		// A fresh bean keeps a previous pick from being reused. If no rule in setFinalLocationBean
		// matches, the accuracy check below reads this bean.
		locationBean=new LocationBean();
		setFinalLocationBean();
		sendRetailerId=retailerId;

		if(locationBean.getAccuracy().equals("0.0"))
		{
			AlertDialog alertDialog = new AlertDialog.Builder(GiftDeliveryActvity.this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");

			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{

					long timeInMillisecondsOfNow = Calendar.getInstance().getTimeInMillis();
					// The start time is set five minutes ahead here and reset to 0 once the
					// delivery is saved by the timer.
					app.setGiftDeliveryStartTime(timeInMillisecondsOfNow+(5*60*1000));

					// The activity finishes before the timer starts. The TimerTask runs on the
					// Timer's own thread and keeps using this instance's fields, such as
					// giftDeliveryDao and locationBean.
					finish();
					Intent intentRoute=new Intent(GiftDeliveryActvity.this,RouteRetailer.class);
					intentRoute.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentRoute.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intentRoute);

					// Keep polling for a location; save without one once the timeout is reached
					final Timer timer = new Timer();
					TimerTask timerTask= new TimerTask() 
					{
						@Override
						public void run() 
						{
							// The first run comes after INTERVAL, so elapsed reads 2000 on the
							// first check.
							elapsed += INTERVAL;
							if(elapsed>=TIMEOUT)
							{
								setFinalLocationBean();
								app.setGiftDeliveryStartTime(Long.parseLong("0"));
								if(locationBean.getAccuracy().equals("0.0"))
								{
									insertIntoMechanicsGiftsDeliveryWithoutLocation();
									showMessage("Last data is successfully saved", "");
									sendOrderToServerFunction();
								}else
								{
									insertIntoMechanicsGiftsDeliveryWithLocation();
									showMessage("Last data is successfully saved.", "");
									sendOrderToServerFunction();
								}
								timer.cancel();
								return;
							}else
							{
								setFinalLocationBean();
								// Any positive accuracy counts as a fix. The row is saved with
								// location and the timer stops before TIMEOUT is reached.
								if(Double.parseDouble(locationBean.getAccuracy().toString())>0.00)
								{
									insertIntoMechanicsGiftsDeliveryWithLocation();
									showMessage("Last data is successfully saved.", "");
									sendOrderToServerFunction();
									app.setGiftDeliveryStartTime(Long.parseLong("0"));
									timer.cancel();
								}
							}
						}
					};
					// The first run is after INTERVAL, and later runs repeat every INTERVAL at a
					// fixed rate.
					timer.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);
				}
			});

			alertDialog.show();
		}else
		{
			// The immediate path passes savedCode "100". The timer paths pass "".
			insertIntoMechanicsGiftsDeliveryWithLocation();
			sendOrderToServerFunction();
			showMessage("Data is successfully saved.","100");
		}
	}

	/**
	 * Starts the Upload service. The delivery and photo rows are already in the local database by
	 * the time it is called.
	 */
	public void sendOrderToServerFunction()
	{
		Intent intent = new Intent(GiftDeliveryActvity.this,Upload.class);
		startService(intent);
	}

	/**
	 * Date and time come from the device clock as yyyy-MM-dd and HH:mm. Latitude, longitude,
	 * accuracy, mode and status are stored as empty strings.
	 */
	public void insertIntoMechanicsGiftsDeliveryWithoutLocation() {

		long lastInsertedId=0;

		Date dt=new Date();
		String dateToBeInserted="",timeToBeInserted="";
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		dateToBeInserted = sdfDate.format(dt);

		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		timeToBeInserted = sdfTime.format(dt);

		GiftDeliveryDAO giftDeliveryDAO=new GiftDeliveryDAO();
		giftDeliveryDAO.setRetailer_id(giftDeliveryDao.getRetailer_id());
		giftDeliveryDAO.setGift_id(giftDeliveryDao.getGift_id());;
		giftDeliveryDAO.setRetailer_gift_date(dateToBeInserted);
		giftDeliveryDAO.setRetailer_gift_time(timeToBeInserted);
		giftDeliveryDAO.setRetailer_gift_lat("");
		giftDeliveryDAO.setRetailer_gift_lon("");
		giftDeliveryDAO.setRetailer_gift_acc("");
		giftDeliveryDAO.setRetailer_gift_mode("");
		giftDeliveryDAO.setRetailer_gift_status("");
		giftDeliveryDAO.setRetailer_gift_com(giftDeliveryDao.getRetailer_gift_com());
		giftDeliveryDAO.setGiftQty(giftDeliveryDao.getGiftQty());
		giftDeliveryDAO.setGiftItemType(selectedGiftType);
		lastInsertedId=app.getDbManager().insertIntoTableGiftDeliveryForMechanics(giftDeliveryDAO);
		insertIntoPhotoTable(dateToBeInserted,timeToBeInserted,String.valueOf(lastInsertedId));
	}

	/**
	 * The date comes from the GPS time of the fix. The row time is the current device time shifted
	 * by the gap between GPS time and tablet time.
	 */
	public void insertIntoMechanicsGiftsDeliveryWithLocation() {
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		String dateToBeInserted="",timeToBeInserted="";
		long originalGPSTime=0,originalTablet=0,timeInMilliSecondOfTakeOrderStart=0,timeInMilliSecondToBeInserted=0,timeInMilliSecondToBeInsertedFromTablet=0;
		
		dateToBeInserted = sdfDate.format(new Date(Long.parseLong(locationBean.getTimeOfGPS())));
		originalGPSTime=Long.parseLong(locationBean.getTimeOfGPS());
		originalTablet =Long.parseLong(locationBean.getTimeOfTablet());
		timeInMilliSecondOfTakeOrderStart=app.getTimeInMillisecondsOfTakeOrderStart();
		timeInMilliSecondToBeInsertedFromTablet=Calendar.getInstance().getTimeInMillis();
		
		// Correct the device time by the offset between GPS time and tablet time
		if(originalGPSTime>originalTablet)
		{
			// Example: GPS time 30000 ms ahead of tablet time moves the stored time 30 seconds
			// later. When the two times are equal, neither branch runs and the device time is used
			// unchanged.
			long time=originalGPSTime-originalTablet;
			timeInMilliSecondToBeInserted =timeInMilliSecondOfTakeOrderStart+time;
			timeInMilliSecondToBeInsertedFromTablet =timeInMilliSecondToBeInsertedFromTablet+time;
		}else if(originalGPSTime<originalTablet)
		{
			long time=originalTablet-originalGPSTime;

			timeInMilliSecondToBeInserted =timeInMilliSecondOfTakeOrderStart-time;
			timeInMilliSecondToBeInsertedFromTablet =timeInMilliSecondToBeInsertedFromTablet-time;
		}

		String timeToBeInsertedStartTime=sdfTime.format(new Date(timeInMilliSecondToBeInserted));

		timeToBeInserted=sdfTime.format(new Date(timeInMilliSecondToBeInsertedFromTablet));

		String latToBeInsered = locationBean.getLatitude();
		String lonToBeInserted = locationBean.getLongitude();
		String accToBeInserted = locationBean.getAccuracy();
		String modeToBeInserted = locationBean.getLocationProvider();
		long lastInsertedId=0;

		// Stops the local tracker's updates once its fix has been used for this row.
		locationLocal.removeUpdates();

		GiftDeliveryDAO giftDeliveryDAO=new GiftDeliveryDAO();
		giftDeliveryDAO.setRetailer_id(giftDeliveryDao.getRetailer_id());
		giftDeliveryDAO.setGift_id(giftDeliveryDao.getGift_id());
		giftDeliveryDAO.setRetailer_gift_date(dateToBeInserted);
		giftDeliveryDAO.setRetailer_gift_time(timeToBeInserted);
		giftDeliveryDAO.setRetailer_gift_lat(latToBeInsered);
		giftDeliveryDAO.setRetailer_gift_lon(lonToBeInserted);
		giftDeliveryDAO.setRetailer_gift_acc(accToBeInserted);
		giftDeliveryDAO.setRetailer_gift_com(giftDeliveryDao.getRetailer_gift_com());
		giftDeliveryDAO.setRetailer_gift_mode(modeToBeInserted);
		giftDeliveryDAO.setRetailer_gift_status("");
		giftDeliveryDAO.setGiftQty(giftDeliveryDao.getGiftQty());
		giftDeliveryDAO.setGiftItemType(selectedGiftType);
		lastInsertedId=app.getDbManager().insertIntoTableGiftDeliveryForMechanics(giftDeliveryDAO);
		// The photo row points to its delivery row through the id returned by the insert.
		insertIntoPhotoTable(dateToBeInserted,timeToBeInserted,String.valueOf(lastInsertedId));
	}

	/**
	 * Stores the photo captured in onActivityResult with the fixed type and status codes shown, an
	 * empty tag and the salesman from the record.
	 */
	public void insertIntoPhotoTable(String insertedDate,String insertedTime,String refId)
	{
		String base64=giftDeliveryDao.getBase64();
		PhotoDAO photoDAO=new PhotoDAO();
		photoDAO.setRefId(refId);
		photoDAO.setSalesmanId(giftDeliveryDao.getSalesmanId());
		photoDAO.setPhotoDate(insertedDate);
		photoDAO.setPhotoType("34");
		photoDAO.setPhotoStatus("102");
		photoDAO.setPhotoTime(insertedTime);
		photoDAO.setBase64(base64);
		photoDAO.setTagId("");
		app.getDbManager().insertIntoPhotoTable(photoDAO);
	}

	/**
	 * Opens ErrorScreen titled "Message" and finishes this activity. This method is also called
	 * from the timer thread after this activity has already finished.
	 */
	public void showMessage(String description,String savedCode)
	{
		Intent i=new Intent(GiftDeliveryActvity.this,ErrorScreen.class);
		i.putExtra("title", "Message");
		i.putExtra("description", description);
		i.putExtra("savedCode", savedCode);
		startActivity(i);
		finish();
	}

	
	
	/**
	 * Stops updates only for the no-order tracker. The trackers used on this screen keep running.
	 */
	@Override
	public void onBackPressed() {
		MyLocation myLocation=app.getNoOrderLocation();
		if(myLocation!=null)
		{	
			myLocation.removeUpdates();
		}
		super.onBackPressed();
	}
}
