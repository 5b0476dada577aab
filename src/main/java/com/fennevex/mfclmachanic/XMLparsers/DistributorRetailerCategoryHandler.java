package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.DistributorRetailerCategoryBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the distributor retailer categories: <Sts Code="0"/><DstRetCat dstId retId catId/>*
 */
public class DistributorRetailerCategoryHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<DistributorRetailerCategoryBean> mDistributorRetailerCategoryList;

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
				mDistributorRetailerCategoryList = new ArrayList<DistributorRetailerCategoryBean>();
		} else if (localName.equalsIgnoreCase("DstRetCat")) {

			DistributorRetailerCategoryBean distributorRetailerCategoryBean = new DistributorRetailerCategoryBean();
			distributorRetailerCategoryBean.setDistributorId(attributes.getValue("dstId"));
			distributorRetailerCategoryBean.setRetailerId(attributes.getValue("retId"));
			distributorRetailerCategoryBean.setCategoryId(attributes.getValue("catId"));
			mDistributorRetailerCategoryList.add(distributorRetailerCategoryBean);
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

	public List<DistributorRetailerCategoryBean> getDistributorRetailerCategoryList() {
		return mDistributorRetailerCategoryList;
	}

}
