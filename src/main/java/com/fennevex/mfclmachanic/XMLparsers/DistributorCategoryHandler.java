package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.DistributorCategoryBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the distributor categories: <Sts Code="0"/><DstCat dstId catId prnCatId/>*
 */
public class DistributorCategoryHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<DistributorCategoryBean> mDistributorCategoryList;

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
				mDistributorCategoryList = new ArrayList<DistributorCategoryBean>();
		} else if (localName.equalsIgnoreCase("DstCat")) {

			DistributorCategoryBean distributorCategoryBean = new DistributorCategoryBean();
			distributorCategoryBean.setDistributorId(attributes.getValue("dstId"));
			distributorCategoryBean.setCategoryId(attributes.getValue("catId"));
			distributorCategoryBean.setParentCatId(attributes.getValue("prnCatId"));
			mDistributorCategoryList.add(distributorCategoryBean);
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

	public List<DistributorCategoryBean> getDistributorCategoryList() {
		return mDistributorCategoryList;
	}

}
