/*
 * Picks the experience whose payload id matches, marks it shown, and reports true unless it is the
 * control group; reports the fallback when none matches.
 */
package com.ixnevia.android.tracking

import com.obvarel.android.sdk.internal.experience.Experience

class ExperienceVariantHandler(
        private val id: Int,
        private val onResult: (Boolean) -> Unit,
        private val fallback: Boolean
) : (List<Experience>) -> Unit {

    override fun invoke(experiences: List<Experience>) {
        // find returns only the first match, so later experiences with the same id are never
        // marked shown.
        experiences.find { it.experiencePayload.id == id }?.let {
            it.shown()
            onResult(!it.experiencePayload.isControl)
        } ?: onResult(fallback)
    }
}
