/*
 * Builds a RetLst XML string with one Ret element per id in list order. A null id is written as an
 * empty Id, so no entry is dropped and the element count matches the list size.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class RetailerRequestStateWiseXMLSerializer {

	public String writeUsingXMLSerializer(List<String> city_id_List) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		// start DOCUMENT
		xmlSerializer.startDocument("UTF-8", false);
		// open tag: <RetLst>
		xmlSerializer.startTag("", "RetLst");

		for (String city_id : city_id_List) {
			// open tag: <Ret >
			xmlSerializer.startTag("", "Ret");
			xmlSerializer.attribute("", "Id", city_id==null?"":city_id);

			// end tag: </Ret>
			xmlSerializer.endTag("", "Ret");

		}
		// end tag: </RetLst>
		xmlSerializer.endTag("", "RetLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
