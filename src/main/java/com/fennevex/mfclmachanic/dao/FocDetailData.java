package com.fennevex.mfclmachanic.dao;

public class FocDetailData {

    private String focId;
    private String freeItemId;
    private String freeQty;
    private String freeItemName;
    private String freeItemCode;

    public String getFocId() {
        return focId;
    }

    public void setFocId(String focId) {
        this.focId = focId;
    }

    public String getFreeItemId() {
        return freeItemId;
    }

    public void setFreeItemId(String freeItemId) {
        this.freeItemId = freeItemId;
    }

    public String getFreeQty() {
        return freeQty;
    }

    public void setFreeQty(String freeQty) {
        this.freeQty = freeQty;
    }

    public String getFreeItemName() {
        return freeItemName;
    }

    public void setFreeItemName(String freeItemName) {
        this.freeItemName = freeItemName;
    }

    public void setFreeItemCode(String freeItemCode) {
        this.freeItemCode = freeItemCode;
    }
}
