/*
 * Turns one message record into an XML string: a Root element holding a single Message element
 * with seven attributes for text, date, time, reason, sub-reason, type and ID.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.CommunicationDao;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CommunicationSerilizer {

    /**
     * The declared exceptions are the ones the XmlSerializer calls here declare.
     */
    public String writeUsingXMLSerializer(CommunicationDao communicationDao) throws IllegalArgumentException, IllegalStateException, IOException {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "Root");
        xmlSerializer.startTag("", "Message");
        // msg, date, time, type and retid are written as they are, while reason and subreason
        // become empty strings when null.
        xmlSerializer.attribute("", "msg", communicationDao.getMsg());
        xmlSerializer.attribute("", "date", communicationDao.getDate());
        xmlSerializer.attribute("", "time", communicationDao.getTime());
        xmlSerializer.attribute("", "reason",communicationDao.getReason()!=null?communicationDao.getReason():"");
        xmlSerializer.attribute("", "subreason",communicationDao.getSubReason()!=null?communicationDao.getSubReason():"");
        xmlSerializer.attribute("", "type", communicationDao.getType());
        xmlSerializer.attribute("", "retid", communicationDao.getId());
        xmlSerializer.endTag("", "Message");
        xmlSerializer.endTag("", "Root");
        xmlSerializer.endDocument();

        // The writer is read after endDocument, so the flushed output is complete.
        return writer.toString();
    }
}
