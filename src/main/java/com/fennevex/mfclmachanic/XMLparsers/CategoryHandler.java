package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the category list: <Sts Code="0"/><Cat catId catNm catCode prnCatId catPoints sts/>*
 */
public class CategoryHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<CategoryBean> mCategoryList;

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
				mCategoryList = new ArrayList<CategoryBean>();
		} else if (localName.equalsIgnoreCase("Cat")) {

			CategoryBean categoryBean = new CategoryBean();
			categoryBean.setCategoryId(attributes.getValue("catId"));
			categoryBean.setName(attributes.getValue("catNm"));
			categoryBean.setCatCode(attributes.getValue("catCode"));
			categoryBean.setParentCatId(attributes.getValue("prnCatId"));
			categoryBean.setCategoryPoints(attributes.getValue("catPoints"));
			categoryBean.setStatus(attributes.getValue("sts"));
			mCategoryList.add(categoryBean);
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

	public List<CategoryBean> getCategoryList() {
		return mCategoryList;
	}

}
