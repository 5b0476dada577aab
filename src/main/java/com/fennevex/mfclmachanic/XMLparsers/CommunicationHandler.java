package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Extracts the status and the comm_id of a survey element from a communication reply.
 */
public class CommunicationHandler extends DefaultHandler {

	// <survey comm_id="4" .../>
	private ResponseStatus status;
	private String comm_id;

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
			// Absent, empty or non-numeric codes count as 0.
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);

		} else if (localName.equalsIgnoreCase("survey")) {

			// With several survey elements the last one wins, and a missing attribute sets null.
			comm_id = attributes.getValue("comm_id");
			
			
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
	
	/**
	 * Null until a survey element has been parsed.
	 */
	public String getComm_id() {
		return comm_id;
	}

}
