package com.fennevex.mfclmachanic.dao;

import java.util.List;

public class OrderOfParticularCategoryBean {

    private String categoryId;
    private String itemId;
    private String itemName;
    private String itemCode;
    private String itemQuantity;
    private String itemPrice;
    private String itemTotalPrice;
    private int itemColorType;
    private int itemType;
    private String distributorId;
    private String userSchemeDesc;
    private String freeItemId;
    private String freeItemName;
    private String freeItemCode;
    private String freeItemTotalQuantity;
    private String discountId;
    private String discountAmount;
    private String discountDesc;
    private String discountPercentage;
    private int discountType;
    private String totalDiscountAmount;
    private String discountExNonExType;
    private String retailerId;
    private String reasonType;
    private String commentForSalesRetrun;
    private List<Color> color;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemTotalPrice() {
        return itemTotalPrice;
    }

    public void setItemTotalPrice(String itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public int getItemColorType() {
        return itemColorType;
    }

    public void setItemColorType(int itemColorType) {
        this.itemColorType = itemColorType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public void setUserSchemeDesc(String userSchemeDesc) {
        this.userSchemeDesc = userSchemeDesc;
    }

    public void setFreeItemId(String freeItemId) {
        this.freeItemId = freeItemId;
    }

    public void setFreeItemName(String freeItemName) {
        this.freeItemName = freeItemName;
    }

    public void setFreeItemCode(String freeItemCode) {
        this.freeItemCode = freeItemCode;
    }

    public void setFreeItemTotalQuantity(String freeItemTotalQuantity) {
        this.freeItemTotalQuantity = freeItemTotalQuantity;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setTotalDiscountAmount(String totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public void setDiscountExNonExType(String discountExNonExType) {
        this.discountExNonExType = discountExNonExType;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getReasonType() {
        return reasonType;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public String getCommentForSalesRetrun() {
        return commentForSalesRetrun;
    }

    public void setCommentForSalesRetrun(String commentForSalesRetrun) {
        this.commentForSalesRetrun = commentForSalesRetrun;
    }

    public List<Color> getColor() {
        return color;
    }

    public void setColor(List<Color> color) {
        this.color = color;
    }

    public static class Color {

        private String colorId;
        private String colorCode;
        private String colorQuantity;
        private String colorWiseTotalPrice;

        public String getColorId() {
            return colorId;
        }

        public void setColorId(String colorId) {
            this.colorId = colorId;
        }

        public String getColorCode() {
            return colorCode;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getColorQuantity() {
            return colorQuantity;
        }

        public void setColorQuantity(String colorQuantity) {
            this.colorQuantity = colorQuantity;
        }

        public void setColorWiseTotalPrice(String colorWiseTotalPrice) {
            this.colorWiseTotalPrice = colorWiseTotalPrice;
        }
    }
}
