package com.fennevex.mfclmachanic.network;
import com.fennevex.mfclmachanic.XMLparsers.ComplaintHandler;
import com.fennevex.mfclmachanic.XMLparsers.CustomerDetailsHandler;
import com.fennevex.mfclmachanic.XMLparsers.GiftDeliveryHandler;
import com.fennevex.mfclmachanic.XMLparsers.QualityIssueHandler;
import com.fennevex.mfclmachanic.XMLparsers.QualityReasonHandler;
import com.fennevex.mfclmachanic.XMLparsers.RetailerIdHandler;
import com.fennevex.mfclmachanic.XMLparsers.SerialNumberHistoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.TechnicianPointsHandler;
import com.fennevex.mfclmachanic.XMLparsers.UploadDocumentIdHandler;
import com.fennevex.mfclmachanic.XMLparsers.WelcomeGiftHandler;
import com.fennevex.mfclmachanic.XMLparsers.WelcomeGiftHistoryHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ComplaintDao;
import com.fennevex.mfclmachanic.dao.GiftDeliveryDAO;
import com.fennevex.mfclmachanic.dao.LoginBean;
import com.fennevex.mfclmachanic.dao.QualityIssueDao;
import com.fennevex.mfclmachanic.dao.QualityReasonDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;
import com.fennevex.mfclmachanic.dao.UploadDocumentsDao;
import com.fennevex.mfclmachanic.dao.WelcomeGiftDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.xmlserializer.GiftDeliveryXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.QualityIssueXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.SalesmanComplaintXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.SurveyRequestXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.WelcomeGiftSerializer;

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
 * Pushes locally queued records to the server and pulls server lists into the local database. Each
 * exchange sends an XML request, parses the XML reply with a SAX handler and acts on the reply's
 * status code. The sync* methods use the shared con field, while the send and upload methods open
 * their own Connection(app).
 */
public class SyncManager {

	DBManager dbMgr;
	SoloApplication app;
	Connection con;

	/**
	 * Status codes 0 and 1012 both store the server id against the local retailer id. Codes 1004
	 * and 1001 are returned to the caller. Any other code returns 0, the same as success, and
	 * leaves the row as it is. Transport and parse exceptions are not caught here and reach the
	 * caller.
	 */
	private int uploadAndGetUntappedRetailerServerId(RetailerBean retailerBean) throws Exception {
		Log.i("SyncManager", "uploadAndGetUntappedRetailerServerId::start");
		Connection conn = new Connection(app);
		ResponseStatus status = null;

		String requestPacket = new SurveyRequestXMLSerializer()
				.buildUntappedRetailersRequestXml(retailerBean);
		Log.i("SyncManager", "New untapped retailer sent: " + requestPacket);
		String responsePacket = conn
				.sendUntappedRetailerAndGetResponse(requestPacket);
		Log.i("SyncManager", "New untapped retailer Resp: " + responsePacket);

		SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
		XMLReader xr = sp.getXMLReader();
		RetailerIdHandler retaielrIdHandler = new RetailerIdHandler();
		xr.setContentHandler(retaielrIdHandler);
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(responsePacket));
		xr.parse(is);

