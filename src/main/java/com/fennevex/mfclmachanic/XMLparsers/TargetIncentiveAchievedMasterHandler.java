package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the achieved targets: <Sts Code="0"/><TrgIncAch trgIncId durId srId achVal dt/>*
 */
public class TargetIncentiveAchievedMasterHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<TargetIncentiveAchievedMasterDAO> mTargetIncentiveAchievedMasterList;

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
				mTargetIncentiveAchievedMasterList = new ArrayList<TargetIncentiveAchievedMasterDAO>();
		} else if (localName.equalsIgnoreCase("TrgIncAch")) {

			TargetIncentiveAchievedMasterDAO targetIncentiveAchievedMasterDAO = new TargetIncentiveAchievedMasterDAO();
			targetIncentiveAchievedMasterDAO.setTargetIncentiveId(attributes.getValue("trgIncId"));
			targetIncentiveAchievedMasterDAO.setDurationId(attributes.getValue("durId"));
			targetIncentiveAchievedMasterDAO.setSalesmanId(attributes.getValue("srId"));
			targetIncentiveAchievedMasterDAO.setAchVal(attributes.getValue("achVal"));
			targetIncentiveAchievedMasterDAO.setDate(attributes.getValue("dt"));
			mTargetIncentiveAchievedMasterList.add(targetIncentiveAchievedMasterDAO);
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

	public List<TargetIncentiveAchievedMasterDAO> getTargetIncentiveAchievedMasterList() {
		return mTargetIncentiveAchievedMasterList;
	}

}
