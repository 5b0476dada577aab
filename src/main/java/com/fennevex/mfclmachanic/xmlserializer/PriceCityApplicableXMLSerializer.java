/*
 * Builds a CityLst XML string with one City element per city id, in list order. A null id is
 * written as an empty Id attribute rather than skipped, so the element count always equals the
 * list size.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PriceCityApplicableXMLSerializer {

	public String writeUsingXMLSerializer(List<String> city_id_List) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		// start DOCUMENT
		xmlSerializer.startDocument("UTF-8", false);
		// open tag: <CityLst>
		xmlSerializer.startTag("", "CityLst");

		for (String city_id : city_id_List) {
			// open tag: <City >
			xmlSerializer.startTag("", "City ");
			xmlSerializer.attribute("", "Id", city_id==null?"":city_id);

			// end tag: </City>
			xmlSerializer.endTag("", "City ");

		}
		// end tag: </CityLst>
		xmlSerializer.endTag("", "CityLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
	
}
