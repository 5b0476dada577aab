/*
 * Builds a list of PtrDetails from a SAX parse. An Sts element sets a numeric status code and,
 * only when that code is 0, starts a new list. Each later PtrDtls element then becomes one
 * PtrDetails whose seven fields are copied as raw attribute strings. After the parse, getStatus
 * and getPtrDetailsList return the results.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.PtrDetails;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PtrDetailsHandler extends DefaultHandler {

	/**
	 * Null until an Sts element with code 0 has been read.
	 */
	private List<PtrDetails> mPtrDetailsList;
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
		final String PTR_DETAILS_TAG = "PtrDtls";

		if (localName.equalsIgnoreCase(STATUS_TAG)) {

			final String STATUS_CODE_ATTRB = "Code";
			int code = 0;
			String codeString = attributes.getValue(STATUS_CODE_ATTRB);
			// A missing, empty or non-numeric Code, for example "abc", leaves code at 0, so it is
			// treated like a success.
			try {
				if (codeString != null && codeString.equals("") == false) {
					code = Integer.parseInt(codeString);
				}
			} catch (Exception e) {
				
			}
			status.setStatusCode(code);

			// PtrDtls rows are appended to this list, so they must follow an Sts element with code
			// 0 in the document.
			if (code == 0) {
				mPtrDetailsList = new ArrayList<PtrDetails>();
			}

		} else if (localName.equalsIgnoreCase(PTR_DETAILS_TAG)){

			String PTR_ID_ATTRB = "ptrId";
			String ITEM_ID_ATTRB = "itmId";
			String CITY_ID_ATTRB = "cityId";
			String PRICE_ATTRB = "prc";
			String START_DATE_ATTRB = "sdt";
			String END_DATE_ATTRB = "edt";
			String STATUS_ATTRB = "sts";

			PtrDetails ptrDetails = new PtrDetails();
			// An absent attribute gives null here, and no value is checked or converted.
			ptrDetails.setPtrId(attributes.getValue(PTR_ID_ATTRB));
			ptrDetails.setItemId(attributes.getValue(ITEM_ID_ATTRB));
			ptrDetails.setCityId(attributes.getValue(CITY_ID_ATTRB));
			ptrDetails.setPrice(attributes.getValue(PRICE_ATTRB));
			ptrDetails.setStartDate(attributes.getValue(START_DATE_ATTRB));
			ptrDetails.setEndDate(attributes.getValue(END_DATE_ATTRB));
			ptrDetails.setStatus(attributes.getValue(STATUS_ATTRB));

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
