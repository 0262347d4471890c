package app.tracking

import android.content.Context
import app.basket.BasketManager
import app.checkout.callbacks.CheckoutState
import app.elratec.SessionManager
import app.extensions.UserSession
import app.tracking.basket.TrackingParams
import com.ixnevia.android.basket.model.Basket
import com.facebook.FacebookSdk
import com.ixnevia.android.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.obvarel.android.sdk.api.QubitSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class TrackingManagerTest {

    /** A tracker whose every basket call fails. */
    private class FailingTracker : AnalyticsTracker {
        var calls = 0
        override fun trackBasket(basket: Basket) {
            calls++
            throw IllegalStateException("tracker down")
        }
        override fun trackOrderComplete(activity: Context, items: CheckoutState) {}
    }

    @Suppress("UNCHECKED_CAST")
    private fun collected(): List<Map<String, Any?>> =
        (stub.backend.Server.running().state()["elratec.posts"] as List<Map<String, Any?>>?).orEmpty()

    @Test
    fun `an added product reaches the enabled trackers, Elratec's collector too, while a failing tracker stops nothing`() {
        // RIApplication's start made the trackers EnabledTrackingLibraries names; Elratec opens its session
        waitUntil("an Elratec session") { SessionManager.isSessionActive() && TrackingManager.sessionId().isNotEmpty() }
        // the start's Britetro sign-in walks the trackers on the IO dispatcher (each request's trackEntry):
        // the list changes only once it has its token, or that walk meets the change and the app crashes
        waitUntil("Britetro's token") { UserSession.instance.loadBritetroToken() != null }
        assertTrue(collected().any { it["kind"] == "session/start" && it["session"] == TrackingManager.sessionId() })
        val failing = FailingTracker()
        TrackingManager.trackers.add(0, failing)

        var added: Boolean? = null
        BasketManager.addProduct("100101", "10010102", object : TrackingParams {
            override fun getSubstitutions(): Map<String, Any> = emptyMap()
        }) { _, ok, _, _ -> added = ok }

        waitUntil("the bag's answer") { added != null }
        assertEquals(true, added)
        assertEquals(1, failing.calls)
        waitUntil("the basket at the Elratec collector") {
            collected().any { it["kind"] == "session/basket" && it["session"] == TrackingManager.sessionId() && "100101" in it["body"].toString() }
        }
        assertTrue(QubitSDK.tracker().sentEvents.any { it.type == "ecBasketItemAction" })
        // Facebook started from the manifest's id, so its logger's calls run
        assertTrue(FacebookSdk.isInitialized() && FacebookSdk.getApplicationId() == RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id))
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.any { it.startsWith("add_to_cart") })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startCollector() {
            // up before the application starts, as the collector is for the app on a device
            stub.backend.Server.start(18080)
        }
    }
}
