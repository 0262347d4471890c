/*
 * Holds the countdown timer list, which is empty by default.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CountDownData(
    @JsonProperty("timers")
    val timers: List<CountDownTimer> = emptyList()
)
