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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.CategoryAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.CurrentOrderTempBean;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.OrderOfParticularCategoryBean;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;
import com.fennevex.mfclmachanic.dao.SubCategoryBean;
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

/**
 * Sales return of the selected retailer: items picked by category with a quantity, reason and
 * comment are kept in the current sales-return temp table, then saved as one sr_table header of
 * type "SR" with its details. The Upload service sends it through sendSalesReturnAndGetResponse.
 * RouteRetailer clears the temp table, stores the start time and starts the location finder
 * before opening this screen. OpeningStockActivity and TakeOrderColorDialogManage are the same
 * screen over the opening-stock and order temp tables: they override the methods marked "per kind".
 */
public class SalesReturn extends Activity {

	String TAG = "Sales Return";
	static final String TYPE_SALES_RETURN = "SR";

	SoloApplication app;
	DBManager db;
	LinearLayout mainLayout;
	Spinner spinnerCategory, spinnerItem;
	EditText edQuantity, edReason, edComment;
	Button btnAdd, btnSave;
	ListView listView;

	List<CategoryBean> mCategoryList = new ArrayList<CategoryBean>();
	List<SubCategoryBean> mItemList = new ArrayList<SubCategoryBean>();
	List<OrderOfParticularCategoryBean> mSalesReturnList = new ArrayList<OrderOfParticularCategoryBean>();
	SubCategoryBean selectedItem;
	String salesmanId, retailerId, cityId;
	int priceType;

