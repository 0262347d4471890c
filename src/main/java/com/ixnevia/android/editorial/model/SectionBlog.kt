/*
 * Holds a section read from JSON, with its nested child sections.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SectionBlog(@JsonProperty("displayName") val filterName: String,
                       @JsonProperty("slug") val slug: String,
                       @JsonProperty("children") val sectionPosts: List<SectionBlog> = emptyList()) {

   /**
    * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
    */
   var isSelected: Boolean = false
}
