/*
 * Two row actions: one passes the tapped Repost, the other only its position.
 */
package com.ixlelix.lookAtMe.callback;

import com.ixlelix.lookAtMe.dao.Repost;

/**
 * Taps on a row of the repost list.
 */
public interface OnRepostClicked {
    void repostClicked(Repost repost);

    void repostDeleted(int position);
}
