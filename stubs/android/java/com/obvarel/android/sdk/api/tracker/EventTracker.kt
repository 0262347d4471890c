// Stand-in for the Qubit SDK (renamed com.obvarel), which no registry serves: it keeps the events the app sends in memory and asks the stand-in backend's /qubit service for experiences and placements.
package com.obvarel.android.sdk.api.tracker

import com.obvarel.android.sdk.api.tracker.event.QBEvent
import com.obvarel.android.sdk.api.QubitSDK
import com.obvarel.android.sdk.internal.experience.Experience
import com.obvarel.android.sdk.internal.experience.ExperiencePayload
import java.util.Collections

/** Takes the app's events for one tracking id; experiences come from the service, for the event types this visitor sent. */
class EventTracker(val trackingId: String) {
    val sentEvents: MutableList<QBEvent> = Collections.synchronizedList(ArrayList())

    fun sendEvent(event: QBEvent) {
        sentEvents.add(event)
    }

    fun getExperiences(experienceIds: List<Int>, onSuccess: (List<Experience>) -> Unit, onError: (Throwable) -> Unit,
                       preview: Boolean = false) {
        val events = synchronized(sentEvents) { sentEvents.map { it.type }.distinct() }.joinToString(",")
        QubitSDK.call("experiences?trackingId=${QubitSDK.enc(trackingId)}&ids=${experienceIds.joinToString(",")}&events=${QubitSDK.enc(events)}", null, { answer ->
            onSuccess(answer.getAsJsonArray("experiences").map { it.asJsonObject }.map {
                Experience(ExperiencePayload(it.get("id").asInt, it.getAsJsonObject("payload"), it.get("isControl").asBoolean))
            })
        }, onError)
    }
}
