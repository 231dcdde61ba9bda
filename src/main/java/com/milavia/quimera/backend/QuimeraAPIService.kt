/*
 * Sends SDK events. apiCall builds the body from the loaded config and privateDict, posts it, and
 * sorts the reply into success, a final failure, or a retryable failure that it throws to the
 * caller. Every failure's code is also saved under "codError".
 */
package com.milavia.quimera.backend

import com.google.gson.Gson
import com.milavia.quimera.SDKConfig
import com.milavia.quimera.backend.models.MilaviaResponse
import com.milavia.quimera.tools.Error
import com.milavia.quimera.tools.Log
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object QuimeraAPIService {

    // Error codes worth another attempt (the same set Init.config retries).
    private val retryCodes = (3..26).map { String.format("%03d", it) }

    /**
     * A new Retrofit is built for every call.
     */
    fun getRetrofit(baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    // Sends one event with the params the config lists for it, plus any extra values.
    // Returns the user id for "login" (null if none), "" for other events on success, null on an
    // error that is not worth retrying. Retryable errors throw, so the caller's retry runs.
    suspend fun apiCall(
        event: String,
        path: String,
        attemptNumber: Int,
        recoverError: Boolean,
        extra: Map<String, Any?> = emptyMap()
    ): String? {
        val events = SDKConfig.configWW?.events_list.orEmpty()
        val named = events.filter { it.event == event }
        // Example: if the config lists login with params a,b and open_app with b,c, then event
        // login sends a,b, and an unlisted event sends a,b,c.
        val paramNames = (if (named.isNotEmpty()) named else events).flatMap { it.params }.distinct()
        val body = LinkedHashMap<String, Any?>()
        body["event"] = event
        body["json_version"] = SDKConfig.configWW?.json_version
        // A param with no stored value goes as null.
        paramNames.forEach { body[it] = SDKConfig.privateDict[it] }
        // Extra values are added last, so they override config params of the same name.
        body.putAll(extra)

        val url = SDKConfig.baseUrl + path
        Log.logGeneralMsg("STARTING ${event.uppercase()} (attempt $attemptNumber${if (recoverError) ", recovering" else ""})")
        Log.logRequestMsg(url, SDKConfig.tokens.getTokensForLog(SDKConfig.sdkVersion), body)

        val response = getRetrofit(SDKConfig.baseUrl)
            .create(InterfaceAPIService::class.java)
            .event(
                SDKConfig.sdkVersion,
                SDKConfig.tokens.apiToken,
                SDKConfig.tokens.gameOperation,
                path,
                body
            )
        val checkedResponse: MilaviaResponse? = when {
            response.isSuccessful -> response.body()
            // Only 4xx error bodies are parsed; other failures leave the response null.
            response.code() in 400..499 -> Gson().fromJson(response.errorBody()?.string(), MilaviaResponse::class.java)
            else -> null
        }
        Log.logResponseMsg(url, checkedResponse)

        if (response.isSuccessful) {
            // For login this is the user id, which is null if the reply lacks it.
            return if (event == "login") checkedResponse?.data?.user_id else ""
        }

        // Without a parsed code, a 503 for example is recorded as "HTTP 503".
        val errorCode = checkedResponse?.data?.error_value ?: "HTTP ${response.code()}"
        SDKConfig.sharedPreferences.edit().putString("codError", errorCode).apply()
        // A 400 with code "030" gives up and returns null; a 400 with "005", or any 5xx, throws so
        // the caller retries.
        if (response.code() in 400..499 && errorCode !in retryCodes) {
            Error.sendToCrashlytics("$event failed: CodError: $errorCode: ${checkedResponse?.data?.msg}", null)
            return null
        }
        throw IllegalStateException("$event failed: CodError: $errorCode")
    }
}