	/**
	 * Without a fix the location is polled every 2 s for at most 5 minutes, as on the no order
	 * screen, and the return is saved then with or without it.
	 */
	long INTERVAL = 2000, TIMEOUT = 1000 * 60 * 5, elapsed = 0;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	LocationBean locationBean, locationBeanLocal, locationBeanMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.sales_return);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.sales_return);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		app = (SoloApplication) getApplication();
		db = app.getDbManager();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		cityId = app.getCityId();

		mainLayout = (LinearLayout) findViewById(R.id.sales_return_main_layout);
		spinnerCategory = (Spinner) findViewById(R.id.sales_return_spinner_category);
		spinnerItem = (Spinner) findViewById(R.id.sales_return_spinner_item);
		edQuantity = (EditText) findViewById(R.id.sales_return_ed_qty);
		edReason = (EditText) findViewById(R.id.sales_return_ed_reason);
		edComment = (EditText) findViewById(R.id.sales_return_ed_comment);
		btnAdd = (Button) findViewById(R.id.sales_return_btn_add);
		btnSave = (Button) findViewById(R.id.sales_return_btn_save);
		listView = (ListView) findViewById(R.id.sales_return_list);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		if (savedLocation() != null) {
			locationLocal = savedLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(SalesReturn.this);
			saveLocation(locationLocal);
		}
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(SalesReturn.this);
			app.setAppMainLocation(locationMain);
		}

		spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedItem = null;
				new FetchItemList().execute(mCategoryList.get(pos).getCategoryId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinnerItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedItem = mItemList.get(pos);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addSelectedItem();
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = 0;
				try {
					count = tempCount();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				if (count == 0) {
					Toast.makeText(SalesReturn.this, "Please add items", Toast.LENGTH_LONG).show();
				} else {
					btnSave.setEnabled(false);
					checkGPSAndSaveInLocally();
				}
			}
		});

		new FetchCategoryList().execute();
	}

	class FetchCategoryList extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			mCategoryList = categoryList();
			priceType = db.getPriceTypeByCityId(cityId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (mCategoryList == null || mCategoryList.size() == 0) {
				Toast.makeText(SalesReturn.this, "No Category Assigned to you", Toast.LENGTH_LONG).show();
			} else {
				spinnerCategory.setAdapter(new CategoryAdapter(SalesReturn.this, android.R.layout.simple_spinner_item, mCategoryList));
			}
			refreshSalesReturnList();
			super.onPostExecute(result);
		}
	}

	class FetchItemList extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			mItemList = itemList(params[0], today);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mItemList == null)
				mItemList = new ArrayList<SubCategoryBean>();
			// A new adapter whose first row has the same position and id as the old selection
			// reports no selection change, so the first item is taken here.
			selectedItem = mItemList.size() > 0 ? mItemList.get(0) : null;
			spinnerItem.setAdapter(new ItemAdapter(SalesReturn.this, android.R.layout.simple_spinner_item, mItemList));
			super.onPostExecute(result);
		}
	}

	/**
	 * Checks the selected item and its quantity, puts it in the temp table and shows the list again.
	 */
	void addSelectedItem() {
		if (selectedItem == null) {
			Toast.makeText(this, "Please select an item", Toast.LENGTH_LONG).show();
			return;
		}
		int quantity;
		try {
			quantity = Integer.parseInt(edQuantity.getText().toString().trim());
		} catch (NumberFormatException e) {
			quantity = 0;
		}
		if (quantity <= 0) {
			edQuantity.setError("Please enter quantity");
			return;
		}
		double price = 0;
		try {
			price = Double.parseDouble(selectedItem.getItemPrice());
		} catch (Exception e) {
		}
		String totalPrice = String.valueOf(price * quantity);
		putTempItem(quantity, totalPrice);
		edQuantity.setText("");
		refreshSalesReturnList();
	}

	/**
	 * Puts the selected item in the temp table, or changes its quantity when it is there already.
	 */
	void putTempItem(int quantity, String totalPrice) {
		boolean exists = false;
		for (OrderOfParticularCategoryBean bean : mSalesReturnList) {
			if (bean.getItemId().equals(selectedItem.getItemId())) {
				exists = true;
				break;
			}
		}
		if (exists) {
			updateTempQuantity(selectedItem.getItemId(), String.valueOf(quantity), totalPrice);
		} else {
			CurrentOrderTempBean orderTempBean = new CurrentOrderTempBean();
			orderTempBean.setCategoryId(selectedItem.getCategoryId());
			orderTempBean.setItemId(selectedItem.getItemId());
			orderTempBean.setItemName(selectedItem.getItemName());
			orderTempBean.setItemCode(selectedItem.getItemCode());
			orderTempBean.setTotalQuantity(String.valueOf(quantity));
			orderTempBean.setPrice(selectedItem.getItemPrice());
			orderTempBean.setTotalPrice(totalPrice);
			orderTempBean.setRetailerId(retailerId);
			orderTempBean.setReasonType(edReason.getText().toString().trim());
			orderTempBean.setCommentForSalesRetrun(edComment.getText().toString().trim());
			orderTempBean.setType(0);
			List<CurrentOrderTempBean> orderItem = new ArrayList<CurrentOrderTempBean>();
			orderItem.add(orderTempBean);
			insertTemp(orderItem);
		}
	}

	void refreshSalesReturnList() {
		mSalesReturnList = tempList();
		listView.setAdapter(new SalesReturnListAdapter(this, R.layout.sales_return_list_item, mSalesReturnList));
	}

	/**
	 * Saves at once with a fix. Without one the screen closes and a timer polls for a fix,
	 * blocking a new sales return (RouteRetailer reads the timer) until the return is saved.
	 */
	void checkGPSAndSaveInLocally() {
		final List<OrderOfParticularCategoryBean> items = tempList();
		locationBean = new LocationBean();
		setFinalLocationBean();

		if (locationBean.getAccuracy().equals("0.0")) {
			AlertDialog alertDialog = new AlertDialog.Builder(SalesReturn.this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setCancelable(false);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setTimerStartTime(Calendar.getInstance().getTimeInMillis() + TIMEOUT);
					finish();
					Log.d(TAG, "Timer starts");
					final Timer timer = new Timer();
					TimerTask myTask = new TimerTask() {

						@Override
						public void run() {
							elapsed += INTERVAL;
							setFinalLocationBean();
							if (elapsed >= TIMEOUT || Double.parseDouble(locationBean.getAccuracy()) > 0) {
								insertIntoSalesReturnTable(items);
								setTimerStartTime(0);
								startService(new Intent(SalesReturn.this, Upload.class));
								cancel();
								timer.cancel();
							}
						}
					};
					timer.scheduleAtFixedRate(myTask, INTERVAL, INTERVAL);
				}
			});
			alertDialog.show();
		} else {
			insertIntoSalesReturnTable(items);
			startService(new Intent(this, Upload.class));
			showMessage(savedMessage(), "10001");
		}
	}

	/**
	 * Writes the header and its details (insertHeaderAndDetails, per kind), then clears the temp
	 * table. The location columns are empty when there is no fix.
	 */
	void insertIntoSalesReturnTable(List<OrderOfParticularCategoryBean> items) {
		if (locationLocal != null)
			locationLocal.removeUpdates();
		Date now = new Date();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
		String time = new SimpleDateFormat("HH:mm").format(now);
		String startTime = startTime();

		OrderTempDAO orderTempDAO = new OrderTempDAO();
		orderTempDAO.setSalesmanId(salesmanId);
		orderTempDAO.setRetailerId(retailerId);
		if ("approved".equals(app.getDistributorApproved()))
			orderTempDAO.setServerRetailerId(retailerId);
		else
			orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(retailerId));
		orderTempDAO.setDateOfOrder(date);
		orderTempDAO.setTimeOfOrder(time);
		orderTempDAO.setStartTimeOfOrder(startTime == null ? time : startTime);
		if (locationBean.getAccuracy().equals("0.0")) {
			orderTempDAO.setLatitude("");
			orderTempDAO.setLongitude("");
			orderTempDAO.setAccuracyLevel("");
			orderTempDAO.setLocationProvider("");
		} else {
			orderTempDAO.setLatitude(locationBean.getLatitude());
			orderTempDAO.setLongitude(locationBean.getLongitude());
			orderTempDAO.setAccuracyLevel(locationBean.getAccuracy());
			orderTempDAO.setLocationProvider(locationBean.getLocationProvider());
		}
		orderTempDAO.setComments("");

		long savedId = insertHeaderAndDetails(orderTempDAO, items);
		Log.d(TAG, "saved id " + savedId);
		if (savedId > 0) {
			try {
				clearTemp();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
	}

	/**
	 * Picks the fix as the other save screens do: a local GPS fix; then a main GPS fix with
	 * non-zero accuracy at most 30 minutes old; then a local network fix.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			long now = Calendar.getInstance().getTimeInMillis();
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& now - Long.parseLong(locationBeanMain.getTimeOfGPS()) <= 1800000) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	public void showMessage(String description, String savedCode) {
		Intent resultIntent = new Intent(this, ErrorScreen.class);
		resultIntent.putExtra("title", "Message");
		resultIntent.putExtra("description", description);
		resultIntent.putExtra("savedCode", savedCode);
		startActivity(resultIntent);
		finish();
	}

	class ItemAdapter extends ArrayAdapter<SubCategoryBean> {

		public ItemAdapter(Context context, int textViewResourceId, List<SubCategoryBean> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);
			SubCategoryBean item = getItem(position);
			((TextView) convertView).setText(item.getItemCode() + " - " + item.getItemName());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
			SubCategoryBean item = getItem(position);
			((TextView) convertView).setText(item.getItemCode() + " - " + item.getItemName());
			return convertView;
		}
	}

	class SalesReturnListAdapter extends ArrayAdapter<OrderOfParticularCategoryBean> {

		public SalesReturnListAdapter(Context context, int resource, List<OrderOfParticularCategoryBean> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.sales_return_list_item, parent, false);
			final OrderOfParticularCategoryBean item = getItem(position);
			((TextView) convertView.findViewById(R.id.list_item_txt_name)).setText(item.getItemName());
			((TextView) convertView.findViewById(R.id.list_item_txt_code)).setText(item.getItemCode());
			((Button) convertView.findViewById(R.id.list_item_btn_qty)).setText(item.getItemQuantity());
			((TextView) convertView.findViewById(R.id.list_item_txt_total_price)).setText(item.getItemTotalPrice());
			convertView.findViewById(R.id.list_item_btn_delete).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						deleteTempItem(item.getItemId());
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
					refreshSalesReturnList();
				}
			});
			return convertView;
		}
	}

	@Override
	public void onBackPressed() {
		MyLocation location = savedLocation();
		if (location != null)
			location.removeUpdates();
		super.onBackPressed();
	}

	// per kind: the sales-return temp table, location, timer and type

	List<CategoryBean> categoryList() {
		return db.getNewCategoryListForShow(salesmanId);
	}

	List<SubCategoryBean> itemList(String categoryId, String today) {
		return db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(categoryId, priceType, cityId, today, salesmanId);
	}

	/** Writes the header with the kind's type and, when it is stored, its details; the header's row id. */
	long insertHeaderAndDetails(OrderTempDAO header, List<OrderOfParticularCategoryBean> items) {
		header.setType(type());
		long id = db.insertIntoSalesReturnTempTable(header);
		if (id > 0)
			db.insertIntoSalesReturnDetailsTempTable(String.valueOf(id), items);
		return id;
	}

	MyLocation savedLocation() {
		return app.getSalesReturnLocation();
	}

	void saveLocation(MyLocation location) {
		app.setSalesReturnLocation(location);
	}

	int tempCount() throws Exception {
		return db.getCurrentSalesReturnTransactionTemp();
	}

	List<OrderOfParticularCategoryBean> tempList() {
		return db.getSalesReturnList("", true);
	}

	void updateTempQuantity(String itemId, String quantity, String totalPrice) {
		db.updateSalesReturnItemQuantity(itemId, quantity, totalPrice);
	}

	void insertTemp(List<CurrentOrderTempBean> items) {
		db.insertIntoCurrentSalesReturnTempTable(items, true);
	}

	void deleteTempItem(String itemId) throws Exception {
		db.deleteCurrentSalesReturnTempByItemId(itemId);
	}

	void clearTemp() throws Exception {
		db.deleteAllRowOfCurrentSalesReturnTemp();
	}

	void setTimerStartTime(long time) {
		app.setSalesReturnTimerStartTime(time);
	}

	String startTime() {
		return app.getTimeOfSalesReturnStart();
	}

	String type() {
		return TYPE_SALES_RETURN;
	}

	String savedMessage() {
		return "Sales return is successfully saved";
	}
}
