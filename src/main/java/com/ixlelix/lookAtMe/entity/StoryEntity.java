/*
 * One story item, carried across Android components as a Parcelable. The constructor that reads a
 * Parcel and writeToParcel must handle the same four fields in the same order; CREATOR is the
 * entry point Android uses to rebuild instances.
 */
package com.ixlelix.lookAtMe.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One story item: its image and, for videos, the video URL (null when absent). Parcelable, so lists
 * of it can go through intents.
 */
public class StoryEntity implements Parcelable {
    private String storyId;
    private String imageUrl;
    private String videoUrl;
    /**
     * added is written to the parcel too, so its value survives being passed in an intent.
     */
    private boolean added;

    public StoryEntity() {
    }

    /**
     * Reads storyId, imageUrl, videoUrl and then one byte for added, in exactly the order
     * writeToParcel writes them. Reordering either side shifts every field after the change.
     */
    protected StoryEntity(Parcel in) {
        storyId = in.readString();
        imageUrl = in.readString();
        videoUrl = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        added = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to unparcel instances. newArray lets typed arrays
     * and lists of StoryEntity be rebuilt.
     */
    public static final Creator<StoryEntity> CREATOR = new Creator<StoryEntity>() {
        @Override
        public StoryEntity createFromParcel(Parcel in) {
            return new StoryEntity(in);
        }

        @Override
        public StoryEntity[] newArray(int size) {
            return new StoryEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storyId);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeByte((byte) (added ? 1 : 0));
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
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

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

}
