package com.fennevex.mfclmachanic.dao;

public class DistributorMasterCategoryBean {

    private String distributorId;
    private String distributorName;
    private String distributorAddress;
    private String categoryId;

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public void setDistributorAddress(String distributorAddress) {
        this.distributorAddress = distributorAddress;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
