/*
 * Wraps two private SharedPreferences files: a general one for flags, counters and strings, and
 * the premium file holding a single flag. Every getter has a fixed default for unset keys (false,
 * 0 or ""). Every setter writes with apply, so readers in this process see the value at once while
 * the disk write happens later.
 */
package com.ixlelix.lookAtMe.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store on SharedPreferences for unlock flags, coins and the install date.
 * The premium flag is kept apart, in "PREFERENCES_PREMIUM" under "PREF_IS_PREMIUM": the same
 * stored value the screens read directly from that file.
 */
public class TinyDB {

    private static final String PREFERENCES_TINY_DB = "PREFERENCES_TINY_DB";
    public static final String PREFERENCES_PREMIUM = "PREFERENCES_PREMIUM";
    public static final String PREF_IS_PREMIUM = "PREF_IS_PREMIUM";

    private final SharedPreferences preferences;
    private final SharedPreferences premiumPreferences;

    private TinyDB(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_TINY_DB, Context.MODE_PRIVATE);
        premiumPreferences = context.getSharedPreferences(PREFERENCES_PREMIUM, Context.MODE_PRIVATE);
    }

    /**
     * Not cached: Android keeps one SharedPreferences object per file, so a fresh wrapper is cheap
     * and always reads the current application's files.
     */
    public static TinyDB getInstance(Context context) {
        return new TinyDB(context);
    }

    public boolean weeklyPurchased() {
        return premiumPreferences.getBoolean(PREF_IS_PREMIUM, false);
    }

    public void setWeeklyPurchased(boolean purchased) {
        // Writes the same flag that weeklyPurchased reads.
        premiumPreferences.edit().putBoolean(PREF_IS_PREMIUM, purchased).apply();
    }

    public boolean getBoolean(String key) {
        // An unset key reads as false; a key stored with another type makes Android throw
        // ClassCastException.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        // An unset key reads as 0.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * An unset key reads as "".
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
