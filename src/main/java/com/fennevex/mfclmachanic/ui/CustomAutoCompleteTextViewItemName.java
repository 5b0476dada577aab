/*
 * Auto-complete field whose suggestions are HashMap rows; choosing one puts that row's ITEM_NAME
 * value into the text box.
 */
package com.fennevex.mfclmachanic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

public class CustomAutoCompleteTextViewItemName extends AutoCompleteTextView {

	public CustomAutoCompleteTextViewItemName(Context context, AttributeSet a) {
		super(context, a);
	}

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		HashMap<String, String> hm = (HashMap) selectedItem;
		return hm.get("ITEM_NAME");
	}
	

}
