/*
 * Pairs a success flag with the matrix, read from the JSON key NominatedMatrixPartial, as the
 * payload of PreciseResponse.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PreciseResult(

    @JsonProperty("Success")
    val success: Boolean,

    @JsonProperty("NominatedMatrixPartial")
    val matrix: PreciseMatrix
)
