package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OrderHistoryXMLSerializer {

	/*
	 * <OdrLst> <odr Id=""></odr> <odr Id=""></odr> <odr Id=""></odr> </OdrLst>
	 */

	public String writeUsingXMLSerializer(List<String[]> void_order_single_DAOs) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		// start DOCUMENT
		xmlSerializer.startDocument("UTF-8", false);
		// open tag: <OdrLst>
		xmlSerializer.startTag("", "OdrLst");

		// Each array needs at least three entries. Index 1 is written as d and index 2 as s, so
		// attribute order differs from index order.
		for (String[] odr_Strings : void_order_single_DAOs) {
			// open tag: <odr>
			xmlSerializer.startTag("", "odr");
			// No null check: values go to the serializer exactly as stored.
			xmlSerializer.attribute("", "Id", odr_Strings[0]);
			xmlSerializer.attribute("", "s",odr_Strings[2]);
			xmlSerializer.attribute("", "d",odr_Strings[1]);

			// end tag: </odr>
			xmlSerializer.endTag("", "odr");

		}
		// end tag: </OdrLst>
		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
