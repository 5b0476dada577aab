/*
 * Serializes one location-track bean into a UTF-8 XML string: a Solo root with a single Sal
 * element. Its attributes carry the salesman id, address, coordinates, mode, accuracy, time, date
 * and city name. The document is written to a StringWriter and returned after endDocument.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.LocationTrackBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class LocationTrackingXMLSerializer {

	@SuppressWarnings("resource")
	public String writeUsingXMLSerializer(LocationTrackBean locationTrackBean)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");
		xmlSerializer.startTag("", "Sal");
		// Each value is passed exactly as the bean returns it, with no null substitution.
		xmlSerializer.attribute("", "srId",
				locationTrackBean.getLocSalesmanId());
		xmlSerializer.attribute("", "add",
				locationTrackBean.getAddress());
		xmlSerializer.attribute("", "lat", locationTrackBean.getLocLat());
		xmlSerializer.attribute("", "lng", locationTrackBean.getLocLong());

		xmlSerializer.attribute("", "mode", locationTrackBean.getMode());
		xmlSerializer.attribute("", "accLvl",
				locationTrackBean.getLocAccuracy());
		xmlSerializer.attribute("", "time", locationTrackBean.getLocTime());

		xmlSerializer.attribute("", "date", locationTrackBean.getLocDate());
		
		// City name is the last attribute, written after the date.
		xmlSerializer.attribute("", "ctNm", locationTrackBean.getCityName());
		xmlSerializer.endTag("", "Sal");
		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();
		return writer.toString();
	}

}
