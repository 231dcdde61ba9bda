// Stand-in for Adapty's ResultCallback (Adapty Android SDK 3.x, not served by any registry; the real SDK needs
// Adapty's servers): how every Adapty call hands back its AdaptyResult, on the main thread.
package com.adapty.utils;

public interface ResultCallback<T> {
    void onResult(AdaptyResult<T> result);
}
