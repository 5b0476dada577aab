/*
 * Builds an XML request string for a distributor's answer to one order: an OdrLst root holding a
 * single odr element with the order-level accepted totals and discount. Inside odr it writes, for
 * each detail bean in list order, one odrDtls row per colour entry, then one extra discount
 * odrDtls row if the bean has a discount id. After all detail rows it writes one comDtls row per
 * combo discount entry. createOrderDispatchXML builds a separate, smaller document from a string
 * array. Each method creates its own serializer and StringWriter, so no state is shared between
 * calls.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.DistributorOrderDetailsBean;
import com.fennevex.mfclmachanic.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OrderDistributorXMLSerializer {

	/**
	 * All child rows nest inside the single odr element. The colour and discount rows for one bean
	 * stay together, and the combo rows always come after every detail row.
	 */
	public String writeUsingXMLSerializer(OrderHistoryDAO order_single_DAO, List<DistributorOrderDetailsBean> data_DAOs, List<OrderComboDiscountHistoryDAO> combo_data_DAOs) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		// start DOCUMENT
		xmlSerializer.startDocument("UTF-8", false);
		// open tag: <OdrLst>
		xmlSerializer.startTag("", "OdrLst");

		// open tag: <odr>
		xmlSerializer.startTag("", "odr");
		// Every odr attribute must be set here, right after startTag and before the first odrDtls
		// child opens, because the XmlPull serializer accepts attributes only while a start tag is
		// still open.
		xmlSerializer.attribute("", "odrId", order_single_DAO.getServerOrderId());
		// bill_date and bill_no are always sent blank in this document; only
		// createOrderDispatchXML fills them.
		xmlSerializer.attribute("", "bill_date", "");
		xmlSerializer.attribute("", "bill_no", "");
		// Accepted-value fields that may be null are written as empty strings, so each attribute
		// is always present.
		xmlSerializer.attribute("", "ttlInvAmt", order_single_DAO.getAcctotalInvoiceAmt() == null ? "" : order_single_DAO.getAcctotalInvoiceAmt());
		xmlSerializer.attribute("", "disType", order_single_DAO.getAccDisType() == null ? "" : order_single_DAO.getAccDisType());
		xmlSerializer.attribute("", "disAmt", order_single_DAO.getAccDisAmt() == null ? "" : order_single_DAO.getAccDisAmt());
		xmlSerializer.attribute("", "disPer", order_single_DAO.getAccDisPer() == null ? "" : order_single_DAO.getAccDisPer());
		xmlSerializer.attribute("", "frItmId", order_single_DAO.getAccFreeItmId() == null ? "" : order_single_DAO.getAccFreeItmId());
		xmlSerializer.attribute("", "frItmQty", order_single_DAO.getAccFreeItmQty() == null ? "" : order_single_DAO.getAccFreeItmQty());
		xmlSerializer.attribute("", "disId", order_single_DAO.getAccDisId() == null ? "" : order_single_DAO.getAccDisId());
		xmlSerializer.attribute("", "sts", order_single_DAO.getStatus() == null ? "" : order_single_DAO.getStatus());


		// open tag: <odrDtls>
		for (int i = 0; i < data_DAOs.size(); i++) {

            // One odrDtls row is written per colour entry, identified by that colour's own server
            // detail id. A bean with an empty colour list writes no colour rows.
            for (int j = 0; j < data_DAOs.get(i).getColor().size(); j++) {
                xmlSerializer.startTag("", "odrDtls");
                xmlSerializer.attribute("", "odrdtlsId", data_DAOs.get(i).getColor().get(j).getServerOrderDetailsId());
				// Colour types 1 and 2 take qty, ttl and sts from the bean as a whole, so every
				// colour row of that bean repeats the same quantity and total. Only tagId varies
				// per colour.
				if(data_DAOs.get(i).getItemColorType()==1)
				{
					xmlSerializer.attribute("", "qty", data_DAOs.get(i).getItemQuantityAccepted());
					xmlSerializer.attribute("", "ttl", data_DAOs.get(i).getItemTotalPrice());
					xmlSerializer.attribute("", "sts", data_DAOs.get(i).getStatus());
					xmlSerializer.attribute("", "tagId", data_DAOs.get(i).getColor().get(j).getAcceptedTagId());
				}
				else if(data_DAOs.get(i).getItemColorType()==2)
				{
					xmlSerializer.attribute("", "qty", data_DAOs.get(i).getItemQuantityAccepted());
					xmlSerializer.attribute("", "ttl", data_DAOs.get(i).getItemTotalPrice());
					xmlSerializer.attribute("", "sts", data_DAOs.get(i).getStatus());
					xmlSerializer.attribute("", "tagId", data_DAOs.get(i).getColor().get(j).getAcceptedTagId());
				}
				else if(data_DAOs.get(i).getItemColorType()==3)
				{
					// Colour type 3 takes quantity and total per colour. A colour whose accepted
					// quantity is exactly "0" gets status "3" instead of the bean's status; for
					// example, colours accepted as "2" and "0" are sent with the bean status and
					// "3". A bean of any other colour type writes none of qty, ttl, sts or tagId.
					xmlSerializer.attribute("", "qty", data_DAOs.get(i).getColor().get(j).getColorQuantityAccepted());
					xmlSerializer.attribute("", "ttl", data_DAOs.get(i).getColor().get(j).getColorWiseTotalPrice());
					if (data_DAOs.get(i).getColor().get(j).getColorQuantityAccepted().equals("0")){
						xmlSerializer.attribute("", "sts","3");
					}
					else {
						xmlSerializer.attribute("", "sts", data_DAOs.get(i).getStatus());
					}
					xmlSerializer.attribute("", "tagId", data_DAOs.get(i).getColor().get(j).getAcceptedTagId());
				}
				// Colour rows carry no discount, so the discount attributes are written empty to
				// give them the same attribute set as discount rows.
				xmlSerializer.attribute("", "frItmId", "");
				xmlSerializer.attribute("", "disId", "");
				xmlSerializer.attribute("", "disType","");
				xmlSerializer.attribute("", "disAmt", "");
				xmlSerializer.attribute("", "disPer", "");
				xmlSerializer.attribute("", "ttlFrQty", "");

                xmlSerializer.endTag("", "odrDtls");
            }

			// The discount row is added only when the discount id is neither null nor empty. It
			// uses the bean-level server detail id rather than a colour id.
			if(data_DAOs.get(i).getDiscountId()!=null&&!data_DAOs.get(i).getDiscountId().equals(""))
			{
				xmlSerializer.startTag("", "odrDtls");
				xmlSerializer.attribute("", "odrdtlsId", data_DAOs.get(i).getServerOrderDetailsId());
				// A discount row has a blank quantity, and its ttl holds the total discount
				// amount.
				xmlSerializer.attribute("", "qty", "");
				xmlSerializer.attribute("", "ttl", data_DAOs.get(i).getTotalDiscountAmount());
				xmlSerializer.attribute("", "frItmId", data_DAOs.get(i).getFreeItemId());
				xmlSerializer.attribute("", "disId", data_DAOs.get(i).getDiscountId());
				xmlSerializer.attribute("", "disType", String.valueOf(data_DAOs.get(i).getDiscountType()));
				xmlSerializer.attribute("", "disAmt", data_DAOs.get(i).getDiscountAmount());
				xmlSerializer.attribute("", "disPer", data_DAOs.get(i).getDiscountPercentage());
				// ttlFrQty depends on the discount status: "4" sends the free item's total
				// quantity, "5" sends "0", and any other status leaves the attribute out.
				if(data_DAOs.get(i).getDiscountStatus().equals("4"))
				{
					xmlSerializer.attribute("", "ttlFrQty",data_DAOs.get(i).getFreeItemTotalQuantity());
				}
				else if(data_DAOs.get(i).getDiscountStatus().equals("5"))
				{
					xmlSerializer.attribute("", "ttlFrQty", "0");
				}
				xmlSerializer.attribute("", "tagId","");
				xmlSerializer.attribute("", "sts", data_DAOs.get(i).getDiscountStatus());
				xmlSerializer.endTag("", "odrDtls");
			}
		}

		// A null combo list is skipped, and an empty list writes no comDtls rows either.
		if(combo_data_DAOs!=null) {
			for (int i = 0; i < combo_data_DAOs.size(); i++) {
				xmlSerializer.startTag("", "comDtls");
				xmlSerializer.attribute("", "comdtlsId", combo_data_DAOs.get(i).getServerOrderComboDiscountDetailsId());
				xmlSerializer.attribute("", "appitmId", combo_data_DAOs.get(i).getAcceptedItemId());
				xmlSerializer.attribute("", "appAmt", combo_data_DAOs.get(i).getAcceptedTotalValueOfItems());
				xmlSerializer.attribute("", "disId", combo_data_DAOs.get(i).getAcceptedDiscountId());
				xmlSerializer.attribute("", "disDesc", combo_data_DAOs.get(i).getAcceptedDiscountDesc());
				xmlSerializer.attribute("", "disType", combo_data_DAOs.get(i).getAcceptedDiscountType());
				xmlSerializer.attribute("", "disAmt", combo_data_DAOs.get(i).getAcceptedDiscountAmount());
				xmlSerializer.attribute("", "disPer", combo_data_DAOs.get(i).getAcceptedDiscountPercentage());
				xmlSerializer.attribute("", "frItmId", combo_data_DAOs.get(i).getAcceptedFreeItemId());
				xmlSerializer.attribute("", "ttlFrQty", combo_data_DAOs.get(i).getAcceptedTotalFreeQuantity());
				xmlSerializer.attribute("", "sts", combo_data_DAOs.get(i).getStatus());
				xmlSerializer.endTag("", "comDtls");
			}
		}
		// end tag: </odr>
		xmlSerializer.endTag("", "odr");
		// end tag: </OdrLst>
		xmlSerializer.endTag("", "OdrLst");
		// endDocument closes any open tags and flushes the serializer, so it must run before the
		// writer's text is read.
		xmlSerializer.endDocument();
		return writer.toString();
	}

    /**
     * Static, unlike writeUsingXMLSerializer. It reads array indexes 0 to 3 as order id, bill
     * date, bill number and status, so an array shorter than four elements throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String createOrderDispatchXML(String[] strODRData) throws Exception {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        // start DOCUMENT
        xmlSerializer.startDocument("UTF-8", false);
        // open tag: <OdrLst>
        xmlSerializer.startTag("", "OdrLst");

			// open tag: <odr>
			xmlSerializer.startTag("", "odr");
			xmlSerializer.attribute("", "odrId", strODRData[0]);
			xmlSerializer.attribute("", "bill_date", strODRData[1]);
			xmlSerializer.attribute("", "bill_no", strODRData[2]);
			xmlSerializer.attribute("", "sts", strODRData[3]);

			// end tag: </odr>
			xmlSerializer.endTag("", "odr");


		
		// end tag: </OdrLst>
		xmlSerializer.endTag("", "OdrLst");
		xmlSerializer.endDocument();
		return writer.toString();
	}


}
