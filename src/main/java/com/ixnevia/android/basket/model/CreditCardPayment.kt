/*
 * Payment details bound to JSON keys whose names differ from the Kotlin properties.
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * "CardType" fills cardTypeId and "CardTypeName" fills cardType; last4Digits defaults to an empty
 * string.
 */
data class CreditCardPayment(
        @JsonProperty("PaymentMethodName")
        val paymentMethodName: String,
        @JsonProperty("CardType")
        val cardTypeId: String?,
        @JsonProperty("CardTypeName")
        val cardType: String,
        @JsonProperty("PaymentDisplayPortion")
        val last4Digits: String? = "")
