/*
 * Parses states and cities into two flat lists, plus the document's status. After an Sts element
 * with code 0 creates both lists, each SInfo element adds a state and remembers its stID. Each
 * City element then adds a city tagged with the most recently seen stID. Cities are linked to
 * states purely by document order, so each must follow its state's SInfo element.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import android.util.Log;

import com.fennevex.mfclmachanic.dao.CityDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.StateDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class State_CityHandler extends DefaultHandler {

	private List<StateDAO> stateList;
	private List<CityDAO> cityList;
	private ResponseStatus status;
	/**
	 * Carries the last SInfo element's stID to later City elements; it is null before any SInfo is
	 * seen.
	 */
	private String state_id;

	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts".trim())) {
			int statusCode=0;
			String statusVal=attributes.getValue("Code")	;
			if (statusVal!=null && !statusVal.equals("")) {
				try {
					statusCode = Integer.parseInt(statusVal);
				} catch (Exception e) {
					// Parse failures are logged under the tag "exception" and leave statusCode at
					// 0.
					Log.e("exception", e.toString());
				}
			}
			status.setStatusCode(statusCode);
			if (statusCode== 0) {
				stateList = new ArrayList<StateDAO>();
				// Both lists are replaced together, so each code-0 Sts discards states and cities
				// read before it.
				cityList = new ArrayList<CityDAO>();
			}

		} else if (localName.equalsIgnoreCase("SInfo".trim())) {
			StateDAO stateDao = new StateDAO();
			state_id = attributes.getValue("stID");
			stateDao.setStateId(state_id);
			stateDao.setStateName(attributes.getValue("stName"));
			stateList.add(stateDao);
		} else if (localName.equalsIgnoreCase("City".trim())) {
			CityDAO cityDao = new CityDAO();
			// A City element before any SInfo gets a null state id.
			cityDao.setState_id(state_id);
			cityDao.setCityId(attributes.getValue("ctID"));
			cityDao.setCityName(attributes.getValue("ctName"));
			cityList.add(cityDao);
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

	public List<StateDAO> getStateList() {
		return stateList;
	}

	public List<CityDAO> getCityList() {
		return cityList;
	}

}
