package com.fennevex.mfclmachanic.network;

import android.content.Context;
import android.os.Environment;

import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.log.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Talks to the company server. Every call POSTs a form to URLUtility.BASE_URL + the method's
 * name and returns the reply, an XML string for the handlers in XMLparsers. Each form carries
 * salesmanId, sessionId and deviceId from SoloApplication, read at the time of the call, then
 * one field per method parameter under the parameter's name (a parameter wins over a common
 * field of the same name).
 */
public class Connection {

	private static final String TAG = "Connection";
	private static final String CHARSET = "UTF-8";

	private SoloApplication app;

	public Connection(Context context) {
		if (context instanceof SoloApplication) {
			app = (SoloApplication) context;
		} else {
			app = (SoloApplication) context.getApplicationContext();
		}
	}

	// Session and screen calls

	public String getLoginXML(String userId, String password, String deviceId) throws ClientProtocolException, IOException {
		return post("getLoginXML", "userId", userId, "password", password, "deviceId", deviceId);
	}

	public String getFeatureListXML(String salesmanId, String sessionId, String salesmanType) throws ClientProtocolException, IOException {
		return post("getFeatureListXML", "salesmanId", salesmanId, "sessionId", sessionId, "salesmanType", salesmanType);
	}

	public String getLogoutXML() throws ClientProtocolException, IOException {
		return post("getLogoutXML");
	}

	public String sendChangeSalesmanPassword(String xml) throws ClientProtocolException, IOException {
		return post("sendChangeSalesmanPassword", "xml", xml);
	}

	public String getPassbookMechanicWise(String salesmanId, String year, String month) throws ClientProtocolException, IOException {
		return post("getPassbookMechanicWise", "salesmanId", salesmanId, "year", year, "month", month);
	}

	public String getSerialNumberHistory() throws ClientProtocolException, IOException {
		return post("getSerialNumberHistory");
	}

	// Master and download calls

	public String getRouteXML() throws ClientProtocolException, IOException {
		return post("getRouteXML");
	}

	public String getRouteRetailerXML() throws ClientProtocolException, IOException {
		return post("getRouteRetailerXML");
	}

	public String getRetailerXML(String xml, String flag) throws ClientProtocolException, IOException {
		return post("getRetailerXML", "xml", xml, "flag", flag);
	}

	public String getCustomerXML(String xml, String flag) throws ClientProtocolException, IOException {
		return post("getCustomerXML", "xml", xml, "flag", flag);
	}

	public String getRetailerListStateWiseXML(String xml, String flag) throws ClientProtocolException, IOException {
		return post("getRetailerListStateWiseXML", "xml", xml, "flag", flag);
	}

	public String getNewRetailers() throws ClientProtocolException, IOException {
		return post("getNewRetailers");
	}

	public String getDistributorRetailerCategory(String xml) throws ClientProtocolException, IOException {
		return post("getDistributorRetailerCategory", "xml", xml);
	}

	public String getPriceCityApplicable(String xml, String flag) throws ClientProtocolException, IOException {
		return post("getPriceCityApplicable", "xml", xml, "flag", flag);
	}

	public String getPtrDetails(String xml, String flag) throws ClientProtocolException, IOException {
		return post("getPtrDetails", "xml", xml, "flag", flag);
	}

	public String getItemXML(String xml, String flag) throws ClientProtocolException, IOException {
		return post("getItemXML", "xml", xml, "flag", flag);
	}

	public String getItemColor(String xml, String flag) throws ClientProtocolException, IOException {
		return post("getItemColor", "xml", xml, "flag", flag);
	}

	public String getCategoryXML(String xml, String flag) throws ClientProtocolException, IOException {
		return post("getCategoryXML", "xml", xml, "flag", flag);
	}

	public String getPriceXML(String xml, String flag) throws ClientProtocolException, IOException {
		return post("getPriceXML", "xml", xml, "flag", flag);
	}

	public String getNewItemPriceXml(String xml) throws ClientProtocolException, IOException {
		return post("getNewItemPriceXml", "xml", xml);
	}

	public String getDistributorDetails(String xml, String flag) throws ClientProtocolException, IOException {
		return post("getDistributorDetails", "xml", xml, "flag", flag);
	}

