package app.tracking.usabilla

import android.content.Context
import app.checkout.callbacks.CheckoutState
import app.tracking.AnalyticsTracker

/**
 * The "usabilla" entry of EnabledTrackingLibraries. The Usabilla feedback SDK is not part of the
 * build (no registry serves it), so this tracker reports no events; it only keeps its place among
 * the trackers the settings name.
 */
class UsabillaTracker : AnalyticsTracker {
    override fun trackOrderComplete(activity: Context, items: CheckoutState) {}
}
