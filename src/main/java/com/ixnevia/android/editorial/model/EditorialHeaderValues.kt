/*
 * Wraps the JSON values array as a mutable list of title values.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EditorialHeaderValues(
    @JsonProperty("values") val values: MutableList<EditorialTitleValue>
)
