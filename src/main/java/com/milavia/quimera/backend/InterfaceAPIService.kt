/*
 * Retrofit description of the SDK backend's two calls; headers carry the version and tokens, and
 * each call names its own path.
 */
package com.milavia.quimera.backend

import com.milavia.quimera.backend.models.MilaviaResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface InterfaceAPIService {

    /**
     * encoded = true keeps slashes, as in "purchase/cancel", instead of escaping them.
     */
    @GET("{path}")
    suspend fun config(
        @Header("sdk-version") sdkVersion: String,
        @Header("api-token") apiToken: String,
        @Header("game-operation") gameOperation: String,
        @Path(value = "path", encoded = true) path: String
    ): Response<MilaviaResponse>

    /**
     * The converter serializes the map as one JSON object.
     */
    @POST("{path}")
    suspend fun event(
        @Header("sdk-version") sdkVersion: String,
        @Header("api-token") apiToken: String,
        @Header("game-operation") gameOperation: String,
        @Path(value = "path", encoded = true) path: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<MilaviaResponse>
}
