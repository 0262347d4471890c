package app.tracking

import android.app.Activity
import android.widget.TextView
import app.DeepLinkHandler
import app.analytics.elratec.ElratecTracker
import app.elratec.JourneyTracker
import app.elratec.SessionManager
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.ProductDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale
import testsupport.AppState
import testsupport.AppTestBase
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class ElratecJourneyTest {

    @Suppress("UNCHECKED_CAST")
    private fun journeys(): List<Map<String, Any?>> =
        (stub.backend.Server.running().state()["elratec.posts"] as List<Map<String, Any?>>?).orEmpty().filter { it["kind"] == "journey" }

    @After
    fun tearDown() = AppState.reset()

    @Test
    fun `a product page seen reaches Elratec's collector with the journey upload`() {
        AppTestBase.prepare()
        waitUntil("an Elratec session") { SessionManager.isSessionActive() }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_PRODUCT::100502")).setup().get()
        waitUntil("the product") { page.findViewById<TextView>(R.id.pdp_product_name).text.isNotEmpty() }

        JourneyTracker.sendJourneyTrackingData() // the SDK's 30 s upload
        waitUntil("the journey at the collector") { journeys().any { "ProductDetailsActivity" in it["body"].toString() } }
    }

    @Test
    fun `an order's prices go to Elratec with a decimal point on a device whose language writes a comma`() {
        val deviceLocale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals("12.50", ElratecTracker().formatPrice(12.5))
        } finally {
            Locale.setDefault(deviceLocale)
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startCollector() {
            stub.backend.Server.start(18080)
        }
    }
}
