/*
 * Parses a SAX price master response into a status and a list of price records. startDocument
 * creates the status; an Sts element records its code and, only when that code is 0, creates the
 * empty list. Each PrcMtr element then extends that list with one record. Results are read through
 * getStatus and getPriceList once parsing ends.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.PriceMaster;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PriceMasterHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<PriceMaster> mPriceMasterList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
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
				mPriceMasterList = new ArrayList<PriceMaster>();
			}

		} else if (localName.equalsIgnoreCase("PrcMtr")) {
			PriceMaster priceMaster = new PriceMaster();

			// All seven fields, including MRP, DP and the start and end dates, are stored as the
			// raw attribute strings; getValue yields null for any that are absent.
			priceMaster.setPriceId(attributes.getValue("prcId"));
			priceMaster.setItemId(attributes.getValue("itmId"));
			priceMaster.setPriceMRP(attributes.getValue("mrp"));
			priceMaster.setPriceDP(attributes.getValue("dp"));
			priceMaster.setStartDate(attributes.getValue("sdt"));
			priceMaster.setEndDate(attributes.getValue("edt"));
			priceMaster.setStatus(attributes.getValue("sts"));

			// Requires the code-0 Sts element first, since that creates the list.
			mPriceMasterList.add(priceMaster);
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

	public List<PriceMaster> getPriceList() {
		return mPriceMasterList;
	}

}
