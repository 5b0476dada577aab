/*
 * Turns a SAX-parsed order history response into a status plus three flat lists: orders, order
 * detail lines and combo discount lines. startDocument creates the status; an Sts element records
 * its numeric code and, when that code is 0, creates all three lists empty. Each OdrLst, odrDtls
 * and comDtls element then becomes one record, appended in document order to its list. Records are
 * not nested under their order; detail and combo records carry the order's odrId attribute, so a
 * caller links them back to orders by that value. The getters hand out the lists after parsing.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderHistoryHandler extends DefaultHandler {

	/**
	 * Created fresh by startDocument, so each parse starts from a new status; only an Sts element
	 * sets its code.
	 */
	private ResponseStatus status;
	/**
	 * These three lists stay null until an Sts element with code 0 arrives; on any other code the
	 * getters return null, or the lists from an earlier parse if this handler is reused, since
	 * startDocument does not reset them.
	 */
	private List<OrderHistoryDAO> mOrderHistoryList;
	private List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList;
	private List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			// Status is read from the capitalised Code attribute; absent, empty or non-numeric
			// values leave code at 0, which takes the same path as a success code. For example
			// Code="3" gives 3 and no lists, while Code="abc" gives 0 and three empty lists.
			String statusCode = attributes.getValue("Code");
			int code = 0;
			try {
				if (statusCode != null && !statusCode.equals("")) {
					code = Integer.parseInt(statusCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);
			if (code == 0) {
				mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
				mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
				mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();
			}

		} else if (localName.equalsIgnoreCase("OdrLst")) {
			// One order header per OdrLst element; every attribute is copied as a string, and
			// getValue returns null for any attribute the element lacks. Fields with the acc
			// prefix are read alongside their plain counterparts, for example accdisAmt next to
			// disAmt, and stored separately.
			OrderHistoryDAO orderDao = new OrderHistoryDAO();
			orderDao.setServerOrderId(attributes.getValue("odrId"));
			orderDao.setSalesmanId(attributes.getValue("srId"));
			orderDao.setDistributorId(attributes.getValue("dstId"));
			orderDao.setRetailerId(attributes.getValue("retId"));
			orderDao.setDateOfOrder(attributes.getValue("dtOdr"));
			orderDao.setTimeOfOrder(attributes.getValue("tymOdr"));
			orderDao.setComments(attributes.getValue("com"));
			orderDao.setOrderType(attributes.getValue("odrType"));
			orderDao.setTagId(attributes.getValue("tagId"));
			orderDao.setTagValue(attributes.getValue("tagDesc"));
			orderDao.setTotalInvoiceAmount(attributes.getValue("ttlInvAmt"));
			orderDao.setDisType(attributes.getValue("disType"));
			orderDao.setDisAmount(attributes.getValue("disAmt"));
			orderDao.setDisPercentage(attributes.getValue("disPer"));
			orderDao.setDisDescription(attributes.getValue("disDesc"));
			orderDao.setFreeItemId(attributes.getValue("frItmId"));
			orderDao.setFreeItemQty(attributes.getValue("frItmQty"));
			orderDao.setDiscountId(attributes.getValue("disId"));
			orderDao.setAcctotalInvoiceAmt(attributes.getValue("accttlInvAmt"));
			orderDao.setAccDisType(attributes.getValue("accdisType"));
			orderDao.setAccDisAmt(attributes.getValue("accdisAmt"));
			orderDao.setAccDisPer(attributes.getValue("accdisPer"));
			orderDao.setAccFreeItmId(attributes.getValue("accfrItmId"));
			orderDao.setAccFreeItmQty(attributes.getValue("accfrItmQty"));
			orderDao.setAccDisId(attributes.getValue("accdisId"));
			orderDao.setStatus(attributes.getValue("sts"));
			orderDao.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));

			// Appended rather than keyed, so duplicate odrId values produce duplicate records.
			mOrderHistoryList.add(orderDao);
		} else if (localName.equalsIgnoreCase("odrDtls")) {
			// Detail lines are matched by the element name odrDtls ignoring case, and each stores
			// the odrId of its order as well as its own odrdtlsId.
			OrderDetailsHistoryDAO orderDetailsDao = new OrderDetailsHistoryDAO();
			orderDetailsDao.setColorId(attributes.getValue("colId"));
			orderDetailsDao.setColorType(attributes.getValue("colType"));
			orderDetailsDao.setDiscountAmount(attributes.getValue("disAmt"));
			orderDetailsDao.setDiscountId(attributes.getValue("disId"));
			orderDetailsDao
					.setDiscountPercentage(attributes.getValue("disPer"));
			orderDetailsDao.setDiscountType(attributes.getValue("disType"));
			orderDetailsDao.setDisDescription(attributes.getValue("disDesc"));
			orderDetailsDao.setFreeItemId(attributes.getValue("frItmId"));
			// The item id is taken from the catId attribute, and below the accepted tag id comes
			// from tagId and the total free quantity from accttlFrQty.
			orderDetailsDao.setItemId(attributes.getValue("catId"));
			orderDetailsDao.setPriceType(attributes.getValue("prcType"));
			orderDetailsDao.setPriceValue(attributes.getValue("prc"));
			orderDetailsDao.setQuantity(attributes.getValue("qty"));
			orderDetailsDao.setAcceptedQty(attributes.getValue("accqty"));
			orderDetailsDao.setServerOrderDetailsId(attributes
					.getValue("odrdtlsId"));
			orderDetailsDao.setServerOrderId(attributes.getValue("odrId"));
			orderDetailsDao.setStatus(attributes.getValue("sts"));
			orderDetailsDao.setTotal(attributes.getValue("ttl"));
			orderDetailsDao.setTotalFreeQuantity(attributes
					.getValue("accttlFrQty"));
			orderDetailsDao.setType(attributes.getValue("type"));
			orderDetailsDao.setAcceptedTagId(attributes.getValue("tagId"));
			orderDetailsDao.setAcceptedTotal(attributes.getValue("accttl"));

			mOrderDetailsHistoryList.add(orderDetailsDao);
		} else if (localName.equalsIgnoreCase("comDtls")) {
			// Combo discount lines pair each requested value with an accepted one read from the
			// acc-prefixed attribute, such as disAmt with accdisAmt and appAmt with accappAmt.
			OrderComboDiscountHistoryDAO orderComboDiscountHistoryDAO = new OrderComboDiscountHistoryDAO();
			orderComboDiscountHistoryDAO
					.setServerOrderComboDiscountDetailsId(attributes
							.getValue("comdtlsId"));
			orderComboDiscountHistoryDAO.setServerOrderId(attributes
					.getValue("odrId"));
			orderComboDiscountHistoryDAO.setDiscountId(attributes
					.getValue("disId"));
			orderComboDiscountHistoryDAO.setAcceptedDiscountId(attributes
					.getValue("accdisId"));
			orderComboDiscountHistoryDAO.setItemId(attributes
					.getValue("appitmId"));
			orderComboDiscountHistoryDAO.setAcceptedItemId(attributes
					.getValue("accappitmId"));
			orderComboDiscountHistoryDAO.setDiscountType(attributes
					.getValue("disType"));
			orderComboDiscountHistoryDAO.setAcceptedDiscountType(attributes
					.getValue("accdisType"));
			orderComboDiscountHistoryDAO.setDiscountAmount(attributes
					.getValue("disAmt"));
			orderComboDiscountHistoryDAO.setAcceptedDiscountAmount(attributes
					.getValue("accdisAmt"));
			orderComboDiscountHistoryDAO.setDiscountPercentage(attributes
					.getValue("disPer"));
			orderComboDiscountHistoryDAO
					.setAcceptedDiscountPercentage(attributes
							.getValue("accdisPer"));
			orderComboDiscountHistoryDAO.setFreeItemId(attributes
					.getValue("frItmId"));
			orderComboDiscountHistoryDAO.setAcceptedFreeItemId(attributes
					.getValue("accfrItmId"));
			orderComboDiscountHistoryDAO.setTotalFreeQuantity(attributes
					.getValue("ttlFrQty"));
			orderComboDiscountHistoryDAO
					.setAcceptedTotalFreeQuantity(attributes
							.getValue("accttlFrQty"));
			orderComboDiscountHistoryDAO.setTotalValueOfItems(attributes
					.getValue("appAmt"));
			orderComboDiscountHistoryDAO
					.setAcceptedTotalValueOfItems(attributes
							.getValue("accappAmt"));
			orderComboDiscountHistoryDAO.setDiscountDesc(attributes
					.getValue("disDesc"));
			orderComboDiscountHistoryDAO
					.setAcceptedDiscountDesc(attributes.getValue("accdisDesc"));
			orderComboDiscountHistoryDAO.setStatus(attributes.getValue("sts"));

			// Like the other record branches, this assumes a code-0 Sts element has already
			// created the list.
			mOrderComboDiscountHistoryList.add(orderComboDiscountHistoryDAO);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * Lists are returned directly, so changes a caller makes are seen by any later caller of the
	 * same getter.
	 */
	public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryList() {
		return mOrderDetailsHistoryList;
	}

	public List<OrderHistoryDAO> getOrderHistoryList() {
		return mOrderHistoryList;
	}

	public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountHistoryList() {
		return mOrderComboDiscountHistoryList;
	}

}
