/*
 * JSON envelope whose data field carries the pickup provider country list.
 */
package com.ixnevia.android.checkout.pickup.model

import com.fasterxml.jackson.annotation.JsonProperty

class PickupProviderData(
    @JsonProperty("data") val data: PickupProviderCountries
)
