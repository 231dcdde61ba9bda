/*
 * Writes the SDK's diagnostics to Logcat under one tag. General messages, requests and responses
 * are logged at info level, the retry steps as warnings, and failures as errors with their
 * throwable.
 */
package com.milavia.quimera.tools

import com.google.gson.Gson
import com.milavia.quimera.backend.models.MilaviaResponse

object Log {

    private const val TAG = "Quimera"

    fun logGeneralMsg(msg: String) {
        android.util.Log.i(TAG, msg)
    }

    fun logRequestMsg(url: String, tokens: Any?, body: Any?) {
        // Tokens print through their toString and the body is serialized to JSON by Gson. A null
        // body leaves the last field empty, e.g. "REQUEST url | tokens | ".
        android.util.Log.i(TAG, "REQUEST $url | $tokens | ${if (body == null) "" else Gson().toJson(body)}")
    }

    fun logResponseMsg(url: String, response: MilaviaResponse?) {
        // Gson writes a null response as null, so the line still prints.
        android.util.Log.i(TAG, "RESPONSE $url | ${Gson().toJson(response)}")
    }

    fun logErrorRecovering(module: String) {
        android.util.Log.w(TAG, "$module: recovering from error")
    }

    fun logErrorNewAttemptWait(module: String, attemptNumber: Int) {
        android.util.Log.w(TAG, "$module: attempt $attemptNumber failed, waiting before a new attempt")
    }

    fun logErrorNewAttempt(module: String, attemptNumber: Int) {
        android.util.Log.w(TAG, "$module: new attempt $attemptNumber")
    }

    fun logErrorMsg(msg: String, e: Throwable?) {
        android.util.Log.e(TAG, msg, e)
    }
}
