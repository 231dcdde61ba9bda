/*
 * The host shows a status image with onLoadImage.
 */
package com.ixlelix.lookAtMe.listeners;

/**
 * Shows or hides the large status image of a profile (private, blocked, closed account...).
 */
public interface OnLoadImage {
    /**
     * Shows the status image drawableRes.
     */
    void onLoadImage(int drawableRes);

    /**
     * Removes the image shown by onLoadImage.
     */
    void onHideImage();
}
