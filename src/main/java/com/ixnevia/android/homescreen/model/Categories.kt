/*
 * Jackson-mapped groups of category lists, keyed by a content filter value.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

import app.extensions.UserSession

data class Categories(
    @JsonProperty("groups")
    private val groups: HashMap<String, List<Category>>
) {

    val categories: List<Category>?
        get() {
            // Null when no group matches the current session's filter value.
            return groups.get(UserSession.instance.accountGender.contentFilterValue)
        }
}
