/*
 * Both are no-argument callbacks that the host carries out.
 */
package com.ixlelix.lookAtMe.listeners;

/**
 * Actions the dashboard screens hand to the host.
 */
public interface UserClickListener {
    /**
     * The relation comparison was chosen.
     */
    void onOpenRelationItemClicked();

    /**
     * Opens the subscription activity.
     */
    void openSubscriptionActivity();
}
