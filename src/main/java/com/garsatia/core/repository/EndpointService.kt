/*
 * Declares the Retrofit HTTP API for posting click data, fingerprints and mobile reports, and
 * builds one shared client for it. Each method takes the full Authorization header value and
 * returns a Call that callers execute or enqueue themselves. Bodies go through the Gson converter,
 * so any object passed is sent as JSON. Responses are typed Void, so only the status is used.
 */
package com.garsatia.core.repository

import androidx.annotation.Keep
import com.garsatia.core.model.MobileReportRequest
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

internal interface EndpointService {

    @Headers("Content-Type: application/json;charset=UTF-8", "Accept: application/json;charset=UTF-8")
    @POST("click")
    fun doData(@Header("Authorization") token: String, @Body objectAsJSon: Any? = null): Call<Void>

    /**
     * source travels as a query parameter and defaults to android when a Kotlin caller omits it.
     */
    @POST("fingerprint")
    fun sendFingerprint(@Header("Authorization") token: String, @Body objectAsJSon: Any? = null,  @Query("source") source: String = "android"): Call<Void>

    @POST("mobilereport")
    fun sendMobileReport(@Header("Authorization") token: String, @Body mobileReportRequest: MobileReportRequest): Call<Void>

    @Keep
    companion object {
        // Read only when endpointService is first accessed, so it must be assigned before then;
        // later changes do not affect the built client. Retrofit requires a trailing slash so the
        // relative paths resolve under v2.
        var baseUrl = "https://live.garsatia.click/v2/"

        // Kotlin's lazy is synchronized by default, so concurrent first accesses still build
        // exactly one client.
        val endpointService: EndpointService by lazy {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(EndpointService::class.java)
        }
    }
}
