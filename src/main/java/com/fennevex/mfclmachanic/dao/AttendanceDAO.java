package com.fennevex.mfclmachanic.dao;

public class AttendanceDAO {

    private String latitude;
    private String longitude;
    private String accuracy;
    private String locationProvider;
    private String date;
    private String time;
    private String base64;
    private String type;
    private String address;
    private String cityName;
    private String attendanceId;
    private String morningAttendanceTime;
    private String eveningAttendanceTime;
    private String attendanceDate;
    private String serverMorningAttendaceTime;
    private String serverEveningAttendaceTime;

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

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(String locationProvider) {
        this.locationProvider = locationProvider;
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

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public String getMorningAttendanceTime() {
        return morningAttendanceTime;
    }

    public void setMorningAttendanceTime(String morningAttendanceTime) {
        this.morningAttendanceTime = morningAttendanceTime;
    }

    public String getEveningAttendanceTime() {
        return eveningAttendanceTime;
    }

    public void setEveningAttendanceTime(String eveningAttendanceTime) {
        this.eveningAttendanceTime = eveningAttendanceTime;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getServerMorningAttendaceTime() {
        return serverMorningAttendaceTime;
    }

    public void setServerMorningAttendaceTime(String serverMorningAttendaceTime) {
        this.serverMorningAttendaceTime = serverMorningAttendaceTime;
    }

    public String getServerEveningAttendaceTime() {
        return serverEveningAttendaceTime;
    }

    public void setServerEveningAttendaceTime(String serverEveningAttendaceTime) {
        this.serverEveningAttendaceTime = serverEveningAttendaceTime;
    }
}
