package com.fennevex.mfclmachanic.network;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.utility.Utility;
import com.fennevex.mfclmachanic.xmlserializer.CategoryRequestXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.DiscountDetailXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.ItemColorManualXmlSerializer;
import com.fennevex.mfclmachanic.xmlserializer.ItemMasterManualXmlSerializer;
import com.fennevex.mfclmachanic.xmlserializer.PriceCityApplicableManualXmlSerializer;
import com.fennevex.mfclmachanic.xmlserializer.PriceCityApplicableXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.PriceMasterManualXmlSerializer;
import com.fennevex.mfclmachanic.xmlserializer.RetailerRequestManualXmlSerializer;
import com.fennevex.mfclmachanic.xmlserializer.RetailerRequestStateWiseXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.RetailerRequestXMLSerializer;
import java.util.ArrayList;
import java.util.List;

/**
 * Pulls master and transactional data from the server through con and hands each raw response to a
 * matching set* method. Every step returns a status code, and both 0 and 1005 count as a pass. Any
 * other value stops the current chain and is returned to the caller unchanged.
 */
public class SyncManager {

	SoloApplication app;
	DBManager dbMgr ;
	SharedPreferences sharedpref;
	Utility utility;
	
	private String salesmanId;
	Connection con;

	private int synDailyRouteTransactionalUpdate() throws Exception{
		Log.i("SyncManager", "synDailyRouteTransactionalUpdate::start");
		int statuscode = 0;
		DBManager dbManager = app.getDbManager();
		// Each step runs only if the one before it returned 0 or 1005. The first other code is
		// returned at once, which leaves temp ID groups 1 and 2 stored and skips the clears at the
		// end.
		try{

			statuscode = syncRouteModule();
			if(statuscode == 0 || statuscode==1005){
				statuscode = syncRouteRetailer();
			}else 
				return statuscode;
			if(statuscode != 0 && statuscode != 1005)
				return statuscode;

			// IDs already stored under group 1 take priority over a fresh lookup. If an earlier
			// run stopped before the clear below, the next run asks for the same retailers again
			// instead of a new set.
			List<String> tempids = dbManager.getTransactionTempId("1");	// TEMP ID having '1' is for Retailer Details
			if(tempids!=null && tempids.size() == 0){
				tempids = dbManager.getNewRetailerId();
				dbManager.insertIntoTransactionTempId(tempids, "1");
			}

			// When there are no new retailers, the category call is skipped and statuscode keeps
			// the route retailer result.
			if(tempids.size() != 0){
				if(statuscode == 0 || statuscode==1005){
					statuscode = syncDistributorRetailerCategory(tempids,"1");
				}else 
					return statuscode;
				if(statuscode != 0 && statuscode != 1005)
					return statuscode;
			}
			
			// The customer list always comes from getNewCustomerId here. It is stored under group
			// 7, but this method never reads that group back.
			tempids = new ArrayList<String>();
			if(tempids.size() == 0){
				tempids = dbManager.getNewCustomerId();
				dbManager.insertIntoTransactionTempId(tempids, "7");
			}
			if(tempids.size() != 0){
				statuscode = syncCustomerDetails(tempids);
			}
			// If no customer IDs were found, statuscode still holds the last retailer result, and
			// that value decides whether the chain goes on.
			if(statuscode == 0 || statuscode==1005){
				tempids = dbManager.getStateListForRetailer();
			}else 
				return statuscode;
			// With no states, the state-wise call is skipped and the earlier statuscode carries
			// forward.
			if(tempids!=null && tempids.size() != 0){
				statuscode = syncRetailerDetailsStatewise(tempids);
			}

			if(statuscode == 0 || statuscode==1005){
				statuscode = syncRetailerDueAmount();
			}else 
				return statuscode;

			if(statuscode == 0 || statuscode==1005){
				tempids = dbManager.getAllRetailerId();
				statuscode = syncRetailerMargins(tempids);
			}else 
				return statuscode;

			if(statuscode == 0 || statuscode==1005){
				List<String[]> retailerSurvey = dbManager.getRetailerIdandDateforSurveyStatus();
				statuscode = syncRetailerDetailsManual(retailerSurvey);
			}else 
				return statuscode;
			if(statuscode != 0 && statuscode != 1005)
				return statuscode;

			// Group 2 follows the same pattern as group 1: reuse stored city IDs if there are any,
			// otherwise fetch and store new ones.
			tempids = dbManager.getTransactionTempId("2");  //  	TEMP ID having '2' is for City Id Details
			if(tempids!=null &&  tempids.size() == 0){
				tempids = dbManager.getNewCityid();
				dbManager.insertIntoTransactionTempId(tempids, "2");
			}

			if(tempids != null && tempids.size() != 0){
				statuscode = syncPriceCityApplicable(tempids);
				if(statuscode != 0 && statuscode != 1005)
					return statuscode;
			}

			// PTR city IDs are read fresh each time and are never kept in a temp ID group.
			tempids = dbManager.getCityIdForPtr();
			if(tempids!=null && tempids.size() != 0){
				statuscode = syncPTRDetails(tempids);
				if(statuscode != 0 && statuscode != 1005)
					return statuscode;
			}

			// Temp IDs are cleared only after every step has passed. A failed status code or an
			// exception leaves them in place for the next run.
			dbManager.clearTransactionTempId("1");
			dbManager.clearTransactionTempId("2");

		}catch(Exception e){
			e.printStackTrace();
			com.fennevex.mfclmachanic.log.Log.printStackTrack(e); 
			throw e;
		}

		Log.i("SyncManager", "synDailyRouteTransactionalUpdate::stop");
		return 0;

	}



