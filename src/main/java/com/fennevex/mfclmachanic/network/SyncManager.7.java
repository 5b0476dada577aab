package com.fennevex.mfclmachanic.network;

import com.fennevex.mfclmachanic.XMLparsers.CategoryHandler;
import com.fennevex.mfclmachanic.XMLparsers.ItemHandler;
import com.fennevex.mfclmachanic.XMLparsers.PriceCityApplicableHandler;
import com.fennevex.mfclmachanic.XMLparsers.PriceMasterHandler;
import com.fennevex.mfclmachanic.XMLparsers.PriceMasterManualHandler;
import com.fennevex.mfclmachanic.XMLparsers.PtrDetailsHandler;
import com.fennevex.mfclmachanic.XMLparsers.PtrDetailsManualHandler;
import com.fennevex.mfclmachanic.XMLparsers.RedeemItemHandler;
import com.fennevex.mfclmachanic.XMLparsers.RetailerHandler;
import com.fennevex.mfclmachanic.XMLparsers.SalesmanCategoryHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.CategoryBean;
import com.fennevex.mfclmachanic.dao.ItemBean;
import com.fennevex.mfclmachanic.dao.PriceCityApplicable;
import com.fennevex.mfclmachanic.dao.PriceMaster;
import com.fennevex.mfclmachanic.dao.PtrDetails;
import com.fennevex.mfclmachanic.dao.RedeemItemsDao;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.dao.RetailerBean;
import com.fennevex.mfclmachanic.dao.SalesmanCategoryBean;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;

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
 * Parses server XML responses and stores the parsed retailers, categories, items,
 * prices and related records in the local database.
 * Each parser returns 0 on success, the server's status code on a server error,
 * or 1007 when the response could not be parsed.
 */
public class SyncManager {

	SoloApplication app;
	/**
	 * Only setNewRetailerMannual, setPriceMaster and setPriceMasterManual read this field, so it
	 * must be set before they run. The other methods declare a local from app.getDbManager() that
	 * hides it.
	 */
	DBManager dbMgr;

