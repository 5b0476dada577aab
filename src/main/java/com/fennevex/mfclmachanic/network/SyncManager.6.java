package com.fennevex.mfclmachanic.network;
import com.fennevex.mfclmachanic.XMLparsers.EditRetailerHandler;
import com.fennevex.mfclmachanic.XMLparsers.Locationhandler;
import com.fennevex.mfclmachanic.XMLparsers.OrderIdHandler;
import com.fennevex.mfclmachanic.XMLparsers.RouteHandler;
import com.fennevex.mfclmachanic.XMLparsers.RouteRetailerHandler;
import com.fennevex.mfclmachanic.XMLparsers.SurveyIdHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CFLOrderDao;
import com.fennevex.mfclmachanic.dao.CFLOrderDetailDao;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.dao.PhotoDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.RetailerLocationBean;
import com.fennevex.mfclmachanic.dao.RouteRetailerBean;
import com.fennevex.mfclmachanic.dao.SurveyDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.xmlserializer.CFLOrderSerializer;
import com.fennevex.mfclmachanic.xmlserializer.LocationXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.RedeemItemPointsOrderSerializer;
import com.fennevex.mfclmachanic.xmlserializer.SurveyRequestXMLSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Uploads locally saved orders, locations, surveys, edited retailers and photos, and stores route
 * data parsed from server XML. Status code 0 always means accepted, and the methods that return
 * early stop on 1004 or 1001.
 */
public class SyncManager
{
	SoloApplication app ;

	private String salesmanId;
	DBManager dbMgr;

