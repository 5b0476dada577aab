/*
 * Extracts the server-side identifiers from a SAX-parsed order response: one order id plus the ids
 * of the order's detail lines and combo discount lines. startDocument creates the status. An Sts
 * element with code 0 resets the order id to an empty string and creates the two id lists, which
 * odr, odrDtls and comDtls elements then fill.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderIdHandler extends DefaultHandler {
	private ResponseStatus status;
	private String serverOrderId;
	private List<String> mServerOrderDetailsIdList;
	private List<String> mServerOrderComboDiscountDetailsIdList;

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
				// The empty string marks a successful response whose body had no odr element;
				// without a code-0 Sts the id stays null.
				serverOrderId = new String();
				mServerOrderDetailsIdList = new ArrayList<String>();
				mServerOrderComboDiscountDetailsIdList = new ArrayList<String>();
			}

		} else if (localName.equalsIgnoreCase("odr")) {
			// If several odr elements appear, the last one's odrId is kept.
			serverOrderId = attributes.getValue("odrId");
		} else if (localName.equalsIgnoreCase("odrDtls")) {
			// A detail element without odrdtlsId adds a null entry, keeping one list entry per
			// element.
			mServerOrderDetailsIdList.add(attributes.getValue("odrdtlsId"));
		} else if (localName.equalsIgnoreCase("comDtls")) {
			mServerOrderComboDiscountDetailsIdList.add(attributes
					.getValue("comdtlsId"));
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

	public String getServerOrderId() {
		return serverOrderId;
	}

	public List<String> getServerOrderDetailsIdList() {
		return mServerOrderDetailsIdList;
	}

	public List<String> getServerOrderComboDiscountDetailsIdList() {
		return mServerOrderComboDiscountDetailsIdList;
	}

}
