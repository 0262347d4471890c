/*
 * Top-level trending data, holding the list of divisions under the "trending" key, which is empty
 * when the key is missing.
 */
package com.ixnevia.android.trendinghub.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TrendingHub(@JsonProperty("trending") val trending: MutableList<TrendingDivision> = mutableListOf())
