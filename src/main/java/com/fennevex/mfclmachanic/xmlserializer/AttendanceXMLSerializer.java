/*
 * Turns one attendance record into an XML string: a Solo root holding a single Att element with
 * nine attributes, among them location, accuracy, provider, date, time, address, city name and a
 * base64 value. Getter values are written without null replacement, and a fresh serializer is made
 * for each call.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.AttendanceDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AttendanceXMLSerializer {

    public String writeUsingXMLSerializer(AttendanceDAO attedenceDAO)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "Solo");
        xmlSerializer.startTag("", "Att");
        xmlSerializer.attribute("", "lat", attedenceDAO.getLatitude());
        xmlSerializer.attribute("", "lng", attedenceDAO.getLongitude());
        xmlSerializer.attribute("", "accLvl", attedenceDAO.getAccuracy());
        xmlSerializer.attribute("", "locPvd", attedenceDAO.getLocationProvider());
        xmlSerializer.attribute("", "dt", attedenceDAO.getDate());
        xmlSerializer.attribute("", "tym", attedenceDAO.getTime());
        // The base64 text goes into the document inline as an attribute value, so the size of the
        // returned string grows with it.
        xmlSerializer.attribute("", "bs64", attedenceDAO.getBase64());
        xmlSerializer.attribute("", "add", attedenceDAO.getAddress());
        xmlSerializer.attribute("", "ctNm", attedenceDAO.getCityName());
        xmlSerializer.endTag("", "Att");
        xmlSerializer.endTag("", "Solo");
        xmlSerializer.endDocument();

        return writer.toString();
    }

}
