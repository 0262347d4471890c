/*
 * Groups the screen density, height and width as integers.
 */
package com.garsatia.sdk.models

data class ScreenInfo(
    val screenDpi: Int,
    val screenHeight: Int,
    val screenWidth: Int
)