	/**
	 * Parses a retailer response, stores the retailers, and may record their ids as temp ids.
	 * Returns 0, the server status, or 1007.
	 */
	private int	setRetailer(String response,String ShowTestButton) {
		Log.i("SyncManager","setRetailer::start");
		// Any exception leaves this at 1007. That includes a null response, which StringReader
		// rejects, and an empty or malformed one, which the parser rejects. Once set to 0, the
		// value stays 0 even if a later step throws.
		int status = 1007;

		try{
			// A new factory, parser and handler are created on every call, so no parse state
			// carries over between responses.
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			// external entities resolve to nothing
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			RetailerHandler xmlhandler = new RetailerHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			// The status is read from the handler only after the whole document has parsed. A
			// parse error skips this and every database write.
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==0){
				status = 0;
				List <RetailerBean> rList = xmlhandler.getRetailerList();
				Log.i("SyncManager","Sync Retailer Downloaded: "+rList.size());
				DBManager dbMgr = app.getDbManager(); 
				dbMgr.insertIntoRetailerTable(rList);


				// Only when ShowTestButton is "2" are the ids of the downloaded rows also recorded
				// as temp ids under "1". A null ShowTestButton throws here after status is already
				// 0.
				if(ShowTestButton.equals("2")) {
					List <String> tempIds = new ArrayList<String>();

					for (RetailerBean r : rList) {
						tempIds.add(r.getRetailerId());
					}

					dbMgr.insertIntoTransactionTempId(tempIds, "1");
				}

			}else{
				status  = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setRetailer::stop");
		return status;
	}

	/**
	 * Customer variant of setRetailer. The parsing and storage are identical; only the temp id tag
	 * differs.
	 */
	private int	setCustomer(String response,String ShowTestButton) {
		Log.i("SyncManager","setCustomer::start");
		int status = 1007;

		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			RetailerHandler	xmlhandler = new RetailerHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
			
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==0){
				status = 0;
				List <RetailerBean> customerList = xmlhandler.getRetailerList();
				Log.i("SyncManager","Sync Customer Downloaded: "+customerList.size());
				DBManager dbMgr = app.getDbManager(); 
				dbMgr.insertIntoRetailerTable(customerList);
				// Same path as setRetailer through RetailerHandler and insertIntoRetailerTable.
				// The temp ids are tagged "7" instead of "1", so the two calls can be told apart.
				if(ShowTestButton.equals("2")) {
					List <String> tempIds = new ArrayList<String>();

					for (RetailerBean r : customerList) {
						tempIds.add(r.getRetailerId());
					}


					dbMgr.insertIntoTransactionTempId(tempIds, "7");

				}
			}else{
				status  = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setCustomer::stop");
		return status;
	}

	/**
	 * Parses a retailer response and stores the rows through insertIntoRetailerNew, not the main
	 * retailer insert.
	 */
	private int setNewRetailerMannual(String response) {
		Log.i("SyncManager","setNewRetailerMannual::start");
		int status = 1007;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			RetailerHandler	xmlhandler = new RetailerHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() == 0){
				status = 0;
				List <RetailerBean> rList = xmlhandler.getRetailerList();
				Log.i("SyncManager","Sync New Retailer Downloaded: "+rList.size());
				// Uses the dbMgr field rather than app.getDbManager(), and tags the rows with the
				// current salesman id.
				dbMgr.insertIntoRetailerNew(rList, app.getSalesmanId());
			}else{
				status = rs.getStatusCode();
			}
		}  catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setNewRetailerMannual::stop");
		return status;
	}
	
	/**
	 * Parses a retailer response and stores it with insertIntoRetailerTable, with no side records.
	 */
	private int updateRetailer (String response) {
		Log.i("SyncManager", "updateRetailer::start");
		int status = 1007;
		try{
			SAXParserFactory spf= SAXParserFactory.newInstance();
			SAXParser sp= spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			
			RetailerHandler xmlhandler = new RetailerHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
			
			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == 0){
				status = 0;
				List <RetailerBean> rList = xmlhandler.getRetailerList();
				DBManager dbMgr = app.getDbManager();
				// Same storage as setRetailer, but no temp ids are recorded and no ShowTestButton
				// check applies.
				dbMgr.insertIntoRetailerTable(rList);
				
			}else{
				status = rs.getStatusCode();
			}
			
		} catch (IOException ioe) {
			ioe.printStackTrace();
			Log.printStackTrack(ioe);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			Log.printStackTrack(pce);
		} catch (SAXException se) {
			se.printStackTrace();
			Log.printStackTrack(se);
		} catch(Exception ex){
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "updateRetailer::stop");
		return status;
	}

	/**
	 * Parses a category response and inserts the categories.
	 */
	private int setCategory(String response,String ShowTestButton) {
		Log.i("SyncManager","setCategory::start");
		int status = 1007;

		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			CategoryHandler	xmlhandler = new CategoryHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
			
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==0){
				status = 0;
				List<CategoryBean> cList = xmlhandler.getCategoryList();
				
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoCategoryTable(cList);
				// The returned list is not kept, so this call has no effect on the status
				// returned.
				dbMgr.getCategoryList();				
			}else{
				status  = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setCategory::stop");
		return status;
	}

	/**
	 * Parses a redeem item response and replaces the stored redeem items with it.
	 */
	private int setRedeemItems(String response) {
		Log.i("SyncManager","setRedeemItems::start");
		int status = 1007;

		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			RedeemItemHandler	xmlhandler = new RedeemItemHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
			
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==0){
				status = 0;
				
				List<RedeemItemsDao> redeemItemList = xmlhandler.getRedeemItemList();
				
				DBManager dbMgr = app.getDbManager();
				// Full replace: every existing redeem item row is deleted before the new list is
				// inserted. A success response with no items leaves the table empty.
				dbMgr.deleteAllRowOfRedeemItem();
				dbMgr.insertIntoRedeemItemTable(redeemItemList);
					
			}else{
				status  = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setRedeemItems::stop");
		return status;
	}

	/**
	 * Parses an item response and inserts the items as new items, always recording the returned
	 * ids.
	 */
	private int setNewItem(String response) {
		Log.i("SyncManager","setNewItem::start");
		int status = 1007;
			
		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			ItemHandler	xmlhandler = new ItemHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
	
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==0){
				status = 0;
				List<ItemBean> cList = xmlhandler.getItemList();

				DBManager dbMgr = app.getDbManager();

				// The temp ids come from what insertNewItemIntoItemTable returns, not from the
				// parsed list. They are recorded under "5" on every success, with no
				// ShowTestButton check, unlike setItem.
				List <String> tempIds = dbMgr.insertNewItemIntoItemTable(cList);
				dbMgr.insertIntoTransactionTempId(tempIds,"5");
	
			}else{
				status  = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setNewItem::stop");
		return status;
	}

	/**
	 * Parses an item response, inserts the items, and optionally records their ids.
	 */
	private int setItem(String response,String ShowTestButton) {
		Log.i("SyncManager","setItem::start");
		int status = 1007;
			
		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			ItemHandler	xmlhandler = new ItemHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);
	
			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==0){
				status = 0;
				List<ItemBean> cList = xmlhandler.getItemList();

				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoItemTable(cList);

				// When ShowTestButton is "2", every parsed item id is recorded as a temp id under
				// "5", the same tag setNewItem uses.
				if(ShowTestButton.equals("2")) {
					// The capacity of 2 is only a starting size; the list grows to hold every
					// item.
					List <String> tempIds = new ArrayList<String>(2);

					for (ItemBean ic: cList) {
						tempIds.add(ic.getItemId());
					}


					dbMgr.insertIntoTransactionTempId(tempIds,"5");

				}

			}else{
				status  = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setItem::stop");
		return status;
	}

	/**
	 * Parses a salesman category response and replaces the stored rows. Status 1005 is handled as
	 * an empty set.
	 */
	private int setSalesmanCategory(String response) {
		Log.i("SyncManager","setSalesmanCategory::start");
		int status = 1007;

		try{
			SAXParserFactory spf =SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			SalesmanCategoryHandler	xmlhandler = new SalesmanCategoryHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs =xmlhandler.getStatus();
			if(rs.getStatusCode() ==0){
				status = 0;

				List<SalesmanCategoryBean> sList = xmlhandler.getSalesmanCategoryList();
				DBManager dbMgr = app.getDbManager();
				// Full replace, as in setRedeemItems: old rows go before the new list is inserted.
				dbMgr.deleteAllRowOfSalesmanCategory();
				dbMgr.insertIntoSalesmanCategoryTable(sList);
			}else if(rs.getStatusCode()==1005){
				DBManager dbMgr = app.getDbManager();
				dbMgr.deleteAllRowOfSalesmanCategory();
			}else{
				status  = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setSalesmanCategory::stop");
		return status;
	}

	/**
	 * Parses a price response and inserts the prices through the dbMgr field.
	 */
	private int setPriceMaster(String response) {
		Log.i("SyncManager", "setPriceMaster::start");
		int status = 1007;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			PriceMasterHandler xmlhandler = new PriceMasterHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == 0){
				status  = 0;

				List<PriceMaster> priceList =xmlhandler.getPriceList();
				// Writes through the dbMgr field, so that field must already be set. The manual
				// variant calls updateIntoPriceMaster instead of inserting.
				dbMgr.insertIntoPriceMasterTable(priceList);
			}else{
				status = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPriceMaster::stop");
		return status;
	}

	/**
	 * Parses a price response and applies it as updates through the dbMgr field.
	 */
	private int setPriceMasterManual(String response) {
		Log.i("SyncManager", "setPriceMasterManual::start");
		int status = 1007;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			PriceMasterManualHandler xmlhandler = new PriceMasterManualHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == 0){
				status  = 0;
				List<PriceMaster> priceList = xmlhandler.getPriceList();
				// Same handler output shape as setPriceMaster, but the rows go through
				// updateIntoPriceMaster on the dbMgr field.
				dbMgr.updateIntoPriceMaster(priceList);
			}else{
				status = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPriceMasterManual::stop");
		return status;
	}

	/**
	 * Parses a PTR response and inserts the rows.
	 */
	private int setPtrDetails(String response) {
		Log.i("SyncManager", "setPtrDetails::start");
		int status = 1007;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			PtrDetailsHandler	xmlhandler = new PtrDetailsHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == 0){
				status  = 0;
				List<PtrDetails> ptrDetailsList =xmlhandler.getPtrDetailsList();
				DBManager dbMgr = app.getDbManager();
				dbMgr.insertIntoPtrDetailsTable(ptrDetailsList);
			}else{
				status = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPtrDetails::stop");
		return status;
	}

	/**
	 * Parses a PTR response through the manual handler and updates the stored rows.
	 */
	private int setPTRDetailsManual(String response) {
		Log.i("SyncManager", "setPTRDetailsManual::start");
		int status = 1007;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			PtrDetailsManualHandler xmlhandler = new PtrDetailsManualHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == 0){
				status  = 0;
				List<PtrDetails> ptrDetailsList =xmlhandler.getPtrDetailsList();
				DBManager dbMgr = app.getDbManager();
				// Manual counterpart of setPtrDetails; it updates the PTR rows instead of
				// inserting them.
				dbMgr.updateIntoPtrDetailsTable(ptrDetailsList);
			}else{
				status = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPTRDetailsManual::stop");
		return status;
	}

	/**
	 * Parses a price city response, optionally records the city ids under "2", then inserts the
	 * rows.
	 */
	private int setPriceCityApplicable(String response,String ShowTestButton) {
		Log.i("SyncManager", "setPriceCityApplicable::start");
		int status = 1007;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp =spf.newSAXParser();
			XMLReader xr =sp.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			PriceCityApplicableHandler xmlhandler = new PriceCityApplicableHandler();
			xr.setContentHandler(xmlhandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			xr.parse(is);

			ResponseStatus rs = xmlhandler.getStatus();
			if(rs.getStatusCode() == 0){
				status  = 0;
				List<PriceCityApplicable> priceCityApplicableList =xmlhandler.getPriceCityApplicableList();
				DBManager dbMgr = app.getDbManager();

				// Here the temp ids are written before the price city rows, unlike the other
				// methods. If the table insert throws, the ids are already stored and the method
				// still returns 0.
				if(ShowTestButton.equals("2")) {

					List <String> cityList = new ArrayList<String>();
					for (PriceCityApplicable p: priceCityApplicableList) {
						cityList.add(p.getCityId());
					}
					dbMgr.insertIntoTransactionTempId(cityList,"2");
				}
				dbMgr.insertIntoPriceCityApplicableTable(priceCityApplicableList);
			}else{
				status = rs.getStatusCode();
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
		} catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPriceCityApplicable::stop");
		return status;
	}

	
}
