/*
 * Constructing one points the shared SDKConfig at the application context and Crashlytics. The
 * config property then drives start-up in two steps: reading it fetches the backend config and
 * returns the keys the app must fill, and assigning the filled map stores it, logs in and reports
 * the app open. Both steps block the calling thread.
 */
package com.milavia.quimera

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.milavia.quimera.modules.Init
import kotlinx.coroutines.runBlocking

// Entry point of the SDK. State lives in SDKConfig, so separate instances share it.
class Quimera(context: Context, crashlytics: FirebaseCrashlytics) {

    init {
        // Falls back to the given context when it has no application context.
        SDKConfig.context = context.applicationContext ?: context
        SDKConfig.crashlytics = crashlytics
    }

    // get: runs the config request (blocking, with its retries) and returns the developer keys
    // the config asks the app for, or null when config did not land.
    // set: stores the app's values for those keys, then logs in and sends first_open (first time
    // on this install) or open_app.
    var config: MutableMap<String, String>?
        get() {
            runBlocking { Init.config() }
            if (!SDKConfig.configLandedState) return null
            val dict = LinkedHashMap<String, String>()
            // Null values become "", so the returned map holds only strings.
            SDKConfig.developerDict.forEach { (key, value) -> dict[key] = value?.toString() ?: "" }
            return dict
        }
        set(value) {
            // Assigning null does nothing, not even the login.
            if (value == null) return
            value.forEach { (key, v) ->
                SDKConfig.developerDict[key] = v
                // Also copied into privateDict, since apiCall reads event params from there.
                SDKConfig.privateDict[key] = v
            }
            SDKConfig.sharedPreferences.edit()
                .putString("developerDict", Gson().toJson(SDKConfig.developerDict))
                .putString("privateDict", Gson().toJson(SDKConfig.privateDict))
                .apply()

            // No user id from the backend yet means this install has not been opened before.
            val firstOpen = SDKConfig.sharedPreferences.getString("userId", null).isNullOrEmpty()
            runBlocking {
                // When login fails, neither open event is sent.
                if (Init.login(0, false)) {
                    if (firstOpen) Init.first_open(0) else Init.open_app(0)
                }
            }
        }
}
