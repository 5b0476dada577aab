/*
 * Holds one retailer margin row as five String fields behind getters and setters that only return
 * or assign.
 */
package com.fennevex.mfclmachanic.dao;

public class RetailerMarginDAO {

    /**
     * These fields have no access modifier, so any class in this package can read or overwrite
     * them directly; since the setters only assign, a direct write has the same effect as a setter
     * call.
     */
    String retMarId;
    String retId;
    String masCatId;
    /**
     * retMarVal is a String, so any arithmetic on it needs parsing, and null or non-numeric text
     * fails at that parse rather than in setRetMarVal.
     */
    String retMarVal;
    String retMarSts;


    public String getRetMarId() {
        return retMarId;
    }

    public void setRetMarId(String retMarId) {
        this.retMarId = retMarId;
    }

    public String getRetId() {
        return retId;
    }

    public void setRetId(String retId) {
        this.retId = retId;
    }

    public String getMasCatId() {
        return masCatId;
    }

    public void setMasCatId(String masCatId) {
        this.masCatId = masCatId;
    }

    public String getRetMarVal() {
        return retMarVal;
    }

    public void setRetMarVal(String retMarVal) {
        this.retMarVal = retMarVal;
    }

    public String getRetMarSts() {
        return retMarSts;
    }

    public void setRetMarSts(String retMarSts) {
        this.retMarSts = retMarSts;
    }
}