	/**
	 * Syncs salesman categories, then categories and items for the stored or newly found category
	 * IDs, then distributors and colours. Temp ID group 4 is cleared only when the run reaches the
	 * end.
	 */
	private int synCategoryTransactionUpdate() throws Exception {
		Log.i("SyncManager", "synCategoryTransactionUpdate::start");
		List<String> tempids = new ArrayList<String>();

		int statuscode = syncSalesmanCategory();

		if(statuscode == 0 || statuscode==1005){
			// Group 4 IDs from an interrupted run are reused before new salesman category IDs are
			// looked up.
			tempids = dbMgr.getTransactionTempId("4");  //  TEMP ID having '4' is for Salesman Category
			if(tempids!=null && tempids.size() == 0){
				tempids = dbMgr.getSalesmanCategoryId(salesmanId);
				dbMgr.insertIntoTransactionTempId(tempids, "4");
			}
		}else 
			return statuscode;

		if(tempids.size() != 0){
			CategoryRequestXMLSerializer categoryXML = new CategoryRequestXMLSerializer();
			// One request XML is built and shared by the category and item master calls, so both
			// ask for the same category IDs.
			String reqXml = categoryXML.buildCategoryRequestXml(tempids);
			if(statuscode == 0 || statuscode==1005){
				statuscode = syncCategory(reqXml);
			}else 
				return statuscode;
			if(statuscode == 0 || statuscode==1005){
				statuscode = syncItemMaster(reqXml);
			}else 
				return statuscode;
			if(statuscode != 0 && statuscode != 1005)
				return statuscode;
		}

		// Its status code is not checked. Only an exception thrown from it stops this method.
		syncDistributorMasterManualStateWise();

		if(statuscode == 0 || statuscode==1005){
			statuscode = syncDistributorMaster();
		}else 
			return statuscode;
		if(statuscode != 0 && statuscode != 1005)
			return statuscode;
		
		// As with the state-wise distributor call, only an exception here stops the run; the
		// returned status is ignored.
		syncColorMaster();

		dbMgr.clearTransactionTempId("4");
		Log.i("SyncManager", "synCategoryTransactionUpdate::start");
		return 0;
	}

	private int syncDailyTagTable(){
		Log.i("SyncManager", "syncDailyTagTable::start");
		int statusCode = 0;
		try{
			// The key defaults to an empty string when no tag sync has been stored yet.
			String TaglastUpdateddate = sharedpref.getString("TaglastUpdateddate","");
			SharedPreferences.Editor edit = sharedpref.edit();
			statusCode =  synTagTable(TaglastUpdateddate);
			if(statusCode == 0 || statusCode==1005){
				// The current date is saved only when the sync passes, so a failed run asks from
				// the same stored date next time.
				String newDate = utility.getCurrentDate();
				edit.putString("TaglastUpdateddate", newDate);
				edit.commit();
			}else
				return statusCode;
		}catch(Exception e){
			e.printStackTrace();
			com.fennevex.mfclmachanic.log.Log.printStackTrack(e); 
		}

		Log.i("SyncManager", "syncDailyTagTable::stop");
		return statusCode;

	}
	int synTagTable(String greatest) throws Exception{
		Log.i("SyncManager", "synTagTable::start");
		String result = con.getTagTable(greatest);
		Log.i("SyncManager", "synTagTable::stop");
		return setTag(result);
	}

