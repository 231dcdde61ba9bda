/*
 * Describes one user in a list, with text fields, a state and the date it was added. Identity
 * rests on id alone: equals and hashCode read nothing else, so list operations match entries by id
 * whatever their other fields hold.
 */
package com.ixlelix.lookAtMe.entity;

import java.util.Date;
import java.util.Objects;

/**
 * A user in a list. Two entities are equal when their ids are equal, so lists can be matched by id
 * (contains, removeAll) with an entity built from the id alone.
 */
public class GeneralUserEntity {
    private String id;
    private String username;
    private String full_name;
    private String profile_picture;
    private String state;
    // when the user entered a stored list (gained, lost, blocked); used to count unseen entries
    private Date createdDate;

    public GeneralUserEntity() {
    }

    /**
     * Builds a key-only entity with every other field null; this is enough for contains or
     * removeAll, because equality looks only at id.
     */
    public GeneralUserEntity(String id) {
        this.id = id;
    }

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

    /**
     * Compares only id, through Objects.equals. For example, two entities with id "5" but
     * different usernames or states are equal, and two entities whose ids are both null are also
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof instead of a class check, so a subclass instance with the same id also
        // compares equal.
        if (!(o instanceof GeneralUserEntity)) return false;
        return Objects.equals(id, ((GeneralUserEntity) o).id);
    }

    @Override
    public int hashCode() {
        // Derived from id alone to stay consistent with equals; an entity with a null id hashes to
        // 0.
        return Objects.hashCode(id);
    }

}
