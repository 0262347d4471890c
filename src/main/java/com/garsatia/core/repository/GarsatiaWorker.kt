package com.garsatia.core.repository

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.JsonParser
import retrofit2.Call

/**
 * Sends again, from WorkManager, a clickstream payload whose first upload failed. Subclasses send
 * other kinds; all give up after MAX_ATTEMPTS runs.
 */
internal open class GarsatiaWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    protected open fun call(api: String?, payload: Any?): Call<Void> =
        EndpointService.endpointService.doData("token $api", payload)

    fun failWorkDueToMaximumThreshold() = runAttemptCount >= MAX_ATTEMPTS

    override fun doWork(): Result {
        if (failWorkDueToMaximumThreshold()) return Result.failure()
        return try {
            val payload = inputData.getString("Payload")?.let { JsonParser.parseString(it) }
            val response = call(inputData.getString("Api"), payload).execute()
            if (isStopped) Result.failure() else if (response.isSuccessful) Result.success() else Result.retry()
        } catch (e: Exception) {
            Result.retry()
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 5
    }
}
