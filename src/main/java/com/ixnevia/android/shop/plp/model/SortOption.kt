/*
 * Describes one sort choice read from JSON, skipping unknown fields, with clearSort defaulting to
 * false and numeric to true.
 */
package com.ixnevia.android.shop.plp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.NNSettingsString

@JsonIgnoreProperties(ignoreUnknown = true)
data class SortOption(
    @JsonProperty("title")
    private val title: String,
    @JsonProperty("clearSort")
    val clearSort: Boolean = false,
    @JsonProperty("numeric")
    val numeric: Boolean = true,
    @JsonProperty("sortKey")
    val sortKey: String?,
    @JsonProperty("order")
    val order: String?
) {
    /**
     * Computed once at construction by passing title through NNSettingsString, with title itself
     * as the argument.
     */
    val label: String = title.NNSettingsString(title)
}
