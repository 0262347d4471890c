/*
 * Types the order-completion response as an ApiResponse built with Result's class, ignoring
 * unknown JSON fields.
 */
package com.ixnevia.android.checkout.hostedpayment.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.ixnevia.android.base.model.ApiResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class CompleteOrderCompleteResponse : ApiResponse<Result>(Result::class.java)
