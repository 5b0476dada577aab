/*
 * SAX handler that pulls two values out of a response document: the numeric status from the Code
 * attribute of an Sts element, and an id from the odrId attribute of an odr element. startDocument
 * creates the status object, so getStatus returns null until parsing has begun. Callers read both
 * values through the getters once parsing ends.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WelcomeGiftHandler extends DefaultHandler {
	ResponseStatus status;

	public String welcomeGiftNo;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {

			String codeStatus = attributes.getValue("Code");
			// A missing, empty or non-numeric Code attribute leaves this at 0; the parse error is
			// swallowed, so a malformed code reads the same as 0.
			int retCode = 0;
			try {
				if (codeStatus != null && !codeStatus.equals(""))
					retCode = Integer.parseInt(codeStatus);
			} catch (Exception e) {
			}
			status.setStatusCode(retCode);

		} else if (localName.equalsIgnoreCase("odr")) {
			// If more than one odr element appears, the last one's odrId is kept. If the attribute
			// is absent, the value becomes null.
			welcomeGiftNo = attributes.getValue("odrId");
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

	public String getWelcomeGiftNo() {
		return welcomeGiftNo;
	}

}
