/*
 * Holds one achieved value, achValue, for a targetIncentiveId, durationId and salesmanId, all
 * Strings whose accessors only return or assign.
 */
package com.fennevex.mfclmachanic.dao;

public class TargetIncentiveAchievedDAO {
    private String targetIncentiveId;
    private String durationId;
    private String salesmanId;
    /**
     * achValue is text, so totals across salesmen need parsing first; compared as Strings, "5"
     * ranks above "40" because '5' follows '4'.
     */
    private String achValue;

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

    public String getAchValue() {
        return achValue;
    }

    public void setAchValue(String achValue) {
        this.achValue = achValue;
    }
}
