/*
 * Holds a delivery or collection address read from JSON through Jackson property names, and turns
 * it into a single display line. orderHistoryHomeDelivery gathers the salutation name, address
 * lines, town, postcode and country in that order, and formatAddress trims and joins the non-blank
 * ones with a comma separator.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OrderHistoryAddress(
    @JsonProperty(value = "latestDeliveryDate") val latestDeliveryDate: String? = null,
    @JsonProperty(value = "deliveryMethod") val deliveryMethod: String? = null,
    @JsonProperty(value = "earliestCollectionDate") val earliestCollectionDate: String? = null,
    @JsonProperty(value = "deliveryMode") val deliveryMode: String? = null,
    @JsonProperty(value = "deliveryMethodType") val deliveryMethodType: String? = null,
    @JsonProperty(value = "storeId") val storeId: String? = null,
    @JsonProperty(value = "tracking") val tracking: TrackingInfo? = null,
    @JsonProperty(value = "address1") val addressLine1: String,
    @JsonProperty(value = "address2") val addressLine2: String? = null,
    @JsonProperty(value = "address3") val addressLine3: String? = null,
    @JsonProperty(value = "country") val country: String?,
    @JsonProperty(value = "firstname") val firstName: String,
    @JsonProperty(value = "phone") val phone: String? = null,
    @JsonProperty(value = "postCode") val postCode: String? = null,
    @JsonProperty(value = "surname") val surname: String,
    @JsonProperty(value = "title") val title: String,
    @JsonProperty(value = "townCity") val townCity: String,
) {

    /**
     * For example, title "Mr", firstName "Ann", surname "Lee", addressLine1 "1 High St",
     * addressLine2 null, townCity "Leeds", postCode " LS1 " and country null give "Mr Ann Lee, 1
     * High St, Leeds, LS1".
     */
    fun orderHistoryHomeDelivery(): String {
        return formatAddress(
            listOf(
                getUserNameWithSalutation(),
                addressLine1,
                addressLine2,
                addressLine3,
                townCity,
                postCode,
                country
            ), ", "
        )
    }

    private fun getUserNameWithSalutation(): String {
        return "$title $firstName $surname"
    }

    private fun formatAddress(addressItems: List<String?>, separator: String): String {
        // Dropping null or blank entries before the join keeps missing optional lines from leaving
        // doubled separators; if every entry is dropped, the result is "".
        val filteredAddress = addressItems.filterNot { it.isNullOrBlank() }
        return filteredAddress.joinToString(
            separator = separator,
            transform = { it?.trim() ?: "" })
    }

}
