package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.DiscountParty;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects the parties a discount applies to, taking the retailer, city and state ids from each
 * disPty element.
 */
public class DiscountPartyHandler extends DefaultHandler {
	private ResponseStatus status;

	private List<DiscountParty> mDiscountPartyList;

	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// <sts Code="0" Desc="Success"/><disPty disId="17" retId="1" cityId=""
		// stId=""/>
		if (localName.equalsIgnoreCase("sts")) {
			String sts = attributes.getValue("Code");
			// Missing, empty or non-numeric codes count as 0.
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);

			// Only a zero status creates the list, and each later zero status replaces it.
			if (code == 0)
				mDiscountPartyList = new ArrayList<DiscountParty>();

		} else if (localName
				.equalsIgnoreCase("disPty")) {

			DiscountParty party = new DiscountParty();
			// Empty cityId or stId values are stored as empty strings, and absent ones as null.
			party.setCityId(attributes.getValue("cityId"));
			party.setDiscountId(attributes
					.getValue("disId"));
			party.setRetailerId(attributes
					.getValue("retId"));
			party.setStateId(attributes.getValue("stId"));
			mDiscountPartyList.add(party);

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
	 * Null until a zero-status sts arrives.
	 */
	public List<DiscountParty> getDiscountPartyList() {
		return mDiscountPartyList;
	}

}
