/*
 * Response wrapper holding the payment methods under data and an optional list of errors under
 * error.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PaymentMethods(
        @JsonProperty("data")
        val data: DifferentPaymentMethods,
        @JsonProperty("error")
        val error: ArrayList<PreferenceError>? = null)
