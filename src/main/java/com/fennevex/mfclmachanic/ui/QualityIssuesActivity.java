/*
 * Records a quality issue against one catalogue item, reading its lists from the local database
 * and saving the result back there. On start, three background tasks run in a chain: categories,
 * then the items of the first category, then the quality reasons. Each task starts the next from
 * its onPostExecute, which fills the auto-complete item fields and the reason spinner. Item
 * listeners write the shared selected* fields, and the save methods later read them. On Confirm
 * the input is validated, a location fix is picked from the finders kept on the application
 * object, a row is inserted and the Upload service is started. When no fix exists yet, a timer
 * polls for up to five minutes before saving.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.XMLparsers.LogoutHandler;
import com.fennevex.mfclmachanic.adapter.CategoryListAdatper;
import com.fennevex.mfclmachanic.adapter.QualityIssueReasonAdapter;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.CurrentOrderTempBean;
import com.fennevex.mfclmachanic.dao.DiscountDAO;
import com.fennevex.mfclmachanic.dao.DistributorCategoryBean;
import com.fennevex.mfclmachanic.dao.DistributorMasterBean;
import com.fennevex.mfclmachanic.dao.DistributorMasterCategoryBean;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.OrderOfParticularCategoryBean;
import com.fennevex.mfclmachanic.dao.QualityIssueDao;
import com.fennevex.mfclmachanic.dao.QualityReasonDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.SubCategoryBean;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.ErrorCode;
import com.fennevex.mfclmachanic.utility.Helper;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;

import java.io.IOException;
import java.io.StringReader;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Item selection lives in loose fields rather than one model object, so any listener that changes
 * the chosen item must rewrite all the selected* fields together, or a save will mix data from two
 * items.
 */
public class QualityIssuesActivity extends Activity {

	private final String TAG = "Quality Issues";

	SoloApplication app;
	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	OrderOfParticularCategoryBean mOrder = null;
	List<DistributorCategoryBean> mDistributorCategory = null;
	Connection con;
	CategoryListAdatper mCategoryListAdapter = null;
	/**
	 * This single list instance is handed to the spinner adapter in onCreate, and
	 * FetchMasterQualityIssueList clears and refills it in place; assigning a new list to this
	 * field would leave the adapter showing the old one.
	 */
	List<QualityReasonDao> mQualityReasonList = new ArrayList<QualityReasonDao>();
	/**
	 * Set only by the reason spinner's selection callback and read by both insert methods for the
	 * reason id; it stays null until the spinner reports a selection.
	 */
	QualityReasonDao mQualityReason;
	String txtReason;

	Spinner sppinerReason;
	Spinner spinnerChangeDistributor;

	LinearLayout mainLayout;
	RelativeLayout firstLayout;
	RelativeLayout middleLayout;
	RelativeLayout thirdLayout;
	Button sendOrder;
	Button takeOrderBtnConfirm;
	Button btnConfirmAndSend;
	Button btnSchemes;
	AutoCompleteTextView inputItemName;
	AutoCompleteTextView inputItemCode;
	TextView inputPrice;
	EditText inputItemQty;
	Button inputBtnAdd;
	EditText txtComment;

	ListView listviewCategory;
	ListView listviewConfirmOrderItemList;
	ListView comboSchemesList;
	LinearLayout comboSchemesLayout;
	Dialog dialogOrderConfirm;

	TextView txtItemName;
	TextView txtItemCode;
	TextView txtItemColor;
	TextView txtItemQuantity;
	TextView txtBillAmount;
	TextView txtBillAmountAfterDiscount;
	TextView txtTotalDiscountPrice;
	TextView txtTotalInvoiceAmount;
	TextView txtConfirmOrderDistributorName;
	TextView txtConfirmOrderRetailerName;

	ConnectivityManager connectivityManager;

	QualityIssueReasonAdapter qualityIssueReasonAdapter;

	/**
	 * Parallel arrays built in FetchSubCategoryList.onPostExecute, where index i in every array
	 * describes the same item. They are null until that task finishes; for an empty category only
	 * itemName and itemCode are reset to length zero.
	 */
	String itemId[];
	String itemName[];
	String itemCode[];
	String itemPrice[];
	String categoryId[];
	String itemObjectNumber[];

	/**
	 * Current item selection, written by the name and code listeners and read by
	 * validateAndAddOrder, getSelectedItemDetails and the insert methods.
	 */
	String selecteditemId;
	/**
	 * Starts empty and is replaced by the first category's id in FetchCategoryList; that id is
	 * what FetchSubCategoryList receives.
	 */
	String selectedCategoryId = "";
	String selectedCategoryName;
	List<HashMap<String, String>> hashMapList;
	List<HashMap<String, String>> hashMapSelectedColorList;
	SimpleAdapter adapterItemName;
	SimpleAdapter adapterItemCode;

	int selectedItemQuantity;
	String selectedItemName;
	String selectedItemCode;
	String selectedPrice;
	String selectedTotalPrice;
	String selectedObjectNumberOfSubCategory;
	String selectedDistributorId;
	String selectedDistributorIdOfDialog;
	String selectedDistributorIdOfOrder;
	/**
	 * Fallback distributor used by UpdateSelectedItemInDB when no category-to-distributor mapping
	 * matches.
	 */
	String selectedDistributorIdForAllCategory = "";
	String selectedOrderNo;
	String isSalesReturnTransactionDataAvailable;

	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	List<OrderOfParticularCategoryBean> getOrderFromTempTable;

	int totalColorOfParticularItem;
	double totalGrossPrice;
	double totalNetPrice;

	boolean dialogOpenOrNot = false;

	int selectedPositionOfInvoiceScheme = 0;
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
	List<DiscountDAO> discountDAOListComboWise = null;
	int selectedPositionOfItemScheme = 0;

	String salesmanId;
	int priceType;
	String cityId;
	String stateId;

	boolean itemNameExists;
	boolean itemCodeExists;
	boolean checkForAllCategory;
	boolean firstTimeSpinner = true;

	boolean isNewRetailer = false;
	boolean connected = false;
	boolean isConfirmNext = false;

	int positionOfdefaultDistributorId;
	String defaultDistributorId;

	/**
	 * One-slot filter array filled in onCreate and applied to the quantity dialog, so quantities
	 * there stay within seven digits.
	 */
	InputFilter[] filterArray = new InputFilter[1];


