/*
 * Jackson-mapped holder for a list of components, which defaults to empty.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Body(
    @JsonProperty("components")
    val components: List<Component> = emptyList()
)
