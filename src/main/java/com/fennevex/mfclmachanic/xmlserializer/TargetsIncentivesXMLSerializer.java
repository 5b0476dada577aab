package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class TargetsIncentivesXMLSerializer {
/**
 * Wraps each target id in its own element under TILst. An empty list yields only the empty root,
 * and a duplicate id is written once for each occurrence.
 */
public String writeUsingXMLSerializer(List<String> completeTarget) throws Exception {
		
		//we create a XmlSerializer in order to write xml data
		XmlSerializer serializer = Xml.newSerializer();
		
		//we set a StringWriter as output for the serializer
		
		StringWriter writer = new StringWriter();
		
		serializer.setOutput(writer);
		
		//Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)
		serializer.startDocument("UTF-8", false);
		
		//start the root tag
		serializer.startTag("", "TILst");
		
		for(String targetId : completeTarget) {
			serializer.startTag("", "TI ");
			// Ids are written as given, in list order.
			serializer.attribute("", "Id", targetId);
			serializer.endTag("", "TI ");
		}
			
		serializer.endTag("", "TILst");

		serializer.endDocument();
		
		return writer.toString();
	}
}
