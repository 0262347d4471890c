package com.garsatia.core.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.MobileError
import com.garsatia.core.util.LogUtils
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One upload of a payload. It is sent at once; when that fails it is handed to WorkManager, which
 * sends it again from a worker once the device is online. The base class sends clickstream events;
 * subclasses change the call, the worker and the stored input data.
 */
internal open class GarsatiaRequest(
    private val context: Context,
    private val apiKey: String,
    private val payload: Any?,
    private val customerId: String?,
    private val source: String
) {
    protected val endpointService: EndpointService
        get() = EndpointService.endpointService

    open fun getCall(): Call<Void> = endpointService.doData("token $apiKey", payload)

    open fun getWorkerClass(): Class<out ListenableWorker> = GarsatiaWorker::class.java

    open fun getInputData(): Data = Data.Builder()
        .putString("Api", apiKey)
        .putString("Payload", Gson().toJson(payload))
        .build()

    open fun getConstraints(): Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    open fun getWorkerTag(): String = "GarsatiaSendInformation"

    fun enqueue(callback: GarsatiaRequestCallback?) {
        getCall().enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    callback?.success()
                } else {
                    fail(GarsatiaError("${response.code()} ${response.message()}"), callback)
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                fail(GarsatiaError(LogUtils.log(t)), callback)
            }
        })
    }

    private fun fail(error: GarsatiaError, callback: GarsatiaRequestCallback?) {
        try {
            val work = OneTimeWorkRequest.Builder(getWorkerClass())
                .setInputData(getInputData())
                .setConstraints(getConstraints())
                .addTag(getWorkerTag())
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(getWorkerTag(), ExistingWorkPolicy.APPEND_OR_REPLACE, work)
        } catch (e: Exception) {
            EventTracker(apiKey, customerId, context).sendMobileReport(MobileError(System.currentTimeMillis(), e.stackTraceToString(), source, e.message))
        }
        callback?.failure(error)
    }
}