	public String getDistributorDetailsStateWise(String xml) throws ClientProtocolException, IOException {
		return post("getDistributorDetailsStateWise", "xml", xml);
	}

	public String getDistributorCategory(String xml, String flag) throws ClientProtocolException, IOException {
		return post("getDistributorCategory", "xml", xml, "flag", flag);
	}

	public String getSalesmanCategory() throws ClientProtocolException, IOException {
		return post("getSalesmanCategory");
	}

	public String getRedeemItemList() throws ClientProtocolException, IOException {
		return post("getRedeemItemList");
	}

	public String getColorMaster(String lastDate) throws ClientProtocolException, IOException {
		return post("getColorMaster", "lastDate", lastDate);
	}

	public String getTagTable(String lastDate) throws ClientProtocolException, IOException {
		return post("getTagTable", "lastDate", lastDate);
	}

	public String getDiscountMasterXml(String x) throws ClientProtocolException, IOException {
		return post("getDiscountMasterXml", "x", x);
	}

	public String getDiscountDetailXml(String xml) throws ClientProtocolException, IOException {
		return post("getDiscountDetailXml", "xml", xml);
	}

	public String getDiscountFocDetailXml(String xml) throws ClientProtocolException, IOException {
		return post("getDiscountFocDetailXml", "xml", xml);
	}

	public String getDiscountItemXml(String xml) throws ClientProtocolException, IOException {
		return post("getDiscountItemXml", "xml", xml);
	}

	public String getDiscountPartyXml(String xml) throws ClientProtocolException, IOException {
		return post("getDiscountPartyXml", "xml", xml);
	}

	public String getOrderHistory(String xml) throws ClientProtocolException, IOException {
		return post("getOrderHistory", "xml", xml);
	}

	public String getGiftRedeemHistory() throws ClientProtocolException, IOException {
		return post("getGiftRedeemHistory");
	}

	public String getOrderHistoryRetailerWise(String brandIds, String retailerType, String manufacturerType, String retailerId, String routeId) throws ClientProtocolException, IOException {
		return post("getOrderHistoryRetailerWise", "brandIds", brandIds, "retailerType", retailerType, "manufacturerType", manufacturerType, "retailerId", retailerId, "routeId", routeId);
	}

	public String getGcmMessagesXML() throws ClientProtocolException, IOException {
		return post("getGcmMessagesXML");
	}

	public String getLatestApkVersionDetailsXML() throws ClientProtocolException, IOException {
		return post("getLatestApkVersionDetailsXML");
	}

	public String getTroubleTicketsXML(String lastUpdated) throws ClientProtocolException, IOException {
		return post("getTroubleTicketsXML", "lastUpdated", lastUpdated);
	}

	public String getTargetsIncentivesMasterXml(String date) throws ClientProtocolException, IOException {
		return post("getTargetsIncentivesMasterXml", "date", date);
	}

	public String getTargetsIncentivesAchievedMasterXml(String date) throws ClientProtocolException, IOException {
		return post("getTargetsIncentivesAchievedMasterXml", "date", date);
	}

	public String getStockDetails(String lastDate, String flag, String distributors) throws ClientProtocolException, IOException {
		return post("getStockDetails", "lastDate", lastDate, "flag", flag, "distributors", distributors);
	}

	public String getMasterCategory(String lastDate, String flag) throws ClientProtocolException, IOException {
		return post("getMasterCategory", "lastDate", lastDate, "flag", flag);
	}

	public String getFileCategory(String lastDate) throws ClientProtocolException, IOException {
		return post("getFileCategory", "lastDate", lastDate);
	}

	public String getFiles(String lastDate) throws ClientProtocolException, IOException {
		return post("getFiles", "lastDate", lastDate);
	}

	public String getAllowanceTable(String lastDate) throws ClientProtocolException, IOException {
		return post("getAllowanceTable", "lastDate", lastDate);
	}

	public String getRetailerMarginString(String csvRetIds, String flag, String lastDate) throws ClientProtocolException, IOException {
		return post("getRetailerMarginString", "csvRetIds", csvRetIds, "flag", flag, "lastDate", lastDate);
	}

