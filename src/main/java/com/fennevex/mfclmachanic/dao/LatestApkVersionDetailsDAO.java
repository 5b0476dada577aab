package com.fennevex.mfclmachanic.dao;

public class LatestApkVersionDetailsDAO {

    private String version;
    private String link;

    public String getVersion() {
        return version;
    }

    public String getLink() {
        return link;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
