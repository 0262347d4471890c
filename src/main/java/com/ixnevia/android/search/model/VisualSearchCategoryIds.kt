/*
 * Holds one result id, read from the JSON key original_data.mpn.
 */
package com.ixnevia.android.search.model

import com.fasterxml.jackson.annotation.JsonProperty

data class VisualSearchCategoryIds(@JsonProperty("original_data.mpn") val id: String = "")
