/*
 * Builds the XML request bodies for seven uploads: a document batch, a survey, a new retailer, a
 * mechanic, an edited retailer, a photo and an untapped retailer. Each public method works on its
 * own. It makes a new XmlSerializer writing into a fresh StringWriter, writes the UTF-8
 * declaration, a root tag and one child element whose attributes come from a bean's getters. It
 * then closes both tags, ends the document and returns the buffered text. No fields are shared, so
 * the methods can be called in any order. Some attributes are null-guarded to the empty string,
 * while others pass the getter value straight through.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.SurveyDAO;
import com.fennevex.mfclmachanic.dao.UploadDocumentsDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SurveyRequestXMLSerializer {

	/**
	 * Produces a DocLst root with a single doc element that carries location, retailer id, date,
	 * time and the photo count.
	 */
	public String buildUploadDocumentsRequestXml(UploadDocumentsDao uploadDocumentsRequestDao) throws Exception {
		// we create a XmlSerializer in order to write xml data
		XmlSerializer serializer = Xml.newSerializer();
		// setOutput must be called before startDocument, since the serializer needs a target
		// before it writes the declaration.
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		
		// Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)start tag
		serializer.startDocument("UTF-8", false);
		
		// start the root tag
		serializer.startTag("", "DocLst");
		serializer.startTag("", "doc");

		// Attributes are only accepted right after startTag and before any text or endTag, so
		// every doc attribute is written as one block. None of these getters is null-guarded.
		serializer.attribute("", "accLvl", uploadDocumentsRequestDao.getAccuracy());
		serializer.attribute("", "lat", uploadDocumentsRequestDao.getLatitude());
		serializer.attribute("", "lng", uploadDocumentsRequestDao.getLongtitude());
		serializer.attribute("", "retId", uploadDocumentsRequestDao.getServerRetailerId());
		serializer.attribute("", "app_date", uploadDocumentsRequestDao.getDate());
		serializer.attribute("", "app_time", uploadDocumentsRequestDao.getTime());
		serializer.attribute("", "locPvd", uploadDocumentsRequestDao.getLocationProvider());
		// count is written as text, like every attribute value.
		serializer.attribute("", "count", uploadDocumentsRequestDao.getUploadDocumentsPhotoCount());


		// Tags are closed in reverse order of opening (doc, then DocLst) to keep the nesting
		// valid.
		serializer.endTag("", "doc");
		serializer.endTag("", "DocLst");
		// endDocument flushes buffered output into writer, which is why toString is called only
		// after it.
		serializer.endDocument();
		
		return writer.toString();
	}
	
	
	/**
	 * Produces a SurveyLst root holding one survey element with the survey id, location, retailer
	 * and salesman ids, survey date and time, and remark.
	 */
	public String buildSurveyRequestXml(SurveyDAO surveyDao) throws Exception {
		// we create a XmlSerializer in order to write xml data
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		
		// Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)start tag
		serializer.startDocument("UTF-8", false);
		
		// start the root tag
		serializer.startTag("", "SurveyLst");
		serializer.startTag("", "survey");
		
		serializer.attribute("", "svy_id", surveyDao.getSurveyId());
		serializer.attribute("", "accLvl", surveyDao.getAccuracy());
		serializer.attribute("", "lat", surveyDao.getLatitude());
		serializer.attribute("", "lng", surveyDao.getLongtitude());
		serializer.attribute("", "retId", surveyDao.getServerRetailerId());
		serializer.attribute("", "srId", surveyDao.getSalesmanId());
		serializer.attribute("", "svyDt", surveyDao.getSurveyDate());
		serializer.attribute("", "svyTym", surveyDao.getSurveyTime());
		serializer.attribute("", "locPvd", surveyDao.getLocationProvider());
		
		// Only type, add and ctNm are null-guarded here. A null customer type, address or city
		// name becomes an empty value such as type="", while the other survey getters are passed
		// as returned.
		serializer.attribute("", "type", surveyDao.getCustomerType() == null?"":surveyDao.getCustomerType());
		serializer.attribute("", "add", surveyDao.getAddress() == null?"":surveyDao.getAddress());
		serializer.attribute("", "ctNm", surveyDao.getCityName() == null?"":surveyDao.getCityName());
		
		serializer.attribute("", "remark", surveyDao.getRemarks());
			
		serializer.endTag("", "survey");

		// The root is closed last, after survey, matching the order of the opening tags.
		serializer.endTag("", "SurveyLst");


		serializer.endDocument();
		
		return writer.toString();
	}

