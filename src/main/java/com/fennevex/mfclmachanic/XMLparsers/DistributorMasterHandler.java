package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.DistributorMasterBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the distributor list: <Sts Code="0"/><Dst dstId dstNm dstAdd dstAdd2 city cityId stId dstLoc dstPhn CPPhn sts/>*
 */
public class DistributorMasterHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<DistributorMasterBean> mDistributorList;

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
				mDistributorList = new ArrayList<DistributorMasterBean>();
		} else if (localName.equalsIgnoreCase("Dst")) {

			DistributorMasterBean distributorMasterBean = new DistributorMasterBean();
			distributorMasterBean.setDistributorId(attributes.getValue("dstId"));
			distributorMasterBean.setName(attributes.getValue("dstNm"));
			distributorMasterBean.setAddress(attributes.getValue("dstAdd"));
			distributorMasterBean.setAddress2(attributes.getValue("dstAdd2"));
			distributorMasterBean.setCity(attributes.getValue("city"));
			distributorMasterBean.setCity_id(attributes.getValue("cityId"));
			distributorMasterBean.setStateId(attributes.getValue("stId"));
			distributorMasterBean.setDistributorLocation(attributes.getValue("dstLoc"));
			distributorMasterBean.setPhoneNo(attributes.getValue("dstPhn"));
			distributorMasterBean.setContactPersonNo(attributes.getValue("CPPhn"));
			distributorMasterBean.setStatus(attributes.getValue("sts"));
			mDistributorList.add(distributorMasterBean);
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

	public List<DistributorMasterBean> getDistributorList() {
		return mDistributorList;
	}

}
