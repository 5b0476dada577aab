/*
 * Serializes one market intelligence entry into a UTF-8 XML string: a Root element holding one
 * MktIntl element. Its attributes give the retailer id, company, category, sub-category, date,
 * time and description. Element and attribute names come from the constants at the top of the
 * class, so a wire name is changed in one place.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.MarketIntelliGenceDao;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class MarketIntelligenceSerializer {
	/**
	 * An empty namespace means elements are written without a prefix or namespace declaration.
	 */
	private static final String NAME_SPACE = "";
	private static final String ROOT = "Root";
	private static final String MESSAGES = "MktIntl";
	private static final String RET_ID = "retid";
	private static final String CMP = "cname";
	private static final String CAT = "cat";
	private static final String SUB_CAT = "sub_cat";
	private static final String DATE = "date";
	private static final String TIME = "time";
	private static final String DESCRIPTION = "des";

	@SuppressWarnings("resource")
	public String writeUsingXMLSerializer(
			MarketIntelliGenceDao marketIntelliGenceDao)
			throws IllegalArgumentException, IllegalStateException, IOException {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);

		xmlSerializer.startTag(NAME_SPACE, ROOT);

		xmlSerializer.startTag(NAME_SPACE, MESSAGES);
		xmlSerializer.attribute("", RET_ID, marketIntelliGenceDao.getRet_id());
		xmlSerializer.attribute("", CMP, marketIntelliGenceDao.getCompany());
		xmlSerializer.attribute("", CAT, marketIntelliGenceDao.getCategory());
		xmlSerializer.attribute("", SUB_CAT, marketIntelliGenceDao.getSub_cat());
		xmlSerializer.attribute("", DATE, marketIntelliGenceDao.getDate());
		xmlSerializer.attribute("", TIME, marketIntelliGenceDao.getTime());
		// The DAO's msg value is sent under the short attribute name des.
		xmlSerializer
				.attribute("", DESCRIPTION, marketIntelliGenceDao.getMsg());
		xmlSerializer.endTag(NAME_SPACE, MESSAGES);

		xmlSerializer.endTag(NAME_SPACE, ROOT);

		xmlSerializer.endDocument();
		return writer.toString();

	}
}
