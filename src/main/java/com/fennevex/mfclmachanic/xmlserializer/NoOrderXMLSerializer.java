/*
 * Serializes a single order header with no line items into a UTF-8 XML string: an OdrLst root
 * holding one odr element. Its attributes carry the ids, order date and times, location fix,
 * comments, order type, totals and discount and free-item fields. Distributor id, city name and
 * customer type become an empty string when null, and tagId and tagDesc are written only when
 * present.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.OrderTempDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class NoOrderXMLSerializer {

	@SuppressWarnings("resource")
	public String writeUsingXMLSerializer(OrderTempDAO ordersTempDAO)
			throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);

		xmlSerializer.startTag("", "OdrLst");

		xmlSerializer.startTag("", "odr");
		xmlSerializer.attribute("", "odrId", ordersTempDAO.getOrderId());
		xmlSerializer.attribute("", "srId", ordersTempDAO.getSalesmanId());
		// A null distributor id is sent as dstId="", so the attribute is always present.
		xmlSerializer.attribute("", "dstId",
				ordersTempDAO.getDistributorId() == null ? "" : ordersTempDAO
						.getDistributorId());
		xmlSerializer.attribute("", "retId",
				ordersTempDAO.getServerRetailerId());
		xmlSerializer.attribute("", "dtOdr",
				ordersTempDAO.getDateOfOrder());

		xmlSerializer.attribute("", "tymOdr",
				ordersTempDAO.getTimeOfOrder());
		xmlSerializer.attribute("", "tymOdrStr",
				ordersTempDAO.getStartTimeOfOrder());
		xmlSerializer.attribute("", "lat",
				ordersTempDAO.getLatitude());
		xmlSerializer.attribute("", "lng",
				ordersTempDAO.getLongitude());
		xmlSerializer.attribute("", "add",
				ordersTempDAO.getAddress());
		xmlSerializer.attribute("", "ctNm", ordersTempDAO
				.getCityName() == null ? "" : ordersTempDAO.getCityName());
		xmlSerializer.attribute("", "accLvl",
				ordersTempDAO.getAccuracyLevel());

		xmlSerializer.attribute("", "com", ordersTempDAO.getComments());
		
		xmlSerializer.attribute("", "odrType",
				ordersTempDAO.getOrderType());
		xmlSerializer.attribute("", "locPvd",
				ordersTempDAO.getLocationProvider());
		// When a tag value is null, its attribute is left out entirely rather than written empty,
		// so the output can have odr elements with or without these attributes.
		if (ordersTempDAO.getTagId() != null) {
			xmlSerializer.attribute("", "tagId", ordersTempDAO.getTagId());
		}
		if (ordersTempDAO.getTagValue() != null) {
			xmlSerializer.attribute("", "tagDesc", ordersTempDAO.getTagValue());
		}
		// Totals, discount and free-item values are written as the DAO's strings; nothing is
		// calculated here.
		xmlSerializer.attribute("", "ttlInvAmt",
				ordersTempDAO.getTotalInvoiceAmount());
		xmlSerializer.attribute("", "disType",
				ordersTempDAO.getDisType());
		xmlSerializer.attribute("", "disAmt",
				ordersTempDAO.getDisAmount());
		xmlSerializer.attribute("", "disPer",
				ordersTempDAO.getDisPercentage());
		xmlSerializer.attribute("", "disDesc",
				ordersTempDAO.getDisDescription());
		xmlSerializer.attribute("", "frItmId",
				ordersTempDAO.getFreeItemId());
		xmlSerializer.attribute("", "frItmQty",
				ordersTempDAO.getFreeItemQty());
		xmlSerializer.attribute("", "disId",
				ordersTempDAO.getDiscountId());
		// customer_type is the last attribute, and odr closes right after it with no child
		// elements.
		xmlSerializer.attribute("", "customer_type", ordersTempDAO.getCustomerType()==null?"":ordersTempDAO.getCustomerType());
		xmlSerializer.endTag("", "odr");
		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}

}
