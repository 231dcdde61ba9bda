/*
 * Holds another user's profile fields, counts, media list and four relationship flags, plus two
 * chosen media, each kept as a loaded Drawable paired with its media id. Object fields start null
 * and the flags start false. Every image slot must be kept in step with its id field.
 */
package com.ixlelix.lookAtMe.entity;

import android.graphics.drawable.Drawable;
import java.util.List;

/**
 * Profile and media grid of another user. relationStatus is one of the RELATION_STATUS_* texts.
 */
public class UserCommonInnerEntity {
    private String id;
    private String username;
    private String full_name;
    private String profile_picture;
    private String relationStatus;
    /**
     * May be null, so check it before reading getCounts().getMedia() or the other counts.
     */
    private CountsEntity counts;
    /**
     * May be null until set. Each MediaEntity has its own selected flag, and nothing here links
     * that flag to the two selectedMedia slots.
     */
    private List<MediaEntity> mediaList;
    /**
     * The four flags default to false. A profile whose flags were never filled therefore reads as
     * not blocking, not following, no outgoing request and not private.
     */
    private boolean blocking;
    private boolean following;
    private boolean outgoing_request;
    /**
     * The accessors keep the underscores (isOutgoing_request, isIs_private), so renaming a field
     * means renaming its pair.
     */
    private boolean is_private;
    /**
     * selectedMedia1 pairs with media_id_1, and selectedMedia2 with media_id_2. Set each image
     * together with its id so that they never describe different media.
     */
    private Drawable selectedMedia1;
    private Drawable selectedMedia2;
    private String media_id_1;
    private String media_id_2;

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

    public String getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }

    public CountsEntity getCounts() {
        return counts;
    }

    public void setCounts(CountsEntity counts) {
        this.counts = counts;
    }

    public List<MediaEntity> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<MediaEntity> mediaList) {
        this.mediaList = mediaList;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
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

    public Drawable getSelectedMedia1() {
        return selectedMedia1;
    }

    public void setSelectedMedia1(Drawable selectedMedia1) {
        this.selectedMedia1 = selectedMedia1;
    }

    public Drawable getSelectedMedia2() {
        return selectedMedia2;
    }

    public void setSelectedMedia2(Drawable selectedMedia2) {
        this.selectedMedia2 = selectedMedia2;
    }

    public String getMedia_id_1() {
        return media_id_1;
    }

    public void setMedia_id_1(String media_id_1) {
        this.media_id_1 = media_id_1;
    }

    public String getMedia_id_2() {
        return media_id_2;
    }

    public void setMedia_id_2(String media_id_2) {
        this.media_id_2 = media_id_2;
    }

}
