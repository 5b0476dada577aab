/*
 * Reads a SAX-parsed reply for a numeric status code from Sts and a retailer id from the retId
 * attribute of a retailer element. No list is built. getStatus and getServerRetailerId return the
 * two values once parsing ends.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RetailerIdHandler extends DefaultHandler {
	
	private ResponseStatus status;
	/**
	 * Not reset at startDocument. With several retailer elements the last one read wins, and the
	 * field is null if no retailer element has been read yet.
	 */
	private String serverRetailerId;

	public RetailerIdHandler() {
		
	}
	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus(); 
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		final String STATUS_TAG = "Sts";
		final String RETAILER_TAG = "retailer";

		final String ATTRIBUTE_STATUS_CODE = "Code";
		final String ATTRIBUTE_RETAILER_ID = "retId";

		if (localName.equalsIgnoreCase(STATUS_TAG)) { // get status
			int code = 0;
			String codeString = attributes.getValue(ATTRIBUTE_STATUS_CODE);
			// A missing, empty or non-numeric Code, such as "-", keeps code at 0.
			try {
				if (codeString != null && codeString.equals("") == false) {
					code = Integer.parseInt(codeString);
				}
			} catch (Exception e) { ; }
			status.setStatusCode(code);

		} else if (localName.equalsIgnoreCase(RETAILER_TAG)) { // get retailer id
			
			serverRetailerId = attributes.getValue(ATTRIBUTE_RETAILER_ID); 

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

	public String getServerRetailerId() {
		return serverRetailerId;
	}

}
