/*
 * Holds one stock row: item id and code, parent and child category ids, size id and code, a
 * distributor id, three quantity fields and a rowID, all Strings with getters and setters that
 * only return or assign. The quantity fields are stored independently: setting ndcStockQunatity or
 * distributorStockQuantity leaves stockTotalQuantity as it was, so any relation among the three
 * must be kept by the caller.
 */
package com.fennevex.mfclmachanic.dao;

public class StockBean {

    private String itemIdStock;

    private String itemCodeStock;

    /**
     * Both category ids are compared as Strings, so "07" and "7" count as different ids unless the
     * caller normalizes them before storing or matching.
     */
    private String parentCategoryIdStock;
    private String categoryIdStock;

    private String sizeIdStock;

    private String sizeCodeStock;

    /**
     * Quantities held as text must be parsed before arithmetic; "12" + "8" as Strings gives "128",
     * while parsed values give 20.
     */
    private String ndcStockQunatity;

    private String distributorIdStock;

    private String distributorStockQuantity;

    private String stockTotalQuantity;

    /**
     * Nothing here ties rowID to itemIdStock, so two instances may share an item id while holding
     * different rowID values.
     */
    private String rowID;

    public String getRowID() {
        return rowID;
    }

    public void setRowID(String rowID) {
        this.rowID = rowID;
    }

    public String getItemIdStock() {
        return itemIdStock;
    }

    public void setItemIdStock(String itemIdStock) {
        this.itemIdStock = itemIdStock;
    }

    public String getItemCodeStock() {
        return itemCodeStock;
    }

    public void setItemCodeStock(String itemCodeStock) {
        this.itemCodeStock = itemCodeStock;
    }

    public String getSizeIdStock() {
        return sizeIdStock;
    }

    public void setSizeIdStock(String sizeIdStock) {
        this.sizeIdStock = sizeIdStock;
    }

    public String getSizeCodeStock() {
        return sizeCodeStock;
    }

    public void setSizeCodeStock(String sizeCodeStock) {
        this.sizeCodeStock = sizeCodeStock;
    }

    public String getNdcStockQunatity() {
        return ndcStockQunatity;
    }

    public void setNdcStockQunatity(String ndcStockQunatity) {
        this.ndcStockQunatity = ndcStockQunatity;
    }

    public String getDistributorIdStock() {
        return distributorIdStock;
    }

    public void setDistributorIdStock(String distributorIdStock) {
        this.distributorIdStock = distributorIdStock;
    }

    public String getDistributorStockQuantity() {
        return distributorStockQuantity;
    }

    public void setDistributorStockQuantity(String distributorStockQuantity) {
        this.distributorStockQuantity = distributorStockQuantity;
    }

    public String getStockTotalQuantity() {
        return stockTotalQuantity;
    }

    public void setStockTotalQuantity(String stockTotalQuantity) {
        this.stockTotalQuantity = stockTotalQuantity;
    }

    public String getCategoryIdStock() {
        return categoryIdStock;
    }

    public void setCategoryIdStock(String categoryIdStock) {
        this.categoryIdStock = categoryIdStock;
    }

    public String getParentCategoryIdStock() {
        return parentCategoryIdStock;
    }

    public void setParentCategoryIdStock(String parentCategoryIdStock) {
        this.parentCategoryIdStock = parentCategoryIdStock;
    }


}
