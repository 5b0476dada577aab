package com.fennevex.mfclmachanic.dao;

public class CategoryBean {

    private String categoryId;
    private String name;
    private String status;
    private String catCode;
    private String parentCatId;
    private String categoryPoints;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCatCode() {
        return catCode;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }

    public String getParentCatId() {
        return parentCatId;
    }

    public String getCategoryPoints() {
        return categoryPoints;
    }

    public void setCategoryPoints(String categoryPoints) {
        this.categoryPoints = categoryPoints;
    }

    public void setParentCatId(String parentCatId) {
        this.parentCatId = parentCatId;
    }
}
