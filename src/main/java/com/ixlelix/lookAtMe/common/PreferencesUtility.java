/*
 * Every accessor opens the same settings file through preferences(context) and reads or writes one
 * key: flags go through get and set, counters through increase, and shown message ids are kept as
 * a string set. Setters only ever store true and nothing here removes a key, so a flag once set
 * stays set and a counter only grows. Writes use apply, which updates the in-memory values at once
 * and saves to disk in the background.
 */
package com.ixlelix.lookAtMe.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * One-shot flags and display counters of the screens, all in the "PREFERENCES_SETTINGS" file.
 * A flag that was never set reads false and a counter that was never increased reads 0.
 */
public class PreferencesUtility {

    /**
     * Every method uses this one file name, so changing it makes all stored flags and counters
     * read as unset.
     */
    private static final String PREFERENCES_SETTINGS = "PREFERENCES_SETTINGS";

    /**
     * Each constant's text is the key stored on disk, so editing one makes existing installs read
     * that flag as false or that counter as 0.
     */
    public static final String PREF_DISPLAY_FIRST_VIEW = "PREF_DISPLAY_FIRST_VIEW";
    public static final String PREF_DISPLAY_USER_DASHBOARD = "PREF_DISPLAY_USER_DASHBOARD";
    public static final String PREF_DISPLAY_WEB_VIEW = "PREF_DISPLAY_WEB_VIEW";
    public static final String PREF_DISPLAY_FAILURE = "PREF_DISPLAY_FAILURE";
    public static final String PREF_DISPLAY_SUCCESS_AFTER_FAILURE = "PREF_DISPLAY_SUCCESS_AFTER_FAILURE";
    public static final String PREF_ANYTHING_TO_PROMOTE = "PREF_ANYTHING_TO_PROMOTE";
    public static final String PREF_SAVED_MESSAGE_IDS = "PREF_SAVED_MESSAGE_IDS";
    public static final String PREF_DELETE_RELATION_DISPLAY_COUNT = "PREF_DELETE_RELATION_DISPLAY_COUNT";
    public static final String PREF_GHOST_MESSAGE_DISPLAY_COUNT = "PREF_GHOST_MESSAGE_DISPLAY_COUNT";
    public static final String PREF_RELATION_MESSAGE_DISPLAY_COUNT = "PREF_RELATION_MESSAGE_DISPLAY_COUNT";
    public static final String PREF_DISPLAY_COMPARE_LIKES = "PREF_DISPLAY_COMPARE_LIKES";
    public static final String PREF_DISPLAY_COMPARE_LIKES_INFO = "PREF_DISPLAY_COMPARE_LIKES_INFO";
    public static final String PREF_DISPLAY_COMPARE_LIKES_FIRST_MESSAGE = "PREF_DISPLAY_COMPARE_LIKES_FIRST_MESSAGE";
    public static final String PREF_DISPLAY_COMPARE_LIKES_SECOND_MESSAGE = "PREF_DISPLAY_COMPARE_LIKES_SECOND_MESSAGE";
    public static final String PREF_ANIMATE_ARROW = "PREF_ANIMATE_ARROW";

    /**
     * Looked up from the given context on every call instead of being held, so no Context is kept
     * in a static field.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_SETTINGS, Context.MODE_PRIVATE);
    }

    private static boolean get(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    /**
     * Only true is ever written, so there is no way back to false through this class.
     */
    private static void set(Context context, String key) {
        preferences(context).edit().putBoolean(key, true).apply();
    }

    private static void increase(Context context, String key) {
        SharedPreferences preferences = preferences(context);
        // Reads the current count, 0 when absent, and stores one more; a count of 2 becomes 3, and
        // because apply updates memory first, a get right after already returns 3.
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }

    // First-run intro: FirstActivity sets it once shown
    public static boolean didDisplayFirstView(Context context) {
        return get(context, PREF_DISPLAY_FIRST_VIEW);
    }

    public static void setDisplayFirstView(Context context) {
        set(context, PREF_DISPLAY_FIRST_VIEW);
    }

    // Dashboard event flags
    public static boolean didDisplayUserDashboard(Context context) {
        return get(context, PREF_DISPLAY_USER_DASHBOARD);
    }

    public static void setDisplayUserDashboard(Context context) {
        set(context, PREF_DISPLAY_USER_DASHBOARD);
    }

    public static boolean didDisplayWebView(Context context) {
        return get(context, PREF_DISPLAY_WEB_VIEW);
    }

