/*
 * Builds a list of RetailerMarginDAO from a SAX parse. The Sts element's numeric Code is stored in
 * the response status, and a code of 0 starts the list. Each RetMarg element that follows adds one
 * entry from the retMarId, retId, MasCatId, retMarVal and retMarSts strings. getStatus and
 * getRetailerMarginList return the results.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerMarginDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RetailerMarginHandler extends DefaultHandler {

	/**
	 * Null until a zero status code is read, and a nonzero code does not touch it.
	 */
	private List<RetailerMarginDAO> mRetailerMarginList;
	private ResponseStatus status;
	
	public RetailerMarginHandler() {
		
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
		final String REASON_TAG = "RetMarg";
		final String ATTRIBUTE_STATUS_CODE = "Code";
		
		if (localName.equalsIgnoreCase(STATUS_TAG)){
			int code = 0;
			String codeString = attributes.getValue(ATTRIBUTE_STATUS_CODE);
			// An absent, empty or non-integer Code, for example "0x1", leaves code at 0, the same
			// as a success.
			try	{
				if(codeString != null && codeString.equals("") == false){
					code = Integer.parseInt(codeString);	
				}
			} catch (Exception e) { ; }
			status.setStatusCode(code);
			
			// RetMarg rows append to this list, so they depend on an Sts with code 0 coming first.
			if (code == 0) {
				mRetailerMarginList = new ArrayList<RetailerMarginDAO>();
			}
			
		} else if (localName.equalsIgnoreCase(REASON_TAG)) {
			
			final String ATTRIBUTE_RET_MAR_ID= "retMarId";
			final String ATTRIBUTE_RET_ID = "retId";
			final String ATTRIBUTE_MAST_CAT_ID = "MasCatId";
			final String ATTRIBUTE_RET_MAR_VAL = "retMarVal";
			final String ATTRIBUTE_RET_MAR_STS = "retMarSts";
			
			RetailerMarginDAO mRetailerMarginObj = new RetailerMarginDAO();
			mRetailerMarginObj.setRetMarId(attributes.getValue(ATTRIBUTE_RET_MAR_ID));
			mRetailerMarginObj.setRetId(attributes.getValue(ATTRIBUTE_RET_ID));
			mRetailerMarginObj.setMasCatId(attributes.getValue(ATTRIBUTE_MAST_CAT_ID));
			// The margin value is kept as the raw string and is not parsed as a number.
			mRetailerMarginObj.setRetMarVal(attributes.getValue(ATTRIBUTE_RET_MAR_VAL));
			mRetailerMarginObj.setRetMarSts(attributes.getValue(ATTRIBUTE_RET_MAR_STS));
			// Entries keep the order of their start tags in the document.
			mRetailerMarginList.add(mRetailerMarginObj);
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
	
	public ResponseStatus getStatus() {
		return status;
	}
	
	public List<RetailerMarginDAO> getRetailerMarginList() {
		return mRetailerMarginList;
	}

}
