/*
 * Wraps the JSON ads array of result ids. If the array is missing, the list is empty.
 */
package com.ixnevia.android.search.model

import com.fasterxml.jackson.annotation.JsonProperty

data class VisualSearchCategoryItems(@JsonProperty("ads") val listOfIds: List<VisualSearchCategoryIds> = emptyList())
