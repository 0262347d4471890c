// Stand-in for the Qubit SDK (renamed com.obvarel), which no registry serves: it keeps the events the app sends in memory and knows no experiences or placements.
package com.obvarel.android.sdk.api.tracker

import com.obvarel.android.sdk.api.tracker.event.QBEvent
import com.obvarel.android.sdk.internal.experience.Experience
import java.util.Collections

/** Takes the app's events for one tracking id; there is no experience service here, so none is live. */
class EventTracker(val trackingId: String) {
    val sentEvents: MutableList<QBEvent> = Collections.synchronizedList(ArrayList())

    fun sendEvent(event: QBEvent) {
        sentEvents.add(event)
    }

    fun getExperiences(experienceIds: List<Int>, onSuccess: (List<Experience>) -> Unit, onError: (Throwable) -> Unit,
                       preview: Boolean = false) {
        onSuccess(emptyList())
    }
}
