// Stand-in for the Qubit SDK (renamed com.obvarel), which no registry serves: it keeps the events the app sends in memory and knows no experiences or placements.
package com.obvarel.android.sdk.api

import android.content.Context
import com.google.gson.JsonObject
import com.obvarel.android.sdk.api.logging.QBLogLevel
import com.obvarel.android.sdk.api.placement.Placement
import com.obvarel.android.sdk.api.placement.PlacementMode
import com.obvarel.android.sdk.api.placement.PlacementPreviewOptions
import com.obvarel.android.sdk.api.tracker.EventTracker
import java.util.UUID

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

    /** No placement is known here: a started SDK answers with none, an unstarted one with an error. */
    @JvmStatic
    fun getPlacement(placementId: String, mode: PlacementMode, attributes: JsonObject, preview: PlacementPreviewOptions,
                     onSuccess: (Placement?) -> Unit, onError: (Throwable) -> Unit) {
        if (eventTracker == null) onError(IllegalStateException("QubitSDK is not started")) else onSuccess(null)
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
