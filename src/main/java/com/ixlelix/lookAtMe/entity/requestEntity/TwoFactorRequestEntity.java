/*
 * Builds the two-factor login body in one constructor call and maps its six fields to JSON keys
 * with Gson SerializedName. The setters allow edits before serialisation.
 */
package com.ixlelix.lookAtMe.entity.requestEntity;

import com.google.gson.annotations.SerializedName;

/**
 * Signed JSON body of accounts/two_factor_login/.
 */
public class TwoFactorRequestEntity {
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    /**
     * This should be the identifier from StatusEntity.TwoFactorInfo of the failed login, copied
     * unchanged.
     */
    @SerializedName("two_factor_identifier")
    private String twoFactorIdentifier;
    /**
     * Holds the code the user types. It is kept as a String, so leading zeros survive.
     */
    @SerializedName("verification_code")
    private String verificationCode;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("phone_id")
    private String phoneId;

    /**
     * Takes all six values at once, in this order: username, password, identifier, verification
     * code, device id, phone id. Swapping two String arguments still compiles but sends them under
     * the wrong keys, so keep the order when calling. Null arguments are stored as given.
     */
    public TwoFactorRequestEntity(String username, String password, String twoFactorIdentifier,
                                  String verificationCode, String deviceId, String phoneId) {
        this.username = username;
        this.password = password;
        this.twoFactorIdentifier = twoFactorIdentifier;
        this.verificationCode = verificationCode;
        this.deviceId = deviceId;
        this.phoneId = phoneId;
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

    public String getTwoFactorIdentifier() {
        return twoFactorIdentifier;
    }

    public void setTwoFactorIdentifier(String twoFactorIdentifier) {
        this.twoFactorIdentifier = twoFactorIdentifier;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

}
