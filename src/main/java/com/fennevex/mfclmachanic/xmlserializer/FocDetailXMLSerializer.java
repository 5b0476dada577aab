/*
 * Turns a list of ids into a UTF-8 XML string under a FocLst root, with one child element carrying
 * an Id attribute per id. The serializer writes into an in-memory StringWriter that is read once
 * the document ends.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class FocDetailXMLSerializer
{

	@SuppressWarnings("resource")
	public String writeUsingXMLSerializer(
			List<String>  focIdList) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
			xmlSerializer.startTag("", "FocLst");
		// An empty list produces a FocLst element with no children; list order is kept in the
		// output.
		for(String focId : focIdList)
		{
			xmlSerializer.startTag("", "Foc ");
				xmlSerializer.attribute("", "Id", focId);
			xmlSerializer.endTag("", "Foc ");
		}
			xmlSerializer.endTag("", "FocLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
	
}
