package com.ixlelix.lookAtMe.callback;

import android.graphics.drawable.Drawable;

/**
 * Told when the media chosen for the likes comparison change.
 */
public interface OnCompareLikesCallback {
    /**
     * The selection of the two media to compare changed. An id and its drawable are null when that
     * slot is empty.
     */
    void onCompareLikesButtonVisibility(String mediaId1, String mediaId2, Drawable drawable1, Drawable drawable2);
}
