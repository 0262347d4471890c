package com.garsatia.core.repository

import android.content.Context
import androidx.work.WorkerParameters
import retrofit2.Call

/**
 * Sends again a fingerprint whose first upload failed.
 */
internal class GarsatiaFingerprintWorker(context: Context, workerParameters: WorkerParameters) :
    GarsatiaWorker(context, workerParameters) {

    override fun call(api: String?, payload: Any?): Call<Void> =
        EndpointService.endpointService.sendFingerprint("token $api", payload)
}
