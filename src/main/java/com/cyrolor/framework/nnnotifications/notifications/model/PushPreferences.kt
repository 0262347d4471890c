package com.cyrolor.framework.nnnotifications.notifications.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * List of preferences for push notification subscriptions
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PushPreferences(
    @JsonProperty("preferences") val preferences: List<PushPreference> = emptyList()
)
