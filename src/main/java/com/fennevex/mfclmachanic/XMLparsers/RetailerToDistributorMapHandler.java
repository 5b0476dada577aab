/*
 * Collects retailer-to-distributor pairs from a SAX parse, together with the numeric status of the
 * document. The parser calls startDocument first, which creates a fresh status. It then calls
 * startElement for each element: an Sts element sets the status code, and each RetToDst element
 * appends one pair. Callers read getStatus and getRetToDistributorList after parsing ends.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerToDistriburorMapDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RetailerToDistributorMapHandler extends DefaultHandler
{

	/**
	 * Created with the handler, not in startDocument, so pairs from every parse through one
	 * instance accumulate; it is filled whatever the status code is.
	 */
	List<RetailerToDistriburorMapDao> retToDistributorList = new ArrayList<RetailerToDistriburorMapDao>();
	private ResponseStatus status;
	
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts"))
		{
			// A missing or empty Code becomes "blank", which parseInt rejects below, so the status
			// code ends up 0, the same as for a non-numeric code.
			String statusCodeString = getNodeValue(attributes.getValue("Code"), "blank");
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
			
		}
		else if (localName.equalsIgnoreCase("RetToDst"))
		{
			RetailerToDistriburorMapDao retToDstDao = new RetailerToDistriburorMapDao();
			// If retId or dstId is absent on the element, that field is set to null.
			retToDstDao.setRetId(attributes.getValue("retId"));
			retToDstDao.setDstId(attributes.getValue("dstId"));
			retToDistributorList.add(retToDstDao);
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

	/**
	 * Returns defaultValue when nodeValue is null or empty, otherwise returns nodeValue unchanged.
	 */
	private String getNodeValue(String nodeValue, String defaultValue)
	{
		if (nodeValue == null || nodeValue.equals(""))
			return defaultValue;
		else
			return nodeValue;
	}

	public List<RetailerToDistriburorMapDao> getRetToDistributorList() {
		return retToDistributorList;
	}
}
