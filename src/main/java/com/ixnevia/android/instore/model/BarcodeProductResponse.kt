/*
 * Jackson model of a barcode lookup result: the matched item, possibly null, plus a list of
 * alternative items; unknown keys are ignored.
 */
package com.ixnevia.android.instore.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BarcodeProductResponse(@JsonProperty("requestedItem") val requestedItem: Item?,
                                  @JsonProperty("alternatives") val alternatives: ArrayList<Item>)
