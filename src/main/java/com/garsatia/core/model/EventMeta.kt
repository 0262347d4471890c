package com.garsatia.core.model

/**
 * Where and when an event happened; the time is in epoch milliseconds.
 */
data class EventMeta(
    val trackingSource: String,
    val deviceId: String?,
    val sessionId: String?,
    val pageTitle: String?,
    val ts: Long
)
