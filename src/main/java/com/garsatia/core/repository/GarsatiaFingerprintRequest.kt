/*
 * Specialises GarsatiaRequest for fingerprint uploads by overriding its hooks: the HTTP call, the
 * worker class, that worker's input data, its constraints and its work tag. The same apiKey and
 * payload feed both the call and the serialized work input, so either route carries identical
 * data.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import com.google.gson.Gson
import com.garsatia.core.model.Payload
import retrofit2.Call

internal class GarsatiaFingerprintRequest(
        context: Context,
        private val apiKey: String,
        private val payload: Payload,
        customerId: String?,
        source: String
    ) : GarsatiaRequest(context, apiKey, payload, customerId, source) {

    override fun getCall(): Call<Void> {
        // The header is the key behind a token prefix; the source query parameter stays at its
        // default rather than taking the constructor's source.
        return endpointService.sendFingerprint("token $apiKey", payload)
    }

    override fun getWorkerClass(): Class<out ListenableWorker> {
        return GarsatiaFingerprintWorker::class.java
    }

    /**
     * The payload is stored as a JSON string because WorkManager Data holds only simple types and
     * strings.
     */
    override fun getInputData(): Data {
        return Data.Builder()
            .putString("Api", apiKey)
            .putString("Payload", Gson().toJson(payload))
            .build()
    }

    /**
     * Work under this constraint waits until a network connection exists before it runs.
     */
    override fun getConstraints(): Constraints {
        return Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }

    /**
     * A fixed tag shared by every fingerprint request, which lets them be found or cancelled
     * together through WorkManager.
     */
    override fun getWorkerTag(): String {
        return "GarsatiaSendFingerprint"
    }
}
