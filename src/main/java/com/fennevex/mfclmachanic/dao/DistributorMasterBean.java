package com.fennevex.mfclmachanic.dao;

public class DistributorMasterBean {

    private String distributorId;
    private String name;
    private String address;
    private String address2;
    private String city;
    private String stateId;
    private String status;
    private String distributorLocation;
    private String phoneNo;
    private String contactPersonNo;
    private String city_id;

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStatus() {
        return status;
    }

    public String getDistributorLocation() {
        return distributorLocation;
    }

    public void setDistributorLocation(String distributorLocation) {
        this.distributorLocation = distributorLocation;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getContactPersonNo() {
        return contactPersonNo;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setContactPersonNo(String contactPersonNo) {
        this.contactPersonNo = contactPersonNo;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
