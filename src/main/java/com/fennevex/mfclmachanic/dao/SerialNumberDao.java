/*
 * Gathers one serial-number entry: ids, status, selected retailer id, two date fields, app time, a
 * base64 field, location fields and a comment, all Strings behind getters and setters that store
 * values unchanged. serialNumberDescription is the only field with an initializer, so a fresh
 * instance returns an empty string for it while every other getter returns null until its setter
 * runs. No setter here validates, trims or converts its input.
 */
package com.fennevex.mfclmachanic.dao;

public class SerialNumberDao {
    private String rowId;
    /**
     * date and appDate are kept side by side and neither setter touches the other, so code that
     * needs both must set each one itself.
     */
    private String date;
    private String refId;
    private String mechanicId;
    private String serialNumber;
    /**
     * serialNumberStatus is a String; test it with equals, since == compares references and can
     * miss equal text.
     */
    private String serialNumberStatus;
    private String selectedRetailerId;
    private String appDate;
    /**
     * base64 keeps whatever String it is given; nothing here decodes it or limits its length, so
     * the full text stays in memory for as long as the instance does.
     */
    private String base64;
    private String appTime;
    /**
     * Thanks to the empty-string initializer, calling length() or concatenating this getter's
     * result works on a fresh instance, but setSerialNumberDescription(null) removes that
     * guarantee.
     */
    private String serialNumberDescription = "";


    /**
     * Latitude and longitude are text, so a value such as "28.6" must be parsed before any
     * distance or range check, and an unset field returns null, which fails at that parse.
     */
    private String latitude;
    private String longitude;
    private String locationProvider;
    private String comment;
    private String accuracyLevel;

    public String getSerialNumberDescription() {
        return serialNumberDescription;
    }

    public void setSerialNumberDescription(String serialNumberDescription) {
        this.serialNumberDescription = serialNumberDescription;
    }

    public String getAccuracyLevel() {
        return accuracyLevel;
    }

    public void setAccuracyLevel(String accuracyLevel) {
        this.accuracyLevel = accuracyLevel;
    }


    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(String locationProvider) {
        this.locationProvider = locationProvider;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    public String getAppTime() {
        return appTime;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public String getSelectedRetailerId() {
        return selectedRetailerId;
    }

    public void setSelectedRetailerId(String selectedRetailerId) {
        this.selectedRetailerId = selectedRetailerId;
    }

    public String getAppDate() {
        return appDate;
    }

    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getMechanicId() {
        return mechanicId;
    }

    public void setMechanicId(String mechanicId) {
        this.mechanicId = mechanicId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumberStatus() {
        return serialNumberStatus;
    }

    public void setSerialNumberStatus(String serialNumberStatus) {
        this.serialNumberStatus = serialNumberStatus;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
