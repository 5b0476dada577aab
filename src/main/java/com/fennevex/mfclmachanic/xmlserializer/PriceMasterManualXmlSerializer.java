/*
 * Builds request XML with a PriceLst root holding one Item element per entry. buildPriceRequestXml
 * writes only an Id per string. buildCategoryRequestXml writes Id and dt from indexes 0 and 1 of
 * each array. Each call uses its own serializer, and the class has no fields.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PriceMasterManualXmlSerializer {

	public PriceMasterManualXmlSerializer() {
	}

	public String buildPriceRequestXml(List<String> itemIds) throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "PriceLst");
		
		for (String cfp : itemIds) {
			serializer.startTag("", "Item");
			// Ids are passed through without a null check, unlike the city and state-wise
			// serializers.
			serializer.attribute("", "Id", cfp);
			serializer.endTag("", "Item");
		}
		
		serializer.endTag("", "PriceLst");
		serializer.endDocument();
		return writer.toString();
	}

	public String buildCategoryRequestXml(List<String[]> itemIds) throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", false);
		serializer.startTag("", "PriceLst");
		
		for (String[] cfp : itemIds) {
			serializer.startTag("", "Item");
			serializer.attribute("", "Id", cfp[0]);
			// Each array must hold at least two elements for the dt lookup.
			serializer.attribute("", "dt", cfp[1]);
			serializer.endTag("", "Item");
		}
		
		serializer.endTag("", "PriceLst");
		serializer.endDocument();
		return writer.toString();
	}
}
