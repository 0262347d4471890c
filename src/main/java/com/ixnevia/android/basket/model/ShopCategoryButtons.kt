/*
 * Holds RowItems as a list of rows, each row being its own list.
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ShopCategoryButtons(
        @JsonProperty("rows")
        val rows: List<List<RowItems>>
)
