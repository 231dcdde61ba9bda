package com.ixlelix.lookAtMe.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for connectivity changes. BaseActivity creates one but registers nothing and no
 * listener is attached, so it has nothing to report: the screens ask HttpUtility.isOnline
 * before each request instead.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
