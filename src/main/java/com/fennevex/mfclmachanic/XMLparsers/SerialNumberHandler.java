/*
 * Extracts the status code, plus one serial number's reference id and number status, from a SAX
 * parse. The Sts element sets the code and, when it is 0, resets both fields to empty strings.
 * Each serialno element then overwrites them, so the last one wins.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SerialNumberHandler extends DefaultHandler
{

	ResponseStatus status;
	/**
	 * Public, so readable directly or through the getters; null until a code-0 Sts or a serialno
	 * element sets them.
	 */
	public String serialNumberStatus,serialNumberServerId;
	
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts"))
		{
			String statusCodeString = attributes.getValue("Code");
			int statusCode = 0;
			if(statusCodeString!= null && !statusCodeString.equals(""))
			{
				try{
					statusCode = Integer.parseInt(statusCodeString);
				}
				catch(Exception e)
				{
					
				}
			}
			status.setStatusCode(statusCode);
			if (statusCode == 0)
			{
				serialNumberServerId = new String();
				serialNumberStatus = new String();
			}	
		}
		else if(localName.equalsIgnoreCase("serialno".trim()))
		{
			// An absent ref_id or number_status attribute sets the matching field to null,
			// replacing the empty string set above.
			serialNumberServerId = attributes.getValue("ref_id");
			serialNumberStatus = attributes.getValue("number_status");
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		
		super.endElement(uri, localName, qName);
	}

	public void endDocument() throws SAXException {

		super.endDocument();
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public String getSerialNumberServerId() {
		return serialNumberServerId;
	}

	public String getSerialNumberStatus() {
		return serialNumberStatus;
	}

}