	public String getRetailerDueAmountDetails(String lastDate, String flag, String idList) throws ClientProtocolException, IOException {
		return post("getRetailerDueAmountDetails", "lastDate", lastDate, "flag", flag, "idList", idList);
	}

	public String getAllowanceList(String lastDate, String cityId) throws ClientProtocolException, IOException {
		return post("getAllowanceList", "lastDate", lastDate, "cityId", cityId);
	}

	public String getStateCity() throws ClientProtocolException, IOException {
		return post("getStateCity");
	}

	public String getTalukaMarket(String xml) throws ClientProtocolException, IOException {
		return post("getTalukaMarket", "xml", xml);
	}

	public String getRetailerToDistributorMap() throws ClientProtocolException, IOException {
		return post("getRetailerToDistributorMap");
	}

	public String getChannelMasterForRetailer() throws ClientProtocolException, IOException {
		return post("getChannelMasterForRetailer");
	}

	public String getCustomerTypeMaster() throws ClientProtocolException, IOException {
		return post("getCustomerTypeMaster");
	}

	public String getAttendanceReportList(String date) throws ClientProtocolException, IOException {
		return post("getAttendanceReportList", "date", date);
	}

	public String getDSRCommentTypeList() throws ClientProtocolException, IOException {
		return post("getDSRCommentTypeList");
	}

	public String getCustomerClassList() throws ClientProtocolException, IOException {
		return post("getCustomerClassList");
	}

	public String getReasonCommentTypeList() throws ClientProtocolException, IOException {
		return post("getReasonCommentTypeList");
	}

	public String getWelcomeGiftItemListHistory() throws ClientProtocolException, IOException {
		return post("getWelcomeGiftItemListHistory");
	}

	public String getSerialNumberHistoryWithStatus() throws ClientProtocolException, IOException {
		return post("getSerialNumberHistoryWithStatus");
	}

	public String getQualityReasonList() throws ClientProtocolException, IOException {
		return post("getQualityReasonList");
	}

	public String getTechnicianPoints() throws ClientProtocolException, IOException {
		return post("getTechnicianPoints");
	}

	public String getCustomerDetails() throws ClientProtocolException, IOException {
		return post("getCustomerDetails");
	}

	// Uploads: the request XML travels in the field "xml"

