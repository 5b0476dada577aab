package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.LoginBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a login reply: <Sts Code="0" Desc=""/><Details srId sr phn customer_points enrolment_no address sessionId salesmanType morningAtt eveningAtt/>
 */
public class LoginHandler extends DefaultHandler {


	private ResponseStatus status;

	LoginBean mLogin;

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
				mLogin=new LoginBean();
		} else if (localName
				.equalsIgnoreCase("Details")) {

			mLogin.setSalesmanId(attributes.getValue("srId"));
			mLogin.setSalesmanName(attributes.getValue("sr"));
			mLogin.setSalesmanPhoneNumber(attributes.getValue("phn"));
			mLogin.setCustomerPoints(attributes.getValue("customer_points"));
			mLogin.setEnrolmentNo(attributes.getValue("enrolment_no"));
			mLogin.setAddress(attributes.getValue("address"));
			mLogin.setSessionId(attributes.getValue("sessionId"));
			mLogin.setSalesmanType(attributes.getValue("salesmanType"));
			mLogin.setMorningAttendanceStatus(attributes.getValue("morningAtt"));
			mLogin.setEveningAttendanceStatus(attributes.getValue("eveningAtt"));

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

	public LoginBean getLoginList() {
		return mLogin;
	}

}
