package com.fennevex.mfclmachanic.network;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.fennevex.mfclmachanic.XMLparsers.FileCategoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.MasterCategoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.OrderIdHandler;
import com.fennevex.mfclmachanic.XMLparsers.RetailerIdHandler;
import com.fennevex.mfclmachanic.XMLparsers.StockHandler;
import com.fennevex.mfclmachanic.XMLparsers.TargetIncentiveAchievedMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.TargetIncentiveMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.TroubleTicketsHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.MasterCategoryMarginDao;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.StockBean;
import com.fennevex.mfclmachanic.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.mfclmachanic.dao.TargetIncentiveMasterDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import com.fennevex.mfclmachanic.xmlserializer.OpeningStockXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.SalesReturnXMLSerializer;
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

public class SyncManager {

	SoloApplication app;
	Connection con;
	Utility utility;
	DBManager dbMgr;

	public int synTargetsAndIncentivesCurrentData() throws Exception {
		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::start");
		String currentDate = utility.getCurrentDate();
		int statusCode = 1007;
		try {
			statusCode = syncTargetsAndIncentivesMaster(currentDate);
			if (statusCode == 0 || statusCode == 1005) {
				statusCode = syncTargetsAndIncentivesAchievedMaster(currentDate);
				if (statusCode == 0 || statusCode == 1005) {

				} else {
					return statusCode;
				}
			} else {
				return statusCode;
			}
		} catch (Exception ex) {
			Log.e("SyncManager.java :: synTargetsAndIncentivesCurrentData() :: ",
					ex.toString());
		}
		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::stop");
		return statusCode;
	}

	public int syncTargetsAndIncentivesMaster(String date) throws Exception {
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::start");
		String targetsIncentivesMasterXml = con
				.getTargetsIncentivesMasterXml(date);
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::stop");
		return setTargetsAndIncentivesMaster(targetsIncentivesMasterXml);
	}

	int syncTargetsAndIncentivesAchievedMaster(String date) throws Exception {
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::start");
		String targetsIncentivesAchievedMasterXml = con
				.getTargetsIncentivesAchievedMasterXml(date);
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::stop");
		return setTargetsAndIncentivesAchievedMaster(targetsIncentivesAchievedMasterXml);
	}

