/*
 * Uses the same targetIncentiveId, durationId and salesmanId key as TargetIncentiveAchievedDAO,
 * adding a date String, but shares no superclass with it, so converting between the two means
 * copying each field by hand. Note that the value accessor here is getAchVal, while the other
 * class uses getAchValue.
 */
package com.fennevex.mfclmachanic.dao;

public class TargetIncentiveAchievedMasterDAO {
    private String targetIncentiveId;
    private String durationId;
    private String salesmanId;
    private String achVal;
    /**
     * date is stored as given with no format check, so comparing records by date as text only
     * works if every writer uses the same format.
     */
    private String date;

    public String getTargetIncentiveId() {
        return targetIncentiveId;
    }

    public void setTargetIncentiveId(String targetIncentiveId) {
        this.targetIncentiveId = targetIncentiveId;
    }

    public String getDurationId() {
        return durationId;
    }

    public void setDurationId(String durationId) {
        this.durationId = durationId;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getAchVal() {
        return achVal;
    }

    public void setAchVal(String achVal) {
        this.achVal = achVal;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
