package com.ixlelix.lookAtMe.listeners;

/**
 * Told when the dashboard header (the logged-in user's profile) has loaded.
 */
public interface OnCompleteHeader {
    /**
     * The header loaded for the first time; pk is the logged-in user's id.
     */
    void onComplete(String pk);

    /**
     * The header was reloaded by a pull to refresh.
     */
    void onRefreshUser();
}
