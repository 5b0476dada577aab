package com.fennevex.mfclmachanic.network;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.fennevex.mfclmachanic.XMLparsers.AllowanceListHandler;
import com.fennevex.mfclmachanic.XMLparsers.ChannelMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.FileHandler;
import com.fennevex.mfclmachanic.XMLparsers.RetailerDueAmountHandler;
import com.fennevex.mfclmachanic.XMLparsers.RetailerMarginHandler;
import com.fennevex.mfclmachanic.XMLparsers.RetailerToDistributorMapHandler;
import com.fennevex.mfclmachanic.XMLparsers.State_CityHandler;
import com.fennevex.mfclmachanic.XMLparsers.TagHandler;
import com.fennevex.mfclmachanic.XMLparsers.Taluka_MarketHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.AllowanceDAONew;
import com.fennevex.mfclmachanic.dao.ChannelMasterDao;
import com.fennevex.mfclmachanic.dao.CityDAO;
import com.fennevex.mfclmachanic.dao.FileDAO;
import com.fennevex.mfclmachanic.dao.MarketDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerDueAmountDao;
import com.fennevex.mfclmachanic.dao.RetailerToDistriburorMapDao;
import com.fennevex.mfclmachanic.dao.StateDAO;
import com.fennevex.mfclmachanic.dao.TagDAO;
import com.fennevex.mfclmachanic.dao.TalukaDAO;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.DownloadManager;
import com.fennevex.mfclmachanic.utility.FileManager;
import com.fennevex.mfclmachanic.utility.Utility;
import com.fennevex.mfclmachanic.xmlserializer.CitySerilaizerForTaluka;

