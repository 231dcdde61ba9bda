/*
 * Carries a message's text and image URL, two button labels, the URL the action button leads to,
 * and a messageId that identifies the message.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * An in-app message from the backend, shown once.
 */
public class PromoteEntity {
    /**
     * The class defines no equals, so telling two messages apart means comparing this field
     * yourself.
     */
    private String messageId;
    private String message;
    private String imageUrl;
    /**
     * actionBtnText labels the button that goes with actionUrl; cancelBtnText has no URL of its
     * own. Any of these may be null when the backend leaves them out.
     */
    private String actionBtnText;
    private String actionUrl;
    private String cancelBtnText;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionBtnText() {
        return actionBtnText;
    }

    public void setActionBtnText(String actionBtnText) {
        this.actionBtnText = actionBtnText;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

}
