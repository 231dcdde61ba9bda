/*
 * Maps the eleven fields of the login request body to their JSON keys with Gson SerializedName
 * annotations. Every field, the attempt count included, is a String, so Gson writes each one as a
 * JSON string. Callers fill the fields through setters before serialising.
 */
package com.ixlelix.lookAtMe.entity.requestEntity;

import com.google.gson.annotations.SerializedName;

/**
 * Signed JSON body of accounts/login/. countryCodes and googleTokens are JSON texts sent as strings.
 */
public class LoginRequestEntity {
    /**
     * jazoest is kept as an opaque String under its own key; nothing here computes or checks it.
     */
    @SerializedName("jazoest")
    private String jazoest;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("_csrftoken")
    private String csrfToken;
    @SerializedName("phone_id")
    private String phoneId;
    @SerializedName("adid")
    private String adid;
    /**
     * Because this is kept as a String, a count such as 0 goes out as "0" rather than as a JSON
     * number.
     */
    @SerializedName("login_attempt_count")
    private String loginAttemptCount;
    /**
     * countryCodes and googleTokens hold JSON text the caller has already serialised. Gson escapes
     * that text as a string value instead of nesting an object or array.
     */
    @SerializedName("country_codes")
    private String countryCodes;
    /**
     * guid, deviceId and phoneId are separate keys, and this class does not derive one from
     * another.
     */
    @SerializedName("guid")
    private String guid;
    @SerializedName("google_tokens")
    private String googleTokens;

    public String getJazoest() {
        return jazoest;
    }

    public void setJazoest(String jazoest) {
        this.jazoest = jazoest;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getLoginAttemptCount() {
        return loginAttemptCount;
    }

    public void setLoginAttemptCount(String loginAttemptCount) {
        this.loginAttemptCount = loginAttemptCount;
    }

    public String getCountryCodes() {
        return countryCodes;
    }

    public void setCountryCodes(String countryCodes) {
        this.countryCodes = countryCodes;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGoogleTokens() {
        return googleTokens;
    }

    public void setGoogleTokens(String googleTokens) {
        this.googleTokens = googleTokens;
    }

}
