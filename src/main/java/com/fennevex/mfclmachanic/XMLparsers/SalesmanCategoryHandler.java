/*
 * Reads salesman-to-category pairs from a SAX parse into SalesmanCategoryBean objects and records
 * the status code. startDocument runs first because it creates the status object that the Sts
 * branch writes into. An Sts element with code 0 then creates the list, and each SrCat element
 * after it adds one bean holding srId and catId. After parsing, getStatus and
 * getSalesmanCategoryList give the results; the list is null when the code was not 0.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.SalesmanCategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SalesmanCategoryHandler extends DefaultHandler
{
	
	// ===========================================================
	// Fields
	// ===========================================================

	private List<SalesmanCategoryBean> mSalesmanCategoryList;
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
			// Element names match case-insensitively, so "sts" or "STS" also count, while the Code
			// attribute is looked up by its exact name.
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
				// Each code-0 Sts element replaces the list, so only SrCat elements after the last
				// such element remain.
				mSalesmanCategoryList = new ArrayList<SalesmanCategoryBean>();
			}
		}
		else if (localName.equalsIgnoreCase("SrCat"))
		{
			SalesmanCategoryBean bean = new SalesmanCategoryBean();
			bean.setSalesmanId(attributes.getValue("srId"));
			bean.setCategoryId(attributes.getValue("catId"));
			// One bean is added per SrCat element, in document order, with duplicates kept.
			mSalesmanCategoryList.add(bean);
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
public List<SalesmanCategoryBean> getSalesmanCategoryList() {
		return mSalesmanCategoryList;
	}
}
