/*
 * Builds the list of redeemable items from a SAX parse. The Sts element's numeric Code goes into a
 * ResponseStatus, and a code of 0 starts a fresh list. Each RedItem element that follows becomes
 * one RedeemItemsDao filled from six attributes. Callers read getStatus and getRedeemItemList
 * after the parse finishes.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import android.text.Html;

import com.fennevex.mfclmachanic.dao.RedeemItemsDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RedeemItemHandler extends DefaultHandler {

	/**
	 * Replaced only when a zero status code is read, so it is null before that.
	 */
	private List<RedeemItemsDao> mRedeemItemList;

	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		final String STATUS_TAG = "Sts";
		final String REDEEM_ITEM_TAG = "RedItem";
		final String ATTRIBUTE_STATUS_CODE = "Code";

		if (localName.equalsIgnoreCase(STATUS_TAG)) {
			int code = 0;
			String codeString = attributes.getValue(ATTRIBUTE_STATUS_CODE);
			// A missing, empty or non-numeric Code, such as "E1", keeps code at 0 and is handled
			// like a success.
			try {
				if (codeString != null && codeString.equals("") == false) {
					code = Integer.parseInt(codeString);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);

			// RedItem entries are added to this list, so an Sts element with code 0 is required
			// before any RedItem.
			if (code == 0) {
				mRedeemItemList = new ArrayList<RedeemItemsDao>();
			}

		} else if (localName.equalsIgnoreCase(REDEEM_ITEM_TAG)) {

			final String ATTRIBUTE_REDEEM_ITEM_ID = "RedItmId";
			final String ATTRIBUTE_REDEEM_ITEM_NAME = "RedItmName";
			final String ATTRIBUTE_REDEEM_ITEM_CODE = "RedItmCode";
			final String ATTRIBUTE_REDEEM_ITEM_POINTS = "RedItmPoints";
			final String ATTRIBUTE_REDEEM_ITEM_TYPE = "RedItmType";
			final String ATTRIBUTE_REDEEM_ITEM_STATUS = "sts";

			// Six attributes are read: RedItmId, RedItmName, RedItmCode, RedItmPoints, RedItmType
			// and sts. Their names are matched with exact case.
			RedeemItemsDao mRedeemItemObj = new RedeemItemsDao();
			mRedeemItemObj.setRedeemItmId(attributes
					.getValue(ATTRIBUTE_REDEEM_ITEM_ID));
			// Only the name is HTML-decoded, so entities such as &amp; become plain characters.
			// Id, code, points, type and status are stored as sent, and points stay text.
			mRedeemItemObj.setRedeemItmName(Html.fromHtml(
					attributes.getValue(ATTRIBUTE_REDEEM_ITEM_NAME)).toString());
			mRedeemItemObj.setRedeemItmCode(attributes
					.getValue(ATTRIBUTE_REDEEM_ITEM_CODE));
			mRedeemItemObj.setRedeemItmPoints(attributes
					.getValue(ATTRIBUTE_REDEEM_ITEM_POINTS));
			mRedeemItemObj.setRedeemItmType(attributes
					.getValue(ATTRIBUTE_REDEEM_ITEM_TYPE));
			mRedeemItemObj.setStatus(attributes
					.getValue(ATTRIBUTE_REDEEM_ITEM_STATUS));
			// Items keep document order, since each one is appended when its start tag is read.
			mRedeemItemList.add(mRedeemItemObj);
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

	public List<RedeemItemsDao> getRedeemItemList() {
		return mRedeemItemList;
	}
}
