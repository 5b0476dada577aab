package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ComplaintHandler extends DefaultHandler {

	ResponseStatus status;

	/**
	 * Starts empty, so callers get "" when no Complaint element arrives.
	 */
	String complainNo="";

	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// <Sts Code="-1" Desc="fail"/>
		if (localName.equalsIgnoreCase("Sts")) {
			String sts = attributes.getValue("Code");
			// Absent, empty or non-numeric codes are read as 0.
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);
		} else if (localName.equalsIgnoreCase("Complaint")) {

			 // Overwritten by each Complaint element, and becomes null if ComplaintNo is absent.
			 complainNo = attributes.getValue("ComplaintNo");

		}
		super.startElement(uri, localName, name, attributes);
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

	public String getComplainNo() {
		return complainNo;
	}

}
