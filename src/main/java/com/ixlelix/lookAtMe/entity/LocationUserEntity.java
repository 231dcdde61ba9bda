/*
 * Pairs one media with the user who owns it. Equality goes through the user, so rows compare by
 * owner id and the media plays no part.
 */
package com.ixlelix.lookAtMe.entity;

import java.util.Objects;

/**
 * A post at a location and its owner. Two entities are equal when their owners are, so a list holds
 * one row per owner.
 */
public class LocationUserEntity {
    private MediaEntity media;
    private GeneralUserEntity user;

    public MediaEntity getMedia() {
        return media;
    }

    public void setMedia(MediaEntity media) {
        this.media = media;
    }

    public GeneralUserEntity getUser() {
        return user;
    }

    public void setUser(GeneralUserEntity user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationUserEntity)) return false;
        // Delegates to GeneralUserEntity.equals, which compares ids. Two rows for different posts
        // by the same user id are therefore equal, and two rows with null users are equal as well.
        return Objects.equals(user, ((LocationUserEntity) o).user);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null user; otherwise it uses the user's id-based hash,
        // matching equals.
        return Objects.hashCode(user);
    }

}
