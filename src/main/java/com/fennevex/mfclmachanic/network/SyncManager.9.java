package com.fennevex.mfclmachanic.network;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.text.Html;
import com.fennevex.mfclmachanic.XMLparsers.DiscountItemHandler;
import com.fennevex.mfclmachanic.XMLparsers.DiscountPartyHandler;
import com.fennevex.mfclmachanic.XMLparsers.GcmMessagesHandler;
import com.fennevex.mfclmachanic.XMLparsers.LatestApkVersionDetailsHandler;
import com.fennevex.mfclmachanic.XMLparsers.OrderHistoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.SerialNumberHistoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.TagHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.DiscountItem;
import com.fennevex.mfclmachanic.dao.DiscountParty;
import com.fennevex.mfclmachanic.dao.LatestApkVersionDetailsDAO;
import com.fennevex.mfclmachanic.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.SerialNumberHistoryDao;
import com.fennevex.mfclmachanic.dao.TagDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SyncManager {

	SoloApplication app;
	Connection con;
	DBManager dbMgr;
	SharedPreferences sharedpref;	
	private String salesmanId;
	Utility utility;
	
	Geocoder geocoder;
	
	private int SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS = 2;

	// function for setting discount party data
	private int setDiscountPartyData(String xml, String updateStatus) {
		Log.i("SyncManager", "setDiscountPartyData::start");

		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			DiscountPartyHandler discountPartyHandler = new DiscountPartyHandler();
			xmlReader.setContentHandler(discountPartyHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = discountPartyHandler.getStatus();
			
			if(status.getStatusCode() == 0){
				result = 0;
				List<DiscountParty> discountParty = discountPartyHandler.getDiscountPartyList();
				DBManager dbMgr = app.getDbManager();
				if (updateStatus.equals("Update")) {
					dbMgr.deleteRowOfDiscountParty(discountParty);
				}
				dbMgr.insertIntoDiscountPartyTable(discountParty);
			} else{
				result = status.getStatusCode();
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
		Log.i("SyncManager", "setDiscountPartyData::stop");
		return result;
	}

	// function for setting discount Item data
	private int setDiscountItemData(String xml) {
		Log.i("SyncManager", "setDiscountItemData::start");
		
		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			DiscountItemHandler discountItemHandler = new DiscountItemHandler();
			xmlReader.setContentHandler(discountItemHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = discountItemHandler.getStatus();
			if(status.getStatusCode() == 0){
				result = 0;
				List<DiscountItem> discountItems = discountItemHandler.getDiscountItemList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoDiscountItemTable(discountItems);
			}else{
				result = status.getStatusCode();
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
		Log.i("SyncManager", "setDiscountItemData::stop");
		return result;
	}

	// function for setting tag data
	private int setTag(String xml) {
		Log.i("SyncManager", "setTag::start");
		
		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			TagHandler tagHandler = new TagHandler();
			xmlReader.setContentHandler(tagHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = tagHandler.getStatus();
			if(status.getStatusCode() == 0){
				result = 0;
				List<TagDAO> tagList = tagHandler.getTagList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoTagTable(tagList);				
			}else{
				result = status.getStatusCode();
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
		Log.i("SyncManager", "setTag::stop");
		return result;
	}

	// function for setting order history data
	private int setOrderHistory(String xml) {
		Log.i("SyncManager", "setOrderHistory::start");
		
		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xmlReader.setContentHandler(orderHistoryHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = orderHistoryHandler.getStatus();
			if(status.getStatusCode() == 0){
				result = 0;
				List<OrderHistoryDAO> orderHistoryList = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList = orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();
					
				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);
			}else{
				result = status.getStatusCode();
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
		Log.i("SyncManager", "setOrderHistory::stop");
		return result;
	}

	// function for setting serial no detail data
	private int setSerialNumberDetail(String xml) {
		Log.i("SyncManager", "setSerialNumberDetail::start");
		
		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			SerialNumberHistoryHandler serialNumberHistoryHandler = new SerialNumberHistoryHandler();
			xmlReader.setContentHandler(serialNumberHistoryHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = serialNumberHistoryHandler.getStatusCode();
			
			if(status.getStatusCode() == 0){
				result = 0;
				List<SerialNumberHistoryDao> serialNumberList = serialNumberHistoryHandler.getSerialNumberList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoSerialNumberHistoryTableSync(serialNumberList);
				return 0;
			}else{
				result = status.getStatusCode();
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
		Log.i("SyncManager", "setSerialNumberDetail::stop");
		return result;
	}

	// function for setting order history data
	private int setOrderHistoryRetailer(String xml) {
		Log.i("SyncManager", "setOrderHistoryRetailer::start");
		
		int result = 1007;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance()
					.newSAXParser().getXMLReader();
			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xmlReader.setContentHandler(orderHistoryHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(xmlInputSource);
			
			ResponseStatus status = orderHistoryHandler.getStatus();
			if(status.getStatusCode() == 0){
				result = 0;
				List<OrderHistoryDAO> orderHistoryList = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList = orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();
				
				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);			
			}else{
				result = status.getStatusCode();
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
		Log.i("SyncManager", "setOrderHistoryRetailer::stop");
		return result;
	}

	// function for runing order history full sync
	public int syncOrderHistoryFullTable() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryFullTable::start");
		
		int result = 0;

		DBManager dbMgr = this.dbMgr;

		boolean runSyncAllHistory = sharedpref.getBoolean("updateAllOrderHistroyTableRow", true);

		if(runSyncAllHistory){
			List<String[]> orderIds = new ArrayList<String[]>();
			orderIds.add(new String[]{"0", "", ""});

			result = syncOrderHistory(orderIds);
			if (result == 0 || result == 1005) {
				SharedPreferences.Editor edt = sharedpref.edit();
				edt.putBoolean("updateAllOrderHistroyTableRow", false);
				edt.commit();
				
				List<String> retailerIdsList = dbMgr.getRetailerIdNotInOrderHistoryTable();
				result = syncRetailerDetails(retailerIdsList);

				if (result == 0 || result == 1005) {
				} else {
					Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
					return result;
				}
			} 
			else {
				Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
				return result;
			} 
		}
		Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
		return 0;
	}
	
	// function for runing order history sync
	public int syncOrderHistoryTableMonthlyWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::start");
		
		int result = 0;
		
		DBManager dbMgr = this.dbMgr;
		
		result = syncOrderHistoryMonthlyWise();
		
		if (result == 0 || result == 1005) {

		} else {
			Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
			return result;
		}
		
		dbMgr.getRetailerIdNotInOrderHistoryTable();
		
		if (result == 0 || result == 1005) {

		} else {
			Log.i("SyncManager", "syncRetailerDetails::stop");
			return result;
		}
		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
		return 0;
	}
	
	// function for runing serial number sync
	public int syncSerialNumberDetailMonthWise() throws Exception {
		Log.i("SyncManager", "syncSerialNumberDetailMonthWise::start");
		
		int result = 0;
		DBManager dbMgr = this.dbMgr;
		result = syncSerialNumberDetail();
		
		if (result == 0 || result == 1005) {
			
		} else {
			Log.i("SyncManager", "syncSerialNumberDetailMonthWise::stop");
			return result;
		}
		
		if (result == 0 || result == 1005) {

		} else {
			Log.i("SyncManager", "syncRetailerDetails::stop");
			return result;
		}
		
		Log.i("SyncManager", "syncSerialNumberDetailMonthWise::stop");
		return 0;
	}
	
	// function for runing order history sync
	public int syncOrderHistoryTable() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTable::start");
		
		int result = 0;
		DBManager dbMgr = this.dbMgr;
		
		List<String[]> orderIds = dbMgr.getOrderHistoryOrderIdList(salesmanId);

		if(orderIds.size() == 0){
			orderIds.add(new String[]{"0", "", ""});
		}

		result = syncOrderHistory(orderIds);

		if (result == 0 || result == 1005) {
			List<String> retailerIdsList = dbMgr.getRetailerIdNotInOrderHistoryTable();
			result = syncRetailerDetails(retailerIdsList);

			if (result == 0 || result == 1005) {

			} else {
				return result;
			}
			Log.i("SyncManager", "syncOrderHistoryTable::stop");
			return result;
		} 
		return result;
	}
	
	public int syncOrderHistoryTableRetailerWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");
		
		int result = 0;
		DBManager dbMgr = this.dbMgr;
		
		String todayDate = utility.getCurrentDate();
		String orderDate6MonthBack = Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);
		
		List<String> retailerIds = dbMgr.getRetailerIdForOrderHistorySync();
		
		for(String retailerID : retailerIds){			
			result = syncOrderHistoryRetailer(retailerID, orderDate6MonthBack, todayDate, "", "");
		}

		result = syncRetailerDetails(dbMgr.getRetailerIdNotInOrderHistoryTable());

		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return result;
	}
	
	public int syncOrderHistoryTableRetailerWise(String retailerID) throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");
		
		int result = 0;
		String todayDate = utility.getCurrentDate();
		String orderDate6MonthBack = Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);
		
		result = syncOrderHistoryRetailer(retailerID, orderDate6MonthBack, todayDate, "", "");
		
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return result;
	}

	public int syncGcmMessages() throws Exception{

		int status = 0;
		String response = con.getGcmMessagesXML();
		status = setGcmMessages(response);

		return status;
	}

	private int setGcmMessages(String xml) {
		int result = 0;
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			GcmMessagesHandler gcmMessagesHandler = new GcmMessagesHandler();
			xmlReader.setContentHandler(gcmMessagesHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(xml));

			xmlReader.parse(xmlInputSource);
			ResponseStatus status = gcmMessagesHandler.getStatus();
			DBManager dbManager = app.getDbManager();
			if(status.getStatusCode() == 0){
				dbManager.insertIntoGcmMessageTable(gcmMessagesHandler.getGcmMessagesList());
			}else{
				result = status.getStatusCode();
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
		return result;
	}

	public String[] getAddress(double latitude, double longitude) {
		String[] retValue = new String[2];
		String sublocality = "";
		String locality = "";
		boolean flag = true;
		int len=0;
		while(flag){
			try {

				List<Address> addresses;
				addresses = geocoder.getFromLocation(latitude, longitude, 1);

				if(addresses.size()>0)
				{
					String cityname	=	addresses.get(0).getLocality();

					Log.w("City Name", cityname);   	
					locality	=	cityname;
				}


				if (addresses != null && addresses.size()>0) { 
					Address returnAddress = addresses.get(0);
					StringBuilder strReturnAddress = new StringBuilder("");
					for (int i = 0; i <= returnAddress.getMaxAddressLineIndex(); i++) {
						strReturnAddress.append(returnAddress.getAddressLine(i)).append("\n");
					}
					sublocality = strReturnAddress.toString();
					Log.w("My Current location address ", "" + strReturnAddress.toString());
					flag = false;
				} else {
					sublocality = "";
					flag = true;
					len++;

					// drop trailing digits from the coordinates and retry once
					String lat = latitude + "";
					String longitude1 = longitude + "";
					try {
						latitude = Double.parseDouble(lat.substring(0, lat
								.length() - len));
						longitude = Double.parseDouble(longitude1.substring(0,
								longitude1.length() - len));
					} catch (Exception e) {
						e.printStackTrace();
					}

					sublocality = "";
					if (len >= 2) {
						flag = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				sublocality = "";
				flag = false;
				Log.w("My Current location address", "Cannot get Address!");
			}
		}

		sublocality = Html.fromHtml(sublocality).toString();
		sublocality = sublocality.replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", "");
		
		retValue[0] = sublocality;
		retValue[1] = locality;
		return retValue;
	}

	private int SyncLatestApkVersionDetails(){
		Log.i("SyncManager", "SyncLatestApkVersionDetails::start");
		
		LatestApkVersionDetailsHandler latestApkVersionDetailsHandler;
		Connection connection = new Connection(app); 
		try {
			String response = connection.getLatestApkVersionDetailsXML();
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			latestApkVersionDetailsHandler = new LatestApkVersionDetailsHandler();
			xmlReader.setContentHandler(latestApkVersionDetailsHandler);
			InputSource xmlInputSource = new InputSource();
			xmlInputSource.setCharacterStream(new StringReader(response));
			xmlReader.parse(xmlInputSource);
			ResponseStatus responseStatus = latestApkVersionDetailsHandler.getStatus();
			if(responseStatus.getStatusCode() == 0){
				LatestApkVersionDetailsDAO latestApkVersionDetailsDAO = latestApkVersionDetailsHandler.getLatestApkVersionDetails();

				app.setLatestApkVersionDetails(latestApkVersionDetailsDAO);

				if(latestApkVersionDetailsDAO != null && latestApkVersionDetailsDAO.getVersion() != null){
					if(isNewVersion(latestApkVersionDetailsDAO.getVersion())){
						app.setNewVersionAvailable(true);
					}else{
						app.setNewVersionAvailable(false);
					}
				}
			}else if(responseStatus.getStatusCode() == 1004 || responseStatus.getStatusCode() == 1001){
				return responseStatus.getStatusCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "SyncLatestApkVersionDetails::stop");
		return 0;
	}

	boolean isNewVersion(String serverVersion){

		if(serverVersion == null){
			return false;
		}

		int appVal = 0;
		int serverVal = 0;
		try {
			String appVersion;
			final PackageManager pm = app.getPackageManager();


			PackageInfo packageInfo = pm.getPackageInfo(app.getPackageName(), 0);
			//version for the currently installed app
			appVersion = packageInfo.versionName;

			String[] serverVersionTokens = serverVersion.split("\\.");
			String[] appVersionTokens = appVersion.split("\\.");
			System.out.println("Server Length is: " + serverVersionTokens.length + " App Lenght is: " + appVersionTokens.length);
			String temp1 = "";
			String temp2 = "";
			for(int i = 0; i < serverVersionTokens.length; i++){
				temp1 = temp1 + serverVersionTokens[i];
			}
			for(int i = 0; i < appVersionTokens.length; i++){
				temp2 = temp2 + appVersionTokens[i];
			}
			// pad the shorter digit string with zeros so both compare at the same length
			if(temp1.length() > temp2.length()){
				int len = temp1.length() - temp2.length();
				for(int i = 0; i < len; i++){
					temp2 = temp2 + "0";
				}
			}else if(temp1.length() <= temp2.length()){
				int len = temp2.length() - temp1.length();
				for(int i = 0; i < len; i++){
					temp1 = temp1 + "0";
				}
			}

			appVal = Integer.parseInt(temp2);
			serverVal = Integer.parseInt(temp1);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return appVal < serverVal;
	}

	public int syncTroubleTickets() throws Exception{
		int status = 0;

		String lastUpdatedTime = "";
		DBManager manager = app.getDbManager();
		lastUpdatedTime = manager.getLastUpdatedDateFromTroubleTicketsTable(app.getSalesmanId());

		String response = con.getTroubleTicketsXML(lastUpdatedTime);

		status = setTroubleTickets(response);

		return status;	
	}
}
