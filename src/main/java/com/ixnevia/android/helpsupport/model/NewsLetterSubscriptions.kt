/*
 * Jackson model holding the newsletter subscription list read from the subscriptions key.
 */
package com.ixnevia.android.helpsupport.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NewsLetterSubscriptions(
    @JsonProperty("subscriptions") val subscriptions: List<Subscription>
)
