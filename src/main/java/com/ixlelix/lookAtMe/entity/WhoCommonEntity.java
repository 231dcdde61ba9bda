/*
 * Describes one user row as a mutable bean: id, names, picture URL, a free-form state string, and
 * like and comment totals. The setters store each value unchecked.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * A row of the backend's most-liked/most-commented pages.
 */
public class WhoCommonEntity {
    private String id;
    private String username;
    private String full_name;
    private String profile_picture;
    /**
     * state is an unconstrained String. This class defines no allowed values, so any comparison
     * against it belongs to the callers.
     */
    private String state;
    /**
     * The like and comment counts are primitive longs and default to 0 when never set.
     */
    private long likeCount;
    private long commentCount;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

}
