/*
 * Holds the deserialized section nodes and exposes them to the list as view types.
 */
package com.ixnevia.android.editorial.model

import app.editorial.adapter.HeaderFilterAdapter.HeaderFilter as HeaderFilterItem
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.ViewType

data class EditorialHeaders(
    @JsonProperty("nodes") val headers: List<EditorialHeader> = emptyList(),
) {
    /**
     * Returns one header filter row wrapping all headers, not one row per header; JsonIgnore keeps
     * this getter-named method out of serialization.
     */
    @JsonIgnore()
    fun getEditorialHeaders(): List<ViewType?> {
        val viewTypes: MutableList<ViewType?> = mutableListOf()
        viewTypes.add(HeaderFilterItem(headers))
        return viewTypes
    }
}
