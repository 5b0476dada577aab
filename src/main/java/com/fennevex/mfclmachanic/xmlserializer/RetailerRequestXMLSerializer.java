/*
 * Builds a RetLst XML string containing one Ret element per retailer id, in list order. Unlike the
 * state-wise variant, ids are written without a null check.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class RetailerRequestXMLSerializer {

	public String writeUsingXMLSerializer(List<String> retailerIDsList) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		// start DOCUMENT
		xmlSerializer.startDocument("UTF-8", false);
		// open tag: <RetLst>
		xmlSerializer.startTag("", "RetLst");

		for (String retailerIds : retailerIDsList) {
			// open tag: <Ret >
			xmlSerializer.startTag("", "Ret");
			xmlSerializer.attribute("", "Id", retailerIds);

			// end tag: </Ret>
			xmlSerializer.endTag("", "Ret");

		}
		// end tag: </RetLst>
		xmlSerializer.endTag("", "RetLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
