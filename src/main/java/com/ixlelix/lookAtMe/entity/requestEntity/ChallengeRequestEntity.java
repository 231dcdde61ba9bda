/*
 * Names the JSON keys of the challenge request body through Gson SerializedName annotations. Each
 * field is a String, written and read only through its setter and getter, and the class itself
 * does no signing.
 */
package com.ixlelix.lookAtMe.entity.requestEntity;

import com.google.gson.annotations.SerializedName;

/**
 * Signed JSON body of the challenge requests. Unset fields are left out of the JSON.
 */
public class ChallengeRequestEntity {
    /**
     * Each SerializedName fixes the wire key. Renaming a Java field changes nothing on the wire,
     * but changing an annotation value changes what the server receives.
     */
    @SerializedName("guid")
    private String guid;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("choice")
    private String choice;
    @SerializedName("security_code")
    private String securityCode;
    /**
     * The wire key keeps its leading underscore while the Java name drops it; only the annotation
     * ties the two together.
     */
    @SerializedName("_csrftoken")
    private String csrfToken;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

}
