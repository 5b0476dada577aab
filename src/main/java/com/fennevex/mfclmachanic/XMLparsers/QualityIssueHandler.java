/*
 * Reads a SAX-parsed reply for a numeric status code from the Sts element and an issue id from the
 * id attribute of an Issue element. The status object is created at startDocument. The caller
 * parses and then reads getStatus and getIssueId.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QualityIssueHandler extends DefaultHandler {

	/**
	 * Not cleared at startDocument. If several Issue elements appear, the id of the last one read
	 * is kept.
	 */
	String issueId;
	private ResponseStatus status;

	public String getIssueId() {
		return issueId;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		status = new ResponseStatus();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		final String STATUS_TAG = "Sts";
		final String STATUS_CODE_ATTRIBUTE = "Code";
		final String ISSUE_TAG = "Issue";

		if (localName.equalsIgnoreCase(STATUS_TAG)) {
			// find status
			int code = 0;
			String codeString = attributes.getValue(STATUS_CODE_ATTRIBUTE);
			try {
				if (codeString != null && codeString.equals("") == false) {
					code = Integer.parseInt(codeString);
				}
			} 
			catch (Exception e) {
				// A Code that fails to parse, such as "x", is printed to standard output, and code
				// stays 0.
				System.out.println(e);
			}
			status.setStatusCode(code);
		}

		 else if (localName.equalsIgnoreCase(ISSUE_TAG)) { 
			 	final String ISSUE_ID_ATTRIBUTE = "id";
				issueId = attributes.getValue(ISSUE_ID_ATTRIBUTE);
			 }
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
