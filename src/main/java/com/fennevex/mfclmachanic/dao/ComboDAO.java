package com.fennevex.mfclmachanic.dao;

import java.util.List;

public class ComboDAO {

    private String discountID;
    private String minimumDiscountAmount;
    private List<String> itemList;

    public void setDiscountID(String discountID) {
        this.discountID = discountID;
    }

    public void setMinimumDiscountAmount(String minimumDiscountAmount) {
        this.minimumDiscountAmount = minimumDiscountAmount;
    }

    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
    }
}
