/*
 * Turns a serial-number history into a list of SerialNumberHistoryDao records and captures the
 * document's status. startDocument creates the status. The Sts element sets its code and, only
 * when the code is 0, creates the list. Each serial element after that adds one record copied from
 * ten attributes. getStatusCode returns the status object, and getSerialNumberList returns the
 * list, which stays null unless a code-0 Sts appeared.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SerialNumberHistoryHandler extends DefaultHandler
{

	private List<SerialNumberHistoryDao> mSerialNumberHistoryList;
	private ResponseStatus status;
	
	public void startDocument() throws SAXException
	{
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts".trim()))
		{
			// For example, Code="2" sets status 2 and leaves the list uncreated, while a missing
			// Code gives 0 and creates it.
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
				// Replaced on each code-0 Sts element, dropping records read before it.
				mSerialNumberHistoryList = new ArrayList<SerialNumberHistoryDao>();
			}
		}
		else if(localName.equalsIgnoreCase("serial".trim()))
		{
			SerialNumberHistoryDao serialNumberHistoryDao= new SerialNumberHistoryDao();
			
			serialNumberHistoryDao.setSerialNumberServerId(attributes.getValue("serial_id"));
			serialNumberHistoryDao.setSerialNumber(attributes.getValue("serial_no"));
			serialNumberHistoryDao.setSerialNumberStatus(attributes.getValue("status"));
			serialNumberHistoryDao.setSerialNumberRemark(attributes.getValue("remark"));
			serialNumberHistoryDao.setSerialNumberDate(attributes.getValue("date"));
			serialNumberHistoryDao.setSerialNumberTime(attributes.getValue("time"));
			// The custId attribute is stored as the mechanic id.
			serialNumberHistoryDao.setSerialNumberMechanicId(attributes.getValue("custId"));
			serialNumberHistoryDao.setCategoryId(attributes.getValue("catId"));
			serialNumberHistoryDao.setCategoryName(attributes.getValue("catNm"));
			// Every value is kept as the raw attribute string, null when absent; points is not
			// converted to a number here.
			serialNumberHistoryDao.setPoints(attributes.getValue("points"));			
			mSerialNumberHistoryList.add(serialNumberHistoryDao);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

	
		super.endElement(uri, localName, qName);
	}

	public void endDocument() throws SAXException {

		super.endDocument();
	}

	/**
	 * Returns the whole ResponseStatus object, not just the code.
	 */
	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<SerialNumberHistoryDao> getSerialNumberList() {
		return mSerialNumberHistoryList;
	}
	
}
