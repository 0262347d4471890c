/*
 * Countdown module payload whose data field carries the timers, tagged with the "countdown" module
 * type.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

import app.homescreen.ModuleTypeFilter

data class CountDownResponse(
    @JsonProperty("data")
    val countdownData: CountDownData
) : ModuleTypeFilter("countdown")
