package com.ixnevia.android.deliverypass.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The delivery pass answer: {"data": DeliveryPassData}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryPass constructor(
    @JsonProperty("data") val data: DeliveryPassData?
)
