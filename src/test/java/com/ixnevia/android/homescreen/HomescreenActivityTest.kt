package com.ixnevia.android.homescreen

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.homescreen2.HomescreenModuleAdapter
import com.ixnevia.android.homescreen.modules.RIHotspotModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class HomescreenActivityTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @After
    fun tearDown() = testsupport.AppState.reset()

    @Test
    fun `home for men lays out the served modules through the app's adapter, app modules made for the served types`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME_MEN")).setup().get()
        val list = home.findViewById<RecyclerView>(ViewIds.homescreen_recycler)
        waitUntil("the home layout") { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(list.adapter is HomescreenModuleAdapter)

        fun modules(): List<android.view.View> {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        // The app's adapter makes the app's module for each served type it knows
        val made = modules().map { it.javaClass.simpleName }
        assertTrue(made.toString(), made.containsAll(listOf("RICountDownModule", "RIHotspotModule", "RIBannerModule", "RIDeliveryModule", "WebModuleView")))
    }
}
