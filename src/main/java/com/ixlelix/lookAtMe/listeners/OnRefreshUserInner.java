/*
 * A callback from a profile adapter back to its screen.
 */
package com.ixlelix.lookAtMe.listeners;

/**
 * Lets a profile screen's adapter reload the profile and show or hide the progress indicator.
 */
public interface OnRefreshUserInner {
    /**
     * Reloads the profile.
     */
    void onRefreshUserInner();

    /**
     * Shows the indicator; hideProgress undoes it.
     */
    void showProgress();

    /**
     * Hides the indicator shown by showProgress.
     */
    void hideProgress();
}
