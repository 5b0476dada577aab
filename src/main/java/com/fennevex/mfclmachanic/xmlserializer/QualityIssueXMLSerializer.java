/*
 * Serializes one QualityIssueDao into an IssueLst root holding a single issue element. The element
 * carries the item id, reason id, remark, location fields (latitude, longitude, accuracy level,
 * provider) and the date and time. Values are passed through from the getters unchanged.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.QualityIssueDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class QualityIssueXMLSerializer {

	public String writeUsingXMLSerializer(QualityIssueDao qualityIssueBean) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		// start DOCUMENT
		xmlSerializer.startDocument("UTF-8", false);
		// open tag: <IssueLst>
		xmlSerializer.startTag("", "IssueLst");

		// open tag: <issue>
		xmlSerializer.startTag("", "issue");
		xmlSerializer.attribute("", "itmId", qualityIssueBean.getQualityIssueItemId());
		xmlSerializer.attribute("", "reasonId", qualityIssueBean.getQualityIssueReasonId());
		xmlSerializer.attribute("", "remark", qualityIssueBean.getQualityIssueComment());
		xmlSerializer.attribute("", "lat", qualityIssueBean.getQualityIssueLat());
		xmlSerializer.attribute("", "lng", qualityIssueBean.getQualityIssueLng());
		xmlSerializer.attribute("", "accLvl", qualityIssueBean.getQualityIssueAccLvl());
		xmlSerializer.attribute("", "locPvd", qualityIssueBean.getQualityIssueLocPvd());
		xmlSerializer.attribute("", "dt", qualityIssueBean.getQualityIssueDate());
		xmlSerializer.attribute("", "time", qualityIssueBean.getQualityIssueTime());

		// end tag: </issue>
		xmlSerializer.endTag("", "issue");

		// end tag: </IssueLst>
		xmlSerializer.endTag("", "IssueLst");
		// endDocument closes and flushes the output, which must happen before the StringWriter is
		// read.
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
