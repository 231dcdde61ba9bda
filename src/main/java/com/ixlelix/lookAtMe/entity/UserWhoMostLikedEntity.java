/*
 * Mixes two shapes in one mutable bean: four UserWithCommentAndLikeEntity slots for the most and
 * least liking or commenting users, and flat row fields for one user with like and comment counts.
 * Nothing links the two groups, so an instance used as one shape can leave the other at its
 * defaults. Every getter simply returns what its setter stored.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * Two uses: the dashboard's holder of the most/least liking and commenting users, and a row of the
 * most-liked/most-commented detail lists (a user with like and comment counts).
 */
public class UserWhoMostLikedEntity {
    /**
     * The four slots are independent references. Nothing here checks that mostLiked's likeCount is
     * at least leastLiked's, or that two slots hold different users.
     */
    private UserWithCommentAndLikeEntity mostLiked;
    private UserWithCommentAndLikeEntity leastLiked;
    private UserWithCommentAndLikeEntity mostCommented;
    private UserWithCommentAndLikeEntity leastCommented;
    /**
     * The row fields match UserWithCommentAndLikeEntity one for one, with the same snake_case
     * names, so values can be copied field by field between the two types.
     */
    private String id;
    private String username;
    private String full_name;
    private String profile_picture;
    /**
     * The counts are primitive longs that default to 0, so an unset count can't be told apart from
     * a real zero.
     */
    private long likeCount;
    private long commentCount;

    public UserWithCommentAndLikeEntity getMostLiked() {
        return mostLiked;
    }

    public void setMostLiked(UserWithCommentAndLikeEntity mostLiked) {
        this.mostLiked = mostLiked;
    }

    public UserWithCommentAndLikeEntity getLeastLiked() {
        return leastLiked;
    }

    public void setLeastLiked(UserWithCommentAndLikeEntity leastLiked) {
        this.leastLiked = leastLiked;
    }

    public UserWithCommentAndLikeEntity getMostCommented() {
        return mostCommented;
    }

    public void setMostCommented(UserWithCommentAndLikeEntity mostCommented) {
        this.mostCommented = mostCommented;
    }

    public UserWithCommentAndLikeEntity getLeastCommented() {
        return leastCommented;
    }

    public void setLeastCommented(UserWithCommentAndLikeEntity leastCommented) {
        this.leastCommented = leastCommented;
    }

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
