package com.fennevex.mfclmachanic.dao;

public class OrderComboDiscountTempDAO {

    private String orderId;
    private String discountId;
    private String itemId;
    private String discountType;
    private String discountAmount;
    private String discountPercentage;
    private String freeItemId;
    private String totalFreeQuantity;
    private String discountDesc;
    private String totalValueOfItems;
    private String orderComboDiscountDetailsId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getFreeItemId() {
        return freeItemId;
    }

    public void setFreeItemId(String freeItemId) {
        this.freeItemId = freeItemId;
    }

    public String getTotalFreeQuantity() {
        return totalFreeQuantity;
    }

    public void setTotalFreeQuantity(String totalFreeQuantity) {
        this.totalFreeQuantity = totalFreeQuantity;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getTotalValueOfItems() {
        return totalValueOfItems;
    }

    public void setTotalValueOfItems(String totalValueOfItems) {
        this.totalValueOfItems = totalValueOfItems;
    }

    public void setOrderComboDiscountDetailsId(String orderComboDiscountDetailsId) {
        this.orderComboDiscountDetailsId = orderComboDiscountDetailsId;
    }
}
