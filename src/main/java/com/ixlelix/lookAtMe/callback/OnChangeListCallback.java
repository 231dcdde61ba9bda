/*
 * One callback with no arguments; the listener reads the new state itself.
 */
package com.ixlelix.lookAtMe.callback;

/**
 * Told when the user switches which of the two compared lists is shown.
 */
public interface OnChangeListCallback {
    void onChangeList();
}
