/*
 * Holds a delivery promo whose message is a template filled with the amount still needed to reach
 * targetAmount.
 */
package com.ixnevia.android.base.model

import com.fasterxml.jackson.annotation.JsonProperty

import app.extensions.formatPrice

data class DeliveryPromptPromo(
    @JsonProperty("minimumThreshold") val minimumThreshold: Double,
    @JsonProperty("targetAmount") val targetAmount: Double,
    @JsonProperty("message") private val _message: String
) {
    /**
     * No clamping: targetAmount 50.0 and amount 20.0 put 30.0, price-formatted, in place of
     * {AMOUNT}; an amount above target gives a negative value.
     */
    fun message(amount: Double = 0.0) = _message
        .replace("{AMOUNT}", (targetAmount - amount).formatPrice())
        .replace("\n", "<br>")
}
