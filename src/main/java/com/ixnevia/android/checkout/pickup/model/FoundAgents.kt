/*
 * Wraps the JSON "FoundAgents" list; the constructor defaults it to empty.
 */
package com.ixnevia.android.checkout.pickup.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FoundAgents(@JsonProperty("FoundAgents") val foundAgents: List<Agent> = emptyList())
