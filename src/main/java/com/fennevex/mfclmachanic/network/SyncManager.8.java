package com.fennevex.mfclmachanic.network;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennevex.mfclmachanic.XMLparsers.ColorMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.DiscountDetailHandler;
import com.fennevex.mfclmachanic.XMLparsers.DiscountHandler;
import com.fennevex.mfclmachanic.XMLparsers.DistributorCategoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.DistributorMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.DistributorRetailerCategoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.FocDetailHandler;
import com.fennevex.mfclmachanic.XMLparsers.ItemColorHandler;
import com.fennevex.mfclmachanic.XMLparsers.RouteHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.ColorMasterBean;
import com.fennevex.mfclmachanic.dao.Discount;
import com.fennevex.mfclmachanic.dao.DiscountDetailData;
import com.fennevex.mfclmachanic.dao.DistributorCategoryBean;
import com.fennevex.mfclmachanic.dao.DistributorMasterBean;
import com.fennevex.mfclmachanic.dao.DistributorRetailerCategoryBean;
import com.fennevex.mfclmachanic.dao.FocDetailData;
import com.fennevex.mfclmachanic.dao.ItemColorBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RouteBean;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Each set* method parses one XML response with its own SAX handler and writes rows only when the
 * handler reports status 0. It returns 0 on success, the server's status code otherwise, and 1007
 * when parsing or storing throws, because every catch falls through to the initial value.
 */
public class SyncManager {
	
	SharedPreferences sharedpref;
	Utility utility;
	private String salesmanId;
	DBManager dbMgr;
	SoloApplication app;
	
