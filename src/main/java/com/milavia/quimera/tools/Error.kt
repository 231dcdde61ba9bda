/*
 * Combines a message and an optional throwable into one exception and records it on the
 * Crashlytics instance held in SDKConfig. When no instance is set, it does nothing.
 */
package com.milavia.quimera.tools

import com.milavia.quimera.SDKConfig

object Error {

    // Records the failure on the Crashlytics instance the app handed to Quimera.
    fun sendToCrashlytics(message: String, e: Throwable?) {
        val crashlytics = SDKConfig.crashlytics ?: return
        // A null cause gives a bare Exception carrying the message. An empty message passes the
        // throwable through unchanged. Otherwise the throwable becomes the cause of a new
        // exception with the message.
        val error = when {
            e == null -> Exception(message)
            message.isEmpty() -> e
            else -> Exception(message, e)
        }
        crashlytics.recordException(error)
    }
}
