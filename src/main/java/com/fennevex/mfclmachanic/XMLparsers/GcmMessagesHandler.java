package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.GcmMessageDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the messages: <Sts Code="0"/><Message msgId srId dt tym sub msg photoSts sts rply/>*
 */
public class GcmMessagesHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<GcmMessageDAO> mGcmMessagesList;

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
				mGcmMessagesList = new ArrayList<GcmMessageDAO>();
		} else if (localName.equalsIgnoreCase("Message")) {

			GcmMessageDAO gcmMessageDAO = new GcmMessageDAO();
			gcmMessageDAO.setMessageId(attributes.getValue("msgId"));
			gcmMessageDAO.setSalesmanId(attributes.getValue("srId"));
			gcmMessageDAO.setDate(attributes.getValue("dt"));
			gcmMessageDAO.setTime(attributes.getValue("tym"));
			gcmMessageDAO.setSubject(attributes.getValue("sub"));
			gcmMessageDAO.setMessage(attributes.getValue("msg"));
			gcmMessageDAO.setTakePhotoOfSampleBagStatus(attributes.getValue("photoSts"));
			gcmMessageDAO.setStatus(attributes.getValue("sts"));
			gcmMessageDAO.setReplyMessage(attributes.getValue("rply"));
			mGcmMessagesList.add(gcmMessageDAO);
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

	public List<GcmMessageDAO> getGcmMessagesList() {
		return mGcmMessagesList;
	}

}
