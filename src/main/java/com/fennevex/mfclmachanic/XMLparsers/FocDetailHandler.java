package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.FocDetailData;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the free item (FOC) details: <Sts Code="0"/><focDtls focId frItmId frItmNm frItmCode frItmQty/>*
 */
public class FocDetailHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<FocDetailData> mFocDetailList;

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
				mFocDetailList = new ArrayList<FocDetailData>();
		} else if (localName.equalsIgnoreCase("focDtls")) {

			FocDetailData focDetailData = new FocDetailData();
			focDetailData.setFocId(attributes.getValue("focId"));
			focDetailData.setFreeItemId(attributes.getValue("frItmId"));
			focDetailData.setFreeItemName(attributes.getValue("frItmNm"));
			focDetailData.setFreeItemCode(attributes.getValue("frItmCode"));
			focDetailData.setFreeQty(attributes.getValue("frItmQty"));
			mFocDetailList.add(focDetailData);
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

	public List<FocDetailData> getFocDetailList() {
		return mFocDetailList;
	}

}
