/*
 * Builds the XML string for a password change request: a Fofo root holding a single Fof element
 * with the old and new passwords as attributes.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ChangePasswordXMLSerializer {

    public String writeUsingXMLSerializer(String oldPassword, String newPassword, String renewPassword)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "Fofo");
            xmlSerializer.startTag("", "Fof");
                // A null password is sent as an empty attribute, so both attributes are always
                // present.
                xmlSerializer.attribute("", "oldpwd",oldPassword==null?"":oldPassword);
                xmlSerializer.attribute("", "newpwd",newPassword==null?"":newPassword);
            xmlSerializer.endTag("", "Fof");
        xmlSerializer.endTag("", "Fofo");
        xmlSerializer.endDocument();

        return writer.toString();
    }

}
