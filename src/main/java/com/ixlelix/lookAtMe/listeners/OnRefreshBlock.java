package com.ixlelix.lookAtMe.listeners;

/**
 * Told when the list of users who block the owner has changed.
 */
public interface OnRefreshBlock {
    /**
     * totalBlocked users block the owner; unseenBlocked of them were added since the list was last
     * opened.
     */
    void onRefreshBlock(int totalBlocked, int unseenBlocked);
}