import java.io.IOException;
import java.io.InputStream;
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

	DBManager dbMgr;
	Connection con;
	SoloApplication app;
	Utility utility;
	SharedPreferences sharedpref;

	public int syncFile() throws Exception {
		Log.i("SyncManager", "Sync File :: start");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(app);
		String lstupdateFile = prefs.getString("lstupdateFile", "");
		String res = con.getFiles(lstupdateFile);
		Log.i("SyncManager", "Sync File :: end");
		return setFileMannual(res);
		
	}

	private int setFileMannual(String res) {
		Log.i("SyncManager", "setFileMannual::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			FileHandler fileHandler = new FileHandler();
			xr.setContentHandler(fileHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = fileHandler.getStatus();
			if (respstatus.getStatusCode() == 0) {
				status = 0;
				ArrayList<FileDAO> filelist = (ArrayList<FileDAO>) fileHandler
						.getFileList();

				Log.i("SyncManager", "Sync File Downloaded: " + filelist.size());
				dbMgr.insertOrUpdateIntoFile(filelist);
				downloadFiles(filelist);				
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(app);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("lstupdateFile", utility.getCurrentDate());
				editor.commit();
			} else {
				status = respstatus.getStatusCode();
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
		Log.i("SyncManager", "setFileMannual::stop");
		return status;
	}

	void downloadFiles(ArrayList<FileDAO> files) {
		FileManager fileMgr = new FileManager(app);
		DownloadManager net = new DownloadManager(app);
		
		DBManager dbMgr = app.getDbManager();
		for(FileDAO e : files) {
			if(e.getLstUpdtSts().equalsIgnoreCase("New")) {
				String url = URLUtility.BASE_FILE_URL+e.getFileUrl() ;
				boolean aSuccess=true;
				if(!fileMgr.isPresentationExists(e.getFileName())) {
					try {
						InputStream is = net.getFileInputStream(url);
						aSuccess = fileMgr.saveFile(is, e.getFileName());										
					}
					catch (Exception e1) {
						Log.i("SyncManager", "File download error " + e.getFileName());
						try {
							fileMgr.deleteFile(e.getFileName());
						}
						catch (IOException e2) {
							e2.printStackTrace();
						}
						aSuccess = false;
					}
				}
				else {
					Log.i("SyncManager", "Skipped File=" + e.getFileName());
				}
				
				if(aSuccess) {
					dbMgr.changeFileDownloadStatus(e.getFileId(), e.getSts(), e.getLstUpdtSts());
						Log.i("SyncManager", "Downloaded File=" + url);
				}
			}
			else {
				if(e.getSts().equalsIgnoreCase("D")) {
					try {						
						if(fileMgr.deleteFile(e.getFileName())) {
							dbMgr.changeFileDownloadStatus(e.getFileId(), e.getSts(), e.getLstUpdtSts());
							Log.i("SyncManager", "Deleted Presentation=" + e.getFileName());	
						}						
					}
					catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	private int syncDailyAllownaceTable() {
		Log.i("SyncManager", "syncDailyTagTable::start");
		int status = 0;
		try {
			String lastUpdateDate = sharedpref.getString("alwnclastUpdateddate",
					"");
			SharedPreferences.Editor editor = sharedpref.edit();
			status = synAllownaceTable(lastUpdateDate);
			if (status != 0
					&& status != 1005) {
				return status;
			}
			editor.putString("alwnclastUpdateddate", utility.getCurrentDate());
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "syncDailyTagTable::stop");
		return status;
	}

	int synAllownaceTable(String lastUpdateDate) throws Exception {
		Log.i("SyncManager", "synTagTable::start");
		String res = con.getAllowanceTable(lastUpdateDate);
		Log.i("SyncManager", "synTagTable::stop");
		return setAllowance(res);
	}

	private int setAllowance(String res) {
		Log.i("SyncManager", "setTag::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			TagHandler tagHandler = new TagHandler();
			xr.setContentHandler(tagHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = tagHandler.getStatus();
			if (respstatus.getStatusCode() == 0) {
				status = 0;
				List<TagDAO> tagList = tagHandler.getTagList();
				DBManager dbManager = app.getDbManager();
				dbManager.insertIntoallownceTable(tagList);
			} else {
				status = respstatus.getStatusCode();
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
		return status;
	}

	int syncRetailerMargins(List<String> counterIds) throws Exception {
		Log.i("SyncManager", "syncRetailerMarginsDetails::start");
		String outlets = "";
		for (int i = 0; i < counterIds.size(); i++) {
			if (i != counterIds.size() - 1) {
				outlets = outlets + counterIds.get(i) + ",";
			} else {
				outlets = outlets + counterIds.get(i);
			}
		}
		String result = con.getRetailerMarginString(outlets, "1",
				app.getRetatilerMarginLastUpdateDate());
		Log.i("SyncManager", "syncRetailerMarginsDetails::stop");
		return setRetailerMargins(result, "1");
	}

	private int setRetailerMargins(String res, String status) {
		Log.i("SyncManager", "setRetailerMargins::start");
		int statusObj = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			RetailerMarginHandler retailerMarginHandler = new RetailerMarginHandler();
			xr.setContentHandler(retailerMarginHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = retailerMarginHandler.getStatus();
			if (respstatus.getStatusCode() == 0) {
				statusObj = 0;
				List retailerMarginList = retailerMarginHandler
						.getRetailerMarginList();

				Log.i("SyncManager",
						"Sync Retailer Downloaded: " + retailerMarginList.size());
				DBManager dbManager = app.getDbManager();
				dbManager.insertIntoRetailerMarginTable(retailerMarginList);

				Utility utility = new Utility(app);
				app.setRetailerMarginLastUpdateDate(utility.getCurrentDate());
			} else {
				statusObj = respstatus.getStatusCode();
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
		Log.i("SyncManager", "setRetailerMargins::stop");
		return statusObj;
	}

	int syncRetailerDueAmount() throws Exception {
		Log.i("SyncManager", "syncRetailerDueAmount::start");
		DBManager dbManager = app.getDbManager();
		String result = con.getRetailerDueAmountDetails(
				app.getRetailerDueAmountLastUpdateDate(), "1",
				dbManager.getRetailerIdList() + "");
		Log.i("SyncManager", "syncRetailerDueAmount::stop");
		return setRetailerDueAmount(result, "1");
	}

	private int setRetailerDueAmount(String res, String status) {
		Log.i("SyncManager", "setStock::start");
		int statusObj = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			RetailerDueAmountHandler retailerDueAmountHandler = new RetailerDueAmountHandler();
			xr.setContentHandler(retailerDueAmountHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = retailerDueAmountHandler
					.getStatusCode();

			if (respstatus.getStatusCode() == 0) {
				statusObj = 0;
				List<RetailerDueAmountDao> retailerDueAmountList = retailerDueAmountHandler
						.getmRetailerDueAmountListList();
				DBManager dbManager = app.getDbManager();
				if (retailerDueAmountList != null
						&& retailerDueAmountList.size() > 0)
					dbManager
							.insertIntoRetailerDueAmountTable(retailerDueAmountList);
			} else {
				statusObj = respstatus.getStatusCode();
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
		return statusObj;
	}

	public int syncAllowanclistData(String lastUpdateDate, String PIN)
			throws Exception {

		Log.i("SyncManager", "syncAllowanclistData::start");
		int status;
		try {

			status = syncAllowancMaster(lastUpdateDate, PIN);

			if (status != 0
					&& status != 1005) {
				return status;
			}
		} catch (Exception e) {
			Log.e("SyncManager.java :: syncAllowanclistData() :: ",
					e.toString());
			status = 1007;
		}
		Log.i("SyncManager", "syncAllowanclistData::stop");
		return status;
	}

	private int syncAllowancMaster(String lastUpdateDate, String PIN)
			throws Exception {
		Log.i("SyncManager", "syncAllowancMaster::start");
		String res = con.getAllowanceList(lastUpdateDate, PIN);
		Log.i("SyncManager", "syncAllowancMaster::stop");
		return syncAllownaceList(res);
	}

	private int syncStateCityList() throws Exception {
		String res = con.getStateCity();
		return setStateCity(res);
	}

	int syncAllownaceList(String result) {
		Log.i("SyncManager", "syncAllownaceList::Start");
		int statusObj = 0;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			AllowanceListHandler allowanceHandler = new AllowanceListHandler();
			xr.setContentHandler(allowanceHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(result));
			xr.parse(is);
			// Get Parsed XML data
			ResponseStatus status = allowanceHandler.getStatus();
			if (status.getStatusCode() == 0) {
				statusObj = 0;
				AllowanceDAONew mAllowanceDAONew = allowanceHandler.getAdn();
				DBManager dbm = app.getDbManager();
				dbm.deleteAllowanceByServerId(mAllowanceDAONew.getParentID());
				app.setServerID(mAllowanceDAONew.getParentID());
				dbm.insertIntoAllowanceTable(mAllowanceDAONew, null);

			} else {
				statusObj = status.getStatusCode();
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
		Log.i("SyncManager", "syncAllownaceList::stop");
		return statusObj;
	}

	private int setStateCity(String res) {
		Log.i("SyncManager", "setTag::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			State_CityHandler state_CityHandler = new State_CityHandler();
			xr.setContentHandler(state_CityHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = state_CityHandler.getStatus();
			if (respstatus.getStatusCode() == 0) {
				status = 0;
				List<StateDAO> stateList = state_CityHandler.getStateList();
				List<CityDAO> cityList = state_CityHandler.getCityList();
				DBManager dbManager = app.getDbManager();
				dbManager.deleteDatastateCityTalukaMarket();
				try {
					dbManager.insertIntoStateTable(stateList, cityList);
				} catch (Exception e) {
				}
				String cityListStr = "";
				CitySerilaizerForTaluka serlacz = new CitySerilaizerForTaluka();
				cityListStr = serlacz.writeUsingXMLSerializer(cityList);
				String talukaMerkt = con.getTalukaMarket(cityListStr);
				Log.i("SyncManager", talukaMerkt);
			} else {
				status = respstatus.getStatusCode();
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
		return status;
	}

	private int setTalukaMarket(String res) {
		Log.i("SyncManager", "setTalukaMarket::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			Taluka_MarketHandler taluka_MarketHandler = new Taluka_MarketHandler();
			xr.setContentHandler(taluka_MarketHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = taluka_MarketHandler.getStatus();
			if (respstatus.getStatusCode() == 0) {
				status = 0;
				List<TalukaDAO> talukaList = taluka_MarketHandler
						.getTalukaList();
				List<MarketDAO> marketList = taluka_MarketHandler
						.getMarketList();
				DBManager dbManager = app.getDbManager();
				dbManager.insertIntoTalukaTable(talukaList, marketList);
				dbManager.insertIntoMarketTable(marketList);
			} else {
				status = respstatus.getStatusCode();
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
		Log.i("SyncManager", "setTalukaMarket::stop");
		return status;
	}

	int syncRetailerToDistributorMap() throws Exception {
		Log.i("SyncManager", "syncRetailerToDistributorMap::start");
		String result = con.getRetailerToDistributorMap();
		Log.i("SyncManager", "syncRetailerToDistributorMap::stop");
		return setRetailerToDistributorMap(result);
	}

	private int setRetailerToDistributorMap(String res) {
		Log.i("SyncManager", "setRetailerToDistributorMap::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			RetailerToDistributorMapHandler retailerToDistributorMapHandler = new RetailerToDistributorMapHandler();
			xr.setContentHandler(retailerToDistributorMapHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = retailerToDistributorMapHandler
					.getStatus();
			if (respstatus.getStatusCode() == 0) {
				status = 0;
				List<RetailerToDistriburorMapDao> retToDistributorList = retailerToDistributorMapHandler
						.getRetToDistributorList();
				if (retToDistributorList != null
						&& retToDistributorList.size() > 0) {
					dbMgr.deleteRetailerToDistributorTable();
					dbMgr.insertIntoRetailerToDistributorTable(retToDistributorList);

				}
			} else {
				status = respstatus.getStatusCode();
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
		Log.i("SyncManager", "setRetailerToDistributorMap::stop");
		return status;
	}

	/*
	 * This method is used for get Channel masters
	 */
	int syncChannelMasterForRetailer() throws Exception {
		Log.i("SyncManager", "syncChannelMasterForRetailer::start");
		String result = con.getChannelMasterForRetailer();
		Log.i("SyncManager", "syncChannelMasterForRetailer::stop");
		return setChannelMasterForRetailer(result);
	}

	private int setChannelMasterForRetailer(String res) {
		Log.i("SyncManager", "setChannelMasterForRetailer::start");
		int resStatus = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			ChannelMasterHandler mChannelMasterHandler = new ChannelMasterHandler();
			xr.setContentHandler(mChannelMasterHandler);
			InputSource inSource = new InputSource();
			inSource.setCharacterStream(new StringReader(res));
			xr.parse(inSource);
			ResponseStatus respstatus = mChannelMasterHandler.getStatusCode();

			if (respstatus.getStatusCode() == 0) {
				resStatus = 0;
				List<ChannelMasterDao> mMasterChannelList = mChannelMasterHandler
						.getMasterChannelList();

				if (mMasterChannelList != null && mMasterChannelList.size() > 0) {
					dbMgr.deleteAllRowOfMasterChannelType();
					dbMgr.insertIntoMasterChannelTable(mMasterChannelList);
				}
			} else {
				resStatus = respstatus.getStatusCode();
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
		Log.i("SyncManager", "setChannelMasterForRetailer::stop");
		return resStatus;
	}

}
