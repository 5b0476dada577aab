/*
 * Ties a targetIncentiveId to a city id, a state id, a salesman id and a party id, all Strings
 * with pass-through accessors. Each field is set independently, so a record can hold any mix of
 * them, and any field not yet set returns null.
 */
package com.fennevex.mfclmachanic.dao;

public class TargetIncentivePartyDAO {
    private String targetIncentiveId;
    private String cityId;
    private String stateId;
    private String salesmanId;
    /**
     * All five ids are Strings, so matching against another record needs equals, and "7" and "07"
     * do not match unless the caller normalizes them first.
     */
    private  String partyId;

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getTargetIncentiveId() {
        return targetIncentiveId;
    }

    public void setTargetIncentiveId(String targetIncentiveId) {
        this.targetIncentiveId = targetIncentiveId;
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
}
