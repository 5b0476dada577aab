/*
 * Shows the logged-in mechanic's profile (name, mobile, address, points, enrolment number) read
 * from SoloApplication, with buttons that open the passbook, ledger, serial number and point
 * history screens, each only when a data connection is available. The edit icon builds a dialog
 * whose input filters limit what each field accepts. Save validates every field, packs the values
 * into a RetailerBean kept in mSelectedRetailerForDisplay and runs SaveEditedRetailerDetails. That
 * task uploads the bean through SyncManager in the background, then on the main thread branches on
 * the status code held by the application object and updates the stored values and header views on
 * success. LogoutTask parses the server's logout reply and, on success, returns to Dashboard and
 * resets the session values.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.XMLparsers.LogoutHandler;
import com.fennevex.mfclmachanic.application.NativeHelper;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.errorhandling.ErrorScreen;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.network.Connection;
import com.fennevex.mfclmachanic.network.SyncManager;
import com.fennevex.mfclmachanic.service.Upload;
import com.fennevex.mfclmachanic.utility.ErrorCode;
import com.fennevex.mfclmachanic.utility.ProjectUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GiftRedeemActivity extends Activity {
	/**
	 * storing instance of object of SoloApplication
	 */
	SoloApplication app;

	/**
	 * Built from the application object in onCreate and used only by LogoutTask to fetch the
	 * logout XML.
	 */
	Connection con;

	/**
	 * flag for checking network status
	 */
	boolean connected = false;
	/**
	 * object of connectivity manager
	 */
	ConnectivityManager connectivityManager;

	/**
	 * button for "home" in header
	 */
	ImageButton home;

	/**
	 * buttons for "Gift Redeem","Passbook","Ledger Details","Serial Number
	 * History","Point History" and "Gift Redeem History"
	 */
	Button gift, btnPassbook, btnLedgerDetails,
			btnSerialNumberHistory, btnPointHistory, giftRedeemHistory;

	/**
	 * Opens the edit-profile dialog, but only when NativeHelper reports a data connection.
	 */
	ImageView ivEditProfile;

	/**
	 * textview for "username,mobilenumber,address,total points" and "header
	 * heading"
	 */
	TextView txt_header, tecName, tecMobile, tecAddress,
			tecTotalPoint, tecEnrollment;

	/**
	 * storing object of dialog
	 */
	Dialog dialogEditRetailer;
	/**
	 * storing instance of object of retailer bean
	 */
	RetailerBean mSelectedRetailerForDisplay;

	/**
	 * Every screen size loads the same layout; only the orientation differs, portrait for small
	 * and normal screens and landscape for large and any other size.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.gift_redeem_activity);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.gift_redeem_activity);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.gift_redeem_activity);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.gift_redeem_activity);
		}

		app = (SoloApplication) getApplicationContext();
		con = new Connection(app);

		home = (ImageButton) findViewById(R.id.home);
		txt_header = (TextView) findViewById(R.id.text_header);
		// The header is given a fixed title here rather than one taken from the layout.
		txt_header.setText("Point History");
		gift = (Button) findViewById(R.id.gift);
		// The gift button and the gift redeem history button are hidden, so their click listeners
		// below cannot be reached by tapping while the views stay GONE.
		gift.setVisibility(View.GONE);
		btnPassbook = (Button) findViewById(R.id.btn_passbook);
		btnLedgerDetails = (Button) findViewById(R.id.btn_ledger_details);
		btnSerialNumberHistory = (Button) findViewById(R.id.btn_serial_number_history);
		btnPointHistory = (Button) findViewById(R.id.btn_point_history);
		giftRedeemHistory = (Button) findViewById(R.id.gift_history);

		giftRedeemHistory.setVisibility(View.GONE);
		ivEditProfile = (ImageView) findViewById(R.id.iv_edit_mechanic_profile);

		// retailer details
		tecName = (TextView) findViewById(R.id.retailer_details_name);
		tecMobile = (TextView) findViewById(R.id.retailer_details_phone_number);
		tecAddress = (TextView) findViewById(R.id.retailer_details_address);
		tecTotalPoint = (TextView) findViewById(R.id.retailer_details_dues);

		tecEnrollment = (TextView) findViewById(R.id.txt_mechanic_enrollment_number);

		// CLEAR_TOP with NEW_TASK reuses a Dashboard already in the back stack and removes the
		// activities above it, this one included, instead of stacking a new copy.
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(GiftRedeemActivity.this,
						Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		ivEditProfile.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (NativeHelper.isDataConnectionAvailable(GiftRedeemActivity.this)) {
					showEditDetailsDialog();
				} else {
					ProjectUtil.showDilaog(GiftRedeemActivity.this,
							"Message",
							"Please enable your internet connection");
				}

			}
		});

		gift.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(GiftRedeemActivity.this,
						RedeemItemPointsTakeOrder.class);
				startActivity(intent);
			}
		});

		// Each navigation button repeats the same guard: start the target screen when a data
		// connection exists, otherwise show a message dialog and stay here.
		btnPassbook.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (NativeHelper.isDataConnectionAvailable(GiftRedeemActivity.this)) {
					Intent i = new Intent(GiftRedeemActivity.this,
							PassbookActivity.class);
					startActivity(i);
				} else {
					ProjectUtil.showDilaog(GiftRedeemActivity.this,"Message","Please enable your internet connection");
				}
			}
		});

		btnLedgerDetails.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (NativeHelper.isDataConnectionAvailable(GiftRedeemActivity.this)) {
					Intent i = new Intent(GiftRedeemActivity.this,
							LadgerDetails.class);
					startActivity(i);
				} else {
					ProjectUtil.showDilaog(GiftRedeemActivity.this,"Message","Please enable your internet connection");
				}
			}
		});

		btnSerialNumberHistory.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (NativeHelper.isDataConnectionAvailable(GiftRedeemActivity.this)) {
					Intent i = new Intent(GiftRedeemActivity.this,
							SerialNumberHistory.class);
					startActivity(i);
				} else {
					ProjectUtil.showDilaog(GiftRedeemActivity.this,
							"Message",
							"Please enable your internet connection");
				}
			}
		});

		btnPointHistory.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Point history opens OrderHistoryActivity, the same target as the hidden gift
				// redeem history button.
				if (NativeHelper.isDataConnectionAvailable(GiftRedeemActivity.this)) {
					Intent intent = new Intent(GiftRedeemActivity.this,
							OrderHistoryActivity.class);
					startActivity(intent);
				} else {
					ProjectUtil.showDilaog(GiftRedeemActivity.this,
							"Message",
							"Please enable your internet connection");
				}
			}
		});

		giftRedeemHistory.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (NativeHelper.isDataConnectionAvailable(GiftRedeemActivity.this)) {
					Intent intent = new Intent(GiftRedeemActivity.this,
							OrderHistoryActivity.class);
					startActivity(intent);
				} else {
					ProjectUtil.showDilaog(GiftRedeemActivity.this,
							"Message",
							"Please enable your internet connection");
				}

			}
		});

	}

	/**
	 * Header values are reread from the application object on every resume, so values changed by a
	 * save, or by another screen, show up when the user returns.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		tecName.setText(app.getSalesmanName());
		tecMobile.setText(app.getSalesmanPhoneNumber());

		tecAddress.setText(app.getAddress());
		tecTotalPoint.setText(app.getTechnicianPoints());
		tecEnrollment.setText(app.getEnrolmentNo());

	}

	/**
	 * A new dialog is built on every call and stored in dialogEditRetailer, the field that the
	 * cancel button and showEditResponse later dismiss. The fields are prefilled from the
	 * application object, and the dialog is shown at the end.
	 */
	public void showEditDetailsDialog() {
		dialogEditRetailer = new Dialog(this,
				android.R.style.Theme_Light_NoTitleBar);
		dialogEditRetailer.setContentView(R.layout.edit_retailer_details_dialog);
		LinearLayout li = (LinearLayout) dialogEditRetailer
				.findViewById(R.id.lin_edit_retailer_detail);
		li.setBackgroundColor(getResources().getColor(R.color.bg_color));
		dialogEditRetailer.setTitle("Edit Retailer Contact Details");
		dialogEditRetailer.setCanceledOnTouchOutside(false);
		dialogEditRetailer.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		final Button btnSave = (Button) dialogEditRetailer
				.findViewById(R.id.edit_retailer_btnSave);
		Button btnCancel = (Button) dialogEditRetailer
				.findViewById(R.id.edit_retailer_btnCancel);

		final EditText etName = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtname);
		final EditText etEmail = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edEmail);

		final EditText etAddress = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edAddress);

		// An InputFilter returning "" drops the inserted text and null keeps it. The whole
		// inserted chunk is tested, so pasting "AB#C" into the name field drops all four
		// characters, not just '#'. Deletions pass through, because the empty source matches the
		// pattern.
		InputFilter filter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\s]*$");
				Matcher matcher = pattern.matcher(checkMe);
				boolean valid = matcher.matches();
				if (!valid) {
					return "";
				}
				return null;
			}

		};

		InputFilter filter2 = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\s-/,.]*$");
				Matcher matcher = pattern.matcher(checkMe);
				boolean valid = matcher.matches();
				if (!valid) {
					return "";
				}
				return null;
			}

		
		};

		// AllCaps runs first, so the letter check sees upper-case text; typing "ravi 2" is stored
		// as "RAVI 2".
		etName.setFilters(new InputFilter[] { new InputFilter.AllCaps(), filter});
		etAddress.setFilters(new InputFilter[] { filter2 });
		

		final TextView tvContactPersonName = (TextView) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtContactPersonName);
		final EditText etContName2 = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtContactPersonName2);

		final EditText etContPhone = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edContactPersonPhone);

		final EditText etContPhone2 = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edContactPersonPhone2);

		final EditText etMobile = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edphoneNo);
		// Read right after the view is found and before setText below, so this holds whatever text
		// the layout gives the field, not the loaded mobile number.
		String mobileNo= etMobile.getText().toString();
		 
		final EditText etLandline1 = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edphoneNo2);
		final EditText etLandline2 = (EditText) dialogEditRetailer
				.findViewById(R.id.edit_retailer_edlandline);

		final TextView tvPincode = (TextView) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtPincode);
		final TextView tvMarket = (TextView) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtMarket);

		final TextView tvDob = (TextView) dialogEditRetailer
				.findViewById(R.id.edit_retailer_txtDob);

		final RadioGroup enrolGroup = (RadioGroup) dialogEditRetailer
				.findViewById(R.id.enrol_mechanic);

		final RadioButton enrolNo = (RadioButton) dialogEditRetailer
				.findViewById(R.id.enrol_no);

		final RadioButton enrolYes = (RadioButton) dialogEditRetailer
				.findViewById(R.id.enrol_yes);

		// contact person name is read-only
		tvContactPersonName.setEnabled(false);

		/*EditText Max length For Number Fields*/
		
		InputFilter landlinefilter = new InputFilter() {
			// The length test looks at the text already in the field, not the result. A field
			// holding 10 characters still accepts one more, and one holding 11 rejects everything,
			// so typing one character at a time stops at 11; a longer paste into a shorter field
			// can go past that.
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				
				Pattern pattern = Pattern.compile("^[0-9\\s-]*$");
				Matcher matcher = pattern.matcher(checkMe);
				
				boolean valid = matcher.matches();
				if (!valid || dest.length() > 10) {
					return "";
				}
				return null;
			}

		};
		
		// Digits only; with LengthFilter(10) ahead of it in the arrays below, the phone fields
		// hold at most 10 digits.
		InputFilter filter3 = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				Pattern pattern = Pattern.compile("^[0-9]*$");
				Matcher matcher = pattern.matcher(checkMe);
				boolean valid = matcher.matches();
				if (!valid) {
					return "";
				}
				return null;
			}

		};
		
		InputFilter filter4 = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\s-/,.]*$");
				Matcher matcher = pattern.matcher(checkMe);
				boolean valid = matcher.matches();
				if (!valid) {
					return "";
				}
				return null;
			}

		};
		
		// Email input is limited to letters, digits, dot, underscore and '@'; any other character,
		// such as '+' or '-', is dropped as it is typed.
		InputFilter filter5 = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String checkMe = source.toString();
				Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\._@]*$");
				Matcher matcher = pattern.matcher(checkMe);
				boolean valid = matcher.matches();
				if (!valid) {
					return "";
				}
				return null;
			}

		};

		
		etLandline1.setFilters(new InputFilter[] { landlinefilter });
		etLandline2.setFilters(new InputFilter[] { landlinefilter });
		etContName2.setFilters(new InputFilter[] { filter4 });

		// LengthFilter runs before filter3, so an over-long paste is first cut to fit the
		// 10-character limit and then checked for digits.
		etMobile.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				10), filter3 });
		etContPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				10), filter3 });
		etContPhone2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				10), filter3 });
		
		etEmail.setFilters(new InputFilter[] { filter5 });	
	
		
		// populate with current mechanic details
				
				etName.setText(app.getSalesmanName());
				// This setText runs before the watcher below is attached, so the loaded number is
				// not copied into the contact phone field; only later edits to the mobile field
				// are.
				etMobile.setText(app.getSalesmanPhoneNumber());
				etMobile.setError(null);
				etAddress.setText(app.getAddress());
				
				//set contact person same as per retailer
						
				if(etContPhone.getText().toString().equals("")
						||
				etContPhone.getText().toString().equals("0"))
				{
				/* Set same as person Number as Phone Number */
					
					// Phone Number
					etMobile.addTextChangedListener(new TextWatcher() {

			            // Attached only when the contact phone field is empty or "0". After that,
			            // each change to the mobile field overwrites the contact phone with the
			            // full mobile text, so the two stay equal unless the contact phone is
			            // edited afterwards.
			            @Override
					public void afterTextChanged(Editable s) {}

						@Override
						public void beforeTextChanged(CharSequence s, int start, 
						      int count, int after) {
						}

			            @Override
			            public void onTextChanged(CharSequence s, int start, int before, int count) {
			            	if(etMobile.getError()!=null)
							{
			                    etMobile.setError(null);
							}
							if (s != null) {
			            		etMobile.setError(null);
			                    etContPhone.setText(s.toString());
			            		
			            	}
			            }
			        });
				}
				// Validate Phone Number
				if(mobileNo.length()==0)
				{

					// These checks run on mobileNo, captured before the field was filled, so any
					// error they set depends on the layout's initial text, not on the loaded
					// number.
					etMobile.setError(getErrorString("Mandatory Field"));

				}

				if(mobileNo.length()<10)

				{
		    		etMobile.setError(null);
		    		etMobile.setError(getErrorString("Please Enter Valid Number"));	

				}

				if(!mobileNo.toString().matches("^[0-9]*$"))
				{
					etMobile.setError(getErrorString("Invalid Number"));
				}

		Button btnBoutiqueList = (Button) dialogEditRetailer
				.findViewById(R.id.btn_retailer_list);

		// Every check runs even after one fails, so all bad fields get an error mark together and
		// a single flag decides whether to save. Checks on the same field overwrite each other: an
		// empty mobile first gets "Mandatory Field", then "Please Enter Valid Number" from the
		// length check, and the second message is the one shown.
		btnSave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				boolean isAllInputValid1 = true;
				etEmail.getText().toString();
				String address = etAddress.getText().toString();
				String contPhoneNo = etContPhone.getText().toString();
				String contPhoneNo2 = etContPhone2.getText().toString();
				String phoneNumber = etMobile.getText().toString();
				String phoneNumber2 = etLandline1.getText().toString();
				String landlineNumber = etLandline2.getText().toString();

				String contPersonName = etName.getText().toString();

				String contactPhone21=etContName2.getText().toString();
				if(contactPhone21.equals(""))
				{
					contactPhone21 = "";
				}
				
				
				// validate name
				if (contPersonName.length() == 0) {
					etName
							.setError(getErrorString("Mandatory Field"));
					isAllInputValid1 = false;
				}

				// Validate Phone Number
				if (phoneNumber.length() == 0) {
					 
					etMobile.setError(getErrorString("Mandatory Field"));

					isAllInputValid1 = false;
				}

				// For example "12345" fails here (5 < 10), while "12a4567890" passes the length
				// check and fails the digit pattern below with "Invalid Number".
				if (phoneNumber.length() < 10)

				{
					etMobile.setError(null);
					etMobile.setError(getErrorString("Please Enter Valid Number"));

					isAllInputValid1 = false;
				}

				if (!phoneNumber.toString().matches("^[0-9]*$")) {
					etMobile.setError(getErrorString("Invalid Number"));
					isAllInputValid1 = false;
				}

				// Phone Number 2
				if (!phoneNumber2.toString().matches("^[0-9\\s-]*$")) {
					etLandline1.setError(getErrorString("Invalid Number"));
					isAllInputValid1 = false;
				}

				// Landline Number
				if (!landlineNumber.toString().matches("^[0-9\\s-]*$")) {
					etLandline2.setError(getErrorString("Invalid Number"));
					isAllInputValid1 = false;
				}

				// Validate Address
				if (address.trim().equals("")) {
					etAddress.setError(getErrorString("Please Enter Address"));
					isAllInputValid1 = false;
				}
				
				// Contact Person Phone Number
				if (!contPhoneNo.toString().matches("^[0-9]*$")) {
					etContPhone.setError(getErrorString("Invalid Number"));
					isAllInputValid1 = false;
				}
				
				// The second contact phone is optional: an empty value skips both checks. A value
				// such as "123456789" is all digits but has 9 characters, so it gets "Please enter
				// 10-15 digits".
				if (!contPhoneNo2.equals("")) {
				 if (!contPhoneNo2.toString().matches("^[0-9]*$")) {
					
						etContPhone2.setError(getErrorString("Invalid Number"));
						isAllInputValid1 = false;	
					
						}
				}

				if (!contPhoneNo2.equals("")) {
					if ((contPhoneNo2.length() < 10) || (contPhoneNo2.length() > 15)) {
						etContPhone2.setError(getErrorString("Please enter 10-15 digits"));
						isAllInputValid1 = false;	
					
						}
				}
				
				//Enrol
				String enrolValue = "";
				 // getCheckedRadioButtonId returns -1 when nothing is checked, so enrolValue stays
				 // "" unless a button is selected. When one is selected, the first character of
				 // its label is sent, so a label starting with "Y" gives "Y".
				 int selectedId = enrolGroup.getCheckedRadioButtonId();
				 
				 
				 if(selectedId >0)
				 {
				 RadioButton radioEnrolButton = (RadioButton) dialogEditRetailer.findViewById(selectedId);
				 enrolValue = String.valueOf(radioEnrolButton.getText().toString().substring(0,1));

				 }
				
				RetailerBean tempRetailer;
				if (isAllInputValid1) {
					tempRetailer = new RetailerBean();
					
					tempRetailer.setName(etName.getText().toString());
					tempRetailer.setAddress(etAddress.getText().toString());
					tempRetailer.setContactPersonPhoneNumber(etContPhone.getText().toString());				
					tempRetailer.setPhoneNumber(etMobile.getText().toString());
					
					tempRetailer.setEmail(etEmail.getText().toString());
					tempRetailer.setContactPersonPhoneNumber2(etContPhone2.getText().toString());
					tempRetailer.setLandline(etLandline2.getText().toString());
					tempRetailer.setPhoneNumber2(etLandline1.getText().toString());
				
					tempRetailer.setAddedBySalesmanId(app.getSalesmanId());
					tempRetailer.setContactPersonName2(contactPhone21);
					tempRetailer.setEnrolMechanic(enrolValue);
				
					// The bean is stored in the field before execute because
					// SaveEditedRetailerDetails reads mSelectedRetailerForDisplay, not its
					// varargs, and its onPostExecute uses the same field to update the application
					// values.
					mSelectedRetailerForDisplay = tempRetailer;
					new SaveEditedRetailerDetails().execute(mSelectedRetailerForDisplay);
					
				} else {
					Toast.makeText(GiftRedeemActivity.this, "Invalid Inputs Please check red icons...", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Closes the edit dialog without saving; values already typed are lost, because the next
		// open builds a new dialog from the application values.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialogEditRetailer != null) {
					dialogEditRetailer.dismiss();
				}

			}
		});
		etMobile.setError(null);
		dialogEditRetailer.show();
	}

	/**
	 * Builds a non-cancelable message dialog. When isFinish is true, Ok also closes the edit
	 * dialog (used after a successful save); when false, only this message closes, so the user can
	 * correct the form.
	 */
	void showEditResponse(String title, String message,
			final boolean isFinish) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				GiftRedeemActivity.this);

		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (isFinish) {

							dialog.dismiss();
							if (dialogEditRetailer != null
									&& dialogEditRetailer.isShowing()) {
								dialogEditRetailer.dismiss();
							}

						} else {
							dialog.dismiss();
						}

					}
				});

		builder.show();

	}

	/**
	 * Resets the session-related values held by SoloApplication; called after a successful logout,
	 * once the Dashboard intent has been started.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Method to check whether internet connection is available or not return
	 * true if internet connection is available else false
	 */
	public boolean IsInternetAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			connected = info != null && info.isAvailable()
					&& info.isConnectedOrConnecting();
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * Wraps the message in a black foreground span covering its full length; setError calls in the
	 * dialog pass this so their messages are drawn in black. An empty message gets a span from 0
	 * to 0.
	 */
	SpannableStringBuilder getErrorString(String errorString) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
				errorString);
		ssbuilder.setSpan(fgcspan, 0, errorString.length(), 0);
		return ssbuilder;
	}

	/**
	 * Shows a progress dialog, fetches and parses the logout reply off the main thread, then acts
	 * on the parsed status. A null result means the request or the parsing failed.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(GiftRedeemActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				// The XML text is fed to a SAX reader, and LogoutHandler collects the status while
				// the document is parsed; getStatus is read only after parse returns.
				String logoutXML = con.getLogoutXML();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LogoutHandler logoutHandler = new LogoutHandler();
				xr.setContentHandler(logoutHandler);
				xr.parse(new InputSource(new StringReader(logoutXML)));
				return logoutHandler.getStatus();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(GiftRedeemActivity.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent
						.putExtra("description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(GiftRedeemActivity.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent
						.putExtra("description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return null;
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
			// Success starts Dashboard with the LOGOUT extra, clears the daily sync checkpoint
			// table, finishes this screen and resets the session values. Any other status code is
			// turned into text by ErrorCode and shown on ErrorScreen.
			if (result != null) {
				if (result.getStatusCode() == ResponseStatus.STATUS_SUCCESS) {

					Intent intent = new Intent(GiftRedeemActivity.this,
							Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();

				} else {
					ErrorCode error_code = new ErrorCode();
					String errorstring = error_code.getErrorString(result
							.getStatusCode());

					Intent intent = new Intent(GiftRedeemActivity.this,
							ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", errorstring);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			} else {
				Toast.makeText(GiftRedeemActivity.this, "Logout failed. Please try again.", Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Uploads the edited details in the background and chooses the follow-up dialog or screen on
	 * the main thread. The progress dialog is not cancelable, so the user waits for the upload to
	 * finish.
	 */
	class SaveEditedRetailerDetails extends
			AsyncTask<RetailerBean, Void, Long> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(GiftRedeemActivity.this);
			pd.setTitle("Saving... Please Wait");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(RetailerBean... params) {
			// serverId stays 0 if initialize or the upload throws; the exception is only logged,
			// and onPostExecute still runs with 0.
			SyncManager syncManager = SyncManager.getInstance();
			long serverId = 0;
			try {
				syncManager.initialize((SoloApplication) getApplication());
				serverId = syncManager
						.uploadAndGetRetailerServerId(mSelectedRetailerForDisplay);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return serverId;
		}

		// running in main thread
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

			/**
			 * it is running in main Thread
			 */
			if (app.getStatusCode() == 0L
					|| app.getStatusCode() == 1005L) {

				// Only the phone number and address are copied back into the application; the name
				// shown in the header and the success message stays the application's current
				// value.
				app
						.setSalesmanPhoneNumber(mSelectedRetailerForDisplay.getPhoneNumber());
				app.setAddress(mSelectedRetailerForDisplay.getAddress());

				tecName.setText(app.getSalesmanName());
				tecMobile.setText(app.getSalesmanPhoneNumber());
				tecAddress.setText(app.getAddress());

				// The Upload service is started after the application values are updated, so it
				// runs with the new phone number and address.
				Intent intent = new Intent(GiftRedeemActivity.this,
						Upload.class);
				startService(intent);
				
				showEditResponse("Successfully Updated", ("Details of "
						+ app.getSalesmanName() + " updated successfully"),
						true);

			} else if (app.getStatusCode() == 1012L) {

				showEditResponse("Message", "Please check Duplicate record",
						false);

			} else if ((result.longValue() == 1004L)
					|| (result.longValue() == 1001L)) {

				Intent intent = new Intent(GiftRedeemActivity.this,
						ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description",
						"Your session has been expired.");
				// Code "102" and the "Login Again" button text tell ErrorScreen how to handle this
				// case; finish removes this screen, so pressing back from the error screen does
				// not return here.
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();

			} else {

				// The edit dialog stays open behind this message (isFinish is false), so the user
				// can retry with the same input.
				showEditResponse("Failed",
						"Some problem occured.. Please try again later", false);

			}

			super.onPostExecute(result);
		}
	}
}
