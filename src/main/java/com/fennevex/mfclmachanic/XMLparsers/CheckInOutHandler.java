package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads only the status of a check-in or check-out reply; every other element is ignored.
 */
public class CheckInOutHandler extends DefaultHandler {

	ResponseStatus status;
	@Override
	public void startDocument() throws SAXException {
		
		status=new ResponseStatus();
		super.startDocument();
	}
	
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
//		<Sts Code="-1" Desc="fail"/>
		if (localName.equalsIgnoreCase("Sts")) {
			// Here the attribute is "Code" with a capital C. A lower-case "code" would not be
			// found, and the status would stay 0.
			String sts=attributes.getValue("Code");
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);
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
	
	
	
	/**
	 * Null before startDocument has run.
	 */
	public ResponseStatus getStatus(){
		return status;
	}
}
