/*
 * Parses a SAX response listing which price type applies to which city. startDocument creates the
 * status; an Sts element sets its numeric code and, when that code is 0, creates the empty list.
 * Each PrcCityApp element then adds one record holding its cityId and prcType strings.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.PriceCityApplicable;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PriceCityApplicableHandler extends DefaultHandler {
	private ResponseStatus status;
	private List<PriceCityApplicable> mPriceCityApplicableList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			// Code is parsed leniently: Code="0" or a missing, empty or non-numeric value all give
			// 0 and create the list, while Code="2" gives 2 and leaves it null.
			String statusCode = attributes.getValue("Code");
			int code = 0;
			try {
				if (statusCode != null && !statusCode.equals("")) {
					code = Integer.parseInt(statusCode);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);
			if (code == 0) {
				mPriceCityApplicableList = new ArrayList<PriceCityApplicable>();
			}

		} else if (localName.equalsIgnoreCase("PrcCityApp")) {
			PriceCityApplicable priceCityApplicable = new PriceCityApplicable();

			priceCityApplicable.setCityId(attributes.getValue("cityId"));
			priceCityApplicable.setPriceType(attributes.getValue("prcType"));

			// Entries keep document order, and repeated city ids are all kept.
			mPriceCityApplicableList.add(priceCityApplicable);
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

	public List<PriceCityApplicable> getPriceCityApplicableList() {
		return mPriceCityApplicableList;
	}

}
