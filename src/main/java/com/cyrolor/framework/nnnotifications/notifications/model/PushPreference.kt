package com.cyrolor.framework.nnnotifications.notifications.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Preference for a push notification subscription
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PushPreference(
    @JsonProperty("enabled") val enabled: Boolean = false,
    @JsonProperty("preference_type") val preferenceType: String = ""
)
