package com.fennevex.mfclmachanic.dao;

public class FeatureConfigurationDAO {

    private String viewLogicalId;
    private String viewVisibilityStatus;

    public String getViewLogicalId() {
        return viewLogicalId;
    }

    public void setViewLogicalId(String viewLogicalId) {
        this.viewLogicalId = viewLogicalId;
    }

    public String getViewVisibilityStatus() {
        return viewVisibilityStatus;
    }

    public void setViewVisibilityStatus(String viewVisibilityStatus) {
        this.viewVisibilityStatus = viewVisibilityStatus;
    }
}
