/*
 * Turns a comment record into one of two XML documents, each holding a single Com element. The
 * first method writes a Solo root with customer, date, time and reason fields. The second writes a
 * Shakti root with the comment, date, time and DSR ID. Both methods replace a null getter value
 * with an empty string, so every attribute they write is always present.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.CommentDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CommentXMLSerializer {

    /**
     * Writes six attributes: the comment text, customer ID and type, date, time and reason ID.
     */
    public String writeUsingXMLSerializer(CommentDAO commentDao)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "Solo");
        xmlSerializer.startTag("", "Com");
        xmlSerializer.attribute("", "comment_desc", commentDao.getComment()==null?"":commentDao.getComment());
        xmlSerializer.attribute("", "customer_id", commentDao.getCommentCustomerId()==null?"":commentDao.getCommentCustomerId());
        xmlSerializer.attribute("", "customer_type", commentDao.getCommentCutomerType()==null?"":commentDao.getCommentCutomerType());
        xmlSerializer.attribute("", "app_date", commentDao.getCommentDate()==null?"":commentDao.getCommentDate());
        xmlSerializer.attribute("", "app_time", commentDao.getCommentTime()==null?"":commentDao.getCommentTime());
        xmlSerializer.attribute("", "reason_id", commentDao.getCommentReasonId()==null?"":commentDao.getCommentReasonId());
        xmlSerializer.endTag("", "Com");
        xmlSerializer.endTag("", "Solo");
        xmlSerializer.endDocument();

        return writer.toString();
    }

    /**
     * Reads the same CommentDAO but writes only four attributes, leaving out the customer and
     * reason fields in favour of dsr_id.
     */
    public String writeUsingXMLSerializerForDSREntry(CommentDAO commentDao)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "Shakti");
        xmlSerializer.startTag("", "Com");
        xmlSerializer.attribute("", "comment_desc", commentDao.getComment()==null?"":commentDao.getComment());
        xmlSerializer.attribute("", "app_date", commentDao.getCommentDate()==null?"":commentDao.getCommentDate());
        xmlSerializer.attribute("", "app_time", commentDao.getCommentTime()==null?"":commentDao.getCommentTime());
        xmlSerializer.attribute("", "dsr_id", commentDao.getCommentDsrId()==null?"":commentDao.getCommentDsrId());
        xmlSerializer.endTag("", "Com");
        xmlSerializer.endTag("", "Shakti");
        xmlSerializer.endDocument();

        return writer.toString();
    }

}
