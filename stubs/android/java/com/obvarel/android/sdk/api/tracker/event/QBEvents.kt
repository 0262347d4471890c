// Stand-in for the Qubit SDK (renamed com.obvarel), which no registry serves: it keeps the events the app sends in memory and asks the stand-in backend's /qubit service for experiences and placements.
package com.obvarel.android.sdk.api.tracker.event

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** One event: its type and JSON body. */
class QBEvent(val type: String, val data: JsonObject) {
    override fun toString() = "$type $data"
}

object QBEvents {
    /** Throws when the body is not a JSON object. */
    @JvmStatic
    fun fromJsonString(type: String, json: String): QBEvent = QBEvent(type, JsonParser.parseString(json).asJsonObject)
}
