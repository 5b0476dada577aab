package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ItemColorBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the item colours: <Sts Code="0"/><ItmCol itmId colId/>*
 */
public class ItemColorHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<ItemColorBean> mItemColorList;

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
				mItemColorList = new ArrayList<ItemColorBean>();
		} else if (localName.equalsIgnoreCase("ItmCol")) {

			ItemColorBean itemColorBean = new ItemColorBean();
			itemColorBean.setItemId(attributes.getValue("itmId"));
			itemColorBean.setColorId(attributes.getValue("colId"));
			mItemColorList.add(itemColorBean);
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

	public List<ItemColorBean> getItemColorList() {
		return mItemColorList;
	}

}