		status = retaielrIdHandler.getStatus();
		if (status.getStatusCode() == 0) {
			String serverRetailerId = retaielrIdHandler.getServerRetailerId();
			dbMgr.updateNewAddedUntappedRetailer(
					retailerBean.getLocalRetailerId(), serverRetailerId);
		} else if (status.getStatusCode() == 1012) {
			String serverRetailerId = retaielrIdHandler.getServerRetailerId();
			dbMgr.updateNewAddedUntappedRetailer(
					retailerBean.getLocalRetailerId(), serverRetailerId);
		} else if (status.getStatusCode() == 1004
				|| status.getStatusCode() == 1001) {
			return status.getStatusCode();
		}
		Log.i("SyncManager", "uploadAndGetUntappedRetailerServerId::stop");
		return 0;
	}

	/**
	 * The try block wraps the whole loop, so an exception on one gift skips every gift after it
	 * and the method still returns 0. Code 1004 or 1001 stops the loop at once and returns that
	 * code, and the remaining gifts stay queued.
	 */
	private int sendWelcomeGiftDetail(List<WelcomeGiftDao> welcomeGiftDetail)
			throws Exception {
		Log.i("SyncManager", "sendWelcomeGiftDetail::start");
		Connection conn = new Connection(app);
		ResponseStatus status = null;
		try {
			for (WelcomeGiftDao welcomeGiftDao : welcomeGiftDetail) {
				String requestPacket = new WelcomeGiftSerializer()
						.writeUsingXMLSerializer(welcomeGiftDao);
				Log.i("SyncManager", "welcome gift sent: " + requestPacket);
				String responsePacket = conn
						.sendWelcomeGiftDetail(requestPacket);
				Log.i("SyncManager", "welcome gift Resp: " + responsePacket);

				SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
				XMLReader xr = sp.getXMLReader();
				WelcomeGiftHandler handler = new WelcomeGiftHandler();
				xr.setContentHandler(handler);
				xr.parse(new InputSource(new StringReader(responsePacket)));

				status = handler.getStatus();
				if (status.getStatusCode() == 0) {
					dbMgr.deleteWelcomeGiftRowId(welcomeGiftDao
							.getWelcomGiftId());
					Log.i("Upload Welcome Gift :" + handler.getWelcomeGiftNo(),
							"SUCCESSFULLY");
				}
				// This is a separate if rather than an else-if. Code 0 has already been handled
				// above and does not match here, so 1012 deletes the row just as success does.
				if (status.getStatusCode() == 1012) {
					dbMgr.deleteWelcomeGiftRowId(welcomeGiftDao
							.getWelcomGiftId());
				} else if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendWelcomeGiftDetail::stop");
		return 0;
	}

	
	int syncWelcomeGiftHistoryItemList() throws Exception {
		Log.i("SyncManager", "syncWelcomeGiftHistoryItemList::start");
		String historyXML = con.getWelcomeGiftItemListHistory();
		Log.i("SyncManager", "syncWelcomeGiftHistoryItemList::stop");
		return setWelcomeGiftHistoryItems(historyXML);
	}

	/**
	 * ret starts at 1007, so a transport or parse exception, or a null status, ends in the catch
	 * blocks and returns 1007. A nonzero status code from the server is returned unchanged.
	 */
	private int setWelcomeGiftHistoryItems(String historyXML) {
		Log.i("SyncManager", "setWelcomeGiftHistoryItems::start");
		int ret = 1007;
		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			WelcomeGiftHistoryHandler handler = new WelcomeGiftHistoryHandler();
			xr.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(historyXML));
			xr.parse(is);

			ResponseStatus status = handler.getStatus();
			if (status.getStatusCode() == 0) {
				ret = 0;
				List<WelcomeGiftDao> _welcomeGiftDaos = handler
						.getWelcomeGiftItemList();

				// This local dbMgr shadows the field and takes the manager from app.
				DBManager dbMgr = app.getDbManager();
				// The history table is cleared before the new rows are inserted. A successful
				// reply with an empty list therefore leaves the table empty.
				dbMgr.deleteAllRowOfWelcomeGiftHistoryTable();
				for (WelcomeGiftDao welcomeGiftDao : _welcomeGiftDaos) {
					dbMgr.insertIntoWelcomeGiftHistoryTable(welcomeGiftDao);
				}
			} else {
				ret = status.getStatusCode();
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
		Log.i("SyncManager", "setWelcomeGiftHistoryItems::stop");
		return ret;
	}

	
	/**
	 * Unlike the other senders, this one does not stop on a failing code and goes on to the next
	 * record. iRetStatus keeps the last nonzero code and is not reset by later successes. So one
	 * failure anywhere makes the method return nonzero, and 0 means every record returned 0.
	 */
	private int sendMechanicGiftDeliveryDetail() {
		Log.i("SyncManager", "sendMechanicGiftDeliveryData::start");
		List<GiftDeliveryDAO> alGiftDeliveryDAOs = dbMgr
				.getGiftDeliveryDetailForMechanics();
		Connection conn = new Connection(app);
		ResponseStatus status = null;
		int iRetStatus = 0;
		try {
			for (int iCount = 0; iCount < alGiftDeliveryDAOs.size(); iCount++) {

				GiftDeliveryDAO objGiftDeliveryDAO = alGiftDeliveryDAOs
						.get(iCount);
				String strRequestPacketForGiftDelivery = new GiftDeliveryXMLSerializer()
						.writeGift(objGiftDeliveryDAO);
				Log.i("SyncManager", "gift delivery sent:"
						+ strRequestPacketForGiftDelivery);
				String strResponsePacketForGiftDelivery = conn
						.sendGiftDeliveryDetail(strRequestPacketForGiftDelivery);
				Log.i("SyncManager", "gift delivery Resp:: "
						+ strResponsePacketForGiftDelivery);

				SAXParser objSAXParser = SAXParserFactory.newInstance()
						.newSAXParser();
				XMLReader objXMLReader = objSAXParser.getXMLReader();
				GiftDeliveryHandler handlerForGiftDelivery = new GiftDeliveryHandler();
				objXMLReader.setContentHandler(handlerForGiftDelivery);
				InputSource objInputSource = new InputSource();
				objInputSource
						.setCharacterStream(new StringReader(
								strResponsePacketForGiftDelivery));
				objXMLReader.parse(objInputSource);

				status = handlerForGiftDelivery.getStatus();
				if (status != null && status.getStatusCode() == 0) {
					// The row is removed by its local id, and the photo rows tied to that local id
					// are then given the server gift id from the reply.
					dbMgr.deleteGiftDeliveryMechanicRow(alGiftDeliveryDAOs
							.get(iCount).getRetailer_gift_LocalId());
					dbMgr.updatePhotoGiftDeliveryForMechanicUpdated(
							alGiftDeliveryDAOs.get(iCount)
									.getRetailer_gift_LocalId(),
							handlerForGiftDelivery.getServerGiftId());
				} else if (status.getStatusCode() == 1012) {
					iRetStatus = status.getStatusCode();

				} else {
					iRetStatus = status.getStatusCode();

				}
				Log.i("check", "resultCode::" + iRetStatus);

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendMechanicGiftDeliveryData::stop");
		return iRetStatus;
	}
	
	
	/**
	 * This relies on the con field being set before it is called. The same holds for the other
	 * sync* methods.
	 */
	int syncSerialNumberHistory() throws Exception {
		Log.i("SyncManager", "syncSerialNumberHistory::start");
		String serialNumberHistoryXML = con.getSerialNumberHistoryWithStatus();
		Log.i("SyncManager", "syncSerialNumberHistory::stop");
		return setSerialNumberHistory(serialNumberHistoryXML);
	}

	/**
	 * The parsed list is inserted in one call, and nothing is deleted here first. This differs
	 * from the welcome gift history and the quality reason list. Failures return 1007, as in
	 * setWelcomeGiftHistoryItems.
	 */
	private int setSerialNumberHistory(String serialNumberHistoryXML) {
		Log.i("SyncManager", "setSerialNumberHistory::start");
		int ret = 1007;
		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			SerialNumberHistoryHandler handler = new SerialNumberHistoryHandler();
			xr.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(serialNumberHistoryXML));
			xr.parse(is);

			ResponseStatus status = handler.getStatusCode();

			if (status.getStatusCode() == 0) {
				ret = 0;
				List<SerialNumberHistoryDao> _snhd = handler.getSerialNumberList();
				dbMgr.insertIntoSerialNumberHistoryTableSync(_snhd);
			} else {
				ret = status.getStatusCode();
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
		Log.i("SyncManager", "setSerialNumberHistory::stop");
		return ret;
	}
	
	
	int syncQualityReasonList() throws Exception {
		Log.i("SyncManager", "syncQualityReasonList::start");
		String qualityReasonListXML = con.getQualityReasonList();
		Log.i("SyncManager", "syncQualityReasonList::stop");
		return setQualityReasonList(qualityReasonListXML);
	}

	private int setQualityReasonList(String qualityReasonListXML) {
		Log.i("SyncManager", "setQualityReasonList::start");
		int ret = 1007;
		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			QualityReasonHandler handler = new QualityReasonHandler();
			xr.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(qualityReasonListXML));
			xr.parse(is);

			ResponseStatus status = handler.getStatusCode();
			if (status.getStatusCode() == 0) {
				ret = 0;
				List<QualityReasonDao> _qualityReasonListDaos = handler
						.getMasterQualityReasonList();
				// The master table is replaced only when the reply holds at least one reason. A
				// null or empty list keeps the existing rows, and the method still returns 0.
				if (_qualityReasonListDaos != null) {
					if (_qualityReasonListDaos.size() > 0) {
						dbMgr.deleteAllRowOfMasterQualityReason();
						dbMgr.insertIntoMasterQualityReason(_qualityReasonListDaos);
					}
				}
			} else {
				ret = status.getStatusCode();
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
		Log.i("SyncManager", "setQualityReasonList::stop");
		return ret;
	}
	

	/**
	 * The try block sits inside the loop, so an exception skips only the current issue and the
	 * loop goes on. Codes 0 and 1012 both delete the local row. Codes 1004 and 1001 end the loop
	 * and return that code.
	 */
	private int sendQualityIssueDetail(List<QualityIssueDao> qualityIssueDetail)
			throws Exception {
		Log.i("SyncManager", "sendQualityIssueDetail::start");
		Connection conn = new Connection(app);
		ResponseStatus status = null;
		QualityIssueXMLSerializer qualityIssueXMLSerializer = new QualityIssueXMLSerializer();
		for (QualityIssueDao qualityIssueDao : qualityIssueDetail) {
			try {
				String requestPacket = qualityIssueXMLSerializer
						.writeUsingXMLSerializer(qualityIssueDao);
				String responsePacket = conn
						.sendQualityIssueDetail(requestPacket);

				SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
				XMLReader xr = sp.getXMLReader();
				QualityIssueHandler handler = new QualityIssueHandler();
				xr.setContentHandler(handler);

				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(responsePacket));
				xr.parse(is);

				status = handler.getStatus();
				if (status.getStatusCode() == 0) {
					dbMgr.deleteFromQualityIssueTableById(qualityIssueDao
							.getQualityIssueId());
				} else if (status.getStatusCode() == 1012) {
					dbMgr.deleteFromQualityIssueTableById(qualityIssueDao
							.getQualityIssueId());
				} else if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "sendQualityIssueDetail::stop");
		return 0;
	}
	
	
	public int syncTechnicianPoints() throws Exception {
		Log.i("SyncManager", "syncTechnicianPoints :: start");
		String strTechnicianPointsXML = con.getTechnicianPoints();
		Log.i("SyncManager", "syncTechnicianPoints :: end");
		return setTechnicianPoints(strTechnicianPointsXML);
	}

	private int setTechnicianPoints(String strTechnicianPointsXML) {
		Log.i("SyncManager", "setTechnicianPoints::start");
		// ret starts at 0 rather than 1007. A transport or parse failure therefore returns 0 and
		// leaves the stored points unchanged.
		int ret = 0;

		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			TechnicianPointsHandler handler = new TechnicianPointsHandler();
			xr.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(strTechnicianPointsXML));
			xr.parse(is);

			ResponseStatus status = handler.getStatus();
			if (status.getStatusCode() == 0) {
				String strTechnicianPoints = handler.getTechnicianPoints();
				app.setTechnicianPoints(strTechnicianPoints);
			} else {
				ret = status.getStatusCode();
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
		Log.i("SyncManager", "setTechnicianPoints :: stop");
		return ret;
	}

	public int syncCustomerDetails() throws Exception {
		Log.i("SyncManager", "syncCustomerDetails :: start");
		String strCustomerDetailsXML = con.getCustomerDetails();
		Log.i("SyncManager", "syncCustomerDetails :: end");
		return setCustomerDetails(strCustomerDetailsXML);
	}

	private int setCustomerDetails(String strCustomerDetailsXML) {
		Log.i("SyncManager", "setCustomerDetails::start");
		// iRet starts at 0, so an exception returns 0 and leaves every app field as it was.
		int iRet = 0;
		try {
			SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
			XMLReader xr = sp.getXMLReader();
			CustomerDetailsHandler customerDetailsHandler = new CustomerDetailsHandler();
			xr.setContentHandler(customerDetailsHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(strCustomerDetailsXML));
			xr.parse(is);

			ResponseStatus status = customerDetailsHandler.getStatus();
			if (status.getStatusCode() == 0) {
				LoginBean objLoginBean = customerDetailsHandler.getLoginList();

				app.setSalesmanId(objLoginBean.getSalesmanId());
				app.setSalesmanName(objLoginBean.getSalesmanName());
				app.setSalesmanPhoneNumber(objLoginBean.getSalesmanPhoneNumber());
				// Customer points go into the same app field that setTechnicianPoints writes.
				// Whichever of the two calls runs last sets the stored value.
				app.setTechnicianPoints(objLoginBean.getCustomerPoints());
				app.setAddress(objLoginBean.getAddress());
				app.setEnrolmentNo(objLoginBean.getEnrolmentNo());
			} else {
				iRet = status.getStatusCode();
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
		Log.i("SyncManager", "setCustomerDetails :: stop");
		return iRet;
	}
	/**
	 * This method always returns 0, whatever status the server sends. One exception ends the loop,
	 * and the later complaints stay pending.
	 */
	private int sendComplaintDetailData() {
		List<ComplaintDao> complaintPendingData = dbMgr.getComplaintDetails();
		Connection conn = new Connection(app);
		ResponseStatus status = null;
		SalesmanComplaintXMLSerializer salesmanComplaintXMLSerializer = new SalesmanComplaintXMLSerializer();
		try {
			for (ComplaintDao complaintData : complaintPendingData) {
				// Complaints with a null or empty local id are never sent.
				if (complaintData.getComplaintLocalId() != null
						&& !complaintData.getComplaintLocalId().equals("")) {
					Log.i("SyncManager", "sendComplaintDetailData::start");

					String requestPacket = salesmanComplaintXMLSerializer
							.writeUsingXMLSerializer(complaintData);
					String responsePacket = conn
							.sendComplaintData(requestPacket);

					SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
					XMLReader xr = sp.getXMLReader();
					ComplaintHandler handler = new ComplaintHandler();
					xr.setContentHandler(handler);
					xr.parse(new InputSource(new StringReader(responsePacket)));

					status = handler.getStatus();
					if (status.getStatusCode() == 0) {
						// On status 0 the row is marked only when the reply has a non-empty
						// complaint number. Otherwise it stays pending and is sent again on the
						// next pass. Status 1012 marks the row without that check.
						if (!handler.getComplainNo().equals("")) {
							dbMgr.updateIntoComplaintDetailsTable(complaintData
									.getComplaintLocalId());
						}
					} else if (status.getStatusCode() == 1012) {
						dbMgr.updateIntoComplaintDetailsTable(complaintData
								.getComplaintLocalId());
					}
					Log.i("SyncManager", "sendComplaintDetailData::stop");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return 0;
	}

	/**
	 * On status 0 the queued document is deleted by activity id, and the photo rows for that
	 * activity id are then given the server document id. Status 1012 only deletes the document.
	 * Codes 1004 and 1001 are returned, and any other code returns 0. Exceptions reach the caller.
	 */
	private int uploadDocumentsAndGetSurverId(
			UploadDocumentsDao documentsDao) throws Exception {
		Log.i("SyncManager", "uploadDocumentsAndGetSurverId::start");
		Connection conn = new Connection(app);
		ResponseStatus status = null;

		String requestPacket = new SurveyRequestXMLSerializer()
				.buildUploadDocumentsRequestXml(documentsDao);
		Log.i("SyncManager", "Upload Documents request xml: " + requestPacket);
		String responsePacket = conn
				.sendUploadDocumentsAndGetResponse(requestPacket);
		Log.i("SyncManager", "Upload Documents response xml: " + responsePacket);

		SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
		XMLReader xr = sp.getXMLReader();
		UploadDocumentIdHandler docsIdHandler = new UploadDocumentIdHandler();
		xr.setContentHandler(docsIdHandler);
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(responsePacket));
		xr.parse(is);

		status = docsIdHandler.getStatus();
		if (status.getStatusCode() == 0) {
			String serverUploadDocumentId = docsIdHandler
					.getServerUploadDocumentId();
			dbMgr.deleteUploadDocumentByDocumnetId(documentsDao
					.getActivityId());
			dbMgr.updatePhotoUploadDocumentsRowId(documentsDao.getActivityId(),
					serverUploadDocumentId);
		} else if (status.getStatusCode() == 1012) {
			docsIdHandler.getServerUploadDocumentId();
			dbMgr.deleteUploadDocumentByDocumnetId(documentsDao
					.getActivityId());
		} else if (status.getStatusCode() == 1004
				|| status.getStatusCode() == 1001) {
			return status.getStatusCode();
		}
		Log.i("SyncManager", "uploadDocumentsAndGetSurverId::stop");
		return 0;
	}

	
}
