/*
 * Plain data holder for one saved repost: an empty constructor, then one getter and one setter per
 * field, with no checks. Every field stays null until its setter is called, and nothing here
 * builds the id.
 */
package com.ixlelix.lookAtMe.dao;

/**
 * A post the user copied from the network to share again; one row of the repost table.
 * The id is "<mediaId>_<ownerPk>", so the same post saved twice by one owner stays one row.
 */
public class Repost {

    /**
     * Not composed or checked here; the one-row rule above holds only if every caller builds the
     * id in that same format.
     */
    private String id;
    private String postTitle;
    private String thumbUrl;
    private String userOwner;
    private String imageUrl;
    /**
     * Independent of imageUrl; nothing here requires either one to be set or forbids both.
     */
    private String videoUrl;
    private String userName;
    private String profilePhotoUrl;

    /**
     * Leaves every field null; callers fill the object through the setters afterwards.
     */
    public Repost() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUserOwner() {
        return userOwner;
    }

    public void setUserOwner(String userOwner) {
        this.userOwner = userOwner;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePhotoUrl() {
        return profilePhotoUrl;
    }

    public void setProfilePhotoUrl(String profilePhotoUrl) {
        this.profilePhotoUrl = profilePhotoUrl;
    }
}
