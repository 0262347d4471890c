/*
 * Holds an animation's aspect ratio, width and looping settings read from JSON; the raw width
 * passes through dpToPx on every read, and height is derived from the converted width.
 */
package com.ixnevia.android.views.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.extensions.dpToPx

data class AnimationConfig(@JsonProperty("aspectRatio") val aspectRatio: Float,
                           @JsonProperty("width") private val _width: Int,
                           @JsonProperty("loopReverse") val loopReverse: Boolean = false,
                           @JsonProperty("loopCount") val loopCount: Int = -1,
) {
    val width: Int
        get() = dpToPx(_width)
    
    /**
     * For example, a converted width of 200 and aspectRatio 0.75 give 150; toInt drops any
     * fraction.
     */
    val height: Int
        get() = (width * aspectRatio).toInt()
}
