// Stand-in for the Qubit SDK (renamed com.obvarel), which no registry serves: it keeps the events the app sends in memory and asks the stand-in backend's /qubit service for experiences and placements.
package com.obvarel.android.sdk.api

import android.content.Context
import com.google.gson.JsonObject
import com.obvarel.android.sdk.api.logging.QBLogLevel
import com.obvarel.android.sdk.api.placement.Placement
import com.obvarel.android.sdk.api.placement.PlacementMode
import com.obvarel.android.sdk.api.placement.PlacementPreviewOptions
import com.obvarel.android.sdk.api.tracker.EventTracker
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.Executors

/** The SDK's entry point: started once with a tracking id; the tracker is there only after the start. */
object QubitSDK {
    private var context: Context? = null
    private var trackingId: String = ""
    private var eventTracker: EventTracker? = null

    @JvmStatic
    fun initialization() = Initialization()

    @JvmStatic
    fun tracker(): EventTracker = checkNotNull(eventTracker) { "QubitSDK is not started" }

    /** A random id kept in the app's preferences from the first start on; "" before any start. */
    @JvmStatic
    fun getDeviceId(): String {
        val prefs = context?.getSharedPreferences("qubit_sdk", Context.MODE_PRIVATE) ?: return ""
        return prefs.getString("device_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("device_id", it).apply()
        }
    }

    /** The placement's content for these visitor attributes, from the service (none when it has none); an unstarted SDK answers with an error. */
    @JvmStatic
    fun getPlacement(placementId: String, mode: PlacementMode, attributes: JsonObject, preview: PlacementPreviewOptions,
                     onSuccess: (Placement?) -> Unit, onError: (Throwable) -> Unit) {
        if (eventTracker == null) return onError(IllegalStateException("QubitSDK is not started"))
        val body = JsonObject().apply { addProperty("mode", mode.name); add("attributes", attributes) }
        call("placement?trackingId=${enc(trackingId)}&placementId=${enc(placementId)}", body,
            { answer -> onSuccess(answer.get("content")?.takeIf { it.isJsonObject }?.let { Placement(it.asJsonObject) }) }, onError)
    }

    /** The stand-in's Qubit service: the stand-in backend's /qubit routes (system property qubit.api moves it). */
    private val api: String get() = System.getProperty("qubit.api", "http://127.0.0.1:18080/qubit")
    private val calls = Executors.newSingleThreadExecutor()

    internal fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

    /** Calls the service off the main thread (a POST when there is a body) and answers on the main thread. */
    internal fun call(path: String, body: JsonObject?, onSuccess: (JsonObject) -> Unit, onError: (Throwable) -> Unit) {
        calls.execute {
            val answer = runCatching {
                val c = URL("$api/$path").openConnection() as HttpURLConnection
                if (body != null) {
                    c.requestMethod = "POST"
                    c.doOutput = true
                    c.setRequestProperty("Content-Type", "application/json")
                    c.outputStream.use { it.write(body.toString().toByteArray()) }
                }
                check(c.responseCode == 200) { "Qubit service answered ${c.responseCode}" }
                c.inputStream.bufferedReader().use { JsonParser.parseReader(it).asJsonObject }.also { c.disconnect() }
            }
            Handler(Looper.getMainLooper()).post { answer.fold(onSuccess, onError) }
        }
    }

    class Initialization {
        private var context: Context? = null
        private var trackingId: String = ""
        private var logLevel: QBLogLevel = QBLogLevel.SILENT

        fun inAppContext(context: Context) = apply { this.context = context.applicationContext ?: context }
        fun withTrackingId(trackingId: String) = apply { this.trackingId = trackingId }
        fun withLogLevel(logLevel: QBLogLevel) = apply { this.logLevel = logLevel }

        fun start() {
            QubitSDK.context = checkNotNull(context) { "no context" }
            QubitSDK.trackingId = trackingId
            QubitSDK.eventTracker = EventTracker(trackingId)
        }
    }
}
