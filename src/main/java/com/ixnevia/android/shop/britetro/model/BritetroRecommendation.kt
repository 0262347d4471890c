/*
 * Holds one recommended product, whose id Jackson reads from the garment_id JSON field.
 */
package com.ixnevia.android.shop.britetro.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BritetroRecommendation(@JsonProperty("garment_id") val productId: String)
