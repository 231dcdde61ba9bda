/*
 * Holds one user as shown in the relation lists, together with working state for that user's
 * checks. The profile fields come first, then the relation flags. After them come a flag pair for
 * each of three requests (user info, relation, media), then paging and the fetched media. Every
 * flag starts false and the status and list start null, so a new object reads as nothing checked.
 * getGeneralUserEntity copies only the profile part into a GeneralUserEntity.
 */
package com.ixlelix.lookAtMe.entity;

import java.util.Date;
import java.util.List;

/**
 * A user row of the relation lists, with the state of the checks that tell whether the user blocks
 * the owner.
 */
public class CommonUserEntity {
    private String id;
    private String username;
    private String full_name;
    private String profile_picture;
    private String state;
    /**
     * Handed out and stored as the same mutable Date object, so changing it through the getter
     * changes this entity.
     */
    private Date createdDate;
    // one of the RELATION_STATUS_* texts, null until the checks below are done
    private String relationStatus;
    /**
     * Like the other relation flags, false until set. False therefore means both no and not yet
     * known, so check the request flags before trusting it.
     */
    private boolean blockingByYou;
    private boolean following;
    private boolean outgoing_request;
    private boolean is_private;
    /**
     * Nothing in this class sets it, not even when all three request pairs are filled.
     */
    private boolean analyzed;
    // per-row request state: return* = the answer came, *RequestIsOk = it was valid
    private boolean returnUserInfo;
    private boolean userInfoRequestIsOk;
    private boolean returnRelation;
    private boolean relationRequestIsOk;
    private boolean returnMedia;
    private boolean mediaRequestIsOk;
    /**
     * False by default, so an unfilled object looks the same as one with no further media.
     */
    private boolean moreAvailable;
    /**
     * Null until set, which is not the same as an empty list. The getter and setter share the same
     * list reference, so changes made through either are seen here.
     */
    private List<MediaEntity> mediaList;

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

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }

    public boolean isBlockingByYou() {
        return blockingByYou;
    }

    public void setBlockingByYou(boolean blockingByYou) {
        this.blockingByYou = blockingByYou;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isOutgoing_request() {
        return outgoing_request;
    }

    public void setOutgoing_request(boolean outgoing_request) {
        this.outgoing_request = outgoing_request;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public boolean isAnalyzed() {
        return analyzed;
    }

    public void setAnalyzed(boolean analyzed) {
        this.analyzed = analyzed;
    }

    public boolean isReturnUserInfo() {
        return returnUserInfo;
    }

    public void setReturnUserInfo(boolean returnUserInfo) {
        this.returnUserInfo = returnUserInfo;
    }

    public boolean isUserInfoRequestIsOk() {
        return userInfoRequestIsOk;
    }

    public void setUserInfoRequestIsOk(boolean userInfoRequestIsOk) {
        this.userInfoRequestIsOk = userInfoRequestIsOk;
    }

    public boolean isReturnRelation() {
        return returnRelation;
    }

    public void setReturnRelation(boolean returnRelation) {
        this.returnRelation = returnRelation;
    }

    public boolean isRelationRequestIsOk() {
        return relationRequestIsOk;
    }

    public void setRelationRequestIsOk(boolean relationRequestIsOk) {
        this.relationRequestIsOk = relationRequestIsOk;
    }

    public boolean isReturnMedia() {
        return returnMedia;
    }

    public void setReturnMedia(boolean returnMedia) {
        this.returnMedia = returnMedia;
    }

    public boolean isMediaRequestIsOk() {
        return mediaRequestIsOk;
    }

    public void setMediaRequestIsOk(boolean mediaRequestIsOk) {
        this.mediaRequestIsOk = mediaRequestIsOk;
    }

    public boolean isMoreAvailable() {
        return moreAvailable;
    }

    public void setMoreAvailable(boolean moreAvailable) {
        this.moreAvailable = moreAvailable;
    }

    public List<MediaEntity> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<MediaEntity> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * A GeneralUserEntity with this user's id, names, picture, state and date.
     */
    public GeneralUserEntity getGeneralUserEntity() {
        // The id goes in through the constructor, and the setters below copy the other profile
        // fields one by one.
        GeneralUserEntity entity = new GeneralUserEntity(id);
        entity.setUsername(username);
        entity.setFull_name(full_name);
        entity.setProfile_picture(profile_picture);
        entity.setState(state);
        entity.setCreatedDate(createdDate);
        // The relation status, every flag and mediaList are left behind, so the result carries
        // none of the check state.
        return entity;
    }

}
