/*
 * Describes one post: its id, time, filter, caption, two image sizes, like and comment counts,
 * location and tagged users, plus a flag used only by the UI. Nested objects stay null until they
 * are set. The time is kept as text, so callers must parse it before doing any arithmetic with it.
 */
package com.ixlelix.lookAtMe.entity;

import java.util.List;

public class MediaEntity {
    private String id;
    // epoch seconds (taken_at)
    private String created_time;
    private String filter_type;
    // caption.text; its #hashtags are the post's tags
    private String caption;
    private MediaImagesEntity images;
    /**
     * Likes and comments both reuse MediaCountEntity. Check the wrapper for null before reading
     * getLikes().getCount() or getComments().getCount().
     */
    private MediaCountEntity likes;
    private MediaCountEntity comments;
    private LocationEntity location;
    /**
     * May be null or empty. Each element wraps a GeneralUserEntity, so tagged users compare by id.
     */
    private List<MediaUsersInPhotoEntity> users_in_photo;
    // UI state only
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public MediaImagesEntity getImages() {
        return images;
    }

    public void setImages(MediaImagesEntity images) {
        this.images = images;
    }

    public MediaCountEntity getLikes() {
        return likes;
    }

    public void setLikes(MediaCountEntity likes) {
        this.likes = likes;
    }

    public MediaCountEntity getComments() {
        return comments;
    }

    public void setComments(MediaCountEntity comments) {
        this.comments = comments;
    }

    public LocationEntity getLocation() {
        return location;
    }

    public void setLocation(LocationEntity location) {
        this.location = location;
    }

    public List<MediaUsersInPhotoEntity> getUsers_in_photo() {
        return users_in_photo;
    }

    public void setUsers_in_photo(List<MediaUsersInPhotoEntity> users_in_photo) {
        this.users_in_photo = users_in_photo;
    }

    /**
     * MediaEntity defines no equals, so toggling selected never affects how posts are matched; it
     * defaults to false.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
