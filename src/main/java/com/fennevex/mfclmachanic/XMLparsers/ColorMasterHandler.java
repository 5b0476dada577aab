package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.ColorMasterBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects colour rows listed after a Sts element whose status is in the "Code" attribute.
 */
public class ColorMasterHandler extends DefaultHandler{
	private ResponseStatus status;

	private List<ColorMasterBean> mColorList;
	
	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();

		super.startDocument();
	}
	
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
//		<Sts Code="-1" Desc="fail"/>
//		<ColMtr colId="1" colCode="1" lstUpdtSts="1" coldesc="Black"/>
		if (localName.equalsIgnoreCase("Sts")) {
			String sts=attributes.getValue("Code");
			// Missing, empty or non-numeric codes fall back to 0, the success value.
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);
			
			// A non-zero status leaves the list unset, so ColMtr rows must follow a zero status.
			if (code == 0)
				mColorList = new ArrayList<ColorMasterBean>();
			
		} else if (localName
				.equalsIgnoreCase("ColMtr")) {

			ColorMasterBean color = new ColorMasterBean();
			color.setColorId(attributes.getValue("colId"));
			color.setColorCode(attributes
					.getValue("colCode"));
			color.setColorDesc(attributes.getValue("coldesc"));
			// Attribute names are case-sensitive, so "coldesc" and "lstUpdtSts" must match the
			// response exactly.
			color.setLastUpdatedStatus(attributes.getValue("lstUpdtSts"));
			mColorList.add(color);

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
	 * Null when no zero-status Sts was seen. After repeated zero statuses, only the rows after the
	 * last one are kept.
	 */
	public List<ColorMasterBean> getColorList() {
		return mColorList;
	}
	
	
}