	// Location Work
	long INTERVAL = 2 * 1000, TIMEOUT = 5 * 60 * 1000, elapsed = 0;
	/**
	 * Local finder, shared through app.getSalesReturnLocation and restarted on every save attempt;
	 * both insert methods call removeUpdates on it once a row is written.
	 */
	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	/**
	 * locationBean is the fix finally chosen by setFinalLocationBean; the Local and Main beans are
	 * the raw snapshots it chooses between.
	 */
	LocationBean locationBean;
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Masking screenLayout leaves only the size bits. Every case loads the same layout and
		// differs only in orientation: normal screens are portrait and the others landscape. For
		// small screens the later setRequestedOrientation call leaves landscape in effect.
		int screenSize = getResources().getConfiguration().screenLayout;
		screenSize &= Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.quality_issues);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				setContentView(R.layout.quality_issues);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;

			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.quality_issues);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.quality_issues);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				setContentView(R.layout.quality_issues);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;

		}

		super.onCreate(savedInstanceState);

		// The application object holds the session ids, the database manager and the shared
		// location finders that the rest of this class uses.
		app = (SoloApplication) this.getApplication();
		con = new Connection(app);

		salesmanId = app.getSalesmanId();
		cityId = app.getCityId();
		stateId = app.getStateId();

		txtComment = (EditText) findViewById(R.id.TakeOrder_EditText_Comment);
		sppinerReason = (Spinner) findViewById(R.id.TakeOrder_Spinner_Reason);
		layoutRegisterForHideAndShow();
		// A filter that returns an empty string throws away the whole inserted chunk, and null
		// keeps it as typed. So a pasted comment containing even one character outside the pattern
		// is dropped entirely, not trimmed.
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				if (!source.toString().matches("^[a-zA-Z0-9\\s-/,.]*$"))
					return "";
				return null;
			}
		};
		txtComment.setFilters(new InputFilter[] { filter });



		// Starts empty, so the duplicate check in validateAndAddOrder finds no rows until
		// FetchOrderListOfParticularDistributor replaces this list.
		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();

		mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);

		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);

		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);

		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);


		listviewCategory = (ListView) findViewById(R.id.listView_category);

		// Picking from the name suggestions yields one of the HashMaps built in
		// FetchSubCategoryList. Setting the code text fires the code TextWatcher at once, which
		// clears the name, matches the code in the arrays, refills the name and writes selected*.
		// The lines after it then write the same values again from the map, which is consistent
		// because the arrays and maps come from the same item list.
		inputItemName.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				HashMap<String, String> itemDetails = (HashMap<String, String>) parent.getAdapter().getItem(position);
				inputPrice.setText(itemDetails.get("ITEM_PRICE"));
				inputItemCode.setText(itemDetails.get("ITEM_CODE"));

				selecteditemId = itemDetails.get("ITEM_ID");
				selectedItemName = itemDetails.get("ITEM_NAME");
				selectedItemCode = itemDetails.get("ITEM_CODE");
				selectedPrice = itemDetails.get("ITEM_PRICE");
				selectedCategoryId = itemDetails.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = itemDetails.get("ITEM_OBJECT_NUMBER");

				// Total is price times quantity: price "12.5" and quantity "4" give 50.0, stored
				// as "50.0". If parsing fails, for example when the quantity exceeds the int
				// range, the quantity is cleared, the error screen opens and the total is stored
				// as "0.0".
				if (!inputItemQty.getText().toString().equals("")) {

					double tempTotal = 0;
					try {
						tempTotal = Double.parseDouble(inputPrice.getText().toString()) * Integer.parseInt(inputItemQty.getText().toString());
					} catch (Exception e) {
						inputItemQty.setText("");

						Intent i1 = new Intent(QualityIssuesActivity.this, ErrorScreen.class);
						i1.putExtra("title", "Number error");
						i1.putExtra("description", "Quantity too large to process");
						i1.putExtra("savedCode", "");
						startActivity(i1);
					}
					selectedTotalPrice = String.valueOf(tempTotal);
				}
				// Moves the cursor to the quantity box so the user can type the amount right after
				// choosing the item.
				changeFocusToQtyBox();
			}
		});

		// Runs on every edit of the code field, including edits made by setText from the other
		// listeners. Each edit first empties the name and then looks up the code. On a match, the
		// price, name and selected* fields are filled from that index. Without a match the name
		// stays empty, while selected* keeps whatever the last matched item set.
		inputItemCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the name first ensures a visible name always belongs to the code now
				// typed, since a partial code leaves the name blank.
				try {
					if (!inputItemName.getText().toString().equals("")) {
						inputItemName.setText("");
						inputItemName.setError(null);
					}
				} catch (Exception e) {
				}
                // Only a matched code recomputes the total, so a stale price is never multiplied
                // by a new quantity while the code is still being typed.
                boolean itemCodeEqual = false;

				if (itemId != null) {
					for (int index = 0; index < itemId.length; index++) {
						// Matching here is case-sensitive, while validateAndAddOrder compares
						// codes ignoring case.
						if (itemCode[index].equals(inputItemCode.getText().toString())) {
							inputPrice.setText(itemPrice[index]);
							inputItemName.setText(itemName[index]);
							selecteditemId = itemId[index];
							selectedItemName = itemName[index];
							selectedItemCode = itemCode[index];
							selectedPrice = itemPrice[index];
							selectedCategoryId = categoryId[index];
							selectedObjectNumberOfSubCategory = itemObjectNumber[index];
                            itemCodeEqual = true;
							break;
						}
					}
				}

                if (itemCodeEqual && !inputItemQty.getText().toString().equals("")) {

					double tempTotal = 0;
					try {
						tempTotal = Double.parseDouble(inputPrice.getText().toString()) * Integer.parseInt(inputItemQty.getText().toString());
					} catch (Exception e) {
						inputItemQty.setText("");
						Intent i1 = new Intent(QualityIssuesActivity.this, ErrorScreen.class);
						i1.putExtra("title", "Number error");
						i1.putExtra("description", "Quantity too large to process");
						i1.putExtra("savedCode", "");
						startActivity(i1);
					}
					selectedTotalPrice = String.valueOf(tempTotal);
				}
			}
		});
		// The code-suggestion counterpart of the name listener: it copies price and name from the
		// chosen map and rewrites every selected* field from it before recomputing the total.
		inputItemCode.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				HashMap<String, String> itemDetails = (HashMap<String, String>) parent.getAdapter().getItem(position);
				inputPrice.setText(itemDetails.get("ITEM_PRICE"));
				inputItemName.setText(itemDetails.get("ITEM_NAME"));

				selecteditemId = itemDetails.get("ITEM_ID");
				selectedItemName = itemDetails.get("ITEM_NAME");
				selectedItemCode = itemDetails.get("ITEM_CODE");
				selectedPrice = itemDetails.get("ITEM_PRICE");
				selectedCategoryId = itemDetails.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = itemDetails.get("ITEM_OBJECT_NUMBER");

				if (!inputItemQty.getText().toString().equals("")) {

					double tempTotal = 0;
					try {
						tempTotal = Double.parseDouble(inputPrice.getText().toString()) * Integer.parseInt(inputItemQty.getText().toString());
					} catch (Exception e) {
						inputItemQty.setText("");
						Intent i1 = new Intent(QualityIssuesActivity.this, ErrorScreen.class);
						i1.putExtra("title", "Number error");
						i1.putExtra("description", "Quantity too large to process");
						i1.putExtra("savedCode", "");
						startActivity(i1);
					}
					selectedTotalPrice = String.valueOf(tempTotal);
				}
				changeFocusToQtyBox();
			}
		});
		// Only ACTION_DOWN is handled, so one key press acts once. Returning true consumes Enter
		// or D-pad centre, so no newline reaches the field and focus jumps to the quantity box
		// instead.
		inputItemCode.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:
							inputItemCode.clearFocus();
							changeFocusToQtyBox();
							return true;
						default:
							break;
					}
				}

				return false;
			}
		});

		// Enter in the quantity box only runs validation and shows field errors; its boolean
		// result is dropped here, and saving happens only through the Confirm button.
		inputItemQty.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:
							isConfirmNext = false;
							validateAndAddOrder();
							return true;
						default:
							break;
					}
				}

				return false;
			}
		});

		// Seven characters keeps any quantity under 10,000,000, well inside the int range that
		// Integer.parseInt accepts in the quantity dialog.
		filterArray[0] = new LengthFilter(7);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		// Stores the chosen QualityReasonDao so the insert methods can read its reason id when the
		// row is written.
		sppinerReason.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id) {
				mQualityReason = (QualityReasonDao) arg0.getSelectedItem();
				mQualityReason.getReasonId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// The adapter starts over the still-empty shared list; FetchMasterQualityIssueList fills
		// that same list and then notifies the adapter.
		qualityIssueReasonAdapter = new QualityIssueReasonAdapter(QualityIssuesActivity.this, android.R.layout.simple_list_item_1, mQualityReasonList);
		sppinerReason.setAdapter(qualityIssueReasonAdapter);

		// Starts the load chain of categories, items and reasons; each later task is launched from
		// the previous one's onPostExecute, so they always run in that order.
		FetchCategoryList task = new FetchCategoryList();
		task.execute();
	}

	/**
	 * The row layout given to the adapter must contain sales_return_item; otherwise findViewById
	 * returns null and this call throws.
	 */
	@SuppressWarnings("deprecation")
	private void setBackground(View v) {
		LinearLayout linLay = (LinearLayout) v.findViewById(R.id.sales_return_item);
		linLay.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	/**
	 * The dialog layout must contain quantity_dialog, or findViewById returns null and setting the
	 * colour throws.
	 */
	@SuppressWarnings("deprecation")
	private void setBackgrounOfDialog(Dialog d) {
		LinearLayout quantityDialog = (LinearLayout) d.findViewById(R.id.quantity_dialog);
		quantityDialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	/**
	 * Runs each time the screen returns to the front, such as after an ErrorScreen closes, so
	 * typing resumes in the code field.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		inputItemCode.requestFocus();
	}

	/**
	 * Chooses the fix by priority: a GPS fix from the local finder, then a GPS fix from the main
	 * finder with accuracy other than "0.0" and recent enough, then a network fix from the local
	 * finder. If none qualifies, or reading the details throws, locationBean keeps the value it
	 * had before the call.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar calendar = Calendar.getInstance();
			// Age is now minus the stored GPS time, both in milliseconds. With now 10,000,000 and
			// a GPS time of 8,500,000 the age is 1,500,000, under the 1,800,000 limit, so the main
			// fix is accepted.
			long now = calendar.getTimeInMillis();

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(now)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= 30 * 60 * 1000) {
				// main GPS fix is used only when it is at most 30 minutes old
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
	}

	/**
	 * Saves the current entry with the best fix available. An accuracy of "0.0" counts as no fix:
	 * the user is sent to the dashboard while a timer keeps trying. Otherwise the row is written
	 * at once, the upload service is started and the message screen shown.
	 */
	public void checkGPSAndSaveInLocally() {
		// The location finders are stored on the application object and reused. A new one is
		// created only when none is stored yet. A reused local finder is started again.
		if (app.getSalesReturnLocation() != null) {
			locationLocal = app.getSalesReturnLocation();
			locationLocal.startFindingLocation(QualityIssuesActivity.this);
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(QualityIssuesActivity.this);
			app.setSalesReturnLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(QualityIssuesActivity.this);
			app.setAppMainLocation(locationMain);
		}

		locationBean = new LocationBean();
		setFinalLocationBean();

		// The test is a string comparison against "0.0", so the accuracy text must use exactly
		// that form for the no-fix path to be taken.
		if (locationBean.getAccuracy().equals("0.0")) {
			AlertDialog alertDialog = new AlertDialog.Builder(QualityIssuesActivity.this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// Stores the current time plus 300,000 ms (five minutes) on the application
					// object; the timer resets it to 0 once the entry is saved.
					Calendar calendar = Calendar.getInstance();
					long now = calendar.getTimeInMillis();
					now += 5 * 60 * 1000;
					app.setQualityIssueTimerStartTime(now);

					// This activity finishes here, but the timer below keeps running and still
					// reads this instance's fields (item id, reason, comment text) when it saves.
					finish();
					Intent intent = new Intent(QualityIssuesActivity.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

					Log.d(TAG, "Timer starts");
					// Ticks every 2,000 ms after an initial 2,000 ms delay on the Timer's own
					// background thread. elapsed grows by INTERVAL each tick, so the 300,000 ms
					// TIMEOUT is reached on the 150th tick.
					final Timer myTimer = new Timer();

					// keeps polling for a location fix; saves without location after TIMEOUT
					final TimerTask timerTask = new TimerTask() {

						@Override
						public void run() {
							// elapsed is a field of this activity instance, and it starts at 0
							// only once per instance.
							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {

								// At timeout the entry is saved whatever happens: with location if
								// a fix appeared at the last moment, otherwise with empty location
								// fields.
								setFinalLocationBean();

								app.setQualityIssueTimerStartTime(Long.parseLong("0"));

								if (locationBean.getAccuracy().equals("0.0")) {
									insertIntoQualityIssueTableWithoutLocationInfo();

									showMessage("Last quality issue is successfully saved", "10001");
									sendOrderToServerFunction();
								} else {
									insertIntoQualityIssueWithLocationInfo();

									showMessage("Last quality issue is successfully saved", "10001");
									sendOrderToServerFunction();
								}
								// Cancelling both the task and the timer stops further ticks and
								// lets the timer thread end.
								this.cancel();
								myTimer.cancel();
							} else {
								setFinalLocationBean();

								// Before timeout, the first tick whose accuracy parses above zero
								// saves with location; parseDouble throws on non-numeric accuracy
								// text, which ends run() with that exception.
								double accura = Double.parseDouble(locationBean.getAccuracy().toString());

								if (accura > 0) {
									insertIntoQualityIssueWithLocationInfo();

									showMessage("Last quality issue is successfully saved", "10001");
									sendOrderToServerFunction();

									app.setQualityIssueTimerStartTime(Long.parseLong("0"));
									this.cancel();
									myTimer.cancel();
								}
							}

						}
					};
					myTimer.scheduleAtFixedRate(timerTask, INTERVAL, INTERVAL);
				}
			});
			alertDialog.show();
		} else {
			// Immediate path: the row is inserted before the upload service starts, and
			// showMessage comes last because it finishes this activity.
			insertIntoQualityIssueWithLocationInfo();
			sendOrderToServerFunction();

			showMessage("Last quality issue is successfully saved", "10001");

		}
	}

	/**
	 * Reuses ErrorScreen as a general message screen: save paths pass code "10001", error paths
	 * pass "". This activity is finished so Back does not return to the filled form.
	 */
	public void showMessage(String message, String savedCode) {
		Intent i = new Intent(QualityIssuesActivity.this, ErrorScreen.class);
		i.putExtra("title", "Message");
		i.putExtra("description", message);
		i.putExtra("savedCode", savedCode);
		startActivity(i);
		this.finish();
	}

	/**
	 * Only starts the Upload service; the intent carries no data.
	 */
	public void sendOrderToServerFunction() {
		Intent i = new Intent(QualityIssuesActivity.this, Upload.class);
		startService(i);
	}

	/**
	 * Date and time come from the device clock in the default time zone, formatted as yyyy-MM-dd
	 * and HH:mm, so 2:05 pm becomes "14:05". mQualityReason must be set, because its reason id is
	 * read here. The comment is trimmed and the status stored as an empty string.
	 */
	public void insertIntoQualityIssueWithLocationInfo() {

		Log.d(TAG, "Quality issue saved with location information.");

		String latitude = locationBean.getLatitude();
		String longitude = locationBean.getLongitude();
		String accuracy = locationBean.getAccuracy();
		String provider = locationBean.getLocationProvider();

		Date todayDate = new Date();
		Format formatterDate = new SimpleDateFormat("yyyy-MM-dd");
		String billDate = formatterDate.format(todayDate);

		Format formatterTime = new SimpleDateFormat("HH:mm");
		String billTime = formatterTime.format(todayDate);

		// Stops the local finder's updates once a fix has been used.
		locationLocal.removeUpdates();


		QualityIssueDao quality = new QualityIssueDao();
		quality.setQualityIssueItemId(selecteditemId);
		quality.setQualityIssueDate(billDate);
		quality.setQualityIssueTime(billTime);
		quality.setQualityIssueLat(latitude);
		quality.setQualityIssueLng(longitude);
		quality.setQualityIssueAccLvl(accuracy);
		quality.setQualityIssueLocPvd(provider);
		quality.setQualityIssueReasonId(mQualityReason.getReasonId());
		quality.setQualityIssueComment(txtComment.getText().toString().trim());
		quality.setQualityIssueStatus("");


		DBManager dbManager = app.getDbManager();
		dbManager.insertIntoQualityIssueTable(quality);
	}

	/**
	 * Same row as insertIntoQualityIssueWithLocationInfo, except that latitude, longitude,
	 * accuracy and provider are all stored as empty strings.
	 */
	public void insertIntoQualityIssueTableWithoutLocationInfo() {

		Log.d(TAG, "Quality Issue without location information.");

		Date todayDate = new Date();
		Format formatterDate = new SimpleDateFormat("yyyy-MM-dd");
		String billDate = formatterDate.format(todayDate);

		Format formatterTime = new SimpleDateFormat("HH:mm");
		String billTime = formatterTime.format(todayDate);

		locationLocal.removeUpdates();

		QualityIssueDao quality = new QualityIssueDao();
		quality.setQualityIssueItemId(selecteditemId);
		quality.setQualityIssueDate(billDate);
		quality.setQualityIssueTime(billTime);
		quality.setQualityIssueLat("");
		quality.setQualityIssueLng("");
		quality.setQualityIssueAccLvl("");
		quality.setQualityIssueLocPvd("");
		quality.setQualityIssueReasonId(mQualityReason.getReasonId());
		quality.setQualityIssueComment(txtComment.getText().toString().trim());
		quality.setQualityIssueStatus("");

		DBManager dbManager = app.getDbManager();
		dbManager.insertIntoQualityIssueTable(quality);
	}

	/**
	 * Builds mOrder from the current selection and quantity text; insertSelectedItemInDB reads
	 * mOrder, so this must run first.
	 */
	public void getSelectedItemDetails() {
		mOrder = new OrderOfParticularCategoryBean();
		mOrder.setItemId(selecteditemId);
		mOrder.setItemName(selectedItemName);
		mOrder.setItemCode(selectedItemCode);
		mOrder.setItemPrice(selectedPrice);
		mOrder.setItemTotalPrice(selectedTotalPrice);
		mOrder.setItemQuantity(inputItemQty.getText().toString());
	}

	/**
	 * Writes one temp row for the current item into the sales return temp table. The retailer id
	 * field is filled from the salesman id, and the type is fixed at 0.
	 */
	public void insertSelectedItemInDB() {

		List<CurrentOrderTempBean> orderItem = new ArrayList<CurrentOrderTempBean>();
		CurrentOrderTempBean orderTempBean = new CurrentOrderTempBean();

		orderTempBean.setCategoryId(selectedCategoryId);
		orderTempBean.setItemId(mOrder.getItemId());
		orderTempBean.setItemName(mOrder.getItemName());
		orderTempBean.setItemCode(mOrder.getItemCode());
		orderTempBean.setTotalQuantity(mOrder.getItemQuantity());
		orderTempBean.setPrice(mOrder.getItemPrice());
		orderTempBean.setTotalPrice(mOrder.getItemTotalPrice());
		orderTempBean.setRetailerId(app.getSalesmanId());
		orderTempBean.setReasonType("" + txtReason);
		orderTempBean.setCommentForSalesRetrun("" + txtComment.getText().toString());
		orderTempBean.setType(0);

		orderItem.add(orderTempBean);

		DBManager dbManager = app.getDbManager();
		dbManager.insertIntoCurrentSalesReturnTempTable(orderItem, checkForAllCategory);
	}

	/**
	 * Finds the row whose item id equals pos as text; if none matches, temp stays 0 and the first
	 * row is used. It writes one temp row per colour, with colour total price × colour quantity
	 * (25.0 and "3" give "75.0"), or one row with empty colour fields when the item has no
	 * colours. Every discount field is set to empty before the rows go to the current order temp
	 * table.
	 */
	public void UpdateSelectedItemInDB(int pos, String categoryId) {
		if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
			int temp = 0;
			for (int j = 0; j < mOrderOfParticularCategory.size(); j++) {
				if (mOrderOfParticularCategory.get(j).getItemId().equals(String.valueOf(pos))) {
					temp = j;
					break;
				}
			}

			List<CurrentOrderTempBean> orderItem = new ArrayList<CurrentOrderTempBean>();
			CurrentOrderTempBean orderTempBean;

			if (mOrderOfParticularCategory.get(temp).getColor() != null) {
				for (int i = 0; i < mOrderOfParticularCategory.get(temp).getColor().size(); i++) {
					orderTempBean = new CurrentOrderTempBean();
					orderTempBean.setCategoryId(categoryId);
					orderTempBean.setItemId(mOrderOfParticularCategory.get(temp).getItemId());
					orderTempBean.setItemName(mOrderOfParticularCategory.get(temp).getItemName());
					orderTempBean.setItemCode(mOrderOfParticularCategory.get(temp).getItemCode());
					orderTempBean.setColorId(mOrderOfParticularCategory.get(temp).getColor().get(i).getColorId());
					orderTempBean.setColorCode(mOrderOfParticularCategory.get(temp).getColor().get(i).getColorCode());
					orderTempBean.setColorQuantity(mOrderOfParticularCategory.get(temp).getColor().get(i).getColorQuantity());
					orderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(temp).getItemColorType()));
					if (!mOrderOfParticularCategory.get(temp).getColor().get(i).getColorQuantity().equals("")) {
						orderTempBean.setColorWiseTotalPrice(String.valueOf(Double.parseDouble(mOrderOfParticularCategory.get(temp).getItemPrice().toString()) * Integer.parseInt(mOrderOfParticularCategory.get(temp).getColor().get(i).getColorQuantity().toString())));
					} else {
						orderTempBean.setColorWiseTotalPrice("");
					}
					orderTempBean.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(temp).getColor().size()));
					orderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(temp).getItemQuantity());
					orderTempBean.setPrice(mOrderOfParticularCategory.get(temp).getItemPrice());
					orderTempBean.setTotalPrice(mOrderOfParticularCategory.get(temp).getItemTotalPrice());
					orderTempBean.setPriceType(String.valueOf(priceType));
                    String sel = "0";
					// Distributor rule: in all-category mode the mapping for the passed category
					// wins, else the all-category fallback. Otherwise, when selectedDistributorId
					// is not "0", the mapping for selectedCategoryId is used, and that may stay
					// "0" when nothing matches.
					if (checkForAllCategory) {
						for (int j = 0; j < mDistributorCategory.size(); j++) {
							if (mDistributorCategory.get(j).getCategoryId().equals(categoryId)) {
                                sel = mDistributorCategory.get(j).getDistributorId();
								break;
							}
						}

						if (!sel.equals("0")) {
							orderTempBean.setDistributorId(sel);
						} else {
							orderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
						}

					} else {
						if (!selectedDistributorId.equals("0")) {
                            sel = "0";
							for (int j = 0; j < mDistributorCategory.size(); j++) {
								if (mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
                                    sel = mDistributorCategory.get(j).getDistributorId();
									break;
								}
							}
							orderTempBean.setDistributorId(sel);
						} else {
							orderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
						}
					}
					orderTempBean.setDiscountDesc("");
					orderTempBean.setFreeItemId("");
					orderTempBean.setDiscountId("");
					orderTempBean.setUserSchemeDesc("");
					orderTempBean.setDiscountType("");
					orderTempBean.setDiscountAmount("");
					orderTempBean.setDiscountPercentage("");
					orderTempBean.setFreeQuantity("");
					orderTempBean.setTotalFreeQuantity("");
					orderItem.add(orderTempBean);
				}
			} else {
				orderTempBean = new CurrentOrderTempBean();
				orderTempBean.setCategoryId(categoryId);
				orderTempBean.setItemId(mOrderOfParticularCategory.get(temp).getItemId());
				orderTempBean.setItemName(mOrderOfParticularCategory.get(temp).getItemName());
				orderTempBean.setItemCode(mOrderOfParticularCategory.get(temp).getItemCode());
				orderTempBean.setColorId("");
				orderTempBean.setColorCode("");
				orderTempBean.setColorQuantity("");
				orderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(temp).getItemColorType()));
				orderTempBean.setColorWiseTotalPrice("");
				orderTempBean.setTotalColorsOfParticularItem("");
				orderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(temp).getItemQuantity());
				orderTempBean.setPrice(mOrderOfParticularCategory.get(temp).getItemPrice());
				orderTempBean.setTotalPrice(mOrderOfParticularCategory.get(temp).getItemTotalPrice());
				orderTempBean.setPriceType(String.valueOf(priceType));
                String sel = "0";
				if (checkForAllCategory) {
					for (int j = 0; j < mDistributorCategory.size(); j++) {
						if (mDistributorCategory.get(j).getCategoryId().equals(categoryId)) {
							sel = mDistributorCategory.get(j).getDistributorId();
							break;
						}
					}

					if (!sel.equals("0")) {
						orderTempBean.setDistributorId(sel);
					} else {
						orderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
					}
				} else {
					if (!selectedDistributorId.equals("0")) {
                        sel = "0";
						for (int j = 0; j < mDistributorCategory.size(); j++) {
							if (mDistributorCategory.get(j).getCategoryId().equals(selectedCategoryId)) {
                                sel = mDistributorCategory.get(j).getDistributorId();
								break;
							}
						}
						orderTempBean.setDistributorId(sel);
					} else {
						orderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
					}
				}
				orderTempBean.setDiscountDesc("");
				orderTempBean.setFreeItemId("");
				orderTempBean.setDiscountId("");
				orderTempBean.setUserSchemeDesc("");
				orderTempBean.setDiscountType("");
				orderTempBean.setDiscountAmount("");
				orderTempBean.setDiscountPercentage("");
				orderTempBean.setFreeQuantity("");
				orderTempBean.setTotalFreeQuantity("");
				orderItem.add(orderTempBean);
			}
			DBManager dbManager = app.getDbManager();
			dbManager.insertIntoCurrentOrderTempTable(orderItem, checkForAllCategory);
		}
	}

	/**
	 * Back just closes the screen; nothing entered on it is saved.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
	}

	/**
	 * Resets the session values held on the application object; LogoutTask calls it only after a
	 * successful logout.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Returns the connected field, so if getting the network info throws, the value from the
	 * previous call is returned unchanged.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			if (info != null && info.isAvailable() && info.isConnectedOrConnecting()) {

				connected = true;
			} else {
				connected = false;
			}
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * The dialog cannot be dismissed with Back, so the only way out is OK, which closes this
	 * screen; FetchCategoryList shows it when there are no categories.
	 */
	void showErrorDialog() {
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(QualityIssuesActivity.this);
			alertDialog.setTitle("Please Contact Admininstrator");
			alertDialog.setMessage("No Category Assigned to you");
			alertDialog.setCancelable(false);
			// Setting OK Button
			alertDialog.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface arg0, int arg1) {
							arg0.cancel();
							QualityIssuesActivity.this.finish();
						}
			});
			AlertDialog dialog = alertDialog.create();
			dialog.show();

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}

	}

	/**
	 * Making the field focusable in touch mode lets requestFocus move the cursor there on touch
	 * devices as well as with keys.
	 */
	void changeFocusToQtyBox() {
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		Log.i(TAG, "current " + inputItemQty.findFocus());
		Log.i(TAG, "qty " + inputItemQty.toString());
	}

	/**
	 * Returns true only when code and name are both filled, each is found in the loaded arrays
	 * (name trimmed, both compared ignoring case), and selecteditemId is not already in
	 * mOrderOfParticularCategory. It only validates and sets error messages; nothing is added or
	 * saved. It relies on itemName and itemCode being loaded.
	 */
	boolean validateAndAddOrder() {

		boolean isTrue = false;

		itemNameExists = false;
		itemCodeExists = false;

		@SuppressWarnings("unused")
		int checkNumber = 0;
		try {
			checkNumber = Integer.parseInt(inputItemQty.getText().toString());

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		// Empty fields are reported one at a time, code first, so a form with both fields empty
		// shows only the code error.
		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		} else if (!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {

			for (int i = 0; i < itemName.length; i++) {
				if (itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}
			}

			for (int i = 0; i < itemCode.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					itemCodeExists = true;
					break;
				}
			}

			if (itemNameExists == false) {
				inputItemName.setError(getErrorString("Item name does not exists"));
			} else {
				if (itemCodeExists == false) {
					inputItemCode.setError(getErrorString("Item name does not exists"));
				}
			}
		}

		if (itemNameExists && itemCodeExists) {
			boolean duplicateError = true;
			// duplicateError stays true when no existing row has the selected item id; each
			// matching row sets it false and opens the error screen.
			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if (mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)) {
						duplicateError = false;
						Intent i1 = new Intent(QualityIssuesActivity.this, ErrorScreen.class);
						i1.putExtra("title", "Not saved");
						i1.putExtra("description", "You have already added this item.");
						i1.putExtra("savedCode", "");
						startActivity(i1);
					}
				}
			}

			// On success, old field errors are cleared and focus goes back to the code field for
			// the next entry.
			if (duplicateError) {
				selectedItemQuantity = 0;
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				isTrue = true;
				inputItemCode.requestFocus();
			}
		}
		return isTrue;
	}

	/**
	 * Wraps the message in a black foreground span over its full length, so the error popup text
	 * is drawn in black.
	 */
	SpannableStringBuilder getErrorString(String str) {
		// Initialize a new ForegroundColorSpan
		// with specified color
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLACK);

		// Initialize a new SpannableStringBuilder instance
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str);

		// Apply the text color span
		ssbuilder.setSpan(fcs, 0, str.length(), 0);

		return ssbuilder;
	}

	/**
	 * Binds the layouts and the Confirm button. With an empty item list the handler only
	 * validates. With code and name filled it validates and then saves through
	 * checkGPSAndSaveInLocally. With just some fields filled it validates to show errors. With
	 * nothing filled it reports that there is nothing to send.
	 */
	public void layoutRegisterForHideAndShow() {
		firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);

		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);

		takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);
		takeOrderBtnConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The handler reads itemCode.length, so it depends on FetchSubCategoryList having
				// set the arrays.
				int val = itemCode.length;
				System.out.println(val);

				if (itemCode.length == 0) {
					if (isAllFieldValidToConfirm()) {
						isConfirmNext = true;
						validateAndAddOrder();
					} else {
						isConfirmNext = true;
						validateAndAddOrder();
					}
				} else {
					if (isAllFieldValidToConfirm()) {
						isConfirmNext = true;
						if (validateAndAddOrder()) {
							checkGPSAndSaveInLocally();
						}
					} else {
						if (!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)) {
							isConfirmNext = true;
							validateAndAddOrder();
						} else if (!inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null)) {
							isConfirmNext = true;
							validateAndAddOrder();
						} else if (!inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null)) {
							isConfirmNext = true;
							validateAndAddOrder();
						} else {
							AlertDialog.Builder dialog1 = new AlertDialog.Builder(QualityIssuesActivity.this);
							dialog1.setTitle("Message.");
							dialog1.setMessage("No quality issue to send");
							dialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							dialog1.show();
						}
					}
				}
			}
		});
	}

	/**
	 * Checks only the code and name fields; quantity is not part of this test.
	 */
	public boolean isAllFieldValidToConfirm() {
		return !inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)
				&& !inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null);
	}

	public void CheckSchemesAndSaveInDB(String itemId, String categoryId, String itemCode, String quantity) {
	}

	/**
	 * Fetches the logout response through Connection, parses it with LogoutHandler and acts on its
	 * status. Network errors open the error screen from the background thread and return null;
	 * parser errors are only printed and also return null, which leads to the retry toast.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(QualityIssuesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				String logoutXML = con.getLogoutXML();
				XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				// Do not resolve external entities from the server response
				try {
					xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException ex) {
					ex.printStackTrace();
				}
				LogoutHandler logoutHandler = new LogoutHandler();
				xmlReader.setContentHandler(logoutHandler);
				xmlReader.parse(new InputSource(new StringReader(logoutXML)));
				return logoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Intent i = new Intent(QualityIssuesActivity.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (IOException e) {
				e.printStackTrace();
				Intent i = new Intent(QualityIssuesActivity.this, ErrorScreen.class);
				i.putExtra("title", "Unable to Connect to Server");
				i.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				i.putExtra("savedCode", "");
				startActivity(i);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.printStackTrack(ex);
				}
			}

			// On success the dashboard is opened with a LOGOUT extra, this screen is closed and
			// the session values are cleared. Any other status code is turned into a message by
			// ErrorCode.
			if (result != null) {
				if (result.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					Intent intent = new Intent(QualityIssuesActivity.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					finish();
					clearSharedPreferences();
				} else {
					String errorString = new ErrorCode().getErrorString(result.getStatusCode());
					Intent i = new Intent(QualityIssuesActivity.this, ErrorScreen.class);
					i.putExtra("title", "Message");
					i.putExtra("description", errorString);
					i.putExtra("savedCode", "");
					startActivity(i);
				}
			} else {
				Toast.makeText(QualityIssuesActivity.this, "Logout failed. Please try again.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Lists the rows of mOrderOfParticularCategory, with a button to edit each quantity and one to
	 * delete the row. The ArrayAdapter wraps the same list object it is given, so removing from
	 * that field and calling notifyDataSetChanged updates the list view.
	 */
	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean> {

		Context context;
		int resource;

		public OrderCategoryListAdatper(Context context, int resource, List<OrderOfParticularCategoryBean> objects) {
			super(context, resource, objects);
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when none is recycled; the listeners below are attached
			// again on every call so that a recycled view acts on its new position.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
				convertView = layoutInflater.inflate(resource, parent, false);

				holder.txtItemName = (TextView) convertView.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) convertView.findViewById(R.id.list_item_txt_code);
				holder.btnItemQty = (Button) convertView.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) convertView.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete = (Button) convertView.findViewById(R.id.list_item_btn_delete);

				convertView.setTag(holder);
				setBackground(convertView);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());
			// Parsing and reformatting normalises the quantity text, so "007" shows as "7"; text
			// that is not a number throws out of getView.
			holder.btnItemQty.setText("" + String.valueOf(Integer.parseInt(getItem(position).getItemQuantity())));

			try {
				if (!getItem(position).getItemTotalPrice().equals("")) {
					// Shows the total with two decimals, so "75.0" is shown as "75.00". An empty
					// total or a parse error leaves the text as it was.
					holder.txtItemTotalPrice.setText(String.format("%.2f", Double.parseDouble(getItem(position).getItemTotalPrice().toString())));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.btnItemQty.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog d = new Dialog(QualityIssuesActivity.this);
					d.setContentView(R.layout.quantity_dialog);
					d.setTitle("Fill Quantity");
					setBackgrounOfDialog(d);
					final EditText edQuantity = (EditText) d.findViewById(R.id.quantity_et);
					edQuantity.setText("" + String.valueOf(Integer.parseInt(getItem(position).getItemQuantity())));
					// Reuses the activity's seven-character filter, so the dialog cannot take a
					// quantity outside the int range.
					edQuantity.setFilters(filterArray);

					Button btnOk = (Button) d.findViewById(R.id.btn_ok);
					btnOk.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Empty and zero quantities are refused with an error on the field.
							// Otherwise the item's quantity and total (quantity × price, so 4 ×
							// 12.5 gives "50.0") are updated, written to the sales return temp
							// table and the list refreshed. A database error is printed and the
							// in-memory change is kept.
							if (edQuantity.getText().toString().trim().equals("")) {
								edQuantity.setError("Please enter quantity");
							} else {
								if (Integer.parseInt(edQuantity.getText().toString().trim()) == 0) {
									edQuantity.setError("Please enter correct quantity");
								} else {
									getItem(position).setItemQuantity("" + String.valueOf(Integer.parseInt(edQuantity.getText().toString())));
									getItem(position).setItemTotalPrice(String.valueOf(Integer.parseInt(edQuantity.getText().toString()) * Double.parseDouble(getItem(position).getItemPrice().toString())));
									getItem(position).getCategoryId();

									DBManager dbManager = app.getDbManager();
									try {
										dbManager.updateSalesReturnItemQuantity(getItem(position).getItemId(), edQuantity.getText().toString(), getItem(position).getItemTotalPrice());
									} catch (Exception e) {
										e.printStackTrace();
									}
									notifyDataSetChanged();

									d.dismiss();
								}
							}
						}
					});
					d.show();
				}
			});

			// After confirmation the item is deleted from the sales return temp table by id and
			// then removed from the list by position; the list removal happens whether or not the
			// database call throws.
			holder.btnDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(QualityIssuesActivity.this);

					// Setting Dialog Title
					alertDialog.setTitle("Confirm Delete...");

					// Setting Dialog Message
					alertDialog.setMessage("Are you sure want to delete ?");


					// Setting Positive "Yes" Button
					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							DBManager dbManager = app.getDbManager();
							try {
								dbManager.deleteCurrentSalesReturnTempByItemId(getItem(position).getItemId());
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							mOrderOfParticularCategory.remove(position);
							notifyDataSetChanged();
						}
					});
					// Setting Negative "NO" Button
					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					// Showing Alert Message
					alertDialog.show();
				}
			});

			return convertView;
		}

		class ViewHolder {
			public TextView txtItemName;
			public TextView txtItemCode;
			public TextView txtItemTotalPrice;
			public Button btnItemQty;
			public Button btnItemColor;

			public Button btnDelete;
		}
	}

	/**
	 * Loads the sales return rows for the id in params[0] on a background thread into
	 * mOrderOfParticularCategory, then binds the confirm list to them and resets both running
	 * totals. An empty or failed load leaves the list view unchanged.
	 */
	class FetchOrderListOfParticularDistributor extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(QualityIssuesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();
				mOrderOfParticularCategory = dbManager.getSalesReturnList(params[0],true);
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.printStackTrack(ex);
				}
			}

			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
				listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(QualityIssuesActivity.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
				Helper.getListViewSize(listviewConfirmOrderItemList);
				totalGrossPrice = 0;
				totalNetPrice = 0;
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the items of the category in params[0] for the current price type, city, today's date
	 * and salesman, then asks the database manager for their colour codes. onPostExecute turns the
	 * result into the parallel arrays and the suggestion maps, then starts the reason task.
	 */
	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(QualityIssuesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();

				Date todayDate = new Date();
				Format formatterDate = new SimpleDateFormat("yyyy-MM-dd");
				String billDate = formatterDate.format(todayDate);

				mSubCategoryList = dbManager.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(params[0], priceType, cityId, billDate.toString(), salesmanId);

				Log.i(TAG, "start" + Calendar.getInstance().getTime());
				dbManager.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i(TAG, "stop" + Calendar.getInstance().getTime());
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.printStackTrack(ex);
				}
			}

			// A new map list is built on every run, so old suggestions are dropped even when the
			// category turns out to be empty.
			hashMapList = new ArrayList<HashMap<String, String>>();
			if (mSubCategoryList != null && mSubCategoryList.size() != 0) {
				int subCategoryListSize = mSubCategoryList.size();
				itemName = new String[subCategoryListSize];
				itemCode = new String[subCategoryListSize];
				itemPrice = new String[subCategoryListSize];
				itemId = new String[subCategoryListSize];
				categoryId = new String[subCategoryListSize];
				itemObjectNumber = new String[subCategoryListSize];

				for (int i = 0; i < subCategoryListSize; i++) {
					itemName[i] = mSubCategoryList.get(i).getItemName();
					itemCode[i] = mSubCategoryList.get(i).getItemCode();
					itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i).getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
					// The object number is just the item's index in this list, so "0" is the first
					// item.
					itemObjectNumber[i] = String.valueOf(i);
				}

				for (int i = 0; i < subCategoryListSize; i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("ITEM_NAME", itemName[i]);
					hashMap.put("ITEM_CODE", itemCode[i]);
					hashMap.put("ITEM_PRICE", itemPrice[i]);
					hashMap.put("ITEM_ID", itemId[i]);
					hashMap.put("CATEGORY_ID", categoryId[i]);
					hashMap.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);
					hashMapList.add(hashMap);
				}

				String[] from = { "ITEM_NAME" };
				String[] from1 = { "ITEM_CODE" };
				int[] to = { android.R.id.text1 };
				// Both adapters share one map list; they differ only in which key, name or code,
				// is shown in the suggestion row.
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1, from, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1, from1, to);
			} else {
				String[] from = { "ITEM_NAME" };
				String[] from1 = { "ITEM_CODE" };
				int[] to = { android.R.id.text1 };

				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1, from, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1, from1, to);

				// For an empty category only the name and code arrays are reset; itemId and the
				// other arrays keep their earlier contents, which is null on the first load.
				itemName = new String[0];
				itemCode = new String[0];
				Toast.makeText(QualityIssuesActivity.this, "No item in this category", Toast.LENGTH_SHORT).show();
			}

			// A threshold of 1 shows suggestions after the first typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);
			inputItemName.setAdapter(adapterItemName);
			inputItemCode.setAdapter(adapterItemCode);

			FetchMasterQualityIssueList task = new FetchMasterQualityIssueList();
			task.execute();

			super.onPostExecute(result);
		}
	}

	/**
	 * Clears and refills the shared reason list on a background thread. Any exception is
	 * swallowed, which can leave the list empty; the spinner is notified only when rows arrived.
	 */
	class FetchMasterQualityIssueList extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dialog == null) {
				dialog = new ProgressDialog(QualityIssuesActivity.this);
				dialog.setMessage("Please wait...");
				dialog.show();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				DBManager dbManager = app.getDbManager();
				mQualityReasonList.clear();
				mQualityReasonList.addAll(dbManager.getAllMasterQualityReason());
			} catch (Exception ex) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			if (mQualityReasonList != null && mQualityReasonList.size() != 0) {
				qualityIssueReasonAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Loads the salesman's categories and puts an "All" entry with id "0" in front. The first
	 * entry becomes the selected category, and the item task is always started at the end, even
	 * when no category loaded.
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(QualityIssuesActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				DBManager dbManager = ((SoloApplication) getApplication()).getDbManager();
				CategoryBean category;

				mCategoryList = new ArrayList<CategoryBean>();
				List<CategoryBean> listOfCategory = dbManager.getNewCategoryListForShow(salesmanId);
				if (listOfCategory == null || listOfCategory.size() != 0) {
					category = new CategoryBean();
					category.setCategoryId("0");
					category.setName("All");
					mCategoryList.add(category);
					mCategoryList.addAll(listOfCategory);

					priceType = dbManager.getPriceTypeByCityId(cityId);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.printStackTrack(ex);
				}
			}

			priceType = 1;

			if (priceType == 0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(QualityIssuesActivity.this);
				builder.setTitle("Please Sync Again...");
				builder.setMessage("Unable to get price type.\nContact Administrator.");

				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							QualityIssuesActivity.this.finish();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				};

				builder.setPositiveButton("OK", dialogClickListener);
				builder.show();

			} else {
				if (mCategoryList != null && mCategoryList.size() != 0) {

					mCategoryListAdapter = new CategoryListAdatper(QualityIssuesActivity.this, R.layout.category_list_item, mCategoryList);
					listviewCategory.setAdapter(mCategoryListAdapter);

					// When the list is filled its first entry is the "All" row with id "0", so
					// all-category mode is switched on and FetchSubCategoryList is given "0".
					selectedCategoryId = mCategoryList.get(0).getCategoryId();
					selectedCategoryName = mCategoryList.get(0).getName();

					if (selectedCategoryId.equals("0")) {
						checkForAllCategory = true;
					} else {
						checkForAllCategory = false;
					}

				} else {
					listviewCategory.setAdapter(new ArrayAdapter<String>(QualityIssuesActivity.this, android.R.layout.simple_list_item_1, new String[] { "No Category" }));

					showErrorDialog();
				}
			}
			// With no categories, selectedCategoryId keeps its initial empty string, and that is
			// the id passed to the item load.
			FetchSubCategoryList task = new FetchSubCategoryList();
			task.execute(selectedCategoryId);
			super.onPostExecute(result);
		}
	}
}
