/*
 * Serializes item entries into a UTF-8 XML string with an ItemLst root and one Item element per
 * array in the list.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ItemMasterManualXmlSerializer
{

	@SuppressWarnings("resource")
	public String writeUsingXMLSerializer(
			List<String[]> itemIdList) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
			xmlSerializer.startTag("", "ItemLst");
		for(String itemDetails[] : itemIdList)
		{
			xmlSerializer.startTag("", "Item");
				// Each array must hold at least two elements: index 0 becomes Id and index 1
				// becomes dt, and a shorter array throws ArrayIndexOutOfBoundsException.
				xmlSerializer.attribute("", "Id", itemDetails[0]);
				xmlSerializer.attribute("", "dt", itemDetails[1]);
			xmlSerializer.endTag("", "Item");
		}
			xmlSerializer.endTag("", "ItemLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
