package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.FileCategoryDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the file categories: <Sts Code="0"/><FileCat fCatId fCatDesc sts lstUpdtSts/>*
 */
public class FileCategoryHandler extends DefaultHandler {

	private ResponseStatus status;

	private ArrayList<FileCategoryDAO> mFileCategoryList;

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
				mFileCategoryList = new ArrayList<FileCategoryDAO>();
		} else if (localName.equalsIgnoreCase("FileCat")) {

			FileCategoryDAO fileCategoryDAO = new FileCategoryDAO();
			fileCategoryDAO.setfCatId(attributes.getValue("fCatId"));
			fileCategoryDAO.setfCatDesc(attributes.getValue("fCatDesc"));
			fileCategoryDAO.setSts(attributes.getValue("sts"));
			fileCategoryDAO.setLstUpdtSts(attributes.getValue("lstUpdtSts"));
			mFileCategoryList.add(fileCategoryDAO);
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

	public ArrayList<FileCategoryDAO> getFileCategoryList() {
		return mFileCategoryList;
	}

}
