package com.fennevex.mfclmachanic.dao;

import java.util.List;

public class DistributorOrderDetailsBean {

    private List<Color> color;
    private int itemColorType;
    private String itemQuantityAccepted;
    private String itemTotalPrice;
    private String status;
    private String discountId;
    private String serverOrderDetailsId;
    private String freeItemTotalQuantity;
    private String totalDiscountAmount;
    private String freeItemId;
    private int discountType;
    private String discountAmount;
    private String discountPercentage;
    private String discountStatus;
    private String itemId;
    private String itemName;
    private String itemCode;
    private String itemPrice;
    private int itemType;
    private String userSchemeDesc;
    private String freeItemName;
    private String freeItemCode;
    private String discountDesc;

    public List<Color> getColor() {
        return color;
    }

    public void setColor(List<Color> color) {
        this.color = color;
    }

    public int getItemColorType() {
        return itemColorType;
    }

    public void setItemColorType(int itemColorType) {
        this.itemColorType = itemColorType;
    }

    public String getItemQuantityAccepted() {
        return itemQuantityAccepted;
    }

    public String getItemTotalPrice() {
        return itemTotalPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getServerOrderDetailsId() {
        return serverOrderDetailsId;
    }

    public void setServerOrderDetailsId(String serverOrderDetailsId) {
        this.serverOrderDetailsId = serverOrderDetailsId;
    }

    public String getFreeItemTotalQuantity() {
        return freeItemTotalQuantity;
    }

    public void setFreeItemTotalQuantity(String freeItemTotalQuantity) {
        this.freeItemTotalQuantity = freeItemTotalQuantity;
    }

    public String getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(String totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public String getFreeItemId() {
        return freeItemId;
    }

    public void setFreeItemId(String freeItemId) {
        this.freeItemId = freeItemId;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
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

    public String getDiscountStatus() {
        return discountStatus;
    }

    public void setDiscountStatus(String discountStatus) {
        this.discountStatus = discountStatus;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setUserSchemeDesc(String userSchemeDesc) {
        this.userSchemeDesc = userSchemeDesc;
    }

    public void setFreeItemName(String freeItemName) {
        this.freeItemName = freeItemName;
    }

    public void setFreeItemCode(String freeItemCode) {
        this.freeItemCode = freeItemCode;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public static class Color {

        private String serverOrderDetailsId;
        private String acceptedTagId;
        private String colorQuantityAccepted;
        private String colorWiseTotalPrice;
        private String colorId;
        private String colorCode;
        private String colorQuantity;
        private String colorWiseTotalPriceAccepted;

        public String getServerOrderDetailsId() {
            return serverOrderDetailsId;
        }

        public void setServerOrderDetailsId(String serverOrderDetailsId) {
            this.serverOrderDetailsId = serverOrderDetailsId;
        }

        public String getAcceptedTagId() {
            return acceptedTagId;
        }

        public String getColorQuantityAccepted() {
            return colorQuantityAccepted;
        }

        public void setColorQuantityAccepted(String colorQuantityAccepted) {
            this.colorQuantityAccepted = colorQuantityAccepted;
        }

        public String getColorWiseTotalPrice() {
            return colorWiseTotalPrice;
        }

        public void setColorWiseTotalPrice(String colorWiseTotalPrice) {
            this.colorWiseTotalPrice = colorWiseTotalPrice;
        }

        public void setColorId(String colorId) {
            this.colorId = colorId;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public void setColorQuantity(String colorQuantity) {
            this.colorQuantity = colorQuantity;
        }

        public void setColorWiseTotalPriceAccepted(String colorWiseTotalPriceAccepted) {
            this.colorWiseTotalPriceAccepted = colorWiseTotalPriceAccepted;
        }
    }
}
