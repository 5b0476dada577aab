/*
 * Builds XML for a points redemption order: an OdrLst root with one odr element and one odrDtls
 * child per detail row. The odr element carries order id, salesman id, date, time and total redeem
 * points. Each odrDtls row carries its order id, item id, quantity and points. The salesman id
 * comes from the SoloApplication argument rather than the order bean. Every value is null-checked
 * and written as an empty string when missing.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CFLOrderDao;
import com.fennevex.mfclmachanic.dao.CFLOrderDetailDao;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class RedeemItemPointsOrderSerializer {


    public String writeUsingXMLSerializer(CFLOrderDao orderBean, List<CFLOrderDetailDao> list, SoloApplication mApp)
            throws Exception {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        // start DOCUMENT
        xmlSerializer.startDocument("UTF-8", false);
        // open tag: <OdrLst>
        xmlSerializer.startTag("", "OdrLst");
        // open tag: <odr>
        xmlSerializer.startTag("", "odr");

        xmlSerializer.attribute("", "odrId", orderBean.getId() == null ? "" : orderBean.getId());
        // srId and customer_id are both filled from the same getSalesmanId call.
        xmlSerializer.attribute("", "srId", mApp.getSalesmanId() == null ? "" : mApp.getSalesmanId());
        xmlSerializer.attribute("", "customer_id", mApp.getSalesmanId() == null ? "" : mApp.getSalesmanId());
        xmlSerializer.attribute("", "dtOdr", orderBean.getDate() == null ? "" : orderBean.getDate());
        xmlSerializer.attribute("", "tymOdr", orderBean.getTime() == null ? "" : orderBean.getTime());
        xmlSerializer.attribute("", "total_redeem_points",
                orderBean.getTotalOrderPoints() == null ? "" : orderBean.getTotalOrderPoints());

        // open tag: <odrDtls>
        for (int i = 0; i < list.size(); i++) {
            // All odr attributes are already set before this first child tag opens, which the
            // serializer requires.
            xmlSerializer.startTag("", "odrDtls");

            xmlSerializer.attribute("", "odrId",
                    list.get(i).getOrderId() == null ? "" : list.get(i).getOrderId());
            xmlSerializer.attribute("", "itmId",
                    list.get(i).getCatId() == null ? "" : list.get(i).getCatId());
            // qty is filled from getKg on the detail row.
            xmlSerializer.attribute("", "qty", list.get(i).getKg() == null ? "" : list.get(i).getKg());
            xmlSerializer.attribute("", "points",
                    list.get(i).getTotalPoints() == null ? "" : list.get(i).getTotalPoints());

            // end tag: </odrDtls>
            xmlSerializer.endTag("", "odrDtls");

        }

        // end tag: </odr>
        xmlSerializer.endTag("", "odr");
        // end tag: </OdrLst>
        xmlSerializer.endTag("", "OdrLst");
        // Flushes the serializer so the returned string holds the complete document.
        xmlSerializer.endDocument();
        return writer.toString();
    }


}
