package com.ixnevia.android.trendinghub

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.homescreen.model.JustForYou
import com.ixnevia.android.homescreen.model.JustForYouCategory
import com.ixnevia.android.homescreen.model.JustForYouProduct
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.ViewTexts
import testsupport.waitUntil

/** The hub leaves out the trending products the user already sees in Just For You. */
@RunWith(RobolectricTestRunner::class)
class TrendingJustForYouFilterTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @Test
    fun `a best seller already in Just For You is not listed again`() {
        val tops = JustForYouCategory("Tops", "Women", listOf(JustForYouProduct("100201", "White Cotton T-Shirt", "8.00")), 0, false, "1")
        EventBus.getDefault().postSticky(JustForYou(listOf(tops)))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val hub = Robolectric.buildActivity(TrendingActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_TRENDING")).setup().get()
        waitUntil("the trending divisions") { hub.pagerAdapter.count == 2 }
        val women = (0 until 2).first { hub.pagerAdapter.getPageTitle(it) == "Women" }
        val pager = hub.findViewById<ViewPager>(ViewIds.trending_viewpager)
        pager.currentItem = women
        // Women's best seller is in Just For You, so the next one leads the list
        waitUntil("the next best seller") { "Blue Skinny Jeans" in ViewTexts.of(pager) }
        assertFalse(ViewTexts.of(pager).contains("White Cotton T-Shirt"))
    }
}
