/*
 * Process-wide state of the SDK: the context, the tokens sent as headers, the dictionaries of
 * event values and the config outcome flags. resetSharedPreferencesAndTokens begins each config
 * run. context must be set, which the Quimera constructor does, before any member that touches
 * preferences is used.
 */
package com.milavia.quimera

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.milavia.quimera.backend.models.MilaviaResponse
import java.util.UUID

// Shared state of the SDK. Every Quimera instance works on this one object.
object SDKConfig {

    // Backend root, ending in "/". Read on each use so a test can point it elsewhere.
    val baseUrl: String
        get() = System.getProperty("quimera.baseUrl", "https://sdk.milavia.example/")

    const val sdkVersion = "1.0.0"

    /**
     * Reading it before any Quimera is constructed throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    var crashlytics: FirebaseCrashlytics? = null

    /**
     * Looked up through context on every access.
     */
    val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences("quimera_sdk", Context.MODE_PRIVATE)

    /**
     * Empty until the first reset replaces them.
     */
    var tokens = Tokens("", "")

    // Values sent with each event, by param name.
    val privateDict: MutableMap<String, Any?> = LinkedHashMap()

    // Params the SDK has no source for: the app fills them through Quimera.config.
    val developerDict: MutableMap<String, Any?> = LinkedHashMap()

    // Data of the last successful config response.
    var configWW: MilaviaResponse.Data? = null

    /**
     * Volatile so a write on one thread is seen by readers on others, such as the check in
     * QuimeraInit.report.
     */
    @Volatile var configLandedState = false
    @Volatile var configErrorFlag = false
    @Volatile var configFlag = false

    // Seconds to wait before retry n + 1.
    var attemptTime = longArrayOf(1, 2, 3)

    // Start of a new config run: forgets the previous run's dictionaries and response and opens a
    // new operation. The device ("manufacturer") and the user id survive.
    fun resetSharedPreferencesAndTokens() {
        privateDict.clear()
        developerDict.clear()
        configWW = null
        configLandedState = false
        configErrorFlag = false
        configFlag = false
        sharedPreferences.edit()
            .remove("configWW")
            .remove("privateDict")
            .remove("developerDict")
            .remove("json_version")
            .remove("codError")
            .apply()
        // The api-token is the package name, and game-operation is a new random UUID for each run.
        tokens = Tokens(context.packageName, UUID.randomUUID().toString())
    }

    // Versions of the app and of this SDK, as JSON.
    fun readDependenciesFromApp(): String {
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            // A version that cannot be read is sent as "", giving {"app":"","quimera":"1.0.0"}.
            null
        }
        return Gson().toJson(mapOf("app" to (appVersion ?: ""), "quimera" to sdkVersion))
    }

    class Tokens(val apiToken: String, val gameOperation: String) {
        /**
         * Used only for log lines, e.g. "sdk-version: 1.0.0, api-token: <package>, game-operation:
         * <uuid>".
         */
        fun getTokensForLog(sdkVersion: String): String =
            "sdk-version: $sdkVersion, api-token: $apiToken, game-operation: $gameOperation"
    }
}
