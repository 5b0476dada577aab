/*
 * Reads a SAX-parsed payment collection response: an Sts element supplies the status code, and a
 * payCollect element supplies the transaction id returned by getServerPayId. startDocument must
 * run first, as it creates the status that Sts updates.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PaymentCollectionHandler extends DefaultHandler {
	private ResponseStatus status;
	/**
	 * Holds the payCollect trans_id despite its name.
	 */
	private String serverOrderId;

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
				// On code 0 the id starts as an empty string, replaced by trans_id if a payCollect
				// element follows; otherwise it stays null.
				serverOrderId = new String();
			}

		} else if (localName.equalsIgnoreCase("payCollect")) {
			serverOrderId = attributes.getValue("trans_id");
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

	public String getServerPayId() {
		return serverOrderId;
	}
}
