/*
 * Passes GarriLinSearchResult's class to the ApiResponse base, tying this search response to that
 * result type.
 */
package com.ixnevia.android.checkout.garrilin.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.ixnevia.android.base.model.ApiResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class GarriLinSearchResponse : ApiResponse<GarriLinSearchResult>(GarriLinSearchResult::class.java)
