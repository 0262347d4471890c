/*
 * Wraps one Retrofit call with no response body and reports its outcome as success or failure on
 * an optional callback. enqueue runs the call asynchronously and builds the failure from the error
 * body when there is one. execute runs it on the calling thread. Both skip starting the call once
 * it has been executed.
 */
package com.garsatia.sdk.models

import com.google.gson.Gson
import com.garsatia.sdk.GarsatiaError
import com.garsatia.sdk.GarsatiaRequestCallback
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ravLog

class GarsatiaRequest(val call: Call<Void>) {

    fun enqueue(callback: GarsatiaRequestCallback? = null) {
        // A Retrofit call can run only once, so a second enqueue reports failure instead of
        // starting again.
        if (call.isExecuted) {
            callback?.failure(GarsatiaError("This request is already enqueued"))
        } else {
            call.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) callback?.success()
                    else {
                        // The body is read line by line with the line breaks dropped. A missing
                        // body falls through to the generic failure below.
                        response.errorBody()?.let {
                            val result = StringBuilder()
                            val reader = BufferedReader(InputStreamReader(it.byteStream()))
                            // use closes the reader even if reading throws, and an IOException
                            // keeps whatever text was read so far.
                            reader.use { r -> try {
                                r.forEachLine { line -> result.append(line) }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } }
                            val error = result.toString()
                            // A non-empty body always ends handling here, even with no callback,
                            // so failure is reported at most once.
                            if (error.isNotEmpty()) {
                                if (callback != null) {
                                    // Prefer the server's JSON message, fall back to the raw body
                                    val garsatiaError = try {
                                        val json = Gson().fromJson(error, GarsatiaJSONError::class.java)
                                        GarsatiaError(json.message)
                                    } catch (ex: Exception) {
                                        // When the body is not valid JSON, it is logged raw, and
                                        // ravLog's return value is what the callback receives.
                                        ravLog("Failed due to ${ex.message}. Received response: $error")
                                    }
                                    callback.failure(garsatiaError)
                                }
                                return
                            }
                        }
                        // Reached when the body is missing or empty. For example, a 500 with an
                        // empty body reports the response's status message.
                        callback?.failure(GarsatiaError(response.message()))
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    // Network or conversion failures pass through ravLog, whose returned value
                    // goes to the callback.
                    val error = ravLog(t)
                    callback?.failure(error)
                }
            })
        }
    }

    /**
     * Discards the response and skips a call that has already run; I/O errors propagate to the
     * caller.
     */
    @Throws(IOException::class)
    fun execute() { if (!call.isExecuted) call.execute() }
}
