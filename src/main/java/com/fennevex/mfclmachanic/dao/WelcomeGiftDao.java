package com.fennevex.mfclmachanic.dao;

public class WelcomeGiftDao {

    private String itemId;
    private String customerId;
    private String totalRedeemPoints;
    private String quantity;
    private String date;
    private String time;
    private String sts;
    private String welcomGiftId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTotalRedeemPoints() {
        return totalRedeemPoints;
    }

    public void setTotalRedeemPoints(String totalRedeemPoints) {
        this.totalRedeemPoints = totalRedeemPoints;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getWelcomGiftId() {
        return welcomGiftId;
    }

    public void setWelcomGiftId(String welcomGiftId) {
        this.welcomGiftId = welcomGiftId;
    }
}
