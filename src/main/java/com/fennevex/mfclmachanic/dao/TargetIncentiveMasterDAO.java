package com.fennevex.mfclmachanic.dao;

public class TargetIncentiveMasterDAO {

    private String targetIncentiveId;
    private String type;
    private String shortDesc;
    private String longDesc;
    private String durationId;
    private String salesmanId;
    private String minimumValue;
    private String duration;
    private String startDate;
    private String endDate;
    private String rewardAmount;
    private String date;

    public String getTargetIncentiveId() {
        return targetIncentiveId;
    }

    public String getType() {
        return type;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public String getDurationId() {
        return durationId;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public String getMinimumValue() {
        return minimumValue;
    }

    public String getDuration() {
        return duration;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getDate() {
        return date;
    }

    public void setTargetIncentiveId(String targetIncentiveId) {
        this.targetIncentiveId = targetIncentiveId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public void setDurationId(String durationId) {
        this.durationId = durationId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public void setMinimumValue(String minimumValue) {
        this.minimumValue = minimumValue;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
