package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.LatestApkVersionDetailsDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the latest APK version: <Sts Code="0"/><Apk version link/>
 */
public class LatestApkVersionDetailsHandler extends DefaultHandler {

	private ResponseStatus status;

	private LatestApkVersionDetailsDAO mLatestApkVersionDetails;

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
				mLatestApkVersionDetails = new LatestApkVersionDetailsDAO();
		} else if (localName.equalsIgnoreCase("Apk")) {

			mLatestApkVersionDetails.setVersion(attributes.getValue("version"));
			mLatestApkVersionDetails.setLink(attributes.getValue("link"));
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
	 * Null until a zero status has been read.
	 */
	public LatestApkVersionDetailsDAO getLatestApkVersionDetails() {
		return mLatestApkVersionDetails;
	}

}
