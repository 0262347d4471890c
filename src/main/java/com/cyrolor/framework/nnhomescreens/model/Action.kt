package com.cyrolor.framework.nnhomescreens.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A hotspot button: the app action it performs and its position and size, in percent of the image.
 */
data class Action(
    @JsonProperty("action") val action: String = "",
    @JsonProperty("x") val x: Float = 0f,
    @JsonProperty("y") val y: Float = 0f,
    @JsonProperty("width") val width: Float = 0f,
    @JsonProperty("height") val height: Float = 0f
)
