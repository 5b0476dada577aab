/*
 * Collects a SAX-parsed response into a status object and a list of master category margin
 * records. startDocument creates the status. An Sts element sets its code and, when that code is
 * 0, creates an empty list. Each later MasCat element adds one record built from its attributes.
 * Callers read both results through the two getters after parsing ends.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.MasterCategoryMarginDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MasterCategoryHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<MasterCategoryMarginDao> mMasterCategoryList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// The attribute is read as lowercase "code" here, while the element name itself is matched
		// ignoring case; a missing, empty or non-numeric value leaves code at 0.
		if (localName.equalsIgnoreCase("Sts")) {
			String statusCode = attributes.getValue("code");
			int code = 0;
			try {
				if (statusCode != null && !statusCode.equals("")) {
					code = Integer.parseInt(statusCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);
			if (code == 0) {
				mMasterCategoryList = new ArrayList<MasterCategoryMarginDao>();
			}

		} else if (localName.equalsIgnoreCase("MasCat")) {
			MasterCategoryMarginDao master = new MasterCategoryMarginDao();
			master.setParentCatId(attributes.getValue("mscatId"));
			master.setParentCatName(attributes.getValue("mstcatNm"));
			master.setMarginId(attributes.getValue("mstcatMarId"));
			master.setMarginValue(attributes.getValue("mstcatMarVal"));
			master.setStatus(attributes.getValue("mastcatSts"));

			// Depends on an Sts element with code 0 having come first, since only that branch
			// creates the list.
			mMasterCategoryList.add(master);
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

	public List<MasterCategoryMarginDao> getMasterCategorykList() {
		return mMasterCategoryList;
	}

}
