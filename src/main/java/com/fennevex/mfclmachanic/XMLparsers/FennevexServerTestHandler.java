/*
 * Reads a SAX-parsed server reply and keeps only the Code attribute of its Sts element, as text,
 * in a ResponseStatus created at startDocument. The caller runs the parse and then reads
 * getStatus.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FennevexServerTestHandler extends DefaultHandler {
	
	/**
	 * Replaced at each startDocument, so it holds only the current parse's result, and it is null
	 * before any parse has started.
	 */
	private ResponseStatus status;

	public FennevexServerTestHandler() { }
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		final String STATUS_TAG = "Sts";
		final String ATTRIBUTE_STATUS_CODE = "Code";

		// Element names are compared without case, so sts or STS also match. A missing or empty
		// Code is stored as an empty string, and the value is never parsed as a number.
		if (localName.equalsIgnoreCase(STATUS_TAG)) {
			String code = "";
			String codeString = attributes.getValue(ATTRIBUTE_STATUS_CODE);
			try {
				if (codeString != null && codeString.equals("") == false) {
					code = codeString;
				}
			} catch (Exception e) { ; }
			status.setStatusCodeFennevex(code);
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

}
