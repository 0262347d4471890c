/*
 * Binds ApiResponse to PreciseResult, passing that class, and ignores unknown JSON properties.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.ixnevia.android.base.model.ApiResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class PreciseResponse : ApiResponse<PreciseResult>(PreciseResult::class.java)
