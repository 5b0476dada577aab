package com.fennevex.mfclmachanic.network;
import com.fennevex.mfclmachanic.XMLparsers.AttendanceReportHandler;
import com.fennevex.mfclmachanic.XMLparsers.CheckInOutHandler;
import com.fennevex.mfclmachanic.XMLparsers.CommunicationHandler;
import com.fennevex.mfclmachanic.XMLparsers.CustomerClassMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.CustomerTypeMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.DsrCommentMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.MarketIntellgenceHandler;
import com.fennevex.mfclmachanic.XMLparsers.ReasonCommentMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.SerialNumberHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.AttendanceDAO;
import com.fennevex.mfclmachanic.dao.CallLogHistoryDao;
import com.fennevex.mfclmachanic.dao.CheckInCheckOutDAO;
import com.fennevex.mfclmachanic.dao.CommentDAO;
import com.fennevex.mfclmachanic.dao.CommentDsrDao;
import com.fennevex.mfclmachanic.dao.CommunicationDao;
import com.fennevex.mfclmachanic.dao.CustomerClassDao;
import com.fennevex.mfclmachanic.dao.CustomerTypeDAO;
import com.fennevex.mfclmachanic.dao.MarketIntelliGenceDao;
import com.fennevex.mfclmachanic.dao.ReasonDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.SerialNumberDao;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import com.fennevex.mfclmachanic.xmlserializer.CallLogSerializer;
import com.fennevex.mfclmachanic.xmlserializer.CheckInOutXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.CommentXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.CommunicationSerilizer;
import com.fennevex.mfclmachanic.xmlserializer.MarketIntelligenceSerializer;
import com.fennevex.mfclmachanic.xmlserializer.SerialNumberSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Sends pending local records to the server and replaces the master tables with server data. Every
 * reply is XML with a status code: 0 means success. The upload loops stop on 1001 or 1004 and
 * return that code. Some uploads treat 1012 as done. The set* methods return 1007 when the reply
 * cannot be parsed.
 */
public class SyncManager {
	/**
	 * Shared connection for the sync* downloads. It must be set before any sync* call. The upload
	 * methods open their own Connection instead.
	 */
	Connection con;
	SoloApplication app;
	DBManager dbMgr;
	Utility utility;

