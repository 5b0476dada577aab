package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.AllowanceDAONew;
import com.fennevex.mfclmachanic.dao.AllowanceDetailDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the allowance of a city: <Sts Code="0"/><allow allwsId srId cmt app_date app_time city_id city_name sts/><allowDtls allwsMapId alw_type amt allwns_cat_id rmark flag/>*
 */
public class AllowanceListHandler extends DefaultHandler {

	private ResponseStatus status;

	private AllowanceDAONew mAdn;

	private ArrayList<AllowanceDetailDAO> mDetails;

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

			if (code == 0) {
				mAdn = new AllowanceDAONew();
				mDetails = new ArrayList<AllowanceDetailDAO>();
				mAdn.setDetails(mDetails);
			}
		} else if (localName.equalsIgnoreCase("allow")) {

			// allwsId is the server's id of the allowance, kept as the parent id.
			mAdn.setParentID(attributes.getValue("allwsId"));
			mAdn.setSalesmanId(attributes.getValue("srId"));
			mAdn.setComment(attributes.getValue("cmt"));
			mAdn.setAppDate(attributes.getValue("app_date"));
			mAdn.setAppTime(attributes.getValue("app_time"));
			mAdn.setSelectedCityId(attributes.getValue("city_id"));
			mAdn.setSelectedCityName(attributes.getValue("city_name"));
			mAdn.setSts(attributes.getValue("sts"));
		} else if (localName.equalsIgnoreCase("allowDtls")) {

			AllowanceDetailDAO allowanceDetailDAO = new AllowanceDetailDAO();
			allowanceDetailDAO.setAllowanceId(attributes.getValue("allwsMapId"));
			allowanceDetailDAO.setAllowanceType(attributes.getValue("alw_type"));
			allowanceDetailDAO.setAmt(attributes.getValue("amt"));
			allowanceDetailDAO.setAllwns_cat_id(attributes.getValue("allwns_cat_id"));
			allowanceDetailDAO.setRemarksBill(attributes.getValue("rmark"));
			// flag A marks a default allowance, as in the upload.
			allowanceDetailDAO.setDefault("A".equalsIgnoreCase(attributes.getValue("flag")));
			mDetails.add(allowanceDetailDAO);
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
	public AllowanceDAONew getAdn() {
		return mAdn;
	}

}
