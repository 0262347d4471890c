/*
 * Jackson model of one error entry, whose code and message both default to an empty string.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NextDayCountDownErrors(

    @JsonProperty("code")
    val code: String? = "",

    @JsonProperty("message")
    val message: String? = ""
)
