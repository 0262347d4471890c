/*
 * Holds spacing for four sides from JSON, each defaulting to 0. The raw values stay private and
 * are read only through dpToPx.
 */
package com.cyrolor.framework.nnhomescreens.model

import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.fasterxml.jackson.annotation.JsonProperty

data class SectionSpacing(
    @JsonProperty("left") private val _left: Int = 0,
    @JsonProperty("top") private val _top: Int = 0,
    @JsonProperty("right") private val _right: Int = 0,
    @JsonProperty("bottom") private val _bottom: Int = 0
) {
    /**
     * Each getter calls dpToPx on every read; nothing is cached.
     */
    val bottom get() = dpToPx(_bottom)
    val left get() = dpToPx(_left)
    val right get() = dpToPx(_right)
    val top get() = dpToPx(_top)
}