	/**
	 * Fetch all orders from database and set them.
	 * @return status
	 */
	private int sendOrderCategoryPointOrder()
	{
		Log.i("SyncManager", "sendOrderCategoryPointOrder::start");

		int status = 0;

		// The try wraps the whole loop, so any exception abandons every remaining order and
		// returns the status held so far.
		try {
			List<CFLOrderDao> cflOrderList = dbMgr.getAllNewCFLOrder();
			List<CFLOrderDetailDao> purchaseOrderDtlList ;

			// Sends each new order on its own and parses the reply with a fresh OrderIdHandler.
			for (int i = 0; i < cflOrderList.size(); i++) {

				purchaseOrderDtlList = dbMgr.getAllCFLOrderDtlByOrderId( cflOrderList.get(i).getId());

				CFLOrderSerializer srlz = new CFLOrderSerializer();
				String poReq = srlz.writeUsingXMLSerializer(cflOrderList.get(i), purchaseOrderDtlList);

				String response = new Connection(app).sendOrderAndGetResponse(poReq);
				Log.d("No Order Response xml",""+response);
			    XMLReader xmlReader = newXMLReader();

			    OrderIdHandler handler = new OrderIdHandler();

			    xmlReader.setContentHandler(handler);

			    InputSource inputSource = new InputSource();
			    inputSource.setCharacterStream(new StringReader(response));
			    xmlReader.parse(inputSource);

			    ResponseStatus resStatus = handler.getStatus();

			    if(resStatus.getStatusCode() == 0){

			    	// The order is marked before the points and history are written, so a later
			    	// failure in this block does not resend it.
			    	dbMgr.UpdateTableCflOrder(cflOrderList.get(i).getId());
			    	String orderPoints = dbMgr.getMechanicTotalPoints(cflOrderList.get(i).getRetId(), "C");
			    	int orPoint = 0;
			    	if(orderPoints!=null && orderPoints.length()>0){
			    		// Adds this order's points to the stored total. For example, stored "120"
			    		// plus order "30" saves "150". A null or empty total counts as zero, and
			    		// non-numeric text throws NumberFormatException.
			    		orPoint = Integer.parseInt(orderPoints) + Integer.parseInt(cflOrderList.get(i).getTotalOrderPoints());
			    	}else{
			    		orPoint = Integer.parseInt(cflOrderList.get(i).getTotalOrderPoints());
			    	}

			    	dbMgr.updateMechanicTotalPointsByMechanicId(cflOrderList.get(i).getRetId(), ""+orPoint, "C");
			    	String serverIdForOrder = handler.getServerOrderId();

			    	//insert data into 'OrderHistoryTable'
			    	OrderHistoryDAO orderHistory = new OrderHistoryDAO();
			    	orderHistory.setServerOrderId(serverIdForOrder);
			    	orderHistory.setSalesmanId(cflOrderList.get(i).getSalesmanId());
			    	orderHistory.setRetailerId(cflOrderList.get(i).getRetId());
			    	orderHistory.setDateOfOrder(cflOrderList.get(i).getDate());
			    	orderHistory.setTimeOfOrder(cflOrderList.get(i).getTime());
			    	orderHistory.setOrderType("Yes");
			    	orderHistory.setStatus("A");
			    	orderHistory.setLastUpdatedStatus("New");

			    	dbMgr.insertIntoOrderHistoryTable(orderHistory);
			    	List<String> serverIdForOrderDetailList = handler.getServerOrderDetailsIdList();
			    	List<OrderDetailsHistoryDAO> insertIntoOrderDetailsHistoryTableList = new ArrayList<OrderDetailsHistoryDAO>();

			    	for(int index = 0; index < purchaseOrderDtlList.size(); index++){

			    		//insert data into 'OrderDetailsHistoryTable'
			    		OrderDetailsHistoryDAO orderDHistory = new OrderDetailsHistoryDAO();
			    		// The server must return one detail id per local detail line, in the same
			    		// order. A shorter list throws IndexOutOfBoundsException after the order
			    		// is already marked and its history row inserted.
			    		orderDHistory.setServerOrderDetailsId(serverIdForOrderDetailList.get(index));
				    	orderDHistory.setServerOrderId(serverIdForOrder);
				    	orderDHistory.setItemId(purchaseOrderDtlList.get(index).getCatId());
				    	orderDHistory.setQuantity(purchaseOrderDtlList.get(index).getKg());
				    	orderDHistory.setTotal(purchaseOrderDtlList.get(index).getTotalPoints());
				    	orderDHistory.setStatus("1");

				    	orderDHistory.setLastUpdateStatus("New");

				    	insertIntoOrderDetailsHistoryTableList.add(orderDHistory);
			    	}

			    	dbMgr.insertIntoOrderDetailsHistoryTable(insertIntoOrderDetailsHistoryTableList);
			    }

			    else if(resStatus.getStatusCode() == 1012) {
			    	//delete all record for this order
			    	dbMgr.deleteAllRowOfCFLOrder();
			    }

			    else{
			    	// The order stays unsent and the loop goes on, so only the last non-zero code
			    	// is returned.
			    	status = resStatus.getStatusCode();
			    }

			}
		}

		catch (Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendOrderCategoryPointOrder::stop");

		return status;

	}

	/**
	 * Fetch all orders from database for redeem points and set them.
	 * @return status
	 */
	private int sendRedeemItemPointOrder()
	{
		Log.i("SyncManager", "sendRedeemItemPointOrder::start");

		int status = 0;

		try {
			List<CFLOrderDao> cflOrderList = dbMgr.getAllNewRedeemPointsOrder();
			List<CFLOrderDetailDao> purchaseOrderDtlList ;

			// Same flow as the category orders, but accepted orders are not added to the stored
			// point total here.
			for (int i = 0; i < cflOrderList.size(); i++) {

				purchaseOrderDtlList = dbMgr.getAllRedeemPointsOrderDtlByOrderId( cflOrderList.get(i).getId());

				RedeemItemPointsOrderSerializer srlz = new RedeemItemPointsOrderSerializer();
				String poReq = srlz.writeUsingXMLSerializer(cflOrderList.get(i), purchaseOrderDtlList, app);

				String response = new Connection(app).sendRedeemItemPointsOrder(poReq);
				Log.d("Redeem Item Points Response xml",""+response);
			    XMLReader xmlReader = newXMLReader();

			    OrderIdHandler handler = new OrderIdHandler();

			    xmlReader.setContentHandler(handler);

			    InputSource inputSource = new InputSource();
			    inputSource.setCharacterStream(new StringReader(response));
			    xmlReader.parse(inputSource);

			    ResponseStatus resStatus = handler.getStatus();

			    if(resStatus.getStatusCode() == 0){

			    	dbMgr.UpdateTableCflOrderForRedeemPoints(cflOrderList.get(i).getId());

			    	String serverIdForOrder = handler.getServerOrderId();

			    	//insert data into 'OrderHistoryTable'
			    	OrderHistoryDAO orderHistory = new OrderHistoryDAO();
			    	orderHistory.setServerOrderId(serverIdForOrder);
			    	orderHistory.setSalesmanId(cflOrderList.get(i).getSalesmanId());
			    	orderHistory.setRetailerId(cflOrderList.get(i).getSalesmanId());
			    	orderHistory.setDateOfOrder(cflOrderList.get(i).getDate());
			    	orderHistory.setTimeOfOrder(cflOrderList.get(i).getTime());
			    	orderHistory.setOrderType("Yes");
			    	orderHistory.setStatus("A");
			    	orderHistory.setLastUpdatedStatus("New");

			    	dbMgr.insertIntoOrderHistoryTable(orderHistory);
			    	List<String> serverIdForOrderDetailList = handler.getServerOrderDetailsIdList();
			    	List<OrderDetailsHistoryDAO> insertIntoOrderDetailsHistoryTableList = new ArrayList<OrderDetailsHistoryDAO>();

			    	for(int index = 0; index < purchaseOrderDtlList.size(); index++){

			    		//insert data into 'OrderDetailsHistoryTable'
			    		OrderDetailsHistoryDAO orderDHistory = new OrderDetailsHistoryDAO();
			    		orderDHistory.setServerOrderDetailsId(serverIdForOrderDetailList.get(index));
				    	orderDHistory.setServerOrderId(serverIdForOrder);
				    	orderDHistory.setItemId(purchaseOrderDtlList.get(index).getCatId());
				    	orderDHistory.setQuantity(purchaseOrderDtlList.get(index).getKg());
				    	orderDHistory.setTotal(purchaseOrderDtlList.get(index).getTotalPoints());
				    	orderDHistory.setStatus("1");

				    	orderDHistory.setLastUpdateStatus("New");

				    	insertIntoOrderDetailsHistoryTableList.add(orderDHistory);
			    	}

			    	dbMgr.insertIntoOrderDetailsHistoryTable(insertIntoOrderDetailsHistoryTableList);

			    	// Runs once for every order the server accepts, after its history rows are
			    	// written.
			    	syncTechnicianPoints();
			    }

			    else if(resStatus.getStatusCode() == 1012) {
			    	//delete all record for this order
			    	dbMgr.deleteAllRowOfCFLOrder();
			    }

			    else{
			    	status = resStatus.getStatusCode();
			    }

			}
		}

		catch (Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendRedeemItemPointOrder::stop");

		return status;

	}

	/**
	 * Fetch all Retailer Location from database and send them one by one.
	 * @return status
	 */
	private int sendRetailerLocations() {
		Log.i("SyncManager", "sendRetailerLocations::start");
		Log.i("SyncManager", "Sending Retailer Location");

		List<RetailerLocationBean> retailerLocationList = dbMgr.getRetailerLocationData();
		Connection connection = new Connection(app);
		Locationhandler locationhandler = null;
		LocationXMLSerializer srlz = new LocationXMLSerializer();

		try {

			// One request per stored location, all through the same Connection.
			for (RetailerLocationBean retailerLocation : retailerLocationList) {
				String locationRequest = srlz.writeUsingXMLSerializer(retailerLocation);

				Log.i("SyncManager", "Retailer Location Request : " + locationRequest);

				String locationResponse = connection.sendRetailerLocation(locationRequest);

				Log.i("SyncManager", "Retailer Location Response : " + locationResponse);

				XMLReader xmlReader = newXMLReader();

				locationhandler = new Locationhandler();

				xmlReader.setContentHandler(locationhandler);

				InputSource inputSource = new InputSource(new StringReader(
						locationResponse));

				xmlReader.parse(inputSource);

				ResponseStatus status = locationhandler.getStatus();

				// Only accepted locations are marked in the table; for other codes the row stays
				// as it was.
				if (status.getStatusCode() == 0) {
					dbMgr.updateRetailerLocationTable(retailerLocation
							.getPrimaryKeyId());
				}

				else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
					return status.getStatusCode();
				}

			}

		}

		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendRetailerLocations::stop");

		return 0;
	}

	/**
	 * Upload Survey to server and get server Id for it.
	 * @param survey
	 * @return status
	 * @throws Exception
	 */
	private int uploadAndGetServerId(SurveyDAO survey) throws Exception
	{
		Log.i("SyncManager", "uploadAndGetServerId::start");

		Connection connection = new Connection(app);
		SurveyRequestXMLSerializer srlz = new SurveyRequestXMLSerializer();
		// An unparseable or null coordinate stays 0.0.
		double latitude = 0.0;
		double longitude = 0.0;
		try
		{
			latitude = Double.parseDouble(survey.getLatitude());
		}
		catch (Exception e)
		{

		}
		try
		{
			longitude = Double.parseDouble(survey.getLongtitude());
		}
		catch (Exception e)
		{

		}
		try
		{
			// Both coordinates at zero count as no position: the address is blanked and the city
			// is left as it was.
			if (latitude==0.0 && longitude == 0.0)
			{
				survey.setAddress("");
			}
			else
			{
				String[] addressAndCity = getAddress(latitude, longitude);
				survey.setAddress(addressAndCity[0]);
				survey.setCityName(addressAndCity[1]);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		String surveyReq = srlz.buildSurveyRequestXml(survey);
		Log.i("SyncManager", "Survey request xml: " + surveyReq);
		String response = connection.sendSurveyAndGetResponse(surveyReq);

		Log.i("SyncManager", "Survey response xml: " + response);
	    XMLReader xmlReader = newXMLReader();

	    SurveyIdHandler handler = new SurveyIdHandler();
	    xmlReader.setContentHandler(handler);
	    InputSource inputSource = new InputSource();
	    inputSource.setCharacterStream(new StringReader(response));

	    xmlReader.parse(inputSource);

	    ResponseStatus status = handler.getStatus();

	    // The photo rows are updated to the server id only after it is stored for the survey.
	    if(status.getStatusCode() == 0) {
	    	String serverSurveyId = handler.getServerSurveyId();
	    	dbMgr.updateSurveyServerId(survey.getSurveyId(), serverSurveyId);

	    	//updating survey id in photo table
	    	dbMgr.updatePhotoSurveyRowId(survey.getSurveyId(), serverSurveyId);
	    }

	    else if(status.getStatusCode() == 1012) {
	    	//delete row of survey for this survey
	    	dbMgr.deleteSurveyRowId(survey.getSurveyId());
	    }

	    else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
	    	return status.getStatusCode();
	    }

	    Log.i("SyncManager", "uploadAndGetServerId::stop");

	    return 0;
	}

	/**
	 * Update SurveyId in PhotoTable manually
	 */
	void updateSurveyIdinPhotoTableMannual()
	{
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::start");
		List<SurveyDAO> surveyList = dbMgr.getSurvey(salesmanId);
		for (SurveyDAO survey:surveyList)
		{
			if (survey.getSurveyServerId()!=null && !survey.getSurveyServerId().equals(""))
			{
				dbMgr.updatePhotoSurveyRowId(survey.getSurveyId(), survey.getSurveyServerId());
			}
		}
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::stop");
	}

	/**
	 * Upload Edited Retailer for a retailer.
	 * @param retailerBean
	 * @return status
	 * @throws Exception
	 */
	private int uploadEditedRetailer(RetailerBean retailerBean) throws Exception
	{
	    Log.i("SyncManager", "uploadEditedRetailer::start");

		Connection connection = new Connection(app);
		SurveyRequestXMLSerializer srlz = new SurveyRequestXMLSerializer();
		String editedRetReq = srlz.buildEditedRetailerRequestXml(retailerBean);

		Log.i("SyncManager", "EditedRetailer sent: " + editedRetReq);
		String response = connection.sendEditedRetailer(editedRetReq);
		Log.i("SyncManager", "EditedRetailer Resp: " + response);

		XMLReader xmlReader = newXMLReader();

		EditRetailerHandler handler = new EditRetailerHandler();
		xmlReader.setContentHandler(handler);
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(response));

		xmlReader.parse(inputSource);

		ResponseStatus status = handler.getStatus();

		if(status.getStatusCode() == 0) {
			Log.i("SyncManager", "Edited Retailer Saved in server successfully: Ret Id :"+ retailerBean.getServerRetailerId());
			dbMgr.editRetailerUploadedChangeStatus(retailerBean);
		}
		else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
			return status.getStatusCode();
		}

		Log.i("SyncManager", "uploadEditedRetailer::stop");
		return 0;
	}