    public static boolean didDisplayFailure(Context context) {
        return get(context, PREF_DISPLAY_FAILURE);
    }

    public static boolean didDisplaySuccessAfterFailure(Context context) {
        return get(context, PREF_DISPLAY_SUCCESS_AFTER_FAILURE);
    }

    public static void setDisplaySuccessAfterFailure(Context context) {
        set(context, PREF_DISPLAY_SUCCESS_AFTER_FAILURE);
    }

    /**
     * Whether the dashboard asks the backend for an in-app message. On unless switched off: the
     * backend's answer ("isThereAnythingToPromote") decides whether anything is shown.
     */
    public static boolean isThereAnythingToPromote(Context context) {
        return preferences(context).getBoolean(PREF_ANYTHING_TO_PROMOTE, true);
    }

    // In-app messages already shown
    public static boolean isMessageIdSaved(Context context, String messageId) {
        // An id is found only after saveMessageId stored it; before any save the empty default set
        // answers false.
        return preferences(context).getStringSet(PREF_SAVED_MESSAGE_IDS, new HashSet<>()).contains(messageId);
    }

    public static void saveMessageId(Context context, String messageId) {
        // The set returned by getStringSet must not be modified, so it is copied before the new id
        // is added and the copy is stored; adding an id that is already there leaves the set
        // unchanged.
        Set<String> ids = new HashSet<>(preferences(context).getStringSet(PREF_SAVED_MESSAGE_IDS, new HashSet<>()));
        ids.add(messageId);
        preferences(context).edit().putStringSet(PREF_SAVED_MESSAGE_IDS, ids).apply();
    }

    // Display counters
    public static int getDeleteRelationDisplayCount(Context context) {
        // Each counter starts at 0 and goes up by one per increase call; no method lowers it.
        return preferences(context).getInt(PREF_DELETE_RELATION_DISPLAY_COUNT, 0);
    }

    public static void increaseDeleteRelationDisplayCount(Context context) {
        increase(context, PREF_DELETE_RELATION_DISPLAY_COUNT);
    }

    public static int getGhostMessageDisplayCount(Context context) {
        return preferences(context).getInt(PREF_GHOST_MESSAGE_DISPLAY_COUNT, 0);
    }

    public static void increaseGhostMessageDisplayCount(Context context) {
        increase(context, PREF_GHOST_MESSAGE_DISPLAY_COUNT);
    }

    public static int getRelationMessageDisplayCount(Context context) {
        return preferences(context).getInt(PREF_RELATION_MESSAGE_DISPLAY_COUNT, 0);
    }

    public static void increaseRelationMessageDisplayCount(Context context) {
        increase(context, PREF_RELATION_MESSAGE_DISPLAY_COUNT);
    }

    // Compare likes. The screen marks itself opened (setDisplayCompareLikes) right before it
    // checks whether the intro was shown, so the two are separate flags; the intro screen
    // (FirstActivity) sets the second one.
    public static void setDisplayCompareLikes(Context context) {
        set(context, PREF_DISPLAY_COMPARE_LIKES);
    }

    public static boolean didDisplayCompareLikesInfo(Context context) {
        return get(context, PREF_DISPLAY_COMPARE_LIKES_INFO);
    }

    public static void setDisplayCompareLikesInfo(Context context) {
        set(context, PREF_DISPLAY_COMPARE_LIKES_INFO);
    }

    /**
     * The first and second message flags are independent keys, so setting one neither implies nor
     * records the other.
     */
    public static boolean didDisplayCompareLikesFirstMessage(Context context) {
        return get(context, PREF_DISPLAY_COMPARE_LIKES_FIRST_MESSAGE);
    }

    public static void setDisplayCompareLikesFirstMessage(Context context) {
        set(context, PREF_DISPLAY_COMPARE_LIKES_FIRST_MESSAGE);
    }

    public static boolean didDisplayCompareLikesSecondMessage(Context context) {
        return get(context, PREF_DISPLAY_COMPARE_LIKES_SECOND_MESSAGE);
    }

    public static void setDisplayCompareLikesSecondMessage(Context context) {
        set(context, PREF_DISPLAY_COMPARE_LIKES_SECOND_MESSAGE);
    }

    public static boolean didAnimateArrow(Context context) {
        return get(context, PREF_ANIMATE_ARROW);
    }

    /**
     * Once set, didAnimateArrow returns true on this and every later launch.
     */
    public static void setAnimateArrow(Context context) {
        set(context, PREF_ANIMATE_ARROW);
    }
}
