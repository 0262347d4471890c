/*
 * Typed API response whose payload is an AddPromoResult; unknown JSON fields are ignored.
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.ixnevia.android.base.model.ApiResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class AddPromoResponse : ApiResponse<AddPromoResult>(AddPromoResult::class.java)