	int syncNewItemColor(List<String> itemColorData) throws Exception {
		Log.i("SyncManager", "syncNewItemColor::start");
		ItemColorManualXmlSerializer itemmaster = new ItemColorManualXmlSerializer();
		String itemMasterRequestString  = itemmaster.writeUsingXMLSerializer(itemColorData);
		// Uses flag 2 with the manual colour serializer, unlike syncItemColor, which sends flag 1.
		String result = con.getItemColor(itemMasterRequestString, "2");
		Log.i("SyncManager", "syncNewItemColor::stop");
		return setItemColorforNewItem(result);
	}
	int syncNewItem(String reqString) throws Exception{
		Log.i("SyncManager", "syncNewItem::start");
		String result = con.getItemXML(reqString, "1"); 
		Log.i("SyncManager", "syncNewItem::stop");
		return setNewItem(result);
	}
	int syncPriceOfNewItems(List<String> itemPrice) throws Exception{
		Log.i("SyncManager", "syncPriceOfNewItems::start");
		PriceMasterManualXmlSerializer pricemanual = new PriceMasterManualXmlSerializer();
		String price = pricemanual.buildPriceRequestXml(itemPrice);
		String result = con.getNewItemPriceXml(price);
		Log.i("SyncManager", "syncPriceOfNewItems::stop");
		// The response goes to the same setPriceMaster parser that syncPriceMaster uses.
		return setPriceMaster(result);
	}

	int syncRouteModule() throws Exception {
		Log.i("SyncManager", "syncRouteModule::start");

		String routeMasterResult = null;
		routeMasterResult = con.getRouteXML();
		Log.i("SyncManager", "syncRouteModule::stop");
		return setRoute(routeMasterResult);
	}

	int syncRouteRetailer() throws Exception {
		Log.i("SyncManager", "syncRouteRetailer::start");
		String routeRetailerResult = null;
		routeRetailerResult = con.getRouteRetailerXML();  // Route Wise Retailer List XML 
		Log.i("SyncManager", "syncRouteRetailer::stop");
		return setRouteRetailer(routeRetailerResult);
	}



	/**
	 * Flag 1 marks requests built from an ID list. The *Manual variants send flag 2, and each
	 * passes the same flag to its set* parser.
	 */
	int syncRetailerDetails(List<String> retailerID) throws Exception{
		Log.i("SyncManager", "syncRetailerDetails::start");
		RetailerRequestXMLSerializer retailerXML = new RetailerRequestXMLSerializer();
		String reqXml = retailerXML.writeUsingXMLSerializer(retailerID);
		String result = null;
		result = con.getRetailerXML(reqXml,"1");
		Log.i("SyncManager", "syncRetailerDetails::stop");
		return setRetailer(result,"1");
	}

	int syncCustomerDetails(List<String> retailerID) throws Exception{
		Log.i("SyncManager", "syncCustomerDetails::start");
		RetailerRequestXMLSerializer retailerXML = new RetailerRequestXMLSerializer();
		String reqXml = retailerXML.writeUsingXMLSerializer(retailerID);
		String result = null;
		result = con.getCustomerXML(reqXml,"1");
		Log.i("SyncManager", "syncCustomerDetails::stop");
		return setCustomer(result,"1");
	}

