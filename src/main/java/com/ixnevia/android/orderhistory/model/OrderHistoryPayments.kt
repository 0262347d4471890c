/*
 * Maps one payment entry of an order history JSON payload to a Kotlin value through Jackson
 * property names.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only amount and billingAddressSameAsShipping lack defaults; the other fields default to null,
 * and giftCardPaymentInstruments defaults to an empty list rather than null.
 */
data class OrderHistoryPayments(
    @JsonProperty("amount")
    val amount: Int,
    @JsonProperty("billingAddress")
    val billingAddress: OrderHistoryAddress? = null,
    @JsonProperty("creditCardPaymentInstrument")
    val creditCardPaymentInstrument: CreditCardPaymentInstrument? = null,
    @JsonProperty("billingAddressSameAsShipping")
    val billingAddressSameAsShipping: Boolean,
    @JsonProperty("type")
    val paymentType: String? = null,
    @JsonProperty("savedPaymentReference")
    val savedPaymentReference: String? = null,
    @JsonProperty("giftCardPaymentInstruments")
    val giftCardPaymentInstruments: List<GiftCardPaymentInstruction> = emptyList()
)
