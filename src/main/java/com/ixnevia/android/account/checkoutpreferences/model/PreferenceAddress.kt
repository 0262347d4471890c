/*
 * Holds a list of saved addresses, the default address id and the address limit. The delivery and
 * billing subsets are computed once, at construction.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PreferenceAddress(
        @JsonProperty("addresses")
        val addresses: ArrayList<PreferenceListAddress>,
        @JsonProperty("defaultAddress")
        val defaultAddressId: String = "",
        @JsonProperty("maxAllowableAddresses")
        val maxAddresses: Int = 0)
{
    val deliveryAddresses:List<PreferenceListAddress>?
    val billingAddresses:List<PreferenceListAddress>?
    init {
        // The filters keep the order of addresses, so an address enabled for both uses appears in
        // both lists. Neither list changes if addresses is mutated later.
        deliveryAddresses = mutableListOf<PreferenceListAddress>().also { list -> addresses.forEach { if(it.deliveryEnabled)list.add(it) } }
        billingAddresses = mutableListOf<PreferenceListAddress>().also { list -> addresses.forEach { if(it.billingEnabled)list.add(it) } }
    }
}
