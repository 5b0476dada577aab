/*
 * Describes one serial-number history entry: the serial number with its status, time, date,
 * remark, mechanic id and server id, plus quantity, points and category fields, all Strings. The
 * getters and setters only pass values through, so quantity, totalQuantity, points and
 * pointsPerUnit are stored independently, and any relation among them must be kept by the caller
 * that sets them.
 */
package com.fennevex.mfclmachanic.dao;

public class SerialNumberHistoryDao {
    private String serialNumber;
    private String serialNumberStatus;
    /**
     * Time and date are separate Strings; sorting entries by them as text orders by characters, so
     * "9:00" sorts after "10:00" unless the caller parses them first.
     */
    private String serialNumberTime;
    private String serialNumberDate;
    private String serialNumberRemark;
    private String serialNumberMechanicId;
    private String serialNumberServerId;
    /**
     * totalQuantity and quantity are independent fields; setting one never changes the other.
     */
    private String totalQuantity;
    /**
     * Any figure a caller derives here, such as 5 × 3 = 15 from pointsPerUnit "5" and quantity
     * "3", needs both Strings parsed first, and a null or non-numeric value fails at that parse,
     * not in these setters.
     */
    private String pointsPerUnit;
    private String categoryName;
    private String points;
    /**
     * categoryId and categoryName are set separately, so nothing here keeps a name matched to its
     * id.
     */
    private String categoryId;
    private String quantity;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPointsPerUnit() {
        return pointsPerUnit;
    }

    public void setPointsPerUnit(String pointsPerUnit) {
        this.pointsPerUnit = pointsPerUnit;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getSerialNumberServerId() {
        return serialNumberServerId;
    }

    public void setSerialNumberServerId(String serialNumberServerId) {
        this.serialNumberServerId = serialNumberServerId;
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

    public String getSerialNumberRemark() {
        return serialNumberRemark;
    }

    public void setSerialNumberRemark(String serialNumberRemark) {
        this.serialNumberRemark = serialNumberRemark;
    }

    public String getSerialNumberDate() {
        return serialNumberDate;
    }

    public void setSerialNumberDate(String serialNumberDate) {
        this.serialNumberDate = serialNumberDate;
    }

    public String getSerialNumberTime() {
        return serialNumberTime;
    }

    public void setSerialNumberTime(String serialNumberTime) {
        this.serialNumberTime = serialNumberTime;
    }

    public String getSerialNumberMechanicId() {
        return serialNumberMechanicId;
    }

    public void setSerialNumberMechanicId(String serialNumberMechanicId) {
        this.serialNumberMechanicId = serialNumberMechanicId;
    }
}
