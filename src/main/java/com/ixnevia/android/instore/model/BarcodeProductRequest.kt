/*
 * Jackson request body pairing a scanned UPC with a numeric store id; unknown JSON keys are
 * ignored.
 */
package com.ixnevia.android.instore.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BarcodeProductRequest(@JsonProperty("upc") val upc: String?,
                                 @JsonProperty("storeId") val storeId: Int?)
