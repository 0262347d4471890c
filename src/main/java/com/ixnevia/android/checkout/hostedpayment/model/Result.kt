/*
 * Holds the order number read from the payload's OrderNumber key; other JSON fields are skipped.
 */
package com.ixnevia.android.checkout.hostedpayment.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Result(
    @JsonProperty("OrderNumber") val orderNumber: String,
)
