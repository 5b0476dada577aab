/*
 * Collects each retailer's due amount from a SAX parse. The Sts element's code becomes the
 * response status, and only a code of 0 starts the list. Every RetDue element after that adds a
 * RetailerDueAmountDao holding the retID and due_amt strings. Results are read with getStatusCode
 * and getmRetailerDueAmountListList.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerDueAmountDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RetailerDueAmountHandler extends DefaultHandler{

	/**
	 * Null until an Sts with code 0 has been read in a parse.
	 */
	private List<RetailerDueAmountDao> mRetailerDueAmountList;
	private ResponseStatus status;
	
	public RetailerDueAmountHandler() {
		
	}
	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus(); 
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		final String STATUS_TAG = "Sts";
		final String REASON_TAG = "RetDue";
		// Attribute lookup is exact, so this handler needs the lowercase code.
		final String ATTRIBUTE_STATUS_CODE = "code";
		
		if (localName.equalsIgnoreCase(STATUS_TAG)){
			int code = 0;
			String codeString = attributes.getValue(ATTRIBUTE_STATUS_CODE);
			// If code is missing, empty or not an integer, for example "1e3", it stays 0.
			try	{
				if(codeString != null && codeString.equals("") == false){
					code = Integer.parseInt(codeString);	
				}
			} catch (Exception e) { ; }
			status.setStatusCode(code);
			
			if (code == 0) {
				mRetailerDueAmountList = new ArrayList<RetailerDueAmountDao>();
			}
			
		} else if (localName.equalsIgnoreCase(REASON_TAG)) {
			
			final String ATTRIBUTE_RETAILER_ID = "retID";
			final String ATTRIBUTE_DUE_AMOUNT = "due_amt";
			
			RetailerDueAmountDao mRetailerDueAmountObj = new RetailerDueAmountDao();
			mRetailerDueAmountObj.setRetailerId(attributes.getValue(ATTRIBUTE_RETAILER_ID));
			// The amount stays as the text that was sent; it is not parsed or checked.
			mRetailerDueAmountObj.setDueAmount(attributes.getValue(ATTRIBUTE_DUE_AMOUNT));
			mRetailerDueAmountList.add(mRetailerDueAmountObj);
		}
	super.startElement(uri, localName, qName, attributes);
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
	
	public ResponseStatus getStatusCode() {
		return status;
	}
	
	public List<RetailerDueAmountDao> getmRetailerDueAmountListList() {
		return mRetailerDueAmountList;
	}
}
