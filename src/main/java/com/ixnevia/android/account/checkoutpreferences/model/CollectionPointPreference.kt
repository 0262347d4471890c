/*
 * Carries a saved collection point choice from JSON; every field is nullable, so any of them may
 * hold null.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionPointPreference(@JsonProperty("id") val id: String?,
                              @JsonProperty("type") val type: String?,
                              @JsonProperty("countryCode") val countryCode: String?,
                              @JsonProperty("storePickupPointId") val pickupPointId: String?)
