/*
 * Groups a screen's density, height and width as plain integer values.
 */
package com.garsatia.core.model

data class ScreenInfo constructor(
    val screenDpi: Int,
    val screenHeight: Int,
    val screenWidth: Int)
