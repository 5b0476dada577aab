/*
 * Shows the line items of one past order. onCreate reads the order totals, scheme details and
 * distributor name from the launching Intent, fills the header views, then starts
 * FetchOrderDetailsHistoryListByOrderId. That task queries DBManager off the main thread for the
 * order's detail rows and combo-discount rows, storing them in fields. Back on the main thread it
 * closes the progress dialog and attaches orderBaseAdapter, which reads the detail list field
 * directly for every row, so the adapter must not exist before the task has filled it.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;

import java.util.List;

public class OrderDetailsHistoryActivity extends Activity { 

	/**
	 * Header views, looked up once in onCreate and filled only there.
	 */
	TextView txtDistributorName, txtNetTotalPrice, txtGrandTotalPrice, txtSchemeTotalPrice, txtFreeItemName, txtFreeItemCode, txtFreeItemQuantity;
	
	/**
	 * Status codes as stored on each detail row; getView compares each row's getStatus() against
	 * these.
	 */
	public static final String ORDER_STATUS_NEW = "1";
	public static final String ORDER_STATUS_ACCEPTED = "2";
	public static final String ORDER_STATUS_REJECTED = "3";
	
	/**
	 * Scheme type codes from the Intent; they choose what txtFreeItemName shows in onCreate.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";
	
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	
	public static final String SHOW_ORDER_STATUS_NEW = "New";
	public static final String SHOW_ORDER_STATUS_ACCEPTED = "Accepted";
	public static final String SHOW_ORDER_STATUS_REJECTED = "REJECTED";
	
	public static final String SHOW_ITEM_COLOR_NO_COLOR = "No Color";
	public static final String SHOW_ITEM_COLOR_ASSORTED = "Assorted";

	
	/**
	 * Intent extra keys the launching screen supplies; the order id selects the database rows, and
	 * the three price extras must parse as doubles.
	 */
	public static final String KEY_ORDER_ID = "order_id";
	public static final String KEY_NET_TOTAL_PRICE = "net_total_price";
	public static final String KEY_GRAND_TOTAL_PRICE = "grand_total_price";
	public static final String KEY_SCHEME_TOTAL_PRICE = "scheme_total_price";
	public static final String KEY_SCHEME_ITEM_NAME = "scheme_item_name";
	public static final String KEY_SCHEME_ITEM_CODE = "scheme_item_code";
	public static final String KEY_SCHEME_ITEM_QUANTITY = "scheme_item_quantity";
	public static final String KEY_SCHEME_TYPE = "scheme_type";
	public static final String KEY_SCHEME_PERCENTAGE = "scheme_percentage";
	public static final String KEY_DISTRIBUTOR_NAME = "distributor_name";
	
	/**
	 * Null until doInBackground assigns them, so nothing may read them before the task completes.
	 */
	List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = null;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = null;
	
	
	String serverOrderId  = null;
	ListView listview;
	ProgressDialog pd;
	ScrollView scrollView;
	/**
	 * Row layout the adapter inflates; set in onCreate before any row can be built.
	 */
	int resource;
	SoloApplication app;
	
	/**
	 * getStringExtra overwrites most of these empty defaults with null when an extra is absent;
	 * only distributorName keeps its default in that case.
	 */
	String distributorName = "", netTotalPrice = "", grandTotalPrice = "", schemeTotalPrice = "", freeItemName = "", freeItemCode = "", freeItemQuantity = "",
			schemeType = "", schemePercentage = "";
	private String check = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (SoloApplication)getApplication();
        Intent intent = getIntent();
		if(intent != null){
			serverOrderId = intent.getStringExtra(KEY_ORDER_ID);
			netTotalPrice = intent.getStringExtra(KEY_NET_TOTAL_PRICE);
			grandTotalPrice = intent.getStringExtra(KEY_GRAND_TOTAL_PRICE);
			schemeTotalPrice = intent.getStringExtra(KEY_SCHEME_TOTAL_PRICE);
			freeItemName = intent.getStringExtra(KEY_SCHEME_ITEM_NAME);
			freeItemCode = intent.getStringExtra(KEY_SCHEME_ITEM_CODE);
			freeItemQuantity = intent.getStringExtra(KEY_SCHEME_ITEM_QUANTITY);
			schemeType = intent.getStringExtra(KEY_SCHEME_TYPE);
			schemePercentage = intent.getStringExtra(KEY_SCHEME_PERCENTAGE);
			String name = intent.getStringExtra(KEY_DISTRIBUTOR_NAME);
			// Guarding keeps distributorName non-null, so the equals("") check further down cannot
			// throw.
			if(name != null)
				distributorName = name;
		}
		// Masking screenLayout keeps only the size bits; every branch sets the same layout and
		// differs only in orientation: large and any unlisted size get landscape, normal and small
		// get portrait.
		int screenSize = this.getResources().getConfiguration().screenLayout &
		Configuration.SCREENLAYOUT_SIZE_MASK;
		

		switch(screenSize) {
		    case Configuration.SCREENLAYOUT_SIZE_LARGE:
		    	setContentView(R.layout.order_details_history_list);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    break;
		    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		    	setContentView(R.layout.order_details_history_list);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    break;
		    case Configuration.SCREENLAYOUT_SIZE_SMALL:
		    	setContentView(R.layout.order_details_history_list);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    break;
		    default:
		    	setContentView(R.layout.order_details_history_list);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    break;
		}
		resource = R.layout.order_details_history_list_item;
		listview = (ListView) findViewById(R.id.order_details_history_list_large);
		txtDistributorName = (TextView) findViewById(R.id.order_details_history_distributor_name);
		txtNetTotalPrice = (TextView) findViewById(R.id.order_details_history_net_total_price);
		txtGrandTotalPrice = (TextView) findViewById(R.id.order_details_history_grand_total);
		txtFreeItemName = (TextView) findViewById(R.id.order_details_history_invoice_scheme_item_name);
		txtFreeItemCode = (TextView) findViewById(R.id.order_details_history_invoice_scheme_item_code);
		txtFreeItemQuantity = (TextView) findViewById(R.id.order_details_history_invoice_scheme_item_quantity);
		txtSchemeTotalPrice = (TextView) findViewById(R.id.order_details_history_total_scheme_price);
		
		// Any non-empty scheme type formats all three totals to two decimals, e.g. "1234.5"
		// becomes "1234.50" in a dot-decimal locale; a missing extra makes parseDouble throw.
		if(schemeType != null && !schemeType.equals("")){
			txtNetTotalPrice.setText(String.format("%.2f", (Double.parseDouble(netTotalPrice))));
			txtSchemeTotalPrice.setText(String.format("%.2f", (Double.parseDouble(schemeTotalPrice))));
			txtGrandTotalPrice.setText(String.format("%.2f", (Double.parseDouble(grandTotalPrice))));
			// Percentage schemes show the raw percentage extra, e.g. "10" gives "10% Off"; cash
			// schemes reuse the scheme total as the amount off.
			if(schemeType.equals(DISCOUNT_TYPE_PERCENTAGE))
				txtFreeItemName.setText(schemePercentage+"% Off");
			else if(schemeType.equals(DISCOUNT_TYPE_CASH))
				txtFreeItemName.setText("Rs. "+String.format("%.2f", Double.parseDouble(schemeTotalPrice))+" Off");
			else if(schemeType.equals(DISCOUNT_TYPE_FOC)){
				// Free-of-charge schemes fill the name, code and quantity views; the other two
				// types leave code and quantity untouched.
				txtFreeItemName.setText(freeItemName);
				txtFreeItemCode.setText(freeItemCode);
				txtFreeItemQuantity.setText(freeItemQuantity);
			}
		}else{
			txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalPrice)));
			// Without a scheme the scheme total shows "-" and its extra is never parsed.
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(grandTotalPrice)));
		}
		// An empty name leaves whatever text the layout gives this view.
		if(!distributorName.equals("")){
			txtDistributorName.setText(distributorName);
		}
		// Row clicks are consumed without any action.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
			}
		});
		
		RelativeLayout relback = (RelativeLayout) findViewById(R.id.rel_order_detail_history);
		relback.setBackgroundColor (getResources().getColor(R.color.bg_color));
		// Started last so that all views, including listview, exist when onPostExecute attaches
		// the adapter.
		new FetchOrderDetailsHistoryListByOrderId().execute();
    }
    

    /**
     * Reads mOrderDetailsHistoryList of the enclosing activity at call time rather than holding
     * its own copy; getItem returns null and getItemId returns 0 for every position.
     */
    public class orderBaseAdapter extends BaseAdapter {

    	@Override
    	public int getCount() {
    		// Safe to dereference only because onPostExecute creates this adapter after confirming
    		// the list is non-null and non-empty.
    		return mOrderDetailsHistoryList.size();
    	}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

    	@Override
    	public View getView(int position, View view, ViewGroup parent) {
    		ViewHolder holder;
            //Table Row binding
    		if (view == null) {
    			holder = new ViewHolder();
    			LayoutInflater inflater = getLayoutInflater();
    			view = inflater.inflate(resource, parent, false);    
    			LinearLayout lin_order_details_history_list_item = (LinearLayout)view.findViewById(R.id.lin_order_details_history_list_item);
    			// The gradient is set only at inflation because recycled rows keep it.
    			lin_order_details_history_list_item.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_bg));
    			holder.llRoot = (LinearLayout) view.findViewById(R.id.order_details_history_root);
    			holder.txtItemName = (TextView) view.findViewById(R.id.order_details_history_item_name);
    			holder.txtItemCode = (TextView) view.findViewById(R.id.order_details_history_item_code);
    			holder.txtItemColor = (TextView) view.findViewById(R.id.order_details_history_item_color);
    			holder.txtItemPrice = (TextView) view.findViewById(R.id.order_details_history_item_price);
    			holder.txtItemQuantity = (TextView) view.findViewById(R.id.order_details_history_item_quantity);
    			holder.txtItemQuantityAccepted = (TextView) view.findViewById(R.id.order_details_history_item_quantity_accepted);
    			holder.txtItemTotal = (TextView) view.findViewById(R.id.order_details_history_item_total);
    			holder.txtItemStatus = (TextView) view.findViewById(R.id.order_details_history_item_status);
    			holder.txtComboSchemes = (TextView) view.findViewById(R.id.order_details_history_combo_txt);
    			view.setTag(holder);
    		}
    		else {
    			holder = (ViewHolder) view.getTag();
    		}
    		// Hidden on every bind, so a recycled row never shows combo text.
    		holder.txtComboSchemes.setVisibility(View.GONE);

    		if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_NEW)){
    		}else if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_ACCEPTED)){
    		}else if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_REJECTED)){
    		}
    		holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
    		holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
    		
    		holder.txtItemPrice.setText(mOrderDetailsHistoryList.get(position).getPriceValue());
    		holder.txtItemQuantity.setText(mOrderDetailsHistoryList.get(position).getQuantity());
    		// The text view above already shows the empty price; the item itself is then changed
    		// to "0" so Double.valueOf below does not throw. Quantity has no such guard and must
    		// parse as a number.
    		if(mOrderDetailsHistoryList.get(position).getPriceValue().equals(""))
    			mOrderDetailsHistoryList.get(position).setPriceValue("0");
    		// Example: price "12.5" and quantity "4" give 50.0, shown as "50.0" because
    		// String.valueOf adds no two-decimal formatting; an empty price gives "0.0".
    		Double total = Double.valueOf(mOrderDetailsHistoryList.get(position).getPriceValue()) * Double.valueOf(mOrderDetailsHistoryList.get(position).getQuantity());
    		holder.txtItemTotal.setText(String.valueOf(total));
    		return view;
    	}
    	class ViewHolder {
    		public LinearLayout llRoot;
    		public TextView txtItemCode, txtItemName, txtItemPrice, txtItemQuantity, txtItemTotal, txtComboSchemes, txtItemStatus,
    		txtItemQuantityAccepted, txtItemColor;
    	}
    }
    
    /**
     * Takes no parameters in practice; onCreate calls execute() with none and the order id comes
     * from serverOrderId.
     */
    class FetchOrderDetailsHistoryListByOrderId extends AsyncTask<String, Void, Void> {

    	@Override
    	protected void onPreExecute() {
    		// A new dialog is created each run and stored in pd so onPostExecute can close it.
    		pd = new ProgressDialog(OrderDetailsHistoryActivity.this);
    		pd.setMessage("Please wait...");

    		pd.show();
    		super.onPreExecute();
    	}

    	@Override
    	protected Void doInBackground(String... params) {
    		DBManager dbManager = app.getDbManager();
    		// Both queries run on the background thread keyed by the same order id; AsyncTask runs
    		// onPostExecute on the main thread only after this returns, so the fields are set by
    		// then.
    		mOrderDetailsHistoryList = dbManager.getOrderDetailsHistoryListByOrderId(serverOrderId);
    		mOrderComboDiscountHistoryList = dbManager.getOrderComboDiscountHistoryListByOrderId(serverOrderId);
    		return null;
    	}

    	@Override
    	protected void onPostExecute(Void result) {
    		// Dismiss failures are caught and logged both to standard error and through the app
    		// Log.
    		if (pd != null && pd.isShowing()) {
    			try {
    				pd.dismiss();
    			} catch (Exception e) {
    				e.printStackTrace();
    				Log.printStackTrack(e);
    			}
    		}
    		// A null or empty result attaches no adapter, so the list stays blank.
    		if(mOrderDetailsHistoryList != null && mOrderDetailsHistoryList.size() != 0) {
    			listview.setAdapter(new orderBaseAdapter());
    		}
    		super.onPostExecute(result);
    	}
    }
    
}
