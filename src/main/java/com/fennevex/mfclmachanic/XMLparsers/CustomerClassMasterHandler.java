package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.CustomerClassDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects customer relation rows from cust elements, after a Sts element whose status is in a
 * lower-case "code" attribute.
 */
public class CustomerClassMasterHandler extends DefaultHandler {
	private ResponseStatus status;

	private List<CustomerClassDao> mMasterCustomerClassList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();

		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// <Sts code="0"/>
		// <customers><cust relation_id="1" relation_desc="Family member"
		// relation_type="cust_person"/><cust relation_id="2"
		// relation_desc="Associated with customer" relation_type="cust_person"/>
		// </customers>
		if (localName.equalsIgnoreCase("Sts")) {
			String sts = attributes.getValue("code");
			// Defaults to 0 on a missing, empty or non-numeric code, so such replies count as
			// success.
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);
			// The list is created only for a zero status and is replaced by every later
			// zero-status Sts.
			if (code == 0)
				mMasterCustomerClassList = new ArrayList<CustomerClassDao>();

		} else if (localName.equalsIgnoreCase("cust")) {

			CustomerClassDao customer = new CustomerClassDao();
			customer.setRelationId(attributes
					.getValue("relation_id"));
			customer.setRelationDesc(attributes
					.getValue("relation_desc"));
			customer.setRelationType(attributes
					.getValue("relation_type"));
			// Expects the list from a preceding zero-status Sts.
			mMasterCustomerClassList.add(customer);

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
	 * Null unless a zero-status Sts was parsed.
	 */
	public List<CustomerClassDao> getMasterCustomerClassList() {
		return mMasterCustomerClassList;
	}

}
