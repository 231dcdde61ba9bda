/*
 * Carries one media item to the backend's cognitive service and back. Gson maps the JSON keys to
 * these fields by name, and the getters and setters just pass values through.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * A media sent to and returned by the backend's cognitive service (Gson, field names as keys).
 */
public class CognitiveMediaEntity {
    private String mediaId;
    private String mediaUrl;
    /**
     * A missing key leaves 0 here, which looks the same as a real zero size.
     */
    private int height;
    private int width;
    /**
     * Primitive, so when the key is absent it reads 0.0 and cannot be told apart from a returned
     * zero.
     */
    private double value;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

}
