package com.fennevex.mfclmachanic.dao;

import java.util.List;

public class DiscountDAO {

    private List<FocDetailData> focDetailObjList;
    private String discountAmount;
    private String discountDesc;
    private String discountId;
    private String discountPercentage;
    private String discountType;
    private String exclusiveType;
    private String itemId;
    private String itemName;
    private String itemCode;
    private String discountApplicableOn;
    private String minimumValue;
    private String mode;
    private String isOpenType;

    public void setFocDetailObjList(List<FocDetailData> focDetailObjList) {
        this.focDetailObjList = focDetailObjList;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setExclusiveType(String exclusiveType) {
        this.exclusiveType = exclusiveType;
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

    public void setDiscountApplicableOn(String discountApplicableOn) {
        this.discountApplicableOn = discountApplicableOn;
    }

    public void setMinimumValue(String minimumValue) {
        this.minimumValue = minimumValue;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setIsOpenType(String isOpenType) {
        this.isOpenType = isOpenType;
    }
}
