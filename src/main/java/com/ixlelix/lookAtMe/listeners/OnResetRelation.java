/*
 * Carries no data, so a listener has to re-read whatever relation state it shows.
 */
package com.ixlelix.lookAtMe.listeners;

/**
 * Told when the stored gained and lost follower lists were deleted.
 */
public interface OnResetRelation {
    void onResetedRelation();
}
