/*
 * JSON body that pairs an owner id with the identity of a reported user: id, names and picture.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * JSON body (Gson, field names as keys) that reports to the backend a user who blocks the owner.
 */
public class RequestBlockUserEntity {
    /**
     * Gson uses field names as JSON keys. Renaming a field, for example full_name to fullName,
     * changes the body the backend receives, so keep the names exactly as they are.
     */
    private String userOwner;
    /**
     * userRealId holds the reported user's id, while userOwner holds the owner's; swapping them
     * sends the report the wrong way round.
     */
    private String userRealId;
    private String full_name;
    private String username;
    private String profile_picture;

    public String getUserOwner() {
        return userOwner;
    }

    public void setUserOwner(String userOwner) {
        this.userOwner = userOwner;
    }

    public String getUserRealId() {
        return userRealId;
    }

    public void setUserRealId(String userRealId) {
        this.userRealId = userRealId;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

}
