package com.ixnevia.android.base

import android.app.Activity
import android.widget.TextView
import app.DeepLinkHandler
import app.basket.BasketManager
import app.tracking.basket.TrackingParams
import com.ixnevia.android.R
import com.ixnevia.android.helpsupport.HelpAndSupportActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.waitUntil

/** The bottom bar's bag badge counts what the bag holds, as the stand-in backend reports it. */
@RunWith(RobolectricTestRunner::class)
class RIActivityBadgeTest : AppTestBase() {

    @Test
    fun `adding to the bag updates the bag badge on an open screen`() {
        stub.backend.Server.start(18080).reset()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Robolectric.buildActivity(HelpAndSupportActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HELP_SUPPORT")).setup().get()
        val badge = screen.baseBinding.baseBottomBar.menu.findItem(R.id.bottom_bar_bag).actionView!!
            .findViewById<TextView>(R.id.menu_badge)
        assertEquals(false, badge.isShown)

        val tracking = object : TrackingParams {
            override fun getSubstitutions(): Map<String, Any> = emptyMap()
        }
        var added = 0
        repeat(2) { n ->
            BasketManager.addProduct("100101", "10010102", tracking) { _, _, _, _ -> added++ }
            waitUntil("add ${n + 1}") { added == n + 1 }
        }
        assertEquals(2, BasketManager.basketCount)
        assertEquals("2", badge.text.toString())
        assertEquals(true, badge.isShown)
    }
}
