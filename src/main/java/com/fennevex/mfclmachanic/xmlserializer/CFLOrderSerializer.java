/*
 * Turns an order header and its detail lines into one XML string: an OdrLst root, an odr element
 * with seventeen attributes, and one odrDtls child per detail. Every value taken from a getter is
 * replaced by an empty string when null. Several attributes are written with fixed values instead
 * of data, so the same names always appear in the output.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.CFLOrderDao;
import com.fennevex.mfclmachanic.dao.CFLOrderDetailDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class CFLOrderSerializer {

    /**
     * The list is read by index through size() and get(), so a null list throws
     * NullPointerException; an empty list gives an odr element with no children.
     */
    public String writeUsingXMLSerializer(CFLOrderDao dao, List<CFLOrderDetailDao> list) throws Exception {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "OdrLst");
        xmlSerializer.startTag("", "odr");
        xmlSerializer.attribute("", "odrId", dao.getId() == null ? "" : dao.getId());
        xmlSerializer.attribute("", "srId", dao.getSalesmanId() == null ? "" : dao.getSalesmanId());
        xmlSerializer.attribute("", "dstId", dao.getDisId() == null ? "" : dao.getDisId());
        xmlSerializer.attribute("", "retId", dao.getRetId() == null ? "" : dao.getRetId());
        xmlSerializer.attribute("", "dtOdr", dao.getDate() == null ? "" : dao.getDate());
        xmlSerializer.attribute("", "tymOdr", dao.getTime() == null ? "" : dao.getTime());
        // The values of tymOdrStr, com, tagId and ttlInvAmt here, and of tagDesc, are always
        // empty, odrType is always "Yes" and customer_type is always "C".
        xmlSerializer.attribute("", "tymOdrStr", "");
        xmlSerializer.attribute("", "lat", dao.getLat() == null ? "" : dao.getLat());
        xmlSerializer.attribute("", "lng", dao.getLng() == null ? "" : dao.getLng());
        xmlSerializer.attribute("", "accLvl", dao.getAccLevel() == null ? "" : dao.getAccLevel());
        xmlSerializer.attribute("", "com", "");
        xmlSerializer.attribute("", "odrType", "Yes");
        xmlSerializer.attribute("", "locPvd", dao.getProvider() == null ? "" : dao.getProvider());
        xmlSerializer.attribute("", "tagId", "");
        xmlSerializer.attribute("", "tagDesc", "");
        xmlSerializer.attribute("", "ttlInvAmt", "");
        xmlSerializer.attribute("", "customer_type", "C");


        // The loop comes after all odr attributes because XmlPull rejects an attribute once a
        // child tag has started.
        for(int itr = 0; itr < list.size(); itr++){

            CFLOrderDetailDao modifiedDao = list.get(itr);

            xmlSerializer.startTag("", "odrDtls");
            // odrdtlsId is "1" on every detail, and itmId, prc and ttl are always empty.
            xmlSerializer.attribute("", "odrdtlsId", "1");
            // Each detail takes its odrId from its own getOrderId, which is not checked against
            // the header's ID.
            xmlSerializer.attribute("", "odrId", modifiedDao.getOrderId() == null ? "" : modifiedDao.getOrderId());
            xmlSerializer.attribute("", "catId", modifiedDao.getCatId() == null ? "" : modifiedDao.getCatId());
            xmlSerializer.attribute("", "itmId", "");
            // The qty attribute is filled from the detail's getKg value.
            xmlSerializer.attribute("", "qty", modifiedDao.getKg() == null ? "" : modifiedDao.getKg());
            xmlSerializer.attribute("", "ttlPts", modifiedDao.getTotalPoints() == null ? "" : modifiedDao.getTotalPoints());
            xmlSerializer.attribute("", "prc", "");
            xmlSerializer.attribute("", "ttl", "");
            xmlSerializer.endTag("", "odrDtls");

        }




        xmlSerializer.endTag("", "odr");
        xmlSerializer.endTag("", "OdrLst");
        xmlSerializer.endDocument();

        return writer.toString();
    }
}
