/*
 * Turns one call log entry into an XML string: a Shakti root holding a single Att element with
 * seven attributes for name, number, date, time, duration, day and call type. Each getter that
 * returns null is written as an empty string, so all seven attributes appear every time.
 */
package com.fennevex.mfclmachanic.xmlserializer;

import android.util.Xml;

import com.fennevex.mfclmachanic.dao.CallLogHistoryDao;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CallLogSerializer {

    public String writeUsingXMLSerializer(CallLogHistoryDao logHistoryDao) throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "Shakti");
        xmlSerializer.startTag("", "Att");
        xmlSerializer.attribute("", "callToName", logHistoryDao.getCallLogName() == null ? "" : logHistoryDao.getCallLogName());
        xmlSerializer.attribute("", "callToNumber", logHistoryDao.getCallLogMobileNumber() == null ? "" : logHistoryDao.getCallLogMobileNumber());
        xmlSerializer.attribute("", "date", logHistoryDao.getCallLogDate() == null ? "" : logHistoryDao.getCallLogDate());
        xmlSerializer.attribute("", "time", logHistoryDao.getCallLogTime() == null ? "" : logHistoryDao.getCallLogTime());
        xmlSerializer.attribute("", "duration", logHistoryDao.getCallLogDuration() == null ? "" : logHistoryDao.getCallLogDuration());
        xmlSerializer.attribute("", "day", logHistoryDao.getCallLogDay() == null ? "" : logHistoryDao.getCallLogDay());
        xmlSerializer.attribute("", "callType", logHistoryDao.getCallLogType() == null ? "" : logHistoryDao.getCallLogType());
        xmlSerializer.endTag("", "Att");
        xmlSerializer.endTag("", "Shakti");
        xmlSerializer.endDocument();

        // The string is read only after endDocument has flushed the serializer, so the whole
        // document is included.
        return writer.toString();

    }

}
