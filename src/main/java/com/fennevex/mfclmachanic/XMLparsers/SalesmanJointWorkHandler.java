/*
 * Reads only the status code from a SAX parse. startDocument creates a fresh status, the Sts
 * element sets its code, and every other element is passed to the superclass untouched. getStatus
 * gives the result after parsing.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SalesmanJointWorkHandler extends DefaultHandler
{

	/**
	 * Package-visible, and null until startDocument runs.
	 */
	ResponseStatus status;
	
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
					// Non-numeric codes silently fall back to 0.
					statusCode = Integer.parseInt(statusCodeString);
				}
				catch(Exception e)
				{
					
				}
			}
			status.setStatusCode(statusCode);
			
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



}
