/*
 * Holds the list of help options that Jackson reads from the "HSOptions" key, skipping unknown
 * JSON fields.
 */
package com.ixnevia.android.helpsupport.model.helpsupport

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class HSAllOptions(
    @JsonProperty("HSOptions")
    val allOptions: ArrayList<HSOptions>
)
