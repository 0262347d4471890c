/*
 * Pairs a PreferencePayment with its PaymentBilling; both are non-null JSON fields.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PaymentInfo(
        @JsonProperty("payment")
        val payment:PreferencePayment,
        @JsonProperty("billing")
        val billing:PaymentBilling
)