	 /**
	  * Same request and response handling as uploadEditedRetailer, but sent through
	  * sendEditedCustomer. On success it sets the same uploaded flag.
	  */
	 private int uploadEditedMechnic(RetailerBean retailerBean) throws Exception
			{
			    Log.i("SyncManager", "uploadEditedMechnic::start");

				Connection connection = new Connection(app);
				SurveyRequestXMLSerializer srlz = new SurveyRequestXMLSerializer();
				String editedRetReq = srlz.buildEditedRetailerRequestXml(retailerBean);

				Log.i("SyncManager", "uploadEditedMechnic sent: " + editedRetReq);
				String response = connection.sendEditedCustomer(editedRetReq);
				Log.i("SyncManager", "uploadEditedMechnic Resp: " + response);

				XMLReader xmlReader = newXMLReader();

				EditRetailerHandler handler = new EditRetailerHandler();
				xmlReader.setContentHandler(handler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(response));

				xmlReader.parse(inputSource);

				ResponseStatus status = handler.getStatus();

				if(status.getStatusCode() == 0) {
					Log.i("SyncManager", "Edited Mechanic Saved in server successfully: Ret Id :"+ retailerBean.getServerRetailerId());
					dbMgr.editRetailerUploadedChangeStatus(retailerBean);
				}
				else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001){
					return status.getStatusCode();
				}

