package com.fennevex.mfclmachanic.dao;

public class RetailerBean {

    private String retailerId;
    private String serverRetailerId;
    private String dob;
    private String address;
    private String address2;
    private String cityName;
    private String stateName;
    private String cityId;
    private String stateId;
    private String provider;
    private String contactPersonName;
    private String contactPersonPhoneNumber;
    private String contactPersonName2;
    private String contactPersonPhoneNumber2;
    private String name;
    private String phoneNumber;
    private String phoneNumber2;
    private String pincode;
    private String latitude;
    private String longitude;
    private String location;
    private String landline;
    private String email;
    private String status;
    private String surveyStatus;
    private String retailerChannelId;
    private String retailerDisplayOutlet;
    private String retailerRouteId;
    private String customerAadharCardNo;
    private String customerPanCardNo;
    private String customerType;
    private String talukaName;
    private String customerClassId;
    private String selectedRetailerId;
    private String mechanicPoints;
    private String enrollmentNumber;
    private String enrolMechanic;
    private String distanceFromDistributor;
    private String lastRedeemedDate;
    private String lastRedeemedPoints;
    private String accuracy;
    private String retailerDistributorId;
    private String addedBySalesmanId;
    private String localRetailerId;
    private String retailerAppDate;
    private String retailerAppTime;
    // Nothing sets it; RouteRetailer compares it, so it starts as "not an ad-hoc distributor".
    private String isRouteDistributor = "";
    private String googleAddress;
    private String googleCityName;
    private boolean selected;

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

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getContactPersonPhoneNumber() {
        return contactPersonPhoneNumber;
    }

    public void setContactPersonPhoneNumber(String contactPersonPhoneNumber) {
        this.contactPersonPhoneNumber = contactPersonPhoneNumber;
    }

    public String getContactPersonName2() {
        return contactPersonName2;
    }

    public void setContactPersonName2(String contactPersonName2) {
        this.contactPersonName2 = contactPersonName2;
    }

    public String getContactPersonPhoneNumber2() {
        return contactPersonPhoneNumber2;
    }

    public void setContactPersonPhoneNumber2(String contactPersonPhoneNumber2) {
        this.contactPersonPhoneNumber2 = contactPersonPhoneNumber2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSurveyStatus() {
        return surveyStatus;
    }

    public void setSurveyStatus(String surveyStatus) {
        this.surveyStatus = surveyStatus;
    }

    public String getRetailerChannelId() {
        return retailerChannelId;
    }

    public void setRetailerChannelId(String retailerChannelId) {
        this.retailerChannelId = retailerChannelId;
    }

    public String getRetailerDisplayOutlet() {
        return retailerDisplayOutlet;
    }

    public void setRetailerDisplayOutlet(String retailerDisplayOutlet) {
        this.retailerDisplayOutlet = retailerDisplayOutlet;
    }

    public String getRetailerRouteId() {
        return retailerRouteId;
    }

    public void setRetailerRouteId(String retailerRouteId) {
        this.retailerRouteId = retailerRouteId;
    }

    public String getCustomerAadharCardNo() {
        return customerAadharCardNo;
    }

    public void setCustomerAadharCardNo(String customerAadharCardNo) {
        this.customerAadharCardNo = customerAadharCardNo;
    }

    public String getCustomerPanCardNo() {
        return customerPanCardNo;
    }

    public void setCustomerPanCardNo(String customerPanCardNo) {
        this.customerPanCardNo = customerPanCardNo;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public void setTalukaName(String talukaName) {
        this.talukaName = talukaName;
    }

    public String getCustomerClassId() {
        return customerClassId;
    }

    public void setCustomerClassId(String customerClassId) {
        this.customerClassId = customerClassId;
    }

    public String getSelectedRetailerId() {
        return selectedRetailerId;
    }

    public void setSelectedRetailerId(String selectedRetailerId) {
        this.selectedRetailerId = selectedRetailerId;
    }

    public String getMechanicPoints() {
        return mechanicPoints;
    }

    public void setMechanicPoints(String mechanicPoints) {
        this.mechanicPoints = mechanicPoints;
    }

    public String getEnrollmentNumber() {
        return enrollmentNumber;
    }

    public void setEnrollmentNumber(String enrollmentNumber) {
        this.enrollmentNumber = enrollmentNumber;
    }

    public String getEnrolMechanic() {
        return enrolMechanic;
    }

    public void setEnrolMechanic(String enrolMechanic) {
        this.enrolMechanic = enrolMechanic;
    }

    public String getDistanceFromDistributor() {
        return distanceFromDistributor;
    }

    public void setDistanceFromDistributor(String distanceFromDistributor) {
        this.distanceFromDistributor = distanceFromDistributor;
    }

    public String getLastRedeemedDate() {
        return lastRedeemedDate;
    }

    public void setLastRedeemedDate(String lastRedeemedDate) {
        this.lastRedeemedDate = lastRedeemedDate;
    }

    public String getLastRedeemedPoints() {
        return lastRedeemedPoints;
    }

    public void setLastRedeemedPoints(String lastRedeemedPoints) {
        this.lastRedeemedPoints = lastRedeemedPoints;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getRetailerDistributorId() {
        return retailerDistributorId;
    }

    public void setRetailerDistributorId(String retailerDistributorId) {
        this.retailerDistributorId = retailerDistributorId;
    }

    public String getAddedBySalesmanId() {
        return addedBySalesmanId;
    }

    public void setAddedBySalesmanId(String addedBySalesmanId) {
        this.addedBySalesmanId = addedBySalesmanId;
    }

    public String getLocalRetailerId() {
        return localRetailerId;
    }

    public void setLocalRetailerId(String localRetailerId) {
        this.localRetailerId = localRetailerId;
    }

    public String getRetailerAppDate() {
        return retailerAppDate;
    }

    public void setRetailerAppDate(String retailerAppDate) {
        this.retailerAppDate = retailerAppDate;
    }

    public String getRetailerAppTime() {
        return retailerAppTime;
    }

    public void setRetailerAppTime(String retailerAppTime) {
        this.retailerAppTime = retailerAppTime;
    }

    public String getIsRouteDistributor() {
        return isRouteDistributor;
    }

    public String getGoogleAddress() {
        return googleAddress;
    }

    public String getGoogleCityName() {
        return googleCityName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
