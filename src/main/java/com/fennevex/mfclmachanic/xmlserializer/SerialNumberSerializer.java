/*
 * Turns one SerialNumberDao into an XML string whose Shakti root holds a single element carrying
 * the mechanic id, serial number and its description, date and time, remark, base64 image and
 * location fields as attributes.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.SerialNumberDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SerialNumberSerializer {

	/**
	 * Builds a fresh serializer and writer on every call, so it keeps no state between calls.
	 */
	public String writeUsingXMLSerializer(SerialNumberDao snDao) throws Exception {
		// we create a XmlSerializer in order to write xml data
		XmlSerializer serializer = Xml.newSerializer();
		// The StringWriter keeps the XML in memory, so the result is returned as a string rather
		// than written to a stream.
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		
		// Write <?xml declaration with encoding (if encoding not null) and standalone flag (if standalone not null)start tag
		serializer.startDocument("UTF-8", false);
		
		// start the root tag
		serializer.startTag("", "Shakti");
		
		serializer.startTag("", "Mec ");
		// Every getter here is null-guarded, so each of the eleven attributes is always written,
		// with an empty value such as customer_id="" when the field is null.
		serializer.attribute("", "customer_id", snDao.getMechanicId()==null?"":snDao.getMechanicId());
		serializer.attribute("", "serial_no", snDao.getSerialNumber()==null?"":snDao.getSerialNumber());
		serializer.attribute("", "serial_no_str", snDao.getSerialNumberDescription()==null?"":snDao.getSerialNumberDescription());
		serializer.attribute("", "app_date", snDao.getAppDate()==null?"":snDao.getAppDate());
		serializer.attribute("", "app_time", snDao.getAppTime()==null?"":snDao.getAppTime());
		serializer.attribute("", "remark", snDao.getComment()==null?"":snDao.getComment());
		// bs64 holds the whole base64 text as one attribute value.
		serializer.attribute("", "bs64", snDao.getBase64()==null?"":snDao.getBase64());
		serializer.attribute("", "lat", snDao.getLatitude()==null?"":snDao.getLatitude());
		serializer.attribute("", "lng", snDao.getLongitude()==null?"":snDao.getLongitude());
		serializer.attribute("", "accLvl", snDao.getAccuracyLevel()==null?"":snDao.getAccuracyLevel());
		serializer.attribute("", "locPvd", snDao.getLocationProvider()==null?"":snDao.getLocationProvider());
		serializer.endTag("", "Mec ");
		
		
		
		
		serializer.endTag("", "Shakti");
		// endDocument flushes the serializer into writer, so toString is read only after it.
		serializer.endDocument();
		
		return writer.toString();
	}
	
	
}
