package com.fennevex.mfclmachanic.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.mfclmachanic.dao.OrderOfParticularCategoryBean;
import com.fennevex.mfclmachanic.dao.SubCategoryBean;
import com.fennevex.mfclmachanic.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * Items with their price for the given price type (1 = MRP, 2 = DP,
	 * 3 = city-wise PTR), limited to the salesman's categories. A category id
	 * of "0" means all categories.
	 */
	public List<SubCategoryBean> getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(
			final String categoryId, final int priceType,
			final String cityId, final String date, final String salesmanId) {
		Log.i("DBManager",
				"getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Start");
		Log.i("Items", "getItemListByCategoryIdByPriceTypeByCityId");
		List<SubCategoryBean> items = new ArrayList<SubCategoryBean>();
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			database = getReadableDatabase();

			String query = null;
			String[] args = null;

			// The branch only picks the query; the arguments below must follow the placeholder
			// order in the chosen query, for example date, cityId, salesmanId for city-wise PTR.
			if (categoryId.equals("0")) {
				if (priceType == 1) {
					// The where clause tests columns of p, so items with no active price row
					// covering the date are dropped even though the join is a left join.
					query = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id where p.status='A' and i.status='A' and "
							+ "? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
					args = new String[] { date, salesmanId };
				} else if (priceType == 2) {
					query = "select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id where p.status='A' and i.status='A' and "
							+ "? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
					args = new String[] { date, salesmanId };
				} else if (priceType == 3) {
					// City-wise PTR prices come from ot_ptr_details and are further narrowed by
					// city, so a salesman gets no rows for a city without PTR rows.
					query = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id where p.status='A' and i.status='A' and "
							+ "? between p.start_date and p.end_date and p.city_id=?"
							+ " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
					args = new String[] { date, cityId, salesmanId };
				}
			} else {
				if (priceType == 1) {
					query = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id where i.category_id=?"
							+ " and p.status='A' and i.status='A' and "
							+ "? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
					args = new String[] { categoryId, date, salesmanId };
				} else if (priceType == 2) {
					query = "select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id where i.category_id=?"
							+ " and p.status='A' and i.status='A' and "
							+ "? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
					args = new String[] { categoryId, date, salesmanId };
				} else if (priceType == 3) {
					query = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id where i.category_id=?"
							+ " and p.status='A' and i.status='A' and "
							+ "? between p.start_date and p.end_date and p.city_id=?"
							+ " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
					args = new String[] { categoryId, date, cityId, salesmanId };
				}
			}

			// Any exception from here on is caught below, so the caller gets the items read so
			// far, or an empty list, and never a throw.
			cursor = database.rawQuery(query, args);
			Log.d("Items", "test");
			while (cursor.moveToNext()) {
				SubCategoryBean bean = new SubCategoryBean();
				bean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
				bean.setCategoryId(cursor.getString(cursor
						.getColumnIndex("category_id")));
				bean.setItemName(cursor.getString(cursor.getColumnIndex("name")));
				// Item codes are returned upper-cased, whatever their case in ot_item.
				bean.setItemCode(cursor.getString(cursor.getColumnIndex("code"))
						.toUpperCase());
				// The column read here must be the price column selected above for the same price
				// type.
				if (priceType == 1) {
					bean.setItemPrice(cursor.getString(cursor
							.getColumnIndex("price_mrp")));
				} else if (priceType == 2) {
					bean.setItemPrice(cursor.getString(cursor
							.getColumnIndex("price_dp")));
				} else if (priceType == 3) {
					bean.setItemPrice(cursor.getString(cursor
							.getColumnIndex("price")));
				}
				items.add(bean);
			}

		} catch (final Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {

			// Only the cursor is released here; the database object stays with the helper.
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			Log.i("DBManager",
					"getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Stop");
		}
		return items;
	}

	/**
	 * getOrderListByCategoryId :: Get the current order items of a category,
	 * or of all categories when isAllOrder is set.
	 */

	public List<OrderOfParticularCategoryBean> getOrderListByCategoryId(
			final String categoryId, boolean isAllOrder) {
		Log.i("DBManager", "getOrderListByCategoryId :: Start");
		List<OrderOfParticularCategoryBean> orders = new ArrayList<OrderOfParticularCategoryBean>();
		Cursor cursor = null;
		Cursor cursor2 = null;
		SQLiteDatabase database = null;
		String query = null;

		try {
			database = getWritableDatabase();

			String[] args = null;
			if (isAllOrder) {
				query = "select * from ot_current_order_transaction_temp";
			} else {
				query = "select * from ot_current_order_transaction_temp"
						+ " where category_id=?";
				args = new String[] { categoryId };
			}
			cursor = database.rawQuery(query, args);
			// Only consecutive rows with the same item_id are merged. The query has no order by,
			// so rows of one item that are not adjacent produce separate beans. Starting at "0"
			// also means a first row whose item_id is "0" is never turned into a bean.
			String previousItemId = "0";
			while (cursor.moveToNext()) {
				// consecutive rows of the same item are merged into one bean
				if (!previousItemId.equals(cursor.getString(cursor
						.getColumnIndex("item_id")))) {
					// Item-level fields come from the first row seen for the item; later rows of
					// the same item only add colours or scheme data through the detail query
					// below.
					OrderOfParticularCategoryBean orderBean = new OrderOfParticularCategoryBean();
					List<OrderOfParticularCategoryBean.Color> colors = new ArrayList<OrderOfParticularCategoryBean.Color>();
					orderBean.setCategoryId(cursor.getString(cursor
							.getColumnIndex("category_id")));
					orderBean.setItemId(cursor.getString(cursor
							.getColumnIndex("item_id")));
					orderBean.setItemName(cursor.getString(cursor
							.getColumnIndex("item_name")));
					orderBean.setItemCode(cursor.getString(cursor
							.getColumnIndex("item_code")));
					orderBean.setItemQuantity(cursor.getString(cursor
							.getColumnIndex("total_quantity")));
					orderBean.setItemPrice(cursor.getString(cursor
							.getColumnIndex("price")));
					orderBean.setItemTotalPrice(cursor.getString(cursor
							.getColumnIndex("total_price")));
					orderBean.setItemColorType(cursor.getInt(cursor
							.getColumnIndex("color_type")));
					orderBean.setItemType(cursor.getInt(cursor
							.getColumnIndex("type")));
					orderBean.setDistributorId(cursor.getString(cursor
							.getColumnIndex("distributor_id")));
					previousItemId = cursor.getString(cursor
							.getColumnIndex("item_id"));
					// The detail query filters by item_id alone, so it reads that item's rows from
					// every category, not only the requested one.
					cursor2 = database
							.rawQuery(
									"select * from ot_current_order_transaction_temp"
											+ " where item_id=?"
											+ " order by type",
									new String[] { previousItemId });

					// type 1 rows are colours; the first other row carries the scheme and discount
					while (cursor2.moveToNext()) {
						// type is compared as text, so an integer 1 stored in the column matches
						// through its string form "1".
						if (cursor2
								.getString(cursor2.getColumnIndex("type"))
								.equals(String.valueOf(1))) {
							OrderOfParticularCategoryBean.Color colorBean = new OrderOfParticularCategoryBean.Color();
							colorBean.setColorId(cursor2.getString(cursor2
									.getColumnIndex("color_id")));
							colorBean.setColorCode(cursor2.getString(cursor2
									.getColumnIndex("color_code")));
							colorBean
									.setColorQuantity(cursor2.getString(cursor2
											.getColumnIndex("color_quantity")));
							colorBean
									.setColorWiseTotalPrice(cursor2
											.getString(cursor2
													.getColumnIndex("color_wise_total_price")));
							colors.add(colorBean);
						} else {
							orderBean
									.setUserSchemeDesc(cursor2.getString(cursor2
											.getColumnIndex("user_scheme_desc")));
							orderBean.setFreeItemId(cursor2.getString(cursor2
									.getColumnIndex("free_item_id")));
							// The free item's name and code are taken from the item_name and
							// item_code columns of the scheme row.
							orderBean
									.setFreeItemName(cursor2.getString(cursor2
											.getColumnIndex("item_name")));
							orderBean
									.setFreeItemCode(cursor2.getString(cursor2
											.getColumnIndex("item_code")));
							orderBean
									.setFreeItemTotalQuantity(cursor2
											.getString(cursor2
													.getColumnIndex("total_free_quantity")));
							orderBean.setDiscountId(cursor2.getString(cursor2
									.getColumnIndex("discount_id")));
							orderBean
									.setDiscountAmount(cursor2.getString(cursor2
											.getColumnIndex("discount_amount")));
							orderBean.setDiscountDesc(cursor2.getString(cursor2
									.getColumnIndex("discount_desc")));
							orderBean
									.setDiscountPercentage(cursor2
											.getString(cursor2
													.getColumnIndex("discount_percentage")));
							orderBean.setDiscountType(cursor2.getInt(cursor2
									.getColumnIndex("discount_type")));
							orderBean
									.setTotalDiscountAmount(cursor2
											.getString(cursor2
													.getColumnIndex("total_discount_amount")));
							orderBean
									.setDiscountExNonExType(cursor2
											.getString(cursor2
													.getColumnIndex("exclusive_non_exclusive_type")));
							// Sorting by type puts type 1 rows ahead of any higher type, so every
							// colour is read before the first scheme row ends the loop. A row with
							// a type below 1 would sort first and end the loop before any colour
							// is read.
							break;
						}
					}
					orderBean.setColor(colors);
					orders.add(orderBean);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// Both cursors are closed whether the loop finished or threw.
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}

			if (cursor2 != null) {
				if (!cursor2.isClosed()) {
					cursor2.close();
				}
			}
			Log.i("DBManager", "getOrderListByCategoryId :: Stop");
		}

		return orders;
	}

	/**
	 * Builds the current order of one distributor, one bean per run of rows sharing an item_id,
	 * with that item's colours and its scheme and discount. It works like
	 * getOrderListByCategoryId, except that cursor2 is the outer cursor here and cursor is the
	 * per-item one.
	 */
	public List<OrderOfParticularCategoryBean> getOrderListByDistributorId(
			final String distributorId) {
		Log.i("DBManager", "getOrderListByDistributorId :: Start");
		List<OrderOfParticularCategoryBean> orders = new ArrayList<OrderOfParticularCategoryBean>();
		Cursor cursor = null;
		Cursor cursor2 = null;
		SQLiteDatabase database = null;

		try {
			database = getReadableDatabase();
			cursor2 = database.rawQuery("select * from "
					+ "ot_current_order_transaction_temp where distributor_id=?",
					new String[] { distributorId });
			// As in getOrderListByCategoryId, only adjacent rows are merged, and a first row whose
			// item_id is "0" is skipped.
			String previousItemId = "0";
			while (cursor2.moveToNext()) {

				if (!previousItemId.equals(cursor2.getString(cursor2
						.getColumnIndex("item_id")))) {
					OrderOfParticularCategoryBean orderBean = new OrderOfParticularCategoryBean();
					List<OrderOfParticularCategoryBean.Color> colors = new ArrayList<OrderOfParticularCategoryBean.Color>();
					orderBean.setCategoryId(cursor2.getString(cursor2
							.getColumnIndex("category_id")));
					orderBean.setItemId(cursor2.getString(cursor2
							.getColumnIndex("item_id")));
					orderBean.setItemName(cursor2.getString(cursor2
							.getColumnIndex("item_name")));
					orderBean.setItemCode(cursor2.getString(cursor2
							.getColumnIndex("item_code")));
					orderBean.setItemQuantity(cursor2.getString(cursor2
							.getColumnIndex("total_quantity")));
					orderBean.setItemPrice(cursor2.getString(cursor2
							.getColumnIndex("price")));
					orderBean.setItemTotalPrice(cursor2.getString(cursor2
							.getColumnIndex("total_price")));
					orderBean.setItemColorType(cursor2.getInt(cursor2
							.getColumnIndex("color_type")));
					orderBean.setItemType(cursor2.getInt(cursor2
							.getColumnIndex("type")));
					orderBean.setDistributorId(cursor2.getString(cursor2
							.getColumnIndex("distributor_id")));
					previousItemId = cursor2.getString(cursor2
							.getColumnIndex("item_id"));

					// The per-item rows are not limited to this distributor, so colours and scheme
					// data come from every distributor's rows for the item.
					cursor = database
							.rawQuery(
									"select * from ot_current_order_transaction_temp"
											+ " where item_id=?"
											+ " order by type",
									new String[] { previousItemId });
					// Type 1 rows are colours; the first row of another type fills the scheme and
					// discount fields and stops the loop.
					while (cursor.moveToNext()) {
						if (cursor.getString(cursor.getColumnIndex("type"))
								.equals(String.valueOf(1))) {
							OrderOfParticularCategoryBean.Color colorBean = new OrderOfParticularCategoryBean.Color();
							colorBean.setColorId(cursor.getString(cursor
									.getColumnIndex("color_id")));
							colorBean.setColorCode(cursor.getString(cursor
									.getColumnIndex("color_code")));
							colorBean.setColorQuantity(cursor.getString(cursor
									.getColumnIndex("color_quantity")));
							colorBean.setColorWiseTotalPrice(cursor.getString(cursor
									.getColumnIndex("color_wise_total_price")));
							colors.add(colorBean);
						} else {
							orderBean.setUserSchemeDesc(cursor.getString(cursor
									.getColumnIndex("user_scheme_desc")));
							orderBean.setFreeItemId(cursor.getString(cursor
									.getColumnIndex("free_item_id")));
							orderBean.setFreeItemName(cursor.getString(cursor
									.getColumnIndex("item_name")));
							orderBean.setFreeItemCode(cursor.getString(cursor
									.getColumnIndex("item_code")));
							orderBean.setFreeItemTotalQuantity(cursor.getString(cursor
									.getColumnIndex("total_free_quantity")));
							orderBean.setDiscountId(cursor.getString(cursor
									.getColumnIndex("discount_id")));
							orderBean.setDiscountAmount(cursor.getString(cursor
									.getColumnIndex("discount_amount")));
							orderBean.setDiscountDesc(cursor.getString(cursor
									.getColumnIndex("discount_desc")));
							orderBean.setDiscountPercentage(cursor.getString(cursor
									.getColumnIndex("discount_percentage")));
							orderBean.setDiscountType(cursor.getInt(cursor
									.getColumnIndex("discount_type")));
							orderBean.setTotalDiscountAmount(cursor.getString(cursor
									.getColumnIndex("total_discount_amount")));
							orderBean.setDiscountExNonExType(cursor.getString(cursor
									.getColumnIndex("exclusive_non_exclusive_type")));
							break;
						}
					}

					orderBean.setColor(colors);
					orders.add(orderBean);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (database != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ database.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor2 != null) {
				if (!cursor2.isClosed()) {
					cursor2.close();
				}
			}
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}

			Log.i("DBManager", "getOrderListByDistributorId :: Stop");
		}

		return orders;
	}

}
