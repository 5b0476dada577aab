/*
 * Turns one PaymentCollectionBean into an XML string with a Solo root and a single payCollect
 * element. Its attributes carry the payment id, retailer id, transaction type, bank and cheque
 * details, a count for each note or coin denomination, the date and time, and the salesman id.
 * Every value is copied straight from its getter, with no null-to-empty substitution as some
 * sibling serializers do.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.PaymentCollectionBean;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class PaymentCollectionXMLSerializer {

	/**
	 * The whole document is built in one pass on a fresh serializer and StringWriter, so separate
	 * calls share nothing.
	 */
	public String writeUsingXMLSerializer(PaymentCollectionBean paymentCollectionBean) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);

		// start DOCUMENT
		xmlSerializer.startDocument("UTF-8", false);
		// open tag: <Solo>
		xmlSerializer.startTag("", "Solo");

		// open tag: <payCollect>
		xmlSerializer.startTag("", "payCollect");
		xmlSerializer.attribute("", "pay_id", paymentCollectionBean.getPaymentId());
		xmlSerializer.attribute("", "retailer_id", paymentCollectionBean.getPayRetailerId());
		xmlSerializer.attribute("", "trans_type", paymentCollectionBean.getPayType());
		xmlSerializer.attribute("", "iss_bank", paymentCollectionBean.getPayBankName());
		xmlSerializer.attribute("", "chq_no", paymentCollectionBean.getPayChequeNo());
		// amount is always taken from the cheque amount getter, whatever trans_type holds.
		xmlSerializer.attribute("", "amount", paymentCollectionBean.getPayChequeAmount());
		// Denomination counts run from thousand down to one. Attribute order changes only the text
		// produced, not the XML meaning.
		xmlSerializer.attribute("", "thous", paymentCollectionBean.getPayThousand());
		xmlSerializer.attribute("", "fiv_hund", paymentCollectionBean.getPayFiveHundred());
		xmlSerializer.attribute("", "hund", paymentCollectionBean.getPayHundred());
		xmlSerializer.attribute("", "fifty", paymentCollectionBean.getPayFifty());
		xmlSerializer.attribute("", "twenty", paymentCollectionBean.getPayTwenty());
		xmlSerializer.attribute("", "ten", paymentCollectionBean.getPayTen());
		xmlSerializer.attribute("", "fiv", paymentCollectionBean.getPayFive());
		xmlSerializer.attribute("", "two", paymentCollectionBean.getPayTwo());
		xmlSerializer.attribute("", "one", paymentCollectionBean.getPayOne());
		xmlSerializer.attribute("", "pay_dat", paymentCollectionBean.getPayDate());
		xmlSerializer.attribute("", "pay_tim", paymentCollectionBean.getPayTime());
		xmlSerializer.attribute("", "salmn_id", paymentCollectionBean.getPaySalesmanId());

		
		// end tag: </payCollect>
		xmlSerializer.endTag("", "payCollect");
		// end tag: </Solo>
		xmlSerializer.endTag("", "Solo");
		// Flushing through endDocument must happen before toString, or the returned string could
		// be incomplete.
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
