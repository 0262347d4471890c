/*
 * Root of the FAQ JSON, holding the top-level sections listed under the FAQ key; any other fields
 * are ignored.
 */
package com.ixnevia.android.helpsupport.model.faq

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

@JsonIgnoreProperties(ignoreUnknown = true)
data class FAQ(
    @JsonProperty("FAQ") val sections: ArrayList<Section>
)
