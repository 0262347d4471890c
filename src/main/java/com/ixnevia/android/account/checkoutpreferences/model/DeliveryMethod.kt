/*
 * Describes one delivery option read from JSON, with country-specific display text and an
 * allowed-country list, shown in lists as view type 4. The selected and country fields are ignored
 * by Jackson and set by the app; country decides which localized text the two getters return.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable
import com.ixnevia.android.utils.ViewType

data class DeliveryMethod(
        @param:JsonProperty("serviceLevel") val serviceLevel: String,
    @param:JsonProperty("displayName") private val _displayName: String,
    @param:JsonProperty("deliveryEstimate") private val _deliveryEstimate: String,
    @param:JsonProperty("allowedCountries") private val allowedCountries: List<String> = emptyList(),
    @param:JsonProperty("collectionDisplayName") val collectionDisplayName: String,
        @param:JsonProperty("default") val default: Boolean = false,
        @JsonIgnore
        var selected: Boolean = false,
        @JsonIgnore
        var country: String = "GB"
) : BaseFilterable(), ViewType {

    val displayName: String
        get() {
            // The lookup key is "displayName" plus the country, e.g. "displayNameGB" by default;
            // an empty result falls back to the JSON displayName.
            val tempDisplayName = getOrphanValue("displayName$country")
            if (tempDisplayName.isEmpty()) return _displayName
            return tempDisplayName
        }

    val deliveryEstimate: String
        get() {
            // Same pattern as displayName, e.g. "deliveryEstimateGB", falling back to the JSON
            // deliveryEstimate.
            val countryDeliveryEstimate = getOrphanValue("deliveryEstimate$country")
            if (countryDeliveryEstimate.isEmpty()) return _deliveryEstimate
            return countryDeliveryEstimate
        }

    override val viewType = 4

    /**
     * An empty allowedCountries list allows every country; otherwise the country must match an
     * entry exactly.
     */
    fun countryAllowed(country: String) = allowedCountries.isEmpty() || allowedCountries.contains(country)
}
