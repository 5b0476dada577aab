/*
 * Carries one redeemable item's type, id, name, code, points and status as Strings, each behind a
 * getter and setter that only assign or return the value, so every field is null until set.
 */
package com.fennevex.mfclmachanic.dao;

public class RedeemItemsDao {
    private String redeemItmType;
    private String redeemItmId;
    private String redeemItmName;
    private String redeemItmCode;
    /**
     * redeemItmPoints is text, so sums or comparisons need parsing first: compared as Strings,
     * "90" sorts after "100", while as numbers 90 is the smaller.
     */
    private String redeemItmPoints;
    private String status;

    public String getRedeemItmType() {
        return redeemItmType;
    }

    public void setRedeemItmType(String redeemItmType) {
        this.redeemItmType = redeemItmType;
    }

    public String getRedeemItmId() {
        return redeemItmId;
    }

    public void setRedeemItmId(String redeemItmId) {
        this.redeemItmId = redeemItmId;
    }

    public String getRedeemItmName() {
        return redeemItmName;
    }

    public void setRedeemItmName(String redeemItmName) {
        this.redeemItmName = redeemItmName;
    }

    public String getRedeemItmCode() {
        return redeemItmCode;
    }

    public void setRedeemItmCode(String redeemItmCode) {
        this.redeemItmCode = redeemItmCode;
    }

    public String getRedeemItmPoints() {
        return redeemItmPoints;
    }

    public void setRedeemItmPoints(String redeemItmPoints) {
        this.redeemItmPoints = redeemItmPoints;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
