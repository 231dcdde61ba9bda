/*
 * A user found by search: id, names, picture, state, a social_context text, and two boolean flags.
 * It defines no equals, unlike GeneralUserEntity, so lists of it compare by object identity, not
 * by id.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * A user found by the search screens.
 */
public class StorySearchEntity {
    private String id;
    private String username;
    private String full_name;
    private String profile_picture;
    private String state;
    private String social_context;
    /**
     * private is a Java keyword, so the field is named privateAccount while its accessors are
     * isPrivate and setPrivate. Anything that maps by field name sees privateAccount.
     */
    private boolean privateAccount;
    /**
     * Both booleans default to false when unset.
     */
    private boolean othersStoriesAvailable;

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

    public String getSocial_context() {
        return social_context;
    }

    public void setSocial_context(String social_context) {
        this.social_context = social_context;
    }

    public boolean isPrivate() {
        return privateAccount;
    }

    public void setPrivate(boolean privateAccount) {
        this.privateAccount = privateAccount;
    }

    public boolean isOthersStoriesAvailable() {
        return othersStoriesAvailable;
    }

    public void setOthersStoriesAvailable(boolean othersStoriesAvailable) {
        this.othersStoriesAvailable = othersStoriesAvailable;
    }

}
