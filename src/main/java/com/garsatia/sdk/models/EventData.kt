package com.garsatia.sdk.models

/**
 * Event data model
 */
data class EventData(val eventName: String, val properties: Any?)
