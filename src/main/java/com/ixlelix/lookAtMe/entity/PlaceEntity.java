/*
 * Holds a title, a subtitle and a long id.
 */
package com.ixlelix.lookAtMe.entity;

public class PlaceEntity {
    private String title;
    private String subTitle;
    /**
     * A long, like LocationEntity's id; it reads 0 until set, and both texts read null.
     */
    private long id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
