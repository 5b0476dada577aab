/*
 * Builds the request documents that list IDs. Each of the seven methods makes its own serializer
 * and writes a CatLst or DstLst root, with one child element per input entry in list order. Each
 * child carries an Id attribute and, in some methods, a dt attribute. Duplicates in the input are
 * written as many times as they occur, and an empty list gives a root with no children.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class CategoryRequestXMLSerializer {

    /**
     * Writes one Cat element per category ID, with the ID as its only attribute.
     */
    public String buildCategoryRequestXml(List<String> selectedCategories)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "CatLst");

        for (String catId : selectedCategories) {
            xmlSerializer.startTag("", "Cat");
            xmlSerializer.attribute("", "Id", catId);
            xmlSerializer.endTag("", "Cat");
        }

        xmlSerializer.endTag("", "CatLst");
        xmlSerializer.endDocument();

        return writer.toString();
    }


    /**
     * Each array gives the Id at index 0 and the dt at index 1; a shorter array throws
     * ArrayIndexOutOfBoundsException, and any entries past index 1 are ignored.
     */
    public String buildCategoryRequestManualXml(List<String[]> selectedCategories)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "CatLst");

        for (String[] catDate : selectedCategories) {
            xmlSerializer.startTag("", "Cat");
            xmlSerializer.attribute("", "Id", catDate[0]);
            xmlSerializer.attribute("", "dt", catDate[1]);
            xmlSerializer.endTag("", "Cat");
        }

        xmlSerializer.endTag("", "CatLst");
        xmlSerializer.endDocument();

        return writer.toString();
    }

    /**
     * All Cat elements are written first, followed by all State elements, under the same CatLst
     * root. Both use an attribute named Id, so only the element name tells them apart.
     */
    public String buildCategoryWithRetStateRequestXml(List<String> selectedCategories, List<String> states)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "CatLst");

        for (String catId : selectedCategories) {
            xmlSerializer.startTag("", "Cat");
            xmlSerializer.attribute("", "Id", catId);
            xmlSerializer.endTag("", "Cat");
        }

        for (String stateId : states) {
            xmlSerializer.startTag("", "State");
            xmlSerializer.attribute("", "Id", stateId);
            xmlSerializer.endTag("", "State");
        }

        xmlSerializer.endTag("", "CatLst");
        xmlSerializer.endDocument();

        return writer.toString();
    }

    /**
     * Every State element gets the same dt value. If the list is empty, the date is not written
     * anywhere.
     */
    public String buildRetStateRequestXml(List<String> states, String date) throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "DstLst");

        for (String stateId : states) {
            xmlSerializer.startTag("", "State");
            xmlSerializer.attribute("", "Id", stateId);
            xmlSerializer.attribute("", "dt", date);
            xmlSerializer.endTag("", "State");
        }

        xmlSerializer.endTag("", "DstLst");
        xmlSerializer.endDocument();

        return writer.toString();
    }

    /**
     * Gives the same output as buildDistributorCategoryManualRequestXml for the same list: a
     * DstLst root with one Dst element per ID.
     */
    public String buildDistributorRequestXml(List<String> selectedCategories)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "DstLst");

        for (String catId : selectedCategories) {
            xmlSerializer.startTag("", "Dst");
            xmlSerializer.attribute("", "Id", catId);
            xmlSerializer.endTag("", "Dst");
        }

        xmlSerializer.endTag("", "DstLst");
        xmlSerializer.endDocument();

        return writer.toString();
    }

    /**
     * Like buildCategoryRequestManualXml, but with Dst elements under DstLst: index 0 of each
     * array is the Id and index 1 is the dt.
     */
    public String buildDistributorManualRequestXml(List<String[]> selectedCategories)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "DstLst");

        for (String[] catId : selectedCategories) {
            xmlSerializer.startTag("", "Dst");
            xmlSerializer.attribute("", "Id", catId[0]);
            xmlSerializer.attribute("", "dt", catId[1]);
            xmlSerializer.endTag("", "Dst");
        }

        xmlSerializer.endTag("", "DstLst");
        xmlSerializer.endDocument();

        return writer.toString();
    }

    /**
     * Writes one Dst element per ID under DstLst, with the ID as its only attribute.
     */
    public String buildDistributorCategoryManualRequestXml(List<String> selectedCategories)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "DstLst");

        for (String catId : selectedCategories) {
            xmlSerializer.startTag("", "Dst");
            xmlSerializer.attribute("", "Id", catId);
            xmlSerializer.endTag("", "Dst");
        }

        xmlSerializer.endTag("", "DstLst");
        xmlSerializer.endDocument();

        return writer.toString();
    }
}
