/*
 * Turns a list of discount ids into a UTF-8 XML string under a DisLst root, with one child element
 * carrying an Id attribute per id. The serializer writes into an in-memory StringWriter that is
 * read once the document ends.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DiscountDetailXMLSerializer
{

	@SuppressWarnings("resource")
	public String writeUsingXMLSerializer(
			List<String> disIdList) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
			xmlSerializer.startTag("", "DisLst");
		// An empty list produces a DisLst element with no children; list order is kept in the
		// output.
		for(String disId : disIdList)
		{
			xmlSerializer.startTag("", "Dis ");
				xmlSerializer.attribute("", "Id", disId);
			xmlSerializer.endTag("", "Dis ");
		}
			xmlSerializer.endTag("", "DisLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
	
}
