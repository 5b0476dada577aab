/*
 * Builds a list of routes, each with id, name and date, from a SAX parse, plus the document's
 * status. startDocument resets the status. The Sts element records its code and, only when that
 * code is 0, creates the route list. Each later Route element adds one bean to that list. Route
 * elements therefore come after an Sts element with code 0, and getRouteList returns null when no
 * such Sts was seen.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RouteBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RouteHandler extends DefaultHandler
{
	
	// ===========================================================
	// Fields
	// ===========================================================

	private List<RouteBean> mRouteList;
	/**
	 * Replaced on every startDocument, so it reflects only the latest parse.
	 */
	private ResponseStatus status;

	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		if (localName.equalsIgnoreCase("Sts"))
		{
			String statusCodeString = attributes.getValue("Code");
			int statusCode = 0;
			if(statusCodeString!= null && !statusCodeString.equals(""))
			{
				try{
					// A non-numeric code such as "abc" is swallowed and leaves statusCode at 0.
					statusCode = Integer.parseInt(statusCodeString);
				}
				catch(Exception e)
				{
					
				}
			}
			status.setStatusCode(statusCode);
			if (statusCode == 0)
			{
				// A new list is made for each code-0 Sts element, so a second such element
				// discards routes read before it.
				mRouteList = new ArrayList<RouteBean>();
			}
		}
		else if (localName.equalsIgnoreCase("Route"))
		{
			RouteBean bean = new RouteBean();
			bean.setRouteId(attributes.getValue("routeId"));
			bean.setName(attributes.getValue("routeNm"));
			bean.setDate(attributes.getValue("dt"));		
			mRouteList.add(bean);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}

	
	// ===========================================================
	// Own Methods
	// ===========================================================

	public ResponseStatus getStatus() {
		return status;
	}
public List<RouteBean> getRouteList() {
		return mRouteList;
	}
}
