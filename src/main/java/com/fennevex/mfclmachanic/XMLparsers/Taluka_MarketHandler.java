/*
 * Parses talukas and markets into two lists, plus the document's status. A code-0 Sts element
 * creates both lists. Each Taluka element adds a taluka with its own city id and remembers its
 * talID. Each Market element adds a market tagged with the last remembered talID, so markets are
 * linked to talukas only by document order.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import android.util.Log;

import com.fennevex.mfclmachanic.dao.MarketDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.TalukaDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Taluka_MarketHandler extends DefaultHandler {

	private List<TalukaDAO> talukaList;
	private List<MarketDAO> marketList;
	private ResponseStatus status;
	/**
	 * Null until the first Taluka element, so a Market before one gets a null taluka id.
	 */
	private String talukaId;

	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts".trim())) {

			int statusCode = 0;
			String statusVal = attributes.getValue("Code");
			if (statusVal != null && !statusVal.equals("")) {
				try {
					statusCode = Integer.parseInt(statusVal);
				} catch (Exception e) {
					// Parse errors are logged under the tag "exception", and statusCode stays 0.
					Log.e("exception", e.toString());
				}
			}
			status.setStatusCode(statusCode);
			// Both lists are replaced together, so each code-0 Sts discards talukas and markets
			// read before it.
			if (statusCode==0) {
				talukaList = new ArrayList<TalukaDAO>();
				marketList = new ArrayList<MarketDAO>();
			}

		} else if (localName.equalsIgnoreCase("Taluka".trim())) {
			TalukaDAO talukaDao = new TalukaDAO();
			talukaId = attributes.getValue("talID");
			// Reads talID a second time instead of reusing talukaId; both hold the same value.
			talukaDao.setTalukaId(attributes.getValue("talID"));
			talukaDao.setTalukaName(attributes.getValue("talName"));
			talukaDao.setCityId(attributes.getValue("ctID"));
			talukaList.add(talukaDao);
		} else if (localName.equalsIgnoreCase("Market".trim())) {
			MarketDAO marketDao = new MarketDAO();
			marketDao.setTaluka_id(talukaId);
			marketDao.setMarketId(attributes.getValue("mktID"));
			marketDao.setMarketName(attributes.getValue("mktName"));
			marketList.add(marketDao);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		super.endElement(uri, localName, qName);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<TalukaDAO> getTalukaList() {
		return talukaList;
	}

	public List<MarketDAO> getMarketList() {
		return marketList;
	}

}
