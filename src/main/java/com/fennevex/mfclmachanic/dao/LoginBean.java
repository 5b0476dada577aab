package com.fennevex.mfclmachanic.dao;

public class LoginBean {

    private String salesmanId;
    private String salesmanName;
    private String salesmanPhoneNumber;
    private String sessionId;
    private String morningAttendanceStatus;
    private String eveningAttendanceStatus;
    private String salesmanType;
    private String customerPoints;
    private String address;
    private String enrolmentNo;

    public String getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getSalesmanPhoneNumber() {
        return salesmanPhoneNumber;
    }

    public void setSalesmanPhoneNumber(String salesmanPhoneNumber) {
        this.salesmanPhoneNumber = salesmanPhoneNumber;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMorningAttendanceStatus() {
        return morningAttendanceStatus;
    }

    public void setMorningAttendanceStatus(String morningAttendanceStatus) {
        this.morningAttendanceStatus = morningAttendanceStatus;
    }

    public String getEveningAttendanceStatus() {
        return eveningAttendanceStatus;
    }

    public void setEveningAttendanceStatus(String eveningAttendanceStatus) {
        this.eveningAttendanceStatus = eveningAttendanceStatus;
    }

    public String getSalesmanType() {
        return salesmanType;
    }

    public void setSalesmanType(String salesmanType) {
        this.salesmanType = salesmanType;
    }

    public String getCustomerPoints() {
        return customerPoints;
    }

    public void setCustomerPoints(String customerPoints) {
        this.customerPoints = customerPoints;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEnrolmentNo() {
        return enrolmentNo;
    }

    public void setEnrolmentNo(String enrolmentNo) {
        this.enrolmentNo = enrolmentNo;
    }
}
