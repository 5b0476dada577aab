/*
 * Turns a SAX-parsed reply into a list of PtrDetails plus a ResponseStatus. The Sts element's
 * numeric Code is stored, and a code of 0 starts a fresh list. Every PtrDtls element after that
 * adds one entry holding eight attribute strings, including the value of lstUpdtSts. Results are
 * read through getStatus and getPtrDetailsList once parsing ends.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.PtrDetails;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PtrDetailsManualHandler extends DefaultHandler {

	/**
	 * Null until an Sts with code 0 arrives, and a nonzero code does not replace it.
	 */
	private List<PtrDetails> mPtrDetailsList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		// A new status is made for each document, so a status code from an earlier parse is not
		// carried into this one.
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		final String STATUS_TAG = "Sts";
		final String PTR_DETAILS_TAG = "PtrDtls";

		if (localName.equalsIgnoreCase(STATUS_TAG)) {

			final String STATUS_CODE_ATTRB = "Code";
			int code = 0;
			String codeString = attributes.getValue(STATUS_CODE_ATTRB);
			// A Code that is absent, empty or not a whole number, such as "1.5", keeps the default
			// 0.
			try {
				if (codeString != null && codeString.equals("") == false) {
					code = Integer.parseInt(codeString);
				}
			} catch (Exception e) {

			}
			status.setStatusCode(code);

			if (code == 0) {
				mPtrDetailsList = new ArrayList<PtrDetails>();
			}

		} else if (localName.equalsIgnoreCase(PTR_DETAILS_TAG)) {

			String PTR_ID_ATTRB = "ptrId";
			String ITEM_ID_ATTRB = "itmId";
			String CITY_ID_ATTRB = "cityId";
			String PRICE_ATTRB = "prc";
			String START_DATE_ATTRB = "sdt";
			String END_DATE_ATTRB = "edt";
			String STATUS_ATTRB = "sts";
			// Besides the seven fields above, this attribute is also copied. Every value is stored
			// as the raw string, or as null when the attribute is absent.
			String LAST_UPDATED_STATUS_ATTRB = "lstUpdtSts";

			PtrDetails ptrDetails = new PtrDetails();
			ptrDetails.setPtrId(attributes.getValue(PTR_ID_ATTRB));
			ptrDetails.setItemId(attributes.getValue(ITEM_ID_ATTRB));
			ptrDetails.setCityId(attributes.getValue(CITY_ID_ATTRB));
			ptrDetails.setPrice(attributes.getValue(PRICE_ATTRB));
			ptrDetails.setStartDate(attributes.getValue(START_DATE_ATTRB));
			ptrDetails.setEndDate(attributes.getValue(END_DATE_ATTRB));
			ptrDetails.setStatus(attributes.getValue(STATUS_ATTRB));
			ptrDetails.setLastUpdatedStatus(attributes
					.getValue(LAST_UPDATED_STATUS_ATTRB));

			mPtrDetailsList.add(ptrDetails);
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

	public List<PtrDetails> getPtrDetailsList() {
		return mPtrDetailsList;
	}

}
