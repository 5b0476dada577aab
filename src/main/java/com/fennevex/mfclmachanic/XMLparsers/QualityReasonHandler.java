/*
 * Collects quality reasons from a SAX parse into a list of QualityReasonDao. The Sts element's
 * code sets the response status, and only a code of 0 starts the list. Each following Reason
 * element adds one entry with its id, description and sts strings. getStatusCode, which returns
 * the whole ResponseStatus, and getMasterQualityReasonList give the results.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.QualityReasonDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QualityReasonHandler extends DefaultHandler {

	private List<QualityReasonDao> mMasterQualityReasonList;
	private ResponseStatus status;

	public QualityReasonHandler() {
	}

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		final String STATUS_TAG = "Sts";
		final String REASON_TAG = "Reason";
		// SAX matches attribute names exactly, so this attribute must be the lowercase code.
		// Element names below are compared ignoring case.
		final String ATTRIBUTE_STATUS_CODE = "code";

		if (localName.equalsIgnoreCase(STATUS_TAG)) {
			int code = 0;
			String codeString = attributes.getValue(ATTRIBUTE_STATUS_CODE);
			// An absent, empty or non-numeric code, for example "n/a", leaves code at 0.
			try {
				if (codeString != null && codeString.equals("") == false) {
					code = Integer.parseInt(codeString);
				}
			} catch (Exception e) {
			}
			status.setStatusCode(code);

			// Reason elements append to this list, so they must come after an Sts with code 0.
			if (code == 0) {
				mMasterQualityReasonList = new ArrayList<QualityReasonDao>();
			}

		} else if (localName.equalsIgnoreCase(REASON_TAG)) {

			final String ATTRIBUTE_REASON_ID = "reasonId";
			final String ATTRIBUTE_REASON_DESC = "reasonDesc";
			final String ATTRIBUTE_REASON_STATUS = "sts";

			QualityReasonDao mReasonMasterObj = new QualityReasonDao();
			mReasonMasterObj
					.setReasonId(attributes.getValue(ATTRIBUTE_REASON_ID));
			mReasonMasterObj.setReasonDesc(attributes
					.getValue(ATTRIBUTE_REASON_DESC));
			mReasonMasterObj.setSts(attributes.getValue(ATTRIBUTE_REASON_STATUS));
			mMasterQualityReasonList.add(mReasonMasterObj);
		}
		super.startElement(uri, localName, qName, attributes);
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

	public List<QualityReasonDao> getMasterQualityReasonList() {
		return mMasterQualityReasonList;
	}
}
