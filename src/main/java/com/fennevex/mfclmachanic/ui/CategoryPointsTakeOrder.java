/*
 * Builds an order form with one row per product category read from the local database, where
 * typing a quantity shows that quantity times the category's points. FetchData loads the
 * categories off the main thread, then builds the rows in onPostExecute and fills
 * editTextValueList and txtCategoryPoints in the same order as list, so index i names the same
 * category in all three lists. Save needs at least one field that is neither blank nor "0";
 * sendClfTakeOrderData then writes an order header and its detail rows through DBManager, starts
 * the Upload service and shows a confirmation screen. Logout asks first, then runs LogoutTask,
 * which parses the server reply and on success clears session values and returns to Dashboard.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.XMLparsers.LogoutHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CFLOrderDao;
import com.fennevex.mfclmachanic.dao.CFLOrderDetailDao;
import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.ErrorCode;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;
import com.fennevex.mfclmachanic.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Activity behind the category order form; its fields are shared by onCreate, the button handlers
 * and the two AsyncTasks, and only the doInBackground methods run off the main thread, FetchData's
 * writing into list.
 */
public class CategoryPointsTakeOrder extends Activity {
	/**
	 * Layout parameter objects created once in onCreate and reused for every generated category
	 * row, so a change to one affects every view that holds it.
	 */
	LinearLayout.LayoutParams params=null;
	LinearLayout.LayoutParams colonParams=null;
	LinearLayout.LayoutParams ttlPointsParams=null;
	LinearLayout.LayoutParams innerLayoutParams=null;
	/**
	 * Parallel to list: entry i is the quantity field for list.get(i), and entry i of
	 * txtCategoryPoints shows its computed points.
	 */
	List<EditText> editTextValueList=new ArrayList<EditText>();
	List<TextView> txtCategoryPoints=new ArrayList<TextView>();
	List<CategoryBean> list = new ArrayList<CategoryBean>();
	LinearLayout gap1,gap2,main_Layout;
	LinearLayout  inner_main_Layout;
	
	SoloApplication app;
	CategoryBean mCategoryName;
	/**
	 * Text size passed to every setTextSize call; it is derived from fontSize and the screen
	 * density in onCreate.
	 */
	int dp=0;
	int fontSize=0;
	String disId="";
	String osType="";
	String retId="";
	String disId1retId2="";
	private double distance = 0.0;
	private String retailerLocalId= "";
	
	public List<Integer> seletedItems = new ArrayList<Integer>();

	MyLocation locationLocal;
	MyLocationAppMain locationMain; 

	LocationBean locationBean,locationBeanLocal,locationBeanMain;
	
