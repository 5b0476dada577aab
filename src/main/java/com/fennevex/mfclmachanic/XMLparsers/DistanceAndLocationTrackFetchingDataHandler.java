package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the distance and location tracking settings: <Sts Code="0"/><trackSetting tracking_type based_on start_time end_time interval sts/>*
 */
public class DistanceAndLocationTrackFetchingDataHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<DistanceAndLocationTrackingDataBean> mDistanceAndLocationTrackingList;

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
				mDistanceAndLocationTrackingList = new ArrayList<DistanceAndLocationTrackingDataBean>();
		} else if (localName.equalsIgnoreCase("trackSetting")) {

			DistanceAndLocationTrackingDataBean distanceAndLocationTrackingDataBean = new DistanceAndLocationTrackingDataBean();
			distanceAndLocationTrackingDataBean.setStr_tracking_type(attributes.getValue("tracking_type"));
			distanceAndLocationTrackingDataBean.setStr_tracking_based_on(attributes.getValue("based_on"));
			distanceAndLocationTrackingDataBean.setStr_start_time(attributes.getValue("start_time"));
			distanceAndLocationTrackingDataBean.setStr_ends_time(attributes.getValue("end_time"));
			distanceAndLocationTrackingDataBean.setStr_time_interval_val(attributes.getValue("interval"));
			distanceAndLocationTrackingDataBean.setStr_status(attributes.getValue("sts"));
			mDistanceAndLocationTrackingList.add(distanceAndLocationTrackingDataBean);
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

	public List<DistanceAndLocationTrackingDataBean> getmDistanceAndLocationTrackingList() {
		return mDistanceAndLocationTrackingList;
	}

}
