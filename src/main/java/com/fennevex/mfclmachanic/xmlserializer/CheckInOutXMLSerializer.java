/*
 * Turns one check-in or check-out record into an XML string: a Solo root holding a single Att
 * element. Nine attributes, covering retailer, customer type, location, accuracy, provider, date,
 * time and check type, are always written, with null replaced by an empty string. The base64
 * attribute is added only when it has content.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.CheckInCheckOutDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CheckInOutXMLSerializer {

    public String writeUsingXMLSerializer(CheckInCheckOutDAO checkInCheckOutDAO)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "Solo");
        xmlSerializer.startTag("", "Att");
        // Writing "" for null keeps each of the nine attributes present, whatever the record
        // holds.
        xmlSerializer.attribute("", "retId", checkInCheckOutDAO.getRetailerId() == null ? "" : checkInCheckOutDAO.getRetailerId());
        xmlSerializer.attribute("", "customer_type", checkInCheckOutDAO.getCustomerType() == null ? "" : checkInCheckOutDAO.getCustomerType());
        xmlSerializer.attribute("", "lat", checkInCheckOutDAO.getLatitute()==null?"":checkInCheckOutDAO.getLatitute());
        xmlSerializer.attribute("", "lng", checkInCheckOutDAO.getLongitute()==null?"":checkInCheckOutDAO.getLongitute());
        xmlSerializer.attribute("", "accLvl", checkInCheckOutDAO.getAccuracy()==null?"":checkInCheckOutDAO.getAccuracy());
        // The locPvd attribute is filled from getNetworkMode.
        xmlSerializer.attribute("", "locPvd", checkInCheckOutDAO.getNetworkMode()==null?"":checkInCheckOutDAO.getNetworkMode());
        xmlSerializer.attribute("", "dt", checkInCheckOutDAO.getDate() == null ? "" : checkInCheckOutDAO.getDate());
        xmlSerializer.attribute("", "tym", checkInCheckOutDAO.getTime() == null ? "" : checkInCheckOutDAO.getTime());
        xmlSerializer.attribute("", "chck_type", checkInCheckOutDAO.getCheckInCheckOutTYPE() == null ? "" : checkInCheckOutDAO.getCheckInCheckOutTYPE());
        // A null or empty base64 value leaves out the bs64 attribute entirely, instead of writing
        // it as empty. Because it is checked last, it is always the final attribute when present.
        if (null != checkInCheckOutDAO.getBase64() && checkInCheckOutDAO.getBase64().length() > 0) {
            xmlSerializer.attribute("", "bs64", checkInCheckOutDAO.getBase64());
        }
        xmlSerializer.endTag("", "Att");
        xmlSerializer.endTag("", "Solo");
        xmlSerializer.endDocument();

        return writer.toString();
    }

}
