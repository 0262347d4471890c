/*
 * Holds the payment options read from JSON through Jackson and derives the lists that checkout
 * offers. Card types can be looked up by exact brand code, by a case-insensitive group id
 * substring, or by their own number regex. Saved cards are kept only when their brand is among the
 * card types. paymentMethods joins one generic card entry with the alternate methods allowed by a
 * settings string, and zeroValuePaymentMethods narrows that list by a JSON-array setting.
 */
package com.ixnevia.android.checkout.paymentmethod.model

import android.annotation.SuppressLint
import com.fasterxml.jackson.annotation.JsonProperty
import app.extensions.isNullOrEmpty
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import java.util.Locale

data class AvailablePaymentTypes(
        @JsonProperty("AvailableCardTypes")
        val cardTypes: List<CardType>?,

        @JsonProperty("SavedCards")
        private val savedCards: List<SavedCard>?,

        @JsonProperty("AlternatePaymentMethods")
        private val altPaymentMethods: List<PaymentMethod>?) {

    /**
     * A new mutable list is built on every access, and null saved cards give an empty list.
     */
    val cards get() = (savedCards ?: listOf()).filter { validBrand(it.brand) }.toMutableList()

    fun validBrand(brand: String): Boolean = this.cardTypes?.any { it.brandCode == brand } ?: false
    /**
     * Matches when the given id contains a type's group id, ignoring case, so "X-ab-01" matches
     * group id "AB".
     */
    fun validBrandId(groupId: String): Boolean =
            this.cardTypes?.any { groupId.contains(it.paymentGroupId, true) } ?: false

    fun cardTypeFromGroupId(groupId: String): CardType? =
            cardTypes?.firstOrNull { groupId.contains(it.paymentGroupId, true) }

    fun cardTypeFromBrand(brand: String): CardType? =
            cardTypes?.firstOrNull { it.brandCode == brand }

    /**
     * Compiles each type's regex on every call and needs a whole-string match, and the first
     * matching type in list order wins.
     */
    fun cardTypeFromNumber(cardNumber: String): CardType? =
            cardTypes?.firstOrNull { Regex(it.validationRegex).matches(cardNumber) }

    @get:SuppressLint("DefaultLocale")
    val paymentMethods: ArrayList<PaymentMethod> get() {
        val methods = ArrayList<PaymentMethod>()
        if (!cardTypes.isNullOrEmpty()) {
            methods.add(PaymentMethod(NNSettingsString("CardPaymentDisplayName")).apply {
                isCard = true
            })
        }

        // The setting is split on commas after lowercasing, so "Alpha,Beta" lets through brand
        // codes "ALPHA" and "beta". Spaces are not trimmed, and a null brand code never matches.
        val allowedAlternativePayments: List<String> = NNSettingsString("AllowedAlternativePayments").lowercase(Locale.ROOT).split(",")
        val livePayments = this.altPaymentMethods?.filter { allowedAlternativePayments.contains(it.brandCode?.lowercase(Locale.ROOT)) }
        methods.addAll(livePayments ?: listOf<PaymentMethod>() )
        return methods
    }

    val zeroValuePaymentMethods: List<PaymentMethod> get() {

        val collectionType = JsonMapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
        // A missing or malformed setting yields an empty list, so no method qualifies.
        val allowedZeroBrands = try {
            val input = NNSettingsString("AllowedZeroValuePaymentTypes")
            JsonMapper.get().readValue<List<String>>(input, collectionType)
        } catch (e: Exception) {
            listOf<String>()
        }

        // Allowed entries are compared case-sensitively to display names, not brand codes.
        return paymentMethods.filter { allowedZeroBrands.any { allowed -> allowed == it.displayName }  }
    }
}