	private int setColorMaster(String response) {
		Log.i("SyncManager", "setColorMaster::start");
		// Every catch block leaves this unchanged, so a null response (the StringReader throws),
		// malformed XML or a database exception all return 1007.
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			ColorMasterHandler handler = new ColorMasterHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			// A non-zero status writes nothing and passes the server's code back unchanged.
			if(status.getStatusCode() == 0) {
				returnCode = 0;
				List<ColorMasterBean> list = handler.getColorList();
				app.getDbManager().insertIntoColorMasterTable(list);
				// The date is stored only after the rows are inserted, so a failed or rejected
				// sync keeps the previous date.
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateColormaster", utility.getCurrentDate());
				editor.commit();
				
			}else {
				returnCode = status.getStatusCode();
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
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setColorMaster::stop");
		return returnCode;
	}
	
	/**
	 * Flag "2" replaces the rows for the items in the response. Any other flag only appends.
	 */
	private int setItemColor(String response, String flag) {
		Log.i("SyncManager", "setItemColor::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			ItemColorHandler handler = new ItemColorHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == 0) {
				returnCode = 0;
				List<ItemColorBean> list = handler.getItemColorList();
				// Existing rows for these item ids are deleted first so that re-sent items are not
				// stored twice. The comparison is case-sensitive.
				if(flag.equals("2")){
					// The capacity of 2 is only a starting size. The list grows to hold one id per
					// bean, and an item id that appears in several beans is added once for each.
					List<String> itemColorId=new ArrayList<>(2);
					for(ItemColorBean itemColorBean:list){
						itemColorId.add(itemColorBean.getItemId());
					}
					dbMgr.deleteRowOfItemColor(itemColorId);
				}
				dbMgr.insertIntoItemColorTable(list);
			}else {
				returnCode = status.getStatusCode();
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
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setItemColor::stop");
		return returnCode;

	}
	
	private int setItemColorforNewItem ( String response) {
		Log.i("SyncManager", "setItemColorforNewItem::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			ItemColorHandler handler = new ItemColorHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == 0) {
				returnCode = 0;
				List<ItemColorBean> list = handler.getItemColorList();
				dbMgr.insertIntoItemColorTable(list);
			}else {
				returnCode = status.getStatusCode();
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
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}
		
		Log.i("SyncManager", "setItemColorforNewItem::stop");
        return returnCode;
		}
	
	/**
	 * Flag "2" updates existing distributors and records their ids. Flag "1" inserts them. Any
	 * other flag stores nothing, but the method still returns 0 when the status is 0.
	 */
	private int setDistributorMaster(String response, String flag) {
		Log.i("SyncManager", "setDistributorMaster::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DistributorMasterHandler handler = new DistributorMasterHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == 0) {
				returnCode = 0;
				List<DistributorMasterBean> list = handler.getDistributorList();

                Log.i("SyncManager","Sync Distributor Downloaded: "+list.size());

				if(flag.equals("2")){
					dbMgr.updateIntoDistributorMasterTable(list);
					List<String> disId=new ArrayList<>(2);
					for(DistributorMasterBean distributorMasterBean:list){
						disId.add(distributorMasterBean.getDistributorId());
					}
					// Ids are collected from the same list that was just updated, so only
					// distributors present in the response are recorded, for example 3 beans give
					// 3 ids.
					dbMgr.insertIntoTransactionTempId(disId, "3");
				}else if(flag.equals("1")) {
					dbMgr.insertIntoDistributorMasterTable(list);
				}
			}else {
				returnCode = status.getStatusCode();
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
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDistributorMaster::stop");
		return returnCode;
	}
	
	/**
	 * Unlike the other set* methods, a non-zero server status is reported as 1007, and a
	 * successful parse returns whatever the category sync returns.
	 */
	private int setDistributorMasterStateWise( String response) {

		Log.i("SyncManager", "setDistributorMasterStateWise::start");
		int returnCode = 1007;
		try {

			// strip '#' characters before parsing
			response=response.replaceAll("#", "");

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DistributorMasterHandler handler = new DistributorMasterHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == 0) {
				returnCode = 0;

				List<DistributorMasterBean>  list = handler.getDistributorList();
				dbMgr.updateIntoDistributorMasterTable(list);
				List<String> disId=new ArrayList<>();
				for(int i=0;i<list.size();i++){
					disId.add(list.get(i).getDistributorId());
				}
				// This overwrites the 0 set above, so a failure in the category sync becomes this
				// method's result even though the master rows were already updated.
				returnCode=syncDistributorCategoryManual(disId);

				// The date is written after the category sync whatever that sync returned, as long
				// as nothing threw.
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateDistributorStateWise2", utility.getCurrentDate());
				editor.commit();
			}else {
				// The server's own status code is dropped here.
				returnCode = 1007;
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
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDistributorMasterStateWise::stop");
		return returnCode;

	}

	private int setDistributorCategory(String response, String flag) {
		Log.i("SyncManager", "setDistributorCategory::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DistributorCategoryHandler handler = new DistributorCategoryHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == 0) {
				returnCode = 0;
				List<DistributorCategoryBean> list = handler.getDistributorCategoryList();
				// With flag "2", category rows are deleted by distributor id before the insert
				// below, so a distributor's categories are replaced as a set rather than merged.
				if(flag.equals("2")){
					List<String> distributorIds=new ArrayList<>(2);
					for(DistributorCategoryBean distributorCatBean:list){
						distributorIds.add(distributorCatBean.getDistributorId());
					}
					dbMgr.deleteRowOfDistributorCategory(distributorIds);
				}
				// The insert runs for every flag. Without flag "2" it adds to the rows already
				// stored.
				dbMgr.insertIntoDistributorCategoryTable(list);
			}else {
				returnCode = status.getStatusCode();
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
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDistributorCategory::stop");
		return returnCode;
	}
	
	private int setDistributorRetailerCategory(String response, String flag) {
		Log.i("SyncManager", "setDistributorRetailerCategory::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DistributorRetailerCategoryHandler handler = new DistributorRetailerCategoryHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == 0) {
				returnCode = 0;
				List<DistributorRetailerCategoryBean> list = handler.getDistributorRetailerCategoryList();
				DBManager dbMgr1 = app.getDbManager();
				// The deletion is given the parsed beans themselves rather than a list of ids.
				if(flag.equals("2")){
					dbMgr1.deleteRowOfDistributorRetailerCategory(list);
				}
				// Every inserted row is tagged with the salesmanId held by this instance.
				dbMgr1.insertIntoDistributorRetailerCategoryTable(list,salesmanId);
			}else {
				returnCode = status.getStatusCode();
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
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDistributorRetailerCategory::stop");
		return returnCode;
	}
	
	/**
	 * Rows are inserted as parsed with no prior deletion, whatever was stored before.
	 */
	private int setFocDetailData(String response) {
		Log.i("SyncManager", "setFocDetailData::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			FocDetailHandler handler = new FocDetailHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == 0) {
				returnCode = 0;
				List<FocDetailData> list = handler.getFocDetailList();

				app.getDbManager().inserIntoFocTable(list);						
			}else {
				returnCode = status.getStatusCode();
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
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setFocDetailData::stop");
		return returnCode;
	}
	
	// Loads the route list from the bundled "route.xml" asset; the response argument is not used.
	public int getTargetList(String response) {
		Log.i("SyncManager", "getTargetList::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			RouteHandler handler = new RouteHandler();
			xr.setContentHandler(handler);
			
			InputStream inputStream=app.getAssets().open("route.xml");
			xr.parse(new InputSource(inputStream));


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == 0) {
				returnCode = 0;
				List<RouteBean> list = handler.getRouteList();
				DBManager dbMgr1 = app.getDbManager();
				// The route table is fully replaced: all rows are removed before the asset's
				// routes are inserted.
				dbMgr1.deleteAllRowOfRoute();
				dbMgr1.insertIntoRouteTable(list);

                // The table is read back only to log each stored route id; the result is not
                // otherwise used.
                List<RouteBean> list2 = dbMgr1.getRouteList();
                Iterator<RouteBean> itr = list2.iterator();
                while(itr.hasNext()){
                	RouteBean routeBean = itr.next();
                    Log.i("SyncManager", "RouteId = " + routeBean.getRouteId());
                }
			}else {
				returnCode = status.getStatusCode();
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
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "getTargetList::stop");
		return returnCode;
	}

	/**
	 * On success this stores the discounts, records each one's id with its last-update status, and
	 * then stamps the scheme date.
	 */
	private int setDiscountData(String response) {
		Log.i("SyncManager", "setDiscountData::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DiscountHandler handler = new DiscountHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == 0) {
				returnCode = 0;
				List<Discount> list = handler.getDiscountList();

                DBManager dbMgr1 = app.getDbManager();
				dbMgr1.inserIntoDiscountTable(list);

				// Each entry is a two-element array, {discountId, lastUpdateStatus}, in the same
				// order as the parsed list.
				List<String[]> list2 = new ArrayList<>();
				for (Discount discount: list) {
					String[] values = {discount.getDiscountId(), discount.getLastUpdateStatus()};
					list2.add(values);
				}

				dbMgr1.insertIntoTransactionTempDiscount(list2);

				// This date goes to the instance's sharedpref, not to the default preferences used
				// by the other methods, so the two must refer to the same store for readers to
				// find it.
				SharedPreferences.Editor editor = sharedpref.edit();
				editor.putString("SchemelastUpdateddate", utility.getCurrentDate());
				editor.commit();
				
			}else {
				returnCode = status.getStatusCode();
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
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDiscountData::stop");
		return returnCode;
	}
	
 private int setDiscountDetailData(String response, String flag ) {
		
		Log.i("SyncManager", "setDiscountDetailData::start");
		int returnCode = 1007;
		try {
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			DiscountDetailHandler handler = new DiscountDetailHandler();
			xr.setContentHandler(handler);

			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(response));
			xr.parse(inStream);


			ResponseStatus status = handler.getStatus();
			if(status.getStatusCode() == 0) {
				returnCode = 0;
				List<DiscountDetailData> list = handler.getDiscountDetailList();
						DBManager dbMgr1 = app.getDbManager();
				// "New" and "Update" both perform the same insert. Any other flag, including a
				// different letter case, stores nothing but still returns 0.
				if(flag.equals("New")){
					dbMgr1.insertIntoDiscountDetailtable(list);
				}
				else if(flag.equals("Update")){
					dbMgr1.insertIntoDiscountDetailtable(list);
				}
				
			}else {
				returnCode = status.getStatusCode();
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
		} catch (Exception ae) {
			ae.printStackTrace();
			Log.printStackTrack(ae);
		}

		Log.i("SyncManager", "setDiscountDetailData::stop");
		return returnCode;
	}
	
}
