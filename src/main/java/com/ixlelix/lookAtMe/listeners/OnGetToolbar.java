package com.ixlelix.lookAtMe.listeners;

import androidx.appcompat.widget.Toolbar;

/**
 * Gives access to the host's toolbar.
 */
public interface OnGetToolbar {
    /**
     * The host's toolbar, or null when there is none.
     */
    Toolbar onGetToolbar();
}
