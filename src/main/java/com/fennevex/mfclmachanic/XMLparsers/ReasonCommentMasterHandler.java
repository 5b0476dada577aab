/*
 * Parses a reply into a list of ReasonDao comment reasons. An Sts element sets the status code,
 * and a code of 0 creates the list. Each later reason element adds an entry carrying the reason_id
 * and reason_desc attribute strings. Results come from getStatusCode and
 * getMasterCommentReasonList.
 */
package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ReasonDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReasonCommentMasterHandler extends DefaultHandler{

	/**
	 * Null until an Sts element with code 0 is read.
	 */
	private List<ReasonDao> mMasterCommentReasonList;
	private ResponseStatus status;
	
	public ReasonCommentMasterHandler() {
		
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
		final String REASON_TAG = "reason";
		// The attribute is read with exact case, so it must be written code, not Code.
		final String ATTRIBUTE_STATUS_CODE = "code";
		
		if (localName.equalsIgnoreCase(STATUS_TAG)){
			int code = 0;
			String codeString = attributes.getValue(ATTRIBUTE_STATUS_CODE);
			// Unparseable text such as "ok" is ignored, and code stays 0, the same as a success.
			try	{
				if(codeString != null && codeString.equals("") == false){
					code = Integer.parseInt(codeString);	
				}
			} catch (Exception e) { ; }
			status.setStatusCode(code);
			
			if (code == 0) {
				mMasterCommentReasonList = new ArrayList<ReasonDao>();
			}
			
		} else if (localName.equalsIgnoreCase(REASON_TAG)) {
			
			final String ATTRIBUTE_REASON_ID = "reason_id";
			final String ATTRIBUTE_REASON_DESC = "reason_desc";
			
			// Only the id and the description are copied, and any other attributes on the element
			// are ignored.
			ReasonDao mReasonMasterObj = new ReasonDao();
			mReasonMasterObj.setReasonId(attributes.getValue(ATTRIBUTE_REASON_ID));
			mReasonMasterObj.setReasonDesc(attributes.getValue(ATTRIBUTE_REASON_DESC));
			mMasterCommentReasonList.add(mReasonMasterObj);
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
	
	public List<ReasonDao> getMasterCommentReasonList() {
		return mMasterCommentReasonList;
	}
}
