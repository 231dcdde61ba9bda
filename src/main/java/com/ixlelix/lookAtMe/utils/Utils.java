/*
 * Static helpers for resource URIs, Firebase Remote Config setup and first-day detection.
 * isFirstDay and saveInstallationDate share one TinyDB key holding the install time as a string of
 * epoch milliseconds. The first isFirstDay call with no stored value writes the current time.
 * Later calls compare against that stored time.
 */
package com.ixlelix.lookAtMe.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Calendar;

public class Utils {

    /**
     * Get the Uri of a file in the raw folder
     */
    public static Uri getUriFromRawFile(Context context, int rawFileID) {
        // Builds an android.resource URI with the package as authority and the numeric resource ID
        // as path.
        Uri uri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .path(String.valueOf(rawFileID))
                .build();
        return uri;
    }


    public static FirebaseRemoteConfig getRemoteConfig() {



        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // A zero minimum interval lets every fetch reach the backend instead of reusing cached
        // values.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        remoteConfig.setConfigSettingsAsync(settings);
        // The fetch is asynchronous, so the instance returned below may still hold defaults or
        // earlier values when the caller first reads it.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Boolean updated = task.getResult();
                Log.e("RemoteConfig", " - updated=" +  updated);
                remoteConfig.getAll().forEach((s, firebaseRemoteConfigValue) -> {
                    Log.e("RemoteConfig","All remoteConfig values = " +  s + " - " + remoteConfig.getBoolean(s));
                });
                // After a successful round, a second fetch and activate is started without a
                // listener.
                remoteConfig.fetchAndActivate();
            } else {
                Log.e("RemoteConfig", "RemoteConfig - ERROR fetching ..");
            }
        });


        return remoteConfig;



    }


    public static boolean isFirstDay(Context context) {

        String installationDate = TinyDB.getInstance(context).getString("key_installation_date");
        // An empty stored value is treated as the first launch and records now as the install
        // time.
        if (installationDate.isEmpty()) {
            saveInstallationDate(context);
            return true;
        }
        Calendar c1 = Calendar.getInstance(); //now
        Calendar c2 = Calendar.getInstance(); //past
        c2.setTimeInMillis(Long.parseLong(installationDate));

        long diff = c1.getTimeInMillis() - c2.getTimeInMillis(); //result in millis
        // Integer division counts whole 24-hour spans. For example, 86,399,999 ms gives 0 days, so
        // the result is true, while 86,400,000 ms gives 1. The first day therefore means the first
        // 24 hours, not the calendar day.
        long days = diff / (24 * 60 * 60 * 1000);

        if (days == 0)
            return true;


        return false;

    }

    public static void saveInstallationDate(Context context) {
        // Stored as a decimal string so that isFirstDay can parse it back with Long.parseLong.
        TinyDB.getInstance(context).putString("key_installation_date", String.valueOf(System.currentTimeMillis()));
    }




}
