package com.fennevex.mfclmachanic.dao;

public class PriceCityApplicable {

    private String cityId;
    private String priceType;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }
}
