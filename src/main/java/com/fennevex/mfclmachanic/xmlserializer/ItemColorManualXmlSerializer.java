/*
 * Turns a list of item ids into a UTF-8 XML string under an ItemLst root, with one Item element
 * carrying an Id attribute per id. The serializer writes into an in-memory StringWriter that is
 * read once the document ends.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ItemColorManualXmlSerializer
{

	@SuppressWarnings("resource")
	public String writeUsingXMLSerializer(
			List<String> itemIdList) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
			xmlSerializer.startTag("", "ItemLst");
		// An empty list produces an ItemLst element with no children; list order is kept in the
		// output.
		for(String itemId : itemIdList)
		{
			xmlSerializer.startTag("", "Item");
				xmlSerializer.attribute("", "Id", itemId);
			xmlSerializer.endTag("", "Item");
		}
			xmlSerializer.endTag("", "ItemLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
