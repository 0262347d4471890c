/*
 * One error entry from a gift card response. Creating an entry also logs a telemetry event.
 */
package com.ixnevia.android.checkout.card.giftcard.model

import com.fasterxml.jackson.annotation.JsonProperty

import app.telemetry.Telemetry

data class GiftCardError(
    @JsonProperty("code") val code: String? = "",
    @JsonProperty("message") val message: String? = "",
) {
    /**
     * Runs on every construction, so each instance created logs one event. A null code or message
     * is sent as an empty string.
     */
    init {
        Telemetry.instance.logEvent("GiftCard error", mapOf(
            "code" to (code ?: ""),
            "message" to (message ?: "")
        ))

    }
}
