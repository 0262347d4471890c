/*
 * Chooses a locale for the current country. It looks up CurrencyManager.countryKey on every access
 * and uses defaultLocale when that key has no mapping.
 */
package com.ixnevia.android.usergeneratedcontent.model

import com.fasterxml.jackson.annotation.JsonProperty
import currency.select.CurrencyManager

data class UserGeneratedContentLocaleMapping(
    @JsonProperty("localeMappings") private val mappings: Map<String, String>,
    @JsonProperty("defaultLocale") private val defaultLocale: String
) {

    val mapping
        get() = mappings[CurrencyManager.countryKey] ?: defaultLocale
}
