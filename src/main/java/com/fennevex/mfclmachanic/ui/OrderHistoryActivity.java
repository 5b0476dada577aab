/*
 * Lists a retailer's order history in a grid and opens a detail screen for the tapped entry. On
 * creation the redeem-history sync runs at once; when it succeeds,
 * FetchOrderHistoryListByRetailerId reads the list from the local database into mOrderHistoryList
 * and binds it to the grid. The sync button runs SyncOrderHistory, which reloads the list the same
 * way after a non-null result. Grid items exist only once a fetch has bound the adapter, so the
 * click handler can index mOrderHistoryList by position. Both sync tasks share the activity's pd
 * field for their progress dialog.
 */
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.adapter.OrderHistoryListAdatper;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ItemBean;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.SyncManager;

import java.util.List;

/*
 * this activity used to show
 * all retailer order and No order history list and according 
 * to their type data load into the another screen
 * 
 */
public class OrderHistoryActivity extends Activity {

	/**
	 * Filled on a background thread by FetchOrderHistoryListByRetailerId and read by the click
	 * handler using the grid position, so its order must match the adapter's rows.
	 */
	List<OrderHistoryDAO> mOrderHistoryList = null;
	GridView gridview;
	/**
	 * Row layout handed to OrderHistoryListAdatper when the list is bound.
	 */
	int resource;
	/**
	 * Values compared against getOrderType(): "Yes" and "Adhoc" open the order detail screen, and
	 * any other value opens the no-order screen.
	 */
	public static final String TYPE_ORDER = "Yes";
	public static final String TYPE_NO_ORDER = "No";
	public static final String TYPE_ADHOC_ORDER = "Adhoc";
	String retailerId = null;
	SoloApplication app;
	Button btnSyncOrderHistory;
	/**
	 * Progress dialog shared by SyncOrderHistory and SyncRedeemHistory; each onPreExecute replaces
	 * it, so it refers to the dialog created last, while the fetch task keeps its own.
	 */
	ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();
		retailerId = app.getRetailerId();
		int screenLayout = getResources().getConfiguration().screenLayout;
		// Every size uses the same layout, and only orientation and column count differ: small and
		// normal screens get portrait with one column, while large and any other size get
		// landscape with two.
		switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
			break;
		default:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
		}

		resource = R.layout.order_history_list_item;

		btnSyncOrderHistory = (Button) findViewById(R.id.order_history_btnSync);

		// Manual refresh that downloads this retailer's order history and reloads the grid after a
		// non-null result.
		btnSyncOrderHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				new SyncOrderHistory().execute();

			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View v,
					int position, long id) {

				if (mOrderHistoryList.get(position).getOrderType()
						.equals(OrderHistoryActivity.TYPE_ORDER)
						|| mOrderHistoryList.get(position).getOrderType()
						.equals(OrderHistoryActivity.TYPE_ADHOC_ORDER)) {
					// move Screen and data populate

					Intent intent = new Intent(OrderHistoryActivity.this,
							OrderDetailsHistoryActivity.class);
					intent.putExtra("order_id", mOrderHistoryList
							.get(position).getServerOrderId());
					intent.putExtra("distributor_name", mOrderHistoryList
							.get(position).getDistributorName());

					// The discount id decides the totals: null sends "0.0" totals and empty scheme
					// fields, an empty string sends the invoice amount as both totals, and any
					// other value fills every scheme field.
					if (mOrderHistoryList.get(position).getDiscountId() != null) {
						if (!mOrderHistoryList.get(position).getDiscountId()
								.equals("")) {
							double tempNetPrice = 0.0;
							// Net price adds the discount back onto the invoice amount, so an
							// invoice of 90 with a discount of 10 gives net "100.0" while grand
							// stays 90; with no discount amount, net equals the invoice amount.
							if (mOrderHistoryList.get(position).getAccDisAmt() != null
									&& !mOrderHistoryList.get(position)
											.getAccDisAmt().toString()
											.equals("")) {

								tempNetPrice = Double
										.parseDouble(mOrderHistoryList.get(
												position)
												.getAcctotalInvoiceAmt()
												.toString())
										+ Double.parseDouble(mOrderHistoryList
												.get(position).getAccDisAmt()
												.toString());
							} else {
								tempNetPrice = Double.parseDouble(mOrderHistoryList
										.get(position).getAcctotalInvoiceAmt()
										.toString());
							}
							intent.putExtra("net_total_price",
									String.valueOf(tempNetPrice));
							intent.putExtra("grand_total_price",
									mOrderHistoryList.get(position)
											.getAcctotalInvoiceAmt());
							intent.putExtra("scheme_total_price",
									mOrderHistoryList.get(position)
											.getAccDisAmt());
							intent.putExtra("scheme_item_quantity",
									mOrderHistoryList.get(position)
											.getAccFreeItmQty());
							intent.putExtra("scheme_type",
									mOrderHistoryList.get(position)
											.getAccDisType());
							intent.putExtra("scheme_percentage",
									mOrderHistoryList.get(position)
											.getAccDisPer());
							DBManager dbManager;
							dbManager = app.getDbManager();

							ItemBean bean = null;

							// The free item's name and code come from the local item table; a
							// blank id or a null lookup result leaves both extras empty.
							if (mOrderHistoryList.get(position)
									.getAccFreeItmId() != null
									&& !mOrderHistoryList.get(position)
											.getAccFreeItmId().equals("")) {

								bean = dbManager
										.getItemListByItemId(mOrderHistoryList
												.get(position).getAccFreeItmId()
												.toString());
							}

							if (bean != null) {
								intent.putExtra("scheme_item_name",
										bean.getName());
								intent.putExtra("scheme_item_code",
										bean.getCode());
							} else {
								intent.putExtra("scheme_item_name", "");
								intent.putExtra("scheme_item_code", "");
							}

						} else {
							intent.putExtra("net_total_price",
									mOrderHistoryList.get(position)
											.getAcctotalInvoiceAmt());
							intent.putExtra("grand_total_price",
									mOrderHistoryList.get(position)
											.getAcctotalInvoiceAmt());
							intent.putExtra("scheme_total_price", "");
							intent.putExtra("scheme_item_quantity", "");
							intent.putExtra("scheme_type", "");
							intent.putExtra("scheme_percentage", "");
							intent.putExtra("scheme_item_name", "");
							intent.putExtra("scheme_item_code", "");
						}
					} else {
						intent.putExtra("net_total_price", "0.0");
						intent.putExtra("grand_total_price", "0.0");
						intent.putExtra("scheme_total_price", "");
						intent.putExtra("scheme_item_quantity", "");
						intent.putExtra("scheme_type", "");
						intent.putExtra("scheme_percentage", "");
						intent.putExtra("scheme_item_name", "");
						intent.putExtra("scheme_item_code", "");
					}

					startActivity(intent);
				} else {

					// move Screen and data populate

					Intent intent = new Intent(OrderHistoryActivity.this,
							NoOrderHistory.class);
					// No-order entries pass only their comments and reason text to the next
					// screen.
					intent.putExtra("comments", mOrderHistoryList
							.get(position).getComments().toString());
					intent.putExtra("reason", mOrderHistoryList.get(position)
							.getTagValue().toString());
					startActivity(intent);

				}

			}
		});
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rel_order_history_activity);
		relativeLayout.setBackgroundColor(getResources()
				.getColor(R.color.bg_color));
		// The grid stays empty until a sync finishes and starts the fetch.
		new SyncRedeemHistory().execute();

	}

	@Override
	public void onBackPressed() {
		// Sets the flag RouteRetailer reads and, when RouteRetailer.isScreenIsLarge is false and
		// that screen exists, shows its retailer detail scroll again before leaving; the
		// empty-list dialog repeats these steps before finish().
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if (!RouteRetailer.isScreenIsLarge && null != RouteRetailer.getInstance()) {
			RouteRetailer.getInstance().getScroll_retailer_detail()
					.setVisibility(View.VISIBLE);
		}

		super.onBackPressed();
	}

	/**
	 * Reads the order history from the local database off the UI thread, then binds it on the UI
	 * thread or shows a dialog that closes the activity when the list is empty.
	 */
	class FetchOrderHistoryListByRetailerId extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(OrderHistoryActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager dbManger = app.getDbManager();
			mOrderHistoryList = dbManger.getOrderHistoryListByRetailerId(
					app.getSalesmanId(), app.getSalesmanId());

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
			// A null or empty result shows a non-cancelable "No data available" dialog whose OK
			// leaves the screen through finish().
			if (mOrderHistoryList != null && mOrderHistoryList.size() != 0) {
				gridview.setAdapter(new OrderHistoryListAdatper(
						OrderHistoryActivity.this, resource, mOrderHistoryList));
			} else {

				AlertDialog.Builder dialog = new AlertDialog.Builder(
						OrderHistoryActivity.this);
				dialog.setTitle("Message");

				dialog.setMessage("No data available");
				dialog.setCancelable(false);
				dialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
								if (!RouteRetailer.isScreenIsLarge  && null != RouteRetailer.getInstance()) {
									RouteRetailer.getInstance()
											.getScroll_retailer_detail()
											.setVisibility(View.VISIBLE);
								}
								finish();

							}
						});
				AlertDialog customDialog = dialog.create();
				customDialog.show();
				customDialog.setCancelable(false);
				customDialog.setCanceledOnTouchOutside(false);
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Downloads this retailer's order history through SyncManager; any exception becomes a null
	 * result, which is the only failure case onPostExecute checks.
	 */
	class SyncOrderHistory extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(OrderHistoryActivity.this);
			pd.setTitle("Please wait...");
			pd.setMessage("Downloading Order History...");
			pd.show();
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			try {

				return SyncManager.getInstance()
						.syncOrderHistoryTableRetailerWise(
								app.getRetailerId());

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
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
					Log.printStackTrack(e);
				}
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					OrderHistoryActivity.this);

			AlertDialog alert_box = builder.create();

			// Any non-null code counts as success here, so the grid is reloaded from the database
			// while the success dialog is showing.
			if (result == null) {
				alert_box.setTitle("Error... Please try again later");
				alert_box
						.setMessage("Problem occured while download retailer order summary ...");
			} else {
				alert_box.setTitle("Success..");
				alert_box
						.setMessage("Order Summary Downloaded from server successfully");

				new OrderHistoryActivity.FetchOrderHistoryListByRetailerId()
						.execute();
			}

			alert_box.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			alert_box.show();

			super.onPostExecute(result);
		}

	}

	/**
	 * Runs once from onCreate to sync monthly order history, and its result decides whether the
	 * screen loads, redirects to ErrorScreen or closes.
	 */
	class SyncRedeemHistory extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(OrderHistoryActivity.this);
			pd.setTitle("Please wait...");
			pd.setMessage("Downloading Redeem History...");
			// The dialog cannot be cancelled, so the user waits for the startup sync instead of
			// reaching the empty grid.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			try {

				return SyncManager.getInstance()
						.syncOrderHistoryMonthlyWise();

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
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
					Log.printStackTrack(e);
				}
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					OrderHistoryActivity.this);

			AlertDialog alert_box = builder.create();

			// A null result comes from the exception caught in doInBackground; this dialog closes
			// the activity on OK and cannot be dismissed any other way.
			if (result == null) {
				alert_box.setTitle("Redeem History Sync Failed");
				alert_box.setMessage("No Internet Connection ...");

				alert_box.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();

							}
						});
				alert_box.setCancelable(false);
				alert_box.show();
			} else if (result.intValue() == 1004
					|| result.intValue() == 1001) {
				// session expired or request failed
				Intent intent = new Intent(OrderHistoryActivity.this,
						ErrorScreen.class);
				// ErrorScreen receives a title, description, saved code "102" and button text, and
				// this activity finishes so that back does not return to it.
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();

			} else {
				// Every other non-null code loads the grid from the database.
				new OrderHistoryActivity.FetchOrderHistoryListByRetailerId()
						.execute();
			}

			super.onPostExecute(result);
		}

	}

}
