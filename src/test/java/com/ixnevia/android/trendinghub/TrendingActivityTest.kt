package com.ixnevia.android.trendinghub

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import app.DeepLinkHandler
import app.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.ViewTexts
import testsupport.waitUntil

/** The trending hub as GOTO_TRENDING opens it: a tab per division, each listing the stand-in's best sellers. */
@RunWith(RobolectricTestRunner::class)
class TrendingActivityTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @Test
    fun `GOTO_TRENDING opens the hub with a tab per division listing its best sellers`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_TRENDING")
        assertEquals(TrendingActivity::class.java.name, intent?.component?.className)
        val hub = Robolectric.buildActivity(TrendingActivity::class.java, intent).setup().get()

        waitUntil("the trending divisions") { hub.pagerAdapter.count == 2 }
        val tabs = (0 until hub.pagerAdapter.count).map { hub.pagerAdapter.getPageTitle(it).toString() }
        assertTrue(tabs.toString(), tabs.containsAll(listOf("Women", "Men")))

        // Each division's page lists its best sellers, the most sold first; a row's texts slide in
        // when its tab is shown
        val bestSeller = mapOf("Women" to "White Cotton T-Shirt", "Men" to "White Crew Neck T-Shirt")
        val pager = hub.findViewById<ViewPager>(ViewIds.trending_viewpager)
        for (tab in tabs.indices) {
            pager.currentItem = tab
            waitUntil("the ${tabs[tab]} best seller") { bestSeller[tabs[tab]] in ViewTexts.of(pager) }
        }
    }
}
