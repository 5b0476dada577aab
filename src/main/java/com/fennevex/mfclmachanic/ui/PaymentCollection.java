package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ChequeImageBean;
import com.fennevex.mfclmachanic.dao.PaymentCollectionBean;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.Upload;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Payment collected from the selected retailer: cash counted by denomination, or a cheque with its
 * bank, number, amount and photo. The payment row (pay_table) and the cheque photo
 * (img_cheque_table, type "7", linked by the local payment id) are sent by the Upload service:
 * sendPaymentCollectionAndGetResponse, then sendChequeImageAndGetResponse once the payment has its
 * server id.
 */
public class PaymentCollection extends Activity {

	private static final String TAG = "Payment Collection";
	static final int CAMERA_PIC_CHEQUE = 104;
	static final String PAY_TYPE_CASH = "Cash";
	static final String PAY_TYPE_CHEQUE = "Cheque";
	// Image type the sync links to the payment's server id.
	static final String IMAGE_TYPE_CHEQUE = "7";

	SoloApplication app;
	LinearLayout mainLayout, cashLayout, chequeLayout;
	RadioGroup radioType;
	EditText edThousand, edFiveHundred, edHundred, edFifty, edTwenty, edTen, edFive, edTwo, edOne;
	EditText edBank, edChequeNo, edAmount;
	Button btnTakePhoto, btnSubmit;
	String img_str_base64 = null;
	boolean isCheque = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.payment_collection);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.payment_collection);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		app = (SoloApplication) getApplication();

		mainLayout = (LinearLayout) findViewById(R.id.payment_main_layout);
		cashLayout = (LinearLayout) findViewById(R.id.payment_cash_layout);
		chequeLayout = (LinearLayout) findViewById(R.id.payment_cheque_layout);
		radioType = (RadioGroup) findViewById(R.id.payment_radio_type);
		edThousand = (EditText) findViewById(R.id.payment_ed_thousand);
		edFiveHundred = (EditText) findViewById(R.id.payment_ed_five_hundred);
		edHundred = (EditText) findViewById(R.id.payment_ed_hundred);
		edFifty = (EditText) findViewById(R.id.payment_ed_fifty);
		edTwenty = (EditText) findViewById(R.id.payment_ed_twenty);
		edTen = (EditText) findViewById(R.id.payment_ed_ten);
		edFive = (EditText) findViewById(R.id.payment_ed_five);
		edTwo = (EditText) findViewById(R.id.payment_ed_two);
		edOne = (EditText) findViewById(R.id.payment_ed_one);
		edBank = (EditText) findViewById(R.id.payment_ed_bank);
		edChequeNo = (EditText) findViewById(R.id.payment_ed_cheque_no);
		edAmount = (EditText) findViewById(R.id.payment_ed_amount);
		btnTakePhoto = (Button) findViewById(R.id.payment_btn_take_photo);
		btnSubmit = (Button) findViewById(R.id.payment_btn_submit);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		radioType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				isCheque = (checkedId == R.id.payment_radio_cheque);
				cashLayout.setVisibility(isCheque ? View.GONE : View.VISIBLE);
				chequeLayout.setVisibility(isCheque ? View.VISIBLE : View.GONE);
			}
		});

		btnTakePhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PaymentCollection.this, CameraActivity.class);
				intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
				startActivityForResult(intent, CAMERA_PIC_CHEQUE);
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCheque) {
					if (edBank.getText().toString().trim().length() == 0
							|| edChequeNo.getText().toString().trim().length() == 0
							|| edAmount.getText().toString().trim().length() == 0) {
						Toast.makeText(PaymentCollection.this, "Please enter bank name, cheque number and amount", Toast.LENGTH_LONG).show();
						return;
					}
				} else if (getCashTotal() <= 0) {
					Toast.makeText(PaymentCollection.this, "Please enter the cash collected", Toast.LENGTH_LONG).show();
					return;
				}
				btnSubmit.setEnabled(false);
				new SavePayment().execute();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_PIC_CHEQUE && resultCode == 1 && data != null && data.getExtras() != null) {
			try {
				img_str_base64 = Base64.encodeToString((byte[]) data.getExtras().get("data"), Base64.DEFAULT);
				btnTakePhoto.setBackgroundResource(R.drawable.button_gradient_pressed);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
	}

	/** An empty box counts as "0". */
	String count(EditText ed) {
		String s = ed.getText().toString().trim();
		return s.length() == 0 ? "0" : s;
	}

	long getCashTotal() {
		try {
			return 1000L * Long.parseLong(count(edThousand)) + 500L * Long.parseLong(count(edFiveHundred))
					+ 100L * Long.parseLong(count(edHundred)) + 50L * Long.parseLong(count(edFifty))
					+ 20L * Long.parseLong(count(edTwenty)) + 10L * Long.parseLong(count(edTen))
					+ 5L * Long.parseLong(count(edFive)) + 2L * Long.parseLong(count(edTwo))
					+ Long.parseLong(count(edOne));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	class SavePayment extends AsyncTask<Void, Void, Long> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(PaymentCollection.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... params) {
			try {
				return insertIntoPaymentCollectionTable();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				return -1L;
			}
		}

		@Override
		protected void onPostExecute(Long result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result > 0) {
				startService(new Intent(PaymentCollection.this, Upload.class));
				showMessage("Payment is successfully saved", "10001");
			} else {
				showMessage("Payment is not saved successfully\nPlease try again...", "");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Returns the payment row id, or -1 when it was not stored. The cheque photo is stored only
	 * for a cheque with a photo taken.
	 */
	long insertIntoPaymentCollectionTable() {
		DBManager dbManager = app.getDbManager();
		String retailerId = app.getRetailerId();
		Date now = new Date();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
		String time = new SimpleDateFormat("HH:mm").format(now);

		PaymentCollectionBean bean = new PaymentCollectionBean();
		if ("approved".equals(app.getDistributorApproved()))
			bean.setPayRetailerId(retailerId);
		else
			bean.setPayRetailerId(dbManager.getServerRetailerIdByRetailerId(retailerId));
		bean.setPaySalesmanId(app.getSalesmanId());
		bean.setPayDate(date);
		bean.setPayTime(time);
		if (isCheque) {
			bean.setPayType(PAY_TYPE_CHEQUE);
			bean.setPayBankName(edBank.getText().toString().trim());
			bean.setPayChequeNo(edChequeNo.getText().toString().trim());
			bean.setPayChequeAmount(edAmount.getText().toString().trim());
			bean.setPayThousand("0");
			bean.setPayFiveHundred("0");
			bean.setPayHundred("0");
			bean.setPayFifty("0");
			bean.setPayTwenty("0");
			bean.setPayTen("0");
			bean.setPayFive("0");
			bean.setPayTwo("0");
			bean.setPayOne("0");
		} else {
			bean.setPayType(PAY_TYPE_CASH);
			bean.setPayBankName("");
			bean.setPayChequeNo("");
			// The amount of a cash payment is the total of its denominations.
			bean.setPayChequeAmount(String.valueOf(getCashTotal()));
			bean.setPayThousand(count(edThousand));
			bean.setPayFiveHundred(count(edFiveHundred));
			bean.setPayHundred(count(edHundred));
			bean.setPayFifty(count(edFifty));
			bean.setPayTwenty(count(edTwenty));
			bean.setPayTen(count(edTen));
			bean.setPayFive(count(edFive));
			bean.setPayTwo(count(edTwo));
			bean.setPayOne(count(edOne));
		}

		long paymentRowId = dbManager.insertIntoPaymentCollectionTable(bean);
		Log.d(TAG, "payment row id " + paymentRowId);
		if (paymentRowId <= 0)
			return -1L;

		if (isCheque && img_str_base64 != null) {
			ChequeImageBean imageBean = new ChequeImageBean();
			imageBean.setImageTranId(String.valueOf(paymentRowId));
			imageBean.setImageDate(date);
			imageBean.setImageTime(time);
			imageBean.setImageBase64(img_str_base64);
			imageBean.setImageType(IMAGE_TYPE_CHEQUE);
			dbManager.insertIntoChequeImageTable(imageBean);
		}
		return paymentRowId;
	}

	public void showMessage(String description, String savedCode) {
		Intent resultIntent = new Intent(this, ErrorScreen.class);
		resultIntent.putExtra("title", "Message");
		resultIntent.putExtra("description", description);
		resultIntent.putExtra("savedCode", savedCode);
		startActivity(resultIntent);
		finish();
	}
}
