/*
 * Jackson-mapped response pairing payment info under the data key with an error list that defaults
 * to null.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList

data class PreferredPaymentMethod(
        @JsonProperty("data")
        val paymentData: PaymentInfo,
        @JsonProperty("error")
        val error: ArrayList<PreferenceError>? = null
)
