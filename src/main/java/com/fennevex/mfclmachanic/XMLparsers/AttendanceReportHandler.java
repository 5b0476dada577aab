package com.fennevex.mfclmachanic.XMLparsers;

import com.fennevex.mfclmachanic.dao.AttendanceDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the attendance report: <Sts code="0"/><attendance attendance_date morning_time evening_time server_morning_time server_evening_time/>*
 */
public class AttendanceReportHandler extends DefaultHandler {

	private ResponseStatus status;

	private List<AttendanceDAO> mMasterAttendanceList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();

		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("Sts")) {
			String sts = attributes.getValue("code");
			int code = 0;
			if (sts != null) {
				try {
					if (!sts.equals(""))
						code = Integer.parseInt(sts);
				} catch (Exception e) {
				}

			}
			status.setStatusCode(code);

			if (code == 0)
				mMasterAttendanceList = new ArrayList<AttendanceDAO>();
		} else if (localName.equalsIgnoreCase("attendance")) {

			AttendanceDAO attendanceDAO = new AttendanceDAO();
			attendanceDAO.setAttendanceDate(attributes.getValue("attendance_date"));
			attendanceDAO.setMorningAttendanceTime(attributes.getValue("morning_time"));
			attendanceDAO.setEveningAttendanceTime(attributes.getValue("evening_time"));
			attendanceDAO.setServerMorningAttendaceTime(attributes.getValue("server_morning_time"));
			attendanceDAO.setServerEveningAttendaceTime(attributes.getValue("server_evening_time"));
			mMasterAttendanceList.add(attendanceDAO);
		}
		super.startElement(uri, localName, name, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public ResponseStatus getStatusCode() {
		return status;
	}

	public List<AttendanceDAO> getMasterAttendanceList() {
		return mMasterAttendanceList;
	}

}
