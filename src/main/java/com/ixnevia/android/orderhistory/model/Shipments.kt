/*
 * Maps a shipment's JSON collection date and delivery-time text, and parses the collection date
 * into a Date on every read of expectedDate.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.NNSettingsString

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Shipments(
        @JsonProperty("CustomerCollectionDate")
        val collectionDate: String? = "",
        @JsonProperty("ShippingMethodDeliveryTime")
        val shippingMethodDeliveryTime: String? = ""
) {
    val expectedDate: Date?
        get() {
            var result: Date? = null
            try {
                // Locale.UK fixes how any month or day names in the pattern are read.
                val format = SimpleDateFormat(NNSettingsString("DeliveryEstimateApiDateFormat"), Locale.UK)
                // A null collectionDate or text that doesn't fit the pattern throws, and the empty
                // catch leaves the result null.
                result = format.parse(collectionDate)
            } catch (e: Exception) {
            }

            return result
        }
}
