/*
 * Retrofit interface with two POST calls relative to the client's base URL. Both return
 * Call<Void>, so only the response status matters, and nothing is sent until the caller executes
 * or enqueues the call.
 */
package com.garsatia.sdk.services

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EndpointService {

    @POST("fingerprint")
    fun sendFingerprint(
        @Header("Authorization") authorization: String,
        @Body body: Any? = null,
        @Query("source") source: String = "android"
    ): Call<Void>

    /**
     * Because slug is marked encoded, a slash in it is not escaped, so "a/b" posts to a/b.
     */
    @POST("{slug}")
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept: application/json;charset=UTF-8"
    )
    fun doData(
        @Header("Authorization") authorization: String,
        @Path(value = "slug", encoded = true) slug: String,
        @Body body: Any? = null
    ): Call<Void>
}
