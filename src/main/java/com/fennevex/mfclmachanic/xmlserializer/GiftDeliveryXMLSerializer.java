/*
 * Serializes one gift delivery record into a UTF-8 XML string: a GiftLst root containing a single
 * gift element. Its attributes describe the customer, item, quantity and type, a remark, the
 * location fix (lat, lng, accuracy, provider) and the app date and time. Each getter result is
 * checked for null and replaced with an empty string, so all eleven attributes appear even when
 * the record is only partly filled.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.GiftDeliveryDAO;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class GiftDeliveryXMLSerializer {

	@SuppressWarnings("resource")
	public String writeGift(GiftDeliveryDAO giftDeliveryDAO) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);
		xmlSerializer.startTag("", "GiftLst");
		xmlSerializer.startTag("", "gift");
		// The DAO's retailer id is written under the name customer_id; a null id becomes
		// customer_id="".
		xmlSerializer.attribute("", "customer_id",
				giftDeliveryDAO.getRetailer_id()==null?"":giftDeliveryDAO.getRetailer_id());
		xmlSerializer.attribute("", "itmId",
				giftDeliveryDAO.getGift_id()==null?"":giftDeliveryDAO.getGift_id());
		xmlSerializer.attribute("", "qty",
				giftDeliveryDAO.getGiftQty()==null?"":giftDeliveryDAO.getGiftQty());
		xmlSerializer.attribute("", "itmType",
				giftDeliveryDAO.getGiftItemType()==null?"":giftDeliveryDAO.getGiftItemType());
		xmlSerializer.attribute("", "remark",
				giftDeliveryDAO.getRetailer_gift_com()==null?"":giftDeliveryDAO.getRetailer_gift_com());
		xmlSerializer.attribute("", "lat",
				giftDeliveryDAO.getRetailer_gift_lat()==null?"":giftDeliveryDAO.getRetailer_gift_lat());
		xmlSerializer.attribute("", "lng",
				giftDeliveryDAO.getRetailer_gift_lon()==null?"":giftDeliveryDAO.getRetailer_gift_lon());
		xmlSerializer.attribute("", "accLvl",
				giftDeliveryDAO.getRetailer_gift_acc()==null?"":giftDeliveryDAO.getRetailer_gift_acc());
		xmlSerializer.attribute("", "locPvd",
				giftDeliveryDAO.getRetailer_gift_mode()==null?"":giftDeliveryDAO.getRetailer_gift_mode());
		// Attribute order in these calls is the order they appear in the output, with date and
		// time last.
		xmlSerializer.attribute("", "app_date",
				giftDeliveryDAO.getRetailer_gift_date()==null?"":giftDeliveryDAO.getRetailer_gift_date());
		xmlSerializer.attribute("", "app_time",
				giftDeliveryDAO.getRetailer_gift_time()==null?"":giftDeliveryDAO.getRetailer_gift_time());
		
		
		xmlSerializer.endTag("", "gift");

		xmlSerializer.endTag("", "GiftLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
