package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.Discount;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects discount header rows from dis elements, keeping every attribute as the raw string
 * received.
 */
public class DiscountHandler extends DefaultHandler{

	private ResponseStatus status;

	private List<Discount> mDiscountPerItem;

	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
//		<sts Code="0" Desc="Success"/><dis disId="17" sdt="01-Jun-2013"
//			edt="30-Jun-2013" mod="Amt" itmType="sls" ex="N" ptyType="2"
//			sts="1" lstUpdtSts="" isOpen="" isBatch="0"/>
		if (localName.equalsIgnoreCase("sts")) {
			String sts = attributes.getValue("Code");
			// Code defaults to 0 when missing, empty or non-numeric.
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);
			// Each zero status starts a fresh list, dropping the rows read before it.
			if (code == 0)
				mDiscountPerItem = new ArrayList<Discount>();

		} else if (localName
				.equalsIgnoreCase("dis")) {

			Discount discount = new Discount();
			discount.setDiscountId(attributes.getValue("disId"));
			// Start and end dates are stored unparsed, in whatever text form the reply uses.
			discount.setEndDate(attributes.getValue("edt"));
			discount.setExclusiveType(attributes.getValue("ex"));
			discount.setItemType(attributes.getValue("itmType"));
			discount.setMode(attributes.getValue("mod"));
			discount.setPartyType(attributes.getValue("ptyType"));
			discount.setStartDate(attributes.getValue("sdt"));
			// This "sts" is an attribute of dis, separate from the sts status element handled
			// above.
			discount.setStatus(attributes.getValue("sts"));
			discount.setLastUpdateStatus(attributes.getValue("lstUpdtSts"));
			discount.setIsOpenType(attributes.getValue("isOpen"));
			mDiscountPerItem.add(discount);

		}
		super.startElement(uri, localName, name, attributes);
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
	 * Null unless a zero-status sts was seen.
	 */
	public List<Discount> getDiscountList() {
		return mDiscountPerItem;
	}
}