	@Override
	public void onBackPressed() {
		// Leaving with Back discards whatever was typed, so the user must confirm; YES finishes
		// the activity without saving and NO only closes the dialog.
		AlertDialog.Builder ab = new AlertDialog.Builder(CategoryPointsTakeOrder.this);
		ab.setTitle("Confirm...");
		ab.setMessage("Are you sure want to leave without order ?");
		ab.setPositiveButton("YES",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		
		ab.setNegativeButton("NO",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ab.show();
	}

	private void setFinalLocationBean() {
		
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			long timeInMillis = Calendar.getInstance().getTimeInMillis();
			
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			}
			else{
				if (locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0")
						&& (Double.parseDouble(String.valueOf(timeInMillis)) - Double.parseDouble(locationBeanMain.getTimeOfGPS())) <=1800000) {

					locationBean = locationBeanMain;

				} else {
					if (locationBeanLocal.getLocationProvider().equals("Network")) {
						locationBean = locationBeanLocal;
					}
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();
		
		// Picks orientation and base font size from the screen size class: small and normal
		// screens are held in portrait, large and bigger ones in landscape with isScreenIsLarge
		// set so the gap views are shown.
		switch(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fontSize = 20;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fontSize = 26;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			fontSize = 30;
			isScreenIsLarge = true;
			break;
		default:
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			isScreenIsLarge = true;
			fontSize = 26;
			break;
		}
		
		setContentView(R.layout.cfl_take_order);
		disId1retId2=getIntent().getStringExtra("disId1retId2");
		osType=getIntent().getStringExtra("osType");
		gap1=(LinearLayout)findViewById(R.id.gap1);
		gap2=(LinearLayout)findViewById(R.id.gap2);
		home=(Button)findViewById(R.id.home);
		logout=(Button)findViewById(R.id.logout);
		save=(Button)findViewById(R.id.save);
		TextView txtTotalHeader=(TextView)findViewById(R.id.kg);
		TextView txtTotalRupees=(TextView)findViewById(R.id.items);
		TextView txtOpeningStock=(TextView)findViewById(R.id.ttl_points);
		
		// Divides the base size by the display density, e.g. fontSize 26 on a density of 2.0 gives
		// 13, truncated to an int.
		dp = (int) (fontSize / getResources().getDisplayMetrics().density);
		txtTotalHeader.setTextSize(dp);
		txtTotalRupees.setTextSize(dp);
		txtOpeningStock.setTextSize(dp);
		save.setTextSize(dp);
		
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1.0f;
		params.gravity = Gravity.CENTER;
		
		if(isScreenIsLarge){
			gap1.setVisibility(View.VISIBLE);
			gap2.setVisibility(View.VISIBLE);
		}else{
			gap1.setVisibility(View.GONE);
			gap2.setVisibility(View.GONE);
		}
		// Fixed 70 pixel base width with weight 1, so the category label and quantity field in
		// each row share the spare width equally.
		innerLayoutParams = new LinearLayout.LayoutParams(70, LayoutParams.FILL_PARENT);
		innerLayoutParams.weight = 1.0f;
		innerLayoutParams.gravity = Gravity.CENTER;

		colonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		colonParams.setMargins(0, 0, 0, 0);
		params.weight = 1.0f;
		params.gravity = Gravity.CENTER;
		
		ttlPointsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		ttlPointsParams.weight = 1.0f;
		ttlPointsParams.gravity = Gravity.CENTER;
		
		main_Layout =(LinearLayout)findViewById(R.id.ll_main_ui);
		// Container for the generated rows; it is attached to main_Layout only after FetchData has
		// added every row.
		inner_main_Layout = new LinearLayout(getBaseContext());
		inner_main_Layout.setOrientation(LinearLayout.VERTICAL);

		locationBean = new LocationBean();

		// The clears below run before FetchData.onPostExecute adds any rows, because onPostExecute
		// is delivered on the main thread, which stays busy until onCreate returns.
		new FetchData().execute();
		editTextValueList.clear();
		txtCategoryPoints.clear();
		
        Button ase=(Button)findViewById(R.id.ase);
        ase.setVisibility(View.INVISIBLE);
        
		ase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
        
		Utility.getTodayDate();
		
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Any field that is not blank and not exactly "0" counts as filled; if none is, an
				// ErrorScreen explains the problem and nothing is saved.
				boolean isFieldsAreFilled = false;
				for (int i = 0; i <editTextValueList.size() ; i++) {
					EditText valKg=editTextValueList.get(i);
					if(!valKg.getText().toString().trim().equals("") && !valKg.getText().toString().trim().equals("0"))
						isFieldsAreFilled=true;
				}
				if(isFieldsAreFilled){
						sendClfTakeOrderData();
				}
				else{
					Intent intent = new Intent(CategoryPointsTakeOrder.this,ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description","Please enter valid quantity atleast one of them.");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		});
		
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // CLEAR_TOP removes the activities stacked above an existing Dashboard, so this
                // form is closed rather than kept behind it.
                Intent i = new Intent(CategoryPointsTakeOrder.this, Dashboard.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
			}
		});
		
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout needs the server, so the connection is checked before the confirmation
				// dialog is shown; offline, only a toast appears.
				if(IsInternetAvailable(CategoryPointsTakeOrder.this))
				{
					AlertDialog.Builder ab = new AlertDialog.Builder(CategoryPointsTakeOrder.this);
					ab.setTitle("Confirm...");
					ab.setMessage("Are you sure want to logout?");
					ab.setPositiveButton("YES",  new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new LogoutTask().execute();
						}
					});
					
					ab.setNegativeButton("NO",  new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					ab.show();
				}
				else
				{
					Toast.makeText(CategoryPointsTakeOrder.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Blanks the salesman, session, retailer and attendance values held by the application object
	 * and marks the salesman logged out.
	 */
	public void clearSharedPreferences(){
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}
	
	/**
	 * Counts as connected only when an active network exists, is available and is connected or
	 * connecting; if the lookup throws, the method returns the last value stored in connected,
	 * which starts false.
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnectedOrConnecting();
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}
	ConnectivityManager connectivityManager;
	boolean connected = false;
	boolean isScreenIsLarge=false;
	TextView labelCategory,labelCategoryPoints,colon;
	EditText valCategory;
	Button save,home,logout;
	DBManager db;
	CFLOrderDao data;
	Connection con;
	public static boolean isNumeric(String str)
	{
		return str.matches("-?\\d+(.\\d+)?");  //match a number with optional '-' and decimal.
	}
	
	private boolean checkValueValidation() {
		boolean[] b = new boolean[list.size()];

		for (int i = 0; i < list.size(); i++) {
			EditText edt = editTextValueList.get(i);
			if (!edt.getText().toString().trim().equals("") && isNumeric(edt.getText().toString()) && Float.valueOf(edt.getText().toString()) > 0) {
				b[i] = true;
			}
		}

		for (int i = 0; i < list.size(); i++) {
			EditText edt = editTextValueList.get(i);
			if (b[i] == false) {
				if (edt.getText().toString().trim().equals("")) {
					b[i] = true;
				} else {
					edt.setError("Please Check value");
				}
			}
		}

		boolean valid = false;
		for (int i = 0; i < list.size(); i++) {
			valid = true;
			if (b[i] == false) {
				valid = false;
				break;
			}
		}
		return valid;
	}

	/**
	 * Saves one order header and its category lines locally, then hands off to the Upload service;
	 * callers reach it only after the save button found a filled field.
	 */
	private void sendClfTakeOrderData() {
		data = new CFLOrderDao();
		data.setDisId(disId);
		data.setRetId(app.getRetailerId());
		data.setRetailerLocalId(retailerLocalId);
		data.setTownId(app.getRouteId());
		data.setTime(Utility.getCurrentTime());
		data.setDate(Utility.getTodayDate());
		data.setLat("");
		data.setLng("");
		data.setAccLevel("");
		data.setProvider("");
		data.setSalesmanId(app.getSalesmanId());
		data.setStatus("y");
		data.setOsType(osType);
		TextView textpoint=null;
		String totalPoints="";
		int totalPointsNumber=0;
		// Sums the points labels of all rows, e.g. rows showing 100, 0 and 40 give "140"; each
		// label holds "0" or an int-range product set by the text watcher, so parseInt succeeds on
		// them.
		for(int i = 0; i <list.size() ; i++) {
			 textpoint=txtCategoryPoints.get(i);
			if(textpoint!=null) {
				totalPointsNumber=totalPointsNumber+Integer.parseInt(textpoint.getText().toString());
				totalPoints=String.valueOf(totalPointsNumber);
			}
		}
		data.setTotalOrderPoints(totalPoints);
		// The row id returned by the header insert becomes the order id of every detail row built
		// below.
		long lastId = db.insertIntoCFLOrder(data);

		List<CFLOrderDetailDao> dataList=new ArrayList<CFLOrderDetailDao>();

		// Builds one detail per category, pairing the field and points label at the same index; a
		// blank field is stored as "0" quantity.
		for (int i = 0; i <list.size() ; i++) {
			EditText valKg=editTextValueList.get(i);
			TextView txtTotalPoints=txtCategoryPoints.get(i);
			CFLOrderDetailDao dataDetails=new CFLOrderDetailDao();
			dataDetails.setOrderId(String.valueOf(lastId));
			dataDetails.setCatId(list.get(i).getCategoryId());
			if(!valKg.getText().toString().trim().equals(""))				
				dataDetails.setKg(valKg.getText().toString());
			else
				dataDetails.setKg("0");
			if(txtTotalPoints!=null)
				dataDetails.setTotalPoints(txtTotalPoints.getText().toString());
			// only rows with a positive quantity are saved
			int quantity = Integer.parseInt(dataDetails.getKg());
			if (dataDetails.getKg() != null && quantity > 0) {
				dataList.add(dataDetails);
			}
		}
		try {
			db.insertIntoCFLOrderDetails(dataList);
		} catch (Exception e) {
		}

		// The Upload service is started only after both inserts, then the success screen replaces
		// this activity through finish().
		Intent in=new Intent(CategoryPointsTakeOrder.this, Upload.class);
		startService(in);
		Intent intent = new Intent(CategoryPointsTakeOrder.this,ErrorScreen.class);
		intent.putExtra("title", "");
		intent.putExtra("description", "Data saved successfully");
		intent.putExtra("savedCode", "");
		startActivity(intent);
		finish();
	}
	
	/**
	 * Loads the category list on a background thread and then builds the input rows on the main
	 * thread.
	 */
	class FetchData extends AsyncTask<Void, Void, Void>{
		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CategoryPointsTakeOrder.this);
			pd.setTitle("Fetching... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// A failing query leaves the list empty, which onPostExecute handles the same way as
			// having no categories assigned.
			list.clear();
			try {
				list.addAll(db.getCategoryList());
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(pd != null && pd.isShowing())
			{
				try
				{
					pd.dismiss();
				}
				catch(Exception e)
				{
				    e.printStackTrace();
				    Log.printStackTrack(e);
				}
			}
			
			// An empty list shows the blocking error dialog instead of an empty form.
			if(list.size()>0) {
				for (int i = 0; i <list.size() ; i++) {

					mCategoryName = list.get(i);

					LinearLayout inner_layout = new LinearLayout (getBaseContext());
					inner_layout.setOrientation(LinearLayout.HORIZONTAL);
					inner_layout.setLayoutParams(params);
					inner_layout.setGravity(Gravity.CENTER);

					labelCategory= new TextView(getBaseContext());
					labelCategory.setPadding(5, 5, 5, 5);
					labelCategory.setText(mCategoryName.getName());
					labelCategory.setTextColor(getApplicationContext().getResources().getColor(R.color.txt));
					labelCategory.setTextSize(dp);
					labelCategory.setLayoutParams(innerLayoutParams);

					valCategory = new EditText(getBaseContext());
					// Recomputes the points label whenever a quantity field changes.
					valCategory.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							for (int j = 0; j <editTextValueList.size(); j++) {
								// The Editable passed in does not carry its row, so the loop finds
								// it by comparing its hash with the hash of each field's text.
								if(editTextValueList.get(j).getText().hashCode()==s.hashCode())
								{
									// A cleared field resets its points label to "0".
									if(editTextValueList.get(j).getText()!=null && !editTextValueList.get(j).getText().toString().equals(""))
									{
										try {
											// The product is computed in long so it cannot wrap,
											// e.g. quantity 5 on a category worth 20 points shows
											// 100.
											int enteredVal=Integer.parseInt(editTextValueList.get(j).getText().toString());
											int categoryPointsVal=Integer.parseInt(list.get(j).getCategoryPoints());
											long kgTimesPoints=(long)enteredVal*categoryPointsVal;
											// Products outside int range, e.g. 100000 × 50000 =
											// 5,000,000,000, are treated like unparsable input, so
											// the saved total can be parsed as an int later.
											if(kgTimesPoints>Integer.MAX_VALUE || kgTimesPoints<Integer.MIN_VALUE)
												throw new NumberFormatException();
											txtCategoryPoints.get(j).setText(String.valueOf(kgTimesPoints));
										} catch (NumberFormatException e) {
											// Clearing the field fires this watcher again with
											// empty text, which resets the points label to "0"
											// before the error mark is shown.
											editTextValueList.get(j).setText("");
											editTextValueList.get(j).setError("Please Check value");
										}
									}
									else
										txtCategoryPoints.get(j).setText("0");
								}
							}
						}
					});
					// The row index doubles as the view id, so ids run 0, 1, 2 in category order.
					valCategory.setId(i);
					valCategory.setId(i);
					valCategory.setTextSize(dp);
					valCategory.setInputType(InputType.TYPE_CLASS_NUMBER);
					if (i == 0) {
						valCategory.requestFocus(i);
					}
					valCategory.setPadding(5, 5, 5, 5);
					valCategory.setLayoutParams(innerLayoutParams);

					colon = new TextView(getBaseContext());
					colon.setPadding(5, 5, 5, 5);
					colon.setTextSize(dp);
					colon.setGravity(Gravity.CENTER_VERTICAL);
					colon.setTextColor(getApplicationContext().getResources().getColor(R.color.txt));
					colon.setText(getResources().getString(R.string.colon));
					colon.setLayoutParams(colonParams);

					labelCategoryPoints = new TextView(getBaseContext());
					labelCategoryPoints.setPadding(5, 5, 5, 5);
					labelCategoryPoints.setTextColor(getApplicationContext().getResources().getColor(R.color.txt));
					labelCategoryPoints.setTextSize(dp);
					labelCategoryPoints.setLayoutParams(ttlPointsParams);
					labelCategoryPoints.setText("0");

					// Both lists are appended together so their indexes stay aligned with list.
					editTextValueList.add(valCategory);
					txtCategoryPoints.add(labelCategoryPoints);

					inner_layout.addView(labelCategory);
					inner_layout.addView(colon);
					inner_layout.addView(valCategory);
					inner_layout.addView(labelCategoryPoints);
					inner_main_Layout.addView(inner_layout);
					// innerLayoutParams is a single shared object, so these margins apply to the
					// label and field of every row that uses it.
					innerLayoutParams.setMargins(5,5,15,5);
				}
				main_Layout.addView(inner_main_Layout);
			}
			else{
				showErrorDialog();
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Shown when no categories were loaded; it cannot be cancelled, and OK finishes the activity,
	 * so the user never sees an empty form.
	 */
	void showErrorDialog() {
		try {
			final AlertDialog.Builder b = new AlertDialog.Builder(CategoryPointsTakeOrder.this);
			b.setTitle("Please Contact Admininstrator");
			b.setMessage("No Category Assigned to you");
			b.setCancelable(false);
			b.setCancelable(false)
				.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				});
			
			AlertDialog ad = b.create();
			ad.show();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
	
	/**
	 * Calls the server logout, parses the XML reply into a ResponseStatus and acts on its status
	 * code on the main thread.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CategoryPointsTakeOrder.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			ResponseStatus resultObject;
			try {
				// The network call and the SAX parsing both run here, off the main thread;
				// LogoutHandler collects the status while the reader walks the reply.
				String xml = con.getLogoutXML();
				/**** Used when the response XML is received ******/
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);
				xr.parse(new InputSource(new StringReader(xml)));
				resultObject = logoutHandler.getStatus();
				return resultObject;

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(CategoryPointsTakeOrder.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode","");
				startActivity(intent);
				return null;
			} catch (IOException e) {
				
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(CategoryPointsTakeOrder.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode","");
				startActivity(intent);
				return null;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
				    e.printStackTrace();
				    Log.printStackTrack(e);
				}
			}
			// A null result, meaning a failed call, says that the logout failed. Status 0
			// means logout succeeded, and any other code is shown through its ErrorCode text.
			if (result != null) {
				// On success, Dashboard is started with the LOGOUT extra, the daily sync
				// checkpoint table is cleared, this activity finishes and the application's
				// session values are blanked.
				if (result.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
					Intent i = new Intent(CategoryPointsTakeOrder.this, Dashboard.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("LOGOUT", true);
					startActivity(i);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					// Any other status code is turned into text by ErrorCode and shown on an
					// ErrorScreen, leaving the user logged in.
					ErrorCode ec = new ErrorCode();
					String errorString = ec.getErrorString(result.getStatusCode());
					Intent intent = new Intent(CategoryPointsTakeOrder.this,ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", errorString);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			} else {
				Toast.makeText(CategoryPointsTakeOrder.this, "Logout failed. Please try again.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
