/*
 * Holds the profile, the tag and filter picks, and the selected row index of the tags-and-filters
 * dashboard.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * State of the tags-and-filters dashboard. A null section means it is still loading.
 */
public class TagsAndFilterDashEntity {
    private UserEntity userInfo;
    private TagsAndFilterMostEntity tagsAndFilter;
    /**
     * Starts at 0 when never set, so row 0 counts as selected by default.
     */
    private int selectedRow;

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public TagsAndFilterMostEntity getTagsAndFilter() {
        return tagsAndFilter;
    }

    public void setTagsAndFilter(TagsAndFilterMostEntity tagsAndFilter) {
        this.tagsAndFilter = tagsAndFilter;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(int selectedRow) {
        this.selectedRow = selectedRow;
    }

}
