/*
 * Plain data holder for one story viewer, filled field by field through setters after the empty
 * constructor; no field is checked, so any of them may be null.
 */
package com.ixlelix.lookAtMe.dao;

/**
 * One viewer of one of the owner's stories; one row of the story watcher table.
 */
public class StoryWatchers {

    /**
     * One user watching two stories gives two objects, which differ only in this field.
     */
    private String storyId;
    private String userPK;
    private String username;
    private String full_name;
    private String profile_picture;

    public StoryWatchers() {
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getUserPK() {
        return userPK;
    }

    public void setUserPK(String userPK) {
        this.userPK = userPK;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }
}
