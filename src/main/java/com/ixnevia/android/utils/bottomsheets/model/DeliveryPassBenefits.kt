/*
 * Jackson-mapped holder for a delivery pass benefit list, which defaults to empty, plus an
 * optional footer.
 */
package com.ixnevia.android.utils.bottomsheets.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DeliveryPassBenefits(

    @JsonProperty("deliveryPassBenefits")
    val deliveryPassBenefits: List<DeliveryPassOptions> = listOf(),

    @JsonProperty("deliveryPassFooter")
    val deliveryPassFooter: String? = null
)
