package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.TargetIncentiveMasterDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the targets and incentives: <Sts Code="0"/><TrgInc trgIncId type shortDesc longDesc durId srId minVal duration sdt edt reward dt/>*
 */
public class TargetIncentiveMasterHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<TargetIncentiveMasterDAO> mTargetIncentiveMasterList;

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
				mTargetIncentiveMasterList = new ArrayList<TargetIncentiveMasterDAO>();
		} else if (localName.equalsIgnoreCase("TrgInc")) {

			TargetIncentiveMasterDAO targetIncentiveMasterDAO = new TargetIncentiveMasterDAO();
			targetIncentiveMasterDAO.setTargetIncentiveId(attributes.getValue("trgIncId"));
			targetIncentiveMasterDAO.setType(attributes.getValue("type"));
			targetIncentiveMasterDAO.setShortDesc(attributes.getValue("shortDesc"));
			targetIncentiveMasterDAO.setLongDesc(attributes.getValue("longDesc"));
			targetIncentiveMasterDAO.setDurationId(attributes.getValue("durId"));
			targetIncentiveMasterDAO.setSalesmanId(attributes.getValue("srId"));
			targetIncentiveMasterDAO.setMinimumValue(attributes.getValue("minVal"));
			targetIncentiveMasterDAO.setDuration(attributes.getValue("duration"));
			targetIncentiveMasterDAO.setStartDate(attributes.getValue("sdt"));
			targetIncentiveMasterDAO.setEndDate(attributes.getValue("edt"));
			targetIncentiveMasterDAO.setRewardAmount(attributes.getValue("reward"));
			targetIncentiveMasterDAO.setDate(attributes.getValue("dt"));
			mTargetIncentiveMasterList.add(targetIncentiveMasterDAO);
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

	public List<TargetIncentiveMasterDAO> getTargetIncentiveMasterList() {
		return mTargetIncentiveMasterList;
	}

}
