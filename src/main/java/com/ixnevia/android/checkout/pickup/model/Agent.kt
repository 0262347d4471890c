/*
 * Holds one pickup store, read from the JSON "Store" property.
 */
package com.ixnevia.android.checkout.pickup.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Agent(@JsonProperty("Store") val store: PickupStore)
