/*
 * Receives the Gson-parsed answer of the login flow: top-level status, message and action strings
 * plus two nested objects. Gson leaves absent keys at null, so callers tell the outcomes apart by
 * which of loggedInUser and stepName/stepData is non-null. The nested static classes are plain
 * beans too, so Gson can build the whole tree by reflection without custom adapters.
 */
package com.ixlelix.lookAtMe.entity.responseEntity;

import com.google.gson.annotations.SerializedName;

/**
 * Successful answer of the login, two-factor and challenge requests, parsed with Gson. After a
 * completed login loggedInUser is set; the challenge steps instead carry stepName and stepData
 * (where the security code is sent).
 */
public class LoginResponseEntity {
    /**
     * status and message are raw server strings. Nothing here turns them into an enum, so compare
     * them by value.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Null unless the answer contained logged_in_user, which makes this field the marker of a
     * finished login.
     */
    @SerializedName("logged_in_user")
    private LoggedInUser loggedInUser;
    /**
     * stepName and stepData arrive with challenge steps and stay null on answers that carry no
     * step.
     */
    @SerializedName("step_name")
    private String stepName;
    @SerializedName("step_data")
    private StepData stepData;
    /**
     * action is kept as an unparsed String; nothing here reads a meaning from it.
     */
    @SerializedName("action")
    private String action;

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

    public LoggedInUser getLoggedInUser() {
        return loggedInUser;
    }

    public void setLoggedInUser(LoggedInUser loggedInUser) {
        this.loggedInUser = loggedInUser;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public StepData getStepData() {
        return stepData;
    }

    public void setStepData(StepData stepData) {
        this.stepData = stepData;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The account that is now logged in.
     */
    public static class LoggedInUser {
        /**
         * pk is a primitive long, so it reads 0 if the key is missing. It has to be converted to
         * text wherever ids are kept as Strings, as they are in the other entities.
         */
        @SerializedName("pk")
        private long pk;
        @SerializedName("username")
        private String username;
        @SerializedName("full_name")
        private String fullName;
        @SerializedName("profile_pic_url")
        private String profilePicture;
        /**
         * This phone_number key is read separately from the one in StepData, even though both map
         * to a field with the same name.
         */
        @SerializedName("phone_number")
        private String phoneNumber;

        public long getPk() {
            return pk;
        }

        public void setPk(long pk) {
            this.pk = pk;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * Where a challenge step sends the security code. Which fields are set depends on the step:
     * the method choice gives email and phoneNumber, the code step gives contactPoint.
     */
    public static class StepData {
        /**
         * All four fields are optional Strings, and a step that omits one leaves it null, so check
         * the field the current step actually uses.
         */
        @SerializedName("choice")
        private String choice;
        @SerializedName("email")
        private String email;
        @SerializedName("phone_number")
        private String phoneNumber;
        @SerializedName("contact_point")
        private String contactPoint;

        public String getChoice() {
            return choice;
        }

        public void setChoice(String choice) {
            this.choice = choice;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getContactPoint() {
            return contactPoint;
        }

        public void setContactPoint(String contactPoint) {
            this.contactPoint = contactPoint;
        }
    }
}
