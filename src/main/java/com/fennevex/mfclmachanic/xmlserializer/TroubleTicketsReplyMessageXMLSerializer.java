package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.TroubleTicketsDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class TroubleTicketsReplyMessageXMLSerializer {

	/**
	 * Builds a ticket reply: one TrblTkt element with the ticket id and reply text under a Solo
	 * root. The reply text is an attribute value, so the serializer escapes characters such as <
	 * and & in it.
	 */
	public String writeUsingXMLSerializer(TroubleTicketsDAO troubleTicketsDao) throws Exception {
		// we create a XmlSerializer in order to write xml data
		XmlSerializer serializer = Xml.newSerializer();
		
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		
		// Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)start tag
		serializer.startDocument("UTF-8", false);
		
		// start the root tag
		serializer.startTag("", "Solo");
		serializer.startTag("", "TrblTkt");
		
		serializer.attribute("","TrblId", troubleTicketsDao.getTroubleTicketId());
		serializer.attribute("","rply", troubleTicketsDao.getReplyMessage());
		
		serializer.endTag("", "TrblTkt");
		serializer.endTag("", "Solo");
		serializer.endDocument();
		
		return writer.toString();
	}
}
