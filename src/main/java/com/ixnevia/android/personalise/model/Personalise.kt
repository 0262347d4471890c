/*
 * Root JSON model holding the divisions list, which is empty when the key is absent.
 */
package com.ixnevia.android.personalise.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.database.model.PersonaliseItem

data class Personalise(

    @JsonProperty("divisions") val divisions: List<PersonaliseDivision> = emptyList()

) {

    /**
     * For each stored item, the first division with a matching name and then its first category
     * with a matching name gets marked selected. Items with no match are skipped, and duplicates
     * only set the same flag again.
     */
    fun setPreselectedCategories(items: List<PersonaliseItem>) {
        for (p in items) {
            divisions
                .firstOrNull { it.name == p.division }
                ?.categories
                ?.firstOrNull { it.name == p.categoryName }
                ?.selected = true
        }
    }

}
