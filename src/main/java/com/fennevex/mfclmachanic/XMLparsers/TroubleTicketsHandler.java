package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.TroubleTicketsDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the trouble tickets: <Sts Code="0"/><TrblTkt TrblId srId dt msg sts rply/>*
 */
public class TroubleTicketsHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<TroubleTicketsDAO> mTroubleTicketsList;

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
				mTroubleTicketsList = new ArrayList<TroubleTicketsDAO>();
		} else if (localName.equalsIgnoreCase("TrblTkt")) {

			TroubleTicketsDAO troubleTicketsDAO = new TroubleTicketsDAO();
			troubleTicketsDAO.setTroubleTicketId(attributes.getValue("TrblId"));
			troubleTicketsDAO.setSalesmanId(attributes.getValue("srId"));
			troubleTicketsDAO.setDate(attributes.getValue("dt"));
			troubleTicketsDAO.setMessage(attributes.getValue("msg"));
			troubleTicketsDAO.setStatus(attributes.getValue("sts"));
			troubleTicketsDAO.setReplyMessage(attributes.getValue("rply"));
			mTroubleTicketsList.add(troubleTicketsDAO);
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

	public List<TroubleTicketsDAO> getTroubleTicketsList() {
		return mTroubleTicketsList;
	}

}
