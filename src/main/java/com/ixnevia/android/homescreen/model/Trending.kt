/*
 * Describes a trending block read from JSON, with a title, gender strings and product items;
 * unknown JSON keys are ignored.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.NNSettingsString

@JsonIgnoreProperties(ignoreUnknown = true)
data class Trending(
        @JsonProperty(value = "title") private val _title: String,
        @JsonProperty(value = "gender") val genders: List<String> = emptyList(),
        @JsonProperty(value = "list") val items: List<TrendingItem> = emptyList()) {
    /**
     * Computed on each read by passing the raw title to NNSettingsString as both arguments.
     */
    val title: String get() = NNSettingsString(_title, _title)
}
