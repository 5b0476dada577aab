package com.fennevex.mfclmachanic.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.DistributorRetailerCategoryBean;
import com.fennevex.mfclmachanic.dao.SubCategoryBean;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper over the app's SQLite database. Every method logs Start and Stop, and on failure logs
 * whether this thread holds the database lock and the thread id. The delete methods log and
 * rethrow; the colour read logs and swallows.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Loads the colour codes of every item in the list, stores them on the item
	 * and returns the colour list of the last item.
	 */
	public List<SubCategoryBean.Color> getItemColorCodeListByItemId2(List<SubCategoryBean> itemList) {
		// An empty itemList returns null. If a query fails partway, the exception is swallowed:
		// earlier items keep their lists, and the list being built is returned without being
		// stored on its item.
		Log.i("DBManager", "getItemColorCodeListByItemId2 :: Start");
		SQLiteDatabase db = null;
		List<SubCategoryBean.Color> listColor = null;
		try {
			db = getReadableDatabase();

			for (int i = 0; i < itemList.size(); i++) {
				// Each item gets a new list, so no two items share or append to the same colour
				// list.
				listColor = new ArrayList<SubCategoryBean.Color>();
				// Rows come only from ot_item_color. Because of the left join, a colour id with no
				// master row still appears, with a null colour code.
				Cursor cursor = db.rawQuery(
						"select ic.item_id,ic.color_id,icm.color_code from ot_item_color ic left join ot_item_color_master icm on ic.color_id = icm.color_id where ic.item_id = ?",
						new String[] { itemList.get(i).getItemId() });

				while (cursor.moveToNext()) {
					SubCategoryBean.Color color = new SubCategoryBean.Color();
					color.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
					color.setColorCode(cursor.getString(cursor.getColumnIndex("color_code")));
					listColor.add(color);
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				// The list is attached only after the cursor is fully read, so an item never holds
				// a half-filled list unless an exception hits first.
				itemList.get(i).setColor(listColor);

			}
		} catch (Exception e) {
			// The exception is not rethrown, so callers cannot tell a failed read from an item
			// with no colours.
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				// Lock state and thread id are logged to tell lock contention apart from other
				// database errors.
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "getItemColorCodeListByItemId2 :: Stop");

		}
		// This is the last item's colour list, the same object stored on that item, not a merge of
		// all items.
		return listColor;
	}

	// ***************************** Route Data operation
	// **********************************

	public void deleteAllRowOfRoute() throws Exception {
		// A null where clause removes every row in the table in one statement. This pattern is
		// repeated by the other deleteAllRowOf methods that take no argument.
		Log.i("DBManager", "deleteAllRowOfRoute :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("ot_route", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// Rethrown so the caller sees the failure. The finally block still logs Stop.
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfRoute :: Stop");
		}
	}


	public void deleteAllRowOfRouteRetailer() throws Exception {
		Log.i("DBManager", "deleteAllRowOfRouteRetailer :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("ot_route_retailer", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfRouteRetailer :: Stop");
		}
	}

	// **************************** Retailer Data operation
	// ***************************

	public void deleteAllRowOfRetailer() throws Exception {
		Log.i("DBManager", "deleteAllRowOfRetailer :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("ot_retailers", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfRetailer :: Stop");
		}
	}

	// ***************************** Category
	// **********************************

	public void deleteAllRowOfCategory() throws Exception {
		Log.i("DBManager", "deleteAllRowOfCategory :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("ot_category", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfCategory :: Stop");
		}
	}

	// ****************************** Item
	// ************************************

	public void deleteAllRowOfItem() throws Exception {
		Log.i("DBManager", "deleteAllRowOfItem :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("ot_item", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfItem :: Stop");
		}
	}

	// *************************** Salesman Category
	// ******************************

	public void deleteAllRowOfSalesmanCategory() throws Exception {
		Log.i("DBManager", "deleteAllRowOfSalesmanCategory :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("ot_salesman_category", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfSalesmanCategory :: Stop");
		}
	}

	// ********************************** Price Master
	// *************************

	public void deleteAllRowOfPriceMaster() throws Exception {
		Log.i("DBManager", "deleteAllRowOfPriceMaster :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("ot_price", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfPriceMaster :: Stop");
		}
	}

	// ********************************* Tag
	// ***************************************

	public void deleteAllRowOfTag() throws Exception {
		Log.i("DBManager", "deleteAllRowOfTag :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("tag", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfTag :: Stop");
		}
	}

	// **************************** PTR details, price city applicable
	// **************************************

	public void deleteAllRowOfPtrDetails() throws Exception {
		Log.i("DBManager", "deleteAllRowOfPtrDetails :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("ot_ptr_details", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfPtrDetails :: Stop");
		}
	}

		public void deleteAllRowOfPriceCityApplicable() throws Exception {
		Log.i("DBManager", "deleteAllRowOfPriceCityApplicable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("ot_price_city_applicable", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfPriceCityApplicable :: Stop");
		}
	}

	// ************************** Color Master

	public void deleteAllRowOfColorMaster() throws Exception {
		Log.i("DBManager", "deleteAllRowOfColorMaster :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("ot_item_color_master", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfColorMaster :: Stop");
		}
	}

		public void deleteAllRowOfPaymentCollection(String paymentID) throws Exception {
		Log.i("DBManager", "delete RowOfPaymentcollection :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			// Despite the method name, only rows whose py_id equals paymentID are removed.
			db.delete("pay_table", "py_id=?", new String[] { paymentID });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "delete RowOfPaymentcollection :: Stop");
		}
	}

		public void deleteAllRowOfChequeImage(String imageID) throws Exception {
		Log.i("DBManager", "delete deleteRowOfChequeImage :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			// Only the row or rows whose image_id equals imageID are removed.
			db.delete("img_cheque_table", "image_id=?", new String[] { imageID });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "delete deleteRowOfChequeImage :: Stop");
		}
	}

		public void deleteRowOfItemColor(List<String> itemIDList) throws Exception {
		Log.i("DBManager", "deleteRowOfItemColor :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// skip ids repeated back to back
			List<String> item_id_List = new ArrayList<String>(2);
			String tempItemID = "0";
			// This drops only back-to-back repeats. For example, ["5","5","7","5"] gives deletes
			// for 5, 7, 5. The repeated 5 is harmless because its second delete matches no rows.
			for (int i = 0; i < itemIDList.size(); i++) {
				String itemID = itemIDList.get(i);
				// A null id throws here, inside the try. Since de-duplication finishes before any
				// delete runs, a null id aborts the method before anything is removed.
				if (!itemID.equals(tempItemID)) {
					item_id_List.add(itemID);
					tempItemID = itemID;
				}
			}
			String[] itemIdStr = item_id_List.toArray(new String[item_id_List.size()]);
			// Each id is a separate delete with no surrounding transaction. If one fails, the ids
			// already processed stay deleted.
			for (int i = 0; i < itemIdStr.length; i++) {
				db.delete("ot_item_color", "item_id=?", new String[] { itemIdStr[i] });
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteRowOfItemColor :: Stop");
		}
	}

		public void deleteAllRowOfDistributorMaster() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDistributorMaster :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("ot_distributor_master", null, null);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfDistributorMaster :: Stop");
		}
	}

		public void deleteRowOfDistributorCategory(List<String> distributorIdList) throws Exception {
		Log.i("DBManager", "deleteRowOfDistributorCategory :: Start");
		String[] distributorIdStr = distributorIdList.toArray(new String[distributorIdList.size()]);
		List<String> distributor_id_List = new ArrayList<String>(2);
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			// skip ids repeated back to back
			String tempDistributorID = "0";
			// Same back-to-back de-duplication as the item colour delete. ["3","3","4"] gives
			// deletes for 3 and 4.
			for (int i = 0; i < distributorIdList.size(); i++) {
				String distributorID = distributorIdList.get(i);
				if (!distributorID.equals(tempDistributorID)) {
					distributor_id_List.add(distributorID);
					tempDistributorID = distributorID;
				}
			}
			String[] distributorIdStrEdit = distributor_id_List.toArray(new String[distributor_id_List.size()]);
			// These are separate deletes with no transaction, so a failure leaves earlier
			// distributor ids already removed.
			for (int i = 0; i < distributorIdStrEdit.length; i++) {
				db.delete("ot_distributor_category", "distributor_id=?",
						new String[] { distributorIdStrEdit[i] });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteRowOfDistributorCategory :: Stop");
		}
	}

		public void deleteRowOfDistributorRetailerCategory(List<DistributorRetailerCategoryBean> distributorCategoryList)
				throws Exception {
			Log.i("DBManager", "deleteRowOfDistributorRetailerCategory :: Start");
			SQLiteDatabase db = null;
			try {
				db = getWritableDatabase();

				List<String> retailer_id_List = new ArrayList<String>(2);
				// Unlike the other id deletes, this removes duplicates across the whole list and
				// keeps first-appearance order. Retailer ids ["a","b","a"] give deletes for a and
				// b. contains() makes this quadratic in the list size.
				for (int i = 0; i < distributorCategoryList.size(); i++) {
					DistributorRetailerCategoryBean distributorRetailerCategoryBean = distributorCategoryList.get(i);
					String retailerId = distributorRetailerCategoryBean.getRetailerId();

					// Both branches add the id only when it is absent. The empty-list branch just
					// skips the contains() call.
					if (retailer_id_List.size() > 0) {
						if (!retailer_id_List.contains(retailerId)) {
							retailer_id_List.add(retailerId);
						}
					} else {
						retailer_id_List.add(retailerId);
					}

				}
				// Rows are removed by retailer id alone, so every category row of each listed
				// retailer goes, not only the categories in the beans.
				for (String retailerID : retailer_id_List) {
					db.delete("ot_distributor_retailer_category_wise", "retailer_id=?",
							new String[] { retailerID });
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				if (db != null) {
					Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
					Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
					Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
				}
				throw e;
			} finally {
				Log.i("DBManager", "deleteRowOfDistributorRetailerCategory :: Stop");
			}
		}

		public void deleteAllRowOfCurrentOrderTemp() throws Exception {
		Log.i("DBManager", "deleteAllRowOfCurrentOrderTemp :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.delete("ot_current_order_transaction_temp", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfCurrentOrderTemp :: Stop");
		}
	}

		public void deleteSchemeOfParticularItemByItemId(String itemId) throws Exception {
		Log.i("DBManager", "deleteSchemeOfParticularItemByItemId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			// Only rows of this item whose type equals 2 are removed. The 2 is concatenated into
			// the SQL, while the item id is bound as an argument.
			db.execSQL("delete from ot_current_order_transaction_temp where item_id=? and type="
					+ String.valueOf(2), new Object[] { itemId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteSchemeOfParticularItemByItemId :: Stop");
		}
	}

		public void deleteCurrentOrderTempByItemId(String itemId) throws Exception {
		Log.i("DBManager", "deleteCurrentOrderTempByItemId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			// This removes every row of the item whatever its type, unlike
			// deleteSchemeOfParticularItemByItemId, which keeps rows of other types.
			db.delete("ot_current_order_transaction_temp", "item_id=?", new String[] { itemId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteCurrentOrderTempByItemId :: Stop");
		}
	}

		public void deleteOrderTempByOrderId(String orderId) throws Exception {
		Log.i("DBManager", "deleteOrderTempByOrderId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			// This removes only the ot_order_temp row or rows. The matching ot_order_details_temp
			// rows are removed separately by deleteOrderDetailsTempByOrderId.
			db.delete("ot_order_temp", "order_id=?", new String[] { orderId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteOrderTempByOrderId :: Stop");
		}
	}

		public void deleteOrderDetailsTempByOrderId(String orderId) throws Exception {
		Log.i("DBManager", "deleteOrderDetailsTempByOrderId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			// The details table keys the order by details_order_id, not order_id. The same orderId
			// value is matched against that column.
			db.delete("ot_order_details_temp", "details_order_id=?", new String[] { orderId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteOrderDetailsTempByOrderId :: Stop");
		}
	}
}
