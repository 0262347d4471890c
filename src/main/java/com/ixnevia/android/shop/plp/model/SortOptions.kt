/*
 * A Jackson-readable list type whose entries are SortOption values.
 */
package com.ixnevia.android.shop.plp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SortOptions : ArrayList<SortOption>()
