package com.fennevex.mfclmachanic.dao;

public class ItemColorBean {

    private String itemId;
    private String colorId;

    public String getItemId() {
        return itemId;
    }

    public String getColorId() {
        return colorId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }
}