	int syncRetailerDetailsStatewise(List<String> stateIds) throws Exception{
		Log.i("SyncManager", "syncRetailerDetailsStatewise::start");
		RetailerRequestStateWiseXMLSerializer retailerXML = new RetailerRequestStateWiseXMLSerializer();

		String reqXml = retailerXML.writeUsingXMLSerializer(stateIds);
		String result = null;
		result = con.getRetailerListStateWiseXML(reqXml,"1");  // State Wise Retailer List XML 
		Log.i("SyncManager", "syncRetailerDetailsStatewise::stop");
		return setRetailer(result,"1");
	}
	int syncDistributorRetailerCategory(List<String> retailerID, String detailsFlag) throws Exception{
		Log.i("SyncManager", "syncDistributorRetailerCategory::start");
		RetailerRequestXMLSerializer retailerXML = new RetailerRequestXMLSerializer();

		String reqXml = retailerXML.writeUsingXMLSerializer(retailerID);
		String result = null;
		result = con.getDistributorRetailerCategory(reqXml);  // Distributer and Retailer Category XML 
		Log.i("SyncManager", "syncDistributorRetailerCategory::stop");
		return setDistributorRetailerCategory(result, detailsFlag);
	}
	int syncPriceCityApplicable(List<String> cityIds) throws Exception{
		Log.i("SyncManager", "syncPriceCityApplicable::start");
		PriceCityApplicableXMLSerializer pricecity = new PriceCityApplicableXMLSerializer();

		String differentCategory = pricecity.writeUsingXMLSerializer(cityIds);
		String result = null;
		result = con.getPriceCityApplicable(differentCategory,"1");
		Log.i("SyncManager", "syncPriceCityApplicable::stop");
		return setPriceCityApplicable(result, "1");
	}
	int syncPTRDetails(List<String> cityId) throws Exception{
		Log.i("SyncManager", "syncPTRDetails::start");
		PriceCityApplicableXMLSerializer pricecity = new PriceCityApplicableXMLSerializer();

		String differentCategory = pricecity.writeUsingXMLSerializer(cityId);
		String result = null;
		result = con.getPtrDetails(differentCategory,"1");
		Log.i("SyncManager", "syncPTRDetails::stop");
		return setPtrDetails(result);
	}
	/**
	 * Each entry is a String array built by getRetailerIdandDateforSurveyStatus and is serialized
	 * as a whole.
	 */
	int syncRetailerDetailsManual(List<String[]> retailerList) throws Exception {
		Log.i("SyncManager", "syncRetailerDetailsManual::start");
		String result = null;

		RetailerRequestManualXmlSerializer retailerManual = new RetailerRequestManualXmlSerializer();
		String retailerRequestManualString  = retailerManual.writeUsingXMLSerializer(retailerList);

		result = con.getRetailerXML(retailerRequestManualString, "2");
		Log.i("SyncManager", "syncRetailerDetailsManual::stop");
		return setRetailer(result,"2");
	}

	int syncCustomersDetailsManual(List<String[]> customerList) throws Exception {
		Log.i("SyncManager", "syncCustomersDetailsManual::start");

		RetailerRequestManualXmlSerializer retailerManual = new RetailerRequestManualXmlSerializer();
		String retailerRequestManualString  = retailerManual.writeUsingXMLSerializer(customerList);

		String result = con.getCustomerXML(retailerRequestManualString, "2");
		Log.i("SyncManager", "syncCustomersDetailsManual::stop");
		return setCustomer(result,"2");
	}

	int syncRetailerDetailsStatewiseManual(List<String> stateIds) throws Exception{
		Log.i("SyncManager", "syncRetailerDetailsStatewise::start");
		RetailerRequestStateWiseXMLSerializer retailerXML = new RetailerRequestStateWiseXMLSerializer();

		String reqXml = retailerXML.writeUsingXMLSerializer(stateIds);
		String result = null;
		result = con.getRetailerListStateWiseXML(reqXml,"2");  // State Wise Retailer List XML 
		Log.i("SyncManager", "syncRetailerDetailsStatewise::stop");
		return setRetailer(result,"2");
	}

	int syncPriceCityApplicableManual(List<String[]> cityList) throws Exception {
		Log.i("SyncManager", "syncPriceCityApplicableManual::start");
		String result = null;

		PriceCityApplicableManualXmlSerializer pricecity = new PriceCityApplicableManualXmlSerializer();
		String priceCityString = pricecity.writeUsingXMLSerializer(cityList);

		result = con.getPriceCityApplicable(priceCityString,"2");
		Log.i("SyncManager", "syncPriceCityApplicableManual::start");
		return setPriceCityApplicable(result, "2");
	}

	/**
	 * Parsed by setPTRDetailsManual rather than setPtrDetails, which handles the flag 1 response.
	 */
	int synPTRDetailsManual(List<String[]> cityList) throws Exception {
		Log.i("SyncManager", "synPTRDetailsManual::start");
		String result = null;

		PriceCityApplicableManualXmlSerializer pricecity = new PriceCityApplicableManualXmlSerializer();
		String priceCityString = pricecity.writeUsingXMLSerializer(cityList);

		result = con.getPtrDetails(priceCityString,"2");
		Log.i("SyncManager", "synPTRDetailsManual::stop");
		return setPTRDetailsManual(result);
	}

