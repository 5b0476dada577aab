package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.ComplaintDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * Builds the complaint upload request as one Att element under a Solo root and returns it as a
 * string.
 */
public class SalesmanComplaintXMLSerializer {
	
	public String writeUsingXMLSerializer(ComplaintDao complaintDao) throws Exception {
		//we create a XmlSerializer in order to write xml data
		XmlSerializer serializer = Xml.newSerializer();
		
		//we set a StringWriter as output for the serializer
		
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		
		//Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)
		serializer.startDocument("UTF-8", false);
		
		//start the root tag
		serializer.startTag("", "Solo");
		
		serializer.startTag("", "Att");
		// Every attribute is always written. A null getter becomes an empty value, so the element
		// always has the same eight attributes.
		serializer.attribute("", "dt", complaintDao.getAppDate()==null?"":complaintDao.getAppDate());
		serializer.attribute("", "tym", complaintDao.getAppTime()==null?"":complaintDao.getAppTime());
		serializer.attribute("", "lat", complaintDao.getLatitude()==null?"":complaintDao.getLatitude());
		serializer.attribute("", "lng", complaintDao.getLongitude()==null?"":complaintDao.getLongitude());
		serializer.attribute("", "accLvl", complaintDao.getAccuracy_level()==null?"":complaintDao.getAccuracy_level());
		serializer.attribute("", "locPvd", complaintDao.getNetwork_mode()==null?"":complaintDao.getNetwork_mode());
		serializer.attribute("", "remarks", complaintDao.getComments()==null?"":complaintDao.getComments());
		serializer.attribute("", "bs64", complaintDao.getImgBase64()==null?"":complaintDao.getImgBase64());

		serializer.endTag("", "Att");
		serializer.endTag("", "Solo");
		
		// endDocument flushes the serializer, so the writer is read only after it.
		serializer.endDocument();
		
		return writer.toString();
	}

}
