/*
 * Sends events and error reports to the backend for one API key and optional customer. For an
 * error report, the shared report object takes the new error and is serialized to JSON into
 * WorkManager input. MobileReportWorker then posts it once a network is available, retrying with
 * exponential backoff. Click-stream payloads go instead through GarsatiaRequest with source
 * clickstream and the optional callback.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import java.util.concurrent.TimeUnit

class EventTracker(private val apiKey: String,
                   private val customerId: String? = "",
                   private val context: Context) {

    /**
     * The device id is read from DeviceId.sharedInstance once, at construction, so later changes
     * to the shared instance are not reflected here; errors start as null.
     */
    var mobileReportRequest = MobileReportRequest("1.0.2-ravelinandroid", "android", customerId, DeviceId.sharedInstance.id, null)

    fun sendMobileReport(mobileError: MobileError) {
        // Each call replaces the errors list with just this error, so a report never carries
        // earlier ones.
        mobileReportRequest.errors = listOf(mobileError)
        // Serializing now snapshots the request, so later calls that mutate it do not alter queued
        // work; the keys Api and MobileReportRequest must match what MobileReportWorker reads.
        val inputData = Data.Builder()
            .putString("Api", apiKey)
            .putString("MobileReportRequest", Gson().toJson(mobileReportRequest))
            .build()
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val workRequest = OneTimeWorkRequest.Builder(MobileReportWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
            .build()

        // Each call enqueues a separate one-step request with no unique name or tag, so repeated
        // errors are never merged.
        WorkManager.getInstance(context)
            .beginWith(workRequest)
            .enqueue()
    }

    /**
     * Builds a fresh GarsatiaRequest per call and leaves delivery and any use of the callback to
     * its enqueue.
     */
    fun sendToGarsatia(payload: Any?, callback: GarsatiaRequestCallback?) {
        GarsatiaRequest(context, apiKey, payload, customerId, "clickstream").enqueue(callback)
    }
}
