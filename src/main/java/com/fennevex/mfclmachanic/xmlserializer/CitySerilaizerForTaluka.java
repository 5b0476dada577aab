/*
 * Builds a CityLst XML document with one child element per city, carrying that city's ID as an Id
 * attribute in list order.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.CityDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class CitySerilaizerForTaluka {

    public String writeUsingXMLSerializer(List<CityDAO> cityDAOList)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "CityLst");

        // A null list throws NullPointerException at size(), and an empty list gives a CityLst
        // with no children.
        for (int itr = 0; itr < cityDAOList.size(); itr++) {
            xmlSerializer.startTag("", "City ");
            xmlSerializer.attribute("", "Id", cityDAOList.get(itr).getCityId());
            xmlSerializer.endTag("", "City ");
        }

        xmlSerializer.endTag("", "CityLst");
        xmlSerializer.endDocument();

        return writer.toString();
    }

}
