/*
 * Wraps the StateList array of State entries; stateList defaults to empty.
 */
package com.ixnevia.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

data class StateResult(
    @JsonProperty(value = "StateList")
    val stateList: List<State> = emptyList(),
)
