/*
 * Gathers what the media dashboard shows: the profile, the busiest and quietest hours for likes
 * and for comments, the most and least liked and commented media, and one float progress value per
 * section. Object sections start null. The selected row and the three progress values start at 0,
 * because Java defaults int and float fields to zero.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * State of the media dashboard. A null section means it is still loading.
 */
public class MediaDashEntity {
    private UserEntity userInfo;
    /**
     * Starts at 0 when never set, so row 0 counts as selected by default.
     */
    private int selectedRow;
    /**
     * Likes and comments each get their own MediaDashHoursEntity, so each keeps a separate busiest
     * range, quietest range and count pair.
     */
    private MediaDashHoursEntity likeHours;
    private MediaDashHoursEntity commentHours;
    private MediaMostLeastEntity mediaLikesAndComments;
    /**
     * Each progress value belongs to one section and is set independently. The accessor names
     * differ (LikeHours versus CommentHour), so use them exactly as written.
     */
    private float likeHoursProgress;
    private float commentHourProgress;
    private float mediaLikesAndCommentProgress;

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(int selectedRow) {
        this.selectedRow = selectedRow;
    }

    public MediaDashHoursEntity getLikeHours() {
        return likeHours;
    }

    public void setLikeHours(MediaDashHoursEntity likeHours) {
        this.likeHours = likeHours;
    }

    public MediaDashHoursEntity getCommentHours() {
        return commentHours;
    }

    public void setCommentHours(MediaDashHoursEntity commentHours) {
        this.commentHours = commentHours;
    }

    public MediaMostLeastEntity getMediaLikesAndComments() {
        return mediaLikesAndComments;
    }

    public void setMediaLikesAndComments(MediaMostLeastEntity mediaLikesAndComments) {
        this.mediaLikesAndComments = mediaLikesAndComments;
    }

    public float getLikeHoursProgress() {
        return likeHoursProgress;
    }

    public void setLikeHoursProgress(float likeHoursProgress) {
        this.likeHoursProgress = likeHoursProgress;
    }

    public float getCommentHourProgress() {
        return commentHourProgress;
    }

    public void setCommentHourProgress(float commentHourProgress) {
        this.commentHourProgress = commentHourProgress;
    }

    public float getMediaLikesAndCommentProgress() {
        return mediaLikesAndCommentProgress;
    }

    public void setMediaLikesAndCommentProgress(float mediaLikesAndCommentProgress) {
        this.mediaLikesAndCommentProgress = mediaLikesAndCommentProgress;
    }

}
