package com.fennevex.mfclmachanic.dao;

public class DistributorCategoryBean {

    private String distributorId;
    private String categoryId;
    private String parentCatId;

    public String getDistributorId() {
        return distributorId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getParentCatId() {
        return parentCatId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setParentCatId(String parentCatId) {
        this.parentCatId = parentCatId;
    }
}
