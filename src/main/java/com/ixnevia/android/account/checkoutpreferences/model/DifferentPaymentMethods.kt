/*
 * Groups the card, alternate and mobile-wallet payment types read from JSON, and filters the
 * alternate ones against a JSON list of allowed ids stored in the
 * "AllowedAlternativePaymentsPreferences" setting.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.type.CollectionType

import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.ixnevia.android.utils.NNSettingsString

data class DifferentPaymentMethods(
        @param:JsonProperty("cardPaymentTypes") val cardPaymentType: List<PaymentTypes>,
    @param:JsonProperty("alternatePaymentTypes") private val alternatePaymentTypes: List<PaymentTypes>,
    @param:JsonProperty("mobileWalletPaymentTypes") val mobileWalletPaymentTypes: List<PaymentTypes>
) {
    fun hostedPaymentTypes(): List<PaymentTypes> {
        var allowedAlternatePaymentTypeIds = listOf<String>()
        val jsonType: CollectionType = Mapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
        // If the setting does not parse as a list of strings, or parses to null, the allowed list
        // stays empty and no alternate types are returned.
        try {
            Mapper.get().readValue<List<String>>(NNSettingsString("AllowedAlternativePaymentsPreferences"), jsonType)?.let { allowedAlternatePaymentTypeIds = it }
        } catch (e: Exception) {
            // no action required
        }
        val pms = mutableListOf<PaymentTypes>()

        // The result keeps the JSON order of alternatePaymentTypes: types A, B, C with allowed ids
        // ["C","A"] give A, C.
        alternatePaymentTypes.forEach { paymentTypes ->
            if (allowedAlternatePaymentTypeIds.contains(paymentTypes.id)) {
                pms.add(paymentTypes)
            }
        }
        return pms
    }
}
