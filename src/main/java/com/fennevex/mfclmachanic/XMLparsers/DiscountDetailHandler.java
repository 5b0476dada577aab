package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.DiscountDetailData;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects discount detail rows from disDtls elements that follow an sts status element.
 */
public class DiscountDetailHandler extends DefaultHandler{

	private ResponseStatus status;

	private List<DiscountDetailData> mDiscountDetailList;

	@Override
	public void startDocument() throws SAXException {

		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
//		<sts Code="0" Desc="Success"/><disDtls disId="17" disType="prd" disDesc="aa"
//			disAmt="0.00" disPer="23.00" focId="19" focType="Itm" minQty="5"
//			minAmt="0.00" Itm="3, 5, 6, 7, 8, 9, 21, 22, 24" catId="0"/>
		if (localName.equalsIgnoreCase("sts")) {
			String sts = attributes.getValue("Code");
			// A missing, empty or non-numeric Code is treated as 0.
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
				mDiscountDetailList = new ArrayList<DiscountDetailData>();

		} else if (localName
				.equalsIgnoreCase("disDtls")) {

			DiscountDetailData discount = new DiscountDetailData();
			discount.setDiscountId(attributes.getValue("disId"));
			discount.setDiscountType(attributes.getValue("disType"));
			discount.setDiscountDesc(attributes.getValue("disDesc"));
			discount.setDiscountPercentage(attributes.getValue("disPer"));
			discount.setFocId(attributes.getValue("focId"));
			// The minimum is minQty unless it is exactly "0", otherwise minAmt unless it is
			// exactly "0.00". For example, minQty="5" gives "5"; minQty="0" with minAmt="150.00"
			// gives "150.00"; if both are zero, the minimum stays unset. The test is textual, so a
			// minAmt of "0.0" counts as non-zero.
			if(!(attributes.getValue("minQty")).equals("0")){
				discount.setMinimumValue(attributes.getValue("minQty"));
				}else if(!(attributes.getValue("minAmt")).equals(("0.00"))){
				discount.setMinimumValue(attributes.getValue("minAmt"));
				}
			discount.setDiscountAmount(attributes.getValue("disAmt"));			
		

			// Relies on the list from a preceding zero-status sts.
			mDiscountDetailList.add(discount);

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

	public List<DiscountDetailData> getDiscountDetailList() {
		return mDiscountDetailList;
	}
}
