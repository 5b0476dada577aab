package com.fennevex.mfclmachanic.network;

import android.location.Geocoder;
import com.fennevex.mfclmachanic.XMLparsers.AttendanceHandler;
import com.fennevex.mfclmachanic.XMLparsers.LocationIdHandler;
import com.fennevex.mfclmachanic.XMLparsers.PaymentCollectionHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.AttendanceDAO;
import com.fennevex.mfclmachanic.dao.ChequeImageBean;
import com.fennevex.mfclmachanic.dao.LocationTrackBean;
import com.fennevex.mfclmachanic.dao.PaymentCollectionBean;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.xmlserializer.AttendanceXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.ChequeImageXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.LocationTrackingXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.PaymentCollectionXMLSerializer;
import java.io.StringReader;
import java.util.List;
import java.util.Locale;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SyncManager {
	SoloApplication app;
	DBManager dbMgr;
	Geocoder geocoder;

	private int sendPaymentCollectionInfo() {
		Log.i("SyncManager", "sendPaymentCollectionInfo::start");
		List<PaymentCollectionBean> paymentCollectionList = dbMgr.getPaymentCollectionList();
		
		Connection connection = new Connection(app);
		PaymentCollectionXMLSerializer paymentCollectionXMLSerializer = new PaymentCollectionXMLSerializer();
		String xmlData = "";
		try {
			for (PaymentCollectionBean paymentCollectionBean : paymentCollectionList) {
				xmlData = connection.sendPaymentCollectionAndGetResponse(paymentCollectionXMLSerializer.writeUsingXMLSerializer(paymentCollectionBean));
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				PaymentCollectionHandler xmlhandler = new PaymentCollectionHandler();
				xr.setContentHandler(xmlhandler);
				xr.parse(new InputSource(new StringReader(xmlData)));
				ResponseStatus status = xmlhandler.getStatus();
				if(status.getStatusCode() == 0)
				{
					dbMgr.updateChequeImage(xmlhandler.getServerPayId(), paymentCollectionBean.getPaymentId(), "7");
					dbMgr.deleteAllRowOfPaymentCollection(paymentCollectionBean.getPaymentId());
				}
				
				if(status.getStatusCode() == 1012)
				{
					dbMgr.updateChequeImage(xmlhandler.getServerPayId(), paymentCollectionBean.getPaymentId(), "7");
					dbMgr.deleteAllRowOfPaymentCollection(paymentCollectionBean.getPaymentId());
				}
				
				if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
				{
					return status.getStatusCode();
				}		
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			
		}
		Log.i("SyncManager", "sendPaymentCollectionInfo::stop");
		return 0;	
	}

	private int sendChequeImageInfo() {
		
		Log.i("SyncManager", "sendChequeImageInfo::start");
		List<ChequeImageBean> chequeImageList = dbMgr.getChequeImageList();
		if(chequeImageList.size() > 0)
		{
			Connection connection = new Connection(app);
			try {
				for (ChequeImageBean chequeImageBean : chequeImageList) {
					ChequeImageBean obj = dbMgr.getChequeImageInfoList(chequeImageBean.getImageId());
					String xml = connection.sendChequeImageAndGetResponse(new ChequeImageXMLSerializer().writeUsingXMLSerializer(obj, app.getSalesmanId() + ""));
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					PaymentCollectionHandler xmlhandler = new PaymentCollectionHandler();
					xr.setContentHandler(xmlhandler);
					xr.parse(new InputSource(new StringReader(xml)));
					ResponseStatus status = xmlhandler.getStatus();
					if(status.getStatusCode() == 0)
					{
						dbMgr.deleteAllRowOfChequeImage(obj.getImageId());
					}
					
					if(status.getStatusCode() == 1012)
					{
						dbMgr.deleteAllRowOfChequeImage(obj.getImageId());	
					}
					
					if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
					{
						return status.getStatusCode();
					}		
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "sendChequeImageInfo::stop");	
		}
		return 0;
	}

	private int sendLocationTrackerDetails() {
		geocoder = new Geocoder(app, Locale.getDefault());
		Log.i("SyncManager", "sendLocationTrackerDetails::start");
		List<LocationTrackBean> locTrackList = dbMgr.getLocTrackList();
		
		Connection connection = new Connection(app);
		LocationTrackingXMLSerializer locationTrackingXMLSerializer = new LocationTrackingXMLSerializer();
		String xmlData = "";
		
		try {
			
			for (LocationTrackBean locationTrackBean : locTrackList) {
				double lat = 0.0;
				double lon = 0.0;
				try {
					lat = Double.parseDouble(locationTrackBean.getLocLat());
				} catch (Exception e) {
					// unparsable latitude stays 0
				}
				
				try {
					lon = Double.parseDouble(locationTrackBean.getLocLong());
				} catch (Exception e) {
					// unparsable longitude stays 0
				}
				
				try {
					if(lat == 0.0 && lon == 0.0){
						locationTrackBean.setAddress("");
					}else{
						String[] data = getAddress(lat, lon);
						locationTrackBean.setAddress(data[0]);
						locationTrackBean.setCityName(data[1]);
					}
					
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				xmlData = connection.sendLocationDetailsAndGetResponse(locationTrackingXMLSerializer.writeUsingXMLSerializer(locationTrackBean));
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				LocationIdHandler xmlhandler = new LocationIdHandler();
				xr.setContentHandler(xmlhandler);
				xr.parse(new InputSource(new StringReader(xmlData)));
				ResponseStatus status = xmlhandler.getStatus();
				if(status.getStatusCode() == 0)
				{
					dbMgr.deleteLocationByLocTrackId(locationTrackBean.getRowId());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
				}
				
				if(status.getStatusCode() == 1012)
				{
					dbMgr.deleteLocationByLocTrackId(locationTrackBean.getRowId());	
				}
				
				if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
				{
					return status.getStatusCode();
				}		
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendLocationTrackerDetails::stop");
		return 0;
	
	}
	
	private int sendAttendance(){
		Log.i("SyncManager", "sendAttendance::start");
		Log.i("SyncManager", "Sending attendance");
		List<AttendanceDAO> attendanceList = dbMgr.getAttendanceList();
		
		Connection connection = new Connection(app);
		AttendanceXMLSerializer attendanceXMLSerializer = new AttendanceXMLSerializer();
		
		try {
			
			for (AttendanceDAO attendanceDAO : attendanceList) {
				double lati = 0.0;
				double longi = 0.0;
				try {
					lati = Double.parseDouble(attendanceDAO.getLatitude());
				} catch (Exception e) {
					// unparsable latitude stays 0
				}
				
				try {
					longi = Double.parseDouble(attendanceDAO.getLongitude());
				} catch (Exception e) {
					// unparsable longitude stays 0
				}
				
				String xmlData = "";
				try {
					if(lati == 0.0 && longi == 0.0){
						attendanceDAO.setAddress("");
					}else{
						String[] data = getAddress(lati, longi);
						attendanceDAO.setAddress(data[0]);
						attendanceDAO.setCityName(data[1]);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				String attendanceXml = attendanceXMLSerializer.writeUsingXMLSerializer(attendanceDAO);
				if(attendanceDAO.getType().equals("1")){
					xmlData = connection.getStartAttendanceXML(attendanceXml);
				}else if(attendanceDAO.getType().equals("2")){
					xmlData = connection.getEndAttendanceXML(attendanceXml);
				}
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				
				XMLReader xr = sp.getXMLReader();
				AttendanceHandler xmlhandler = new AttendanceHandler();
				xr.setContentHandler(xmlhandler);
				xr.parse(new InputSource(new StringReader(xmlData)));
				ResponseStatus status = xmlhandler.getStatus();
				if(status.getStatusCode() == 0)
				{
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO.getAttendanceId());
					
				}
				else if(status.getStatusCode() == 1010){
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO.getAttendanceId());
				}else if(status.getStatusCode() == 1011){
					dbMgr.deleteAttendanceByAttendanceId(attendanceDAO.getAttendanceId());
				}else if(status.getStatusCode() == 1004 || status.getStatusCode() == 1001)
				{
					return status.getStatusCode();
				}		
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendAttendance::stop");
		return 0;
	}
}
