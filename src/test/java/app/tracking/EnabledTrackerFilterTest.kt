package app.tracking

import app.analytics.elratec.ElratecTracker
import app.tracking.legacy.LegacyAnalyticsTracker
import app.tracking.qubit.QubitTracker
import app.tracking.usabilla.UsabillaTracker
import org.junit.Assert.assertEquals
import org.junit.Test

class EnabledTrackerFilterTest {

    @Test
    fun `downloaded settings keep only the trackers they still name`() {
        val trackers = mutableListOf<AnalyticsTracker>(ElratecTracker(), QubitTracker(), LegacyAnalyticsTracker(), UsabillaTracker())

        trackers.removeAll(EnabledTrackerFilter(listOf("usabilla", "elratec", "appCenter")))

        assertEquals(listOf(ElratecTracker::class.java, UsabillaTracker::class.java), trackers.map { it.javaClass })
    }
}