	int syncItemMasterManual(List<String[]> cityList) throws Exception {
		Log.i("SyncManager", "syncItemMasterManual::start");
		String result = null;

		ItemMasterManualXmlSerializer itemmaster = new ItemMasterManualXmlSerializer();
		String itemMaster = itemmaster.writeUsingXMLSerializer(cityList);


		result = con.getItemXML(itemMaster, "2");
		Log.i("SyncManager", "syncItemMasterManual::stop");
		return setItem(result,"2");
	}

	int syncItemColorManual(List<String> colorList) throws Exception {
		Log.i("SyncManager", "syncItemColorManual::start");
		String result = null;

		ItemColorManualXmlSerializer itemmaster = new ItemColorManualXmlSerializer();
		String itemMaster = itemmaster.writeUsingXMLSerializer(colorList);

		result = con.getItemColor(itemMaster, "2");
		Log.i("SyncManager", "syncItemColorManual::stop");
		return setItemColor(result,"2");
	}

	int syncCategoryManual(List<String[]> categoryList) throws Exception {
		Log.i("SyncManager", "syncCategoryManual::start");
		String result = null;

		CategoryRequestXMLSerializer categoryXml = new CategoryRequestXMLSerializer();
		String categoryString = categoryXml.buildCategoryRequestManualXml(categoryList);

		result = con.getCategoryXML(categoryString, "2");
		Log.i("SyncManager", "syncCategoryManual::stop");
		return setCategory(result,"2");
	}

	int syncPriceMasterManual(List<String[]> categoryList) throws Exception {
		Log.i("SyncManager", "syncPriceMasterManual::start");
		String result = null;

		PriceMasterManualXmlSerializer categoryXml = new PriceMasterManualXmlSerializer();
		String categoryString = categoryXml.buildCategoryRequestXml(categoryList);

		result = con.getPriceXML(categoryString, "2");
		Log.i("SyncManager", "syncPriceMasterManual::stop");
		return setPriceMasterManual(result);
	}

	int syncDistributorMasterManual(List<String[]> distList) throws Exception {
		Log.i("SyncManager", "syncDistributorMasterManual::start");
		String result = null;

		CategoryRequestXMLSerializer retailerXML = new CategoryRequestXMLSerializer();

		String reqXml = retailerXML.buildDistributorManualRequestXml(distList);
		result = con.getDistributorDetails(reqXml,"2");  // Distributer Master 
		Log.i("SyncManager", "syncDistributorMasterManual::stop");
		return setDistributorMaster(result, "2");
	}

	int syncDistributorMasterManualStateWise() throws Exception {
		Log.i("SyncManager", "syncDistributorMasterManualStateWise::start");
		String result = null;
		// The request takes the states found in local retailer data and passes an empty string as
		// the second argument.
		List<String> distList = dbMgr.getStateListFromRetailer_String();
		CategoryRequestXMLSerializer retailerXML = new CategoryRequestXMLSerializer();

		String reqXml = retailerXML.buildRetStateRequestXml(distList, "");
		result = con.getDistributorDetailsStateWise(reqXml);  // Distributer Master 
		Log.i("SyncManager", "syncDistributorMasterManualStateWise::stop");
		return setDistributorMasterStateWise(result);
	}

	int syncDistributorCategoryManual(List<String> catId) throws Exception {
		Log.i("SyncManager", "syncDistributorCategoryManual::start");
		String result = null;

		CategoryRequestXMLSerializer retailerXML = new CategoryRequestXMLSerializer();

		String reqXml = retailerXML.buildDistributorCategoryManualRequestXml(catId);
		result = con.getDistributorCategory(reqXml,"2");  // Distributer Category Master 
		Log.i("SyncManager", "syncDistributorCategoryManual::stop");
		return setDistributorCategory(result, "2");
	}

	int syncSalesmanCategory() throws Exception{
		Log.i("SyncManager", "syncSalesmanCategory::start");
		String result = null;

		result = con.getSalesmanCategory();
		Log.i("SyncManager", "syncSalesmanCategory::stop");
		return setSalesmanCategory(result);
	}
	int syncCategory(String reqXml) throws Exception{
		Log.i("SyncManager", "syncCategory::start");
		String result = null;

		result = con.getCategoryXML(reqXml, "1");
		Log.i("SyncManager", "syncCategory::stop");
		return setCategory(result,"1");
	}

