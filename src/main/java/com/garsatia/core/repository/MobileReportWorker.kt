/*
 * Runs as a WorkManager job that posts one queued mobile report to the backend. It reads the API
 * key and JSON report written by EventTracker.sendMobileReport, rebuilds the request with Gson and
 * executes the call synchronously on the worker thread. Network errors and HTTP error statuses
 * lead to a retry; any other exception fails the job for good.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.garsatia.core.model.MobileReportRequest
import java.io.IOException

internal class MobileReportWorker(context: Context, workerParameters: WorkerParameters) :
        GarsatiaWorker(context, workerParameters) {

    override fun doWork(): Result {
        // A true result from the inherited check ends the job as failed before any input is read
        // or request sent.
        if(failWorkDueToMaximumThreshold()) { return Result.failure() }

        val api = inputData.getString("Api")
        val mobileReportRequestData = inputData.getString("MobileReportRequest")
        return try {
            val mobileReportRequest = Gson().fromJson(mobileReportRequestData, MobileReportRequest::class.java)
            val call = EndpointService.endpointService.sendMobileReport("token $api", mobileReportRequest)

            // isStopped is checked on both sides of the blocking execute, so a cancelled job ends
            // without sending or without acting on the response.
            if (isStopped) { return Result.failure() }

            val response = call.execute()
            if (isStopped) { return Result.failure() }

            // isSuccessful means a 2xx status; every other status, including 4xx, is retried under
            // the backoff set by EventTracker.
            when (response.isSuccessful) {
                true -> Result.success()
                else -> Result.retry()
            }
        } catch (exception: IOException) {
            // IOException covers connection and timeout failures, which may clear up, so the job
            // is retried.
            Result.retry()
        } catch (exception: Exception) {
            // Other exceptions, such as Gson's exception for malformed JSON, would recur on every
            // attempt, so the job fails permanently.
            Result.failure()
        }
    }
}
