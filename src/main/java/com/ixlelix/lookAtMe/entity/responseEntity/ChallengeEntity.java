/*
 * Reads the challenge path and URL from JSON through Gson SerializedName. Because apiPath already
 * starts with a slash, joining it to a base that ends in one gives a doubled slash.
 */
package com.ixlelix.lookAtMe.entity.responseEntity;

import com.google.gson.annotations.SerializedName;

/**
 * The "challenge" object of a challenge_required answer. apiPath starts with "/" (e.g. "/challenge/1/abc/").
 */
public class ChallengeEntity {
    @SerializedName("api_path")
    private String apiPath;
    @SerializedName("url")
    private String url;

    public String getApiPath() {
        return apiPath;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