/**
 * Map a Retailer Object to the XML we want
 */
	public String buildRetailerRequestXml(RetailerBean retailerBean) throws Exception {
		// we create a XmlSerializer in order to write xml data
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		
		// Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)start tag
		serializer.startDocument("UTF-8", false);
		
		// start the root tag
		serializer.startTag("", "Solo");
		// Ret holds the full new-retailer record: address and contacts, location and accuracy,
		// channel, distributor and route ids, second contacts, card numbers, type, class, taluka
		// and Google address, then app date and time.
		serializer.startTag("", "Ret");
		serializer.attribute("", "add", retailerBean.getAddress());
		serializer.attribute("","cityId", retailerBean.getCityId());
		serializer.attribute("","contPrsnNm", retailerBean.getContactPersonName());
		serializer.attribute("","contPrsnPhn", retailerBean.getContactPersonPhoneNumber());
		serializer.attribute("","dob", retailerBean.getDob());
		// getLocation() must be non-null because replaceAll is called on it directly. The
		// character class strips punctuation such as | ? ~ ! @ # $ % ^ & * ( ) { } < > " : + [ ] /
		// and '. For example, "Shop #4 (Main)" becomes "Shop 4 Main", with spaces kept.
		serializer.attribute("", "mkt", retailerBean.getLocation().replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", ""));
		serializer.attribute("","lat", retailerBean.getLatitude());
		serializer.attribute("","lng", retailerBean.getLongitude());
		serializer.attribute("","nm", retailerBean.getName());
		serializer.attribute("", "channel_id", retailerBean.getRetailerChannelId());
		serializer.attribute("", "display_outlet", retailerBean.getRetailerDisplayOutlet());
		serializer.attribute("", "distributor_id", retailerBean.getRetailerDistributorId());
		// route_id falls back to the empty string when no route id is set.
		serializer.attribute("", "route_id", (retailerBean.getRetailerRouteId() == null ? "" : retailerBean.getRetailerRouteId()));
		serializer.attribute("","phn", retailerBean.getPhoneNumber());
		serializer.attribute("","pin", retailerBean.getPincode());
		serializer.attribute("","stId", retailerBean.getStateId());
		serializer.attribute("", "mode", retailerBean.getProvider());
		serializer.attribute("", "accuracy_level", retailerBean.getAccuracy());
		
		serializer.attribute("","sId", retailerBean.getAddedBySalesmanId());
			
			serializer.attribute("","contPrsnNm2", retailerBean.getContactPersonName2());
			serializer.attribute("","contPrsnPhn2", retailerBean.getContactPersonPhoneNumber2());
			serializer.attribute("","phn2", retailerBean.getPhoneNumber2());
			serializer.attribute("","email", retailerBean.getEmail());
			serializer.attribute("","land", retailerBean.getLandline());

			// aadhar, pan and custype are null-guarded, so each is always written, empty when
			// unset.
			serializer.attribute("","aadhar", retailerBean.getCustomerAadharCardNo()==null?"":retailerBean.getCustomerAadharCardNo());
			serializer.attribute("","pan", retailerBean.getCustomerPanCardNo()==null?"":retailerBean.getCustomerPanCardNo());
			serializer.attribute("","custype", retailerBean.getCustomerType()==null?"":retailerBean.getCustomerType());
			// Unlike mkt, taluka is checked for null before the same punctuation strip. A null
			// name stays null here, and "Haveli/Pune" becomes "HaveliPune".
			String talukName = retailerBean.getTalukaName()==null?null:retailerBean.getTalukaName().replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", "");
			// The null left by the line above is turned into an empty taluka attribute.
			serializer.attribute("","taluka",talukName==null?"":talukName);
			serializer.attribute("", "googleAdd",retailerBean.getGoogleAddress()==null?"":retailerBean.getGoogleAddress());
			serializer.attribute("", "ctNm",retailerBean.getGoogleCityName()==null?"":retailerBean.getGoogleCityName());
			
			serializer.attribute("", "class_id",retailerBean.getCustomerClassId()==null?"":retailerBean.getCustomerClassId());
			
			serializer.attribute("", "selected_retailer_id",retailerBean.getSelectedRetailerId()==null?"":retailerBean.getSelectedRetailerId());
			// enrolment_status is taken from getEnrolMechanic and written as "" when that is null.
			serializer.attribute("", "enrolment_status",retailerBean.getEnrolMechanic() == null ? "" : retailerBean.getEnrolMechanic());
			serializer.attribute("", "distance_distributor",retailerBean.getDistanceFromDistributor() == null ? "" : retailerBean.getDistanceFromDistributor());
			
			// app_date and app_time close the attribute list and have no null guard.
			serializer.attribute("", "app_date", retailerBean.getRetailerAppDate());
			serializer.attribute("", "app_time", retailerBean.getRetailerAppTime());
			
		serializer.endTag("", "Ret");
		
		
		serializer.endTag("", "Solo");
		serializer.endDocument();
		
		return writer.toString();
	}	
	
	
	/**
	 * Sends only the address and the contact person phone number, inside a Mech element under the
	 * Solo root.
	 */
	public String buildMechanicRequestXml(RetailerBean retailerBean) throws Exception {
		// we create a XmlSerializer in order to write xml data
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		
		// Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)start tag
		serializer.startDocument("UTF-8", false);
		
		// start the root tag
		serializer.startTag("", "Solo");
		serializer.startTag("", "Mech");
		
		// add is passed without a null check, like in the retailer request.
		serializer.attribute("", "add", retailerBean.getAddress());
		
		serializer.attribute("","contPrsnPhn", retailerBean.getContactPersonPhoneNumber());
	
		serializer.endTag("", "Mech");
		
		
		serializer.endTag("", "Solo");
		serializer.endDocument();
		
		return writer.toString();
	}
	
	/**
	 * Sends a reduced Ret record keyed by retId. It carries only contact, phone, email, landline,
	 * salesman, enrolment, name and selected-retailer fields, and no location, date or time.
	 */
	public String buildEditedRetailerRequestXml(RetailerBean retailerBean) throws Exception {
		
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		
		// Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)start tag
		serializer.startDocument("UTF-8", false);
		
		// start the root tag
		serializer.startTag("", "Solo");
		serializer.startTag("", "Ret");
		
		serializer.attribute("", "retId", retailerBean.getServerRetailerId());
		
			serializer.attribute("", "add", retailerBean.getAddress());
			serializer.attribute("","contPrsnPhn", retailerBean.getContactPersonPhoneNumber());
			serializer.attribute("", "contPrsnPhn2", retailerBean.getContactPersonPhoneNumber2());
			serializer.attribute("","phn", retailerBean.getPhoneNumber());
			serializer.attribute("","phn2", retailerBean.getPhoneNumber2());
			serializer.attribute("","email", retailerBean.getEmail());
			serializer.attribute("","land", retailerBean.getLandline());
				
			serializer.attribute("","sId", retailerBean.getAddedBySalesmanId());
			serializer.attribute("", "enrolment_status", retailerBean.getEnrolMechanic() == null ? "" : retailerBean.getEnrolMechanic());
			serializer.attribute("", "contPrsnNm2", retailerBean.getContactPersonName2());
			// The bean's getName() is sent as mechanic_name here, while buildRetailerRequestXml
			// sends the same getter as nm.
			serializer.attribute("", "mechanic_name", retailerBean.getName());
			// selected_retailer_id is written as "" when no selection is set.
			serializer.attribute("","selected_retailer_id",retailerBean.getSelectedRetailerId()==null?"":retailerBean.getSelectedRetailerId());
		
		serializer.endTag("", "Ret");
		
		
		serializer.endTag("", "Solo");
		serializer.endDocument();
		
		return writer.toString();
		
	}
	
	/**
	 * Wraps a single photo element in a Transaction root, with the image data, date, time, type,
	 * reference id and tag id.
	 */
	public String buildPhotoUploadXml(PhotoDAO photoDao) throws Exception {

			// we create a XmlSerializer in order to write xml data
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);

			// Write <?xml declaration with encoding (if encoding not null) and
			// standalone flag (if standalone not null)start tag
			serializer.startDocument("UTF-8", false);
			
			// start the root tag
			serializer.startTag("", "Transaction");
			serializer.startTag("", "photo");
			
			// bs64 carries the whole base64 image as one attribute value, so the returned string
			// grows with the image size.
			serializer.attribute("", "bs64", photoDao.getBase64());
			serializer.attribute("","dt", photoDao.getPhotoDate());
			serializer.attribute("", "tym", photoDao.getPhotoTime());
			serializer.attribute("","phtType", photoDao.getPhotoType());
			serializer.attribute("","refId", photoDao.getRefId());
			// No photo attribute is null-guarded.
			serializer.attribute("","tagId", photoDao.getTagId()); 

			serializer.endTag("", "photo");

			serializer.endTag("", "Transaction");
			serializer.endDocument();

			return writer.toString();
		}
	
	
	/**
	 * Uses the same Solo/Ret layout and most of the attributes of buildRetailerRequestXml. It
	 * leaves out aadhar, pan, custype, taluka, googleAdd, ctNm, class_id, enrolment_status and
	 * distance_distributor.
	 */
	public String buildUntappedRetailersRequestXml(RetailerBean retailerBean)
			throws Exception {
		// we create a XmlSerializer in order to write xml data
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);

		// Write <?xml declaration with encoding (if encoding not null) and
		// standalone flag (if standalone not null)start tag
		serializer.startDocument("UTF-8", false);

		// start the root tag
		serializer.startTag("", "Solo");
		serializer.startTag("", "Ret");
		serializer.attribute("", "add", retailerBean.getAddress());
		serializer.attribute("", "cityId", retailerBean.getCityId());
		serializer.attribute("", "contPrsnNm", retailerBean.getContactPersonName());
		serializer.attribute("", "contPrsnPhn", retailerBean.getContactPersonPhoneNumber());
		serializer.attribute("", "dob", retailerBean.getDob());
		// This line has the same non-null requirement on getLocation() and the same punctuation
		// strip as the mkt attribute of the new-retailer request.
		serializer.attribute("", "mkt", retailerBean.getLocation().replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", ""));
		serializer.attribute("", "lat", retailerBean.getLatitude());
		serializer.attribute("", "lng", retailerBean.getLongitude());
		serializer.attribute("", "nm", retailerBean.getName());

		serializer.attribute("", "channel_id", retailerBean.getRetailerChannelId());
		serializer.attribute("", "display_outlet", retailerBean.getRetailerDisplayOutlet());
		serializer.attribute("", "distributor_id", retailerBean.getRetailerDistributorId());
		// route_id is written as "" when the route id is null.
		serializer.attribute("", "route_id",(retailerBean.getRetailerRouteId() == null ? "" : retailerBean.getRetailerRouteId()));

		serializer.attribute("", "phn", retailerBean.getPhoneNumber());
		serializer.attribute("", "pin", retailerBean.getPincode());
		serializer.attribute("", "stId", retailerBean.getStateId());
		serializer.attribute("", "mode", retailerBean.getProvider());
		serializer.attribute("", "accuracy_level", retailerBean.getAccuracy());

		serializer.attribute("", "sId", retailerBean.getAddedBySalesmanId());

		serializer.attribute("", "contPrsnNm2", retailerBean.getContactPersonName2());
		serializer.attribute("", "contPrsnPhn2", retailerBean.getContactPersonPhoneNumber2());
		serializer.attribute("", "phn2", retailerBean.getPhoneNumber2());
		serializer.attribute("", "email", retailerBean.getEmail());
		serializer.attribute("", "land", retailerBean.getLandline());

		// The value comes from getSelectedRetailerId, the same getter the other retailer requests
		// send as selected_retailer_id, but here it goes under the name selected_mechanic_id.
		serializer.attribute("", "selected_mechanic_id", retailerBean.getSelectedRetailerId() == null ? "" : retailerBean.getSelectedRetailerId());

		// app_date and app_time are written last and without null guards.
		serializer.attribute("", "app_date", retailerBean.getRetailerAppDate());
		serializer.attribute("", "app_time", retailerBean.getRetailerAppTime());

		serializer.endTag("", "Ret");

		serializer.endTag("", "Solo");
		serializer.endDocument();

		// The result is read only after endDocument has flushed the serializer into writer.
		return writer.toString();
	}	
}
