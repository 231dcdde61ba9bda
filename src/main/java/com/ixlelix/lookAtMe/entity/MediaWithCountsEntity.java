/*
 * Reduces one media to its URL plus its like and comment counts; MediaMostLeastEntity fills its
 * four slots with this type.
 */
package com.ixlelix.lookAtMe.entity;

public class MediaWithCountsEntity {
    private String mediaUrl;
    /**
     * Both counts are int and default to 0.
     */
    private int likeCount;
    private int commentCount;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

}
