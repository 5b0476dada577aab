package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.WelcomeGiftDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class WelcomeGiftSerializer {
/**
 * Builds a single-item gift order: one odr element under OdrLst with customer, redeemed points,
 * quantity, item, order date and time. Each null getter is sent as an empty value, so all six
 * attributes always appear.
 */
public String writeUsingXMLSerializer(WelcomeGiftDao welcomeGiftDao) throws Exception {
		
		//we create a XmlSerializer in order to write xml data
		XmlSerializer serializer = Xml.newSerializer();
		
		//we set a StringWriter as output for the serializer
		
		StringWriter writer = new StringWriter();
		
		serializer.setOutput(writer);
		
		//Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)
		serializer.startDocument("UTF-8", false);
		
		//start the root tag
		serializer.startTag("", "OdrLst");
	    	serializer.startTag("", "odr");
	    	
	    		serializer.attribute("", "customer_id", welcomeGiftDao.getCustomerId()==null?"":welcomeGiftDao.getCustomerId());
	    		serializer.attribute("", "total_redeem_points", welcomeGiftDao.getTotalRedeemPoints()==null?"":welcomeGiftDao.getTotalRedeemPoints());
	    		serializer.attribute("", "qty", welcomeGiftDao.getQuantity()==null?"":welcomeGiftDao.getQuantity());
	    		serializer.attribute("", "itmId", welcomeGiftDao.getItemId()==null?"":welcomeGiftDao.getItemId());
	    		serializer.attribute("", "dtOdr", welcomeGiftDao.getDate()==null?"":welcomeGiftDao.getDate());
	    		serializer.attribute("", "tymOdr", welcomeGiftDao.getTime()==null?"":welcomeGiftDao.getTime());
			
	    	// odr is closed before OdrLst to keep the nesting valid. Closing them in the other
	    	// order makes the serializer throw.
	    	serializer.endTag("", "odr");
		serializer.endTag("", "OdrLst");
		serializer.endDocument();
		
		return writer.toString();
	}
}