				Log.i("SyncManager", "uploadEditedMechnic::stop");
				return 0;
			}


	/**
	 * Send all photos to server.
	 * @param photosList
	 * @return status
	 * @throws Exception
	 */
	private int uploadPhoto(List<PhotoDAO> photosList) throws Exception
	{
	    Log.i("SyncManager", "uploadPhoto::start");

		Connection connection = new Connection(app);
		SurveyRequestXMLSerializer srlz = new SurveyRequestXMLSerializer();
		for (PhotoDAO photo : photosList)
		{
            // Each photo has its own try, so a failure is logged and the next photo is still sent.
            try
			{
				String surveyPhotoReq = srlz.buildPhotoUploadXml(photo);
				String response = connection.uploadPhoto(surveyPhotoReq);

				XMLReader xmlReader = newXMLReader();
				SurveyIdHandler handler = new SurveyIdHandler();

				xmlReader.setContentHandler(handler);
				InputSource inputSource = new InputSource();
				inputSource.setCharacterStream(new StringReader(response));

				xmlReader.parse(inputSource);

				ResponseStatus status = handler.getStatus();

				if (status.getStatusCode() == 0) {
					Log.i("SyncManager", "PHOTO SENT : "
							+ photo.getPhotoId()+ " and Ref Id : "+photo.getRefId() + " type : "+ photo.getPhotoType());
					// A photo the server accepts is deleted locally, so it is not sent again.
					dbMgr.deletePhotoRow(photo.getPhotoId());
				}

				else if (status.getStatusCode() == 1004
						|| status.getStatusCode() == 1001) {
					// Returning here also skips updateSurveyStatusForPhoto below.
					return status.getStatusCode();
				}
			}
            catch(Exception e)
            {
            	Log.i("SyncManager", "Problem in sending PHOTO id: " + photo.getPhotoId() + " and Ref Id : " + photo.getRefId() + " type : "+ photo.getPhotoType());
            	e.printStackTrace();
            	Log.printStackTrack(e);
            }
		}
        // Runs after every photo has been tried, whatever each result was. Its failure does not
        // change the returned 0.
        try
		{
			dbMgr.updateSurveyStatusForPhoto();
		}
        catch(Exception e)
        {
        	e.printStackTrace();
        	Log.printStackTrack(e);
        }

        Log.i("SyncManager", "uploadPhoto::stop");
		return 0;
	}


    /**
     * Sets Route
     * @param strRouteList
     * @return 0 if successfully saved, error code otherwise
     */
    private int setRoute(final String strRouteList) {
    	Log.i("SyncManager", "setRoute::start");

        // Stays 1007 when parsing or saving throws, so the caller sees a non-zero code for any
        // exception.
        int status = 1007;

        try {
            XMLReader xmlReader = newXMLReader();
            RouteHandler handler = new RouteHandler();

            xmlReader.setContentHandler(handler);
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(strRouteList));

            xmlReader.parse(inputSource);
            ResponseStatus responseStatus = handler.getStatus();
            // Uses the application's DBManager, which shadows the field here.
            DBManager dbMgr = app.getDbManager();

            if (responseStatus.getStatusCode() == 0) {

                status = 0;

                //delete Routes Data from database
                dbMgr.deleteAllRowOfRoute();
                //insert into Route Table
                dbMgr.insertIntoRouteTable(handler.getRouteList());

            }

            else {
                status = responseStatus.getStatusCode();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);

        }

        catch (ParserConfigurationException e) {

            e.printStackTrace();
            Log.printStackTrack(e);

        }

        catch (SAXException e) {

            e.printStackTrace();
            Log.printStackTrack(e);

        }
        catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        Log.i("SyncManager", "setRoute::stop");
        return status;
    }


    /**
     * Sets Route Retailer
     * @param strRouteRetailerList
     * @return 0 if successfully saved, error code otherwise
     */
    private int setRouteRetailer(String strRouteRetailerList) {
    	Log.i("SyncManager", "setRouteRetailer::start");

        int status = 1007;

        try {
            XMLReader xmlReader = newXMLReader();
            RouteRetailerHandler handler = new RouteRetailerHandler();

            xmlReader.setContentHandler(handler);
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(strRouteRetailerList));
            xmlReader.parse(inputSource);
            ResponseStatus responseStatus = handler.getStatus();

            if (responseStatus.getStatusCode() == 0) {
                status = 0;

                List<RouteRetailerBean> routeRetailerList = handler.getRouteRetailerList();

                DBManager dbMgr = app.getDbManager();

                // The count is set from the parsed list before the table is replaced.
                app.setCountRouteRetailer(routeRetailerList.size());

                // Removes every row before inserting, so the table holds only this response's
                // list.
                dbMgr.deleteAllRowOfRouteRetailer();

                dbMgr.insertIntoRouteRetailerTable(routeRetailerList);

                dbMgr.getRouteRetailerList();
            }

            else {
                status = responseStatus.getStatusCode();
            }
        }

        catch (IOException e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        catch (ParserConfigurationException e) {

            e.printStackTrace();
            Log.printStackTrack(e);
        }

        catch (SAXException e) {

            e.printStackTrace();
            Log.printStackTrack(e);
        }

        catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "setRouteRetailer::stop");

        return status;
    }

    /**
     * Builds a fresh SAX reader for each response, with external general and parameter entities
     * and external DTD loading switched off, so parsing a server reply never fetches outside
     * content. If the parser does not recognise one of these features, the exception reaches the
     * caller's catch block.
     */
    private static XMLReader newXMLReader() throws ParserConfigurationException, SAXException {
        SAXParserFactory saxPF = SAXParserFactory.newInstance();
        saxPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        saxPF.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        SAXParser saxP = saxPF.newSAXParser();
        return saxP.getXMLReader();
    }

}
