package com.ixlelix.lookAtMe.entity;

/**
 * Groups four TagsAndFilterEntity winners: the most liked and most commented filter, and the most
 * liked and most commented tag.
 */
public class TagsAndFilterMostEntity {
    /**
     * Each slot has its own text and count, and any slot stays null until set. The same text can
     * fill both a liked slot and a commented slot, for example one filter that wins on likes and
     * on comments.
     */
    private TagsAndFilterEntity mostLikedFilter;
    private TagsAndFilterEntity mostCommentedFilter;
    private TagsAndFilterEntity mostLikedTag;
    private TagsAndFilterEntity mostCommentedTag;

    public TagsAndFilterEntity getMostLikedFilter() {
        return mostLikedFilter;
    }

    public void setMostLikedFilter(TagsAndFilterEntity mostLikedFilter) {
        this.mostLikedFilter = mostLikedFilter;
    }

    public TagsAndFilterEntity getMostCommentedFilter() {
        return mostCommentedFilter;
    }

    public void setMostCommentedFilter(TagsAndFilterEntity mostCommentedFilter) {
        this.mostCommentedFilter = mostCommentedFilter;
    }

    public TagsAndFilterEntity getMostLikedTag() {
        return mostLikedTag;
    }

    public void setMostLikedTag(TagsAndFilterEntity mostLikedTag) {
        this.mostLikedTag = mostLikedTag;
    }

    public TagsAndFilterEntity getMostCommentedTag() {
        return mostCommentedTag;
    }

    public void setMostCommentedTag(TagsAndFilterEntity mostCommentedTag) {
        this.mostCommentedTag = mostCommentedTag;
    }

}
