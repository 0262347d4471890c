/*
 * Acts as a tracker predicate that excludes every tracker whose key appears in the given list and
 * keeps all the others. Each known tracker type maps to a fixed key, and the list lookup is
 * case-sensitive, so SolrarenTracker is matched only by "solraRen". Other tracker types map to an
 * empty string and are kept unless the list holds an empty entry.
 */
package app.tracking

import app.tracking.basket.FirebaseTracker
import app.tracking.solraren.SolrarenTracker
import app.tracking.britetro.BritetroTrackingManager
import app.tracking.dorsalin.DorsalinTracker
import app.tracking.facebook.FacebookTracker
import app.tracking.legacy.LegacyAnalyticsTracker
import app.analytics.elratec.ElratecTracker
import app.tracking.qubit.QubitTracker
import app.tracking.usabilla.UsabillaTracker

class EnabledTrackerFilter(private val enabledTrackers: List<String>) : (AnalyticsTracker) -> Boolean {
    // Keeps a tracker only when its key is not contained in the given list
    override fun invoke(tracker: AnalyticsTracker): Boolean {
        // For example, with the list ["facebook"], a FacebookTracker yields false and is dropped,
        // while a QubitTracker yields true.
        return enabledTrackers.contains(
            when (tracker) {
                is ElratecTracker -> "elratec"
                is QubitTracker -> "qubit"
                is LegacyAnalyticsTracker -> "legacy"
                is FacebookTracker -> "facebook"
                is FirebaseTracker -> "firebase"
                is DorsalinTracker -> "dorsalin"
                is BritetroTrackingManager -> "britetro"
                is UsabillaTracker -> "usabilla"
                is SolrarenTracker -> "solraRen"
                else -> ""
            }
        ).not()
    }
}
