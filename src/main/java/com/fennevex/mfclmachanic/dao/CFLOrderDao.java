package com.fennevex.mfclmachanic.dao;

public class CFLOrderDao {

    private String disId;
    private String retId;
    private String retailerLocalId;
    private String townId;
    private String time;
    private String date;
    private String lat;
    private String lng;
    private String accLevel;
    private String provider;
    private String salesmanId;
    private String status;
    private String osType;
    private String totalOrderPoints;
    private String distanceTravel;
    private String id;

    public String getDisId() {
        return disId;
    }

    public void setDisId(String disId) {
        this.disId = disId;
    }

    public String getRetId() {
        return retId;
    }

    public void setRetId(String retId) {
        this.retId = retId;
    }

    public String getRetailerLocalId() {
        return retailerLocalId;
    }

    public void setRetailerLocalId(String retailerLocalId) {
        this.retailerLocalId = retailerLocalId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAccLevel() {
        return accLevel;
    }

    public void setAccLevel(String accLevel) {
        this.accLevel = accLevel;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getTotalOrderPoints() {
        return totalOrderPoints;
    }

    public void setTotalOrderPoints(String totalOrderPoints) {
        this.totalOrderPoints = totalOrderPoints;
    }

    public String getDistanceTravel() {
        return distanceTravel;
    }

    public void setDistanceTravel(String distanceTravel) {
        this.distanceTravel = distanceTravel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
