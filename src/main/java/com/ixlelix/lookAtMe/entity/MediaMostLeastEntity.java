package com.ixlelix.lookAtMe.entity;

/**
 * Groups four MediaWithCountsEntity picks: the most and least liked media, and the most and least
 * commented media.
 */
public class MediaMostLeastEntity {
    /**
     * Each pick carries both counts, so the most-liked pick can also show its comments. One post
     * may fill several slots; for example, the same post can be both the most liked and the most
     * commented.
     */
    private MediaWithCountsEntity mostLike;
    private MediaWithCountsEntity leastLike;
    private MediaWithCountsEntity mostComment;
    /**
     * Any slot stays null until it is set.
     */
    private MediaWithCountsEntity leastComment;

    public MediaWithCountsEntity getMostLike() {
        return mostLike;
    }

    public void setMostLike(MediaWithCountsEntity mostLike) {
        this.mostLike = mostLike;
    }

    public MediaWithCountsEntity getLeastLike() {
        return leastLike;
    }

    public void setLeastLike(MediaWithCountsEntity leastLike) {
        this.leastLike = leastLike;
    }

    public MediaWithCountsEntity getMostComment() {
        return mostComment;
    }

    public void setMostComment(MediaWithCountsEntity mostComment) {
        this.mostComment = mostComment;
    }

    public MediaWithCountsEntity getLeastComment() {
        return leastComment;
    }

    public void setLeastComment(MediaWithCountsEntity leastComment) {
        this.leastComment = leastComment;
    }

}
