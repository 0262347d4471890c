/*
 * Pairs the countdown data with its error list from a response. Errors default to an empty list
 * and data defaults to null.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NextDayCountDownTimer(

    @JsonProperty("data")
    val data: NextDayCountDownData? = null,

    @JsonProperty("errors")
    val errors: List<NextDayCountDownErrors>? = ArrayList()
)
