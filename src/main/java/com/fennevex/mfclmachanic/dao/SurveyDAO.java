/*
 * Records one survey: retailerId and serverRetailerId, salesman id, date, time, location and
 * accuracy, status, surveyServerId, remarks, address, city name and customer type, each a String
 * behind a getter and setter that store the value unchanged. The two id pairs, retailerId with
 * serverRetailerId and surveyId with surveyServerId, are never filled from each other, so callers
 * must set each one. SURVEY_STATUS_SENT supplies one named value for the status field.
 */
package com.fennevex.mfclmachanic.dao;

public class SurveyDAO {
    /**
     * Because status is a String, test it as SURVEY_STATUS_SENT.equals(getStatus()); with the
     * constant first, a status that is still null gives false instead of a NullPointerException.
     */
    public static final String SURVEY_STATUS_SENT = "2";
    private String surveyId;
    private String retailerId;
    private String serverRetailerId;
    private String salesmanId;
    private String surveyDate;
    private String latitude;
    /**
     * Latitude and longtitude are text and must be parsed before use; a null from an unset field
     * makes Double.parseDouble throw a NullPointerException.
     */
    private String longtitude;
    /**
     * accuracy has no link to the coordinate fields, so updating the position leaves it holding
     * the earlier value until setAccuracy runs.
     */
    private String accuracy;
    private String surveyTime;
    private String status;
    private String surveyServerId;
    private String locationProvider;
    private String remarks;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * address, cityName and customerType are declared below the remarks accessors but behave like
     * the other fields: null until set and stored as given.
     */
    private String address;
    private String cityName;
    private String customerType;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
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

    public String getSurveyDate() {
        return surveyDate;
    }

    public void setSurveyDate(String surveyDate) {
        this.surveyDate = surveyDate;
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

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getSurveyTime() {
        return surveyTime;
    }

    public void setSurveyTime(String surveyTime) {
        this.surveyTime = surveyTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSurveyServerId() {
        return surveyServerId;
    }

    public void setSurveyServerId(String surveyServerId) {
        this.surveyServerId = surveyServerId;
    }

    public String getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(String locationProvider) {
        this.locationProvider = locationProvider;
    }
}
