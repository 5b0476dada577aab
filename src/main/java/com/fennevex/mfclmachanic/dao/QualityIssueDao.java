/*
 * Holds one quality-issue record as String fields, each read and written through a plain getter
 * and setter pair that stores the value unchanged, with no check or conversion. Every field starts
 * as null and stays null until its setter runs, so callers that build text or parse numbers from a
 * getter must handle null first. The class overrides neither equals nor hashCode, so two instances
 * with identical field values still count as different keys in a set or map.
 */
package com.fennevex.mfclmachanic.dao;

public class QualityIssueDao {

    private String qualityIssueItemId;
    private String qualityIssueComment;
    private String qualityIssueId;
    private String qualityIssueStatus;
    private String qualityIssueReasonId;
    /**
     * qualityIssueLat and qualityIssueLng are Strings, not numbers, so a value such as "12.5" must
     * be parsed by the caller, and a null or malformed value fails only at that parse, never here.
     */
    private String qualityIssueLat;
    private String qualityIssueLng;
    private String qualityIssueAccLvl;
    private String qualityIssueLocPvd;
    /**
     * Date and time sit in separate fields with no enforced format, so code that orders issues
     * must join and parse both; compared as plain text, "10:05" sorts before "9:30" because '1'
     * precedes '9'.
     */
    private String qualityIssueDate;
    private String qualityIssueTime;

    public String getQualityIssueComment() {
        return qualityIssueComment;
    }

    public void setQualityIssueComment(String qualityIssueComment) {
        this.qualityIssueComment = qualityIssueComment;
    }

    public String getQualityIssueItemId() {
        return qualityIssueItemId;
    }

    public void setQualityIssueItemId(String qualityIssueItemId) {
        this.qualityIssueItemId = qualityIssueItemId;
    }

    public String getQualityIssueId() {
        return qualityIssueId;
    }

    public void setQualityIssueId(String qualityIssueId) {
        this.qualityIssueId = qualityIssueId;
    }

    public String getQualityIssueReasonId() {
        return qualityIssueReasonId;
    }

    public void setQualityIssueReasonId(String qualityIssueReasonId) {
        this.qualityIssueReasonId = qualityIssueReasonId;
    }

    public String getQualityIssueLat() {
        return qualityIssueLat;
    }

    public void setQualityIssueLat(String qualityIssueLat) {
        this.qualityIssueLat = qualityIssueLat;
    }

    public String getQualityIssueLng() {
        return qualityIssueLng;
    }

    public void setQualityIssueLng(String qualityIssueLng) {
        this.qualityIssueLng = qualityIssueLng;
    }

    public String getQualityIssueAccLvl() {
        return qualityIssueAccLvl;
    }

    public void setQualityIssueAccLvl(String qualityIssueAccLvl) {
        this.qualityIssueAccLvl = qualityIssueAccLvl;
    }

    public String getQualityIssueLocPvd() {
        return qualityIssueLocPvd;
    }

    public void setQualityIssueLocPvd(String qualityIssueLocPvd) {
        this.qualityIssueLocPvd = qualityIssueLocPvd;
    }

    public String getQualityIssueDate() {
        return qualityIssueDate;
    }

    public void setQualityIssueDate(String qualityIssueDate) {
        this.qualityIssueDate = qualityIssueDate;
    }

    public String getQualityIssueTime() {
        return qualityIssueTime;
    }

    public void setQualityIssueTime(String qualityIssueTime) {
        this.qualityIssueTime = qualityIssueTime;
    }

    public String getQualityIssueStatus() {
        return qualityIssueStatus;
    }

    /**
     * qualityIssueStatus is a String, so compare it with equals; == tests reference identity and
     * can report two equal status texts as different.
     */
    public void setQualityIssueStatus(String qualityIssueStatus) {
        this.qualityIssueStatus = qualityIssueStatus;
    }
}
