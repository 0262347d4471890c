/*
 * Jackson-read list of checkout addresses plus a flag saying the maximum number has been reached;
 * callers get the addresses narrowed to billing or shipping ones by a regex whose text comes from
 * settings.
 */
package com.ixnevia.android.checkout.addresses.model

import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.checkout.addresses.AddressType
import com.ixnevia.android.orderhistory.model.CheckoutAddress

@JsonIgnoreProperties(ignoreUnknown = true)
data class AddressResponse(
        @JsonProperty("Addresses") private val addresses: List<CheckoutAddress> = emptyList(),
        @JsonProperty("HasReachedMaxAddresses") val reachedMaxAddresses: Boolean = false) {

    fun getFilteredAddresses(addressType: AddressType): List<CheckoutAddress> {

        val key = when (addressType.isBilling()) {
            true -> "BillingAddressTypeFilterRegex"
            false -> "ShippingAddressTypeFilterRegex"
        }

        return addresses
                .filter {
                    // Addresses with no type are dropped, and the whole type string must match the
                    // regex, not just a part of it.
                    it.addressType?.matches(NNSettingsString(key).toRegex()) ?: false
                }

    }

}
