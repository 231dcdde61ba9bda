/*
 * Groups the relation figures of one dashboard: five PercentEntity cells and three unseen tallies.
 * Each is set on its own through a setter, with no validation and no rule tying one field to
 * another, so callers decide how they relate.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * Relation cells of the dashboard and the number of entries not seen yet in the gained, lost and blocked lists.
 */
public class UserRelationCountsEntity {
    /**
     * Each PercentEntity reference stays null until set, and its getter returns that same object,
     * so a caller's later edits to it show through here.
     */
    private PercentEntity newFollower;
    private PercentEntity lostFollower;
    private PercentEntity usersNotFollowingMeBack;
    private PercentEntity followersIDoNotFollowBack;
    private PercentEntity block;
    /**
     * The unseen tallies are primitive longs, so they read 0 rather than null until set. Nothing
     * here keeps them non-negative or below the total of any cell.
     */
    private long unSeenNewFollower;
    private long unSeenLostFollower;
    private long unSeenBlock;

    public PercentEntity getNewFollower() {
        return newFollower;
    }

    public void setNewFollower(PercentEntity newFollower) {
        this.newFollower = newFollower;
    }

    public PercentEntity getLostFollower() {
        return lostFollower;
    }

    public void setLostFollower(PercentEntity lostFollower) {
        this.lostFollower = lostFollower;
    }

    public PercentEntity getUsersNotFollowingMeBack() {
        return usersNotFollowingMeBack;
    }

    public void setUsersNotFollowingMeBack(PercentEntity usersNotFollowingMeBack) {
        this.usersNotFollowingMeBack = usersNotFollowingMeBack;
    }

    public PercentEntity getFollowersIDoNotFollowBack() {
        return followersIDoNotFollowBack;
    }

    public void setFollowersIDoNotFollowBack(PercentEntity followersIDoNotFollowBack) {
        this.followersIDoNotFollowBack = followersIDoNotFollowBack;
    }

    public PercentEntity getBlock() {
        return block;
    }

    public void setBlock(PercentEntity block) {
        this.block = block;
    }

    public long getUnSeenNewFollower() {
        return unSeenNewFollower;
    }

    public void setUnSeenNewFollower(long unSeenNewFollower) {
        this.unSeenNewFollower = unSeenNewFollower;
    }

    public long getUnSeenLostFollower() {
        return unSeenLostFollower;
    }

    public void setUnSeenLostFollower(long unSeenLostFollower) {
        this.unSeenLostFollower = unSeenLostFollower;
    }

    public long getUnSeenBlock() {
        return unSeenBlock;
    }

    public void setUnSeenBlock(long unSeenBlock) {
        this.unSeenBlock = unSeenBlock;
    }

}
