/*
 * Holds the profile, relation counts and who-most-liked sections of the user dashboard plus the
 * selected row index. Object sections start null and the row starts at 0.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * State of the user dashboard. A null section means it is still loading.
 */
public class UserDashEntity {
    private UserEntity userInfo;
    private UserRelationCountsEntity relationCounts;
    /**
     * The accessors are named getWhoMostLikedEntity and setWhoMostLikedEntity, keeping the Entity
     * suffix unlike the other sections.
     */
    private UserWhoMostLikedEntity whoMostLikedEntity;
    /**
     * Each dashboard entity keeps its own selectedRow, so the three screens track their selections
     * independently.
     */
    private int selectedRow;

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public UserRelationCountsEntity getRelationCounts() {
        return relationCounts;
    }

    public void setRelationCounts(UserRelationCountsEntity relationCounts) {
        this.relationCounts = relationCounts;
    }

    public UserWhoMostLikedEntity getWhoMostLikedEntity() {
        return whoMostLikedEntity;
    }

    public void setWhoMostLikedEntity(UserWhoMostLikedEntity whoMostLikedEntity) {
        this.whoMostLikedEntity = whoMostLikedEntity;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(int selectedRow) {
        this.selectedRow = selectedRow;
    }

}
