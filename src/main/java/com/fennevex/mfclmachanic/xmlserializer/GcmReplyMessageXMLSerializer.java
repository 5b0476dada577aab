/*
 * Wraps a message id and its reply text into a UTF-8 XML string: a Solo root holding one Message
 * element with msgId and rply attributes.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.GcmMessageDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class GcmReplyMessageXMLSerializer
{

	@SuppressWarnings("resource")
	public String writeUsingXMLSerializer(GcmMessageDAO gcmMessageDAO) throws Exception
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "Solo");
			xmlSerializer.startTag("", "Message");
				xmlSerializer.attribute("", "msgId",gcmMessageDAO.getMessageId());
				// The serializer escapes characters such as & and < in attribute values, so free
				// reply text can be passed as is.
				xmlSerializer.attribute("", "rply",gcmMessageDAO.getReplyMessage());
			xmlSerializer.endTag("", "Message");
		xmlSerializer.endTag("", "Solo");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
