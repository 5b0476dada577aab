/*
 * Builds a list of stock records from a SAX parse, one StockBean per ItmStk element, and records
 * the status code. Each record holds item, size, distributor and category ids and codes, plus the
 * ndcstk, distributor and total stock quantities. startDocument creates the status. The Sts
 * element sets the code and creates the list only when the code is 0, so ItmStk elements come
 * after it. getStockList returns null if no code-0 Sts was seen.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.StockBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StockHandler extends DefaultHandler{

	private List<StockBean> mStockList;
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
			// The status attribute is read as lowercase code, and SAX matches attribute names
			// exactly, so only that spelling is read; when it is absent, statusCode stays 0.
			String statusCodeString = attributes.getValue("code");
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
				// Each code-0 Sts replaces the list, dropping records read before it.
				mStockList= new ArrayList<StockBean>();	
			}
		}
		else if(localName.equalsIgnoreCase("ItmStk".trim()))
		{
			StockBean stockDao=new StockBean();
			stockDao.setItemIdStock(attributes.getValue("itemID"));
			stockDao.setItemCodeStock(attributes.getValue("itemCode"));
			stockDao.setSizeIdStock(attributes.getValue("sizeID"));
			stockDao.setSizeCodeStock(attributes.getValue("sizeCode"));
			stockDao.setNdcStockQunatity(attributes.getValue("ndcstk"));
			stockDao.setDistributorIdStock(attributes.getValue("disID"));
			// Quantities stay as raw strings, and absent attributes become null.
			stockDao.setDistributorStockQuantity(attributes.getValue("disstkval"));
			stockDao.setStockTotalQuantity(attributes.getValue("ttlstk"));
			stockDao.setCategoryIdStock(attributes.getValue("catID"));
			stockDao.setParentCategoryIdStock(attributes.getValue("parentID"));
			mStockList.add(stockDao);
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
	 * Returns the ResponseStatus object, not an int.
	 */
	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<StockBean> getStockList() {
		return mStockList;
	}

}
