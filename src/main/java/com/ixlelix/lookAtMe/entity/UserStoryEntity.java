/*
 * Pairs an image URL with a user id as a mutable bean; both stay null until set.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * One story circle in the dashboard header: the story owner's avatar and id.
 */
public class UserStoryEntity {
    private String imageUrl;
    private String userId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
