/*
 * Jackson-bound Delivery Pass subscription flags with an optional expiry date string, which
 * getFormattedDate parses with one configured pattern and renders with another configured display
 * pattern.
 */
package com.ixnevia.android.deliverypass.model

import android.text.format.DateFormat

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import com.ixnevia.android.utils.NNSettingsString

import timber.log.Timber

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

data class DeliveryPassSubscriptionStatus constructor(
    @JsonProperty("eligible") val eligible: Boolean,
    @JsonProperty("active") val active: Boolean,
    @JsonProperty("expiryDate") val expiryDate: String? = null
) {

    // Falls back to the raw expiry date when it can't be parsed
    @JsonIgnore
    fun getFormattedDate(): String {
        if (expiryDate != null) {
            // Locale.UK fixes how month and day names in the configured input pattern are parsed,
            // whatever the device locale.
            val order = SimpleDateFormat(NNSettingsString("DeliveryPassExpirationDateFormat"), Locale.UK)
            try {
                val formattedDateAsString = DateFormat.format(
                    NNSettingsString("DeliverPassExpirationDateDisplayFormat"),
                    order.parse(expiryDate)
                ).toString()
                return formattedDateAsString
            } catch (e: ParseException) {
                // A parse failure is logged, and the unformatted expiry string is shown instead.
                Timber.e(e, "Failed formatting Delivery Pass date")
                return expiryDate ?: ""
            }
        } else {
            // A null expiry date yields an empty string.
            return expiryDate ?: ""
        }
    }
}
