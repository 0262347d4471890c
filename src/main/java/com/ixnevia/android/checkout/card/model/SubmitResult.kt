/*
 * Result of a card submission: the order number, status, provider and client transaction ids, and
 * optional 3-D Secure data.
 */
package com.ixnevia.android.checkout.card.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored. Every field is nullable and defaults to null when its key is missing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SubmitResult(
    @JsonProperty("OrderNumber") val orderNumber: String? = null,
    @JsonProperty("ThreeDsData") val threeDsData: ThreeDsInfo? = null,
    @JsonProperty("Status") val status: String? = null,
    @JsonProperty("PaymentProviderTransactionReferenceId") val transactionRefId: String? = null,
    @JsonProperty("ClientPaymentTransactionId") val clientTransactionId: String? = null
)
