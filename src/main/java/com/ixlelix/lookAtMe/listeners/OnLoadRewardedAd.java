/*
 * No-argument callback interface whose implementer acts when onLoadRewarded is called.
 */
package com.ixlelix.lookAtMe.listeners;

public interface OnLoadRewardedAd {
    void onLoadRewarded();
}
