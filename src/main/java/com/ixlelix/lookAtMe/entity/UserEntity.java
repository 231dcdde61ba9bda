/*
 * Holds one profile's id, names, picture URL, counts and story list as a plain mutable bean. Every
 * field starts null and is filled only through its setter, with no checks, so readers must expect
 * null for anything not yet set.
 */
package com.ixlelix.lookAtMe.entity;

import java.util.List;

/**
 * The logged-in user's profile as shown in the dashboard headers.
 */
public class UserEntity {
    private String id;
    private String username;
    private String full_name;
    private String profile_picture;
    private CountsEntity counts;
    /**
     * The list reference passed to setStoryList is stored as is and handed back by getStoryList,
     * so later changes the caller makes to that list show through here.
     */
    private List<UserStoryEntity> storyList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public CountsEntity getCounts() {
        return counts;
    }

    public void setCounts(CountsEntity counts) {
        this.counts = counts;
    }

    public List<UserStoryEntity> getStoryList() {
        return storyList;
    }

    public void setStoryList(List<UserStoryEntity> storyList) {
        this.storyList = storyList;
    }

}
