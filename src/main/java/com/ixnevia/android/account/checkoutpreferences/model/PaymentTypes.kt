/*
 * Name and id of one payment type from JSON, both defaulting to empty strings.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PaymentTypes(
        @JsonProperty("name")
        val name: String = "",
        @JsonProperty("id")
        val id: String = "")
