package com.fennevex.mfclmachanic.dao;

public class GiftDeliveryDAO {

    private String retailer_id;
    private String gift_id;
    private String retailer_gift_com;
    private String retailer_gift_lat;
    private String retailer_gift_lon;
    private String retailer_gift_date;
    private String retailer_gift_time;
    private String retailer_gift_acc;
    private String retailer_gift_mode;
    private String retailer_gift_status;
    private String giftQty;
    private String giftItemType;
    private String retailer_gift_LocalId;
    private String salesmanId;
    private String base64;

    public String getRetailer_id() {
        return retailer_id;
    }

    public void setRetailer_id(String retailer_id) {
        this.retailer_id = retailer_id;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getRetailer_gift_com() {
        return retailer_gift_com;
    }

    public void setRetailer_gift_com(String retailer_gift_com) {
        this.retailer_gift_com = retailer_gift_com;
    }

    public String getRetailer_gift_lat() {
        return retailer_gift_lat;
    }

    public void setRetailer_gift_lat(String retailer_gift_lat) {
        this.retailer_gift_lat = retailer_gift_lat;
    }

    public String getRetailer_gift_lon() {
        return retailer_gift_lon;
    }

    public void setRetailer_gift_lon(String retailer_gift_lon) {
        this.retailer_gift_lon = retailer_gift_lon;
    }

    public String getRetailer_gift_date() {
        return retailer_gift_date;
    }

    public void setRetailer_gift_date(String retailer_gift_date) {
        this.retailer_gift_date = retailer_gift_date;
    }

    public String getRetailer_gift_time() {
        return retailer_gift_time;
    }

    public void setRetailer_gift_time(String retailer_gift_time) {
        this.retailer_gift_time = retailer_gift_time;
    }

    public String getRetailer_gift_acc() {
        return retailer_gift_acc;
    }

    public void setRetailer_gift_acc(String retailer_gift_acc) {
        this.retailer_gift_acc = retailer_gift_acc;
    }

    public String getRetailer_gift_mode() {
        return retailer_gift_mode;
    }

    public void setRetailer_gift_mode(String retailer_gift_mode) {
        this.retailer_gift_mode = retailer_gift_mode;
    }

    public String getRetailer_gift_status() {
        return retailer_gift_status;
    }

    public void setRetailer_gift_status(String retailer_gift_status) {
        this.retailer_gift_status = retailer_gift_status;
    }

    public String getGiftQty() {
        return giftQty;
    }

    public void setGiftQty(String giftQty) {
        this.giftQty = giftQty;
    }

    public String getGiftItemType() {
        return giftItemType;
    }

    public void setGiftItemType(String giftItemType) {
        this.giftItemType = giftItemType;
    }

    public String getRetailer_gift_LocalId() {
        return retailer_gift_LocalId;
    }

    public void setRetailer_gift_LocalId(String retailer_gift_LocalId) {
        this.retailer_gift_LocalId = retailer_gift_LocalId;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
