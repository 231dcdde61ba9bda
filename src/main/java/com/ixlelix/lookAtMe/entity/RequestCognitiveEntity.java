/*
 * JSON request body carrying three string ids and a list of CognitiveMediaEntity items.
 */
package com.ixlelix.lookAtMe.entity;

import java.util.List;

/**
 * JSON body (Gson, field names as keys) of /cognitive/saveCognitiveMedias.
 */
public class RequestCognitiveEntity {
    /**
     * Each field name becomes a JSON key, so renaming any field changes the request body.
     */
    private String id;
    private String userId;
    private String requestedBy;
    /**
     * May be null or empty when sent. Gson serializes each element by its own field names too.
     */
    private List<CognitiveMediaEntity> imageList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    public List<CognitiveMediaEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<CognitiveMediaEntity> imageList) {
        this.imageList = imageList;
    }

}
