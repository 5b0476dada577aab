package com.fennevex.mfclmachanic.dao;

public class CallLogHistoryDao {

    private String callLogName;
    private String callLogMobileNumber;
    private String callLogDate;
    private String callLogTime;
    private String callLogDay;
    private String callLogDuration;
    private String callLogType;
    private String callLogId;

    public String getCallLogName() {
        return callLogName;
    }

    public void setCallLogName(String callLogName) {
        this.callLogName = callLogName;
    }

    public String getCallLogMobileNumber() {
        return callLogMobileNumber;
    }

    public void setCallLogMobileNumber(String callLogMobileNumber) {
        this.callLogMobileNumber = callLogMobileNumber;
    }

    public String getCallLogDate() {
        return callLogDate;
    }

    public void setCallLogDate(String callLogDate) {
        this.callLogDate = callLogDate;
    }

    public String getCallLogTime() {
        return callLogTime;
    }

    public void setCallLogTime(String callLogTime) {
        this.callLogTime = callLogTime;
    }

    public String getCallLogDay() {
        return callLogDay;
    }

    public void setCallLogDay(String callLogDay) {
        this.callLogDay = callLogDay;
    }

    public String getCallLogDuration() {
        return callLogDuration;
    }

    public void setCallLogDuration(String callLogDuration) {
        this.callLogDuration = callLogDuration;
    }

    public String getCallLogType() {
        return callLogType;
    }

    public void setCallLogType(String callLogType) {
        this.callLogType = callLogType;
    }

    public String getCallLogId() {
        return callLogId;
    }

    public void setCallLogId(String callLogId) {
        this.callLogId = callLogId;
    }
}
