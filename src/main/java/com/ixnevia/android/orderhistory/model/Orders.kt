/*
 * Maps one order record from JSON through Jackson, keeping the raw date text beside a cached Date.
 * The date is parsed only on demand, with a pattern from NNSettingsString, and the line items are
 * exposed only as product ids.
 */
package com.ixnevia.android.orderhistory.model

import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.annotation.JsonProperty
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Orders(
    @JsonProperty("BillingCurrency") val billingCurrency: String,
    @JsonProperty("BillingCurrencySymbol") val billingCurrencySymbol: String,
    @JsonProperty("OrderNumber") val orderNumber: String,
    @JsonProperty("Status") val status: String?,
    @JsonProperty("DateCreated") val dateString: String?,
    @JsonProperty("TotalPrice") val totalPrice: Double,
    var dateCreated: Date?,
) {
    /**
     * Defaults to empty, so productIds returns an empty list when no line items are set.
     */
    @JsonProperty("LineItems")
    private val lineItems: List<LineItem> = emptyList()

    /**
     * A non-null dateString is parsed with the UK locale each time and stored into dateCreated.
     * Otherwise the earlier dateCreated is returned. A mismatched string makes parse throw
     * ParseException.
     */
    val formattedDate: Date?
        get() {
            return dateString?.let { dateString ->
                SimpleDateFormat(NNSettingsString("OrderDetailsFormattedDate"), Locale.UK).parse(
                    dateString,
                ).also { this.dateCreated = it }
            } ?: return dateCreated
        }

    val productIds: List<String> get() = lineItems.map { it.productId }
}
