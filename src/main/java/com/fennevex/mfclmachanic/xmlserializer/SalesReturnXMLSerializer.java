/*
 * Serializes one order from OrderTempDAO, with its OrderDetailsTempDAO rows, into an OdrLst root.
 * The root holds a single odr element and one odrDtls child per detail row. The odr element mixes
 * values from the order (salesman, retailer, order and start times, location) with fixed values.
 * Each detail row carries its ids, quantity, a reason type and a comment.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.OrderDetailsTempDAO;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class SalesReturnXMLSerializer {

    public String writeUsingXMLSerializer(OrderTempDAO order_single_DAO, List<OrderDetailsTempDAO> data) throws Exception {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        // start DOCUMENT
        xmlSerializer.startDocument("UTF-8", false);
        // open tag: <OdrLst>
        xmlSerializer.startTag("", "OdrLst");

        // open tag: <odr>
        xmlSerializer.startTag("", "odr");
        xmlSerializer.attribute("", "odrId", order_single_DAO.getOrderId());
        xmlSerializer.attribute("", "srId", order_single_DAO.getSalesmanId());
        // dstId and com are always blank, odrType is always "YES" and ostype is always "Q",
        // whatever the order holds.
        xmlSerializer.attribute("", "dstId", "");
        xmlSerializer.attribute("", "retId", order_single_DAO.getServerRetailerId());
        xmlSerializer.attribute("", "dtOdr", order_single_DAO.getDateOfOrder());
        xmlSerializer.attribute("", "tymOdr", order_single_DAO.getTimeOfOrder());
        // tymOdrStr carries the start time, while tymOdr above carries the order time.
        xmlSerializer.attribute("", "tymOdrStr", order_single_DAO.getStartTimeOfOrder());
        xmlSerializer.attribute("", "lat", order_single_DAO.getLatitude());
        xmlSerializer.attribute("", "lng", order_single_DAO.getLongitude());
        xmlSerializer.attribute("", "accLvl", order_single_DAO.getAccuracyLevel());
        xmlSerializer.attribute("", "com", "");
        xmlSerializer.attribute("", "odrType", "YES");
        xmlSerializer.attribute("", "locPvd", order_single_DAO.getLocationProvider());
        xmlSerializer.attribute("", "ostype", "Q");


        // open tag: <odrDtls>
        for (int i = 0; i < data.size(); i++) {
            // These children open only after every odr attribute is set, as the serializer
            // requires.
            xmlSerializer.startTag("", "odrDtls");
            xmlSerializer.attribute("", "odrdtlsId", data.get(i).getOrderDetailsId());
            // Each detail row repeats its own order id, taken from the detail object rather than
            // the parent order.
            xmlSerializer.attribute("", "odrId", data.get(i).getOrderId());
            xmlSerializer.attribute("", "itmId", data.get(i).getItemId());
            xmlSerializer.attribute("", "qty", data.get(i).getQuantity());
            xmlSerializer.attribute("", "reason", data.get(i).getReasonType());
            xmlSerializer.attribute("", "cmnts", data.get(i).getCommentWithReason());

            // end tag: </odrDtls>
            xmlSerializer.endTag("", "odrDtls");
        }

        // end tag: </odr>
        xmlSerializer.endTag("", "odr");
        // end tag: </OdrLst>
        xmlSerializer.endTag("", "OdrLst");
        // endDocument flushes the serializer, so the StringWriter is read only afterwards.
        xmlSerializer.endDocument();
        return writer.toString();
    }
}
