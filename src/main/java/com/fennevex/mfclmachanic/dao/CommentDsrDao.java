package com.fennevex.mfclmachanic.dao;

public class CommentDsrDao {

    private String dsrId;
    private String dsrDesc;

    public String getDsrId() {
        return dsrId;
    }

    public void setDsrId(String dsrId) {
        this.dsrId = dsrId;
    }

    public String getDsrDesc() {
        return dsrDesc;
    }

    public void setDsrDesc(String dsrDesc) {
        this.dsrDesc = dsrDesc;
    }
}
