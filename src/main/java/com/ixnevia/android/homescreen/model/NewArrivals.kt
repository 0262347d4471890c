/*
 * Jackson model for the new-arrivals module, whose categories list is read from "categories" and
 * defaults to empty.
 */
package com.ixnevia.android.homescreen.model

import app.homescreen.ModuleTypeFilter
import com.fasterxml.jackson.annotation.JsonProperty

data class NewArrivals(
    @JsonProperty("categories") val categories: List<NewInCategory> = emptyList()
) : ModuleTypeFilter("new-arrivals")
