/*
 * Declares the API response type whose payload is a PickupStoreInfo, ignoring unknown JSON
 * properties.
 */
package com.ixnevia.android.checkout.pickup.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.ixnevia.android.base.model.ApiResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class PickupStoreInfoResponse : ApiResponse<PickupStoreInfo>(PickupStoreInfo::class.java)
