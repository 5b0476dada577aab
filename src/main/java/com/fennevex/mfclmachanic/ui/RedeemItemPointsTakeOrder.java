/*
 * Lets the logged-in user spend part of their stored technician points on gift items and records
 * the result as a local order. onCreate reads the stored points string, caps spending at 80
 * percent of it and starts FetchData, which loads gift items from the local database, drops any
 * item costing more than the cap and builds one input row per remaining item. Each row's quantity
 * field and points text are appended to two lists at the same index as the item in redeemItemList,
 * and a text watcher keeps the points text equal to quantity times unit points. Save sums those
 * texts, checks the sum against the cap and, after confirmation, sendRedeemPointsOrder writes an
 * order header and detail rows, lowers the stored points, starts the Upload service and closes the
 * screen. Logout runs LogoutTask, which parses the server reply and clears the session values on
 * success.
 */
package com.fennevex.mfclmachanic.ui;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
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
import com.fennevex.mfclmachanic.dao.LocationBean;
import com.fennevex.mfclmachanic.dao.RedeemItemsDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.ErrorCode;
import com.fennevex.mfclmachanic.utility.MyLocation;
import com.fennevex.mfclmachanic.utility.MyLocationAppMain;
import com.fennevex.mfclmachanic.utility.ProjectUtil;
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

public class RedeemItemPointsTakeOrder extends Activity {
	
	LinearLayout gap1,gap2;
	TextView last_redeemed_date;
	TextView last_redeemed_points;
	TextView colon;
	TextView labelRedeemItem;
	EditText valRedeemItem;
	TextView labelRedeemItemPoints;
	/**
	 * Spending cap: 80 percent of the stored points, rounded down by integer division, e.g. 1234
	 * points gives 98720 / 100 = 987. Set in onCreate and set again by FetchData.doInBackground
	 * with the same formula.
	 */
	int mechanicEightyPercentPoints;
	/**
	 * True for large, xlarge and any unrecognised screen size; decides whether the gap views are
	 * shown.
	 */
	boolean isScreenIsLarge=false;
	
	SoloApplication app;
	Connection con;
	DBManager db;
	Button home,logout,save;
	TextView mechanic_ttl_points;
	TextView redeemable_points;
	boolean connected = false;
	ConnectivityManager connectivityManager;
	LinearLayout.LayoutParams params = null;
	LinearLayout.LayoutParams colonParams = null;
	LinearLayout.LayoutParams ttlPointsParams = null;
	LinearLayout.LayoutParams innerLayoutParams = null;
	/**
	 * editTextValueList, txtRedeemItemPoints and redeemItemList are parallel: index i of each
	 * refers to the same gift row. The save and send loops index the two view lists by
	 * redeemItemList.size(), so all three must keep the same length and order.
	 */
	List<EditText> editTextValueList=new ArrayList<EditText>();
	List<TextView> txtRedeemItemPoints=new ArrayList<TextView>();
	List<RedeemItemsDao> redeemItemList=new ArrayList<RedeemItemsDao>();
	/**
	 * totalSingleOrderPoints is set by the save handler and then read by sendRedeemPointsOrder, so
	 * it must be computed before the confirm dialog calls the send.
	 */
	String totalSingleOrderPoints="",disId="",osType="",retId="",disId1retId2="";
	com.fennevex.mfclmachanic.dao.CFLOrderDao data;
	/**
	 * Item of the row being built in FetchData.onPostExecute.
	 */
	RedeemItemsDao mItemName;
	LinearLayout inner_main_Layout,main_Layout;
	
	private double distance = 0;
	LocationBean locationBean;
	private String retailerLocalId="";
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	MyLocationAppMain locationMain;
	MyLocation locationLocal;
	
