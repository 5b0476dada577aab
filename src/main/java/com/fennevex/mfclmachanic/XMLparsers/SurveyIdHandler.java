/*
 * Reads the status code and a survey id from a SAX parse. The Sts element sets the code. The
 * survey element's svy_id is kept whatever that code is, and a later survey element overwrites an
 * earlier one.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SurveyIdHandler extends DefaultHandler
{

	private ResponseStatus status;
	/**
	 * Null until a survey element is seen; it also stays null if svy_id is absent.
	 */
	private String serverSurveyId;
	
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
					// A non-numeric code leaves statusCode at 0.
					statusCode = Integer.parseInt(statusCodeString);
				}
				catch(Exception e)
				{
					
				}
			}
			status.setStatusCode(statusCode);
		}
		else if(localName.equalsIgnoreCase("survey".trim()))
		{
			serverSurveyId = attributes.getValue("svy_id");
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

	public String getServerSurveyId() {
		return serverSurveyId;
	}

}
