/*
 * A single no-argument callback; the host decides the dialog's content.
 */
package com.ixlelix.lookAtMe.listeners;

/**
 * Shows the screen's alert dialog (the premium one).
 */
public interface OnShowAlertDialog {
    void onShowAlertDialog();
}
