/*
 * Serializes an opening-stock entry into a UTF-8 XML string shaped like an order: an OdrLst root
 * with one odr element built from the order header, followed by one odrDtls child per detail in
 * the list. Several header attributes are fixed rather than read from the DAO: dstId and com are
 * empty, odrType is "YES" and ostype is "R".
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.OrderDetailsTempDAO;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OpeningStockXMLSerializer {

	@SuppressWarnings("resource")
	public String writeUsingXMLSerializer(OrderTempDAO ordersTempDAO,
			List<OrderDetailsTempDAO> orderDetailsTempDAOList) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", false);

		xmlSerializer.startTag("", "OdrLst");

		xmlSerializer.startTag("", "odr");
		xmlSerializer.attribute("", "odrId", ordersTempDAO.getOrderId());
		xmlSerializer.attribute("", "srId", ordersTempDAO.getSalesmanId());
		xmlSerializer.attribute("", "dstId", "");
		xmlSerializer.attribute("", "retId",
				ordersTempDAO.getServerRetailerId());
		xmlSerializer.attribute("", "dtOdr",
				ordersTempDAO.getDateOfOrder());

		xmlSerializer.attribute("", "tymOdr",
				ordersTempDAO.getTimeOfOrder());
		xmlSerializer.attribute("", "tymOdrStr",
				ordersTempDAO.getStartTimeOfOrder());
		xmlSerializer.attribute("", "lat", ordersTempDAO
				.getLatitude());
		xmlSerializer.attribute("", "lng",
				ordersTempDAO.getLongitude());
		xmlSerializer.attribute("", "accLvl",
				ordersTempDAO.getAccuracyLevel());
		xmlSerializer.attribute("", "com", "");
		xmlSerializer.attribute("", "odrType", "YES");
		xmlSerializer.attribute("", "locPvd",
				ordersTempDAO
				.getLocationProvider());
		// Every odr attribute must be written before the first child tag starts, because the
		// serializer only accepts attributes right after startTag; ostype is therefore the last
		// one before the loop.
		xmlSerializer.attribute("", "ostype", "R");
		// An empty detail list gives an odr element with attributes but no odrDtls children.
		for (int count = 0; count < orderDetailsTempDAOList.size(); count++) {
			xmlSerializer.startTag("", "odrDtls");
			// Each detail writes its own detail id, order id, item id and quantity.
			xmlSerializer.attribute("", "odrdtlsId",
					orderDetailsTempDAOList.get(count)
							.getOrderDetailsId());
			xmlSerializer.attribute("", "odrId",
					orderDetailsTempDAOList.get(count)
							.getOrderId());
			xmlSerializer.attribute("", "itmId",
					orderDetailsTempDAOList.get(count)
							.getItemId());

			xmlSerializer
					.attribute("", "qty",
							orderDetailsTempDAOList.get(
									count).getQuantity());
			xmlSerializer.endTag("", "odrDtls");
		}

		xmlSerializer.endTag("", "odr");
		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}

}
