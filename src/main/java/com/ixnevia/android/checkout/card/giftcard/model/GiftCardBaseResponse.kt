/*
 * Generic envelope shared by gift card responses: a typed data payload plus a list of errors, both
 * nullable.
 */
package com.ixnevia.android.checkout.card.giftcard.model

import com.fasterxml.jackson.annotation.JsonProperty

open class GiftCardBaseResponse<T>(
    @JsonProperty("data") val data: T? = null,
    @JsonProperty("errors") val errors: List<GiftCardError>? = emptyList()
)
