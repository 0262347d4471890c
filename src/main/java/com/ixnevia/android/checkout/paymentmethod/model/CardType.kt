/*
 * Jackson-mapped record of one accepted card brand, whose group id, regex and brand code
 * AvailablePaymentTypes uses to match saved cards, group ids and typed card numbers.
 */
package com.ixnevia.android.checkout.paymentmethod.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CardType(
        @JsonProperty("DisplayName")
        val displayName: String,

        @JsonProperty("PaymentGroupId")
        val paymentGroupId: String,

        @JsonProperty("SecurityNumberLength")
        val securityNumberLength: Int,

        @JsonProperty("ValidationRegex")
        val validationRegex: String,

        @JsonProperty("BrandCode")
        val brandCode: String)
