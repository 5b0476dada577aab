/*
 * Reads a SAX-parsed passbook response into a status and a list of serial number history records.
 * startDocument creates the status. An Sts element sets its code and, only for code 0, creates the
 * empty list; each Passbook element then appends one record in document order.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PassbookHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<SerialNumberHistoryDao> mSerialNumberHistoryList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			// A missing, empty or non-numeric Code leaves code at 0, so such a response is handled
			// as a success and gets an empty list.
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
				mSerialNumberHistoryList = new ArrayList<SerialNumberHistoryDao>();
			}

		} else if (localName.equalsIgnoreCase("Passbook")) {
			SerialNumberHistoryDao serialNumberHistoryList = new SerialNumberHistoryDao();

			serialNumberHistoryList.setSerialNumberDate(attributes
					.getValue("date"));
			serialNumberHistoryList.setCategoryId(attributes.getValue("catId"));
			serialNumberHistoryList.setCategoryName(attributes
					.getValue("catName"));
			// The points and quantity values are stored as the raw attribute strings from
			// ttl_points, points_per_unit and ttl_qty, with no parsing or arithmetic here.
			serialNumberHistoryList.setPoints(attributes.getValue("ttl_points"));
			serialNumberHistoryList.setPointsPerUnit(attributes
					.getValue("points_per_unit"));
			serialNumberHistoryList
					.setTotalQuantity(attributes.getValue("ttl_qty"));

			mSerialNumberHistoryList.add(serialNumberHistoryList);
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

	public ResponseStatus getStatusCode() {
		return status;
	}

	/**
	 * Returns null unless a code-0 Sts element was seen.
	 */
	public List<SerialNumberHistoryDao> getPassbookList() {
		return mSerialNumberHistoryList;
	}

}
