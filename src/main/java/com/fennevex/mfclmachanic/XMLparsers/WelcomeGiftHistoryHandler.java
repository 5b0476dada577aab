/*
 * SAX handler that turns a response into a status plus a list of gift items. Each GiftDtls element
 * adds one item holding its CustId and ItmId attributes. The list is created only when an Sts
 * element with code 0 is read. That Sts element must therefore come before any GiftDtls element,
 * or add has no list to work on. startDocument creates a fresh status object for each parse.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.WelcomeGiftDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WelcomeGiftHistoryHandler extends DefaultHandler {

	private List<WelcomeGiftDao> mWelcomeGiftItemList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			String codeStatus = attributes.getValue("Code");
			// Missing, empty or unparsable Code values fall back to 0, which also counts as the
			// code that creates the list.
			int retCode = 0;
			try {
				if (codeStatus != null && !codeStatus.equals(""))
					retCode = Integer.parseInt(codeStatus);
			} catch (Exception e) {
			}
			status.setStatusCode(retCode);
			// Any other code leaves the list null, so getWelcomeGiftItemList returns null. A
			// second Sts with code 0 replaces the list and drops the items gathered so far.
			if (retCode == 0) {
				mWelcomeGiftItemList = new ArrayList<WelcomeGiftDao>();
			}
		} else if (localName.equalsIgnoreCase("GiftDtls")) {
			// Absent CustId or ItmId attributes come through as null fields on the item.
			WelcomeGiftDao mWelcomeGiftItem = new WelcomeGiftDao();
			mWelcomeGiftItem.setCustomerId(attributes
					.getValue("CustId"));
			mWelcomeGiftItem.setItemId(attributes.getValue("ItmId"));
		
			mWelcomeGiftItemList.add(mWelcomeGiftItem);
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

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 *@return List of welcome gift items
	 */	
	public List<WelcomeGiftDao> getWelcomeGiftItemList() {
		// Returns null when no Sts element with code 0 was parsed.
		return mWelcomeGiftItemList;
	}

}
