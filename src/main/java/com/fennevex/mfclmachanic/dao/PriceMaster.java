package com.fennevex.mfclmachanic.dao;

public class PriceMaster {

    private String priceId;
    private String itemId;
    private String priceMRP;
    private String priceDP;
    private String startDate;
    private String endDate;
    private String status;
    private String lastUpdatedStatus;

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPriceMRP() {
        return priceMRP;
    }

    public void setPriceMRP(String priceMRP) {
        this.priceMRP = priceMRP;
    }

    public String getPriceDP() {
        return priceDP;
    }

    public void setPriceDP(String priceDP) {
        this.priceDP = priceDP;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastUpdatedStatus() {
        return lastUpdatedStatus;
    }

    public void setLastUpdatedStatus(String lastUpdatedStatus) {
        this.lastUpdatedStatus = lastUpdatedStatus;
    }
}
