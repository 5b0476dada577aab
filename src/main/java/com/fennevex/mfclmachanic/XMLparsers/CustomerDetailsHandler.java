package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.LoginBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one LoginBean from the Details element of a customer details reply.
 */
public class CustomerDetailsHandler extends DefaultHandler {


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
//		<Sts Code="0" Desc="Success"/><Details sr="" srId="" phn=""
//			customer_points="" enrolment_no="" address=""/>
		if (localName.equalsIgnoreCase("Sts")) {
			String sts = attributes.getValue("Code");
			// Non-numeric, empty or missing codes become 0.
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);

			// The bean exists only after a zero status, so Details must follow such a Sts.
			if (code == 0)
				mLogin=new LoginBean();
		} else if (localName
				.equalsIgnoreCase("Details")) {

			// "srId" holds the salesman id and "sr" the salesman name. Absent attributes store
			// null.
			mLogin.setSalesmanId(attributes.getValue("srId"));
			mLogin.setSalesmanName(attributes.getValue("sr"));
			mLogin.setSalesmanPhoneNumber(attributes.getValue("phn"));
			mLogin.setCustomerPoints(attributes.getValue("customer_points"));
			mLogin.setEnrolmentNo(attributes.getValue("enrolment_no"));
			mLogin.setAddress(attributes.getValue("address"));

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
	 * Returns a single bean, not a list, and returns null if no zero-status Sts was parsed.
	 */
	public LoginBean getLoginList() {
		return mLogin;
	}
	
}
