/*
 * Jackson reads these flags to learn which delivery methods are enabled. A field missing from the
 * JSON defaults to false, so that method counts as disabled.
 */
package com.ixnevia.android.checkout.deliverytype.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON fields not listed here are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AvailableDeliveryTypes(@JsonProperty("HomeDeliveryEnabled") val homeEnabled: Boolean = false,
                                  @JsonProperty("ClickAndCollectDeliveryEnabled") val cfsEnabled: Boolean = false,
                                  @JsonProperty("PickupProviderDeliveryEnabled") val pickupEnabled: Boolean = false,
                                  @JsonProperty("LocalShopDeliveryEnabled") val localShopEnabled: Boolean = false)
