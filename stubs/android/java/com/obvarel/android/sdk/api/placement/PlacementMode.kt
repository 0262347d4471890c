// Stand-in for the Qubit SDK (renamed com.obvarel), which no registry serves: it keeps the events the app sends in memory and asks the stand-in backend's /qubit service for experiences and placements.
package com.obvarel.android.sdk.api.placement

import com.google.gson.JsonObject

enum class PlacementMode { LIVE, SAMPLE }

class PlacementPreviewOptions(val campaignId: String?, val experienceId: String?)

/** A placement's content as the SDK hands it over. */
class Placement(val content: JsonObject)
