/*
 * Associates a targetIncentiveId with a refId and a salesmanId, three Strings that are read and
 * written through getters and setters which store values unchanged, and any unset field returns
 * null.
 */
package com.fennevex.mfclmachanic.dao;

public class TargetIncentiveTypeDAO {
    private String targetIncentiveId;
    private String refId;
    private String salesmanId;

    public String getTargetIncentiveId() {
        return targetIncentiveId;
    }

    public void setTargetIncentiveId(String targetIncentiveId) {
        this.targetIncentiveId = targetIncentiveId;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }
}
