package com.fennevex.mfclmachanic.dao;

public class ColorMasterBean {

    private String colorId;
    private String colorCode;
    private String colorDesc;
    private String lastUpdatedStatus;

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

    public String getColorDesc() {
        return colorDesc;
    }

    public void setColorDesc(String colorDesc) {
        this.colorDesc = colorDesc;
    }

    public String getLastUpdatedStatus() {
        return lastUpdatedStatus;
    }

    public void setLastUpdatedStatus(String lastUpdatedStatus) {
        this.lastUpdatedStatus = lastUpdatedStatus;
    }
}
