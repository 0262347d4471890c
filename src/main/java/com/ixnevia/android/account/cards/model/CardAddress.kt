/*
 * Holds a billing address read from JSON, with every field defaulting to an empty string.
 * displayFormat builds one comma-separated line from the street line, city, postal code and
 * country code, skipping parts that are null or empty and trimming the rest.
 */
package com.ixnevia.android.account.cards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CardAddress (
    @JsonProperty("addressId") val id: String? = "",
    @JsonProperty("city") val city: String? = "",
    @JsonProperty("countryCode") val countryCode: String? = "",
    @JsonProperty("postalCode") val postalCode: String? = "",
    @JsonProperty("stateOrProvince") val state: String? = "",
    @JsonProperty("line1") val line1: String? = ""
) {
    private fun formatAddress(addressItems: List<String?>, separator: String): String =
        addressItems.filterNot { it.isNullOrEmpty() }.joinToString(separator) { it?.trim().orEmpty() }

    fun displayFormat(): String {
        // The order is fixed, and id and state are left out. For example, "1 High St", null city,
        // "AB1", "GB" gives "1 High St, AB1, GB".
        val addressItemList = listOf(
            line1,
            city,
            postalCode,
            countryCode
        )

        return formatAddress(addressItemList, ", ")
    }
}
