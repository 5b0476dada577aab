package com.fennevex.mfclmachanic.network;
import android.content.Intent;

import com.fennevex.mfclmachanic.XMLparsers.AllowanceHandler;
import com.fennevex.mfclmachanic.XMLparsers.DistanceTrackSubmittingingDataHandler;
import com.fennevex.mfclmachanic.XMLparsers.GcmReplyMessageHandler;
import com.fennevex.mfclmachanic.XMLparsers.TroubleTicketsReplyMessageHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.AllowanceDAONew;
import com.fennevex.mfclmachanic.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.mfclmachanic.dao.GcmMessageDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.SurveyDAO;
import com.fennevex.mfclmachanic.dao.TroubleTicketsDAO;
import com.fennevex.mfclmachanic.dao.UploadDocumentsDao;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.distance_tracking.WriteToSdCard;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.service.WithoutProgressDataUpload;
import com.fennevex.mfclmachanic.utility.Utility;
import com.fennevex.mfclmachanic.xmlserializer.AllowanceXMLSerializerNew;
import com.fennevex.mfclmachanic.xmlserializer.DiscountDetailXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.DistanceAndLocationRequestXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.FocDetailXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.GcmReplyMessageXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.OrderHistoryXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.TroubleTicketsReplyMessageXMLSerializer;
import java.io.StringReader;
import java.util.List;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SyncManager
{

	SoloApplication app;
	/**
	 * Survey and document queries use this id, while allowance, tracking and reply updates read
	 * the salesman id from app.
	 */
	private String salesmanId;
	Connection con;
	DBManager dbMgr;

	/**
	 * The brand ids are serialized to XML and sent over the shared connection. The reply is stored
	 * by setFocDetailData, and its result is returned.
	 */
	int syncFocDetail(List<String> str_brand_ids) throws Exception {
		Log.i("SyncManager", "syncFocDetail::start");
		FocDetailXMLSerializer bdxml = new FocDetailXMLSerializer();
		String xml = bdxml.writeUsingXMLSerializer(str_brand_ids);
		xml = con.getDiscountFocDetailXml(xml);
		Log.i("SyncManager", "syncFocDetail::stop");
		return setFocDetailData(xml);
	}

	int syncDiscountItem(List<String> str_item_ids) throws Exception {
		Log.i("SyncManager", "syncDiscountItem::start");
		DiscountDetailXMLSerializer bdxml = new DiscountDetailXMLSerializer();
		String xml = bdxml.writeUsingXMLSerializer(str_item_ids);
		xml = con.getDiscountItemXml(xml);
		Log.i("SyncManager", "syncDiscountItem::stop");
		return setDiscountItemData(xml);
	}

	/**
	 * The query string is passed unchanged to setDiscountPartyData with the server reply.
	 */
	int syncDiscountParty(List<String> str_item_ids, String query)
			throws Exception {
		Log.i("SyncManager", "syncDiscountParty::start");
		DiscountDetailXMLSerializer bdxml = new DiscountDetailXMLSerializer();
		String xml = bdxml.writeUsingXMLSerializer(str_item_ids);
		xml = con.getDiscountPartyXml(xml);
		Log.i("SyncManager", "syncDiscountParty::stop");
		return setDiscountPartyData(xml, query);
	}

	int syncOrderHistory(List<String[]> brandIds) throws Exception {
		Log.i("SyncManager", "syncOrderHistory::start");
		OrderHistoryXMLSerializer bdxml = new OrderHistoryXMLSerializer();
		String xml = bdxml.writeUsingXMLSerializer(brandIds);
		xml = con.getOrderHistory(xml);
		Log.i("SyncManager", "syncOrderHistory::stop");
		return setOrderHistory(xml);
	}

	/**
	 * The gift-redeem history is stored through the same setter as order history.
	 */
	public int syncOrderHistoryMonthlyWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::start");
		String xml = con.getGiftRedeemHistory();
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::stop");

		return setOrderHistory(xml);
	}

	/**
	 * The log tags here are the same as in syncOrderHistoryMonthlyWise.
	 */
	public int syncSerialNumberDetail() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::start");
		String xml = con.getSerialNumberHistory();
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::stop");

		return setSerialNumberDetail(xml);
	}

	int syncOrderHistoryRetailer(String brandIds, String retailerType,
			String manufacturerType, String retailerId, String routeId)
			throws Exception {
		Log.i("SyncManager", "syncOrderHistoryRetailer::start");
		String xml = con.getOrderHistoryRetailerWise(brandIds, retailerType,
				manufacturerType, retailerId, routeId);
		Log.i("SyncManager", "syncOrderHistoryRetailer::stop");
		return setOrderHistoryRetailer(xml);
	}

	int syncNewRetailers() throws Exception {
		Log.i("SyncManager", "syncNewRetailers::start");
		String xml = con.getNewRetailers();
		Log.i("SyncManager", "syncNewRetailers::stop");
		return setNewRetailerMannual(xml);
	}

	// Codes 1004 and 1001 stop the sync and are handed back to the caller.
	public synchronized int autoSyncSurvey() throws Exception
	{
		Log.i("SyncManager", "autoSyncSurvey::start");
		
		// Uploads run in a fixed order: new retailers, untapped retailers, edited retailers and
		// surveys go first, then orders and the remaining records. Any code other than 1004 or
		// 1001 is ignored and the next step still runs.
		for (RetailerBean addedRetailer : dbMgr.getNewAddedRetailerList()) {
			int retCode = uploadAndGetRetailerServerId(addedRetailer);
			if (retCode == 1004
					|| retCode == 1001) {
				return retCode;
			}
		}
		for (RetailerBean addedRetailer : dbMgr.getNewAddedUntappedRetailerList()) {
			int retCode = uploadAndGetUntappedRetailerServerId(addedRetailer);
			if (retCode == 1004
					|| retCode == 1001) {
				return retCode;
			}
		}
		for (RetailerBean editRetailer : dbMgr.getEditedRetailerList()) {
			int retCode = uploadEditedMechnic(editRetailer);
			if (retCode == 1004
					|| retCode == 1001) {
				return retCode;
			}

		}
		for (SurveyDAO surveydata : dbMgr.getSurvey(salesmanId)) {
			int retCode = uploadAndGetServerId(surveydata);
			if (retCode == 1004
					|| retCode == 1001) {
				return retCode;
			}
		}

		int retCode = sendOrderOrNoOrder();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}

		retCode = sendOrderCategoryPointOrder();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}

		retCode = sendRedeemItemPointOrder();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}

		retCode = uploadTADA(dbMgr.getAllowancesBySalesmanId(app.getSalesmanId()));
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		
		retCode = sendRetailerLocations();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}

		retCode = sendAttendance();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		
		// The upload service is started without waiting for it, so its work runs alongside the
		// remaining steps. If an earlier step returned 1004 or 1001, it is never started.
		Intent i1 = new Intent(app, WithoutProgressDataUpload.class);
		app.startService(i1);
		
		retCode = sendGcmReplyMessageDetails();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		
		retCode = sendTroubleTicketsReplyMessageDetails();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendPaymentCollectionInfo();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendSalesReturn();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendOpeningStock();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendSerialNumberDetail(dbMgr.getSerialNumberDetailList());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		
		retCode = sendWelcomeGiftDetail(dbMgr.getItemListForWelcomeGift());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendMechanicGiftDeliveryDetail();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = uploadComm(dbMgr.getAllComm());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = uploadMarketIntelligence(dbMgr.getAllMIDetail());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendQualityIssueDetail(dbMgr.getAllQualityIssueDetails());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = sendComplaintDetailData();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		for (UploadDocumentsDao uploadObj : dbMgr.getUploadDocumentsData(salesmanId)) {
			retCode = uploadDocumentsAndGetSurverId(uploadObj);
			if (retCode == 1004
					|| retCode == 1001) {
				return retCode;
			}
		}
		
		retCode = sendChequeImageInfo();
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		retCode = uploadPhoto(dbMgr.getPhotoRow());
		if (retCode == 1004
				|| retCode == 1001) {
			return retCode;
		}
		Log.i("SyncManager", "autoSyncSurvey::stop");
		// This holds the code from uploadPhoto. Any code other than 1004 or 1001 comes back to the
		// caller unchanged.
		return retCode;
}

	/**
	 * Records are sent one at a time, with a new parser and handler for each reply. A 1004 or 1001
	 * reply stops the loop and returns that code.
	 */
	public synchronized int sendDistanceTrackingData() {
		Log.i("SyncManager", "sendDistanceTrackingData::start");
		List<DistanceAndLocationTrackingDataBean> funDisLocObj = dbMgr
				.getDistanceTrackingData();
		// Tracking, allowance and reply uploads each build their own Connection from app and do
		// not use the con field.
		Connection connection = new Connection(app);
		DistanceAndLocationRequestXMLSerializer distanceAndLocationRequestXMLSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {

			for (DistanceAndLocationTrackingDataBean distanceAndLocationTrackingDataBean : funDisLocObj) {

				String xmlDisLocText = distanceAndLocationRequestXMLSerializer
						.buildDistanceAndLocationRequestXml(distanceAndLocationTrackingDataBean);
				Log.d("DistanceTrakingService", "Distance Xml" + xmlDisLocText);
				String response = connection
						.sendDistanceTrackingDetailsAndGetResponse(xmlDisLocText);

				// ***************** PARSING *********
				XMLReader parser = SAXParserFactory.newInstance()
						.newSAXParser().getXMLReader();
				DistanceTrackSubmittingingDataHandler disLocHandler = new DistanceTrackSubmittingingDataHandler();
				parser.setContentHandler(disLocHandler);
				InputSource inputSource = new InputSource(new StringReader(
						response));
				parser.parse(inputSource);
				ResponseStatus status = disLocHandler.getStatus();

				// After status 0 the later checks still run, but none of them match 0.
				if (status.getStatusCode() == 0) 
				{
					// This marks every pending row for the salesman as sent, not only the record
					// just uploaded.
					dbMgr.updateStatusSendDataToServerTrackId(app
							.getSalesmanId());
					WriteToSdCard wd = new WriteToSdCard(app);
					// The total is read after the rows are marked sent and is used only for the SD
					// card log line.
					String distance = "" + dbMgr.getTotalTraveledDistance(app.getSalesmanId());
					wd.writeToSdCard("Distance Tracking data has been send to server. Travel DIstance is " +distance, Utility.getCurrentTime(), Utility.getTodayDate());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
				}

				// Code 1012 also marks the rows as sent, so they are never uploaded again.
				if (status.getStatusCode() == 1012) {
					dbMgr.updateStatusSendDataToServerTrackId(app
							.getSalesmanId());
					continue;
				}
				if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			}// loop end

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendDistanceTrackingData::stop");
		return 0;
	}

	public synchronized int sendLocationTrackingData() {
		Log.i("SyncManager", "sendLocationTrackingData::start");
		List<DistanceAndLocationTrackingDataBean> funDisLocObj = dbMgr
				.getLocationTrackingData();
		Connection connection = new Connection(app);
		DistanceAndLocationRequestXMLSerializer distanceAndLocationRequestXMLSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {

			for (DistanceAndLocationTrackingDataBean distanceAndLocationTrackingDataBean : funDisLocObj) {

				String xmlDisLocText = distanceAndLocationRequestXMLSerializer
						.buildDistanceAndLocationRequestXml(distanceAndLocationTrackingDataBean);
				Log.d("DistanceTrakingService", "Location Xml" + xmlDisLocText);
				String response = connection
						.sendLocationTrackingDetailsAndGetResponse(xmlDisLocText);

				// ***************** PARSING *********
				XMLReader parser = SAXParserFactory.newInstance()
						.newSAXParser().getXMLReader();
				DistanceTrackSubmittingingDataHandler disLocHandler = new DistanceTrackSubmittingingDataHandler();
				parser.setContentHandler(disLocHandler);
				InputSource inputSource = new InputSource(new StringReader(
						response));
				parser.parse(inputSource);
				ResponseStatus status = disLocHandler.getStatus();

				// On success only this tracking id is deleted. Later records stay queued until
				// their own upload succeeds.
				if (status.getStatusCode() == 0) {
					dbMgr.deleteLocationTrackingByTrackId(distanceAndLocationTrackingDataBean.getStr_tracking_id());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
					

				}
				// Code 1012 deletes the record just as success does, so it is never resent.
				if (status.getStatusCode() == 1012) {
					dbMgr.deleteLocationTrackingByTrackId(distanceAndLocationTrackingDataBean.getStr_tracking_id());
					continue;
				}
				if (status.getStatusCode() == 1004|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}

			}// loop end

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendLocationTrackingData::stop");
		return 0;
	}

	/**
	 * Every allowance is sent one at a time. On status 0 the local row is deleted and its photo
	 * rows are relinked to the allowance id from the reply.
	 */
	private int uploadTADA(List<AllowanceDAONew> moldArrList)
			throws Exception {
		Log.i("SyncManager", "uploadPhoto::start");
		Connection connection = new Connection(app);
		AllowanceXMLSerializerNew axmlsn = new AllowanceXMLSerializerNew();
		for (AllowanceDAONew ad : moldArrList) {
			// The try block is inside the loop, so a failure on one allowance is logged and the
			// next one is still tried. Any remaining 1004 or 1001 result still ends the method.
			try {
				String srtXMlMail = axmlsn.writeUsingXMLSerializer(ad);
				String response = connection.uploadTADA(srtXMlMail);
				/* ******* PARSING *********************** */
				XMLReader parser = SAXParserFactory.newInstance()
						.newSAXParser().getXMLReader();
				AllowanceHandler dataHandler = new AllowanceHandler();
				parser.setContentHandler(dataHandler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(response));
				parser.parse(inputSource);
				ResponseStatus status = dataHandler.getStatus();
				if (status.getStatusCode() == 0) {
					// The allowance row is deleted before its photos are relinked. The local id is
					// still read from the bean held in memory.
					dbMgr.deleteAllowanceById(ad.getId());
					
					// With no server ID on the app, photo rows are moved from the local allowance
					// id to the id the server returned. Otherwise the server's id is passed as
					// both arguments.
					if(app.getServerID() == null || app.getServerID().equals("")){
						dbMgr.updatePhoto(ad.getId(),dataHandler.getAllownce_id());
					}else{
						dbMgr.updatePhoto(dataHandler.getAllownce_id(),dataHandler.getAllownce_id());
					}
					 
				}
				if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					return status.getStatusCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
 
		Log.i("SyncManager", "uploadPhoto::stop");
		return 0;
	}

	public synchronized int uploadLocationTrackDataToServer() throws Exception
	{
		Log.i("SyncManager", "uploadLocationTrackDataToServer::start");
		int retCode = sendLocationTrackerDetails();
		// Both branches return retCode. The check only decides whether the stop log line is
		// written.
		if (retCode == 1004 || retCode == 1001) {
			return retCode;
		}
		Log.i("SyncManager", "uploadLocationTrackDataToServer::stop");
		return retCode;
	}

	private int sendGcmReplyMessageDetails()
	{
		Log.i("SyncManager", "sendGcmReplyMessageDetails::start");
  			   List<GcmMessageDAO> gcmReplyList = dbMgr.getPendingReplyMessagesFromGcmMessagesList();
			   Connection connection = new Connection(app);
			   GcmReplyMessageXMLSerializer gcmReplyMessageXMLSerializer = new GcmReplyMessageXMLSerializer();
			   try {
					for (GcmMessageDAO gcmMessageDAO : gcmReplyList) 
					{
							 String xmlString = gcmReplyMessageXMLSerializer.writeUsingXMLSerializer(gcmMessageDAO);
							 String response = connection.sendGcmReplyMessageAndGetResponse(xmlString);
						
						// ***************** PARSING ***********************//
						XMLReader parser = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
						GcmReplyMessageHandler dataHandler = new GcmReplyMessageHandler();
						parser.setContentHandler(dataHandler);
						InputSource inputSource = new InputSource(new StringReader(response));
						parser.parse(inputSource);
						ResponseStatus status = dataHandler.getStatus();
						
						// Status 0 and 1012 both mark the reply as sent, so neither reply is
						// picked up as pending again.
						if (status.getStatusCode() == 0) 
						{
							dbMgr.updateGcmReplyMessageStatus(gcmMessageDAO.getMessageId());
						}
						if (status.getStatusCode() == 1012) 
						{
							dbMgr.updateGcmReplyMessageStatus(gcmMessageDAO.getMessageId());
							continue;
						}
						if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001) {
							return status.getStatusCode();
						}
					} //Loop
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				Log.i("SyncManager", "sendGcmReplyMessageDetails::stop");
				return 0;
	}

	private int sendTroubleTicketsReplyMessageDetails() 
	{
		Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::start");
 			   List<TroubleTicketsDAO> troubleTicketsReplyList = dbMgr.getPendingReplyMessagesFromTroubleTicketsList();
			   Connection connection = new Connection(app);
			   TroubleTicketsReplyMessageXMLSerializer troubleTicketsReplyMessageXMLSerializer = new TroubleTicketsReplyMessageXMLSerializer();
			   try {
					for (TroubleTicketsDAO troubleTicketsDAO : troubleTicketsReplyList) 
					{
						   String xmlString = troubleTicketsReplyMessageXMLSerializer.writeUsingXMLSerializer(troubleTicketsDAO);
						   String response = connection.sendTroubleTicketsReplyMessageAndGetResponse(xmlString);
											
						// ***************** PARSING ***********************//
						XMLReader parser = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
						TroubleTicketsReplyMessageHandler dataHandler = new TroubleTicketsReplyMessageHandler();
						parser.setContentHandler(dataHandler);
						InputSource inputSource = new InputSource(new StringReader(response));
						parser.parse(inputSource);
						ResponseStatus status = dataHandler.getStatus();
						
						// Status 0 and 1012 both mark the ticket reply as sent. Other codes leave
						// it pending.
						if (status.getStatusCode() == 0) 
						{
							dbMgr.updateTroubleTicketReplyMessageStatus(troubleTicketsDAO.getTroubleTicketId());
						}
						
						if (status.getStatusCode() == 1012) {
							dbMgr.updateTroubleTicketReplyMessageStatus(troubleTicketsDAO.getTroubleTicketId());
							continue;
						}
				
						if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001) {
							return status.getStatusCode();
						}
					}//Loop
				} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
				}
				
				Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::stop");
				return 0;
	}

}