	private int setTargetsAndIncentivesMaster(String xml) {
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			TargetIncentiveMasterHandler targetIncentiveMasterHandler = new TargetIncentiveMasterHandler();
			xmlReader.setContentHandler(targetIncentiveMasterHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(inputSource);
			ResponseStatus status = targetIncentiveMasterHandler.getStatus();
			DBManager dbMgr = app.getDbManager();
			if (status.getStatusCode() == 0) {
				statusCode = 0;
				List<TargetIncentiveMasterDAO> targetIncentiveMasternList = targetIncentiveMasterHandler
						.getTargetIncentiveMasterList();
				dbMgr.deleteAllRowOfTargetIncentiveMaster();
				dbMgr.insertIntoTargetsIncentivesMasterTable(targetIncentiveMasternList);
			} else if (status.getStatusCode() == 1005) {
				dbMgr.deleteAllRowOfTargetIncentiveMaster();
				statusCode = status.getStatusCode();
			} else {
				statusCode = status.getStatusCode();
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
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::stop");
		return statusCode;
	}

	private int setTargetsAndIncentivesAchievedMaster(String xml) {
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			TargetIncentiveAchievedMasterHandler targetIncentiveAchievedMasterHandler = new TargetIncentiveAchievedMasterHandler();
			xmlReader
					.setContentHandler(targetIncentiveAchievedMasterHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(inputSource);
			ResponseStatus status = targetIncentiveAchievedMasterHandler
					.getStatus();
			DBManager dbMgr = app.getDbManager();
			if (status.getStatusCode() == 0) {
				statusCode = 0;
				List<TargetIncentiveAchievedMasterDAO> targetIncentiveAchievedMasterList = targetIncentiveAchievedMasterHandler
						.getTargetIncentiveAchievedMasterList();
				dbMgr.deleteAllRowOfTargetIncentiveAchievedMaster();
				dbMgr.insertIntoTargetsIncentivesAchievedMasterTable(targetIncentiveAchievedMasterList);
				
			} else if (status.getStatusCode() == 1005) {
				dbMgr.deleteAllRowOfTargetIncentiveAchievedMaster();
				statusCode = status.getStatusCode();
			} else {
				statusCode = status.getStatusCode();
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
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::stop");
		return statusCode;
	}
	
	private int sendSalesReturn() {
		Log.i("SyncManager", "sendSalesReturn::start");
		try {
			List salesRetrunTempLists = dbMgr
					.getSalesRetrunTempList("SR");
			for (int i = 0; i < salesRetrunTempLists.size(); i++) {
				List salesReturnDetailsTempLists = dbMgr
						.getSalesReturnDetailsTempListBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
				if (salesReturnDetailsTempLists.size() != 0) {
					SalesReturnXMLSerializer salesReturnXMLSerializer = new SalesReturnXMLSerializer();
					String requestBody = salesReturnXMLSerializer
							.writeUsingXMLSerializer((OrderTempDAO) salesRetrunTempLists
									.get(i), salesReturnDetailsTempLists);
					Log.d("sales return Sending xml", ""+requestBody);
					Log.d("sales return Details Size", ""+salesReturnDetailsTempLists.size());
					Connection con = new Connection(app);
					String salesReturnResponse = con
							.sendSalesReturnAndGetResponse(requestBody);
					Log.d("sales return response xml", ""+salesReturnResponse);
					SAXParserFactory factory = SAXParserFactory.newInstance();
					SAXParser saxParser = factory.newSAXParser();
					XMLReader xmlReader = saxParser.getXMLReader();
					OrderIdHandler orderIdHandler = new OrderIdHandler();
					xmlReader.setContentHandler(orderIdHandler);
					InputSource inputSource = new InputSource();
					inputSource
							.setCharacterStream(new StringReader(
									salesReturnResponse));
					xmlReader.parse(inputSource);
					ResponseStatus status = orderIdHandler.getStatus();
					if (status.getStatusCode() == 0) {
						String serverOrderId = orderIdHandler.getServerOrderId();
						dbMgr.updateChequeImage(serverOrderId,
								((OrderTempDAO) salesRetrunTempLists.get(i)).getOrderId(), "8");
						dbMgr.deleteSalesReturnTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
						Log.i("SyncManager", "sales return sent successfully"
								+" : OrderId : "
								+ ((OrderTempDAO) salesRetrunTempLists.get(i))
										.getOrderId());
					} else if (status.getStatusCode() == 1012) {
						String serverOrderId = orderIdHandler.getServerOrderId();
						dbMgr.updateChequeImage(serverOrderId,
								((OrderTempDAO) salesRetrunTempLists.get(i)).getOrderId(), "8");
						dbMgr.deleteSalesReturnTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
					} else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001) {
						return status.getStatusCode();
					}
				} else {
					Log.i("SyncManager", 
							"Unable to fetch sales return details for SalesReturnId : "
									+ ((OrderTempDAO) salesRetrunTempLists.get(i))
											.getOrderId());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		return 0;
	}
	
	private int sendOpeningStock() {
		Log.i("SyncManager", "sendOpeningStock::start");
		try {
			List salesRetrunTempLists = dbMgr
					.getSalesRetrunTempList("OP");
			for (int i = 0; i < salesRetrunTempLists.size(); i++) {
				List salesReturnDetailsTempLists = dbMgr
						.getSalesReturnDetailsTempListBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
				if (salesReturnDetailsTempLists.size() != 0) {
					OpeningStockXMLSerializer salesReturnXMLSerializer = new OpeningStockXMLSerializer();
					String requestBody = salesReturnXMLSerializer
							.writeUsingXMLSerializer((OrderTempDAO) salesRetrunTempLists
									.get(i), salesReturnDetailsTempLists);
					Log.d("OpeningStock Sending xml", ""+requestBody);
					Log.d("OpeningStock Details Size", ""+salesReturnDetailsTempLists.size());
					Connection con = new Connection(app);
					String salesReturnResponse = con
							.sendOpeningStockAndGetResponse(requestBody);
					Log.d("OpeningStock response xml", ""+salesReturnResponse);
					SAXParserFactory factory = SAXParserFactory.newInstance();
					SAXParser saxParser = factory.newSAXParser();
					XMLReader xmlReader = saxParser.getXMLReader();
					OrderIdHandler orderIdHandler = new OrderIdHandler();
					xmlReader.setContentHandler(orderIdHandler);
					InputSource inputSource = new InputSource();
					inputSource
							.setCharacterStream(new StringReader(
									salesReturnResponse));
					xmlReader.parse(inputSource);
					ResponseStatus status = orderIdHandler.getStatus();
					if (status.getStatusCode() == 0) {
						dbMgr.deleteSalesReturnTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists.get(i)).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists.get(i)).getOrderId());
						orderIdHandler.getServerOrderId();
						Log.i("SyncManager", "OpeningStock sent successfully"
								+" : OrderId : "
								+ ((OrderTempDAO) salesRetrunTempLists.get(i))
										.getOrderId());
					} else if (status.getStatusCode() == 1012) {
						dbMgr.deleteSalesReturnTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(((OrderTempDAO) salesRetrunTempLists
								.get(i)).getOrderId());
					} else if (status.getStatusCode() == 1004 || status.getStatusCode() == 1001) {
						return status.getStatusCode();
					}
				} else {
					Log.i("SyncManager", 
							"Unable to fetch OpeningStock details for SalesReturnId : "
									+ ((OrderTempDAO) salesRetrunTempLists.get(i))
											.getOrderId());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "sendOpeningStock::stop");
		return 0;
	}

	private int setTroubleTickets(String responseXml) {
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();

			TroubleTicketsHandler troubleTicketHandler = new TroubleTicketsHandler();
			xmlReader.setContentHandler(troubleTicketHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(responseXml));
			xmlReader.parse(inputSource);

			ResponseStatus status = troubleTicketHandler.getStatus();
			DBManager dbMgr = app.getDbManager();
			if (status.getStatusCode() == 0) {
				statusCode = 0;
				dbMgr.insertIntoTroubleTicketsTable(troubleTicketHandler
						.getTroubleTicketsList());
			} else {
				statusCode = status.getStatusCode();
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

		return statusCode;
	}

	public int uploadAndGetRetailerServerId(RetailerBean retailerBean)
			throws Exception {
		Log.i("SyncManager", "uploadAndGetRetailerServerId::start");
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer surveyXMLSerializer = new SurveyRequestXMLSerializer();
		String requestBody = surveyXMLSerializer
				.buildMechanicRequestXml(retailerBean);
		Log.i("SyncManager", "New retailer sent: " + requestBody);
		String surveyResponse = con.sendRetailerAndGetResponse(requestBody);
		Log.i("SyncManager", "New retailer Resp: " + surveyResponse);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser saxParser = factory.newSAXParser();
		XMLReader xmlReader = saxParser.getXMLReader();
		RetailerIdHandler retailerIdHandler = new RetailerIdHandler();
		xmlReader.setContentHandler(retailerIdHandler);
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(surveyResponse));
		xmlReader.parse(inputSource);
		ResponseStatus status = retailerIdHandler.getStatus();
		int statusCode = 0;
		if (status.getStatusCode() == 0) {
			app.setStatusCode(0L);
			statusCode = status.getStatusCode();
		} else if (status.getStatusCode() == 1005) {
			app.setStatusCode(1005L);
			statusCode = status.getStatusCode();
		} else if (status.getStatusCode() == 1001) {
			app.setStatusCode(1001L);
			statusCode = status.getStatusCode();
		} else if (status.getStatusCode() == 1004) {
			app.setStatusCode(1004L);
			statusCode = status.getStatusCode();
		} else if (status.getStatusCode() == 1012) {
			app.setStatusCode(1012L);
			statusCode = status.getStatusCode();
		}
		Log.i("SyncManager", "uploadAndGetRetailerServerId::stop");
		return statusCode;
	}

	int syncStock() throws Exception {
		Log.i("SyncManager", "syncStock::start");
		String stockLastUpdateDate = app.getStockLastUpdateDate();
		String distinctDistributors = dbMgr.getDistinctDistributorIdfor();

		String stockXml = con.getStockDetails(stockLastUpdateDate, "1",
				distinctDistributors);
		Log.i("SyncManager", "syncStock::stop");
		return setStock(stockXml, "1");

	}

	private int setStock(String stockResponseXML, String stockType) {
		Log.i("SyncManager", "setStock::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();

			StockHandler stockHandler = new StockHandler();
			xmlReader.setContentHandler(stockHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(stockResponseXML));
			xmlReader.parse(inputSource);

			ResponseStatus status = stockHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				statusCode = 0;
				List<StockBean> stockList = stockHandler.getStockList();
				DBManager dbMgr = app.getDbManager();
				if (stockList != null && stockList.size() > 0) {
					dbMgr.deleteStock();

					dbMgr.insertIntoStockTable(stockList);
				}
			} else {
				statusCode = status.getStatusCode();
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
		Log.i("SyncManager", "setStock::stop");
		return statusCode;
	}

	int syncMasterCategory() throws Exception {
		Log.i("SyncManager", "syncMasterCategory::start");
		String masterCategoryLastUpdateDate = app.getMasterCategoryLastUpdateDate();
		String masterCategoryXml = con.getMasterCategory(masterCategoryLastUpdateDate,"1");
		Log.i("SyncManager", "syncMasterCategory::stop");
		return setMasterStock(masterCategoryXml, "1");
	}
	
	private int setMasterStock(String stockResponseXML, String stockType) {
		Log.i("SyncManager", "setMasterStock::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			MasterCategoryHandler masterCatgoryHandler = new MasterCategoryHandler();
			xmlReader.setContentHandler(masterCatgoryHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(stockResponseXML));
			xmlReader.parse(inputSource);

			ResponseStatus status = masterCatgoryHandler.getStatusCode();
			if (status.getStatusCode() == 0) {
				statusCode = 0;
				List<MasterCategoryMarginDao> stockList = masterCatgoryHandler.getMasterCategorykList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfCategoryMaster();
				if (stockList != null && stockList.size() > 0) {
					dbMgr.insertIntoMasterCategoryTable(stockList);
				}
			}  else if (status.getStatusCode() == 1005) {
				app.getDbManager().deleteAllRowOfCategoryMaster();
			}else {
				statusCode = status.getStatusCode();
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
		Log.i("SyncManager", "setMasterStock::stop");
		return statusCode;
	}
	
	public int syncFileCategory() throws Exception {
		Log.i("SyncManager", "Sync File category:: start");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(app);
		String fileCategoryLastUpdate = prefs.getString("lstupdateFileCategory", "");
		
		String data = con.getFileCategory(fileCategoryLastUpdate);
		
		Log.i("SyncManager", "Sync File category:: end");
		return setFileCategoryMannual(data);
	}

	private int setFileCategoryMannual(String xml) {
		Log.i("SyncManager", "setFileCategoryMannual::start");
		int statusCode = 1007;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			FileCategoryHandler fileCategoryHandler = new FileCategoryHandler();
			xmlReader.setContentHandler(fileCategoryHandler);
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(xml));
			xmlReader.parse(inputSource);
			ResponseStatus status = fileCategoryHandler.getStatus();
			if (status.getStatusCode() == 0) {
				statusCode = 0;
				ArrayList FileNameListDB = (ArrayList) fileCategoryHandler.getFileCategoryList();
				
				Log.i("SyncManager", "Sync File Category Downloaded: "+FileNameListDB.size());
				
				dbMgr.insertOrUpdateIntoFileCategory(FileNameListDB);

				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(app);
				SharedPreferences.Editor edt = prefs.edit();
				edt.putString("lstupdateFileCategory", utility.getCurrentDate());
				edt.commit();

			} else {
				statusCode = status.getStatusCode();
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
		Log.i("SyncManager", "setFileCategoryMannual::stop");
		return statusCode;
	}
}
