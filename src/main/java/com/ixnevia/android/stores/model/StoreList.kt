/*
 * Wraps the JSON "Stores" array and ignores any other keys in the payload.
 */
package com.ixnevia.android.stores.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class StoreList(@param:JsonProperty("Stores") var stores: ArrayList<Store> = arrayListOf())
