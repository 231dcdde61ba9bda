/*
 * Wraps the GeneralUserEntity of one tagged user. The wrapper has no equals of its own, so compare
 * entries through getUser().
 */
package com.ixlelix.lookAtMe.entity;

/**
 * A user tagged in a media.
 */
public class MediaUsersInPhotoEntity {
    private GeneralUserEntity user;

    public GeneralUserEntity getUser() {
        return user;
    }

    public void setUser(GeneralUserEntity user) {
        this.user = user;
    }

}
