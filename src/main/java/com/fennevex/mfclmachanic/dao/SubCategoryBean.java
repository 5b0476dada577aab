package com.fennevex.mfclmachanic.dao;

import java.util.List;

public class SubCategoryBean {

    private String itemId;
    private String categoryId;
    private String itemName;
    private String itemCode;
    private String itemPrice;
    private List<Color> color;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setColor(List<Color> color) {
        this.color = color;
    }

    public static class Color {

        private String colorId;
        private String colorCode;

        public void setColorId(String colorId) {
            this.colorId = colorId;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }
    }
}
