package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.DiscountItem;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects discount item links, where each disItm ties a disId to a category id and an item id.
 */
public class DiscountItemHandler extends DefaultHandler {
	private ResponseStatus status;

	private List<DiscountItem> mDiscountItemList;

	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// <sts Code="0" Desc="Success"/><disItm disId="17" catId="1"
		// itmId="3"/>
		if (localName.equalsIgnoreCase("sts")) {
			String sts = attributes.getValue("Code");
			// Missing or unparsable codes count as 0, which means success.
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);
			// Only a zero status creates the list that disItm rows go into.
			if (code == 0)
				mDiscountItemList = new ArrayList<DiscountItem>();

		} else if (localName.equalsIgnoreCase("disItm")) {

			DiscountItem item = new DiscountItem();
			item.setCategoryId(attributes.getValue("catId"));
			item.setDiscountId(attributes.getValue("disId"));
			item.setItemId(attributes.getValue("itmId"));
			mDiscountItemList.add(item);

		}
		super.startElement(uri, localName, name, attributes);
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

	/**
	 * Null when no zero-status sts was parsed.
	 */
	public List<DiscountItem> getDiscountItemList() {
		return mDiscountItemList;
	}

}
