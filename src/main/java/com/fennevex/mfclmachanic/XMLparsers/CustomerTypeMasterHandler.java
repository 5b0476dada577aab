package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.CustomerTypeDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects customer type rows, reading the status from a lower-case "code" attribute.
 */
public class CustomerTypeMasterHandler extends DefaultHandler {
	private ResponseStatus status;

	private List<CustomerTypeDAO> mMasterCustomerList;

	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String sts = attributes.getValue("code");
			// Missing or unparsable codes default to 0, meaning success.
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
				mMasterCustomerList = new ArrayList<CustomerTypeDAO>();

		} else if (localName
				.equalsIgnoreCase("customer_ype")) {

			// Only elements named customer_ype, in any case, reach here; rows under any other name
			// are skipped.
			CustomerTypeDAO dao = new CustomerTypeDAO();
			dao.setCustomerId(attributes
					.getValue("cus_type_id"));
			dao.setCustomerType(attributes
					.getValue("type_name"));
			dao.setSts(attributes.getValue("sts"));
			// Depends on the list from an earlier zero-status Sts.
			mMasterCustomerList.add(dao);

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

	public ResponseStatus getStatusCode() {
		return status;
	}

	/**
	 * Null until a zero-status Sts arrives.
	 */
	public List<CustomerTypeDAO> getMasterCustomerList() {
		return mMasterCustomerList;
	}
}
