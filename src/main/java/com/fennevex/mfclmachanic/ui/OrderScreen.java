/*
 * Shows twenty quantity boxes in a list, with a keypad of digits 0 to 9 and a Clear button.
 * Touching a box makes it the keypad's target in edCurrentSelectQtyBox; digit buttons append to
 * that box and Clear removes its last character. Each box writes its text back into qtyArray by
 * position, so values survive when the list rebuilds its rows.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.log.Log;

public class OrderScreen extends Activity {
	protected static final String TAG = "OrderScreen";
	LinearLayout llQtyRoot;
	String[] qtyArray;
	/**
	 * Box the keypad edits; while it is null, keypad presses only show the toast.
	 */
	EditText edCurrentSelectQtyBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.order_screen);
		llQtyRoot = (LinearLayout) findViewById(R.id.order_qty_btn_root);
		ListView mItemList = (ListView) findViewById(R.id.order_itemList);
		// qtyArray must exist before the adapter is built, because it backs the rows.
		setDummyArray();
		OrderItemAdapter orderItemAdapter = new OrderItemAdapter(this,
				R.layout.order_list_item, R.id.order_qty_btn, qtyArray);
		mItemList.setAdapter(orderItemAdapter);
		initializeQtyBtn(llQtyRoot);
		super.onCreate(savedInstanceState);
	}

	void setDummyArray() {
		// Twenty empty strings, one per list row; the adapter and the text watchers index this
		// same array.
		qtyArray = new String[20];
		for (int index = 0; index < 20; index++) {
			qtyArray[index] = "";
		}
	}

	private void initializeQtyBtn(LinearLayout llQtyRoot2) {
		// Adds buttons 0 through 9 in order, then Clear; each digit handler appends its own label,
		// so pressing 4 then 2 on an empty box gives "42".
		for (int index = 0; index <= 9; index++) {
			Button current_qty_btn = (Button) getLayoutInflater().inflate(
					R.layout.order_qty_btn_master, null);
			current_qty_btn.setText(String.valueOf(index));
			View.OnClickListener btnQtyClick = new View.OnClickListener() {

				public void onClick(View v) {
					Button current_btn = (Button) v;
					String qty = current_btn.getText().toString();
					try {
						if (edCurrentSelectQtyBox != null) {
							edCurrentSelectQtyBox.setText(edCurrentSelectQtyBox
									.getText().toString()
									+ qty);
						}
						Toast.makeText(getBaseContext(), qty,
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						Log.i(TAG, e.getMessage());
					}
				}
			};
			current_qty_btn.setOnClickListener(btnQtyClick);
			llQtyRoot2.addView(current_qty_btn);
		}
		Button current_qty_btn = (Button) getLayoutInflater().inflate(
				R.layout.order_qty_btn_master, null);
		current_qty_btn.setText("Clear");
		View.OnClickListener btnClearClick = new View.OnClickListener() {

			public void onClick(View v) {
				Button current_btn = (Button) v;
				String qty = current_btn.getText().toString();
				try {
					if (edCurrentSelectQtyBox != null) {
						String currentText = edCurrentSelectQtyBox.getText()
								.toString();
						// Drops one trailing character, so "123" becomes "12", and a box with one
						// character or none becomes "".
						if (currentText.length() > 1) {
							edCurrentSelectQtyBox.setText(currentText
									.substring(0, currentText.length() - 1));
						} else {
							edCurrentSelectQtyBox.setText("");
						}

					}

				} catch (Exception e) {
					Log.i(TAG, e.getMessage());
				}
			}

		};
		current_qty_btn.setOnClickListener(btnClearClick);
		llQtyRoot2.addView(current_qty_btn);
	}

	class OrderItemAdapter extends ArrayAdapter<String> {

		public OrderItemAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new EditText is built on every call and convertView is ignored, so the position
			// tag and the check below move the keypad target onto the row's current view.
			EditText edQty=new EditText(getBaseContext());
			edQty.setSingleLine(true);
			edQty.setText(getItem(position));
			edQty.setTag(position);
			if (edCurrentSelectQtyBox != null
					&& Integer.valueOf(position).equals(edCurrentSelectQtyBox.getTag())) {
				edCurrentSelectQtyBox = edQty;
			}
			edQty.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					// Saves each edit so that a rebuilt row for this position starts from the
					// latest text.
					qtyArray[position] = s.toString();
				}
			});
			View.OnTouchListener edBoxFocus=new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					edCurrentSelectQtyBox=(EditText) v;
					Log.i("OrderScreen", edCurrentSelectQtyBox.toString());
					// Returning false lets the EditText still handle the touch, so focus and
					// cursor placement work as usual.
					return false;
				}
			};
			edQty.setOnTouchListener(edBoxFocus);
			return edQty;
		}

	}
}
