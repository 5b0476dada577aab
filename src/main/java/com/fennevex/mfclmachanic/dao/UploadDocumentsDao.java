package com.fennevex.mfclmachanic.dao;

public class UploadDocumentsDao {

    private String accuracy;
    private String latitude;
    private String longtitude;
    private String locationProvider;
    private String retailerId;
    private String serverRetailerId;
    private String salesmanId;
    private String date;
    private String time;
    private String status;
    private String uploadDocumentsPhotoCount;
    private String activityId;
    private String activityServerId;

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(String locationProvider) {
        this.locationProvider = locationProvider;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getServerRetailerId() {
        return serverRetailerId;
    }

    public void setServerRetailerId(String serverRetailerId) {
        this.serverRetailerId = serverRetailerId;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUploadDocumentsPhotoCount() {
        return uploadDocumentsPhotoCount;
    }

    public void setUploadDocumentsPhotoCount(String uploadDocumentsPhotoCount) {
        this.uploadDocumentsPhotoCount = uploadDocumentsPhotoCount;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityServerId(String activityServerId) {
        this.activityServerId = activityServerId;
    }
}
