/*
 * Resolves a countdown's font and background colour strings to colour ints once, at construction.
 * When a string can't be parsed, each colour falls back to a default.
 */
package com.ixnevia.android.homescreen.model

import android.content.Context
import android.graphics.Color

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.R

import app.core.BaseApplication
import com.cyrolor.framework.nnbase.extensions.color

data class CountDownTimerStyling(
    @JsonProperty("fontColour")
    private val _fontColour: String? = "",

    @JsonProperty("backgroundColour")
    private val _backgroundColour: String? = ""
) {
    @JsonIgnore
    val fontColour: Int
    @JsonIgnore
    val backgroundColour: Int

    init {
        fontColour = try {
            Color.parseColor(_fontColour)
        } catch (e: Exception) {
            // Any parse failure, including null input, falls back to white text.
            Color.WHITE
        }

        backgroundColour = try {
            Color.parseColor(_backgroundColour)
        } catch (e: Exception) {
            // The background fallback reads an app colour resource through the application
            // context, so construction needs the application already initialised.
            val context: Context = BaseApplication.getContext()
            context.color(R.color.sale_countdown_background)
        }
    }
}
