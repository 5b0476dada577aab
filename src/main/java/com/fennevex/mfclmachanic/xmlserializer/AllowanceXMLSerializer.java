/*
 * Turns one allowance record into an XML string: an allowLst root holding a single allow element
 * whose five attributes come from the record's getters. Each call builds its own serializer and
 * StringWriter, so no state is kept between calls.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.AllowanceDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AllowanceXMLSerializer {

    public String writeUsingXMLSerializer(AllowanceDAO allwnsDetailDAO)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        // The UTF-8 in the header is only a label, because the StringWriter holds characters;
        // turning them into bytes happens wherever the returned string is sent.
        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "allowLst");
            xmlSerializer.startTag("", "allow");
                // Getter values are written as they are, with no null replacement.
                xmlSerializer.attribute("", "alw_type", allwnsDetailDAO.getAllowanceType());
                xmlSerializer.attribute("", "amt", allwnsDetailDAO.getAmount());
                xmlSerializer.attribute("", "cmt", allwnsDetailDAO.getComment());
                xmlSerializer.attribute("", "frmdate", allwnsDetailDAO.getFrmdate());
                xmlSerializer.attribute("", "todate", allwnsDetailDAO.getTodate());
            xmlSerializer.endTag("", "allow");
        xmlSerializer.endTag("", "allowLst");
        // endDocument closes any open tags and flushes the serializer, so it must run before the
        // writer is read.
        xmlSerializer.endDocument();

        return writer.toString();
    }

}
