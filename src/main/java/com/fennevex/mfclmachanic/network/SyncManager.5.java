package com.fennevex.mfclmachanic.network;

import com.fennevex.mfclmachanic.XMLparsers.OrderIdHandler;
import com.fennevex.mfclmachanic.application.SoloApplication;
import com.fennevex.mfclmachanic.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderComboDiscountTempDAO;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderDetailsTempDAO;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;
import com.fennevex.mfclmachanic.dao.OrderTempDAO;
import com.fennevex.mfclmachanic.dao.ResponseStatus;
import com.fennevex.mfclmachanic.data.DBManager;
import com.fennevex.mfclmachanic.log.Log;
import com.fennevex.mfclmachanic.xmlserializer.NoOrderXMLSerializer;
import com.fennevex.mfclmachanic.xmlserializer.orderXMLSerializer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Uses app for the server connection and the category settings, and dbMgr for the temp and history
 * tables.
 */
public class SyncManager {

	SoloApplication app;

	DBManager dbMgr;

	/**
	 * Sends the pending orders and no-orders to the server and moves the accepted ones
	 * into the history tables. Returns the status code 1004 or 1001 if the server sends one, else 0.
	 */
	private int sendOrderOrNoOrder()
	{
		Log.i("SyncManager", "sendOrderOrNoOrder::start");
		try
		{
			List<OrderTempDAO> orderTempList = dbMgr.getOrderTempList();


			// Rows are handled one at a time. Each accepted row is committed to history before the
			// next one is sent, so a later failure does not undo earlier ones.
			for(int i = 0; i < orderTempList.size(); i++)
			{

				// "Yes" and "Adhoc" rows carry line items. Every other order type is sent as a
				// no-order.
				if((orderTempList.get(i).getOrderType().equals("Yes")) || (orderTempList.get(i).getOrderType().equals("Adhoc")))
				{

					String orderXML;

					List<OrderDetailsTempDAO> orderDetailsTempList =
                            dbMgr.getOrderDetailsTempListByOrderId(orderTempList.get(i).getOrderId());

					double latitude = 0.0;
					double longitude = 0.0;

					// A missing or unparsable coordinate stays 0.0.
					try
					{
						latitude = Double.parseDouble(orderTempList.get(i).getLatitude());
					}catch(Exception ex){}
					try
					{
						longitude = Double.parseDouble(orderTempList.get(i).getLongitude());
					}catch(Exception ex){}

					try
					{
						// 0.0 for both coordinates means no fix. The address is cleared and the
						// city is left as it was. Only a nonzero pair is geocoded.
						if(latitude == 0.0 && longitude == 0.0)
						{
							orderTempList.get(i).setAddress("");

						}else
						{
							String[] address = getAddress(latitude, longitude);

							orderTempList.get(i).setAddress(address[0]);
							orderTempList.get(i).setCityName(address[1]);
						}
					}catch(Exception ex)
					{
						ex.printStackTrace();
					}

					List<OrderComboDiscountTempDAO>
					orderComboDiscountTempList = dbMgr.getOrderComboDiscountTempListByOrderId(
							orderTempList.get(i).getOrderId());


					// An order with no detail rows is not sent and stays in the temp table, so it
					// is tried again on every run.
					if(orderDetailsTempList.size() != 0)
					{
						orderXMLSerializer orderSer = new orderXMLSerializer();

						orderXML = orderSer.writeUsingXMLSerializer(orderTempList.get(i),
								orderDetailsTempList,
								orderComboDiscountTempList,
								app.getParentCategoryId(),
								app.getCategoryMargin());

						Log.d("Order Sending xml", ""+orderXML);

						Log.d("Order Details Size", ""+orderDetailsTempList.size());

						// Each order opens its own Connection, and the call blocks until the
						// server answers.
						String orderIDXML = new Connection(app).sendOrderAndGetResponse(orderXML);

						Log.d("Order response xml", ""+orderIDXML);

						// A new parser and handler for each response keep ids from one order out
						// of the next one.
						SAXParserFactory spf = SAXParserFactory.newInstance();

						SAXParser sp;

						sp = spf.newSAXParser();

						/*get the XMLReader of the SAXParser we created*/
						XMLReader xr = sp.getXMLReader();

						/*create a new ContentHandler and apply it to the XML-Reader*/
						OrderIdHandler orderIDHandler = new OrderIdHandler();

						xr.setContentHandler(orderIDHandler);

						InputSource orderStatusInputSource = new InputSource();

						orderStatusInputSource.setCharacterStream(new StringReader(orderIDXML));

						xr.parse(orderStatusInputSource);

						final ResponseStatus responseStatus = orderIDHandler.getStatus();



						// 0 means accepted. 1012 drops the order and writes no history. Any other
						// code leaves the row in the temp tables and moves on to the next one.
						if(responseStatus.getStatusCode() == 0)
						{

							// Temp rows are deleted before any history row is written, so an
							// exception after this point means the order is never resent.
							dbMgr.deleteOrderTempByOrderId(orderTempList.get(i).getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderTempList.get(i).getOrderId());
							dbMgr.deleteOrderComboDiscountTempByOrderId(orderTempList.get(i).getOrderId());

							String serverOrderId = orderIDHandler.getServerOrderId();


							OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
							orderHistoryDAO.setServerOrderId(serverOrderId);
							orderHistoryDAO.setSalesmanId(orderTempList.get(i).getSalesmanId());
							orderHistoryDAO.setDistributorId(orderTempList.get(i).getDistributorId());
							orderHistoryDAO.setRetailerId(orderTempList.get(i).getServerRetailerId());
							orderHistoryDAO.setDateOfOrder(orderTempList.get(i).getDateOfOrder());
							orderHistoryDAO.setTimeOfOrder(orderTempList.get(i).getTimeOfOrder());
							orderHistoryDAO.setComments(orderTempList.get(i).getComments());
							orderHistoryDAO.setOrderType(orderTempList.get(i).getOrderType());
							orderHistoryDAO.setStatus("A");
							orderHistoryDAO.setTagId(orderTempList.get(i).getTagId());
							orderHistoryDAO.setTagValue(orderTempList.get(i).getTagValue());
							orderHistoryDAO.setTotalInvoiceAmount(orderTempList.get(i).getTotalInvoiceAmount());
							orderHistoryDAO.setDisType(orderTempList.get(i).getDisType());
							orderHistoryDAO.setDisAmount(orderTempList.get(i).getDisAmount());
							orderHistoryDAO.setDisPercentage(orderTempList.get(i).getDisPercentage());
							orderHistoryDAO.setDisDescription(orderTempList.get(i).getDisDescription());
							orderHistoryDAO.setFreeItemId(orderTempList.get(i).getFreeItemId());
							orderHistoryDAO.setFreeItemQty(orderTempList.get(i).getFreeItemQty());
							orderHistoryDAO.setDiscountId(orderTempList.get(i).getDiscountId());

							// The Acc fields start as copies of the values sent, so history shows
							// no change until the server reports otherwise.
							orderHistoryDAO.setAcctotalInvoiceAmt(orderTempList.get(i).getTotalInvoiceAmount());
							orderHistoryDAO.setAccDisType(orderTempList.get(i).getDisType());
							orderHistoryDAO.setAccDisAmt(orderTempList.get(i).getDisAmount());
							orderHistoryDAO.setAccDisPer(orderTempList.get(i).getDisPercentage());
							orderHistoryDAO.setAccFreeItmId(orderTempList.get(i).getFreeItemId());
							orderHistoryDAO.setAccFreeItmQty(orderTempList.get(i).getFreeItemQty());
							orderHistoryDAO.setAccDisId(orderTempList.get(i).getDiscountId());


							orderHistoryDAO.setLastUpdatedStatus("New");
							dbMgr.insertIntoOrderHistoryTable(orderHistoryDAO);


							// Built from the same response that supplied serverOrderId, so both
							// belong to this order.
							final List<String> serverOrderDetailsIdList = orderIDHandler.getServerOrderDetailsIdList();

							List<OrderDetailsHistoryDAO> orderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();

							for(int m = 0; m < orderDetailsTempList.size(); m++)
							{
								OrderDetailsHistoryDAO orderDetailsHistoryDAO = new OrderDetailsHistoryDAO();
								// Server detail ids are matched by position, so the m-th id
								// belongs to the m-th temp detail row. A response with fewer ids
								// throws an exception here, which the outer catch swallows, and
								// the remaining orders are skipped.
								orderDetailsHistoryDAO.setServerOrderDetailsId(serverOrderDetailsIdList.get(m));
								orderDetailsHistoryDAO.setServerOrderId(serverOrderId);
								orderDetailsHistoryDAO.setPriceValue(orderDetailsTempList.get(m).getPriceValue());
								orderDetailsHistoryDAO.setItemId(orderDetailsTempList.get(m).getItemId());
								orderDetailsHistoryDAO.setFreeItemId(orderDetailsTempList.get(m).getFreeItemId());
								orderDetailsHistoryDAO.setQuantity(orderDetailsTempList.get(m).getQuantity());
								orderDetailsHistoryDAO.setAcceptedQty(orderDetailsTempList.get(m).getQuantity());
								orderDetailsHistoryDAO.setTotal(orderDetailsTempList.get(m).getTotal());
								orderDetailsHistoryDAO.setAcceptedTotal(orderDetailsTempList.get(m).getTotal());
								orderDetailsHistoryDAO.setStatus("1");
								orderDetailsHistoryDAO.setDisDescription(orderDetailsTempList.get(m).getDisDescription());

								orderDetailsHistoryDAO.setColorId(orderDetailsTempList.get(m).getColorId());
								orderDetailsHistoryDAO.setColorType(orderDetailsTempList.get(m).getColorType());

								orderDetailsHistoryDAO.setType(orderDetailsTempList.get(m).getType());
								orderDetailsHistoryDAO.setPriceType(orderDetailsTempList.get(m).getPriceType());
								orderDetailsHistoryDAO.setUserSchemeDesc(orderDetailsTempList.get(m).getUserSchemeDesc());
								orderDetailsHistoryDAO.setDiscountId(orderDetailsTempList.get(m).getDiscountId());
								orderDetailsHistoryDAO.setDiscountType(orderDetailsTempList.get(m).getDiscountType());
								orderDetailsHistoryDAO.setDiscountAmount(orderDetailsTempList.get(m).getDiscountAmount());
								orderDetailsHistoryDAO.setDiscountPercentage(orderDetailsTempList.get(m).getDiscountPercentage());

								orderDetailsHistoryDAO.setTotalFreeQuantity(orderDetailsTempList.get(m).getTotalFreeQuantity());

								orderDetailsHistoryDAO.setLastUpdateStatus("New");
								orderDetailsHistoryList.add(orderDetailsHistoryDAO);
							}
							// All detail rows of the order are inserted in one call.
							dbMgr.insertIntoOrderDetailsHistoryTable(orderDetailsHistoryList);


							final List<String> serverOrderComboDiscountDetailsIdList =
								orderIDHandler.getServerOrderComboDiscountDetailsIdList();

							List<OrderComboDiscountHistoryDAO>
								orderComboDiscountHistoryDAO_List = new ArrayList<OrderComboDiscountHistoryDAO>();

							// A null combo list sends nothing to the combo history table, and the
							// server combo ids are then not read.
							if(orderComboDiscountTempList != null)
							{

								for(int j = 0; j < orderComboDiscountTempList.size(); j++)
								{
									OrderComboDiscountHistoryDAO orderComboDiscountHistoryDAO = new OrderComboDiscountHistoryDAO();

									// Combo discount ids are matched by position to the temp combo
									// rows, the same way as detail ids.
									orderComboDiscountHistoryDAO.setServerOrderComboDiscountDetailsId(serverOrderComboDiscountDetailsIdList.get(j));
									orderComboDiscountHistoryDAO.setServerOrderId(serverOrderId);
									orderComboDiscountHistoryDAO.setDiscountId(orderComboDiscountTempList.get(j).getDiscountId());
									orderComboDiscountHistoryDAO.setAcceptedDiscountId(orderComboDiscountTempList.get(j).getDiscountId());
									orderComboDiscountHistoryDAO.setItemId(orderComboDiscountTempList.get(j).getItemId());
									orderComboDiscountHistoryDAO.setAcceptedItemId(orderComboDiscountTempList.get(j).getItemId());
									orderComboDiscountHistoryDAO.setDiscountType(orderComboDiscountTempList.get(j).getDiscountType());
									orderComboDiscountHistoryDAO.setAcceptedDiscountType(orderComboDiscountTempList.get(j).getDiscountType());
									orderComboDiscountHistoryDAO.setDiscountAmount(orderComboDiscountTempList.get(j).getDiscountAmount());
									orderComboDiscountHistoryDAO.setAcceptedDiscountAmount(orderComboDiscountTempList.get(j).getDiscountAmount());
									orderComboDiscountHistoryDAO.setDiscountPercentage(orderComboDiscountTempList.get(j).getDiscountPercentage());
									orderComboDiscountHistoryDAO.setAcceptedDiscountPercentage(orderComboDiscountTempList.get(j).getDiscountPercentage());
									orderComboDiscountHistoryDAO.setFreeItemId(orderComboDiscountTempList.get(j).getFreeItemId());
									orderComboDiscountHistoryDAO.setAcceptedFreeItemId(orderComboDiscountTempList.get(j).getFreeItemId());
									orderComboDiscountHistoryDAO.setTotalFreeQuantity(orderComboDiscountTempList.get(j).getTotalFreeQuantity());
									orderComboDiscountHistoryDAO.setAcceptedTotalFreeQuantity(orderComboDiscountTempList.get(j).getTotalFreeQuantity());
									orderComboDiscountHistoryDAO.setTotalValueOfItems(orderComboDiscountTempList.get(j).getTotalValueOfItems());
									orderComboDiscountHistoryDAO.setAcceptedTotalValueOfItems(orderComboDiscountTempList.get(j).getTotalValueOfItems());
									orderComboDiscountHistoryDAO.setDiscountDesc(orderComboDiscountTempList.get(j).getDiscountDesc());
									orderComboDiscountHistoryDAO.setAcceptedDiscountDesc(orderComboDiscountTempList.get(j).getDiscountDesc());
									orderComboDiscountHistoryDAO.setStatus("1");

									orderComboDiscountHistoryDAO_List.add(orderComboDiscountHistoryDAO);
								}
								dbMgr.insertIntoOrderComboDiscountHistoryTable(orderComboDiscountHistoryDAO_List);
							}
							Log.i("SyncManager", "Order sent successfully : OrderId : " +
									orderTempList.get(i).getOrderId());

						}else if(responseStatus.getStatusCode() == 1012)
						{
							// Only the order and detail temp rows are removed here, and no history
							// is written.
							dbMgr.deleteOrderTempByOrderId(orderTempList.get(i).getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderTempList.get(i).getOrderId());

						}else if((responseStatus.getStatusCode() == 1004) || (responseStatus.getStatusCode() == 1001))
						{
							return responseStatus.getStatusCode();
						}

					}else
					{
						Log.i("SyncManager", "Unable to fetch order details for OrderId : " +
								orderTempList.get(i).getOrderId());
					}

				}else
				{
					// The no-order path repeats the coordinate and address handling of the order
					// path, but it sends only the order row.
					NoOrderXMLSerializer noOrderSer = new NoOrderXMLSerializer();

					double latitude = 0.0;
					double longitude = 0.0;

					try
					{
						latitude = Double.parseDouble(orderTempList.get(i).getLatitude());
					}catch(Exception ex){}
					try
					{
						longitude = Double.parseDouble(orderTempList.get(i).getLongitude());
					}catch(Exception ex){}

					try
					{
						if(latitude == 0.0 && longitude == 0.0)
						{
							orderTempList.get(i).setAddress("");

						}else
						{
							String[] address = getAddress(latitude, longitude);

							orderTempList.get(i).setAddress(address[0]);
							orderTempList.get(i).setCityName(address[1]);
						}
					}catch(Exception ex)
					{
						ex.printStackTrace();
					}

					String noOrderXML = noOrderSer.writeUsingXMLSerializer(orderTempList.get(i));

					Log.d("No Order Req xml", "Local OrderId"+orderTempList.get(i).getOrderId()+
							"  "+noOrderXML);

					String orderIDXML = new Connection(app).sendOrderAndGetResponse(noOrderXML);

					Log.d("No Order Response xml", ""+orderIDXML);

					SAXParserFactory spf = SAXParserFactory.newInstance();

					SAXParser sp;

					sp = spf.newSAXParser();

					/*get the XMLReader of the SAXParser we created*/
					XMLReader xr = sp.getXMLReader();

					/*create a new ContentHandler and apply it to the XML-Reader*/
					OrderIdHandler orderIDHandler = new OrderIdHandler();

					xr.setContentHandler(orderIDHandler);

					InputSource orderStatusInputSource = new InputSource();

					orderStatusInputSource.setCharacterStream(new StringReader(orderIDXML));

					xr.parse(orderStatusInputSource);

					final ResponseStatus responseStatus = orderIDHandler.getStatus();

					Log.d("SyncManager", "No order response "+responseStatus.getStatusCode());

					if(responseStatus.getStatusCode() == 0)
					{

						// Only the order temp row exists for a no-order, so no detail or combo
						// rows are deleted.
						dbMgr.deleteOrderTempByOrderId(orderTempList.get(i).getOrderId());

						String serverOrderId = orderIDHandler.getServerOrderId();

						// The photo rows are relinked from the local order id to the server id.
						// The local id is still read from the in-memory list, so deleting the temp
						// row first does no harm.
						dbMgr.updateNoOrderPhotoRowId(orderTempList.get(i).getOrderId(), serverOrderId);

						OrderHistoryDAO orderHistoryDAO = new OrderHistoryDAO();
						orderHistoryDAO.setServerOrderId(serverOrderId);
						orderHistoryDAO.setSalesmanId(orderTempList.get(i).getSalesmanId());
						orderHistoryDAO.setDistributorId(orderTempList.get(i).getDistributorId());
						orderHistoryDAO.setRetailerId(orderTempList.get(i).getServerRetailerId());
						orderHistoryDAO.setDateOfOrder(orderTempList.get(i).getDateOfOrder());
						orderHistoryDAO.setTimeOfOrder(orderTempList.get(i).getTimeOfOrder());
						orderHistoryDAO.setComments(orderTempList.get(i).getComments());
						orderHistoryDAO.setOrderType(orderTempList.get(i).getOrderType());
						// No-order history keeps the temp row's own status, while orders are
						// always stored with "A".
						orderHistoryDAO.setStatus(orderTempList.get(i).getStatus());
						orderHistoryDAO.setTagId(orderTempList.get(i).getTagId());
						orderHistoryDAO.setTagValue(orderTempList.get(i).getTagValue());
						orderHistoryDAO.setTotalInvoiceAmount(orderTempList.get(i).getTotalInvoiceAmount());
						orderHistoryDAO.setDisType(orderTempList.get(i).getDisType());
						orderHistoryDAO.setDisAmount(orderTempList.get(i).getDisAmount());
						orderHistoryDAO.setDisPercentage(orderTempList.get(i).getDisPercentage());
						orderHistoryDAO.setDisDescription(orderTempList.get(i).getDisDescription());
						orderHistoryDAO.setFreeItemId(orderTempList.get(i).getFreeItemId());
						orderHistoryDAO.setFreeItemQty(orderTempList.get(i).getFreeItemQty());
						orderHistoryDAO.setDiscountId(orderTempList.get(i).getDiscountId());
						orderHistoryDAO.setLastUpdatedStatus("New");
						dbMgr.insertIntoOrderHistoryTable(orderHistoryDAO);


					}else if(responseStatus.getStatusCode() == 1012)
					{
						dbMgr.deleteOrderTempByOrderId(orderTempList.get(i).getOrderId());

					}else if((responseStatus.getStatusCode() == 1004) || (responseStatus.getStatusCode() == 1001))
					{
						return responseStatus.getStatusCode();
					}

				}


			}

		}catch(Exception ex)
		{
			ex.printStackTrace();
			Log.printStackTrack(ex);
		}
		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		// 0 is returned both when every row was processed and when the loop stopped on an
		// exception.
		return 0;
	}

}
