/*
 * One discount; amountOff and name may be null, and displayMessage defaults to empty.
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Discount(
        @JsonProperty("AmountOff")
        val amountOff: Double?,
        @JsonProperty("DisplayMessage")
        val displayMessage: String = "",
        @JsonProperty("Name")
        val name: String?)
