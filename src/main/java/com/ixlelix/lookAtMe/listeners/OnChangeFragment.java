package com.ixlelix.lookAtMe.listeners;

import androidx.fragment.app.Fragment;

/**
 * Asks the host to show another fragment.
 */
public interface OnChangeFragment {
    /**
     * Shows fragment in the host. hasBack puts it on the back stack; name is its back-stack name.
     */
    void changeFragment(Fragment fragment, boolean hasBack, String name);
}
