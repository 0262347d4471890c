/*
 * Typed API response whose payload is a Basket, ignoring unknown JSON fields.
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.ixnevia.android.base.model.ApiResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class BasketResponse : ApiResponse<Basket>(Basket::class.java)
