package com.fennevex.mfclmachanic.dao;

public class FileCategoryDAO {

    private String fCatId;
    private String fCatDesc;
    private String lstUpdtSts;
    private String sts;

    public String getfCatId() {
        return fCatId;
    }

    public void setfCatId(String fCatId) {
        this.fCatId = fCatId;
    }

    public String getfCatDesc() {
        return fCatDesc;
    }

    public void setfCatDesc(String fCatDesc) {
        this.fCatDesc = fCatDesc;
    }

    public String getLstUpdtSts() {
        return lstUpdtSts;
    }

    public void setLstUpdtSts(String lstUpdtSts) {
        this.lstUpdtSts = lstUpdtSts;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }
}
