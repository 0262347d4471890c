/*
 * A selectable category row tagged with its division name, with view type 1 so it can be told
 * apart from division rows.
 */
package com.ixnevia.android.personalise.model

import com.ixnevia.android.utils.ViewType

class PersonaliseCategory(

    val name: String,
    val division: String,
    var selected: Boolean = false

) : ViewType {

    override val viewType: Int
        get() = 1

    /**
     * Equality uses only name and division, so the selected flag never affects it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PersonaliseCategory

        if (name != other.name) return false
        if (division != other.division) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + division.hashCode()
        return result
    }

}
