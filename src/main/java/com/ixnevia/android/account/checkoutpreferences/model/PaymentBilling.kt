/*
 * Carries a billing id from JSON, defaulting to an empty string.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PaymentBilling(
        @JsonProperty("id")
        val id:String = "")
