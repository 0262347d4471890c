package com.ixnevia.android.trendinghub

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.homescreen.model.JustForYou
import com.ixnevia.android.homescreen.model.JustForYouCategory
import com.ixnevia.android.homescreen.model.JustForYouProduct
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppState
import testsupport.AppTestBase
import testsupport.ViewTexts
import testsupport.waitUntil

/** The hub leaves out the trending products the user already sees in Just For You. */
@RunWith(RobolectricTestRunner::class)
class TrendingJustForYouFilterTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @After
    fun tearDown() = AppState.reset()

    /** Just For You holding [products] as one category of [division], and the hub GOTO_TRENDING opens. */
    private fun openHub(division: String, products: List<JustForYouProduct>): TrendingActivity {
        EventBus.getDefault().postSticky(JustForYou(listOf(JustForYouCategory("Tops", division, products, 0, false, "1"))))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        return Robolectric.buildActivity(TrendingActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_TRENDING")).setup().get()
    }

    @Test
    fun `a best seller already in Just For You is not listed again`() {
        val hub = openHub("Women", listOf(JustForYouProduct("100201", "White Cotton T-Shirt", "8.00")))
        waitUntil("the trending divisions") { hub.pagerAdapter.count == 2 }
        val women = (0 until 2).first { hub.pagerAdapter.getPageTitle(it) == "Women" }
        val pager = hub.findViewById<ViewPager>(ViewIds.trending_viewpager)
        pager.currentItem = women
        // Women's best seller is in Just For You, so the next one leads the list
        waitUntil("the next best seller") { "Blue Skinny Jeans" in ViewTexts.of(pager) }
        assertFalse(ViewTexts.of(pager).contains("White Cotton T-Shirt"))
    }

    @Test
    fun `a division whose best sellers are all in Just For You gets no tab`() {
        val menBestSellers = listOf("200101", "200102", "200301", "200402", "200201", "200302", "200502", "200103")
        val hub = openHub("Men", menBestSellers.map { JustForYouProduct(it, "", "") })
        waitUntil("the trending divisions") { hub.pagerAdapter.count > 0 }
        assertEquals(listOf("Women"), (0 until hub.pagerAdapter.count).map { hub.pagerAdapter.getPageTitle(it).toString() })
    }
}