	/**
	 * Sends one request per record. On status 0 the local row is deleted, and updatePhoto gets the
	 * server id under type "12". On 1001 or 1004 it returns at once, so the remaining records stay
	 * queued. Any other status keeps the record for a later run.
	 */
	private int uploadComm(List<CommunicationDao> llCom) throws Exception {
		Log.i("SyncManager", "uploadPhoto::start");
		Connection con = new Connection(app);
		CommunicationSerilizer ca = new CommunicationSerilizer();
		for (CommunicationDao bean : llCom) {
			// The try is inside the loop, so a failed request or parse skips only this record and
			// the loop moves on.
			try {
				String data = con.communication(ca.writeUsingXMLSerializer(bean));

				XMLReader xmlR = newXMLReader();

				CommunicationHandler handler = new CommunicationHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);
				// Fetching the data from the servlet
				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == 0) {
					dbMgr.deleteCommById(bean.getCommId());
					dbMgr.updatePhoto(bean.getCommId(), handler.getComm_id(), "12");
				} else if (rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001) {
					// Records after this one are not attempted in this run.
					return rs.getStatusCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadPhoto::stop");
		return 0;
	}

	/****************************************************
	 * Upload of market intelligence
	 * @throws Exception
	 **************************************************/

	private int uploadMarketIntelligence(List<MarketIntelliGenceDao> llMarketInt) throws Exception {
		Log.i("SyncManager", "uploadMI::start");
		Connection con = new Connection(app);
		MarketIntelligenceSerializer ca = new MarketIntelligenceSerializer();
		for (MarketIntelliGenceDao bean : llMarketInt) {
			try {
				String data = con.sendMarketIntelligenceDetail(ca.writeUsingXMLSerializer(bean));

				XMLReader xmlR = newXMLReader();

				MarketIntellgenceHandler handler = new MarketIntellgenceHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);
				// Fetching the data from the servlet
				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == 0) {
					dbMgr.deleteMarketIntellById(bean.getTab_id());
					dbMgr.updatePhoto(bean.getTab_id(), handler.getmI_id(), "20");
				} else if (rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001) {
					return rs.getStatusCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadMI::stop");
		return 0;
	}

	// SYNC::getting the customer Type Master List
	int syncCustomerTypeMaster() throws Exception {
		Log.i("SyncManager", "syncCustomerTypeMaster::start");
		String data = con.getCustomerTypeMaster();
		Log.i("SyncManager", "syncCustomerTypeMaster::stop");
		return setCustomerTypeMaster(data);
	}

	// SYNC::getting the Attendance Report List
	public int syncAttendanceReportList() throws Exception {
		Log.i("SyncManager", "syncAttendanceReport::start");
		// The report is requested for the current date only.
		String dateStr = utility.getCurrentDate();
		String data = con.getAttendanceReportList(dateStr);
		Log.i("SyncManager", "syncAttendanceReport::stop");
		return setAttendanceReportList(data);
	}

	// SYNC::setting the customer Type Master List
	private int setCustomerTypeMaster(String data) {
		Log.i("SyncManager", "setCustomerTypeMaster::start");
		// 1007 is what callers get when parsing throws before a status is read.
		int rc = 1007;
		try {
			// Creating a XMLReader

			XMLReader xmlR = newXMLReader();

			CustomerTypeMasterHandler handler = new CustomerTypeMasterHandler();

			xmlR.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			xmlR.parse(is);
			// Fetching the data from the servlet
			ResponseStatus statusCode = handler.getStatusCode();

			if (statusCode.getStatusCode() == 0) {
				rc = 0;
				List<CustomerTypeDAO> masterCustomerArry = handler.getMasterCustomerList();
				// An empty or missing list leaves the stored rows alone. The table is only cleared
				// when there are new rows to insert.
				if (masterCustomerArry != null && masterCustomerArry.size() > 0) {
					/* Now Setting the Master Customer Type Data */
					dbMgr.deleteAllRowOfMasterCustomerType();
					dbMgr.insertIntoMasterCustomerTable(masterCustomerArry);
				}
			} else {
				rc = statusCode.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setCustomerTypeMaster::stop");
		return rc;
	}

	// SYNC::setting the AttendanceReportData
	private int setAttendanceReportList(String data) {
		Log.i("SyncManager", "setCustomerTypeMaster::start");
		// Same flow as setCustomerTypeMaster, but for the attendance report table. It returns 1007
		// on a parse failure.
		int rc = 1007;
		try {
			// Creating a XMLReader

			XMLReader xmlR = newXMLReader();

			AttendanceReportHandler handler = new AttendanceReportHandler();

			xmlR.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			xmlR.parse(is);
			// Fetching the data from the servlet
			ResponseStatus statusCode = handler.getStatusCode();

			if (statusCode.getStatusCode() == 0) {
				rc = 0;
				List<AttendanceDAO> masterAttendanceArry = handler.getMasterAttendanceList();
				if (masterAttendanceArry != null && masterAttendanceArry.size() > 0) {
					/* Now Setting the Master Attendance Data */
					dbMgr.deleteAllRowOfAttendanceReport();
					dbMgr.insertIntoAttendanceReportTable(masterAttendanceArry);
				}
			} else {
				rc = statusCode.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setCustomerTypeMaster::stop");
		return rc;
	}

	/***************************************************
	 * SEND METHOD FOR CHECK IN CHECK OUT DATA TO SERVER
	 ***************************************************/

	private int sendCheckInOutData() {
		Log.i("SyncManager", "sendCheckInOutData::start");
		int rtnValue = 0;
		List<CheckInCheckOutDAO> checkInOutArray = dbMgr.getCheckInOutList();
		Connection con = new Connection(app);
		CheckInOutXMLSerializer checkInOutSerilizer = new CheckInOutXMLSerializer();
		try {
			for (CheckInCheckOutDAO bean : checkInOutArray) {
				String data = con.getCheckInOutXML(checkInOutSerilizer.writeUsingXMLSerializer(bean));
				XMLReader xmlR = newXMLReader();
				CheckInOutHandler handler = new CheckInOutHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);

				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == 0) {
					// Marks the row as sent by its local id. The row stays in the table.
					dbMgr.updateIntoCheckInOutTable(bean.getCheckLocalId());
				} else if (rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001) {
					return rs.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendCheckInOutData::stop");
		return rtnValue;
	}

	/*****************************************************************
	 * UPDATION OF COMMENTS DATA TO THE CLOUD  || START
	 *****************************************************************/
	private int sendCommentData() {
		Log.i("SyncManager", "sendCommentData::start");
		int rtnValue = 0;
		List<CommentDAO> commentArray = dbMgr.getCommentList();
		Connection con = new Connection(app);
		CommentXMLSerializer checkInOutSerilizer = new CommentXMLSerializer();
		try {
			for (CommentDAO bean : commentArray) {
				String data = con.getCommentXML(checkInOutSerilizer.writeUsingXMLSerializer(bean));
				XMLReader xmlR = newXMLReader();
				CheckInOutHandler handler = new CheckInOutHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);

				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == 0) {
					dbMgr.updateIntoCommentable(bean.getCommentId());
				} else if (rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001) {
					return rs.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendCommentData::stop");
		return rtnValue;
	}

	// UPDATION OF COMMENTS DATA TO THE CLOUD || END
	/*****************************************************************
	 * UPDATION OF SYNC CALL LOG HISTORY TO THE CLOUD  || START
	 *****************************************************************/

	private int sendCallLogHistory() {
		Log.i("SyncManager", "sendCallLogHistory::start");
		int rtnValue = 0;
		List<CallLogHistoryDao> callLogHistoryArray = dbMgr.getCallLogHistoryList();
		Connection con = new Connection(app);
		CallLogSerializer callLogSerilizer = new CallLogSerializer();
		try {
			for (CallLogHistoryDao bean : callLogHistoryArray) {
				String data = con.getCallLogHistory(callLogSerilizer.writeUsingXMLSerializer(bean));
				XMLReader xmlR = newXMLReader();
				CheckInOutHandler handler = new CheckInOutHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);

				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == 0) {
					dbMgr.deleteSyncEntryFromCallLogHistoryTable(bean.getCallLogId());

				} else if (rs.getStatusCode() == 1012) {
					dbMgr.deleteSyncEntryFromCallLogHistoryTable(bean.getCallLogId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendCallLogHistory::stop");
		return rtnValue;
	}

	// UPDATION OF SYNC CALL LOG HISTORY TO THE CLOUD || END
	/*****************************************************************
	 * UPDATION OF DSR ENTRY TO THE CLOUD  || START
	 *****************************************************************/

	private int sendDSREntryData() {
		int rtnValue = 0;
		CommentDAO dsrEntryBean = dbMgr.getDSREntry();
		Connection con = new Connection(app);
		CommentXMLSerializer dsrCommentSerilizer = new CommentXMLSerializer();
		try {
			// Nothing is sent when the entry's comment id equals "".
			if (!"".equals(dsrEntryBean.getCommentId())) {

				Log.i("SyncManager", "sendDSREntryData::start");
				String data = con.getDSREntryComment(dsrCommentSerilizer.writeUsingXMLSerializerForDSREntry(dsrEntryBean));
				XMLReader xmlR = newXMLReader();
				CheckInOutHandler handler = new CheckInOutHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);

				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == 0) {
					dbMgr.updateIntoDSREntryTable(dsrEntryBean.getCommentId());
				} else if (rs.getStatusCode() == 1012) {
					dbMgr.updateIntoDSREntryTable(dsrEntryBean.getCommentId());
				}
				Log.i("SyncManager", "sendDSREntryData::stop");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return rtnValue;

	}

	// UPDATION OF DSR ENTRY TO THE CLOUD || END

	// SYNC::getting the DSR COMMENT Type LIST
	int syncDSRCommentTypeList() throws Exception {
		Log.i("SyncManager", "syncDSRCommentTypeList::start");
		String data = con.getDSRCommentTypeList();
		Log.i("SyncManager", "syncDSRCommentTypeList::stop");
		return setDSRCommentTypeList(data);
	}

	// SYNC::setting the DSR comment Type List
	private int setDSRCommentTypeList(String data) {
		Log.i("SyncManager", "setDSRCommentTypeList::start");
		int rc = 1007;
		try {
			// Creating a XMLReader

			XMLReader xmlR = newXMLReader();

			DsrCommentMasterHandler handler = new DsrCommentMasterHandler();

			xmlR.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			xmlR.parse(is);
			// Fetching the data from the servlet
			ResponseStatus statusCode = handler.getStatusCode();

			if (statusCode.getStatusCode() == 0) {
				rc = 0;
				List<CommentDsrDao> masterCommentDsrlArry = handler.getMasterCommentDsrlList();
				// Keeps the old list when the server sends no rows, the same as the other master
				// tables.
				if (masterCommentDsrlArry != null && masterCommentDsrlArry.size() > 0) {
					/* Now Setting the Master DSR List */
					dbMgr.deleteAllRowOfMasterDsrCommentType();
					dbMgr.insertIntoMasterDsrCommentType(masterCommentDsrlArry);
				}
			} else {
				rc = statusCode.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDSRCommentTypeList::stop");
		return rc;
	}

	// SYNC::getting the customer Class List
	int syncCustomerClassList() throws Exception {
		Log.i("SyncManager", "syncCustomerClassList::start");
		String data = con.getCustomerClassList();
		Log.i("SyncManager", "syncCustomerClassList::stop");
		return setCustomerClassList(data);
	}

	// SYNC::setting the customer Class List
	private int setCustomerClassList(String data) {
		Log.i("SyncManager", "setCustomerClassList::start");
		int rc = 1007;
		try {
			// Creating a XMLReader

			XMLReader xmlR = newXMLReader();

			CustomerClassMasterHandler handler = new CustomerClassMasterHandler();

			xmlR.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			xmlR.parse(is);
			// Fetching the data from the servlet
			ResponseStatus statusCode = handler.getStatusCode();

			if (statusCode.getStatusCode() == 0) {
				rc = 0;
				List<CustomerClassDao> masterCustomerClassArry = handler.getMasterCustomerClassList();
				// The table is replaced only when the server sends at least one class.
				if (masterCustomerClassArry != null && masterCustomerClassArry.size() > 0) {
					/* Now Setting the Master Customer Class Data */
					dbMgr.deleteAllRowOfMasterCustomerClass();
					dbMgr.insertIntoMasterCustomerClass(masterCustomerClassArry);
				}
			} else {
				rc = statusCode.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setCustomerClassList::stop");
		return rc;
	}

	/*****************************************************************
	 * FOR REASON COMMENTS FETCHING FROM SERVER
	 ***************************************************************/
	// SYNC::getting the Reason Comment List
	int syncReasonCommentTypeList() throws Exception {
		Log.i("SyncManager", "syncReasonCommentTypeList::start");
		String data = con.getReasonCommentTypeList();
		Log.i("SyncManager", "syncReasonCommentTypeList::stop");
		return setReasonCommentTypeList(data);
	}

	// SYNC::setting the Reason comment Type List
	private int setReasonCommentTypeList(String data) {
		Log.i("SyncManager", "setReasonCommentTypeList::start");
		int rc = 1007;
		try {
			// Creating a XMLReader

			XMLReader xmlR = newXMLReader();

			ReasonCommentMasterHandler handler = new ReasonCommentMasterHandler();

			xmlR.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			xmlR.parse(is);
			// Fetching the data from the servlet
			ResponseStatus statusCode = handler.getStatusCode();

			if (statusCode.getStatusCode() == 0) {
				rc = 0;
				List<ReasonDao> masterCommentReasonArry = handler.getMasterCommentReasonList();
				// The table is replaced only when the server sends at least one reason.
				if (masterCommentReasonArry != null && masterCommentReasonArry.size() > 0) {
					/* Now Setting the Master Reason Comment List */
					dbMgr.deleteAllRowOfMasterReasonCommentType();
					dbMgr.insertIntoMasterReasonCommentType(masterCommentReasonArry);
				}
			} else {
				rc = statusCode.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setReasonCommentTypeList::stop");
		return rc;
	}

	/******************************************************
	 * Send Method For Serial Number
	 *****************************************************/

	private int sendSerialNumberDetail(List<SerialNumberDao> sertNumArry) throws Exception {
		Log.i("SyncManager", "sendSerialNumberDetail::start");
		int rtnValue = 0;
		Connection con = new Connection(app);
		try {
			for (SerialNumberDao bean : sertNumArry) {
				/* Write sertial No. Detail in xml format */
				String data = new SerialNumberSerializer().writeUsingXMLSerializer(bean);
				// Logs the full request and reply XML.
				Log.i("SyncManager", "serial No sent: " + data);
				data = con.sendSerialNumberDetail(data);
				Log.i("SyncManager", "serial No Resp: " + data);
				XMLReader xmlR = newXMLReader();
				SerialNumberHandler handler = new SerialNumberHandler();

				xmlR.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(data));
				xmlR.parse(is);
				ResponseStatus rs = handler.getStatus();

				if (rs.getStatusCode() == 0) {
					// The local row is deleted before the history insert. If that insert fails,
					// the record survives only in the log.
					dbMgr.deleteSerialNumberRowId(bean.getRowId());
					Log.i("Upload Serial Number ", "SUCCESSFULLY");
					/* Saving Serial History */
					SerialNumberHistoryDao bean1 = new SerialNumberHistoryDao();
					// The server id and status come from the reply. Remark, date, time and
					// mechanic come from the local record.
					String serialNumberServerId = handler.getSerialNumberServerId();
					String serialNumberStatus = handler.getSerialNumberStatus();

					bean1.setSerialNumberServerId(serialNumberServerId);
					bean1.setSerialNumber(bean.getSerialNumber());
					bean1.setSerialNumberStatus(serialNumberStatus);
					bean1.setSerialNumberRemark(bean.getComment());
					bean1.setSerialNumberDate(bean.getAppDate());
					bean1.setSerialNumberTime(bean.getAppTime());
					bean1.setSerialNumberMechanicId(bean.getMechanicId());
					dbMgr.insertIntoSerialNumberHistoryTable(bean1);
				}
				// This is a separate if and not an else-if. Status 0 never matches here, so a
				// successful record is not handled twice.
				if (rs.getStatusCode() == 1012) {
					dbMgr.deleteSerialNumberRowId(bean.getRowId());
				} else if (rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001) {
					return rs.getStatusCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendSerialNumberDetail::stop");
		return rtnValue;
	}

	/**
	 * Builds a new reader for each reply, because each one gets its own content handler.
	 */
	private XMLReader newXMLReader() throws ParserConfigurationException, SAXException {
		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		// Stops replies from pulling in external entities or external DTDs when parsed. If the
		// platform parser does not recognize one of these features, setFeature throws. The
		// caller's catch then handles it, and nothing is parsed.
		saxPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxPF.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser saxP = saxPF.newSAXParser();
		return saxP.getXMLReader();
	}
}
