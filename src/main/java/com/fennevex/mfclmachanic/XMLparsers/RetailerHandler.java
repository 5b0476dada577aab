/*
 * Converts a SAX-parsed retailer reply into a list of RetailerBean. An Sts element's Code is
 * parsed into a ResponseStatus, and a code of 0 starts a new list. Each Ret element after it
 * becomes one bean filled from thirty-one attribute names. Free-text fields are HTML-decoded,
 * while ids, coordinates and point values stay raw strings, and email and landline are set only
 * when present. getStatus and getRetailerList return the results after parsing.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import android.text.Html;

import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RetailerHandler extends DefaultHandler {

	/**
	 * Null until an Sts with code 0 is read, and a nonzero code leaves it unchanged.
	 */
	private List<RetailerBean> mRetailerList;
	private ResponseStatus status;

	@Override
	public void startDocument() throws SAXException {
		// A fresh status is made for each parse; the retailer list is not reset here.
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		final String STATUS_TAG = "Sts";
		final String RETAILER_TAG = "Ret";

		if (localName.equalsIgnoreCase(STATUS_TAG)) {

			final String STATUS_CODE_ATTRB = "Code";
			int code = 0;
			String codeString = attributes.getValue(STATUS_CODE_ATTRB);
			// A Code that is absent, empty or not an integer, for instance "ERR", leaves code at 0
			// and is treated as a success.
			try {
				if (codeString != null && codeString.equals("") == false) {
					code = Integer.parseInt(codeString);
				}
			} catch (Exception e) {
				
			}
			status.setStatusCode(code);

			// Ret elements are added to this list, so an Sts with code 0 must appear before them
			// in the reply.
			if (code == 0) {
				mRetailerList = new ArrayList<RetailerBean>();
			}

		} else if (localName.equalsIgnoreCase(RETAILER_TAG)){

			// The attribute names below are looked up with exact case. Element names, by contrast,
			// match ignoring case.
			final String RETAILER_ID_ATTRB = "retId";
			final String RETAILER_NAME_ATTRB = "retNm";
			final String RETAILER_DISTRIBUTOR_ID_ATTRB = "mapDisId";
			final String CITY_ID_ATTRB = "cityId";
			final String STATE_ID_ATTRB = "stId";
			final String RETAILER_ADDRESS_ATTRB = "retAdd";
			final String RETAILER_ADDRESS2_ATTRB = "retAdd2";
			final String RETAILER_DOB_ATTRB = "dob";
			final String RETAILER_PHONE_NO_ATTRB = "retphn";
			final String RETAILER_PHONE_NO2_ATTRB = "retphn2";
			final String LOCATION_ATTRB = "retLoc";
			final String CITY_NAME_ATTRB = "city";
			final String STATE_ATTRB = "st";
			final String PROVIDER_ATTRB = "ctry";
			final String LATITUDE_ATTRB = "lat";
			final String LONGITUDE_ATTRB = "lng";
			final String PINCODE_ATTRB = "pin";
			final String RETAILER_TYPE_ATTRB = "customer_type";
			final String CONTACT_PERSON_NAME_ATTRB = "CPNm";
			final String CONTACT_PERSON_PHONE_NO_ATTRB = "CPPhn";
			final String CONTACT_PERSON_NAME2_ATTRB = "CPNm2";
			final String CONTACT_PERSON_PHONE_NO2_ATTRB = "CPPhn2";
			final String RETAILER_STATUS_ATTRB = "sts";
			final String EMAIL_ATTRB = "email";
			final String LANDLINE_ATTRB = "land";
			final String SURVEY_STATUS_ATTRB = "svySts";
			final String MECHANIC_POINTS_ATTRB = "customer_points";
			final String ENROLMENT_NUMBER_ATTRB = "enrolment_number";
			final String ENROL_MECHANIC_ATTRB = "enrolment_status";
			final String LAST_REDEEMED_DATE_ATTRB = "last_redeem_date";
			final String LAST_REDEEMED_POINT_ATTRB = "last_redeem_points";

			RetailerBean retailerBean = new RetailerBean();
			// The same retId value fills both the local and the server retailer id, so a freshly
			// parsed bean has the two equal.
			retailerBean.setRetailerId(attributes.getValue(RETAILER_ID_ATTRB));
			retailerBean.setServerRetailerId(attributes
					.getValue(RETAILER_ID_ATTRB));
			// Names, addresses, phone numbers, date of birth, location, city, state, ctry and
			// contact fields are passed through Html.fromHtml. This turns entities and tags into
			// plain text. For example, "A &amp; B" becomes "A & B".
			retailerBean.setName(Html.fromHtml(
					attributes.getValue(RETAILER_NAME_ATTRB)).toString());
			// The distributor id is copied without HTML decoding.
			retailerBean
			.setRetailerDistributorId(attributes.getValue(RETAILER_DISTRIBUTOR_ID_ATTRB));
			retailerBean.setAddress(Html.fromHtml(
					attributes.getValue(RETAILER_ADDRESS_ATTRB)).toString());
			retailerBean.setAddress2(Html.fromHtml(
					attributes.getValue(RETAILER_ADDRESS2_ATTRB)).toString());
			retailerBean.setDob(Html.fromHtml(
					attributes.getValue(RETAILER_DOB_ATTRB)).toString());
			retailerBean.setPhoneNumber(Html.fromHtml(
					attributes.getValue(RETAILER_PHONE_NO_ATTRB)).toString());
			retailerBean.setPhoneNumber2(Html.fromHtml(
					attributes.getValue(RETAILER_PHONE_NO2_ATTRB)).toString());
			retailerBean.setLocation(Html.fromHtml(
					attributes.getValue(LOCATION_ATTRB)).toString());
			retailerBean.setCityName(Html.fromHtml(
					attributes.getValue(CITY_NAME_ATTRB)).toString());
			retailerBean.setStateName(Html.fromHtml(
					attributes.getValue(STATE_ATTRB)).toString());
			// City and state ids are kept as plain strings and are not decoded, unlike their names
			// above.
			retailerBean.setCityId(attributes.getValue(CITY_ID_ATTRB));
			retailerBean.setStateId(attributes.getValue(STATE_ID_ATTRB));
			retailerBean.setProvider(Html.fromHtml(
					attributes.getValue(PROVIDER_ATTRB)).toString());
			// Latitude, longitude and pincode stay as the text that was sent; no number conversion
			// or range check happens here.
			retailerBean.setLatitude(attributes.getValue(LATITUDE_ATTRB));
			retailerBean.setLongitude(attributes.getValue(LONGITUDE_ATTRB));
			retailerBean.setPincode(attributes.getValue(PINCODE_ATTRB));
			// The customer type is taken raw, without decoding.
			retailerBean.setCustomerType((attributes.getValue(RETAILER_TYPE_ATTRB)));
			retailerBean
			.setContactPersonName(Html.fromHtml(
					attributes.getValue(CONTACT_PERSON_NAME_ATTRB)).toString());
			retailerBean
			.setContactPersonPhoneNumber(Html.fromHtml(
					attributes.getValue(CONTACT_PERSON_PHONE_NO_ATTRB)).toString());
			retailerBean
			.setContactPersonName2(Html.fromHtml(
					attributes.getValue(CONTACT_PERSON_NAME2_ATTRB)).toString());
			retailerBean
			.setContactPersonPhoneNumber2(Html.fromHtml(
					attributes.getValue(CONTACT_PERSON_PHONE_NO2_ATTRB)).toString());
			// Status, like the id fields, is stored without decoding.
			retailerBean.setStatus(attributes.getValue(RETAILER_STATUS_ATTRB));
			
			// optional attributes
			if(attributes.getValue(EMAIL_ATTRB) != null) {
				retailerBean.setEmail(attributes.getValue(EMAIL_ATTRB));
			}
			
			// An absent landline skips the setter, so the bean keeps whatever value it already had
			// for that field.
			if(attributes.getValue(LANDLINE_ATTRB) != null) {
				retailerBean.setLandline(attributes.getValue(LANDLINE_ATTRB));
			}
			
			// Survey status, points, enrolment and last-redeem fields are copied without a check,
			// so a missing attribute passes null to the setter instead of skipping it.
			retailerBean.setSurveyStatus(attributes.getValue(SURVEY_STATUS_ATTRB));
			retailerBean.setMechanicPoints(attributes.getValue(MECHANIC_POINTS_ATTRB)); 
			retailerBean.setEnrollmentNumber(attributes.getValue(ENROLMENT_NUMBER_ATTRB));
			retailerBean.setEnrolMechanic(attributes.getValue(ENROL_MECHANIC_ATTRB));
			retailerBean.setLastRedeemedDate(attributes.getValue(LAST_REDEEMED_DATE_ATTRB));
			retailerBean.setLastRedeemedPoints(attributes.getValue(LAST_REDEEMED_POINT_ATTRB));

			// Retailers keep document order, with one bean per Ret start tag.
			mRetailerList.add(retailerBean);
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
	
	public List<RetailerBean> getRetailerList() {
		return mRetailerList;
	}

}
