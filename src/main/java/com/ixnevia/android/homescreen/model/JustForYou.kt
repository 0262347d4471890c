/*
 * Wraps the just-for-you categories, tagged for module filtering with "just-for-you" and "scroll".
 */
package com.ixnevia.android.homescreen.model

import app.homescreen.ModuleTypeFilter
import java.util.ArrayList

data class JustForYou(
        val categories: List<JustForYouCategory> = ArrayList()
) : ModuleTypeFilter(
        "just-for-you",
        "scroll")
