/*
 * Links one retId to one dstId under its own id, all Strings with pass-through accessors; an
 * instance holds a single pairing, so a retId tied to several dstId values needs several
 * instances.
 */
package com.fennevex.mfclmachanic.dao;

public class RetailerToDistriburorMapDao {
    private String id;
    private String retId;
    private String dstId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRetId() {
        return retId;
    }

    public void setRetId(String retId) {
        this.retId = retId;
    }

    public String getDstId() {
        return dstId;
    }

    public void setDstId(String dstId) {
        this.dstId = dstId;
    }
}
