/*
 * Plain holder of three int counts for a profile, with getters and setters; every count reads 0
 * until it is set.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * Media, following and follower counts of a profile.
 */
public class CountsEntity {
    private int media;
    private int follows;
    /**
     * The underscore carries into the accessors (getFollowed_by, setFollowed_by), so renaming the
     * field means renaming both.
     */
    private int followed_by;

    public int getMedia() {
        return media;
    }

    public void setMedia(int media) {
        this.media = media;
    }

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public int getFollowed_by() {
        return followed_by;
    }

    public void setFollowed_by(int followed_by) {
        this.followed_by = followed_by;
    }

}
