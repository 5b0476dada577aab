package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ItemBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the item list: <Sts Code="0"/><Item itmId catId itmNm itmCode itmSize prnCatId sts/>*
 */
public class ItemHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<ItemBean> mItemList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();

		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String sts = attributes.getValue("Code");
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);

			if (code == 0)
				mItemList = new ArrayList<ItemBean>();
		} else if (localName.equalsIgnoreCase("Item")) {

			ItemBean itemBean = new ItemBean();
			itemBean.setItemId(attributes.getValue("itmId"));
			itemBean.setCategoryId(attributes.getValue("catId"));
			itemBean.setName(attributes.getValue("itmNm"));
			itemBean.setCode(attributes.getValue("itmCode"));
			itemBean.setItemSize(attributes.getValue("itmSize"));
			itemBean.setParentCatId(attributes.getValue("prnCatId"));
			itemBean.setStatus(attributes.getValue("sts"));
			mItemList.add(itemBean);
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

	public List<ItemBean> getItemList() {
		return mItemList;
	}

}
