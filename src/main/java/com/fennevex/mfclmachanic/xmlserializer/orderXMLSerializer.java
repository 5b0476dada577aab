package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.OrderComboDiscountTempDAO;
import com.fennevex.mfclmachanic.dao.OrderDetailsTempDAO;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes one order for sending: the odr header inside OdrLst (as NoOrderXMLSerializer), one
 * odrDtls per detail row and one comDtls per combo discount row, in list order. The server answers
 * with one odrDtls@odrdtlsId and one comDtls@comdtlsId per row, in the same order (OrderIdHandler).
 */
public class orderXMLSerializer {

	public String writeUsingXMLSerializer(OrderTempDAO ordersTempDAO,
			List<OrderDetailsTempDAO> orderDetailsTempList,
			List<OrderComboDiscountTempDAO> orderComboDiscountTempList,
			String parentCategoryId, String categoryMargin) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);

		xmlSerializer.startTag("", "OdrLst");

		xmlSerializer.startTag("", "odr");
		xmlSerializer.attribute("", "odrId", value(ordersTempDAO.getOrderId()));
		xmlSerializer.attribute("", "srId", value(ordersTempDAO.getSalesmanId()));
		xmlSerializer.attribute("", "dstId", value(ordersTempDAO.getDistributorId()));
		xmlSerializer.attribute("", "retId", value(ordersTempDAO.getServerRetailerId()));
		xmlSerializer.attribute("", "dtOdr", value(ordersTempDAO.getDateOfOrder()));
		xmlSerializer.attribute("", "tymOdr", value(ordersTempDAO.getTimeOfOrder()));
		xmlSerializer.attribute("", "tymOdrStr", value(ordersTempDAO.getStartTimeOfOrder()));
		xmlSerializer.attribute("", "lat", value(ordersTempDAO.getLatitude()));
		xmlSerializer.attribute("", "lng", value(ordersTempDAO.getLongitude()));
		xmlSerializer.attribute("", "add", value(ordersTempDAO.getAddress()));
		xmlSerializer.attribute("", "ctNm", value(ordersTempDAO.getCityName()));
		xmlSerializer.attribute("", "accLvl", value(ordersTempDAO.getAccuracyLevel()));
		xmlSerializer.attribute("", "com", value(ordersTempDAO.getComments()));
		xmlSerializer.attribute("", "odrType", value(ordersTempDAO.getOrderType()));
		xmlSerializer.attribute("", "locPvd", value(ordersTempDAO.getLocationProvider()));
		xmlSerializer.attribute("", "tagId", value(ordersTempDAO.getTagId()));
		xmlSerializer.attribute("", "tagDesc", value(ordersTempDAO.getTagValue()));
		xmlSerializer.attribute("", "ttlInvAmt", value(ordersTempDAO.getTotalInvoiceAmount()));
		xmlSerializer.attribute("", "disType", value(ordersTempDAO.getDisType()));
		xmlSerializer.attribute("", "disAmt", value(ordersTempDAO.getDisAmount()));
		xmlSerializer.attribute("", "disPer", value(ordersTempDAO.getDisPercentage()));
		xmlSerializer.attribute("", "disDesc", value(ordersTempDAO.getDisDescription()));
		xmlSerializer.attribute("", "frItmId", value(ordersTempDAO.getFreeItemId()));
		xmlSerializer.attribute("", "frItmQty", value(ordersTempDAO.getFreeItemQty()));
		xmlSerializer.attribute("", "disId", value(ordersTempDAO.getDiscountId()));
		xmlSerializer.attribute("", "customer_type", value(ordersTempDAO.getCustomerType()));
		// The parent category and its margin the order was taken under (SoloApplication prefs).
		xmlSerializer.attribute("", "pcId", value(parentCategoryId));
		xmlSerializer.attribute("", "catMar", value(categoryMargin));

		for (int i = 0; i < orderDetailsTempList.size(); i++) {
			OrderDetailsTempDAO detail = orderDetailsTempList.get(i);

			xmlSerializer.startTag("", "odrDtls");
			xmlSerializer.attribute("", "odrId", value(detail.getOrderId()));
			xmlSerializer.attribute("", "itmId", value(detail.getItemId()));
			xmlSerializer.attribute("", "qty", value(detail.getQuantity()));
			xmlSerializer.attribute("", "prc", value(detail.getPriceValue()));
			xmlSerializer.attribute("", "prcType", value(detail.getPriceType()));
			xmlSerializer.attribute("", "ttl", value(detail.getTotal()));
			xmlSerializer.attribute("", "sts", value(detail.getStatus()));
			xmlSerializer.attribute("", "colId", value(detail.getColorId()));
			xmlSerializer.attribute("", "colType", value(detail.getColorType()));
			xmlSerializer.attribute("", "type", value(detail.getType()));
			xmlSerializer.attribute("", "frItmId", value(detail.getFreeItemId()));
			xmlSerializer.attribute("", "disId", value(detail.getDiscountId()));
			xmlSerializer.attribute("", "disType", value(detail.getDiscountType()));
			xmlSerializer.attribute("", "disAmt", value(detail.getDiscountAmount()));
			xmlSerializer.attribute("", "disPer", value(detail.getDiscountPercentage()));
			xmlSerializer.attribute("", "disDesc", value(detail.getDisDescription()));
			xmlSerializer.attribute("", "usrSchDesc", value(detail.getUserSchemeDesc()));
			xmlSerializer.attribute("", "ttlFrQty", value(detail.getTotalFreeQuantity()));
			xmlSerializer.endTag("", "odrDtls");
		}

		// A null combo list writes no comDtls, as in OrderDistributorXMLSerializer.
		if (orderComboDiscountTempList != null) {
			for (int i = 0; i < orderComboDiscountTempList.size(); i++) {
				OrderComboDiscountTempDAO combo = orderComboDiscountTempList.get(i);

				xmlSerializer.startTag("", "comDtls");
				xmlSerializer.attribute("", "odrId", value(combo.getOrderId()));
				xmlSerializer.attribute("", "itmId", value(combo.getItemId()));
				xmlSerializer.attribute("", "amt", value(combo.getTotalValueOfItems()));
				xmlSerializer.attribute("", "disId", value(combo.getDiscountId()));
				xmlSerializer.attribute("", "disDesc", value(combo.getDiscountDesc()));
				xmlSerializer.attribute("", "disType", value(combo.getDiscountType()));
				xmlSerializer.attribute("", "disAmt", value(combo.getDiscountAmount()));
				xmlSerializer.attribute("", "disPer", value(combo.getDiscountPercentage()));
				xmlSerializer.attribute("", "frItmId", value(combo.getFreeItemId()));
				xmlSerializer.attribute("", "ttlFrQty", value(combo.getTotalFreeQuantity()));
				xmlSerializer.endTag("", "comDtls");
			}
		}

		xmlSerializer.endTag("", "odr");
		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}

	/** A null value is written as an empty attribute. */
	private String value(String s) {
		return s == null ? "" : s;
	}
}
