/*
 * Models a video entry read from JSON, with two calls to action and colour strings. The colour
 * strings stay private, and the accessor methods turn them into Android colour ints, falling back
 * to a fixed colour instead of throwing on a bad string.
 */
package com.ixnevia.android.homescreen.model

import android.graphics.Color
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent

data class Video(
    @JsonProperty("androidVideoURL") val videoUrl: String,
    @JsonProperty("placeholderURL") val placeholderUrl: String,
    @JsonProperty("ctaText") val ctaText: String,
    @JsonProperty("ctaAction") val ctaAction: String,
    @JsonProperty("ctaText2") val ctaText2: String,
    @JsonProperty("ctaAction2") val ctaAction2: String,
    @JsonProperty("ctaBackgroundColour") private val ctaBackgroundColour: String,
    @JsonProperty("ctaTextColour") private val ctaTextColour: String,
    @JsonProperty("titleText") val titleText: String,
    @JsonProperty("titleTextColour") private val titleTextColour: String
) : FilterableContent() {

    fun ctaBackgroundColour(): Int {
        // Color.parseColor throws on a string it can't read, such as "#GG0000", so that case falls
        // back to black.
        return try {
            Color.parseColor(ctaBackgroundColour)
        } catch (e: Exception) {
            Color.BLACK
        }
    }

    fun ctaTextColour(): Int {
        // An unreadable text colour falls back to white.
        return try {
            Color.parseColor(ctaTextColour)
        } catch (e: Exception) {
            Color.WHITE
        }
    }

    fun titleTextColour(): Int {
        // Uses the same fallback to white as the CTA text colour.
        return try {
            Color.parseColor(titleTextColour)
        } catch (e: Exception) {
            Color.WHITE
        }
    }
}
