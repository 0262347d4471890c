/*
 * Maps a screen or drawer key to a string-to-string map deserialized by Jackson from the
 * "mappings" object. Activities and fragments are looked up by their runtime simple class name,
 * and drawers by a raw key; an unknown key returns null.
 */
package com.ixnevia.android.tracking.firebase.model

import android.app.Activity
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class FirebaseMappingFile(
    @JsonProperty("mappings") val mappings: Map<String, Map<String, String>> = emptyMap()
) {
    @JsonIgnore
    fun getMapping(activity: Activity) = mappings[activity::class.java.simpleName]

    fun getMapping(fragment: Fragment) = mappings[fragment::class.java.simpleName]

    fun getMapping(drawer: String) = mappings[drawer]
}