	public List<Integer> seletedItems=new ArrayList<Integer>();
	
	
	/**
	 * Replaces the default back action with a confirmation: only YES finishes the screen, and NO
	 * leaves it open with the entered quantities intact.
	 */
	public void onBackPressed() {	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Confirm...");
		builder.setMessage("Are you sure want to leave without redeem ?");
		
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				RedeemItemPointsTakeOrder.this.finish();
			}
	    });
		
	    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int which) {
	    		dialog.dismiss();
	    		
	    	}
		});
		  
	    builder.show();
	    
	 }
	
	
	@SuppressWarnings("deprecation")
	private void setFinalLocationBean(){
		try{
		
		locationBeanLocal = locationLocal.getLocationDetails();
		locationBeanMain = locationMain.getLocationDetails();
		// Current time in milliseconds. With it, a main-tracker fix taken 1,000,000 ms ago is
		// accepted (at most 1,800,000) and one taken 2,000,000 ms ago is not.
		long currentLong=Calendar.getInstance().getTimeInMillis();
		if (locationBeanLocal.getLocationProvider().equals("Gps")){
			locationBean = locationBeanLocal;
			
		// a GPS fix from the main location tracker is accepted if it is at most 30 minutes old
		}else if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") && Double.parseDouble(String.valueOf(currentLong)) - Double.parseDouble(locationBeanMain.getTimeOfGPS())<=1800000L ){
			locationBean = locationBeanMain;
			
		} else if (locationBeanLocal.getLocationProvider().equals("Network")){
			locationBean = locationBeanLocal;
			
		}
		
		}
		catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app=(SoloApplication)getApplication();
		con=new Connection(app);
		db=app.getDbManager();
		
		// Masking keeps only the screen size bucket from the packed screenLayout value.
		int screenSize =getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		
		// Every branch loads the same layout. Normal and small screens are locked to portrait;
		// large, xlarge and any other size are locked to landscape and marked large.
		switch (screenSize) {  
		 case Configuration.SCREENLAYOUT_SIZE_LARGE:  
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.redeem_take_order);
			isScreenIsLarge=true;
			break;
		 case Configuration.SCREENLAYOUT_SIZE_NORMAL:  
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.redeem_take_order);
			break;
		 case Configuration.SCREENLAYOUT_SIZE_SMALL:  
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			 setContentView(R.layout.redeem_take_order);
			 break;
		 case Configuration.SCREENLAYOUT_SIZE_XLARGE:  
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.redeem_take_order);
		    isScreenIsLarge=true;
		    break;      
		 default:  
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.redeem_take_order);
			isScreenIsLarge=true;
		}  
		
		disId1retId2=getIntent().getStringExtra("disId1retId2");
		osType=getIntent().getStringExtra("osType");
		
		gap1=(LinearLayout)findViewById(R.id.gap1);
		gap2=(LinearLayout)findViewById(R.id.gap2);
		
		home = (Button) findViewById(R.id.home);
		logout = (Button) findViewById(R.id.logout);
		save = (Button) findViewById(R.id.save);
		mechanic_ttl_points=(TextView)findViewById(R.id.mechanic_ttl_points);
		redeemable_points=(TextView)findViewById(R.id.redeemable_points);
		last_redeemed_date=(TextView)findViewById(R.id.last_redeemed_date);
		last_redeemed_points=(TextView)findViewById(R.id.last_redeemed_points);
		TextView kgs=(TextView)findViewById(R.id.kg);
		TextView items=(TextView)findViewById(R.id.items);
		TextView ttl_points=(TextView)findViewById(R.id.ttl_points);
		
		// The points are stored as a string. Null or empty text shows 0 and gives a cap of 0; text
		// that is not an integer makes Integer.parseInt throw here.
		String ttl_mechanic_points=app.getTechnicianPoints();
		int mechanicOriginalPoints=0;
		if(ttl_mechanic_points!=null && ttl_mechanic_points.length()>0){
			mechanicOriginalPoints=Integer.parseInt(ttl_mechanic_points);
		}
		else{
			ttl_mechanic_points="0";
		}
		mechanicEightyPercentPoints=(mechanicOriginalPoints*80)/100;
		
		mechanic_ttl_points.setText(ttl_mechanic_points);
		redeemable_points.setText(String.valueOf(mechanicEightyPercentPoints));
		
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.weight = 1.0f;
		params.gravity = Gravity.CENTER;
		
		// The spacer views are shown only in the landscape (large) case.
		if(isScreenIsLarge){
			gap1.setVisibility(View.VISIBLE);
			gap2.setVisibility(View.VISIBLE);
		}
		else{
			gap1.setVisibility(View.GONE);
			gap2.setVisibility(View.GONE);
		}
		
		//For Layout
		innerLayoutParams=new LinearLayout.LayoutParams(70,ViewGroup.LayoutParams.MATCH_PARENT);
		// innerLayoutParams, 70 px wide with weight 1, is one object shared by the label and the
		// quantity field of every row, so the margins set at the end of each row loop apply to all
		// of them.
		innerLayoutParams.weight = 1.0f;
		innerLayoutParams.gravity = Gravity.CENTER;
		
		colonParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		colonParams.setMargins(0, 0, 0, 0);
		params.weight = 1.0f;
		params.gravity = Gravity.CENTER;
		
		ttlPointsParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ttlPointsParams.weight = 1.0f;
		ttlPointsParams.gravity = Gravity.CENTER;
		
		main_Layout=(LinearLayout)findViewById(R.id.ll_main_ui);
		// Vertical container that collects all item rows; FetchData adds it to main_Layout once,
		// after the last row.
		inner_main_Layout=new LinearLayout(getBaseContext());
		inner_main_Layout.setOrientation(LinearLayout.VERTICAL);
	
		locationBean = new LocationBean();
		setFinalLocationBean();
		
		// FetchData runs in the background. Its onPostExecute is posted to the main thread and
		// cannot run until onCreate returns, so the two clears below happen before any row is
		// added.
		new FetchData().execute();
		
		editTextValueList.clear();
		txtRedeemItemPoints.clear();
		
		// This button is kept invisible and its click does nothing.
		Button ase=(Button)findViewById(R.id.ase);
		ase.setVisibility(View.INVISIBLE);
		ase.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				
			}
		});
		
		Utility.getTodayDate();
		// Validates in three steps: at least one quantity entered, the sum of the row points
		// texts, and that sum compared with the cap. Example: rows showing 300 and 500 with a cap
		// of 987 give 800, and a confirm dialog follows; a sum of 1000 shows the limit message
		// instead.
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				boolean valueEntered_Quantity=false;
				for(int i=0;i<redeemItemList.size();i++){
					EditText ev=editTextValueList.get(i);
					// Only empty text and the exact text 0 count as no quantity, so text such as
					// 00 still counts as entered.
					if(!ev.getText().toString().trim().equals("")&& !ev.getText().toString().trim().equals("0")){
						valueEntered_Quantity=true;
					}
				}
				if(valueEntered_Quantity){
					int totalPoint=0;
					for(int j=0;j<redeemItemList.size();j++){
						TextView tv=txtRedeemItemPoints.get(j);
						if(tv!=null){
							// Each points text holds either 0 or the product written by the row's
							// text watcher, so it parses as an integer.
							totalPoint=totalPoint+Integer.parseInt(tv.getText().toString());
							totalSingleOrderPoints= String.valueOf(totalPoint);
						}
					}
					boolean checkPoints=false;
					if(Integer.parseInt(totalSingleOrderPoints) <= mechanicEightyPercentPoints ){
						checkPoints=true;
					}
					else{
						checkPoints=false;
					}
				
					if(checkPoints==false){
						ProjectUtil.showDilaog(RedeemItemPointsTakeOrder.this, "Message", "You can only redeem max 80 % of your available points \n\nTotal available Points="+totalSingleOrderPoints+"\nYou can redeem upto="+mechanicEightyPercentPoints );
					}else{
						try {
							final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RedeemItemPointsTakeOrder.this);
							alertDialogBuilder.setTitle("Message");
							alertDialogBuilder.setMessage("Your Order Gift Points = "+ totalSingleOrderPoints );
							alertDialogBuilder.setCancelable(false);
							alertDialogBuilder.setCancelable(false).setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// The order is written only after the user confirms; Cancel
									// keeps the screen and its quantities.
									sendRedeemPointsOrder();
								}
							});
							
							alertDialogBuilder.setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
							
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
						} catch (Exception e) {
							e.printStackTrace();
							Log.printStackTrack(e);
						}
					}
				} else {
					// No row had a quantity, so ErrorScreen shows the message and nothing is
					// saved.
					Intent intent = new Intent(RedeemItemPointsTakeOrder.this , ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description", "Please enter valid quantity atleast one of them.");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		});
			
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
				Intent dashboard = new Intent(RedeemItemPointsTakeOrder.this, Dashboard.class);
				// CLEAR_TOP together with NEW_TASK brings back an existing Dashboard and removes
				// the activities above it in the stack.
				dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(dashboard);
			}
		});
		
		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Logout needs the server, so without an active network it only shows a toast.
				boolean connection=IsInternetAvailable(RedeemItemPointsTakeOrder.this);
				if(connection){
					AlertDialog.Builder builder = new AlertDialog.Builder(RedeemItemPointsTakeOrder.this);
					builder.setTitle("Confirm...");
					
					builder.setMessage("Are you sure want to logout?");
			
					builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			
					public void onClick(DialogInterface dialog, int which) {
						new LogoutTask().execute();
					}
				
					});
			
					builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
			  
						 dialog.cancel();
						
					}
					});
			  
					builder.show();
				}
				else{
					Toast.makeText(RedeemItemPointsTakeOrder.this, "No Internet Connection Available . Please Check Internet Setting.", Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}
	
	/**
	 * Sends the logout request off the main thread and parses the reply with LogoutHandler into a
	 * ResponseStatus. doInBackground returns null on any exception, and onPostExecute turns null
	 * into a failure toast.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;
	
		protected void onPreExecute() {
		pd = new ProgressDialog(RedeemItemPointsTakeOrder.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
	
	
	@Override
	protected ResponseStatus doInBackground(Void... params) {
		try {
			String responseXML = con.getLogoutXML();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr =  sp.getXMLReader();
			
			LogoutHandler logoutResponse = new LogoutHandler();
			xr.setContentHandler(logoutResponse);            
			xr.parse(new InputSource(new StringReader(responseXML)));
		    return logoutResponse.getStatus();
			
		} 
		catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// For network errors this starts ErrorScreen from the background thread and still
			// returns null, so the failure toast also appears.
			Intent intent = new Intent(RedeemItemPointsTakeOrder.this , ErrorScreen.class);
			intent.putExtra("title", "Unable to Connect to Server");
			intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
			intent.putExtra("savedCode", "");
			startActivity(intent);
		} 
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			Intent intent = new Intent(RedeemItemPointsTakeOrder.this , ErrorScreen.class);
			intent.putExtra("title", "Unable to Connect to Server");
			intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
			intent.putExtra("savedCode", "");
			startActivity(intent);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}	
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return null;
	}
	
	/**
	 * Dismisses the progress dialog, then acts on the status. On success it opens Dashboard with
	 * LOGOUT set, clears the daily sync checkpoint table, finishes this screen and resets the
	 * session values. Any other code is mapped to a message by ErrorCode and shown on ErrorScreen.
	 */
	protected void onPostExecute(ResponseStatus status) {
		if(pd!=null)
		if (pd.isShowing()) {
			try{
				pd.dismiss();
			}catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		if (status != null) {
			if (status.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {
				Intent dashboard = new Intent(RedeemItemPointsTakeOrder.this , Dashboard.class);
				dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				dashboard.putExtra("LOGOUT", true);
				startActivity(dashboard);
				app.getDbManager().clearDailySyncCheckPointTable();
				
				RedeemItemPointsTakeOrder.this.finish();
				clearSharedPreferences();
			} 
			else {
				String errorMessage = new ErrorCode().getErrorString(status.getStatusCode());
				Intent intent = new Intent(RedeemItemPointsTakeOrder.this , ErrorScreen.class);
				intent.putExtra("title", "Message");
				intent.putExtra("description", errorMessage);
				intent.putExtra("savedCode", "");
				startActivity(intent);
			}
		} else {
			Toast.makeText(RedeemItemPointsTakeOrder.this, "Logout failed. Please try again.", Toast.LENGTH_LONG).show();
		}
	}
}
		
/**
 * Resets the session values held on the application object. Technician points become empty, which
 * the next onCreate reads as 0.
 */
public void clearSharedPreferences(){
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
		app.setSalesmanLoginType("");
		app.setTechnicianPoints("");
	}
	
/**
 * Returns true only when an active network exists and is available and connected or connecting. If
 * the lookup throws, it returns whatever the connected field held from the previous call.
 */
public boolean IsInternetAvailable(Context ctx) {
    try 
    {
    connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
    connected = netInfo != null
        && netInfo.isAvailable() && netInfo.isConnectedOrConnecting();
    return connected;
    }
    catch (Exception e) 
    {
        Log.d("connectivity", e.toString());
    }
    return connected;
}

public static boolean isNumeric(String str)
{
	// Accepts an optional leading minus and digits, optionally followed by any one character and
	// more digits, e.g. 12, -3 or 4.50.
	return str.matches("-?\\d+(.\\d+)?");
}

@SuppressWarnings("unused")
private boolean checkValueValidation(){
	boolean[] validationFlag= new boolean[redeemItemList.size()];
	for(int i=0;i<redeemItemList.size();i++){
		EditText ev=editTextValueList.get(i);
		if(!ev.getText().toString().trim().equals("")){
			if(isNumeric(ev.getText().toString())){
				
				if(Float.valueOf(ev.getText().toString())>0){
					validationFlag[i]=true;
				}
			}
		}
	}
	boolean flag=false;
	for(int i=0;i<redeemItemList.size();i++){
		EditText ev=editTextValueList.get(i);
		if(!validationFlag[i]){
			if(ev.getText().toString().trim().equals("")){
				validationFlag[i]=true;
			}else{
				ev.setError("Please Check value");
			}
		}
	}
	for(int i=0;i<redeemItemList.size();i++){
		if(validationFlag[i]==false){
			return false;
		}
		else{
			flag=true;
		}
	}
	return flag;
}

 @SuppressWarnings({ "unused", "deprecation" })
private void sendRedeemPointsOrder(){
	 data=new CFLOrderDao();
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
		data.setStatus("redeem");
		data.setOsType(osType);
		data.setTotalOrderPoints(totalSingleOrderPoints);
		// Deducts the total from the stored points, e.g. 1234 stored and 800 redeemed leaves 434.
		// This new balance is what the next screen opening reads.
		int NewPoints=Integer.parseInt(app.getTechnicianPoints())-Integer.parseInt(totalSingleOrderPoints);
		app.setTechnicianPoints(String.valueOf(NewPoints));
		
		// The id returned by the insert links the detail rows to this header.
		long orderId=db.insertIntoCFLOrder(data);
		List<CFLOrderDetailDao> details=new ArrayList<CFLOrderDetailDao>();
		for(int i=0;i<redeemItemList.size();i++){	
		    EditText ev=editTextValueList.get(i);
		    TextView totalp=txtRedeemItemPoints.get(i);
		    CFLOrderDetailDao detailData=new CFLOrderDetailDao();
			detailData.setOrderId(String.valueOf(orderId));	
			detailData.setCatId(redeemItemList.get(i).getRedeemItmId());
			// An empty quantity is stored as 0 so that the parse below succeeds, and the check
			// below then skips that row.
			if(!ev.getText().toString().trim().equals("")){
				detailData.setKg(ev.getText().toString());
			}
			else{
				detailData.setKg("0");
			}
			if(totalp!=null){
				detailData.setTotalPoints(totalp.getText().toString());
			}
			int value=Integer.parseInt(detailData.getKg());
			if(detailData.getKg()!=null && value>0)
			details.add(detailData);
		}
		// Any exception while inserting details is caught and dropped. At that point the header is
		// already stored and the points already lowered.
		try{
			db.insertIntoCFLOrderDetails(details);
		}catch(Exception e){}
		
		
					

			// Starts the Upload service, which sends the stored data to the server, then shows a
			// success message and closes the screen.
			Intent commonSyncingIntent=new Intent(RedeemItemPointsTakeOrder.this,Upload.class);
			startService(commonSyncingIntent);
			
			Intent intent = new Intent(RedeemItemPointsTakeOrder.this , ErrorScreen.class);
			intent.putExtra("title", "");
			intent.putExtra("description", "Data saved successfully");
			intent.putExtra("savedCode", "");
			startActivity(intent);
			
			RedeemItemPointsTakeOrder.this.finish();
			  
}

 /**
  * Loads and filters the gift items in the background, then builds the input rows on the main
  * thread. If no item is left, it shows the not-enough-points dialog instead.
  */
 @SuppressLint("NewApi") class FetchData extends AsyncTask<Void, Void, Void>{
	ProgressDialog pd;
	  
	@Override
	protected void onPreExecute() {
		pd = new ProgressDialog(RedeemItemPointsTakeOrder.this);
		pd.setTitle("Fetching... Please Wait");
		pd.show();
		
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		// Clears the list first so that a reload does not duplicate items.
		redeemItemList.clear();
		
		try {
			// Any exception from loading or parsing is caught and dropped, leaving the list as far
			// as it had been filled and filtered.
			redeemItemList.addAll(db.getRedeemItemListForNormalGiftType());
			
			
			String ttl_mechanic_points=app.getTechnicianPoints();
			int mechanicOriginalPoints=0;
			if(ttl_mechanic_points!=null && ttl_mechanic_points.length()>0){
				mechanicOriginalPoints=Integer.parseInt(ttl_mechanic_points);
			}
			// drop items that cost more than the redeemable points
			List<RedeemItemsDao> tempList=new ArrayList<RedeemItemsDao>();
			// The loop walks a copy because removing from redeemItemList while indexing it would
			// skip entries. Example: items costing 100, 500 and 1200 with a cap of 987 leave only
			// the first two.
			tempList.addAll(redeemItemList);
			for(int i=0;i<tempList.size();i++){
				mechanicEightyPercentPoints=(mechanicOriginalPoints*80)/100;
				if(mechanicEightyPercentPoints<Integer.parseInt(tempList.get(i).getRedeemItmPoints())){
					redeemItemList.remove(tempList.get(i));
				}
			}
		} catch (Exception e) {
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if(pd!=null)
		if (pd.isShowing()) {
			try{
				pd.dismiss();
			}catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		
		// An empty list means no item fits the cap.
		if(redeemItemList.size()>0){
			LinearLayout parent_Layout=null;
			for(int i=0;i<redeemItemList.size();i++){
				
					mItemName=redeemItemList.get(i);
					parent_Layout=new LinearLayout(getBaseContext());
					parent_Layout.setOrientation(LinearLayout.HORIZONTAL);
					parent_Layout.setLayoutParams(params);
					parent_Layout.setGravity(Gravity.CENTER);
				
					labelRedeemItem=new TextView(getBaseContext());
					labelRedeemItem.setPadding(5, 5, 5, 5);
					// The label shows the item name with its unit points in brackets on a second
					// line.
					labelRedeemItem.setText(mItemName.getRedeemItmName()+"\n("+mItemName.getRedeemItmPoints()+")");
					labelRedeemItem.setTextColor(getApplicationContext().getResources().getColor(R.color.txt_color));
					labelRedeemItem.setTextSize(16);
					labelRedeemItem.setLayoutParams(innerLayoutParams);
					
					valRedeemItem=new EditText(getBaseContext());
					// recalculates the points of the row whose quantity changed
					valRedeemItem.addTextChangedListener(new TextWatcher() {
					    
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							
					    }
					    
						public void beforeTextChanged(CharSequence s, int start,int count, int after) {
							
					    }
					   
						// Finds the changed row by comparing the hash code of each field's text
						// with the edited text. Empty text resets the row points to 0. Otherwise
						// the quantity times the unit points is computed in long, and text too
						// large for an int is treated as Integer.MAX_VALUE so that it always
						// exceeds the cap. Example: with a cap of 987, 2 x 400 shows 800, while 3
						// x 400 = 1200 shows 0 and a dialog.
						public void afterTextChanged(Editable s)
					    {
							for(int i=0;i<editTextValueList.size();i++){  
								if(editTextValueList.get(i).getText().hashCode() == s.hashCode()) {
					    
						    		if(editTextValueList.get(i).getText()!= null && !editTextValueList.get(i).getText().toString().equals("")){				    	
						    			int enteredQty;
						    				try{
						    					enteredQty=Integer.parseInt(editTextValueList.get(i).getText().toString());
						    				}catch(NumberFormatException nfe){
						    					enteredQty=Integer.MAX_VALUE;
						    				}
					    			
						    			// The check here covers only this row; the sum across all
						    			// rows is checked by the save handler.
						    			long pointsOriginal=(long)enteredQty*Integer.parseInt(redeemItemList.get(i).getRedeemItmPoints());
										if(mechanicEightyPercentPoints<pointsOriginal){
											txtRedeemItemPoints.get(i).setText("0");
											try {
												AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RedeemItemPointsTakeOrder.this);
												alertDialogBuilder.setTitle("Message");
												alertDialogBuilder.setMessage("You can only redeem max 80 % of your available points" +
														"\n\n\nItem Name :"+redeemItemList.get(i).getRedeemItmName() +
														"\n\nTotal available Points="+pointsOriginal+"\n\nYou can redeem upto="+mechanicEightyPercentPoints);
												alertDialogBuilder.setCancelable(false);
												final int k=i;
												alertDialogBuilder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														dialog.cancel();
														// Clearing the field fires this watcher again with
														// empty text, which keeps the row points at 0.
														txtRedeemItemPoints.get(k).setText("0");
														editTextValueList.get(k).setText("");
														
													}
												});
												AlertDialog alertDialog = alertDialogBuilder.create();
												alertDialog.show();
											} catch (Exception e) {
												e.printStackTrace();
												Log.printStackTrack(e);
											}
										}else{			
											txtRedeemItemPoints.get(i).setText(String.valueOf(pointsOriginal));
										}
									}else{
						    		txtRedeemItemPoints.get(i).setText("0");
						    		}
								}
					    	}
					    }
					});
					
					// Field ids run from 0 up, matching the row index.
					valRedeemItem.setId(i);
					valRedeemItem.setId(i);
					valRedeemItem.setInputType(InputType.TYPE_CLASS_NUMBER);
				 
					if(i==0){
						// The first row's quantity field gets the initial focus.
						valRedeemItem.requestFocus(i);
					}
					valRedeemItem.setPadding(10, 5, 5, 5);
					valRedeemItem.setLayoutParams(innerLayoutParams);
					
					//colon separator
					colon=new TextView(getBaseContext());
					colon.setPadding(5, 5, 5, 5);
					colon.setGravity(Gravity.CENTER_VERTICAL);
					colon.setTextColor(getApplicationContext().getResources().getColor(R.color.txt_color));
					colon.setText(getResources().getString(R.string.colon));
					colon.setLayoutParams(colonParams);
					
					labelRedeemItemPoints=new TextView(getBaseContext());
					labelRedeemItemPoints.setPadding(5, 5, 5, 5);
					labelRedeemItemPoints.setTextColor(getApplicationContext().getResources().getColor(R.color.txt_color));
					labelRedeemItemPoints.setLayoutParams(ttlPointsParams);
					labelRedeemItemPoints.setGravity(Gravity.CENTER);
					labelRedeemItemPoints.setText("0");
					// Added at the same index as the item, which keeps the three lists parallel.
					editTextValueList.add(valRedeemItem);
					txtRedeemItemPoints.add(labelRedeemItemPoints);
					
					parent_Layout.addView(labelRedeemItem);
					parent_Layout.addView(colon);
					parent_Layout.addView(valRedeemItem);
					parent_Layout.addView(labelRedeemItemPoints);
					inner_main_Layout.addView(parent_Layout);
					innerLayoutParams.setMargins(5, 5, 15, 5);
			}
			
			// The filled container is attached only once, after every row is built.
			main_Layout.addView(inner_main_Layout);
		} else {
			showErrorDialog();
		}
		super.onPostExecute(result);
	}
	
}
 
 /**
  * The dialog cannot be cancelled; its only button closes the screen.
  */
 void showErrorDialog(){
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RedeemItemPointsTakeOrder.this);
			
			alertDialogBuilder.setTitle("Message");
			alertDialogBuilder.setMessage("You do not have enough points to Redeem");
			alertDialogBuilder.setCancelable(false);
			
			alertDialogBuilder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					RedeemItemPointsTakeOrder.this.finish();
				}
			});
			
			AlertDialog alertDialog = alertDialogBuilder.create();
			
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		}
 
}
