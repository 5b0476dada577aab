/*
 * Builds a UTF-8 XML string with a RetLst root and one Ret element for each array in the list.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DistributorRetCategoryManualXmlSerializer
{

	@SuppressWarnings("resource")
	public String writeUsingXMLSerializer(
			List<String[]> catIdList) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
			xmlSerializer.startTag("", "RetLst");
		for(String[] disIds : catIdList)
		{
			xmlSerializer.startTag("", "Ret");
				// Only index 0 of each array is written as Id and later slots are ignored; an
				// empty array throws ArrayIndexOutOfBoundsException.
				xmlSerializer.attribute("", "Id", disIds[0]);
			xmlSerializer.endTag("", "Ret");
		}
			xmlSerializer.endTag("", "RetLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
