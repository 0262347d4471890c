/*
 * Jackson model of a whole homescreen: its modules in list order, its section spacing, and a
 * background colour string turned into an Android colour int.
 */
package com.cyrolor.framework.nnhomescreens.model

import android.graphics.Color
import com.cyrolor.framework.nnbase.extensions.then
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class Homescreen(
    @JsonProperty("modules") val modules: List<HomescreenModule>,
    @JsonProperty("backgroundColour") private val _backgroundColour: String,
    @JsonProperty("sectionSpacing") val sectionSpacing: SectionSpacing
) {
    @JsonIgnore
    val backgroundColour: Int = try {
        Color.parseColor(_backgroundColour.startsWith("#") then _backgroundColour ?: "#$_backgroundColour")
    } catch(ex: Exception) {
        Color.WHITE
    }
}
