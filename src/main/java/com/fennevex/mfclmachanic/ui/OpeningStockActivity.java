package com.fennevex.mfclmachanic.ui;

import android.os.Bundle;
import android.view.View;

import com.fennevex.mfclmachanic.dao.CurrentOrderTempBean;
import com.fennevex.mfclmachanic.dao.OrderOfParticularCategoryBean;
import com.fennevex.mfclmachanic.utility.MyLocation;

import java.util.List;

/**
 * Opening stock of the selected retailer: the sales-return screen over the current opening-stock
 * temp table, without reason and comment, saved as one sr_table header of type "OP" with its
 * details. The Upload service sends it through sendOpeningStockAndGetResponse. RouteRetailer
 * clears the temp table, stores the start time and starts the location finder before opening this
 * screen.
 */
public class OpeningStockActivity extends SalesReturn {

	static final String TYPE_OPENING_STOCK = "OP";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG = "Opening Stock";
		super.onCreate(savedInstanceState);
		edReason.setVisibility(View.GONE);
		edComment.setVisibility(View.GONE);
	}

	@Override
	MyLocation savedLocation() {
		return app.getOpeningStockLocation();
	}

	@Override
	void saveLocation(MyLocation location) {
		app.setOpeningStockLocation(location);
	}

	@Override
	int tempCount() throws Exception {
		return db.getCurrentOpeningStockTransactionTemp();
	}

	@Override
	List<OrderOfParticularCategoryBean> tempList() {
		return db.getOpeningStockList("", true);
	}

	@Override
	void updateTempQuantity(String itemId, String quantity, String totalPrice) {
		db.updateItemQuantity(itemId, quantity, totalPrice);
	}

	@Override
	void insertTemp(List<CurrentOrderTempBean> items) {
		db.insertIntoCurrentOpeningStockTempTable(items, true);
	}

	@Override
	void deleteTempItem(String itemId) throws Exception {
		db.deleteCurrentOpeningStockTempByItemId(itemId);
	}

	@Override
	void clearTemp() throws Exception {
		db.deleteAllRowOfCurrentOpeningStockTemp();
	}

	@Override
	void setTimerStartTime(long time) {
		app.setOpeningStockTimerStartTime(time);
	}

	@Override
	String startTime() {
		return app.getTimeOfOpeningStockStart();
	}

	@Override
	String type() {
		return TYPE_OPENING_STOCK;
	}

	@Override
	String savedMessage() {
		return "Opening stock is successfully saved";
	}
}
