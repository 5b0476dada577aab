/*
 * Serializes one tracking bean into a UTF-8 XML string: a trackingAct root holding a single actDet
 * element. Its attributes carry the bean's salesman id, tracking type, coordinates, distance
 * travelled, GPS accuracy and provider, and app time and date. Output goes to an in-memory
 * StringWriter, returned after the document is ended.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.DistanceAndLocationTrackingDataBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class DistanceAndLocationRequestXMLSerializer {
	public String buildDistanceAndLocationRequestXml(
			DistanceAndLocationTrackingDataBean distanceAndLocReq)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "trackingAct");
		xmlSerializer.startTag("", "actDet");
		xmlSerializer.attribute("", "salesman_id",
				distanceAndLocReq.getStr_salesman_id());
		xmlSerializer.attribute("", "tracking_type",
				distanceAndLocReq.getStr_tracking_type());

		// Coordinates are written as the strings the bean holds, with no formatting or rounding
		// here.
		xmlSerializer.attribute("", "lat", distanceAndLocReq.getStr_lat());
		xmlSerializer.attribute("", "lng", distanceAndLocReq.getStr_lng());
		xmlSerializer.attribute("", "distance_traveled",
				distanceAndLocReq.getStr_tot_distance_traveled());

		xmlSerializer.attribute("", "gps_accuracy",
				distanceAndLocReq.getStr_gps_accuracy());
		xmlSerializer.attribute("", "gps_provider",
				distanceAndLocReq.getStr_gps_provider());

		xmlSerializer.attribute("", "app_time",
				distanceAndLocReq.getStr_curr_time());
		xmlSerializer.attribute("", "app_date",
				distanceAndLocReq.getStr_current_date());
		xmlSerializer.endTag("", "actDet");
		xmlSerializer.endTag("", "trackingAct");
		// endDocument closes open tags and flushes the serializer, so toString after it sees the
		// full document.
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