	int syncItemMaster(String itemIdStatuscode) throws Exception{
		Log.i("SyncManager", "syncItemMaster::start");
		String result = null;

		result = con.getItemXML(itemIdStatuscode, "1");
		Log.i("SyncManager", "syncItemMaster::stop");
		return setItem(result,"1");
	}

	public int syncRedeemItemList() throws Exception {
		Log.i("SyncManager", "syncRedeemItemList::start");
		String reedemXml = con.getRedeemItemList();
		Log.i("SyncManager", "syncRedeemItemList::stop");
		return setRedeemItems(reedemXml);
	}

	int syncPriceMaster(String priceRequestId) throws Exception{
		Log.i("SyncManager", "syncPriceMaster::start");
		String result = null;

		result = con.getPriceXML(priceRequestId, "1");
		Log.i("SyncManager", "syncPriceMaster::stop");
		return setPriceMaster(result);
	}

	int syncItemColor(String itemcolorcount) throws Exception{
		Log.i("SyncManager", "syncItemColor::start");
		String result = null;

		result = con.getItemColor(itemcolorcount,"1");
		Log.i("SyncManager", "syncItemColor::stop");
		return setItemColor(result,"1");
	}

	int syncDistributorCategory(List<String> distid) throws Exception {
		Log.i("SyncManager", "syncDistributorCategory::start");
		String result = null;

		CategoryRequestXMLSerializer retailerXML = new CategoryRequestXMLSerializer();
		// The request carries both the distributor IDs and the retailer state list.
		List<String> distList = dbMgr.getStateListFromRetailer_String();
		String reqXml = retailerXML.buildCategoryWithRetStateRequestXml(distid, distList);
		result = con.getDistributorCategory(reqXml,"1");  // Distributer Category Master 
		Log.i("SyncManager", "syncDistributorCategory::stop");
		return setDistributorCategory(result,"1");
	}

	int syncDistributorMaster() throws Exception {
		Log.i("SyncManager", "syncDistributorMaster::start");
		String result = null;

		List<String> distid = new ArrayList<String>();
		// Known distributor IDs and newly found ones are sent together in one request. Nothing
		// here removes duplicates between the two lists.
		List<String> temporarydistIdInsert = dbMgr.getNewDistributorId();

		distid.addAll(dbMgr.getDistinctDistributorId());
		distid.addAll(temporarydistIdInsert);

		// With no distributor IDs at all, no request is made and 0 is returned as a pass.
		if(distid.size() != 0){
			CategoryRequestXMLSerializer retailerXML = new CategoryRequestXMLSerializer();
			String reqXml = retailerXML.buildDistributorRequestXml(distid);
			result = con.getDistributorDetails(reqXml,"1");  // Distributer Master 
			Log.i("SyncManager", "syncDistributorMaster::stop");
			return setDistributorMaster(result,"1");
		}
		Log.i("SyncManager", "syncDistributorMaster::stop");
		return 0;
	}

	int syncColorMaster() throws Exception {
		Log.i("SyncManager", "syncColorMaster::start");
		String result = null;

		// Read from the application's default preferences, not from the sharedpref field. The key
		// defaults to an empty string when unset.
		String date = PreferenceManager.getDefaultSharedPreferences(app).getString("lstupdateColormaster", "");
		String colorMasterReq = date;
		result = con.getColorMaster(colorMasterReq);
		Log.i("SyncManager", "syncColorMaster::stop");
		return setColorMaster(result);
	}
	
	int syncDiscountMaster(String discountXml) throws Exception {
		Log.i("SyncManager", "syncDiscountMaster::start");
		String result = null;
		result = con.getDiscountMasterXml(discountXml);
		Log.i("SyncManager", "syncDiscountMaster::stop");
		return setDiscountData(result);
	}

	/**
	 * The date argument is not part of the request; it goes only to setDiscountDetailData.
	 */
	int syncDiscountDetail(List<String> discountXml, String date) throws Exception {
		Log.i("SyncManager", "syncDiscountDetail::start");
		String result = null;
		DiscountDetailXMLSerializer discountDetailXMLSerializer = new DiscountDetailXMLSerializer();
		String discountDetailXML = discountDetailXMLSerializer.writeUsingXMLSerializer(discountXml);
		result = con.getDiscountDetailXml(discountDetailXML);
		Log.i("SyncManager", "syncDiscountDetail::stop");
		return setDiscountDetailData(result,date);
	}



}
