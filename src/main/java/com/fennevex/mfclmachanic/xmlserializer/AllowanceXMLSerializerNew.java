/*
 * Turns an allowance header and its detail lines into one XML string. An allow element under
 * allowLst carries seven header attributes, and one allowDtls child is nested inside it for each
 * detail. Optional detail values and the parent ID are written as empty strings when null, so
 * those attributes are always present.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.AllowanceDAONew;
import com.fennevex.mfclmachanic.dao.AllowanceDetailDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AllowanceXMLSerializerNew {

    public String writeUsingXMLSerializer(AllowanceDAONew allowanceDAONew)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "allowLst");

        xmlSerializer.startTag("", "allow");
        // XmlPull only accepts attributes right after startTag, so every header attribute has to
        // be written before the loop opens the first child element.
        xmlSerializer.attribute("", "allwsId", allowanceDAONew.getId());
        xmlSerializer.attribute("", "cmt", allowanceDAONew.getComment());
        xmlSerializer.attribute("", "srId", allowanceDAONew.getSalesmanId());
        xmlSerializer.attribute("", "app_date", allowanceDAONew.getAppDate());
        xmlSerializer.attribute("", "app_time", allowanceDAONew.getAppTime());
        xmlSerializer.attribute("", "city_id", allowanceDAONew.getSelectedCityId());
        // A null parent ID is sent as an empty server_allwsID attribute rather than being left
        // out.
        xmlSerializer.attribute("", "server_allwsID", allowanceDAONew.getParentID() == null ? "" : allowanceDAONew.getParentID());

        // The details are written in list order, and an empty list gives an allow element with no
        // children.
        for (AllowanceDetailDAO allwnsDetailDAO : allowanceDAONew.getDetails()) {
            xmlSerializer.startTag("", "allowDtls");
            xmlSerializer.attribute("", "allwsMapId", allwnsDetailDAO.getAllowanceId());
            xmlSerializer.attribute("", "alw_type", allwnsDetailDAO.getAllowanceType());
            xmlSerializer.attribute("", "amt", allwnsDetailDAO.getAmt());

            if(allwnsDetailDAO.getAllwns_cat_id()!=null){
                xmlSerializer.attribute("", "allwns_cat_id",allwnsDetailDAO.getAllwns_cat_id());
            } else {
                xmlSerializer.attribute("", "allwns_cat_id","");
            }
            if(allwnsDetailDAO.getRemarksBill()!=null){
                xmlSerializer.attribute("", "rmark",allwnsDetailDAO.getRemarksBill());
            } else {
                xmlSerializer.attribute("", "rmark","");
            }
            // The flag is "A" for a default detail and empty for any other detail.
            if(allwnsDetailDAO.isDefault()){
                xmlSerializer.attribute("", "flag","A");
            } else {
                xmlSerializer.attribute("", "flag","");
            }
            xmlSerializer.endTag("", "allowDtls");
        }
        // allow is closed only after the loop, which keeps every allowDtls nested inside it.
        xmlSerializer.endTag("", "allow");
        xmlSerializer.endTag("", "allowLst");
        xmlSerializer.endDocument();

        return writer.toString();
    }

}
