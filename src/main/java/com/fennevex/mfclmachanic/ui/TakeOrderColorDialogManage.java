package com.fennevex.mfclmachanic.ui;

import android.os.Bundle;
import android.view.View;

import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.CurrentOrderTempBean;
import com.fennevex.mfclmachanic.dao.OrderDetailsTempDAO;
import com.fennevex.mfclmachanic.dao.OrderOfParticularCategoryBean;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;
import com.fennevex.mfclmachanic.dao.SubCategoryBean;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.MyLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes an order from the selected retailer: category, then item and quantity, kept in the
 * current order temp table, then saved as one order of type "Yes" (ot_order_temp) with its lines
 * (ot_order_details_temp). The Upload service sends it through orderXMLSerializer and
 * sendOrderAndGetResponse. The caller clears the temp table, stores the start time and starts the
 * location finder before opening this screen. Extras: "retDistributorId" (the retailer's
 * distributor, when known), "DistRet" (customer type), and "pcId" from ParentCategoryList, which
 * limits the categories to that parent category. It is the sales-return screen, without reason and
 * comment, over the order temp table.
 */
public class TakeOrderColorDialogManage extends SalesReturn {

	static final String ORDER_TYPE_ORDER = "Yes";

	String retDistributorId, typeOfCustomer, parentCategoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG = "Take Order";
		retDistributorId = getIntent().getStringExtra("retDistributorId");
		if (retDistributorId == null)
			retDistributorId = "";
		typeOfCustomer = getIntent().getStringExtra("DistRet");
		if (typeOfCustomer == null)
			typeOfCustomer = "";
		parentCategoryId = getIntent().getStringExtra(ParentCategoryList.KEY_PARENT_CATEGORY_ID);
		super.onCreate(savedInstanceState);
		edReason.setVisibility(View.GONE);
		edComment.setVisibility(View.GONE);
	}

	@Override
	List<CategoryBean> categoryList() {
		if (parentCategoryId != null)
			return db.getCategoryListForShow(salesmanId, parentCategoryId);
		return db.getNewCategoryListForShow(salesmanId);
	}

	@Override
	List<SubCategoryBean> itemList(String categoryId, String today) {
		if (parentCategoryId != null)
			return db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(categoryId, priceType, cityId, today, salesmanId, parentCategoryId);
		return db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(categoryId, priceType, cityId, today, salesmanId);
	}

	/** An item already in the temp table is replaced with the new quantity. */
	@Override
	void putTempItem(int quantity, String totalPrice) {
		try {
			db.deleteCurrentOrderTempByItemId(selectedItem.getItemId());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		// One row per item, without colours or schemes; type 0 is a plain item row.
		CurrentOrderTempBean orderTempBean = new CurrentOrderTempBean();
		orderTempBean.setCategoryId(selectedItem.getCategoryId());
		orderTempBean.setItemId(selectedItem.getItemId());
		orderTempBean.setItemName(selectedItem.getItemName());
		orderTempBean.setItemCode(selectedItem.getItemCode());
		orderTempBean.setColorId("");
		orderTempBean.setColorCode("");
		orderTempBean.setColorQuantity("");
		orderTempBean.setColorType("0");
		orderTempBean.setColorWiseTotalPrice("");
		orderTempBean.setTotalColorsOfParticularItem("");
		orderTempBean.setTotalQuantity(String.valueOf(quantity));
		orderTempBean.setPrice(selectedItem.getItemPrice());
		orderTempBean.setTotalPrice(totalPrice);
		orderTempBean.setPriceType(String.valueOf(priceType));
		orderTempBean.setType(0);
		orderTempBean.setDistributorId(retDistributorId);
		orderTempBean.setDiscountDesc("");
		orderTempBean.setFreeItemId("");
		orderTempBean.setDiscountId("");
		orderTempBean.setUserSchemeDesc("");
		orderTempBean.setDiscountType("");
		orderTempBean.setDiscountAmount("");
		orderTempBean.setDiscountPercentage("");
		orderTempBean.setFreeQuantity("");
		orderTempBean.setTotalFreeQuantity("");
		List<CurrentOrderTempBean> orderItem = new ArrayList<CurrentOrderTempBean>();
		orderItem.add(orderTempBean);
		db.insertIntoCurrentOrderTempTable(orderItem, false);
	}

	/** The order (type "Yes") and one line per item. */
	@Override
	long insertHeaderAndDetails(OrderTempDAO header, List<OrderOfParticularCategoryBean> items) {
		double totalInvoiceAmount = 0;
		for (OrderOfParticularCategoryBean item : items) {
			try {
				totalInvoiceAmount += Double.parseDouble(item.getItemTotalPrice());
			} catch (Exception e) {
			}
		}
		header.setDistributorId(retDistributorId);
		header.setOrderType(ORDER_TYPE_ORDER);
		header.setTagValue("");
		header.setTagId("");
		header.setStatus("");
		header.setTotalInvoiceAmount(String.valueOf(totalInvoiceAmount));
		header.setDisType("");
		header.setDisAmount("");
		header.setDisPercentage("");
		header.setDisDescription("");
		header.setFreeItemId("");
		header.setFreeItemQty("");
		header.setDiscountId("");
		header.setCustomerType(typeOfCustomer);

		long orderId = db.insertIntoOrderTempTable(header);
		if (orderId > 0) {
			List<OrderDetailsTempDAO> details = new ArrayList<OrderDetailsTempDAO>();
			for (OrderOfParticularCategoryBean item : items) {
				OrderDetailsTempDAO detail = new OrderDetailsTempDAO();
				detail.setOrderId(String.valueOf(orderId));
				detail.setItemId(item.getItemId());
				detail.setQuantity(item.getItemQuantity());
				detail.setPriceValue(item.getItemPrice());
				detail.setTotal(item.getItemTotalPrice());
				detail.setPriceType(String.valueOf(priceType));
				detail.setStatus("");
				detail.setColorId("");
				detail.setColorType(String.valueOf(item.getItemColorType()));
				detail.setType("0");
				detail.setFreeItemId("");
				detail.setDisDescription("");
				detail.setUserSchemeDesc("");
				detail.setDiscountId("");
				detail.setDiscountType("");
				detail.setDiscountAmount("");
				detail.setDiscountPercentage("");
				detail.setTotalFreeQuantity("");
				details.add(detail);
			}
			db.insertIntoOrderDetailsTempTable(details);
		}
		return orderId;
	}

	// per kind: the order temp table, location, timer and message

	@Override
	MyLocation savedLocation() {
		return app.getTakeOrderLocation();
	}

	@Override
	void saveLocation(MyLocation location) {
		app.setTakeOrderLocation(location);
	}

	@Override
	int tempCount() throws Exception {
		return db.getCurrentTransactionTemp();
	}

	@Override
	List<OrderOfParticularCategoryBean> tempList() {
		return db.getOrderListOfAllCategory();
	}

	@Override
	void deleteTempItem(String itemId) throws Exception {
		db.deleteCurrentOrderTempByItemId(itemId);
	}

	@Override
	void clearTemp() throws Exception {
		db.deleteAllRowOfCurrentOrderTemp();
	}

	@Override
	void setTimerStartTime(long time) {
		app.setOrderTimerStartTime(time);
	}

	@Override
	String startTime() {
		return app.getTimeOfTakeOrderStart();
	}

	@Override
	String savedMessage() {
		return "Last order is successfully saved";
	}
}
