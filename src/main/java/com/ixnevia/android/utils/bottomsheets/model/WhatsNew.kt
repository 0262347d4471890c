/*
 * Jackson-mapped what's-new payload: the feature list has no default, while button text, style and
 * action default to empty strings.
 */
package com.ixnevia.android.utils.bottomsheets.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WhatsNew (
    @JsonProperty("NewFeatureInfo")
    val newFeatureInfo: ArrayList<WhatsNewOptions>,

    @JsonProperty("ButtonText")
    val buttonText: String = "",

    @JsonProperty("ButtonStyle")
    val buttonStyle: String = "",

    @JsonProperty("ButtonAction")
    val buttonAction: String = ""
)
