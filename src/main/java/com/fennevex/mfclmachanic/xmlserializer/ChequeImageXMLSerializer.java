/*
 * Wraps one cheque image record in an XML string: a Transaction root holding a single photo
 * element. The photo element has eight attributes: ID, reference ID, date, time, an always-empty
 * tagId, the base64 data, the image type and the salesman ID.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.ChequeImageBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ChequeImageXMLSerializer {

    public String writeUsingXMLSerializer(ChequeImageBean imageBean, String salesmanId) throws Exception {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "Transaction");

        xmlSerializer.startTag("", "photo");
        // Image getter values are written as they are, with no null replacement.
        xmlSerializer.attribute("", "phtId", imageBean.getImageId());
        xmlSerializer.attribute("", "refId", imageBean.getImageTranId());
        xmlSerializer.attribute("", "dt", imageBean.getImageDate());
        xmlSerializer.attribute("", "tym", imageBean.getImageTime());
        xmlSerializer.attribute("", "tagId", "");
        xmlSerializer.attribute("", "bs64", imageBean.getImageBase64());
        xmlSerializer.attribute("", "phtType", imageBean.getImageType());
        // String concatenation turns a null salesmanId into the text "null" instead of an empty
        // value.
        xmlSerializer.attribute("", "srId", ""+salesmanId);

        xmlSerializer.endTag("", "photo");

        xmlSerializer.endTag("", "Transaction");
        xmlSerializer.endDocument();

        return writer.toString();
    }
}