	public String sendOrderAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendOrderAndGetResponse", "xml", xml);
	}

	public String sendRedeemItemPointsOrder(String xml) throws ClientProtocolException, IOException {
		return post("sendRedeemItemPointsOrder", "xml", xml);
	}

	public String sendSalesReturnAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendSalesReturnAndGetResponse", "xml", xml);
	}

	public String sendOpeningStockAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendOpeningStockAndGetResponse", "xml", xml);
	}

	public String sendRetailerAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendRetailerAndGetResponse", "xml", xml);
	}

	public String sendUntappedRetailerAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendUntappedRetailerAndGetResponse", "xml", xml);
	}

	public String sendEditedCustomer(String xml) throws ClientProtocolException, IOException {
		return post("sendEditedCustomer", "xml", xml);
	}

	public String sendEditedRetailer(String xml) throws ClientProtocolException, IOException {
		return post("sendEditedRetailer", "xml", xml);
	}

	public String sendSurveyAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendSurveyAndGetResponse", "xml", xml);
	}

	public String uploadPhoto(String xml) throws ClientProtocolException, IOException {
		return post("uploadPhoto", "xml", xml);
	}

	public String sendUploadDocumentsAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendUploadDocumentsAndGetResponse", "xml", xml);
	}

	public String uploadTADA(String xml) throws ClientProtocolException, IOException {
		return post("uploadTADA", "xml", xml);
	}

	public String sendRetailerLocation(String xml) throws ClientProtocolException, IOException {
		return post("sendRetailerLocation", "xml", xml);
	}

	public String sendLocationDetailsAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendLocationDetailsAndGetResponse", "xml", xml);
	}

	public String sendDistanceTrackingDetailsAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendDistanceTrackingDetailsAndGetResponse", "xml", xml);
	}

	public String sendLocationTrackingDetailsAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendLocationTrackingDetailsAndGetResponse", "xml", xml);
	}

	public String getDistanceAndLocationTrackingSettings() throws ClientProtocolException, IOException {
		return post("getDistanceAndLocationTrackingSettings");
	}

	public String getStartAttendanceXML(String xml) throws ClientProtocolException, IOException {
		return post("getStartAttendanceXML", "xml", xml);
	}

	public String getEndAttendanceXML(String xml) throws ClientProtocolException, IOException {
		return post("getEndAttendanceXML", "xml", xml);
	}

	public String getCheckInOutXML(String xml) throws ClientProtocolException, IOException {
		return post("getCheckInOutXML", "xml", xml);
	}

	public String getCommentXML(String xml) throws ClientProtocolException, IOException {
		return post("getCommentXML", "xml", xml);
	}

	public String getCallLogHistory(String xml) throws ClientProtocolException, IOException {
		return post("getCallLogHistory", "xml", xml);
	}

	public String getDSREntryComment(String xml) throws ClientProtocolException, IOException {
		return post("getDSREntryComment", "xml", xml);
	}

	public String sendGcmReplyMessageAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendGcmReplyMessageAndGetResponse", "xml", xml);
	}

	public String sendTroubleTicketsReplyMessageAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendTroubleTicketsReplyMessageAndGetResponse", "xml", xml);
	}

	public String sendPaymentCollectionAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendPaymentCollectionAndGetResponse", "xml", xml);
	}

	public String sendChequeImageAndGetResponse(String xml) throws ClientProtocolException, IOException {
		return post("sendChequeImageAndGetResponse", "xml", xml);
	}

	public String sendSerialNumberDetail(String xml) throws ClientProtocolException, IOException {
		return post("sendSerialNumberDetail", "xml", xml);
	}

	public String communication(String xml) throws ClientProtocolException, IOException {
		return post("communication", "xml", xml);
	}

	public String sendMarketIntelligenceDetail(String xml) throws ClientProtocolException, IOException {
		return post("sendMarketIntelligenceDetail", "xml", xml);
	}

	public String sendWelcomeGiftDetail(String xml) throws ClientProtocolException, IOException {
		return post("sendWelcomeGiftDetail", "xml", xml);
	}

	public String sendGiftDeliveryDetail(String xml) throws ClientProtocolException, IOException {
		return post("sendGiftDeliveryDetail", "xml", xml);
	}

	public String sendQualityIssueDetail(String xml) throws ClientProtocolException, IOException {
		return post("sendQualityIssueDetail", "xml", xml);
	}

	public String sendComplaintData(String xml) throws ClientProtocolException, IOException {
		return post("sendComplaintData", "xml", xml);
	}

	// Sends the app's log file (log.Log's FILENAME on external storage) as fileName and file; with
	// no log file only the common fields go. The reply is not read by the caller.
	public String uploadFile() throws ClientProtocolException, IOException {
		File file = new File(Environment.getExternalStorageDirectory(), Log.FILENAME);
		if (!file.exists()) {
			return post("uploadFile");
		}
		byte[] content = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(content);
		} finally {
			in.close();
		}
		return post("uploadFile", "fileName", Log.FILENAME, "file", new String(content, "UTF-8"));
	}

	/**
	 * POSTs the common fields and the given name/value pairs to BASE_URL + methodName and
	 * returns the reply body read as UTF-8. A reply status of 300 or more throws
	 * HttpResponseException, as BasicResponseHandler does.
	 */
	private String post(String methodName, String... fields) throws ClientProtocolException, IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("salesmanId", app.getSalesmanId());
		form.put("sessionId", app.getSessionId());
		form.put("deviceId", app.getDeviceId_2());
		for (int i = 0; i + 1 < fields.length; i += 2) {
			form.put(fields[i], fields[i + 1]);
		}
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		for (Map.Entry<String, String> field : form.entrySet()) {
			nameValuePairs.add(new BasicNameValuePair(field.getKey(), field.getValue()));
		}

		String url = URLUtility.BASE_URL + methodName;
		Log.i(TAG, "post " + url);
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, CHARSET));
			HttpResponse response = httpclient.execute(httppost);
			StatusLine statusLine = response.getStatusLine();
			String body = EntityUtils.toString(response.getEntity(), CHARSET);
			if (statusLine.getStatusCode() >= 300) {
				throw new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase());
			}
			return body;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
