package com.fennevex.mfclmachanic.dao;

public class CommentDAO {

    private String commentCustomerId;
    private String commentCutomerType;
    private String comment;
    private String commentDate;
    private String commentTime;
    private String commentStatus;
    private String commentReasonId;
    private String commentId = "";
    private String commentDsrId;

    public String getCommentCustomerId() {
        return commentCustomerId;
    }

    public void setCommentCustomerId(String commentCustomerId) {
        this.commentCustomerId = commentCustomerId;
    }

    public String getCommentCutomerType() {
        return commentCutomerType;
    }

    public void setCommentCutomerType(String commentCutomerType) {
        this.commentCutomerType = commentCutomerType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getCommentReasonId() {
        return commentReasonId;
    }

    public void setCommentReasonId(String commentReasonId) {
        this.commentReasonId = commentReasonId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentDsrId() {
        return commentDsrId;
    }

    public void setCommentDsrId(String commentDsrId) {
        this.commentDsrId = commentDsrId;
    }
}
