/*
 * Builds a CityLst XML string with one City element per input array, taking Id from index 0 and dt
 * from index 1. An empty list yields an empty root. Each array needs at least two elements, or
 * indexing throws.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PriceCityApplicableManualXmlSerializer {

public String writeUsingXMLSerializer(List<String[]> city_id_List) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		// start DOCUMENT
		xmlSerializer.startDocument("UTF-8", false);
		// open tag: <CityLst>
		xmlSerializer.startTag("", "CityLst");

		for (String[] stringArrayWithDate : city_id_List) {
			// open tag: <City >
			xmlSerializer.startTag("", "City ");
			xmlSerializer.attribute("", "Id", stringArrayWithDate[0]);
			xmlSerializer.attribute("", "dt", stringArrayWithDate[1]);
			// end tag: </City>
			xmlSerializer.endTag("", "City ");

		}
		// end tag: </CityLst>
		xmlSerializer.endTag("", "CityLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
	
}
