package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.FeatureConfigurationDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the feature list: <Sts Code="0" Desc=""/><Feature viewLogicalId="1" sts="1"/>*
 */
public class FeaturesParser extends DefaultHandler {


	private ResponseStatus status;

	private ArrayList<FeatureConfigurationDAO> mFeatureList;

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
				mFeatureList = new ArrayList<FeatureConfigurationDAO>();
		} else if (localName
				.equalsIgnoreCase("Feature")) {

			FeatureConfigurationDAO feature = new FeatureConfigurationDAO();
			feature.setViewLogicalId(attributes.getValue("viewLogicalId"));
			feature.setViewVisibilityStatus(attributes.getValue("sts"));
			mFeatureList.add(feature);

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

	public ArrayList<FeatureConfigurationDAO> getFeatureList() {
		return mFeatureList;
	}

}
