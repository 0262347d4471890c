/*
 * A JSON-bound division whose category names become PersonaliseCategory rows, with view type 0 for
 * the header row.
 */
package com.ixnevia.android.personalise.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.ViewType

class PersonaliseDivision(

    @JsonProperty("name")
    val name: String,

    @JsonProperty("categories")
    private val _categories: List<String> = emptyList()

) : ViewType {

    /**
     * A UI-only flag, kept out of JSON, for whether the category rows are shown.
     */
    @JsonIgnore
    var expanded: Boolean = false

    /**
     * Built once when the object is created from _categories, with this division's name stamped on
     * each row. Assigning a new list later does not touch _categories.
     */
    @JsonIgnore
    var categories = _categories.map { PersonaliseCategory(it, name) }


    override val viewType: Int
        get() = 0

    /**
     * True once at least one category has been selected, for example one row of three.
     */
    fun hasSelectedCategories(): Boolean {
        return categories.any { it.selected }
    }


    /**
     * Two divisions are equal when their name and expanded flag match. Categories and selections
     * are ignored, so toggling expanded changes both equality and the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PersonaliseDivision

        if (name != other.name) return false
        if (expanded != other.expanded) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + expanded.hashCode()
        return result
    }


}
