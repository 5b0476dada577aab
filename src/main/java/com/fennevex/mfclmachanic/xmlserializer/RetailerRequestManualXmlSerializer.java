/*
 * Builds a RetLst XML string with one Ret element per array, taking Id from index 0 and dt from
 * index 1. Arrays shorter than two elements throw on indexing, and an empty list gives an empty
 * root.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class RetailerRequestManualXmlSerializer {

public String writeUsingXMLSerializer(List<String[]> city_id_List) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		// start DOCUMENT
		xmlSerializer.startDocument("UTF-8", false);
		// open tag: <RetLst>
		xmlSerializer.startTag("", "RetLst");

		for (String[] stringArrayWithDate : city_id_List) {
			// open tag: <Ret >
			xmlSerializer.startTag("", "Ret");
			xmlSerializer.attribute("", "Id", stringArrayWithDate[0]);
			xmlSerializer.attribute("", "dt", stringArrayWithDate[1]);
			// end tag: </Ret>
			xmlSerializer.endTag("", "Ret");

		}
		// end tag: </RetLst>
		xmlSerializer.endTag("", "RetLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
	
}
