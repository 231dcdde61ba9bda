/*
 * Carries a failed login answer parsed by Gson, with two nested objects that tell a caller which
 * follow-up to run. twoFactorRequired is a primitive boolean, so a body without that key reads
 * false. twoFactorInfo and challenge are null whenever their keys are absent, so the caller's
 * branch must test them before use.
 */
package com.ixlelix.lookAtMe.entity.responseEntity;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a failed login request (HTTP 4xx), parsed with Gson. message is "challenge_required" with
 * challenge set, or two_factor_required is true with twoFactorInfo set; otherwise message says
 * what went wrong.
 */
public class StatusEntity {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * errorType is kept as a raw String next to message; nothing here interprets it.
     */
    @SerializedName("error_type")
    private String errorType;
    @SerializedName("two_factor_required")
    private boolean twoFactorRequired;
    @SerializedName("two_factor_info")
    private TwoFactorInfo twoFactorInfo;
    /**
     * Holds the ChallengeEntity parsed from the same body; it is null unless the challenge key was
     * present.
     */
    @SerializedName("challenge")
    private ChallengeEntity challenge;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public boolean isTwoFactorRequired() {
        return twoFactorRequired;
    }

    public void setTwoFactorRequired(boolean twoFactorRequired) {
        this.twoFactorRequired = twoFactorRequired;
    }

    public TwoFactorInfo getTwoFactorInfo() {
        return twoFactorInfo;
    }

    public void setTwoFactorInfo(TwoFactorInfo twoFactorInfo) {
        this.twoFactorInfo = twoFactorInfo;
    }

    public ChallengeEntity getChallenge() {
        return challenge;
    }

    public void setChallenge(ChallengeEntity challenge) {
        this.challenge = challenge;
    }

    /**
     * Where the second-factor code went, and the identifier the two-factor login must send back.
     */
    public static class TwoFactorInfo {
        @SerializedName("username")
        private String username;
        /**
         * This identifier has to reach TwoFactorRequestEntity unchanged.
         */
        @SerializedName("two_factor_identifier")
        private String twoFactorIdentifier;
        @SerializedName("obfuscated_phone_number")
        private String obfuscatedPhoneNumber;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTwoFactorIdentifier() {
            return twoFactorIdentifier;
        }

        public void setTwoFactorIdentifier(String twoFactorIdentifier) {
            this.twoFactorIdentifier = twoFactorIdentifier;
        }

        public String getObfuscatedPhoneNumber() {
            return obfuscatedPhoneNumber;
        }

        public void setObfuscatedPhoneNumber(String obfuscatedPhoneNumber) {
            this.obfuscatedPhoneNumber = obfuscatedPhoneNumber;
        }
    }
}
