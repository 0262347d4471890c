/*
 * Holds a delivery status and message, plus an expiry in minutes used to judge whether a
 * last-updated time is stale.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

import com.ixnevia.android.utils.NNSettingsString

import java.util.concurrent.TimeUnit

data class DeliveryConfig(
        @JsonProperty("apiStatus")
        val deliveryStatus: String,
        @JsonProperty("message")
        private val _message: String,
        @JsonProperty("ignoreFirstPass")
        val ignoreFirstPass: Boolean = false,
        @JsonProperty("expiryTimeout")
        private val _expiryTimeout: Long
) {
    /**
     * Converts minutes to milliseconds so the value matches currentTimeMillis.
     */
    private val expiryTimeout: Long
        get() = TimeUnit.MINUTES.toMillis(_expiryTimeout)

    val message: String
        get() = NNSettingsString(_message, _message)

    fun hasExpired(lastUpdated: Long): Boolean {
        // For example, a timeout of 5 minutes is 300000 ms, so a value updated at time T expires
        // once now passes T + 300000.
        return lastUpdated + expiryTimeout < System.currentTimeMillis()
    }
}
