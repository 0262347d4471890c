/*
 * Jackson-bound mapping file holding an exclusion list and a map of mappings keyed by activity
 * class name, with lookups kept out of serialization.
 */
package com.ixnevia.android.tracking.omniture.model

import android.app.Activity
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class OmnitureMappingFile(@JsonProperty("exclusions") val exclusions: List<String> = emptyList(),
                               @JsonProperty("mappings") val mappings: Map<String, Mapping> = emptyMap()) {

    @JsonIgnore
    fun getMapping(activity: Activity): Mapping? = mappings[activity.javaClass.simpleName]

    @JsonIgnore
    fun isExcluded(viewName: String): Boolean = exclusions.contains(viewName)
}
