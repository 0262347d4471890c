// Stand-in for the Qubit SDK (renamed com.obvarel), which no registry serves: it keeps the events the app sends in memory and asks the stand-in backend's /qubit service for experiences and placements.
package com.obvarel.android.sdk.internal.experience

import com.google.gson.JsonObject

/** An experience and its payload; shown() records that the app showed it. */
class Experience(val experiencePayload: ExperiencePayload) {
    var shownCount = 0
        private set

    fun shown() {
        shownCount++
    }
}

class ExperiencePayload(val id: Int, val payload: JsonObject, val isControl: Boolean)
