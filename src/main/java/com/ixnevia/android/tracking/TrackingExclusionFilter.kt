/*
 * Acts as a filter predicate that keeps a tracking manager unless its name is in the exclusion
 * list. Each known manager type maps to a fixed lowercase name, which is then looked up in the
 * list by exact, case-sensitive string match.
 */
package com.ixnevia.android.tracking

import com.ixnevia.android.tracking.britetro.BritetroTrackingManager
import com.ixnevia.android.tracking.dorsalin.DorsalinTrackingManager
import com.ixnevia.android.tracking.facebook.FacebookTrackingManager
import com.ixnevia.android.tracking.firebase.FirebaseTrackingManager
import com.ixnevia.android.tracking.legacy.LegacyTrackingManager
import com.ixnevia.android.tracking.elratec.ElratecTrackingManager
import com.ixnevia.android.tracking.omniture.OmnitureTrackingManager
import com.ixnevia.android.tracking.qubit.QubitTrackingManager

class TrackingExclusionFilter(private val list: List<String>): (TrackingInterface) -> Boolean {
    override fun invoke(ti: TrackingInterface): Boolean {
        // The first matching branch wins, which matters only for a class that extends more than
        // one of these managers.
        return when (ti) {
                is ElratecTrackingManager -> "elratec"
                is OmnitureTrackingManager -> "omniture"
                is QubitTrackingManager -> "qubit"
                is LegacyTrackingManager -> "legacy"
                is FacebookTrackingManager -> "facebook"
                is FirebaseTrackingManager -> "firebase"
                is DorsalinTrackingManager -> "dorsalin"
                is BritetroTrackingManager -> "britetro"
                else -> ""
        }.let {
            // Returns true to keep the manager, so it fits filter directly; e.g. with list
            // ["qubit"], a QubitTrackingManager gives false and is dropped, while the others give
            // true.
            list.contains(it).not()
        }
    }
}
