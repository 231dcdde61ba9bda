// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics; the served one only starts with
// the Google services plugin's generated project configuration and Firebase's servers, which can't be had
// here): recorded exceptions are written to logcat instead of being sent.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "non-fatal exception recorded", throwable);
    }
}
