/*
 * Holds two long counts alongside two lists of times as text, one pair for likes and one for
 * comments.
 */
package com.ixlelix.lookAtMe.entity;

import java.util.List;

/**
 * The logged-in user's likes and comments on another user's media, with the times they were left.
 */
public class MutualInfoEntity {
    /**
     * The counts default to 0, but the lists default to null rather than empty, so check them
     * before iterating.
     */
    private long likeCount;
    private long commentCount;
    /**
     * Each entry is a time kept as text. Counts and lists are set separately, so a list's size
     * need not equal its count.
     */
    private List<String> likeHours;
    private List<String> commentHours;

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

    public List<String> getLikeHours() {
        return likeHours;
    }

    public void setLikeHours(List<String> likeHours) {
        this.likeHours = likeHours;
    }

    public List<String> getCommentHours() {
        return commentHours;
    }

    public void setCommentHours(List<String> commentHours) {
        this.commentHours = commentHours;
    }

}
