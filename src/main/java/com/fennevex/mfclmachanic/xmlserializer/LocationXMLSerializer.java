/*
 * Serializes a retailer's captured location into a UTF-8 XML string: a Transaction root holding
 * one Ret element. Its attributes give the server retailer id, latitude, longitude, mode and
 * accuracy.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.RetailerLocationBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class LocationXMLSerializer {

	@SuppressWarnings("resource")
	public String writeUsingXMLSerializer(
			RetailerLocationBean retailerLocationBean) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Transaction");
		xmlSerializer.startTag("", "Ret");
		// ret_id takes the server retailer id; like the other attributes, it is written as the
		// bean returns it, with no null check.
		xmlSerializer.attribute("", "ret_id",
				retailerLocationBean.getServerRetailerId());
		xmlSerializer.attribute("", "lat",
				retailerLocationBean.getLatitude());
		xmlSerializer.attribute("", "lng",
				retailerLocationBean.getLongitude());

		xmlSerializer.attribute("", "mode", retailerLocationBean.getMode());
		xmlSerializer.attribute("", "accuracy_level",
				retailerLocationBean.getAccuracy());
		xmlSerializer.endTag("", "Ret");

		xmlSerializer.endTag("", "Transaction");
		xmlSerializer.endDocument();
		return writer.toString();
	}

}
